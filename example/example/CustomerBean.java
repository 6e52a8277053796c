/*
 * Holds one customer's name, age, active flag, level and orders, fills them with fixed sample
 * values in load, and serves them to a task through getter and setter pairs. The level is exposed
 * as a selection of zero or one entry. The orders are exposed as a table: a column structure, a
 * row count, rows built by index, and a selection of row indexes. verifyChanges rejects a blank
 * name before save, which stores nothing.
 */
package example;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 * The example's data bean: a customer and its orders, bound to the elements of
 * example/Customer.auiml by "example.CustomerBean#attribute".
 */
public class CustomerBean implements DataBean
{
    private String m_name;
    private int m_age;
    private boolean m_active;
    private String m_level;
    /** Each order is a String[] {number, item}. */
    private Vector m_orders = new Vector();
    private int[] m_selectedOrders = new int[0];

    public void load()
    {
        m_name = "Ada Lovelace";
        m_age = 36;
        m_active = true;
        m_level = "Gold";
        m_orders.addElement(new String[] {"1001", "Difference engine"});
        m_orders.addElement(new String[] {"1002", "Analytical engine"});
    }

    public void verifyChanges()
    {
        // The trim makes a name of only spaces count as empty, and the second argument names the
        // element that is marked invalid.
        if (m_name == null || m_name.trim().equals(""))
            throw new IllegalUserDataException("A customer needs a name.", "Name");
    }

    public void save()
    {
    }

    public Capabilities getCapabilities()
    {
        // A null result tells the task that the bean can serve every bound attribute.
        return null;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public int getAge()
    {
        return m_age;
    }

    public void setAge(int age)
    {
        m_age = age;
    }

    public boolean isActive()
    {
        return m_active;
    }

    public void setActive(boolean active)
    {
        m_active = active;
    }

    public String[] getLevelSelection()
    {
        // A null level maps to an empty selection; otherwise the selection has one entry.
        return m_level == null ? new String[0] : new String[] {m_level};
    }

    public void setLevelSelection(String[] selection)
    {
        // Only the first selected entry is kept, and an empty selection sets the level back to
        // null.
        m_level = selection.length == 0 ? null : selection[0];
    }

    public ColumnDescriptor[] getOrdersRowStructure()
    {
        return new ColumnDescriptor[] {new ColumnDescriptor("Number", "Number", true),
                                       new ColumnDescriptor("Item", "Item", false)};
    }

    public int getOrdersRowCount()
    {
        return m_orders.size();
    }

    public ItemDescriptor[] getOrdersRowAt(int index)
    {
        String[] order = (String[]) m_orders.elementAt(index);
        // Item names append the row index, so row 1 yields "Number1" and "Item1", while the titles
        // carry the order's values.
        return new ItemDescriptor[] {new ItemDescriptor("Number" + index, order[0]),
                                     new ItemDescriptor("Item" + index, order[1])};
    }

    public void setOrdersRowAt(int index, ItemDescriptor[] row)
    {
        // Only the titles of the first two descriptors are kept, stored as {number, item} in place
        // of the order at that index.
        m_orders.setElementAt(new String[] {row[0].getTitle(), row[1].getTitle()}, index);
    }

    public int[] getOrdersSelection()
    {
        return m_selectedOrders;
    }

    public void setOrdersSelection(int[] selection)
    {
        m_selectedOrders = selection;
    }

    public String toString()
    {
        StringBuffer text = new StringBuffer("name=" + m_name + ", age=" + m_age + ", active=" + m_active
                                             + ", level=" + m_level + ", orders=");
        for (int i = 0; i < m_orders.size(); i++)
        {
            String[] order = (String[]) m_orders.elementAt(i);
            // The separator goes before every order but the first, giving "1001 Difference engine;
            // 1002 Analytical engine".
            text.append((i == 0 ? "" : "; ") + order[0] + " " + order[1]);
        }
        return text.toString();
    }
}
