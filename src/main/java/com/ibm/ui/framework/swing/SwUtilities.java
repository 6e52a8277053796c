/*
 * Static helpers that connect data-definition elements and renderer descriptors to this package's
 * Swing descriptors and wrapper components. The name helpers resolve loosely qualified element
 * names against a DataDefinition by trying a fixed sequence of qualified forms. The descriptor
 * helpers convert single descriptors and arrays in both directions, choosing the concrete class by
 * kind and then copying title and image fields. wrapComponent swaps JTable, JList, JComboBox and
 * JTree instances for wrappers and records each wrapper in the listener's m_components map.
 * getJarFileName derives a short archive name from a class's resource URL.
 */
package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.swing.SrAbstractDescriptor;
import com.ibm.aui.swing.SrChoiceDescriptor;
import com.ibm.aui.swing.SrItemDescriptor;
import com.ibm.aui.swing.SrItemDescriptorSw;
import com.ibm.aui.swing.SrNodeDescriptor;
import com.ibm.aui.swing.SrNodeDescriptorSw;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;

class SwUtilities 
{
	/*
	 * See if ce1 is ce2 or lies below it
	 */
	static boolean isChild(DataElement ce1, DataElement ce2, DataDefinition dd)
	{
		// Stays false until a name on ce1's ancestor chain equals ce2's name; the walk stops at
		// the first match or when getParentElement yields null.
		boolean isChild = false;
		// now go up the nodes of ce1 to see if ce2 is among them
		while (!isChild && ce1 != null)
		{
			try
			{
				// Elements are matched by name, not by identity; a DataException is logged and the
				// walk moves on to the parent.
				if (ce1.getName().equals(ce2.getName()))
					isChild = true;
			}
			catch (DataException e)
			{
				e.fillInStackTrace();
				UtTrace.logError(e);
			}
			if (!isChild)
				ce1 = dd.getParentElement(ce1);
		}
		return isChild;
	}
	
	static String removeQualifier(String name)
	{
		// Only the first segment is removed, so "a.b.c" becomes "b.c"; a name with no dot is
		// returned unchanged.
		int firstDot = name.indexOf(".");
		if (firstDot > -1)
			name = name.substring(firstDot + 1);
			
		return name;
	}
	
	static String qualify(String name, String qualifier)
	{
		// For example, name "f" with qualifier "p" gives "p.f".
		return qualifier + "." + name;
	}
	
	/*
	 * Massage Name
	 */
	static String massageName(String name, DataElement ce, DataDefinition dd)
	{
		// Four forms are tried in order, and the first one the definition resolves is returned.
		// With name "x.f" and context "p.q" the tries are "x.f", "f", "p.q.f", then "p.x.f".
		String origName = name;
		DataElement element = null;

		// test for null
		if (name == null)
		{
			UtTrace.logError("Null name passed to massageName", new Exception());
			return null;
		}
			
		// if we find it, life is good
		element = dd.getElement(name);
		if (element != null)
			return name;
			
		// try again after removing the top-level qualifier nodes
		name = removeQualifier(name);
		if (name != null)
			element = dd.getElement(name);
		if (element != null)
			return name;
	
		// add the name of the context element
		try
		{
			// Qualifies the already stripped name with the full context name. If getName throws,
			// name keeps its stripped value and the lookup just repeats on it.
			name = qualify(name, ce.getName());
		}
		catch (DataException e)
		{
			e.fillInStackTrace();
			UtTrace.logError(e);
		}
		if (name != null)
			element = dd.getElement(name);
		
		if (element != null)
			return name;
		
		// try it at the same level
		try
		{
			// Keeps only the context's top-level segment and reattaches the original, unstripped
			// name, so the result is a sibling under the same root.
			String parentName = ce.getName();
			int firstDot = parentName.indexOf(".");
			if (firstDot > -1)
				parentName = parentName.substring(0, firstDot);
			
			name = qualify(origName, parentName);
		}
		catch (DataException e)
		{
			e.fillInStackTrace();
			UtTrace.logError(e);
		}
		if (name != null)
			element = dd.getElement(name);
		
		if (element != null)
			return name;
		
		// If every form fails, the error is logged and the caller gets the original name back
		// rather than null.
		UtTrace.logError("Unable to resolve element for Name: " + origName, new Exception());
		
		return origName;
	}
		
	
	static public Component wrapComponent(Component component, RendererListenerFW listener, DataDefinition dd)
	{
		if (component == null) return component;
		// Each new wrapper is stored under the original component in m_components, and the
		// listener and definition are passed to the wrapper's constructor. Components of any other
		// type are returned as they are.
		if (listener.m_components.contains(component))
			return (Component)listener.m_components.get(component);
		
		else if (component instanceof javax.swing.JTable)
		{
			SwJTable jtable = new SwJTable((JTable)component, listener, dd);
			listener.m_components.put(component, jtable);
			return jtable;
		}
		else if (component instanceof javax.swing.JList)
		{
			SwJList lb = new SwJList((JList)component, listener, dd);
			listener.m_components.put(component, lb);
			return lb;
		}
		else if (component instanceof javax.swing.JComboBox)
		{
			SwJComboBox cb = new SwJComboBox((JComboBox)component, listener, dd);
			listener.m_components.put(component, cb);
			return cb;
		}
		else if (component instanceof javax.swing.JTree)
		{
			SwJTree jtree = new SwJTree((JTree)component, listener, dd);
			listener.m_components.put(component, jtree);
			return jtree;
		}
		else
			return component;
	}

