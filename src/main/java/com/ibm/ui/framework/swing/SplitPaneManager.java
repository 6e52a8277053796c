package com.ibm.ui.framework.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.swing.SrSwingDataDefinition;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.framework.TaskDefinitionException;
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
 * <p>Title: SplitPaneManager</p>
 * <p>Description: Controls the split panes. </p>
 *  @see PaneManager
 */
public class SplitPaneManager extends UserTaskManager implements PaneManager{

	/**
	 * Held separately from the inherited m_renderer so Swing-only calls like getComponent and
	 * setApplyChanges need no cast.
	 */
	private SrSwingRenderer m_swingRenderer;
	// Name of panel element
	private String m_panelName;
	
	private String m_baseName;
	
	private SrSwingDataDefinition m_sdd;
	private DataElement m_baseElement;
	private Hashtable m_delegateTable = new Hashtable();
	private PaneManager m_aggregateManager;
	
	// Default do-nothing constructor
	SplitPaneManager(){
	}
	
	/**
	 * The panel name is taken from the parent element, so a DataException here leaves m_panelName
	 * null and later lookups by name find nothing.
	 */
	SplitPaneManager( SrSwingRenderer sr, SrSwingDataDefinition sdd, RendererListenerFW listener, DataElement parent, String baseName){
		
		m_swingRenderer = sr;
		m_renderer = sr;
		m_sdd = sdd;
		m_dd = sdd;					
		m_rendererListener = listener;
		m_baseElement = parent;  
		this.m_baseName = baseName;
		
		try{
			m_panelName = parent.getName();
		}
		catch(DataException e){
			e.fillInStackTrace();
			UtTrace.logError(e);	
		}
	}// end of constructor
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
	
