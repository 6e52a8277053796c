package com.ibm.ui.framework.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.swing.SrPropertySheetRenderer;
import com.ibm.aui.swing.SrSwingDataDefinition;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.aui.swing.SrSwingRendererFactory;
import com.ibm.aui.swing.SrWizardRenderer;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtTrace;

import java.util.Locale;

/**
 * WizardManager is used to control a Wizard. It is a relatively passive presenter, 
 * which means it waits for user input/requests and responds accordingly. For
 * example it does not have a "go to next step" method, but a state machine can be used to 
 * control user navigation.
 */
public class WizardManager extends UserTaskManager
                           implements PaneManager, WindowManager {

  /**
   * Each button has its own bit, so the constants can be combined into one int with OR, e.g.
   * NEXT_BUTTON | FINISH_BUTTON = 6.
   */
  public static final int BACK_BUTTON=1;
  public static final int NEXT_BUTTON=2;
  public static final int FINISH_BUTTON=4;
  public static final int CANCEL_BUTTON=8; 
  public static final int HELP_BUTTON=16; 
      

  /**
   * The same object as m_renderer, seen through its wizard type.
   */
  SrWizardRenderer m_swingRenderer = null;
  SrSwingDataDefinition m_sdd; 
  DataElement m_baseElement;  
  String m_panelName = null;
  String m_baseName = null;
  Locale m_locale = null;
  private DataBean[] m_dataBeans;  
  private java.util.Hashtable m_dataBeanCapabilities;

  /**
   * Set only by the Frame constructors and by setModalRelativeTo.
   */
  private java.awt.Window m_owner;
  private java.awt.Container m_container = null;
  private java.awt.Window m_window;
  PaneManager m_aggregateManager = null;

  // The m_delegateTable holds the page managers, keyed by page name.
  // They are created on first request.
  java.util.Hashtable m_delegateTable 
	= new java.util.Hashtable();

  /**
   * Set only by setModalRelativeTo, and stays null otherwise.
   */
  WindowManager m_ownerManager = null;
    
  RendererListenerFW m_rendererListener;

  // Controls whether the app should exit when the window
  // is disposed. Use setExitOnClose to change it.
  private boolean m_exitOnClose = false;

    // Whether we want to print a lot of trace messages.
    static final boolean m_traceOn = false;
  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param wizardStateMachine controls navigation between the pages, or null
   * @throws DisplayManagerException if the renderer cannot be created.  
   */ 
   public WizardManager(String baseName,   // e.g., "MyWizard".
			String panelName,
			DataBean[] dataBeans, 
			WizardStateMachine wizardStateMachine)
			throws DisplayManagerException {
    // Every constructor chains down to the six-argument constructor with a locale, which builds
    // the renderer and the listener.
    this(baseName, null, panelName, dataBeans, wizardStateMachine, false);
  }
    
          
  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
   public WizardManager(String baseName,   // e.g., "MyWizard"
						String panelName,
						DataBean[] dataBeans, 
    WizardStateMachine wizardStateMachine, 
    boolean leaveOnScreen) 
    throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans,  wizardStateMachine, leaveOnScreen);  
  }
    
                   
  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param wizardStateMachine controls navigation between the pages, or null
   * @throws DisplayManagerException if the renderer cannot be created.  
   */   
  public WizardManager(String baseName,
			 Locale locale,
			 String panelName,    
			 DataBean[] dataBeans,  
			 WizardStateMachine wizardStateMachine) 
  throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans, wizardStateMachine, false);  
  }

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard, it is not passed to the renderer
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */   
  public WizardManager(String baseName,   // e.g., "MyWizard"
    Locale locale, 
    String panelName,  
    DataBean[] dataBeans,  
    WizardStateMachine wizardStateMachine, 
    boolean leaveOnScreen) 
    throws DisplayManagerException {

    m_baseName = baseName;
    m_locale = locale;
    m_panelName = panelName;

    java.util.Properties props = new java.util.Properties();
    props.setProperty("@"+m_panelName,"HELPSET:"
        + SwUtilities.getJarFileName(dataBeans));
  
    try { 
      // The locale is stored in m_locale but not handed to the factory.
      m_renderer = new SrSwingRendererFactory().createRenderer(
                           m_baseName, m_panelName, null, null, props);

      // Cast it to a Wizard Renderer
      try {
         // A renderer that is not a wizard renderer is reported as a DisplayManagerException
         // instead of a ClassCastException.
         m_swingRenderer = (SrWizardRenderer)m_renderer;
      } catch ( ClassCastException cce ) {
         throw new DisplayManagerException(
             "WE ARE NOT IN A SWING ENVIRONMENT");
      }
    }
    catch (com.ibm.aui.RendererException re ) {
      UtTrace.logError(re);
      // Renderer creation failures are logged and rethrown wrapped, so every constructor fails
      // with a DisplayManagerException.
      throw new DisplayManagerException(re); 
    }

    m_dataBeans = dataBeans;   
    SwStateMachine swStateMachine = null;

    // convert framework wizard state machine to swing wizard state machine
    if (wizardStateMachine != null) {
      // With no framework state machine, the listener gets null, and navigation is left to the
      // renderer.
      swStateMachine = new SwStateMachine(wizardStateMachine);
    }

    m_rendererListener = new RendererListenerFW(this, m_panelName, dataBeans, 
                                       swStateMachine);

    // The base class shares this same listener, so events and commits seen by either class go to
    // one object.
    super.m_rendererListener = m_rendererListener;

    m_dd = m_renderer.getDataDefinition(); // aui dd
    // The cast assumes the renderer's data definition is the Swing variant. The root element
    // becomes the namespace boundary for page lookups.
    m_sdd = (SrSwingDataDefinition)m_dd;   // swing dd
    m_baseElement = m_dd.getRootElement();

    // The window is captured once. getPreferredSize always measures this same window, while
    // getWindow asks the renderer each time.
    m_window = getWindow();
    m_swingRenderer.setLegacyMode(true);
    // Legacy mode is set before the pages are preloaded.
    m_swingRenderer.preloadPages();

    // One listener object receives data, action and change events from the renderer.
    m_renderer.addRendererDataListener(m_rendererListener);
    m_renderer.addRendererActionListener(m_rendererListener);
    m_renderer.addRendererChangeListener(m_rendererListener);
  }
  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner the frame the wizard is modal relative to
   * @param wizardStateMachine controls navigation between the pages, or null
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName,    // e.g., "MyWizard"    
			String panelName,    
			DataBean[] dataBeans,  
			java.awt.Frame owner,  
    WizardStateMachine wizardStateMachine) 
    throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, owner, wizardStateMachine);  
  }          

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner the frame the wizard is modal relative to
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager(String baseName,    // e.g., "MyWizard"  
			String panelName,    
			DataBean[] dataBeans,  
			java.awt.Frame owner,  
			WizardStateMachine wizardStateMachine, 
    boolean leaveOnScreen) 
    throws DisplayManagerException {
    this (baseName, null, panelName, dataBeans, owner, wizardStateMachine, leaveOnScreen);
  }          

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner the frame the wizard is modal relative to
   * @param wizardStateMachine controls navigation between the pages, or null
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName, // e.g., "MyWizard"  
			   Locale locale, 
			   String panelName,  
			   DataBean[] dataBeans,  
			   java.awt.Frame owner,  
			   WizardStateMachine wizardStateMachine) 
    throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans, wizardStateMachine);  
    // The Frame is also kept as m_owner. modal is set after the chained constructor has built the
    // renderer.
    m_owner = owner;
    // Since it can't be determined at creation, but it is known
    // at runtime...
    m_swingRenderer.setModalRelativeTo (owner);
  }          

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner the frame the wizard is modal relative to
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName, // e.g., "MyWizard"  
			   Locale locale, 
			   String panelName,  
			   DataBean[] dataBeans,  
			   java.awt.Frame owner,  
			   WizardStateMachine wizardStateMachine, 
			   boolean leaveOnScreen) 
    throws DisplayManagerException {
    this (baseName, locale, panelName, dataBeans, owner, wizardStateMachine);
  }          

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner the frame the wizard is modal relative to
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param after not used
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName, // e.g., "MyWizard"  
			   Locale locale, 
			   String panelName,  
			   DataBean[] dataBeans,  
			   java.awt.Frame owner,  
			   WizardStateMachine wizardStateMachine, 
			   boolean after, 
			   boolean leaveOnScreen) 
    throws DisplayManagerException {
    // The after flag is passed on in the leaveOnScreen position of the seven-argument Frame
    // constructor, which drops it. This constructor's own leaveOnScreen is never read.
    this (baseName, locale, panelName, dataBeans, owner, wizardStateMachine, after);
  }          

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner not used
   * @param wizardStateMachine controls navigation between the pages, or null
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName,    // e.g., "MyWizard"   
			String panelName,    
			DataBean[] dataBeans,  
			java.awt.Container owner,  
			WizardStateMachine wizardStateMachine) 
    throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, owner, wizardStateMachine, false);  
  }

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner not used
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName,    // e.g., "MyWizard"   
			String panelName,    
			DataBean[] dataBeans,  
			java.awt.Container owner,  
			WizardStateMachine wizardStateMachine, 
			boolean leaveOnScreen) 
    throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, owner, wizardStateMachine, leaveOnScreen);  
  }

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner not used
   * @param wizardStateMachine controls navigation between the pages, or null
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName, // e.g., "MyWizard"  
			   Locale locale, 
			   String panelName,  
			   DataBean[] dataBeans,  
			   java.awt.Container owner,  
			   WizardStateMachine wizardStateMachine) 
    throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans, owner, wizardStateMachine, false);  
  }

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner not used
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName, // e.g., "MyWizard"  
			   Locale locale, 
			   String panelName,  
			   DataBean[] dataBeans,  
			   java.awt.Container owner,  
			   WizardStateMachine wizardStateMachine, 
			   boolean leaveOnScreen) 
    throws DisplayManagerException {
    // The Container owner is dropped here. These constructors neither set m_owner nor make the
    // window modal.
    this(baseName, locale, panelName, dataBeans, wizardStateMachine, leaveOnScreen);
  }          

  /**
   * WizardManager Constructor   
   * @param baseName the resource that defines the wizard
   * @param locale the locale of the wizard
   * @param panelName the name of the wizard panel in the resource
   * @param dataBeans the data beans bound to the wizard
   * @param owner not used
   * @param wizardStateMachine controls navigation between the pages, or null
   * @param after not used
   * @param leaveOnScreen not used
   * @throws DisplayManagerException if the renderer cannot be created.  
   */        
  public WizardManager (String baseName, // e.g., "MyWizard"  
			   Locale locale, 
			   String panelName,  
			   DataBean[] dataBeans,  
			   java.awt.Container owner,  
			   WizardStateMachine wizardStateMachine, 
			   boolean after, 
			   boolean leaveOnScreen) 
    throws DisplayManagerException {
    // The after flag ends up in the leaveOnScreen position of the Container constructor below,
    // which passes it on to a constructor that ignores it.
    this(baseName, locale, panelName, dataBeans,   
			   owner, wizardStateMachine, after);
  }          

  public javax.swing.JButton getBackButton() {
    // The casts assume the renderer's buttons are JButtons; another type throws
    // ClassCastException.
    return(javax.swing.JButton)m_swingRenderer.getBackButton();
  }

  public javax.swing.JButton getNextButton() {
    return(javax.swing.JButton)m_swingRenderer.getNextButton();
  }

  public javax.swing.JButton getCancelButton() {
    return(javax.swing.JButton)m_swingRenderer.getCancelButton();
  }

  public javax.swing.JButton getFinishButton() {
    return(javax.swing.JButton)m_swingRenderer.getFinishButton();
  }

  /**
   * Determines whether to call System.exit when the window is disposed.
   * If true, then System.exit(0) is called when the window is disposed.
   * @param exit true is an argument to indicate that dispose calls System.exit.   
   */ 
    public void setExitOnClose (boolean exit) {
      m_exitOnClose = exit;
    }
        
  /**
   * Determines whether to call System.exit when the window is disposed.
   * If true, then System.exit(0) is called when the window is disposed.
   * @return true if dispose calls System.exit.   
   */ 
    public boolean getExitOnClose() {
        return m_exitOnClose;
    }

  public void setVisible(boolean visible) {
    if (visible) {
      try {
	super.invoke();
      }
      catch (TaskManagerException e) {
	handleException(e);
      }
    }
    else {
      // If we are not visible, dispose, with dispose on termination
      // switched off for the duration of the call.
      setDisposeOnTermination(false);
      dispose();
      setDisposeOnTermination(true);
    }
  }
    
  public boolean isVisible() {
    // Visibility is reported as the invoked state of the task, not as the state of the window.
    return super.isInvoked();
  }
  public java.awt.Dimension getPreferredSize() {
    return( m_window.getPreferredSize());
  }
    
  public String getTitle () { 
    // Always empty, whatever setTitle was given.
    return ("");
  }
    
  public void setTitle (String title) {
    try {
      // The title is set as the caption of the wizard panel. Failures are only logged.
      super.setCaptionText (m_panelName, title);
    } catch (TaskDefinitionException e) {
      handleException(e);
    }
  }

  public void setTitle (String title, String pageName) {
    try {
      super.setCaptionText (pageName, title);
    } catch (TaskDefinitionException e) {
      handleException(e);
    }
  }
  public void loadData() {
  }
    
  public void activatePanel() {
  }

  public void showPane(String pageName) {  
  }
    
  public java.awt.Component getComponent (String id) {
    // Check for component "name.CAPTION"
    // check for "name" for a group
    java.awt.Component comp = m_swingRenderer.getComponent(id+".CAPTION");
    if (comp == null) {
      comp = m_swingRenderer.getComponent(m_panelName+"."+id+".CAPTION");
    }
    if (comp != null) {
      // if caption is radiobutton/checkbox, return it itself instead
      // of the caption.
      if(comp instanceof javax.swing.JRadioButton
          || comp instanceof javax.swing.JCheckBox)
        return (comp);  
    }

    // Otherwise the plain id is tried, then the id qualified by the panel name. The result is
    // wrapped even when neither lookup found anything.
    comp = m_swingRenderer.getComponent(id);
    if (comp == null) {
      comp = m_swingRenderer.getComponent(m_panelName+"."+id);
    }

    return(SwUtilities.wrapComponent(comp, 
                                     m_rendererListener, m_dd));
  }

  public void refreshComponent(String name) {
    // Get rid of extra dots in the name,trim off first if necessary.
    name = SwUtilities.massageName(name, m_baseElement, m_dd);
    // The name is massaged first, so a leading panel name or extra dots do not keep the element
    // from being found.
    super.refreshElement(name);
  }
    

    
  public PaneManager getDelegateManager(String pageName) {
    // Names are massaged before the cache lookup so that differently dotted forms of the same page
    // share one delegate.
    PaneManager retval = null;
      
    // Get rid of extra dots in the name.
    pageName = SwUtilities.massageName(pageName, m_baseElement, m_dd);
    // If we can find it in the table, no need to create it.
    if (m_delegateTable.containsKey(pageName)) {
      retval = (PaneManager)m_delegateTable.get(pageName);
    }
    else {
      // This may return null, for example when the style lookup fails. Callers must allow for
      // that.
      retval = constructDelegate(pageName);
    }

    return retval;
  }
    
  public void setAggregateManager(PaneManager paneManager) {
  }

  /**
   * The wizard is a top-level manager, so it reports no aggregate and no root.
   */
  public PaneManager getAggregateManager() {
    return null;
  }

  public PaneManager getRootManager() {
    return null;
  }

  /**
   * Commit-phase calls do nothing here. Commit and cancel handling goes through the renderer
   * listener.
   */
  public void applyChanges() {}
  public void prepareToCommit(java.util.Vector v) {}
  public void commit(java.util.Vector v) {}

  public java.awt.Window getWindow () {
    return m_swingRenderer.getWindow();
  }

