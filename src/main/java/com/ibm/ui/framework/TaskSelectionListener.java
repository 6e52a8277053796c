package com.ibm.ui.framework;

import java.util.EventListener;

/**
 * Listener for changes of the selection of an element of a task.
 */
public interface TaskSelectionListener extends EventListener {

    /**
     * Called when the selection of the element has changed.
     * @param i_event       The task selection event.
     */
    void selectionChanged(TaskSelectionEvent i_event);
}
