package com.ibm.ui.framework;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererDataEvent;
import com.ibm.aui.RendererEvent;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.RendererSelectionEvent;
import com.ibm.aui.RendererTableDataEvent;
import com.ibm.aui.RendererTableSearchDataEvent;
import com.ibm.ui.util.UtTrace;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

class UIRendererListener extends UIAbstractRendererListener
  implements RendererHelpListener
{
  // INSTANCE VARIABLES
  private UIDataExchanger m_dataExchanger;
  // Used to keep track of disabled pages.  A stack is necessary.
  private Stack m_disabledPages = null;
  // Hashtable of capabilities keyed by bean class name.
  private java.util.Hashtable m_capabilities = new Hashtable();
  // Hashtable of BINDINGS that have already been visited, used for
  // non-recursive attributes.
  private java.util.Hashtable m_visited = new Hashtable();
  // Hashtable of predefined Elements to be rendered as-is
  private java.util.Hashtable m_predefined = new Hashtable();
  /**
   * Hashtable of columns, keyed by the mapping data element
   */
  private java.util.Hashtable m_columns = new java.util.Hashtable();

  // Flag set during initial processing
  private boolean m_initialPass = false;

  // Debug Flag
  private static final boolean m_traceOn = false;

  public UIRendererListener(UserTaskManager utm, java.util.Vector dataObjects)
  {
    // Retain references
    super.m_utm = utm;
    super.m_dataObjects = dataObjects;

    // Dataobjects should not be null but be defensive
    if (super.m_dataObjects == null)
      super.m_dataObjects = new java.util.Vector(3, 3);

    // Hash Beans for scope-based lookup and create DataExchanger

    if (super.m_dataObjects.size() > 0
      && super.m_dataObjects.firstElement() instanceof DataBean)
    {
      java.util.Enumeration e = super.m_dataObjects.elements();

      while (e.hasMoreElements())
      {
        this.hashBeanScope(
          utm.m_dataGroup,
          (DataBean) (e.nextElement()));
      }

      m_dataExchanger = new UIDataExchanger();

      // Hash capabilities for beans
      hashCapabilities(dataObjects);
    } else
      m_dataExchanger = new UIDataExchanger();
  }

  public void helpRequested(RendererHelpEvent e)
  {
    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic("UIRendererListener.helpRequested ", e);

    // Do notifications here
    if (super.m_taskHelpListener != null)
    {
      // Build the TaskHelpEvent and invoke all of the listeners
      TaskHelpEvent taskEvent = new TaskHelpEvent(super.m_utm, e);

      super.m_taskHelpListener.helpRequested(taskEvent);

      // Copy the consumed state in case a listener consumed
      if (taskEvent.isConsumed())
        e.consume();
    }
  }

  // ========================================================================
  /**
   * Handle events from Renderer indicating all required actions have
   * occurred to end user interaction with field.
   */
  // ========================================================================
  public void dataCompleted(RendererDataEvent e)
  {

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.dataCompleted " + e.toString());

    java.util.Enumeration ListenerElements;
    TaskNotifyCompleteListener Listener;
    String Name = "";
    try
    {
      Name = e.getDataElement().getName();
    } catch (DataException exc)
    {
      exc.fillInStackTrace();

      UtTrace.logError(exc);
    }

    // Listeners are looked up by element name. A name that could not be read stays "", so only
    // listeners registered under "" are notified.
    if (super.m_dataEnteredListeners.containsKey(Name))
    {
      ListenerElements =
        ((ListenerManager) super.m_dataEnteredListeners.get(Name)).elements();
      while (ListenerElements.hasMoreElements())
      {
        Listener = (TaskNotifyCompleteListener) ListenerElements.nextElement();
        Listener.taskCompleted(
          new TaskNotifyCompleteEvent(super.m_utm, e));
      }
    }
  }

  /**
   * Handle selectionChanged events from the renderer.
   *
   * @param e the selection event
   */
  // ========================================================================
  public void selectionChanged(RendererSelectionEvent e)
  {

    DataDefinition dataDefinition = e.getDataDefinition();
    DataElement dataElement = e.getDataElement();
    String binding = e.getBinding();

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.selectionChanged "
          + e.toString());

    String elementName = null;
    java.util.Enumeration listeners;
    TaskSelectionListener notifyListener;
    DataBean dataBeanHit;
    Object[] args;

    try
    {
      elementName = dataElement.getName();
    } catch (DataException e1)
    {
      e1.fillInStackTrace();

      UtTrace.logError(e1);
    }

    // When selection listeners exist for the element, they take the event instead of the bean. The
    // selection is not written to the bean in that case.
    if (super.m_selectionListeners.containsKey(elementName))
    {
      // Notify the listeners
      listeners =
        ((ListenerManager) super.m_selectionListeners.get(elementName))
          .elements();

      while (listeners.hasMoreElements())
      {
        notifyListener = (TaskSelectionListener) listeners.nextElement();
        notifyListener.selectionChanged(
          new TaskSelectionEvent(super.m_utm, e));
      }
    } else
    {
      if (binding == null || binding.equals(""))
      {
        // No binding, nothing to do
      } else
      {
        debug("Binding =" + binding);

        // Find the appropriate data bean
        dataBeanHit = lookupBean(binding, dataDefinition, dataElement);

        if (dataBeanHit == null)
        {
          args = new Object[] { getDataClass(binding)};
          UtTrace.logError(
            super.m_messages.format("DATACLASS_NOT_FOUND", args));
        } else
        {
          // For CHOICES, the selection is pushed to the bean through the same path as a value
          // change.
          if (dataElement
            .getTagName()
            .equalsIgnoreCase(UITags.AUIMLTags[UITags.CHOICE]))
          {
            try
            {
              this.valueChanged(
                new RendererDataEvent(
                  e.getRenderer(),
                  dataElement,
                  binding,
                  null));
            } catch (DataException de)
            {
              de.fillInStackTrace();

              UtTrace.logError(de);
            }
          } else if (
            dataElement
              .getTagName()
              .equalsIgnoreCase(UITags.AUIMLTags[UITags.TABLE]))
          {
            // if selected row then bean.setSelectedRow
            int[] selectedRows = new int[0];

            try
            {
              selectedRows = super.m_utm.getSelectedRows(dataElement.getName());
            } catch (TaskDefinitionException se)
            {
              debug("setRow failed");
            } catch (DataException de)
            {
              debug("setRow failed");
            }

            m_dataExchanger.setSelectedRowsOnBean(
              dataBeanHit,
              binding,
              selectedRows);
          } else if (
            dataElement
              .getTagName()
              .equalsIgnoreCase(UITags.AUIMLTags[UITags.TREE]))
          {
            //try getting selection from userTaskManager
            AbstractDescriptor selection[] = new AbstractDescriptor[0];

            try
            {
              selection =
                super.m_utm.getSelectedElements(dataElement.getName());
            } catch (TaskDefinitionException se)
            {
              debug("set tree selection failed");
            } catch (DataException de)
            {
              debug("set tree selection failed");
            }

            NodeDescriptor selectedNodes[] =
              new NodeDescriptor[selection.length];

            for (int i = 0; i < selection.length; i++)
            {
              selectedNodes[i] = (NodeDescriptor) selection[i];
            }

            m_dataExchanger.setTreeSelectionOnBean(
              dataBeanHit,
              binding,
              selectedNodes,
              UITags.TREE);
          }
        }
      }
    }
  }

  /**
   * actionPerformed method.
   */
  // ========================================================================
  public void actionPerformed(RendererActionEvent e)
  {
    // Set to true when a listener skips the commit
    boolean skipCommit = false;

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.actionPerformed "
          + e.toString());

    // If a cancel listener throws IllegalUserDataException, the remaining listeners are skipped
    // and the task is not disposed.
    if (e.getActionType().equals("CANCEL"))
    {
      // Notify registered listeners for Cancel action
      TaskActionListener Listener;
      try
      {
        for (int i = 0; i < super.m_cancelListeners.size(); i++)
        {
          Listener = (TaskActionListener) super.m_cancelListeners.elementAt(i);
          Listener.actionPerformed(
            new TaskActionEvent(super.m_utm, e));
        }
      } catch (IllegalUserDataException ex)
      {
        skipCommit = true;
      }
      if (!skipCommit)
      {
        // Pass the message to the underlying UserTaskManager
        super.m_utm.dispose();
      }
    } else if (e.getActionType().equals("COMPLETE"))
    {
      // Here we will do the sequencing for commits.
      // 1. verifyChanges
      // 2. save
      // 3. run TaskCommitListeners
      boolean proceed = true;
      // The commit runs in three stages. Every bean is verified before any bean is saved, so a
      // rejection during verification leaves all beans unsaved. A rejection during save can come
      // after earlier beans have already been saved.
      if (super.m_dataObjects.size() > 0
        && super.m_dataObjects.firstElement() instanceof DataBean)
      {

        // We are going down registered bean paths, call commit only for these
        try
        {
          for (int x = 0; x < super.m_dataObjects.size(); ++x)
          {
            DataBean aBean = (DataBean) super.m_dataObjects.elementAt(x);
            aBean.verifyChanges();
          }
          // Verify changes was successful, save beans.
          for (int x = 0; x < super.m_dataObjects.size(); ++x)
          {
            DataBean aBean = (DataBean) super.m_dataObjects.elementAt(x);
            aBean.save();
          }
        } catch (IllegalUserDataException ech)
        {
          // The message dialog is shown only when the exception carries a localized message. The
          // element is still marked invalid without one.
          if (ech.getLocalizedMessage() != null)
          {
            // Display the message to the user
            String title =
              super.m_utm.getCaptionText(super.m_utm.m_dataGroup);
            (new TaskMessage(super.m_utm,
            ech.getLocalizedMessage(), title, TaskMessage.ERROR, null, null))
              .invoke();
          }

          // Determine if the failing element is on a hidden notebook page
          // so that we can flip to the page.
          DataDefinition dataDef =
            e.getDataDefinition();
          String failingElementName = ech.getFailingElement();

          if (failingElementName != null)
          {
            // Mark the failing element as invalid
            super.m_utm.setValid(failingElementName, false);

            DataElement failingElement =
              dataDef.getElement(failingElementName);
            DataElement parent = failingElement;  // iterating var to find our container page

            // The walk goes up from the failing element. At each TABS grouping, the index of the
            // current page is recorded, but only when the failing element is not the current page
            // itself.
            while ( parent != null  ) {
              if ( (UITags.AUIMLTags[UITags.DATA_GROUP]).equals(parent.getTagName()) ) {
                // check the UI-GROUPING STYLE=TABS case
                String style_value = dataDef.getStyleProperty(parent, "STYLE");
                if ( (UITags.STYLEStrings[UITags.SERIAL]).equalsIgnoreCase(style_value) ) {
                  int pageIndex=-1;
                  DataElement[] children = dataDef.getChildElements(parent);
                  for (int i = 0; i < children.length; i++) {
                    if ( ((children[i]) == (e.getCurrentDataElement()))
                      && (!(failingElement.equals(e.getCurrentDataElement()))))
                    {
                      pageIndex = i;
                    }
                  }
                  if ( pageIndex > -1 ) {
                    Integer storeIndex = new Integer(pageIndex); 
                    // A page index is pushed only if it differs from the top of the stack, so
                    // repeated failures on the same page do not stack duplicates.
                    if ((super.m_pageStack).empty()) {
                      (super.m_pageStack).push( storeIndex );
                    }
                    else if ( !((Integer)((super.m_pageStack).peek())).equals(storeIndex) ) {
                      (super.m_pageStack).push( storeIndex );
                    }
                  }
                }
              }
              // From here on the comparison uses the element one level below the next container
              failingElement = parent;
              parent = dataDef.getParentElement(parent);
            }

            // The renderer is asked to show the failing element, after the page stack has been
            // updated.
            try
            {
              e.getRenderer().display(failingElementName);
            } catch (RendererException encb)
            {
              UtTrace.logError(encb);
            }
            // The error message is attached only for BaseDataDefinition documents. A rejection
            // from them is logged and otherwise ignored.
            if (dataDef instanceof BaseDataDefinition)
            {
              try
              {
                // set error message up on invalid data
                DataElement pageError =
                  dataDef.getElement(failingElementName);
                if (pageError != null)
                {
                  ((BaseDataDefinition) dataDef).setErrorMessage(
                    pageError,
                    ech.getLocalizedMessage());
                }
              } catch (DataException notused_de)
              {
                UtTrace.logError(notused_de);

              }
              catch (UnsupportedOperationException noterror_uoe) {
                UtTrace.logError(noterror_uoe);
              }
            }
          }
          // Any bean rejection blocks the commit listeners and the dispose.
          proceed = false;
        }
      }
      if (proceed)
      {
        TaskActionListener Listener;
        // A commit listener that throws IllegalUserDataException keeps the task open. Listeners
        // after it are not called.
        try
        {
          for (int i = 0; i < super.m_commitListeners.size(); i++)
          {
            Listener = (TaskActionListener) super.m_commitListeners.elementAt(i);
            Listener.actionPerformed(
              new TaskActionEvent(super.m_utm, e));
          }
        } catch (IllegalUserDataException ex)
        {
          // got an error, dont dispose.
          return;

        }
        // Pass the message to the underlying UserTaskManager
        super.m_utm.dispose();
      }
    } else if (e.getActionType().equals("ACTIVATED"))
    {
      if (e.getBinding() == null
        || e.getBinding().equals(""))
      {
        // No binding, nothing to do
      } else
      {
        // Create a listener if we dont already have one
        if (!super.m_actionListeners.containsKey(
          e.getBinding()))
          createActionListener(e.getBinding());

        // Try to get the TaskActionListener
        TaskActionListener actionListener =
          (TaskActionListener) super.m_actionListeners.get(
            e.getBinding());

        if (actionListener != null)
        {
          try
          {
            // Call that listener
            actionListener.actionPerformed(
              new TaskActionEvent(
                super.m_utm,
                e.getDataElement().getName(),
                "ACTIVATED"));
          } catch (DataException ee)
          {
            ee.fillInStackTrace();

            UtTrace.logError(ee);
          }
        }
      }
    } else if (e.getActionType().equals("PREVIOUS"))
    {
      /* if last selection was a notebook then clear the disabled marks */

      // Get the current page
      String pageTag = UITags.AUIMLTags[UITags.GROUP];
      DataElement pageElement = e.getCurrentDataElement();
      if (pageElement.getTagName().equals(pageTag))
      {
        DataDefinition doc = e.getDataDefinition();
        // Get the parent AUI-GROUPING
        DataElement parent;
        try
        {
          parent = doc.getParentElement(pageElement);
          // Get the list of options

          DataElement[] children = doc.getChildElements(parent);
          // If the disabledPages stack has been initialized,
          // enable all the pages that had been disabled by the 'Next' action.
          // These are the pages in the 'disabledPages' stack.
          if (m_disabledPages != null)
          {
            int indexDisable = -1;
            // Pages disabled by the last NEXT into the final group are re-enabled by index. Pages
            // that were already disabled were never pushed, so they stay disabled.
            while (!m_disabledPages.isEmpty())
            {
              indexDisable = ((Integer) m_disabledPages.pop()).intValue();
              doc.setAttribute(
                children[indexDisable],
                "ENABLED",
                "TRUE");
            }
          }

          // Use the most recent page that was visited to return to previous page with the
          // backup key.
          if (super.m_pageStack != null)
          {
            // PREVIOUS returns to the page index on top of the stack. With an empty stack, the
            // current page stays selected.
            if (!(super.m_pageStack).isEmpty())
            {
              super.m_utm.setSelected(pageElement.getName(), false);
              // Note: Since this is a stack, the top element to be removed  is the previous page.
              int nextPageIndex = ((Integer) (super.m_pageStack).pop()).intValue();
              super.m_utm.setSelected(children[nextPageIndex].getName(), true);
            }
          }
        } catch (DataException de)
        {
          de.fillInStackTrace();

          UtTrace.logError(de);
        } catch (TaskDefinitionException tde)
        {
          debug("DataException caught in 'PREVIOUS' processing.");
        }
      }
    } else if (e.getActionType().equals("NEXT"))
    {

      /* Deselect the current page, select the next one and,
           if it is the last group, disable the pages after it */

      // Get the current page
     String pageTag = UITags.AUIMLTags[UITags.GROUP];
      DataElement pageElement = e.getCurrentDataElement();
      if (pageElement.getTagName().equals(pageTag))
      {
        DataDefinition doc = e.getDataDefinition();
        // Get the parent AUI-GROUPING
        DataElement parent;
        try
        {
          parent = doc.getParentElement(pageElement);
          // Get the list of pages
          DataElement[] children = doc.getChildElements(parent);
          // Deselect the current page
          super.m_utm.setSelected(pageElement.getName(), false);

          for (int i = 0; i < children.length; i++)
          {
            if (children[i].getName().equals(pageElement.getName()))
            {
              /* This is the currently selected page, assign the next
               one as selected */
              int nextIndex = i + 1 < children.length ? i + 1 : i;
              // initialize nextGroupPos, if stateMachine is initialized
              // then nextGroupPos will be reinitialized.
              int nextGroupPos = -1;
              // Use state machine if there is one
              if (super.m_stateMachine != null)
              {
                // With a state machine, the next page comes from it. Without one, the next page is
                // simply i + 1, or the last page itself.
                nextIndex = super.m_stateMachine.getNextGroup(i);
                nextGroupPos = super.m_stateMachine.getGroupPosition(nextIndex);
              }
              super.m_utm.setSelected(children[nextIndex].getName(), true);

              // If the next page is the last group, disable the rest of the pages.
              if (nextGroupPos == 3)
              {
                if (m_disabledPages == null)
                  m_disabledPages = new Stack();
                else
                  m_disabledPages.clear();

                // Now disable all the pages after nextIndex.
                for (int j = nextIndex + 1; j < children.length; j++)
                {
                  // First check to see if it is already disabled.
                  // If it is not already disabled store it in the Stack,
                  // so when we return back to previous steps,
                  // the pages that are already disabled will not be enabled.
                  if (doc
                    .getAttribute(children[j], "ENABLED")
                    .equalsIgnoreCase("TRUE"))
                  {
                    m_disabledPages.push(new Integer(j));
                  }
                  // Disable all the pages.
                  doc.setAttribute(
                    children[j],
                    "ENABLED",
                    "FALSE");
                }
              }

              // Keep track of the last page visited, so that if the backup key is used
              // we can return to the last page.
              Integer prevPageIndex = new Integer(i);

              if (super.m_pageStack == null)
              {
                super.m_pageStack = new Stack();
              }
              // The page being left is pushed unless it is already on top, or unless the state
              // machine kept the same page.
              if ( ( ( (super.m_pageStack).empty() )
                      ||( ( ((Integer)( (super.m_pageStack).peek() ) ).equals(prevPageIndex)) == false  ) )
                   && (nextIndex != i))                  {
                 (super.m_pageStack).push(prevPageIndex);
              }
              // Processing stops once the current page has been found.
              return;
            }
          }
        } catch (TaskDefinitionException tde)
        {
          // ignored
        } catch (DataException de)
        {
          debug("DataException caught in 'NEXT' processing.");
        }
      }
    } else if (e.getActionType().equals("HELP"))
    {
      // Nothing to do for help actions
    } else if (e.getActionType().equals("ACTION"))
    {
      // An ACTION with no binding is broadcast to every cached action listener.
      if (e.getBinding() == null
        || e.getBinding().equals(""))
      {
        java.util.Enumeration l = super.m_actionListeners.elements();
        while (l.hasMoreElements())
        {
          ((TaskActionListener) l.nextElement()).actionPerformed(
            new TaskActionEvent(super.m_utm, e));
        }
      } else
      {
        // Create a listener if we dont already have one
        if (!super.m_actionListeners.containsKey(
          e.getBinding()))
          createActionListener(e.getBinding());

        // Try to get the TaskActionListener
        TaskActionListener actionListener =
          (TaskActionListener) super.m_actionListeners.get(
            e.getBinding());

        if (actionListener != null)
        {
          // Call that listener
          actionListener.actionPerformed(
            new TaskActionEvent(super.m_utm, e));
        } else
        {
          Object[] args = new Object[] { e.getBinding()};
          UtTrace.logWarning(
            super.m_messages.format("ACTIONLISTENER_NOT_FOUND", args));
        }
      }
    }
  }

  // ========================================================================
  /**
   * Handle events from Renderer indicating valued is needed for field.
   */
  // ========================================================================

  public void valueNeeded(RendererDataEvent te)
  {
    DataFormatter format = null;
    DataBean bean = null;
    String[] columns;
    String binding = null;

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.valueNeeded " + te.toString());

    binding = te.getBinding();
    DataDefinition dataDefinition =
       te.getDataDefinition();
    DataElement dataElement = te.getDataElement();

    // if binding is null then no value is needed
    if (binding == null || binding.equals(""))
    {
    } else
    {
      // No binding, no data exchange, no go
      if (binding.indexOf("#") == -1)
      {
        return;
      }

      // Only process if the bean is capable of the bound attribute
      if (!isCapable(binding, true))
      {
        return;
      }

      // set the initial pass for processing
      m_initialPass = false;

      // m_initialPass is true only on the first valueNeeded call for a given binding. The
      // predefined checks below rely on it to tell authored content from content this class
      // generated.
      if (!m_visited.containsKey(binding))
      {
        m_visited.put(binding, binding);

        // set the initial pass for processing
        m_initialPass = true;
      }

      // Process format attribute

      String formatName = null;

      try
      {
        formatName = dataDefinition.getAttribute(
          dataElement,
          UITags.AUIMLAttribs[UITags.FORMAT_BINDING]);
      } catch (DataException ntu)
      {}

      if (formatName != null && !formatName.equals(""))
      {
        DataUtilities.buildFormatter(formatName, super.m_formatters);
        format = (DataFormatter) super.m_formatters.get(formatName);
      }

      debug("Binding = " + binding);

      // Find the appropriate data bean
      bean = lookupBean(binding, dataDefinition, dataElement);

      if (bean == null) // if no bean found log message and return
      {
        Object[] args = new Object[] { getDataClass(binding)};
        UtTrace.logError(
          super.m_messages.format("DATACLASS_NOT_FOUND", args));
      } else // if bean found then continue
      {
        if (dataElement.getTagName().equals(UITags.AUIMLTags[UITags.CHOICE])) {// CHOICES
          // Must figure out selection
          // Get the selection set
          columns = m_dataExchanger.getListSelectionFromBean(
            bean,
            binding,
            UITags.CHOICE);
          // could be null - i.e unitialized
          if (columns == null)
            columns = new String[0];

          // Get the option list
          DataElement[] children = dataDefinition.getChildElements(dataElement);

          // Mark the selected options
          for (int i = 0; i < children.length; i++)
          {
            boolean selected = false;

            for (int j = 0; j < columns.length; j++)
            {
              try
              {
                if (columns[j] != null
                  && columns[j].equals(children[i].getName()))
                {
                  selected = true;
                  break;
                }
              } catch (DataException de)
              {
                UtTrace.logWarning(de);
              }
            }

            try
            {
              dataDefinition.setSelected(children[i], selected);
            } catch (DataException de)
            {
              UtTrace.logWarning(de);
            }
          }
        } else // else check if the control is a TABLE
          if (dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.TABLE]))
          {
            if (te instanceof RendererTableSearchDataEvent)
            {
              // Search processing
              doLargeTableSearchProcessing(
                (RendererTableSearchDataEvent) te,
                dataElement,
                dataDefinition,
                bean,
                binding);
            }

            else
              if (
                te instanceof RendererDataEvent
                  || te instanceof RendererTableDataEvent)
              {
                // get the child elements of the table
                DataElement[] children = dataDefinition.getChildElements(dataElement);

                // If the predefined elements list contains this binding
                // don't process it again.  The table has already been rebuilt.
                if (children.length > 0 && m_initialPass)
                {
                  m_predefined.put(binding, dataElement);
                }
                if (!m_predefined.containsKey(binding))
                {
                  if (te instanceof RendererTableDataEvent)
                  {
                    doLargeTableProcessing(
                      (RendererTableDataEvent) te,
                      dataElement,
                      dataDefinition,
                      children,
                      bean,
                      binding);
                  } else if (te instanceof RendererDataEvent)
                  {
                    // Small table processing is here.
                    doSmallTableProcessing(
                      dataElement,
                      dataDefinition,
                      children,
                      bean,
                      binding);
                  }
                }
              }
          } else // else check if the element is a column of a row structure
            if (
              dataDefinition
                .getParentElement(dataElement)
                .getTagName()
                .equals("ROW-STRUCTURE"))
            {
              // column
              int columnIndex = -1;
              DataElement rowStructure =
                dataDefinition.getParentElement(dataElement);

              DataElement[] children = dataDefinition.getChildElements(rowStructure);

              for (int i = 0, l = children.length; i < l; i++)
                if ((children[i]) == (dataElement))
                {
                  columnIndex = i;
                  break;
                }

              try
              {
                // Get the tree element
                DataElement tree =
                  dataDefinition.getParentElement(rowStructure);

                // Get the rows
                DataElement[] rows = dataDefinition.getChildElements(tree);

                // If predefined rows already exist don't add anymore
                // since it already has been done in startup processing.

                if (m_initialPass)
                {
                  if ((rows).length > 0 && !m_predefined.containsKey(tree))
                  {
                    m_predefined.put(binding, dataElement);
                  } else if (!m_predefined.containsKey(tree))
                  {
                    m_predefined.put(tree, tree);
                  }
                }
                // A predefined binding skips the cell rebuild. The PRIMARY selection below still
                // runs for it.
                if (!m_predefined.containsKey(binding))
                {
                  // Test the column structure - destroy any cells or rows in error
                  // create value in valuable places.
                  for (int k = 0, m = rows.length; k < m; k++)
                  {
                    DataElement[] cells =
                      dataDefinition.getChildElements(rows[k]);

                    // Check index out of bounds
                    if (columnIndex >= cells.length)
                      break;

                    // Order is important
                    destroyElement(dataDefinition, cells[columnIndex]);
                    // recreate element for row.
                    if (columnIndex == 0)
                    {
                      DataUtilities.createTableCell(
                        dataDefinition,
                        children[columnIndex],
                        rows[k],
                        null);

                    } else
                    {
                      DataElement insertAfter = null;
                      if (columnIndex > 0)
                      {
                        insertAfter =
                          (dataDefinition.getChildElements(rows[k]))[columnIndex
                            - 1];
                      }

                      DataUtilities.createTableCell(
                        dataDefinition,
                        children[columnIndex],
                        rows[k],
                        insertAfter,
                        null);

                    }

                    // If any row is empty, destroy it.
                    boolean isRowEmpty = true;
                    // Check the rows here
                    DataElement[] newCellsForRow =
                      dataDefinition.getChildElements(rows[k]);

                    // A row counts as non-empty when any cell has a name, a non-blank value or a
                    // non-blank caption. Rows where every cell fails all three are destroyed.
                    for (int x = 0, i = newCellsForRow.length; x < i; x++)
                    {
                      if (newCellsForRow[x].getName()
                        != null
                        || (dataDefinition.getValue(newCellsForRow[x]) != null
                          && !dataDefinition
                            .getValue(newCellsForRow[x])
                            .trim()
                            .equals(""))
                        || (dataDefinition.getCaptionText(newCellsForRow[x])
                          != null
                          && !dataDefinition
                            .getCaptionText(newCellsForRow[x])
                            .trim()
                            .equals("")))
                      {
                        isRowEmpty = false;
                        break;
                      }
                    }
                    if (isRowEmpty)
                      destroyElement(dataDefinition, rows[k]);
                  }
                  // Must recreate the rows collection because it may have changed.
                  rows = dataDefinition.getChildElements(tree);

                  /* Put the column into the table (get as many as the bean has to offer) */
                  // get the array of cells, for this columns used to update the styles.
                  AbstractDescriptor columnData[] =
                    m_dataExchanger.getColumnDataFromBean(bean, binding);

                  // One cell is produced per column entry from the bean. Missing rows are appended
                  // empty first, so row i always exists before its cell is created.
                  for (int i = 0, l = columnData.length; i < l; i++)
                  {
                    // Test for row already being there,
                    // otherwise add one here empty
                    if (rows.length > i)
                    {
                      // Destroy old cell and recreate new one
                      DataElement[] cells =
                        dataDefinition.getChildElements(rows[i]);
                      // if we are adding to the end of the row, create it.
                      if (columnIndex < cells.length)
                      {
                        destroyElement(dataDefinition, cells[columnIndex]);
                      }
                    } else
                    {
                      // must create new row - empty
                      dataDefinition.createRowElementAfter(tree, null, null);
                      // empty row, resize rows
                      rows = dataDefinition.getChildElements(tree);
                    }

                    // Get the previous cell in the row to determine sequence
                    DataElement insertAfter = null;
                    // check range of current column
                    if (columnIndex > 0)
                    {
                      insertAfter =
                        (dataDefinition.getChildElements(rows[i]))[columnIndex
                          - 1];
                    }
                    // updated column style properties.
                    DataElement cellElement = null;

                    if (columnIndex == 0)
                    {
                      cellElement =
                        DataUtilities.createTableCell(
                          dataDefinition,
                          children[columnIndex],
                          rows[i],
                          columnData[i]);
                    } else
                    {
                      cellElement =
                        DataUtilities.createTableCell(
                          dataDefinition,
                          children[columnIndex],
                          rows[i],
                          insertAfter,
                          columnData[i]);
                    }
                    // A null cell stops the whole column fill. The remaining cells and the PRIMARY
                    // selection processing are skipped.
                    if (cellElement == null)
                    {
                      return;
                    }
                    if (columnData[i] instanceof ItemDescriptor)
                    {
                      dataDefinition.setCaptionImageSource(
                        cellElement,
                        ((ItemDescriptor) (columnData[i])).getImageSrc());
                    }

                    hashDescriptor(cellElement, columnData[i]);
                  }
                }
                // if the column is the primary then reflect the bean's
                // selection in the table: remove all selections and replace
                // them with the item descriptors from the selection.
                String primary =
                  dataDefinition.getStyleProperty(dataElement, "PRIMARY");
                // For the PRIMARY column, every row is first deselected. A row is then selected
                // when its cell NAME in this column equals an entry of the bean's selection.
                if (primary != null && primary.equalsIgnoreCase("TRUE"))
                {

                  // Remove all selections
                  for (int i = 0, l = rows.length; i < l; i++)
                  {
                    dataDefinition.setSelected(rows[i], false);
                  }
                  // cannot use 'columns' here it is used by the list data stuff
                  String[] selectedColumns =
                    m_dataExchanger.getListSelectionFromBean(
                      bean,
                      binding,
                      UITags.COLUMN);
                  // could be null - i.e unitialized
                  if (selectedColumns == null)
                    return;

                  // Get the rows collection here, must recalc if new rows were added (if any)
                  rows = dataDefinition.getChildElements(tree);

                  // Mark the selected options
                  for (int i = 0, m = selectedColumns.length; i < m; i++)
                  {
                    // get the cells in each row and check.
                    for (int k = 0, sn = rows.length; k < sn; k++)
                    {
                      DataElement[] cells =
                        dataDefinition.getChildElements(rows[k]);

                      String cellName =
                        dataDefinition.getAttribute(
                          cells[columnIndex],
                          "NAME");

                      if (selectedColumns[i].equals(cellName))
                      {
                        // If a selection matches item descriptor of the cell then
                        // select the row.
                        dataDefinition.setAttribute(
                          rows[k],
                          "SELECTED",
                          "TRUE");
                      }
                    }
                  }
                }
              } catch (DataException de)
              {
                de.fillInStackTrace();

                UtTrace.logError(de);
              }
              debug("Ending column processing");
          } else // else check if the control is a TREE
            if (dataElement
              .getTagName()
              .equalsIgnoreCase(UITags.AUIMLTags[UITags.TREE]))
            {
              // trees - check for treetable
              String controlType =
                dataDefinition.getStyleProperty(
                  dataElement,
                  "CONTROL-TYPE");

              if (controlType != null
                && controlType.equals("TREETABLE"))
              // TreeTable
              {

                // needs to create a child element for the row-structure
                buildTreeTableRowStructure(
                  dataDefinition,
                  dataElement,
                  bean,
                  binding);

                buildTreeTable(
                  dataDefinition,
                  dataElement,
                  bean,
                  binding,
                  null);

              } else
              { // if not TreeTable

                // Remove any/all nodes (nodes and leaves) on the TREE as the first step in
                // the processing of the TREE.

                // If there are children, add to predefined list
                DataElement[] children = dataDefinition.getChildElements(dataElement);

                // The same predefined rule as for tables applies here. Authored tree children
                // found on the first pass are never replaced by nodes from the bean.
                if (children.length > 0 && m_initialPass)
                {
                  m_predefined.put(binding, dataElement);
                }
                if (!m_predefined.containsKey(binding))
                {
                  // Descriptors are dropped before each node is destroyed, so the descriptor
                  // hashtable holds no entries for elements that no longer exist.
                  for (int i = 0, l = children.length; i < l; i++)
                  {
                    removeChildDescriptors(dataDefinition, children[i]);
                    try
                    { // don't need to save the reference
                      dataDefinition.destroyDataElement(children[i]);
                    } catch (DataException ex)
                    {
                      debug("destroy tree failed");
                    }
                  }
                  // Build the top level nodes from the bean.
                  NodeDescriptor[] nodes =
                    m_dataExchanger.getNodeFromBean(bean, binding, null);

                  buildNodeElms(nodes, dataElement, dataDefinition);
                }
                // get the selected set of elements (if any) and reflect in the tree.
                NodeDescriptor[] nodes =
                  m_dataExchanger.getTreeSelectionFromBean(
                    bean,
                    binding,
                    UITags.TREE);

                try
                   {
                     super.m_utm.setSelectedElements(
                       dataElement.getName(),
                       nodes);
                   } catch (TaskDefinitionException se)
                   {
                     debug("setTreeSelection failed" + se);
                   } catch (DataException de)
                   {
                     debug("setTreeSelection failed" + de);
                   }
              }
            } else // else check if node
              if (
                dataElement
                  .getTagName()
                  .equalsIgnoreCase(UITags.AUIMLTags[UITags.NODE]))
              {
                if (!m_predefined.containsKey(binding))
                {

                  // First find the parent of the node so that we can determine if it is a treetable
                  // or not.
                  DataElement parent = dataElement;

                  // This walks up to the enclosing TREE. A NODE with no TREE ancestor would reach
                  // a null parent here.
                  while (!parent.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.TREE]))
                     parent = dataDefinition.getParentElement(parent);

                  // Now test if it is treetable or not.
                  String controlType =
                    dataDefinition.getStyleProperty(
                      parent,
                      "CONTROL-TYPE");

                  if (//For this control type the TreeTableNodeDescriptor is not null.
                    controlType != null
                      && controlType.equals("TREETABLE"))
                  {
                    // A TREETABLE node expands using the descriptor stored for its element when it
                    // was built.
                    buildTreeTable(
                      dataDefinition,
                      dataElement,
                      bean,
                      binding,
                      (TreeTableNodeDescriptor) getDescriptor(dataElement));
                  } else
                  {
                    DataElement[] children =
                      dataDefinition.getChildElements(dataElement);
                    for (int i = 0, l = children.length; i < l; i++)
                    {
                      removeChildDescriptors(dataDefinition, children[i]);
                      try
                      {
                        // don't need to save the reference
                        dataDefinition.destroyDataElement(children[i]);
                      } catch (DataException ex)
                      {
                        debug("destroy tree failed");
                      }
                    }
                    // Build the child nodes of this node from the bean.
                    buildNodeElms(
                      m_dataExchanger.getNodeFromBean(
                        bean,
                        binding,
                        (NodeDescriptor) buildDescriptor(
                          dataDefinition,
                          dataElement)),
                      dataElement,
                      dataDefinition);
                    // get the selected set of elements (if any) and reflect in the tree

                       NodeDescriptor[] nodes =
                         m_dataExchanger.getTreeSelectionFromBean(
                           bean,
                           binding,
                           UITags.TREE);

                       try
                       {
                         super.m_utm.setSelectedElements(
                           dataElement.getName(),
                           nodes);
                       } catch (TaskDefinitionException se)
                       {
                         debug("setTreeSelection failed" + se);
                       } catch (DataException de)
                       {
                         debug("setTreeSelection failed" + de);
                       }
                  }
                }
              } else if (
                dataElement
                  .getTagName()
                  .equalsIgnoreCase(UITags.AUIMLTags[UITags.ACTION_GROUP])
                  || dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.CONTEXT_GROUP]))
                  {// listbox or combo box
                // ACTIONS
                AbstractDescriptor[] actions =
                  m_dataExchanger.getListDataFromBean(
                    bean,
                    binding,
                    UITags.ACTION_GROUP);
                // could be null - i.e. not initialized
                if (actions == null)
                  return;

                DataUtilities.createActions(
                  dataDefinition,
                  dataElement,
                  null,
                  actions,
                  this);
              } else // else child of a row and column with static content
                if (
                  dataDefinition
                    .getParentElement(dataElement)
                    .getTagName()
                    .equals("ROW-STRUCTURE"))
                  {// column

                  } else // determine whether type is number, string, or date and send the appropriate Renderer.setXXXXX
                  {
                    String value = null;
                    if (
                      dataElement
                        .getTagName()
                        .equalsIgnoreCase(UITags.AUIMLTags[UITags.DATE]))
                     {
                      // DATE
                      // Is DataElement Enumerated?
                      if (isDataElementEnumerated(dataElement, dataDefinition))
                      {
                        // Build and File the Valid Values
                        handleValidValues(
                          dataElement,
                          dataDefinition,
                          bean,
                          binding,
                          UITags.DATE_TIME_ENUMERATION);
                      }

                      value =
                        m_dataExchanger.getDateValueFromBean(
                          bean,
                          binding,
                          format);
                      debug("Date = " + value);
                    } else
                      if (
                        dataElement
                          .getTagName()
                          .equalsIgnoreCase(UITags.AUIMLTags[UITags.TIME]))
                      {
                      // Is DataElement Enumerated?
                      if (isDataElementEnumerated(dataElement, dataDefinition))
                      {
                        // Build and File the Valid Values
                        handleValidValues(
                          dataElement,
                          dataDefinition,
                          bean,
                          binding,
                          UITags.DATE_TIME_ENUMERATION);
                      }

                      value =
                        m_dataExchanger.getTimeValueFromBean(
                          bean,
                          binding,
                          format);
                      debug("Time = " + value);
                    } else
                      if (
                        dataElement
                          .getTagName()
                          .equalsIgnoreCase(UITags.AUIMLTags[UITags.IMAGE]))
                      {
                      // IMAGE
                      value =
                        m_dataExchanger.getValueFromBean(
                          bean,
                          binding,
                          UITags.IMAGE,
                          format);
                      try
                      {
                        dataDefinition.setAttribute(
                          dataElement,
                          UITags.AUIMLAttribs[UITags.SRC],
                          value);
                      } catch (DataException de)
                      {
                        // if we get exception, then value wasn't cool - ignore
                        debug("UIRendererListener: valueNeeded() DataException IMAGE, Binding = " + binding + " Value: " + value);
                      }
                      debug("ImageSRC =" + value);
                      // IMAGE and AUDIO values are written as an attribute, not as the element
                      // value. Clearing value here skips the setValue step below.
                      value = null;
                    } else
                      if (
                        dataElement
                          .getTagName()
                          .equalsIgnoreCase(UITags.AUIMLTags[UITags.AUDIO]))
                          {
                      // AUDIO
                      value =
                        m_dataExchanger.getValueFromBean(
                          bean,
                          binding,
                          UITags.AUDIO,
                          format);
                      try
                      {
                        dataDefinition.setAttribute(
                          dataElement,
                          UITags.AUIMLAttribs[UITags.SRC],
                          value);
                      } catch (DataException de)
                      {
                        // if we get exception, then value wasn't cool - ignore
                        debug("UIRendererListener: valueNeeded() DataException AUDIO, Binding = " + binding + " Value: " + value);
                      }
                      debug("AudioSRC =" + value);
                      value = null;
                    } else if ( dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.STRING])) {
                      // STRING
                      // Is DataElement Enumerated?
                      if (isDataElementEnumerated(dataElement, dataDefinition))
                      {
                        // Build and File the Valid Values
                        handleValidValues(
                          dataElement,
                          dataDefinition,
                          bean,
                          binding,
                          UITags.STRING_ENUMERATION);
                      }

                      value =
                        m_dataExchanger.getValueFromBean(
                          bean,
                          binding,
                          UITags.STRING,
                          format);
                      debug("String =" + value);
                    } else
                      if (
                        dataElement
                          .getTagName()
                          .equalsIgnoreCase(UITags.AUIMLTags[UITags.BOOLEAN]))
                      {
                      // BOOLEAN
                      value =
                        m_dataExchanger.getValueFromBean(
                          bean,
                          binding,
                          UITags.BOOLEAN,
                          format);
                      debug("Boolean =" + value);
                    } else
                      if (
                        dataElement
                          .getTagName()
                          .equalsIgnoreCase(UITags.AUIMLTags[UITags.NUMBER]))
                      {
                      // NUMBER
                      // Is DataElement Enumerated?
                      if (isDataElementEnumerated(dataElement, dataDefinition))
                      {
                        // Build and File the Valid Values
                        handleValidValues(
                          dataElement,
                          dataDefinition,
                          bean,
                          binding,
                          UITags.NUMBER_ENUMERATION);
                      }

                      value =
                        m_dataExchanger.getValueFromBean(
                          bean,
                          binding,
                          UITags.NUMBER,
                          format);
                      debug("Number =" + value);
                    }

                    // A null value from the bean leaves the element's current value in place.
                    if (value != null)
                    {
                      try
                      {
                        dataDefinition.setValue(dataElement, value);
                      } catch (DataException de)
                      {
                        // if we get exception, then value wasn't cool - ignore
                        debug("UIRendererListener: valueNeeded() DataException, Binding = " + binding + " Value: " + value);
                      }
                    }
                  }
      }
    }
  }

  private void doSmallTableProcessing(
    DataElement tableElement,
    DataDefinition dataDefinition,
    DataElement[] children,
    DataBean bean,
    String binding)
  {

    // The order matters here. Old rows are removed, then columns are rebuilt, then rows are added
    // against the new columns, then the selection is applied to those rows.
    destroyExistingRows(children, dataDefinition);

    // Replace row structure
    replaceRowStructure(dataDefinition, tableElement, children, bean, binding);

    // Get rows
    getSmallTableRows(dataDefinition, tableElement, bean, binding);

    // Do tableselection
    doTableSelection(tableElement, bean, binding);
    // Put the bean's sort and filter criteria on the table
    try {
      // Small tables get the bean's sort and filter criteria only after the rows and the selection
      // have been rebuilt.
      dataDefinition.setSortCriteria(
            tableElement, 
            DataUtilities.convertSortCriteriaToAui(m_dataExchanger.getSortCriteriaFromBean(bean, binding)));
      dataDefinition.setFilterCriteria(
            tableElement, 
            DataUtilities.convertFilterCriteriaToAui(m_dataExchanger.getFilterCriteriaFromBean(bean, binding)));
    } catch (DataException de) {
      debug("setting sort criteria on small table failed");
    }
  }

  private void doLargeTableProcessing(
    RendererTableDataEvent tde,
    DataElement tableElement,
    DataDefinition dataDefinition,
    DataElement[] children,
    DataBean bean,
    String binding)
  {
    try
    {
      destroyExistingRows(children, dataDefinition);

      // The row structure is rebuilt only on a full refresh, or when the table has none yet.
      // Otherwise the existing columns, and their m_columns entries, are kept.
      if (tde.getRefreshAll()
        || dataDefinition.getRowStructureElement(tableElement) == null)
      {
        // Replace row structure
        replaceRowStructure(
          dataDefinition,
          tableElement,
          children,
          bean,
          binding);
      }
      // Unless everything is refreshed, pass the table's sort and filter
      // criteria on to the bean.
      if (!tde.getRefreshAll()) {
    	  m_dataExchanger.setSortCriteriaOnBean(bean, binding, DataUtilities.convertSortCriteriaToFramework(dataDefinition.getSortCriteria(tableElement)));
    	  m_dataExchanger.setFilterCriteriaOnBean(bean, binding, DataUtilities.convertFilterCriteriaToFramework(dataDefinition.getFilterCriteria(tableElement)));
      }
      // Get rows
      getLargeTableRows(tde, dataDefinition, tableElement, bean, binding);

      // Do tableselection
      doTableSelection(tableElement, bean, binding);

      // Put the bean's sort and filter criteria back on the table
      dataDefinition.setSortCriteria(
        tableElement,
        DataUtilities.convertSortCriteriaToAui(m_dataExchanger.getSortCriteriaFromBean(bean, binding)));
      dataDefinition.setFilterCriteria(
        tableElement,
        DataUtilities.convertFilterCriteriaToAui(m_dataExchanger.getFilterCriteriaFromBean(bean, binding)));
    } catch (DataException de)
    {
      debug("doLargeTableProcessing failed");
    }
  }

  private void destroyExistingRows(
    DataElement[] children,
    DataDefinition dataDefinition)
  {
    // Destroying existing rows
    if (children != null)
    {
      for (int i = 0, l = children.length; i < l; i++)
      {
        // The tag comparison uses reference identity, so a child is kept only when its tag name is
        // the very same String instance as UITags.AUIMLTags[UITags.ROW_STRUCTURE]. Every other child is destroyed,
        // after the descriptors of its direct children are dropped from the hashtable.
        if (children[i].getTagName() != UITags.AUIMLTags[UITags.ROW_STRUCTURE])
        {
          // Find all descendents

          DataElement[] descendents =
            dataDefinition.getChildElements(children[i]);

          for (int k = 0, s = descendents.length; k < s; k++)
            removeDescriptor(descendents[k]);

          try
          {
            dataDefinition.destroyDataElement(children[i]);
          } catch (DataException de)
          {
            debug(de.toString());
          }
        }
      }
    }
  }

  private void getSmallTableRows(
    DataDefinition dataDefinition,
    DataElement tableElement,
    DataBean bean,
    String binding)
  {
    // Get the rows to be added to the renderer
    int rowStatus =
      m_dataExchanger.getRowStatusFromBean(bean, binding);

    // loop until the status is complete or until the number
    // of items returned from the last trip to the bean count.

    int currentIndex = 0;
    int rowCount =
      m_dataExchanger.getRowCountFromBean(bean, binding);

    // The loop keeps fetching while the bean reports rows beyond what has been sent, or while
    // status is 2. Status 1 always stops it. Each pass sends only the new indexes from
    // currentIndex up to rowCount. For example, counts of 10 and then 25 send rows 0-9 and then
    // 10-24.
    while (
      (rowCount > currentIndex || rowStatus == 2)
        && rowStatus != 1)
    {
      // Get the rows they are sequential and avaiable
      for (int idx = currentIndex; idx < rowCount; idx++)
      {
        try
        {
          // Get the row from the bean (use default format)
          ItemDescriptor[] cells =
            m_dataExchanger.getRowFromBean(bean, binding, idx);

          // Format the cells before sending across
          DataElement[] columnElements =
            dataDefinition.getChildElements(
              dataDefinition.getRowStructureElement(tableElement));

          // Cells are matched to columns by position. Column x of the row structure formats cell
          // x, and a column with no formatter or a null cell leaves the title unchanged.
          for (int x = 0; x < cells.length; x++)
          {
            ColumnDescriptor col =
              (ColumnDescriptor) m_columns.get(columnElements[x]);
            if (col != null && col.getFormatter() != null)
            {
              if (cells[x] != null)
                cells[x].setTitle(
                  col.getFormatter().format(
                    cells[x].getTitle()));
            }
          }

          // Send the row to the renderer
          super.m_utm.addRow(tableElement.getName(), idx, cells);
        } catch (TaskDefinitionException se)
        {
          debug("setRow failed");
        } catch (DataException de)
        {
          debug("setRow failed");
        }
      }

      // Get the status
      rowStatus =
        m_dataExchanger.getRowStatusFromBean(bean, binding);

      // Rows below the previous count are never re-sent. Only rows added by the bean since the
      // last pass are picked up.
      currentIndex = rowCount;

      rowCount =
        m_dataExchanger.getRowCountFromBean(bean, binding);
    }
  }

  private void getLargeTableRows(
    RendererTableDataEvent tableEvent,
    DataDefinition dataDefinition,
    DataElement tableElement,
    DataBean bean,
    String binding)
  {

    int reportedCount = -1;
    int reportedFilteredCount = -1;

    // Get the rows to be added to the renderer
    int currentIndex = 0;
    int rowStatus =
      m_dataExchanger.getRowStatusFromBean(bean, binding);

    // are there rows to retrieve only if there are some
    if (rowStatus != 1)
    {
      reportedCount =
        m_dataExchanger.getRowCountFromBean(bean, binding);
      reportedFilteredCount =
        m_dataExchanger.getFilteredRowCountFromBean(bean, binding);

      // Without filter criteria the filtered count does not apply
      if (reportedFilteredCount > -1)
      {
        ColumnFilterDescriptor[] filter =
          m_dataExchanger.getFilterCriteriaFromBean(bean, binding);
        if (filter == null || filter.length == 0)
          reportedFilteredCount = -1;
      }

      int iStartIndex = tableEvent.getStartIndex();
      int iRowInterval = tableEvent.getRowInterval();

      // The start index is reset only when the count is marked accurate (status 3). It is compared
      // against the filtered count when a filter applies, otherwise against the total. For
      // example, start 500 with 120 filtered rows restarts at 0.
      if ( rowStatus == 3 ) {

       // Reset the start index if it is outside of the range of rows

       if ( reportedFilteredCount > -1 ) {
         if ( iStartIndex > reportedFilteredCount )
           iStartIndex = 0;
       }
       else {
         if ( iStartIndex > reportedCount )
           iStartIndex = 0; 
       }
      }

      updateLargeTableCountRelatedStyleProperties(
        dataDefinition,
        tableElement,
        reportedCount,
        reportedFilteredCount,
        /* count accurate */
        rowStatus == 3);

      // Record the start row in the style properties
      DataUtilities.setIntStyleProperty(
        dataDefinition,
        tableElement,
        "START-ROW",
        currentIndex = iStartIndex);
      int ic = 0;

      // Tell the bean the set of rows we want to retrieve
      m_dataExchanger.setRowsToBeRetrievedOnBean(bean, binding, iStartIndex, tableEvent.getRowInterval());

      // Loop for processing rows
      while (ic < iRowInterval
        && rowStatus != 1)
      {

        // reset the flag that enables us to continue
        boolean continueProcessing = false;

        // we now have some criteria on whether or not there is filtering.

        if (reportedFilteredCount > -1)
        {
          if (currentIndex < reportedFilteredCount)
            continueProcessing = true;
        } else
        {
          if (currentIndex < reportedCount)
            continueProcessing = true;
        }

        if (continueProcessing)
        {
          /* there are more rows so add a row to the GUI (addRow processing adds the cells to the row) */
          try
          {
            ItemDescriptor[] row =
              m_dataExchanger.getRowFromBean(
                bean,
                binding,
                currentIndex);
            super.m_utm.addRow(tableElement.getName(), currentIndex, row);
          } catch (TaskDefinitionException se)
          {
            debug("setRow failed");
          } catch (DataException de)
          {
            debug("setRow failed");
          }

          /* increment the index */
          currentIndex++;
          ic++;

          // going to have to reset these values quite often if we are looping. (if the data is both in and out updating values)
          if (rowStatus == 2)
          {
            rowStatus =
              m_dataExchanger.getRowStatusFromBean(bean, binding);
            reportedCount =
              m_dataExchanger.getRowCountFromBean(bean, binding);
            reportedFilteredCount =
              m_dataExchanger.getFilteredRowCountFromBean(bean, binding);
            updateLargeTableCountRelatedStyleProperties(
              dataDefinition,
              tableElement,
              reportedCount,
              reportedFilteredCount,
              /* count accurate */
              rowStatus == 3);
          }
        } else
        {
          /* rowStatus may have changed from under us so recheck */
          if (rowStatus == 2)
          {

            rowStatus =
              m_dataExchanger.getRowStatusFromBean(bean, binding);
            reportedCount =
              m_dataExchanger.getRowCountFromBean(bean, binding);

            reportedFilteredCount =
              m_dataExchanger.getFilteredRowCountFromBean(bean, binding);

            updateLargeTableCountRelatedStyleProperties(
              dataDefinition,
              tableElement,
              reportedCount,
              reportedFilteredCount,
              /* count accurate */
              rowStatus == 3);

          } else
          {
            break;
          }
        }
      }

      // This final update leaves the table's TOTAL-ROWS, TOTAL-FILTERED-ROWS and COUNT-ACCURATE
      // matching the last values read from the bean.
      updateLargeTableCountRelatedStyleProperties(
        dataDefinition,
        tableElement,
        reportedCount,
        reportedFilteredCount,
        /* count accurate */
        rowStatus == 3);

    }
  }

  /**
   * method so we have one place where this happens.
   */
  private void updateLargeTableCountRelatedStyleProperties(
    DataDefinition dataDefinition,
    DataElement tableElement,
    int rowCount,
    int reportedFilteredCount,
    boolean foundAccurateCount)
  {

    // These three style properties are always written together. A filtered count of -1 means no
    // filter applies, and COUNT-ACCURATE is true only for row status 3.
    DataUtilities.setIntStyleProperty(
      dataDefinition,
      tableElement,
      "TOTAL-ROWS",
      rowCount);
    DataUtilities.setIntStyleProperty(
      dataDefinition,
      tableElement,
      "TOTAL-FILTERED-ROWS",
      reportedFilteredCount);
    DataUtilities.setBooleanStyleProperty(
      dataDefinition,
      tableElement,
      "COUNT-ACCURATE",
      foundAccurateCount);
  }

  private void replaceRowStructure(
    DataDefinition dataDefinition,
    DataElement tableElement,
    DataElement[] children,
    DataBean bean,
    String binding)
  {
    // Destroy the Row Structure and recreate it from the bean
    ColumnDescriptor[] cols =
      m_dataExchanger.getRowStructureFromBean(
        bean,
        binding,
        UITags.TABLE);

    // Should only replace if there is a rowstructure
    if (cols != null && cols.length > 0 && children != null)
    {
      try
      {
        destroyRowStructure(dataDefinition, tableElement);
      } catch (DataException de)
      {
        de.fillInStackTrace();

        UtTrace.logError(de);
      }
      try
      {
        // Create the Row Structure
        DataElement rs =
          dataDefinition.createRowStructureElement(tableElement);
        for (int idx = 0; idx < cols.length; idx++)
        {
          DataElement newColumn =
            DataUtilities.createColumn(
              dataDefinition,
              rs,
              null,
              cols[idx]);
          // Each new column element is mapped to its descriptor. Row formatting later looks up
          // column formatters by these elements, keyed by position in the row structure.
          m_columns.put(newColumn, cols[idx]);
        }
      } catch (DataException de)
      {
        debug("Row struct error" + de);
      }
    }
  }

  private void doTableSelection(
    DataElement tableElement,
    DataBean bean,
    String binding)
  {
    // get the selection
    int[] selectedRows =
      m_dataExchanger.getSelectedRowsFromBean(bean, binding);
    // set it in the table.
    try
    {
      super.m_utm.setSelectedRows(tableElement.getName(), selectedRows);
    } catch (TaskDefinitionException tde)
    {
      debug("setRowSelection failed");
    } catch (DataException de)
    {
      debug("setRowSelection failed");
    }
  }

  private void doLargeTableSearchProcessing(
    RendererTableSearchDataEvent rdse,
    DataElement tableElement,
    DataDefinition dataDefinition,
    DataBean bean,
    String binding)
  {
    m_dataExchanger.setSearchCriteriaOnBean(
      bean,
      binding,
      DataUtilities.convertTableSearchDescriptorToFramework(
        rdse.getSearchCriteria()));
    int foundRow =
      m_dataExchanger.getNextSearchResultFromBean(
        bean,
        binding,
        rdse.getStartIndex(),
        rdse.isSearchForward());
    // Place the destination row in the style property
    DataUtilities.setIntStyleProperty(
      dataDefinition,
      tableElement,
      "LAST-FOUND-ROW",
      foundRow);

  }

  private boolean isDataElementEnumerated(
    DataElement currDataElement,
    DataDefinition dataDefinition)
  {
    try
    {
      // Get the value of the ENUMERATION attribute
      String enumStr =
        dataDefinition.getAttribute(
          currDataElement,
          UITags.AUIMLAttribs[UITags.ENUMERATION]);
          
      // Only OPEN or CLOSED, compared without case, count as enumerated. A missing attribute
      // yields false through the catch.
      if(enumStr.equalsIgnoreCase( "OPEN" )
      	|| enumStr.equalsIgnoreCase( "CLOSED" )) {
        return true;
      }  
      else {
        return false;
      }
    } catch (DataException de)
    {
      // No ENUMERATION? Return false.
      return false;
    }
  }

  private void handleValidValues(
    DataElement dataElement,
    DataDefinition dataDefinition,
    DataBean bean,
    String binding,
    int validValueType)
  {
    AbstractDescriptor validValues[];

    // Alg: Step 1: Clean up existing valid values
    //      Step 2: Get new set of valid values
    //      Step 3: Create and file them

    // Step 1: Clean up existing valid values
    // Get the list of valid values
    DataElement[] children = dataDefinition.getChildElements(dataElement);

    if (children == null) {
        children = new DataElement[0];   // Array is empty.
    }

    // Predefined valid values from the initial pass are kept as they are
    if ( children.length > 0 && m_initialPass ) {
      m_predefined.put(binding, dataElement);
    }
    if (!m_predefined.containsKey(binding))    {    
    
      for (int i = 0, l = children.length; i < l; i++) {
        removeDescriptor(children[i]);

        try {
          dataDefinition.destroyDataElement(children[i]);
        } catch (DataException de) {
          debug(
            "HANDLEVALIDVALUES: Error destroying Valid-Values "
              + de);
        }
      }
    
      // Step 2: Get new set of valid values
      validValues =
        m_dataExchanger.getListDataFromBean(bean, binding, validValueType);
      // When the bean returns no valid values, the old ones have still been removed, so the
      // element is left with none.
      if (validValues == null || validValues.length <= 0)
        return;
  
      // Step 3: Create and file them
      for (int i = 0; i < validValues.length; i++)
      {
        DataElement newValidValue =
          DataUtilities.createValidValue(
            dataDefinition,
            dataElement,
            null,
            validValues[i]);
  
        // File the ItemDescriptor by the DataElement
        hashDescriptor(newValidValue, validValues[i]);
  
      }
    }
  }

  public void valueChanged(RendererDataEvent te) throws DataException
  {

    Object[] args;
    String binding = null;
    String stringValue = null;
    DataBean bean = null;
    String[] columns;

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.valueChanged " + te.toString());

    DataDefinition dataDefinition =
      te.getDataDefinition();
    DataElement dataElement = te.getDataElement();
    binding = te.getBinding();
    stringValue = te.getValue();

    // if binding is null then no value is needed
    if (binding == null || binding.equals(""))
    {
    } else
    {
      // No binding, no data exchange, no go
      if (binding.indexOf("#") == -1)
      {
        return;
      }

      debug("Binding =" + binding);

      // Only process if the bean is capable of the bound attribute
      if (!isCapable(binding, false))
      {
        return;
      }
      // Don't send the data to the bean when this attribute is FALSE.
      if (dataDefinition
        .getAttribute(dataElement, UITags.AUIMLAttribs[UITags.ENABLED])
        .equals("FALSE"))
      {
        return;
      }

      // Process format attribute

      String formatName = null;

      try
      {
        formatName = dataDefinition.getAttribute(
          dataElement,
          UITags.AUIMLAttribs[UITags.FORMAT_BINDING]);
      } catch (DataException ntu)
      {}

      // With a format attribute, the string is parsed through the named formatter before it
      // reaches the bean.
      if (formatName != null && !formatName.equals(""))
      {
        DataUtilities.buildFormatter(formatName, super.m_formatters);
        // parse the string using the formatter
        stringValue = parse(formatName, stringValue);
      }

      // Find the appropriate data bean
      bean = lookupBean(binding, dataDefinition, dataElement);

      // if no bean found then log a message
      if (bean == null)
      {
        args = new Object[] { getDataClass(binding)};
        UtTrace.logError(
          super.m_messages.format("DATACLASS_NOT_FOUND", args));
      }

      else // if bean found then continue
        {

        try
        {
          if (dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.CHOICE]))
          {
            // CHOICES
            DataElement[] children =
              dataDefinition.getChildElements(dataElement);

            Vector selected = new Vector();

            for (int i = 0; i < children.length; i++)
            {
              try
              {
                if (dataDefinition.isSelected(children[i]))
                  selected.add(children[i].getName());
              } catch (DataException de)
              {
                debug("ERROR SETTING CHOICES SELECTION");
              }
            }

            columns = new String[selected.size()];
            selected.copyInto(columns);
            m_dataExchanger.setListSelectionOnBean(
              bean,
              binding,
              columns,
              UITags.CHOICE);

          } else // else check if the control is a TABLE
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.TABLE]))
            {
            // TABLE
            // get the rows in the table
            DataElement[] children = dataDefinition.getChildElements(dataElement);

            // The LARGE-DATASET style decides whether row children are indexed from 0, or from the
            // START-ROW recorded when the rows were loaded.
            if (!DataUtilities.isAttributeTrue(
              dataDefinition.getStyleProperty(dataElement, "LARGE-DATASET"),
              false))
            {
              for (int idx = 0, l = children.length; idx < l; idx++)
              {
                // gets and sets row (0..n)
                ItemDescriptor[] row = null;
                try
                {
                  // the first index for getRow is 0 (zero)
                  row =
                    super.m_utm.getRow(dataElement.getName(), idx);
                } catch (TaskDefinitionException se)
                {
                  debug("setRow failed");
                  // A failed getRow stops the whole row sweep. Rows after it are not sent to the
                  // bean.
                  break;
                }
                // parse the cells with the column formatters
                DataElement[] columnElements =
                  dataDefinition.getChildElements(
                    dataDefinition.getRowStructureElement(dataElement));

                // This is the reverse of the formatting in getSmallTableRows. Each cell title is
                // parsed back through its column formatter before the row goes to the bean.
                for (int x = 0; x < row.length; x++)
                {
                  ColumnDescriptor col =
                    (ColumnDescriptor) m_columns.get(columnElements[x]);
                  if (col != null && col.getFormatter() != null)
                  {
                    if (row[x] != null) {
                      row[x].setTitle(
                      col.getFormatter().parse(
                        row[x].getTitle()).toString());
                    }
                  }
                }

                /* tell them the new values (row processing is first) */
                m_dataExchanger.setRowOnBean(bean, binding, idx, row);
              }
            } else
            {
              // Large datasets hold the rows from the START-ROW style property on
              int rowIndex =
                DataUtilities.getIntStyleProperty(
                  dataDefinition,
                  dataElement,
                  "START-ROW",
                  0);
              for (int idx = 0, l = children.length; idx < l; idx++)
              {
                ItemDescriptor[] row = null;
                try
                {
                  row =
                    super.m_utm.getRow(dataElement.getName(), rowIndex);
                } catch (TaskDefinitionException se)
                {
                  debug("setRow failed");
                  break;
                }
                // rowIndex is incremented once per child row, so the bean receives consecutive
                // indexes. For example, START-ROW 40 with 3 children writes rows 40, 41 and 42.
                m_dataExchanger.setRowOnBean(bean, binding, rowIndex++, row);
              }
            }
            // Get the row selection

            int[] selectedRows = new int[0];

            try
            {
              selectedRows = super.m_utm.getSelectedRows(dataElement.getName());
            } catch (TaskDefinitionException se)
            {
              debug("setRow failed");
            }

            m_dataExchanger.setSelectedRowsOnBean(
              bean,
              binding,
              selectedRows);
          } else // else check if the control is a TREE
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.TREE]))
            {
            // TREE, TreeTable
            String controlType =
              dataDefinition.getStyleProperty(
                dataElement,
                "CONTROL-TYPE");

            if (controlType != null
              && controlType.equals("TREETABLE"))
            {
              storeTreeTable(
                dataDefinition,
                dataElement,
                bean,
                binding,
                null);
            } else
              { // if not TreeTable
              // get the selection and set it on the bean
              AbstractDescriptor selected[] = new AbstractDescriptor[0];

              try
              {
                selected =
                  super.m_utm.getSelectedElements(dataElement.getName());
              } catch (TaskDefinitionException se)
              {
                debug("set tree selection failed");
              }

              // Need to cast all to NodeDescriptors
              NodeDescriptor selectedNodes[] =
                new NodeDescriptor[selected.length];

              for (int i = 0; i < selected.length; i++)
              {
                selectedNodes[i] = (NodeDescriptor) selected[i];
              }

              m_dataExchanger.setTreeSelectionOnBean(
                bean,
                binding,
                selectedNodes,
                UITags.TREE);
            }

          } else // else check if the control is a BOOLEAN
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.BOOLEAN]))
            {
            // BOOLEAN
            m_dataExchanger.setBooleanValueOnBean(
              bean,
              binding,
              DataUtilities.isTrue(stringValue));
            debug("Setting boolean =" + stringValue);
          } else // else check if the control is a DATE
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.DATE]))
            {
            // DATE
            m_dataExchanger.setDateValueOnBean(
              bean,
              binding,
              stringValue);
            debug("Setting Date =" + stringValue);
          } else // else check if the control is a TIME
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.TIME]))
            {
            // TIME
            m_dataExchanger.setTimeValueOnBean(
              bean,
              binding,
              stringValue);
            debug("Setting Time =" + stringValue);
          } else // else check if the control is a NUMBER
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.NUMBER]))
            {
            // NUMBER
            m_dataExchanger.setNumberValueOnBean(
              bean,
              binding,
              stringValue);
            debug("Setting Numeric =" + stringValue);
          } else // else check if the control is a STRING
            if (
              dataElement
                .getTagName()
                .equalsIgnoreCase(UITags.AUIMLTags[UITags.STRING])
                && !(dataDefinition
                    .getParentElement(dataElement)
                    .getTagName()
                    .equals("ROW-STRUCTURE")))
            {
            // STRING
            m_dataExchanger.setStringValueOnBean(
              bean,
              binding,
              stringValue);
            debug("Setting String =" + stringValue);
          } else if (dataDefinition.getParentElement(dataElement).getTagName()
            .equals("ROW-STRUCTURE"))
          {
            // some element contained in a column of unknown type (or one we do not handle)
            int controlPosition = -1;
            Vector data = new Vector();
            // Get the parent
            DataElement parent =
              dataDefinition.getParentElement(dataElement);
            // getchildren
            DataElement[] children = dataDefinition.getChildElements(parent);
            // determine the position of this innermost control.
            for (int i = 0, l = children.length; i < l; i++)
            {
              if ((children[i]) == (dataElement))
              {
                controlPosition = i;
                break;
              }
            }

            // for each row in table set the content of the descriptor using
            // the accepted accessors
            try
            {
              // get the grandparent which is the tableElement
              DataElement tableElement =
                dataDefinition.getParentElement(parent);

              // get the rows
              DataElement[] rows =
                dataDefinition.getChildElements(tableElement);

              // Every row contributes one descriptor for this column. A cell with no stored
              // descriptor gets a new one built from its NAME and value, and in both cases the
              // descriptor is refreshed from the cell.
              for (int idx = 0, l = rows.length; idx < l; idx++)
              {
                // get cells for each row and use the descriptor
                // that matches this location.
                DataElement[] cells =
                  dataDefinition.getChildElements(rows[idx]);
                ItemDescriptor descriptor =
                  (ItemDescriptor) getDescriptor(cells[controlPosition]);

                if (descriptor == null)
                {
                  descriptor =
                    new ItemDescriptor(
                      dataDefinition.getAttribute(
                        cells[controlPosition],
                        "NAME"),
                      dataDefinition.getValue(cells[controlPosition]));
                }
                // Refresh the descriptor from the cell.
                DataUtilities.updateDescriptor(dataDefinition, cells[controlPosition], descriptor);

                // add to collection
                data.add(descriptor);
              }
              // copy from the vector to an array
              ItemDescriptor[] columnCells =
                new ItemDescriptor[data.size()];
              data.copyInto(columnCells);
              // data is cleared so the same vector can collect the selected names for the PRIMARY
              // column below.
              data.clear();
              m_dataExchanger.setItemDescriptorsOnBean(
                bean,
                binding,
                columnCells);

              // Test for 'primary', set the selection here
              String primary =
                dataDefinition.getStyleProperty(
                  dataElement,
                  "PRIMARY");

              // For the PRIMARY column, the names of cells in selected rows are sent to the bean
              // as its selection.
              if (primary != null
                && primary.equalsIgnoreCase("TRUE"))
              {
                // get the rows
                DataElement[] dRows =
                  dataDefinition.getChildElements(tableElement);
                for (int i = 0, l = dRows.length; i < l; i++)
                {
                  // get cells for each row
                  DataElement[] cells =
                    dataDefinition.getChildElements(dRows[i]);

                  // Column is the primary, collect the cell if its row
                  // is selected
                  if (dataDefinition.isSelected(dRows[i]))
                    data.add(cells[controlPosition].getName());
                }
                String[] selection = new String[data.size()];

                data.copyInto(selection);
                m_dataExchanger.setListSelectionOnBean(
                  bean,
                  binding,
                  selection,
                  UITags.COLUMN);
              }

            } catch (DataException de)
            {
              de.fillInStackTrace();

              UtTrace.logError(de);
            }
          }
        } catch (IllegalUserDataException ibde)
        {
          if (ibde.getFailingElement() != null)
          {
            try
            {
              dataDefinition.setValid(
                dataDefinition.getElement(ibde.getFailingElement()),
                false);
            } catch (DataException no)
            { /* do nothing */
            }
          }
          throw new DataException(ibde.getLocalizedMessage());

        }
      }
    }
  }

  /**
   * Method for destroying an element and removing any descriptors from hashtable.
   */
  private void destroyElement(
    DataDefinition dataDefinition,
    DataElement elm)
  {
    // WHEN-SELECTED elements are left in place.
    if (elm.getTagName().equalsIgnoreCase("WHEN-SELECTED"))
      return;
    removeChildDescriptors(dataDefinition, elm);
    try
    {
      dataDefinition.destroyDataElement(elm);
    } catch (DataException ex)
    {
      debug("Error destroying " + elm.getTagName() + " " + ex);
    }
  }

  /**
   * Create an TaskActionListener instance using the given class name
   * and do any necessary registrations.
   *
   * @param className java.lang.String
   */
  private void createActionListener(String className)
  {

    // Try to get a Class instance for the className
    Class listenerClass = null;

    try
    {
      // The binding is used directly as the listener class name. Missing classes, classes without
      // a no-argument constructor, and instantiation failures are logged and leave nothing
      // registered.
      listenerClass = Class.forName(className);
    } catch (ClassNotFoundException cnfe)
    {
      debug("TaskActionListener not found");

      UtTrace.logWarning(
        "TaskActionListener '" + className + "' not Found");
      return;
    }

    // Check the class for the default constructor
    if (!DataUtilities.hasDefaultConstructor(listenerClass))
    {
      UtTrace.logWarning(
        "No default constructor found for TaskActionListener: " + className);
      return;
    }

    // Try to instantiate the class
    TaskActionListener actionListener = null;
    
    try {
      actionListener = (TaskActionListener) (listenerClass.newInstance());
    } catch (Exception e) {
      UtTrace.logWarning(e);
      return;
    }

    // Register
    super.m_actionListeners.put(className, actionListener);
  }

  /**
   * Create a hashtable of capabilities using bean class name as the key.
   * @param v Vector of DataBean objects.
   */
  private void hashCapabilities(java.util.Vector v)
  {
    java.util.Enumeration dataBeans;
    DataBean dataBean;
    Capabilities capabilities;

    dataBeans = v.elements();
    while (dataBeans.hasMoreElements())
    {
      dataBean = (DataBean) dataBeans.nextElement();
      capabilities = dataBean.getCapabilities();
      // Beans with null capabilities are not recorded, so isCapable allows every attribute for
      // them. Two beans of the same class share one entry, and the last one wins.
      if (capabilities != null)
        m_capabilities.put(dataBean.getClass().getName(), capabilities);
    }
  }

  /**
   * This returns the text before the last '#', or "" when there is none. For example, "a.b.C#name"
   * gives "a.b.C".
   */
  private String getDataClass(String binding)
  {
    int x = binding.lastIndexOf("#");
    if (x == -1)
      return "";
    return binding.substring(0, x);
  }

  /**
   * This returns the text after the last '#', or "" when there is none. For example, "a.b.C#name"
   * gives "name".
   */
  private String getAttribute(String binding)
  {
    int x = binding.lastIndexOf("#");
    if (x == -1)
      return "";
    return binding.substring(x + 1);
  }

  void hashBeanScope(String scope, DataBean bean)
  {
    // Several beans can share one scope. They are kept in registration order, and lookupBean scans
    // them in that order.
    if (super.m_beanScope.containsKey(scope))
      ((Vector) super.m_beanScope.get(scope)).add(bean);
    else
    {
      Vector v = new Vector();
      v.add(bean);
      super.m_beanScope.put(scope, v);
    }
  }

  private DataBean lookupBean(
    String binding,
    DataDefinition dataDefinition,
    DataElement dataElement)
  {
    // The recursion ends when the walk passes the root element. A binding with no bean in any
    // enclosing scope returns null.
    if (dataElement == null)
      return null;

    java.util.Enumeration enums = null;
    DataBean dataBeanHit = null;
    Class clazz = null;
    String elementName = "";

    try
    {
      // An unknown class name in the binding makes the lookup fail with null. Callers log
      // DATACLASS_NOT_FOUND in that case.
      clazz = Class.forName(getDataClass(binding));
    } catch (ClassNotFoundException notused_cnfe)
    {
      // bean was not found - return null - it may be handled above.
      return null;
    }

    // Determine the name of the data element if possible.

    try
    {
      elementName = dataElement.getName();
    } catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logWarning(de);
    }

    if (elementName == null)
      elementName = "";

    // Beans are found by scope. The element's own name is tried first, then each ancestor's name
    // in turn, until a scope with registered beans is found.
    Vector scopeVector = (Vector) super.m_beanScope.get(elementName);

    // if the scope has the appropriate vector then check the beans,
    // otherwise do it again on the parent element (maybe we can find something there)

    if (scopeVector == null)
    {
      return lookupBean(
        binding,
        dataDefinition,
        dataDefinition.getParentElement(dataElement));
    }

    // Find the appropriate data bean
    enums = scopeVector.elements();

    while (enums.hasMoreElements())
    {
      dataBeanHit = (DataBean) enums.nextElement();

      // A null entry ends the search for this scope. Ancestors are not tried in that case.
      if (dataBeanHit == null)
        break;

      // The bean owns the binding if the types are right
      if (clazz.isAssignableFrom(dataBeanHit.getClass()))
        return dataBeanHit;
    }
    return null;
  }

  private boolean isCapable(String binding, boolean fireEvent)
  {
    String className = getDataClass(binding);

    Capabilities beanCapabilities =
      (Capabilities) m_capabilities.get(className);

    // A bean with no registered capabilities is treated as capable of every attribute.
    if (beanCapabilities == null)
       {
         return true;
       }

    String attrName = getAttribute(binding);
    if (!beanCapabilities.isCapable(attrName))
    {
      // Only valueNeeded passes fireEvent=true, so a missing capability runs its event tasks when
      // the value is read, not when it is written.
      if (fireEvent)
        runEventTasks(beanCapabilities.getEventTasksFor(attrName));
      return false;
    }

    return true;
  }

  private void runEventTasks(EventTask[] tasks)
  {
    for (int i = 0; i < tasks.length; i++)
    {
      if (tasks[i] != null)
      {

        String[] elements = tasks[i].getElements();

        if (elements != null)
        {
          for (int j = 0; j < elements.length; j++)
          {
            try
            {
              // Type 8 shows the element, the same as type 4. Unlisted types do nothing. A failure
              // on one element is logged, and the remaining elements still run.
              switch (tasks[i].getType())
              {
                case 1 :
                  super.m_utm.setEnabled(elements[j], true);
                  break;
                case 2 :
                  super.m_utm.setEnabled(elements[j], false);
                  break;
                case 3 :
                  super.m_utm.refreshContainer(elements[j]);
                  break;
                case 4 :
                  super.m_utm.setShown(elements[j], true);
                  break;
                case 5 :
                  super.m_utm.setShown(elements[j], false);
                  break;
                case 6 :
                  super.m_utm.setSelected(elements[j], true);
                  break;
                case 7 :
                  super.m_utm.setSelected(elements[j], false);
                  break;
                case 8 :
                  super.m_utm.setShown(elements[j], true);
                  break;
              }
            } catch (TaskDefinitionException notused_tde)
            {
              UtTrace.logWarning(notused_tde);
            }
          }
        }
      }
    }
  }

  /**
   * Method for building the treetable structure and its elements.
   */
  private void buildTreeTable(
    DataDefinition dataDefinition,
    DataElement treeElement,
    DataBean bean,
    String binding,
    TreeTableNodeDescriptor rootNode)
  {

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.buildTreeTable " + binding);

    DataElement[] nodeElements =
      dataDefinition.getChildElements(treeElement);
    if (nodeElements != null)
    {
      for (int i = 0; i < nodeElements.length; i++)
      {
        // Only existing NODE children are removed before the rebuild. Other children, such as the
        // row structure, are kept.
        if (nodeElements[i].getTagName().equals("NODE"))
        {
          try
          {
            removeChildDescriptors(dataDefinition, nodeElements[i]);
            dataDefinition.destroyDataElement(nodeElements[i]);
          } catch (DataException ex)
          {
            UtTrace.logError(ex);
          }
        }
      }
    }

    AbstractDescriptor nodes[] =
      m_dataExchanger.getTreeTableNodeFromBean(
        bean,
        binding,
        rootNode);

    try
    {
      for (int i = 0; i < nodes.length; i++)
      {

        NodeDescriptor nd = (NodeDescriptor) nodes[i];
        DataElement elm =
          dataDefinition.createNodeElementAfter(treeElement, null, nd.getName());
        DataUtilities.applyAttributes(dataDefinition, elm, nd);

        // if its a leaf set the controlstate.
        if (nd.isLeaf())
        {
          dataDefinition.setAttribute(
            elm,
            UITags.AUIMLAttribs[UITags.STATE],
            "LEAF");
          dataDefinition.setCaptionTextForState(elm, "LEAF", nd.getTitle());
        } else
        {

          // if not leaf, parent's control state takes precedence.
          dataDefinition.setAttribute(
            elm,
            UITags.AUIMLAttribs[UITags.BINDING],
            dataDefinition.getAttribute(treeElement,UITags.AUIMLAttribs[UITags.BINDING]));
        }

        hashDescriptor(elm, nd);
        // see if this node has columns
        if (nd instanceof TreeTableNodeDescriptor)
        {
          ItemDescriptor[] columns =
            ((TreeTableNodeDescriptor) nd).getColumnData();
          if (columns != null)
          {
            for (int x = 0; x < columns.length; x++)
            {
              hashDescriptor(
                DataUtilities.createTableCell(
                  dataDefinition,
                  null,
                  elm,
                  null,
                  columns[x]),
                columns[x]);
            }
          }
        }
        debug("finished processing TreeTable");
      }
    } catch (DataException ex)
    {
      ex.fillInStackTrace();

      UtTrace.logError(ex);
    }

    // process selection

       try
       {
         NodeDescriptor[] selectedItems =
           m_dataExchanger.getTreeSelectionFromBean(
             bean,
             binding,
             UITags.TREETABLE);

         if (selectedItems != null)
         {
           DataElement treeParent = treeElement;

           // The selection is applied to the enclosing TREE, since treeElement may be a NODE when
           // one node is being expanded.
           while (!treeParent.getTagName().equals("TREE"))
             treeParent = dataDefinition.getParentElement(treeParent);

           super.m_utm.setSelectedElements(treeParent.getName(), selectedItems);
         }

       } catch (TaskDefinitionException se)
       {
         se.fillInStackTrace();

         UtTrace.logError(se);
       } catch (DataException de)
       {
         de.fillInStackTrace();

         UtTrace.logError(de);
       }
  }

  /**
   * Method for building the treetable-structure and its elements.
   */
  private void buildTreeTableRowStructure(
    DataDefinition dataDefinition,
    DataElement dataElement,
    DataBean bean,
    String binding)
  {

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.buildTreeTableRowStructure " + binding);

    ColumnDescriptor[] cols =
      m_dataExchanger.getRowStructureFromBean(
        bean,
        binding,
        UITags.TREETABLE);

    if (cols == null || cols.length == 0)
    {
      return;
    }

    try
    {
      // An existing row structure is replaced.
      destroyRowStructure(dataDefinition, dataElement);
      DataElement rs = dataDefinition.createRowStructureElement(dataElement);
      for (int idx = 0; idx < cols.length; idx++)
      {
        DataElement newElement =
          DataUtilities.createColumn(
            dataDefinition,
            rs,
            null,
            cols[idx]);

        m_columns.put(newElement, cols[idx]);
      }
    } catch (DataException ex)
    {
      UtTrace.logError(ex);
    }
  }

  /**
   * Destroys the row structure of a table or tree table, if it has one, and takes its columns
   * out of the column map.
   */
  private void destroyRowStructure(DataDefinition dataDefinition, DataElement element)
    throws DataException
  {
    DataElement old = dataDefinition.getRowStructureElement(element);
    if (old == null)
      return;
    DataElement[] oldColumns = dataDefinition.getChildElements(old);
    for (int idx = 0; idx < oldColumns.length; idx++)
      m_columns.remove(oldColumns[idx]);
    dataDefinition.destroyDataElement(old);
  }

  /**
   * Method for storing the treetable structure and its elements.
   */
  private void storeTreeTable(
    DataDefinition dataDefinition,
    DataElement treeElement,
    DataBean bean,
    String binding,
    TreeTableNodeDescriptor rootNode)
  {

    if (UtTrace.isDiagnosticTraceEnabled())
      UtTrace.logDiagnostic(
        "UIRendererListener.storeTreeTable " + binding);

    // need to get the nodes information by traversing the nodes and getting the elements.
    java.util.Enumeration enums =
      DataUtilities.getSubTree(dataDefinition, treeElement).elements();

    while (enums.hasMoreElements())
    {
      DataElement elem = (DataElement) enums.nextElement();
      // Each NODE in the subtree is stored, along with its non-NODE children such as cells. Each
      // descriptor is refreshed from its element before it is sent to the bean.
      if (elem.getTagName().equals(UITags.AUIMLTags[UITags.NODE])) {
        // store the node itself

        TreeTableNodeDescriptor desc =
          (TreeTableNodeDescriptor) getDescriptor(elem);
        DataUtilities.updateDescriptor(dataDefinition, elem, desc);
        // get the node's children
        DataElement[] children = dataDefinition.getChildElements(elem);
        // loop and store the columns
        for (int i = 0; i < children.length; i++)
        {
          if (!(children[i].getTagName().equals(UITags.AUIMLTags[UITags.NODE]))) {
            AbstractDescriptor fNode = getDescriptor(children[i]);
            DataUtilities.updateDescriptor(dataDefinition, children[i], fNode);
          }
        }
        m_dataExchanger.setTreeTableNodeOnBean(bean, binding, desc);
      }
      // else ignore other tagnames.
    }

    // Register Selected element of the tree control if there is one.
    AbstractDescriptor se[] = new AbstractDescriptor[0];

    try {
      se =
        super.m_utm.getSelectedElements(treeElement.getName());
    } catch (TaskDefinitionException tde ) {
      tde.fillInStackTrace();
      UtTrace.logError(
        "UIRendererListener.storeTreeTable()",
        tde);
    } catch 
      (DataException de) {
        de.fillInStackTrace();
      UtTrace.logError(
        "UIRendererListener.storeTreeTable()",
        de);
    }
    TreeTableNodeDescriptor selectedNodes[] =
      new TreeTableNodeDescriptor[se.length];

    // Every selected descriptor must be a TreeTableNodeDescriptor, or this cast fails.
    for (int i = 0; i < se.length; i++)
      selectedNodes[i] = (TreeTableNodeDescriptor) se[i];

    m_dataExchanger.setTreeSelectionOnBean(
      bean,
      binding,
      selectedNodes,
      UITags.TREETABLE);

  }

  /**
   * Debug output is discarded.
   */
  private void debug(String str)
  {
  }

  /**
   * Method to return the copyright information.
   *
   * @return java.lang.String
   */
  private static String Copyright()
  {
    return "(C)Copyright Example Corp. 2000, 2001";
  }

}
