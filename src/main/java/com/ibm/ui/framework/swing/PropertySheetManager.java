package com.ibm.ui.framework.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.swing.SrPropertySheetRenderer;
import com.ibm.aui.swing.SrSwingDataDefinition;
import com.ibm.aui.swing.SrSwingRendererFactory;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

// PropertySheetManager - Implements the topmost level of a property sheet dialog.
//
public class PropertySheetManager extends UserTaskManager implements PaneManager, WindowManager {
  // m_renderer and m_swingRenderer point at the same object, that is, we
  //   maintain two pointers, each a different type of object
  //   m_swingRenderer is here as a convenience, to keep us from having to cast
  //   m_renderer to the appropriate class every time we need to call a method
  //   that is only available from SrPropertySheetRenderer.
  SrPropertySheetRenderer m_swingRenderer = null;
  SrSwingDataDefinition m_sdd;
  DataElement m_baseElement;
  String m_panelName = null;
  String m_baseName = null;
  Locale m_locale = null;
  private DataBean[] m_dataBeans;
  private Hashtable m_dataBeanCapabilities;
  private Window m_owner; // if pSheet is modal dialog then this is dialogs parent
  private Container m_container = null; // UI container
  private Window m_window;
  RendererListenerFW m_rendererListener;
  boolean m_validate = false;
  PaneManager m_aggregateManager = null;
  /**
   * Maps massaged element names to their PaneManager delegates, filled lazily by
   * constructDelegate.
   */
  Hashtable m_delegateTable = new Hashtable();
  WindowManager m_ownerManager = null;
  /**
   * When set, dispose ends the JVM with exit status 0.
   */
  private boolean m_exitOnClose = false;
  static final boolean m_descriptorTrace = false;
  /**
   * Button ids are bit flags and can be combined. For example, OK_BUTTON | CANCEL_BUTTON = 3 names
   * both buttons for addButtons, enableButtons and the like.
   */
  public static final int OK_BUTTON = 1;
  public static final int CANCEL_BUTTON = 2;
  public static final int HELP_BUTTON = 4;
  public static final int APPLY_BUTTON = 8;

