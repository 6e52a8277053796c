package com.ibm.ui.framework.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The swing DataBean of PanelJobs.auiml ("com.ibm.ui.framework.swing.PanelJobsBean#attribute"),
 * with the handlers its bindings name; what the framework calls is recorded in m_calls.
 */
public class PanelJobsBean implements DataBean
{
    /** The calls the framework made, in order: "save", "Hello", "Open" ... */
    public Vector m_calls = new Vector();
    /** The message verifyChanges rejects with, naming the Name field, or null to accept. */
    public String m_reject;

    public String m_name = "Ada";
    public int m_age = 36;
    public boolean m_active = true;
    /**
     * Calendar months start at 0; DECEMBER is shown as 12 in "1815-12-10".
     */
    public Calendar m_born = new GregorianCalendar(1815, Calendar.DECEMBER, 10);
    /**
     * Month 0 is January; only the time, 07:30:00, is shown for Wakes.
     */
    public Calendar m_wakes = new GregorianCalendar(2000, 0, 1, 7, 30, 0);
    public String m_level = "Gold";
    public String m_city = "London";
    public String m_size = "M";
    public ItemDescriptor[] m_orderNo = {new ItemDescriptor("o1", "1001"), new ItemDescriptor("o2", "1002")};
    public ItemDescriptor[] m_item = {new ItemDescriptor("i1", "Engine"), new ItemDescriptor("i2", "Loom")};
    /**
     * Order o2 is selected at the start.
     */
    public String[] m_orderSelection = {"o2"};
    public String[] m_shapeSelection = {"ci"};
    /** The node whose children getFilesChildren gives; null for the roots. */
    private NodeDescriptor m_parent;
    /**
     * Empty before any selection, never null.
     */
    public com.ibm.ui.framework.AbstractDescriptor[] m_filesSelection = new NodeDescriptor[0];

    public void load()
    {
        m_calls.addElement("load");
    }

    public void verifyChanges()
    {
        m_calls.addElement("verify");
        if (m_reject != null)
        {
            IllegalUserDataException e = new IllegalUserDataException(m_reject);
            // Naming the Name field lets the panel mark it invalid and select it.
            e.setComponentName("Name");
            throw e;
        }
    }

    public void save()
    {
        m_calls.addElement("save");
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public int getAge() { return m_age; }
    public void setAge(int age) { m_age = age; }
    public boolean isActive() { return m_active; }
    public void setActive(boolean active) { m_active = active; }
    public Calendar getBorn() { return m_born; }
    public void setBorn(Calendar born) { m_born = born; }
    public Calendar getWakes() { return m_wakes; }
    public void setWakes(Calendar wakes) { m_wakes = wakes; }
    public String getLevel() { return m_level; }
    public void setLevel(String level) { m_level = level; }
    public String getCity() { return m_city; }
    public void setCity(String city)
    {
        // Blank text is rejected after trimming; a null city throws NullPointerException from
        // trim.
        if (city.trim().length() == 0)
            throw new IllegalUserDataException("A city is needed");
        m_city = city;
    }

    /** The combo box of Size: its choices, and the name of the one chosen. */
    public ChoiceDescriptor[] getSizeChoices()
    {
        return new ChoiceDescriptor[] {new ChoiceDescriptor("S", "Small"), new ChoiceDescriptor("M", "Medium")};
    }
    public Object getSize() { return m_size; }
    public void setSize(Object size)
    {
        // A ChoiceDescriptor stores its name; anything else stores String.valueOf, so null becomes
        // "null".
        m_size = size instanceof ChoiceDescriptor ? ((ChoiceDescriptor) size).getName() : String.valueOf(size);
    }

    /** The open list of Shape: its items, and the names of those selected. */
    public ItemDescriptor[] getShapeList()
    {
        return new ItemDescriptor[] {new ItemDescriptor("sq", "Square"), new ItemDescriptor("ci", "Circle")};
    }
    public String[] getShapeSelection() { return m_shapeSelection; }
    public void setShapeSelection(String[] selection) { m_shapeSelection = selection; }

    /** The columns of the Orders table; OrderNo is the primary one, which carries the selection. */
    public ItemDescriptor[] getOrderNoList() { return m_orderNo; }
    public void setOrderNoList(ItemDescriptor[] list) { m_orderNo = list; }
    public String[] getOrderNoSelection() { return m_orderSelection; }
    public void setOrderNoSelection(String[] selection) { m_orderSelection = selection; }
    public ItemDescriptor[] getItemList() { return m_item; }
    public void setItemList(ItemDescriptor[] list) { m_item = list; }

    /** The Files tree: Docs (holding Letter) and Readme. */
    public void setFilesTreeParent(NodeDescriptor parent) { m_parent = parent; }
    public NodeDescriptor[] getFilesChildren()
    {
        // A null parent asks for the roots.
        if (m_parent == null)
            return new NodeDescriptor[] {new NodeDescriptor("Docs", "Docs", null, false),
                                         new NodeDescriptor("Readme", "Readme", null, true)};
        if (m_parent.getName().equals("Docs"))
            return new NodeDescriptor[] {new NodeDescriptor("Letter", "Letter", null, true)};
        // Any other parent, such as Readme or Letter, has no children.
        return new NodeDescriptor[0];
    }
    public void setFilesSelection(com.ibm.ui.framework.AbstractDescriptor[] selection) { m_filesSelection = selection; }

    /** Parses an age: a number from 0 to 150. */
    public static class AgeFormatter extends DataFormatter
    {
        public Object parse(String text)
        {
            // Null text is taken as empty, which then fails the pattern.
            String trimmed = text == null ? "" : text.trim();
            // The pattern allows one to three digits, so "-1" and "1000" fail before parseInt
            // runs, and parseInt never meets a non-number; 151 to 999 fail the bound.
            if (!trimmed.matches("[0-9]{1,3}") || Integer.parseInt(trimmed) > 150)
                throw new IllegalUserDataException("Age must be a number from 0 to 150");
            // The trimmed text is returned, not an Integer: "042" stays "042".
            return trimmed;
        }
    }

    /** The handler the Hello button's binding names: records its action on the panel's bean. */
    public static class HelloHandler extends EventHandler implements ActionListener
    {
        public HelloHandler(PanelManager panelManager)
        {
            super(panelManager);
        }

        public void actionPerformed(ActionEvent event)
        {
            ((PanelJobsBean) getPanelManager().getDataBeans()[0]).m_calls.addElement(event.getActionCommand());
        }
    }

    /** The handler the Open menu item's binding names: records the actions it receives. */
    public static class OpenAction extends ActionHandler
    {
        public Vector m_performed = new Vector();

        public OpenAction(MenuManager menuManager)
        {
            super(menuManager);
        }

        public void actionPerformed(ActionEvent event)
        {
            // Each command is recorded in arrival order, e.g. "Open".
            m_performed.addElement(event.getActionCommand());
        }
    }
}
