package com.ibm.ui.framework;

/**
 * Describes an item of a list or a cell of a table: its name, its title
 * (the text shown) and the source of its image.
 */
public class ItemDescriptor extends AbstractDescriptor {

    /** Source of the item's image. */
    private String m_imageSrc = null;

    /**
     * Creates an <code>ItemDescriptor</code> with no name and no title.
     */
    public ItemDescriptor() {
        super();
    }

    /**
     * Creates an <code>ItemDescriptor</code>.
     * @param i_name        Name of the item.
     * @param i_title       Title of the item.
     */
    public ItemDescriptor(String i_name, String i_title) {
        // The title is the text shown; the name identifies the item.
        super(i_name, i_title);
    }

    /**
     * Get the source of the item's image.
     * @return the image source, or null.
     */
    public String getImageSrc() {
        return m_imageSrc;
    }

    /**
     * Set the source of the item's image.
     * @param i_imageSrc    Image source.
     */
    public void setImageSrc(String i_imageSrc) {
        // Independent of the title; null shows no image.
        m_imageSrc = i_imageSrc;
    }
}
