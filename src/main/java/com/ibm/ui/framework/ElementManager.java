package com.ibm.ui.framework;

import java.awt.Component;

/**
 * Supplies the component shown for an element of a task in place of the
 * renderer's own.  A caller hands one to the task in its properties, under the
 * key "&lt;element name&gt;.ELEMENTMANAGER".
 */
public interface ElementManager {

    /**
     * Get the component shown for an element.
     * @param i_elementName Name of the element.
     * @return the component, or null to keep the renderer's own.
     */
    Component getComponent(String i_elementName);
}
