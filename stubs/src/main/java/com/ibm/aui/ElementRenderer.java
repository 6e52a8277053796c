package com.ibm.aui;

/**
 * Stand-in for the renderer's custom element renderer: a small working replacement written for
 * this project. An object registered in the renderer's properties under
 * "&lt;element name&gt;.ELEMENTRENDERER" supplies the component shown for that element.
 */
public interface ElementRenderer
{
    /**
     * @param elementName the name of the element to render.
     * @return the component (a java.awt.Component for the Swing renderer), or null to keep the
     * renderer's own component.
     */
    Object getComponent(String elementName);
}
