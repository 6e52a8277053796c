/*
 * Names a column to sort on and its direction, true meaning ascending; both are plain mutable
 * fields with no checking.
 */
package com.ibm.ui.framework;

public class ColumnSortDescriptor {
   private String m_columnName;
   private boolean m_ascending;

public ColumnSortDescriptor(String columnName, boolean ascending) 
{
	m_columnName = columnName;
	m_ascending = ascending;
}
public String getColumnName() 
{
	return m_columnName;
}
public boolean isAscending() 
{
	return m_ascending;
}
public void setAscending(boolean ascending) 
{
	m_ascending = ascending;
}
public void setColumnName(String columnName) 
{
	m_columnName = columnName;
}
}
