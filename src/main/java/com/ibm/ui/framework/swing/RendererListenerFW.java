package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererDataEvent;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.RendererSelectionEvent;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.DataUtilities;
import com.ibm.ui.framework.EventTask;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UIAbstractRendererListener;
import com.ibm.ui.framework.UITags;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * This class implements the RendererListener interfaces defined for
 * services such as notification of actions, value needs, etc. 
 * The Vendor AUI library will notify this class of these events 
 * using a callback mechanism.
 * <p>
 * The value needed and value changed events require programmatic
 * intervention to lookup the data bean and the values.
 * <UL>
 * <LI>The Data Definition and Data Element are required for both.
 * <LI>The Renderer is required for Swing value needed events due
 *     to threading issues.
 * </UL>
 */
public class RendererListenerFW extends UIAbstractRendererListener 
implements RendererHelpListener
{

	/**
	 * Renderer exchanger instance.
	 */
	private JavaDataExchanger m_dataExchanger;

	/**
	 * Help Listener, if any
	 */
	private HelpListener      m_helpListener = null;

	/**
	 * A flag set when first visited; only initial values get set.
	 */
	private Hashtable			m_visited = new Hashtable();

	/**
	 * A flag set when first visited; predefined elements
	 * should not be destroyed.
	 */
	private Hashtable			m_predefined = new Hashtable();

	/**
	 * The components we know about.
	 */
	Hashtable				m_components  = new Hashtable();

	/**
	 * Window Manager interface
	 */
	WindowManager m_windowManager;

	/**
	 * The DataBean objects we are working with.
	 */
	private DataBean[]      m_dataBeans;

	/**
	 * Capabilities of all the DataBeans being handled by this interface.
	 * Key in the hashtable is the class name (string) of this Bean.
	 * Value in the hashtable is a com.ibm.ui.framework.Capabilities object 
	 */
	private Hashtable        m_capabilities  = new Hashtable();


	/**
	 * Sentinel to signal last store call had problems verifying data
	 */
	private boolean m_storeFailed = false;

    /**
     * Controls whether swap load should ignore the cache and reload from the bean
     */
	boolean m_loadOnPageSwap = false;

	private final static boolean m_traceOn = false;

	/**
	 * Constructor
	 * <P>
	 * Send in the window manager interface, data bean(s).
	 *
	 * @param windowManager WindowManager   Panel or menu manager
	 * @param dialogName          String          Filename
	 * @param dataBeans           DataBean[]      Data Beans
	 */
	public RendererListenerFW( WindowManager windowManager,
			String dialogName,
			DataBean[] dataBeans )
	{
		// The exchanger receives the argument as given. Only m_dataBeans is replaced by an empty
		// array when the argument is null.
		m_dataExchanger = new JavaDataExchanger( dataBeans );
		m_dataBeans      = dataBeans;

		// A null array becomes empty so that the loops here, in addDataBeans and in COMPLETE
		// handling never see null.
		if( m_dataBeans == null ) m_dataBeans = new DataBean[0];
		for( int i=0; i<m_dataBeans.length; i++ )
			hashBeanScope( dialogName, m_dataBeans[i] );
		// Capabilities are keyed by the bean's runtime class name. isCapable looks them up by the
		// class part of a binding, so the two must be equal for capabilities to apply.
		hashCapabilities( m_dataBeans );

		m_windowManager = windowManager;

		// if the renderer listener has a utm as well, set it
		if( windowManager instanceof UserTaskManager )
			m_utm = (UserTaskManager)windowManager;

	}

	/**
	 * Constructor
	 * <P>
	 * Send in the window manager interface, data bean(s).
	 *
	 * @param windowManager WindowManager   Panel or menu manager
	 * @param dialogName          String          Filename
	 * @param dataBeans           DataBean[]      Data Beans
	 * @param stateMachine		  StateMachine    State Machine
	 */
	public RendererListenerFW( WindowManager windowManager,
			String dialogName, 
			DataBean[] dataBeans,
			StateMachine stateMachine )
	{
		// The state machine is assigned after the chained constructor, so it is still unset while
		// the beans are being hashed.
		this(windowManager, dialogName, dataBeans);
		m_stateMachine = stateMachine;
	}

	/**
	 * Returns the DataBeans.
	 */
	public DataBean[] getDataBeans()
	{
		return m_dataBeans;
	}

	/**
	 * Adds new DataBeans to the existing ones.
	 * 
	 * @param newBeans  DataBeans to add
	 */
	public void addDataBeans( DataBean[] newBeans )
	{
		// Only m_dataBeans changes. New beans are not passed to hashBeanScope or hashCapabilities,
		// so lookupBean and isCapable do not see them through this call.
		if( m_dataBeans == null )
			m_dataBeans = new DataBean[0];
		if( newBeans == null ) 
			newBeans = new DataBean[0];

		Vector allBeans = new Vector();
		for( int i=0; i<m_dataBeans.length; i++ )
			allBeans.add( m_dataBeans[i] );
		for( int i=0; i<newBeans.length; i++ )
			allBeans.add( newBeans[i] );

		// Existing beans come first and duplicates are kept. For example, 2 existing and 3 new
		// beans give a 5-element array.
		m_dataBeans = new DataBean[allBeans.size()];
		allBeans.copyInto( m_dataBeans );
	}
	
	/**
	 * Adds an ActionListener to the list of commit listeners.
	 * 
	 * @param listener The handler to be notified when the Task commits.
	 */
	public void addCommitListener( ActionListener listener ) {
		// The list is created on first use with room for 3 and grows by 3.
		if( m_commitListeners == null )
			m_commitListeners = new Vector( 3,3 );
		// Duplicates are not filtered, so a listener added twice is called twice.
		m_commitListeners.add ( listener );
	}

	/**
	 * Adds a Cancel Listener to be notified when an the Cancel 
	 * action occurs on the Task. 
	 * 
	 * @param listener The handler to be notified when the Task cancels.
	 */
	public void addCancelListener( ActionListener listener ) {
		if( m_cancelListeners == null )
			m_cancelListeners = new Vector( 3,3 );
		m_cancelListeners.add ( listener );
	}

	/**
	 * Sets the listener to be notified when help is requested.
	 */
	public void setHelpListener( HelpListener  helpListener ) {
		m_helpListener = helpListener;
	}

	/**
	 * Adds a Action Listener to be notified when a UI action 
	 * (e.g. activation of a menu button or activation of a UI element 
	 * binding) occurs on the Task. The listener is registered under
	 * its class name.
	 *
	 * @param listener The handler to be notified upon an action.
	 */

	public void addActionListener ( ActionListener listener ) {       
		// Listeners are keyed by class name, so a second listener of the same class replaces the
		// first. actionPerformed looks listeners up by binding, so a listener added here is used
		// only for a binding that equals its class name.
		m_actionListeners.put( listener.getClass().getName(), listener);
	}

	/**
	 * Called when any data change has been completed at the data
	 * element specified. No action will be taken.
	 */
	public void dataCompleted( RendererDataEvent event)
	{
		UtTrace.logDiagnostic("RendererListenerFW.dataCompleted " + event.toString());
	}


	/**
	 * Called when a selection change occures for the <i>data element</i> specified.
	 * For a table, the selection is passed to the bean through the column
	 * carrying the PRIMARY STYLE-PROPERTY.
	 */
	public void selectionChanged( RendererSelectionEvent event)
	{
		UtTrace.logDiagnostic("RendererListenerFW.selectionChanged " + event.toString());

		DataDefinition dataDefinition = event.getDataDefinition();
		DataElement dataElement = event.getDataElement();
		String binding = event.getBinding();


		/**
		 * a table of bindings is quite easy to get slectionChanged on,
		 * but we have to be able to handle this based on the primary key.
		 */
		try
		{
			if( dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.TABLE]) )
			// table -- drill down to find the 'PRIMARY KEY' binding
			{
				DataElement rowStructure = dataDefinition.getRowStructureElement(dataElement);
				DataElement[] childElms = dataDefinition.getChildElements(rowStructure);
				for(int i=0; i<childElms.length; i++)
				{
					// Render the PRIMARY STYLE-PROPERTY
					String prop = dataDefinition.getStyleProperty(childElms[i], "PRIMARY");
					// The loop does not stop at the first match, so when several columns are
					// PRIMARY the last one supplies the binding.
					if( prop != null && 
							prop.equalsIgnoreCase("TRUE") )
					{
						// save the elements primary property and update
						binding = dataDefinition.getAttribute(childElms[i], "BINDING");
					}
				}
			}
		}
		catch( DataException e )
		{ e.fillInStackTrace(); UtTrace.logError(e); }

		if( binding == null || 
				binding.equals("") ) return;

		debug("Binding ="+binding);
		// lookup the current bean
		DataBean bean = lookupBean(binding, dataDefinition, dataElement);
		if( bean == null )
		{
			Object[] args = new Object[] { getDataClass(binding) };
			UtTrace.logError(m_messages.format("DATACLASS_NOT_FOUND", args));
			// Bean for this DataClass not found
			return;
		}

		// Call the DataExchanger to update the data value
		if( dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.CHOICE]) )
		{
			// A choice selection is forwarded as a value change with a null value; valueChanged
			// reads the selected child instead. Its DataException is only logged.
			try { valueChanged ( new RendererDataEvent( event.getRenderer(),
					dataElement,
					binding,
					null) ); }
			catch( DataException e )
			{ e.fillInStackTrace(); UtTrace.logError(e); }
		}
		else
		if( dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.TABLE]) )
		{
			try
			{
				// Build the list of selected and set on the bean
				Vector v = new Vector();
				AbstractDescriptor[] listElms;
				// -1 means no column carries this binding, so no selection is passed to the bean.
				int selectionAttr = -1;

				// get the list of selections
				DataElement rowStructure = dataDefinition.getRowStructureElement(dataElement);
				DataElement[] childElms = dataDefinition.getChildElements(rowStructure);

				for(int i=0; i<childElms.length; i++)
				{
					// find the column bound to this binding
					String bind = dataDefinition.getAttribute(childElms[i], "BINDING");
					if( binding.equals(bind) )
					{
						selectionAttr = i;
						break;
					}
				}
				// get the selection column; with none bound to the binding, nothing is set
				String prop = selectionAttr == -1 ? null : dataDefinition.getStyleProperty(childElms[selectionAttr], "PRIMARY");
				if( prop != null && 
						prop.equalsIgnoreCase("TRUE") )
				{
					// get all the selected element
					DataElement[] rows = dataDefinition.getChildElements( dataElement );
					for( int i=0; i<rows.length; i++ )
					{
						DataElement[] cells = dataDefinition.getChildElements(rows[i]);

						if( dataDefinition.isSelected(rows[i]) )
						{
							// Assumes every row has a cell at the selection column.
							AbstractDescriptor desc = buildDescriptor(dataDefinition, cells[selectionAttr] );
							v.add( desc );
						}
					}

					// The array is passed even when no row is selected, so the bean receives an
					// empty selection.
					listElms = new AbstractDescriptor[ v.size() ];
					v.copyInto(listElms);
					// call the data exchanger to set the data
					m_dataExchanger.setListSelectionOnBean( bean, binding, listElms, UITags.COLUMN);
				}
			}
			catch( DataException e )
			{ e.fillInStackTrace(); UtTrace.logError(e); }
		}
		else
		if( dataElement.getTagName().equalsIgnoreCase(UITags.AUIMLTags[UITags.TREE]) )
		{
			//datachanged on the actual tree
			// set the value on databean. Note: Used as event and get value
			AbstractDescriptor[] selectedDesc = new AbstractDescriptor[0];
			// If the UTM lookup fails, the empty array is passed, so the bean receives no
			// selection.
			try
			{
				selectedDesc = m_utm.getSelectedElements(dataElement.getName());
			}
			catch( TaskDefinitionException e )
			{ debug( "set tree selection failed" ); }
			catch( DataException e )
			{ debug( "set tree selection failed" ); }

			// call the data exchanger to set the data
			m_dataExchanger.setListSelectionOnBean( bean, binding, selectedDesc, UITags.TREE);
		}
	}

	/**
	 * Help has been requested from the renderer. Notify the application, if there
	 * is a listener.
	 */
	public void helpRequested(RendererHelpEvent helpEvent)
	{
		// Without a help listener the event is not consumed, and help is left to the vendor
		// library.
		if ( m_helpListener != null )
		{
			try
			{
				HelpEvent aEvent;
				// Every type other than PANEL_HELP is reported as context help.
				if ( helpEvent.getType() == RendererHelpEvent.PANEL_HELP )
				{
					aEvent = new HelpEvent( m_utm,
							RendererHelpEvent.PANEL_HELP,
							helpEvent.getGroup().getName(),
							helpEvent.getDataElement().getName()
					);
					m_helpListener.panelHelpRequested( aEvent );
				}
				else
				{
					aEvent = new HelpEvent( m_utm,
							RendererHelpEvent.CONTEXT_HELP,
							helpEvent.getGroup().getName(),
							helpEvent.getDataElement().getName()
					);
					m_helpListener.contextHelpRequested( aEvent );
				}
				// The event is consumed only after the listener returns normally. A DataException
				// while building the event skips this.
				helpEvent.consume();    // We have told the application this happened, consume so
				// the vendor AUI doesn't do anything.
			}
			catch( DataException e )
			{ e.fillInStackTrace(); UtTrace.logError(e); }
		}
	}

	/**
	 * Event call back when an action occurs.
	 * The action is passed on to the listener registered for it, if any.
	 * <P>
	 * Action Types
	 * <br>
	 * COMPLETE - The task is complete and all changes should be committed to the data beans.
	 * Deliver the UTM SAVE event after the actions
	 * CANCEL - The task indicates that the changes that the user made should be discarded.
	 * Deliver the UTM CANCEL event.
	 * HELP - The user has requested help on the MenuButton within the UI
	 * ACTIVATED - caused by user request to bring forward window
	 * ACTION - caused by user request to start the requested panel
	 * PREVIOUS, NEXT - wizard page changes
	 *
	 * @param event RendererActionEvent Action type
	 */
	public void actionPerformed(RendererActionEvent event)
	{
		UtTrace.logDiagnostic("RendererListenerFW.actionPerformed " + event.toString());
		SrSwingRenderer swingRend = null;
		if (event.getSource() instanceof SrSwingRenderer)
			swingRend = (SrSwingRenderer )event.getSource();

		if( event.getActionType().equals("CANCEL") )
		{
			/**
			 * The cancel action is pushed onto the appropriate
			 * ActionListener queue for execution by the application.
			 */
			boolean vetoedAction = false;
			// Cancel listeners are called in the order they were added. An
			// IllegalUserDataException from any of them stops the remaining listeners and vetoes
			// the dispose.
			try {
				if (m_cancelListeners != null)
				{
					// fire events 
					for( int i = 0; i < m_cancelListeners.size(); i++ )
					{
						// An entry that is both an ActionListener and a TaskActionListener
						// receives only the ActionListener call. Entries of any other type are
						// ignored.
						if( m_cancelListeners.elementAt(i) instanceof ActionListener )
							((ActionListener)m_cancelListeners.elementAt(i)).actionPerformed( 
									new ActionEvent(swingRend.getWindow(), ActionEvent.ACTION_PERFORMED, "CANCEL") );
						else
							if( m_cancelListeners.elementAt(i) instanceof TaskActionListener )
								((TaskActionListener)m_cancelListeners.elementAt(i)).actionPerformed(
								   this.createTaskActionEvent(m_utm, event));
					}
				}
			} 
			catch (IllegalUserDataException e ) {
				vetoedAction = true;
			}

			if (!vetoedAction) {
				// The task is disposed only when no cancel listener vetoed.
				m_utm.dispose();    // If the ActionListener does not throw an 
				                    // IllegalUserDataException
			}
		}
		else
		if( event.getActionType().equals("COMPLETE") )
		{
			/**
			 * The commit action is pushed onto the appropriate
			 * ActionListener queue for execution by the application.
			 */
			boolean CommitSuccess = true;
			try
			{
				// Every bean is verified before any bean is saved, so a verification failure
				// leaves all beans unsaved. A failure during saving leaves the beans already saved
				// as they are.
				for(int i=0; i<m_dataBeans.length; i++)
					m_dataBeans[i].verifyChanges();
				for(int i=0; i<m_dataBeans.length; i++)
					m_dataBeans[i].save();

				// Commit listeners run only after all saves succeed. A listener that vetoes with
				// IllegalUserDataException leaves the beans saved but keeps the window open.
				if (m_commitListeners != null)
				{
					// fire events 
					for( int i = 0; i < m_commitListeners.size(); i++ )
					{
						if( m_commitListeners.elementAt(i) instanceof ActionListener )
							((ActionListener)m_commitListeners.elementAt(i)).actionPerformed( 
									new ActionEvent(swingRend.getWindow(), ActionEvent.ACTION_PERFORMED, "COMMIT") );
						else
							if( m_commitListeners.elementAt(i) instanceof TaskActionListener )
								((TaskActionListener)m_commitListeners.elementAt(i)).actionPerformed( 
								this.createTaskActionEvent(m_utm, event) );
					}
				}

			}
			catch( IllegalUserDataException e )
			{
				String title = e.getTitleBarText();
				if( title == null )
				{
					// use the default title tag
					title = m_loader.getObject("messageTitle").toString();
				}

				// A message is shown only when the exception carries a localized message. The
				// element is still marked invalid without one.
				if( e.getLocalizedMessage() != null )
					new TaskMessage(m_utm, e.getLocalizedMessage(), title, TaskMessage.ERROR, null, null ).invoke();

				// mark the element invalid
				DataDefinition dataDefinition = event.getDataDefinition();
				// The name of the exception's component takes precedence over the failing element
				// name when choosing the element to mark invalid.
				String  binding = e.getFailingElement();
				if( e.getComponent() != null )
				{
					binding = e.getComponent().getName();
				}
				if( binding != null )
				{
					// Find the element
					DataElement refreshElement = dataDefinition.getElement(binding);
					if( refreshElement != null )
					{
						// mark the component invalid
						try{dataDefinition.setValid(refreshElement, false);}
						catch( DataException de )
						{ de.fillInStackTrace(); UtTrace.logError(de); }
					}
				}
				// The window is not disposed, so the user can correct the invalid value.
				CommitSuccess = false;
			}

			if( CommitSuccess )
				m_utm.dispose();
		}
		else
			if( event.getActionType().equals("HELP") )
			{
				System.out.println( "HELP Requested" );
			}

			else
				if( event.getActionType().equals("ACTIVATED") || event.getActionType().equals("OPEN") )
				{
					/**
					 * The activated action is pushed onto the appropriate
					 * ActionListener queue for execution by the application.
					 * <P>
					 * Use the BINDING attribute on the AUML element to direct the
					 * Action when activated.
					 */

					// Use the item BINDING to indicate the event handler    
					DataDefinition dataDefinition = event.getDataDefinition();
					DataElement dataElement = event.getDataElement();
					DataElement currentDataElement = event.getCurrentDataElement();
					String binding = event.getBinding();
					String dialogName = "";
					try{
						dialogName = dataElement.getName();
					}
					catch( DataException e )
					{ e.fillInStackTrace(); UtTrace.logError(e); }

					doWizardgetGroupPosition(dataElement, dataDefinition);

					// if no binding attribute was defined, then assume initial
					if( binding == null || 
							binding.equals("") )
					{
						// An element with no BINDING falls back to its INITIAL-BINDING attribute.
						// If that is also missing or empty, the activation is ignored.
						try{ binding = dataDefinition.getAttribute(dataElement, "INITIAL-BINDING"); }
						catch( DataException e )
						{ debug( "No initial binding" ); }
					}
					if( binding == null || 
							binding.equals("") ) return;


					// elementBinding being filtered
					if( !m_actionListeners.containsKey(binding)) 
						createActionListener(binding, dialogName);


					// createActionListener runs only when nothing is cached for the binding. If
					// creation fails, nothing is stored, this lookup returns null, the event is
					// dropped, and the next activation tries again.
					Object listener = m_actionListeners.get(binding);
					// The checks run in order ActionListener, TaskActionListener,
					// DoubleClickListener. An object implementing more than one receives only the
					// first matching call.
					if( listener != null && ActionListener.class.isAssignableFrom(listener.getClass()))
					{

						((ActionListener)listener).actionPerformed(
								new ActionEvent( ((SrSwingRenderer)event.getRenderer()).getContainer(),
										ActionEvent.ACTION_PERFORMED,
								"Activated"));

					}
					else
						if( listener != null && TaskActionListener.class.isAssignableFrom(listener.getClass()) )
						{
							try {
								((TaskActionListener)listener).actionPerformed(
										new TaskActionEvent( m_utm, event.getDataElement().getName(), "ACTIVATED" ) );
							} catch( DataException e ) {
								e.fillInStackTrace(); 
								UtTrace.logError(e);
							}

						}
						else
							if( listener != null && DoubleClickListener.class.isAssignableFrom(listener.getClass()))
							{

								Component component = null;
								try {
									// Assumes m_utm is a PanelManager. If the component lookup
									// fails, the double-click event is still sent with a null
									// component.
									component = ((PanelManager)m_utm).m_swingRenderer.getComponent( event.getDataElement().getName() );
								} catch ( DataException e ) {
									e.fillInStackTrace();
									UtTrace.logError( e );
								}
								AbstractDescriptor desc = getDescriptor(currentDataElement);

								((DoubleClickListener)listener).itemDoubleClicked( new DoubleClickEvent(component,desc) );
							}

				}
				else
					if( event.getActionType().equals("ACTION") )
					{

						/**
						 * The action action is pushed onto the appropriate
						 * ActionListener queue for execution by the application.
						 * <P>
						 * Use the BINDING attribute on the AUML element to direct the
						 * Action when activated.
						 */
						if( event.getBinding()==null || 
								event.getBinding().equals("") ) return;

						// Use the item BINDING to indicate the event handler
						DataDefinition dataDefinition = event.getDataDefinition();
						String dialogName = "";
						try
						{
							// For ACTION the dialog name is the parent element's name. ACTIVATED
							// and OPEN use the element's own name.
							dialogName = dataDefinition.getParentElement(event.getDataElement()).getName();
						}
						catch( DataException e )
						{ e.fillInStackTrace(); UtTrace.logError(e); }

						if( !m_actionListeners.containsKey(event.getBinding()) ) 
							createActionListener(event.getBinding(), dialogName);

						ActionListener listener = null;
						Object objListener = m_actionListeners.get(event.getBinding());
						if( objListener instanceof ActionListener )
							listener = (ActionListener)objListener;
						if( listener != null )
						{
							try
							{
								// The action command is the element name without its qualifier.
								// The source component is looked up with the full name, and
								// m_windowManager must be a PaneManager.
								String actionCmd = SwUtilities.removeQualifier(event.getDataElement().getName());
								listener.actionPerformed(
										new ActionEvent( ((PaneManager)m_windowManager).getComponent(event.getDataElement().getName()), ActionEvent.ACTION_PERFORMED, actionCmd )
								);
							}

							catch( DataException e )
							{ e.fillInStackTrace(); UtTrace.logError(e); }

						}
						else if( objListener != null && objListener instanceof TaskActionListener )
							((TaskActionListener)objListener).actionPerformed( 
							this.createTaskActionEvent(m_utm, event) );
						else
						{
							// A binding with no usable listener is only logged as a warning.
							Object[] args = new Object[] { event.getBinding() };
							UtTrace.logWarning(m_messages.format("ACTIONLISTENER_NOT_FOUND", args));
						}
					}
					/**
					 * Wizard page handling.  This is in response to the PREVIOUS and NEXT ActionEvents
					 */
					else if( event.getActionType().equals("PREVIOUS"))
					{
						// PREVIOUS with no recorded history does nothing.
						if( m_pageStack == null || m_pageStack.isEmpty() ) return;

						try
						{
							DataDefinition dataDefinition = event.getDataDefinition();
							DataElement currentDataElement = event.getCurrentDataElement();
							DataElement parent = dataDefinition.getParentElement(currentDataElement);
							DataElement[] groupElms = dataDefinition.getChildElements(parent);

							// turn off current visibility node
							dataDefinition.setSelected(currentDataElement, false);

							// get our current groupElement by index
							int currentIndex = ((Integer)m_pageStack.pop()).intValue();

							// The popped index is the page shown before the last NEXT. It is
							// reloaded from the bean only when m_loadOnPageSwap is set; otherwise
							// cached values are shown.
							if( m_loadOnPageSwap ) swingRend.refreshValue( groupElms[currentIndex] );

							dataDefinition.setSelected(groupElms[currentIndex], true);
						}
						catch( DataException e )
						{ e.fillInStackTrace(); UtTrace.logError(e); }
					}
					else if( event.getActionType().equals("NEXT"))
					{
						DataElement currentDataElement = event.getCurrentDataElement();
						// NEXT is handled only when the current element is a GROUP.
						if( currentDataElement.getTagName().equals(UITags.AUIMLTags[UITags.GROUP]))
						{
							DataDefinition dataDefinition = event.getDataDefinition();
							try
							{
								/**
								 * Validate the screen
								 */
								m_utm.storeContainer(currentDataElement.getName());
								// m_storeFailed holds the outcome of the last valueChanged call.
								// It is reset once a bean is found and set on
								// IllegalUserDataException. While it is set, the current page
								// stays shown and no page change happens.
								if( m_storeFailed ) return;

								DataElement parent = dataDefinition.getParentElement(currentDataElement);
								DataElement[] groupElms = dataDefinition.getChildElements(parent);

								// turn off current visibility node
								dataDefinition.setSelected(currentDataElement, false);

								// find index of next group element
								for( int i=0; i<groupElms.length; i++ )
								{
									// Groups are matched by name, not by identity.
									if( groupElms[i].getName().equals(currentDataElement.getName()) )
									{
										// our groupElement is found at index i, we know the next is therefore i+1
										int nextIndex = i+1;  // default in case no StateMachine was defined

										// With a state machine, it maps the current index to the
										// next one. Without one, the next page is always the
										// following sibling.
										if( m_stateMachine != null )
										{
											// Look up the next group from the StateMachine.
											nextIndex = m_stateMachine.getNextGroup(i);
										}

										//  refresh the incoming value
										if( m_loadOnPageSwap ) swingRend.refreshValue( groupElms[nextIndex] );

										//  show the group element we found
										dataDefinition.setSelected(dataDefinition.getChildElements(parent)[nextIndex], true);

										// push the current group page on the stack, if not already there
										Integer curGroupElm = new Integer(i);
										if( m_pageStack == null ) m_pageStack = new Stack();
										// The current index is pushed only if it is not already on
										// top, so the stack never holds the same index twice in a
										// row. For example, moving through pages 0, 1 and 2 leaves
										// [0, 1]; PREVIOUS then pops 1 and shows page 1 again.
										if( m_pageStack.empty() || !((Integer)m_pageStack.peek()).equals(curGroupElm) )
										{
											m_pageStack.push( curGroupElm );
										}
										break;
									}
								}
							}
							catch( DataException e )
							{
								debug("DataException caught in 'NEXT' processing.");
							}
						}
					}
	} // end of actionPerformed


	private void doWizardgetGroupPosition(DataElement dataElement,
			DataDefinition dataDefinition)
	{
	   /**
       * If the current dataElement is a WIZARD type group
       * then look up its group position in the state machine.
       */
       if(dataElement != null && 
       	  dataElement.getTagName() != null && 
       	  dataElement.getTagName().equals(UITags.AUIMLTags[UITags.GROUP]))
       {
		   try
		   {
		   	   DataElement parent = dataDefinition.getParentElement(dataElement);
		   	   DataElement[] groupElms = dataDefinition.getChildElements(parent);

			   // find index of the group element
			   for( int i=0; i<groupElms.length; i++ )
			   {
			   	   if( groupElms[i].getName().equals(dataElement.getName()) )
			   	   {
			   		   // our groupElement is found at index i, we know the next is therefore i+1
			   		   int nextIndex = i+1, currentGroupPos = -1;  // default in case no StateMachine was defined

			   		   if( m_stateMachine != null )
			   		   {
			   			   // Look up the current pos from the StateMachine.
			   			   currentGroupPos = m_stateMachine.getGroupPosition(i);
			   		   }
			   	   }
			   }
		   }
		   catch( DataException e )
		   {
			debug("DataException caught in 'ACTIVATE' processing.");
		   }
       }
	}

	/**
	 * Event call back when a dynamic value is required.  This is where
	 * the JBean get values are called.
	 *
	 * @param event RendererDataEvent Data type
	 */
	public void valueNeeded(RendererDataEvent event)
	{
		UtTrace.logDiagnostic("UIRendererListener.valueNeeded " + event.toString());
		String binding = event.getBinding();
		DataDefinition dataDefinition = event.getDataDefinition();
		DataElement dataElement = event.getDataElement();
		if( binding == null || 
				binding.equals("") ) return;

		int index = binding.indexOf("#");
		if( index == -1 ) return;       // Not one of our bindings (e.g. found a string, not a number)

		//  check for capabilities here; bindings that are not capable
		//  run their event tasks and are skipped
		if( !isCapable(binding, true) )
		{
			// runTasks is true only here, so the event tasks for an attribute that is not capable
			// run when its value is needed. valueChanged passes false.
			debug("Setting not Capable "+binding);
			return;
		}

		//  lookup the current bean     
		DataBean bean = lookupBean(binding, dataDefinition, dataElement);
		if( bean == null )
		{
			Object[] args = new Object[] { getDataClass(binding) };
			UtTrace.logError(m_messages.format("DATACLASS_NOT_FOUND", args));
			// bean for this was not found
			return;
		}

		// initialize our caching hashtable
		boolean firstVisit = false;
		// m_visited lasts as long as this listener, so the first-visit decisions below (whether a
		// model is predefined) are made once per binding.
		if( !m_visited.containsKey(binding) )
		{
			// mark that we are here
			m_visited.put(binding, binding);
			firstVisit = true;
		}

		//  Call the DataExchanger to update the data value
		DataElement parent = dataDefinition.getParentElement(dataElement);
		com.ibm.ui.framework.DataFormatter df = null;
		String formatStr = null;
		try
		{
			formatStr = dataDefinition.getAttribute(dataElement, UITags.AUIMLAttribs[UITags.FORMAT_BINDING]);
		}
		catch( DataException e )
		{
			e.fillInStackTrace(); 
			UtTrace.logError(e);
		}
		if( formatStr != null && 
				!formatStr.equals("") )
		{
			DataUtilities.buildFormatter(formatStr, m_formatters);
			df = (DataFormatter)m_formatters.get(formatStr);
		}

		debug("Binding = "+binding);
		// This tag comparison is case-sensitive, unlike the other branches.
		if( dataElement.getTagName().equals("CHOICE") )
		{
			// add the individual choice to the data model, setting
			// the choices WHEN-SELECTED

			String textVal = m_dataExchanger.getValueFromBean( bean, binding, UITags.CHOICE );

			// Massage the textVal passed back from the bean to match the element that
			// would have been generated by the parser.
			if( textVal != null && 
					!textVal.equals("") )
			{
				// The bean's text is adjusted to the form the parser gives child names so that the
				// name comparison below can match.
				textVal = SwUtilities.massageName(textVal, dataElement, dataDefinition);
			}

			DataElement[] elms = dataDefinition.getChildElements(dataElement);
			// At most one child is selected, the one whose name equals the bean's text. When the
			// text is null or matches no child, every child is cleared.
			for( int i=0; i<elms.length; i++ )
			{
				try
				{
					if( textVal != null && 
							textVal.equals( elms[i].getName() ) )
					{
						dataDefinition.setSelected(elms[i], true);
					}
					else
					{
						dataDefinition.setSelected(elms[i], false);
					}
				}
				catch( DataException e )
				{ e.fillInStackTrace(); UtTrace.logError(e); }
			}
		}
		else
			if( dataElement.getTagName().equalsIgnoreCase("TABLE") )
			{
				// nothing to do for the table itself; its columns are
				// handled through the ROW-STRUCTURE processing below
			}
			else
				if( dataElement.getTagName().equalsIgnoreCase("TREE") )
				{
					/**
					 * We use the presence of child elements to check whether
					 * a firsttime binding was set. In the treeGroup case where
					 * a predefined tree is defined, we need to add the tree childs to the tree root.
					 * (We do this ONLY on the fisrt visit)
					 */
					if( firstVisit )
					{
						// A tree that already has children on its first visit is recorded as
						// predefined. From then on it is never filled from the bean, and its nodes
						// are never destroyed.
						if( dataDefinition.getChildElements(dataElement).length > 0 )
							m_predefined.put(binding, dataElement);
					}


					if( !m_predefined.containsKey(binding) )
						// this is a new treeGroup -- the vendor library already
						// did strip a predefined model since we use a group
					{
						/**
						 * Add a root node by using the buildNodeElms
						 */
						AbstractDescriptor[] rootNodeDescriptor =
							m_dataExchanger.getNodeFromBean(bean, binding, null);
						buildNodeElms(rootNodeDescriptor, dataElement, dataDefinition);
					}

					// Determine which elements are selected build the selected node array
					String[] nodeArray =
						m_dataExchanger.getListSelectionFromBean(bean, binding, UITags.TREE);
					if( nodeArray == null )
						nodeArray = new String[0];
					for (int i=0; i<nodeArray.length; i++)
					{
						DataElement dNode = dataDefinition.getElement(nodeArray[i]);
						try {
							dataDefinition.setSelected(dNode, true);
						} catch (DataException e) {
							UtTrace.logError(e);
						}
					}

					// Returns so the generic value setting at the end is never reached for trees.
					return;
				} // end of value processing for the AUIMLpane. 
				else
					if( dataElement.getTagName().equalsIgnoreCase("NODE") )
					{
						/**
						 * Remove all children of the node and add the new nodes
						 * For the root node, a binding must be found.
						 *
						 * If the model is predefined, funnel the value into 'nodeData'
						 * below
						 */
						// Destroy any nodes attached if the model is not predefined
						if( !m_predefined.containsKey(binding) )
						{
							// Descriptors are removed before each child is destroyed, so none
							// remain for nodes that no longer exist.
							DataElement[] children = dataDefinition.getChildElements(dataElement);
							for (int i=0; i<children.length; i++)
							{
								// remove the descriptors of the destroyed node and each of its children
								removeChildDescriptors(dataDefinition, children[i] );
								// Destroy the actual node
								try
								{
									dataDefinition.destroyDataElement(children[i]);
								}
								catch(DataException e)
								{
									debug( "destroy tree failed" );
								}
							}
						}
						// get data bound to the parent node
						NodeDescriptor currentDataNode =
							(NodeDescriptor) buildDescriptor(dataDefinition, dataElement);

						// Funnel this thru the tree above
						AbstractDescriptor[] rootNodeDescriptor =
							m_dataExchanger.getNodeFromBean(bean, binding, currentDataNode);

						buildNodeElms(rootNodeDescriptor, dataElement, dataDefinition);

					}
					else
					{


						/**
						 * The following code is in support of the TABLE element as a column 
						 * rendered element. Accesses to this will assume an attribute of column
						 * and column processing will follow.
						 */

						/**
						 * This is where we are at column processing.
						 * The tree descriptor structure is a single column, however, we do not
						 * return the name of the rows, but only values.  The
						 * m_predefined table will tell us whether the table
						 * is primary or ordinary, however the offset into
						 * each row is as vital as the actual content as it
						 * is each row of the table which triggers the search.
						 * What we do is be sure the table is + related to the
						 * data put into it using a naming system and determine
						 * the ordinal by matching on these names.
						 */
						// Examine if the parent element is row-structure
						if( dataDefinition.getParentElement(dataElement).getTagName().equals("ROW-STRUCTURE") )
						{
							// borrowed data for getting ColAttr
							int col = -1;
							DataElement rowStructure = dataDefinition.getParentElement(dataElement);
							// calculate the column to collect data on
							DataElement[] cellElms = dataDefinition.getChildElements(rowStructure);
							// The column is found by identity. col stays -1 if the element is not
							// among the row structure's children.
							for( int i=0; i<cellElms.length; i++ )
								if( cellElms[i] == dataElement )
								{ col = i; break; }

							// builds the list of selected and set on the bean
							AbstractDescriptor[] listElms;

							/**
							 * IF this is the first column, check the table model.
							 * IF the table model is empty, the model will be set to this
							 * column.  Otherwise we will know the binding is a mid-table
							 * binding and will reset the model on this column.
							 */
							try
							{
								DataElement table = dataDefinition.getParentElement(rowStructure);
								DataElement[] rowElms = dataDefinition.getChildElements(table);

								/**
								 * The mapping hashtable is used on the data model table
								 * to map the binding (and the element) to the table
								 * object.  What we are looking for in a column is a unique
								 * binding where rowCount is > 0 and binding exists in table
								 * or a Not Found on the tabe and rows.
								 */
								if( firstVisit )
								{
									// Only the first column visited in a table decides this. If
									// the table already had rows, that column's binding is marked
									// predefined, and so is every later column while the table key
									// is absent. If the table was empty, the table itself is
									// stored as a key, so later columns are never marked
									// predefined by the rows this column adds.
									if( rowElms.length>0 && !m_predefined.containsKey(table))
									{
										// add this table, point to the current binding and element
										// to be used for row lookups
										m_predefined.put(binding, dataElement);
									}
									else
										if( !m_predefined.containsKey(table))
										{
											// Add the parent this row
											m_predefined.put(table, table);
										}
								}

								// A column that is not predefined is rebuilt from the bean on
								// every value need, not just the first. Its cell is cleared in
								// every row, rows left with no content are dropped, and the cells
								// are then refilled from the bean's list.
								if( !m_predefined.containsKey(binding) )
								{
									/**
									 * Clear the existing values in the table.
									 * If there aren't as many rows as we need,
									 * add them and refresh the data
									 */
									for( int i=0; i<rowElms.length; i++ )
									{

										// get the actual data element for refreshing.
										DataElement[] cellsElms = dataDefinition.getChildElements(rowElms[i]);
										// A row shorter than this column ends the clearing pass
										// for all remaining rows.
										if( col >= cellsElms.length ) break;

										// the current Column number is index; destroy any child
										// elements there and add a new one based on the map
										DataElement de = null;
										// Destroy the cell at the column boundary
										destroyElement(dataDefinition, cellsElms[col]);
										// add the element
										if( col == 0 )
											// add before the current pos (same column)
											dataDefinition.createStringElementBefore(rowElms[i], de, null);
										else
										{
											// get the element to add by decrementing the column by one;
											// add after that point
											if( col > 0 ) de = dataDefinition.getChildElements(rowElms[i])[col-1];
											dataDefinition.createStringElementAfter(rowElms[i], de, null);
										}

										//   If we have a row whose values are all empty, remove it
										cellsElms = dataDefinition.getChildElements(rowElms[i]);
										// A row counts as empty when none of its item cells has a
										// non-null name, a non-blank value or a non-blank caption.
										// Cells that are not CmDataItemElement are ignored by this
										// test.
										boolean isNullRow = true;
										for( int j=0; j<cellsElms.length; j++ )
										{
											CmDataElement dElm = null;
											if( cellsElms[j] instanceof CmDataItemElement )
											{
												dElm = (CmDataItemElement)cellsElms[j];
											}
											else
											{
												// other elements do not have a name
												continue;
											}
											if( (dElm.getName() != null) ||
													(((CmDataItemElement)dElm).getValue() != null && !((CmDataItemElement)dElm).getValue().trim().equals("") ) ||
													(dElm.getCaptionText() != null && !dElm.getCaptionText().trim().equals("") ) )
											{
												isNullRow = false;
												break;
											}
										}

										// if this is a NULL row (primary key with no data), remove it
										if( isNullRow )
										{
											// Rows are destroyed while the loop walks the earlier
											// snapshot of rowElms. The array is fetched again
											// after the loop before any index is used for filling.
											destroyElement(dataDefinition, rowElms[i]);
										}


									}  // end of row for loop

									// Repopulate our parent array
									rowElms = dataDefinition.getChildElements(table);

									// Obtain new data elements
									listElms = m_dataExchanger.getListDataFromBean(bean, binding, UITags.COLUMN);

									// When the bean returns more entries than there are rows, a
									// row is created for each extra entry. For example, 2 rows and
									// 4 entries create 2 rows. Rows beyond the bean's list keep
									// only their emptied cell.
									for(int i=0; i<listElms.length; i++)
									{
										// not enough rows
										if( rowElms.length <= i )
										{
											dataDefinition.createRowElementAfter(table, null, null);
											rowElms = dataDefinition.getChildElements(table);
										}
										else
										{
											// rows on screen, but this binding's element is there, destroy it and recreate
											DataElement[] elms = dataDefinition.getChildElements(rowElms[i]);
											if( col < elms.length )
												destroyElement(dataDefinition, elms[col]);

										}

										// add the element to the row
										DataElement de = null;
										// add the element
										if( col > 0 ) de = dataDefinition.getChildElements(rowElms[i])[col-1];

										// an empty name is treated as no name
										if( listElms[i].getName() != null &&
												listElms[i].getName().equals("") )
										{
											// An empty name is stored as null, so the cell carries
											// no name and counts toward the empty-row test on the
											// next pass.
											listElms[i].setName(null);
										}
										// add the element after
										DataElement nde;
										if( col == 0 )
										{
											// Column 0 is inserted at the front of the row. Any
											// other column goes after the cell at col-1, so the
											// earlier columns must already have a cell in this
											// row.
											nde = dataDefinition.createStringElementBefore(rowElms[i], null, listElms[i].getName());
										}
										else
										{
											nde = dataDefinition.createStringElementAfter(rowElms[i], de, listElms[i].getName());
										}
										// mark the data for the element
										dataDefinition.setValue(nde, listElms[i].getTitle());
										// If this is an ItemDescriptor, mark the image
										if( listElms[i] instanceof ItemDescriptor )
											dataDefinition.setCaptionImageSource(nde, ((ItemDescriptor)listElms[i]).getImageFile());

										// Set the table cell to return to its tags
										hashDescriptor(nde, listElms[i]);
									}  // end of rows for

								}// end of !predefined

								// Determine which elements are selected
								// mark a row selected is the column has a primary
								// designation
								// Build the list and send to the exchanger

								String propProp = dataDefinition.getStyleProperty(dataElement, "PRIMARY");
								// Selection is passed through only for a PRIMARY column. Every row
								// is cleared first, then each row whose cell name in this column
								// equals a name from the bean is selected. When the bean returns
								// null, all rows stay unselected.
								if( propProp != null && 
										propProp.equalsIgnoreCase("TRUE") )
								{
									// Clear existing selections
									for( int i=0; i<rowElms.length; i++ )
										dataDefinition.setSelected(rowElms[i], false);

									String[] selectedElms =
										m_dataExchanger.getListSelectionFromBean(bean, binding, UITags.COLUMN);
									if( selectedElms == null ) return;
									rowElms = dataDefinition.getChildElements(table);
									for( int i=0; i<selectedElms.length; i++ )
									{
										for( int j=0; j<rowElms.length; j++ )
										{
											DataElement[] elms = dataDefinition.getChildElements(rowElms[j]);
											// elms[col] assumes each row has a cell at this
											// column.
											if( selectedElms[i] != null && 
													elms[col] != null && 
													selectedElms[i].equals(elms[col].getName()) )
											{
												dataDefinition.setSelected(rowElms[j], true);
											}
										}
									}
								}

							}
							catch( DataException e )
							{
								e.fillInStackTrace(); 
								UtTrace.logError(e);
							}

							debug("Ending column processing");
						}
						else
							/**
							 * If the enumeration list present on the elements,
							 * we will assume the execution of the COMBOBOX here and
							 * add all valid values to the element and set the default
							 * here as well.
							 */
						{
							String selectText = null;
							String enumDataItem = "";
							try{ enumDataItem = dataDefinition.getAttribute(dataElement, "ENUMERATION"); }
							catch( DataException e )
							{ e.fillInStackTrace(); UtTrace.logError(e); }
							// OPEN and CLOSED enumerations are filled from the bean as lists. A
							// COMBOBOX uses VALID_VALUE entries; any other control uses
							// STRING_ENUMERATION entries.
							if( enumDataItem != null && 
									(enumDataItem.equals("OPEN") ||
											enumDataItem.equals("CLOSED") ) )
							{
								String controlType = dataDefinition.getStyleProperty(dataElement, "CONTROL-TYPE");
								if( controlType != null && 
										controlType.equals("COMBOBOX") )
								{

									/**
									 * Enumerated list. The columns and rows are iniitalized
									 * and contain nothing, otherwise we are not coming
									 * through here.  We need to populate the columns and
									 * rows if unbound, otherwise set the selection.
									 */
									DataElement[] elms;
									AbstractDescriptor[] enums = m_dataExchanger.getListDataFromBean(bean, binding,
											UITags.VALID_VALUE);
									if( enums != null )
									{
										// For every enum, add an item descriptor to the model
										// We will only use the textField here in the user interface
										// BUT we will mark the Value as the descriptor name
										elms = dataDefinition.getChildElements(dataElement);
										// A list that already has children on its first visit is
										// predefined. Its entries are then kept, and only the
										// selection is read from the bean.
										if( firstVisit )
											// don't set more than once
										{
											if( elms.length > 0 )
												m_predefined.put(binding, dataElement);
										}
										if( !m_predefined.containsKey(binding) )
											// If in overwrite mode, remove the elements
										{
											for( int i=0; i<elms.length; i++ )
											{
												destroyElement(dataDefinition, elms[i]);
											}
											// add new elements
											for( int i=0; i<enums.length; i++ )
											{
												DataElement de = DataUtilities.createValidValue( dataDefinition, dataElement, 
														null, enums[i] );
												hashDescriptor(de, enums[i]);
											}
										}

									}
									Object defaultEnum =
										m_dataExchanger.getComboboxSelectionFromBean(bean, binding, UITags.VALID_VALUE);

									// search for the entry; there should only be one in this case, when only one
									// is selected.
									if( defaultEnum != null )
									{
										// The displayed text defaults to the bean's value. It is
										// replaced by a child's value when that child's name
										// equals the bean's value.
										selectText = defaultEnum.toString();
										elms = dataDefinition.getChildElements(dataElement);
										for( int i=0; i<elms.length; i++ )
										{
											try
											{
												if( defaultEnum.equals(elms[i].getName()) )
												{
													// use the text of the matching element
													selectText = dataDefinition.getValue(elms[i]);
													break;
												}
											}
											catch( DataException e )
											{ UtTrace.logError(e); }
										}
									}

								}
								else //  Open List (Combobox with selectable entry field)
								{
									/**
									 * When selected from The enumeration list, set the valueChanged on the main bean
									 */

									AbstractDescriptor[] enums = m_dataExchanger.getListDataFromBean(bean, binding,
											UITags.STRING_ENUMERATION);  
									if( enums != null )
									{
										// For every enum, add an item descriptor to the model
										DataElement[] elms = dataDefinition.getChildElements(dataElement);

										if( firstVisit )
											// don't set more than once
										{
											if( elms.length > 0 )
												m_predefined.put(binding, dataElement);
										}
										if( !m_predefined.containsKey(binding))
										{
											for( int i=0; i<elms.length; i++ )
											{
												destroyElement(dataDefinition, elms[i]);
											}
											// add the selection list
											for( int i=0; i<enums.length; i++ )
											{
												// Null entries from the bean are skipped.
												if( enums[i] == null ) continue;
												DataElement de = DataUtilities.createValidValue( dataDefinition, dataElement,
														null, enums[i] );
												hashDescriptor(de, enums[i]);
											}
										}
									}
									String[] enumSelected = m_dataExchanger.getListSelectionFromBean( bean, binding,
											UITags.STRING_ENUMERATION);
									if( enumSelected != null &&
											enumSelected.length > 0 && enums != null )
									{
										// assume the first entry of this array is
										// the selected one (only one would be
										// possible if this were enum
										for( int i=0; i<enums.length; i++ )
										{
											// Only the first selected name is used. It is matched
											// against entry names, and the entry's title is shown.
											if( enums[i] != null && enums[i].getName().equals(enumSelected[0]) )
											{
												selectText = enums[i].getTitle(); break;
											}
										}
									}
								}
							}

							/**
							 * The following code is primarily for non is-a bindings
							 * UNLESS we had a selectText assigned above.
							 */
							if( selectText == null )
							{
								// The type-specific getters run only when no enumeration text was
								// found. Tags other than DATE, TIME, NUMBER, BOOLEAN and STRING
								// set no value.
								if(dataElement.getTagName().equalsIgnoreCase("DATE") )
								{
									selectText = m_dataExchanger.getDateValueFromBean(bean, binding);
									debug( "DATE: "+selectText );
								}
								else
									if(dataElement.getTagName().equalsIgnoreCase("TIME") )
									{
										selectText = m_dataExchanger.getTimeValueFromBean(bean, binding);
										debug( "TIME: "+selectText );
									}
									else
										if( dataElement.getTagName().equalsIgnoreCase("NUMBER") )
										{
											selectText = m_dataExchanger.getValueFromBean( bean, binding, UITags.NUMBER);
											debug( "NUMBER: "+selectText );
										}
										else
											if( dataElement.getTagName().equalsIgnoreCase("BOOLEAN") )
											{
												selectText = m_dataExchanger.getValueFromBean( bean, binding, UITags.BOOLEAN);
												debug( "BOOLEAN: "+selectText );
											}
											else
												if( dataElement.getTagName().equalsIgnoreCase("STRING") )
												{
													selectText = m_dataExchanger.getValueFromBean( bean, binding, UITags.STRING);
													debug( "STRING: "+selectText );
												}
							}

							// Set the text in the dataDefinition
							if( selectText != null )
							{
								// The formatter is applied on the way to the screen; valueChanged
								// parses with the same format string on the way back.
								if( df != null )
								{
									selectText = df.format(selectText);
								}

								//    Set the value of the element
								try
								{
									dataDefinition.setValue(dataElement,selectText);
								}
								catch( DataException e )
								{ e.fillInStackTrace(); UtTrace.logError(e); }
							}
						}
					}
	}

	/**
	 * Event call back when a dynamic value has been changed.  This is
	 * where we call the bean to have it updated.
	 *
	 * @param event RendererDataEvent Data type
	 */
	public void valueChanged(RendererDataEvent event)
	throws DataException
	{
		UtTrace.logDiagnostic("UIRendererListener.valueChanged " + event.toString());

		DataDefinition dataDefinition = event.getDataDefinition();
		DataElement dataElement = event.getDataElement();
		String binding = event.getBinding();
		String value = event.getValue();

		if( binding == null || 
				binding.equals("") )  return;

		int index = binding.indexOf("#");
		if( index == -1 ) return;       // Not one of our bindings (e.g. found a string, not a number)

		// check for capabilities here; bindings that are not capable are skipped
		if( !isCapable(binding, false) )
			return;

		// Bail if the attribute is set to "FALSE"
		if( "FALSE".equals(dataDefinition.getAttribute(dataElement, UITags.AUIMLAttribs[UITags.ENABLED])) )
			return;

		// locate the current data bean for the binding
		DataBean bean = lookupBean(binding, dataDefinition, dataElement);
		if( bean == null )
		{
			Object[] args = new Object[] { getDataClass(binding) };
			UtTrace.logError(m_messages.format("DATACLASS_NOT_FOUND", args));
			// bean for this wasn't found
			return;
		}
		// The flag is reset only after a bean is found. The early returns above leave the previous
		// outcome in place for the NEXT handling.
		m_storeFailed = false;

		// Call the DataExchanger to reset the data value
		String formatStr = null;
		try
		{
			formatStr = dataDefinition.getAttribute(dataElement, UITags.AUIMLAttribs[UITags.FORMAT_BINDING]);
		}
		catch( DataException e )
		{
			e.fillInStackTrace(); 
			UtTrace.logError(e);
		}
		/**
		 * The table elements have to be enclosed in a table, so they won't
		 * be displayed under this branch. Make a table eligible when we have a text field.
		 */
		try
		{
			if( formatStr != null && 
					!formatStr.equals("") )
			{
				DataUtilities.buildFormatter(formatStr, m_formatters);
				// The displayed text is converted back before it reaches the bean. Any
				// IllegalUserDataException raised in this block ends up in the catch below.
				value = parse(formatStr, value);
			}

			if( dataElement.getTagName().equalsIgnoreCase("CHOICE") )
			{
				// Check to see which is selected the selected element
				String choiceValue = "";
				// Only the first selected child is used. With none selected, the bean receives an
				// empty string.
				Enumeration elms = dataDefinition.selectedElements(dataElement);
				if( elms.hasMoreElements() )
				{
					DataElement de = (DataElement)elms.nextElement();
					try
					{
						choiceValue = de.getName();
					}
					catch( DataException e )
					{
						e.fillInStackTrace(); 
						UtTrace.logError(e);
					}
				}
				// remove qualifier name
				choiceValue = SwUtilities.removeQualifier(choiceValue);
				// set the choice on the data bean
				m_dataExchanger.setStringValueOnBean(bean, binding, choiceValue, UITags.CHOICE);
			}
			else
				if( dataElement.getTagName().equalsIgnoreCase("TABLE") )
				{
					/**
					 * This is the table changed case. This is therefore
					 * from a column element below -- a row element selection
					 * occurs in selectionChanged() or a cell change in valueChanged
					 */
				}
				else
					if( dataElement.getTagName().equalsIgnoreCase("TREE") )
					{
						// The tree selection is read from the UTM, not from the event value.
						AbstractDescriptor[] selectedDesc = m_utm.getSelectedElements(dataElement.getName());
						m_dataExchanger.setListSelectionOnBean(bean, binding, selectedDesc, UITags.TREE);
					}
					else
						if(dataElement.getTagName().equalsIgnoreCase("DATE") )
						{
							// setEnumeration handles OPEN and CLOSED enumerations itself; the
							// plain setter runs only for other elements.
							if( !setEnumeration(bean, dataDefinition, dataElement, binding) )
								m_dataExchanger.setDateValueOnBean(bean, binding, value);
						}
						else
							if(dataElement.getTagName().equalsIgnoreCase("TIME") )
							{
								if( !setEnumeration(bean, dataDefinition, dataElement, binding) )
									m_dataExchanger.setTimeValueOnBean(bean, binding, value);
							}
							else
								if( dataElement.getTagName().equalsIgnoreCase("NUMBER") )
								{
									if( !setEnumeration(bean, dataDefinition, dataElement, binding) )
										m_dataExchanger.setIntValueOnBean(bean, binding, value);
								}
								else
									if( dataDefinition.getParentElement(dataElement).getTagName().equals("ROW-STRUCTURE") )
										/**
										 * We should get through here only on mid-process
										 * so let's call the vendor class translator to
										 * maintain the data and move on.
										 */
									{
										// borrowed data for getting ColAttr
										int col = -1;
										// This branch is tested before STRING and BOOLEAN, so
										// string and boolean cells in a table column are stored as
										// the whole column. DATE, TIME and NUMBER cells are
										// matched earlier and stored as single values.
										Vector v = new Vector();
										DataElement rowStructure = dataDefinition.getParentElement(dataElement);
										// calculate the column to collect data on
										DataElement[] cellElms = dataDefinition.getChildElements(rowStructure);
										for( int i=0; i<cellElms.length; i++ )
											if( cellElms[i] == dataElement )
											{ col = i; break; }

										try
										{
											// get all the elements of the column and build the descriptors
											AbstractDescriptor desc;
											DataElement table = dataDefinition.getParentElement(rowStructure);
											DataElement[] rowElms = dataDefinition.getChildElements(table);
											for( int i=0; i<rowElms.length; i++ )
											{
												// get the actual data element for refreshing.
												DataElement[] elms = dataDefinition.getChildElements(rowElms[i]);
												// Rows shorter than the column are skipped, so the
												// list can be shorter than the row count.
												if( col < elms.length )
												{
													desc = buildDescriptor(dataDefinition, elms[col] );
													v.add( desc );
												}
											}
											// Build the list and send to the exchanger
											AbstractDescriptor[] listElms = new AbstractDescriptor[ v.size() ];
											v.copyInto(listElms);
											// call the data exchanger to set the data
											m_dataExchanger.setAbstractDescriptorsOnBean( bean, binding, listElms, UITags.COLUMN );
											// The vector is emptied so it can be reused for the
											// selection list.
											v.clear();

											/**
											 * Now that we have set the cell on the bean,
											 * let's also check to see whether it or not the
											 * row segment is selected by a proper primary
											 * style-property TRUE position.
											 */
											String prop = dataDefinition.getStyleProperty(dataElement, "PRIMARY");
											if( prop != null && 
													prop.equalsIgnoreCase("TRUE") )
											{
												// primary key selected, build the array of selected
												rowElms = dataDefinition.getChildElements(table);
												for( int i=0; i<rowElms.length; i++ )
												{
													// and set selections if any
													DataElement[] elms = dataDefinition.getChildElements(rowElms[i]);
													if( dataDefinition.isSelected(rowElms[i]) && col < elms.length )
													{
														desc = buildDescriptor(dataDefinition, elms[col] );
														v.add( desc ); 
													}
												}
												// Build the list and send to the exchanger
												listElms = new AbstractDescriptor[ v.size() ];
												v.copyInto(listElms);
												// call the data exchanger to set the data
												m_dataExchanger.setListSelectionOnBean( bean, binding, listElms, UITags.COLUMN);
											}
										}
										catch( DataException e )
										{
											e.fillInStackTrace(); 
											UtTrace.logError(e);
										}

									} // end column processing
									else
										if( dataElement.getTagName().equalsIgnoreCase("STRING") )
										{
											if( !setEnumeration(bean, dataDefinition, dataElement, binding) )
												m_dataExchanger.setStringValueOnBean(bean, binding, value, UITags.STRING);
										}
										else
											if( dataElement.getTagName().equalsIgnoreCase("BOOLEAN") )
											{
												// Only "TRUE", in any case, stores true. Any other
												// text stores false.
												m_dataExchanger.setBooleanValueOnBean(bean, binding, value.equalsIgnoreCase("TRUE"));
											}
		}
		catch(IllegalUserDataException e){
			// NEXT handling reads this flag to keep the current page shown.
			m_storeFailed = true;
			DataElement refreshElement = null;  

			// Search for the component if it is there
			Component tempComp = e.getComponent();
			// The element is found through the component's name first, then through the component
			// name carried by the exception.
			if (tempComp != null)
				refreshElement = dataDefinition.getElement( tempComp.getName() );
			if ( refreshElement == null && e.getComponentName() != null ) 
				refreshElement = dataDefinition.getElement( e.getComponentName() );

			if (refreshElement != null)
				dataDefinition.setValid(refreshElement, false);   // Mark as invalidated

			// Rethrown as a DataException carrying only the localized message, so the renderer
			// sees the store as failed.
			throw new DataException(e.getLocalizedMessage());
		}
	}

	/**
	 * Returns true whenever ENUMERATION is OPEN or CLOSED, even if storing the selection raised a
	 * DataException (which is only logged). The caller then skips the plain value setter.
	 */
	private boolean setEnumeration(DataBean bean,
			DataDefinition dataDefinition,
			DataElement dataElement,
			String binding)
	{
		// if an enumeration list, set the single selection
		String enumDataItem = "";
		try{ enumDataItem = dataDefinition.getAttribute(dataElement, "ENUMERATION"); }
		catch( DataException e )
		{ e.fillInStackTrace(); UtTrace.logError(e); }
		if( enumDataItem != null && 
				(enumDataItem.equals("OPEN") ||
						enumDataItem.equals("CLOSED") ) )
		{
			// Set the enumeration
			try
			{
				// Determine enumeration type
				String controlType = dataDefinition.getStyleProperty(dataElement, "CONTROL-TYPE");
				if( controlType != null && 
						controlType.equals("COMBOBOX") )
				{
					// True comboxbox; send the databean the single selected element
					DataElement[] elms = dataDefinition.getChildElements(dataElement);

					// For all items selected, just select the first one (in order)
					Object value = dataDefinition.getValue(dataElement);
					// When no child's value matches the element's value, the raw value is passed
					// as the selection. Otherwise the matching child's descriptor is passed.
					Object selection = value;
					for( int j=0; j<elms.length; j++ )
					{
						String test = dataDefinition.getValue(elms[j]);
						if( value != null && 
								value.equals(test) )
						{
							AbstractDescriptor desc = buildDescriptor(dataDefinition, elms[j]);
							selection = desc;
							break;
						}

					}
					m_dataExchanger.setComboboxSelectionOnBean( bean, binding, selection, UITags.VALID_VALUE);
				}
				else  // Combobox with entry field
				{
					Vector v = new Vector();
					DataElement[] elms = dataDefinition.getChildElements(dataElement);
					for( int i=0; i<elms.length; i++ )
						v.add( buildDescriptor(dataDefinition, elms[i] ) );

					// Build the list and send to the exchanger
					AbstractDescriptor[] listElms = new AbstractDescriptor[ v.size() ];
					v.copyInto(listElms);
					// call the data exchanger to set the data
					m_dataExchanger.setAbstractDescriptorsOnBean( bean, binding, listElms, UITags.STRING_ENUMERATION );  

					// Select the value
					Object value = dataDefinition.getValue(dataElement);
					// A one-element array is used. Its entry stays null when no child's value
					// matches.
					listElms = new AbstractDescriptor[1];
					for( int i=0; i<elms.length; i++ )
					{
						String test = dataDefinition.getValue(elms[i]);
						if( value != null &&
								value.equals(test) )
						{
							listElms[0] = buildDescriptor(dataDefinition, elms[i]);
							break;
						}
					}
					m_dataExchanger.setListSelectionOnBean( bean, binding, listElms, UITags.STRING_ENUMERATION );
				}
			}
			catch( DataException e )
			{ e.fillInStackTrace(); UtTrace.logError(e); }

			return true;
		}

		// Not open or closed, no enumerated list
		return false;
	}

	/**
	 * Create an action listener instance.
	 *
	 * @param handler      String  Handler class name
	 * @param dialogName   String  Name used to find the delegate panel manager
	 */
	void createActionListener( String handler, String dialogName )
	{
		// The handler string is a class name. A constructor taking a PanelManager is tried first:
		// with the window manager itself when it is one, otherwise with the PaneManager delegate
		// for the dialog name. A missing class, missing constructor or failed instantiation falls
		// back to a MenuManager constructor. An exception thrown by the constructor itself is only
		// logged.
		try
		{   
			// create our object
			Class[] argTypes = new Class[] { PanelManager.class };
			Constructor con; 

			con = Class.forName(handler).getConstructor(argTypes);

			if( m_windowManager instanceof PanelManager){
				EventHandler actionHandler  = (EventHandler)con.newInstance(new Object[] { (PanelManager)m_windowManager }); 
				m_actionListeners.put( handler, actionHandler );
			}
			else{
				PanelManager pnlMngr = (PanelManager)((PaneManager)m_windowManager)
				.getDelegateManager(dialogName);
				EventHandler actionHandler = (EventHandler)con.newInstance(new Object[] { pnlMngr }); 
				m_actionListeners.put( handler, actionHandler );
			}

		} catch( InvocationTargetException e) {
			UtTrace.logError( e );
		}
		catch( NoSuchMethodException nme ) {
			// build if MenuEventHandler?
			buildForMenuManager( handler, dialogName );
		}
		catch( InstantiationException ie ) {
			buildForMenuManager( handler, dialogName );
		}
		catch( IllegalAccessException nme ) {
			buildForMenuManager( handler, dialogName );
		}
		catch( ClassNotFoundException cnfe ) {
			buildForMenuManager( handler, dialogName );
		}
	}

	private void buildForMenuManager( String handler, String dialogName){
		try
		{
			Class[] argTypes = new Class[] { MenuManager.class };
			Constructor con; 
			con = Class.forName(handler).getConstructor(argTypes);
			String tableName = dialogName; 
			// The menu manager is found by the dialog name up to its first dot. For example,
			// "main.panel1" gives "main", and a name without a dot is used whole.
			int pos = dialogName.indexOf(".");
			if(pos > -1) tableName = dialogName.substring(0,pos);
			MenuManager mnuMngr = ((PanelManager)m_windowManager).getMenuManager(tableName);
			ActionHandler actionHandler = (ActionHandler)con.newInstance(new Object[] { mnuMngr }); 
			m_actionListeners.put( handler, actionHandler );
		}
		catch( Exception e )
		{
			// Any failure here is only logged, so nothing is cached for the handler.
			MessageLog.logError( e );
			MessageLog.logError( "PanelManager: Unable to create event handler ''" +
					handler + "''" );
		}


	}
	/**
	 * Called to parse the text acording to the formatter specified
	 *
	 * @param formatStr String fully qualified class name to format on
	 * @param value String String value to format
	 */
	private boolean format(String formatStr, String value)
	{
		if( !m_formatters.contains(formatStr) )
		{
			debug("Creating formatter: "+formatStr );
			DataFormatter f;
			Class formatterClass = null;
			try
			{
				formatterClass = Class.forName(formatStr);
			}
			catch( ClassNotFoundException e )
			{
				UtTrace.logError("DataFormatter '"+formatStr+"' not found");
				return true;
			}

			// Must have a default public constructor
			if( !DataUtilities.hasDefaultConstructor(formatterClass))
			{
				UtTrace.logError("No default constructor on data formatter "+formatStr+"' - Field will not be formatted");
				UtTrace.logError("Data formatter may need to be created by the application and assigned using UserTaskManager.setFormatter");
				return true;
			}

			// Instantiate the class
			try
			{
				f = (DataFormatter)formatterClass.newInstance();
			}
			catch( Exception e2 )
			{
				return true;
			}

			m_formatters.put(formatStr, f);
		}

		try
		{
			((DataFormatter)m_formatters.get(formatStr)).parse(value);
		}
		catch( IllegalUserDataException e )
		{
			/**
			 * Show a legal exception
			 */
			String title = e.getTitleBarText();
			if( title == null )
			{
				// use the default title tag
				title = m_loader.getObject("messageTitle").toString();
			}

			new TaskMessage( (UserTaskManager) m_windowManager, e.getMessage(), title, TaskMessage.ERROR, null, null ).invoke();
			return true;
		}


		return false;
	}

	private void destroyElement(DataDefinition dataDefinition, DataElement elem)
	{
		// WHEN-SELECTED elements are never destroyed.
		if( elem.getTagName().equalsIgnoreCase("WHEN-SELECTED") ) return;
		// Descriptors are removed before the element is destroyed.
		removeChildDescriptors( dataDefinition, elem );
		try
		{
			dataDefinition.destroyDataElement(elem);
		}
		catch(DataException e)
		{
			e.fillInStackTrace(); 
			UtTrace.logError(e);
			debug( "Error destroying "+elem.getTagName()+" "+e );
		}
	}

	/**
	 * Populates the map of capabilities for all DataBeans being 
	 * handled by this interface 
	 */
	private void hashCapabilities(DataBean[] dataBeans)
	{
		// Beans without capabilities are not entered. When two beans share a class, the later
		// one's capabilities replace the earlier.
		for(int i=0; i<dataBeans.length; i++)
		{
			Capabilities caps = dataBeans[i].getCapabilities();
			if( caps != null )
				m_capabilities.put(dataBeans[i].getClass().getName(), caps);
		}
	}

	/**
	 * Does this binding have a capable tag? 
	 * @return true if it is capable
	 */
	private boolean isCapable(String binding, boolean runTasks)
	{
		String dataClass = getDataClass (binding); 
		com.ibm.ui.framework.Capabilities caps = (Capabilities)m_capabilities.get(dataClass);

		//  If there are no Capabilities, assume it's capable.  
		if( caps == null )
			return true;

		String attrId = getAttribute(binding);
		if( !caps.isCapable(attrId) ) 
		{
			//  Do all of the event tasks
			if( runTasks ) runEventTasks(caps.getEventTasksFor(attrId));
			return false;
		}
		else                    
			return true;
	}

	/**
	 * The not capable for capability (attrId) has been matched.  Do all of the
	 * desired tasks associated with it.
	 */
	private void runEventTasks(EventTask[] tasks)
	{
		// Each type code applies one UTM call to every element named by the task. Unknown codes
		// are ignored, and a failure on one element is logged while the rest continue.
		for( int i=0; i<tasks.length; i++ )
		{
			String[] elements = tasks[i].getElements();
			for( int j=0; j<elements.length; j++ )
			{
				try
				{
					switch( tasks[i].getType() )
					{
					case 1:
						m_utm.setEnabled( elements[j], true );
						break;
					case 2:
						m_utm.setEnabled( elements[j], false );
						break;
					case 3:
						m_utm.refreshElement( elements[j] );
						break;
					case 4:
						m_utm.setShown( elements[j], true );
						break;
					case 5:
						m_utm.setShown( elements[j], false );
						break;
					case 6:
						m_utm.setSelected( elements[j], true );
						break;
					case 7:
						m_utm.setSelected( elements[j], false );
						break;
					case 8:
						m_utm.setShown( elements[j], true );
						break;
					default:
						break;
					}
				} catch( TaskDefinitionException tde ) {
					UtTrace.logWarning( tde );
				}
			}
		}
	}

	Object getActionListener(String binding){
		return m_actionListeners.get(binding);
	}

	Hashtable getDescriptors(){
		return m_descriptors;
	}

	/**
	 * Utility method to return the data class portion of the binding.
	 */
	private String getDataClass(String binding)
	{
		// A binding has the form class#attribute and is split at the last '#'. For example,
		// "pkg.Bean#name" gives class "pkg.Bean". A binding without '#' gives "".
		int index = binding.lastIndexOf("#");
		if( index == -1 ) return "";
		return binding.substring(0, index);
	}

	/**
	 * Utility method to return the attribute portion of the binding.
	 */
	private String getAttribute(String binding)
	{
		// Same split, keeping the part after the last '#'. For example, "pkg.Bean#name" gives
		// "name".
		int index = binding.lastIndexOf("#");
		if( index == -1 ) return "";
		return binding.substring(index+1);
	}

	/**
	 * Utility method to return the dataBean hashed by scope
	 */
	private DataBean lookupBean(String binding, 
			DataDefinition dataDefinition, 
			DataElement dataElement)
	{

		// The upward search through parent elements ends here when no scope matches.
		if( dataElement == null )
		{
			return null;
		}

		Vector scopedBeans = null;
		Class beanClazz = null;
		try
		{
			beanClazz = Class.forName( getDataClass(binding) );
		}
		catch( ClassNotFoundException e )
		{
			// A data class that cannot be loaded yields no bean, and callers log
			// DATACLASS_NOT_FOUND.
			return null;
		}

		String scope = "";
		try{
			scope = dataElement.getName();
		}
		catch( DataException e )
		{ e.fillInStackTrace(); UtTrace.logWarning(e); }
		// An element without a name is looked up under the empty scope.
		if( scope == null ) scope = "";

		// lookup the scoped component beans (or class)
		scopedBeans = (Vector)m_beanScope.get(scope);
		if( scopedBeans == null )
		{
			// When no beans are scoped to this element's name, the search continues with its
			// parent, so the nearest enclosing scope wins.
			return lookupBean(binding, dataDefinition, dataDefinition.getParentElement(dataElement));
		}

		// attempt to find a specific bean within this scope
		Enumeration enumeration = scopedBeans.elements();
		while( enumeration.hasMoreElements() )
		{
			DataBean bean = (DataBean)enumeration.nextElement();
			// A null entry ends the scan of the scope.
			if( bean == null )
				// the last on is null for shared vectors
				break;

			// The first bean whose class is the binding's class or a subclass of it is returned.
			if( beanClazz.isAssignableFrom(bean.getClass()) )
				return bean;
		}

		return null;
	}

	private void debug(String s)
	{
	}

	private static String getCopyright()
	    {
	        return "(C)Copyright Example Corp. 2000, 2001";
	    }

}
