package com.ibm.aui;

/**
 * Stand-in for the renderer's check-box filter of a column: a small working replacement
 * written for this project. Rows pass whose cell is checked, or unchecked, as asked.
 */
public class ColumnBooleanFilterDescriptor extends ColumnFilterDescriptor
{
    /** Whether the cell must be checked. */
    private boolean m_checked;

    /**
     * Creates a check-box filter.
     * @param columnName the column's name.
     * @param checked whether the cell must be checked.
     */
    public ColumnBooleanFilterDescriptor(String columnName, boolean checked)
    {
        super(columnName);
        m_checked = checked;
    }

    /**
     * @return whether the cell must be checked.
     */
    public boolean isChecked()
    {
        return m_checked;
    }

    /**
     * @param value a cell's value, "TRUE" when checked.
     * @return whether the cell's state is the one asked for.
     */
    public boolean matches(String value)
    {
        return "TRUE".equalsIgnoreCase(value) == m_checked;
    }
}
