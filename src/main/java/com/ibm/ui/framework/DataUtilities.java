package com.ibm.ui.framework;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.WhenElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.ui.util.UtTrace;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Utility class to convert from AuiDataElements to UI Framework descriptors
 */
public class DataUtilities 
{
  static final boolean m_trace = false;

  /**
   * Case-insensitive, so "true" and "True" count. Throws NullPointerException on null;
   * isAttributeTrue handles null.
   */
  public static boolean isTrue(String value) 
  {
    boolean retVal = false;
    if (value.equalsIgnoreCase("TRUE"))
      retVal = true;
    return retVal;
  }

  public static String getStringValue(boolean isTrue) 
  {
    if (isTrue)
      return "TRUE";
    else
      return "FALSE";
  }
  
  /**
   * Gets a subtree of an AuiDataElement after calling getChildElements on each 
   * elements beginning with DataElement
   * 
   * @param defn
   *          The DataDefinition in which the DataElement resides
   * @param element
   *          The DataElement we are trying to get a subtree of
   * @return A Vector containing the children of element
   */
  public static Vector getSubTree(DataDefinition defn, DataElement element) 
  {
    
    // The result is pre-order: each child is followed by its whole subtree, before the next
    // sibling. The element itself is not included.
    Vector subTree = new Vector();

    // get immediate children of the current el
    DataElement[] children = defn.getChildElements(element);
    for (int i = 0; i < children.length; i++) 
    {
      subTree.add(children[i]);
      // recursively get their children
      Vector runningList = getSubTree(defn, children[i]);
      for (int r = 0; r < runningList.size(); r++) 
      {
        subTree.add(runningList.elementAt(r));
      }
    }
    return subTree;
  }

