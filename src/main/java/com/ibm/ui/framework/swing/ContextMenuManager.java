package com.ibm.ui.framework.swing;

import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The ContextMenuManager provides a wrapper around the JPopupMenu.
 * It provides the positioning of the popup menu.
 *
 */
public class ContextMenuManager extends MenuManager
{
  /**
   * Holds the JPopupMenu component.
   */
  private JPopupMenu m_popupMenu;

  static final boolean m_descriptorTrace = false;

  /**
   * Constructor for ContextMenuManager.
   * @param titlePath Path to the pop-up menu heading in the task definition.
   * @param captionOverride Caption to use instead of the defined one.
   * @param parent The owning PaneManager.
   */
  public ContextMenuManager( String titlePath,
                                 String captionOverride, PaneManager parent )
                                 throws DisplayManagerException
  {
    // Passes a null locale to the other constructor, so this one throws
    // UnsupportedOperationException as well.
    this(titlePath, null, captionOverride, parent);
  }


  /**
   * Constructor for ContextMenuManager; always throws
   * UnsupportedOperationException.
   * @param titlePath Path to the pop-up menu heading in the task definition.
   * @param locale Locale for the localized strings.
   * @param captionOverride Caption to use instead of the defined one.
   * @param parent The owning PaneManager.
   */
  public ContextMenuManager( String   titlePath,
                                 Locale    locale,
                                 String    captionOverride,
                                 PaneManager parent )
                                 throws DisplayManagerException
  {
    // Java requires super first, so MenuManager's set-up runs even though no instance is ever
    // handed back.
    super (titlePath, locale, captionOverride, parent);

    // Every construction path ends here.
    throw new java.lang.UnsupportedOperationException(
        "ContextMenuManager is not Supported for AUIML Migration.  "+
        "Please refer to the Conversion/Migration guide for more information.");
  }

  /**
   * Sets the location of the pop-up menu relative to the top-level container.
   * @param location (<code>Point</code>)
   */
  public void setLocation(Point location)
  {
    // m_popupMenu is assigned only by constructUI, and only when m_menu is non-null. Until then
    // this and the other accessors throw NullPointerException.
    m_popupMenu.setLocation( location );
  }

  /**
   * Gets the location of the pop-up menu.
   * @return (<code>Point</code>) location
   */
  public Point getLocation()
  {
    return m_popupMenu.getLocation();
  }

  /**
   * Either displays or hides the pop-up menu.
   * @param visible (<code>boolean</code>) if true, displays the popup menu
   */
  public void setVisible( boolean visible )
  {
    m_popupMenu.setVisible( visible );
  }

  /**
   * Gets visibility.
   * @return (<code>boolean</code>) visibility
   */
  public boolean isVisible()
  {
    return m_popupMenu.isVisible();
  }

  /**
   * Displays the popup menu at the specified coordinates.
   * @param component (<code>Component</code>) component on which to show popup
   * @param x (<code>int</code>) x coordinate
   * @param y (<code>int</code>) y coordinate
   */
  public void show( Component component, int x, int y )
  {
    // Flips the menu to the left of or above the click when it would run off the screen. With a
    // screen width of 1024, x of 900 and a menu width of 200, 900 + 200 > 1024, so x becomes 700.
    Point p = new Point(x, y);

    /* Convert to screen coordinates to do non-window sized comp */
    SwingUtilities.convertPointToScreen(p, component);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    if (p.x + m_popupMenu.getPreferredSize().width > screenSize.width)
      p.x -= m_popupMenu.getPreferredSize().width;
    if (p.y + m_popupMenu.getPreferredSize().height > screenSize.height)
      p.y -= m_popupMenu.getPreferredSize().height;
    // Converted back so the second pass can test the same point against the window bounds.
    SwingUtilities.convertPointFromScreen(p, component);

    /* Convert to top-level ancestor to check parent window bounds */
    Component topAncestor =
      ((JComponent)component).getTopLevelAncestor();
    // component must be a JComponent, or the cast throws ClassCastException. It must also sit in a
    // top-level window, or topAncestor is null and getSize fails.
    Point q = SwingUtilities.convertPoint(component, p, topAncestor);
    Dimension parentSize = topAncestor.getSize();
    // Keeps a 5-pixel margin inside the window edge before deciding to flip.
    parentSize.width -= 5;
    parentSize.height -= 5;
    if (q.x + m_popupMenu.getPreferredSize().width > parentSize.width)
      q.x -= m_popupMenu.getPreferredSize().width;
    if (q.y + m_popupMenu.getPreferredSize().height > parentSize.height)
      q.y -= m_popupMenu.getPreferredSize().height;
    // JPopupMenu.show takes coordinates relative to the invoker, so the point is converted back to
    // component space.
    q = SwingUtilities.convertPoint(topAncestor, q, component);

    m_popupMenu.show( component, q.x, q.y );
  }

  /**
   * Obtains the popup menu from the base menu.
   */
  private void constructUI()
  {
    // If there is no base menu, the popup stays null and only an error is logged.
    if ( m_menu != null )
    {
      m_popupMenu = m_menu.getPopupMenu();
    }
    else
    {
      UtTrace.logError(
                "ContextMenuManager: base menu item is null, popup not created");
    }
  }

  /**
   *  Debugging hook; does nothing.
   *  @param message the debugging message.
   */
  private void debug(String message)
  {
  }

  /**
   * Returns the copyright statement for this class.
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 2000, 2001";
  }
}
