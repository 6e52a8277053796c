/*
 * Describes a search over a table: which columns to look in, the text to find, where it must occur
 * and whether case counts. matches tests one cell value against that text. The column names and
 * the two NO_RESULT_FOUND codes are only stored or declared here for callers to use.
 */
package com.ibm.ui.framework;

/**
 * Specification of a search.
 */
public class TableSearchDescriptor
{
   /**
    * Exact match required: equals(String)
    */
   public static final int EXACT = 0;

   /**
    * "Substring" match: indexOf(String) != -1
    */
   public static final int CONTAINS = 1;

   /**
    * Match on the left: startsWith(String)
    */
   public static final int STARTS_WITH = 2;

   /**
    * Match on the right: endsWith(String)
    */
   public static final int ENDS_WITH = 3;

   /**
    * Search result: nothing was found.
    */
   public static final int NO_RESULT_FOUND = -1;

   /**
    * Search result: nothing was found and no message is to be shown.
    */
   public static final int NO_RESULT_FOUND_DO_NOT_SHOW_MESSAGE = -2;

   /**
    * The caller's array reference is kept as given, so later changes to that array show through
    * getColumnNames.
    */
   private String[] m_columnNames = null;
   private String m_text;
   /**
    * These initial values are always overwritten by the only constructor.
    */
   private int m_matchLocation = EXACT;
   private boolean m_matchCase = false;


   public TableSearchDescriptor(String[] columnNames, String text,
                                int matchLocation, boolean matchCase)
   {
      m_columnNames = columnNames;
      m_text = text;
      m_matchLocation = matchLocation;
      m_matchCase = matchCase;
   }

   public void setColumnNames(String[] columnNames)
   {
      m_columnNames = columnNames;
   }

   public String[] getColumnNames()
   {
      return m_columnNames;
   }

   public void setText(String text)
   {
      m_text = text;
   }

   public String getText()
   {
      return m_text;
   }

   public void setMatchLocation(int matchLocation)
   {
      m_matchLocation = matchLocation;
   }

   public int getMatchLocation()
   {
      return m_matchLocation;
   }

   public void setMatchCase(boolean matchCase)
   {
      m_matchCase = matchCase;
   }

   public boolean isMatchCase()
   {
      return m_matchCase;
   }

   public boolean matches(Object textObject)
   {
      if(textObject == null)
      {
         return false;
      }
      // Any object is compared by its toString text, so the Integer 42 matches search text "4"
      // with CONTAINS.
      String text = textObject.toString();

      // Upper-cases both sides when case is ignored, so cell "abc" equals search text "ABC" with
      // EXACT.
      if(m_matchCase == false)
      {
         text = text.toUpperCase();
      }
      String searchedText = m_text;

      // A null search text matches nothing; it is checked only after a null cell is rejected.
      if(searchedText == null)
      {
         return false;
      }
      if(m_matchCase == false)
      {
         searchedText = searchedText.toUpperCase();
      }
      // These codes differ from ColumnStringFilterDescriptor's: here EXACT is 0 and CONTAINS is 1,
      // while there CONTAINS is 0, so the two sets are not interchangeable.
      switch(m_matchLocation)
      {
         case TableSearchDescriptor.EXACT:
            if(text.equals(searchedText) == true)
            {
               return true;
            }
            break;
         case TableSearchDescriptor.CONTAINS:
            if(text.indexOf(searchedText) >= 0)
            {
               return true;
            }
            break;
         case TableSearchDescriptor.STARTS_WITH:
            if(text.startsWith(searchedText) == true)
            {
               return true;
            }
            break;
         case TableSearchDescriptor.ENDS_WITH:
            if(text.endsWith(searchedText) == true)
            {
               return true;
            }
            break;
         // Any location outside the four constants matches nothing.
         default:
            return false;
      }
      return false;
   }
}
