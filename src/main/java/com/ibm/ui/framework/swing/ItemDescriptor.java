package com.ibm.ui.framework.swing;

import javax.swing.SwingConstants;

/**
 * Describes an item of a list or a cell of a table: its name, its title (the text
 * shown), its image file, and where the image sits beside the text.
 *
 * <p>In addition to the methods inherited from
 * {@link com.ibm.ui.framework.ItemDescriptor} this class names the image as an
 * image file and carries the position of the icon.
 *
 * @see com.ibm.ui.framework.ItemDescriptor
 */
public class ItemDescriptor extends com.ibm.ui.framework.ItemDescriptor
{
    /**
     * Vertical position of the icon, a <code>SwingConstants</code> value.
     */
    private int m_verticalIconPosition = SwingConstants.CENTER;

    /**
     * Horizontal position of the icon, a <code>SwingConstants</code> value.
     */
    private int m_horizontalIconPosition = SwingConstants.LEADING;

    /**
     * Creates an <code>ItemDescriptor</code>.
     * @param name  Item name
     * @param title Item text
     */
    public ItemDescriptor(String name, String title)
    {
        // By default the icon sits centred vertically and at the leading side horizontally.
        super(name, title);
    }

    /**
     * Gets the image file name of the item.
     * @return the image file, or null.
     */
    public String getImageFile()
    {
        // The image file and the image source are the same inherited field. setImageFile and
        // setImageSrc overwrite each other.
        return super.getImageSrc();
    }

    /**
     * Sets the image file name of the item.
     * @param imageFile the image file.
     */
    public void setImageFile(String imageFile)
    {
        // Calling getImageSrc afterwards returns this same value.
        super.setImageSrc(imageFile);
    }

    /**
     * Gets the vertical position of the icon beside the text.
     * @return <code>SwingConstants.TOP</code>, <code>CENTER</code> (the default)
     * or <code>BOTTOM</code>.
     */
    public int getVerticalIconPosition()
    {
        return m_verticalIconPosition;
    }

    /**
     * Sets the vertical position of the icon beside the text.
     * @param position <code>SwingConstants.TOP</code>, <code>CENTER</code> or
     * <code>BOTTOM</code>.
     */
    public void setVerticalIconPosition(int position)
    {
        // Any int is stored, with no range check. Only TOP, CENTER and BOTTOM are meaningful
        // positions.
        m_verticalIconPosition = position;
    }

    /**
     * Gets the horizontal position of the icon beside the text.
     * @return a <code>SwingConstants</code> value: <code>LEADING</code> (the
     * default), <code>TRAILING</code>, <code>LEFT</code>, <code>RIGHT</code> or
     * <code>CENTER</code>.
     */
    public int getHorizontalIconPosition()
    {
        return m_horizontalIconPosition;
    }

    /**
     * Sets the horizontal position of the icon beside the text.
     * @param position a <code>SwingConstants</code> value: <code>LEADING</code>,
     * <code>TRAILING</code>, <code>LEFT</code>, <code>RIGHT</code> or
     * <code>CENTER</code>.
     */
    public void setHorizontalIconPosition(int position)
    {
        // The value is not checked. LEADING and TRAILING follow the component orientation: in a
        // left-to-right layout, LEADING means left.
        m_horizontalIconPosition = position;
    }
}
