package com.ibm.aui;

/**
 * Stand-in for the renderer's table search event: a small working replacement written for
 * this project. Asks for the next row of a large table that matches search criteria; the
 * answer is put in the table's LAST-FOUND-ROW style property.
 */
public class RendererTableSearchDataEvent extends RendererDataEvent
{
    /** The search criteria. */
    private TableSearchDescriptor m_criteria;
    /** The row the search starts from. */
    private int m_startIndex;
    /** Whether the search goes forward. */
    private boolean m_forward;

    /**
     * Creates a table search event.
     * @param renderer the renderer that sends it.
     * @param element the table.
     * @param binding the table's binding.
     * @param criteria the search criteria.
     * @param startIndex the row the search starts from.
     * @param searchForward whether the search goes forward.
     */
    public RendererTableSearchDataEvent(Renderer renderer, DataElement element, String binding,
                                        TableSearchDescriptor criteria, int startIndex,
                                        boolean searchForward)
    {
        super(renderer, element, binding, null);
        m_criteria = criteria;
        m_startIndex = startIndex;
        m_forward = searchForward;
    }

    /**
     * @return the search criteria.
     */
    public TableSearchDescriptor getSearchCriteria()
    {
        return m_criteria;
    }

    /**
     * @return the row the search starts from.
     */
    public int getStartIndex()
    {
        return m_startIndex;
    }

    /**
     * @return whether the search goes forward.
     */
    public boolean isSearchForward()
    {
        return m_forward;
    }
}
