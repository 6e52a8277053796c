package com.ibm.ui.framework.swing;

import java.awt.Component;

/**
 * Supplies a custom component that a panel shows in place of an element's own
 * component.  Given to <code>PanelManager.addCustomComponent</code>.
 */
public interface ComponentManager
{
    /**
     * Gets the component to show for an element.
     * @param componentName The name of the element (component) on the panel.
     * @return the component, or null to keep the panel's own component.
     */
    Component getComponent(String componentName);
}
