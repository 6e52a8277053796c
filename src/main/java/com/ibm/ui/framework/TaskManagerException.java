package com.ibm.ui.framework;

/**
 * Thrown when a <code>UserTaskManager</code> cannot be created or invoked: no renderer
 * factory can be found, or the renderer fails to read or show the task.
 */
public class TaskManagerException extends Exception {

    /**
     * Creates a <code>TaskManagerException</code> with a message.
     * @param i_message     the message.
     */
    public TaskManagerException(String i_message) {
        super(i_message);
    }

    /**
     * Creates a <code>TaskManagerException</code> for the exception that caused it.
     * The message is the cause's message.
     * @param i_cause       the exception that caused it.
     */
    public TaskManagerException(Throwable i_cause) {
        // The cause's message is read first, so a null cause throws NullPointerException; getCause
        // returns the cause.
        super(i_cause.getMessage(), i_cause);
    }
}
