/*
 * Holds the framework's names for markup tags, attributes, style values and selection policies.
 * Each name list is a String array paired with int constants that give each name's position in
 * that array. getIndex turns a name back into such a position. For example, getIndex(AUIMLTags,
 * "GROUP") returns 15, which equals GROUP, so code can read a tag as text and switch on the
 * constant. A few values are plain strings and sit in no array.
 */
package com.ibm.ui.framework;

/**
 * Contains constants for the GUI Framework.
 *
 */
public class UITags
{
   /**
    * Returns the copyright statement for this class.
    */
   private static String Copyright(){ return "(C)Copyright Example Corp. 2000, 2001"; }          
              

  /**
   * Returns the index of a String in a tag/attribute array.
   * @param stringArray the tag or attribute array to search
   * @param stringName the name to look for
   * @return the index of the name, or -1 if it is not found
   */
  public static int getIndex(String[] stringArray, String stringName)
  {
     // Reading length up front means a null array throws NullPointerException here. A null
     // stringName never matches and yields -1, but a null entry in the array would throw on
     // equals.
     int length = stringArray.length; 
     // Linear scan with exact, case-sensitive equals: "group" does not match "GROUP". The first
     // matching position wins.
     for (int i = 0; i < length; ++i)
       if (stringArray[i].equals(stringName)) return i;
     // Callers must test for -1 before using the result as an array index, or they get
     // ArrayIndexOutOfBoundsException.
     return -1;  
  }
  
  /**
   * Holds AUI tag names. 
   */ 
  public static final String[] AUIMLTags = { "CAPTION", "HINT", "HELP",
                                              "META-TEXT", "META-IMAGE",
                                              "META-AUDIO", "A", "MN",
                                              "P", "VALUE", "WHEN-SELECTED",
                                              "CHANGE-ITEM",
                                              "REFRESH-ITEM",
                                              "DISPLAY-ITEM", "DATA-GROUP",
                                              "GROUP", "CHOICE", "TABLE",
                                              "ROW-STRUCTURE", "ROW", "TREE",
                                              "NODE", "ACTION-GROUP",
                                              "ACTION-LIST", "CONTEXT-GROUP",
                                              "ACTION", "ACCELERATOR",
                                              "STRING", "NUMBER", "DATE", 
                                              "TIME", "BOOLEAN", "IMAGE", 
                                              "AUDIO", "INCLUDE", "AUIML",
                                              "VALID-VALUE", "STRING-ENUMERATION",
                                              "NUMBER-ENUMERATION", "DATETIME-ENUMERATION",
                                              "COLUMN", "TREETABLE" }; 
   
   /**
    * Define additional tags that should render the same as AUIMLTags[],
    * but have some additional information send along as part of the notification. 
    */ 
   public static final int DATA_ITEM   = 200;
                                                           
   /**
    * Used to give programmer access to array elements. 
    */
   public static final int CAPTION   = 0;
   /**
    * Each value is the position of the same-named tag in AUIMLTags, with hyphens turned into
    * underscores: AUIMLTags[HELP] is "HELP". Inserting a tag into the array shifts every later
    * position, so these values must be renumbered in step.
    */
   public static final int HINT      = 1;
   public static final int HELP      = 2;
   public static final int META_TEXT     = 3;
   public static final int META_IMAGE    = 4; 
   public static final int META_AUDIO    = 5;
   public static final int A             = 6;
   public static final int MN            = 7;
   public static final int P             = 8;
   public static final int VALUE         = 9;
   public static final int WHEN_SELECTED = 10;
   public static final int CHANGE_ITEM   = 11;
   public static final int REFRESH_ITEM  = 12;
   public static final int DISPLAY_ITEM  = 13;
   public static final int DATA_GROUP    = 14;
   public static final int GROUP         = 15;
   public static final int CHOICE         = 16;
   public static final int TABLE         = 17;
   public static final int ROW_STRUCTURE = 18;
   public static final int ROW           = 19;
   public static final int TREE          = 20;
   public static final int NODE          = 21;
   public static final int ACTION_GROUP  = 22;
   public static final int ACTION_LIST   = 23;
   public static final int CONTEXT_GROUP = 24;
   public static final int ACTION        = 25;
   public static final int ACCELERATOR   = 26;
   public static final int STRING        = 27;
   public static final int NUMBER        = 28; 
   public static final int DATE          = 29;
   public static final int TIME          = 30;
   public static final int BOOLEAN       = 31;
   public static final int IMAGE         = 32;
   public static final int AUDIO         = 33;
   public static final int INCLUDE       = 34;
   public static final int AUIML         = 35;
   public static final int VALID_VALUE   = 36;
   public static final int STRING_ENUMERATION   = 37;
   public static final int NUMBER_ENUMERATION   = 38;
   /**
    * The constant is spelled DATE_TIME but indexes the array entry "DATETIME-ENUMERATION", so the
    * hyphen rule does not hold for this one name.
    */
   public static final int DATE_TIME_ENUMERATION   = 39;
   public static final int COLUMN        = 40;
   /**
    * 41 is the last index of the 42-entry AUIMLTags array. DATA_ITEM (200) lies outside that range
    * and cannot be used to index the array.
    */
   public static final int TREETABLE     = 41;
   
