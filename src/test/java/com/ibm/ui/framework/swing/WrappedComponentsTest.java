/*
 * Opens the "Widgets" panel of PanelJobs with a PanelJobsBean. Each test compares the Sw wrapper
 * that PanelManager.getComponent returns with the Swing component that the SrSwingRenderer holds
 * under the same name: models and selection models must be the same objects, and listeners added
 * to the wrapper must get events whose source is the wrapper. The caller's renderer and editor
 * classes are given by class name to SwTableCellRenderer, SwTableCellEditor and
 * SwListCellRenderer, and they record what they receive in the static s_seen. System.err is
 * silenced for each test and restored afterwards, and the panel and any leftover windows are
 * disposed.
 */
package com.ibm.ui.framework.swing;

import static com.ibm.ui.framework.swing.PanelTestSupport.RESOURCE;
import static com.ibm.ui.framework.swing.PanelTestSupport.flush;
import static com.ibm.ui.framework.swing.PanelTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.framework.AbstractDescriptor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 18: getComponent hands out SwJTree, SwJTable, SwJList and SwJComboBox over the panel's own
 * components, and the cell helpers delegate to the caller's classes with the panel's values.
 */
public class WrappedComponentsTest
{
    /** What the caller's listeners, renderers and editors saw. */
    static Vector s_seen = new Vector();

    /**
     * System.err as it was before the test, restored in closePanel.
     */
    private PrintStream m_err;
    private PanelJobsBean m_bean = new PanelJobsBean();
    private PanelManager m_panel;
    private SrSwingRenderer m_renderer;

    @Before
    public void openPanel() throws Exception {
        m_err = System.err;
        // Discards whatever the framework prints to System.err during the test.
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        // s_seen is static and shared by every test, so it must be emptied before each one.
        s_seen.clear();
        m_panel = new PanelManager(RESOURCE, "Widgets", new DataBean[] {m_bean});
        m_panel.setVisible(true);
        flush();
        // The renderer holds the Swing components under their names, which are the components the
        // wrappers are compared with.
        m_renderer = (SrSwingRenderer) m_panel.m_renderer;
    }

    @After
    public void closePanel() throws Exception {
        m_panel.dispose();
        // Also disposes any window that a test opened besides the panel, such as the property
        // sheet.
        PanelTestSupport.disposeAll();
        System.setErr(m_err);
    }

    /**
     * The node's user object must be an AbstractDescriptor; for the Readme node the result is
     * "NodeDescriptor Readme".
     */
    private static String last(TreePath path) {
        Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return node.getClass().getSimpleName() + " " + ((AbstractDescriptor) node).getName();
    }

