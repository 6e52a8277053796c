package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/** <P>
*  DESCRIPTION:
*  This class is a renderer wrapper to capture <code>RendererActionEvents</code>.
*  The instance of this wrapper is set as the editor in a <code>JTable</code>.
*  We get the real data via the Description and get the real value when getting
*  the TableCellEditorComponent.  Once we have the real data, we lookup the
*  JTable in the Descriptor and call <code>getTableCellEditorComponent(...)</code>
*  on the table renderer.
*  <p>
*/
public class SwTableCellEditor implements javax.swing.table.TableCellEditor{

	TableCellEditor m_wrapped= null;
	SrSwingRenderer m_sr	 = null;
	String		    m_binding= null;
/**
*   Construct the Wrapper with the actual editor to use.
*   @param binding Class to use as the delegate.
* 	@param sr SrSwingRenderer to use to look at the descriptor.
*/
	public SwTableCellEditor(String binding,SrSwingRenderer sr)
	{
		m_sr	  =sr;
		m_binding = binding;
	}// end of method SwTableCellEditor(...)

/**
*   Construct the Editor's instance the first time it's needed.  We need to
*   reconstruct it, passing it a reference to the main windowManager, if we
*   can.  Then simply call the wrapped's method with the real data instead
*   of the data records data.
*/
	public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int col)
	{
		if(m_wrapped==null)
		{
			try
			{
				// Pass a reference to the windowManager, instead of the listener.
				// The binding must accept a PaneManager in it's constructor.
				Class rendererParmClass[]={PaneManager.class};
				// First choice is a constructor taking a PaneManager; any failure falls back to
				// the no-argument constructor below.
				Constructor constr=Class.forName(m_binding).getConstructor(rendererParmClass);
				PaneManager pm=(PaneManager)(((RendererListenerFW)m_sr.getRendererDataListeners().firstElement()).m_windowManager);
				m_wrapped=(TableCellEditor)constr.newInstance((Object[])new PaneManager[]{pm});
			} // end of local try
			catch(Exception e)
			{
				try{
				   m_wrapped=(TableCellEditor) Class.forName(m_binding).newInstance();
				}
				catch(InstantiationException ie) { UtTrace.logError(ie); }
				catch(IllegalAccessException iae){ UtTrace.logError(iae);}
				catch(ClassNotFoundException cne){ UtTrace.logError(cne);}
			}// end of catch
		}// end of if(m_wrapped==null)

		PaneManager pm=(PaneManager)(((RendererListenerFW)m_sr.getRendererDataListeners().firstElement()).m_windowManager);
		JTable rendererTable=(JTable)pm.getComponent(table.getName());
		// The editor gets the value from the renderer's table at the same row and column, not the
		// value passed in.
		Object realValue=rendererTable.getValueAt(row,col);
		return m_wrapped.getTableCellEditorComponent(rendererTable,realValue,isSelected,row,col);
	}// end of method getTableCellEditorComponent(...)

	// called and returned directly
	public Object		  getCellEditorValue(){					return m_wrapped.getCellEditorValue();}

	// called through many calls to m_wrapped
	//  don't know if caching is possible.
	public boolean		  isCellEditable(java.util.EventObject anEvent){
		// Before the editor exists every cell reports editable, so the first edit can trigger
		// creation.
		if(m_wrapped==null)return true;
		return m_wrapped.isCellEditable(anEvent);
	}

	// called like #isCellEditable
	public boolean		  shouldSelectCell(java.util.EventObject anEvent){			return m_wrapped.shouldSelectCell(anEvent);}
	// Methods called to notify wrapped of something.
	public boolean		  stopCellEditing(){
		return m_wrapped.stopCellEditing();
	}
	public void			  cancelCellEditing(){		m_wrapped.cancelCellEditing();}
		
	public void	  		  addCellEditorListener(CellEditorListener l){			m_wrapped.addCellEditorListener(l);}
	public void	  		  removeCellEditorListener(CellEditorListener l){		m_wrapped.removeCellEditorListener(l);}

	private static String getCopyright(){
		return("(C)Copyright Example Corp. 2000, 2001");
	}
	
}// end of class SwTableCellEditor
