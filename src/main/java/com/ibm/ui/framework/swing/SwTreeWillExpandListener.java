/*
 * Passes tree-expansion requests to a wrapped listener after rebuilding the path being expanded,
 * node by node, from renderer descriptors into framework descriptors, with the stored tree as the
 * new source. Collapse requests are dropped. SwTreeSelectionListener uses buildTreePath the same
 * way for selection paths.
 */
package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.swing.SrAbstractDescriptor;
import com.ibm.ui.framework.AbstractDescriptor;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class SwTreeWillExpandListener implements TreeWillExpandListener
{
	// Listener we will call
	private TreeWillExpandListener 		m_wrappedListener;
	
	// Our RendererListener
	private RendererListenerFW     		m_rendererListener;
	
	// The JTree we'll create the event with
	private JTree 						m_tree;
	private DataDefinition     		    m_dd;
	
	public SwTreeWillExpandListener( TreeWillExpandListener listener, RendererListenerFW rendererListener, DataDefinition dd, JTree tree)
	{
		m_wrappedListener = listener;
		m_rendererListener = rendererListener;
		m_dd = dd;
		m_tree = tree;
	}
	
	public void treeWillExpand(TreeExpansionEvent te)throws ExpandVetoException
	{
		TreePath newPath = buildTreePath( te.getPath(), m_rendererListener, m_dd);
		// Expansion goes ahead unless the wrapped listener throws ExpandVetoException, which
		// passes straight on to the tree.
		TreeExpansionEvent newTE = new TreeExpansionEvent( m_tree, newPath);
		m_wrappedListener.treeWillExpand(newTE);
	}
	
	public void treeWillCollapse(TreeExpansionEvent te)throws ExpandVetoException
	{
		// Collapse events are not passed on
	}
	
	/**
	 * Each node must be a DefaultMutableTreeNode holding an SrAbstractDescriptor, or the casts
	 * fail; a null path gives null, and a three-node path gives three fresh nodes, root first.
	 */
	static TreePath buildTreePath( TreePath oldPath, RendererListenerFW rendererListener, DataDefinition dd)
	{
		if (oldPath == null) { return null; }
		Object[] objectPath = oldPath.getPath();
		if (objectPath == null) { return null; }
		Object[] newPath = new Object[objectPath.length];
		for(int i=0; i<objectPath.length;i++)
		{
			SrAbstractDescriptor sad = (SrAbstractDescriptor)((DefaultMutableTreeNode)objectPath[i]).getUserObject();
			AbstractDescriptor ad = SwUtilities.getAbstractDescriptor( sad, rendererListener, dd);
			newPath[i] = new DefaultMutableTreeNode(ad);
		}
		return new TreePath(newPath);
	}
}
