// Stand-in for the renderer's Swing window: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.BaseRenderer;
import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.ElementRenderer;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.WhenElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The Swing renderer: one window (a frame; a modal dialog when made modal relative to an owner
 * or when created in a container another renderer already uses; or the caller's container
 * wrapped by SrSwingRendererContainer) with one plain Swing component per element of its data
 * definition, in document order, each named after its element:
 * <ul>
 * <li>DATA-GROUP and GROUP: a panel; STYLE SERIAL a deck showing the SELECTED child, SELECTABLE
 * a tabbed pane, DUAL a split pane of the first two children;</li>
 * <li>STRING, NUMBER, DATE, TIME: a caption label and a text field (password field when
 * OBSCURED, combo box of the VALID-VALUE children when it has some, label when its CONTROL-TYPE
 * style is LABEL); BOOLEAN: a check box;</li>
 * <li>CHOICE: a combo box (SINGLE selection policy) or list of its options; TABLE: a table;
 * TREE: a tree of its NODE (and STRING leaf) children;</li>
 * <li>ACTION: a button; ACTION-GROUP: a menu of the window's menu bar (at the DATA-GROUP level,
 * inside a menu, or with CONTROL-TYPE MENU), buttons of the tool bar (CONTROL-TYPE TOOLBAR), or
 * a row of buttons; CONTEXT-GROUP: the pop-up menu of its parent's component; IMAGE and AUDIO:
 * a label.</li>
 * </ul>
 * The window shows the changes of the definition (on the event thread, not while another
 * thread holds the update lock), and sends the host's events: the actions of its buttons and
 * menus, selectionChanged for choices, tables and trees, dataCompleted when a NOTIFY-COMPLETE
 * field is left, helpRequested on F1, and ACTIVATED for the data group when it first opens.
 */
public class SrSwingRenderer extends BaseRenderer
{
    /** The client property that holds the element of a component. */
    static final String ELEMENT = "com.ibm.aui.swing.element";
    /** The client property that holds a component's border while it shows an error. */
    private static final String NORMAL_BORDER = "com.ibm.aui.swing.border";
    /** The icons loaded, by source. */
    private static Hashtable s_icons = new Hashtable();

    /** The definition shown. */
    protected SrSwingDataDefinition m_sdd;
    /** The views of the elements shown by a component of their own, by element. */
    private Hashtable m_views = new Hashtable();
    /** The tree nodes, by element. */
    private Hashtable m_treeNodes = new Hashtable();
    /** The custom element renderers, by element name. */
    private Hashtable m_elementRenderers = new Hashtable();
    /** The elements changed since the window last showed the definition: 1 changed, 2 children changed, 3 to be built anew. */
    private Hashtable m_dirty = new Hashtable();
    /** Guards m_dirty and m_syncQueued. */
    private final Object m_dirtyLock = new Object();
    /** Whether a showing of the changes is queued on the event thread. */
    private boolean m_syncQueued;
    /** Whether the window is showing the definition, when its own component events are not the user's. */
    boolean m_syncing;

    /** The content: tool bar, the data group's component, the buttons. */
    protected JPanel m_content;
    /** The menu bar. */
    private JMenuBar m_menuBar = new JMenuBar();
    /** The tool bar. */
    private JToolBar m_toolBar = new JToolBar();
    /** The label with the tool bar's icon, or null. */
    private JLabel m_toolBarIcon;
    /** The caller's container the content is put into, or null. */
    private Container m_embedIn;
    /** The window, once created. */
    private Window m_window;
    /** The window the dialog is modal relative to, or null. */
    private Window m_owner;
    /** Whether the window is a modal dialog. */
    private boolean m_modal;
    /** The default button, or null. */
    private JButton m_defaultButton;
    /** Whether ACTIVATED was sent. */
    private boolean m_activated;
    /** Whether the renderer was disposed. */
    private boolean m_disposed;
    /** Whether names qualified with their group are accepted. */
    private boolean m_legacyMode;
    /** Whether an Apply is in progress. */
    private boolean m_applyChanges;
    /** Whether the wait cursor was asked for. */
    private boolean m_waitCursor;
    /** Whether a wait is pending. */
    private boolean m_waitPending;
    /** The help viewer, once used. */
    private SrHelpViewer m_helpViewer;

    /** The row of buttons of a wizard or property sheet, or null. */
    private JPanel m_buttonBar;
    /** The panel of the user buttons. */
    private JPanel m_userButtonPanel;
    /** The standard buttons, by id. */
    protected Hashtable m_buttons = new Hashtable();
    /** The ids of the standard buttons disabled by the caller. */
    protected int m_disabledButtons;
    /** The user buttons, by name. */
    private Hashtable m_userButtons = new Hashtable();

