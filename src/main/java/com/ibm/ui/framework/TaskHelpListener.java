package com.ibm.ui.framework;

import java.util.EventListener;

/**
 * Listener for the help requests of a task.  A listener that shows its own help
 * consumes the event, and the renderer then shows none.
 */
public interface TaskHelpListener extends EventListener {

    /**
     * Called when the user asks for help.
     * @param i_event       The task help event.
     */
    void helpRequested(TaskHelpEvent i_event);
}
