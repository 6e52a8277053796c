// Stand-in for the renderer's Swing choice descriptor: a plain stand-in written for this project.
package com.ibm.aui.swing;

/**
 * An option of a CHOICE, or a valid value of a field, as its combo box or list shows it.
 */
public class SrChoiceDescriptor extends SrAbstractDescriptor
{
    /** The source of the option's image, or null. */
    private String m_imageSrc;

    /**
     * Creates a choice descriptor.
     * @param name the option's name.
     * @param title the title shown: the option's caption, else its value.
     */
    public SrChoiceDescriptor(String name, String title)
    {
        super(name, title);
    }

    /**
     * @return the source of the option's image, or null.
     */
    public String getImageSrc()
    {
        return m_imageSrc;
    }

    /**
     * @param imageSrc the source of the option's image.
     */
    public void setImageSrc(String imageSrc)
    {
        m_imageSrc = imageSrc;
    }
}
