package com.ibm.ui.framework.swing;

import java.awt.Container;

import javax.swing.JOptionPane;

/**
 * The message box the swing managers show to the user, for example when the data
 * of a panel is rejected.
 */
public class MessageBoxDialog
{
    /**
     * Shows a message in a modal message box and waits until the user closes it.
     * @param parent  The container the box is shown over, or null.
     * @param message The message.
     * @param title   The title of the box.
     * @param type    The kind of message: a <code>JOptionPane</code> message type,
     * such as <code>JOptionPane.WARNING_MESSAGE</code>.
     */
    public static void showMessageDialog(Container parent, String message, String title, int type)
    {
        // This blocks until the user closes the box. With a null parent, JOptionPane uses its
        // default frame.
        JOptionPane.showMessageDialog(parent, message, title, type);
    }
}
