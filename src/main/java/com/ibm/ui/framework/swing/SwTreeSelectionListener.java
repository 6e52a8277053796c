package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;

import java.awt.Component;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * <P>
 *  DESCRIPTION:
 *  This class is used to wrap TreeSelectionListeners that are attached to JTrees
 *  in the course of the processing of a renderers.
 *  <p>
 */
//Listener wrapping class
	class SwTreeSelectionListener implements TreeSelectionListener {
        private TreeSelectionListener m_listener;
        private RendererListenerFW 	  m_rendererListener;
        private DataDefinition 		  m_dd;
        private Component 			  m_component;

/**
*   Wrapper Constructor.
*/
        SwTreeSelectionListener( TreeSelectionListener tsl, Component component, RendererListenerFW rendererListener, DataDefinition dd){

            m_listener = tsl;
            m_component = component;
            m_rendererListener = rendererListener;
            m_dd = dd;
        }// end of constructor

/**
*   Call real listener.
*   After modifying the AbstractDescriptor data inside the TreeSelectionEvent
*   We pass the event being wrapped to the real listener.
*/
        public void valueChanged(TreeSelectionEvent tse){
        	
            // All three paths are rebuilt with framework descriptors; a null path stays null.
            TreePath newPath = SwTreeWillExpandListener.buildTreePath( tse.getPath(), m_rendererListener, m_dd);
            TreePath oldPath = SwTreeWillExpandListener.buildTreePath( tse.getOldLeadSelectionPath(), m_rendererListener, m_dd);
            TreePath newLeadPath = SwTreeWillExpandListener.buildTreePath( tse.getNewLeadSelectionPath(), m_rendererListener, m_dd);
           
            // The event source becomes the wrapped component, and the added flag passes through
            // unchanged.
            TreeSelectionEvent newTSE = new TreeSelectionEvent( m_component, newPath, tse.isAddedPath(), oldPath, newLeadPath );                      
            m_listener.valueChanged( newTSE );
	 
        }// end of method valueChanged(...)

		private static String getCopyright()
			{return("(C)Copyright Example Corp. 2000, 2001");}
		
    }// end of class SwTreeSelectionListener
