package com.ibm.aui;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the renderer's WHEN-SELECTED element: a small working replacement written for
 * this project. Names the elements to change when its element is selected, each with a flag
 * that tells what to do to it.
 */
public class WhenElement
{
    /** Whether the items apply when the element is selected (true) or deselected. */
    private boolean m_condition = true;
    /** The item names, in order. */
    private Vector m_names = new Vector();
    /** The flag of each item name. */
    private Hashtable m_items = new Hashtable();

    /**
     * @return whether the items apply when the element is selected.
     */
    public boolean getCondition()
    {
        return m_condition;
    }

    /**
     * @param condition whether the items apply when the element is selected.
     */
    public void setCondition(boolean condition)
    {
        m_condition = condition;
    }

    /**
     * Adds an item, or changes the flag of one.
     * @param name the name of the element to change.
     * @param flag what to do to it.
     */
    public void addItem(String name, int flag)
    {
        if (!m_items.containsKey(name))
            m_names.addElement(name);
        m_items.put(name, new Integer(flag));
    }

    /**
     * @param name an item name.
     * @return the item's flag, or 0 when there is no such item.
     */
    public int getItem(String name)
    {
        Integer flag = (Integer) m_items.get(name);
        return flag == null ? 0 : flag.intValue();
    }

    /**
     * @return the item names, in the order they were added.
     */
    public String[] getItemNames()
    {
        String[] names = new String[m_names.size()];
        m_names.copyInto(names);
        return names;
    }
}