	/*
	 * getAbstractDescriptor
	 */
	static AbstractDescriptor getAbstractDescriptor(SrAbstractDescriptor descriptor, RendererListenerFW listener, DataDefinition dd)
	{
		if (descriptor == null)
			return null;
		
		AbstractDescriptor d = null;
		if (descriptor.getName() != null)
		{
			// Reuses the descriptor the listener already holds for the element with this name.
			// That existing object is updated in place instead of being replaced.
			d = listener.getDescriptor(dd.getElement(descriptor.getName()));
		}
		
		if (d != null)
			return updateDescriptor(descriptor, d);
		
		// A new descriptor takes the same name, a null title and the matching kind. The title is
		// filled in afterwards by updateDescriptor.
		if (descriptor instanceof SrChoiceDescriptor)
		{
			d = new ChoiceDescriptor(descriptor.getName(), null);
		}
		else if (descriptor instanceof SrItemDescriptor)
		{
			d = new ItemDescriptor(descriptor.getName(), null);
		}
		else if (descriptor instanceof SrNodeDescriptor)
		{
			d = new NodeDescriptor(descriptor.getName(), null, null);
		}
		
		return updateDescriptor(descriptor, d);
	}
	
	static AbstractDescriptor updateDescriptor(SrAbstractDescriptor srd, AbstractDescriptor d)
	{
		// Each cast below requires d to be the same kind as srd, e.g. a ChoiceDescriptor for an
		// SrChoiceDescriptor.
		d.setTitle(srd.getTitle());

		if (srd instanceof SrChoiceDescriptor)
		{
			SrChoiceDescriptor src = (SrChoiceDescriptor)srd;
			((ChoiceDescriptor)d).setImageSrc(src.getImageSrc());
		}
		else if (srd instanceof SrItemDescriptor)
		{
			SrItemDescriptor src = (SrItemDescriptor)srd;
			((ItemDescriptor)d).setImageFile(src.getImageSrc());
		}
		else if (srd instanceof SrNodeDescriptor)
		{
			SrNodeDescriptor src = (SrNodeDescriptor)srd;
			NodeDescriptor tgt = (NodeDescriptor)d;
			// Node descriptors also carry the selected image, the expand request and the leaf
			// flag, not just the plain image.
			tgt.setImageFile(src.getImageSrc());
			tgt.setExpandedImageFile(src.getImageSrcSelected());
			tgt.setExpandRequested(src.getExpandRequested());
			tgt.setLeaf(src.isLeaf());
		}
		return d;
	}
	
