package com.ibm.aui;

/**
 * Stand-in for the renderer's column filter criterion: a small working replacement written
 * for this project. A table shows only the rows whose cell in the column matches.
 */
public abstract class ColumnFilterDescriptor
{
    /** The column's name. */
    private String m_columnName;

    /**
     * Creates a filter criterion.
     * @param columnName the column's name.
     */
    public ColumnFilterDescriptor(String columnName)
    {
        m_columnName = columnName;
    }

    /**
     * @return the column's name.
     */
    public String getColumnName()
    {
        return m_columnName;
    }

    /**
     * @param value a cell's value.
     * @return whether the row of the cell passes the filter.
     */
    public abstract boolean matches(String value);
}
