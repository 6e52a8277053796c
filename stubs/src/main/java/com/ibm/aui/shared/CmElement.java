package com.ibm.aui.shared;

import com.ibm.aui.DataElement;
import com.ibm.aui.WhenElement;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the renderer's element node: a small working replacement written for this
 * project. A node of the tree a data definition reads from an AUIML document: its tag, its
 * attributes, its parent and children, its value, its caption, hint and help, its style
 * properties and its WHEN-SELECTED elements.
 */
public class CmElement implements DataElement
{
    /** The interned tag name. */
    private String m_tagName;
    /** The attributes, by name. */
    private Hashtable m_attributes = new Hashtable();
    /** The parent, or null for the root. */
    private CmElement m_parent;
    /** The children, in document order. */
    private Vector m_children = new Vector();
    /** The value, or null. */
    private String m_value;
    /** Caption, hint and help texts and sources, keyed "CAPTION.META-TEXT", "HELP.META-IMAGE" ... */
    private Hashtable m_meta = new Hashtable();
    /** The style properties, by name. */
    private Hashtable m_styles = new Hashtable();
    /** The WHEN-SELECTED elements. */
    private Vector m_whens = new Vector();
    /** Other data kept for the definition (sort and filter criteria, icons, error message). */
    private Hashtable m_data = new Hashtable();

    /**
     * Creates an element.
     * @param tagName the tag name.
     */
    public CmElement(String tagName)
    {
        m_tagName = tagName.intern();
    }

    /**
     * @return the NAME attribute, or null.
     */
    public String getName()
    {
        return getAttribute("NAME");
    }

    /**
     * @return the interned tag name.
     */
    public String getTagName()
    {
        return m_tagName;
    }

    /**
     * @param name an attribute name.
     * @return the attribute's value, or null.
     */
    public String getAttribute(String name)
    {
        return (String) m_attributes.get(name);
    }

    /**
     * @param name an attribute name.
     * @param value the value; null removes the attribute.
     */
    public void setAttribute(String name, String value)
    {
        if (value == null)
            m_attributes.remove(name);
        else
            m_attributes.put(name, value);
    }

    /**
     * @return the names of the attributes set.
     */
    public String[] getAttributeNames()
    {
        String[] names = new String[m_attributes.size()];
        m_attributes.keySet().toArray(names);
        return names;
    }

    /**
     * @return the parent, or null.
     */
    public CmElement getParent()
    {
        return m_parent;
    }

    /**
     * @return the children, in order.
     */
    public CmElement[] getChildren()
    {
        synchronized (m_children)
        {
            CmElement[] children = new CmElement[m_children.size()];
            m_children.copyInto(children);
            return children;
        }
    }

    /**
     * Inserts a child.
     * @param index its position; past the end appends.
     * @param child the child, which must have no parent.
     */
    public void insertChild(int index, CmElement child)
    {
        synchronized (m_children)
        {
            if (index < 0 || index > m_children.size())
                index = m_children.size();
            m_children.insertElementAt(child, index);
            child.m_parent = this;
        }
    }

    /**
     * @param child a child.
     * @return its position among the children, or -1.
     */
    public int indexOf(CmElement child)
    {
        return m_children.indexOf(child);
    }

    /**
     * Removes a child.
     * @param child the child.
     */
    public void removeChild(CmElement child)
    {
        if (m_children.removeElement(child))
            child.m_parent = null;
    }

    /**
     * @return the value, or null.
     */
    public String getElementValue()
    {
        return m_value;
    }

    /**
     * @param value the value.
     */
    public void setElementValue(String value)
    {
        m_value = value;
    }

    /**
     * @param key such as "CAPTION.META-TEXT", or "CAPTION.META-TEXT.OPENED" for a state.
     * @return the text or source, or null.
     */
    public String getMeta(String key)
    {
        return (String) m_meta.get(key);
    }

    /**
     * @param key such as "CAPTION.META-TEXT".
     * @param value the text or source; null removes it.
     */
    public void setMeta(String key, String value)
    {
        if (value == null)
            m_meta.remove(key);
        else
            m_meta.put(key, value);
    }

    /**
     * @return the keys of the texts and sources set.
     */
    public String[] getMetaKeys()
    {
        String[] keys = new String[m_meta.size()];
        m_meta.keySet().toArray(keys);
        return keys;
    }

    /**
     * @param name a style property's name.
     * @return its value, or null.
     */
    public String getStyle(String name)
    {
        return (String) m_styles.get(name);
    }

    /**
     * @param name a style property's name.
     * @param value its value; null removes it.
     */
    public void setStyle(String name, String value)
    {
        if (value == null)
            m_styles.remove(name);
        else
            m_styles.put(name, value);
    }

    /**
     * @return the names of the style properties set.
     */
    public String[] getStyleNames()
    {
        String[] names = new String[m_styles.size()];
        m_styles.keySet().toArray(names);
        return names;
    }

    /**
     * @return the WHEN-SELECTED elements.
     */
    public Vector getWhenElements()
    {
        return m_whens;
    }

    /**
     * @param key a name.
     * @return the data kept under it, or null.
     */
    public Object getData(String key)
    {
        return m_data.get(key);
    }

    /**
     * @param key a name.
     * @param value the data to keep; null removes it.
     */
    public void setData(String key, Object value)
    {
        if (value == null)
            m_data.remove(key);
        else
            m_data.put(key, value);
    }

    /**
     * Copies this element and its subtree, with no parent.
     * @return the copy.
     */
    public CmElement copy()
    {
        CmElement copy = create(m_tagName);
        copy.m_attributes.putAll(m_attributes);
        copy.m_value = m_value;
        copy.m_meta.putAll(m_meta);
        copy.m_styles.putAll(m_styles);
        copy.m_whens.addAll(m_whens);
        CmElement[] children = getChildren();
        for (int i = 0; i < children.length; i++)
            copy.insertChild(i, children[i].copy());
        return copy;
    }

    /**
     * Creates an element of the kind its tag needs: a data item for values, a data element for
     * the rest of the elements that carry a caption.
     * @param tagName the tag name.
     * @return the new element.
     */
    public static CmElement create(String tagName)
    {
        if ("STRING".equals(tagName) || "NUMBER".equals(tagName) || "DATE".equals(tagName)
            || "TIME".equals(tagName) || "BOOLEAN".equals(tagName) || "IMAGE".equals(tagName)
            || "AUDIO".equals(tagName) || "VALID-VALUE".equals(tagName))
            return new CmDataItemElement(tagName);
        if ("ROW-STRUCTURE".equals(tagName))
            return new CmElement(tagName);
        return new CmDataElement(tagName);
    }

    /**
     * @return the tag and name.
     */
    public String toString()
    {
        return m_tagName + "[" + getName() + "]";
    }
}