	static SrAbstractDescriptor getSrAbstractDescriptor(AbstractDescriptor src, RendererListenerFW listener, DataDefinition dd)
	{		
		if (src == null)
			return null;

		SrAbstractDescriptor srd = null;
		if (src instanceof ChoiceDescriptor)
		{
			// Converts the other way: items become SrItemDescriptorSw and nodes become
			// SrNodeDescriptorSw, so the Sw-specific setters in updateSrDescriptor apply.
			srd = new SrChoiceDescriptor(src.getName(), null);
		}
		else if (src instanceof ItemDescriptor)
		{
			srd = new SrItemDescriptorSw(src.getName(), null);
		}
		else if (src instanceof NodeDescriptor)
		{
			srd = new SrNodeDescriptorSw(src.getName(), null, null);
		}
		
		return updateSrDescriptor(srd, src);
	}

	static SrAbstractDescriptor updateSrDescriptor(SrAbstractDescriptor tgt, AbstractDescriptor src)
	{
		tgt.setTitle(src.getTitle());

		if (tgt instanceof SrChoiceDescriptor)
		{
			((SrChoiceDescriptor)tgt).setImageSrc(((ChoiceDescriptor)src).getImageSrc());
		}
		else if (tgt instanceof SrItemDescriptorSw)
		{
			SrItemDescriptorSw sw = (SrItemDescriptorSw)tgt;
			ItemDescriptor srci = (ItemDescriptor)src;
			sw.setImageFile(srci.getImageSrc());
			// Icon positions are copied only for items; choices and nodes carry no such fields
			// here.
			sw.setVerticalIconPosition(srci.getVerticalIconPosition());
			sw.setHorizontalIconPosition(srci.getHorizontalIconPosition());
		}
		else if (tgt instanceof SrNodeDescriptorSw)
		{
			SrNodeDescriptorSw srn = (SrNodeDescriptorSw)tgt;
			NodeDescriptor n = (NodeDescriptor)src;
			 srn.setImageFile(n.getImageSrc());
			 srn.setExpandedImageFile(n.getImageSrcOpened());
			 srn.setExpandRequested(n.isExpandRequested());
			 srn.setLeaf(n.isLeaf());			
		}		
		return tgt;
	}

	static Object[] getAbstractDescriptorArray(Object[] source, RendererListenerFW listener, DataDefinition dd)
	{
		// A null or empty array, or one whose first element is not a renderer descriptor, is
		// passed through unchanged.
		if (source == null || source.length <= 0)
			return source;
		if (!(source[0] instanceof SrItemDescriptor
			|| source[0] instanceof SrChoiceDescriptor
			|| source[0] instanceof SrNodeDescriptor))
			return source;
			
		Object[] target = null;
		// The kind is decided by the first element only and every element is cast to it, so the
		// array must be homogeneous. The result array is typed to that kind.
		if (source[0] instanceof SrItemDescriptor)
		{
			target = new ItemDescriptor[source.length];
			for (int i = 0; i < target.length; i++)
				target[i] = getAbstractDescriptor((SrItemDescriptor)source[i], listener, dd);
		}
		else if (source[0] instanceof SrChoiceDescriptor)
		{
			target = new ChoiceDescriptor[source.length];
			for (int i = 0; i < target.length; i++)
				target[i] = getAbstractDescriptor((SrChoiceDescriptor)source[i], listener, dd);
		}
		else if (source[0] instanceof SrNodeDescriptor)
		{
			target = new NodeDescriptor[source.length];
			for (int i = 0; i < target.length; i++)
				target[i] = getAbstractDescriptor((SrNodeDescriptor)source[i], listener, dd);
		}
		return target;

	}
	
