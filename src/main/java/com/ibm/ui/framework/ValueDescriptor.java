package com.ibm.ui.framework;

/**
 * Describes one valid value of a choice: its name, its title (the text shown)
 * and the source of its image.
 */
public class ValueDescriptor extends AbstractDescriptor {

    /** Source of the value's image. */
    private String m_imageSrc = null;

    /**
     * Creates a <code>ValueDescriptor</code> with no name and no title.
     */
    public ValueDescriptor() {
        // The name and title stay unset. The image source stays null until setImageSrc is called.
        super();
    }

    /**
     * Creates a <code>ValueDescriptor</code>.
     * @param i_name        Name of the value.
     * @param i_title       Title of the value.
     */
    public ValueDescriptor(String i_name, String i_title) {
        super(i_name, i_title);
    }

    /**
     * Get the source of the value's image.
     * @return the image source, or null.
     */
    public String getImageSrc() {
        return m_imageSrc;
    }

    /**
     * Set the source of the value's image.
     * @param i_imageSrc    Image source.
     */
    public void setImageSrc(String i_imageSrc) {
        // The value is stored as given, without a check. Passing null clears the image source.
        m_imageSrc = i_imageSrc;
    }
}
