package com.ibm.aui;

import java.util.Vector;

/**
 * Stand-in for the renderer's container: a small working replacement written for this
 * project. Holds the renderers whose windows share it; a renderer created in a container that
 * another renderer already uses opens its window over that renderer's window.
 */
public class RendererContainer
{
    /** The renderers created in this container, in order. */
    private Vector m_renderers = new Vector();

    /**
     * Records a renderer created in this container.
     * @param renderer the renderer.
     */
    public void addRenderer(Renderer renderer)
    {
        m_renderers.addElement(renderer);
    }

    /**
     * Forgets a renderer that was disposed.
     * @param renderer the renderer.
     */
    public void removeRenderer(Renderer renderer)
    {
        m_renderers.removeElement(renderer);
    }

    /**
     * @return the renderers created in this container and not disposed, in order.
     */
    public Renderer[] getRenderers()
    {
        Renderer[] renderers = new Renderer[m_renderers.size()];
        m_renderers.copyInto(renderers);
        return renderers;
    }
}
