package com.ibm.ui.framework;

import java.util.ListResourceBundle;

/**
 * Contains FW messages and texts to be localized.
 */
public class UIMRI extends ListResourceBundle
{
  /**
   * Returns the same static array on every call. ListResourceBundle reads it as key/value pairs,
   * so each key must be unique.
   */
  public Object[][] getContents() {
    // In each message, {0} is a MessageFormat placeholder, and the doubled quotes come out as
    // single quotes once formatted.
    return contents;
  }

  // Begin FW Messages  
  static final Object[][] contents = 
  {
     // LOCALIZE THIS
     /* 00 */ { "CHOICE_OR_TREE", "UserTaskManager: Element ''{0}'' is not a CHOICE or a TREE"},
     
     // LOCALIZE THIS
     /* 01 */ { "INDEX_OUT_OF_RANGE", "UserTaskManager: Row index out of range"},
     
     // LOCALIZE THIS
     /* 02 */ { "INDEX_TOO_SMALL", "UserTaskManager: Row index {0} is before the first row loaded"},
     
     // LOCALIZE THIS
     /* 03 */ { "INSERT_TOO_LARGE", "UserTaskManager: Row index {0} is past the end of the table"},
     
     // LOCALIZE THIS
     /* 04 */ { "NO_RENDERER_FACTORY", "UserTaskManager: No renderer factory found"},
     
     // LOCALIZE THIS
     /* 05 */ { "NULL_DATA_ELEMENT", "UserTaskManager: Element ''{0}'' not found"},
     
     // LOCALIZE THIS
     /* 06 */ { "NULL_ROW", "UserTaskManager: The row to add is null"},
     
     // LOCALIZE THIS
     /* 07 */ { "OK", "OK"},
     
     // LOCALIZE THIS
     /* 08 */ { "messageTitle", "Error"}
  };
  // End FW Messages
}
