/*
 * Tests the Swing help viewer by writing HTML pages and jars into a temporary folder and reading
 * back the JEditorPane of the last showing window that holds one. window() drains the event queue
 * twice before looking, so work queued by the viewer and any work that work queues has run. The
 * static activation window that one test sets is cleared after each test, and every window is
 * disposed so no viewer from one test is found by the next.
 */
package com.ibm.ui.framework.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 2: the help viewer shows pages (a file, a URL, a page inside a jar of help), anchors,
 * given HTML, its home page, with a title; and the stand-alone viewer opens the page it is
 * given. What the viewer shows is read from the JEditorPane of its window.
 */
public class HelpViewerTest
{
    /**
     * Each test gets a fresh folder for its pages and jars, removed afterwards.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @After
    public void disposeWindows() throws Exception
    {
        // The static activation window is cleared so later viewers are not owned by a frame from
        // an earlier test.
        HelpViewer.setActivationWindow(null);
        // Disposal runs on the event thread and finishes before the next test starts.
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

    @Test
    public void showsPageAnchorHtmlHomeTitleAndPageOfJar() throws Exception
    {
        File page = writePage("page.html", "Page title", "Introduction");
        URL url = page.toURI().toURL();

        // the stand-alone viewer, as the README starts it
        HelpViewer.main(new String[] {page.getPath()});
        assertEquals(url, pane().getPage());
        assertTrue(text().contains("Introduction"));
        // The stand-alone viewer's window is closed so the lookups below find only the new
        // viewer's window.
        disposeWindows();

        HelpViewer viewer = new HelpViewer();
        viewer.showPage(url);
        assertEquals(url, pane().getPage());
        assertEquals("Page title", title());
        // A newly shown page is expected to start at the top, with the visible rectangle at y 0.
        assertEquals(0, pane().getVisibleRect().y);

        viewer.showPage(url.toString(), "details");
        assertEquals("details", pane().getPage().getRef());
        // The anchor follows 200 paragraphs, so a positive visible y shows the pane scrolled to
        // it.
        assertTrue("scrolled down to the anchor", pane().getVisibleRect().y > 0);

        viewer.showHTML("<html><body><p>Given help</p></body></html>", "Given title");
        // Given HTML has no URL, so getPage is null.
        assertNull(pane().getPage());
        assertTrue(text().contains("Given help"));
        assertEquals("Given title", title());

        viewer.setHome(page.getPath());
        // The home is returned as the path string it was set to. showHome resolves it to the file
        // URL.
        assertEquals(page.getPath(), viewer.getHome());
        viewer.showHome();
        assertEquals(url, pane().getPage());

        viewer.setTitle("My help");
        // The new title is expected on the window already showing, without showing a page again.
        assertEquals("My help", title());

        File jar = writeJar("help.jar", "help/inside.html", "Inside the jar");
        viewer.setJarFileName(jar.getPath());
        assertEquals(jar.getPath(), viewer.getJarFileName());
        viewer.showPage("help/inside.html");
        assertEquals("jar:" + jar.toURI() + "!/help/inside.html", pane().getPage().toString());
        assertTrue(text().contains("Inside the jar"));
    }

    @Test
    public void pageNameIsUrlElsePageOfJarElseFileElseNotFound() throws Exception
    {
        File page = writePage("file.html", "File", "From the file");
        File jar = writeJar("help.jar", "file.html", "From the jar");
        HelpViewer viewer = new HelpViewer();

        // With no jar set, a full path loads the file.
        viewer.showPage(page.getPath());
        assertTrue(text().contains("From the file"));

        viewer.setJarFileName(jar.getPath());
        // The bare file name matches the jar entry, so the jar's copy is shown.
        viewer.showPage(page.getName());
        assertTrue(text().contains("From the jar"));
        // A URL string is loaded as it is, even while a jar is set.
        viewer.showPage(page.toURI().toURL().toString());
        assertTrue(text().contains("From the file"));

        viewer.setJarFileName(null);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured to check that the missing name is logged.
        System.setErr(new PrintStream(log, true));
        try
        {
            viewer.showPage(new File(m_folder.getRoot(), "missing.html").getPath());
        }
        finally
        {
            System.setErr(err);
        }
        // A missing page is expected to show "not found" text in the pane rather than throw.
        assertTrue(text().contains("not found"));
        assertTrue(log.toString().contains("missing.html"));
    }

    @Test
    public void titleSetStandsInsteadOfPageTitle() throws Exception
    {
        URL url = writePage("page.html", "Page title", "Text").toURI().toURL();
        // The URL given to the constructor becomes the viewer's home page.
        HelpViewer viewer = new HelpViewer(url);

        viewer.showHome();
        assertEquals("Page title", title());
        // A null title makes the window take the title element of the given HTML.
        viewer.showHTML("<html><head><title>Own</title></head><body>x</body></html>", null);
        assertEquals("Own", title());

        viewer.setTitle("Set title");
        viewer.showPage(url);
        // Once setTitle is called, it replaces the page's own title.
        assertEquals("Set title", title());
        viewer.showHTML("<html><body>x</body></html>", "Given title");
        // A title passed to showHTML is expected to win over the set title.
        assertEquals("Given title", title());
    }

    @Test
    public void windowIsOwnedByParentElseActivationWindowElseOwnFrame() throws Exception
    {
        URL url = writePage("page.html", "Page title", "Text").toURI().toURL();
        JFrame parent = new JFrame();
        JFrame activation = new JFrame();

        new HelpViewer(url).showHome();
        // With no parent and no activation window, the viewer is expected to open its own Frame.
        assertTrue(window() instanceof Frame);

        new HelpViewer(url, parent).showHome();
        assertSame(parent, window().getOwner());

        HelpViewer.setActivationWindow(activation);
        HelpViewer viewer = new HelpViewer(url);
        viewer.showHome();
        // With no parent given, the static activation window is expected to become the owner.
        assertSame(activation, window().getOwner());

        viewer.setParentWindow(parent);
        viewer.showHome();
        // A parent set later is expected to make the viewer a Dialog owned by that parent.
        assertTrue(window() instanceof Dialog);
        assertSame(parent, window().getOwner());
    }

    /**
     * Writes a long HTML page with an anchor "details" at its end.
     */
    private File writePage(String name, String title, String text) throws Exception
    {
        // newFile refuses a name that already exists, so each test uses distinct page names.
        File file = m_folder.newFile(name);
        OutputStream out = new FileOutputStream(file);
        out.write(page(title, text).getBytes("UTF-8"));
        out.close();
        return file;
    }