		// Returns null when the renderer has no component under the panel name, so callers must
		// handle a missing size.
		Component component = m_swingRenderer.getComponent(m_panelName);
		if(component != null)
			{ return component.getPreferredSize();}
		else
			{ return null; }
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#getTitle()
	 */
	public String getTitle() {
		
		// Starts empty so a failed caption lookup yields "" rather than null.
		String title = "";
		try{
			title = super.getCaptionText(m_panelName);
		}
		catch(TaskDefinitionException e){
			handleException(e);
		}
		return title;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#loadData()
	 */
	public void loadData() {
						
		try{
			super.refreshContainer( m_baseElement.getName() );
		}
		catch(DataException de){
			de.fillInStackTrace();
			UtTrace.logError(de);
		}				
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#activatePanel()
	 */
	public void activatePanel() {

		// Construct our rendererAction event ourselves
		RendererListenerFW rendererListener = null;
		// The listener comes from the outermost manager, not this one, so the OPEN event is
		// handled where the whole window's state lives; with no root the method does nothing.
		PaneManager rootWindow = this.getRootManager();
		if (rootWindow == null) { return; }
		if(rootWindow instanceof PanelManager){
			PanelManager panelWindow = (PanelManager)rootWindow;
			rendererListener = panelWindow.m_rendererListener;
		}
		else if(rootWindow instanceof WizardManager){
			WizardManager wizardWindow = (WizardManager)rootWindow;
			rendererListener = wizardWindow.m_rendererListener;	
		}
		else if(rootWindow instanceof PropertySheetManager){
			PropertySheetManager propertyWindow = (PropertySheetManager)rootWindow;
			rendererListener = propertyWindow.m_rendererListener;	
		}
		
		if (rendererListener == null) {
			UtTrace.logWarning("ActivatePanel: failed to get rendererListener");
			return; 
		}
		
		// Now, get the action to apply and fire the event
		String action = "";
		try{ 
			// If the BINDING lookup fails the event still fires, with an empty action.
			action = m_dd.getAttribute(m_baseElement, "BINDING");
		}
	    catch(DataException e){
	    	e.fillInStackTrace();
	    	UtTrace.logError(e);
	    }
		RendererActionEvent rendererActionEvent = 
	    	new RendererActionEvent(m_renderer, m_baseElement, action, "OPEN", null);
	    rendererListener.actionPerformed(rendererActionEvent);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#showPane(java.lang.String)
	 */
	public void showPane( String pane ){
		// Do nothing!!
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#getComponent(java.lang.String)
	 */
	public Component getComponent(String name){
		
		Component returnComponent = null;
		
		String elementName = "";
		try{
			elementName = this.m_baseElement.getName();
		}
		catch(DataException de){
			de.fillInStackTrace();
			UtTrace.logError(de);
		}
		
		// Keep only the part of the element name before the first dot
		int i = elementName.indexOf(".");
		// Example: "panel.split" becomes "panel", which is then used as a prefix for qualified
		// names.
		if(i!=-1)
			{elementName = elementName.substring(0,i);}
		

		
		// Try to get the component by converting the name to <name>.CAPTION
		
		returnComponent = this.m_swingRenderer.getComponent(name + ".CAPTION" );
		// The bare name is tried first; the name qualified by the base element prefix is only the
		// fallback.
		if(returnComponent == null)
			{returnComponent = this.m_swingRenderer.getComponent(elementName + "." + name + ".CAPTION");}

    	//	 Try to match names only on JCheckBox and RadioButton renderers
		if(returnComponent instanceof JRadioButton || returnComponent instanceof JCheckBox)
			{return returnComponent;}
		
		// Actually if the component is not found, its probably in a group so it should be found
		// by converting the name to <group_name>.<name>
		returnComponent = this.m_swingRenderer.getComponent(name);
		// Lookup repeats without the ".CAPTION" suffix for anything that was not a check box or
		// radio button.
		if(returnComponent == null)
			{returnComponent = this.m_swingRenderer.getComponent(elementName + "." + name);}
				

		 // Wrap in order to capture events
		RendererListenerFW rendererListener = null;
		Hashtable descriptors = null;
						
		PaneManager rootWindow = this.getRootManager();
	
		if(rootWindow == null)
			{descriptors = new Hashtable();}
		else if(rootWindow instanceof PanelManager)
			{
				PanelManager panelManager = (PanelManager)rootWindow;
					rendererListener = panelManager.m_rendererListener;
				descriptors = rendererListener.getDescriptors();
			}
		else if(rootWindow instanceof PropertySheetManager)
			{	
			PropertySheetManager propertyManager = (PropertySheetManager)rootWindow;
				rendererListener = propertyManager.m_rendererListener;
				descriptors = rendererListener.getDescriptors();
			}
		else if(rootWindow instanceof WizardManager)
			{
				WizardManager wizardManager = (WizardManager)rootWindow;
					rendererListener = wizardManager.m_rendererListener;
				descriptors = rendererListener.getDescriptors(); 
			}
		
		// The wrap uses this manager's own listener; the root listener and descriptors gathered
		// above do not feed into the result.
		return SwUtilities.wrapComponent(returnComponent,(RendererListenerFW)m_rendererListener, m_dd);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#getDelegateManager(java.lang.String)
	 */
	public PaneManager getDelegateManager(String childName){
		// The child name is normalised first so the delegate cache is keyed consistently.
		String massagedName = SwUtilities.massageName(childName, m_baseElement, m_dd);
		return constructDelegate(massagedName);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#setAggregateManager(com.ibm.ui.framework.swing.PaneManager)
	 */
	//Record the containing manager
	public void setAggregateManager(PaneManager paneManager){
		m_aggregateManager = paneManager;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#getAggregateManager()
	 */
	//Return the containing manager
	public PaneManager getAggregateManager(){
		return m_aggregateManager;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#getRootManager()
	 */
	//Find root manager for apply
	public PaneManager getRootManager(){
		
		PaneManager aggregateManager = this.m_aggregateManager;
		
		PaneManager previousManager = null; 
		// Walks up the aggregate chain; returns the topmost manager, or null when this manager has
		// no aggregate.
		while(aggregateManager != null){
			previousManager = aggregateManager;
			aggregateManager = aggregateManager.getAggregateManager();
		}
		
		return previousManager;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#applyChanges()
	 */

   	public void applyChanges() throws com.ibm.ui.framework.IllegalUserDataException{
   		
   		// Inform components they're validating
		m_swingRenderer.setApplyChanges(true); 
   		
		try {
			// setApplyChanges is reset in finally, so the renderer leaves validation mode even
			// when storing throws.
			super.storeContainer( m_baseElement.getName() );	
          }
      	catch(DataException e){
      		e.fillInStackTrace();
      		UtTrace.logError(e);
      	}
      	catch(com.ibm.ui.framework.IllegalUserDataException iude){      		
      		// The framework exception is rethrown as this package's IllegalUserDataException
      		// carrying the failing element name, so the caller can point at the component.
      		IllegalUserDataException ude = new IllegalUserDataException(iude.getLocalizedMessage());
      		ude.setComponentName(iude.getFailingElement());
      		throw ude;
      	}
      	finally{ m_swingRenderer.setApplyChanges(false); }
	
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#prepareToCommit(java.util.Vector)
	 */
	public void prepareToCommit(Vector preCommitted){
		// Commit work is delegated to the root; without an aggregate nothing happens.
		PaneManager rootManager = this.getRootManager();
		if(rootManager != null)
			{ rootManager.prepareToCommit(preCommitted);	}
	} 
	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.swing.PaneManager#commit(java.util.Vector)
	 */
	public void commit(Vector triggers){
		PaneManager rootManager = this.getRootManager();
		if(rootManager != null)
			{ rootManager.commit(triggers);	}
	} 	
	
	/**
	 * Delegates are cached by name, so repeated requests return the same manager and its aggregate
	 * link.
	 */
	private PaneManager constructDelegate(String name){
		
		// Is there already a delegate in the table?
		if(m_delegateTable.containsKey(name)){
			return (PaneManager)m_delegateTable.get(name);
		}
	 	
	 	// If no, get the dataelement
		DataElement delegateElement = m_dd.getElement(name);
	
		try{
			validateDataElement(delegateElement, name);
		}
		catch(TaskDefinitionException tde){
			throw new IllegalArgumentException(tde.getLocalizedMessage());
		}		
		// Make sure its a group
		if(! delegateElement.getTagName().equals(UITags.AUIMLTags[UITags.GROUP])){
			throw new IllegalArgumentException("This is not a group");
		}
		
		int groupType = -1;
		try{
			// A failed style lookup returns null instead of throwing.
			groupType = super.getStyle(name);
		}
		catch(TaskDefinitionException e){
			e.fillInStackTrace();
			UtTrace.logError(e);
			return null;
		}
		PaneManager delegateManager = null;
		// STYLE_SINGLE: panel, STYLE_DUAL: split pane, STYLE_SERIAL: deck pane, STYLE_SELECTABLE: tabbed pane
		if(groupType == STYLE_SINGLE){
			delegateManager = new PanelManager(m_swingRenderer, m_sdd, (RendererListenerFW)m_rendererListener, delegateElement,m_baseName);
		}
		else if(groupType == STYLE_DUAL){
			delegateManager = new SplitPaneManager(m_swingRenderer, m_sdd, (RendererListenerFW)m_rendererListener, delegateElement,m_baseName);
		}
		else if(groupType == STYLE_SERIAL){
			delegateManager = new DeckPaneManager(m_swingRenderer, m_sdd, (RendererListenerFW)m_rendererListener, delegateElement,m_baseName);
		}
		else if(groupType == STYLE_SELECTABLE){
			delegateManager = new TabbedPaneManager(m_swingRenderer, m_sdd, (RendererListenerFW)m_rendererListener, delegateElement,m_baseName);
		}
		// A style other than these four leaves delegateManager null and this line throws
		// NullPointerException.
		delegateManager.setAggregateManager(this);
		m_delegateTable.put(name, delegateManager);
		
		return delegateManager;
	}	
	

	private void handleException( Exception e ){
		
		e.fillInStackTrace();
		UtTrace.logError(e);
	}	
	
	private static String getCopyright() {
		return ( "(C)Copyright Example Corp. 2000, 2001");
	}
	
}
