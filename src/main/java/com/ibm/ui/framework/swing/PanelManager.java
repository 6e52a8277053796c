package com.ibm.ui.framework.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererException;
import com.ibm.aui.swing.SrSwingDataDefinition;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.aui.swing.SrSwingRendererContainer;
import com.ibm.aui.swing.SrSwingRendererFactory;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

/**
 * The Panel Manager manages the panel.
 * It allows the updating and retrieving of specific panel information, as well as commit
 * the dialog and close it.  When a update or storage action is performed, the panel manager
 * executes the appropriate actions to persist the change.
 */
public class PanelManager extends UserTaskManager implements WindowManager, PaneManager
{
  /**
   * The Panel's swing renderer.
   */
  SrSwingRenderer m_swingRenderer = null;
  /**
   * The Swing Data Definition of this panel's renderer.
   */
  SrSwingDataDefinition m_sdd;


  /**
   * The element to which this dialog applies.
   */
  DataElement  m_baseElement;
  /**
   * The name of the dialog.
   */
  String m_panelName = null;
  /**
   * The base (name of the dataset) of the dialog.
   */
  String m_baseName = null;
  /**
   * The currently active Locale.
   */
  Locale m_locale = null;

  private DataBean[] m_dataBeans = new DataBean[0];
  private Hashtable m_dataBeanCapabilities;
  /**
   * The owner window of this panel
   */
  private Window m_owner;
  /**
   * The Container in which the Dialog is rendered.
   */
  private Container m_container = null;
  /**
   * The renderer listener for this panel
   */
  RendererListenerFW m_rendererListener;
  /**
   * The PaneManager that aggregates that manager.  In other words, the manager that
   * contains the controls of this manager.
   */
  PaneManager m_aggregateManager = null;
  /**
   * Keep track of all the aggregated (delegate) managers,in case they have
   * to be queried at some later date.
   */
  Hashtable m_delegateTable = new Hashtable();
  /**
   * The manager that owns this manager.
   */
  WindowManager m_ownerManager = null;

  /**
   * Keep track of the action listeners that we've added, so that they can
   * be deactivated/activated (and avoid errant change events while loading data).
   */
  Hashtable m_actionListeners = new Hashtable();
  /**
   * Indicates whether or not the application should exit when this dialog closes.
   */
  private boolean m_exitOnClose = false;
  /**
   * Indicates whether or not system tracing is used in this file.
   */
  static final boolean m_descriptorTrace = false;

  /**
   * Creates an instance of the PanelManager.  This uses the default Locale,
   * and no renderer container (i.e., the dialog will be rendered in a frame
   * window.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel). If
   * a failure occurs, it probably means that there is a problem on the data renderer.
   */
  public PanelManager(String baseName, String panelName, DataBean[] dataBeans) throws DisplayManagerException
  {
    this(baseName, null, panelName, dataBeans, (Frame)null);
  }

