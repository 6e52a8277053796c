// Stand-in for the renderer's Swing descriptor: a plain stand-in written for this project.
package com.ibm.aui.swing;

/**
 * The object a Swing list, combo box, table cell or tree node of the renderer shows for an
 * element: the element's name and the title shown.
 */
public abstract class SrAbstractDescriptor
{
    /** The element's name, or null. */
    private String m_name;
    /** The title shown. */
    private String m_title;

    /**
     * Creates a descriptor.
     * @param name the element's name, or null.
     * @param title the title shown, or null.
     */
    public SrAbstractDescriptor(String name, String title)
    {
        m_name = name;
        m_title = title;
    }

    /**
     * @return the element's name, or null.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * @return the title shown, or null.
     */
    public String getTitle()
    {
        return m_title;
    }

    /**
     * @param title the title shown.
     */
    public void setTitle(String title)
    {
        m_title = title;
    }

    /**
     * @return the title, so that lists, combo boxes and trees show it.
     */
    public String toString()
    {
        return m_title == null ? "" : m_title;
    }
}