	static Object[] getSrAbstractDescriptorArray(Object[] source, RendererListenerFW listener, DataDefinition dd)
	{
		if (source == null || source.length <= 0)
			return source;
		if (!(source[0] instanceof ItemDescriptor
			|| source[0] instanceof ChoiceDescriptor
			|| source[0] instanceof NodeDescriptor))
			return source;
			
		// Unlike the reverse conversion, the result array is always typed SrAbstractDescriptor,
		// whatever the element kind.
		Object[] target = new SrAbstractDescriptor[source.length];
		if (source[0] instanceof ItemDescriptor)
		{
			for (int i = 0; i < target.length; i++)
				target[i] = getSrAbstractDescriptor((ItemDescriptor)source[i], listener, dd);
		}
		else if (source[0] instanceof ChoiceDescriptor)
		{
			for (int i = 0; i < target.length; i++)
				target[i] = getSrAbstractDescriptor((ChoiceDescriptor)source[i], listener, dd);
		}
		else if (source[0] instanceof NodeDescriptor)
		{
			for (int i = 0; i < target.length; i++)
				target[i] = getSrAbstractDescriptor((NodeDescriptor)source[i], listener, dd);
		}
		return target;
	}
	
    /**
     * Builds a swing ItemDescriptor from the value descriptor's name, title and image source.
     */
    public static ItemDescriptor getItemDescriptorFromValueDescriptor(ValueDescriptor vd) {
        ItemDescriptor id = new ItemDescriptor(vd.getName(), vd.getTitle());
        id.setImageSrc(vd.getImageSrc());
        return id;
    }

    /**
     * The parameter is the framework-level ItemDescriptor, fully qualified because the unqualified
     * name here refers to this package's ItemDescriptor.
     */
    public static ItemDescriptor frameworkItemDescriptortoSwingItemDescriptor(com.ibm.ui.framework.ItemDescriptor vd) {
        ItemDescriptor id = new ItemDescriptor(vd.getName(), vd.getTitle());
        id.setImageSrc(vd.getImageSrc());
        return id;
    }

  /**
   * Returns the base name of the jar or zip file holding the class of the
   * first DataBean, or the resource URL if the class is in neither
   */
  static String getJarFileName( DataBean[] dataBeans ) {
    
    // Stays the empty string for a null or empty array, a resource that cannot be found, or a
    // failed lookup.
    String filename = "";
	String itemURL = null;

	// The arguments are not correct (if null)
	if ( dataBeans==null || dataBeans.length<=0 ) return filename;
	
	// Get the URL for the specified class
	Class itemClass = dataBeans[0].getClass( );
	URL itemURLRes = null;
	try {
		if (itemClass != null) {
		  // Finds the class's own .class resource, e.g. com.x.Y becomes "com/x/Y.class". Any
		  // exception, including a null class loader, is logged and yields the empty string.
		  itemURLRes = itemClass.getClassLoader( ).getResource(itemClass.getName().replace('.','/') + ".class" );
		}
	}
	  catch ( Exception e ) {
		MessageLog.printStackTrace (e);
		return filename;
	}
	if (itemURLRes != null) itemURL = itemURLRes.toString( );
	
	// Get the filename from the URL for jar and zip files
	if ( itemURL !=null) {
	  filename = itemURL;
	  if ( itemURL.indexOf( ".jar" ) != -1) {
		String firstDelimiter = "/";
		String secondDelimiter = ".";
		// Cuts the URL just after ".jar", then keeps the text between the last "/" and the last
		// ".". For example, "jar:file:/opt/lib/app.jar!/com/x/Y.class" gives "app".
		itemURL = itemURL.substring( 0, itemURL.indexOf( ".jar" ) + 4 );
		filename = itemURL.substring( itemURL.lastIndexOf( firstDelimiter ) + 1 );
		filename = filename.substring( 0, filename.lastIndexOf( secondDelimiter ) );
	  }
	  else if ( itemURL.indexOf( ".zip" ) != -1) {
		String firstDelimiter = "/";
		String secondDelimiter = ".";
		itemURL = itemURL.substring( 0, itemURL.indexOf( ".zip" ) + 4 );
		filename = itemURL.substring( itemURL.lastIndexOf( firstDelimiter ) + 1 );
		filename = filename.substring( 0, filename.lastIndexOf( secondDelimiter ) );
	  }
	}
	
	// Return the filename
	return filename;
  }

	/*
	 * Get Copyright
	 */
	private static String getCopyright()
	{
		return "(C)Copyright Sample Vendor 2000, 2001";
	}
}