  /**
   * Creates an instance of the PanelManager.  This uses the specified Locale,
   * and no renderer container (i.e., the panel will be rendered in a frame
   * window.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param locale The Locale to be used when loading the panel from a dataset.  If
   * this is null, the dataset will be pulled from the default Locale.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel).
   * If a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  public PanelManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans)
      throws DisplayManagerException
  {
    this(baseName, locale, panelName, dataBeans, (Frame)null);
  }

  /**
   * Creates an instance of the PanelManager.  This uses the default Locale,
   * and and renders the dialog in the specified owner frame window.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @param owner The Frame that 'owns' this window.  In other words, this
   * window will always be rendered above the owner, and the owner will not
   * be interactive until closing this window.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel). If
   * a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  public PanelManager(String baseName, String panelName, DataBean[] dataBeans,
                      Frame owner)
      throws DisplayManagerException
  {
    this(baseName, null, panelName, dataBeans, owner);
  }

  /**
   * Creates an instance of the PanelManager.  This uses the specified Locale,
   * and and renders the dialog in the specified owner frame window.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param locale The Locale to be used when loading the panel from a dataset.  If
   * this is null, the dataset will be pulled from the default Locale.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @param owner The Frame that 'owns' this window.  In other words, this
   * window will always be rendered above the owner, and the owner will not
   * be interactive until closing this window.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel). If
   * a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  public PanelManager(String baseName, Locale locale, String panelName,
                      DataBean[] dataBeans, Frame owner)
      throws DisplayManagerException
  {
    this(baseName, locale, panelName, dataBeans, owner, false, null);
  }

  /**
   * Creates an instance of the PanelManager.  This uses the specified Locale,
   * and and renders the dialog in the specified Container (usually, a component
   * in a secondary window.
   * @param baseName The name of the dataset in which the panel definition resides.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @param container The Container in which to render this panel.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel). If
   * a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  public PanelManager(String baseName, String panelName, DataBean[] dataBeans,
                      Container container)
      throws DisplayManagerException
  {
    this(baseName, null, panelName, dataBeans, container);
  }

  /**
   * Creates an instance of the PanelManager.  This uses the specified Locale,
   * and and renders the dialog in the specified Container (usually, a component
   * in a secondary window.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param locale The Locale to be used when loading the panel from a dataset.  If
   * this is null, the dataset will be pulled from the default Locale.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @param container The Container in which to render this panel.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel).
   * If a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  public PanelManager(String baseName, Locale locale, String panelName,
                      DataBean[] dataBeans, Container container)
      throws DisplayManagerException
  {
    this(baseName, locale, panelName, dataBeans, container, false, null);
  }

  /**
   * Attempts to do the real work of instantiating the panel manager.  The
   * subclasses should overload this constructor, ensuring that all the necessary
   * parameters are here before calling into this incarnation of the constructor.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @param owner The Frame that 'owns' this window.  In other words, this
   * window will always be rendered above the owner, and the owner will not
   * be interactive until closing this window.
   * @param useContainer Not used.
   * @param tabDim Not used.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel).
   * If a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  PanelManager(String baseName, Locale locale, String panelName,
               DataBean[] dataBeans, Frame owner, boolean useContainer,
               Dimension tabDim)
      throws DisplayManagerException
  {
    m_baseName = baseName;
    m_locale = locale;
    m_panelName = panelName;
    m_dataBeans = dataBeans;
    // A null bean array leaves the capabilities table null; a null entry inside the array throws
    // NullPointerException here.
    if (m_dataBeans != null)
    {
      m_dataBeanCapabilities = new Hashtable();
      for (int i = 0; i < m_dataBeans.length; i++)
      {
        DataBean db = m_dataBeans[i];
        Capabilities caps = db.getCapabilities();
        // Beans that report no capabilities are left out of the table, because Hashtable rejects
        // null values.
        if (caps != null)
          m_dataBeanCapabilities.put(db, caps);
      }
    }
    m_owner = owner;

    // Set-up the properties object for this renderer.
    Properties  rendererProps = new Properties();
    // The help set key is "@" plus the panel name, for example "@main" for panel "main".
    rendererProps.setProperty(
            "@"+panelName,
            "HELPSET:"+SwUtilities.getJarFileName(m_dataBeans));

    try
    {
      m_renderer = new SrSwingRendererFactory().createRenderer(
              baseName, m_panelName, null, null,
              rendererProps);
      try
      {
        // The cast is tested before the listeners are added, so a non-Swing renderer fails
        // construction early.
        m_swingRenderer = (SrSwingRenderer) m_renderer;
      }
      catch (ClassCastException cce)
      {
        throw new DisplayManagerException("WE ARE NOT IN A SWING ENVIRONMENT");
      }
    }
    catch (RendererException re)
    {
      debug("Panel Manager caught a RendererException: "+re);
      throw new DisplayManagerException(re.getLocalizedMessage());
    }
    m_rendererListener = new RendererListenerFW(this, m_panelName, dataBeans);

    // Adding the listener to the super too ...
    super.m_rendererListener = m_rendererListener;

    m_renderer.addRendererDataListener(m_rendererListener);
    m_renderer.addRendererActionListener(m_rendererListener);
    m_renderer.addRendererChangeListener(m_rendererListener);
    m_dd = m_renderer.getDataDefinition();
    // This cast assumes a Swing renderer always returns a Swing data definition.
    m_sdd = (SrSwingDataDefinition) m_dd;

    m_baseElement = m_dd.getRootElement();

    m_swingRenderer.setLegacyMode(true);
    // The owner is used for modality only when it is not null; otherwise the dialog has no owner.
    if (owner != null)
      m_swingRenderer.setModalRelativeTo(owner);

    // An empty request and release pair, presumably so that the settings above are applied once.
    m_renderer.requestDataDefinitionUpdate();
    m_renderer.releaseDataDefinitionUpdate();
  } // end of constructor.

  /**
   * Attempts to do the real work of instantiating the panel manager.  The
   * subclasses should overload this constructor, ensuring that all the necessary
   * parameters are here before calling into this incarnation of the constructor.
   * @param baseName The name of the dataset in which the panel definition
   * resides.
   * @param panelName The name given to the panel definition/the container that
   * houses the panel on the dataset.
   * @param dataBeans The data beans which relate to this panel.
   * @param container The container in which to render this panel.
   * @throws DisplayManagerException A typical instantiation of a renderer should
   * not fail (the fail only occurs when you attempt to use the renderer/panel).
   * If a failure occurs, it probably means that there is a problem on the data
   * renderer.
   */
  PanelManager(String baseName, Locale locale, String panelName,
               DataBean[] dataBeans, Container container,
               boolean useContainer, Dimension tabDim)
      throws DisplayManagerException
  {
    // If the container is null, do not construct this class.
    if (container == null)
      throw new IllegalArgumentException(
              "Parameter 'container' cannot be null");

    m_baseName = baseName;
    m_locale = locale;
    m_panelName = panelName;
    m_dataBeans = dataBeans;
    if (m_dataBeans != null)
    {
      m_dataBeanCapabilities = new Hashtable();
      for (int i = 0; i < m_dataBeans.length; i++)
      {
        DataBean db = m_dataBeans[i];
        Capabilities caps = db.getCapabilities();
        if (caps != null)
          m_dataBeanCapabilities.put(db, caps);
      }
    }

    // Wraps the caller's container so the renderer draws into it instead of opening its own
    // window.
    SrSwingRendererContainer rendererContainer =
            new SrSwingRendererContainer(container);

    // Set-up the properties object for this renderer.
    Properties rendererProps = new Properties();
    rendererProps.setProperty(
            "@"+panelName,
            "HELPSET:"+SwUtilities.getJarFileName(m_dataBeans));


    try
    {
      m_renderer =
              new SrSwingRendererFactory().createRenderer(
                      baseName, m_panelName, null, rendererContainer,
                      rendererProps);
      try
      {
        m_swingRenderer = (SrSwingRenderer) m_renderer;
      }
      catch (ClassCastException cce)
      {
        throw new DisplayManagerException("WE ARE NOT IN A SWING ENVIRONMENT");
      }
    }
    catch (RendererException re)
    {
      debug("Panel Manager caught a RendererException: "+re);
      throw new DisplayManagerException(re.getLocalizedMessage());
    }
    m_rendererListener = new RendererListenerFW(this, m_panelName, dataBeans);

    // Adding the listener to the super too ...
    super.m_rendererListener = m_rendererListener;

    m_renderer.addRendererDataListener(m_rendererListener);
    m_renderer.addRendererActionListener(m_rendererListener);
    m_renderer.addRendererChangeListener(m_rendererListener);
    m_dd = m_renderer.getDataDefinition();
    m_sdd = (SrSwingDataDefinition) m_dd;

    m_baseElement = m_dd.getRootElement();

    m_swingRenderer.setLegacyMode(true);

    m_renderer.requestDataDefinitionUpdate();
    m_renderer.releaseDataDefinitionUpdate();
  } // end of constructor.

  /**
   * This constructor is not meant for external consumption.  It assumes that
   * all of the windows, renderers, etc. are in place.  It is used for spawning
   * 'invisible' subpanels within a panel.
   * @param renderer The swing renderer for this panel.
   * @param dd The data definition for this renderer.
   * @param eventHandler The renderer listener.
   * @param baseElement The base element for this panel.
   * @param baseName The name of the dataset in which the panel definition resides.
   */
  PanelManager(SrSwingRenderer renderer, SrSwingDataDefinition dd,
               RendererListenerFW eventHandler,
               DataElement baseElement, String baseName)
  {
    m_renderer = renderer;
    m_swingRenderer = renderer;
    m_dd = dd;
    m_sdd = dd;
    m_rendererListener = eventHandler;

    // Adding the listener to the super too ...
    super.m_rendererListener = eventHandler;

    m_baseElement = baseElement;
    m_baseName = baseName;
    // The base element of a subpanel becomes its panel name; if reading the name fails, only a log
    // entry is written and the name stays null.
    try
    {
      m_panelName = baseElement.getName();
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }
  } // end of constructor.

  public Window getWindow()
  {
    return m_swingRenderer.getWindow();
  }