    /**
     * Creates the renderer of a definition and builds its components.
     * @param dd the definition.
     * @param container the container it is created in.
     * @param properties the properties: element renderers under "name.ELEMENTRENDERER".
     */
    SrSwingRenderer(SrSwingDataDefinition dd, RendererContainer container, Properties properties)
    {
        super(dd, container);
        m_sdd = dd;
        Enumeration keys = properties.keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            if (key instanceof String && properties.get(key) instanceof ElementRenderer)
                addElementRenderer((String) key, (ElementRenderer) properties.get(key));
        }
        if (container instanceof SrSwingRendererContainer && container.getRenderers().length == 1)
            m_embedIn = ((SrSwingRendererContainer) container).getContainer();
        runOnEdt(new Runnable()
        {
            public void run()
            {
                build();
            }
        });
        dd.setRenderer(this);
    }

    /**
     * Runs on the event thread, and waits.
     * @param runnable what to run.
     */
    static void runOnEdt(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(runnable);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Builds the content.
     */
    private void build()
    {
        // the components' own events while they are built are not the user's
        m_syncing = true;
        m_content = new JPanel(new BorderLayout());
        JPanel north = new JPanel(new BorderLayout());
        if (m_embedIn != null)
            north.add(m_menuBar, BorderLayout.NORTH);
        m_toolBar.setFloatable(false);
        north.add(m_toolBar, BorderLayout.SOUTH);
        m_content.add(north, BorderLayout.NORTH);
        m_content.add(viewOf(root()).m_outer, BorderLayout.CENTER);
        rebuildBars();
        m_content.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                 .put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
        m_content.getActionMap().put("help", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                contextHelp();
            }
        });
        if (m_embedIn != null)
        {
            m_embedIn.add(m_content);
            m_embedIn.validate();
        }
        m_syncing = false;
    }

    // ------------------------------------------------------------------ element helpers

    /**
     * @return the DATA-GROUP element.
     */
    private CmElement root()
    {
        return (CmElement) m_sdd.getRootElement();
    }

    /**
     * @return whether an attribute of the element is TRUE, defaults counted.
     */
    private boolean flag(CmElement e, String name)
    {
        return "TRUE".equalsIgnoreCase(m_sdd.getAttribute(e, name));
    }

    /**
     * @return the element's caption text, or null.
     */
    private static String caption(CmElement e)
    {
        return e.getMeta("CAPTION.META-TEXT");
    }

    /**
     * @return the text that names the element: its caption, else its value, else its name.
     */
    private static String title(CmElement e)
    {
        String title = caption(e);
        if (title == null || title.equals(""))
            title = e.getElementValue();
        return title != null ? title : e.getName();
    }

    /**
     * @return the element's caption image: the icon given, else the image of its source.
     */
    private Icon captionIcon(CmElement e)
    {
        ImageIcon icon = m_sdd.getCaptionImageIcon(e);
        return icon != null ? icon : loadIcon(e.getMeta("CAPTION.META-IMAGE"));
    }

    /**
     * Loads an image: a class-path resource, else a file, else a URL.
     * @param source the image's source, or null.
     * @return the image, or null when there is none.
     */
    static ImageIcon loadIcon(String source)
    {
        if (source == null || source.equals(""))
            return null;
        ImageIcon icon = (ImageIcon) s_icons.get(source);
        if (icon != null)
            return icon;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = (loader != null ? loader : SrSwingRenderer.class.getClassLoader()).getResource(source);
        try
        {
            if (url == null && new File(source).exists())
                url = new File(source).toURI().toURL();
            if (url == null)
                url = new URL(source);
        }
        catch (java.net.MalformedURLException e)
        {
            UtTrace.logWarning("Image '" + source + "' not found");
            return null;
        }
        icon = new ImageIcon(url);
        s_icons.put(source, icon);
        return icon;
    }

    /**
     * Finds an element by name; in legacy mode also by a name qualified with its groups.
     */
    private CmElement find(String name)
    {
        if (name == null)
            return null;
        DataElement element = m_sdd.getElement(name);
        while (element == null && m_legacyMode && name.indexOf('.') >= 0)
        {
            name = name.substring(name.indexOf('.') + 1);
            element = m_sdd.getElement(name);
        }
        return (CmElement) element;
    }

    /**
     * @return whether the element is a group that shows one child at a time (SERIAL or SELECTABLE).
     */
    private boolean paged(CmElement e)
    {
        String style = e.getStyle("STYLE");
        return (e.getTagName() == "GROUP" || e.getTagName() == "DATA-GROUP")
               && ("SERIAL".equalsIgnoreCase(style) || "SELECTABLE".equalsIgnoreCase(style));
    }

    /**
     * @return whether the element is an ACTION-GROUP of the tool bar.
     */
    private static boolean isToolBar(CmElement e)
    {
        return e != null && e.getTagName() == "ACTION-GROUP" && "TOOLBAR".equalsIgnoreCase(e.getStyle("CONTROL-TYPE"));
    }

    /**
     * @return whether the element is an ACTION-GROUP shown as a menu.
     */
    private static boolean isMenu(CmElement e)
    {
        if (e == null || e.getTagName() != "ACTION-GROUP" || isToolBar(e))
            return false;
        CmElement parent = e.getParent();
        return "MENU".equalsIgnoreCase(e.getStyle("CONTROL-TYPE")) || parent == null
               || parent.getTagName() == "DATA-GROUP" || parent.getTagName() == "CONTEXT-GROUP" || isMenu(parent);
    }

    /**
     * @return whether the element is shown outside its parent's panel: a menu, a tool bar group
     * or a pop-up menu.
     */
    private static boolean isBar(CmElement e)
    {
        return isMenu(e) || isToolBar(e) || e.getTagName() == "CONTEXT-GROUP";
    }

    /**
     * @return the children of a group that are shown in it (the pages of a paged group).
     */
    static CmElement[] pages(CmElement group)
    {
        CmElement[] children = group.getChildren();
        Vector pages = new Vector();
        for (int i = 0; i < children.length; i++)
        {
            String tag = children[i].getTagName();
            if (!isBar(children[i]) && tag != "ROW-STRUCTURE" && tag != "VALID-VALUE")
                pages.addElement(children[i]);
        }
        CmElement[] result = new CmElement[pages.size()];
        pages.copyInto(result);
        return result;
    }

    /**
     * @return the page of a paged group that is shown: the SELECTED one, else the first; or null.
     */
    CmElement shownPage(CmElement group)
    {
        CmElement[] pages = pages(group);
        for (int i = 0; i < pages.length; i++)
        {
            if (flag(pages[i], "SELECTED"))
                return pages[i];
        }
        return pages.length > 0 ? pages[0] : null;
    }

    /**
     * @return the first paged group of the subtree, in document order, or null.
     */
    private CmElement firstPaged(CmElement e)
    {
        if (paged(e))
            return e;
        CmElement[] children = e.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getTagName() == "GROUP")
            {
                CmElement found = firstPaged(children[i]);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * @return the page shown: the shown child of the first paged group, or null.
     */
    protected DataElement getCurrentPage()
    {
        CmElement group = firstPaged(root());
        return group == null ? null : shownPage(group);
    }

    /**
     * @return the group or page an element is on: its nearest GROUP or DATA-GROUP ancestor.
     */
    private CmElement pageOf(CmElement e)
    {
        CmElement page = e.getParent();
        while (page != null && page.getTagName() != "GROUP" && page.getTagName() != "DATA-GROUP")
            page = page.getParent();
        return page != null ? page : e;
    }

    // ------------------------------------------------------------------ views

    /** The components of one element. */
    static class View
    {
        /** The element. */
        CmElement m_element;
        /** The component named after the element, returned by getComponent. */
        Component m_component;
        /** The component put into the parent: the component, or a scroll pane around it. */
        Component m_outer;
        /** The caption: a label, the check box itself, or null. */
        Component m_caption;
        /** The elements shown as items: the options of a choice, or the pages of tabs and decks. */
        CmElement[] m_items = new CmElement[0];
        /** Whether the component is a custom element renderer's. */
        boolean m_custom;
        /** The ROW-TO-MAKE-VISIBLE last scrolled to, of a table, list or tree. */
        String m_madeVisible;

        View(CmElement element)
        {
            m_element = element;
        }
    }

    /**
     * @return the view of an element, built when it has none yet.
     */
    private View viewOf(CmElement e)
    {
        View view = (View) m_views.get(e);
        if (view == null)
        {
            view = build(e);
            if (view != null)
            {
                m_views.put(e, view);
                if (view.m_component instanceof JComponent)
                    ((JComponent) view.m_component).putClientProperty(ELEMENT, e);
                if (view.m_outer instanceof JComponent)
                    ((JComponent) view.m_outer).putClientProperty(ELEMENT, e);
                apply(view);
            }
        }
        return view;
    }

    /**
     * Builds the components of an element.
     * @return the view, or null for an element its parent's component shows.
     */
    private View build(final CmElement e)
    {
        final View view = new View(e);
        String tag = e.getTagName();
        ElementRenderer custom = (ElementRenderer) m_elementRenderers.get(String.valueOf(e.getName()));
        Object component = custom == null ? null : custom.getComponent(e.getName());
        if (component instanceof Component)
        {
            view.m_component = (Component) component;
            view.m_custom = true;
            if (caption(e) != null)
                view.m_caption = new JLabel();
        }
        else if (tag == "DATA-GROUP" || tag == "GROUP")
        {
            buildGroup(view);
        }
        else if (tag == "STRING" || tag == "NUMBER" || tag == "DATE" || tag == "TIME")
        {
            view.m_caption = new JLabel();
            if (hasValidValues(e))
            {
                view.m_component = new JComboBox();
            }
            else if ("LABEL".equalsIgnoreCase(e.getStyle("CONTROL-TYPE")))
                view.m_component = new JLabel();
            else if (flag(e, "OBSCURED"))
                view.m_component = new JPasswordField(20);
            else
                view.m_component = new JTextField(20);
            notifyOnFocusLost(view.m_component, e);
        }
        else if (tag == "BOOLEAN")
        {
            JCheckBox check = new JCheckBox();
            notifyOnFocusLost(check, e);
            view.m_component = check;
            view.m_caption = check;
        }
        else if (tag == "CHOICE")
        {
            buildChoice(view);
        }
        else if (tag == "TABLE")
        {
            buildTable(view);
        }
        else if (tag == "TREE")
        {
            buildTree(view);
        }
        else if (tag == "ACTION")
        {
            CmElement parent = e.getParent();
            AbstractButton button = parent.getTagName() == "CONTEXT-GROUP" || isMenu(parent)
                                    ? (AbstractButton) new JMenuItem() : new JButton();
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    perform(e);
                }
            });
            if (button instanceof JButton && flag(e, "DEFAULT"))
                m_defaultButton = (JButton) button;
            view.m_component = button;
        }
        else if (tag == "ACTION-GROUP" || tag == "CONTEXT-GROUP")
        {
            if (isToolBar(e))
            {
                // its actions' buttons go to the tool bar
                view.m_component = m_toolBar;
                CmElement[] children = e.getChildren();
                for (int i = 0; i < children.length; i++)
                    viewOf(children[i]);
            }
            else if (isMenu(e))
                view.m_component = new JMenu();
            else if (tag == "CONTEXT-GROUP")
                view.m_component = new JPopupMenu();
            else
                view.m_component = new JPanel(new FlowLayout(FlowLayout.CENTER));
            if (view.m_component != m_toolBar)
                layoutItems(view);
        }
        else if (tag == "IMAGE" || tag == "AUDIO")
        {
            view.m_caption = new JLabel();
            view.m_component = new JLabel();
        }
        else
        {
            return null;
        }
        if (view.m_component != m_toolBar)
            view.m_component.setName(e.getName());
        if (view.m_outer == null)
            view.m_outer = view.m_component;
        return view;
    }

    /**
     * @return whether a field has VALID-VALUE children.
     */
    private static boolean hasValidValues(CmElement e)
    {
        CmElement[] children = e.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getTagName() == "VALID-VALUE")
                return true;
        }
        return false;
    }

    /**
     * Builds the panel, deck, tabbed pane or split pane of a group.
     */
    private void buildGroup(final View view)
    {
        String style = view.m_element.getStyle("STYLE");
        if ("SERIAL".equalsIgnoreCase(style))
        {
            view.m_component = new JPanel(new CardLayout());
        }
        else if ("SELECTABLE".equalsIgnoreCase(style))
        {
            final JTabbedPane tabs = new JTabbedPane();
            tabs.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent event)
                {
                    int index = tabs.getSelectedIndex();
                    if (m_syncing || index < 0 || index >= view.m_items.length)
                        return;
                    CmElement[] pages = pages(view.m_element);
                    for (int i = 0; i < pages.length; i++)
                        pages[i].setAttribute("SELECTED", pages[i] == view.m_items[index] ? "TRUE" : "FALSE");
                }
            });
            view.m_component = tabs;
        }
        else if ("DUAL".equalsIgnoreCase(style))
        {
            view.m_component = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        }
        else
        {
            view.m_component = new JPanel(new GridBagLayout());
        }
        layoutGroup(view);
    }

    /**
     * Puts the components of a group's children into its component.
     */
    private void layoutGroup(View view)
    {
        CmElement group = view.m_element;
        CmElement[] pages = pages(group);
        CmElement[] children = group.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            View child = viewOf(children[i]);
            if (child != null && children[i].getTagName() == "CONTEXT-GROUP")
                ((JComponent) view.m_component).setComponentPopupMenu((JPopupMenu) child.m_component);
        }
        if (view.m_component instanceof JTabbedPane)
        {
            view.m_items = new CmElement[0];
            applyTabs(view);
            return;
        }
        if (view.m_component instanceof JSplitPane)
        {
            JSplitPane split = (JSplitPane) view.m_component;
            split.setLeftComponent(pages.length > 0 ? viewOf(pages[0]).m_outer : null);
            split.setRightComponent(pages.length > 1 ? viewOf(pages[1]).m_outer : null);
            return;
        }
        JPanel panel = (JPanel) view.m_component;
        panel.removeAll();
        if (panel.getLayout() instanceof CardLayout)
        {
            for (int i = 0; i < pages.length; i++)
            {
                View page = viewOf(pages[i]);
                if (page != null)
                    panel.add(page.m_outer, String.valueOf(i));
            }
            view.m_items = pages;
            applyPages(view);
        }
        else
        {
            layoutRows(panel, pages);
        }
        panel.revalidate();
        panel.repaint();
    }

    /**
     * Lays out the components of a group's children in rows: caption, then component; groups,
     * check boxes and button rows across; consecutive actions in one row.
     */
    private void layoutRows(JPanel panel, CmElement[] children)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = 0;
        JPanel actions = null;
        boolean grows = false;
        for (int i = 0; i < children.length; i++)
        {
            View child = viewOf(children[i]);
            if (child == null)
                continue;
            String tag = children[i].getTagName();
            if (tag == "ACTION")
            {
                if (actions == null)
                {
                    actions = new JPanel(new FlowLayout(FlowLayout.CENTER));
                    c.gridx = 0;
                    c.gridwidth = 2;
                    c.weightx = 1;
                    c.weighty = 0;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    panel.add(actions, c);
                    c.gridy++;
                }
                actions.add(child.m_outer);
                continue;
            }
            actions = null;
            boolean large = tag == "TABLE" || tag == "TREE" || tag == "GROUP"
                            || child.m_outer instanceof JScrollPane;
            c.weighty = large ? 1 : 0;
            grows |= large;
            if (child.m_caption != null && child.m_caption != child.m_component)
            {
                c.gridx = 0;
                c.gridwidth = 1;
                c.weightx = 0;
                c.fill = GridBagConstraints.NONE;
                panel.add(child.m_caption, c);
            }
            boolean across = tag == "GROUP" || tag == "BOOLEAN" || tag == "ACTION-GROUP";
            c.gridx = across ? 0 : 1;
            c.gridwidth = across ? 2 : 1;
            c.weightx = 1;
            c.fill = large ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
            if (child.m_component instanceof JLabel || child.m_component instanceof JCheckBox)
                c.fill = GridBagConstraints.NONE;
            panel.add(child.m_outer, c);
            c.gridy++;
        }
        if (!grows)
        {
            // the rows stay at the top
            c.gridx = 0;
            c.weighty = 1;
            c.fill = GridBagConstraints.BOTH;
            panel.add(new JPanel(), c);
        }
    }

    /**
     * Puts the items of a menu, pop-up menu or button row: the views of its children, before the
     * items a caller added.
     */
    private void layoutItems(View view)
    {
        Container target = view.m_component instanceof JMenu ? ((JMenu) view.m_component).getPopupMenu()
                                                             : (Container) view.m_component;
        Component[] old = target.getComponents();
        for (int i = 0; i < old.length; i++)
        {
            if (old[i] instanceof JComponent && ((JComponent) old[i]).getClientProperty(ELEMENT) != null)
                target.remove(old[i]);
        }
        CmElement[] children = view.m_element.getChildren();
        int index = 0;
        for (int i = 0; i < children.length; i++)
        {
            View child = viewOf(children[i]);
            if (child != null && child.m_component != m_toolBar)
                target.add(child.m_outer, index++);
        }
        target.validate();
        target.repaint();
    }

    /**
     * Puts the menus of the menu bar and the buttons of the tool bar, in document order, before
     * those a caller added.
     */
    private void rebuildBars()
    {
        Vector menus = new Vector();
        Vector buttons = new Vector();
        collectBars(root(), menus, buttons);
        JComponent[] bars = {m_menuBar, m_toolBar};
        Vector[] items = {menus, buttons};
        for (int b = 0; b < bars.length; b++)
        {
            Component[] old = bars[b].getComponents();
            for (int i = 0; i < old.length; i++)
            {
                if (old[i] instanceof JComponent && ((JComponent) old[i]).getClientProperty(ELEMENT) != null)
                    bars[b].remove(old[i]);
            }
            for (int i = 0; i < items[b].size(); i++)
                bars[b].add((Component) items[b].elementAt(i), i);
            bars[b].revalidate();
            bars[b].repaint();
        }
        m_toolBar.setVisible(m_toolBar.getComponentCount() > 0);
    }

    /**
     * Collects the menus of the menu bar and the buttons of the tool bar of a subtree.
     */
    private void collectBars(CmElement e, Vector menus, Vector buttons)
    {
        View view = (View) m_views.get(e);
        if (view == null)
            return;
        if (isMenu(e) && !isMenu(e.getParent()) && e.getParent().getTagName() != "CONTEXT-GROUP")
            menus.addElement(view.m_outer);
        if (e.getTagName() == "ACTION" && isToolBar(e.getParent()))
            buttons.addElement(view.m_outer);
        CmElement[] children = e.getChildren();
        for (int i = 0; i < children.length; i++)
            collectBars(children[i], menus, buttons);
    }

    /**
     * Sends dataCompleted for a field whose NOTIFY-COMPLETE is TRUE when the user leaves it.
     */
    private void notifyOnFocusLost(Component component, final CmElement e)
    {
        component.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent event)
            {
                if (!event.isTemporary() && flag(e, "NOTIFY-COMPLETE"))
                {
                    store(e);
                    fireDataCompleted(e);
                }
            }
        });
    }

    // ------------------------------------------------------------------ choices

    /**
     * Builds the combo box (SINGLE selection policy) or list of a CHOICE.
     */
    private void buildChoice(final View view)
    {
        view.m_caption = new JLabel();
        String policy = view.m_element.getAttribute("SELECTION-POLICY");
        if (policy == null || policy.equalsIgnoreCase("SINGLE"))
        {
            final JComboBox combo = new JComboBox();
            combo.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    if (!m_syncing)
                        choiceSelected(view, new int[] {combo.getSelectedIndex()});
                }
            });
            view.m_component = combo;
        }
        else
        {
            final JList list = new JList();
            list.setSelectionMode(policy.equalsIgnoreCase("SINGLE-RANGE")
                                  ? ListSelectionModel.SINGLE_INTERVAL_SELECTION
                                  : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            list.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent event)
                {
                    if (!m_syncing && !event.getValueIsAdjusting())
                        choiceSelected(view, list.getSelectedIndices());
                }
            });
            view.m_component = list;
            view.m_outer = new JScrollPane(list);
        }
        notifyOnFocusLost(view.m_component, view.m_element);
    }

    /**
     * The user selected options: SELECTED goes into the definition, the WHEN-SELECTED items of
     * the options whose selection changed apply, and selectionChanged is sent.
     */
    private void choiceSelected(View view, int[] indices)
    {
        boolean[] selected = new boolean[view.m_items.length];
        for (int i = 0; i < indices.length; i++)
        {
            if (indices[i] >= 0 && indices[i] < selected.length)
                selected[indices[i]] = true;
        }
        if (select(view.m_items, selected))
            fireSelectionChanged(view.m_element);
    }

    /**
     * Sets SELECTED of items, then applies the WHEN-SELECTED items of those that changed.
     * @return whether any changed.
     */
    private boolean select(CmElement[] items, boolean[] selected)
    {
        Vector changed = new Vector();
        for (int i = 0; i < items.length; i++)
        {
            if (flag(items[i], "SELECTED") != selected[i])
            {
                items[i].setAttribute("SELECTED", selected[i] ? "TRUE" : "FALSE");
                changed.addElement(items[i]);
            }
        }
        for (int i = 0; i < changed.size(); i++)
        {
            CmElement item = (CmElement) changed.elementAt(i);
            applyWhens(item, flag(item, "SELECTED"));
        }
        return !changed.isEmpty();
    }

    /**
     * Applies the WHEN-SELECTED elements of an item whose selection changed: 1 hide, 2 show,
     * 4 disable, 8 enable, 16 deselect, 32 select, 64 refresh, 128 display.
     */
    private void applyWhens(CmElement item, boolean selected)
    {
        Vector whens = item.getWhenElements();
        for (int w = 0; w < whens.size(); w++)
        {
            WhenElement when = (WhenElement) whens.elementAt(w);
            if (when.getCondition() != selected)
                continue;
            String[] names = when.getItemNames();
            for (int i = 0; i < names.length; i++)
            {
                CmElement target = find(names[i]);
                int flag = when.getItem(names[i]);
                if (target == null)
                    continue;
                try
                {
                    if ((flag & 1) != 0)
                        m_sdd.setAttribute(target, "SHOWN", "FALSE");
                    if ((flag & 2) != 0)
                        m_sdd.setAttribute(target, "SHOWN", "TRUE");
                    if ((flag & 4) != 0)
                        m_sdd.setAttribute(target, "ENABLED", "FALSE");
                    if ((flag & 8) != 0)
                        m_sdd.setAttribute(target, "ENABLED", "TRUE");
                    if ((flag & 16) != 0)
                        m_sdd.setSelected(target, false);
                    if ((flag & 32) != 0)
                        m_sdd.setSelected(target, true);
                    if ((flag & 64) != 0)
                        refreshValue(target);
                    if ((flag & 128) != 0)
                        display(names[i]);
                }
                catch (DataException e)
                {
                    UtTrace.logError(e);
                }
                catch (RendererException e)
                {
                    UtTrace.logError(e);
                }
            }
        }
    }

    // ------------------------------------------------------------------ tables

    /** The rows and columns of a TABLE, read from the definition. */
    private class ElementTableModel extends AbstractTableModel
    {
        /** The table. */
        CmElement m_table;
        /** The columns: the children of the ROW-STRUCTURE. */
        CmElement[] m_columns = new CmElement[0];
        /** The ROW children. */
        CmElement[] m_rows = new CmElement[0];
        /** Whether the table is large: it holds only the rows from START-ROW. */
        boolean m_large;
        /** The index of the first row held. */
        int m_start;
        /** The number of rows of a large table. */
        int m_total;
        /** The first rows of the pages asked for. */
        Hashtable m_asked = new Hashtable();
        ElementTableModel(CmElement table)
        {
            m_table = table;
        }

        /**
         * Reads the columns and rows anew.
         * @return whether the columns changed.
         */
        boolean refresh()
        {
            CmElement structure = (CmElement) m_sdd.getRowStructureElement(m_table);
            CmElement[] columns = structure == null ? new CmElement[0] : structure.getChildren();
            boolean changed = !Arrays.equals(columns, m_columns);
            m_columns = columns;
            DataElement[] children = m_sdd.getChildElements(m_table);
            Vector rows = new Vector();
            for (int i = 0; i < children.length; i++)
            {
                if (children[i].getTagName() == "ROW")
                    rows.addElement(children[i]);
            }
            int start = m_start;
            int held = m_rows.length;
            m_rows = new CmElement[rows.size()];
            rows.copyInto(m_rows);
            m_large = "TRUE".equalsIgnoreCase(m_table.getStyle("LARGE-DATASET"));
            m_start = m_large ? number(m_table.getStyle("START-ROW"), 0) : 0;
            m_total = m_large ? number(m_table.getStyle("TOTAL-ROWS"), m_start + m_rows.length) : m_rows.length;
            // a filtered large table has the rows that pass the filter
            if (m_large && number(m_table.getStyle("TOTAL-FILTERED-ROWS"), -1) >= 0)
                m_total = number(m_table.getStyle("TOTAL-FILTERED-ROWS"), -1);
            // pages are asked for again once other rows are held
            if (m_start != start || m_rows.length != held)
                m_asked.clear();
            return changed;
        }

        /**
         * @return the row element at a row index, or null when it is not held.
         */
        CmElement row(int row)
        {
            int index = row - m_start;
            return index >= 0 && index < m_rows.length ? m_rows[index] : null;
        }

        /**
         * @return the cell element, or null.
         */
        CmElement cell(int row, int column)
        {
            CmElement element = row(row);
            CmElement[] cells = element == null ? new CmElement[0] : element.getChildren();
            return column < cells.length ? cells[column] : null;
        }

        public int getRowCount()
        {
            return Math.max(m_total, m_start + m_rows.length);
        }

        public int getColumnCount()
        {
            return m_columns.length;
        }

        public String getColumnName(int column)
        {
            return title(m_columns[column]);
        }

        public Class getColumnClass(int column)
        {
            return m_columns[column].getTagName() == "BOOLEAN" ? Boolean.class : Object.class;
        }

        public Object getValueAt(int row, int column)
        {
            if (row(row) == null)
            {
                askFor(row);
                return null;
            }
            CmElement cell = cell(row, column);
            if (cell == null)
                return null;
            if (m_columns[column].getTagName() == "BOOLEAN")
                return Boolean.valueOf("TRUE".equalsIgnoreCase(cell.getElementValue()));
            SrItemDescriptorSw item = new SrItemDescriptorSw(cell.getName(), cell.getElementValue());
            item.setImageFile(cell.getMeta("CAPTION.META-IMAGE"));
            return item;
        }

        public boolean isCellEditable(int row, int column)
        {
            CmElement cell = cell(row, column);
            return cell != null && !flag(m_table, "READ-ONLY") && !flag(m_columns[column], "READ-ONLY")
                   && !flag(cell, "READ-ONLY");
        }

        public void setValueAt(Object value, int row, int column)
        {
            CmElement cell = cell(row, column);
            if (cell == null)
                return;
            if (value instanceof Boolean)
                cell.setElementValue(((Boolean) value).booleanValue() ? "TRUE" : "FALSE");
            else
                cell.setElementValue(value instanceof SrAbstractDescriptor
                                     ? ((SrAbstractDescriptor) value).getTitle() : String.valueOf(value));
            fireTableCellUpdated(row, column);
        }

        /**
         * Asks the data listeners, later, for the page of rows of a large table that holds a row.
         */
        void askFor(int row)
        {
            final int start = row / ROW_INTERVAL * ROW_INTERVAL;
            Integer key = new Integer(start);
            if (m_asked.containsKey(key))
                return;
            m_asked.put(key, key);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (!m_disposed)
                        fireTableDataNeeded(m_table, start, false);
                }
            });
        }
    }

    /**
     * @return a number, or a default when there is none.
     */
    private static int number(String text, int otherwise)
    {
        try
        {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            return otherwise;
        }
    }

    /**
     * The ROW-TO-MAKE-VISIBLE of a view's element, or -1 when there is none or it was already
     * scrolled to: a row asked to be made visible is scrolled to once.
     */
    private static int rowToMakeVisible(View view)
    {
        String asked = view.m_element.getStyle("ROW-TO-MAKE-VISIBLE");
        int visible = asked == null || asked.equals(view.m_madeVisible) ? -1 : number(asked, -1);
        view.m_madeVisible = asked;
        return visible;
    }

    /**
     * Builds the table of a TABLE element: header clicks set the sort criteria, selections the
     * SELECTED rows.
     */
    private void buildTable(final View view)
    {
        final CmElement e = view.m_element;
        final ElementTableModel model = new ElementTableModel(e);
        model.refresh();
        final JTable table = new JTable(model);
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(400, 8 * table.getRowHeight()));
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            protected void setValue(Object value)
            {
                super.setValue(value);
                setIcon(null);
                if (value instanceof SrItemDescriptorSw)
                {
                    SrItemDescriptorSw item = (SrItemDescriptorSw) value;
                    setIcon(loadIcon(item.getImageSrc()));
                    // the text stands on the other side of the icon
                    setVerticalTextPosition(opposite(item.getVerticalIconPosition()));
                    setHorizontalTextPosition(opposite(item.getHorizontalIconPosition()));
                }
            }
        });
        String policy = e.getAttribute("SELECTION-POLICY");
        table.setSelectionMode("SINGLE".equalsIgnoreCase(policy) ? ListSelectionModel.SINGLE_SELECTION
                               : "SINGLE-RANGE".equalsIgnoreCase(policy) ? ListSelectionModel.SINGLE_INTERVAL_SELECTION
                               : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event)
            {
                int column = table.columnAtPoint(event.getPoint());
                if (column >= 0)
                    sortBy(model, table.convertColumnIndexToModel(column));
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent event)
            {
                if (!m_syncing && !event.getValueIsAdjusting())
                    tableSelected(table, model);
            }
        });
        view.m_component = table;
        view.m_outer = new JScrollPane(table);
        view.m_caption = new JLabel();
    }

    /**
     * @return the other side of a SwingConstants position: LEADING and TRAILING, LEFT and RIGHT,
     * TOP and BOTTOM; CENTER stays.
     */
    private static int opposite(int position)
    {
        switch (position)
        {
            case SwingConstants.LEADING:
                return SwingConstants.TRAILING;
            case SwingConstants.TRAILING:
                return SwingConstants.LEADING;
            case SwingConstants.LEFT:
                return SwingConstants.RIGHT;
            case SwingConstants.RIGHT:
                return SwingConstants.LEFT;
            case SwingConstants.TOP:
                return SwingConstants.BOTTOM;
            case SwingConstants.BOTTOM:
                return SwingConstants.TOP;
            default:
                return position;
        }
    }

    /**
     * A header click: the table sorts by that column, ascending, or descending when it already
     * sorts so; a large table asks for its first page anew.
     */
    private void sortBy(ElementTableModel model, int column)
    {
        String name = model.m_columns[column].getName();
        ColumnSortDescriptor[] current = m_sdd.getSortCriteria(model.m_table);
        boolean ascending = !(current != null && current.length > 0 && name != null
                              && name.equals(current[0].getColumnName()) && current[0].isAscending());
        m_sdd.setSortCriteria(model.m_table, new ColumnSortDescriptor[] {new ColumnSortDescriptor(name, ascending)});
        if (model.m_large)
            fireTableDataNeeded(model.m_table, 0, false);
    }

    /**
     * The user selected rows: SELECTED of the rows (SELECTED-ROWS of a large table) goes into the
     * definition, and selectionChanged is sent.
     */
    private void tableSelected(JTable table, ElementTableModel model)
    {
        if (model.m_large)
        {
            int[] rows = table.getSelectedRows();
            String selected = "";
            for (int i = 0; i < rows.length; i++)
                selected += " " + rows[i];
            model.m_table.setStyle("SELECTED-ROWS", selected);
        }
        else
        {
            boolean[] selected = new boolean[model.m_rows.length];
            for (int i = 0; i < selected.length; i++)
            {
                int row = table.convertRowIndexToView(i);
                selected[i] = row >= 0 && table.isRowSelected(row);
            }
            if (!select(model.m_rows, selected))
                return;
        }
        fireSelectionChanged(model.m_table);
    }

    /**
     * Shows a table's rows, sort and filter criteria, selection, and the row to make visible.
     */
    private void applyTable(View view)
    {
        final JTable table = (JTable) view.m_component;
        ElementTableModel model = (ElementTableModel) table.getModel();
        CmElement e = view.m_element;
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        if (model.refresh())
            model.fireTableStructureChanged();
        else
            model.fireTableDataChanged();
        if (model.m_large)
        {
            table.setRowSorter(null);
        }
        else
        {
            TableRowSorter sorter = table.getRowSorter() instanceof TableRowSorter
                                    ? (TableRowSorter) table.getRowSorter() : null;
            if (sorter == null)
            {
                sorter = new TableRowSorter(model)
                {
                    public void toggleSortOrder(int column)
                    {
                        // the header's own listener sets the sort criteria
                    }
                };
                table.setRowSorter(sorter);
            }
            for (int i = 0; i < model.m_columns.length; i++)
            {
                if (model.m_columns[i].getTagName() == "NUMBER")
                    sorter.setComparator(i, NUMERIC);
            }
            sorter.setSortKeys(sortKeys(model, m_sdd.getSortCriteria(e)));
            sorter.setRowFilter(rowFilter(model, m_sdd.getFilterCriteria(e)));
        }
        table.clearSelection();
        if (model.m_large)
        {
            StringTokenizer rows = new StringTokenizer(String.valueOf(e.getStyle("SELECTED-ROWS")));
            while (rows.hasMoreTokens())
            {
                int row = number(rows.nextToken(), -1);
                if (row >= 0 && row < table.getRowCount())
                    table.addRowSelectionInterval(row, row);
            }
        }
        else
        {
            for (int i = 0; i < model.m_rows.length; i++)
            {
                int row = table.convertRowIndexToView(i);
                if (row >= 0 && flag(model.m_rows[i], "SELECTED"))
                    table.addRowSelectionInterval(row, row);
            }
        }
        int visible = rowToMakeVisible(view);
        if (visible >= 0 && visible < model.getRowCount())
        {
            int row = model.m_large ? visible : table.convertRowIndexToView(visible);
            if (row >= 0)
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** Sorts the cells of NUMBER columns by their numbers. */
    private static final java.util.Comparator NUMERIC = new java.util.Comparator()
    {
        public int compare(Object one, Object two)
        {
            return Double.compare(toNumber(one), toNumber(two));
        }

        private double toNumber(Object cell)
        {
            try
            {
                return Double.parseDouble(cell.toString().trim());
            }
            catch (RuntimeException e)
            {
                return Double.NEGATIVE_INFINITY;
            }
        }
    };

    /**
     * @return the sort keys of sort criteria.
     */
    private static java.util.List sortKeys(ElementTableModel model, ColumnSortDescriptor[] criteria)
    {
        Vector keys = new Vector();
        for (int i = 0; criteria != null && i < criteria.length; i++)
        {
            int column = columnOf(model, criteria[i].getColumnName());
            if (column >= 0)
                keys.addElement(new RowSorter.SortKey(column, criteria[i].isAscending()
                                                              ? SortOrder.ASCENDING : SortOrder.DESCENDING));
        }
        return keys;
    }

    /**
     * @return the row filter that passes the rows whose cells match every filter criterion, or null.
     */
    private static RowFilter rowFilter(final ElementTableModel model, final ColumnFilterDescriptor[] criteria)
    {
        if (criteria == null || criteria.length == 0)
            return null;
        return new RowFilter()
        {
            public boolean include(RowFilter.Entry entry)
            {
                int row = ((Integer) entry.getIdentifier()).intValue();
                for (int i = 0; i < criteria.length; i++)
                {
                    int column = columnOf(model, criteria[i].getColumnName());
                    CmElement cell = column < 0 ? null : model.cell(row, column);
                    if (column >= 0 && !criteria[i].matches(cell == null ? null : cell.getElementValue()))
                        return false;
                }
                return true;
            }
        };
    }

    /**
     * @return the index of a column by name, or -1.
     */
    private static int columnOf(ElementTableModel model, String name)
    {
        for (int i = 0; i < model.m_columns.length; i++)
        {
            if (name != null && name.equals(model.m_columns[i].getName()))
                return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ trees

    /** A tree node of an element. */
    static class ElementNode extends DefaultMutableTreeNode
    {
        /** The element. */
        CmElement m_element;

        ElementNode(CmElement element)
        {
            super(new SrNodeDescriptorSw(element.getName(), null, null));
            m_element = element;
        }
    }

    /**
     * Builds the tree of a TREE element: expanding a node sets its STATE OPENED and loads the
     * children of a bound node; selections set SELECTED of the nodes.
     */
    private void buildTree(final View view)
    {
        ElementNode root = buildNode(view.m_element);
        final JTree tree = new JTree(new DefaultTreeModel(root, true));
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setVisibleRowCount(8);
        tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected,
                                                          boolean expanded, boolean leaf, int row, boolean focus)
            {
                super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
                SrNodeDescriptor node = (SrNodeDescriptor) ((DefaultMutableTreeNode) value).getUserObject();
                Icon icon = loadIcon(expanded && node.getImageSrcSelected() != null
                                     ? node.getImageSrcSelected() : node.getImageSrc());
                if (icon != null)
                    setIcon(icon);
                return this;
            }
        });
        tree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent event)
            {
                if (m_syncing)
                    return;
                CmElement node = ((ElementNode) event.getPath().getLastPathComponent()).m_element;
                node.setAttribute("STATE", "OPENED");
                if (getBinding(node) != null)
                {
                    try
                    {
                        refreshValue(node);
                    }
                    catch (DataException e)
                    {
                        UtTrace.logError(e);
                    }
                }
            }

            public void treeWillCollapse(TreeExpansionEvent event)
            {
                if (!m_syncing)
                    ((ElementNode) event.getPath().getLastPathComponent()).m_element.setAttribute("STATE", "CLOSED");
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent event)
            {
                if (m_syncing)
                    return;
                Vector nodes = new Vector();
                allNodes((ElementNode) tree.getModel().getRoot(), nodes);
                CmElement[] items = new CmElement[nodes.size()];
                boolean[] selected = new boolean[items.length];
                for (int i = 0; i < items.length; i++)
                {
                    ElementNode node = (ElementNode) nodes.elementAt(i);
                    items[i] = node.m_element;
                    selected[i] = tree.isPathSelected(new TreePath(node.getPath()));
                }
                if (select(items, selected))
                    fireSelectionChanged(view.m_element);
            }
        });
        tree.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                showNodeMenu(tree, event);
            }

            public void mouseReleased(MouseEvent event)
            {
                showNodeMenu(tree, event);
            }
        });
        view.m_component = tree;
        view.m_outer = new JScrollPane(tree);
        view.m_caption = new JLabel();
    }

    /**
     * On a pop-up click, shows the actions of the node clicked (its ACTION children, and those of
     * its action groups), else those of the tree's CONTEXT-GROUP.
     */
    private void showNodeMenu(JTree tree, MouseEvent event)
    {
        TreePath path = tree.getPathForLocation(event.getX(), event.getY());
        if (!event.isPopupTrigger() || path == null)
            return;
        tree.setSelectionPath(path);
        JPopupMenu menu = new JPopupMenu();
        addActionItems(menu, ((ElementNode) path.getLastPathComponent()).m_element);
        if (menu.getComponentCount() == 0)
            addActionItems(menu, ((ElementNode) tree.getModel().getRoot()).m_element);
        if (menu.getComponentCount() > 0)
            menu.show(tree, event.getX(), event.getY());
    }

    /**
     * Adds a menu item for each ACTION child of an element and of its action groups.
     */
    private void addActionItems(JPopupMenu menu, CmElement e)
    {
        CmElement[] children = e.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            final CmElement child = children[i];
            if (child.getTagName() == "ACTION" && flag(child, "SHOWN"))
            {
                JMenuItem item = new JMenuItem(title(child), captionIcon(child));
                item.setEnabled(flag(child, "ENABLED"));
                item.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        perform(child);
                    }
                });
                menu.add(item);
            }
            else if (child.getTagName() == "ACTION-GROUP" || child.getTagName() == "CONTEXT-GROUP")
                addActionItems(menu, child);
        }
    }

    /**
     * @return whether a child of a tree or node is a node: a NODE, or in a plain tree a STRING leaf.
     */
    private static boolean isNode(CmElement e, boolean treeTable)
    {
        return e.getTagName() == "NODE" || (!treeTable && e.getTagName() == "STRING");
    }

    /**
     * @return whether the tree an element is in is a TREETABLE.
     */
    private static boolean inTreeTable(CmElement e)
    {
        while (e != null && e.getTagName() != "TREE")
            e = e.getParent();
        return e != null && "TREETABLE".equalsIgnoreCase(e.getStyle("CONTROL-TYPE"));
    }

    /**
     * Builds the tree node of an element and of its node children.
     */
    private ElementNode buildNode(CmElement e)
    {
        ElementNode node = new ElementNode(e);
        m_treeNodes.put(e, node);
        updateNode(node);
        addNodeChildren(node);
        return node;
    }

    /**
     * Builds the child nodes of a node anew.
     */
    private void addNodeChildren(ElementNode node)
    {
        node.removeAllChildren();
        boolean treeTable = inTreeTable(node.m_element);
        CmElement[] children = node.m_element.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (isNode(children[i], treeTable))
                node.add(buildNode(children[i]));
        }
    }

    /**
     * Shows an element's title, images and state in its node: a TREETABLE node's title is
     * followed by its cells.
     */
    private void updateNode(ElementNode node)
    {
        CmElement e = node.m_element;
        SrNodeDescriptorSw descriptor = (SrNodeDescriptorSw) node.getUserObject();
        String title = title(e);
        if (inTreeTable(e) && e.getTagName() == "NODE")
        {
            CmElement[] cells = e.getChildren();
            for (int i = 0; i < cells.length; i++)
            {
                if (cells[i].getTagName() != "NODE" && cells[i].getElementValue() != null)
                    title += "    " + cells[i].getElementValue();
            }
        }
        descriptor.setTitle(title);
        descriptor.setImageFile(e.getMeta("CAPTION.META-IMAGE"));
        descriptor.setExpandedImageFile(e.getMeta("CAPTION.META-IMAGE.OPENED"));
        boolean leaf = e.getTagName() != "NODE" && e.getTagName() != "TREE" || "LEAF".equals(e.getAttribute("STATE"));
        descriptor.setLeaf(leaf);
        descriptor.setExpandRequested("OPENED".equals(e.getAttribute("STATE")));
        node.setAllowsChildren(!leaf);
    }

    /**
     * Collects the nodes under a node, depth first.
     */
    private static void allNodes(ElementNode node, Vector nodes)
    {
        for (int i = 0; i < node.getChildCount(); i++)
        {
            nodes.addElement(node.getChildAt(i));
            allNodes((ElementNode) node.getChildAt(i), nodes);
        }
    }

    /**
     * Shows the titles, expansion and selection of a tree's nodes, and the row to make visible.
     */
    private void applyTree(View view)
    {
        JTree tree = (JTree) view.m_component;
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        Vector nodes = new Vector();
        allNodes((ElementNode) model.getRoot(), nodes);
        Vector selected = new Vector();
        for (int i = 0; i < nodes.size(); i++)
        {
            ElementNode node = (ElementNode) nodes.elementAt(i);
            updateNode(node);
            model.nodeChanged(node);
            TreePath path = new TreePath(node.getPath());
            if (((SrNodeDescriptor) node.getUserObject()).getExpandRequested())
                tree.expandPath(path);
            if (flag(node.m_element, "SELECTED"))
                selected.addElement(path);
        }
        TreePath[] paths = new TreePath[selected.size()];
        selected.copyInto(paths);
        tree.setSelectionPaths(paths);
        int visible = rowToMakeVisible(view);
        if (visible >= 0)
            tree.scrollRowToVisible(visible);
    }

    /**
     * Reloads a tree's nodes from the definition.
     * @param name the tree's name.
     */
    public void refreshTree(String name)
    {
        final CmElement e = find(name);
        runOnEdt(new Runnable()
        {
            public void run()
            {
                View view = e == null ? null : (View) m_views.get(e);
                if (view == null || !(view.m_component instanceof JTree))
                    return;
                boolean syncing = m_syncing;
                m_syncing = true;
                try
                {
                    ElementNode root = (ElementNode) ((JTree) view.m_component).getModel().getRoot();
                    addNodeChildren(root);
                    ((DefaultTreeModel) ((JTree) view.m_component).getModel()).reload();
                    apply(view);
                }
                finally
                {
                    m_syncing = syncing;
                }
            }
        });
    }

    // ------------------------------------------------------------------ showing the definition

    /**
     * Shows the state of an element in its components.
     */
    private void apply(View view)
    {
        CmElement e = view.m_element;
        Component component = view.m_component;
        if (component == m_toolBar)
            return;
        String tag = e.getTagName();
        boolean enabled = flag(e, "ENABLED");
        boolean readOnly = flag(e, "READ-ONLY");
        // the tabbed pane or deck of a page shows and hides it
        if (e.getParent() == null || !paged(e.getParent()))
            view.m_outer.setVisible(flag(e, "SHOWN"));
        component.setEnabled(enabled && !(readOnly && (component instanceof JCheckBox || component instanceof JComboBox
                                                       || component instanceof JList)));
        if (view.m_caption != null)
        {
            view.m_caption.setVisible(flag(e, "SHOWN"));
            view.m_caption.setEnabled(enabled);
            if (view.m_caption instanceof JLabel)
            {
                ((JLabel) view.m_caption).setText(caption(e));
                ((JLabel) view.m_caption).setIcon(captionIcon(e));
            }
        }
        showValidity(view);
        if (view.m_custom)
            return;
        if ((component instanceof JTextField || component instanceof JComboBox && tag != "CHOICE")
            && hasValidValues(e) != component instanceof JComboBox)
        {
            // valid values were added or removed: a combo box or a text field instead
            rebuild(e);
        }
        else if (component instanceof JTextField)
        {
            JTextField field = (JTextField) component;
            String value = e.getElementValue() == null ? "" : e.getElementValue();
            if (!field.getText().equals(value))
                field.setText(value);
            field.setEditable(!readOnly);
        }
        else if (component instanceof JComboBox && tag != "CHOICE")
        {
            applyValidValues(view);
        }
        else if (component instanceof JLabel)
        {
            JLabel label = (JLabel) component;
            String source = e.getAttribute("SRC") != null ? e.getAttribute("SRC") : e.getElementValue();
            label.setText(tag == "IMAGE" ? null : tag == "AUDIO" ? source : e.getElementValue());
            label.setIcon(tag == "IMAGE" ? loadIcon(source) : null);
        }
        else if (component instanceof JCheckBox)
        {
            JCheckBox check = (JCheckBox) component;
            check.setText(caption(e));
            check.setSelected("TRUE".equalsIgnoreCase(e.getElementValue()));
        }
        else if (tag == "CHOICE")
        {
            applyChoice(view);
        }
        else if (component instanceof JTable)
        {
            applyTable(view);
        }
        else if (component instanceof JTree)
        {
            applyTree(view);
        }
        else if (component instanceof AbstractButton)
        {
            ((AbstractButton) component).setText(caption(e));
            ((AbstractButton) component).setIcon(captionIcon(e));
        }
        else if (component instanceof JTabbedPane)
        {
            applyTabs(view);
        }
        else if (component instanceof JPanel && ((JPanel) component).getLayout() instanceof CardLayout)
        {
            applyPages(view);
        }
        else if (tag == "GROUP" && component instanceof JPanel)
        {
            // a tab shows its page's caption
            boolean titled = caption(e) != null && !"SELECTABLE".equalsIgnoreCase(e.getParent().getStyle("STYLE"));
            if (((JPanel) component).getClientProperty(NORMAL_BORDER) == null)
                ((JPanel) component).setBorder(titled ? new TitledBorder(caption(e)) : null);
        }
        if (e == root() && m_window != null)
            setTitle(m_window, caption(e));
    }

    /**
     * Shows whether an element is valid: its hint as tool tip, or, when VALID is FALSE, its error
     * message as tool tip and a red border.
     */
    private void showValidity(View view)
    {
        CmElement e = view.m_element;
        String tip = e.getMeta("HINT.META-TEXT");
        boolean valid = flag(e, "VALID");
        if (!valid && m_sdd.getErrorMessage(e) != null)
            tip = m_sdd.getErrorMessage(e);
        if (view.m_component instanceof JComponent)
            ((JComponent) view.m_component).setToolTipText(tip);
        if (!(view.m_outer instanceof JComponent))
            return;
        JComponent outer = (JComponent) view.m_outer;
        Object normal = outer.getClientProperty(NORMAL_BORDER);
        if (!valid && normal == null)
        {
            outer.putClientProperty(NORMAL_BORDER, outer.getBorder() == null ? (Object) Boolean.FALSE : outer.getBorder());
            outer.setBorder(javax.swing.BorderFactory.createLineBorder(Color.RED, 2));
        }
        else if (valid && normal != null)
        {
            outer.setBorder(normal instanceof Border ? (Border) normal : null);
            outer.putClientProperty(NORMAL_BORDER, null);
        }
    }

    /**
     * Shows the valid values of a field in its combo box, and its value.
     */
    private void applyValidValues(View view)
    {
        JComboBox combo = (JComboBox) view.m_component;
        CmElement e = view.m_element;
        CmElement[] children = e.getChildren();
        Vector items = new Vector();
        Object selected = e.getElementValue();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getTagName() != "VALID-VALUE")
                continue;
            // the values of a COMBOBOX field are choices, those of another field list items
            SrAbstractDescriptor item;
            if ("COMBOBOX".equalsIgnoreCase(e.getStyle("CONTROL-TYPE")))
            {
                item = new SrChoiceDescriptor(children[i].getName(), children[i].getElementValue());
                ((SrChoiceDescriptor) item).setImageSrc(children[i].getStyle("LISTICON"));
            }
            else
            {
                item = new SrItemDescriptorSw(children[i].getName(), children[i].getElementValue());
                ((SrItemDescriptorSw) item).setImageFile(children[i].getStyle("LISTICON"));
            }
            items.addElement(item);
            if (item.getTitle() != null && item.getTitle().equals(e.getElementValue()))
                selected = item;
        }
        combo.setModel(new javax.swing.DefaultComboBoxModel(items));
        combo.setEditable("OPEN".equalsIgnoreCase(e.getAttribute("ENUMERATION")));
        if (selected instanceof SrAbstractDescriptor || combo.isEditable())
            combo.setSelectedItem(selected);
        else
            combo.setSelectedIndex(-1);
    }

    /**
     * Shows the options of a CHOICE, which are selected, and the index to make visible.
     */
    private void applyChoice(View view)
    {
        CmElement[] options = view.m_element.getChildren();
        Vector elements = new Vector();
        Vector items = new Vector();
        Vector selected = new Vector();
        for (int i = 0; i < options.length; i++)
        {
            String tag = options[i].getTagName();
            if (tag == "ACTION" || tag == "ACTION-GROUP" || tag == "CONTEXT-GROUP")
                continue;
            SrChoiceDescriptor item = new SrChoiceDescriptor(options[i].getName(), title(options[i]));
            item.setImageSrc(options[i].getMeta("CAPTION.META-IMAGE"));
            if (flag(options[i], "SELECTED"))
                selected.addElement(new Integer(elements.size()));
            elements.addElement(options[i]);
            items.addElement(item);
        }
        view.m_items = new CmElement[elements.size()];
        elements.copyInto(view.m_items);
        if (view.m_component instanceof JComboBox)
        {
            JComboBox combo = (JComboBox) view.m_component;
            combo.setModel(new javax.swing.DefaultComboBoxModel(items));
            combo.setSelectedIndex(selected.isEmpty() ? -1 : ((Integer) selected.firstElement()).intValue());
        }
        else
        {
            JList list = (JList) view.m_component;
            list.setListData(items);
            int[] indices = new int[selected.size()];
            for (int i = 0; i < indices.length; i++)
                indices[i] = ((Integer) selected.elementAt(i)).intValue();
            list.setSelectedIndices(indices);
            int visible = rowToMakeVisible(view);
            if (visible >= 0)
                list.ensureIndexIsVisible(visible);
        }
    }

    /**
     * Shows the SELECTED page of a deck.
     */
    private void applyPages(View view)
    {
        JPanel deck = (JPanel) view.m_component;
        int index = Arrays.asList(view.m_items).indexOf(shownPage(view.m_element));
        if (index >= 0)
            ((CardLayout) deck.getLayout()).show(deck, String.valueOf(index));
    }

    /**
     * Shows the tabs of a SELECTABLE group: one per shown page, with its caption, image, hint and
     * enabled state; the SELECTED page's tab is selected.
     */
    private void applyTabs(View view)
    {
        JTabbedPane tabs = (JTabbedPane) view.m_component;
        CmElement[] pages = pages(view.m_element);
        Vector shown = new Vector();
        for (int i = 0; i < pages.length; i++)
        {
            if (flag(pages[i], "SHOWN"))
                shown.addElement(pages[i]);
        }
        CmElement[] items = new CmElement[shown.size()];
        shown.copyInto(items);
        if (!Arrays.equals(items, view.m_items))
        {
            tabs.removeAll();
            for (int i = 0; i < items.length; i++)
            {
                tabs.addTab("", viewOf(items[i]).m_outer);
            }
            view.m_items = items;
        }
        for (int i = 0; i < items.length; i++)
        {
            tabs.setTitleAt(i, title(items[i]));
            tabs.setIconAt(i, captionIcon(items[i]));
            tabs.setToolTipTextAt(i, items[i].getMeta("HINT.META-TEXT"));
            tabs.setEnabledAt(i, flag(items[i], "ENABLED"));
        }
        int index = shown.indexOf(shownPage(view.m_element));
        if (index >= 0 && index != tabs.getSelectedIndex())
            tabs.setSelectedIndex(index);
    }

    /**
     * Sets a window's title.
     */
    private static void setTitle(Window window, String title)
    {
        if (window instanceof Frame)
            ((Frame) window).setTitle(title == null ? "" : title);
        else if (window instanceof java.awt.Dialog)
            ((java.awt.Dialog) window).setTitle(title == null ? "" : title);
    }

    /**
     * Builds an element's components anew and puts them in place of the old ones.
     */
    private void rebuild(CmElement e)
    {
        forget(e);
        CmElement parent = e.getParent();
        View parentView = parent == null ? null : (View) m_views.get(parent);
        if (parentView != null)
            relayout(parentView);
    }

    /**
     * Forgets the views and nodes of an element's subtree.
     */
    private void forget(CmElement e)
    {
        m_views.remove(e);
        m_treeNodes.remove(e);
        CmElement[] children = e.getChildren();
        for (int i = 0; i < children.length; i++)
            forget(children[i]);
    }

    /**
     * Puts the components of a group's, menu's or button row's children anew.
     */
    private void relayout(View view)
    {
        String tag = view.m_element.getTagName();
        if (tag == "GROUP" || tag == "DATA-GROUP")
            layoutGroup(view);
        else if ((tag == "ACTION-GROUP" || tag == "CONTEXT-GROUP") && view.m_component != m_toolBar)
            layoutItems(view);
    }

    /**
     * Called by the definition after an element, or the children of an element, changed: the
     * window shows it later on the event thread.
     * @param element the element.
     * @param children whether its children changed.
     */
    void definitionChanged(DataElement element, boolean children)
    {
        markDirty((CmElement) element, children ? 2 : 1);
    }

    /**
     * Records an element to show anew (none: only queues), and queues the showing.
     */
    private void markDirty(CmElement e, int how)
    {
        synchronized (m_dirtyLock)
        {
            Integer old = e == null ? null : (Integer) m_dirty.get(e);
            if (e != null && (old == null || old.intValue() < how))
                m_dirty.put(e, new Integer(how));
            if (m_syncQueued)
                return;
            m_syncQueued = true;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (m_dirtyLock)
                {
                    m_syncQueued = false;
                }
                sync();
            }
        });
    }

    protected void dataDefinitionReleased()
    {
        markDirty(null, 0);
    }

    /**
     * Shows the elements changed in the definition, on the event thread, unless another thread
     * holds the update lock (its release shows them).
     */
    void sync()
    {
        if (m_disposed || isLockedByOther())
            return;
        Hashtable dirty;
        synchronized (m_dirtyLock)
        {
            dirty = m_dirty;
            m_dirty = new Hashtable();
        }
        if (dirty.isEmpty())
            return;
        m_syncing = true;
        try
        {
            Vector hosts = new Vector();
            boolean structure = false;
            for (Enumeration elements = dirty.keys(); elements.hasMoreElements();)
            {
                CmElement e = (CmElement) elements.nextElement();
                int how = ((Integer) dirty.get(e)).intValue();
                if (!attached(e))
                    continue;
                if (how == 3)
                {
                    rebuild(e);
                    structure = true;
                }
                else if (how == 2)
                {
                    View view = (View) m_views.get(e);
                    ElementNode node = (ElementNode) m_treeNodes.get(e);
                    if (view != null)
                        relayout(view);
                    if (node != null)
                    {
                        addNodeChildren(node);
                        View tree = host(e);
                        ((DefaultTreeModel) ((JTree) tree.m_component).getModel()).nodeStructureChanged(node);
                    }
                    structure = true;
                }
                View host = host(e);
                if (host != null && !hosts.contains(host))
                    hosts.addElement(host);
                View parent = e.getParent() == null ? null : (View) m_views.get(e.getParent());
                if (parent != null && !hosts.contains(parent) && paged(e.getParent()))
                    hosts.addElement(parent);
            }
            if (structure)
            {
                prune();
                rebuildBars();
            }
            for (int i = 0; i < hosts.size(); i++)
            {
                View view = (View) hosts.elementAt(i);
                if (m_views.get(view.m_element) == view)
                    apply(view);
            }
            viewSynced();
        }
        finally
        {
            m_syncing = false;
        }
    }

    /**
     * Called after the window showed changes of the definition.
     */
    protected void viewSynced()
    {
        updateButtons();
    }

    /**
     * @return whether an element is in the definition's tree.
     */
    private boolean attached(CmElement e)
    {
        while (e.getParent() != null)
            e = e.getParent();
        return e == root();
    }

    /**
     * Forgets the views and nodes of elements no longer in the definition.
     */
    private void prune()
    {
        Hashtable[] tables = {m_views, m_treeNodes};
        for (int t = 0; t < tables.length; t++)
        {
            Vector detached = new Vector();
            for (Enumeration keys = tables[t].keys(); keys.hasMoreElements();)
            {
                CmElement e = (CmElement) keys.nextElement();
                if (!attached(e))
                    detached.addElement(e);
            }
            for (int i = 0; i < detached.size(); i++)
                tables[t].remove(detached.elementAt(i));
        }
    }

    /**
     * @return the view that shows an element: its own, else the nearest of its ancestors'.
     */
    private View host(CmElement e)
    {
        while (e != null)
        {
            View view = (View) m_views.get(e);
            if (view != null)
                return view;
            e = e.getParent();
        }
        return null;
    }

    // ------------------------------------------------------------------ storing

    /**
     * The user changed the value or selection of an element: one marked invalid is valid again,
     * until it is rejected again.
     */
    private void validAgain(CmElement e)
    {
        if (!flag(e, "VALID"))
        {
            e.setAttribute("VALID", "TRUE");
            markDirty(e, 1);
        }
    }

    /**
     * The user changed a selection: the element is valid again, and selectionChanged is sent.
     */
    protected void fireSelectionChanged(DataElement element)
    {
        validAgain((CmElement) element);
        super.fireSelectionChanged(element);
    }

    /**
     * Puts what the user entered in the components of an element's subtree into the definition.
     */
    protected void storeView(DataElement element)
    {
        store((CmElement) element);
    }

    /**
     * Puts the state of the components of a subtree into the definition.
     */
    private void store(CmElement e)
    {
        View view = (View) m_views.get(e);
        Component component = view == null ? null : view.m_component;
        String old = e.getElementValue();
        if (component instanceof JPasswordField)
            e.setElementValue(new String(((JPasswordField) component).getPassword()));
        else if (component instanceof JTextField)
            e.setElementValue(((JTextField) component).getText());
        else if (component instanceof JCheckBox)
            e.setElementValue(((JCheckBox) component).isSelected() ? "TRUE" : "FALSE");
        else if (component instanceof JComboBox && e.getTagName() != "CHOICE")
        {
            JComboBox combo = (JComboBox) component;
            Object value = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
            if (value instanceof SrAbstractDescriptor)
                e.setElementValue(((SrAbstractDescriptor) value).getTitle());
            else if (value != null)
                e.setElementValue(value.toString());
        }
        else if (component instanceof JTable && ((JTable) component).isEditing())
            ((JTable) component).getCellEditor().stopCellEditing();
        if (!String.valueOf(e.getElementValue()).equals(String.valueOf(old)))
            validAgain(e);
        if (component instanceof JTable || component instanceof JTree || e.getTagName() == "CHOICE")
            return;
        CmElement[] children = e.getChildren();
        for (int i = 0; i < children.length; i++)
            store(children[i]);
    }

    /**
     * Loads the element's value and those of its descendants; a custom element's component is
     * shown anew.
     */
    public void refreshValue(DataElement element) throws DataException
    {
        super.refreshValue(element);
        if (element instanceof CmElement && m_elementRenderers.containsKey(String.valueOf(element.getName())))
            markDirty((CmElement) element, 3);
    }

    // ------------------------------------------------------------------ actions and help

    /**
     * The user pressed an ACTION's button or menu item: the action is sent; a value rejected on
     * the way is shown in a message. A HELP action also shows the panel's help.
     */
    private void perform(CmElement action)
    {
        try
        {
            fireAction(action);
            if ("HELP".equals(action.getAttribute("TYPE")))
                showPanelHelp();
        }
        catch (DataException e)
        {
            JOptionPane.showMessageDialog(m_content, e.getMessage());
        }
    }

    /**
     * Sends an action of the data group, as the wizard's and property sheet's buttons do.
     * @param type the action type.
     * @param store whether every value is stored first.
     */
    protected void sendRootAction(String type, boolean store)
    {
        try
        {
            if (store)
                storeAllValues();
            sendAction(new RendererActionEvent(this, root(), getBinding(root()), type, getCurrentPage()));
        }
        catch (DataException e)
        {
            JOptionPane.showMessageDialog(m_content, e.getMessage());
        }
    }

    /**
     * F1: help for the element of the focused component.
     */
    private void contextHelp()
    {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        CmElement element = null;
        for (Component c = focused; c != null && element == null; c = c.getParent())
        {
            if (c instanceof JComponent)
                element = (CmElement) ((JComponent) c).getClientProperty(ELEMENT);
        }
        if (element == null)
            element = root();
        CmElement page = pageOf(element);
        if (!fireHelpRequested(element, page, RendererHelpEvent.CONTEXT_HELP))
            showHelp(element, page);
    }

    /**
     * Asks for the help of the page shown: helpRequested goes to the help listeners; when none
     * consumes it, the page's help text is shown.
     */
    public void showPanelHelp()
    {
        CmElement page = (CmElement) getCurrentPage();
        if (page == null)
            page = root();
        if (!fireHelpRequested(root(), page, RendererHelpEvent.PANEL_HELP))
            showHelp(page, root());
    }

    /**
     * Shows the help text of an element, else that of a second one, in the help viewer.
     */
    private void showHelp(CmElement element, CmElement otherwise)
    {
        String text = element.getMeta("HELP.META-TEXT");
        if (text == null)
        {
            element = otherwise;
            text = element.getMeta("HELP.META-TEXT");
        }
        if (text != null)
            displayHTML(text, title(element));
    }

    /**
     * @return the help viewer, owned by the window.
     */
    private SrHelpViewer helpViewer()
    {
        if (m_helpViewer == null)
            m_helpViewer = new SrHelpViewer(null, getWindow());
        return m_helpViewer;
    }

    public void displayInformation(URL url)
    {
        helpViewer().showPage(url);
    }

    public void displayInformation(URL url, String topic)
    {
        helpViewer().showPage(url, topic);
    }

    public void displayInformation(String topicID)
    {
        helpViewer().showPage(topicID);
    }

    public void displayInformation(String topicID, String assemblyID)
    {
        SrHelpViewer viewer = helpViewer();
        viewer.setJarFileName(assemblyID);
        viewer.showPage(topicID);
        viewer.setJarFileName(null);
    }

    public void displayHTML(String html, String title)
    {
        helpViewer().showHTML(html, title);
    }

    // ------------------------------------------------------------------ the window

    /**
     * Shows the window: the changes of the definition first; ACTIVATED for the data group the
     * first time. A modal dialog returns when it is closed.
     */
    protected void show() throws RendererException
    {
        runOnEdt(new Runnable()
        {
            public void run()
            {
                sync();
                Window window = m_embedIn == null ? getWindow() : null;
                if (m_embedIn != null)
                {
                    m_content.setVisible(true);
                    m_embedIn.validate();
                }
                if (!m_activated)
                {
                    m_activated = true;
                    sendAction(new RendererActionEvent(SrSwingRenderer.this, root(), getBinding(root()),
                                                       "ACTIVATED", getCurrentPage()));
                }
                if (window != null && !m_disposed)
                    window.setVisible(true);
            }
        });
    }

    /**
     * Brings an element into view: the pages and tabs up its ancestors become SELECTED, and its
     * component gets the focus.
     */
    public void display(String elementName) throws RendererException
    {
        final CmElement element = find(elementName);
        if (element == null)
            throw new RendererException("Element '" + elementName + "' not found");
        for (CmElement child = element, parent = element.getParent(); parent != null;
             child = parent, parent = parent.getParent())
        {
            if (!paged(parent))
                continue;
            CmElement[] pages = pages(parent);
            for (int i = 0; i < pages.length; i++)
            {
                if (flag(pages[i], "SELECTED") != (pages[i] == child))
                    m_sdd.setSelected(pages[i], pages[i] == child);
            }
        }
        runOnEdt(new Runnable()
        {
            public void run()
            {
                sync();
                View view = host(element);
                if (view != null)
                    view.m_component.requestFocusInWindow();
            }
        });
    }

    public void deactivate()
    {
        runOnEdt(new Runnable()
        {
            public void run()
            {
                if (m_embedIn != null)
                    m_content.setVisible(false);
                else if (m_window != null)
                    m_window.setVisible(false);
            }
        });
    }

    public void dispose()
    {
        runOnEdt(new Runnable()
        {
            public void run()
            {
                m_disposed = true;
                if (m_embedIn != null)
                {
                    m_embedIn.remove(m_content);
                    m_embedIn.validate();
                    m_embedIn.repaint();
                }
                if (m_window != null)
                    m_window.dispose();
            }
        });
        super.dispose();
    }

    /**
     * @return the window: the frame or dialog, created on first use; for content put into a
     * caller's container, the window that holds that container, or null.
     */
    public Window getWindow()
    {
        if (m_embedIn != null)
            return m_embedIn instanceof Window ? (Window) m_embedIn : SwingUtilities.getWindowAncestor(m_embedIn);
        if (m_window == null)
            runOnEdt(new Runnable()
            {
                public void run()
                {
                    createWindow();
                }
            });
        return m_window;
    }

    /**
     * Creates the window: a modal dialog over the owner when made modal, or over the window of
     * another renderer of the same container; else a frame.
     */
    private void createWindow()
    {
        if (m_window != null)
            return;
        Window owner = m_owner;
        boolean modal = m_modal;
        Renderer[] others = m_container == null ? new Renderer[0] : m_container.getRenderers();
        for (int i = others.length - 1; i >= 0 && !modal; i--)
        {
            if (others[i] != this && others[i] instanceof SrSwingRenderer)
            {
                SrSwingRenderer other = (SrSwingRenderer) others[i];
                owner = other.m_embedIn != null ? other.getWindow() : other.m_window;
                modal = true;
            }
        }
        if (modal)
        {
            JDialog dialog = new JDialog(owner, JDialog.DEFAULT_MODALITY_TYPE);
            dialog.setContentPane(m_content);
            dialog.setJMenuBar(m_menuBar.getComponentCount() > 0 ? m_menuBar : null);
            dialog.getRootPane().setDefaultButton(m_defaultButton);
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            m_window = dialog;
        }
        else
        {
            JFrame frame = new JFrame();
            frame.setContentPane(m_content);
            frame.setJMenuBar(m_menuBar.getComponentCount() > 0 ? m_menuBar : null);
            frame.getRootPane().setDefaultButton(m_defaultButton);
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            m_window = frame;
        }
        m_window.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                // closing the window cancels the task
                sendRootAction("CANCEL", false);
                if (m_actionListeners.isEmpty())
                    deactivate();
            }
        });
        setTitle(m_window, caption(root()));
        updateCursor();
        m_window.pack();
        m_window.setLocationRelativeTo(owner);
    }

    /**
     * Makes the window a modal dialog over a frame.
     * @param owner the frame.
     */
    public void setModalRelativeTo(Frame owner)
    {
        if (owner != null)
            makeModal(owner);
    }

    /**
     * Makes the window a modal dialog over another renderer's window.
     * @param owner the other renderer.
     */
    public void setModalRelativeTo(SrSwingRenderer owner)
    {
        if (owner != null)
            makeModal(owner.getWindow());
    }

    /**
     * Makes the window a modal dialog; a window already created is created anew.
     */
    private void makeModal(Window owner)
    {
        m_owner = owner;
        m_modal = true;
        if (m_window != null && m_embedIn == null)
        {
            final Window old = m_window;
            m_window = null;
            runOnEdt(new Runnable()
            {
                public void run()
                {
                    old.dispose();
                }
            });
        }
    }

    /**
     * @return the content container: the panel holding the tool bar, the data group's component
     * and the buttons.
     */
    public Container getContainer()
    {
        return m_content;
    }

    /**
     * @return the menu bar, which holds a menu per menu action group.
     */
    public JMenuBar getMenuBar()
    {
        return m_menuBar;
    }

    /**
     * @return the tool bar, which holds a button per action of a tool bar action group.
     */
    public JToolBar getToolBar()
    {
        return m_toolBar;
    }

    /**
     * @param name the name of an action of a tool bar action group.
     * @return its tool bar button, or null.
     */
    public AbstractButton getToolBarButton(String name)
    {
        CmElement e = find(name);
        View view = e == null ? null : (View) m_views.get(e);
        return view != null && view.m_component.getParent() == m_toolBar ? (AbstractButton) view.m_component : null;
    }

    /**
     * Shows an icon at the end of the tool bar.
     * @param icon the icon, or null for none.
     */
    public void setToolBarIcon(final ImageIcon icon)
    {
        runOnEdt(new Runnable()
        {
            public void run()
            {
                if (m_toolBarIcon == null)
                {
                    m_toolBarIcon = new JLabel();
                    m_toolBar.add(javax.swing.Box.createHorizontalGlue());
                    m_toolBar.add(m_toolBarIcon);
                }
                m_toolBarIcon.setIcon(icon);
                m_toolBar.setVisible(m_toolBar.getComponentCount() > 0);
                m_toolBar.revalidate();
            }
        });
    }

    /**
     * @param name an element's name, or "name.CAPTION" for its caption (a BOOLEAN's check box).
     * @return the component of the element, or null.
     */
    public Component getComponent(String name)
    {
        if (name == null)
            return null;
        boolean caption = name.endsWith(".CAPTION");
        CmElement e = find(caption ? name.substring(0, name.length() - ".CAPTION".length()) : name);
        View view = e == null ? null : (View) m_views.get(e);
        if (view == null)
            return null;
        return caption ? view.m_caption : view.m_component;
    }

    /**
     * Registers the renderer of a custom element: it supplies the component shown for the
     * element from the element's next refresh on.
     * @param key "name.ELEMENTRENDERER", or the element's name.
     * @param renderer the element renderer.
     */
    public void addElementRenderer(String key, ElementRenderer renderer)
    {
        String name = key.endsWith(".ELEMENTRENDERER") ? key.substring(0, key.length() - ".ELEMENTRENDERER".length()) : key;
        CmElement e = find(name);
        m_elementRenderers.put(e != null ? e.getName() : name, renderer);
    }

    /**
     * @param legacyMode whether names qualified with their groups ("Group.element") are accepted.
     */
    public void setLegacyMode(boolean legacyMode)
    {
        m_legacyMode = legacyMode;
    }

    /**
     * @param applyChanges whether an Apply is in progress; the wait cursor shows meanwhile.
     */
    public void setApplyChanges(boolean applyChanges)
    {
        m_applyChanges = applyChanges;
        updateCursor();
    }

    /**
     * @param waitCursor whether the window shows the wait cursor.
     */
    public void setWaitCursor(boolean waitCursor)
    {
        m_waitCursor = waitCursor;
        updateCursor();
    }

    /**
     * @param waitPending whether a wait is pending; the wait cursor shows meanwhile.
     */
    public void setWaitPending(boolean waitPending)
    {
        m_waitPending = waitPending;
        updateCursor();
    }

    /**
     * Shows the wait cursor while a wait or an Apply is in progress.
     */
    private void updateCursor()
    {
        Cursor cursor = Cursor.getPredefinedCursor(m_waitCursor || m_waitPending || m_applyChanges
                                                   ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
        m_content.setCursor(cursor);
        if (m_window != null)
            m_window.setCursor(cursor);
    }

    // ------------------------------------------------------------------ buttons of wizards and property sheets

    /**
     * Adds a standard button to the row of buttons at the bottom.
     * @param text the button's text.
     * @param id its id, a bit of the masks of addButtons and the like.
     * @param listener what it does.
     * @return the button.
     */
    protected JButton addStandardButton(final String text, final int id, final ActionListener listener)
    {
        final JButton[] button = new JButton[1];
        runOnEdt(new Runnable()
        {
            public void run()
            {
                button[0] = new JButton(text);
                button[0].setName(text);
                button[0].addActionListener(listener);
                buttonBar().add(button[0]);
                m_buttons.put(new Integer(id), button[0]);
            }
        });
        return button[0];
    }

    /**
     * @return the panel of the standard buttons, at the bottom, created on first use.
     */
    private JPanel buttonBar()
    {
        if (m_buttonBar == null)
        {
            m_buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
            m_userButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            bottom.add(m_userButtonPanel);
            bottom.add(m_buttonBar);
            m_content.add(bottom, BorderLayout.SOUTH);
        }
        return m_buttonBar;
    }

    /**
     * Enables the standard buttons unless the caller disabled them.
     */
    protected void updateButtons()
    {
        for (Enumeration ids = m_buttons.keys(); ids.hasMoreElements();)
        {
            Integer id = (Integer) ids.nextElement();
            ((JButton) m_buttons.get(id)).setEnabled((m_disabledButtons & id.intValue()) == 0);
        }
    }

    /**
     * Shows or hides the standard buttons of a mask.
     */
    private void showButtons(final int mask, final boolean shown)
    {
        runOnEdt(new Runnable()
        {
            public void run()
            {
                for (Enumeration ids = m_buttons.keys(); ids.hasMoreElements();)
                {
                    Integer id = (Integer) ids.nextElement();
                    if ((mask & id.intValue()) != 0)
                        ((JButton) m_buttons.get(id)).setVisible(shown);
                }
                fitWindow();
            }
        });
    }

    /**
     * Grows the window when the buttons no longer fit in it.
     */
    private void fitWindow()
    {
        m_content.revalidate();
        if (m_window == null)
            return;
        java.awt.Dimension preferred = m_window.getPreferredSize();
        m_window.setSize(Math.max(preferred.width, m_window.getWidth()), Math.max(preferred.height, m_window.getHeight()));
        m_window.validate();
    }

    /**
     * Shows the standard buttons of a mask.
     * @param mask the ids of the buttons, combined.
     */
    public void addButtons(int mask)
    {
        showButtons(mask, true);
    }

    /**
     * Hides the standard buttons of a mask.
     * @param mask the ids of the buttons, combined.
     */
    public void removeButtons(int mask)
    {
        showButtons(mask, false);
    }

    /**
     * Enables the standard buttons of a mask.
     * @param mask the ids of the buttons, combined.
     */
    public void enableButtons(int mask)
    {
        m_disabledButtons &= ~mask;
        updateButtons();
    }

    /**
     * Disables the standard buttons of a mask.
     * @param mask the ids of the buttons, combined.
     */
    public void disableButtons(int mask)
    {
        m_disabledButtons |= mask;
        updateButtons();
    }

    /**
     * Presses a standard button.
     * @param id the button's id.
     */
    public void pressButton(int id)
    {
        final JButton button = (JButton) m_buttons.get(new Integer(id));
        if (button == null)
            throw new IllegalArgumentException("No button " + id);
        runOnEdt(new Runnable()
        {
            public void run()
            {
                button.doClick();
            }
        });
    }

    /**
     * Adds a user button left of the standard buttons.
     * @param name its name.
     * @param text its text.
     * @param listener what it does.
     * @param icon its icon, or null.
     * @throws IllegalArgumentException when a user button of the name exists.
     */
    public void addUserButton(final String name, final String text, final ActionListener listener, final ImageIcon icon)
    {
        if (m_userButtons.containsKey(name))
            throw new IllegalArgumentException("User button '" + name + "' exists");
        runOnEdt(new Runnable()
        {
            public void run()
            {
                JButton button = new JButton(text, icon);
                button.setName(name);
                if (listener != null)
                    button.addActionListener(listener);
                buttonBar();
                m_userButtonPanel.add(button);
                m_userButtons.put(name, button);
                fitWindow();
            }
        });
    }

    /**
     * @param name a user button's name.
     * @return the user button.
     * @throws IllegalArgumentException when there is none of the name.
     */
    public JButton getUserButton(String name)
    {
        JButton button = (JButton) m_userButtons.get(name);
        if (button == null)
            throw new IllegalArgumentException("No user button '" + name + "'");
        return button;
    }

    /**
     * @param name a user button's name.
     * @throws IllegalArgumentException when there is none of the name.
     */
    public void enableUserButton(String name)
    {
        getUserButton(name).setEnabled(true);
    }

    /**
     * @param name a user button's name.
     * @throws IllegalArgumentException when there is none of the name.
     */
    public void disableUserButton(String name)
    {
        getUserButton(name).setEnabled(false);
    }

    /**
     * @param name a user button's name.
     * @throws IllegalArgumentException when there is none of the name.
     */
    public void removeUserButton(String name)
    {
        final JButton button = getUserButton(name);
        m_userButtons.remove(name);
        runOnEdt(new Runnable()
        {
            public void run()
            {
                m_userButtonPanel.remove(button);
                m_userButtonPanel.revalidate();
                m_userButtonPanel.repaint();
            }
        });
    }
}
