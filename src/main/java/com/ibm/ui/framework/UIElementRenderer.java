package com.ibm.ui.framework;

import com.ibm.aui.ElementRenderer;

/**
 * Hands the renderer the components of a caller's <code>ElementManager</code>.
 * Built for each "&lt;element name&gt;.ELEMENTMANAGER" entry of a task's properties
 * and registered with the renderer as "&lt;element name&gt;.ELEMENTRENDERER".
 */
public class UIElementRenderer implements ElementRenderer {

    /** The caller's element manager. */
    private ElementManager m_manager;

    /**
     * Creates a <code>UIElementRenderer</code>.
     * @param i_manager     The caller's element manager.
     * @param i_utm         The task manager of the task the components are shown in;
     *                      the element manager alone supplies the components.
     */
    public UIElementRenderer(ElementManager i_manager, UserTaskManager i_utm) {
        // Only the element manager is kept. The task manager argument is not stored or used.
        m_manager = i_manager;
    }

    /**
     * Get the component shown for an element, from the element manager.
     * @param i_elementName Name of the element.
     * @return the component, or null to keep the renderer's own.
     */
    public Object getComponent(String i_elementName) {
        // The element manager's result is passed on unchanged, null included. A null manager given
        // to the constructor fails here with a NullPointerException.
        return m_manager.getComponent(i_elementName);
    }
}
