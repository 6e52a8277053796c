package com.ibm.ui.framework;

import java.util.EventListener;

/**
 * Listener for the completion of an element of a task whose NOTIFY-COMPLETE is
 * set: the user has finished entering its data.
 */
public interface TaskNotifyCompleteListener extends EventListener {

    /**
     * Called when the user has completed the element.
     * @param i_event       The task notify complete event.
     */
    void taskCompleted(TaskNotifyCompleteEvent i_event);
}
