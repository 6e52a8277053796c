// Stand-in for the renderer's Swing tree node descriptor that can be changed: a plain stand-in
// written for this project.
package com.ibm.aui.swing;

/**
 * A node of the renderer's trees: the user object of each tree node.
 */
public class SrNodeDescriptorSw extends SrNodeDescriptor
{
    /**
     * Creates a node descriptor.
     * @param name the node's name.
     * @param title the title shown.
     * @param imageFile the source of the node's image, or null.
     */
    public SrNodeDescriptorSw(String name, String title, String imageFile)
    {
        super(name, title);
        m_imageSrc = imageFile;
    }

    /**
     * @param imageFile the source of the node's image.
     */
    public void setImageFile(String imageFile)
    {
        m_imageSrc = imageFile;
    }

    /**
     * @param imageFile the source of the node's image when it is expanded.
     */
    public void setExpandedImageFile(String imageFile)
    {
        m_imageSrcSelected = imageFile;
    }

    /**
     * @param expandRequested whether the node is shown expanded.
     */
    public void setExpandRequested(boolean expandRequested)
    {
        m_expandRequested = expandRequested;
    }

    /**
     * @param leaf whether the node can have no children.
     */
    public void setLeaf(boolean leaf)
    {
        m_leaf = leaf;
    }
}
