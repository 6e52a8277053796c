package com.ibm.ui.framework.swing;

import com.ibm.aui.RendererException;

/**
 * Thrown when a swing manager cannot create the panel, menu, property sheet or
 * wizard it manages: the renderer cannot be created from the definition, or it
 * is not of the kind the manager needs.
 */
public class DisplayManagerException extends Exception
{
    /**
     * Creates a <code>DisplayManagerException</code> with no message.
     */
    public DisplayManagerException()
    {
        super();
    }

    /**
     * Creates a <code>DisplayManagerException</code> with a message.
     * @param message the message.
     */
    public DisplayManagerException(String message)
    {
        super(message);
    }

    /**
     * Creates a <code>DisplayManagerException</code> for the renderer error that
     * caused it.  The message is the renderer error's message.
     * @param e the renderer error.
     */
    public DisplayManagerException(RendererException e)
    {
        // The renderer error is kept as the cause, so its stack trace stays reachable. A null
        // error fails here with a NullPointerException.
        super(e.getLocalizedMessage(), e);
    }
}
