// Stand-in for the renderer's Swing data definition: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.shared.CmElement;

/**
 * The data definition of a Swing renderer: the definition of BaseDataDefinition, which tells
 * its renderer of every change so that the window shows it.
 */
public class SrSwingDataDefinition extends BaseDataDefinition
{
    /** The renderer that shows the definition, once it is created. */
    private SrSwingRenderer m_renderer;

    /**
     * Creates a definition of a DATA-GROUP element.
     * @param root the DATA-GROUP element.
     */
    public SrSwingDataDefinition(CmElement root)
    {
        super(root);
    }

    /**
     * @param renderer the renderer that shows the definition.
     */
    void setRenderer(SrSwingRenderer renderer)
    {
        m_renderer = renderer;
    }

    protected void elementChanged(DataElement element)
    {
        if (m_renderer != null)
            m_renderer.definitionChanged(element, false);
    }

    protected void childrenChanged(DataElement parent)
    {
        if (m_renderer != null)
            m_renderer.definitionChanged(parent, true);
    }
}
