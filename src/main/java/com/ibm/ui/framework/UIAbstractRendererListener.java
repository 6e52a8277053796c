package com.ibm.ui.framework;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererDataEvent;
import com.ibm.aui.RendererDataListener;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.RendererSelectionEvent;
import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * An AbstractRendererListener class should be extended to provide the listener 
 * functionality required by the AUI Renderer.
 *
 */
public abstract class UIAbstractRendererListener implements RendererDataListener, 
        RendererChangeListener, RendererActionListener, RendererHelpListener {

    /* Common Interface Objects */
     
    /** MRI class loader. */
    protected UtResourceLoader m_loader = new UtResourceLoader("com.ibm.ui.framework.UIMRI");

    /** Message log resource class loader. */
    protected UtResourceLoader m_messages = new UtResourceLoader("com.ibm.ui.framework.UIlogMessages");


    /** List of all the Action Listeners. */
    protected Hashtable m_actionListeners = new Hashtable();

    /** List of all the Commit Listeners. */
    protected Vector m_commitListeners = new Vector(3,3);

    /** List of all the Cancel Listeners. */
    protected Vector m_cancelListeners = new Vector(3,3);

    /** List of all the Selection Listeners. */
    protected Hashtable m_selectionListeners = new Hashtable();

    /** List of all the Data Entered Listeners. */
    protected Hashtable m_dataEnteredListeners = new Hashtable();

    /** Help Listener. */
    protected TaskHelpListener m_taskHelpListener = null;

    /** the bean scopes known by this renderer listener. */
    protected Hashtable m_beanScope = new Hashtable();

    /** the formatters known by this renderer listener. */
    protected Hashtable m_formatters = new Hashtable();

    /** the descriptors known by this renderer listener. */
    protected Hashtable m_descriptors = new Hashtable();

    /** the state machine used to process page navigation. */
    protected StateMachine m_stateMachine;
    
    /** Stack of page history. */
    protected Stack m_pageStack = new Stack();

    /** an array of dataObjects (<code>DataDefinition</code>, <code>DataElement</code>) known by this listener. */
    protected Vector m_dataObjects;

    /** the <code>UserTaskManager</code> associated with this listener. */
    protected UserTaskManager m_utm;
    
    /**
     * Creates a <code>Renderer Listener</code>.
     */
    public UIAbstractRendererListener() {
        super();
    }
    
      
    /**
     * Creates a <code>Renderer Listener</code>.
     * @param i_utm     user task manager associated with this listener.
     */
    public UIAbstractRendererListener(UserTaskManager i_utm) {
        super();
        m_utm = i_utm;
    }

    /**
     * Notifies listener that the <code>Renderer</code> selection has changed
     * @param i_rsEvent RendererSelectionEvent
     */
    public abstract void selectionChanged(RendererSelectionEvent i_rsEvent);
    
    
    /**
     * Notifies listener that the <code>Renderer</code> component wants the 
     * current value of the Data element
     * @param i_rdsEvent    RendererDataEvent
     */
    public abstract void valueNeeded(RendererDataEvent i_rdsEvent);
    
    
    /**
     * Notifies listener that the <code>Renderer</code> component has changed
     * the value.
     * @param i_rdsEvent    RendererDataEvent
     * @throws DataException If there is a problem when registering the changed 
     * value
     */
    public abstract void valueChanged(RendererDataEvent i_rdsEvent) throws DataException;

    /**
     * Notifies listener that the <code>Renderer</code> component has changed
     * all of the values.
     * @param i_rdsEvent RendererDataEvent
     */
    public abstract void dataCompleted(RendererDataEvent i_rdsEvent);
    /**
     * Notifies listener that the <code>Renderer</code> component has requested
     * help.
     * @param i_rhsEvent    RendererHelpSelectionEvent
     */
    public abstract void helpRequested(RendererHelpEvent i_rhsEvent);
    
     /**
     * Called when the action event occurs.
     * @param i_event         RendererActionEvent
    */
    public abstract void actionPerformed(RendererActionEvent i_event);
        
    
    /**
     * Creates a TaskActionEvent from a RendererActionEvent.
     * @param i_utm    UserTaskManager for the event.
     * @param i_event  The associated renderer action event.
     * @return a task action event.
     */
    public TaskActionEvent createTaskActionEvent(UserTaskManager i_utm, RendererActionEvent i_event) {
        return new TaskActionEvent(i_utm, i_event);
    }


    
    /* Common Interface Methods */

    /**
     * Add the specified DataFormatter to this listener.
     *
     * @param   i_df              DataFormatter to be added.
     */
    public void addFormatter(DataFormatter i_df) {
        // Formatters are keyed by class name, so adding a second formatter of the same class
        // replaces the first.
        m_formatters.put(i_df.getClass().getName(), i_df);
    }
    
    
    /**
     * Get a DataFormatter corresponding to the specified key.
     *
     * @param   i_key             the full package name of the DataFormatter to retrieve.
     * @return                    DataFormatter
     */
    public DataFormatter getFormatter(String i_key) {
        return (DataFormatter)m_formatters.get(i_key);
    }
    
    
    /**
     * Parse the DataFormatter corresponding to the specified key.  Return the 
     * dataString passed in if there is not an available DataFormatter for this listener.
     *
     * @param   i_key             the full package name of the DataFormatter to retrieve.
     * @param   i_dataString      the dataString to be parsed.
     * @return                    the String from parsing the dataString.
     */
    public String parse(String i_key, String i_dataString) throws DataException {
        // A formatter's parse failure is rethrown as a DataException with the same message. When
        // no formatter is registered under the key, the input string is returned unchanged.
        try {
            DataFormatter df = (DataFormatter)m_formatters.get(i_key);
            if (df != null) {
                return df.parse(i_dataString).toString();
            }
        } catch (IllegalUserDataException e) {
            throw new DataException(e.getMessage());
        }
        
        return i_dataString;
    }
    
    /**
     * Build an abstract descriptor from DataElement description.  Assign the
     * descriptor to the specified Data Element.
     *
     * @param   i_ddo             DataDefinition to search
     * @param   i_elm             DataElement from which to build a descriptor
     */
    public AbstractDescriptor buildDescriptor(DataDefinition i_ddo, 
                                              DataElement i_elm) {

        // A descriptor already cached for the element is updated in place rather than rebuilt, so
        // the same descriptor object stays associated with the element.
        AbstractDescriptor descriptor = getDescriptor(i_elm);

        if (descriptor == null) { 
            descriptor = DataUtilities.dataElementToAbstractDescriptor(i_ddo, i_elm);
            hashDescriptor(i_elm, descriptor);
        } else {
            DataUtilities.updateDescriptor(i_ddo, i_elm, descriptor);
        }
        return descriptor;
    }
 
    
    /**
     * Adds a descriptor to the hashtable.
     *
     * @param i_element The element to be the key
     * @param i_descriptor The descriptor to be set
     */
    public void hashDescriptor(DataElement i_element, AbstractDescriptor i_descriptor) {
        // Hashtable rejects null keys and values, so null pairs are logged and skipped instead of
        // throwing.
        if (i_element == null || i_descriptor == null) {
            UtTrace.logWarning("Null Object in hashDescriptor"+i_element+" "+i_descriptor);
        } else {
            m_descriptors.put(i_element,  i_descriptor);
        }
    }
    
    
    /**
     * Gets a descriptor from the hashtable.
     *
     * @param i_element The required element
     * @return The descriptor for this element
     */
    public AbstractDescriptor getDescriptor(DataElement i_element) {
    
        // A null element yields null, the same as an element with no descriptor.
        if (i_element != null) {
            return (AbstractDescriptor)m_descriptors.get(i_element);
        } else {
            if (UtTrace.isDiagnosticTraceEnabled()) {
                UtTrace.logDiagnostic("Null key passed to getDescriptor");
            }
        }
        return null;
    }
 
    
    /**
     * Removes a descriptor from the hashtable.
     *
     * @param i_element The required element
     */
    public void removeDescriptor(DataElement i_element) {
    
        if (i_element != null) {
            m_descriptors.remove(i_element);
        } else {
            if (UtTrace.isDiagnosticTraceEnabled()) {
                UtTrace.logDiagnostic("Null key passed to removeDescriptor");
            }
        }
    }
 
    
    /**
     * Builds an array of node elements below the given element and
     * registers them in the hashtable.
     *
     * @param i_abstractDescriptors The descriptors used to build the chain
     * @param i_groupElm The parent element to contain array of nodes
     * @param i_dd The data object
     **/
    public void buildNodeElms(AbstractDescriptor[] i_abstractDescriptors,
                                      DataElement i_groupElm,
                                      DataDefinition i_dd) {
        try {
            // Make a node for each NodeDescriptor in the array
            DataElement elm;
            NodeDescriptor nd;
            for (int nodeIndex = 0; nodeIndex < i_abstractDescriptors.length; nodeIndex++) {
                // Every entry must be a NodeDescriptor; any other descriptor type fails the cast.
                nd = (NodeDescriptor)i_abstractDescriptors[nodeIndex];
                if (nd.isLeaf()) {
                    elm = DataUtilities.createChild(i_dd, i_groupElm, null, nd);
                    if (elm == null) {
                        // If a leaf child cannot be created, the remaining descriptors are not
                        // processed.
                        return;
                    }
                    // Set the value
                    i_dd.setValue(elm, nd.getTitle());
                } else {
                    // A non-leaf node copies the BINDING attribute from its group element, so it
                    // carries the same value as its parent.
                    elm = i_dd.createNodeElementAfter(i_groupElm, null, nd.getName());
                    // copy the BINDING attribute from the group element
                    i_dd.setAttribute(elm, UITags.AUIMLAttribs[UITags.BINDING], 
                                      i_dd.getAttribute(i_groupElm, UITags.AUIMLAttribs[UITags.BINDING]));
                    DataUtilities.applyAttributes(i_dd, elm, nd);
                }
                // save the associated descriptor
                hashDescriptor(elm, nd);
            }
        } catch (DataException e) {
            // A data failure stops the loop; the nodes built before it stay registered.
            UtTrace.logWarning(e);
        }
        
    }
 
    
    /**
     * Remove all descriptors from the hashtable for the specified node 
     * element and its children. 
     *
     * @param i_ddo The data object containing the elements
     * @param i_elm The element to be the parent of the array of nodes
     */
    public void removeChildDescriptors(DataDefinition i_ddo, DataElement i_elm) {
        // Find all children elements
        DataElement[] children = i_ddo.getChildElements(i_elm);
        // Depth-first: descendants are removed before the element itself, so the whole subtree is
        // cleared.
        for (int i = 0; i < children.length; i++) {
            removeChildDescriptors(i_ddo, children[i]);
        }
        
        // remove this descriptor
        removeDescriptor(i_elm);
    }
    
    
    /**
     * Adds a commit listener to the interface.
     *
     * @param i_listener The listener you want to add
     */
    public void addCommitListener(TaskActionListener i_listener) {
        // Commit and cancel listeners are kept in a list, so adding the same listener twice
        // registers it twice.
        m_commitListeners.add(i_listener);
    }
    
    
    /**
     * Removes a commit listener from the interface.
     *
     * @param i_listener The listener you want to remove
     */
    public void removeCommitListener(TaskActionListener i_listener) {
        m_commitListeners.remove(i_listener);
    }
    
    
    /**
     * Adds a cancel listener to the interface.
     *
     * @param i_listener The listener you want to add
     */
    public void addCancelListener(TaskActionListener i_listener) {
        m_cancelListeners.add(i_listener);
    }    
   
    
    /**
     * Removes a cancel listener from the interface.
     *
     * @param i_listener The listener you want to remove
     */
    public void removeCancelListener(TaskActionListener i_listener) {
        m_cancelListeners.remove(i_listener);
    }
    
    
    /**
     * Adds an action listener to the interface.
     *
     * @param i_listener The listener you want to add
     */
    public void addActionListener(TaskActionListener i_listener) {
        // contains() checks values, but entries are keyed by class name. A different listener of
        // the same class therefore replaces the earlier one.
        if (!m_actionListeners.contains(i_listener)) {
            m_actionListeners.put(i_listener.getClass().getName(), i_listener);
        }
    }
    
    
    /**
     * Removes an action listener from the interface.
     *
     * @param i_listener The listener you want to remove
     */
    public void removeActionListener(TaskActionListener i_listener) {
        // Removal goes by value, because callers do not know the class-name key used to store the
        // listener.
        DataUtilities.removeValue(m_actionListeners, i_listener);
    }
    
    
    /**
     * Sets the help listener for the interface.
     *
     * @param i_listener The listener you want to set
     */
    public void setHelpListener(TaskHelpListener i_listener) {
        m_taskHelpListener = i_listener;
    }
    
    
    /**
     * Adds a task selection listener to the interface.
     *
     * @param i_listener The task you want to add
     * @param i_taskName The name of the task to be called
     */
    public void addTaskSelectionListener(TaskSelectionListener i_listener, String i_taskName) {
        // Several selection listeners can share one task name; the first creates the manager and
        // later ones are appended.
        if (!m_selectionListeners.containsKey(i_taskName)) {
            m_selectionListeners.put(i_taskName, new ListenerManager(i_listener));
        } else {
            ((ListenerManager)m_selectionListeners.get(i_taskName)).add(i_listener);
        }
    }
    
   
    /**
     * Removes a task selection listener from the interface.
     *
     * @param i_listener The task you want to remove
     * @param i_taskName The name of the task to be called
     */
    public void removeTaskSelectionListener(TaskSelectionListener i_listener, String i_taskName) {
        // Removing from an unknown task name does nothing.
        if (m_selectionListeners.containsKey(i_taskName)) {
            ((ListenerManager)m_selectionListeners.get(i_taskName)).remove(i_listener);
        } 
    }
    

    /**
     * Adds a data entered listener to the interface.
     *
     * @param i_listener The listener you want to add
     * @param i_taskName The name of the task to be called
     */
    public void addNotifyCompleteListener(TaskNotifyCompleteListener i_listener, String i_taskName) {
        if (!m_dataEnteredListeners.containsKey(i_taskName)) {
            m_dataEnteredListeners.put(i_taskName, new ListenerManager(i_listener));
        } else {
            ((ListenerManager)m_dataEnteredListeners.get(i_taskName)).add(i_listener);
        }
    }
    

    /**
     * Removes a data entered listener from the interface.
     *
     * @param i_listener The listener you want to remove
     * @param i_taskName The name of the task to be called
     */
    public void removeNotifyCompleteListener(TaskNotifyCompleteListener i_listener, String i_taskName) {
        if (m_dataEnteredListeners.containsKey(i_taskName)) {
            ((ListenerManager)m_dataEnteredListeners.get(i_taskName)).remove(i_listener);
        }
    }
    
    
    /**
     * Add a bean to the beans kept under the given bean scope key.
     *
     * @param   i_beanScopeKey    The key in the bean scope where the bean is located.
     * @param   i_bean The bean that is being hashed.
     */
    public void hashBeanScope(String i_beanScopeKey, Object i_bean) {
    
        // Beans under one scope key accumulate in insertion order, and duplicates are kept.
        if (m_beanScope.containsKey(i_beanScopeKey)) {
            ((Vector)m_beanScope.get(i_beanScopeKey)).add(i_bean);
        } else {
            Vector beanVector = new Vector();
            beanVector.add(i_bean);
            m_beanScope.put(i_beanScopeKey, beanVector);
        }    
    }
    
    /**
     * Protected class to handle the concept of multiple listeners for one
     * object.  This is a placeholder for all the task selection listeners, 
     * paging listeners, notify listeners etc.
     */
    protected class ListenerManager {

        /** Listeners. */
        private Vector m_listeners = new Vector();

        
        /**
         * Creates a new <code>ListenerManager</code> instance.
         * @param i_listener    The listener to be added for this entry.
         */
        ListenerManager(Object i_listener) {
            m_listeners.add(i_listener);
        }

        /**
         * Adds the listener for this entry.
         * @param i_listener    The listener to be added for this entry.
         */
        void add(Object i_listener) {
            m_listeners.add(i_listener);
        }

        /**
         * Removes the listener for this entry.
         * @param i_listener    The listener to be removed for this entry.
         */
        void remove(Object i_listener) {
            m_listeners.remove(i_listener);
        }

        /**
         * Retrieve the enumeration of the contained objects.
         * @return  Elements for a <code>Vector</code>.
         */
        Enumeration elements() {
            return m_listeners.elements();
        }
    }

    private static String Copyright() {
        return "(C)Copyright Example Vendor 2000, 2001";
    }
}
