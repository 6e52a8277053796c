package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** <P>
*  DESCRIPTION:
*  This class is a renderer wrapper to capture <code>RendererActionEvents</code>.
*  The instance of this wrapper is set as the renderer in a <code>JTable</code>.
*  We get the real data via the Description of the dropdown and get the real
*  value in <b>getTableCellRendererComponent(...)</b>.  Once we have the real
*  data, we lookup the JTable in the descriptor and call
*  <code>getTableCellRendererComponent(...)</code> on the table renderer.
*  <p>
*/
public class SwTableCellRenderer implements javax.swing.table.TableCellRenderer{

	TableCellRenderer m_wrapped=null;
	SrSwingRenderer	 m_sr	  =null;
	String			 m_binding=null;
/**
*   Construct the Wrapper with the actual renderer to use.
*   @param binding Class to use as the delegate.
* 	@param sr SrSwingRenderer to use to look at the descriptor.
*/
	public SwTableCellRenderer(String binding,SrSwingRenderer sr)
	{
		m_sr	  =sr;
		m_binding = binding;
	}// end of method SwTableCellRenderer(...)

/**
*   Create the wrapped renderer on first use, then call it with the
*   real table and the real value instead of the data records data.
*/
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col)
	{
		if(m_wrapped==null)
		{
			try{
				m_wrapped=(TableCellRenderer)Class.forName(m_binding).newInstance();
			}
			catch(InstantiationException ie) {UtTrace.logError(ie);}
			catch(IllegalAccessException iae){UtTrace.logError(iae);}
			catch(ClassNotFoundException cne){UtTrace.logError(cne);}
		}
		PaneManager pm=(PaneManager)(((RendererListenerFW)m_sr.getRendererDataListeners().firstElement()).m_windowManager);
		JTable rendererTable=(JTable)pm.getComponent(table.getName());
		// The passed value is replaced by the renderer table's value at the same row and column.
		Object realValue=rendererTable.getValueAt(row,col);
		return m_wrapped.getTableCellRendererComponent(rendererTable,realValue,isSelected,hasFocus,row,col);
	}// end of method getTableCellRendererComponent(...)

	private static String getCopyright(){
		return("(C)Copyright Example Corp. 2000, 2001");
	}
}// end of class SwTableCellRenderer
