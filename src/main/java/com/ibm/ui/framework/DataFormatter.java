package com.ibm.ui.framework;

import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtTrace;

/**
 * Formats data to Strings and parses data from Strings for visual representation.
 */
public class DataFormatter
{
   /**
    * Shared by all formatters to build the warning messages below.
    */
   public static UtResourceLoader m_loader = new UtResourceLoader(
      "com.ibm.ui.framework.UIMRI");
   
   /**
    * Default constructor for subclasses.
    */
   public DataFormatter()
   {
   }
   
   /**
    * Returns 'value.toString().trim()'. A 'null' value is logged as a warning and
    * represented by an empty string.
    * 
    * @param value Object; to format
    * @return String; visual representation
    */
   public String format(Object value)
   {
      // Null is logged rather than thrown so display code can keep going with a blank cell.
      if(value == null)
      {
         UtTrace.logWarning(m_loader.format("DataFormatter: Null format argument"));
         return "";
      }
      // Trimming means the displayed text can differ from the value's own toString.
      return value.toString().trim();
   }
   
   /**
    * Returns 'text' trimmed. A 'null' text is logged as a warning and parsed as an
    * empty string.
    * 
    * @param text String; to parse
    * @return Object; model data object
    * @exception IllegalUserDataException 'text' has an illegal format
    */
   public Object parse(String text) throws IllegalUserDataException
   {
      if(text == null)
      {
         UtTrace.logWarning(m_loader.format("DataFormatter: Null parse argument"));
         // Null becomes "" so the trimmed result is never null.
         text = "";
      }
      return text.trim();
   }
}
