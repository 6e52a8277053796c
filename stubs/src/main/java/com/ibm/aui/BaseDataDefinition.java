// Stand-in for the renderer: a small working replacement written for this project.
package com.ibm.aui;

import com.ibm.aui.shared.CmElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the renderer's data definition: a small working replacement written for this
 * project. Reads one DATA-GROUP of an AUIML document with the JDK's XML parser into a tree of
 * elements, and does every read and change of the DataDefinition interface on that tree.
 * <p>
 * The document: an AUIML root holding DATA-GROUPs; each element's XML attributes become its
 * attributes; CAPTION, HINT and HELP children hold META-TEXT (text or markup), META-IMAGE and
 * META-AUDIO (SRC attribute), a CAPTION with a STATE attribute holds the caption of that node
 * state; VALUE holds the element's value; WHEN-SELECTED holds CHANGE-ITEM, REFRESH-ITEM and
 * DISPLAY-ITEM children naming elements by ITEM-NAME; every other child is a child element.
 * Style properties come from properties "@dataGroup.element" = "KEY:VALUE;KEY:VALUE;".
 * <p>
 * Subclasses learn of every change through elementChanged and childrenChanged.
 */
public class BaseDataDefinition implements DataDefinition
{
    /** Attribute values an element has until one is set. */
    private static final Hashtable s_defaults = new Hashtable();

    static
    {
        String[] trueNames = {"SHOWN", "ENABLED", "VALID"};
        String[] falseNames = {"SELECTED", "READ-ONLY", "MANDATORY", "NOTIFY-COMPLETE",
                               "NOTIFY-SELECTION", "OBSCURED"};
        for (int i = 0; i < trueNames.length; i++)
            s_defaults.put(trueNames[i], "TRUE");
        for (int i = 0; i < falseNames.length; i++)
            s_defaults.put(falseNames[i], "FALSE");
        s_defaults.put("ENUMERATION", "NONE");
    }

    /** The DATA-GROUP element. */
    private CmElement m_root;

    /**
     * Creates a definition of a DATA-GROUP element.
     * @param root the DATA-GROUP element, as read by read.
     */
    public BaseDataDefinition(CmElement root)
    {
        m_root = root;
    }

