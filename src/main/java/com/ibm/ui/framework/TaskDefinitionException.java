package com.ibm.ui.framework;

/**
 * Thrown when a task definition request cannot be carried out: an unknown element,
 * an element of the wrong kind, an index out of range, or a failure of the renderer
 * or of its data definition.
 *
 * <p>It is unchecked, so methods of the <code>UserTaskManager</code> may document it
 * in their throws clauses without forcing callers to catch it.
 */
public class TaskDefinitionException extends RuntimeException {

    /**
     * Creates a <code>TaskDefinitionException</code> with a message.
     * @param i_message     the message.
     */
    public TaskDefinitionException(String i_message) {
        super(i_message);
    }

    /**
     * Creates a <code>TaskDefinitionException</code> for the exception that caused it.
     * The message is the cause's message.
     * @param i_cause       the exception that caused it.
     */
    public TaskDefinitionException(Throwable i_cause) {
        // The cause's message is read first, so a null cause throws NullPointerException. The
        // message is null when the cause has none, and getCause returns the cause.
        super(i_cause.getMessage(), i_cause);
    }
}
