package com.ibm.aui;

/**
 * Stand-in for the renderer's date filter of a column: a small working replacement written for
 * this project. The framework does not convert date filters, so none is ever built here; the
 * kind exists for the framework's type tests.
 */
public abstract class ColumnDateFilterDescriptor extends ColumnFilterDescriptor
{
    /**
     * @param columnName the column's name.
     */
    public ColumnDateFilterDescriptor(String columnName)
    {
        super(columnName);
    }
}