    /**
     * Reads the DATA-GROUP of an AUIML document held in a class-path resource: for the resource
     * name "a.b.C", the resource "a/b/C.auiml".
     * @param resourceName the resource name.
     * @param dataGroup the NAME of the DATA-GROUP.
     * @return the DATA-GROUP element.
     * @throws RendererException when the resource, or the data group in it, is missing or the
     * document is not well formed.
     */
    public static CmElement read(String resourceName, String dataGroup) throws RendererException
    {
        String path = resourceName.replace('.', '/') + ".auiml";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = BaseDataDefinition.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(path);
        if (in == null)
            throw new RendererException("AUIML resource '" + path + "' not found");
        try
        {
            CmElement group = findDataGroup(parse(new InputSource(in)), dataGroup);
            if (group == null)
                throw new RendererException("DATA-GROUP '" + dataGroup + "' not found in " + path);
            return group;
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                // nothing more to read
            }
        }
    }

    /**
     * Reads the DATA-GROUP of an AUIML document read from a reader, or else from a second one.
     * @param reader the AUIML document.
     * @param defReader a second AUIML document, or null.
     * @param dataGroup the NAME of the DATA-GROUP.
     * @return the DATA-GROUP element.
     * @throws RendererException when the data group is in neither document, or a document is
     * not well formed.
     */
    public static CmElement read(Reader reader, Reader defReader, String dataGroup) throws RendererException
    {
        CmElement group = findDataGroup(parse(new InputSource(reader)), dataGroup);
        if (group == null && defReader != null)
            group = findDataGroup(parse(new InputSource(defReader)), dataGroup);
        if (group == null)
            throw new RendererException("DATA-GROUP '" + dataGroup + "' not found");
        return group;
    }

    /**
     * Parses a document into elements.
     */
    private static Element parse(InputSource source) throws RendererException
    {
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.parse(source);
            return document.getDocumentElement();
        }
        catch (Exception e)
        {
            throw new RendererException("AUIML document cannot be read: " + e.getMessage());
        }
    }

    /**
     * Finds the DATA-GROUP of the name in a document and reads it.
     */
    private static CmElement findDataGroup(Element root, String dataGroup)
    {
        NodeList groups = root.getElementsByTagName("DATA-GROUP");
        for (int i = 0; i < groups.getLength(); i++)
        {
            Element group = (Element) groups.item(i);
            if (group.getAttribute("NAME").equals(dataGroup))
                return toElement(group);
        }
        if (root.getTagName().equals("DATA-GROUP") && root.getAttribute("NAME").equals(dataGroup))
            return toElement(root);
        return null;
    }

    /**
     * Turns an XML element and its subtree into an element of the definition.
     */
    private static CmElement toElement(Element xml)
    {
        CmElement element = CmElement.create(xml.getTagName());
        NamedNodeMap attributes = xml.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Node attribute = attributes.item(i);
            element.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
        }
        NodeList nodes = xml.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (!(nodes.item(i) instanceof Element))
                continue;
            Element child = (Element) nodes.item(i);
            String tag = child.getTagName();
            if (tag.equals("CAPTION") || tag.equals("HINT") || tag.equals("HELP"))
            {
                String state = child.getAttribute("STATE");
                NodeList metas = child.getChildNodes();
                for (int j = 0; j < metas.getLength(); j++)
                {
                    if (!(metas.item(j) instanceof Element))
                        continue;
                    Element meta = (Element) metas.item(j);
                    String key = tag + "." + meta.getTagName() + (state.equals("") ? "" : "." + state);
                    if (meta.getTagName().equals("META-TEXT"))
                        element.setMeta(key, innerText(meta));
                    else
                        element.setMeta(key, meta.getAttribute("SRC"));
                }
            }
            else if (tag.equals("VALUE"))
            {
                element.setElementValue(child.getTextContent());
            }
            else if (tag.equals("WHEN-SELECTED"))
            {
                WhenElement when = new WhenElement();
                when.setCondition(!"FALSE".equalsIgnoreCase(child.getAttribute("CONDITION")));
                NodeList items = child.getChildNodes();
                for (int j = 0; j < items.getLength(); j++)
                {
                    if (items.item(j) instanceof Element)
                    {
                        Element item = (Element) items.item(j);
                        when.addItem(item.getAttribute("ITEM-NAME"), itemFlag(item));
                    }
                }
                element.getWhenElements().addElement(when);
            }
            else
            {
                element.insertChild(-1, toElement(child));
            }
        }
        return element;
    }

    /**
     * The flag of a WHEN-SELECTED item: 1 hide, 2 show, 4 disable, 8 enable, 16 deselect,
     * 32 select, 64 refresh, 128 display.
     */
    private static int itemFlag(Element item)
    {
        if (item.getTagName().equals("REFRESH-ITEM"))
            return 64;
        if (item.getTagName().equals("DISPLAY-ITEM"))
            return 128;
        if (item.hasAttribute("SHOWN"))
            return "TRUE".equalsIgnoreCase(item.getAttribute("SHOWN")) ? 2 : 1;
        if (item.hasAttribute("ENABLED"))
            return "TRUE".equalsIgnoreCase(item.getAttribute("ENABLED")) ? 8 : 4;
        if (item.hasAttribute("SELECTED"))
            return "TRUE".equalsIgnoreCase(item.getAttribute("SELECTED")) ? 32 : 16;
        return 0;
    }

    /**
     * The text of a META-TEXT: its text, or its markup when it holds elements.
     */
    private static String innerText(Element meta)
    {
        NodeList nodes = meta.getChildNodes();
        boolean markup = false;
        for (int i = 0; i < nodes.getLength(); i++)
            markup |= nodes.item(i) instanceof Element;
        if (!markup)
            return meta.getTextContent().trim();
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            for (int i = 0; i < nodes.getLength(); i++)
                transformer.transform(new DOMSource(nodes.item(i)), new StreamResult(out));
            return out.toString().trim();
        }
        catch (Exception e)
        {
            return meta.getTextContent().trim();
        }
    }

    /**
     * Sets the style properties given for the elements of a data group: each property
     * "@dataGroup" or "@dataGroup.element" holds "KEY:VALUE;KEY:VALUE;".
     * @param properties the properties, or null.
     * @param dataGroup the data group's name.
     */
    public void applyProperties(Properties properties, String dataGroup)
    {
        if (properties == null)
            return;
        Enumeration keys = properties.keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            Object value = properties.get(key);
            if (!(key instanceof String) || !(value instanceof String) || !((String) key).startsWith("@"))
                continue;
            String name = ((String) key).substring(1);
            CmElement element = null;
            if (name.equals(dataGroup))
                element = m_root;
            else if (name.startsWith(dataGroup + "."))
                element = (CmElement) getElement(name.substring(dataGroup.length() + 1));
            if (element == null)
                continue;
            StringTokenizer pairs = new StringTokenizer((String) value, ";");
            while (pairs.hasMoreTokens())
            {
                String pair = pairs.nextToken();
                int colon = pair.indexOf(':');
                if (colon > 0)
                    element.setStyle(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
            }
        }
    }

    /**
     * Called after an element's value, attributes, caption, hint, help or style changed.
     * @param element the element.
     */
    protected void elementChanged(DataElement element)
    {
    }

    /**
     * Called after children were added to or removed from an element.
     * @param parent the element.
     */
    protected void childrenChanged(DataElement parent)
    {
    }

    /**
     * The element as a node of this definition.
     */
    private CmElement node(DataElement element) throws DataException
    {
        if (!(element instanceof CmElement))
            throw new DataException("No data element");
        return (CmElement) element;
    }

    public DataElement getElement(String name)
    {
        return name == null ? null : find(m_root, name);
    }

    /**
     * Finds the first element of the name in a subtree, in document order.
     */
    private CmElement find(CmElement element, String name)
    {
        if (name.equals(element.getName()))
            return element;
        CmElement[] children = element.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            CmElement found = find(children[i], name);
            if (found != null)
                return found;
        }
        return null;
    }

    public DataElement getRootElement()
    {
        return m_root;
    }

    public DataElement[] getChildElements(DataElement element)
    {
        if (!(element instanceof CmElement))
            return new DataElement[0];
        CmElement[] children = ((CmElement) element).getChildren();
        Vector list = new Vector(children.length);
        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getTagName() != "ROW-STRUCTURE")
                list.addElement(children[i]);
        }
        DataElement[] result = new DataElement[list.size()];
        list.copyInto(result);
        return result;
    }

    public DataElement getParentElement(DataElement element)
    {
        return element instanceof CmElement ? ((CmElement) element).getParent() : null;
    }

    public DataElement getRowStructureElement(DataElement table)
    {
        if (!(table instanceof CmElement))
            return null;
        CmElement[] children = ((CmElement) table).getChildren();
        for (int i = children.length - 1; i >= 0; i--)
        {
            if (children[i].getTagName() == "ROW-STRUCTURE")
                return children[i];
        }
        return null;
    }

    public String getValue(DataElement element) throws DataException
    {
        return node(element).getElementValue();
    }

    public void setValue(DataElement element, String value) throws DataException
    {
        node(element).setElementValue(value);
        elementChanged(element);
    }

    public String getAttribute(DataElement element, String name) throws DataException
    {
        String value = node(element).getAttribute(name);
        return value != null ? value : (String) s_defaults.get(name);
    }

    public void setAttribute(DataElement element, String name, String value) throws DataException
    {
        node(element).setAttribute(name, value);
        elementChanged(element);
    }

    public String getStyleProperty(DataElement element, String name)
    {
        return element instanceof CmElement ? ((CmElement) element).getStyle(name) : null;
    }

    public void setStyleProperty(DataElement element, String name, String value) throws DataException
    {
        node(element).setStyle(name, value);
        elementChanged(element);
    }

    public boolean isSelected(DataElement element) throws DataException
    {
        return "TRUE".equalsIgnoreCase(getAttribute(element, "SELECTED"));
    }

    public void setSelected(DataElement element, boolean selected) throws DataException
    {
        setAttribute(element, "SELECTED", selected ? "TRUE" : "FALSE");
    }

    public boolean isValid(DataElement element) throws DataException
    {
        return "TRUE".equalsIgnoreCase(getAttribute(element, "VALID"));
    }

    public void setValid(DataElement element, boolean valid) throws DataException
    {
        setAttribute(element, "VALID", valid ? "TRUE" : "FALSE");
    }

    public Enumeration selectedElements(DataElement element) throws DataException
    {
        DataElement[] children = getChildElements(node(element));
        Vector selected = new Vector();
        for (int i = 0; i < children.length; i++)
        {
            if (isSelected(children[i]))
                selected.addElement(children[i]);
        }
        return selected.elements();
    }

    /**
     * Reads a caption, hint or help text or source.
     */
    private String getMeta(DataElement element, String key) throws DataException
    {
        return node(element).getMeta(key);
    }

    /**
     * Changes a caption, hint or help text or source.
     */
    private void setMeta(DataElement element, String key, String value) throws DataException
    {
        node(element).setMeta(key, value);
        elementChanged(element);
    }

    public String getCaptionText(DataElement element) throws DataException
    {
        return getMeta(element, "CAPTION.META-TEXT");
    }

    public void setCaptionText(DataElement element, String text) throws DataException
    {
        setMeta(element, "CAPTION.META-TEXT", text);
    }

    public String getCaptionImageSource(DataElement element) throws DataException
    {
        return getMeta(element, "CAPTION.META-IMAGE");
    }

    public void setCaptionImageSource(DataElement element, String source) throws DataException
    {
        setMeta(element, "CAPTION.META-IMAGE", source);
    }

    public String getCaptionAudioSource(DataElement element) throws DataException
    {
        return getMeta(element, "CAPTION.META-AUDIO");
    }

    public void setCaptionAudioSource(DataElement element, String source) throws DataException
    {
        setMeta(element, "CAPTION.META-AUDIO", source);
    }

    public void setCaptionTextForState(DataElement element, String state, String text) throws DataException
    {
        setMeta(element, "CAPTION.META-TEXT." + state, text);
    }

    public String getCaptionImageSourceForState(DataElement element, String state) throws DataException
    {
        return getMeta(element, "CAPTION.META-IMAGE." + state);
    }

    public void setCaptionImageSourceForState(DataElement element, String state, String source) throws DataException
    {
        setMeta(element, "CAPTION.META-IMAGE." + state, source);
    }

    public String getHintText(DataElement element) throws DataException
    {
        return getMeta(element, "HINT.META-TEXT");
    }

    public void setHintText(DataElement element, String text) throws DataException
    {
        setMeta(element, "HINT.META-TEXT", text);
    }

    public String getHintImageSource(DataElement element) throws DataException
    {
        return getMeta(element, "HINT.META-IMAGE");
    }

    public void setHintImageSource(DataElement element, String source) throws DataException
    {
        setMeta(element, "HINT.META-IMAGE", source);
    }

    public String getHintAudioSource(DataElement element) throws DataException
    {
        return getMeta(element, "HINT.META-AUDIO");
    }

    public void setHintAudioSource(DataElement element, String source) throws DataException
    {
        setMeta(element, "HINT.META-AUDIO", source);
    }

    public String getHelpText(DataElement element) throws DataException
    {
        return getMeta(element, "HELP.META-TEXT");
    }

    public void setHelpText(DataElement element, String text) throws DataException
    {
        setMeta(element, "HELP.META-TEXT", text);
    }

    public String getHelpImageSource(DataElement element) throws DataException
    {
        return getMeta(element, "HELP.META-IMAGE");
    }

    public void setHelpImageSource(DataElement element, String source) throws DataException
    {
        setMeta(element, "HELP.META-IMAGE", source);
    }

    public String getHelpAudioSource(DataElement element) throws DataException
    {
        return getMeta(element, "HELP.META-AUDIO");
    }

    public void setHelpAudioSource(DataElement element, String source) throws DataException
    {
        setMeta(element, "HELP.META-AUDIO", source);
    }

    /**
     * Creates an element under a parent, after the sibling (or last) or before it (or first).
     */
    private DataElement create(String tag, DataElement parent, DataElement sibling, String name,
                               boolean after) throws DataException
    {
        return insert(CmElement.create(tag), parent, sibling, name, after);
    }

    /**
     * Inserts a new element under a parent, after the sibling (or last) or before it (or first).
     */
    private DataElement insert(CmElement element, DataElement parent, DataElement sibling,
                               String name, boolean after) throws DataException
    {
        CmElement parentNode = node(parent);
        if (name != null)
            element.setAttribute("NAME", name);
        int index;
        if (sibling == null)
            index = after ? -1 : 0;
        else
        {
            index = parentNode.indexOf(node(sibling));
            if (index < 0)
                throw new DataException("'" + sibling.getName() + "' is not a child of '" + parent.getName() + "'");
            if (after)
                index++;
        }
        parentNode.insertChild(index, element);
        childrenChanged(parent);
        return element;
    }

    public DataElement createStringElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("STRING", parent, sibling, name, true);
    }

    public DataElement createStringElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("STRING", parent, sibling, name, false);
    }

    public DataElement createNumberElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("NUMBER", parent, sibling, name, true);
    }

    public DataElement createNumberElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("NUMBER", parent, sibling, name, false);
    }

    public DataElement createDateElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("DATE", parent, sibling, name, true);
    }

    public DataElement createDateElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("DATE", parent, sibling, name, false);
    }

    public DataElement createTimeElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("TIME", parent, sibling, name, true);
    }

    public DataElement createTimeElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("TIME", parent, sibling, name, false);
    }

    public DataElement createBooleanElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("BOOLEAN", parent, sibling, name, true);
    }

    public DataElement createBooleanElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("BOOLEAN", parent, sibling, name, false);
    }

    public DataElement createImageElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("IMAGE", parent, sibling, name, true);
    }

    public DataElement createImageElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("IMAGE", parent, sibling, name, false);
    }

    public DataElement createAudioElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("AUDIO", parent, sibling, name, true);
    }

    public DataElement createAudioElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("AUDIO", parent, sibling, name, false);
    }

    public DataElement createNodeElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("NODE", parent, sibling, name, true);
    }

    public DataElement createNodeElementBefore(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("NODE", parent, sibling, name, false);
    }

    public DataElement createRowElementAfter(DataElement table, DataElement sibling, String name) throws DataException
    {
        return create("ROW", table, sibling, name, true);
    }

    public DataElement createRowElementBefore(DataElement table, DataElement sibling, String name) throws DataException
    {
        return create("ROW", table, sibling, name, false);
    }

    public DataElement createActionElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("ACTION", parent, sibling, name, true);
    }

    public DataElement createActionGroupElementAfter(DataElement parent, DataElement sibling, String name) throws DataException
    {
        return create("ACTION-GROUP", parent, sibling, name, true);
    }

    /**
     * A GROUP of the name holding a copy of another group's content.
     */
    private CmElement copyGroup(DataElement group) throws DataException
    {
        CmElement copy = node(group).copy();
        CmElement result = CmElement.create("GROUP");
        String[] keys = copy.getMetaKeys();
        for (int i = 0; i < keys.length; i++)
            result.setMeta(keys[i], copy.getMeta(keys[i]));
        String[] styles = copy.getStyleNames();
        for (int i = 0; i < styles.length; i++)
            result.setStyle(styles[i], copy.getStyle(styles[i]));
        CmElement[] children = copy.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            copy.removeChild(children[i]);
            result.insertChild(i, children[i]);
        }
        return result;
    }

    public DataElement createGroupElementAfter(DataElement parent, DataElement sibling, DataElement group, String name) throws DataException
    {
        return insert(copyGroup(group), parent, sibling, name, true);
    }

    public DataElement createGroupElementBefore(DataElement parent, DataElement sibling, DataElement group, String name) throws DataException
    {
        return insert(copyGroup(group), parent, sibling, name, false);
    }

    public DataElement createRowStructureElement(DataElement table) throws DataException
    {
        return create("ROW-STRUCTURE", table, null, null, true);
    }

    public DataElement createValidValueAfter(DataElement parent, DataElement sibling, String name, String value) throws DataException
    {
        CmElement element = CmElement.create("VALID-VALUE");
        element.setElementValue(value);
        return insert(element, parent, sibling, name, true);
    }

    public WhenElement createWhenElement(DataElement element) throws DataException
    {
        WhenElement when = new WhenElement();
        node(element).getWhenElements().addElement(when);
        return when;
    }

    public WhenElement[] getWhenElements(DataElement element) throws DataException
    {
        Vector whens = node(element).getWhenElements();
        WhenElement[] result = new WhenElement[whens.size()];
        whens.copyInto(result);
        return result;
    }

    public void destroyDataElement(DataElement element) throws DataException
    {
        CmElement parent = node(element).getParent();
        if (parent == null)
            throw new DataException("The root element cannot be destroyed");
        parent.removeChild((CmElement) element);
        childrenChanged(parent);
    }

    public ColumnSortDescriptor[] getSortCriteria(DataElement table) throws DataException
    {
        return (ColumnSortDescriptor[]) node(table).getData("SORT");
    }

    public void setSortCriteria(DataElement table, ColumnSortDescriptor[] criteria) throws DataException
    {
        node(table).setData("SORT", criteria);
        elementChanged(table);
    }

    public ColumnFilterDescriptor[] getFilterCriteria(DataElement table) throws DataException
    {
        return (ColumnFilterDescriptor[]) node(table).getData("FILTER");
    }

    public void setFilterCriteria(DataElement table, ColumnFilterDescriptor[] criteria) throws DataException
    {
        node(table).setData("FILTER", criteria);
        elementChanged(table);
    }

    /**
     * Sets the message shown beside an element whose value was rejected.
     * @param element the element.
     * @param message the message.
     * @throws DataException when the element is not of this definition.
     */
    public void setErrorMessage(DataElement element, String message) throws DataException
    {
        node(element).setData("ERROR-MESSAGE", message);
        elementChanged(element);
    }

    /**
     * @param element an element.
     * @return the message shown beside it, or null.
     * @throws DataException when the element is not of this definition.
     */
    public String getErrorMessage(DataElement element) throws DataException
    {
        return (String) node(element).getData("ERROR-MESSAGE");
    }

    /**
     * @param element an element.
     * @return the image given to its caption, or null.
     * @throws DataException when the element is not of this definition.
     */
    public ImageIcon getCaptionImageIcon(DataElement element) throws DataException
    {
        return (ImageIcon) node(element).getData("CAPTION-ICON");
    }

    /**
     * Gives an element's caption an image.
     * @param element the element.
     * @param icon the image.
     * @throws DataException when the element is not of this definition.
     */
    public void setCaptionImageIcon(DataElement element, ImageIcon icon) throws DataException
    {
        node(element).setData("CAPTION-ICON", icon);
        elementChanged(element);
    }

    public void serialize() throws IOException
    {
        PrintWriter out = new PrintWriter(System.out);
        out.println("<AUIML>");
        write(out, m_root, "  ");
        out.println("</AUIML>");
        out.flush();
    }

    /**
     * Writes an element and its subtree as AUIML.
     */
    private void write(PrintWriter out, CmElement element, String indent)
    {
        out.print(indent + "<" + element.getTagName());
        String[] names = element.getAttributeNames();
        for (int i = 0; i < names.length; i++)
            out.print(" " + names[i] + "=\"" + escape(element.getAttribute(names[i])) + "\"");
        out.println(">");
        String[] keys = element.getMetaKeys();
        for (int i = 0; i < keys.length; i++)
        {
            String[] parts = keys[i].split("\\.");
            String meta = element.getMeta(keys[i]);
            out.print(indent + "  <" + parts[0] + (parts.length > 2 ? " STATE=\"" + parts[2] + "\"" : "") + ">");
            if (parts[1].equals("META-TEXT"))
                out.print("<META-TEXT>" + escape(meta) + "</META-TEXT>");
            else
                out.print("<" + parts[1] + " SRC=\"" + escape(meta) + "\"/>");
            out.println("</" + parts[0] + ">");
        }
        if (element.getElementValue() != null)
            out.println(indent + "  <VALUE>" + escape(element.getElementValue()) + "</VALUE>");
        CmElement[] children = element.getChildren();
        for (int i = 0; i < children.length; i++)
            write(out, children[i], indent + "  ");
        out.println(indent + "</" + element.getTagName() + ">");
    }

    /**
     * Escapes the characters with a meaning in XML.
     */
    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
