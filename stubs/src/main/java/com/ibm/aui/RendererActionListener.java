package com.ibm.aui;

import java.util.EventListener;

/**
 * Stand-in for the renderer's action listener: a small working replacement written for this
 * project.
 */
public interface RendererActionListener extends EventListener
{
    /**
     * An action was performed.
     * @param event the action event.
     */
    void actionPerformed(RendererActionEvent event);
}
