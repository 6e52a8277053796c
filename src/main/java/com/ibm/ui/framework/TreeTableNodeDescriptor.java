package com.ibm.ui.framework;

/**
 * This class carries information about a node together with
 * item descriptors holding its column data.
 */
public class TreeTableNodeDescriptor extends NodeDescriptor {

    /** Item descriptors carrying column data. */
    private ItemDescriptor[] m_ids = null;
    
    /**
     * Creates a new <code>TreeTableNodeDescriptor</code> instance.
     */
    public TreeTableNodeDescriptor() {
        // The no-argument form leaves the column data null until setColumnData is called.
        super();
    }
    
    /**
     * Creates a new <code>TreeTableNodeDescriptor</code> instance.
     * @param i_name        Name of node.
     * @param i_title       Title of node.
     * @param i_ids         Item descriptors representing column data.
     */
    public TreeTableNodeDescriptor(String i_name,
                                   String i_title,
                                   ItemDescriptor[] i_ids) {
        super(i_name, i_title);
        // The array is stored by reference, so later changes to it by the caller show through
        // getColumnData().
        m_ids = i_ids;
    }
    
    /**
     * Creates a new <code>TreeTableNodeDescriptor</code> instance.
     * @param i_name        Name of node.
     * @param i_title       Title of node.
     * @param i_ids         Item descriptors representing column data.
     * @param i_imageSrc        Source of the node's image.
     * @param i_imageSrcOpened  Source of the node's image when it is opened.
     */
    public TreeTableNodeDescriptor(String i_name,
                                   String i_title,
                                   ItemDescriptor[] i_ids,
                                   String i_imageSrc,
                                   String i_imageSrcOpened) {
        super(i_name, i_title, i_imageSrc, i_imageSrcOpened);
        m_ids = i_ids;
    }
    
    /**
     * Creates a new <code>TreeTableNodeDescriptor</code> instance.
     * @param i_name        Name of node.
     * @param i_title       Title of node.
     * @param i_ids         Item descriptors representing column data.
     * @param i_tasks       Tasks to be run on this item.
     */
    public TreeTableNodeDescriptor(String i_name,
                                   String i_title,
                                   ItemDescriptor[] i_ids,
                                   EventTask[] i_tasks) {
        super(i_name, i_title, i_tasks);
        m_ids = i_ids;
    }
    
    /**
     * Creates a new <code>TreeTableNodeDescriptor</code> instance.
     * @param i_name        Name of node.
     * @param i_title       Title of node.
     * @param i_ids         Item descriptors representing column data.
     * @param i_imageSrc        Source of the node's image.
     * @param i_imageSrcOpened  Source of the node's image when it is opened.
     * @param i_tasks       Tasks to be run on this item.
     */
    public TreeTableNodeDescriptor(String i_name,
                                   String i_title,
                                   ItemDescriptor[] i_ids,
                                   String i_imageSrc,
                                   String i_imageSrcOpened,
                                   EventTask[] i_tasks) {
        super(i_name, i_title, i_imageSrc, i_imageSrcOpened, i_tasks);
        m_ids = i_ids;
    }

    /**
     * Get the item descriptors carrying column data.
     *
     * @return Item descriptors carrying column data.
     */
    public ItemDescriptor[] getColumnData() {
        // This returns the stored array itself, which may be null, not a copy.
        return m_ids;
    }
    
    /**
     * Set the item descriptors carrying column data.
     *
     * @param i_ids Item descriptors carrying column data.
     */
    public void setColumnData(ItemDescriptor[] i_ids) {
        m_ids = i_ids;
    }

    private static String Copyright() {
        return "(C)Copyright Example Vendor 2000, 2001";
    }
}
