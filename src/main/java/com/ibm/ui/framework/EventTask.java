package com.ibm.ui.framework;

/**
 * A task run on elements of a task when an element is selected, or when a bean
 * cannot serve a bound attribute (see <code>Capabilities</code>): a type and the
 * names of the elements it acts on.
 *
 * <p>The types are: 1 enable, 2 disable, 3 refresh, 4 show, 5 hide, 6 select,
 * 7 deselect, 8 show.
 */
public class EventTask {

    /** Type of the task. */
    private int m_type;

    /** Names of the elements the task acts on. */
    private String[] m_elements;

    /**
     * Creates an <code>EventTask</code>.
     * @param i_type        Type of the task.
     * @param i_elements    Names of the elements the task acts on.
     */
    public EventTask(int i_type, String[] i_elements) {
        // Neither value is checked, so a type outside 1 to 8 is stored as given.
        m_type = i_type;
        // The array is kept, not copied, and getElements returns it as is, so changes by the
        // caller reach the task.
        m_elements = i_elements;
    }

    /**
     * Get the type of the task.
     * @return the type.
     */
    public int getType() {
        return m_type;
    }

    /**
     * Get the names of the elements the task acts on.
     * @return the element names.
     */
    public String[] getElements() {
        return m_elements;
    }
}
