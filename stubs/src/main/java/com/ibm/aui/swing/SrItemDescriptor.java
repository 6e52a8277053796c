// Stand-in for the renderer's Swing item descriptor: a plain stand-in written for this project.
package com.ibm.aui.swing;

/**
 * A cell of a table as the table shows it: the cell's name and value.
 */
public class SrItemDescriptor extends SrAbstractDescriptor
{
    /** The source of the cell's image, or null. */
    protected String m_imageSrc;

    /**
     * Creates an item descriptor.
     * @param name the cell's name, or null.
     * @param title the value shown.
     */
    public SrItemDescriptor(String name, String title)
    {
        super(name, title);
    }

    /**
     * @return the source of the cell's image, or null.
     */
    public String getImageSrc()
    {
        return m_imageSrc;
    }
}
