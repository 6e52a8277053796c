package com.ibm.ui.framework;

/**
 * Describes a node of a tree: its name, its title, the sources of its images
 * when closed and when opened, whether it is a leaf, and whether it is to be
 * shown expanded.
 */
public class NodeDescriptor extends AbstractDescriptor {

    /** Source of the node's image. */
    private String m_imageSrc = null;

    /** Source of the node's image when it is opened. */
    private String m_imageSrcOpened = null;

    /** Whether the node is a leaf. */
    private boolean m_leaf = false;

    /** Whether the node is to be shown expanded. */
    private boolean m_expandRequested = false;

    /**
     * Creates a <code>NodeDescriptor</code> with no name and no title.
     */
    public NodeDescriptor() {
        super();
    }

    /**
     * Creates a <code>NodeDescriptor</code>.
     * @param i_name        Name of node.
     * @param i_title       Title of node.
     */
    public NodeDescriptor(String i_name, String i_title) {
        super(i_name, i_title);
    }

    /**
     * Creates a <code>NodeDescriptor</code>.
     * @param i_name        Name of node.
     * @param i_title       Title of node.
     * @param i_tasks       Tasks to be run on this node.
     */
    public NodeDescriptor(String i_name, String i_title, EventTask[] i_tasks) {
        // Passes no image sources, so both images stay null. The tasks are added as in the
        // five-argument constructor.
        this(i_name, i_title, null, null, i_tasks);
    }

    /**
     * Creates a <code>NodeDescriptor</code>.
     * @param i_name            Name of node.
     * @param i_title           Title of node.
     * @param i_imageSrc        Source of the node's image.
     * @param i_imageSrcOpened  Source of the node's image when it is opened.
     */
    public NodeDescriptor(String i_name, String i_title, String i_imageSrc, String i_imageSrcOpened) {
        // The closed and opened images are set independently, and either may be null.
        super(i_name, i_title);
        m_imageSrc = i_imageSrc;
        m_imageSrcOpened = i_imageSrcOpened;
    }

    /**
     * Creates a <code>NodeDescriptor</code>.
     * @param i_name            Name of node.
     * @param i_title           Title of node.
     * @param i_imageSrc        Source of the node's image.
     * @param i_imageSrcOpened  Source of the node's image when it is opened.
     * @param i_tasks           Tasks to be run on this node; may be null.
     */
    public NodeDescriptor(String i_name, String i_title, String i_imageSrc, String i_imageSrcOpened,
                          EventTask[] i_tasks) {
        this(i_name, i_title, i_imageSrc, i_imageSrcOpened);
        // A null array adds no tasks; null entries inside it are added as they are.
        if (i_tasks != null) {
            for (int i = 0; i < i_tasks.length; i++) {
                // Tasks are added in array order, and getEventTasks returns them in that order.
                addEventTask(i_tasks[i]);
            }
        }
    }

    /**
     * Get the source of the node's image.
     * @return the image source, or null.
     */
    public String getImageSrc() {
        return m_imageSrc;
    }

    /**
     * Set the source of the node's image.
     * @param i_imageSrc    Image source.
     */
    public void setImageSrc(String i_imageSrc) {
        m_imageSrc = i_imageSrc;
    }

    /**
     * Get the source of the node's image when it is opened.
     * @return the image source, or null.
     */
    public String getImageSrcOpened() {
        return m_imageSrcOpened;
    }

    /**
     * Set the source of the node's image when it is opened.
     * @param i_imageSrcOpened  Image source.
     */
    public void setImageSrcOpened(String i_imageSrcOpened) {
        m_imageSrcOpened = i_imageSrcOpened;
    }

    /**
     * Whether the node is a leaf, that is, has no children.
     * @return true for a leaf; false, the default, for a node that may have children.
     */
    public boolean isLeaf() {
        // Defaults to false, so a node may have children until it is set to be a leaf.
        return m_leaf;
    }

    /**
     * Set whether the node is a leaf.
     * @param i_leaf        true for a leaf.
     */
    public void setLeaf(boolean i_leaf) {
        // Nothing ties this to setExpandRequested, so a leaf may still be marked to be shown
        // expanded.
        m_leaf = i_leaf;
    }

    /**
     * Whether the node is to be shown expanded.
     * @return true when it is.
     */
    public boolean isExpandRequested() {
        // Defaults to false, so a node is shown collapsed unless this is set.
        return m_expandRequested;
    }

    /**
     * Set whether the node is to be shown expanded.
     * @param i_expandRequested true to show it expanded.
     */
    public void setExpandRequested(boolean i_expandRequested) {
        m_expandRequested = i_expandRequested;
    }
}
