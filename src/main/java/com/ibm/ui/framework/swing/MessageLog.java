package com.ibm.ui.framework.swing;

import com.ibm.ui.util.UtTrace;

/**
 * The log of the swing framework. Every message goes to <code>UtTrace</code> as an error.
 */
public class MessageLog
{
    /**
     * Logs an exception.
     */
    public static void logError(Exception e)
    {
        UtTrace.logError(e);
    }

    /**
     * Logs an error message.
     */
    public static void logError(String message)
    {
        UtTrace.logError(message);
    }

    /**
     * Logs an exception with its stack trace.
     */
    public static void printStackTrace(Exception e)
    {
        UtTrace.logError(e);
    }

    /**
     * Logs an error message of the trace.
     */
    public static void traceErr(String message)
    {
        UtTrace.logError(message);
    }
}
