package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.swing.SrNodeDescriptorSw;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.im.InputContext;
import java.awt.im.InputMethodRequests;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.ComponentPeer;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Locale;

import javax.accessibility.AccessibleContext;
import javax.swing.InputVerifier;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Every override follows one pattern: when a tree is wrapped, the call goes to it; otherwise it
 * goes to the inherited JTree. Model, selection, children, listeners, painting and peer all live
 * on the wrapped tree. Inherited methods that are not overridden here still act on this object's
 * own JTree state, not on the wrapped tree. The exceptions are these: the focus, mouse,
 * tree-selection and tree-will-expand listeners are registered through wrappers, and selection
 * paths and the last selected component are converted to abstract descriptors on the way out.
 */
public class SwJTree extends javax.swing.JTree {
    /**
     * Assigned only in the constructor, so the branch each method takes is fixed for the life of
     * the object.
     */
    private javax.swing.JTree m_wrapped = null;

    /**
     * This and m_dd are read only when Swing descriptors are converted for callers. That happens
     * in getLastSelectedPathComponent, the path-building getters, and the tree-will-expand and
     * tree-selection listener wrappers.
     */
    private RendererListenerFW m_listener = null;
    private DataDefinition m_dd = null;
    /**
     * Holds the SwMouseListener from the latest addMouseListener call while wrapping. It stays
     * null until then, and it is never set when no tree is wrapped.
     */
    private MouseListener m_mouseListener = null;
    /**
     * Holds the SwFocusListener from the latest addFocusListener call while wrapping. It is null
     * otherwise.
     */
    private FocusListener m_focusListener = null;
    /**
     * Holds the SwTreeSelectionListener from the latest addTreeSelectionListener call while
     * wrapping. It is null otherwise.
     */
    private TreeSelectionListener m_treeSelectionListener = null;
    /**
     * Holds the SwTreeWillExpandListener from the latest addTreeWillExpandListener call while
     * wrapping. It is null otherwise.
     */
    private TreeWillExpandListener m_treeWillExpandListener = null;
    /**
     * The wrappers added to the wrapped tree, keyed by the caller's listener, so that each
     * remove call takes away the wrapper of the listener it names.
     */
    private Hashtable m_mouseListeners = new Hashtable();
    private Hashtable m_focusListeners = new Hashtable();
    private Hashtable m_treeSelectionListeners = new Hashtable();
    private Hashtable m_treeWillExpandListeners = new Hashtable();

    // ------------------------------------------------------------------------
    /**
     * Wrapper for a Swing JTree; calls are forwarded to the wrapped tree
     * when one is given.
     *
     * @param wrapped JTree to wrap.
     * @param listener renderer listener used to build abstract descriptors
     * @param dd data definition used to build abstract descriptors
     */
    // ------------------------------------------------------------------------
    public SwJTree(javax.swing.JTree wrapped, RendererListenerFW listener,
        DataDefinition dd) {
        // The JTree constructor runs before m_wrapped is assigned. Every overridden method it
        // calls takes the super branch and sets up this component itself, with its own model and
        // UI. The initializer m_wrapped = null also runs only after super() returns, so the null
        // branch is the one taken throughout construction.
        super();

        // A null wrapped tree is allowed. Every method then falls through to the inherited JTree,
        // and this object acts as an ordinary tree.
        m_wrapped = wrapped;
        // Neither listener nor dd is checked for null here. They are only passed on when
        // descriptors are converted.
        m_listener = listener;
        m_dd = dd;
    }

