package com.ibm.ui.framework.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * What the swing managers' tests share: the panels' resource, and running, pressing and closing
 * on the event thread.
 */
public class PanelTestSupport
{
    /** The resource of the test panels: PanelJobs.auiml and its properties. */
    public static final String RESOURCE = "com.ibm.ui.framework.swing.PanelJobs";

    /** Waits until the event thread has shown what was queued. */
    public static void flush() throws Exception
    {
        // The empty run queues behind everything already posted, so when invokeAndWait returns,
        // those events have run.
        onEdt(new Runnable() { public void run() { } });
    }

    /** Runs on the event thread and waits. */
    public static void onEdt(Runnable runnable) throws Exception
    {
        // This must not be called on the event thread: invokeAndWait throws an Error there.
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Presses a button on the event thread and waits. */
    public static void click(final Component button) throws Exception
    {
        // A component that is not an AbstractButton fails the cast on the event thread, and
        // invokeAndWait rethrows that as an InvocationTargetException.
        onEdt(new Runnable() { public void run() { ((AbstractButton) button).doClick(); } });
    }

    /**
     * Waits for a modal dialog to show (an action on the event thread or another thread opened
     * it), presses its first button, and returns the texts of its labels.
     */
    public static String pressDialog() throws Exception
    {
        // 200 tries with 50 ms between them gives the dialog about ten seconds to show.
        for (int i = 0; i < 200; i++)
        {
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++)
            {
                // Only a showing modal Dialog counts, and the first one in getWindows order is
                // used.
                if (windows[w] instanceof Dialog && ((Dialog) windows[w]).isModal() && windows[w].isShowing())
                {
                    StringBuffer texts = new StringBuffer();
                    // This is a one-element array so the recursive scan can hand back the first
                    // button it finds.
                    JButton[] button = new JButton[1];
                    scan(windows[w], texts, button);
                    // If the dialog holds no JButton, this gets null and the click fails on the
                    // event thread.
                    click(button[0]);
                    return texts.toString();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }

    private static void scan(Container container, StringBuffer texts, JButton[] button)
    {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            // Labels with null text are skipped, and each text ends with a newline, in depth-first
            // order.
            if (children[i] instanceof JLabel && ((JLabel) children[i]).getText() != null)
                texts.append(((JLabel) children[i]).getText()).append('\n');
            // Only the first JButton met depth-first is kept.
            if (children[i] instanceof JButton && button[0] == null)
                button[0] = (JButton) children[i];
            if (children[i] instanceof Container)
                scan((Container) children[i], texts, button);
        }
    }

    /** Disposes every window left. */
    public static void disposeAll() throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                // This disposes every window in the process, including ones left by earlier tests.
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    windows[i].dispose();
            }
        });
    }
}
