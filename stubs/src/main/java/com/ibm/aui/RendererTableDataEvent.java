package com.ibm.aui;

/**
 * Stand-in for the renderer's table data event: a small working replacement written for this
 * project. Asks for a page of rows of a table whose LARGE-DATASET style is TRUE.
 */
public class RendererTableDataEvent extends RendererDataEvent
{
    /** The index of the first row wanted. */
    private int m_startIndex;
    /** The number of rows wanted. */
    private int m_rowInterval;
    /** Whether the whole table, columns included, is refreshed. */
    private boolean m_refreshAll;

    /**
     * Creates a table data event.
     * @param renderer the renderer that sends it.
     * @param element the table.
     * @param binding the table's binding.
     * @param startIndex the index of the first row wanted.
     * @param rowInterval the number of rows wanted.
     * @param refreshAll true when the whole table is refreshed, false when only other rows, or
     * rows sorted or filtered anew, are wanted.
     */
    public RendererTableDataEvent(Renderer renderer, DataElement element, String binding,
                                  int startIndex, int rowInterval, boolean refreshAll)
    {
        super(renderer, element, binding, null);
        m_startIndex = startIndex;
        m_rowInterval = rowInterval;
        m_refreshAll = refreshAll;
    }

    /**
     * @return the index of the first row wanted.
     */
    public int getStartIndex()
    {
        return m_startIndex;
    }

    /**
     * @return the number of rows wanted.
     */
    public int getRowInterval()
    {
        return m_rowInterval;
    }

    /**
     * @return whether the whole table is refreshed.
     */
    public boolean getRefreshAll()
    {
        return m_refreshAll;
    }
}
