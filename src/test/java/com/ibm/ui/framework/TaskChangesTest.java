/*
 * Checks that changes made through UserTaskManager to a running task appear on its Swing window,
 * in the bean, or in both. Each test builds a task with task(...), invokes it, changes elements by
 * name, and reads back both the Swing component and the manager's own view before disposing it.
 * The large-table test follows paging. The bean reports 125 filtered rows and is told each page to
 * fetch through setBigRowsToBeRetrieved. The START-ROW style property then shifts absolute row
 * indices onto the loaded page, and sort, filter and search criteria pass from the window to the
 * bean.
 */
package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.BaseRenderer;
import com.ibm.aui.DataElement;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * Jobs 9 and 10: a running task's valid values, rows, nodes, actions, groups and selections
 * changed through UserTaskManager show on the window; row bounds; a large table's pages, index
 * translation, selected rows and its sort, filter and search criteria, which go to the bean
 * and come back.
 */
public class TaskChangesTest extends TaskTestSupport
{
    @Test
    public void changesShowOnTheWindow() throws Exception
    {
        UserTaskManager utm = task("Task");
        utm.invoke();
        // A null sibling adds the value last; Size starts with Small and Large, so "M" is item 2.
        utm.addValidValue("Size", null, new ValueDescriptor("Medium", "M"));
        utm.addRow("Orders", 2, new ItemDescriptor[] {new ItemDescriptor("N2", "1003"), new ItemDescriptor("I2", "Mill")});
        utm.setRow("Orders", 0, new ItemDescriptor[] {new ItemDescriptor("N0", "1000"), new ItemDescriptor("I0", "Gear")});
        // After the add, the replace of row 0 and this removal of 1002 Loom, the rows read 1000
        // Gear and 1003 Mill.
        utm.removeRow("Orders", 1);
        NodeDescriptor node = new NodeDescriptor("lib", "Libraries");
        node.setLeaf(true);
        // Once docs is removed, the root's children read Libraries then Sources, so the node given
        // with "src" lands ahead of that node.
        utm.addNode("Files", null, "src", node);
        utm.removeNode("docs");
        utm.addAction("Buttons", null, new ActionDescriptor("Help", "Help"));
        utm.removeAction("Go");
        JComboBox size = (JComboBox) component(utm, "Size");
        assertEquals("M", size.getItemAt(2).toString());
        JTable orders = (JTable) component(utm, "Orders");
        assertEquals("1000 Gear|1003 Mill", orders.getValueAt(0, 0) + " " + orders.getValueAt(0, 1) + "|"
                     + orders.getValueAt(1, 0) + " " + orders.getValueAt(1, 1));
        assertEquals(2, orders.getRowCount());
        assertEquals("Mill", utm.getRow("Orders", 1)[1].getTitle());
        JTree files = (JTree) component(utm, "Files");
        assertEquals("[Libraries, Sources]", Arrays.toString(new Object[] {files.getModel().getChild(files.getModel().getRoot(), 0),
                                                                            files.getModel().getChild(files.getModel().getRoot(), 1)}));
        assertEquals("Help", ((AbstractButton) component(utm, "Help")).getText());
        // A removed action has no component left on the window.
        assertNull(component(utm, "Go"));

        utm.removeValidValue("Medium");
        // Removing Medium leaves only the two values the definition began with.
        assertEquals(2, ((JComboBox) component(utm, "Size")).getItemCount());

        // selections
        utm.setSelectedRows("Orders", new int[] {0});
        utm.setSelectedElementNames("Level", new String[] {"Low"});
        // A descriptor carrying only the name "src" is enough to select the tree node, which the
        // tree shows by its title "Sources".
        utm.setSelectedElements("Files", new AbstractDescriptor[] {new NodeDescriptor("src", null)});
        assertEquals("[0]|[Low]|src", Arrays.toString(utm.getSelectedRows("Orders")) + "|"
                     + Arrays.toString(utm.getSelectedElementNames("Level")) + "|"
                     + utm.getSelectedElements("Files")[0].getName());
        // a choice's item keeps its caption as title when asked for again
        utm.getSelectedElements("Level");
        assertEquals("Low", utm.getSelectedElements("Level")[0].getTitle());
        assertTrue(((JTable) component(utm, "Orders")).isRowSelected(0));
        assertEquals("Low", ((JComboBox) component(utm, "Level")).getSelectedItem().toString());
        assertEquals("Sources", files.getSelectionPath().getLastPathComponent().toString());

        // serialize writes the definition as it now is
        assertTrue(serialized(utm).contains("NAME=\"lib\""));

        // a group of actions asked for again: each subaction keeps its own title
        ActionDescriptor more = new ActionDescriptor("More", "More");
        more.setSubactions(new ActionDescriptor[] {new ActionDescriptor("Print", "Print"), new ActionDescriptor("Mail", "Mail")});
        utm.addAction("Buttons", null, more);
        // Selecting More makes it the first selected element of Buttons, the element whose
        // subactions are then read.
        utm.setSelected("More", true);
        ActionDescriptor[] subactions = ((ActionDescriptor) utm.getSelectedElements("Buttons")[0]).getSubactions();
        assertEquals("Print|Mail", subactions[0].getTitle() + "|" + subactions[1].getTitle());
        utm.dispose();
    }

