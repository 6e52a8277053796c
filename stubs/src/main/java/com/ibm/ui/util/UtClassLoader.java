// Stand-in for the utilities' class loader: a small working replacement written for this project.
package com.ibm.ui.util;

import java.io.InputStream;

/**
 * Finds resources on the class path.
 */
public class UtClassLoader
{
    /**
     * Opens a class-path resource.
     * @param i_name the resource name, e.g. "a/b/C.properties"
     * @return its stream, or null when there is no such resource
     */
    public InputStream getResourceAsStream(String i_name) {
        return UtClassLoader.class.getClassLoader().getResourceAsStream(i_name);
    }
}
