package com.ibm.aui;

/**
 * Stand-in for the renderer's data event: a small working replacement written for this
 * project. Sent when a bound element needs its value, when its value changed, and when the
 * user completed a field.
 */
public class RendererDataEvent extends RendererEvent
{
    /** The element's value when the event was sent. */
    private String m_value;

    /**
     * Creates a data event.
     * @param renderer the renderer that sends it.
     * @param element the element.
     * @param binding the element's binding.
     * @param value the element's value, or null.
     */
    public RendererDataEvent(Renderer renderer, DataElement element, String binding, String value)
    {
        super(renderer, element, binding);
        m_value = value;
    }

    /**
     * @return the element's value when the event was sent.
     */
    public String getValue()
    {
        return m_value;
    }
}
