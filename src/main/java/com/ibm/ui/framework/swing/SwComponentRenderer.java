package com.ibm.ui.framework.swing;

import com.ibm.aui.ElementRenderer;

/**
 * <P>
 *  DESCRIPTION:
 *  This class glues a caller's <code>ComponentManager</code> to the renderer.
 *  The renderer asks it for the component of an element; it asks the
 *  component manager, with the element's name as the caller knows it on the
 *  panel (without the panel's name in front).
 *  <p>
 */
class SwComponentRenderer implements ElementRenderer
{
    /**
     * Neither manager is checked for null; both are used on every getComponent call.
     */
    private ComponentManager m_componentManager;
    private PanelManager     m_panelManager;

    /**
     * Wrapper Constructor.
     * @param componentManager The caller's component manager.
     * @param panelManager     The manager of the panel the component is on.
     */
    SwComponentRenderer(ComponentManager componentManager, PanelManager panelManager)
    {
        m_componentManager = componentManager;
        m_panelManager = panelManager;
    }

    /**
     * Gets the component the component manager supplies for an element.
     * @param elementName The name of the element, as the renderer knows it.
     * @return the component, or null to keep the renderer's own component.
     */
    public Object getComponent(String elementName)
    {
        // "panel.name" becomes "name", the name the caller gave addCustomComponent.
        String name = elementName;
        // The qualifier is the panel's name and a dot: on panel "P", "P.Name" becomes "Name". A
        // null name, or one without this prefix, is passed on unchanged.
        String qualifier = m_panelManager.getName() + ".";
        if (name != null && name.startsWith(qualifier))
            name = name.substring(qualifier.length());
        return m_componentManager.getComponent(name);
    }
}
