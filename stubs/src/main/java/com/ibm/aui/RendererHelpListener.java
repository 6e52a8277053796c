package com.ibm.aui;

import java.util.EventListener;

/**
 * Stand-in for the renderer's help listener: a small working replacement written for this
 * project.
 */
public interface RendererHelpListener extends EventListener
{
    /**
     * The user asked for help.
     * @param event the help event.
     */
    void helpRequested(RendererHelpEvent event);
}
