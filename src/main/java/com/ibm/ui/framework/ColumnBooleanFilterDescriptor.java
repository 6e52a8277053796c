/*
 * Filters a table column by a boolean flag: a cell passes when its Boolean value, or a String read
 * as true or false, agrees with the checked state.
 */
package com.ibm.ui.framework;

public class ColumnBooleanFilterDescriptor extends ColumnFilterDescriptor 
{
   private boolean m_checked;
   

   /**
    * @param columnName java.lang.String
    * @param checked boolean
    */
   
   public ColumnBooleanFilterDescriptor(String columnName, boolean checked) {
	super(columnName);
	m_checked = checked;
   }
   
   public void setChecked(boolean checked)
   {
      m_checked = checked;
   }
   
   public boolean isChecked()
   {
      return m_checked;
   }
   
   /**
    * Matches Boolean values, and Strings compared case-insensitively with "TRUE".
    */
   public boolean matches(Object value) 
   {
      if(value instanceof Boolean) 
      {
         return (m_checked == ((Boolean) value).booleanValue());
      }
      else if(value instanceof String)
      {
         // Any string other than some casing of TRUE counts as false, so with m_checked false the
         // string "no" matches.
         return (((String) value).equalsIgnoreCase("TRUE") == isChecked());
      }
      // Null and every other type, such as Integer 1, never match.
      return false;
   }
}