  /**
   * Sets the owner for this dialog manager.  This is useful in that the other
   * manager can work with this manager when closing values, creating new ones,
   * etc...
   * @param manager The manager who 'owns' this dialog manager.
   */
  public void setModalRelativeTo(WindowManager manager)
  {
    m_ownerManager = manager;
    m_owner = manager.getWindow();
    // Modality is linked only for the three known manager types; for any other type only the owner
    // fields change.
    if (manager instanceof PanelManager)
      m_swingRenderer.setModalRelativeTo(
              ((PanelManager) manager).m_swingRenderer);
    else if (manager instanceof PropertySheetManager)
      m_swingRenderer.setModalRelativeTo(
              ((PropertySheetManager) manager).m_swingRenderer);
    else if (manager instanceof WizardManager)
      m_swingRenderer.setModalRelativeTo(
              ((WizardManager) manager).m_swingRenderer);
  }

  /**
   * Returns a handle to the owning manager, if there is one.  Otherwise, this
   * method may return null.
   * @return The manager that 'owns' this manager.  May return null.
   */
  public WindowManager getOwnerManager()
  {
    return m_ownerManager;
  }

  /**
   * The Panel Manager has many listeners.  This allows another listener to
   * also handle notification when a commit has occured on the dialog.
   * @param listener The listener for the commit event.  Cannot be null.
   */
  public void addCommitListener(ActionListener listener)
  {
    m_rendererListener.addCommitListener(listener);
  } // end of addCommitListener.

  /**
   * The Panel Manager has many listeners.  This allows another listener to
   * also handle notification when a cancel has occured on the dialog.
   * @param listener The listener for the cancel event.  Cannot be null.
   */
  public void addCancelListener(ActionListener listener)
  {
    m_rendererListener.addCancelListener(listener);
  }

  /**
   * Common handling utility routine for data validation exceptions.
   * @param ide The data exception to be handled.
   */
  public void handleDataException(IllegalUserDataException ide)
  {
    Component component = ide.getComponent();
    if (component == null)
    {
      String failingElement = ide.getComponentName();
      if (failingElement != null)
      {
        component = getComponent(failingElement);
        ide.setComponent(component);
      }
    }
    Container parentContainer = null;
    if (component != null)
    {
      Container comp = component.getParent();
      // Walks up the parents and stops at the first Dialog or Frame, so the message box is
      // parented to the enclosing window; if none is found, the outermost ancestor is used.
      while (comp != null)
      {
        parentContainer = comp;
        if ((comp instanceof Dialog) || (comp instanceof Frame))
          break;
        else
          comp = comp.getParent();
      }
    }
    else
      parentContainer = (Container) component;
    handleDataException(ide, parentContainer);
  } // end of handleDataException.

  /**
   * Sets the upper view of this dialog.  This will not display any other view
   * components.
   * @param visible Indicates whether to show this dialog (true) or to hide it
   * (false).
   */
  public void setVisible(boolean visible)
  {
    if (visible)
    {
      try
      {
        super.invoke();
      }
      catch (TaskManagerException se)
      {
        handleException(se);
      }
    }
    else // hiding the dialog ...
    {
      // close the dialog, and unregister
      setDisposeOnTermination(false);
      // This goes through the override below, so hiding also ends the application when
      // exit-on-close is set.
      dispose();
      setDisposeOnTermination(true);
    }
  } // end of setVisible.

  /**
   * Allows the caller to examine if this dialog is showing in the user interface
   * at the moment.
   * @return true indicates this dialog is visible, false indicates it is not.
   */
  public boolean isVisible()
  {
    return super.isInvoked();
  } // end of isVisible.

  /**
   * Dispose of the renderer dialog associated with this manager.  If exit on
   * close is set, the application exits afterwards.
   */
  public void dispose()
  {
    super.dispose();
    // Exits only after the superclass dispose has completed.
    if (m_exitOnClose)
      System.exit(0);
  } // end of dispose.

  /**
   * Allows the caller to get the title for the dialog.
   * @return The title of the renderer dialog.
   */
  public String getTitle()
  {
    String caption = "";
    try
    {
      caption = super.getCaptionText(m_panelName);
    }
    catch (TaskDefinitionException se)
    {
      handleException(se);
    }
    return caption;
  } // end of getTitle.

  /**
   * A very handy method that allows the caller to get a handle to a Component
   * that exists on a panel.
   * @param componentName The name of the component in question.
   */
  public Component getComponent(String componentName)
  {
    String sName;
    Component comp;
    Component originalComp = null;

    // To handle the condition where the caller is attempting to get a handle to
    // a data bean proxy, of say a check box, we will try and use the assumption
    // that we should try in the form '<component name>.CAPTION' first.  This is
    // because the caption of the component IS what is used for the label in the
    // caption of a JCheckBox.
    sName = componentName + ".CAPTION";
    comp = m_swingRenderer.getComponent(sName);
    if (comp == null)
    {
      // Here we assume that we are dealing with a explicit-form of
      // <panel name>.<component name>.
      sName = m_panelName + "." + componentName + ".CAPTION";
      comp = m_swingRenderer.getComponent(sName);
    }

    // Radio buttons and check boxes found through their caption are returned
    // as they are.  All other components are wrapped.
    if (comp != null)
    {
      if (comp instanceof JRadioButton)
        return comp;
      else if (comp instanceof JCheckBox)
        return comp;
    }
    originalComp = m_swingRenderer.getComponent(componentName);

    // Retries in explicit "panelName.componentName" form, for example "main.user" for panel "main"
    // and name "user".
    if (originalComp == null)
    {
      sName = m_panelName + "." + componentName;
      originalComp = m_swingRenderer.getComponent(sName);
    }

    // Return the wrapped component.
    return SwUtilities.wrapComponent(originalComp, m_rendererListener, m_dd);
  } // end of getComponent.

  /**
   * Allows the caller to change the text of a specific component.  Other renderers
   * use a unique ID for identifying a component.  However, the Swing renderer uses
   * some sort of pseudo-name with which to identify components.  We have attempted
   * to set up this routine to free it of any dependencies on the name.  As such,
   * an <code>IllegalArgumentException</code> will be thrown if the component is
   * not found.  Additionally, if the component has no setText method, the IAE will
   * also be thrown.
   * @param componentName The component who's text is being set.
   * @param componentText The text to be set on the component.
   */
  public void setComponentText(String componentName, String componentText)
  {
    Component comp = null;
    Method methodTool = null;

    // Here, we want to query the component and find out what kind of class it
    // is, then set it through the reflection API ...
    comp = getComponent(componentName);
    if (comp == null)
    {
      throw new IllegalArgumentException(
              "PanelManager: Component ''"+componentName+"'' not found");
    }

    // Now that we have the component, let's look for the set text method.
    try
    {
      Class[] methodArgs = new Class[1];
      methodArgs[0] = String.class;

      // Only a public setText(String) is found; a component whose only setter takes another type
      // gets the "Unsupported component" error.
      methodTool = comp.getClass().getMethod("setText", methodArgs);

      // At this point, we have the method, so let's invoke it.
      methodTool.invoke(comp, componentText);
    }
    catch (NoSuchMethodException nsme)
    {
      // If this is a component ('Label', 'Button') which doesn't support the
      // setText method, it's probably missing the 'VALUE' parameter.  In this
      // case throw an IAE.
      throw new IllegalArgumentException(
              "PanelManager: Unsupported component ''"+componentName+"''");
    }
    // If for some reason the setText throws something, let's log it and ignore it.
    catch (InvocationTargetException ite)
    {
      UtTrace.logError(ite.getTargetException());
    }
    catch (Exception e)
    {
      UtTrace.logError(e);
    }
  } // end of setComponentText.