    /**
     * Writes a jar holding one page.
     */
    private File writeJar(String name, String entry, String text) throws Exception
    {
        // A plain File is used, and FileOutputStream creates the jar in the folder.
        File file = new File(m_folder.getRoot(), name);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(file));
        out.putNextEntry(new JarEntry(entry));
        // Every jar page is titled "In jar". Tests tell pages apart by their body text.
        out.write(page("In jar", text).getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static String page(String title, String text)
    {
        StringBuffer page = new StringBuffer("<html><head><title>" + title + "</title></head><body><h1>"
                                             + text + "</h1>");
        // The 200 paragraphs make the page tall enough that the final anchor starts out of view.
        for (int i = 0; i < 200; i++)
            page.append("<p>Line ").append(i).append("</p>");
        return page.append("<a name=\"details\"></a><h2>Details</h2></body></html>").toString();
    }

    /**
     * @return the last window shown that holds a help pane, once the events queued are done.
     */
    private static Window window() throws Exception
    {
        // Two rounds are used because events queued by the first round run before the second
        // round's empty task.
        for (int i = 0; i < 2; i++)
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                }
            });
        Window[] windows = Window.getWindows();
        // The search runs from the end of the array, so the last listed showing window with a pane
        // wins.
        for (int i = windows.length - 1; i >= 0; i--)
        {
            if (windows[i].isShowing() && find(windows[i]) != null)
                return windows[i];
        }
        // No match fails the test instead of returning null.
        throw new AssertionError("no help window shown");
    }

    private static JEditorPane pane() throws Exception
    {
        return find(window());
    }

    private static String text() throws Exception
    {
        return pane().getText();
    }

    private static String title() throws Exception
    {
        Window window = window();
        return window instanceof Frame ? ((Frame) window).getTitle() : ((Dialog) window).getTitle();
    }

    /**
     * The search is depth-first and returns the first JEditorPane in component order, or null when
     * the container holds none.
     */
    private static JEditorPane find(Container container)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof JEditorPane)
                return (JEditorPane) components[i];
            if (components[i] instanceof Container)
            {
                JEditorPane pane = find((Container) components[i]);
                if (pane != null)
                    return pane;
            }
        }
        return null;
    }
}