    @Test
    public void rowBoundsAndValidValuePlacement() throws Exception
    {
        UserTaskManager utm = task("Task");
        utm.invoke();
        ItemDescriptor[] row = {new ItemDescriptor("N", "1"), new ItemDescriptor("I", "x")};
        // two rows: inserting at 3 is past the end; a null row is refused; reading row 2 is out of range
        assertRefused("UserTaskManager: Row index 3 is past the end of the table", utm, "Orders", 3, row);
        assertRefused("UserTaskManager: The row to add is null", utm, "Orders", 0, null);
        try
        {
            utm.getRow("Orders", 2);
            fail();
        }
        catch (TaskDefinitionException e)
        {
            assertEquals("UserTaskManager: Row index out of range", e.getMessage());
        }
        // Inserting at 0 pushes 1001 down to row 1.
        utm.addRow("Orders", 0, row);
        assertEquals("1", utm.getRow("Orders", 0)[0].getTitle());
        assertEquals("1001", utm.getRow("Orders", 1)[0].getTitle());

        // a valid value goes last, or right after the value named (the definition creates it after that one)
        utm.addValidValue("Size", null, new ValueDescriptor("Huge", "H"));
        utm.addValidValue("Size", "Small", new ValueDescriptor("Medium", "M"));
        // Huge went last first; then Medium went right after Small, ahead of Large.
        assertEquals("[Small, Medium, Large, Huge]", Arrays.asList(utm.getChildElementNames("Size")).toString());
        try
        {
            utm.addValidValue("Name", null, new ValueDescriptor("No", "no"));
            fail();
        }
        catch (TaskDefinitionException e)
        {
            // Name is not an enumeration, so adding a value to it is refused with this message.
            assertEquals("Parent is not an Enumeration, Value cannot be added", e.getMessage());
        }
        utm.dispose();
    }

