package com.ibm.ui.framework.swing;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * What the property sheet and wizard tests share: running on the event thread, closing the
 * message a modal action shows, and disposing every window after a test.
 */
public abstract class SheetWizardTestBase
{
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty log.
     */
    StringBuffer m_log = new StringBuffer();

    /** Runs on the event thread and waits; an empty run waits for the window's pending updates. */
    static void onEdt(Runnable r) throws Exception
    {
        // This must not be called on the event thread: invokeAndWait throws an Error there.
        SwingUtilities.invokeAndWait(r);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    static void flush() throws Exception
    {
        onEdt(new Runnable() { public void run() { } });
    }

    static void setText(final Component field, final String text) throws Exception
    {
        onEdt(new Runnable() { public void run() { ((JTextField) field).setText(text); } });
    }

    static String text(Component field)
    {
        return ((JTextField) field).getText();
    }

    /**
     * Runs what shows a modal message in another thread, waits for the message, closes it and
     * waits for the run to end.
     * @return the dialog's title and message, "title: message".
     */
    static String closeMessage(Runnable r) throws Exception
    {
        // The run gets its own thread because a modal message blocks the thread that shows it.
        Thread thread = new Thread(r);
        thread.start();
        String found = null;
        // This polls every 50 ms for up to ten seconds, and the first showing JDialog that carries
        // text wins.
        for (long end = System.currentTimeMillis() + 10000; found == null && System.currentTimeMillis() < end;)
        {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length && found == null; i++)
            {
                // Windows that are not JDialogs, and dialogs with no text, give "" and are passed
                // over.
                String message = windows[i].isShowing() && windows[i] instanceof JDialog ? message(windows[i]) : "";
                if (message.length() > 0)
                {
                    found = ((JDialog) windows[i]).getTitle() + ": " + message;
                    // Disposing the dialog closes the modal message, so the blocked run can
                    // return.
                    windows[i].dispose();
                }
            }
        }
        // The join is bounded so a run that never returns cannot hang the test.
        thread.join(10000);
        assertNotNull("no message shown", found);
        return found;
    }

    /** @return the message of a message dialog: its option pane's, or the text of its labels. */
    private static String message(Component c)
    {
        if (c instanceof JOptionPane)
            return String.valueOf(((JOptionPane) c).getMessage());
        String text = c instanceof JLabel && ((JLabel) c).getText() != null ? ((JLabel) c).getText() : "";
        // Label texts are joined depth-first with no separator.
        for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
            text += message(((Container) c).getComponent(i));
        return text;
    }

    /** Runs a click of the event thread in another thread, for a click that shows a message. */
    static Runnable later(final Runnable r)
    {
        return new Runnable()
        {
            public void run()
            {
                try
                {
                    SwingUtilities.invokeAndWait(r);
                }
                catch (Exception e)
                {
                    // invokeAndWait's checked exceptions are rethrown unchecked, since run()
                    // cannot declare them; they end this thread, not the test.
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @After
    public void disposeWindows() throws Exception
    {
        // Every window is disposed after each test so none leaks into the next.
        onEdt(new Runnable()
        {
            public void run()
            {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    windows[i].dispose();
            }
        });
    }
}