  /**
   * This panel's name is set on construction and therefore this method
   * is ignored.
   * @param name component name.
   */
  public void setName(String name)
  {
  }

  /**
   * Allows the caller to retrieve the text of a specific component.  Other renderers
   * use a unique ID for identifying a component.  However, the Swing renderer uses
   * some sort of pseudo-name with which to identify components.  All named elements
   * on the HTML document can be constructed with this routine using the explicit-form,
   * i.e. "panealName.componentName".  The id form can also be used.
   * If the component text cannot be retrieved, or if the component
   * is not found, an <code>IllegalArgumentException</code> will be thrown.
   * @param componentName The component who's text is being retrieved.
   * @return The text of the component.
   */
  public String getComponentText(String componentName)
  {
    Component comp = null;
    Method methodTool = null;
    String value = "";

    // Here, we want to query the component and find out what kind of class it
    // is, then get it through the reflection API ...
    comp = getComponent(componentName);
    if (comp == null)
      throw new IllegalArgumentException(
              "PanelManager: Component ''"+componentName+"'' not found");

    // Now that we have the component, let's look for the get text method.
    try
    {
      Class[] methodArgs = new Class[0];
      // Looks up a public getText() with no arguments.
      methodTool = comp.getClass().getMethod("getText", methodArgs);

      // At this point, we have the method, so let's invoke it.
      value = (String) methodTool.invoke(comp);
    }
    catch (NoSuchMethodException nsme)
    {
      UtTrace.logError(nsme);

      // If this is a component ('Label', 'Button') which doesn't support the
      // getText method, it's probably missing the 'VALUE' parameter.  In this
      // case throw an IAE.
      throw new IllegalArgumentException(
              "PanelManager: Unsupported component ''"+componentName+"''");
    }
    catch (InvocationTargetException ite)
    {
      UtTrace.logError(ite.getTargetException());
      // The message keeps a literal "{0}"; componentName is not put into it.
      throw new IllegalArgumentException("PanelManager: Unsupported component ''{0}''");
    }
    catch (Exception e)
    {
      UtTrace.logError(e);
      throw new IllegalArgumentException("PanelManager: Unsupported component ''{0}''");
    }
    return value;
  } // end of getComponentText.

  /**
   * Adds an action handler for this manager.  This handler will manage the initial
   * data load.  A caption does not have to be specified.
   * @param handler The handler for managing the data before the dialog comes to
   * the screen.
   */
  public void addActivationHandler(EventHandler handler)
  {
    // The cast throws ClassCastException if the handler does not also implement ActionListener.
    m_rendererListener.addActionListener((ActionListener) handler);
    try
    {
      // The INITIAL-BINDING attribute takes the handler's fully qualified class name; the handler
      // is registered as a listener even when setting the attribute fails.
      m_dd.setAttribute(m_baseElement,
                        "INITIAL-BINDING",
                        handler.getClass().getName()
      );
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }
  } // end of addActivationHandler.

  /**
   * Not supported by this manager; does nothing.
   * @param paneID The ID of the pane.
   */
  public void showPane(String paneID)
  {
  } // end of showPane.

  /**
   * Rather then having the containers managed internally, we can now request
   * a reference to the delegate manager.
   * @return The pane manager for the delegate pane.
   */
  public PaneManager getDelegateManager(String paneID)
  {
    String sName = null;

    // The ID is normalized first, so the cache key matches the name used in constructDelegate.
    sName = SwUtilities.massageName(paneID, m_baseElement, m_dd);
    // First check to see if it's in the table.
    if (m_delegateTable.containsKey(sName))
      return (PaneManager) m_delegateTable.get(sName);
    // At this point let's parse the dataElement and determine what renderer
    // is actually going to be used.
    return constructDelegate(sName);
  } // end of getDelegateManager.

  /**
   * Allows the incarnating manager to 'latch into' the panemanager that
   * it is a part of.  The aggregating manager would be the manager that is
   * in control of a lot of controls on a single window.
   */
  public void setAggregateManager(PaneManager aggregateManager)
  {
    m_aggregateManager = aggregateManager;
  } // end of setAggregateManager.

  /**
   * The getAggregateManager manager looks into fields of this class to
   * retrieve the aggregate manager.
   * @return The pane manager that aggregates this manager.  If this manager
   * is the root most one, the method will return null.
   */
  public PaneManager getAggregateManager()
  {
    return m_aggregateManager;
  } // end of getAggregateManager.

  /**
   * The getRootManager method iterates up to the root of the panel manager.
   * This is most typically the outer panel.
   * @return The pane manager that is the root aggregator.  If this manager
   * is the root most one, the method will return null.
   */
  public PaneManager getRootManager()
  {
    // Starts from the aggregate, not from this object, so a manager with no aggregate returns null
    // rather than itself.
    PaneManager wm = m_aggregateManager;
    PaneManager root = null;

    while (wm != null)
    {
      root = wm;
      wm = wm.getAggregateManager();
    }
    return root;
  } // end of getRootManager.

  /**
   * Simulates the opening of this dialog by sending an OPEN action for the
   * base element.
   */
  public void activatePanel()
  {
    String baseElementBinding = "";
    try
    {
      // If the binding cannot be read, the OPEN action is still sent with an empty binding.
      baseElementBinding = m_dd.getAttribute(m_baseElement, "BINDING");
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }
    // Sends the event straight to the listener, not through the renderer, so only this framework's
    // handlers see it.
    m_rendererListener.actionPerformed(
            new RendererActionEvent(m_renderer, m_baseElement,
                                    baseElementBinding, "OPEN", null));
  } // end of activatePanel.

  /**
   * Loads the all data for the current dialog.  This DOES NOT produce a visible
   * panel.  This method must be called prior to invoking the add components
   * method, and any other method that attempts to query the back end information
   * about the component.
   */
  public void loadData()
  {
    // Need to deactivate all the action listeners while we load data.  This prevents errant
    // VALUECHANGE events from firing while we're loading data.
    Enumeration e1 = m_actionListeners.elements();
    while (e1.hasMoreElements())
    {
      ActionListenerFW alFW = (ActionListenerFW) e1.nextElement();
      alFW.activate(false);
    }

    try
    {
      // A failure here is only logged; the listeners below are re-enabled in any case.
      super.refreshContainer(m_baseElement.getName());
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
    }

    // Reactivate the actionListeners.
    Enumeration e = m_actionListeners.elements();
    while (e.hasMoreElements())
    {
      ActionListenerFW alFW = (ActionListenerFW) e.nextElement();
      alFW.activate(true);
    }
  } // end of loadData.

