// Stand-in for the renderer's Swing container: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.RendererContainer;

import java.awt.Container;

/**
 * A renderer container that wraps a caller's AWT container: the first renderer created in it
 * puts its content into that container instead of opening a window of its own.
 */
public class SrSwingRendererContainer extends RendererContainer
{
    /** The caller's container. */
    private Container m_container;

    /**
     * Creates a renderer container over a caller's container.
     * @param container the caller's container.
     */
    public SrSwingRendererContainer(Container container)
    {
        m_container = container;
    }

    /**
     * @return the caller's container.
     */
    Container getContainer()
    {
        return m_container;
    }
}