/**
 * Implementation of the WindowManager method. Parent windows are
 * resolved, and this makes the window modal.
 */
  public void setModalRelativeTo (WindowManager parent) {
    // remember the parent in case alternate types are used
    m_ownerManager = parent;
	
    // parent must not be null, since its window is read here.
    m_owner = parent.getWindow();

    // Renderers each have their own way of setting dependent windows
    // modal. It would be nicer if there were some common interface
    // we could use.

    if (parent instanceof PanelManager) {
      SrSwingRenderer swingParent = ((PanelManager)parent).m_swingRenderer;
      m_swingRenderer.setModalRelativeTo (swingParent);
    }
    else if (parent instanceof PropertySheetManager) {
      SrPropertySheetRenderer swingParent = 
		   ((PropertySheetManager)parent).m_swingRenderer;
      m_swingRenderer.setModalRelativeTo (swingParent);
    }
    else if (parent instanceof WizardManager) {
      SrWizardRenderer swingParent = ((WizardManager)parent).m_swingRenderer;
      m_swingRenderer.setModalRelativeTo (swingParent);
    }
  }

    public WindowManager getOwnerManager() { 
	return(m_ownerManager);
    }

  /**
   * Add a listener that is called on commit.
   */    
  public void addCommitListener(java.awt.event.ActionListener listener) {
     m_rendererListener.addCommitListener(listener);
  }
  
  /**
   * Add a listener for the cancel button.
   */  
  public void addCancelListener(java.awt.event.ActionListener listener) {
     m_rendererListener.addCancelListener(listener);
  }
    
  public void dispose() {
    super.dispose();
    // When the exit flag is set, the process ends right after the base class disposes.
    // setVisible(false) also comes through here, so hiding the wizard ends the application too.
    if (m_exitOnClose) System.exit(0);
  }  


  public void handleDataException(IllegalUserDataException illegal) {
// Pass the illegal user data exception along to the manager
// of the current page.
    DataElement [] pages = m_dd.getChildElements(m_baseElement);
    DataElement page = null;
    try {
       // Find the current page by searching for the one that is "selected"
       for (int i = 0; i < pages.length; i++) {
		   if (m_dd.isSelected(pages[i])) {
			  page = pages[i];
			  break;
		   }
       }
       // With no selected page the exception is dropped after a trace call, and tracing does
       // nothing.
       if (page == null) {
        debug("handleDataException, no page currently selected");
        return;
       }
       PaneManager delegate = getDelegateManager(page.getName());
       // Only a PanelManager can take the exception. Split, deck and tabbed pane delegates drop it
       // silently.
       if (delegate == null || ! (delegate instanceof PanelManager)) {
          debug("handleDataException: null Delegate PanelManager");
          return;
       }
       ((PanelManager)delegate).handleDataException(illegal);
     }
   catch (DataException e) {
      e.fillInStackTrace();
      UtTrace.logError (e);
    }

  }

  /**
   * addPanel will add a new panel.
   * If there is an error, the exception is logged.
   * @param panel the new panel to be added.
   * @param index the index of the existing page the new panel is anchored to.
   * @param state not used.
   */
  public void addPanel(final PanelManager panel, int index, int state) {
    // Get the list of all wizard pages
    DataElement [] pages = m_dd.getChildElements(m_baseElement);
    String anchorGroup = null;
    // Get the name of the page that we are going to allow the new
    // group to depend.
    try {
      // index must lie within the current page list, because an out-of-range index throws an
      // unchecked exception. If the name cannot be read, the error is only logged, and the group
      // is added with a null anchor.
      anchorGroup = pages[index].getName();
    }
    catch (DataException de) {
      handleException(de);
    }
    // Now we depend the new group from the specific panel, if it
    // is a page.
    try {
      DataBean[] dataBeans = panel.getDataBeans();
      // A panel without beans is treated as having an empty array, so the loop and addDataBeans
      // never see null.
      if (dataBeans == null) dataBeans = new DataBean[0];
      // Each bean is scoped to the new panel's name before the beans are handed to the listener.
      for (int i = 0; i < dataBeans.length; i++) {
	m_rendererListener.hashBeanScope(panel.getName(), dataBeans[i]);
      }
        
      m_rendererListener.addDataBeans(dataBeans);

      // The group is added once its beans are scoped, so the new page loads its values from them.
      super.addGroup (panel.m_baseName, panel.getName(), 
		     panel.getName(), panel.getDataObjects(),
		     m_panelName, anchorGroup);
    }
    catch (TaskManagerException e) {
      handleException(e);
    }
    catch (TaskDefinitionException tde) {
      handleException(tde);
    }
  }
    
  public PanelManager getPage(int position) {
    String name = "";
    // Get the list of all wizard pages
    DataElement [] pages = m_dd.getChildElements(m_baseElement);
    try {
      name = pages[position].getName();
    }
    catch (DataException de) {
      de.fillInStackTrace();
      UtTrace.logError (de);
    }
    return getPage(name);
  }

  public PanelManager getPage(String pageName) {
    PanelManager target=null;
    PaneManager delegate = getDelegateManager(pageName);
    // Pages that are not plain panels give null here.
    if (delegate instanceof PanelManager) {
      target = (PanelManager)delegate;
    }
    return target;
  }
  /**
   * removePanel will remove a panel that was previously added through
   *     addPanel() or is part of the original wizard.
   * @param index the index of the panel that is to be removed.
   */
  public void removePanel(int index) {
    // Get the list of all wizard pages
    DataElement [] pages = m_dd.getChildElements(m_baseElement);
    String anchorGroup = null;
    // Get the name of the page that is to be removed.
    try {
      // If the name cannot be read, the error is only logged, and removeGroup is then called with
      // null.
      anchorGroup = pages[index].getName();
    }
    catch (DataException de) {
      handleException(de);
    }
    try {
      super.removeGroup(anchorGroup);
    }
    catch (TaskDefinitionException tde) {
      handleException(tde);
    }
  }

    /** 
     * addButtons are simply a convenience for the legacy WizardManager interface.
     */
    public void addButtons(int type) {
      // type is passed on unchanged to the renderer.
      m_swingRenderer.addButtons(type);
    }

    /** 
     * removeButtons are simply a convenience for the legacy WizardManager interface.
     */
    public void removeButtons(int type) {
      m_swingRenderer.removeButtons(type);
    }

    /** 
     * enableButtons are simply a convenience for the legacy WizardManager interface.
     */
    public void enableButtons(int type) {
      m_swingRenderer.enableButtons(type);
    }

    /** 
     * disableButtons are simply a convenience for the legacy WizardManager interface.
     */
    public void disableButtons(int type) {
      m_swingRenderer.disableButtons(type);
    }

    /** 
     * addUserButton.
     */
    public void addUserButton(String page, String id,
			      java.awt.event.ActionListener listener,
			      javax.swing.ImageIcon image) 
	throws IllegalArgumentException {
      m_swingRenderer.addUserButton(page, id, listener, image);
    }

    /** 
     * removeUserButton.
     */
    public void removeUserButton(String id) throws IllegalArgumentException {
      m_swingRenderer.removeUserButton(id);
    }

    /** 
     * getUserButton.
     */
    public javax.swing.JButton getUserButton(String id) 
      throws IllegalArgumentException { 
      return m_swingRenderer.getUserButton(id);
    }

    /** 
     * enableUserButton are simply a convenience for the legacy WizardManager interface.
     */
    public void enableUserButton(String id) throws IllegalArgumentException {
      m_swingRenderer.enableUserButton(id);
    }

    /** 
     * disableUserButton.
     */
    public void disableUserButton(String id) throws IllegalArgumentException {
      m_swingRenderer.disableUserButton(id);
    }

    public void addBackListener(java.awt.event.ActionListener listener) {
      m_swingRenderer.addBackListener(listener);
    }

  public void setLoadOnPageSwap(boolean trueOrFalse) {
    // The flag lives on the shared listener, so it applies to every page of the wizard.
    this.m_rendererListener.m_loadOnPageSwap = trueOrFalse;
  }
    
  public boolean isLoadOnPageSwap() {
    return m_rendererListener.m_loadOnPageSwap;
  }
    
  private PaneManager constructDelegate(String pageName) {
    PaneManager retManager = null;    
    
    // Delegates are created on first request and cached.
    if (m_delegateTable.containsKey(pageName)) {
      // Unlikely, but done so it can be called safely anytime.
      retManager = (PaneManager)m_delegateTable.get(pageName);
    }
    else {
      DataElement target = m_dd.getElement(pageName);
      
      try {
	validateDataElement(target, pageName); 
      }
      catch (TaskDefinitionException tde) {
	// A page outside this wizard's namespace surfaces to callers as an unchecked
	// IllegalArgumentException, not as a TaskDefinitionException.
	throw new IllegalArgumentException(tde.getLocalizedMessage());
      }
      
      // Only elements whose tag equals this entry of UITags.AUIMLTags can become delegates.
      // Anything else is rejected as "not a group".
      if (!(target.getTagName().equals(UITags.AUIMLTags[UITags.GROUP])) ) 
      {
	throw new IllegalArgumentException("This is not a group");
      }
      
      int style = -1;
      try {
	style = super.getStyle(pageName);
      }
      catch (TaskDefinitionException tde) {
	tde.fillInStackTrace();
	UtTrace.logError (tde);
	// A style that cannot be read yields null, and nothing is put in the cache, so the next
	// request for this page tries again.
	return(retManager);
      }
      // Styles STYLE_SINGLE, STYLE_DUAL, STYLE_SERIAL and STYLE_SELECTABLE choose the pane manager
      // type: panel, split pane, deck pane, tabbed pane.
      if (style == STYLE_SINGLE) {
	retManager = new PanelManager(m_swingRenderer, m_sdd, 
				      m_rendererListener, target,
				      m_baseName);
      }
      else if (style == STYLE_DUAL) {
	retManager = new SplitPaneManager(m_swingRenderer, m_sdd, 
					  m_rendererListener, target,
					  m_baseName);
      }
      else if (style == STYLE_SERIAL) {
	retManager = new DeckPaneManager(m_swingRenderer, m_sdd, 
					 m_rendererListener, target,
					 m_baseName);
      }
      else if (style == STYLE_SELECTABLE) { 
	retManager = new TabbedPaneManager(m_swingRenderer, m_sdd, 
					   m_rendererListener, target,
					   m_baseName);
      }
      // Every delegate reports this wizard as its aggregate, even though getAggregateManager here
      // returns null.
      retManager.setAggregateManager(this);
      
      // Only delegates that were built successfully are cached, keyed by the page name after
      // massaging.
      m_delegateTable.put(pageName, retManager);
      
    }
    return(retManager);
  }
    
  private void handleException(Exception e) {
    // Errors are only logged, so callers continue after a failure.
    e.fillInStackTrace();
    UtTrace.logError("WizardManager: DATAEXCEPTION " + e);
  }


  protected void validateDataElement(DataElement element, String name)
    throws TaskDefinitionException {
    // If it is not a panel in my namespace, then it is an illegal argument for me.
    super.validateDataElement(element, name);

    // Walks up from the element through its parents. The element is accepted as soon as it, or one
    // of its ancestors, equals the wizard's root element.
    DataElement parent = element;
    while (parent != null) {
      if (parent.equals(m_baseElement)) {
	return;
      }
      parent = m_dd.getParentElement(parent);
    }
    // Reaching the top of the tree without meeting the root means the element belongs to a
    // different panel.
    throw new TaskDefinitionException("NameSpace Error");              
  }

  // Tracing is disabled.
  private void debug(String str) {
  }

  private static String getCopyright() { 
    return("(C)Copyright Example Corp. 2000, 2001"); 
  }
}
