package com.ibm.ui.framework.swing;

import java.text.MessageFormat;

import com.ibm.ui.util.UtTrace;

/**
 * The log of the swing framework. Every message goes to <code>UtTrace</code> as an error; a text
 * message is formatted with <code>MessageFormat</code> first, so its quoting is undone.
 */
public class MessageLog
{
    /**
     * Logs an exception.
     */
    public static void logError(Exception e)
    {
        // This logs the same way as printStackTrace(Exception). The two methods are
        // interchangeable.
        UtTrace.logError(e);
    }

    /**
     * Logs an error message.
     */
    public static void logError(String message)
    {
        // Quotes are processed even with no arguments. For example, "it''s" logs as "it's", and an
        // unbalanced brace throws an IllegalArgumentException.
        UtTrace.logError(MessageFormat.format(message, new Object[0]));
    }

    /**
     * Logs an exception with its stack trace.
     */
    public static void printStackTrace(Exception e)
    {
        // This is the same call as logError(Exception).
        UtTrace.logError(e);
    }

    /**
     * Logs an error message of the trace.
     */
    public static void traceErr(String message)
    {
        // This formats exactly as logError(String) does, so the same quoting rules apply.
        UtTrace.logError(MessageFormat.format(message, new Object[0]));
    }
}