  /**
   * Attempts to apply any user interface (which may be 'dirty') to the actual
   * object or collection.
   */
  public void applyChanges()
  {
    // Apply mode is on only during the store; the finally block turns it off on every path,
    // including the rethrow.
    m_swingRenderer.setApplyChanges(true);

    try
    {
      super.storeContainer(m_baseElement.getName());
    }
    catch (DataException de)
    {
      de.fillInStackTrace();
      UtTrace.logError(de);
      // A data error is logged and ends the apply quietly, unlike a user data error.
      return;
    }
    catch (com.ibm.ui.framework.IllegalUserDataException iude)
    {
      // The framework exception is converted into this package's type, carrying the failing
      // element as the component name, so handleDataException can find the component later.
      IllegalUserDataException iudePrime = new IllegalUserDataException(
              iude.getLocalizedMessage());
      iudePrime.setComponentName(iude.getFailingElement());
      throw iudePrime;
    }
    finally
    {
      m_swingRenderer.setApplyChanges(false);
    }
  } // end of applyChanges.

  /**
   * Attempts to apply user interface (which may be 'dirty') to the actual
   * object or collection.
   * @param name The name of the component being applied.
   */
  public void applyChanges(String name) throws IllegalUserDataException
  {
    String sName = SwUtilities.massageName(name, m_baseElement, m_dd);
    super.storeElement(sName);
  } // end of applyChanges.

  /**
   * Requests that the container is ready to commit changes.  If there is a problem
   * committing the data, then this method should flag the component in error.
   * @param preCommitted This is a list of beans that were already
   * pre-committed.  This way save work isn't done.
   */
  public void prepareToCommit(Vector preCommitted)
  {
    if (m_dataBeans != null)
    {
      // Begin data validation
      for (int i = 0; i < m_dataBeans.length; i++)
      {
        DataBean bean = m_dataBeans[i];
        // The shared vector keeps a bean that is shared by several managers from being verified
        // more than once in one commit.
        if (!preCommitted.contains(bean))
        {
          // Validation happens before the bean is recorded, so a bean whose verifyChanges throws
          // is not marked as pre-committed.
          bean.verifyChanges();
          preCommitted.addElement(bean);
        }
      }
    }
  }

  /**
   * Saves the data beans of this manager that are not yet committed.
   * @param preCommitted The collection of already committed objects.
   */
  public void commit(Vector preCommitted)
  {
    if (m_dataBeans == null)
      return;
    for (int i = 0; i < m_dataBeans.length; i++)
    {
      DataBean bean = m_dataBeans[i];
      // The same vector rule as in prepareToCommit: each bean is saved at most once even across
      // managers.
      if (!preCommitted.contains(bean))
      {
        bean.save();
        preCommitted.addElement(bean);
      }
    }

  } // end of commit.

  /**
   * Allows the constructor of the pane to add an action listeners to components on
   * the pane.  This is necessary only if something other than the VALUECHANGE is
   * received from the renderer infrastructure (i.e. dbl mouse click).
   * @param componentName The name of the component.
   * @param listener The actionListener to respond to events from this component.
   */
  public void addActionListener(String componentName, ActionListener listener)
  {
    // Get the component and add this listener.  The listener is wrapped so
    // that the action listeners can be deactivated individually.
    Component comp = null;
    Method methodTool = null;

    comp = getComponent(componentName);
    // The message is empty, so the exception itself does not name the missing component.
    if (comp == null)
      throw new IllegalArgumentException("");

    // If the component already has a wrapper registered, just add this
    // listener to it; otherwise register a new wrapper on the component.
    ActionListenerFW actionListener = null;
    // Keyed by the wrapped component instance, so later calls for the same component add to one
    // wrapper instead of registering another with Swing.
    if (m_actionListeners.containsKey(comp))
    {
      actionListener = (ActionListenerFW) m_actionListeners.get(comp);
      actionListener.addListener(listener);
    }
    else
    {
      // Look for the add action method through reflection.  Failures are ignored.
      try
      {
        Class[] methodArgs = new Class[1];
        methodArgs[0] = ActionListener.class;
        methodTool = comp.getClass().getMethod("addActionListener", methodArgs);

        actionListener = new ActionListenerFW(listener);
        // Swing only ever sees the wrapper; the caller's listener is reached through it, which is
        // what lets loadData switch it off.
        methodTool.invoke(comp, actionListener);
        m_actionListeners.put(comp, actionListener);
      }
      catch (NoSuchMethodException nsme)
      {
        // The component doesn't support action listeners.
      }
      // If for some reason the addActionListener throws something, ignore it.
      catch (InvocationTargetException ite)
      {
      }
      catch (Exception e)
      {
      }
    }
  } // end of addActionListener.

  /**
   * Gets the top level container.  This could be a Frame, Dialog, or JPanel.
   * @return The container manager for this panel.
   */
  public Container getContainer()
  {
    return m_swingRenderer.getContainer();
  } // end of getContainer.

  /**
   * Gets exit on close length.  The value is the exit on close value.
   * @return The exit on close value.
   */
  public boolean getExitOnClose()
  {
    return m_exitOnClose;
  } // end of getExitOnClose.

  /**
   * Allows the caller to get the icon image for the dialog.
   */
  public String getIconName()
  {
    String caption = null;
    try
    {
      caption = super.getCaptionImageSrc(m_panelName);
    }
    catch (TaskDefinitionException se)
    {
      se.fillInStackTrace();
      UtTrace.logError(se);
    }
    return caption;
  } // getIconName.

  /**
   * Allows the caller to retrieve the menu bar for this dialog.  This is useful
   * if the caller wants to remove all of the current items from the menu bar.
   * @return The renderers menu bar.  May return null, if the renderer does not
   * support this.  It may also return null, if the renderer has not built the
   * menu bar yet.
   */
  public JMenuBar getMenuBar()
  {
    return m_swingRenderer.getMenuBar();
  } // end of getMenuBar.

  /**
   * This method allows the caller to retrieve a handle to a menu manager
   * which will manage an existing menu.
   * @param menuID The ID of the menu, as known by the renderer.
   */
  public MenuManager getMenuManager(String menuID)
  {
    MenuManager menuManager = null;
    try
    {
      menuManager = new MenuManager(m_baseName, m_locale, menuID, this);
    }
    catch (DisplayManagerException dme)
    {
      dme.fillInStackTrace();
      UtTrace.logError(dme);
    }
    return menuManager;
  } // end of getMenuManager.

