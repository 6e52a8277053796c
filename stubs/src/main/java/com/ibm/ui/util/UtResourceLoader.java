// Stand-in for the utilities' resource loader: a small working replacement written for this project.
package com.ibm.ui.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Formats the messages of a resource bundle with <code>MessageFormat</code>. A key the bundle
 * lacks, or any key when the bundle itself cannot be found, formats as the key itself.
 */
public class UtResourceLoader
{
    /** The bundle, or null when it cannot be found. */
    private ResourceBundle m_bundle;

    /** The locale the messages are formatted for. */
    private Locale m_locale;

    /**
     * Loads the named bundle for the default locale.
     * @param i_bundleName the bundle's base name, e.g. "com.ibm.ui.framework.UIMRI"
     */
    public UtResourceLoader(String i_bundleName) {
        this(i_bundleName, Locale.getDefault());
    }

    /**
     * Loads the named bundle for a locale.
     * @param i_bundleName the bundle's base name
     * @param i_locale the locale
     */
    public UtResourceLoader(String i_bundleName, Locale i_locale) {
        m_locale = i_locale;
        try {
            m_bundle = ResourceBundle.getBundle(i_bundleName, i_locale);
        } catch (MissingResourceException mre) {
            UtTrace.logWarning(mre);
        }
    }

    /**
     * Gives the message of a key, formatted without arguments (so doubled quotes come out as
     * single quotes).
     */
    public String format(String i_key) {
        return format(i_key, new Object[0]);
    }

    /**
     * Gives the message of a key formatted with its arguments; the key itself when the bundle
     * lacks it.
     */
    public String format(String i_key, Object[] i_args) {
        Object pattern = getObject(i_key);
        if (pattern == null) {
            return i_key;
        }
        return new MessageFormat(pattern.toString(), m_locale).format(i_args);
    }

    /**
     * Gives the bundle's object for a key, or null when it has none.
     */
    public Object getObject(String i_key) {
        if (m_bundle == null) {
            return null;
        }
        try {
            return m_bundle.getObject(i_key);
        } catch (MissingResourceException mre) {
            return null;
        }
    }
}
