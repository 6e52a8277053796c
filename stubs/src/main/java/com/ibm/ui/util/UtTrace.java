// Stand-in for the utilities' trace log: a small working replacement written for this project.
package com.ibm.ui.util;

/**
 * Writes the framework's log to standard error. Errors and warnings are always written;
 * information and diagnostics only when diagnostic trace is enabled, that is when the system
 * property <code>com.ibm.ui.util.trace</code> is <code>true</code>
 * (for example <code>java -Dcom.ibm.ui.util.trace=true ...</code>).
 */
public class UtTrace
{
    /** System property that enables diagnostic trace. */
    public static final String TRACE_PROPERTY = "com.ibm.ui.util.trace";

    /**
     * Tells whether diagnostic trace is enabled. The property is read on each call, so it may be
     * switched while the program runs.
     */
    public static boolean isDiagnosticTraceEnabled() {
        return Boolean.getBoolean(TRACE_PROPERTY);
    }

    /** Logs an error message. */
    public static void logError(String i_message) {
        System.err.println("Error: " + i_message);
    }

    /** Logs an exception as an error: its class, message and stack trace. */
    public static void logError(Throwable i_exception) {
        System.err.print("Error: ");
        i_exception.printStackTrace();
    }

    /** Logs an error message, then the exception that caused it. */
    public static void logError(String i_message, Throwable i_exception) {
        logError(i_message);
        logError(i_exception);
    }

    /** Logs a warning message. */
    public static void logWarning(String i_message) {
        System.err.println("Warning: " + i_message);
    }

    /** Logs an exception as a warning: its class, message and stack trace. */
    public static void logWarning(Throwable i_exception) {
        System.err.print("Warning: ");
        i_exception.printStackTrace();
    }

    /** Logs an information message when diagnostic trace is enabled. */
    public static void logInformation(String i_message) {
        if (isDiagnosticTraceEnabled()) {
            System.err.println("Information: " + i_message);
        }
    }

    /** Logs a diagnostic message when diagnostic trace is enabled. */
    public static void logDiagnostic(String i_message) {
        if (isDiagnosticTraceEnabled()) {
            System.err.println("Diagnostic: " + i_message);
        }
    }

    /** Logs a diagnostic message and an object (its string form) when diagnostic trace is enabled. */
    public static void logDiagnostic(String i_message, Object i_object) {
        logDiagnostic(i_message + i_object);
    }
}