  public PropertySheetManager(String baseName, String panelName, DataBean[] dataBeans)
      throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans);
  }

  public PropertySheetManager(String baseName, String panelName, DataBean[] dataBeans, boolean pureAUI)
      throws DisplayManagerException {
    this(baseName, panelName, dataBeans);
  }

  public PropertySheetManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans)
      throws DisplayManagerException {
    m_baseName = baseName;
    m_locale = locale;
    m_panelName = panelName;
    Properties renderProps = new Properties();
    // Help for this panel is keyed as "@" + panel name, with the value "HELPSET:" followed by the
    // jar file name that SwUtilities derives from the data beans.
    renderProps.setProperty("@" + m_panelName, "HELPSET:" + SwUtilities.getJarFileName(dataBeans));
    try {
      SrSwingRendererFactory swingRendererFactory = new SrSwingRendererFactory();
      m_renderer = swingRendererFactory.createRenderer(baseName, panelName,
      null,
      null,
      renderProps);
      // The factory picks the renderer type from the panel definition. A panel that does not
      // render as a property sheet fails this cast and is reported as DisplayManagerException, not
      // as a ClassCastException.
      try {
        m_swingRenderer = (SrPropertySheetRenderer) m_renderer;
      } catch (ClassCastException e) {
        throw new DisplayManagerException("This is not a PropertySheetManager");
      }
    } catch (RendererException e) {
      throw new DisplayManagerException(e);
    }
    m_dataBeans = dataBeans;
    m_rendererListener = new RendererListenerFW(this, m_panelName, dataBeans);
    // This class declares its own m_rendererListener, which hides the inherited field of the same
    // name. Both must point at the same listener, so the superclass sees the one registered with
    // the renderer.
    super.m_rendererListener = m_rendererListener;
    m_renderer.addRendererDataListener(m_rendererListener);
    m_renderer.addRendererActionListener(m_rendererListener);
    m_renderer.addRendererChangeListener(m_rendererListener);
    // m_dd and m_sdd are the same definition object typed two ways. Page positions used throughout
    // this class are 0-based indexes into the child elements of m_baseElement.
    m_dd = m_renderer.getDataDefinition();
    m_sdd = (SrSwingDataDefinition) m_dd;
    m_baseElement = m_dd.getRootElement();
    m_window = getWindow();
    m_swingRenderer.setLegacyMode(true);
    m_swingRenderer = (SrPropertySheetRenderer) m_renderer;
    m_window = getWindow();
  }

  public PropertySheetManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans, boolean pureAUI)
      throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans);
  }

  public PropertySheetManager(String baseName, String panelName, DataBean[] dataBeans, Frame owner)
      throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, owner);
  }

  public PropertySheetManager(String baseName, String panelName, DataBean[] dataBeans, Frame owner, boolean pureAUI)
      throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, owner);
  }

  public PropertySheetManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans, Frame owner)
      throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans);
    // This runs only after the delegated constructor has created the renderer, which
    // setModalRelativeTo needs.
    m_owner = owner;
    m_swingRenderer.setModalRelativeTo(owner);
  }

  public PropertySheetManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans, Frame owner,
      boolean pureAUI) throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans, owner);
  }

  public PropertySheetManager(String baseName, String panelName, DataBean[] dataBeans, Container container)
      throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, container);
  }

  public PropertySheetManager(String baseName, String panelName, DataBean[] dataBeans, Container container,
      boolean pureAUI) throws DisplayManagerException {
    this(baseName, null, panelName, dataBeans, container, pureAUI);
  }

  public PropertySheetManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans, Container container)
      throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans, container, false);
  }

  public PropertySheetManager(String baseName, Locale locale, String panelName, DataBean[] dataBeans, Container container,
      boolean pureAUI) throws DisplayManagerException {
    this(baseName, locale, panelName, dataBeans, pureAUI);
  }

  // Methods

  /**
  * Get the tabbed pane associated with this property sheet. This is the tabbed pane that contains
  * each page.
  * @return the tabbed pane
  */
  public JTabbedPane getTabbedPane() {
    return m_swingRenderer.getTabbedPane();
  }

  /**
  * Get the appropriate page from the given position.
  * @param position the position
  * @return the appropriate page
  */
  public PanelManager getPage(int position) {
    // An index outside the children throws ArrayIndexOutOfBoundsException. A DataException while
    // reading the name is logged, and the lookup continues with an empty name.
    DataElement[] children = m_dd.getChildElements(m_baseElement);
    String panelName = "";
    try {
      panelName = children[position].getName();
    } catch (DataException e) {
      e.fillInStackTrace();
      UtTrace.logError(e);
    }
    return getPage(panelName);
  }

  /**
  * Get the named panel.
  * @param panelName the title of the desired panel.
  */
  public PanelManager getPage(String panelName) {
    PaneManager m = getDelegateManager(panelName);
    // Returns null when the delegate for this name is not a PanelManager.
    return (m instanceof PanelManager) ? (PanelManager) m : null;
  }

  /**
  * Change which page is shown.
  * @param position the position of the page that is to be shown (0-based).
  */
  public void showPage(int position) {
    DataElement[] children = m_dd.getChildElements(m_baseElement);
    try {
      // A DataException while reading the page name is logged, and the shown page is left as it
      // was.
      showPage(children[position].getName());
    } catch (DataException e) {
      e.fillInStackTrace();
      UtTrace.logError(e);
    }
  }

  /**
  * Change which page is shown.
  * @param title the title of the page that is to be shown.
  * This method must ONLY be called after the framework is 'invoked', ie setVisible is called.
  */
  public void showPage(String title) {
    try {
      // Renderer errors are logged and not passed on to the caller.
      m_renderer.display(title);
    } catch (RendererException e) {
      UtTrace.logError(e);
    }
  }

  /**
  * Property that indictates if the close button should exit the JVM
  * when the WindowClosing event is generated.
  * @param exit if true the window close event will exit the JVM
  * @see #getExitOnClose
  */
  public void setExitOnClose(boolean exit) {
    m_exitOnClose = exit;
  }

  /**
  * Returns boolean indicating if the system exit flag is set or not
  * @return return the value indicating the presence of System.exit
  * @see #setExitOnClose
  */
  public boolean getExitOnClose() {
    return m_exitOnClose;
  }

  /**
  * Replace the current title.
  * @param title the title to set this property sheet to.
  */
  public void setTitle(String title) {
    try {
      super.setCaptionText(m_panelName, title);
    } catch (TaskDefinitionException e) {
      handleException(e);
    }
  }

  protected void loadPagesData() {
    super.refreshAllElements();
  }

  public void setVisible(boolean visible) {
    if (visible) {
      try {
        invoke();
      } catch (TaskManagerException e) {
        handleException(e);
      }
    } else {
      // Hiding deactivates the sheet and keeps it, so it can be shown again.
      setDisposeOnTermination(false);
      dispose();
      setDisposeOnTermination(true);
    }
  }

  /**
   * Visibility is reported as the task's invoked state.
   */
  public boolean isVisible() {
    return isInvoked();
  }

  public Dimension getPreferredSize() {
    // Without a window the preferred size is 0 x 0.
    if (m_window != null) {
      m_window.pack(); // If the window has not been packed, the preferredSize is bad
      return m_window.getPreferredSize();
    } else
      return new Dimension(0, 0);
  }

  // Page Switch Validation
  // If true then it is possible for a page switch to be cancelled by vetoing it.
  public void setPageSwitchValidation(boolean validate) {
    m_validate = validate;
    m_swingRenderer.setPageSwitchValidation(validate);
  }

  /**
  * Return the value of pageSwitchValidation.
  * @return boolean flag to indicate if changing the page is to be validated.
  */
  public boolean isPageSwitchValidation() {
    return m_validate;
  }

  /**
  * Get the title.
  * @return the title.
  */
  public String getTitle() {
    String title = "";
    try {
      title = getCaptionText(m_panelName);
    } catch (TaskDefinitionException e) {
      handleException(e);
    }
    return title;
  }

  // Intentionally does nothing.
  public void loadData() {
  }

  // Intentionally does nothing.
  public void activatePanel() {
  }

  // Intentionally does nothing.
  public void showPane(String pane) {
  }

  /**
  * Return the component which the legacy name maps to.
  * Note that there are actually 2 levels of legacy mapping. First this method checks for a label
  * named CAPTION where the 'CAPTION' is appended. See CheckBox and RadioButton in Example.
  * Next CAPTION is not appended and the name is massaged according to the panel name etc.
  * @param name the name of the component.
  * @return the component or null if not found.
  */
  public Component getComponent(String name) {
    // Caption lookups come first. For name "Opt1" on panel "Main" the order is "Opt1.CAPTION",
    // "Main.Opt1.CAPTION", then "Opt1", then "Main.Opt1".
    Component c = m_swingRenderer.getComponent(name + ".CAPTION");
    if (c == null) {
      c = m_swingRenderer.getComponent(m_panelName + "." + name + ".CAPTION");
    }
    // If label on e.g. radio button found return that.
    if (c != null && (c instanceof JRadioButton || c instanceof JCheckBox))
      return c;

    c = m_swingRenderer.getComponent(name);
    // Try adding in panelName
    if (c == null) {
      c = m_swingRenderer.getComponent(m_panelName + "." + name);
    }
    return SwUtilities.wrapComponent(c, m_rendererListener, m_dd);
  }

  /**
  * Refresh the component.
  * @param name the element name.
  * <p>(1) If the element represents a container, refresh each contained element<br>
  * (2) If the element has an associated R3CA property, apply it<br>
  *
  * The name may be qualified by extra non-naming-space-related text using the symbol '#'.  For example,
  * "#Save As..." where "Save As..." is the true name and "#" is the qualifier.
  * The "simple" name is set to be what comes after the qualifier.
  * <hr>
  */
  public void refreshComponent(String name) {
    // Only the part after the '#' qualifier is used to find the element.
    super.refreshElement(SwUtilities.removeQualifier(name));
  }

  /**
  * Get the delegate manager for the given named element. This is done either by
  * converting the name to a simple name or by a lookup on the delegate table.
  * @param name the name of the element.
  */
  public PaneManager getDelegateManager(String name) {
    PaneManager pm = null;
    // The delegate table is keyed by the massaged name, and constructDelegate stores under the
    // same name, so repeated lookups return one cached delegate.
    name = SwUtilities.massageName(name, m_baseElement, m_dd);
    if (m_delegateTable.containsKey(name)) {
      pm = (PaneManager) m_delegateTable.get(name);
    } else {
      pm = constructDelegate(name);
    }
    return pm;
  }

  public void setAggregateManager(PaneManager aggregate) {
  }

  /**
   * A property sheet is the top of its hierarchy. It keeps no aggregate, and setAggregateManager
   * stores nothing.
   */
  public PaneManager getAggregateManager() {
    return null;
  }

  public PaneManager getRootManager() {
    return null;
  }

  public void applyChanges() {
  }

  public void prepareToCommit(Vector vetoes) {
  }

  public void commit(Vector exceptions) {
  }

  /**
   * Validation works by storing the page's group through the superclass. An
   * IllegalUserDataException from that store reaches the caller as this package's, while a
   * failure reading the page name is only logged.
   */
  public void validatePage(int position) throws IllegalUserDataException {
    DataElement[] children = m_dd.getChildElements(m_baseElement);
    try {
      super.storeContainer(children[position].getName());
    } catch (com.ibm.ui.framework.IllegalUserDataException e) {
      throw new IllegalUserDataException(e.getMessage());
    } catch (DataException e) {
      e.fillInStackTrace();
      UtTrace.logError(e);
    }
  }

  /**
  * Get the window associated with this property sheet.
  */
  public Window getWindow() {
    return m_swingRenderer.getWindow();
  }

  public void setModalRelativeTo(WindowManager ownerMgr) {
    // Each branch records the owner and its window. Only the three known manager types also tie
    // this renderer's modality to the owner's renderer; any other WindowManager sets m_owner only.
    if (ownerMgr instanceof PanelManager) {
      m_ownerManager = ownerMgr;
      m_owner = m_ownerManager.getWindow();
      m_swingRenderer.setModalRelativeTo(((PanelManager) ownerMgr).m_swingRenderer);
    } else if (ownerMgr instanceof PropertySheetManager) {
      m_ownerManager = ownerMgr;
      m_owner = m_ownerManager.getWindow();
      m_swingRenderer.setModalRelativeTo(((PropertySheetManager) ownerMgr).m_swingRenderer);
    } else if (ownerMgr instanceof WizardManager) {
      m_ownerManager = ownerMgr;
      m_owner = m_ownerManager.getWindow();
      m_swingRenderer.setModalRelativeTo(((WizardManager) ownerMgr).m_swingRenderer);
    } else {
      m_ownerManager = ownerMgr;
      m_owner = m_ownerManager.getWindow();
    }
  }

  public WindowManager getOwnerManager() {
    return m_ownerManager;
  }

  public void addCommitListener(ActionListener listener) {
    m_rendererListener.addCommitListener(listener);
  }

  public void addCancelListener(ActionListener listener) {
    m_rendererListener.addCancelListener(listener);
  }

  public void handleDataException(IllegalUserDataException e) {
    DataElement[] children = m_dd.getChildElements(m_baseElement);
    DataElement panelElement = null;
    try {
      // no algorithmic way of doing this until page switch
      // validation is implemented with list of errors
      int len = children.length;
      // The first selected child is taken as the current page, and the error is passed to that
      // page's delegate.
      for (int i = 0; i < len; i++) {
        if (m_dd.isSelected(children[i])) {
          panelElement = children[i];
          break;
        }
      }
      // With no page selected, the exception is dropped and nothing is shown to the user.
      if (panelElement == null) {
        debug("handleDataException, no page currently selected");
        return;
      }
      PaneManager pm = getDelegateManager(panelElement.getName());
      if (pm != null && (pm instanceof PanelManager)) {
        ((PanelManager) pm).handleDataException(e);
      } else {
        debug("handleDataException: null Delegate PanelManager");
      }
    } catch (com.ibm.aui.DataException e2) {
      e2.fillInStackTrace();
      UtTrace.logError(e2);
    }
  }

  public void dispose() {
    // Superclass cleanup runs before the optional System.exit(0), so the sheet is disposed even
    // when the JVM is about to end.
    super.dispose();
    if (m_exitOnClose) {
      System.exit(0);
    }
  }

  public void addPage(PanelManager pm, int position) {
    // get the group the new one goes before, if there is one
    DataElement[] children = m_dd.getChildElements(m_baseElement);
    String before = null;
    try {
      if (children != null && position <= (children.length - 1)) {
        before = children[position].getName();
      }
    } catch (com.ibm.aui.DataException e) {
      handleException(e);
    }
    try {
      // A page with no beans is treated as having an empty array. Each bean is scoped to the page
      // name before the whole set is added to the listener, and before the group is added, so
      // that the page loads its values from them.
      DataBean[] beans = pm.getDataBeans();
      if (beans == null)
        beans = new DataBean[0];
      for (int i = 0; i < beans.length; i++)
        m_rendererListener.hashBeanScope(pm.getName(), beans[i]);
      m_rendererListener.addDataBeans(beans);
      super.addGroup(pm.m_baseName, pm.getName(), pm.getName(), pm.getDataBeans(), m_panelName, before);
    } catch (TaskManagerException e) {
      handleException(e);
    } catch (TaskDefinitionException e) {
      handleException(e);
    }
  }

  public void removePage(String title) {
    // this only marks removed,
    // also doesn't validate group, will be done in super
    try {
      super.removeGroup(title);
    } catch (TaskDefinitionException e) {
      handleException(e);
    }
  }

  public void removePage(int position) {
    // this only marks removed,
    // also doesn't validate group, will be done in super
    DataElement[] children = m_dd.getChildElements(m_baseElement);
    String title = null;
    try {
      title = children[position].getName();
    } catch (com.ibm.aui.DataException e) {
      handleException(e);
    }
    removePage(title);
  }

  public void addButtons(int buttonIds) {
    m_swingRenderer.addButtons(buttonIds);
  }

  public void removeButtons(int buttonIds) {
    m_swingRenderer.removeButtons(buttonIds);
  }

  public void enableButtons(int buttonIds) {
    m_swingRenderer.enableButtons(buttonIds);
  }

  public void pressButton(int buttonId) {
    m_swingRenderer.pressButton(buttonId);
  }

  public void disableButtons(int buttonIds) {
    m_swingRenderer.disableButtons(buttonIds);
  }

  public void addUserButton(String name, String text, ActionListener listener) throws IllegalArgumentException {
    m_swingRenderer.addUserButton(name, text, listener, null);
  }

  public void removeUserButton(String name) throws IllegalArgumentException {
    m_swingRenderer.removeUserButton(name);
  }

  public JButton getUserButton(String name) throws IllegalArgumentException {
    return m_swingRenderer.getUserButton(name);
  }

  public void enableUserButton(String name) throws IllegalArgumentException {
    m_swingRenderer.enableUserButton(name);
  }

  public void disableUserButton(String name) throws IllegalArgumentException {
    m_swingRenderer.disableUserButton(name);
  }

  // Private
  private void handleException(Exception e) {
    e.fillInStackTrace();
    UtTrace.logError(e);
  }

  private PaneManager constructDelegate(String name) {
    PaneManager pm = null;
    if (m_delegateTable.containsKey(name)) {
      return(PaneManager) m_delegateTable.get(name);
    }
    DataElement element = m_dd.getElement(name);
    try {
      validateDataElement(element, name);
    } catch (com.ibm.ui.framework.TaskDefinitionException e2) {
      throw new IllegalArgumentException(e2.getLocalizedMessage());
    }
    // UITags.GROUP is the group tag
    if (!element.getTagName().equals(UITags.AUIMLTags[UITags.GROUP])) {
      throw new IllegalArgumentException("This is not a group");
    }
    int style = -1;
    try {
      // If the style lookup fails, null is returned and nothing is cached, so a later call for the
      // same name tries again.
      style = super.getStyle(name);
    } catch (com.ibm.ui.framework.TaskDefinitionException e) {
      e.fillInStackTrace();
      UtTrace.logError(e);
      return null;
    }
    // STYLE_SINGLE = panel, STYLE_DUAL = split, STYLE_SERIAL = deck, STYLE_SELECTABLE = tabbed
    if (style == STYLE_SINGLE) {
      pm = new PanelManager(m_swingRenderer, m_sdd, m_rendererListener, element, m_baseName);
    } else if (style == STYLE_DUAL) {
      pm = new SplitPaneManager(m_swingRenderer, m_sdd, m_rendererListener, element, m_baseName);
    } else if (style == STYLE_SERIAL) {
      pm = new DeckPaneManager(m_swingRenderer, m_sdd, m_rendererListener, element, m_baseName);
    } else if (style == STYLE_SELECTABLE) {
      pm = new TabbedPaneManager(m_swingRenderer, m_sdd, m_rendererListener, element, m_baseName);
    }
    // The delegate is linked back to this sheet and cached, so every later request for this name
    // gets the same instance.
    pm.setAggregateManager(this);
    m_delegateTable.put(name, pm);
    return pm;
  }

  /**
   * An element passes only if it is m_baseElement or one of its descendants. The parent chain is
   * walked upward, and reaching the top without a match throws "NameSpace Error".
   */
  protected void validateDataElement(DataElement element, String name) throws TaskDefinitionException {
    super.validateDataElement(element, name);
    DataElement e = element;
    while (e != null) {
      if (e.equals(m_baseElement)) {
        return;
      } else {
        e = m_dd.getParentElement(e);
      }
    }
    throw new TaskDefinitionException("NameSpace Error");
  }

  private void debug(String s) {
  }

  private static String getCopyright() {
    return "(C)Copyright Example Corp. 2000, 2001";
  }

}