  /**
   * Allows the caller to determine how big (optimally) the panel should be on
   * the screen.
   * @return The preferred size Dimension for this panel.
   */
  public Dimension getPreferredSize()
  {
    if (getWindow() != null)
    {
      // Packs the window before reading its size, which lays it out as a side effect; with no
      // window the result is 0 by 0.
      getWindow().pack();
      return getWindow().getPreferredSize();
    }
    return new Dimension(0, 0);
  } // end of getPreferredSize.

  /**
   * Gets save on a thread.  The value is the save on a thread value.
   * @return The save on a thread value.
   */
  public boolean getSaveOnThread()
  {
    // Always true; setSaveOnThread has no effect on it.
    return true;
  } // end of getSaveOnThread.

  /**
   * Allows the caller to retrieve the tool bar for this dialog.  This is useful
   * if the caller wants to remove all of the current items from the tool bar.
   * @return The renderers tool bar.  May return null, if the renderer does not
   * support this.  It may also return null, if the renderer has not built the
   * tool bar yet.
   */
  public JToolBar getToolBar()
  {
    return m_swingRenderer.getToolBar();
  } // end of getToolBar.

  /**
   * Gets the tool bar button associated with a button ID on this manager's panel.
   * @return The swing button associated with the button ID on the panel tool bar.
   * May return null, if the tool bar does not have such a button.
   */
  public AbstractButton getToolBarButton(String buttonID)
  {
    Container toolBar = getToolBar();
    if (toolBar == null)
      return null;
    AbstractButton button = null;
    Component comp;
    int count = toolBar.getComponentCount();
    for (int i = 0; i < count; i++)
    {
      comp = toolBar.getComponent(i);
      // The result of this call is discarded; only the null check and suffix match below decide
      // the button.
      comp.getName();
      if (comp.getName() != null)
      {
        // Matches by suffix, so a button whose name ends with the ID is taken even if it carries a
        // panel or element prefix; the first match in component order wins.
        if (comp.getName().endsWith(buttonID))
        {
          // This cast throws ClassCastException if a matching child is not an AbstractButton.
          button = (AbstractButton) comp;
          break;
        }
      }
    }
    // Falls back to the renderer's own lookup only when no tool bar child name matched; the result
    // may still be null.
    if (button == null)
      button = m_swingRenderer.getToolBarButton(buttonID);
    return button; // <--- could return null.
  } // end of getToolBarButton.

  /**
   * Handles data validation exceptions for the dialogs.
   * @param d The exception to be displayed to the user.
   * @param parentContainer The parent of the message dialog.
   */
  public static void handleDataException(IllegalUserDataException d,
                                         Container parentContainer)
  {
    Component component = d.getComponent();
    // The returned name is discarded here; the message and focus handling below do not use it.
    d.getComponentName();
    if (component != null)
    {
      component.getName();
    }
    // No message box appears when the exception has no message, but focus handling still runs.
    if (d.getLocalizedMessage() != null)
    {
      // Without a title from the exception, the fixed title "Data Error" is shown instead.
      if (d.getTitleBarText() == null)
        MessageBoxDialog.showMessageDialog(
                parentContainer,
                d.getLocalizedMessage(), "Data Error",
                JOptionPane.WARNING_MESSAGE);
      else
        MessageBoxDialog.showMessageDialog(
                parentContainer,
                d.getLocalizedMessage(), d.getTitleBarText(),
                JOptionPane.WARNING_MESSAGE);
    }
    // Common code to select and request focus on a text component.
    selectTextAndRequestFocus(d);
  } // end of handleDataException.

  /**
   * The isVisible retrieves the visible state of the indicated component.
   * @param componentID The ID of the component in question.
   */
  public boolean isVisible(String componentID)
  {
    String sName = SwUtilities.massageName(componentID, m_baseElement, m_dd);
    boolean visible = false;
    try
    {
      // A lookup failure is logged and reported as not visible.
      visible = super.isShown(sName);
    }
    catch (TaskDefinitionException te)
    {
      handleException(te);
    }
    return visible;
  } // end of isVisible.

  /**
   * Allows the caller to force the dialog manager to reload a specific component.
   * This is more efficient then doing a full window reload, but may negate any
   * changes made between the last call to applyChanges, and the call to this method.
   * @param componentID The unique ID of the component to be reloaded.
   */
  public void refreshComponent(String componentID)
  {
    String hold = SwUtilities.massageName(componentID, m_baseElement, m_dd);

    // Need to deactivate all the action listeners while we load data.  This prevents errant
    // VALUECHANGE events from firing while we're loading data.
    Enumeration e1 = m_actionListeners.elements();
    while (e1.hasMoreElements())
    {
      ActionListenerFW alFW = (ActionListenerFW) e1.nextElement();
      alFW.activate(false);
    }

    super.refreshElement(hold);

    // Reactivate the actionListeners.
    Enumeration e = m_actionListeners.elements();
    while (e.hasMoreElements())
    {
      ActionListenerFW alFW = (ActionListenerFW) e.nextElement();
      alFW.activate(true);
    }
  } // end of refreshComponent.

  /**
   * Allows for recalculation of the tree structure of the indicated component.
   * This is useful when there are dependent operations that must be run (i.e.,
   * data to a property sheet component, resize of the sheet, and then redo of
   * the tree items).
   */
  public void refreshTree(String componentID)
  {
    String sName = SwUtilities.massageName(componentID, m_baseElement, m_dd);
    m_swingRenderer.refreshTree(sName);
  }

  /**
   * Removes an action listener from the component list.  The component should
   * have been previously added with a corresponding action listener.  If this
   * action is requested on the component, but an action listener does not
   * exist, this method will do nothing.
   * @param componentName The name of the component from which the action listener
   * is to be removed.
   * @param actionListener The action listener previously registered to this
   * component who's listener must now be removed.
   */
  public void removeActionListener(String componentName,
                                   ActionListener actionListener)
  {
    Component comp = null;

    comp = getComponent(componentName);
    if (comp == null)
      throw new IllegalArgumentException("");

    // Look up the wrapper registered on the component.
    ActionListenerFW wrapper =
            (ActionListenerFW) m_actionListeners.get(comp);
    // An unknown component is ignored here, but a missing component name still throws above.
    if (wrapper == null)
    {
      // The listener may not have been added or is already removed.
      return;
    }
    else
      wrapper.removeListener(actionListener);
  } // end of removeActionListener.

