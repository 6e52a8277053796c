// Stand-in for the renderer's Swing help viewer: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A help window: a JEditorPane showing a help page (a URL, a file, a class-path resource, or a
 * page inside the jar named by setJarFileName), scrolled to an anchor, or given HTML. Links in
 * the page are followed. The window is a frame, or a dialog owned by the parent window (else
 * by the activation window) when there is one.
 */
public class SrHelpViewer
{
    /** The window used as the parent of viewers that have none of their own. */
    private static Window s_activationWindow;

    /** The home page, or null. */
    private String m_home;
    /** The title set, or null for the page's own title. */
    private String m_title;
    /** The jar of help whose pages are named relative to it, or null. */
    private String m_jarFileName;
    /** The parent window, or null. */
    private Window m_parent;
    /** The window, once shown. */
    private Window m_window;
    /** The pane that shows the pages. */
    private JEditorPane m_pane;

    /**
     * Opens the page named by the first argument (a URL or a file), else the home page.
     * @param args the page.
     */
    public static void main(String[] args)
    {
        SrHelpViewer viewer = new SrHelpViewer();
        if (args.length > 0)
            viewer.showPage(args[0]);
        else
            viewer.showHome();
    }

    /**
     * Creates a viewer without a home page.
     */
    public SrHelpViewer()
    {
    }

    /**
     * Creates a viewer.
     * @param home the home page: a URL, a file or a page of the jar of help.
     */
    public SrHelpViewer(String home)
    {
        m_home = home;
    }

    /**
     * Creates a viewer.
     * @param home the home page.
     */
    public SrHelpViewer(URL home)
    {
        setHome(home);
    }

    /**
     * Creates a viewer owned by a parent window.
     * @param home the home page.
     * @param parent the parent window.
     */
    public SrHelpViewer(URL home, Window parent)
    {
        setHome(home);
        m_parent = parent;
    }

    /**
     * @param window the window used as the parent of viewers that have none of their own.
     */
    public static void setActivationWindow(Window window)
    {
        s_activationWindow = window;
    }

    /**
     * Sets the parent window; a window already open is opened anew over it.
     * @param parent the parent window.
     */
    public void setParentWindow(Window parent)
    {
        m_parent = parent;
        if (m_window != null)
        {
            m_window.dispose();
            m_window = null;
        }
    }

    /**
     * @return the home page, or null.
     */
    public String getHome()
    {
        return m_home;
    }

    /**
     * @param home the home page: a URL, a file or a page of the jar of help.
     */
    public void setHome(String home)
    {
        m_home = home;
    }

    /**
     * @param home the home page.
     */
    public void setHome(URL home)
    {
        m_home = home == null ? null : home.toExternalForm();
    }

    /**
     * @return the jar of help, or null.
     */
    public String getJarFileName()
    {
        return m_jarFileName;
    }

    /**
     * @param jarFileName the jar of help: pages not named by a URL are read from inside it.
     */
    public void setJarFileName(String jarFileName)
    {
        m_jarFileName = jarFileName;
    }

    /**
     * Sets the window's title, which then stands instead of the pages' own titles.
     * @param title the title.
     */
    public void setTitle(String title)
    {
        m_title = title;
        if (m_window != null)
            SrSwingRenderer.runOnEdt(new Runnable()
            {
                public void run()
                {
                    showTitle(null);
                }
            });
    }

    /**
     * Shows the home page; without one the window opens empty.
     */
    public void showHome()
    {
        if (m_home == null)
            showHTML("", null);
        else
            showPage(m_home);
    }

    /**
     * Shows a page.
     * @param page a URL, a file, a class-path resource, or the path of a page inside the jar of
     * help when one is set.
     */
    public void showPage(String page)
    {
        showPage(page, null);
    }

    /**
     * Shows a page scrolled to an anchor.
     * @param page a URL, a file, a class-path resource, or a page inside the jar of help.
     * @param anchor the anchor, or null.
     */
    public void showPage(String page, String anchor)
    {
        URL url = toURL(page);
        if (url == null)
        {
            UtTrace.logError("Help page '" + page + "' not found");
            showHTML("<html><body>Help page '" + page + "' not found.</body></html>", null);
        }
        else
            showPage(url, anchor);
    }

