package com.ibm.ui.framework;

/**
 * Thrown when data entered by the user is rejected: by a <code>DataFormatter</code>
 * that cannot parse it, by a <code>DataBean</code> in <code>verifyChanges</code> or
 * <code>save</code>, or when storing the values of the task fails.
 *
 * <p>The message is shown to the user.  When the exception names the failing
 * element, that element is marked invalid and shown.
 *
 * <p>It is unchecked, so methods that declare no exceptions may let it through.
 */
public class IllegalUserDataException extends RuntimeException {

    /** Name of the element whose data was rejected, or null. */
    private String m_failingElement = null;

    /**
     * Creates an <code>IllegalUserDataException</code> with a message.
     * @param i_message         the message shown to the user.
     */
    public IllegalUserDataException(String i_message) {
        // With no failing element, only the message is shown, and no element is marked invalid.
        super(i_message);
    }

    /**
     * Creates an <code>IllegalUserDataException</code> with a message and the
     * element whose data was rejected.
     * @param i_message         the message shown to the user.
     * @param i_failingElement  the name of the element whose data was rejected.
     */
    public IllegalUserDataException(String i_message, String i_failingElement) {
        super(i_message);
        // This must be the element's name as known to the task for that element to be marked
        // invalid and shown. null behaves like the one-argument constructor.
        m_failingElement = i_failingElement;
    }

    /**
     * Get the name of the element whose data was rejected.
     * @return the element name, or null when none was given.
     */
    public String getFailingElement() {
        return m_failingElement;
    }
}
