package com.ibm.ui.framework;

import com.ibm.aui.swing.SrSwingRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * What the framework's task tests share: a task of Task.auiml on a TaskBean, the components its
 * window shows, and a presser for the modal dialogs a task opens. Every window is disposed
 * after each test.
 */
public abstract class TaskTestSupport
{
    protected TaskBean m_bean = new TaskBean();

    @After
    public void disposeWindows() throws Exception
    {
        // Queued events finish first, so no window is created after the disposal loop runs.
        flush();
        // The windows are disposed on the event thread.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    windows[i].dispose();
            }
        });
    }

    /** A task of a data group of Task.auiml, bound to the test's bean. */
    protected UserTaskManager task(String dataGroup) throws TaskManagerException
    {
        return task(dataGroup, null, new Object[] {m_bean});
    }

    protected UserTaskManager task(String dataGroup, Properties properties, Object[] beans) throws TaskManagerException
    {
        // The cast gives the last argument a type, choosing the constructor overload that takes an
        // Object there.
        return new UserTaskManager("com.ibm.ui.framework.Task", properties, dataGroup, beans, null, (Object) null);
    }

    /** The component the task's window shows for an element, after the window caught up. */
    protected static Component component(UserTaskManager utm, String name) throws Exception
    {
        flush();
        // Works only while the task renders through the Swing renderer.
        return ((SrSwingRenderer) utm.m_renderer).getComponent(name);
    }

    /** What serialize writes of a task's definition. */
    protected static String serialized(UserTaskManager utm) throws IOException
    {
        // System.out is redirected to capture what serialize prints. The finally block restores it
        // even when serialize throws.
        PrintStream out = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setOut(new PrintStream(written, true));
        try
        {
            utm.serialize();
        }
        finally
        {
            System.setOut(out);
        }
        return written.toString();
    }

    /** Waits until the event thread did what was queued. */
    protected static void flush() throws Exception
    {
        // An empty invokeAndWait returns only after everything queued before it has run. A second
        // round also covers events queued by that work.
        for (int i = 0; i < 2; i++)
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                }
            });
    }

    /**
     * Presses a named button of the next modal dialog that shows (a task's invoke blocks while
     * it shows): polls the windows from its own thread, for 10 seconds at most, and clicks the
     * button on the event thread.
     */
    protected static class Presser extends Thread
    {
        private String m_button;
        /** The dialog's title, the texts of its labels and its default button's, once pressed. */
        public volatile String m_seen;

        public Presser(String button)
        {
            m_button = button;
            // A daemon thread, so a presser that never finds its dialog does not keep the JVM
            // alive.
            setDaemon(true);
            // Starts polling at once, so create it before the call that opens and blocks on the
            // dialog.
            start();
        }

        public void run()
        {
            // 200 tries at 50 ms each give the 10 seconds.
            for (int tries = 0; tries < 200 && m_seen == null; tries++)
            {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length && m_seen == null; i++)
                {
                    final Component button = find(windows[i], m_button);
                    if (windows[i] instanceof JDialog && ((Dialog) windows[i]).isModal() && windows[i].isShowing()
                        && button instanceof AbstractButton)
                    {
                        JButton initial = ((JDialog) windows[i]).getRootPane().getDefaultButton();
                        // Setting m_seen ends both loops, so the button is clicked only once. It
                        // is volatile because pressed() reads it from another thread.
                        m_seen = ((Dialog) windows[i]).getTitle() + "|" + texts(windows[i])
                                 + (initial == null ? "" : "|default " + initial.getText());
                        // The click is queued on the event thread rather than made from this
                        // thread.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                ((AbstractButton) button).doClick();
                            }
                        });
                    }
                }
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }

        /** Waits for the press; what the dialog showed. */
        public String pressed() throws InterruptedException
        {
            // Waits at most 10 seconds. m_seen stays null if no matching dialog showed.
            join(10000);
            return m_seen;
        }

        private static Component find(Component c, String name)
        {
            if (name.equals(c.getName()))
                return c;
            Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
            for (int i = 0; i < children.length; i++)
            {
                Component found = find(children[i], name);
                if (found != null)
                    return found;
            }
            return null;
        }

        private static String texts(Component c)
        {
            // Label texts are joined depth first with no separator. Labels without text add
            // nothing.
            String text = c instanceof JLabel && ((JLabel) c).getText() != null ? ((JLabel) c).getText() : "";
            Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
            for (int i = 0; i < children.length; i++)
                text += texts(children[i]);
            return text;
        }
    }
}
