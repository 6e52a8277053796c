package com.ibm.ui.framework.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererException;
import com.ibm.aui.swing.SrSwingDataDefinition;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.aui.swing.SrWizardRenderer;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 *
 * DeckPaneManager extends the UserTaskManager's capabilities by providing
 * naming delegation from the sub-group level to the sub-sub-group level, such
 * that the sub-sub-group names may be used by the programmer instead of the
 * AUIML path to the sub- and sub-sub-groups.
 *
 */
public class DeckPaneManager extends UserTaskManager
                                    implements PaneManager
{
  private SrSwingRenderer     m_swingRenderer;

  private SrSwingDataDefinition m_sdd;

  /**
   * The wrapping DataElement  of the Deck element
   */
  private DataElement m_baseElement;

  /**
   * The base element name
   */
  private String m_baseName;

  /**
   * The name of this Pane Manager
   */
  private String m_panelName;

  /**
   * The aggregate manager (representing one manager level higher)
   */
  private PaneManager m_aggregateManager;

  /**
   * Table of sub PaneManagers managed by this PaneManager
   */
  private Hashtable m_delegateTable;

  /**
   * DeckPaneManager constructor.
   */
  DeckPaneManager()
  {
    // Leaves the renderer, data definition and base element null.
    m_delegateTable = new Hashtable();
  }

  /**
   * DeckPaneManager constructor.
   * @param renderer The Swing renderer
   * @param sdd Object which knows how to manipulate AUI Instances
   * @param rendererListener RendererListener
   * @param dataElement The DataElement of the group
   * @param uniqueNameEntry Used for unique naming
   */
  DeckPaneManager( SrSwingRenderer renderer, SrSwingDataDefinition sdd,
    RendererListenerFW rendererListener, DataElement dataElement,
    String uniqueNameEntry )
  {
    m_delegateTable = new Hashtable();

    m_swingRenderer = renderer;
    // The same object is kept both in the Swing-typed field used here and in the inherited field
    // used by UserTaskManager, so both views stay in step.
    super.m_renderer = m_swingRenderer;

    m_sdd = sdd;
    super.m_dd = m_sdd;

    m_rendererListener = rendererListener;
    super.m_rendererListener = rendererListener;

    m_baseElement = dataElement;
    m_baseName = uniqueNameEntry;

    try
    {
      // On failure m_panelName stays null, and getTitle then looks up a null caption.
      m_panelName = dataElement.getName();
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }
  }


  public Dimension getPreferredSize()
  {
    // Always null; callers must supply their own size.
    return null;
  }


  /**
   * Answers the clickable string the user uses to navigate to this
   * part of the UI from the parent.
   *
   * @return caption
   */
  public String getTitle()
  {
    // Stays "" if the caption lookup fails.
    String st = "";

    try
    {
      st = super.getCaptionText(m_panelName);
    }
    catch (TaskDefinitionException tde)
    {
     /**
      * Allow programmer to cleanup interface/exception handler
      * to do their thing.
      */
     handleException(tde);
    }

    return st;
  }


  /**
   * Load the components with data.
   */
  public void loadData()
  {
    try
    {
      super.refreshContainer(m_baseElement.getName());
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }
  }


  /**
   * Performs additional logic required to
   * reflect the tab action just selected in the GUI.
   */
  public void activatePanel()
  {
    // root is the top of the aggregate chain. It is null when this manager has no aggregate, so
    // nothing is fired.
    PaneManager root = getRootManager();

    if (root == null) return;

    // Get the RendererListener from any valid manager...
    RendererListenerFW rmlst = null;

    // Only these three root types supply a listener; any other root leaves rmlst null and only
    // logs a warning.
    if (root instanceof PanelManager)
        rmlst = ((PanelManager)root).m_rendererListener;
    else if (root instanceof WizardManager)
        rmlst = ((WizardManager)root).m_rendererListener;
    else if (root instanceof PropertySheetManager)
        rmlst = ((PropertySheetManager)root).m_rendererListener;

    if (rmlst == null)
    {
      UtTrace.logWarning("ActivatePanel: failed to get rendererListener");
      return;
    }
    else
    {
      String binding = "";

      try
      {
        // On failure binding stays "" and the OPEN event is still sent.
        binding = m_dd.getAttribute(m_baseElement, "BINDING");
      }
      catch (DataException de)
      {
        de.fillInStackTrace();
        UtTrace.logError(de);
      }

      rmlst.actionPerformed(
         new RendererActionEvent (
                       m_renderer,
                       m_baseElement,
                       binding,
                       "OPEN",
                       null ));
    }
  }


  public String[] getPaneNames()
  {
    DataElement[] dataElements = null;

    // One entry per child element. If a name lookup fails, the remaining entries stay null.
    dataElements = m_dd.getChildElements(m_baseElement);

    String[] paneNames = new String[dataElements.length];

    try
    {
      for (int i = 0; i < paneNames.length; i++)
      {
        paneNames[i] = dataElements[i].getName();
      }
     }
     catch (DataException de)
     {
      handleException(de);
     }

    return paneNames;
  }


  public void showPane (String paneName)
  {
    // Wizard renderers use their own display overload with false as the second argument; all
    // others use the plain display.
    if (m_swingRenderer instanceof SrWizardRenderer)
    {
      try
      {
        ((SrWizardRenderer)m_swingRenderer).display(
                 SwUtilities.massageName(paneName, m_baseElement, m_dd),
                 false);
      }
      catch (RendererException re)
      {
        handleException(re);
      }
    }
    else
    {
      try
      {
        m_renderer.display(
                 SwUtilities.massageName(paneName, m_baseElement, m_dd));
      }
      catch (RendererException re)
      {
        handleException(re);
      }
    }
  }


  public Component getComponent(String paneName)
  {
    String baseOne = "";

    try
    {
      baseOne = m_baseElement.getName();
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }

    // Keeps only the text before the first dot, e.g. "DECK.SUB" becomes "DECK".
    int pt = baseOne.indexOf(".");

    if (pt != -1) baseOne = baseOne.substring(0, pt);

    // Lookup order for pane "P1" under base "DECK.SUB" is "P1.CAPTION", "DECK.P1.CAPTION", then
    // "P1", then "DECK.P1". A caption that is a radio button or check box is returned unwrapped;
    // anything else falls through to the pane itself.
    Component comp = m_swingRenderer.getComponent(paneName + ".CAPTION");

    if (comp == null)
      comp = m_swingRenderer.getComponent(baseOne + "." + paneName + ".CAPTION");

    if (comp != null && (comp instanceof JRadioButton || comp instanceof JCheckBox))
      return comp;

    comp = m_swingRenderer.getComponent(paneName);

    if (comp == null)
      comp = m_swingRenderer.getComponent(baseOne + "." + paneName);

    // comp may still be null at this point if none of the four names matched.
    comp = SwUtilities.wrapComponent(comp,
                                      (RendererListenerFW)m_rendererListener,
                                      m_dd);

    return comp;
  }


  /**
   * The name is massaged before the cache lookup, so the cache is keyed by the massaged form.
   */
  public PaneManager getDelegateManager(String aDelegatePaneName)
  {
    return constructDelegate(SwUtilities.massageName(
                                aDelegatePaneName, m_baseElement, m_dd));
  }


  public void setAggregateManager(PaneManager aAggregateManager)
  {
    m_aggregateManager = aAggregateManager;
  }


  public PaneManager getAggregateManager()
  {
    return m_aggregateManager;
  }


  public PaneManager getRootManager()
  {
    PaneManager tm = null;
    PaneManager ti = m_aggregateManager;

    // The walk ends only if the aggregate chain has no cycle. It returns the last non-null
    // manager, or null when m_aggregateManager is null.
    while (ti != null)
    {
       tm = ti;
       ti = ti.getAggregateManager();
    }

    return tm;
  }


  /**
   * Apply Changes to the component values.
   */
  public void applyChanges() throws IllegalUserDataException
  {
    // The flag is on only while storing; finally clears it even when an exception escapes.
    m_swingRenderer.setApplyChanges(true);
    try
    {
       super.storeContainer(m_baseElement.getName());
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }
    catch (com.ibm.ui.framework.IllegalUserDataException iude)
    {
      // Rewraps the framework exception as this package's IllegalUserDataException and carries the
      // failing element across as the component name.
      IllegalUserDataException newException = new IllegalUserDataException(iude.getLocalizedMessage());
      newException.setComponentName( iude.getFailingElement() );
      throw newException;
    }
    finally {
        m_swingRenderer.setApplyChanges(false);
    }
  }


  /**
   * Does nothing when there is no root manager. commit below behaves the same way.
   */
  public void prepareToCommit(java.util.Vector preCommitted)
  {
    PaneManager root = getRootManager();

    if (root != null)
       root.prepareToCommit(preCommitted);
  }


  public void commit(java.util.Vector errors)
  {
    PaneManager root = getRootManager();

    if (root != null) root.commit(errors);
  }


  /**
   * Adds a pane already loaded.
   */
  public void addPane(PanelManager aPaneManager, int index)
  {
    // locate the DataElement based on index.
    DataElement[] dataElements = m_dd.getChildElements(m_baseElement);

    // An index equal to the number of children leaves predecessor null, so the pane is added at
    // the end. If a name lookup fails, the names stay null and addGroup still runs with them.
    String predecessor = null;
    String baseGroup = null;

    try
    {
      if (index < dataElements.length) predecessor = dataElements[index].getName();
      baseGroup = m_baseElement.getName();
    }
    catch (DataException de)
    {
      handleException(de);
    }

    try
    {
      // The new group is placed relative to the child currently at index, whose name is passed as
      // the last argument.
      super.addGroup (
                      aPaneManager.m_baseName,           /* the group name      */
                      aPaneManager.getName(),             /* the bean/w.e.n      */
                      aPaneManager.getName(),             /* the bean scope      */
                      aPaneManager.getDataObjects (),     /* data objects        */
                      baseGroup,                         /* parent group        */
                      predecessor);                       /* successor group     */


      DataBean[] dbeans = aPaneManager.getDataBeans();

      // A null bean array is treated as empty.
      if (dbeans == null) dbeans = new DataBean[0];

      // Each bean is scoped under the pane's name before the whole set is given to the listener.
      for (int i = 0; i < dbeans.length; i++)
      {
        m_rendererListener.hashBeanScope(aPaneManager.getName(), dbeans[i]);
      }

      ((RendererListenerFW)m_rendererListener).addDataBeans(dbeans);
    }
    catch (TaskManagerException tme)
    {
     /**
      * Allow programmer to cleanup interface/exception handler
      * to do their thing.
      */
       handleException(tme);
    }
    catch (TaskDefinitionException tde)
    {
     /**
      * Allow programmer to cleanup interface/exception handler
      * to do their thing.
      */
       handleException(tde);
    }
  }


  public void removePane(String aPaneName)
  {
    try
    {
      super.removeGroup(aPaneName);
    }
    catch (TaskDefinitionException tde)
    {
     /**
      * Allow programmer to cleanup interface/exception handler
      * to do their thing.
      */
       handleException(tde);
    }
  }


  public void removePane(int index)
  {
    // locate the DataElement based on index.
    String paneName = null;
    DataElement[] dataElements = m_dd.getChildElements(m_baseElement);

    try
    {
      // On failure paneName stays null and is still passed to removePane.
      paneName = dataElements[index].getName();
    }
    catch (DataException de)
    {
      handleException(de);
    }

    removePane(paneName);
  }


  /**
   * Have to construct a new PaneManager for the group
   */
  private PaneManager constructDelegate(String delegatePaneName)
  {
    PaneManager propPane = null;

    // Returns the same manager on every request for a name, so state and the aggregate link are
    // kept.
    if (m_delegateTable.containsKey(delegatePaneName) == true)
       return (PaneManager)m_delegateTable.get(delegatePaneName);

    DataElement dataElement = m_dd.getElement(delegatePaneName);

    try
    {
       super.validateDataElement(dataElement, delegatePaneName);
    }
    catch (TaskDefinitionException tde)
    {
       throw new IllegalArgumentException(tde.getLocalizedMessage());
    }

    // Check for correct AUI_PATH
    String valueToCheck = dataElement.getTagName();

    // Only GROUP elements may be delegated; any other tag is rejected.
    if (valueToCheck.equals(UITags.AUIMLTags[UITags.GROUP]) == false)
    {
      throw new IllegalArgumentException("This is not a group");
    }

    // Determine container style to instantiate appropriate manager.
    int style = -1;

    try
    {
       // If the style cannot be read, this returns null and nothing is cached.
       style = super.getStyle(delegatePaneName);
    }
    catch (TaskDefinitionException tde)
    {
       tde.fillInStackTrace();
       UtTrace.logError(tde);
       return null;
    }

    // Maps style to manager: STYLE_SINGLE gives PanelManager, STYLE_DUAL gives SplitPaneManager,
    // STYLE_SERIAL gives DeckPaneManager and STYLE_SELECTABLE gives TabbedPaneManager.
    if (style == STYLE_SINGLE)
    {
       propPane = new PanelManager(m_swingRenderer,
                                        m_sdd,
                                        (RendererListenerFW)m_rendererListener,
                                        dataElement,
                                        m_baseName);
    }
    else if (style == STYLE_DUAL)
    {
       propPane = new SplitPaneManager(m_swingRenderer,
                                        m_sdd,
                                        (RendererListenerFW)m_rendererListener,
                                        dataElement,
                                        m_baseName);
    }
    else if (style == STYLE_SERIAL)
    {
       propPane = new DeckPaneManager(m_swingRenderer,
                                        m_sdd,
                                        (RendererListenerFW)m_rendererListener,
                                        dataElement,
                                        m_baseName);
    }
    else if (style == STYLE_SELECTABLE)
    {
       propPane = new TabbedPaneManager(m_swingRenderer,
                                         m_sdd,
                                         (RendererListenerFW)m_rendererListener,
                                         dataElement,
                                         m_baseName);
    }

    // Linking the child to this manager lets its getRootManager, commit and activatePanel reach
    // the same root.
    propPane.setAggregateManager(this);
    m_delegateTable.put(delegatePaneName, propPane);

    return propPane;
  }

  /**
   * Logs the given exception.
   */
  private void handleException(Exception e)
  {
    // fillInStackTrace resets the trace to this point, so the logged trace starts in
    // handleException rather than where e was thrown.
    e.fillInStackTrace();
    UtTrace.logError(e);
  }

  /**
   * Returns the copyright statement for this class.
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 2000, 2001";
  }
}
