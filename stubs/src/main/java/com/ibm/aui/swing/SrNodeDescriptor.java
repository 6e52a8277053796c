// Stand-in for the renderer's Swing tree node descriptor: a plain stand-in written for this project.
package com.ibm.aui.swing;

/**
 * A node of a tree as the tree shows it: the node's name, title, images and state.
 */
public class SrNodeDescriptor extends SrAbstractDescriptor
{
    /** The source of the node's image, or null. */
    protected String m_imageSrc;
    /** The source of the node's image when it is expanded, or null. */
    protected String m_imageSrcSelected;
    /** Whether the node is shown expanded. */
    protected boolean m_expandRequested;
    /** Whether the node can have no children. */
    protected boolean m_leaf;

    /**
     * Creates a node descriptor.
     * @param name the node's name.
     * @param title the title shown.
     */
    public SrNodeDescriptor(String name, String title)
    {
        super(name, title);
    }

    /**
     * @return the source of the node's image, or null.
     */
    public String getImageSrc()
    {
        return m_imageSrc;
    }

    /**
     * @return the source of the node's image when it is expanded, or null.
     */
    public String getImageSrcSelected()
    {
        return m_imageSrcSelected;
    }

    /**
     * @return whether the node is shown expanded.
     */
    public boolean getExpandRequested()
    {
        return m_expandRequested;
    }

    /**
     * @return whether the node can have no children.
     */
    public boolean isLeaf()
    {
        return m_leaf;
    }
}
