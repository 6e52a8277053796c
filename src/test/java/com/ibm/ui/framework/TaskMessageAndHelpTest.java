/*
 * Tests a task's message dialogs, help display and element managers through UserTaskManager, using
 * the shared support helpers. Each test invokes a task and then checks what the Swing windows
 * show. A Presser thread clicks a named button in the modal dialog that invoke blocks on, and
 * shown() reads the title and page of the help dialog. One test swaps the task's renderer for a
 * proxy and puts the real one back before dispose.
 */
package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.Renderer;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 11, 12 and 20: TaskMessage shows a message over its task and returns the index of the
 * button pressed; TaskHelpViewer shows help through the task's renderer; an ElementManager
 * given in the task's properties supplies the component of its element.
 */
public class TaskMessageAndHelpTest extends TaskTestSupport
{
    /**
     * Each test gets a fresh directory, removed afterwards, to hold the help page and jar it
     * writes.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void messagesOfEachTypeReturnTheButtonPressed() throws Exception
    {
        UserTaskManager utm = task("Task");
        utm.invoke();
        // Each type gets its own dialog. Buttons and default are left null so the framework's own
        // buttons appear.
        int[] types = {TaskMessage.ERROR, TaskMessage.INFORMATION, TaskMessage.WARNING, TaskMessage.QUESTION,
                       TaskMessage.PLAIN};
        for (int i = 0; i < types.length; i++)
        {
            // A new Presser is made for each dialog because its loop stops after the first press
            // it records. It starts before invoke, which blocks until the dialog closes.
            Presser presser = new Presser("Button1");
            // Pressing the button named Button1 is expected to make invoke return 0.
            assertEquals(0, new TaskMessage(utm, "Message <" + i + ">", "Title", types[i], null, null).invoke());
            // The record has no "|default" part, so with a null default the dialog's root pane is
            // expected to have no default button.
            assertEquals("Title|Message <" + i + ">", presser.pressed());
        }
        Presser presser = new Presser("Button2");
        // Pressing Button2 among three given buttons is expected to return 2. The record ends with
        // the default button's text, "No".
        assertEquals(2, new TaskMessage(utm, "Sure?", "Question", TaskMessage.QUESTION,
                                        new String[] {"Yes", "No", "Later"}, "No").invoke());
        assertEquals("Question|Sure?|default No", presser.pressed());

        try
        {
            // A null parent is rejected by the constructor itself, before any invoke.
            new TaskMessage(null, "text", TaskMessage.ERROR);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("TaskMessage: Parent cannot be null.", e.getMessage());
        }
        try
        {
            // A type value outside the constants is rejected. Only the start of the message is
            // checked.
            new TaskMessage(utm, "text", 6);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertTrue(e.getMessage().startsWith("TaskMessage: Type must be TaskMessage.ERROR"));
        }
        utm.dispose();
    }

    @Test
    public void helpShownThroughTheTasksRenderer() throws Exception
    {
        // The page carries an anchor named "end" that the fragment call below addresses.
        File page = m_folder.newFile("page.html");
        FileWriter writer = new FileWriter(page);
        writer.write("<html><head><title>Page</title></head><body><a name='end'>Page text</a></body></html>");
        writer.close();
        File jar = m_folder.newFile("help.jar");
        // The jar holds one entry, topics/jar.html, which is later named by entry and jar path
        // together.
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("topics/jar.html"));
        out.write("<html><head><title>In jar</title></head><body>Jar text</body></html>".getBytes("UTF-8"));
        out.close();

        UserTaskManager utm = task("Task");
        utm.invoke();
        TaskHelpViewer viewer = new TaskHelpViewer();
        viewer.displayInformation(utm, page.toURI().toURL());
        // The dialog title is expected to come from the page's title element, and the pane shows
        // the file URL.
        assertEquals("Page|" + page.toURI().toURL(), shown());
        viewer.displayInformation(utm, page.toURI().toURL(), "end");
        // The anchor is expected as a "#end" fragment on the same URL.
        assertEquals("Page|" + page.toURI().toURL() + "#end", shown());
        viewer.displayInformation(utm, page.getPath());
        // A plain file path is expected to resolve to the same file URL.
        assertEquals("Page|" + page.toURI().toURL(), shown());
        viewer.displayInformation(utm, "topics/jar.html", jar.getPath());
        // Only the prefix is checked, since the full jar URL embeds the temporary path.
        assertTrue(shown().startsWith("In jar|jar:"));
        viewer.displayHTML(utm, "<html><body>Given</body></html>", "Given title");
        // Given HTML has no page, so getPage is null and is joined as "null". The given title
        // names the dialog.
        assertEquals("Given title|null", shown());

        try
        {
            viewer.displayHTML(null, "x", "y");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Parameter 'utm' cannot be null", e.getMessage());
        }
        // The real renderer is kept so it can be restored, letting dispose at the end work on it.
        Renderer renderer = utm.m_renderer;
        // The proxy returns null from every method. With it, displayInformation is expected to
        // throw UnsupportedOperationException with the message below.
        utm.m_renderer = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class[] {Renderer.class},
                                                           new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                return null;
            }
        });
        try
        {
            viewer.displayInformation(utm, "page.html");
            fail();
        }
        catch (UnsupportedOperationException e)
        {
            assertEquals("The current renderering environment does not support programmer initiated help invocation",
                         e.getMessage());
        }
        utm.m_renderer = renderer;
        utm.dispose();
    }

    @Test
    public void elementManagerSuppliesTheComponent() throws Exception
    {
        // This collects each element name the manager is asked for, each followed by ";". It is
        // final so the anonymous manager can append to it.
        final StringBuffer asked = new StringBuffer();
        Properties properties = new Properties();
        // The key has the form "<element>.ELEMENTMANAGER", so the manager applies to the element
        // Age.
        properties.put("Age.ELEMENTMANAGER", new ElementManager()
        {
            public Component getComponent(String name)
            {
                asked.append(name + ";");
                // A fresh slider on each call lets the refresh check compare components by
                // identity.
                return new JSlider(0, 120);
            }
        });
        UserTaskManager utm = task("Task", properties, new Object[] {m_bean});
        utm.invoke();
        Component age = component(utm, "Age");
        assertTrue(age instanceof JSlider && age.isShowing());
        // a refresh of the element shows a new component of the manager's
        int times = asked.length();
        utm.refreshElement("Age");
        assertTrue(component(utm, "Age") != age && component(utm, "Age").isShowing());
        assertEquals("Age;", asked.substring(times));
        utm.dispose();
    }

    /** The title and page of the help window shown. */
    private static String shown() throws Exception
    {
        // The event queue is drained first so a help dialog opened by the last call is showing.
        flush();
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
        {
            // A help window is recognised as a showing JDialog whose content pane starts with a
            // JScrollPane. The first match in getWindows order is used, and null is returned when
            // none matches.
            if (windows[i].isShowing() && windows[i] instanceof JDialog
                && ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JScrollPane)
            {
                JEditorPane pane = (JEditorPane) ((JScrollPane) ((JDialog) windows[i]).getContentPane().getComponent(0))
                    .getViewport().getView();
                return ((JDialog) windows[i]).getTitle() + "|" + pane.getPage();
            }
        }
        return null;
    }
}
