package com.ibm.ui.framework.swing;

import javax.swing.AbstractAction;

/**
 * The base of the caller's handlers for the items of a menu.  A handler class is
 * named in a menu item's binding; it is created with the <code>MenuManager</code>
 * of the menu, through a public constructor that takes one.  A handler is a
 * Swing <code>Action</code>: it receives the item's actions in
 * <code>actionPerformed</code>, and <code>MenuManager.getActions</code> hands it out.
 */
public abstract class ActionHandler extends AbstractAction
{
    /**
     * The manager of the menu the handler acts on.
     */
    private MenuManager m_menuManager;

    /**
     * Creates a handler for a menu.
     * @param menuManager The manager of the menu.
     */
    public ActionHandler(MenuManager menuManager)
    {
        // The manager is stored as given, without a null check. getMenuManager hands back this
        // same instance.
        m_menuManager = menuManager;
    }

    /**
     * Gets the manager of the menu the handler acts on.
     * @return the menu manager.
     */
    public MenuManager getMenuManager()
    {
        // This can be null only when the subclass passed null to the constructor.
        return m_menuManager;
    }
}
