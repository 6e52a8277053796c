package com.ibm.aui;

import java.util.EventListener;

/**
 * Stand-in for the renderer's change listener: a small working replacement written for this
 * project.
 */
public interface RendererChangeListener extends EventListener
{
    /**
     * The selection of a CHOICE, TABLE or TREE changed.
     * @param event the selection event.
     */
    void selectionChanged(RendererSelectionEvent event);
}