    /**
     * Shows a page.
     * @param url the page.
     */
    public void showPage(URL url)
    {
        showPage(url, null);
    }

    /**
     * Shows a page scrolled to an anchor.
     * @param url the page.
     * @param anchor the anchor, or null.
     */
    public void showPage(final URL url, final String anchor)
    {
        SrSwingRenderer.runOnEdt(new Runnable()
        {
            public void run()
            {
                open();
                try
                {
                    // A new document, so that the same page can be read again.
                    m_pane.setDocument(m_pane.getEditorKit().createDefaultDocument());
                    m_pane.setPage(anchor == null ? url : new URL(url, "#" + anchor));
                }
                catch (IOException e)
                {
                    UtTrace.logError("Help page '" + url + "' cannot be read", e);
                    m_pane.setText("<html><body>Help page '" + url + "' cannot be read.</body></html>");
                }
                showTitle(null);
                m_window.setVisible(true);
            }
        });
    }

    /**
     * Shows given HTML.
     * @param html the HTML.
     * @param title the window's title for it, or null for the title set.
     */
    public void showHTML(final String html, final String title)
    {
        SrSwingRenderer.runOnEdt(new Runnable()
        {
            public void run()
            {
                open();
                m_pane.setDocument(m_pane.getEditorKit().createDefaultDocument());
                m_pane.setText(html);
                m_pane.setCaretPosition(0);
                showTitle(title);
                m_window.setVisible(true);
            }
        });
    }

    /**
     * The URL of a page: a URL as it is; else, with a jar of help, the page inside the jar;
     * else an existing file; else a class-path resource; else null.
     */
    private URL toURL(String page)
    {
        if (page == null)
            return null;
        try
        {
            return new URL(page);
        }
        catch (MalformedURLException e)
        {
            // not a URL: a name
        }
        try
        {
            if (m_jarFileName != null)
                return new URL("jar:" + new File(m_jarFileName).toURI() + "!/"
                               + (page.startsWith("/") ? page.substring(1) : page));
            File file = new File(page);
            if (file.exists())
                return file.toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            UtTrace.logError(e);
            return null;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return (loader != null ? loader : SrHelpViewer.class.getClassLoader()).getResource(page);
    }

    /**
     * Creates the window on first use: a dialog owned by the parent or activation window, else a
     * frame.
     */
    private void open()
    {
        if (m_window != null)
            return;
        if (m_pane == null)
        {
            m_pane = new JEditorPane();
            // The kit reads pages at once, so that a page is shown when showPage returns.
            HTMLEditorKit kit = new HTMLEditorKit()
            {
                public Document createDefaultDocument()
                {
                    AbstractDocument document = (AbstractDocument) super.createDefaultDocument();
                    document.setAsynchronousLoadPriority(-1);
                    return document;
                }
            };
            m_pane.setEditorKitForContentType("text/html", kit);
            m_pane.setContentType("text/html");
            m_pane.setEditable(false);
            m_pane.addHyperlinkListener(new HyperlinkListener()
            {
                public void hyperlinkUpdate(HyperlinkEvent e)
                {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
                        showPage(e.getURL());
                }
            });
        }
        Window owner = m_parent != null ? m_parent : s_activationWindow;
        if (owner != null)
        {
            JDialog dialog = new JDialog(owner);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.getContentPane().add(new JScrollPane(m_pane));
            m_window = dialog;
        }
        else
        {
            JFrame frame = new JFrame();
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.getContentPane().add(new JScrollPane(m_pane));
            m_window = frame;
        }
        m_window.setSize(640, 480);
        m_window.setLocationRelativeTo(owner);
    }

    /**
     * Shows the title: the one given, else the one set, else the page's own.
     */
    private void showTitle(String title)
    {
        if (title == null)
            title = m_title;
        if (title == null)
            title = (String) m_pane.getDocument().getProperty(Document.TitleProperty);
        if (title == null)
            title = "";
        if (m_window instanceof JFrame)
            ((JFrame) m_window).setTitle(title);
        else
            ((JDialog) m_window).setTitle(title);
    }
}
