package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrHelpViewer;

import java.awt.Image;
import java.awt.Window;
import java.net.URL;

/**
 *  A Help Viewer to allow viewing of HTML and other help topics.
 *  All requests are forwarded to an underlying SrHelpViewer.
 *
 *  To launch the help viewer standalone, call the static
 *  "main(String[] args)" method in this class:
 *       <pre>
 *        com.ibm.ui.framework.swing.HelpViewer.main(String[] args);
 *       </pre>
 *
 */
public class HelpViewer
{

	/**
	 * Every public method delegates to this one SrHelpViewer. Each constructor assigns it, so
	 * calls made after construction never see it null.
	 */
	private SrHelpViewer m_srHV = null;

    /**
     * Main method to start the viewer in a standalone mode.<br>
     * Useful for testing help for your application without running the whole
     * application.
     *
     * @param args java.lang.String[] Arguments, passed unchanged to
     *        SrHelpViewer.main().
     */
    public static void main(String[] args)
	{
		//Just forward the arguments to the Main method in the SrHelpViewer class
		SrHelpViewer.main(args);
	}

    /**
     * Creates a HelpViewer to allow viewing of HTML and other help topics.
     *
     */
    public HelpViewer()
	{
		super();
		m_srHV = new SrHelpViewer();
	}

	/**
	 * Creates a HelpViewer to allow viewing of HTML and other help topics,
	 * given the URL to the initial page to be displayed.
	 *
	 *  @param helpURL URL to initial page to be displayed.
	 */
    public HelpViewer(URL helpURL)
	{
		// Whether the helpURL is checked here or later is left to SrHelpViewer; this wrapper
		// passes it through unchanged.
		m_srHV = new SrHelpViewer(helpURL);

	  }

	/**
	 * Creates a HelpViewer to allow viewing of HTML and other help topics,
	 * given the URL as a String representing the initial page to be displayed.
	 *
	 *  @param helpURL URL to initial page to be displayed.
	 */
    public HelpViewer(String helpURL)
	{
		m_srHV = new SrHelpViewer(helpURL);
	}

	 /**
	 * Creates a HelpViewer to allow viewing of HTML and other help topics,
	 * given the URL  to the initial page to be displayed and the parent window.
	 *
	 *  @param helpURL URL to the initial page to be displayed.
	 *  @param parent Window The parent window of the help viewer.
	 */
    public HelpViewer(URL helpURL, Window parent)
	{
		m_srHV = new SrHelpViewer(helpURL,parent);
	}


	/**
	 * Shows the specified page in the HelpViewer.
	 *	@param url String
	 */
    public void showPage(String url)
	{
		m_srHV.showPage(url);
	}


	/**
	 * Shows the specified page (URL) in the HelpViewer
	 *	@param url The URL of the help resource
	 */
    public void showPage(URL url)
	{
		m_srHV.showPage(url);
	}

	/**
	 * Shows the specified page in the HelpViewer and scrolls to the specified
	 * anchor
	 *
	 *	@param url The URL of the help resource
	 *	@param anchor String - The Link to scroll to.
	 */
    public void showPage(String url, String anchor)
	{
		m_srHV.showPage(url, anchor);
	}


	/**
	 * Shows the specified page (URL) in the HelpViewer and scrolls to the specified
	 * anchor
	 *
	 * @param url URL of the help resource
	 * @param anchor String - The link within the help resource to scroll to.
	 */
    public void showPage(URL url, String anchor)
	{
		m_srHV.showPage(url,anchor);
	}

    /**
     * Shows the specified HTML String in the HelpViewer.
     *      @param html  The help in HTML format.
     *      @param title The title of the help.
     */
    public void showHTML(String html, String title)
    {
	  m_srHV.showHTML(html,title);
    }

    /**
     * Returns the home page of the HelpViewer.
     */
    public String getHome()
	{
		return m_srHV.getHome();
	}

	/**
	 * Sets the default URL of the help root to be displayed in the
	 * HelpViewer.
	 *
	 * @param url URL of the default help root.
	 */
    public void setHome(URL url)
	{
		m_srHV.setHome(url);
	}



    /**
     * Sets the default location of the help root to be displayed in the
     * HelpViewer.
     *
     *  @param url String location of the default help root
     */
    public void setHome(String url)
	{
		m_srHV.setHome(url);
	}



    /**
     * Shows the home page in the HelpViewer.
     */
    public void showHome()
	{
		m_srHV.showHome();
	}


    /**
     * Sets the image to be displayed as an icon for the HelpViewer.
     *
     * Note: Operation is a no-op.
     * @param icon An Image representing the icon to be used.
     */
    public void setIconImage(Image icon)
	{
		// The icon is dropped here and never reaches the underlying viewer, so calling this has no
		// visible effect.
		;
	}


	/**
	 * Sets the parent window for the HelpViewer.
	 *
	 * @param wind Window to use as the parent.
	 */
	public void setParentWindow(Window wind)
	{
		m_srHV.setParentWindow(wind);
	}

	/**
	 * Sets the parent window for activation.
	 *
	 * @param wind The main window of a class to use as the parent.
	 */
	public static void setActivationWindow(Window wind)
	{
		// This is static and goes to SrHelpViewer's class-level setting, so it is not tied to this
		// wrapper instance.
		SrHelpViewer.setActivationWindow(wind);
	}


	/**
	 *  Sets the title of the help viewer window.
	 *
	 *  @param title String A title for the window.
	 */
    public void setTitle(String title)
	{
		m_srHV.setTitle(title);
	}

    /**
     * Set the name of the JAR file holding the online help.
     *
     * @param jarFileName The complete file specification for the JAR file.
     */
    public void setJarFileName(String jarFileName)
    {
	m_srHV.setJarFileName(jarFileName);
    }

    /**
     * Return the name of the JAR file specified on setJarFileName().
     *
     * @return The name of the JAR file specified on setJarFileName().
     *
     */
    public String getJarFileName()
    {
        // Returns whatever SrHelpViewer holds, which is the value last given to setJarFileName
        // when one was given.
        return m_srHV.getJarFileName();
    }

	/**
	 * Does nothing.
	 */
	public static void clearCache()
	{
	}

}