  /**
   * Updates the text of the indicated button.  This can change the mnemonic, and
   * the color, and the displayed text value.  This method will change the value
   * no matter what the type of button.
   * @param buttonID The ID of the button.
   * @param newValue The new text value of the button.
   */
  public void setButtonText(String buttonID, String newValue)
  {
    String sName = SwUtilities.massageName(buttonID, m_baseElement, m_dd);
    try
    {
      super.setCaptionText(sName, newValue);
    }
    catch (TaskDefinitionException se)
    {
      // Unlike setTitle, a failure here reaches the caller as an unchecked exception.
      throw new IllegalArgumentException(se.getMessage());
    }
  }

  /**
   * When the dialog closes, allows the caller to dictacte that the application
   * should exit.
   * @param value Indicates that the application should exit on close (true) or should
   * not exit on close (false/default).
   */
  public void setExitOnClose(boolean value)
  {
    m_exitOnClose = value;
  } // setExitOnClose.

  /**
   * Allows the caller to set the icon image for the dialog.
   * @param name The name of the icon.  This could be either a URL or an actual
   * name specific to the renderer.
   */
  public void setIconName(String name)
  {
    try
    {
      super.setCaptionImageSrc(m_panelName, name);
    }
    catch (TaskDefinitionException te)
    {
      handleException(te);
    }
  } // end of setIconName.

  /**
   * Set save on thread.
   * @param saveOnThread The save on thread.
   */
  public void setSaveOnThread(boolean saveOnThread)
  {
    // Not supported; the value is ignored.
  } // end of setSaveOnThread.

  /**
   * Allows the caller to change the text of the window's title.
   * @param titleStr The new text value of the dialogs title.
   */
  public void setTitle(String titleStr)
  {
    try
    {
      super.setCaptionText(m_panelName, titleStr);
    }
    catch (TaskDefinitionException se)
    {
      handleException(se);
    }
  } // end of setTitle.

  /**
   * Sets the icon of the renderer's tool bar.
   */
  public void setToolBarIcon(ImageIcon icon)
  {
    m_swingRenderer.setToolBarIcon(icon);
  } // end of setToolBarIcon.

  /**
   * Shows or hides the indicated component.
   */
  public void setVisible(String name, boolean visibility)
  {
    String sName = SwUtilities.massageName(name, m_baseElement, m_dd);
    try
    {
      super.setShown(sName, visibility);
    }
    catch (TaskDefinitionException te)
    {
      handleException(te);
    }
  }

  /**
   * Set waiting cursor to appear in this panel.
   */
  public void setWaitCursor(boolean value)
  {
    m_swingRenderer.setWaitCursor(value);
  } // end of setWaitCursor.

  /**
   * Set waiting pending occur in this renderer.
   */
  public void setWaitPending(boolean value)
  {
    m_swingRenderer.setWaitPending(value);
  } // end of setWaitPending.

  /**
   * Gets the current name of the panel.
   */
  public String getName()
  {
    return m_panelName;
  } // end of getName.

  /**
   * The isRequiredField method allows the caller to test to see if the
   * component is marked with required data semantics.
   */
  public boolean isRequiredField(String componentID)
  {
    String sName = SwUtilities.massageName(componentID, m_baseElement, m_dd);
    boolean mandatory = false;
    // A lookup failure is logged and reported as not mandatory.
    try
    {
      mandatory = super.isMandatory(sName);
    }
    catch (TaskDefinitionException te)
    {
      handleException(te);
    }
    return mandatory;
  }

  /**
   * Allows the caller to mark a particular field as a required data field
   * for the purposes of persisting data.
   * @param componentID The ID of the component on the panel to mark as mandatory,
   * as known by the renderer.
   * @param isRequired true indicates the field is mandatory, false indicates
   * it is not.
   */
  public void setRequiredField(String componentID, boolean isRequired)
  {
    String sName = SwUtilities.massageName(componentID, m_baseElement, m_dd);
    try
    {
      super.setMandatory(sName, isRequired);
    }
    catch (TaskDefinitionException te)
    {
      handleException(te);
    }
  } // end of setRequiredField.

  /**
   * Gets the collection of data beans for this panel.
   * @return An array of data beans that are part of this data tagged in this
   * panel.  If there are none, it will return an empty array.
   */
  public DataBean[] getDataBeans()
  {
    // A top-level manager is its own root; beans always come from the root's listener, so
    // delegates report the same beans as their outer panel.
    PaneManager rootManager = getRootManager();
    if (rootManager == null)
      rootManager = this;
    DataBean[] beans = new DataBean[0];
    if (rootManager instanceof PanelManager)
      beans = ((PanelManager) rootManager).m_rendererListener.getDataBeans();
    else if (rootManager instanceof PropertySheetManager)
      beans = ((PropertySheetManager) rootManager).m_rendererListener.getDataBeans();
    else if (rootManager instanceof WizardManager)
      beans = ((WizardManager) rootManager).m_rendererListener.getDataBeans();
    // Stays an empty array when the root is none of the three known manager types.
    return beans;
  }

  /**
   * Gets the data objects for this manager.  This is the same as the
   * data beans.
   * @return An array of data objects that are part of this data binding chain
   * for this panel.  If there are none, it will return an empty array.
   */
  public Object[] getDataObjects()
  {
    return getDataBeans();
  } // end of getDataObjects.

  /**
   * Allows the caller to add a help listener to this specific panel.
   * @param listener The listener to listen for help related events.
   */
  public void addHelpListener(HelpListener listener)
  {
    // The panel's shared listener is registered again on each call, and the last help listener set
    // replaces any earlier one.
    m_renderer.addRendererHelpListener(m_rendererListener);
    m_rendererListener.setHelpListener(listener);
  } // end of addHelpListener.

  /**
   * Displays the help associated with this panel to the user.
   */
  public void displayHelp()
  {
    m_swingRenderer.showPanelHelp();
  } // end of displayHelp.

  /**
   * Adds a custom component to this manager by registering an element
   * renderer for it and refreshing the component.
   * @param componentName The name given to the new component.
   * @param componentManager The manager of the component to be added to the panel.
   */
  public void addCustomComponent(String componentName,
                                 ComponentManager componentManager)
  {
    // First create the glue element renderer.
    SwComponentRenderer glue = new SwComponentRenderer(componentManager, this);

    // The renderer is registered as "<componentName>.ELEMENTRENDERER", for example
    // "chart.ELEMENTRENDERER"; the refresh then makes it draw the component.
    String renderer = componentName + ".ELEMENTRENDERER";
    m_swingRenderer.addElementRenderer(renderer, glue);

    // Now refresh the component.
    refreshComponent(componentName);
  } // end of addCustomComponent.

