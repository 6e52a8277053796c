package com.ibm.ui.framework.swing;

import java.awt.AWTEvent;

/**
 * A request for help on a panel.  Its id tells the kind of help: 2000 for the
 * help of the panel, 2001 for the help of a component (context help).  The source
 * is the manager of the panel.
 */
public class HelpEvent extends AWTEvent
{
    /**
     * The name of the panel (page) help is asked on.
     */
    private String m_panelName;

    /**
     * The name of the component help is asked for.
     */
    private String m_componentName;

    /**
     * Creates a <code>HelpEvent</code>.
     * @param source        The manager of the panel.
     * @param id            2000 for panel help, 2001 for context help.
     * @param panelName     The name of the panel (page) help is asked on.
     * @param componentName The name of the component help is asked for.
     */
    public HelpEvent(Object source, int id, String panelName, String componentName)
    {
        // AWTEvent rejects a null source with an IllegalArgumentException. The id is not checked
        // against 2000 or 2001. Both lie just above AWTEvent.RESERVED_ID_MAX, which is 1999.
        super(source, id);
        // The names are stored as given and may be null.
        m_panelName = panelName;
        m_componentName = componentName;
    }

    /**
     * Gets the name of the panel (page) help is asked on.
     * @return the panel name.
     */
    public String getPanelName()
    {
        return m_panelName;
    }

    /**
     * Gets the name of the component help is asked for.
     * @return the component name.
     */
    public String getComponentName()
    {
        return m_componentName;
    }
}
