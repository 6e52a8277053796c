package com.ibm.ui.framework;

import java.util.Calendar;

/**
 * The date range passed to the constructor is not stored, so this filter keeps no bounds.
 */
public class ColumnDateFilterDescriptor extends ColumnFilterDescriptor {
	
/**
 * @param columnName java.lang.String
 * @param minValue java.util.Calendar
 * @param maxValue java.util.Calendar
 */
public ColumnDateFilterDescriptor(String columnName, Calendar minValue, Calendar maxValue) 
{
	// The min and max values are dropped here.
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
