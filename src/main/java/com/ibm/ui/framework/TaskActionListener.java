package com.ibm.ui.framework;

import java.util.EventListener;

/**
 * Listener for the actions of a task: an ACTION element, the activation of an
 * element, and the commit and cancel of the task.
 */
public interface TaskActionListener extends EventListener {

    /**
     * Called when the action is performed.
     * @param i_event       The task action event.
     */
    void actionPerformed(TaskActionEvent i_event);
}
