package com.ibm.aui;

/**
 * Stand-in for the renderer's number filter of a column: a small working replacement written
 * for this project. The framework does not convert number filters, so none is ever built here;
 * the kind exists for the framework's type tests.
 */
public abstract class ColumnNumberFilterDescriptor extends ColumnFilterDescriptor
{
    /**
     * @param columnName the column's name.
     */
    public ColumnNumberFilterDescriptor(String columnName)
    {
        super(columnName);
    }
}
