package com.ibm.aui;

/**
 * Stand-in for the renderer's exception: a small working replacement written for this
 * project. Thrown when a renderer cannot be created, displayed or invoked.
 */
public class RendererException extends Exception
{
    /**
     * Creates a renderer exception with a message.
     * @param message the message.
     */
    public RendererException(String message)
    {
        super(message);
    }
}
