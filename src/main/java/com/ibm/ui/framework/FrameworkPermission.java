package com.ibm.ui.framework;

import java.security.BasicPermission;

/**
 * A permission of the framework, checked through the security manager: a name,
 * such as "data.bindings", and the actions allowed on it, such as "read" or "write".
 * As for every <code>BasicPermission</code>, one permission implies another by
 * name; the actions are kept for the policy to read.
 */
public class FrameworkPermission extends BasicPermission {

    /** Actions allowed. */
    private String m_actions;

    /**
     * Creates a <code>FrameworkPermission</code>.
     * @param i_name        Name of the permission.
     * @param i_actions     Actions allowed.
     */
    public FrameworkPermission(String i_name, String i_actions) {
        // BasicPermission ignores the actions it is given, so they are kept here too. A null name
        // throws NullPointerException, and an empty one throws IllegalArgumentException.
        super(i_name, i_actions);
        m_actions = i_actions;
    }

    /**
     * Get the actions allowed.
     * @return the actions.
     */
    public String getActions() {
        return m_actions;
    }
}
