// Stand-in for the utilities' resource properties: a small working replacement written for this project.
package com.ibm.ui.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The properties of a resource name for a locale, read from the class path. For the name
 * "a.b.C" and the locale de_DE it loads "a/b/C.properties", then "a/b/C_de.properties", then
 * "a/b/C_de_DE.properties", each that exists, the more specific overriding the more general
 * as in a <code>ResourceBundle</code>. When none exists the properties are empty.
 */
public class UtResourceProperties extends Properties
{
    /**
     * Loads the properties of a resource name.
     * @param i_resourceName the resource name, e.g. "a.b.C"
     * @param i_locale the locale; null means the default locale
     */
    public UtResourceProperties(String i_resourceName, Locale i_locale) {
        if (i_locale == null) {
            i_locale = Locale.getDefault();
        }
        String name = i_resourceName.replace('.', '/');
        load(name);
        if (i_locale.getLanguage().length() > 0) {
            name += "_" + i_locale.getLanguage();
            load(name);
            if (i_locale.getCountry().length() > 0) {
                name += "_" + i_locale.getCountry();
                load(name);
                if (i_locale.getVariant().length() > 0) {
                    name += "_" + i_locale.getVariant();
                    load(name);
                }
            }
        }
    }

    /**
     * Adds the entries of the resource "name.properties" when it exists.
     */
    private void load(String i_name) {
        InputStream is = new UtClassLoader().getResourceAsStream(i_name + ".properties");
        if (is == null) {
            return;
        }
        try {
            load(is);
        } catch (IOException ioe) {
            UtTrace.logError(ioe);
        } finally {
            try {
                is.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }
}
