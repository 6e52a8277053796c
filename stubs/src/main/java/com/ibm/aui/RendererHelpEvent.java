package com.ibm.aui;

/**
 * Stand-in for the renderer's help event: a small working replacement written for this
 * project. Sent when the user asks for help; when no listener consumes it, the renderer shows
 * the element's help itself.
 */
public class RendererHelpEvent extends RendererEvent
{
    /** Help for the whole panel. */
    public static final int PANEL_HELP = 2000;
    /** Help for one element of the panel. */
    public static final int CONTEXT_HELP = 2001;

    /** The page or group the element is on. */
    private DataElement m_group;
    /** PANEL_HELP or CONTEXT_HELP. */
    private int m_type;
    /** Whether a listener consumed the event. */
    private boolean m_consumed = false;

    /**
     * Creates a help event.
     * @param renderer the renderer that sends it.
     * @param element the element help is asked for.
     * @param group the page or group the element is on.
     * @param type PANEL_HELP or CONTEXT_HELP.
     */
    public RendererHelpEvent(Renderer renderer, DataElement element, DataElement group, int type)
    {
        super(renderer, element, null);
        m_group = group;
        m_type = type;
    }

    /**
     * @return the page or group the element is on.
     */
    public DataElement getGroup()
    {
        return m_group;
    }

    /**
     * @return PANEL_HELP or CONTEXT_HELP.
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * Marks the event as handled, so that the renderer shows no help of its own.
     */
    public void consume()
    {
        m_consumed = true;
    }

    /**
     * @return whether a listener consumed the event.
     */
    public boolean isConsumed()
    {
        return m_consumed;
    }
}
