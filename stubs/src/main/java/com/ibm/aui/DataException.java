package com.ibm.aui;

/**
 * Stand-in for the renderer's data exception: a small working replacement written for this
 * project. Thrown when a data definition or a listener cannot read or change an element.
 * It is unchecked, as the framework catches it around calls that do not declare it.
 */
public class DataException extends RuntimeException
{
    /**
     * Creates a data exception with a message.
     * @param message the message.
     */
    public DataException(String message)
    {
        super(message);
    }
}