   /** 
    * Holds AUI Definition tags and attributes. 
    */  
   public static final String[] AUIMLAttribs = { "STATE", "ALIAS", "SRC", 
                                                  "CONDITION", "ITEM-NAME",
                                                  "SHOWN", "ENABLED", 
                                                  "SELECTED", "NAME", 
                                                  "TEMPLATE", "VALID",
                                                  "NOTIFY-COMPLETE", 
                                                  "NOTIFY-SELECTION", "TEST",
                                                  "BINDING", "OPTIMUM-SIZE",
                                                  "SELECTION-POLICY", "TYPE", 
                                                  "DEFAULT", "KEY", 
                                                  "MODIFIER", "READ-ONLY",
                                                  "MANDATORY", "FORMAT-BINDING", 
                                                  "MIN-LENGTH", "MAX-LENGTH",
                                                  "OPTIMUM-LENGTH", "OBSCURED", 
                                                  "MIN", "MAX", "INCREMENT",
                                                  "PRECISION", "EARLIEST",
                                                  "LATEST", "HREF", 
                                                  "INITIAL-BINDING", "STYLE",
                                                  "ENUMERATION", "FOCUSED" };

  /**
   * These index AUIMLAttribs, not AUIMLTags. The numbers overlap with the tag constants (ALIAS and
   * HINT are both 1), so an int alone does not say which array it belongs to.
   */
  public static final int STATE          = 0;
  public static final int ALIAS          = 1; 
  public static final int SRC            = 2;
  public static final int CONDITION      = 3; 
  public static final int ITEM_NAME      = 4;
  public static final int SHOWN          = 5;
  public static final int ENABLED        = 6;
  public static final int SELECTED       = 7;
  public static final int NAME           = 8;
  public static final int TEMPLATE       = 9;
  public static final int VALID          = 10;
  public static final int NOTIFY_COMPLETE    = 11;
  public static final int NOTIFY_SELECTION   = 12;
  public static final int TEST           = 13;
  public static final int BINDING        = 14;
  public static final int OPTIMUM_SIZE   = 15;
  public static final int SELECTION_POLICY   = 16;
  public static final int TYPE           = 17;
  public static final int DEFAULT        = 18;
  public static final int KEY            = 19;
  public static final int MODIFIER       = 20;
  public static final int READ_ONLY      = 21;
  public static final int MANDATORY      = 22;
  public static final int FORMAT_BINDING = 23;
  public static final int MIN_LENGTH     = 24;
  public static final int MAX_LENGTH     = 25;
  public static final int OPTIMUM_LENGTH = 26;
  public static final int OBSCURED       = 27;
  public static final int MIN            = 28;
  public static final int MAX            = 29;
  public static final int INCREMENT      = 30;
  public static final int PRECISION      = 31;
  public static final int EARLIEST       = 32;
  public static final int LATEST         = 33;
  public static final int HREF           = 34;
  public static final int INITIAL_BINDING = 35;
  public static final int STYLE          = 36;
  /**
   * FOCUSED at 38 is the last of the 39 AUIMLAttribs entries.
   */
  public static final int ENUMERATION = 37;
  
    /**
      * This code indicates the element has input focus
      */
     public static final int FOCUSED         = 38;
     
     

  /**
   * Used for getting style attribute values
   */
  public static final String[] STYLEStrings =
  { "SINGLE", "DUAL", "SERIAL", "SELECTABLE", "EXPANDABLE", "STATIC" };
  
  /**
   * These index STYLEStrings.
   */
  public static final int SINGLE = 0;
  /**
   * STATIC at 5 is the last of the 6 STYLEStrings entries.
   */
  public static final int DUAL = 1;
  public static final int SERIAL= 2;
  public static final int SELECTABLE = 3;
  public static final int EXPANDABLE = 4;
  public static final int STATIC = 5;

  /**
   * "SINGLE" also opens STYLEStrings, so getIndex returns 0 for it in either array. The policy
   * constants carry a POLICY prefix or distinct names so they do not clash with SINGLE.
   */
  public static final String[] POLICYStrings =
  { "SINGLE", "SINGLE-RANGE", "MULTIPLE" };

  /**
   * The constants are declared out of order but still match positions: "SINGLE-RANGE" is at index
   * 1, and MULTIPLE is at index 2.
   */
  public static final int POLICYSINGLE = 0;
  public static final int MULTIPLE = 2;
  public static final int SINGLERANGE= 1;
  
  /**
   * These are literal uppercase values held in no array, so getIndex does not apply to them.
   * DeckPaneManager builds its activation event with the same "OPEN" text as OPEN.
   */
  public static final String TRUE       = "TRUE";
  public static final String FALSE      = "FALSE";
  public static final String OPENED     = "OPENED";
  public static final String CLOSED     = "CLOSED";
  public static final String LEAF       = "LEAF";
  public static final String OPEN       = "OPEN";
  public static final String NONE       = "NONE";

}
