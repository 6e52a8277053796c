package com.ibm.ui.framework.swing;

/**
 * The interface of the caller's beans that the elements of a panel are bound to
 * (<code>BINDING="ClassName#attribute"</code>).  The bound values are read through
 * the bean's getters and stored through its setters; this interface adds the
 * bean's part of the panel's life cycle.  The beans are handed to the swing
 * managers (<code>PanelManager</code>, <code>PropertySheetManager</code>,
 * <code>WizardManager</code> ...).
 */
public interface DataBean
{
    /**
     * Loads the bean's data, before the panel is shown.
     */
    void load();

    /**
     * Checks the values stored in the bean when the user commits the panel,
     * before any bean is saved.
     * @throws IllegalUserDataException to reject the values; its message is shown
     * to the user and the component it names is marked in error.
     */
    void verifyChanges();

    /**
     * Saves the values stored in the bean, once every bean has verified its changes.
     * @throws IllegalUserDataException to reject the values, as in <code>verifyChanges</code>.
     */
    void save();

    /**
     * Gets the bound attributes the bean can serve.
     * @return the bean's capabilities, or null when it can serve every attribute.
     */
    Capabilities getCapabilities();
}
