package com.ibm.aui;

/**
 * Stand-in for the renderer's column sort criterion: a small working replacement written for
 * this project.
 */
public class ColumnSortDescriptor
{
    /** The column's name. */
    private String m_columnName;
    /** Whether the column sorts ascending. */
    private boolean m_ascending;

    /**
     * Creates a sort criterion.
     * @param columnName the column's name.
     * @param ascending whether the column sorts ascending.
     */
    public ColumnSortDescriptor(String columnName, boolean ascending)
    {
        m_columnName = columnName;
        m_ascending = ascending;
    }

    /**
     * @return the column's name.
     */
    public String getColumnName()
    {
        return m_columnName;
    }

    /**
     * @return whether the column sorts ascending.
     */
    public boolean isAscending()
    {
        return m_ascending;
    }
}
