package com.ibm.aui;

import java.util.EventListener;

/**
 * Stand-in for the renderer's data listener: a small working replacement written for this
 * project. Moves the values of bound elements between the definition and the caller's data.
 */
public interface RendererDataListener extends EventListener
{
    /**
     * A bound element needs its value.
     * @param event the data event.
     */
    void valueNeeded(RendererDataEvent event);

    /**
     * A bound element's value is stored.
     * @param event the data event.
     * @throws DataException when the value is rejected.
     */
    void valueChanged(RendererDataEvent event) throws DataException;

    /**
     * The user completed a field whose NOTIFY-COMPLETE is TRUE.
     * @param event the data event.
     */
    void dataCompleted(RendererDataEvent event);
}
