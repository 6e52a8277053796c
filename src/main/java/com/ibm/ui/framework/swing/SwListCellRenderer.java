package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** <P>
*  DESCRIPTION:
*  This class is a renderer wrapper to capture <code>RendererActionEvents</code>.
*  The instance of this wrapper is set as the renderer in a <code>JList</code>.
*  We get the real data via the Description of the dropdown and get the real
*  value in <b>getListCellRendererComponent(...)</b>.  Once we have the real
*  data, we lookup the JList in the descriptor and call
*  <code>getListCellRendererComponent(...)</code> on the list renderer.
*  <p>
*
*/
public class SwListCellRenderer implements ListCellRenderer
{
	/**
	 * Created lazily from m_binding on first paint; stays null if the class cannot be loaded, and
	 * the call at the end then fails.
	 */
	ListCellRenderer m_wrapped=null;
	SrSwingRenderer	 m_sr	  =null;
	String			 m_binding=null;

/**
*   Construct the Wrapper with the actual renderer to use.
*   @param binding Class to use as the delegate.
* 	@param sr SrSwingRenderer to use to look at the descriptor.
*/
	public SwListCellRenderer(String binding,SrSwingRenderer sr)
	{
		m_sr	  =sr;
		m_binding = binding;
	}// end of method SwListCellRenderer(...)

/**
*   Create the wrapped renderer on first use, then call it with the
*   real list and the real value instead of the data records data.
*/
	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
	{
		if(m_wrapped==null)
		{
			try{
			   m_wrapped=(ListCellRenderer)Class.forName(m_binding).newInstance();
			}
			catch(InstantiationException ie) { UtTrace.logError(ie); }
			catch(IllegalAccessException iae){ UtTrace.logError(iae);}
			catch(ClassNotFoundException cne){ UtTrace.logError(cne);}
		}
		// The window manager is taken from the first renderer data listener, so at least one must
		// be registered.
		PaneManager pm=(PaneManager)(((RendererListenerFW)m_sr.getRendererDataListeners().firstElement()).m_windowManager);
		JList rendererList=(JList)pm.getComponent(list.getName());
		// A dropdown's popup list is none of the panel's components: the list given is used.
		if(rendererList==null)
			rendererList=list;
		// The cell value is read from the renderer's own list at the same index; index -1, the
		// closed box of a dropdown, has none and keeps the value passed in.
		Object realValue=index==-1?value:rendererList.getModel().getElementAt(index);
		return m_wrapped.getListCellRendererComponent(rendererList,realValue,index,isSelected,cellHasFocus);
	}// end of method getListCellRendererComponent(...)

private static String getCopyright()
	{return("(C)Copyright Example Corp. 2000, 2001");}
}// end of class SwListCellRenderer
