package com.ibm.ui.framework.swing;

import java.awt.Component;

/**
 * Thrown when data entered by the user on a panel is rejected: by a bean's setter,
 * by <code>DataBean.verifyChanges</code> or <code>save</code>, by a
 * <code>DataFormatter</code>, or when the changes of a pane are applied.
 *
 * <p>The message is shown to the user in a message box, under the title bar text
 * when one is given.  The component in error is given either as the component
 * itself or by its name; it is marked invalid, and its text is selected and
 * focused.
 *
 * <p>The swing managers convert the framework's exception into this one, carrying
 * its failing element as the component name.
 *
 * @see com.ibm.ui.framework.IllegalUserDataException
 */
public class IllegalUserDataException extends com.ibm.ui.framework.IllegalUserDataException
{
    /**
     * The component whose data was rejected, or null.
     */
    private Component m_component = null;

    /**
     * The name of the component whose data was rejected, or null.
     */
    private String m_componentName = null;

    /**
     * The title of the message box, or null for the default title.
     */
    private String m_titleBarText = null;

    /**
     * Creates an <code>IllegalUserDataException</code> with a message.
     * @param message the message shown to the user.
     */
    public IllegalUserDataException(String message)
    {
        // The component, its name and the title all start null. They are set only through their
        // setters.
        super(message);
    }

    /**
     * Gets the component whose data was rejected.
     * @return the component, or null when none was set.
     */
    public Component getComponent()
    {
        return m_component;
    }

    /**
     * Sets the component whose data was rejected.
     * @param component the component.
     */
    public void setComponent(Component component)
    {
        // This does not touch the component name, so both can be set at once. Whoever catches the
        // exception decides which one to use.
        m_component = component;
    }

    /**
     * Gets the name of the component whose data was rejected.
     * @return the component name, or null when none was set.
     */
    public String getComponentName()
    {
        return m_componentName;
    }

    /**
     * Sets the name of the component whose data was rejected.
     * @param componentName the component (element) name.
     */
    public void setComponentName(String componentName)
    {
        // This same value is returned by getFailingElement.
        m_componentName = componentName;
    }

    /**
     * Gets the name of the element whose data was rejected: the component name.
     * @return the element name, or null when none was set.
     */
    public String getFailingElement()
    {
        // This comes only from setComponentName and is never derived from the component. An
        // exception given only setComponent returns null here.
        return m_componentName;
    }

    /**
     * Gets the title of the message box that shows the message.
     * @return the title, or null for the default title.
     */
    public String getTitleBarText()
    {
        return m_titleBarText;
    }

    /**
     * Sets the title of the message box that shows the message.
     * @param titleBarText the title.
     */
    public void setTitleBarText(String titleBarText)
    {
        // Passing null restores the default title.
        m_titleBarText = titleBarText;
    }
}
