package com.ibm.ui.framework.swing;

import java.awt.Window;

/**
 * The managers that own a window: a panel, a property sheet or a wizard.  Another
 * window can be made modal relative to the window a <code>WindowManager</code> owns.
 */
public interface WindowManager
{
    /**
     * Gets the window the manager shows.
     * @return the window.
     */
    Window getWindow();
}
