package com.ibm.ui.framework;

/**
 * The interface of the caller's beans that a task's elements are bound to
 * (<code>BINDING="ClassName#attribute"</code>).  The bound values are read
 * through the bean's getters and stored through its setters; this interface
 * adds the bean's part of the task's life cycle.
 */
public interface DataBean {

    /**
     * Loads the bean's data.  Called by <code>UserTaskManager.initializeDataBeans</code>
     * before the values are read.
     */
    void load();

    /**
     * Checks the values stored in the bean when the user completes the task, before
     * any bean is saved.
     * @throws IllegalUserDataException to reject the values; its message is shown
     * to the user and the element it names is marked invalid.
     */
    void verifyChanges();

    /**
     * Saves the values stored in the bean, once every bean has verified its changes.
     * @throws IllegalUserDataException to reject the values, as in <code>verifyChanges</code>.
     */
    void save();

    /**
     * Get the bound attributes the bean can serve.
     * @return the bean's capabilities, or null when it can serve every attribute.
     */
    Capabilities getCapabilities();
}
