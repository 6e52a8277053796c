package com.ibm.ui.framework;

import java.util.Vector;

/**
 * The common part of the descriptors that carry an element of a task to and
 * from the caller: the element's name, its title, and the event tasks to run
 * when it is selected.
 */
public abstract class AbstractDescriptor {

    /** Name of the element. */
    private String m_name = null;

    /** Title of the element. */
    private String m_title = null;

    /** Event tasks run when the element is selected. */
    private Vector m_eventTasks = new Vector();

    /**
     * Creates a descriptor with no name and no title.
     */
    public AbstractDescriptor() {
        super();
    }

    /**
     * Creates a descriptor.
     * @param i_name        Name of the element.
     * @param i_title       Title of the element.
     */
    public AbstractDescriptor(String i_name, String i_title) {
        super();
        m_name = i_name;
        m_title = i_title;
    }

    /**
     * Get the name of the element.
     * @return the name, or null.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Set the name of the element.
     * @param i_name        Name of the element.
     */
    public void setName(String i_name) {
        m_name = i_name;
    }

    /**
     * Get the title of the element.
     * @return the title, or null.
     */
    public String getTitle() {
        return m_title;
    }

    /**
     * Set the title of the element.
     * @param i_title       Title of the element.
     */
    public void setTitle(String i_title) {
        m_title = i_title;
    }

    /**
     * Get the event tasks run when the element is selected.
     * @return the event tasks, in the order they were added; empty when there are none.
     */
    public EventTask[] getEventTasks() {
        // The array is new on each call, so changing it leaves the descriptor's tasks as they are.
        EventTask[] tasks = new EventTask[m_eventTasks.size()];
        m_eventTasks.copyInto(tasks);
        return tasks;
    }

    /**
     * Add an event task run when the element is selected.
     * @param i_task        The event task.
     */
    public void addEventTask(EventTask i_task) {
        // Duplicates and null are kept, in the order they are added.
        m_eventTasks.add(i_task);
    }

    /**
     * Remove an event task.
     * @param i_task        The event task.
     */
    public void removeEventTask(EventTask i_task) {
        // Removes only the first equal entry, and does nothing when the task is absent. EventTask
        // does not override equals, so a task matches only itself.
        m_eventTasks.remove(i_task);
    }
}
