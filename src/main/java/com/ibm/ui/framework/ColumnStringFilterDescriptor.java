/*
 * Filters a table column by text. A cell passes when it is a String holding the filter text at the
 * chosen location; case is ignored unless match case is set. Text, location and case are mutable,
 * so a filter object can be edited and reused.
 */
package com.ibm.ui.framework;

public class ColumnStringFilterDescriptor extends ColumnFilterDescriptor 
{
	public static final int CONTAINS = 0;
	public static final int STARTS_WITH = 1;
	public static final int ENDS_WITH = 2;
   
	private String m_text;
	/**
	 * One of CONTAINS, STARTS_WITH or ENDS_WITH; any other value leaves result false in matches.
	 */
	private int m_matchLocation;
	private boolean m_matchCase;
/**
 * @param columnName java.lang.String
 */
public ColumnStringFilterDescriptor(String columnName, String text, int matchLocation, boolean matchCase)
{
	super(columnName);
	m_text = text;
	m_matchLocation = matchLocation;
	m_matchCase = matchCase;
}
public String getText() 
{
	return m_text;
}
public void setText(String text) 
{
	m_text = text;
}
public int getMatchLocation() 
{
	return m_matchLocation;
}
public void setMatchLocation(int matchLocation) 
{
	m_matchLocation = matchLocation;
}
public boolean isMatchCase() 
{
	return m_matchCase;
}
public void setMatchCase(boolean matchCase) 
{
	m_matchCase = matchCase;
}
/**
 * Only String values can match; the match location decides where the text must occur.
 */
public boolean matches(Object value) 
{
String text = null;

   if(!(value instanceof String)) 
   {
      return false;
   }
   text = (String) value;
   
   boolean result = false;
   // After the instanceof check text cannot be null, so in practice only a null filter text lands
   // here and rejects every cell.
   if(text == null || m_text == null)
   {
      return result;
   }

   String unchangedText = m_text;
   String unchangedValue = text;
   
   // Lower-cases both sides when case is ignored, so "Abc" with CONTAINS matches filter text "bC".
   if(!m_matchCase)
   {
      unchangedText = unchangedText.toLowerCase();
      unchangedValue = unchangedValue.toLowerCase();
   }
   
   switch(m_matchLocation) 
   {
      case CONTAINS:
         result = (unchangedValue.indexOf(unchangedText) != -1);
         break;
          
      case STARTS_WITH:
         result = unchangedValue.startsWith(unchangedText);
         break;
      
      case ENDS_WITH:
         result = unchangedValue.endsWith(unchangedText);
         break;
   }
		 
   return result;
}
}
