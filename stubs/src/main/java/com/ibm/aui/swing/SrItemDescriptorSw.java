// Stand-in for the renderer's Swing item descriptor with icon placement: a plain stand-in written
// for this project.
package com.ibm.aui.swing;

import javax.swing.SwingConstants;

/**
 * A table cell with an image and where the image stands beside the text; the renderer's table
 * shows its cells so.
 */
public class SrItemDescriptorSw extends SrItemDescriptor
{
    /** The icon's vertical position beside the text (SwingConstants). */
    private int m_verticalPosition = SwingConstants.CENTER;
    /** The icon's horizontal position beside the text (SwingConstants). */
    private int m_horizontalPosition = SwingConstants.LEADING;

    /**
     * Creates an item descriptor.
     * @param name the cell's name, or null.
     * @param title the value shown.
     */
    public SrItemDescriptorSw(String name, String title)
    {
        super(name, title);
    }

    /**
     * @param imageFile the source of the cell's image.
     */
    public void setImageFile(String imageFile)
    {
        m_imageSrc = imageFile;
    }

    /**
     * @param position the icon's vertical position beside the text (SwingConstants).
     */
    public void setVerticalIconPosition(int position)
    {
        m_verticalPosition = position;
    }

    /**
     * @param position the icon's horizontal position beside the text (SwingConstants).
     */
    public void setHorizontalIconPosition(int position)
    {
        m_horizontalPosition = position;
    }

    /**
     * @return the icon's vertical position beside the text.
     */
    int getVerticalIconPosition()
    {
        return m_verticalPosition;
    }

    /**
     * @return the icon's horizontal position beside the text.
     */
    int getHorizontalIconPosition()
    {
        return m_horizontalPosition;
    }
}