  /**
   * create a framework descriptor for the DataElement.
   * 
   * @param defn - the data definition.
   * @param dataEl - the DataElement we are generating a descriptor for.
   *
   * @return an AbstractDescriptor containing all relevant information for the DataElement.
   */
  public static AbstractDescriptor dataElementToAbstractDescriptor(DataDefinition defn, DataElement dataEl) 
  {
    AbstractDescriptor d = null;
    
    // The descriptor class depends on the parent element's tag. Two pairs of tags give
    // ItemDescriptor and NodeDescriptor, and AUIMLTags[CHOICE] or any other tag gives ValueDescriptor.
    // getParentElement must not return null here.
    if (defn.getParentElement(dataEl).getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.CHOICE])) 
    {
      d = new ValueDescriptor();
    } else if (defn.getParentElement(dataEl).getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.ROW])) 
    {
      d = new ItemDescriptor();
    } else if (defn.getParentElement(dataEl).getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.ROW_STRUCTURE])) 
    {
      d = new ItemDescriptor();
    } else if (defn.getParentElement(dataEl).getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.TREE])) 
    {
      d = new NodeDescriptor();
    } else if (defn.getParentElement(dataEl).getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.NODE])) 
    {
      d = new NodeDescriptor();
    } else 
    {
      d = new ValueDescriptor(); 
    }

    // A DataException here leaves the descriptor partly filled. It is still returned, with event
    // tasks added.
    try {
      d.setName(dataEl.getName());
      d.setTitle(defn.getCaptionText(dataEl));
      // An empty caption is treated like a missing one, so the title falls back to the element's
      // value.
      if (d.getTitle() == null || d.getTitle().equals("")) 
      {// fall back to the value when there is no caption text
        d.setTitle(defn.getValue(dataEl));
      }
    } catch (DataException de) 
    {
      UtTrace.logError("Descriptor: " + d.toString() + "Exception: "
          + de.toString());
    }

    // Runs even when name or title could not be read.
    createEventTasks(defn, dataEl, d);

    return d;
  }

  /**
   * Creates a data element child of passed element, with specified descriptor
   * as its attributes.
   * 
   * @param defn
   *          The Data Definition that will contain the child
   * @param dataEl
   *          The element that will become the parent
   * @param siblingEl
   *          the sibling data element, can be null
   * @param d
   *          The descriptor that specifies the child's attributes
   * @return the element that was created
   */
  public static DataElement createChild(DataDefinition defn,
                                        DataElement dataEl,
                                        DataElement siblingEl,
                                        AbstractDescriptor d) 
  {
    DataElement child = null;
    try {
      // Returns null when creation fails, and then no attributes are applied.
      child = defn.createStringElementAfter(dataEl, siblingEl, d.getName());
    } catch (DataException de) 
    {
      UtTrace.logError("Descriptor: " + d.toString() + "Exception: "
          + de.toString());
      return null;
    }

    // The child starts as a string element. The descriptor's subclass then decides its caption,
    // value and read-only state.
    applyAttributes(defn, child, d);

    return child;
  }

  /**
   * Creates a data element child of passed DataElement based on the attributes
   * of the specified descriptor
   * 
   * @param defn
   *          The Data Definition that will contain the child
   * @param tableElement
   *          The element that will become the parent
   * @param afterColumn
   *          The column the new column is placed after, can be null
   * @param d
   *          The descriptor that specifies the child's attributes
   * @return the element that was created
   */
  public static DataElement createColumn(DataDefinition defn,
                                         DataElement tableElement,
                                         DataElement afterColumn,
                                         ColumnDescriptor d) 
  {
    DataElement columnEl = null;

    try {
      // Type codes STRING to AUDIO choose string, number, date, time, boolean, image or audio. Any other
      // code leaves columnEl null, so the calls that follow run against a null element.
      if (d.getType() == ColumnDescriptor.STRING) 
      {
        columnEl = defn.createStringElementAfter(tableElement, afterColumn,d.getName());
      } else if (d.getType() == ColumnDescriptor.NUMBER) 
      {
        columnEl = defn.createNumberElementAfter(tableElement, afterColumn,d.getName());
      } else if (d.getType() == ColumnDescriptor.DATE) 
      {
        columnEl = defn.createDateElementAfter(tableElement, afterColumn, d.getName());
      } else if (d.getType() == ColumnDescriptor.TIME) 
      {
        columnEl = defn.createTimeElementAfter(tableElement, afterColumn, d.getName());
      } else if (d.getType() == ColumnDescriptor.BOOLEAN) 
      {
        columnEl = defn.createBooleanElementAfter(tableElement, afterColumn, d.getName());
      } else if (d.getType() == ColumnDescriptor.IMAGE) 
      {
        columnEl = defn.createImageElementAfter(tableElement, afterColumn, d.getName());
      } else if (d.getType() == ColumnDescriptor.AUDIO) 
      {
        columnEl = defn.createAudioElementAfter(tableElement, afterColumn, d.getName());
      }

      // Only the formatter's class name is stored. buildFormatter later recreates it by name,
      // which needs a public no-argument constructor.
      if (d.getFormatter() != null)
        defn.setAttribute(columnEl, "FORMATTER-BINDING", d.getFormatter().getClass().getName());

      // The caption
      defn.setCaptionText(columnEl, d.getTitle());

      if (d.getSortComparator() != null&& !d.getSortComparator().equals("")) 
      {
        defn.setStyleProperty(columnEl, "COMPARATOR", d
            .getSortComparator());
      }

      // A column with enumerators records its read-only state as CLOSED or OPEN enumeration, and
      // then gets no READ-ONLY attribute. Only columns without enumerators set READ-ONLY.
      if (d.m_enumerators.size() > 0) 
      {
        if (d.isReadOnly())
          defn.setAttribute(columnEl, "ENUMERATION", "CLOSED");
        else
          defn.setAttribute(columnEl, "ENUMERATION", "OPEN");
      } else if (d.isReadOnly() ) 
      {  
        defn.setAttribute(columnEl, "READ-ONLY", "TRUE");
      } else 
      {  
        defn.setAttribute(columnEl, "READ-ONLY", "FALSE");
      }

      // the values for the enumeration
      int i = 0;
      Enumeration elements = d.m_enumerators.elements();
      while (elements.hasMoreElements()) 
      {
        String value = (String) elements.nextElement();
        try {
          // Valid values are named from the column name plus a counter. For a column "Size", they
          // are "SizeValidValue0", "SizeValidValue1" and so on, in enumeration order. A failure on
          // one value is logged and the loop continues with the next.
          defn.createValidValueAfter(columnEl, null, d.getName() + "ValidValue" + i, value);
        } catch (DataException de) {
          UtTrace.logError(de);
        }
        // The counter goes up even when creation failed, so the names stay tied to the enumerator
        // positions.
        i++;
      }

      // Sorting, filtering and searching are written only when explicitly set on the descriptor.
      // Otherwise the element keeps whatever default applies.
      if (d.isAllowSortingSet()) 
      {
        if (d.isAllowSorting())
          defn.setStyleProperty(columnEl, "ALLOW-SORTING", "TRUE");
        else
          defn.setStyleProperty(columnEl, "ALLOW-SORTING", "FALSE");
      }
      if (d.isAllowFilteringSet()) 
      {
        if (d.isAllowFiltering())
          defn.setStyleProperty(columnEl, "ALLOW-FILTERING", "TRUE");
        else
          defn.setStyleProperty(columnEl, "ALLOW-FILTERING", "FALSE");
      }
      if (d.isAllowSearchingSet()) 
      {
        if (d.isAllowSearching())
          defn.setStyleProperty(columnEl, "ALLOW-SEARCHING", "TRUE");
        else
          defn.setStyleProperty(columnEl, "ALLOW-SEARCHING", "FALSE");
      }
      // A negative width means no default width, and the property is left unset.
      if (d.getDefaultWidth() >= 0) {
        defn.setStyleProperty(columnEl, "DEFAULTWIDTH", String.valueOf(d.getDefaultWidth()));
      }
      // Alignment codes LEFT, CENTER and RIGHT are written by name. Any other code writes nothing. The
      // same holds for the header alignment.
      if (d.getAlignment() == ColumnDescriptor.LEFT) 
      {
        defn.setStyleProperty(columnEl,"ALIGNMENT","LEFT");
      } else if (d.getAlignment() == ColumnDescriptor.CENTER) 
      {
        defn.setStyleProperty(columnEl,"ALIGNMENT","CENTER");
      } else if (d.getAlignment() == ColumnDescriptor.RIGHT) 
      {
        defn.setStyleProperty(columnEl,"ALIGNMENT","RIGHT");
      }
      if (d.getHeaderAlignment() == ColumnDescriptor.LEFT) 
      {
        defn.setStyleProperty(columnEl, "HEADERALIGNMENT", "LEFT");
      } else if (d.getHeaderAlignment() == ColumnDescriptor.CENTER) 
      {
        defn.setStyleProperty(columnEl, "HEADERALIGNMENT", "CENTER");
      } else if (d.getHeaderAlignment() == ColumnDescriptor.RIGHT) 
      {
        defn.setStyleProperty(columnEl, "HEADERALIGNMENT", "RIGHT");
      }
      // PRIMARY and TREECOLUMN are always written, unlike the optional properties above.
      if (d.isPrimary()) 
      {
        defn.setStyleProperty(columnEl, "PRIMARY", "TRUE");
      }else
      {
        defn.setStyleProperty(columnEl, "PRIMARY", "FALSE");
      }

      if (d.isTreeColumn()) 
      {
        defn.setStyleProperty(columnEl, "TREECOLUMN", "TRUE");
      }else
      {
        defn.setStyleProperty(columnEl, "TREECOLUMN", "FALSE");
      }

    } catch (DataException de) 
    {
      UtTrace.logError("Descriptor: " + d.toString() + "Exception: "
          + de.toString());
      // Any DataException drops the whole column result. Properties already written stay on the
      // definition.
      return null;
    }

    return columnEl;
  }

  /**
   * Creates a table cell under dataEl after siblingEl (which can be null),
   * modelled on templateElement. d contains the Name/Title
   */
  public static DataElement createTableCell(DataDefinition defn,
                                            DataElement templateElement,
                                            DataElement dataEl,
                                            DataElement siblingEl,
                                            AbstractDescriptor d) 
  {
    return createTableCellCommon(defn, templateElement, dataEl, siblingEl, d, false);
  }

  /**
   * Creates a table cell under dataEl using the "before" insertion,
   * modelled on templateElement. d contains the Name/Title
   */
  public static DataElement createTableCell(DataDefinition defn,
                                            DataElement templateElement,
                                            DataElement dataEl,
                                            AbstractDescriptor d) 
  {
    return createTableCellCommon(defn,templateElement, dataEl, null, d, true);
  }

  /**
   * common code shared by both createTableCell variants
   */
  private static DataElement createTableCellCommon(DataDefinition defn,
                                                   DataElement templateElement,
                                                   DataElement dataEl,
                                                   DataElement siblingEl,
                                                   AbstractDescriptor d,
                                                   boolean before) 
  {
    DataElement cell = null;
    String name = null;
    String title = null;
    if (d != null) {
      name = d.getName();
      title = d.getTitle();
    }
    try {
      // A null template, or a STRING template, creates a string cell. Any other tag outside
      // NUMBER, DATE, TIME, BOOLEAN, IMAGE and AUDIO leaves a null.
      if (templateElement != null
          && !templateElement.getTagName().equalsIgnoreCase("STRING")) {

        if (templateElement.getTagName().equalsIgnoreCase("NUMBER")) {
          if (before) {
            cell = defn.createNumberElementBefore(dataEl, siblingEl, name);
          } else {
            cell = defn.createNumberElementAfter(dataEl, siblingEl, name);
          }
          DataUtilities.setProperty(cell, templateElement, defn, "MANDATORY");
          DataUtilities.setProperty(cell, templateElement, defn, "VALID");
          DataUtilities.setProperty(cell, templateElement, defn, "NOTIFY-COMPLETE");
          DataUtilities.setProperty(cell, templateElement, defn, "MIN");
          DataUtilities.setProperty(cell, templateElement, defn, "MAX");
          DataUtilities.setProperty(cell, templateElement, defn, "INCREMENT");
          DataUtilities.setProperty(cell, templateElement, defn, "PRECISION");
          DataUtilities.setProperty(cell, templateElement, defn, "ENUMERATION");

        } else if (templateElement.getTagName().equalsIgnoreCase("DATE")) {
          if (before) {
            cell = defn.createDateElementBefore(dataEl, siblingEl, name);
          } else {
            cell = defn.createDateElementAfter(dataEl, siblingEl, name);
          }
          DataUtilities.setProperty(cell, templateElement, defn, "MANDATORY");
          DataUtilities.setProperty(cell, templateElement, defn, "VALID");
          DataUtilities.setProperty(cell, templateElement, defn, "NOTIFY-COMPLETE");
          DataUtilities.setProperty(cell, templateElement, defn, "EARLIEST");
          DataUtilities.setProperty(cell, templateElement, defn, "LATEST");
          DataUtilities.setProperty(cell, templateElement, defn, "ENUMERATION");
          DataUtilities.setStyleProperty(cell, templateElement, defn, "FORMAT");

        } else if (templateElement.getTagName().equalsIgnoreCase("TIME")) {
          if (before) {
            cell = defn.createTimeElementBefore(dataEl, siblingEl, name);
          } else {
            cell = defn.createTimeElementAfter(dataEl, siblingEl, name);
          }
          DataUtilities.setProperty(cell, templateElement, defn, "MANDATORY");
          DataUtilities.setProperty(cell, templateElement, defn, "VALID");
          DataUtilities.setProperty(cell, templateElement, defn, "NOTIFY-COMPLETE");
          DataUtilities.setProperty(cell, templateElement, defn, "EARLIEST");
          DataUtilities.setProperty(cell, templateElement, defn, "LATEST");
          DataUtilities.setProperty(cell, templateElement, defn, "ENUMERATION");
          DataUtilities.setStyleProperty(cell, templateElement, defn, "FORMAT");

        } else if (templateElement.getTagName().equalsIgnoreCase("BOOLEAN")) {
          if (before) {
            cell = defn.createBooleanElementBefore(dataEl, siblingEl, name);
          } else {
            cell = defn.createBooleanElementAfter(dataEl, siblingEl, name);
          }
          DataUtilities.setProperty(cell, templateElement, defn, "MANDATORY");
          DataUtilities.setProperty(cell, templateElement, defn, "VALID");
          DataUtilities.setProperty(cell, templateElement, defn, "NOTIFY-COMPLETE");

        } else if (templateElement.getTagName().equalsIgnoreCase("IMAGE")) {
          if (before) {
            cell = defn.createImageElementBefore(dataEl, siblingEl, name);
          } else {
            cell = defn.createImageElementAfter(dataEl, siblingEl, name);
          }
          // For image and audio cells, the descriptor title is used as the source, not as the
          // displayed text.
          defn.setAttribute(cell, "SRC", title);

        } else if (templateElement.getTagName().equalsIgnoreCase("AUDIO")) {
          if (before) {
            cell = defn.createAudioElementBefore(dataEl, siblingEl, name);
          } else {
            cell = defn.createAudioElementAfter(dataEl, siblingEl, name);
          }
          defn.setAttribute(cell, "SRC", title);
        }

      } else {
        if (before) {
          cell = defn.createStringElementBefore(dataEl, siblingEl, name);
        } else {
          cell = defn.createStringElementAfter(dataEl, siblingEl, name);
        }
        if (templateElement != null) {
          DataUtilities.setProperty(cell, templateElement, defn,
              "MANDATORY");
          DataUtilities.setProperty(cell, templateElement, defn,
              "VALID");
          DataUtilities.setProperty(cell, templateElement, defn,
              "NOTIFY-COMPLETE");
          DataUtilities.setProperty(cell, templateElement, defn,
              "MIN-LENGTH");
          DataUtilities.setProperty(cell, templateElement, defn,
              "MAX-LENGTH");
          DataUtilities.setProperty(cell, templateElement, defn,
              "OBSCURED");
          DataUtilities.setProperty(cell, templateElement, defn,
              "ENUMERATION");
          DataUtilities.setStyleProperty(cell, templateElement, defn,
              "OPTIMUM-LENGTH");
        }
      }

      // These properties are copied for every cell type that has a template. The per-type blocks
      // above copy only the properties that type supports.
      if (templateElement != null) {
        DataUtilities.setProperty(cell, templateElement, defn, "SHOWN");
        DataUtilities.setProperty(cell, templateElement, defn, "ENABLED");
        DataUtilities.setProperty(cell, templateElement, defn, "READ-ONLY");
        DataUtilities.setProperty(cell, templateElement, defn, "SELECTED");
        DataUtilities.setStyleProperty(cell, templateElement, defn, "ALIGNMENT");
        DataUtilities.setStyleProperty(cell, templateElement, defn, "DEFAULTWIDTH");
      }

    } catch (DataException de) {
      String descStr = "";
      if (d != null)
        descStr = d.toString();
      UtTrace.logError("Descriptor: " + descStr + "Exception: "
          + de.toString());
      // Returns null without applying the descriptor, so callers must check for null.
      return null;
    }

    // Runs after the template properties are copied. The descriptor's settings, such as READ-ONLY
    // for ValueDescriptor, therefore override the template.
    applyAttributes(defn, cell, d);

    return cell;
  }

  /**
   * copy a specific property from source element to target element
   */
  public static void setProperty(DataElement target, DataElement source, DataDefinition defn, String name) throws DataException 
  {
    String value = defn.getAttribute(source, name);
    if (value != null) 
    {
      defn.setAttribute(target, name, value);
    }
  }

  /**
   * copy a specific style property from source element to target element
   */
  public static void setStyleProperty(DataElement target, DataElement source, DataDefinition defn, String name) throws DataException 
  {
    String value = defn.getStyleProperty(source, name);
    if (value != null) 
    {
      defn.setStyleProperty(target, name, value);
    }
  }

  /**
   * This adds a new validValue
   * 
   * @param defn
   *          The DataDefinition to add the validValue to
   * @param parentEl
   *          The element to add the validvalue to (actually the parent)
   * @param siblingEl
   *          The valid value the new one is placed after, can be null
   * @param d
   *          The descriptor for the element
   */
  public static DataElement createValidValue(DataDefinition defn,
                                             DataElement parentEl,
                                             DataElement siblingEl,
                                             AbstractDescriptor d) 
  {
    DataElement element = null;
    
    try 
    {
      // Logs any DataException and returns the element, which may be null or only partly
      // configured.
      element = defn.createValidValueAfter(parentEl, siblingEl, d.getName(), d.getTitle());
      createWhenEvents(defn, element, d.getEventTasks());

      // ItemDescriptor is checked before ValueDescriptor. Other descriptor types get no list icon.
      if (d instanceof ItemDescriptor) 
      {
        defn.setStyleProperty(element, "LISTICON",((ItemDescriptor)d).getImageSrc());        
      } else if (d instanceof ValueDescriptor) 
      {
        defn.setStyleProperty(element, "LISTICON",((ValueDescriptor)d).getImageSrc());        
      }
      
    } catch (DataException de) 
    {
      UtTrace.logError("Descriptor: " + d.toString() + "Exception: "
          + de.toString());
    }
    
    return element;
  }

  /**
   * given a data element, updates a descriptors attributes (other than the
   * things which are immutable) with the current data element attributes.
   */
  public static void updateDescriptor(DataDefinition defn, DataElement element, AbstractDescriptor d) 
  {
    try 
    {
      // Titles come from the caption text, and from the element value when the caption is empty,
      // as in dataElementToAbstractDescriptor.
      d.setTitle(defn.getCaptionText(element));
      if (d.getTitle() == null || d.getTitle().equals("")) 
      {
        d.setTitle(defn.getValue(element));
      }

      if (d instanceof ActionDescriptor)
      {   
        ActionDescriptor ad = (ActionDescriptor) d;
        ad.setImageSrc(defn.getCaptionImageSource(element));

        int policy = 1;
        // Selection policy is 2 only when the attribute equals POLICYStrings[SINGLERANGE]. Any other value,
        // including a missing attribute, gives 1. applyAttributes writes 2 as POLICYStrings[SINGLERANGE] and
        // 1 as POLICYStrings[POLICYSINGLE], so the two methods round-trip.
        if (UITags.POLICYStrings[UITags.SINGLERANGE].equals(defn.getAttribute(element, UITags.AUIMLAttribs[UITags.SELECTION_POLICY])))
          policy = 2;
        ad.setSelectionPolicy(policy);
        
        ActionDescriptor[] subActions = ad.getSubactions();
        if (subActions != null) 
        {
          for (int i = 0; i < subActions.length; i++) 
          {
            // Every subaction is refreshed from its own element, found by its name.
            updateDescriptor(defn, defn.getElement(subActions[i].getName()), subActions[i]);
          }
        }
      } else if (d instanceof ValueDescriptor) 
      {
        ((ValueDescriptor) d).setImageSrc(defn.getCaptionImageSource(element));
      } else if (d instanceof ItemDescriptor) 
      {
        ((ItemDescriptor) d).setImageSrc(defn.getCaptionImageSource(element));
      } else if (d instanceof NodeDescriptor) 
      {
        NodeDescriptor nodeDescriptor = (NodeDescriptor) d;
        nodeDescriptor.setImageSrc(defn.getCaptionImageSource(element));

        nodeDescriptor.setImageSrcOpened(defn.getCaptionImageSourceForState(element,"OPENED"));

        if ("OPENED".equals(defn.getAttribute(element, UITags.AUIMLAttribs[UITags.STATE]))) 
        {
          nodeDescriptor.setExpandRequested(true);
        } else 
        {
          nodeDescriptor.setExpandRequested(false);
        }
      }
      
      // New WhenElements are added from the descriptor's tasks, in the same way as in
      // applyAttributes.
      createWhenEvents(defn, element, d.getEventTasks());
      
    } catch (DataException de) 
    {
      UtTrace.logError("Descriptor: " + d.toString() + " Exception: "
          + de.toString());
    }
  }

  /**
   * Sets the attributes in element to reflect those passed in descriptor
   */
  public static void applyAttributes(DataDefinition defn, DataElement element, AbstractDescriptor d) 
  {

    if (d == null) 
    {
      return;
    }

    try 
    {
      if (d instanceof ActionDescriptor) 
      {
        ActionDescriptor ad = (ActionDescriptor) d;
        defn.setCaptionImageSource(element, ad.getImageSrc());
        String policy = "";

        // Policies other than 1 or 2 leave policy empty, and then no attribute is written.
        if (ad.getSelectionPolicy() == 2) 
        {
          policy = UITags.POLICYStrings[UITags.SINGLERANGE];
        } else if (ad.getSelectionPolicy() == 1) 
        {
          policy = UITags.POLICYStrings[UITags.POLICYSINGLE];
        }
        if (!policy.equals("")) 
        {
          defn.setAttribute(element, UITags.AUIMLAttribs[UITags.SELECTION_POLICY], policy);
        }
        defn.setCaptionText(element, d.getTitle());
      } else if (d instanceof ValueDescriptor) 
      {
        defn.setCaptionImageSource(element, ((ValueDescriptor) d).getImageSrc());

        // values are immutable
        defn.setAttribute(element, "READ-ONLY", "TRUE");
        defn.setValue(element, d.getTitle());
      } else if (d instanceof ItemDescriptor) 
      {
        ItemDescriptor id = (ItemDescriptor) d;
        defn.setCaptionImageSource(element, id.getImageSrc());
        
        // only set the value of CmDataItems
        if (element instanceof CmDataItemElement)
          defn.setValue(element, id.getTitle());
      } else if (d instanceof NodeDescriptor) 
      {
        NodeDescriptor nodeDescriptor = (NodeDescriptor) d;
        defn.setCaptionImageSource(element, nodeDescriptor.getImageSrc());

        // State-specific caption texts and opened image are written only for non-leaf nodes. The
        // plain caption is set for every node.
        if (!nodeDescriptor.isLeaf()) 
        {
          defn.setCaptionImageSourceForState(element, "OPENED", nodeDescriptor.getImageSrcOpened());
          defn.setCaptionTextForState(element, "OPENED", nodeDescriptor.getTitle());
          defn.setCaptionTextForState(element, "CLOSED", nodeDescriptor.getTitle());
        }

        // The expansion state is always written, either OPENED or CLOSED.
        if (nodeDescriptor.isExpandRequested()) 
        {
          defn.setAttribute(element, UITags.AUIMLAttribs[UITags.STATE], "OPENED");
        } else 
        {
          defn.setAttribute(element, UITags.AUIMLAttribs[UITags.STATE], "CLOSED");
        }
        defn.setCaptionText(element, d.getTitle());
      }
      
      // Adds WhenElements for every event task each time it runs. Calling it twice for the same
      // element and descriptor therefore duplicates them.
      createWhenEvents(defn, element, d.getEventTasks());
      
    } catch (DataException de) 
    {
      UtTrace.logError("Descriptor: " + d.toString() + "Exception: "
          + de.toString());
    }
  }

  // ======================================================================
  static void createActions( DataDefinition defn,
                             DataElement dataEl,
                             DataElement siblingEl,
                             AbstractDescriptor[] descriptors,
                             UIAbstractRendererListener rendererListener) 
  {
    for (int i = 0; i < descriptors.length; i++) 
    {
      DataElement action = null;
      // Every entry must be an ActionDescriptor, or the cast throws ClassCastException. A
      // non-empty subaction array makes a group, and its children are added under it recursively
      // in array order.
      ActionDescriptor[] sub = ((ActionDescriptor) descriptors[i]).getSubactions();
      if (sub != null && sub.length > 0) 
      {
        try 
        {
          action = defn.createActionGroupElementAfter(dataEl, siblingEl, descriptors[i].getName());
        } catch (DataException e) 
        {
          UtTrace.logError("Exception creating ActionGroup");
          e.fillInStackTrace();
          UtTrace.logError(e);
          // As for a failed leaf action, the remaining descriptors at this level are not created.
          return;
        }

        applyAttributes(defn, action, descriptors[i]);
        // Children are placed after a null sibling inside the new group.
        createActions(defn, action, null, sub, rendererListener);
      } else 
      {
        try 
        {
          action = defn.createActionElementAfter(dataEl, siblingEl, descriptors[i].getName());
        } catch (DataException de) 
        {
          UtTrace.logError("Creating Action Exception " + de.toString());
          // A failed leaf action stops the whole loop, so the remaining descriptors at this level
          // are not created.
          return;
        }

        applyAttributes(defn, action, descriptors[i]);

        // setting/adding action listener to XML
        TaskActionListener tas = ((ActionDescriptor) descriptors[i]).getTaskActionListener();
        if (tas != null) 
        {
          try 
          {
            // Only the listener's class name is written to the element. The instance itself goes
            // to the renderer listener.
            defn.setAttribute(action, UITags.AUIMLAttribs[UITags.BINDING],tas.getClass().getName());
          } catch (DataException e) 
          {
            UtTrace.logError(e);
          }
          rendererListener.addActionListener(tas);
        }
      }
      // Each created element is registered with its descriptor so the renderer listener can map
      // events back to it.
      rendererListener.hashDescriptor(action, descriptors[i]);
    }
  }

  // ======================================================================

  /**
   * Creates When elements from an array of EventTasks.
   * 
   * @param defn
   *          The Data Defintion the WhenElement will be created in
   * @param dataEl
   *          The element we are adding the WhenElements to
   * @param eventTasks
   *          The array of EventTasks
   */
  public static void createWhenEvents(DataDefinition defn,
                                      DataElement dataEl, 
                                      EventTask[] eventTasks) 
  {
    if (eventTasks == null) 
    {
      return;
    }

    for (int i = 0; i < eventTasks.length; i++) 
    {
      EventTask current = eventTasks[i];
      try 
      {
        // the names of the elements this task is attached to
        String[] elementNames = current.getElements();

        // one WhenElement per element name; map the task type to the item flag
        for ( int u = 0; u < elementNames.length; u++) 
        {
          String elementName = elementNames[u];

          // A WhenElement is created for every element name, even when the type matches none of
          // the branches below.
          WhenElement we = defn.createWhenElement(dataEl);
          we.setCondition(true);

          // Maps EventTask type codes to WhenElement item flags, one flag per type.
          // createEventTasks reads the flag back and passes it to EventTask unchanged, so any
          // change here must match what EventTask expects from that constructor argument. An
          // unlisted type still creates a WhenElement, with its condition set but no item added.
          if ( current.getType() == 8 ) 
          {
            we.addItem(elementName, 128);
          } else if ( current.getType() == 7 ) 
          {
            we.addItem(elementName, 16);
          } else if ( current.getType() == 2 ) 
          {
            we.addItem(elementName, 4);
          } else if ( current.getType() == 1 ) 
          {
            we.addItem(elementName, 8);
          } else if ( current.getType() == 5 ) 
          {
            we.addItem(elementName, 1);
          } else if ( current.getType() == 3 ) 
          {
            we.addItem(elementName, 64);
          } else if ( current.getType() == 6 ) 
          {
            we.addItem(elementName, 32);
          } else if ( current.getType() == 4 ) 
          {
            we.addItem(elementName, 2);
          }
        }

      } catch (DataException de) 
      {
        UtTrace.logError("EventTask: " + current.toString() + "Exception: "
            + de.toString());
      }
    }
  }

  /**
   * Creates eventTasks from WhenElements.
   * 
   * @param defn
   *          The Data Defintion the WhenElements are read from
   * @param dataEl
   *          The element whose WhenElements are read
   * @param d
   *          The descriptor the EventTasks are added to
   * @return the descriptor d
   */
  public static AbstractDescriptor createEventTasks(DataDefinition defn, DataElement dataEl, AbstractDescriptor d) 
  {
    WhenElement[] whenArray = null;
    try 
    {
      // If reading fails, whenArray stays null and the descriptor is returned without event tasks.
      whenArray = defn.getWhenElements(dataEl);
    } catch (DataException de) 
    {
      UtTrace.logError("DataElement " + dataEl.toString() + " cannot have WhenElements");
    }

    if (whenArray == null) 
    {
      debug("No WhenElements to create EventTasks from for DataElement " + dataEl.toString());
      return d;
    }

    for ( int i = 0; i < whenArray.length; i++) 
    {
      // The condition is read but not used, so conditions set to false are turned into EventTasks
      // like any others.
      boolean condition = whenArray[i].getCondition();
      String[] itemNames = whenArray[i].getItemNames();
      for (int j = 0; j < itemNames.length; j++) 
      {
        int flag = whenArray[i].getItem(itemNames[j]);
        // The raw item flag from the WhenElement is stored, with one EventTask per item name. A
        // WhenElement naming three items produces three single-element EventTasks.
        d.addEventTask(new EventTask(flag, new String[] { itemNames[j] }));

      }
    }

    return d;
  }

  /**
   * Returns true if the class declares a constructor without parameters.
   */
  public static boolean hasDefaultConstructor(Class target) {
    // Checks declared constructors of any visibility. A private no-argument constructor still
    // passes here, and newInstance will then fail and be logged.
    Constructor[] constructors = target.getDeclaredConstructors();
    
    for( int i = 0; i < constructors.length; i++ ) {
      Class[] parameters = constructors[i].getParameterTypes();
      if( parameters.length == 0 ) {
        return true;
      }
    }
    
    return false;
  }
  
  
  /**
   * Instantiates the named DataFormatter class and stores it in the table
   * under its class name, unless the table already holds it.
   */
  public static void buildFormatter( String target, Hashtable formatterTable) 
  {
    // ensure we only create the formatter once...
    String key = target;
    // An entry already present for this class name is never rebuilt. On any failure, nothing is
    // stored, so the next call tries again.
    if (!formatterTable.containsKey(key)) 
    {
      debug("Creating formatter: " + key);
      DataFormatter formatter = null;
      
      Class formatterClass = null;
      try {
        formatterClass = Class.forName(key);
      }
      catch (ClassNotFoundException ex) {
        UtTrace.logError("DataFormatter '" + key + "' not found");
        
        return;
      }
      
      // Determine if the formatterClass has a default constructor
      if( !hasDefaultConstructor(formatterClass) ) {
        UtTrace.logError("No default constructor on data formatter " + key + "' - Field will not be formatted");
        UtTrace.logError("Data formatter may need to be created by the application and assigned using UserTaskManager.setFormatter");
        
        return;
      }
      
      try {
        // Throws ClassCastException, caught below, if the class is not a DataFormatter.
        formatter = (DataFormatter) formatterClass.newInstance();
      }
      catch (Exception ex) {
        UtTrace.logError(ex);
        return;
      }

      formatterTable.put(key, formatter);
    }
  }
  
  static Properties massageProperties(Properties original, 
                                      Properties addendum,
                                      UserTaskManager manager)
  {
    Properties newPropertyList     = null;
    
    // Works on a shallow clone, so the caller's original Properties is not changed. Defaults of
    // the original are kept; the addendum's own defaults are copied in too, because propertyNames
    // includes them.
    if (original != null) 
    {
      // Allocate the output
      newPropertyList = (Properties)original.clone();
    } else 
    {
      newPropertyList = new Properties();
    }
    
    if (addendum != null) 
    {
      Enumeration names = addendum.propertyNames();
      while (names.hasMoreElements()) {
        Object key = names.nextElement();
        
        if (key instanceof String) {
          String name = (String) key;
          
          
          // A key such as "grid.ELEMENTMANAGER" is not copied. Its value is wrapped and stored as
          // "grid.ELEMENTRENDERER".
          if (name.endsWith(".ELEMENTMANAGER")) 
          {
            // wrap the ElementManager in a renderer
            UIElementRenderer renderer = null;
            try {
              renderer = new UIElementRenderer((ElementManager) addendum.get(key), manager);
            }
            catch (ClassCastException ex) {
              UtTrace.logError("Value for key " + name + " is not an instanceof ElementManager",ex);
            }

            // store the renderer under the same prefix with ELEMENTRENDERER
            int lastPeriod = name.lastIndexOf(".");
            // A value that is not an ElementManager is logged and dropped, not copied as is.
            if (renderer != null) {
              newPropertyList.put(name.substring(0,lastPeriod) + ".ELEMENTRENDERER",renderer);
            }
          } else 
          {

            // Otherwise add it *as is*; get sees no defaults, so a key found only in the
            // addendum's defaults is read through getProperty.
            Object value = addendum.get(key);
            newPropertyList.put(key,value != null ? value : addendum.getProperty(name));
          }
        } else
        {
         // Entries whose key is not a String are copied unchanged.
         newPropertyList.put(key,addendum.get(key));
        
        }
      }
    }
    
    //Return the newPropertyList
    return newPropertyList;
  }
  
  /**
   * Removes a value from a hashtable
   * 
   * @param hashtable
   *          The hashtable to remove the object from
   * @param value
   *          The hashtable object to be removed
   */
  public static void removeValue ( Hashtable hashtable, Object value)
  {
    if (hashtable == null|| value == null)
      return;

    // Removes every key that maps to an equal value, not only the first.
    Enumeration e = hashtable.keys();
    Object key = null;
    while (e.hasMoreElements())
    {
      key = e.nextElement();
      if (value.equals(hashtable.get(key)))
        hashtable.remove(key);
    }
  }

  /**
   * Retrieves a style property from an element as an integer. If the
   * style property is null, return defaultVal.
   * 
   * @param defn
   *          The Data Definition
   * @param element
   *          The element to use to retrive the style property (if any)
   * @param code
   *          The style property code to retrieve
   * @param defaultVal
   *          The value returned when the style property is not set
   * @return the value found (if any)
   */
  static int getIntStyleProperty(DataDefinition defn, 
                                 DataElement element,
                                 String code, 
                                 int defaultVal)
  {
    // Throws NumberFormatException if the style property is set but is not a decimal integer. Only
    // a null value falls back to defaultVal; an empty string does not.
    String str = defn.getStyleProperty(element, code);
    // Bulletproof for null str and just return the default
    if (str == null) {
      return defaultVal;
    }
    // Return the integer
    return Integer.parseInt(str);
  }

  /**
   * sets a style property for an integer
   * 
   * @param defn
   *          The Data Definition
   * @param element
   *          The element to set the style property on
   * @param code
   *          The style property
   * @param value
   *          The value to set
   */
  static void setIntStyleProperty(DataDefinition defn, 
                                  DataElement element, 
                                  String code, 
                                  int value) 
  {
    String val = String.valueOf(value);
    try {
      defn.setStyleProperty(element, code, val);
    } catch (DataException de) {
      UtTrace.logWarning("Cannot set style property " + code + " on "
          + element.toString() + " Exception: " + de.toString());
    }
  }

  static void setBooleanStyleProperty(DataDefinition defn, 
                                      DataElement element, 
                                      String code, 
                                      boolean value) 
  {
    try {
      // Writes upper-case "TRUE" or "FALSE" to match isTrue and isAttributeTrue.
      if (value)
        defn.setStyleProperty(element, code, "TRUE");
      else
        defn.setStyleProperty(element, code, "FALSE");
    } catch (DataException de) {
      UtTrace.logWarning("Cannot set style property " + code + " on "
          + element.toString() + " Exception: " + de.toString());
    }
  }

  /**
   * Returns true if the attribute is "TRUE", false if it is "FALSE";
   *         if it is null or not either of these values, then return defaultVal.
   */
  static boolean isAttributeTrue(String attribute, boolean defaultVal) {
    // Any value other than a case-insensitive TRUE or FALSE, including null, gives defaultVal.
    boolean retVal = defaultVal;
    if (attribute != null) {
      if (attribute.equalsIgnoreCase("TRUE")) {
        retVal = true;
      } else if (attribute.equalsIgnoreCase("FALSE")) {
        retVal = false;
      }
    }
    return retVal;
  }
  
  private static void debug(String msg) {
  }
  
  private static String Copyright() {
    return "(C)Copyright Example Corp. 2000, 2001";
  }
  
  /**
   * Convert aui.ColumnSortDescriptor[] to our ColumnSortDescriptor[]
   */
  static ColumnSortDescriptor[] convertSortCriteriaToFramework(com.ibm.aui.ColumnSortDescriptor[] descriptors) {
    // A null input gives null and an empty input gives an empty array, so callers can tell the two
    // apart. The same holds for the other converters.
    ColumnSortDescriptor[] result = null;
    
    if (descriptors == null) {
      result = null;
    }
    else if (descriptors.length == 0) {
      result = new ColumnSortDescriptor[0];
    }
    else {
      result = new ColumnSortDescriptor[descriptors.length];
      for (int i = 0; i < result.length; i++) {
        result[i] = new ColumnSortDescriptor(descriptors[i].getColumnName(),
                                             descriptors[i].isAscending());
      }
    }
    
    return result;
  }
  
  /**
   * Convert aui.ColumnFilterDescriptor[] to our ColumnFilterDescriptor[]
   */
  static ColumnFilterDescriptor[] convertFilterCriteriaToFramework(com.ibm.aui.ColumnFilterDescriptor[] descriptors) {
    ColumnFilterDescriptor[] result = null;
    
    if (descriptors == null) {
      result = null;
    }
    else if (descriptors.length == 0) {
      result = new ColumnFilterDescriptor[0];      
    }
    else {
      result = new ColumnFilterDescriptor[descriptors.length];
      // Only string and boolean filters are converted. Any other kind leaves null at that index in
      // the result.
      for (int i = 0; i < result.length; i++) {
        if (descriptors[i] instanceof com.ibm.aui.ColumnStringFilterDescriptor) {
          com.ibm.aui.ColumnStringFilterDescriptor sd = (com.ibm.aui.ColumnStringFilterDescriptor)descriptors[i];
          result[i] = new ColumnStringFilterDescriptor(sd.getColumnName(),sd.getText(),sd.getMatchLocation(),sd.isMatchCase());
        }
        else if (descriptors[i] instanceof com.ibm.aui.ColumnDateFilterDescriptor) {
          // date filters are not converted
        }
        else if (descriptors[i] instanceof com.ibm.aui.ColumnNumberFilterDescriptor) {
          // number filters are not converted
        }
        else if (descriptors[i] instanceof com.ibm.aui.ColumnBooleanFilterDescriptor) {
          com.ibm.aui.ColumnBooleanFilterDescriptor bd = (com.ibm.aui.ColumnBooleanFilterDescriptor)descriptors[i];
          result[i] = new ColumnBooleanFilterDescriptor(bd.getColumnName(),bd.isChecked());
        }
      }
    }
    
    return result;
  }
  
  /**
   * Convert our ColumnSortDescriptor[] to aui.ColumnSortDescriptor[]
   */
  static com.ibm.aui.ColumnSortDescriptor[] convertSortCriteriaToAui(ColumnSortDescriptor[] descriptors) {
    com.ibm.aui.ColumnSortDescriptor[] result = null;
    
    if (descriptors == null) {
      result = null;
    }
    else if (descriptors.length == 0) {
      result = new com.ibm.aui.ColumnSortDescriptor[0];
    }
    else {
      result = new com.ibm.aui.ColumnSortDescriptor[descriptors.length];
      for (int i = 0; i < result.length; i++) {
        result[i] = new com.ibm.aui.ColumnSortDescriptor(descriptors[i].getColumnName(),
                                                         descriptors[i].isAscending());
      }
    }
    
    return result;
  }
  
  /**
   * Convert our ColumnFilterDescriptor[] to aui.ColumnFilterDescriptor[]
   */
  static com.ibm.aui.ColumnFilterDescriptor[] convertFilterCriteriaToAui(ColumnFilterDescriptor[] descriptors) {
    com.ibm.aui.ColumnFilterDescriptor[] result = null;
    
    if (descriptors == null) {
      result = null;
    }
    else if (descriptors.length == 0) {
      result = new com.ibm.aui.ColumnFilterDescriptor[0];      
    }
    else {
      result = new com.ibm.aui.ColumnFilterDescriptor[descriptors.length];
      // Only string and boolean filters are converted. Any other kind leaves null at that index in
      // the result.
      for (int i = 0; i < result.length; i++) {
        if (descriptors[i] instanceof ColumnStringFilterDescriptor) {
          ColumnStringFilterDescriptor sd = (ColumnStringFilterDescriptor)descriptors[i];
          result[i] = new com.ibm.aui.ColumnStringFilterDescriptor(sd.getColumnName(),sd.getText(),sd.getMatchLocation(),sd.isMatchCase());
        }
        else if (descriptors[i] instanceof ColumnDateFilterDescriptor) {
          // date filters are not converted
        }
        else if (descriptors[i] instanceof ColumnNumberFilterDescriptor) {
          // number filters are not converted
        }
        else if (descriptors[i] instanceof ColumnBooleanFilterDescriptor) {
          ColumnBooleanFilterDescriptor bd = (ColumnBooleanFilterDescriptor)descriptors[i];
          result[i] = new com.ibm.aui.ColumnBooleanFilterDescriptor(bd.getColumnName(),bd.isChecked());
        }
      }
    }
    
    return result;
  }

  /**
   * Convert aui.TableSearcDescriptor to our TableSearchDecsriptor
   */
  static TableSearchDescriptor convertTableSearchDescriptorToFramework(com.ibm.aui.TableSearchDescriptor input) {
    TableSearchDescriptor result = null;
    // Returns null for null input.
    if (input != null) {
      result = new TableSearchDescriptor(input.getColumnNames(),
                                         input.getText(),
                                         input.getMatchLocation(),
                                         input.isMatchCase());
    }
    
    return result;
  }
  
  
}
