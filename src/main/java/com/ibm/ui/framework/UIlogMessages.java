/*
 * Supplies the framework's log message patterns as a ListResourceBundle, which looks each pattern
 * up by its string key. The patterns follow java.text.MessageFormat syntax: {0} and {1} are
 * argument slots, and a doubled quote such as ''{0}'' prints one literal quote around the
 * argument. Locale-specific bundles named UIlogMessages_xx can replace these patterns under the
 * same keys. Lookups for a key missing from every bundle throw MissingResourceException.
 */
package com.ibm.ui.framework;

import java.util.ListResourceBundle;

/**
 * Contains FW log messages to be localized.
 */
public class UIlogMessages extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy. Each row must be a two-element {String
   * key, Object value} pair, since ListResourceBundle builds its key lookup from these rows.
   */
  public Object[][] getContents() {
    return contents;
  }

  // Begin FW Messages  
  static final Object[][] contents = 
  {
     // LOCALIZE THIS
     /* 00 */ { "DATACLASS_NOT_FOUND", "UIDataExchanger: DataBean ''{0}'' not found"},
     
     // LOCALIZE THIS
     /* 01 */ { "NO_GETTOR", "UIDataExchanger: No gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 02 */ { "NO_SETTOR", "UIDataExchanger: No settor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 03 */ { "NO_SELECTION_GETTOR", "UIDataExchanger: Selection gettor ''{0}'' not found"},
     
     // LOCALIZE THIS
     /* 04 */ { "NO_SELECTION_SETTOR", "UIDataExchanger: Selection settor ''{0}'' not found"},
     
     // LOCALIZE THIS
     /* 05 */ { "NO_CHILDREN_GETTOR", "UIDataExchanger: No children gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 06 */ { "NO_PARENT_SETTOR", "UIDataExchanger: No parent settor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 07 */ { "NO_LIST_GETTOR", "UIDataExchanger: No list gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 08 */ { "NO_ROWSTRUCTURE_GETTOR", "UIDataExchanger: No row structure gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 09 */ { "NO_ROW_STATUS_GETTOR", "UIDataExchanger: No row status gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 10 */ { "NO_ROW_COUNT_GETTOR", "UIDataExchanger: No row count gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 11 */ { "NO_ROW_AT_GETTOR", "UIDataExchanger: No row at gettor found for attribute ''{0}''"},
     
     // LOCALIZE THIS
     /* 12 */ { "NO_ROW_AT_SETTOR", "UIDataExchanger: No row at settor found for attribute ''{0}''"},
     
     // LOCALIZE THIS 
     /* 13 */ { "BAD_GETTOR_RETURN_TYPE", "UIDataExchanger: Gettor ''{0}'' does not return type ''{1}'' as expected"},
     
     // LOCALIZE THIS
     /* 14 */ { "INDIRECT_EXCEPTION_THROWN", "UIDataExchanger: Indirect exception thrown by ''{0}''"},
    
     /* 15 */ { "NO_ROWS_TO_BE_RETRIEVED_SETTOR", "UIDataExchanger: No rows to be retrieved settor for attribute ''{0}''"},

     /* 16 */ { "NO_SORT_CRITERIA_SETTOR", "UIDataExchanger: No sort criteria settor for attribute ''{0}''"},
     
     /* 17 */ { "NO_FILTER_CRITERIA_SETTOR", "UIDataExchanger: No filter criteria settor for attribute ''{0}''"},
     
     /* 18 */ { "NO_SEARCH_CRITERIA_SETTOR", "UIDataExchanger: No search criteria settor for attribute ''{0}''"},
     
     /* 19 */ { "NO_FILTERED_ROW_COUNT_GETTOR", "UIDataExchanger: No filtered row count gettor for attribute ''{0}''"},
     
     /* 20 */ { "NO_NEXT_SEARCH_RESULT_GETTOR", "UIDataExchanger: No next search result gettor for attribute ''{0}''"},
     
     /* 21 */ { "NO_SORT_CRITERIA_GETTOR", "UIDataExchanger: No sort criteria gettor for attribute ''{0}''"},
     
     /* 22 */ { "NO_FILTER_CRITERIA_GETTOR", "UIDataExchanger: No filter criteria gettor for attribute ''{0}''"},
     /* 23 */ { "ACTIONLISTENER_NOT_FOUND", "ActionListener ''{0}'' not found"},
     /* 24 */ { "NULL_USER_CONTEXT", "UserContext is null. This is invalid a in multi-user environment"},
     /* 25 */ { "NO_RENDERER_KEY", "Renderer key ''{0}'' not found in Java registry"},
     /* 26 */ { "USING_RENDERER_FACTORY", "Using RendererFactory: ''{0}''"}, 
     /* 27 */ { "TASK_MESSAGE_NULL_PARENT", "TaskMessage: Parent cannot be null."},
     /* 28 */ { "TASK_MESSAGE_INVALID_TYPE", "TaskMessage: Type must be TaskMessage.ERROR, TaskMessage.INFORMATION, TaskMessage.WARNING, TaskMessage.QUESTION, or TaskMessage.PLAIN."}
  };
  // End FW Messages
}
