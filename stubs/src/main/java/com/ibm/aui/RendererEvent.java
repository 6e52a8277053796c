package com.ibm.aui;

import java.util.EventObject;

/**
 * Stand-in for the renderer's event: a small working replacement written for this project.
 * An event of a renderer about one element of its data definition; the source is the renderer.
 */
public class RendererEvent extends EventObject
{
    /** The element the event is about. */
    private DataElement m_element;
    /** The element's binding, or null. */
    private String m_binding;

    /**
     * Creates an event.
     * @param renderer the renderer that sends it.
     * @param element the element it is about.
     * @param binding the element's binding, or null.
     */
    public RendererEvent(Renderer renderer, DataElement element, String binding)
    {
        super(renderer);
        m_element = element;
        m_binding = binding;
    }

    /**
     * @return the renderer that sent the event.
     */
    public Renderer getRenderer()
    {
        return (Renderer) getSource();
    }

    /**
     * @return the renderer's data definition.
     */
    public DataDefinition getDataDefinition()
    {
        return getRenderer().getDataDefinition();
    }

    /**
     * @return the element the event is about.
     */
    public DataElement getDataElement()
    {
        return m_element;
    }

    /**
     * @return the element's binding, or null.
     */
    public String getBinding()
    {
        return m_binding;
    }

    /**
     * @return the event's class, element and binding.
     */
    public String toString()
    {
        return getClass().getName() + "[element=" + (m_element == null ? null : m_element.getName())
               + ",binding=" + m_binding + "]";
    }
}
