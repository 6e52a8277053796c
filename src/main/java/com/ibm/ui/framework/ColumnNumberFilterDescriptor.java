package com.ibm.ui.framework;

/**
 * Numeric range filter; the bounds, bound types and null flag are not stored.
 */
public class ColumnNumberFilterDescriptor extends ColumnFilterDescriptor {
	
/**
 * @param columnName java.lang.String
 * @param minValue double
 * @param minType int
 * @param maxValue double
 * @param maxType int
 * @param allowNull boolean
 */
public ColumnNumberFilterDescriptor(String columnName, double minValue, int minType, double maxValue, int maxType, boolean allowNull) 
{
	// All constructor arguments after the column name are discarded.
	super(columnName);
	
}
/**
 * Matches every value.
 */
public boolean matches(Object value) 
{
	return true;
}
}