    // ------------------------------------------------------------------------
    /**
     * Generates a hashcode for this SwJTree
     *
     * @return the hashCode for this SwJTree
     */
    // ------------------------------------------------------------------------
    public int hashCode() {
        if (m_wrapped != null)
            return m_wrapped.hashCode();
        else
            return super.hashCode();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if this SwJTree is equal to another
     *
     * @return true if equal, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean equals(Object obj) {
        if (m_wrapped != null)
            return obj == this || m_wrapped.equals(obj);
        else
            return super.equals(obj);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the string representation of this tree
     *
     * @return the string representation of this tree
     */
    // ------------------------------------------------------------------------
    public String toString() {
        // Printing or logging this object shows the wrapped tree's description.
        if (m_wrapped != null)
            return m_wrapped.toString();
        else
            return super.toString();
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the name of this tree
     *
     * @return the name of this tree
     */
    // ------------------------------------------------------------------------
    public String getName() {
        if (m_wrapped != null)
            return m_wrapped.getName();
        else
            return super.getName();
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified popup menu to the tree.
     *
     * @param popup the popup menu to be added to the tree.
     */
    // ------------------------------------------------------------------------
    public synchronized void add(PopupMenu popup) {
        // The lock is held on this object, not on the wrapped tree. It does not serialize calls
        // made on the wrapped tree directly.
        if (m_wrapped != null)
            m_wrapped.add(popup);
        else
            super.add(popup);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the parent container for the tree.
     *
     * @return parent container for the tree
     */
    // ------------------------------------------------------------------------
    public Container getParent() {
        // This reports the wrapped tree's parent, not any container this object itself may have
        // been added to.
        if (m_wrapped != null)
            return m_wrapped.getParent();
        else
            return super.getParent();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the current size of the tree.
     *
     * @return the current dimensions of the tree
     */
    // ------------------------------------------------------------------------
    public Dimension size() {
        // The deprecated forms delegate just as the current ones do, so either spelling reaches
        // the same wrapped tree.
        if (m_wrapped != null)
            return m_wrapped.size();
        else
            return super.size();
    }

    // ------------------------------------------------------------------------
    /**
     * Tests if the point is on this tree.
     *
     * @return boolean is the point on this tree
     */
    // ------------------------------------------------------------------------
    public boolean contains(Point point) {
        if (m_wrapped != null)
            return m_wrapped.contains(point);
        else
            return super.contains(point);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified popup menu from the tree.
     *
     * @param popup the popup menu to be removed
     */
    // ------------------------------------------------------------------------
    public synchronized void remove(MenuComponent popup) {
        if (m_wrapped != null)
            m_wrapped.remove(popup);
        else
            super.remove(popup);
    }

    // ------------------------------------------------------------------------
    /**
     * Sets the name of this tree.
     *
     * @param name the name of the tree
     */
    // ------------------------------------------------------------------------
    public void setName(String name) {
        if (m_wrapped != null)
            m_wrapped.setName(name);
        else
            super.setName(name);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints a listing of this tree.
     *
     * @param out a print stream for the listing of the tree
     */
    // ------------------------------------------------------------------------
    public void list(PrintStream out) {
        if (m_wrapped != null)
            m_wrapped.list(out);
        else
            super.list(out);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints a listing of this tree.
     *
     * @param out a print writer for a listing of this tree
     */
    // ------------------------------------------------------------------------
    public void list(PrintWriter out) {
        if (m_wrapped != null)
            m_wrapped.list(out);
        else
            super.list(out);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints a listing of this tree to the standard output stream.
     */
    // ------------------------------------------------------------------------
    public void list() {
        if (m_wrapped != null)
            m_wrapped.list();
        else
            super.list();
    }

    // ------------------------------------------------------------------------
    /**
     * Changes the size of this tree.
     *
     * @param width new width for this tree
     * @param height new height for this tree
     */
    // ------------------------------------------------------------------------
    public void setSize(int width, int height) {
        if (m_wrapped != null)
            m_wrapped.setSize(width, height);
        else
            super.setSize(width, height);
    }

    // ------------------------------------------------------------------------
    /**
     * Changes the size of this tree.
     *
     * @param d new specifications for width and height
     */
    // ------------------------------------------------------------------------
    public void setSize(Dimension d) {
        if (m_wrapped != null)
            m_wrapped.setSize(d);
        else
            super.setSize(d);
    }

    // ------------------------------------------------------------------------
    /**
     * Enables or disables this tree.
     *
     * @param b true if this tree is to be enabled, otherwise false
     */
    // ------------------------------------------------------------------------
    public void enable(boolean b) {
        if (m_wrapped != null)
            m_wrapped.enable(b);
        else
            super.enable(b);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the coordinates of this tree.
     *
     * @return the current coordinates of the tree
     */
    // ------------------------------------------------------------------------
    public Point getLocation() {
        if (m_wrapped != null)
            return m_wrapped.getLocation();
        else
            return super.getLocation();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the current size of this tree.
     *
     * @return the current dimensions of the tree
     */
    // ------------------------------------------------------------------------
    public Dimension getSize() {
        if (m_wrapped != null)
            return m_wrapped.getSize();
        else
            return super.getSize();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if the tree is properly laid out.
     *
     * @return true if the tree is validated
     */
    // ------------------------------------------------------------------------
    public boolean isValid() {
        if (m_wrapped != null)
            return m_wrapped.isValid();
        else
            return super.isValid();
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the current location of the tree.
     *
     * @return the current coordinates of the top left corner
     */
    // ------------------------------------------------------------------------
    public Point location() {
        if (m_wrapped != null)
            return m_wrapped.location();
        else
            return super.location();
    }

    // ------------------------------------------------------------------------
    /**
     * Handles an old-style action event.
     *
     * @param event the old-style event
     * @param arg the argument
     * @return boolean true if the event is handled
     */
    // ------------------------------------------------------------------------
    public boolean action(java.awt.Event event, Object arg) {
        if (m_wrapped != null)
            return m_wrapped.action(event, arg);
        else
            return super.action(event, arg);
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if the tree is visible.
     *
     * @return boolean true if the tree is visible
     */
    // ------------------------------------------------------------------------
    public boolean isVisible() {
        if (m_wrapped != null)
            return m_wrapped.isVisible();
        else
            return super.isVisible();
    }

    // ------------------------------------------------------------------------
    /**
     * Repaints this tree after the specifed amount of time has elapsed.
     *
     * @param tm milliseconds before a repaint
     */
    // ------------------------------------------------------------------------
    public void repaint(long tm) {
        if (m_wrapped != null)
            m_wrapped.repaint(tm);
        else
            super.repaint(tm);
    }

    // ------------------------------------------------------------------------
    /**
     * Repaints the indicated area of the tree.
     *
     * @param x the x coordinate of the rectangle thats repainted
     * @param y the y coordinate of the rectangle thats repainted
     * @param width the width of the rectangle thats repainted
     * @param height the height of the rectangle thats repainted
     */
    // ------------------------------------------------------------------------
    public void repaint(int x, int y, int width, int height) {
        if (m_wrapped != null)
            m_wrapped.repaint(x, y, width, height);
        else
            super.repaint(x, y, width, height);
    }

    // ------------------------------------------------------------------------
    /**
     * Repaints the tree
     */
    // ------------------------------------------------------------------------
    public void repaint() {
        if (m_wrapped != null)
            m_wrapped.repaint();
        else
            super.repaint();
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the bounding rectangle of this component.
     *
     * @return bounds of this component
     */
    // ------------------------------------------------------------------------
    public Rectangle getBounds() {
        if (m_wrapped != null)
            return m_wrapped.getBounds();
        else
            return super.getBounds();
    }

    // ------------------------------------------------------------------------
    /**
     * Moves the focus to the next focusable component.
     */
    // ------------------------------------------------------------------------
    public void nextFocus() {
        if (m_wrapped != null)
            m_wrapped.nextFocus();
        else
            super.nextFocus();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the foreground color of this tree.
     *
     * @return this components foreground color
     */
    // ------------------------------------------------------------------------
    public Color getForeground() {
        if (m_wrapped != null)
            return m_wrapped.getForeground();
        else
            return super.getForeground();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the current font of the tree.
     *
     * @return current font of the tree
     */
    // ------------------------------------------------------------------------
    public Font getFont() {
        if (m_wrapped != null)
            return m_wrapped.getFont();
        else
            return super.getFont();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if the tree is enabled or disabled.
     *
     * @return boolean true if the tree is enabled
     */
    // ------------------------------------------------------------------------
    public boolean isEnabled() {
        if (m_wrapped != null)
            return m_wrapped.isEnabled();
        else
            return super.isEnabled();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the background color of this tree.
     *
     * @return this trees background color
     */
    // ------------------------------------------------------------------------
    public Color getBackground() {
        if (m_wrapped != null)
            return m_wrapped.getBackground();
        else
            return super.getBackground();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the peer of the tree.
     *
     * @return this trees ComponentPeer
     */
    // ------------------------------------------------------------------------
    public ComponentPeer getPeer() {
        if (m_wrapped != null)
            return m_wrapped.getPeer();
        else
            return super.getPeer();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if the tree is showing on the screen.
     *
     * @return boolean true if this tree is displaying
     */
    // ------------------------------------------------------------------------
    public boolean isShowing() {
        if (m_wrapped != null)
            return m_wrapped.isShowing();
        else
            return super.isShowing();
    }

    // ------------------------------------------------------------------------
    /**
     * Moves and resizes the tree.
     *
     * @param bounds the rectangle (x, y coordinates, width, height) of the tree
     */
    // ------------------------------------------------------------------------
    public void setBounds(Rectangle bounds) {
        if (m_wrapped != null)
            m_wrapped.setBounds(bounds);
        else
            super.setBounds(bounds);
    }

    // ------------------------------------------------------------------------
    /**
     * Moves and resizes the tree.
     *
     * @param x the x origin value
     * @param y the y origin value
     * @param width the width of the tree
     * @param height the height of the tree
     */
    // ------------------------------------------------------------------------
    public void setBounds(int x, int y, int width, int height) {
        // Each of setBounds, setSize, setLocation, move, resize and reshape delegates on its own.
        // Whichever form a caller uses, it moves or sizes the wrapped tree, never this one.
        if (m_wrapped != null)
            m_wrapped.setBounds(x, y, width, height);
        else
            super.setBounds(x, y, width, height);
    }

    // ------------------------------------------------------------------------
    /**
     * Moves the tree to a new location.
     *
     * @param x the x coordinate that the tree is moved to
     * @param y the y coordinate that the tree is moved to
     */
    // ------------------------------------------------------------------------
    public void setLocation(int x, int y) {
        if (m_wrapped != null)
            m_wrapped.setLocation(x, y);
        else
            super.setLocation(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Moves the tree to a new location.
     *
     * @param p the point that the tree is moved to
     */
    // ------------------------------------------------------------------------
    public void setLocation(Point p) {
        if (m_wrapped != null)
            m_wrapped.setLocation(p);
        else
            super.setLocation(p);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified focus listener
     */
    // ------------------------------------------------------------------------
    public synchronized void addFocusListener(FocusListener listener) {
        if (m_wrapped != null) {
            // The caller's listener is wrapped with this object before it reaches the wrapped
            // tree. The wrapper is kept for removeFocusListener. Without a wrapped tree, the
            // listener is registered unchanged and m_focusListener stays null.
            m_focusListener = new SwFocusListener(listener, this);
            if (listener != null)
                m_focusListeners.put(listener, m_focusListener);
            m_wrapped.addFocusListener(m_focusListener);
        } else
            super.addFocusListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Transfers the focus to the next component.
     */
    // ------------------------------------------------------------------------
    public void transferFocus() {
        if (m_wrapped != null)
            m_wrapped.transferFocus();
        else
            super.transferFocus();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the GraphicsConfiguration associated with this Component.
     *
     * @return GraphicsConfiguration for this component
     */
    // ------------------------------------------------------------------------
    public GraphicsConfiguration getGraphicsConfiguration() {
        if (m_wrapped != null)
            return m_wrapped.getGraphicsConfiguration();
        else
            return super.getGraphicsConfiguration();
    }

    // ------------------------------------------------------------------------
    /**
     * Called by the old event handling mechanism in the java.awt.Component class.
     *
     * @param event a java.awt.Event for an action
     * @return boolean true if the event is handled, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean handleEvent(Event event) {
        if (m_wrapped != null)
            return m_wrapped.handleEvent(event);
        else
            return super.handleEvent(event);
    }

    // ------------------------------------------------------------------------
    /**
     * Posts an old-style event to this components events queue
     *
     * @param event the old-style event
     * @return false if the event cannot be posted
     */
    // ------------------------------------------------------------------------
    public boolean postEvent(Event event) {
        if (m_wrapped != null)
            return m_wrapped.postEvent(event);
        else
            return super.postEvent(event);
    }

    // ------------------------------------------------------------------------
    /**
     * Sets the orientation of this tree
     *
     * @param orientation orientation to be set
     */
    // ------------------------------------------------------------------------
    public void setComponentOrientation(ComponentOrientation orientation) {
        if (m_wrapped != null)
            m_wrapped.setComponentOrientation(orientation);
        else
            super.setComponentOrientation(orientation);
    }

    // ------------------------------------------------------------------------
    /**
     * Associates a DropTarget with this tree.
     *
     * @param dropTarget the DropTarget
     */
    // ------------------------------------------------------------------------
    public synchronized void setDropTarget(DropTarget dropTarget) {
        if (m_wrapped != null)
            m_wrapped.setDropTarget(dropTarget);
        else
            super.setDropTarget(dropTarget);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the DropTarget associated with this tree.
     *
     * @return the drop target associated with this tree
     */
    // ------------------------------------------------------------------------
    public synchronized DropTarget getDropTarget() {
        if (m_wrapped != null)
            return m_wrapped.getDropTarget();
        else
            return super.getDropTarget();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the Toolkit of this tree.
     *
     * @return tree's Toolkit
     */
    // ------------------------------------------------------------------------
    public Toolkit getToolkit() {
        if (m_wrapped != null)
            return m_wrapped.getToolkit();
        else
            return super.getToolkit();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines whether this tree is displayable.
     *
     * @return true if the tree is displayable
     */
    // ------------------------------------------------------------------------
    public boolean isDisplayable() {
        if (m_wrapped != null)
            return m_wrapped.isDisplayable();
        else
            return super.isDisplayable();
    }

    // ------------------------------------------------------------------------
    /**
     * Enable or disable input methods for this tree.
     *
     * @param enable true to enable, false to disable
     */
    // ------------------------------------------------------------------------
    public void enableInputMethods(boolean enable) {
        if (m_wrapped != null)
            m_wrapped.enableInputMethods(enable);
        else
            super.enableInputMethods(enable);
    }


    // ------------------------------------------------------------------------
    /**
     * Shows this tree.
     */
    // ------------------------------------------------------------------------
    public void show() {
        if (m_wrapped != null)
            m_wrapped.show();
        else
            super.show();
    }

    // ------------------------------------------------------------------------
    /**
     * Shows or hides this tree.
     */
    // ------------------------------------------------------------------------
    public void show(boolean show) {
        if (m_wrapped != null)
            m_wrapped.show(show);
        else
            super.show(show);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the locale of this tree.
     *
     * @return locale of this tree
     */
    // ------------------------------------------------------------------------
    public Locale getLocale() {
        if (m_wrapped != null)
            return m_wrapped.getLocale();
        else
            return super.getLocale();
    }

    // ------------------------------------------------------------------------
    /**
     * Sets the locale of this tree.
     *
     * @param l locale to be set
     */
    // ------------------------------------------------------------------------
    public void setLocale(Locale l) {
        if (m_wrapped != null)
            m_wrapped.setLocale(l);
        else
            super.setLocale(l);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the instance of ColorModel used to display the tree.
     *
     * @return the color model used to display the tree
     */
    // ------------------------------------------------------------------------
    public ColorModel getColorModel() {
        if (m_wrapped != null)
            return m_wrapped.getColorModel();
        else
            return super.getColorModel();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the location of this tree on the screen.
     *
     * @return current screen coordinates for this tree
     */
    // ------------------------------------------------------------------------
    public Point getLocationOnScreen() {
        if (m_wrapped != null)
            return m_wrapped.getLocationOnScreen();
        else
            return super.getLocationOnScreen();
    }

    // ------------------------------------------------------------------------
    /**
     * Moves this tree to a new location.
     *
     * @param x the x coordinate that the tree is moved to
     * @param y the y coordinate that the tree is moved to
     */
    // ------------------------------------------------------------------------
    public void move(int x, int y) {
        if (m_wrapped != null)
            m_wrapped.move(x, y);
        else
            super.move(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Resizes this tree so that it has width d.width and height d.height.
     *
     * @param d new specifications for width and height of this tree
     */
    // ------------------------------------------------------------------------
    public void resize(Dimension d) {
        if (m_wrapped != null)
            m_wrapped.resize(d);
        else
            super.resize(d);
    }

    // ------------------------------------------------------------------------
    /**
     * Resizes this tree so that it is the width and height that are
     * passed in.
     *
     * @param width new width for this tree
     * @param height new height for this tree
     */
    // ------------------------------------------------------------------------
    public void resize(int width, int height) {
        if (m_wrapped != null)
            m_wrapped.resize(width, height);
        else
            super.resize(width, height);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the current bounds of this tree.
     *
     * @return rectangle of this trees bounds (x, y, width, and height)
     */
    // ------------------------------------------------------------------------
    public Rectangle bounds() {
        if (m_wrapped != null)
            return m_wrapped.bounds();
        else
            return super.bounds();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines whether this tree is lightweight.
     *
     * @return boolean true if the tree is lightweight
     */
    // ------------------------------------------------------------------------
    public boolean isLightweight() {
        if (m_wrapped != null)
            return m_wrapped.isLightweight();
        else
            return super.isLightweight();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the font metrics for the specified font.
     *
     * @param font the font to get the metrics for
     * @return font metrics for the specified font
     */
    // ------------------------------------------------------------------------
    public FontMetrics getFontMetrics(Font font) {
        if (m_wrapped != null)
            return m_wrapped.getFontMetrics(font);
        else
            return super.getFontMetrics(font);
    }

    // ------------------------------------------------------------------------
    /**
     * Sets the cursor to a new specified cursor.
     *
     * @param cursor the new specified cursor.
     */
    // ------------------------------------------------------------------------
    public void setCursor(Cursor cursor) {
        if (m_wrapped != null)
            m_wrapped.setCursor(cursor);
        else
            super.setCursor(cursor);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the cursor set in this Component.
     *
     * @return cursor for the specified component
     */
    // ------------------------------------------------------------------------
    public Cursor getCursor() {
        if (m_wrapped != null)
            return m_wrapped.getCursor();
        else
            return super.getCursor();
    }

    // ------------------------------------------------------------------------
    /**
     * Paints this component and all of its subcomponents
     *
     * @param g graphics context for this tree
     */
    // ------------------------------------------------------------------------
    public void paintAll(Graphics g) {
        if (m_wrapped != null)
            m_wrapped.paintAll(g);
        else
            super.paintAll(g);
    }

    // ------------------------------------------------------------------------
    /**
     * Called when information about an image becomes available.
     * @param img the image
     * @param infoflags bitwise mask of the image infoflags
     * @param x the x coordinate
     * @param y the y coordinate
     * @param w the width of the rectangle
     * @param h the height of the rectangle
     * @return boolean true if further updates are needed
     */
    // ------------------------------------------------------------------------
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        if (m_wrapped != null)
            return m_wrapped.imageUpdate(img, infoflags, x, y, w, h);
        else
            return super.imageUpdate(img, infoflags, x, y, w, h);
    }

    // ------------------------------------------------------------------------
    /**
     * Creates an off-screen image with the given width and height.
     *
     * @param width the width of the image
     * @param height the height of the image
     * @return image created
     */
    // ------------------------------------------------------------------------
    public Image createImage(int width, int height) {
        if (m_wrapped != null)
            return m_wrapped.createImage(width, height);
        else
            return super.createImage(width, height);
    }

    // ------------------------------------------------------------------------
    /**
     * Creates an image from the given image producer.
     *
     * @param im ImageProducer for the image
     * @return image created
     */
    // ------------------------------------------------------------------------
    public Image createImage(ImageProducer im) {
        if (m_wrapped != null)
            return m_wrapped.createImage(im);
        else
            return super.createImage(im);
    }

    // ------------------------------------------------------------------------
    /**
     * Prepares the image for rendering.
     *
     * @param img image to be loaded
     * @param observer image observer
     * @return true if the image is fully prepared, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean prepareImage(Image img, ImageObserver observer) {
        if (m_wrapped != null)
            return m_wrapped.prepareImage(img, observer);
        else
            return super.prepareImage(img, observer);
    }

    // ------------------------------------------------------------------------
    /**
     * Prepares the image for rendering.
     *
     * @param img image to be loaded
     * @param width the width of the rectangle
     * @param height the height of the rectangle
     * @param observer image observer
     * @return true if the image is fully prepared, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean prepareImage(Image img, int width, int height, ImageObserver observer) {
        if (m_wrapped != null)
            return m_wrapped.prepareImage(img, width, height, observer);
        else
            return super.prepareImage(img, width, height, observer);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the state of construction of a screen representation
     * of an Image.
     *
     * @param image image to be loaded
     * @param observer image observer
     * @return state of construction
     */
    // ------------------------------------------------------------------------
    public int checkImage(Image image, ImageObserver observer) {
        if (m_wrapped != null)
            return m_wrapped.checkImage(image, observer);
        else
            return super.checkImage(image, observer);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the state of construction of the image's screen representation
     * at the specified width and height.
     *
     * @param image image to be loaded
     * @param width width of the image
     * @param height height of the image
     * @param observer image observer
     * @return state of construction
     */
    // ------------------------------------------------------------------------
    public int checkImage(Image image, int width, int height, ImageObserver observer) {
        if (m_wrapped != null)
            return m_wrapped.checkImage(image, width, height, observer);
        else
            return super.checkImage(image, width, height, observer);
    }

    // ------------------------------------------------------------------------
    /**
     * Determines whether the x, y point is inside this tree.
     *
     * @param x a horizontal location within the trees coordinate space
     * @param y a vertical location within the trees coordinate space
     * @return boolean true if the x, y point is inside the tree
     */
    // ------------------------------------------------------------------------
    public boolean inside(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.inside(x, y);
        else
            return super.inside(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified ComponentListener.
     *
     * @param listener the ComponentListener to add
     */
    // ------------------------------------------------------------------------
    public synchronized void addComponentListener(ComponentListener listener) {
        // Unlike focus and mouse listeners, component listeners are registered on the wrapped tree
        // unchanged. Their events carry the wrapped tree as source, not this object.
        if (m_wrapped != null)
            m_wrapped.addComponentListener(listener);
        else
            super.addComponentListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified ComponentListener.
     *
     * @param listener the ComponentListener to remove
     */
    // ------------------------------------------------------------------------
    public synchronized void removeComponentListener(ComponentListener listener) {
        if (m_wrapped != null)
            m_wrapped.removeComponentListener(listener);
        else
            super.removeComponentListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified focus listener
     *
     * @param listener the focus listener to remove
     */
    // ------------------------------------------------------------------------
    public synchronized void removeFocusListener(FocusListener listener) {
        // While wrapping, the wrapper added for the argument is removed. If none was added, it is
        // null, and AWT ignores a null listener on removal.
        if (m_wrapped != null) {
            if (listener != null)
                m_wrapped.removeFocusListener((FocusListener) m_focusListeners.remove(listener));
        } else
            super.removeFocusListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified HierarchyListener.
     *
     * @param listener the HierarchyListener to add
     */
    // ------------------------------------------------------------------------
    public void addHierarchyListener(HierarchyListener listener) {
        if (m_wrapped != null)
            m_wrapped.addHierarchyListener(listener);
        else
            super.addHierarchyListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified HierarchyListener.
     *
     * @param listener the HierarchyListener to remove
     */
    // ------------------------------------------------------------------------
    public void removeHierarchyListener(HierarchyListener listener) {
        if (m_wrapped != null)
            m_wrapped.removeHierarchyListener(listener);
        else
            super.removeHierarchyListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified HierarchyBoundsListener.
     *
     * @param listener the HierarchyBoundsListener to add
     */
    // ------------------------------------------------------------------------
    public void addHierarchyBoundsListener(HierarchyBoundsListener listener) {
        if (m_wrapped != null)
            m_wrapped.addHierarchyBoundsListener(listener);
        else
            super.addHierarchyBoundsListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified HierarchyBoundsListener.
     *
     * @param listener the HierarchyBoundsListener to remove
     */
    // ------------------------------------------------------------------------
    public void removeHierarchyBoundsListener(HierarchyBoundsListener listener) {
        if (m_wrapped != null)
            m_wrapped.removeHierarchyBoundsListener(listener);
        else
            super.removeHierarchyBoundsListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified KeyListener.
     *
     * @param listener the KeyListener to add
     */
    // ------------------------------------------------------------------------
    public synchronized void addKeyListener(KeyListener listener) {
        // Key listeners are passed through unwrapped, so their events come from the wrapped tree.
        if (m_wrapped != null)
            m_wrapped.addKeyListener(listener);
        else
            super.addKeyListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified KeyListener.
     *
     * @param listener the KeyListener to remove
     */
    // ------------------------------------------------------------------------
    public synchronized void removeKeyListener(KeyListener listener) {
        if (m_wrapped != null)
            m_wrapped.removeKeyListener(listener);
        else
            super.removeKeyListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified MouseListener.
     *
     * @param listener the MouseListener to add
     */
    // ------------------------------------------------------------------------
    public synchronized void addMouseListener(MouseListener listener) {
        if (m_wrapped != null) {
            // The caller's listener is wrapped together with this object before it reaches the
            // wrapped tree. The wrapper is stored because it is the only handle the wrapped tree
            // knows, and it is kept under the caller's listener for removeMouseListener.
            m_mouseListener = new SwMouseListener(listener, this);
            if (listener != null)
                m_mouseListeners.put(listener, m_mouseListener);
            m_wrapped.addMouseListener(m_mouseListener);
        } else {
            super.addMouseListener(listener);
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified MouseListener.
     *
     * @param listener the MouseListener to remove
     */
    // ------------------------------------------------------------------------
    public synchronized void removeMouseListener(MouseListener listener) {
        if (m_wrapped != null) {
            // While wrapping, the wrapper added for the argument is removed. If none was added, it
            // is null, and AWT ignores a null listener on removal.
            if (listener != null)
                m_wrapped.removeMouseListener((MouseListener) m_mouseListeners.remove(listener));
        } else {
            super.removeMouseListener(listener);
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified MouseMotionListener.
     *
     * @param listener the MouseMotionListener to add
     */
    // ------------------------------------------------------------------------
    public synchronized void addMouseMotionListener(MouseMotionListener
        listener) {
        if (m_wrapped != null)
            m_wrapped.addMouseMotionListener(listener);
        else
            super.addMouseMotionListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified MouseMotionListener.
     *
     * @param listener the MouseMotionListener to remove
     */
    // ------------------------------------------------------------------------
    public synchronized void removeMouseMotionListener(MouseMotionListener
        listener) {
        if (m_wrapped != null)
            m_wrapped.removeMouseMotionListener(listener);
        else
            super.removeMouseMotionListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified InputMethodListener.
     *
     * @param listener the InputMethodListener to add
     */
    // ------------------------------------------------------------------------
    public synchronized void addInputMethodListener(InputMethodListener
        listener) {
        if (m_wrapped != null)
            m_wrapped.addInputMethodListener(listener);
        else
            super.addInputMethodListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified InputMethodListener.
     *
     * @param listener the InputMethodListener to remove
     */
    // ------------------------------------------------------------------------
    public synchronized void removeInputMethodListener(InputMethodListener
        listener) {
        if (m_wrapped != null)
            m_wrapped.removeInputMethodListener(listener);
        else
            super.removeInputMethodListener(listener);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the input method request handler.
     *
     * @return the input method request handler
     */
    // ------------------------------------------------------------------------
    public InputMethodRequests getInputMethodRequests() {
        if (m_wrapped != null)
            return m_wrapped.getInputMethodRequests();
        else
            return super.getInputMethodRequests();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the input context used by this tree.
     *
     * @return the input context used by this tree
     */
    // ------------------------------------------------------------------------
    public InputContext getInputContext() {
        if (m_wrapped != null)
            return m_wrapped.getInputContext();
        else
            return super.getInputContext();
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the mouse down event for this tree.
     *
     * @param event old-style event for the mouse down action
     * @param x x coordinate of the event
     * @param y y coordinate of the event
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean mouseDown(Event event, int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.mouseDown(event, x, y);
        else
            return super.mouseDown(event, x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the mouse drag event for this tree.
     *
     * @param event old-style event for the mouse drag action
     * @param x x coordinate of the event
     * @param y y coordinate of the event
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean mouseDrag(Event event, int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.mouseDrag(event, x, y);
        else
            return super.mouseDrag(event, x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the mouse up event for this tree.
     *
     * @param event old-style event for the mouse up action
     * @param x x coordinate of the event
     * @param y y coordinate of the event
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean mouseUp(Event event, int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.mouseUp(event, x, y);
        else
            return super.mouseUp(event, x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the mouse move event for this tree.
     *
     * @param event old-style event for the mouse move action
     * @param x x coordinate of the event
     * @param y y coordinate of the event
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean mouseMove(Event event, int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.mouseMove(event, x, y);
        else
            return super.mouseMove(event, x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the mouse enter event for this tree.
     *
     * @param event old-style event for the mouse enter action
     * @param x x coordinate of the event
     * @param y y coordinate of the event
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean mouseEnter(Event event, int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.mouseEnter(event, x, y);
        else
            return super.mouseEnter(event, x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the mouse exit event for this tree.
     *
     * @param event old-style event for the mouse exit action
     * @param x x coordinate of the event
     * @param y y coordinate of the event
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean mouseExit(Event event, int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.mouseExit(event, x, y);
        else
            return super.mouseExit(event, x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the key down event for this tree.
     *
     * @param event old-style event for the key down action
     * @param keyCode the key that was pressed
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean keyDown(Event event, int keyCode) {
        if (m_wrapped != null)
            return m_wrapped.keyDown(event, keyCode);
        else
            return super.keyDown(event, keyCode);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the key up event for this tree.
     *
     * @param event old-style event for the key up action
     * @param keyCode the key that was released
     * @return true if the event is intercepted, otherwise false
     */
    // ------------------------------------------------------------------------
    public boolean keyUp(Event event, int keyCode) {
        if (m_wrapped != null)
            return m_wrapped.keyUp(event, keyCode);
        else
            return super.keyUp(event, keyCode);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the event that occurs when this tree gets focus.
     *
     * @param event a java.awt.Event for the action
     * @return boolean true if the event is handled
     */
    // ------------------------------------------------------------------------
    public boolean gotFocus(Event event, Object arg) {
        if (m_wrapped != null)
            return m_wrapped.gotFocus(event, arg);
        else
            return super.gotFocus(event, arg);
    }

    // ------------------------------------------------------------------------
    /**
     * Handles the event that occurs when this tree loses focus.
     *
     * @param event a java.awt.Event for the action
     * @return boolean true if the event is handled
     */
    // ------------------------------------------------------------------------
    public boolean lostFocus(Event event, Object arg) {
        if (m_wrapped != null)
            return m_wrapped.lostFocus(event, arg);
        else
            return super.lostFocus(event, arg);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the orientation of this tree.
     *
     * @return the orientation of the tree
     */
    // ------------------------------------------------------------------------
    public ComponentOrientation getComponentOrientation() {
        if (m_wrapped != null)
            return m_wrapped.getComponentOrientation();
        else
            return super.getComponentOrientation();
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified component to this container under the given name.
     *
     * @param name the name of the component
     * @param comp the component to be added to the tree
     * @return a reference to the added component
     */
    // ------------------------------------------------------------------------
    public Component add(String name, Component comp) {
        if (m_wrapped != null)
            return m_wrapped.add(name, comp);
        else
            return super.add(name, comp);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified component to this container at the specified index.
     *
     * @param comp the component to be added to the tree
     * @param index the index to place the component in the tree
     * @return a reference to the added component
     */
    // ------------------------------------------------------------------------
    public Component add(Component comp, int index) {
        if (m_wrapped != null)
            return m_wrapped.add(comp, index);
        else
            return super.add(comp, index);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified component to the end of this container.
     *
     * @param comp the component to be added to the tree
     * @param constraints the constraints of the overall layout of the tree
     */
    // ------------------------------------------------------------------------
    public void add(Component comp, Object constraints) {
        if (m_wrapped != null)
            m_wrapped.add(comp, constraints);
        else
            super.add(comp, constraints);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified component to this container.
     *
     * @param comp the component to be added
     * @return the component argument
     */
    // ------------------------------------------------------------------------
    public Component add(Component comp) {
        if (m_wrapped != null)
            return m_wrapped.add(comp);
        else
            return super.add(comp);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified component to this container with the specified
     * constraints at the specified index.
     *
     * @param comp the component to be added
     * @param constraints the constraints of the overall layout of the tree
     * @param index the index location
     */
    // ------------------------------------------------------------------------
    public void add(Component comp, Object constraints, int index) {
        if (m_wrapped != null)
            m_wrapped.add(comp, constraints, index);
        else
            super.add(comp, constraints, index);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the component, specified by index, from this tree.
     *
     * @param index the index of the component to be removed
     */
    // ------------------------------------------------------------------------
    public void remove(int index) {
        if (m_wrapped != null)
            m_wrapped.remove(index);
        else
            super.remove(index);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified component from the tree.
     *
     * @param comp the component to be removed
     */
    // ------------------------------------------------------------------------
    public void remove(Component comp) {
        if (m_wrapped != null)
            m_wrapped.remove(comp);
        else
            super.remove(comp);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints a listing to the specified print stream
     *
     * @param out the output stream for the listing
     * @param indent extra spacing
     */
    // ------------------------------------------------------------------------
    public void list(PrintStream out, int indent) {
        if (m_wrapped != null)
            m_wrapped.list(out, indent);
        else
            super.list(out, indent);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints a listing to the specified print writer.
     *
     * @param out print writer for the listing
     * @param indent extra spacing
     */
    // ------------------------------------------------------------------------
    public void list(PrintWriter out, int indent) {
        if (m_wrapped != null)
            m_wrapped.list(out, indent);
        else
            super.list(out, indent);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes all the components from this container.
     */
    // ------------------------------------------------------------------------
    public void removeAll() {
        if (m_wrapped != null)
            m_wrapped.removeAll();
        else
            super.removeAll();
    }

    // ------------------------------------------------------------------------
    /**
     * Sets the LayoutManager.
     *
     * @param mgr the specified layout manager
     */
    // ------------------------------------------------------------------------
    public void setLayout(LayoutManager mgr) {
        if (m_wrapped != null)
            m_wrapped.setLayout(mgr);
        else
            super.setLayout(mgr);
    }

    // ------------------------------------------------------------------------
    /**
     * Indicates that the container hierarchy is no longer valid and
     * needs to be revalidated.
     */
    // ------------------------------------------------------------------------
    public void invalidate() {
        if (m_wrapped != null)
            m_wrapped.invalidate();
        else
            super.invalidate();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the preferred size of this component.
     *
     * @return the preferred dimension for this tree
     */
    // ------------------------------------------------------------------------
    public Dimension preferredSize() {
        if (m_wrapped != null)
            return m_wrapped.preferredSize();
        else
            return super.preferredSize();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the minimum size of this tree.
     *
     * @return the minimum dimension of this tree
     */
    // ------------------------------------------------------------------------
    public Dimension minimumSize() {
        if (m_wrapped != null)
            return m_wrapped.minimumSize();
        else
            return super.minimumSize();
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the number of components in this tree.
     *
     * @return the number of components in this tree
     */
    // ------------------------------------------------------------------------
    public int getComponentCount() {
        if (m_wrapped != null)
            return m_wrapped.getComponentCount();
        else
            return super.getComponentCount();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the nth component in this tree.
     *
     * @param n the number of the component to get
     * @return the nth component in this tree
     */
    // ------------------------------------------------------------------------
    public Component getComponent(int n) {
        if (m_wrapped != null)
            return m_wrapped.getComponent(n);
        else
            return super.getComponent(n);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets all the components in this tree
     *
     * @return all the components in this tree
     */
    // ------------------------------------------------------------------------
    public Component[] getComponents() {
        if (m_wrapped != null)
            return m_wrapped.getComponents();
        else
            return super.getComponents();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the number of components in this tree
     *
     * @return number of components in this tree
     */
    // ------------------------------------------------------------------------
    public int countComponents() {
        if (m_wrapped != null)
            return m_wrapped.countComponents();
        else
            return super.countComponents();
    }

    // ------------------------------------------------------------------------
    /**
     * Determines the insets of this container, which indicate the size
     * of the container's border.
     *
     * @return a Insets object indicating this container's border
     */
    // ------------------------------------------------------------------------
    public Insets insets() {
        if (m_wrapped != null)
            return m_wrapped.insets();
        else
            return super.insets();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets this tree's layout manager.
     *
     * @return a LayoutManager for this tree
     */
    // ------------------------------------------------------------------------
    public LayoutManager getLayout() {
        if (m_wrapped != null)
            return m_wrapped.getLayout();
        else
            return super.getLayout();
    }

    // ------------------------------------------------------------------------
    /**
     * Lays out this tree.
     */
    // ------------------------------------------------------------------------
    public void doLayout() {
        if (m_wrapped != null)
            m_wrapped.doLayout();
        else
            super.doLayout();
    }

    // ------------------------------------------------------------------------
    /**
     * Lays out this tree.
     */
    // ------------------------------------------------------------------------
    public void layout() {
        if (m_wrapped != null)
            m_wrapped.layout();
        else
            super.layout();
    }

    // ------------------------------------------------------------------------
    /**
     * If the container has changed (added or removed) since the last layout,
     * then layout is called for the container.
     */
    // ------------------------------------------------------------------------
    public void validate() {
        if (m_wrapped != null)
            m_wrapped.validate();
        else
            super.validate();
    }

    // ------------------------------------------------------------------------
    /**
     * Paints all of the components in this container.
     *
     * @param g the specified graphics to paint the tree
     */
    // ------------------------------------------------------------------------
    public void paintComponents(Graphics g) {
        if (m_wrapped != null)
            m_wrapped.paintComponents(g);
        else
            super.paintComponents(g);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints all of the components in this container.
     */
    // ------------------------------------------------------------------------
    public void printComponents(Graphics g) {
        if (m_wrapped != null)
            m_wrapped.printComponents(g);
        else
            super.printComponents(g);
    }

    // ------------------------------------------------------------------------
    /**
     * Adds the specified container listener.
     */
    // ------------------------------------------------------------------------
    public synchronized void addContainerListener(ContainerListener l) {
        if (m_wrapped != null)
            m_wrapped.addContainerListener(l);
        else
            super.addContainerListener(l);
    }

    // ------------------------------------------------------------------------
    /**
     * Removes the specified container listener.
     */
    // ------------------------------------------------------------------------
    public synchronized void removeContainerListener(ContainerListener l) {
        if (m_wrapped != null)
            m_wrapped.removeContainerListener(l);
        else
            super.removeContainerListener(l);
    }

    // ------------------------------------------------------------------------
    /**
     * Deliver an event to this component or one of its sub components.
     */
    // ------------------------------------------------------------------------
    public void deliverEvent(Event e) {
        if (m_wrapped != null)
            m_wrapped.deliverEvent(e);
        else
            super.deliverEvent(e);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the component that contains the specified point.
     *
     * @param p a point specified by x and y coordinates
     * @return the component containing the point
     */
    // ------------------------------------------------------------------------
    public Component getComponentAt(Point p) {
        if (m_wrapped != null)
            return m_wrapped.getComponentAt(p);
        else
            return super.getComponentAt(p);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the component that contains the specified x and y point
     * of the container.
     *
     * @param x the x coordinate of a point
     * @param y the y coordinate of a point
     * @return the component containing the point
     */
    // ------------------------------------------------------------------------
    public Component getComponentAt(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.getComponentAt(x, y);
        else
            return super.getComponentAt(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Locates the visible child component that contains the specified
     * position.
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return the component containing the the point
     */
    // ------------------------------------------------------------------------
    public Component locate(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.locate(x, y);
        else
            return super.locate(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Searches for a Component starting from the specified
     * point of a Container.
     *
     * @param p the point for searching the component
     * @return the Component found
     */
    // ------------------------------------------------------------------------
    public Component findComponentAt(Point p) {
        if (m_wrapped != null)
            return m_wrapped.findComponentAt(p);
        else
            return super.findComponentAt(p);
    }

    // ------------------------------------------------------------------------
    /**
     * Searches for a Component starting from the x, y point
     * of the Container.
     *
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return the Component found
     */
    // ------------------------------------------------------------------------
    public Component findComponentAt(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.findComponentAt(x, y);
        else
            return super.findComponentAt(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if this tree is an ancestor of the given component.
     *
     * @param comp the component to check
     * @return boolean true if the component is contained in this tree's hierarchy
     */
    // ------------------------------------------------------------------------
    public boolean isAncestorOf(Component comp) {
        if (m_wrapped != null)
            return m_wrapped.isAncestorOf(comp);
        else
            return super.isAncestorOf(comp);
    }

    // ------------------------------------------------------------------------
    /**
     * Determines if this tree contains the point given by x and y.
     *
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return boolean whether the point is contained in this tree
     */
    // ------------------------------------------------------------------------
    public boolean contains(int x, int y) {
        // x and y are read in the wrapped tree's coordinate space. The same is true of inside,
        // getComponentAt, locate and findComponentAt.
        if (m_wrapped != null)
            return m_wrapped.contains(x, y);
        else
            return super.contains(x, y);
    }

    // ------------------------------------------------------------------------
    /**
     * Prints the tree.
     * @param g graphics for the printing
     */
    // ------------------------------------------------------------------------
    public void print(Graphics g) {
        if (m_wrapped != null)
            m_wrapped.print(g);
        else
            super.print(g);
    }

    // ------------------------------------------------------------------------
    /**
     * Enables the tree.
     */
    // ------------------------------------------------------------------------
    public void enable() {
        if (m_wrapped != null)
            m_wrapped.enable();
        else
            super.enable();
    }

    // ------------------------------------------------------------------------
    /**
     * Disables the tree.
     */
    // ------------------------------------------------------------------------
    public void disable() {
        if (m_wrapped != null)
            m_wrapped.disable();
        else
            super.disable();
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the location of this tree.
     *
     * @return the trees location
     */
    // ------------------------------------------------------------------------
    public Point getLocation(Point rv) {
        if (m_wrapped != null)
            return m_wrapped.getLocation(rv);
        else
            return super.getLocation(rv);
    }

    // ------------------------------------------------------------------------
    /**
     * Updates the tree.
     *
     * @param g graphics for the tree to use in the updating
     */
    // ------------------------------------------------------------------------
    public void update(Graphics g) {
        if (m_wrapped != null)
            m_wrapped.update(g);
        else
            super.update(g);
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the size of this tree.
     *
     * @return contains the size of this tree
     */
    // ------------------------------------------------------------------------
    public Dimension getSize(Dimension rv) {
        if (m_wrapped != null)
            return m_wrapped.getSize(rv);
        else
            return super.getSize(rv);
    }

    // ------------------------------------------------------------------------
    /**
     * Returns the tool tip text for this tree or null if no tool tip text
     * has been set.
     *
     * @return the tool tip text for this tree
     */
    // ------------------------------------------------------------------------
    public String getToolTipText() {
        if (m_wrapped != null)
            return m_wrapped.getToolTipText();
        else
            return super.getToolTipText();
    }

    // ------------------------------------------------------------------------
    /**
     * Sets background style.
     *
     * @param isOpaque isOpaque a boolean, if true background is opaque
     */
    // ------------------------------------------------------------------------
    public void setOpaque(boolean isOpaque) {
        if (m_wrapped != null)
            m_wrapped.setOpaque(isOpaque);
        else
            super.setOpaque(isOpaque);
    }


    /**
     * Property change events are fired on the wrapped tree, where addPropertyChangeListener also
     * registers listeners. Their source is therefore the wrapped tree. The other
     * firePropertyChange forms below behave the same way.
     */
    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
        if (m_wrapped != null)
            m_wrapped.firePropertyChange(propertyName, oldValue, newValue);
        else
            super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void scrollRectToVisible(Rectangle rect) {
        if (m_wrapped != null)
            m_wrapped.scrollRectToVisible(rect);
        else
            super.scrollRectToVisible(rect);
    }

    public void revalidate() {
        if (m_wrapped != null)
            m_wrapped.revalidate();
        else
            super.revalidate();
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        if (m_wrapped != null)
            m_wrapped.repaint(tm, x, y, width, height);
        else
            super.repaint(tm, x, y, width, height);
    }

    public void repaint(Rectangle r) {
        if (m_wrapped != null)
            m_wrapped.repaint(r);
        else
            super.repaint(r);
    }

    public Dimension getPreferredSize() {
        if (m_wrapped != null)
            return m_wrapped.getPreferredSize();
        else
            return super.getPreferredSize();
    }

    public int getWidth() {
        if (m_wrapped != null)
            return m_wrapped.getWidth();
        else
            return super.getWidth();
    }

    public int getHeight() {
        if (m_wrapped != null)
            return m_wrapped.getHeight();
        else
            return super.getHeight();
    }

    public void paint(Graphics g) {
        // Painting is done by the wrapped tree into the graphics context passed here.
        if (m_wrapped != null)
            m_wrapped.paint(g);
        else
            super.paint(g);
    }

    public void printAll(Graphics g) {
        if (m_wrapped != null)
            m_wrapped.printAll(g);
        else
            super.printAll(g);
    }

    public boolean isPaintingTile() {
        if (m_wrapped != null)
            return m_wrapped.isPaintingTile();
        else
            return super.isPaintingTile();
    }

    public boolean isFocusCycleRoot() {
        if (m_wrapped != null)
            return m_wrapped.isFocusCycleRoot();
        else
            return super.isFocusCycleRoot();
    }

    public boolean isManagingFocus() {
        if (m_wrapped != null)
            return m_wrapped.isManagingFocus();
        else
            return super.isManagingFocus();
    }

    public void setNextFocusableComponent(Component aComponent) {
        if (m_wrapped != null)
            m_wrapped.setNextFocusableComponent(aComponent);
        else
            super.setNextFocusableComponent(aComponent);
    }

    public Component getNextFocusableComponent() {
        if (m_wrapped != null)
            return m_wrapped.getNextFocusableComponent();
        else
            return super.getNextFocusableComponent();
    }

    public void setRequestFocusEnabled(boolean requestFocusEnabled) {
        if (m_wrapped != null)
            m_wrapped.setRequestFocusEnabled(requestFocusEnabled);
        else
            super.setRequestFocusEnabled(requestFocusEnabled);
    }

    public boolean isRequestFocusEnabled() {
        if (m_wrapped != null)
            return m_wrapped.isRequestFocusEnabled();
        else
            return super.isRequestFocusEnabled();
    }

    /**
     * Focus requests go to the wrapped tree. Its focus events reach listeners added here through
     * their SwFocusListener wrappers.
     */
    public void requestFocus() {
        if (m_wrapped != null)
            m_wrapped.requestFocus();
        else
            super.requestFocus();
    }

    public void grabFocus() {
        if (m_wrapped != null)
            m_wrapped.grabFocus();
        else
            super.grabFocus();
    }

    public void setVerifyInputWhenFocusTarget(boolean verifyInputWhenFocusTarget) {
        if (m_wrapped != null)
            m_wrapped.setVerifyInputWhenFocusTarget(verifyInputWhenFocusTarget);
        else
            super.setVerifyInputWhenFocusTarget(verifyInputWhenFocusTarget);
    }

    public boolean getVerifyInputWhenFocusTarget() {
        if (m_wrapped != null)
            return m_wrapped.getVerifyInputWhenFocusTarget();
        else
            return super.getVerifyInputWhenFocusTarget();
    }

    public void setPreferredSize(Dimension preferredSize) {
        if (m_wrapped != null)
            m_wrapped.setPreferredSize(preferredSize);
        else
            super.setPreferredSize(preferredSize);
    }

    public void setMaximumSize(Dimension maximumSize) {
        if (m_wrapped != null)
            m_wrapped.setMaximumSize(maximumSize);
        else
            super.setMaximumSize(maximumSize);
    }

    public Dimension getMaximumSize() {
        if (m_wrapped != null)
            return m_wrapped.getMaximumSize();
        else
            return super.getMaximumSize();
    }

    public void setMinimumSize(Dimension minimumSize) {
        if (m_wrapped != null)
            m_wrapped.setMinimumSize(minimumSize);
        else
            super.setMinimumSize(minimumSize);
    }

    public Dimension getMinimumSize() {
        if (m_wrapped != null)
            return m_wrapped.getMinimumSize();
        else
            return super.getMinimumSize();
    }

    public boolean isMinimumSizeSet() {
        if (m_wrapped != null)
            return m_wrapped.isMinimumSizeSet();
        else
            return super.isMinimumSizeSet();
    }

    public boolean isPreferredSizeSet() {
        if (m_wrapped != null)
            return m_wrapped.isPreferredSizeSet();
        else
            return super.isPreferredSizeSet();
    }

    public boolean isMaximumSizeSet() {
        if (m_wrapped != null)
            return m_wrapped.isMaximumSizeSet();
        else
            return super.isMaximumSizeSet();
    }

    public void setBorder(Border border) {
        if (m_wrapped != null)
            m_wrapped.setBorder(border);
        else
            super.setBorder(border);
    }

    public Border getBorder() {
        if (m_wrapped != null)
            return m_wrapped.getBorder();
        else
            return super.getBorder();
    }

    public Insets getInsets() {
        if (m_wrapped != null)
            return m_wrapped.getInsets();
        else
            return super.getInsets();
    }

    public Insets getInsets(Insets rv) {
        if (m_wrapped != null)
            return m_wrapped.getInsets(rv);
        else
            return super.getInsets(rv);
    }

    public float getAlignmentY() {
        if (m_wrapped != null)
            return m_wrapped.getAlignmentY();
        else
            return super.getAlignmentY();
    }

    public void setAlignmentY(float alignmentY) {
        if (m_wrapped != null)
            m_wrapped.setAlignmentY(alignmentY);
        else
            super.setAlignmentY(alignmentY);
    }

    public float getAlignmentX() {
        if (m_wrapped != null)
            return m_wrapped.getAlignmentX();
        else
            return super.getAlignmentX();
    }

    public void setAlignmentX(float alignmentX) {
        if (m_wrapped != null)
            m_wrapped.setAlignmentX(alignmentX);
        else
            super.setAlignmentX(alignmentX);
    }

    public void setInputVerifier(InputVerifier inputVerifier) {
        if (m_wrapped != null)
            m_wrapped.setInputVerifier(inputVerifier);
        else
            super.setInputVerifier(inputVerifier);
    }

    public InputVerifier getInputVerifier() {
        if (m_wrapped != null)
            return m_wrapped.getInputVerifier();
        else
            return super.getInputVerifier();
    }

    public Graphics getGraphics() {
        if (m_wrapped != null)
            return m_wrapped.getGraphics();
        else
            return super.getGraphics();
    }

    public void setDebugGraphicsOptions(int debugOptions) {
        if (m_wrapped != null)
            m_wrapped.setDebugGraphicsOptions(debugOptions);
        else
            super.setDebugGraphicsOptions(debugOptions);
    }

    public int getDebugGraphicsOptions() {
        if (m_wrapped != null)
            return m_wrapped.getDebugGraphicsOptions();
        else
            return super.getDebugGraphicsOptions();
    }

    public void registerKeyboardAction(ActionListener anAction, String aCommand, KeyStroke aKeyStroke, int aCondition) {
        if (m_wrapped != null)
            m_wrapped.registerKeyboardAction(anAction, aCommand, aKeyStroke, aCondition);
        else
            super.registerKeyboardAction(anAction, aCommand, aKeyStroke, aCondition);
    }

    public void registerKeyboardAction(ActionListener anAction, KeyStroke aKeyStroke, int aCondition) {
        if (m_wrapped != null)
            m_wrapped.registerKeyboardAction(anAction, aKeyStroke, aCondition);
        else
            super.registerKeyboardAction(anAction, aKeyStroke, aCondition);
    }

    public void unregisterKeyboardAction(KeyStroke aKeyStroke) {
        if (m_wrapped != null)
            m_wrapped.unregisterKeyboardAction(aKeyStroke);
        else
            super.unregisterKeyboardAction(aKeyStroke);
    }

    public KeyStroke[] getRegisteredKeyStrokes() {
        if (m_wrapped != null)
            return m_wrapped.getRegisteredKeyStrokes();
        else
            return super.getRegisteredKeyStrokes();
    }

    public int getConditionForKeyStroke(KeyStroke aKeyStroke) {
        if (m_wrapped != null)
            return m_wrapped.getConditionForKeyStroke(aKeyStroke);
        else
            return super.getConditionForKeyStroke(aKeyStroke);
    }

    public ActionListener getActionForKeyStroke(KeyStroke aKeyStroke) {
        if (m_wrapped != null)
            return m_wrapped.getActionForKeyStroke(aKeyStroke);
        else
            return super.getActionForKeyStroke(aKeyStroke);
    }

    public void resetKeyboardActions() {
        if (m_wrapped != null)
            m_wrapped.resetKeyboardActions();
        else
            super.resetKeyboardActions();
    }

    public boolean requestDefaultFocus() {
        if (m_wrapped != null)
            return m_wrapped.requestDefaultFocus();
        else
            return super.requestDefaultFocus();
    }

    public void setVisible(boolean visible) {
        if (m_wrapped != null)
            m_wrapped.setVisible(visible);
        else
            super.setVisible(visible);
    }

    public void hide() {
        if (m_wrapped != null)
            m_wrapped.hide();
        else
            super.hide();
    }

    public void setEnabled(boolean enabled) {
        if (m_wrapped != null)
            m_wrapped.setEnabled(enabled);
        else
            super.setEnabled(enabled);
    }

    public void setForeground(Color fg) {
        if (m_wrapped != null)
            m_wrapped.setForeground(fg);
        else
            super.setForeground(fg);
    }

    public void setBackground(Color bg) {
        if (m_wrapped != null)
            m_wrapped.setBackground(bg);
        else
            super.setBackground(bg);
    }

    public void setFont(Font font) {
        if (m_wrapped != null)
            m_wrapped.setFont(font);
        else
            super.setFont(font);
    }

    public boolean isFocusTraversable() {
        if (m_wrapped != null)
            return m_wrapped.isFocusTraversable();
        else
            return super.isFocusTraversable();
    }

    public void setToolTipText(String text) {
        if (m_wrapped != null)
            m_wrapped.setToolTipText(text);
        else
            super.setToolTipText(text);
    }

    public Point getToolTipLocation(MouseEvent event) {
        if (m_wrapped != null)
            return m_wrapped.getToolTipLocation(event);
        else
            return super.getToolTipLocation(event);
    }

    public JToolTip createToolTip() {
        if (m_wrapped != null)
            return m_wrapped.createToolTip();
        else
            return super.createToolTip();
    }

    public void setAutoscrolls(boolean autoscrolls) {
        if (m_wrapped != null)
            m_wrapped.setAutoscrolls(autoscrolls);
        else
            super.setAutoscrolls(autoscrolls);
    }

    public boolean getAutoscrolls() {
        if (m_wrapped != null)
            return m_wrapped.getAutoscrolls();
        else
            return super.getAutoscrolls();
    }

    public void reshape(int x, int y, int w, int h) {
        if (m_wrapped != null)
            m_wrapped.reshape( x, y, w, h);
        else
            super.reshape(x, y, w, h);
    }

    public Rectangle getBounds(Rectangle rv) {
        if (m_wrapped != null)
            return m_wrapped.getBounds(rv);
        else
            return super.getBounds(rv);
    }

    public int getX() {
        if (m_wrapped != null)
            return m_wrapped.getX();
        else
            return super.getX();
    }

    public int getY() {
        if (m_wrapped != null)
            return m_wrapped.getY();
        else
            return super.getY();
    }

    public boolean hasFocus() {
        if (m_wrapped != null)
            return m_wrapped.hasFocus();
        else
            return super.hasFocus();
    }

    public boolean isOpaque() {
        if (m_wrapped != null)
            return m_wrapped.isOpaque();
        else
            return super.isOpaque();
    }

    public void computeVisibleRect(Rectangle visibleRect) {
        if (m_wrapped != null)
            m_wrapped.computeVisibleRect(visibleRect);
        else
            super.computeVisibleRect(visibleRect);
    }

    public Rectangle getVisibleRect() {
        if (m_wrapped != null)
            return m_wrapped.getVisibleRect();
        else
            return super.getVisibleRect();
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        if (m_wrapped != null)
            m_wrapped.addPropertyChangeListener(listener);
        else
            super.addPropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (m_wrapped != null)
            m_wrapped.addPropertyChangeListener(propertyName, listener);
        else
            super.addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        if (m_wrapped != null)
            m_wrapped.removePropertyChangeListener(listener);
        else
            super.removePropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (m_wrapped != null)
            m_wrapped.removePropertyChangeListener(propertyName, listener);
        else
            super.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized void addVetoableChangeListener(VetoableChangeListener listener) {
        if (m_wrapped != null)
            m_wrapped.addVetoableChangeListener(listener);
        else
            super.addVetoableChangeListener(listener);
    }

    public synchronized void removeVetoableChangeListener(VetoableChangeListener listener) {
        if (m_wrapped != null)
            m_wrapped.removeVetoableChangeListener(listener);
        else
            super.removeVetoableChangeListener(listener);
    }

    public Container getTopLevelAncestor() {
        if (m_wrapped != null)
            return m_wrapped.getTopLevelAncestor();
        else
            return super.getTopLevelAncestor();
    }

    public void addAncestorListener(AncestorListener listener) {
        if (m_wrapped != null)
            m_wrapped.addAncestorListener(listener);
        else
            super.addAncestorListener(listener);
    }

    public void removeAncestorListener(AncestorListener listener) {
        if (m_wrapped != null)
            m_wrapped.removeAncestorListener(listener);
        else
            super.removeAncestorListener(listener);
    }

    public EventListener[] getListeners(Class listenerType) {
        // This returns the wrapped tree's registrations. Focus, mouse, tree-selection and
        // tree-will-expand listeners therefore appear as their Sw wrapper objects, not as the
        // listeners callers passed in.
        if (m_wrapped != null)
            return m_wrapped.getListeners(listenerType);
        else
            return super.getListeners(listenerType);
    }

    public void addNotify() {
        // Peer creation goes to the wrapped tree only. The inherited addNotify of this object does
        // not run while a tree is wrapped.
        if (m_wrapped != null)
            m_wrapped.addNotify();
        else
            super.addNotify();
    }

    public void removeNotify() {
        // Peer teardown goes to the wrapped tree only. This object's inherited removeNotify is
        // skipped while wrapping.
        if (m_wrapped != null)
            m_wrapped.removeNotify();
        else
            super.removeNotify();
    }

    public boolean isValidateRoot() {
        if (m_wrapped != null)
            return m_wrapped.isValidateRoot();
        else
            return super.isValidateRoot();
    }

    public boolean isOptimizedDrawingEnabled() {
        if (m_wrapped != null)
            return m_wrapped.isOptimizedDrawingEnabled();
        else
            return super.isOptimizedDrawingEnabled();
    }

    public void paintImmediately(Rectangle r) {
        if (m_wrapped != null)
            m_wrapped.paintImmediately(r);
        else
            super.paintImmediately(r);
    }

    public void paintImmediately(int x, int y, int w, int h) {
        if (m_wrapped != null)
            m_wrapped.paintImmediately(x, y, w, h);
        else
            super.paintImmediately(x, y, w, h);
    }

    public void setDoubleBuffered(boolean aFlag) {
        if (m_wrapped != null)
            m_wrapped.setDoubleBuffered(aFlag);
        else
            super.setDoubleBuffered(aFlag);
    }

    public boolean isDoubleBuffered() {
        if (m_wrapped != null)
            return m_wrapped.isDoubleBuffered();
        else
            return super.isDoubleBuffered();
    }

    public JRootPane getRootPane() {
        if (m_wrapped != null)
            return m_wrapped.getRootPane();
        else
            return super.getRootPane();
    }

    public javax.swing.plaf.TreeUI getUI() {
        if (m_wrapped != null)
            return m_wrapped.getUI();
        else
            return super.getUI();
    }

    public void setUI(javax.swing.plaf.TreeUI ui) {
        // A new UI is installed only on the wrapped tree. The UI set on this object during
        // construction is left as it was.
        if (m_wrapped != null)
            m_wrapped.setUI(ui);
        else
            super.setUI(ui);
    }

    public void updateUI() {
        // UI refresh reaches only the wrapped tree.
        if (m_wrapped != null)
            m_wrapped.updateUI();
        else
            super.updateUI();
    }

    public String getUIClassID() {
        if (m_wrapped != null)
            return m_wrapped.getUIClassID();
        else
            return super.getUIClassID();
    }

    public TreeCellRenderer getCellRenderer() {
        if (m_wrapped != null)
            return m_wrapped.getCellRenderer();
        else
            return super.getCellRenderer();
    }

    public void setCellRenderer(TreeCellRenderer renderer) {
        if (m_wrapped != null)
            m_wrapped.setCellRenderer(renderer);
        else
            super.setCellRenderer(renderer);
    }

    public void setEditable(boolean flag) {
        if (m_wrapped != null)
            m_wrapped.setEditable(flag);
        else
            super.setEditable(flag);
    }

    public boolean isEditable() {
        if (m_wrapped != null)
            return m_wrapped.isEditable();
        else
            return super.isEditable();
    }

    public void setCellEditor(TreeCellEditor cellEditor) {
        if (m_wrapped != null)
            m_wrapped.setCellEditor(cellEditor);
        else
            super.setCellEditor(cellEditor);
    }

    public TreeCellEditor getCellEditor() {
        if (m_wrapped != null)
            return m_wrapped.getCellEditor();
        else
            return super.getCellEditor();
    }

    public TreeModel getModel() {
        // The model is returned as the wrapped tree holds it. No node in it is converted, unlike
        // the result of getLastSelectedPathComponent.
        if (m_wrapped != null)
            return m_wrapped.getModel();
        else
            return super.getModel();
    }

    public void setModel(TreeModel newModel) {
        if (m_wrapped != null)
            m_wrapped.setModel(newModel);
        else
            super.setModel(newModel);
    }

    public boolean isRootVisible() {
        if (m_wrapped != null)
            return m_wrapped.isRootVisible();
        else
            return super.isRootVisible();
    }

    public void setRootVisible(boolean rootVisible) {
        if (m_wrapped != null)
            m_wrapped.setRootVisible(rootVisible);
        else
            super.setRootVisible(rootVisible);
    }

    public void setShowsRootHandles(boolean newValue) {
        if (m_wrapped != null)
            m_wrapped.setShowsRootHandles(newValue);
        else
            super.setShowsRootHandles(newValue);
    }

    public boolean getShowsRootHandles() {
        if (m_wrapped != null)
            return m_wrapped.getShowsRootHandles();
        else
            return super.getShowsRootHandles();
    }

    public void setRowHeight(int rowHeight) {
        if (m_wrapped != null)
            m_wrapped.setRowHeight(rowHeight);
        else
            super.setRowHeight(rowHeight);
    }

    public int getRowHeight() {
        if (m_wrapped != null)
            return m_wrapped.getRowHeight();
        else
            return super.getRowHeight();
    }

    public boolean isFixedRowHeight() {
        if (m_wrapped != null)
            return m_wrapped.isFixedRowHeight();
        else
            return super.isFixedRowHeight();
    }

    public void setLargeModel(boolean newValue) {
        if (m_wrapped != null)
            m_wrapped.setLargeModel(newValue);
        else
            super.setLargeModel(newValue);
    }

    public boolean isLargeModel() {
        if (m_wrapped != null)
            return m_wrapped.isLargeModel();
        else
            return super.isLargeModel();
    }

    public void setInvokesStopCellEditing(boolean newValue) {
        if (m_wrapped != null)
            m_wrapped.setInvokesStopCellEditing(newValue);
        else
            super.setInvokesStopCellEditing(newValue);
    }

    public boolean getInvokesStopCellEditing() {
        if (m_wrapped != null)
            return m_wrapped.getInvokesStopCellEditing();
        else
            return super.getInvokesStopCellEditing();
    }

    public void setScrollsOnExpand(boolean newValue) {
        if (m_wrapped != null)
            m_wrapped.setScrollsOnExpand(newValue);
        else
            super.setScrollsOnExpand(newValue);
    }

    public boolean getScrollsOnExpand() {
        if (m_wrapped != null)
            return m_wrapped.getScrollsOnExpand();
        else
            return super.getScrollsOnExpand();
    }

    public void setToggleClickCount(int clickCount) {
        if (m_wrapped != null)
            m_wrapped.setToggleClickCount(clickCount);
        else
            super.setToggleClickCount(clickCount);
    }

    public int getToggleClickCount() {
        if (m_wrapped != null)
            return m_wrapped.getToggleClickCount();
        else
            return super.getToggleClickCount();
    }

    public void setExpandsSelectedPaths(boolean newValue) {
        if (m_wrapped != null)
            m_wrapped.setExpandsSelectedPaths(newValue);
        else
            super.setExpandsSelectedPaths(newValue);
    }

    public boolean getExpandsSelectedPaths() {
        if (m_wrapped != null)
            return m_wrapped.getExpandsSelectedPaths();
        else
            return super.getExpandsSelectedPaths();
    }

    public boolean isPathEditable(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.isPathEditable(path);
        else
            return super.isPathEditable(path);
    }

    public String getToolTipText(MouseEvent event) {
        if (m_wrapped != null)
            return m_wrapped.getToolTipText(event);
        else
            return super.getToolTipText(event);
    }

    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Node text comes from the wrapped tree's conversion of the value as given. No descriptor
        // conversion is applied here.
        if (m_wrapped != null)
            return m_wrapped.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        else
            return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
    }

    public int getRowCount() {
        if (m_wrapped != null)
            return m_wrapped.getRowCount();
        else
            return super.getRowCount();
    }

    public void setSelectionPath(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.setSelectionPath(path);
        else
            super.setSelectionPath(path);
    }

    public void setSelectionPaths(TreePath[] pArray) {
        if (m_wrapped != null)
            m_wrapped.setSelectionPaths(pArray);
        else
            super.setSelectionPaths(pArray);
    }

    public void setLeadSelectionPath(TreePath newPath) {
        if (m_wrapped != null)
            m_wrapped.setLeadSelectionPath(newPath);
        else
            super.setLeadSelectionPath(newPath);
    }

    public void setAnchorSelectionPath(TreePath newPath) {
        if (m_wrapped != null)
            m_wrapped.setAnchorSelectionPath(newPath);
        else
            super.setAnchorSelectionPath(newPath);
    }

    public void setSelectionRow(int row) {
        if (m_wrapped != null)
            m_wrapped.setSelectionRow(row);
        else
            super.setSelectionRow(row);
    }

    public void setSelectionRows(int[] rows) {
        if (m_wrapped != null)
            m_wrapped.setSelectionRows(rows);
        else
            super.setSelectionRows(rows);
    }

    public void addSelectionPath(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.addSelectionPath(path);
        else
            super.addSelectionPath(path);
    }

    public void addSelectionPaths(TreePath[] paths) {
        if (m_wrapped != null)
            m_wrapped.addSelectionPaths(paths);
        else
            super.addSelectionPaths(paths);
    }

    public void addSelectionRow(int row) {
        if (m_wrapped != null)
            m_wrapped.addSelectionRow(row);
        else
            super.addSelectionRow(row);
    }

    public void addSelectionRows(int[] rows) {
        if (m_wrapped != null)
            m_wrapped.addSelectionRows(rows);
        else
            super.addSelectionRows(rows);
    }

    // Swing node descriptors of the wrapped tree are handed out as
    // abstract descriptors in a new node.
    public Object getLastSelectedPathComponent() {
        // The cast assumes every selected node in the wrapped tree is a DefaultMutableTreeNode.
        // Any other node type in its model throws ClassCastException here. When nothing is
        // selected, the wrapped tree yields null. The cast lets null through, and null is
        // returned.
        if (m_wrapped != null) {
            DefaultMutableTreeNode selectedNode =
                (DefaultMutableTreeNode)m_wrapped.getLastSelectedPathComponent();
            // Only nodes whose user object is an SrNodeDescriptorSw are converted. Any other node,
            // including one with a null user object, comes back as the wrapped tree's own node.
            if (selectedNode != null && selectedNode.getUserObject() instanceof SrNodeDescriptorSw) {
                // A fresh node is built on every call, with no parent and no children. Two calls
                // for the same selection therefore return different objects. The result cannot be
                // used to walk the wrapped model or be matched by identity with an earlier result.
                // Only the allows-children flag and the converted descriptor are carried over.
                DefaultMutableTreeNode newNode = new DefaultMutableTreeNode();
                newNode.setAllowsChildren(selectedNode.getAllowsChildren());
                newNode.setUserObject(SwUtilities.getAbstractDescriptor(
                    (SrNodeDescriptorSw)selectedNode.getUserObject(),
                    m_listener, m_dd));
                return newNode;
            } else
                return selectedNode;
        } else
            return super.getLastSelectedPathComponent();
    }

    public TreePath getLeadSelectionPath() {
        // Unlike getSelectionPath, getSelectionPaths and getPathForRow, the lead, anchor,
        // location, closest and editing paths come back as the wrapped tree's own paths,
        // unconverted.
        if (m_wrapped != null)
            return m_wrapped.getLeadSelectionPath();
        else
            return super.getLeadSelectionPath();
    }

    public TreePath getAnchorSelectionPath() {
        if (m_wrapped != null)
            return m_wrapped.getAnchorSelectionPath();
        else
            return super.getAnchorSelectionPath();
    }

    public TreePath getSelectionPath() {
        // The wrapped tree's path is rebuilt through SwTreeWillExpandListener.buildTreePath, using
        // the same renderer listener and data definition as the other conversions. With no
        // selection, the wrapped tree returns null, and that null is what buildTreePath receives.
        if (m_wrapped != null)
            return SwTreeWillExpandListener.buildTreePath(m_wrapped.getSelectionPath(), m_listener, m_dd);
        else
            return super.getSelectionPath();
    }

    public TreePath[] getSelectionPaths() {
        if (m_wrapped != null) {
            TreePath[] paths = m_wrapped.getSelectionPaths();
            // JTree gives null rather than an empty array when nothing is selected. That null is
            // returned as is instead of being converted.
            if (paths == null)
                return null;
            // Converted paths keep the wrapped tree's order one for one. For example, with three
            // selected paths, newPaths[0], [1] and [2] are built from paths[0], [1] and [2].
            TreePath[] newPaths = new TreePath[paths.length];
            for (int i = 0; i < paths.length; i++)
                newPaths[i] = SwTreeWillExpandListener.buildTreePath(paths[i], m_listener, m_dd);
            return newPaths;
        } else
            return super.getSelectionPaths();
    }

    public int[] getSelectionRows() {
        if (m_wrapped != null)
            return m_wrapped.getSelectionRows();
        else
            return super.getSelectionRows();
    }

    public int getSelectionCount() {
        if (m_wrapped != null)
            return m_wrapped.getSelectionCount();
        else
            return super.getSelectionCount();
    }

    public int getMinSelectionRow() {
        if (m_wrapped != null)
            return m_wrapped.getMinSelectionRow();
        else
            return super.getMinSelectionRow();
    }

    public int getMaxSelectionRow() {
        if (m_wrapped != null)
            return m_wrapped.getMaxSelectionRow();
        else
            return super.getMaxSelectionRow();
    }

    public int getLeadSelectionRow() {
        if (m_wrapped != null)
            return m_wrapped.getLeadSelectionRow();
        else
            return super.getLeadSelectionRow();
    }

    public boolean isPathSelected(TreePath path) {
        // Paths passed in reach the wrapped tree unchanged and are matched against its model and
        // selection. The same holds for getRowForPath, expandPath, collapsePath, makeVisible and
        // the other methods that take a path.
        if (m_wrapped != null)
            return m_wrapped.isPathSelected(path);
        else
            return super.isPathSelected(path);
    }

    public boolean isRowSelected(int row) {
        if (m_wrapped != null)
            return m_wrapped.isRowSelected(row);
        else
            return super.isRowSelected(row);
    }

    public Enumeration getExpandedDescendants(TreePath parent) {
        if (m_wrapped != null)
            return m_wrapped.getExpandedDescendants(parent);
        else
            return super.getExpandedDescendants(parent);
    }

    public boolean hasBeenExpanded(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.hasBeenExpanded(path);
        else
            return super.hasBeenExpanded(path);
    }

    public boolean isExpanded(int row) {
        if (m_wrapped != null)
            return m_wrapped.isExpanded(row);
        else
            return super.isExpanded(row);
    }

    public boolean isExpanded(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.isExpanded(path);
        else
            return super.isExpanded(path);
    }

    public boolean isCollapsed(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.isCollapsed(path);
        else
            return super.isCollapsed(path);
    }

    public boolean isCollapsed(int row) {
        if (m_wrapped != null)
            return m_wrapped.isCollapsed(row);
        else
            return super.isCollapsed(row);
    }

    public void makeVisible(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.makeVisible(path);
        else
            super.makeVisible(path);
    }

    public boolean isVisible(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.isVisible(path);
        else
            return super.isVisible(path);
    }

    public Rectangle getPathBounds(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.getPathBounds(path);
        else
            return super.getPathBounds(path);
    }

    public Rectangle getRowBounds(int row) {
        if (m_wrapped != null)
            return m_wrapped.getRowBounds(row);
        else
            return super.getRowBounds(row);
    }

    public void scrollPathToVisible(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.scrollPathToVisible(path);
        else
            super.scrollPathToVisible(path);
    }

    public void scrollRowToVisible(int row) {
        if (m_wrapped != null)
            m_wrapped.scrollRowToVisible(row);
        else
            super.scrollRowToVisible(row);
    }

    public TreePath getPathForRow(int row) {
        // This is converted the same way as getSelectionPath. For a row outside 0 to getRowCount()
        // - 1, the wrapped tree returns null, which is handed to buildTreePath.
        if (m_wrapped != null)
            return SwTreeWillExpandListener.buildTreePath(m_wrapped.getPathForRow(row), m_listener, m_dd);
        else
            return super.getPathForRow(row);
    }

    public int getRowForPath(TreePath path) {
        if (m_wrapped != null)
            return m_wrapped.getRowForPath(path);
        else
            return super.getRowForPath(path);
    }

    public void expandPath(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.expandPath(path);
        else
            super.expandPath(path);
    }

    public void expandRow(int row) {
        if (m_wrapped != null)
            m_wrapped.expandRow(row);
        else
            super.expandRow(row);
    }

    public void collapsePath(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.collapsePath(path);
        else
            super.collapsePath(path);
    }

    public void collapseRow(int row) {
        if (m_wrapped != null)
            m_wrapped.collapseRow(row);
        else
            super.collapseRow(row);
    }

    public TreePath getPathForLocation(int x, int y) {
        // The location is read in the wrapped tree's coordinates. The path returned is the wrapped
        // tree's own, not converted.
        if (m_wrapped != null)
            return m_wrapped.getPathForLocation(x, y);
        else
            return super.getPathForLocation(x, y);
    }

    public int getRowForLocation(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.getRowForLocation(x, y);
        else
            return super.getRowForLocation(x, y);
    }

    public TreePath getClosestPathForLocation(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.getClosestPathForLocation(x, y);
        else
            return super.getClosestPathForLocation(x, y);
    }

    public int getClosestRowForLocation(int x, int y) {
        if (m_wrapped != null)
            return m_wrapped.getClosestRowForLocation(x, y);
        else
            return super.getClosestRowForLocation(x, y);
    }

    public boolean isEditing() {
        if (m_wrapped != null)
            return m_wrapped.isEditing();
        else
            return super.isEditing();
    }

    public boolean stopEditing() {
        if (m_wrapped != null)
            return m_wrapped.stopEditing();
        else
            return super.stopEditing();
    }

    public void cancelEditing() {
        if (m_wrapped != null)
            m_wrapped.cancelEditing();
        else
            super.cancelEditing();
    }

    public void startEditingAtPath(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.startEditingAtPath(path);
        else
            super.startEditingAtPath(path);
    }

    public TreePath getEditingPath() {
        if (m_wrapped != null)
            return m_wrapped.getEditingPath();
        else
            return super.getEditingPath();
    }

    public void setSelectionModel(TreeSelectionModel selectionModel) {
        if (m_wrapped != null)
            m_wrapped.setSelectionModel(selectionModel);
        else
            super.setSelectionModel(selectionModel);
    }

    public TreeSelectionModel getSelectionModel() {
        // Listeners added straight to this selection model bypass the SwTreeSelectionListener
        // wrapping that addTreeSelectionListener applies.
        if (m_wrapped != null)
            return m_wrapped.getSelectionModel();
        else
            return super.getSelectionModel();
    }

    public void setSelectionInterval(int index0, int index1) {
        if (m_wrapped != null)
            m_wrapped.setSelectionInterval(index0, index1);
        else
            super.setSelectionInterval(index0, index1);
    }

    public void addSelectionInterval(int index0, int index1) {
        if (m_wrapped != null)
            m_wrapped.addSelectionInterval(index0, index1);
        else
            super.addSelectionInterval(index0, index1);
    }

    public void removeSelectionInterval(int index0, int index1) {
        if (m_wrapped != null)
            m_wrapped.removeSelectionInterval(index0, index1);
        else
            super.removeSelectionInterval(index0, index1);
    }

    public void removeSelectionPath(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.removeSelectionPath(path);
        else
            super.removeSelectionPath(path);
    }

    public void removeSelectionPaths(TreePath[] paths) {
        if (m_wrapped != null)
            m_wrapped.removeSelectionPaths(paths);
        else
            super.removeSelectionPaths(paths);
    }

    public void removeSelectionRow(int row) {
        if (m_wrapped != null)
            m_wrapped.removeSelectionRow(row);
        else
            super.removeSelectionRow(row);
    }

    public void removeSelectionRows(int[] rows) {
        if (m_wrapped != null)
            m_wrapped.removeSelectionRows(rows);
        else
            super.removeSelectionRows(rows);
    }

    public void clearSelection() {
        if (m_wrapped != null)
            m_wrapped.clearSelection();
        else
            super.clearSelection();
    }

    public boolean isSelectionEmpty() {
        if (m_wrapped != null)
            return m_wrapped.isSelectionEmpty();
        else
            return super.isSelectionEmpty();
    }

    public void addTreeExpansionListener(TreeExpansionListener tel) {
        // Expansion listeners are passed through unwrapped. Their events carry the wrapped tree's
        // own paths, unconverted.
        if (m_wrapped != null)
            m_wrapped.addTreeExpansionListener(tel);
        else
            super.addTreeExpansionListener(tel);
    }

    public void removeTreeExpansionListener(TreeExpansionListener tel) {
        if (m_wrapped != null)
            m_wrapped.removeTreeExpansionListener(tel);
        else
            super.removeTreeExpansionListener(tel);
    }

    public void addTreeWillExpandListener(TreeWillExpandListener tel) {
        if (m_wrapped != null) {
            // The caller's listener is wrapped with the renderer listener, the data definition and
            // this object. The wrapped tree only ever sees the wrapper, which is kept under the
            // caller's listener.
            m_treeWillExpandListener = new SwTreeWillExpandListener(tel, m_listener, m_dd, this);
            if (tel != null)
                m_treeWillExpandListeners.put(tel, m_treeWillExpandListener);
            m_wrapped.addTreeWillExpandListener(m_treeWillExpandListener);
        } else
            super.addTreeWillExpandListener(tel);
    }

    public void removeTreeWillExpandListener(TreeWillExpandListener tel) {
        // The argument's wrapper is removed rather than the argument, because the wrapped tree
        // never saw the caller's listener.
        if (m_wrapped != null) {
            if (tel != null)
                m_wrapped.removeTreeWillExpandListener(
                    (TreeWillExpandListener) m_treeWillExpandListeners.remove(tel));
        } else
            super.removeTreeWillExpandListener(tel);
    }

    public void fireTreeExpanded(TreePath path) {
        // Expansion events fire on the wrapped tree, which also holds the listeners added through
        // addTreeExpansionListener.
        if (m_wrapped != null)
            m_wrapped.fireTreeExpanded(path);
        else
            super.fireTreeExpanded(path);
    }

    public void fireTreeCollapsed(TreePath path) {
        if (m_wrapped != null)
            m_wrapped.fireTreeCollapsed(path);
        else
            super.fireTreeCollapsed(path);
    }

    public void fireTreeWillExpand(TreePath path) throws ExpandVetoException {
        // An ExpandVetoException thrown by a listener on the wrapped tree is not caught here and
        // leaves this call unchanged. The tree-will-expand listeners on the wrapped tree are the
        // SwTreeWillExpandListener wrappers.
        if (m_wrapped != null)
            m_wrapped.fireTreeWillExpand(path);
        else
            super.fireTreeWillExpand(path);
    }

    public void fireTreeWillCollapse(TreePath path) throws ExpandVetoException {
        if (m_wrapped != null)
            m_wrapped.fireTreeWillCollapse(path);
        else
            super.fireTreeWillCollapse(path);
    }

    public void addTreeSelectionListener(TreeSelectionListener tsl) {
        if (m_wrapped != null) {
            // The selection listener is wrapped with this object and the descriptor inputs before
            // it is registered, and kept under the caller's listener for removal.
            m_treeSelectionListener = new SwTreeSelectionListener(tsl, this,
                m_listener, m_dd);
            if (tsl != null)
                m_treeSelectionListeners.put(tsl, m_treeSelectionListener);
            m_wrapped.addTreeSelectionListener(m_treeSelectionListener);
        } else
            super.addTreeSelectionListener(tsl);
    }

    public void removeTreeSelectionListener(TreeSelectionListener tsl) {
        // While wrapping, the SwTreeSelectionListener added for the argument is what gets removed.
        if (m_wrapped != null) {
            if (tsl != null)
                m_wrapped.removeTreeSelectionListener(
                    (TreeSelectionListener) m_treeSelectionListeners.remove(tsl));
        } else
            super.removeTreeSelectionListener(tsl);
    }

    public void treeDidChange() {
        if (m_wrapped != null)
            m_wrapped.treeDidChange();
        else
            super.treeDidChange();
    }

    public void setVisibleRowCount(int newCount) {
        if (m_wrapped != null)
            m_wrapped.setVisibleRowCount(newCount);
        else
            super.setVisibleRowCount(newCount);
    }

    public int getVisibleRowCount() {
        if (m_wrapped != null)
            return m_wrapped.getVisibleRowCount();
        else
            return super.getVisibleRowCount();
    }

    public Dimension getPreferredScrollableViewportSize() {
        if (m_wrapped != null)
            return m_wrapped.getPreferredScrollableViewportSize();
        else
            return super.getPreferredScrollableViewportSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (m_wrapped != null)
            return m_wrapped.getScrollableUnitIncrement(visibleRect, orientation, direction);
        else
            return super.getScrollableUnitIncrement(visibleRect, orientation, direction);
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        if (m_wrapped != null)
            return m_wrapped.getScrollableBlockIncrement(visibleRect, orientation, direction);
        else
            return super.getScrollableBlockIncrement(visibleRect, orientation, direction);
    }

    public boolean getScrollableTracksViewportWidth() {
        if (m_wrapped != null)
            return m_wrapped.getScrollableTracksViewportWidth();
        else
            return super.getScrollableTracksViewportWidth();
    }

    public boolean getScrollableTracksViewportHeight() {
        if (m_wrapped != null)
            return m_wrapped.getScrollableTracksViewportHeight();
        else
            return super.getScrollableTracksViewportHeight();
    }

    public AccessibleContext getAccessibleContext() {
        // Accessibility queries describe the wrapped tree.
        if (m_wrapped != null)
            return m_wrapped.getAccessibleContext();
        else
            return super.getAccessibleContext();
    }

    private static String getCopyright(){
        return "(C)Copyright Example Corp. 2000, 2001";
    }
}
