package com.ibm.ui.framework;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The data bean of the test tasks in Task.auiml: values of each kind, a choice, a small table
 * of orders, a large table of 250 generated rows and a tree; the commit's calls go to a log.
 */
public class TaskBean implements DataBean
{
    /** The calls of load, verifyChanges and save, and what the tests add. */
    public StringBuffer m_log = new StringBuffer();
    /** This bean's name in the log. */
    public String m_id = "bean";
    /** The element verifyChanges rejects, or null. */
    public String m_reject;
    /** Whether save rejects. */
    public boolean m_rejectSave;

    public String m_name = "Ada";
    public int m_age = 36;
    public boolean m_active = true;
    /**
     * Calendar.DECEMBER rather than 12, since Calendar months count from 0.
     */
    public Calendar m_born = new GregorianCalendar(1815, Calendar.DECEMBER, 10);
    public String m_alarm = "07:30:00";
    public String[] m_level = {"High"};
    public String[][] m_orders = {{"1001", "Engine"}, {"1002", "Loom"}};
    public int[] m_selected = {1};
    public ColumnSortDescriptor[] m_sort;
    public ColumnFilterDescriptor[] m_filter;
    public String m_parent = "";
    public NodeDescriptor[] m_nodes = {};
    /**
     * Holds {start, count} of the last page the large table asked for, and {0, 0} before any.
     */
    public int[] m_retrieved = new int[2];
    public TableSearchDescriptor m_search;

    public void load()
    {
        m_log.append("load " + m_id + ";");
    }

    public void verifyChanges()
    {
        m_log.append("verify " + m_id + ";");
        // The log entry comes first, so a rejected verify still shows in the log; the exception
        // names the rejected element.
        if (m_reject != null)
            throw new IllegalUserDataException("Not accepted", m_reject);
    }

    public void save()
    {
        m_log.append("save " + m_id + ";");
        // Logged before throwing, so a rejected save still shows as attempted.
        if (m_rejectSave)
            throw new IllegalUserDataException("Not saved", null);
    }

    public Capabilities getCapabilities()
    {
        // the Secret is never read: its element is hidden instead
        Capabilities capabilities = new Capabilities();
        capabilities.setCapable("Secret", false);
        capabilities.addEventTask("Secret", new EventTask(5, new String[] {"Secret"}));
        return capabilities;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public int getAge() { return m_age; }
    public void setAge(int age) { m_age = age; }
    public boolean isActive() { return m_active; }
    public void setActive(boolean active) { m_active = active; }
    public Calendar getBorn() { return m_born; }
    public void setBorn(Calendar born) { m_born = born; }
    public String getAlarm() { return m_alarm; }
    public void setAlarm(String alarm) { m_alarm = alarm; }
    /**
     * Logs each read, so a test can check the log never contains "secret read;".
     */
    public String getSecret() { m_log.append("secret read;"); return "x"; }
    public String[] getLevelSelection() { return m_level; }
    public void setLevelSelection(String[] level) { m_level = level; }

    public ColumnDescriptor[] getOrdersRowStructure()
    {
        return new ColumnDescriptor[] {new ColumnDescriptor("Number", "Number"), new ColumnDescriptor("Item", "Item")};
    }
    public int getOrdersRowCount() { return m_orders.length; }
    public ItemDescriptor[] getOrdersRowAt(int i)
    {
        // Item names carry the row index (row 1 gives "N1" and "I1"); titles are the order's
        // number and item.
        return new ItemDescriptor[] {new ItemDescriptor("N" + i, m_orders[i][0]), new ItemDescriptor("I" + i, m_orders[i][1])};
    }
    /**
     * Only the titles are kept. i must be below m_orders.length, because the array never grows.
     */
    public void setOrdersRowAt(int i, ItemDescriptor[] row) { m_orders[i] = new String[] {row[0].getTitle(), row[1].getTitle()}; }
    public int[] getOrdersSelection() { return m_selected; }
    public void setOrdersSelection(int[] selected) { m_selected = selected; }
    public ColumnSortDescriptor[] getOrdersSortCriteria() { return m_sort; }
    public ColumnFilterDescriptor[] getOrdersFilterCriteria() { return m_filter; }

    /** The orders' items as a column of their own, in the Column task. */
    public ItemDescriptor[] getItemList() { return new ItemDescriptor[] {new ItemDescriptor("I0", m_orders[0][1]), new ItemDescriptor("I1", m_orders[1][1])}; }
    /**
     * Writes the first two items into the first two orders; it needs at least two items.
     */
    public void setItemList(ItemDescriptor[] items) { m_orders[0][1] = items[0].getTitle(); m_orders[1][1] = items[1].getTitle(); }

    /** The large table: row i is {"i", "row i"}; a filter keeps the even rows. */
    public ColumnDescriptor[] getBigRowStructure() { return new ColumnDescriptor[] {new ColumnDescriptor("Index", "Index")}; }
    public int getBigRowCount() { return 250; }
    /**
     * Always 125, half of the 250 rows, whatever m_filter holds.
     */
    public int getBigFilteredRowCount() { return 125; }
    public ItemDescriptor[] getBigRowAt(int i) { return new ItemDescriptor[] {new ItemDescriptor("R" + i, "row " + i)}; }
    /**
     * Records the page the table asks for; a test expects {0, 100}, then {100, 100} after
     * scrolling.
     */
    public void setBigRowsToBeRetrieved(int start, int count) { m_retrieved = new int[] {start, count}; }
    public ColumnSortDescriptor[] getBigSortCriteria() { return m_sort; }
    public void setBigSortCriteria(ColumnSortDescriptor[] sort) { m_sort = sort; }
    public ColumnFilterDescriptor[] getBigFilterCriteria() { return m_filter; }
    public void setBigFilterCriteria(ColumnFilterDescriptor[] filter) { m_filter = filter; }
    public void setBigSearchCriteria(TableSearchDescriptor search) { m_search = search; }
    /**
     * The next result is always 7 rows from start, either way; a forward search from 10 gives 17.
     */
    public int getBigNextSearchResult(int start, boolean forward) { return forward ? start + 7 : start - 7; }

    /** The tree: two folders at the top, each holding one file. */
    public void setFilesTreeParent(NodeDescriptor parent)
    {
        // A null parent means the top of the tree and is kept as "".
        m_parent = parent == null ? "" : parent.getName();
    }
    public NodeDescriptor[] getFilesChildren()
    {
        if (m_parent.equals(""))
            return new NodeDescriptor[] {new NodeDescriptor("docs", "Docs"), new NodeDescriptor("src", "Sources")};
        // Any parent other than the top gets one leaf named after it, e.g. "docs" gives "docs1",
        // titled "docs file".
        NodeDescriptor file = new NodeDescriptor(m_parent + "1", m_parent + " file");
        file.setLeaf(true);
        return new NodeDescriptor[] {file};
    }
    public NodeDescriptor[] getFilesSelection() { return m_nodes; }

    /** The tree table: one node, with a count column. */
    public ColumnDescriptor[] getPartsRowStructure() { return new ColumnDescriptor[] {new ColumnDescriptor("Count", "Count")}; }
    /**
     * The tree table has only one level, so the parent is ignored.
     */
    public void setPartsTreeParent(TreeTableNodeDescriptor parent) { }
    public NodeDescriptor[] getPartsChildren()
    {
        return new NodeDescriptor[] {new TreeTableNodeDescriptor("gear", "Gear", new ItemDescriptor[] {new ItemDescriptor("c", "4")})};
    }
    public void setFilesSelection(NodeDescriptor[] nodes) { m_nodes = nodes; }
}