    @Test
    public void groupAddedIntoARunningTask() throws Exception
    {
        UserTaskManager utm = task("Task");
        utm.invoke();
        TaskBean other = new TaskBean();
        other.m_name = "Bob";
        // the group's elements show its own beans' values, where it was put
        utm.addGroup("com.ibm.ui.framework.Task", "Extra", "Extra1", new Object[] {other}, "Page1", "Name");
        // The second group is read from inline AUIML with no beans and becomes Page2's fourth
        // child, index 3.
        utm.addGroup(new StringReader("<AUIML><DATA-GROUP NAME='More'><STRING NAME='Remark'/></DATA-GROUP></AUIML>"),
                     null, null, "More", "More1", null, "Page2", null);
        assertEquals("Extra1", utm.getChildElementNames("Page1")[0]);
        assertEquals("More1", utm.getChildElementNames("Page2")[3]);
        final JTextField note = (JTextField) component(utm, "Note");
        assertEquals("Bob", note.getText());
        assertTrue(component(utm, "Remark") instanceof JTextField);
        // The text is changed on the event thread, where Swing components must be touched.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                note.setText("Carl");
            }
        });
        utm.storeAllElements();
        // storeAllElements writes Carl only into the group's own bean; m_bean keeps Ada.
        assertEquals("Carl|Ada", other.m_name + "|" + m_bean.m_name);
        utm.removeGroup("Extra1");
        // Removing the group removes its Note component from the window.
        assertNull(component(utm, "Note"));
        utm.dispose();
    }

    @Test
    public void largeTablePagesIndicesSelectionAndCriteria() throws Exception
    {
        // The bean's starts-with "row" filter is set before invoke, so the window opens filtered
        // and uses getBigFilteredRowCount, 125, rather than 250.
        m_bean.m_filter = new ColumnFilterDescriptor[] {new ColumnStringFilterDescriptor("Index", "row", ColumnStringFilterDescriptor.STARTS_WITH, true)};
        final UserTaskManager utm = task("Big");
        utm.invoke();
        final JTable rows = (JTable) component(utm, "Rows");
        // the first page is loaded; the filter's count is the table's
        assertEquals(125, rows.getRowCount());
        assertEquals("row 99", utm.getRow("Rows", 99)[0].getTitle());
        // The first page fetched is start 0, count 100, so rows 0 to 99 are loaded.
        assertEquals("[0, 100]", Arrays.toString(m_bean.m_retrieved));
        // the bean's filter came back to the table
        assertEquals("row", ((com.ibm.aui.ColumnStringFilterDescriptor) utm.m_dd.getFilterCriteria(utm.m_dd.getElement("Rows"))[0]).getText());

        // scrolled to a row outside the page, the window asks for its page: indices translate by START-ROW
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Row 110 lies outside the loaded rows 0 to 99, so showing it makes the window ask
                // for another page.
                rows.scrollRectToVisible(rows.getCellRect(110, 0, true));
            }
        });
        // The page loads asynchronously, so this polls up to 100 times at 50 ms, about five
        // seconds, for START-ROW to become "100".
        for (int i = 0; i < 100 && !"100".equals(utm.m_dd.getStyleProperty(utm.m_dd.getElement("Rows"), "START-ROW")); i++)
            Thread.sleep(50);
        flush(); // START-ROW is set before the page's rows are loaded on the event thread
        // The second page starts at 100 with count 100, covering rows 100 to 199.
        assertEquals("[100, 100]", Arrays.toString(m_bean.m_retrieved));
        // Index 110 is absolute; subtracting START-ROW 100 finds it at position 10 of the loaded
        // page.
        assertEquals("row 110", utm.getRow("Rows", 110)[0].getTitle());
        try
        {
            utm.getRow("Rows", 99);
            fail();
        }
        catch (TaskDefinitionException e)
        {
            // Row 99 lies below START-ROW 100, so it is no longer loaded and is refused.
            assertEquals("UserTaskManager: Row index 99 is before the first row loaded", e.getMessage());
        }
        utm.removeRow("Rows", 124);
        // Row 124 was the last of the 125 rows, so removing it leaves row 123 unchanged.
        assertEquals("row 123", utm.getRow("Rows", 123)[0].getTitle());
        utm.setRow("Rows", 110, new ItemDescriptor[] {new ItemDescriptor("X", "new")});
        // setRow replaces only row 110; row 111 keeps its bean text.
        assertEquals("new|row 111", utm.getRow("Rows", 110)[0].getTitle() + "|" + utm.getRow("Rows", 111)[0].getTitle());

        // selected rows of a large table are a list of indices
        utm.setSelectedRows("Rows", new int[] {3, 120});
        // The SELECTED-ROWS style holds each index with a space in front of it.
        assertEquals(" 3 120", utm.m_dd.getStyleProperty(utm.m_dd.getElement("Rows"), "SELECTED-ROWS"));
        assertEquals("[3, 120]", Arrays.toString(utm.getSelectedRows("Rows")));
        assertTrue(((JTable) component(utm, "Rows")).isRowSelected(120));
        utm.ensureIndexIsVisible("Rows", 120);
        Rectangle cell = rows.getCellRect(120, 0, true);
        // The scroll requested for row 120 runs on the event thread, so it is flushed before the
        // visible area is read.
        flush();
        assertTrue(rows.getVisibleRect().intersects(cell));

        // a header click sorts: the table's criteria go to the bean, with the filter; search
        final JTableHeader header = rows.getTableHeader();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // A single click at (5, 5) falls on the header of the only column, Index.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            }
        });
        flush();
        // One click sorts Index ascending and hands that criterion to the bean.
        assertEquals("Index true", m_bean.m_sort[0].getColumnName() + " " + m_bean.m_sort[0].isAscending());
        assertEquals("row", ((ColumnStringFilterDescriptor) m_bean.m_filter[0]).getText());
        DataElement table = utm.m_dd.getElement("Rows");
        int found = ((BaseRenderer) utm.m_renderer).searchTable(table, new com.ibm.aui.TableSearchDescriptor(
            new String[] {"Index"}, "row 1", TableSearchDescriptor.STARTS_WITH, false), 10, true);
        // Searching forward from row 10 goes to the bean, whose getBigNextSearchResult returns
        // start plus 7, so 17.
        assertEquals(17, found);
        assertEquals("row 1", m_bean.m_search.getText());
        utm.dispose();
    }

    @Test
    public void listAndTreeScrollToTheIndexAskedFor() throws Exception
    {
        String items = "";
        for (int i = 0; i < 12; i++)
            items += "<STRING NAME='%" + i + "'/>";
        // The choice's items are named O0 to O11 and the tree's nodes N0 to N11, both replaced
        // into the '%' marker; the group has no beans.
        UserTaskManager utm = new UserTaskManager(new StringReader("<AUIML><DATA-GROUP NAME='G'><CHOICE NAME='Toppings' SELECTION-POLICY='MULTIPLE'>"
            + items.replace('%', 'O') + "</CHOICE><TREE NAME='T'>" + items.replace('%', 'N') + "</TREE></DATA-GROUP></AUIML>"),
            null, null, "G", null, null, (Object) null);
        utm.invoke();
        utm.ensureIndexIsVisible("Toppings", 11);
        utm.ensureIndexIsVisible("T", 11);
        // After scrolling, item 11 is the last item the list shows.
        assertEquals(11, ((JList) component(utm, "Toppings")).getLastVisibleIndex());
        JTree tree = (JTree) component(utm, "T");
        // The whole of row 11's bounds must lie inside the tree's visible area.
        assertTrue(tree.getVisibleRect().contains(tree.getRowBounds(11)));
        utm.dispose();
    }

    /**
     * addRow must throw TaskDefinitionException with exactly this message; if it returns normally,
     * the test fails.
     */
    private static void assertRefused(String message, UserTaskManager utm, String table, int index, ItemDescriptor[] row)
    {
        try
        {
            utm.addRow(table, index, row);
            fail();
        }
        catch (TaskDefinitionException e)
        {
            assertEquals(message, e.getMessage());
        }
    }
}
