// Stand-in for the Java registry's application registry: a small working replacement written for this project.
package com.ibm.registry;

/**
 * The registry of an application, named by <code>setApplicationName</code>.
 */
public class ApplicationRegistry extends Registry
{
    /** The application's name. */
    private String m_applicationName;

    /**
     * Names the application using the registry.
     */
    public void setApplicationName(String i_name) {
        m_applicationName = i_name;
    }
}
