package com.ibm.ui.framework.swing;

/**
 * The base of the caller's handlers for the actions of a panel.  A handler class
 * is named in an element's binding (or given to
 * <code>PanelManager.addActivationHandler</code>); it is created with the
 * <code>PanelManager</code> of the panel, through a public constructor that takes
 * one.  To receive the actions, a handler also implements
 * <code>java.awt.event.ActionListener</code> (or the framework's
 * <code>TaskActionListener</code>, or <code>DoubleClickListener</code> for a
 * double-clicked item).
 */
public abstract class EventHandler
{
    /**
     * The manager of the panel the handler acts on.
     */
    private PanelManager m_panelManager;

    /**
     * Creates a handler for a panel.
     * @param panelManager The manager of the panel.
     */
    public EventHandler(PanelManager panelManager)
    {
        // Handler classes are built through this constructor. The manager is stored as given, and
        // a null one is not rejected here.
        m_panelManager = panelManager;
    }

    /**
     * Gets the manager of the panel the handler acts on.
     * @return the panel manager.
     */
    public PanelManager getPanelManager()
    {
        // This returns the same manager passed to the constructor, for the handler's whole life.
        return m_panelManager;
    }
}
