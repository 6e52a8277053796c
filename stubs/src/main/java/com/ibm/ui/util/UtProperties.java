// Stand-in for the utilities' properties file: a small working replacement written for this project.
package com.ibm.ui.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties loaded from a properties file named by <code>setFileName</code>: a resource on the
 * class path, or else a file.
 */
public class UtProperties extends Properties
{
    /**
     * Loads the named properties file, looked for first on the class path, then as a file.
     * @param i_fileName the name, e.g. "framework.properties"
     * @throws IOException when it is found in neither place, or cannot be read
     */
    public void setFileName(String i_fileName) throws IOException {
        InputStream is = new UtClassLoader().getResourceAsStream(i_fileName);
        if (is == null) {
            // throws FileNotFoundException when there is no such file either
            is = new FileInputStream(i_fileName);
        }
        try {
            load(is);
        } finally {
            is.close();
        }
    }
}
