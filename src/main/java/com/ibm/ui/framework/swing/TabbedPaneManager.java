package com.ibm.ui.framework.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererException;
import com.ibm.aui.swing.SrSwingDataDefinition;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class TabbedPaneManager extends UserTaskManager implements PaneManager
{
	private SrSwingRenderer m_swingRenderer;
	private SrSwingDataDefinition m_sdd;
	private DataElement m_baseElement;
	private String m_baseName;
	private String m_panelName;
	private PaneManager m_aggregateManager;
	private Hashtable m_delegateTable = new Hashtable();
	private static boolean m_traceOn = true;

	/**
	* Constructs a new TabbedPaneManager.
	*/
	TabbedPaneManager()
	{
	}

	/**
	* Constructs a new TabbedPaneManager specifying a renderer
	*  and listener to use.
	*
	* @param swingRenderer
	* @param sdd
	* @param rendererListener
	* @param baseElement
	* @param baseName
	*/
	TabbedPaneManager(SrSwingRenderer swingRenderer, SrSwingDataDefinition sdd, RendererListenerFW rendererListener,
					  DataElement baseElement, String baseName )
	{
		super();
		m_swingRenderer = swingRenderer;
		// The swing-typed fields and the inherited generic fields refer to the same renderer and
		// definition, since inherited methods use m_renderer and m_dd.
		m_renderer = swingRenderer;
		m_sdd = sdd;
		m_dd	= sdd;
		m_rendererListener = rendererListener;
		m_rendererListener = rendererListener;
		m_baseElement = baseElement;
		m_baseName = baseName;
		try
		{
			// If the name cannot be read, m_panelName stays null and later lookups by panel name
			// use null.
			m_panelName = m_baseElement.getName();
		}
		catch (DataException de)
		{
			de.fillInStackTrace();
			UtTrace.logError(de);
		}
	}

	/**
    * Method to locate the appropriate container and return the container's 
    * preferred size
    * @return Dimension
    * */
	public Dimension getPreferredSize()
	{												
		// Falls back to 0 by 0 when the renderer has no container yet.
		Dimension pd = new Dimension(0, 0);
		Container container = m_swingRenderer.getContainer();
		
		if (container != null) pd = container.getPreferredSize();
		
		return pd;
	}
		
	/**
	* Method to return the JTabbedPane object for this panel.
	*
	* @return JTabbedPane the tabbedpane for this panel
	*/
	public JTabbedPane getTabbedPane()
	{
		Component component = m_swingRenderer.getComponent(m_panelName);
		// Returns null after a debug message when the panel name maps to no component or to one
		// that is not a JTabbedPane.
		if (component == null || !(component instanceof JTabbedPane))
		{
			debug("getTabbedPane: getComponent failed");
			return null;
		}
		return (JTabbedPane)component;
	}

	/**
	* Method to get the title for this panel.
	*
	* @return String the panel title
	*/
	public String getTitle()
	{
		// On a definition error the title is empty rather than null.
		String title = "";
		try
		{
			title = super.getCaptionText(m_panelName);
		}
		catch (TaskDefinitionException tde)
		{
			handleException(tde);
		}
		return title;
	}

	/**
	* Method to load all the data for this pane.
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
	* Method to activate this panel.  This simulates an open action.
	*/
	public void activatePanel()
	{
			// The OPEN action goes through the root manager's listener, not this one's. Nothing
			// happens without a root manager or when the root is none of the three listed types.
			PaneManager rootManager = getRootManager();
			if (rootManager == null) return;
			
			RendererListenerFW rlc=null;
			if (rootManager instanceof PanelManager)
				rlc = ((PanelManager)rootManager).m_rendererListener;
			else if (rootManager instanceof WizardManager)
				rlc = ((WizardManager)rootManager).m_rendererListener;
			else if (rootManager instanceof PropertySheetManager)
				rlc = ((PropertySheetManager)rootManager).m_rendererListener;

			if (rlc == null)
			{
				UtTrace.logWarning("ActivatePanel: failed to get rendererListener");
				return;
			}

			// If BINDING cannot be read, the event is still sent with an empty binding.
			String binding = "";
			try {
				binding = m_dd.getAttribute(m_baseElement, "BINDING");
			} catch (DataException de)
			{
				de.fillInStackTrace();
				UtTrace.logError(de);
			}
			
			rlc.actionPerformed(
				new RendererActionEvent(m_renderer, m_baseElement, binding, "OPEN", null));
	}

	/**
	* Method to display the given pane, thus making it visible.
	*
	* The pane is referenced by the swing renderer using the name of the 
	* container for that group.
	*
	* @param paneName the name of the pane to display.
	*/
	public void showPane(String paneName)
	{
			try
			{
				m_renderer.display(paneName);
			} catch (RendererException re)
			{
				handleException(re);
			}
	}

	/**
	* Method to return the component that is associated with a specified
	*   property.
	*
	* @param propertyName
	* @return Component
	*/
	public Component getComponent(String propertyName)
	{
			Component component = null;
			String baseName="";
			try {baseName = m_baseElement.getName();} catch (DataException de)
			{
				de.fillInStackTrace();
				UtTrace.logError(de);
			}
			// Only the part before the first dot serves as prefix, e.g. base "A.B" with property
			// "P" falls back to "A.P".
			int dotIndex = baseName.indexOf(".");
			if (dotIndex != -1) baseName = baseName.substring(0,dotIndex);
			// Caption components are tried first, bare and then prefixed; a caption that is a
			// radio button or check box is returned as is, without wrapping.
			component = m_swingRenderer.getComponent(propertyName + ".CAPTION");
			if (component == null)
				component = m_swingRenderer.getComponent(baseName + "." +
														propertyName + ".CAPTION");
			if (component != null && 
				(component instanceof JRadioButton || component instanceof JCheckBox))
				return component;
			
			component = m_swingRenderer.getComponent(propertyName);
			if (component == null) 
				component = m_swingRenderer.getComponent(baseName + "." + propertyName);
			return SwUtilities.wrapComponent(component, (RendererListenerFW)m_rendererListener, m_dd);
	}
	
	/**
	* Method to get a reference to a delegate manager.
	*
	* This is the mechanism by which sub-panes within this panel would have
	*	these same interfaces.
	*
	* @param paneName the unique name of the pane
	* @return PaneManager
	* @exception IllegalArgumentException
	*/
	public PaneManager getDelegateManager(String paneName)
	{
		// The cache key is the massaged name, not paneName as given.
		return constructDelegate(SwUtilities.massageName(paneName, m_baseElement, m_dd));
	}
	/**
	* Method to set the aggregate manager.
	*
	* The aggregate manager is the PaneManager
	*	that this PaneManager delegates responsibility to.
	*
	* @param manager
	*/
	public void setAggregateManager(PaneManager manager)
	{
		m_aggregateManager = manager;
	}

	/**
	* Method to get the aggregate manager.
	*
	* @return PaneManager
	*/
	public PaneManager getAggregateManager()
	{
		return m_aggregateManager;
	}

	/**
	* Method to get the root manager
	*
	* @return PaneManager
	*/
	public PaneManager getRootManager()
	{
		// The result is the top of the aggregate chain and never this manager itself; it is null
		// when no aggregate manager is set.
		PaneManager rootManager = null;
		PaneManager pm = m_aggregateManager;
		while (pm != null)
		{
			rootManager = pm;
			pm = pm.getAggregateManager();
		}
		return rootManager;
	}

	/**
	* Method to apply changes that the user had made to this pane.
	*
	* @exception IllegalUserDataException
	*/
	public void applyChanges() throws IllegalUserDataException
	{
		// The renderer's apply-changes flag is raised only while the container is stored; the
		// finally block lowers it again on success, on a DataException and when a validation error
		// is rethrown.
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
			// The framework validation error is rethrown as the swing-package subclass, carrying
			// the failing element's name as the component name so callers can find the field.
			com.ibm.ui.framework.swing.IllegalUserDataException ude = new com.ibm.ui.framework.swing.IllegalUserDataException(iude.getLocalizedMessage());
			String element = iude.getFailingElement();
			ude.setComponentName(element);
			throw ude;
		}
		finally
		{
			m_swingRenderer.setApplyChanges(false);
		}
	}

	/**
	* Actions to be executed before beginning the commit process.
	* Delegates to the root manager, if there is one.
	*
	* @param preCommitted
	*/
	public void prepareToCommit(Vector preCommitted)
	{
		// Commit steps belong to the root manager; a pane without an aggregate manager ignores
		// them.
		PaneManager rootManager = getRootManager();
		if (rootManager == null) return;
		rootManager.prepareToCommit(preCommitted);
	}

	/**
	 * Method to persist the user's input.
	 * Delegates to the root manager, if there is one.
	 *
	 * @param mbrs
	 */
	public void commit(Vector mbrs)
	{
		PaneManager rootManager = getRootManager();
		if (rootManager == null) return;
		rootManager.commit(mbrs);
	}

	/**
   * Method to add the specified PanelManager to the Tabbed Pane manager.
   *
   * This causes the panel to be added to the tabbed pane as a separate tab.
   *
   * @param pm
   * @param order
   */
	public void addPane(PanelManager pm, int order)
	{
		DataElement[] elements = m_dd.getChildElements(m_baseElement);
		String succGroupName = null;
		String baseGroupName = null;
		try
		{
			baseGroupName = m_baseElement.getName();
			if (elements != null && order <= elements.length-1)
				succGroupName = elements[order].getName();
		}
		catch (DataException de)
		{
			handleException(de);
		}

		try
		{
			super.addGroup(pm.m_baseName, pm.getName(),
						   pm.getName(), pm.getDataBeans(),
						   baseGroupName, succGroupName);

			DataBean[] dbs = pm.getDataBeans();
			// A pane without data beans registers an empty array instead of null.
			if (dbs == null) dbs = new DataBean[0];
			// Each bean is scoped under the added panel's name before the whole array is handed to
			// the listener.
			for (int i=0; i<dbs.length; i++)
				m_rendererListener.hashBeanScope(pm.getName(),dbs[i]);

			((RendererListenerFW)m_rendererListener).addDataBeans(dbs);
		}
		catch (TaskManagerException tme)
		{
			handleException(tme);
		}
		catch (TaskDefinitionException tde)
		{
			handleException(tde);
		}
	}

	/**
   * Method to remove the named PaneManager from the Tabbed Pane manager.
   *
   * This causes the panel to be removed from the tabbed pane.
   *
   * @param panelName the name of the pane
   */
	public void removePane(String panelName)
	{
		try
		{
			super.removeGroup(panelName);
		}
		catch (TaskDefinitionException tde)
		{
			handleException(tde);
		}
	}

	/**
   * Method to remove the PaneManager from the Tabbed Pane manager at
	*	the given index.
   *
   * This causes the panel to be removed from the tabbed pane.
   *
   * @param order the order of the pane
   */
	public void removePane(int order)
	{
		DataElement[] elements = m_dd.getChildElements(m_baseElement);
		String panelName = null;
		try
		{
			panelName = elements[order].getName();
		}
		catch (DataException de)
		{
			handleException(de);
		}
		removePane(panelName);
	}

	/**
	* Method to construct a delegate PaneManager.
	*
	* @param dataName
	* @return PaneManager
	* @exception IllegalArgumentException
	*/
	private PaneManager constructDelegate(String dataName)
	{
		PaneManager retVal = null;
		// Delegates are cached by massaged name, so repeated requests for one pane return the same
		// instance with its aggregate link already set.
		if (m_delegateTable.containsKey(dataName))
			return (PaneManager)m_delegateTable.get(dataName);
		DataElement element = m_dd.getElement(dataName);
		try
		{
			validateDataElement(element, dataName);
		}
		catch (TaskDefinitionException tde)
		{
			throw new IllegalArgumentException(tde.getLocalizedMessage());
		}
		if (!element.getTagName().equals(UITags.AUIMLTags[UITags.GROUP]))
			throw new IllegalArgumentException("This is not a group");

		int style = -1;
		try
		{
			// A failed style lookup returns null without caching anything, so a later request for
			// the same pane tries again.
			style = super.getStyle(dataName);
		}
		catch (TaskDefinitionException tde)
		{
			tde.fillInStackTrace();
			UtTrace.logError(tde);
			return null;
		}
		// STYLE_SINGLE: panel, STYLE_DUAL: split pane, STYLE_SERIAL: deck pane, STYLE_SELECTABLE: tabbed pane
		if (style == STYLE_SINGLE)
		{
			retVal = new PanelManager(m_swingRenderer,
									  m_sdd,
									  (RendererListenerFW)m_rendererListener,
									  element, m_baseName);
		}
		else if (style == STYLE_DUAL)
		{
			retVal = new SplitPaneManager(m_swingRenderer,
									  m_sdd,
									  (RendererListenerFW)m_rendererListener,
									  element, m_baseName);
		}
		else if (style == STYLE_SERIAL)
		{
			retVal = new DeckPaneManager(m_swingRenderer,
									  m_sdd,
									  (RendererListenerFW)m_rendererListener,
									  element, m_baseName);
		}
		else if (style == STYLE_SELECTABLE)
		{
			retVal = new TabbedPaneManager(m_swingRenderer,
									  m_sdd,
									  (RendererListenerFW)m_rendererListener,
									  element, m_baseName);
		}
		// Each delegate points back to this manager, which lets getRootManager climb from any
		// nested pane.
		retVal.setAggregateManager(this);
		m_delegateTable.put(dataName, retVal);
		return retVal;
	}

	/**
	* Common method for handling exceptions.
	*
	* @param exc
	*/
	private void handleException(Exception exc)
	{
		exc.fillInStackTrace();
		UtTrace.logError(exc);
	}

	private void debug(String msg)
	{
		System.out.println("TABBEDPANEMANAGER: " + msg);
	}

	private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001";
	}
}
