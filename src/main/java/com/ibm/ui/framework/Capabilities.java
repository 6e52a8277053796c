package com.ibm.ui.framework;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Tells which bound attributes a <code>DataBean</code> can serve, and the event
 * tasks to run for those it can't.
 *
 * <p>An attribute is capable unless it was set otherwise with <code>setCapable</code>.
 * When the value of an attribute the bean can't serve is needed, its event tasks
 * are run instead, for example to hide or disable the elements bound to it.
 */
public class Capabilities {

    /** Attributes set not capable, as keys; the value is the attribute too. */
    private Hashtable m_notCapable = new Hashtable();

    /** Event tasks of each attribute: a Vector of EventTask per attribute name. */
    private Hashtable m_eventTasks = new Hashtable();

    /**
     * Creates a <code>Capabilities</code> in which every attribute is capable.
     */
    public Capabilities() {
        super();
    }

    /**
     * Whether the bean can serve an attribute.
     * @param i_attribute   Name of the attribute, as in the binding after '#'.
     * @return false when the attribute was set not capable, true otherwise.
     */
    public boolean isCapable(String i_attribute) {
        // An attribute never set is capable, so a new Capabilities allows every one. Hashtable
        // throws NullPointerException on a null name.
        return !m_notCapable.containsKey(i_attribute);
    }

    /**
     * Set whether the bean can serve an attribute.
     * @param i_attribute   Name of the attribute.
     * @param i_capable     false when the bean can't serve it.
     */
    public void setCapable(String i_attribute, boolean i_capable) {
        // Setting capable removes the entry rather than storing true, so the table holds only
        // refusals, and repeating a call changes nothing.
        if (i_capable) {
            m_notCapable.remove(i_attribute);
        } else {
            // The name is stored as its own value because a Hashtable takes no null values.
            m_notCapable.put(i_attribute, i_attribute);
        }
    }

    /**
     * Add an event task to run when the attribute's value is needed and the bean
     * can't serve it.
     * @param i_attribute   Name of the attribute.
     * @param i_task        The event task.
     */
    public void addEventTask(String i_attribute, EventTask i_task) {
        // An attribute's list is made on its first task. Tasks are kept whether or not the
        // attribute is capable.
        Vector tasks = (Vector)m_eventTasks.get(i_attribute);
        if (tasks == null) {
            tasks = new Vector();
            m_eventTasks.put(i_attribute, tasks);
        }
        tasks.add(i_task);
    }

    /**
     * Get the event tasks of an attribute.
     * @param i_attribute   Name of the attribute.
     * @return the event tasks, in the order they were added; empty when there are none.
     */
    public EventTask[] getEventTasksFor(String i_attribute) {
        Vector tasks = (Vector)m_eventTasks.get(i_attribute);
        if (tasks == null) {
            // Never returns null: an attribute with no tasks gives an empty array.
            return new EventTask[0];
        }
        // A copy, so callers cannot change the stored list.
        EventTask[] result = new EventTask[tasks.size()];
        tasks.copyInto(result);
        return result;
    }
}
