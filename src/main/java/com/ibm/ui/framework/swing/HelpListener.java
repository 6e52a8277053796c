package com.ibm.ui.framework.swing;

import java.util.EventListener;

/**
 * The caller's listener for help requests on a panel, given to
 * <code>PanelManager.addHelpListener</code>.  When one is set, the panel shows no
 * help of its own.
 */
public interface HelpListener extends EventListener
{
    /**
     * Called when the user asks for the help of the panel.
     * @param event The help request (id 2000).
     */
    void panelHelpRequested(HelpEvent event);

    /**
     * Called when the user asks for the help of a component (context help).
     * @param event The help request (id 2001).
     */
    void contextHelpRequested(HelpEvent event);
}