  /**
   * Allows the caller to enable (or disable, as the case may be) a component
   * on the panel.
   * @param componentID The ID as known to the renderer of the component in
   * question.
   * @param enableStatus Indicates whether the component should be enabled
   * <code>true</code> or is should be disabled <code>false</code>.
   */
  public void setEnabled(String componentID, boolean enableStatus)
  {
    String sName = SwUtilities.massageName(componentID, m_baseElement, m_dd);
    super.setEnabled(sName, enableStatus);
  }

  /**
   * Allows the caller to determine if a component is enabled.
   * @param componentID The ID as known to the renderer of the component in
   * question.
   * @return <code>true</code> the component is enabled,
   * <code>false</code> the component is disabled.
   */
  public boolean isEnabled(String componentID)
  {
    String sName = SwUtilities.massageName(componentID, m_baseElement, m_dd);
    return super.isEnabled(sName);
  }

  /**
   * Creates a delegate manager for a subgroup in the curren mgrs element.
   * The delegate managers are instantiated at the time the user
   * requests them, rather than up front.
   */
  private PaneManager constructDelegate(String name)
  {
    PaneManager delegate = null;
    DataElement delegateElement = null;
    // Check to see if it's there.
    if (m_delegateTable.containsKey(name))
      return (PaneManager) m_delegateTable.get(name);
    // The name is expected to be massaged already by getDelegateManager, so it can be looked up
    // directly in the data definition.
    delegateElement = m_dd.getElement(name);
    try
    {
      validateDataElement(delegateElement, name);
    }
    catch (TaskDefinitionException tde)
    {
      throw new IllegalArgumentException(tde.getLocalizedMessage());
    }
    // Check to make sure that the element is a group, if so, get the
    // style and decide who manages the style.
    if (!delegateElement.getTagName().equals(UITags.AUIMLTags[UITags.GROUP]))
      throw new IllegalArgumentException("This is not a group");
    int style = -1;
    try
    {
      style = super.getStyle(name);
    }
    catch (TaskDefinitionException tde)
    {
      tde.fillInStackTrace();
      UtTrace.logError(tde);
      // A style lookup failure is logged and yields null, not an exception, and nothing is cached.
      return null;
    }

    // Look at the style and determine which type of manager we must construct.
    if (style == STYLE_SINGLE)
    {
      delegate = new PanelManager(m_swingRenderer, m_sdd, m_rendererListener,
                                  delegateElement, m_baseName);
    }
    else if (style == STYLE_DUAL)
    {
      delegate = new SplitPaneManager(m_swingRenderer, m_sdd, m_rendererListener,
                                      delegateElement, m_baseName);
    }
    else if (style == STYLE_SERIAL)
    {
      delegate = new DeckPaneManager(m_swingRenderer, m_sdd, m_rendererListener,
                                     delegateElement, m_baseName);
    }
    else if (style == STYLE_SELECTABLE)
    {
      delegate = new TabbedPaneManager(m_swingRenderer, m_sdd, m_rendererListener,
                                       delegateElement, m_baseName);
    }
    // Set the aggregate
    delegate.setAggregateManager(this);
    // Cached by massaged name so that later requests return the same delegate instance.
    m_delegateTable.put(name, delegate);

    return delegate;
  } // end of constructDelegate.

  /**
   * A utility for handling exceptions thrown during the operation of
   * this Panel. At this time this handles tracing the message.
   * @param e The exception from the renderer.
   */
  private void handleException(Exception e)
  {
    e.fillInStackTrace();
    UtTrace.logError(e);
  }

  /**
   * This private static method handles the selection and request focus part
   * of handling data exceptions.
   */
  private static void selectTextAndRequestFocus(IllegalUserDataException ide)
  {
    Component component = ide.getComponent();
    if (component instanceof JTextComponent)
    {
      javax.swing.text.JTextComponent tf = (javax.swing.text.JTextComponent) component;
      tf.selectAll();
    }
    else if (component instanceof JComboBox)
    {
      JComboBox box = (JComboBox) component;
      // A non-editable combo box has no text editor to select, so the combo box itself receives
      // focus.
      if (box.isEditable()) // otherwise there's `no edit box there'
      {
        // Focus goes to the editor's text field rather than the combo box so the user can retype
        // at once.
        JTextField tf = (JTextField) box.getEditor().getEditorComponent();
        tf.selectAll();
        component = tf;
      }
    }
    // A null component means nothing is selected or focused.
    if (component != null)
      component.requestFocus();
  } // end of selectTextAndRequestFocus.

  /**
   * The baseElement of the panel is required for this overriding of the
   * validate method.  We want to make sure that not only is it a valid
   * element, it is a valid element that is in this base element's tree.
   * @param validThisElement The element that we're validating.
   * @param invalidID The string element ID that was not resolved, used
   * for throwing a good error msg.
   */
  protected void validateDataElement(DataElement validThisElement,
                                     String invalidID)
      throws TaskDefinitionException
  {
    // The superclass check runs first, so its failure is reported before the namespace check.
    super.validateDataElement(validThisElement, invalidID);

    // Check out the namespace, and ensure that
    // this belongs to the tree structure in this group.
    DataElement holder = validThisElement;
    while (holder != null)
    {
      if (holder.equals(m_baseElement))
        return;
      // Not found yet, but more looking to do
      holder = m_dd.getParentElement(holder);
    } // end of while.
    throw new TaskDefinitionException("NameSpace Error");
  } // end of validateDataElement.

  /**
   * Debugging aid; tracing is disabled.
   * @param message The debug message.
   */
  private void debug(String message)
  {
  } // end of debug.

  /**
   * Gets the copyright notice for this routine.
   * @return The copyright notice.
   */
  private static String getCopyright()
  {
    // Returned text is fixed; nothing in this class calls this method.
    return "(C)Copyright Example Corp. 2000, 2001";
  } // end of getCopyright.

  private class ActionListenerFW implements ActionListener
  {
    /**
     * The Vector makes listener additions and removals synchronized; duplicates are kept, so a
     * listener added twice is notified twice.
     */
    private Vector m_listeners = new Vector();
    private boolean m_active = true;

    public ActionListenerFW(ActionListener listener)
    {
      m_listeners.add(listener);
    }

    public void addListener(ActionListener listener)
    {
      m_listeners.add(listener);
    }

    public void removeListener(ActionListener listener)
    {
      m_listeners.remove(listener);
    }

    public void actionPerformed(ActionEvent evt)
    {
      // While inactive, events are dropped rather than queued, so nothing is replayed after
      // reactivation.
      if (!m_active)
        return;
      else
      {
        // The size is read on each pass, so a listener removed during dispatch may cause a later
        // one to be skipped.
        for (int i = 0; i < m_listeners.size(); i++)
        {
          ((ActionListener) m_listeners.elementAt(i)).actionPerformed(evt);
        }
      }
    }

    public void activate(boolean active)
    {
      m_active = active;
    }
  }
}
