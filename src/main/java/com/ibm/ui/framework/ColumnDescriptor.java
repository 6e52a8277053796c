/*
 * Holds the settings of one table column: its key name, title, data type, editability, formatter,
 * enumerated values, sort comparator, sort, filter and search permissions, width and alignment.
 * Each setter stores its value without checking it, and no setting changes another. The one
 * exception is the three allow-setters, which also record that they were called. That lets
 * subclasses tell an explicit false from the default false.
 */
package com.ibm.ui.framework;

import java.util.Vector;

public class ColumnDescriptor
{
   private String m_name;
   private String m_title;
   /**
    * Stays true for the default and two-argument constructors; the formatter constructor forces it
    * to false.
    */
   private boolean m_readOnly = true;
   private DataFormatter m_formatter;
   
   private String m_comparator;
   /**
    * Holds one of the type constants STRING to AUDIO; setType does not check that range.
    */
   private int m_type = STRING;
   /**
    * Package-visible, so classes in this package can reach the list directly rather than through
    * the copying getter.
    */
   Vector m_enumerators = new Vector();
   private boolean m_openEnumeration = false;
   
   private boolean m_allowSorting = false;
   private boolean m_allowFiltering = false;
   private boolean m_allowSearching = false;
   
   /**
    * Each flag becomes true when the matching setter runs, even if it stores false, and never goes
    * back.
    */
   private boolean m_allowSortingWasSet = false;
   private boolean m_allowFilteringWasSet = false;
   private boolean m_allowSearchingWasSet = false;
   
   private boolean m_primary = false;
   private boolean m_treeColumn = false;
   
   /**
    * Stays -1 until setDefaultWidth is called.
    */
   private int m_defaultWidth = -1;
   private int m_alignment = DEFAULT;
   private int m_headerAlignment = DEFAULT;
   
   /**
    * Type codes for m_type; STRING and the alignment DEFAULT share the value 0 but belong to
    * separate fields.
    */
   public static final int STRING = 0;
   public static final int NUMBER = 1;
   public static final int DATE = 2;
   public static final int TIME = 3;
   public static final int BOOLEAN = 4;
   public static final int IMAGE = 5;
   public static final int AUDIO = 6;
   
   /**
    * Alignment codes used by both m_alignment and m_headerAlignment.
    */
   public static final int DEFAULT = 0;
   public static final int LEFT = 1;
   public static final int CENTER = 2;
   public static final int RIGHT = 3;
   
   /**
    * Leaves name and title null, read-only true and type STRING.
    */
   public ColumnDescriptor() 
   {
   }
   
   public ColumnDescriptor(String name, String title)
   {
      this(name, title, true);
   }
   
   public ColumnDescriptor(String name, String title, boolean readOnly)
   {
      m_name = name;
      m_title = title;
      m_readOnly = readOnly;
   }
   
   /**
    * Repeats the three-argument assignments instead of chaining, then sets the type.
    */
   public ColumnDescriptor(String name, String title, boolean readOnly, int type)
   {
      m_name = name;
      m_title = title;
      m_readOnly = readOnly;
      m_type = type;
   }
   
   /**
    * Passes readOnly false, so a column built with a formatter is editable until
    * setReadOnly(true).
    */
   public ColumnDescriptor(String name, String title, DataFormatter formatter, int type)
   {
      this(name, title, false, type);
      m_formatter = formatter;
   }
   
   public String getName() 
   {
      return m_name;
   }
   
   public void setName(String name) 
   {
      m_name = name;
   }
   
   public String getTitle() 
   {
      return m_title;
   }
   
   public void setTitle(String title) 
   {
      m_title = title;
   }
   
   
   public boolean isReadOnly()
   {
      return m_readOnly;
   }
   
   public void setReadOnly(boolean readOnly)
   {
      m_readOnly = readOnly;
   }
   
   public DataFormatter getFormatter()
   {
      return m_formatter;
   }
   
   public int getType() 
   {
      return m_type;
   }
   
   public void setType(int type) 
   {
      m_type = type;
   }
   
   /**
    * Returns a new array on each call, so changing it leaves the column unchanged; an empty list
    * gives a zero-length array, never null.
    */
   public String [] getEnumeratedValues() 
   {
      if(m_enumerators.size() == 0) 
      {
         return new String[0];
      }
      String[] values = new String[m_enumerators.size()];
      m_enumerators.copyInto(values);
      return values;
   }
   
   /**
    * Replaces the whole list, and null just clears it. A null element throws NullPointerException
    * on toString after the earlier elements were already added.
    */
   public void setEnumeratedValues(String[] values) 
   {
      m_enumerators.clear();
      
      if(values == null) 
      {
         return;
      }
      for(int i = 0; i < values.length; i++) 
      {
         m_enumerators.add(values[i].toString());
      }
   }
   
   public String getSortComparator() 
   {
      return m_comparator;
   }
   
   public void setSortComparator(String comparator) 
   {
      m_comparator = comparator;
   }
   
   public boolean isAllowSorting() 
   {
      return m_allowSorting;
   }
   
   /**
    * The same pattern as filtering and searching: the value is stored and the WasSet flag is
    * raised together.
    */
   public void setAllowSorting(boolean allowSorting) 
   {
      m_allowSorting = allowSorting;
      m_allowSortingWasSet = true;
   }
   
   protected boolean isAllowSortingSet()
   {
      return m_allowSortingWasSet;
   }
   
   public boolean isAllowFiltering() 
   {
      return m_allowFiltering;
   }
   
   public void setAllowFiltering(boolean allowFiltering) 
   {
      m_allowFiltering = allowFiltering;
      m_allowFilteringWasSet = true;
   }
   
   protected boolean isAllowFilteringSet()
   {
      return m_allowFilteringWasSet;
   }
   
   public boolean isAllowSearching() 
   {
      return m_allowSearching;
   }
   
   public void setAllowSearching(boolean allowSearching) 
   {
      m_allowSearching = allowSearching;
      m_allowSearchingWasSet = true;
   }
   
   protected boolean isAllowSearchingSet()
   {
      return m_allowSearchingWasSet;
   }
   
   public int getDefaultWidth() 
   {
      return m_defaultWidth;
   }
   
   public void setDefaultWidth(int defaultWidth) 
   {
      m_defaultWidth = defaultWidth;
   }
   
   public int getAlignment()
   {
      return m_alignment;
   }
   
   public void setAlignment(int alignment)
   {
      m_alignment = alignment;
   }
   
   public int getHeaderAlignment()
   {
      return m_headerAlignment;
   }
   
   public void setHeaderAlignment(int headerAlignment)
   {
      m_headerAlignment = headerAlignment;
   }
   
   public boolean isPrimary() 
   {
      return m_primary;
   }
   
   public void setPrimary(boolean primary) 
   {
      m_primary = primary;
   }
   
   public boolean isTreeColumn()
   {
      return m_treeColumn;
   }
   
   public void setTreeColumn(boolean treeColumn) 
   {
      m_treeColumn = treeColumn;
   }
   
   /**
    * Returns the title, so a column with no title prints as null.
    */
   public String toString() 
   {
      return m_title;
   }
}
