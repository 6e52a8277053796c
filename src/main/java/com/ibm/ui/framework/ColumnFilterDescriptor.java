package com.ibm.ui.framework;

/**
 * Base for per-column filters; subclasses decide which cell values pass.
 */
public abstract class ColumnFilterDescriptor 
{
   private String m_columnName;
   
public ColumnFilterDescriptor(String columnName) 
{
	m_columnName = columnName;
}
public String getColumnName() 
{
	return m_columnName;
}
/**
 * Returns whether the given cell value passes this filter.
 */
public abstract boolean matches(Object value);
/**
 * Changing the name moves the filter to another column without touching its criteria.
 */
public void setColumnName(String columnName) 
{
	m_columnName = columnName;
}
}
