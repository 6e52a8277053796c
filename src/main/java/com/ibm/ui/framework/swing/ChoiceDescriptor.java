package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.AbstractDescriptor;

/**
 * Describes one choice of a list or combo box on a panel: its name, its title
 * (the text shown) and the source of its image.
 */
public class ChoiceDescriptor extends AbstractDescriptor
{
    /**
     * Source of the choice's image.
     */
    private String m_imageSrc = null;

    /**
     * Creates a <code>ChoiceDescriptor</code>.
     * @param name  Choice name
     * @param title Choice text
     */
    public ChoiceDescriptor(String name, String title)
    {
        // The image source stays null until setImageSrc is called.
        super(name, title);
    }

    /**
     * Gets the source of the choice's image.
     * @return the image source, or null.
     */
    public String getImageSrc()
    {
        return m_imageSrc;
    }

    /**
     * Sets the source of the choice's image.
     * @param imageSrc the image source.
     */
    public void setImageSrc(String imageSrc)
    {
        // The value is stored as given, without a check. Passing null clears the image.
        m_imageSrc = imageSrc;
    }
}