    @Test
    public void treeWrapperSharesThePanelsTreeAndGivesItsListenersDescriptors() throws Exception {
        final SwJTree tree = (SwJTree) m_panel.getComponent("Files");
        JTree shown = (JTree) m_renderer.getComponent("Files");
        // A second getComponent call returns the same wrapper object, not a new one.
        assertSame(tree, m_panel.getComponent("Files"));
        assertSame(shown.getModel(), tree.getModel());
        assertSame(shown.getSelectionModel(), tree.getSelectionModel());
        // a tree takes no action listeners: the panel leaves it be (the wrapper is a table key)
        m_panel.addActionListener("Files", new ActionListener() {
            public void actionPerformed(ActionEvent event) { }
        });
        // Records whether the event's source is the wrapper rather than the Swing tree, plus the
        // selected descriptor.
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                s_seen.addElement("selected " + (event.getSource() == tree) + " " + last(event.getPath()));
            }
        });
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) {
                s_seen.addElement("expands " + (event.getSource() == tree) + " " + last(event.getPath()));
            }
            public void treeWillCollapse(TreeExpansionEvent event) { }
        });

        // Selecting row 1 through the wrapper selects the "Readme" node in the Swing tree and
        // stores its descriptor in the bean's m_filesSelection.
        onEdt(new Runnable() { public void run() { tree.setSelectionRow(1); } });
        assertEquals("Readme", ((DefaultMutableTreeNode) shown.getSelectionPath().getLastPathComponent()).toString());
        assertEquals("NodeDescriptor Readme", last(tree.getSelectionPath()));
        assertEquals("Readme", m_bean.m_filesSelection[0].getName());
        onEdt(new Runnable() { public void run() { tree.expandRow(0); } });
        flush();
        // Expanding Docs at row 0 raises the row count to 3, and its child "Letter" becomes row 1.
        assertEquals(3, shown.getRowCount());
        assertEquals("Letter", shown.getPathForRow(1).getLastPathComponent().toString());
        // Selection is recorded before expansion, in the order the two calls ran.
        assertEquals("[selected true NodeDescriptor Readme, expands true NodeDescriptor Docs]", s_seen.toString());
    }

    /** A listener of each kind the tree wrapper wraps: records its name and what it heard. */
    static class Recorder extends MouseAdapter implements FocusListener, TreeSelectionListener, TreeWillExpandListener {
        /**
         * A single object serves as all four listener kinds, so one remove call per kind can be
         * checked against the same instance.
         */
        private String m_name;
        Recorder(String name) { m_name = name; }
        public void mouseClicked(MouseEvent event) { s_seen.addElement(m_name + " mouse"); }
        public void focusGained(FocusEvent event) { s_seen.addElement(m_name + " focus"); }
        public void focusLost(FocusEvent event) { }
        public void valueChanged(TreeSelectionEvent event) { s_seen.addElement(m_name + " selection"); }
        public void treeWillExpand(TreeExpansionEvent event) { s_seen.addElement(m_name + " expand"); }
        public void treeWillCollapse(TreeExpansionEvent event) { }
    }

    @Test
    public void treeWrapperRemovesTheListenerItIsGiven() throws Exception {
        final SwJTree tree = (SwJTree) m_panel.getComponent("Files");
        final JTree shown = (JTree) m_renderer.getComponent("Files");
        assertTrue(tree.equals(tree));
        Recorder first = new Recorder("first");
        Recorder second = new Recorder("second");
        Recorder[] both = {first, second};
        // Both recorders are added as each of the four kinds before the first is removed from
        // each.
        for (int i = 0; i < both.length; i++) {
            tree.addMouseListener(both[i]);
            tree.addFocusListener(both[i]);
            tree.addTreeSelectionListener(both[i]);
            tree.addTreeWillExpandListener(both[i]);
        }
        tree.removeMouseListener(first);
        tree.removeFocusListener(first);
        tree.removeTreeSelectionListener(first);
        tree.removeTreeWillExpandListener(first);
        onEdt(new Runnable() {
            public void run() {
                // Only the SwMouseListener adapters the wrapper installed are called, with a
                // synthetic click; the tree's other mouse listeners are left alone.
                MouseListener[] mice = shown.getMouseListeners();
                for (int i = 0; i < mice.length; i++)
                    if (mice[i] instanceof SwMouseListener)
                        mice[i].mouseClicked(new MouseEvent(shown, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                // The same filter picks the wrapper's SwFocusListener adapters for a synthetic
                // focus gain.
                FocusListener[] focus = shown.getFocusListeners();
                for (int i = 0; i < focus.length; i++)
                    if (focus[i] instanceof SwFocusListener)
                        focus[i].focusGained(new FocusEvent(shown, FocusEvent.FOCUS_GAINED));
                // Selection and expansion drive the remaining two listener kinds through the
                // wrapper.
                tree.setSelectionRow(1);
                tree.expandRow(0);
            }
        });
        // the window may send focus events of its own
        assertFalse(s_seen.toString(), s_seen.toString().contains("first"));
        // containsAll checks presence only, because the order and any extra entries depend on the
        // window.
        assertTrue(s_seen.toString(), s_seen.containsAll(Arrays.asList(
            new String[] {"second mouse", "second focus", "second selection", "second expand"})));
    }

    /** The caller's cell renderer: records the table and value it gets. */
    public static class CellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                       boolean focus, int row, int column) {
            // The value is an ItemDescriptor, and the recorded class name shows which table was
            // passed: "SwJTable" means the wrapper rather than the Swing JTable.
            s_seen.addElement("render " + table.getClass().getSimpleName() + " " + ((ItemDescriptor) value).getTitle());
            return super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        }
    }

    /** The caller's cell editor, made with the panel's manager: edits the value's title. */
    public static class CellEditor extends DefaultCellEditor {
        /**
         * The helper builds this editor from its class name with a manager argument; the recorded
         * "editor of PanelManager" shows which manager it passed.
         */
        public CellEditor(PaneManager manager) {
            super(new JTextField());
            s_seen.addElement("editor of " + manager.getClass().getSimpleName());
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
            s_seen.addElement("edit " + ((ItemDescriptor) value).getTitle());
            // The text field edits the descriptor's title string, not the descriptor itself.
            return super.getTableCellEditorComponent(table, ((ItemDescriptor) value).getTitle(), selected, row, column);
        }
    }

    @Test
    public void tableWrapperAndCellHelpersWorkOnThePanelsTable() throws Exception {
        final SwJTable table = (SwJTable) m_panel.getComponent("Orders");
        final JTable shown = (JTable) m_renderer.getComponent("Orders");
        assertSame(shown.getModel(), table.getModel());
        // The panel starts with row 1 selected, and column 1 holds descriptors, "Engine" in row 0.
        assertEquals(1, table.getSelectedRow());
        assertEquals("Engine", ((ItemDescriptor) table.getValueAt(0, 1)).getTitle());

        table.setDefaultRenderer(Object.class, new SwTableCellRenderer(CellRenderer.class.getName(), m_renderer));
        // The editor is set on column 1 only, so only that column's edits go through CellEditor.
        table.getColumnModel().getColumn(1).setCellEditor(new SwTableCellEditor(CellEditor.class.getName(), m_renderer));
        onEdt(new Runnable() {
            public void run() {
                // Rendering cell (1, 1) should give the caller's renderer the descriptor titled
                // "Loom".
                shown.prepareRenderer(shown.getCellRenderer(1, 1), 1, 1);
                shown.editCellAt(0, 1);
                ((JTextField) shown.getEditorComponent()).setText("Lathe");
                // stopCellEditing commits "Lathe" to the model before row 0 is selected.
                shown.getCellEditor().stopCellEditing();
                table.setRowSelectionInterval(0, 0);
            }
        });
        // applyChanges stores the edited title in m_item[0] and row 0's order key "o1" in
        // m_orderSelection.
        m_panel.applyChanges();
        // the window paints its cells too: what the calls above asked for is among what was seen
        assertTrue(s_seen.toString(), s_seen.contains("render SwJTable Loom"));
        assertTrue(s_seen.toString(), s_seen.contains("editor of PanelManager"));
        assertTrue(s_seen.toString(), s_seen.contains("edit Engine"));
        assertEquals("Lathe", m_bean.m_item[0].getTitle());
        assertEquals("o1", m_bean.m_orderSelection[0]);

        // a bound table with no column carrying its selection: the window selects, the bean keeps its own
        m_panel.setBinding("Orders", "com.ibm.ui.framework.swing.PanelJobsBean#Orders");
        // With PRIMARY turned off on OrderNo, no column supplies a selection value, so selecting
        // row 1 below leaves the bean's "o1" unchanged.
        m_panel.m_sdd.setStyleProperty(m_panel.m_sdd.getElement("OrderNo"), "PRIMARY", "FALSE");
        onEdt(new Runnable() { public void run() { table.setRowSelectionInterval(1, 1); } });
        assertTrue(shown.isRowSelected(1));
        assertEquals("o1", m_bean.m_orderSelection[0]);
    }

    @Test
    public void cellHelpersWorkOnAPropertySheetPage() throws Exception {
        // Reuses the property sheet test's resource with a log buffer of its own.
        PropertySheetManager sheet = new PropertySheetManager(PropertySheetManagerTest.RESOURCE, "SheetTest",
            new DataBean[] {new SheetWizardBean("sheet", new StringBuffer())});
        sheet.setVisible(true);
        final JTable shown = (JTable) sheet.m_swingRenderer.getComponent("Parts");
        // Set as the default for Object, the helpers apply to every column of the sheet's table.
        shown.setDefaultRenderer(Object.class, new SwTableCellRenderer(CellRenderer.class.getName(), sheet.m_swingRenderer));
        shown.setDefaultEditor(Object.class, new SwTableCellEditor(CellEditor.class.getName(), sheet.m_swingRenderer));
        onEdt(new Runnable() {
            public void run() {
                shown.prepareRenderer(shown.getCellRenderer(0, 0), 0, 0);
                // Editing cell (0, 0) should give the caller's editor the descriptor titled
                // "Bolt".
                shown.editCellAt(0, 0);
            }
        });
        assertTrue(s_seen.toString(), s_seen.contains("edit Bolt"));
        sheet.dispose();
    }

    /** The caller's list cell renderer: records the list and value it gets. */
    public static class ListRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                                                      boolean focus) {
            // The value is joined as text, so a descriptor is recorded by its string form, as in
            // "render SwJList Red".
            s_seen.addElement("render " + list.getClass().getSimpleName() + " " + value);
            return super.getListCellRendererComponent(list, value, index, selected, focus);
        }
    }

    @Test
    public void listAndComboBoxWrappersShareThePanelsComponents() throws Exception {
        final SwJList list = (SwJList) m_panel.getComponent("Colors");
        final JList shownList = (JList) m_renderer.getComponent("Colors");
        final SwJComboBox combo = (SwJComboBox) m_panel.getComponent("Size");
        JComboBox shownCombo = (JComboBox) m_renderer.getComponent("Size");
        assertSame(shownList.getModel(), list.getModel());
        assertSame(shownCombo.getModel(), combo.getModel());
        final SwJComboBox shapes = (SwJComboBox) m_panel.getComponent("Shape");
        // The Size combo holds ChoiceDescriptors and starts on "Medium"; the Shape combo holds
        // ItemDescriptors and starts on "Circle".
        assertEquals("Medium", ((ChoiceDescriptor) combo.getSelectedItem()).getTitle());
        assertEquals("Circle", ((ItemDescriptor) shapes.getSelectedItem()).getTitle());
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                s_seen.addElement("list " + (event.getSource() == list));
            }
        });
        combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                s_seen.addElement("combo " + (event.getSource() == combo));
            }
        });
        // The helper is set on the wrapper; the call below reads the renderer from the Swing list.
        list.setCellRenderer(new SwListCellRenderer(ListRenderer.class.getName(), m_renderer));
        onEdt(new Runnable() {
            public void run() {
                list.setSelectedIndex(1);
                // Calls that renderer directly for index 0 with null as the value.
                shownList.getCellRenderer().getListCellRendererComponent(shownList, null, 0, false, false);
                // a dropdown sizes its closed box with index -1 and its popup's own list
                shownCombo.setRenderer(new SwListCellRenderer(ListRenderer.class.getName(), m_renderer));
                shownCombo.getPreferredSize();
                combo.setSelectedIndex(0);
                shapes.setSelectedIndex(0);
            }
        });
        // Stores the new selections of all three components into the bean.
        m_panel.applyChanges();
        assertEquals(1, shownList.getSelectedIndex());
        assertEquals("Blue", ((AbstractDescriptor) list.getSelectedValue()).getTitle());
        assertTrue(s_seen.toString(), s_seen.contains("list true"));
        assertTrue(s_seen.toString(), s_seen.contains("render SwJList Red"));
        // The double space means the list the renderer was given has an empty simple class name,
        // as an anonymous class has.
        assertTrue(s_seen.toString(), s_seen.contains("render  Medium"));
        assertTrue(s_seen.toString(), s_seen.contains("combo true"));
        // Index 0 of the Size combo stores "S", and index 0 of the Shape combo stores "sq" as the
        // first element of m_shapeSelection.
        assertEquals("S", m_bean.m_size);
        assertEquals("sq", m_bean.m_shapeSelection[0]);
    }
}
