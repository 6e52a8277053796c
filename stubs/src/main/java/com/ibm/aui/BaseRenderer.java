// Stand-in for the renderer: a small working replacement written for this project.
package com.ibm.aui;

import com.ibm.aui.shared.CmElement;

import java.net.URL;
import java.util.Vector;

/**
 * Stand-in for the renderer's base class: a small working replacement written for this
 * project. Keeps the listener lists and sends the host's events for the elements of its data
 * definition: valueNeeded when values are loaded, valueChanged when they are stored,
 * actionPerformed, selectionChanged, dataCompleted and helpRequested; and keeps the lock that
 * holds the window's own updates while the framework changes the definition. The window itself
 * is the subclass's.
 */
public abstract class BaseRenderer implements Renderer
{
    /** The number of rows of a large table asked for at a time. */
    protected static final int ROW_INTERVAL = 100;

    /** The definition shown. */
    protected BaseDataDefinition m_dataDefinition;
    /** The container the renderer was created in. */
    protected RendererContainer m_container;
    /** The action listeners. */
    protected Vector m_actionListeners = new Vector();
    /** The change listeners. */
    protected Vector m_changeListeners = new Vector();
    /** The data listeners. */
    protected Vector m_dataListeners = new Vector();
    /** The help listeners. */
    protected Vector m_helpListeners = new Vector();

    /** Guards the update lock. */
    private Object m_lock = new Object();
    /** The thread that holds the update lock, or null. */
    private Thread m_updateOwner;
    /** How many times the owner took the lock. */
    private int m_updateCount;

    /**
     * Creates a renderer of a definition.
     * @param dataDefinition the definition.
     * @param container the container it is created in.
     */
    protected BaseRenderer(BaseDataDefinition dataDefinition, RendererContainer container)
    {
        m_dataDefinition = dataDefinition;
        m_container = container;
        if (container != null)
            container.addRenderer(this);
    }

    public void addRendererActionListener(RendererActionListener listener)
    {
        m_actionListeners.addElement(listener);
    }

    public void addRendererChangeListener(RendererChangeListener listener)
    {
        m_changeListeners.addElement(listener);
    }

    public void addRendererDataListener(RendererDataListener listener)
    {
        m_dataListeners.addElement(listener);
    }

    public void addRendererHelpListener(RendererHelpListener listener)
    {
        m_helpListeners.addElement(listener);
    }

    /**
     * @return the data listeners, in the order they were added.
     */
    public Vector getRendererDataListeners()
    {
        return m_dataListeners;
    }

    public DataDefinition getDataDefinition()
    {
        return m_dataDefinition;
    }

    public RendererContainer getRendererContainer()
    {
        return m_container;
    }

    /**
     * Loads every value, then shows the window.
     */
    public void invoke() throws RendererException
    {
        refreshAllValues();
        show();
    }

    /**
     * Shows the window.
     * @throws RendererException when it cannot be shown.
     */
    protected abstract void show() throws RendererException;

    public void dispose()
    {
        if (m_container != null)
            m_container.removeRenderer(this);
    }

    /**
     * @param element an element.
     * @return its BINDING, or null when it has none.
     */
    protected String getBinding(DataElement element)
    {
        String binding = m_dataDefinition.getAttribute(element, "BINDING");
        return binding == null || binding.equals("") ? null : binding;
    }

    public void refreshValue(DataElement element) throws DataException
    {
        if (!(element instanceof CmElement))
            throw new DataException("No data element");
        refresh((CmElement) element);
    }

    /**
     * Loads the value of an element and of its bound descendants; the content of a closed NODE
     * is not shown, so it is loaded only when the node is refreshed itself.
     */
    private void refresh(CmElement node) throws DataException
    {
        String binding = getBinding(node);
        if (binding != null)
        {
            if (node.getTagName() == "TABLE"
                && "TRUE".equalsIgnoreCase(m_dataDefinition.getStyleProperty(node, "LARGE-DATASET")))
            {
                String start = m_dataDefinition.getStyleProperty(node, "START-ROW");
                fireTableDataNeeded(node, start == null ? 0 : Integer.parseInt(start), true);
            }
            else
            {
                RendererDataEvent event = new RendererDataEvent(this, node, binding, node.getElementValue());
                for (int i = 0; i < m_dataListeners.size(); i++)
                    ((RendererDataListener) m_dataListeners.elementAt(i)).valueNeeded(event);
            }
        }
        // The children are read after the event, since a listener may have replaced them.
        CmElement[] children = node.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getParent() == node && (children[i].getTagName() != "NODE"
                || "OPENED".equals(children[i].getAttribute("STATE"))))
                refresh(children[i]);
        }
    }

    public void refreshAllValues() throws DataException
    {
        refreshValue(m_dataDefinition.getRootElement());
    }

    /**
     * Asks the data listeners for a page of rows of a large table.
     * @param table the table.
     * @param startIndex the first row wanted.
     * @param refreshAll whether the table's columns are loaded again too.
     */
    public void fireTableDataNeeded(DataElement table, int startIndex, boolean refreshAll)
    {
        RendererTableDataEvent event = new RendererTableDataEvent(this, table, getBinding(table),
                                                                  startIndex, ROW_INTERVAL, refreshAll);
        for (int i = 0; i < m_dataListeners.size(); i++)
            ((RendererDataListener) m_dataListeners.elementAt(i)).valueNeeded(event);
    }

    /**
     * Asks the data listeners for the next row of a large table that matches search criteria.
     * @param table the table.
     * @param criteria the search criteria.
     * @param startIndex the row the search starts from.
     * @param forward whether the search goes forward.
     * @return the row found, from the table's LAST-FOUND-ROW style property, or -1.
     */
    public int searchTable(DataElement table, TableSearchDescriptor criteria, int startIndex, boolean forward)
    {
        RendererTableSearchDataEvent event = new RendererTableSearchDataEvent(this, table, getBinding(table),
                                                                              criteria, startIndex, forward);
        for (int i = 0; i < m_dataListeners.size(); i++)
            ((RendererDataListener) m_dataListeners.elementAt(i)).valueNeeded(event);
        String found = m_dataDefinition.getStyleProperty(table, "LAST-FOUND-ROW");
        return found == null ? -1 : Integer.parseInt(found);
    }

    /**
     * Puts what the user entered in the window for the element and its descendants into the
     * definition.
     * @param element the element.
     */
    protected abstract void storeView(DataElement element);

    public void storeValue(DataElement element) throws DataException
    {
        if (!(element instanceof CmElement))
            throw new DataException("No data element");
        storeView(element);
        sendValues((CmElement) element);
    }

    /**
     * Sends valueChanged for the element and its bound descendants.
     */
    private void sendValues(CmElement element) throws DataException
    {
        String binding = getBinding(element);
        if (binding != null)
        {
            RendererDataEvent event = new RendererDataEvent(this, element, binding, element.getElementValue());
            for (int i = 0; i < m_dataListeners.size(); i++)
                ((RendererDataListener) m_dataListeners.elementAt(i)).valueChanged(event);
        }
        CmElement[] children = element.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getParent() == element)
                sendValues(children[i]);
        }
    }

    public void storeAllValues() throws DataException
    {
        storeValue(m_dataDefinition.getRootElement());
    }

    /**
     * @return the page shown, or null.
     */
    protected DataElement getCurrentPage()
    {
        return null;
    }

    /**
     * Performs an ACTION as if the user pressed it: a COMPLETE action first stores every value,
     * then actionPerformed is sent with the action's TYPE (ACTION when it has none).
     * @param action the ACTION element.
     * @throws DataException when a value is rejected on the way.
     */
    public void fireAction(DataElement action) throws DataException
    {
        String type = m_dataDefinition.getAttribute(action, "TYPE");
        if (type == null || type.equals(""))
            type = "ACTION";
        if (type.equals("COMPLETE"))
            storeAllValues();
        sendAction(new RendererActionEvent(this, action, getBinding(action), type, getCurrentPage()));
    }

    /**
     * Sends an action event to the action listeners.
     * @param event the event.
     */
    protected void sendAction(RendererActionEvent event)
    {
        for (int i = 0; i < m_actionListeners.size(); i++)
            ((RendererActionListener) m_actionListeners.elementAt(i)).actionPerformed(event);
    }

    /**
     * Tells the change listeners that the selection of an element changed in the definition.
     * @param element the CHOICE, TABLE or TREE.
     */
    protected void fireSelectionChanged(DataElement element)
    {
        RendererSelectionEvent event = new RendererSelectionEvent(this, element, getBinding(element));
        for (int i = 0; i < m_changeListeners.size(); i++)
            ((RendererChangeListener) m_changeListeners.elementAt(i)).selectionChanged(event);
    }

    /**
     * Tells the data listeners that the user completed a field.
     * @param element the field.
     */
    protected void fireDataCompleted(DataElement element)
    {
        RendererDataEvent event = new RendererDataEvent(this, element, getBinding(element),
                                                        m_dataDefinition.getValue(element));
        for (int i = 0; i < m_dataListeners.size(); i++)
            ((RendererDataListener) m_dataListeners.elementAt(i)).dataCompleted(event);
    }

    /**
     * Tells the help listeners that the user asked for help.
     * @param element the element help is asked for.
     * @param group the page or group it is on.
     * @param type RendererHelpEvent.PANEL_HELP or CONTEXT_HELP.
     * @return whether a listener consumed the event.
     */
    protected boolean fireHelpRequested(DataElement element, DataElement group, int type)
    {
        RendererHelpEvent event = new RendererHelpEvent(this, element, group, type);
        for (int i = 0; i < m_helpListeners.size(); i++)
            ((RendererHelpListener) m_helpListeners.elementAt(i)).helpRequested(event);
        return event.isConsumed();
    }

    public void requestDataDefinitionUpdate()
    {
        boolean interrupted = false;
        while (true)
        {
            try
            {
                requestDataDefinitionUpdateAndWait();
                break;
            }
            catch (InterruptedException e)
            {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
    }

    public void requestDataDefinitionUpdateAndWait() throws InterruptedException
    {
        synchronized (m_lock)
        {
            while (m_updateOwner != null && m_updateOwner != Thread.currentThread())
                m_lock.wait();
            m_updateOwner = Thread.currentThread();
            m_updateCount++;
        }
    }

    public void releaseDataDefinitionUpdate()
    {
        boolean released = false;
        synchronized (m_lock)
        {
            if (m_updateOwner == Thread.currentThread() && --m_updateCount == 0)
            {
                m_updateOwner = null;
                m_lock.notifyAll();
                released = true;
            }
        }
        if (released)
            dataDefinitionReleased();
    }

    /**
     * @return whether a thread other than the current one holds the update lock.
     */
    protected boolean isLockedByOther()
    {
        synchronized (m_lock)
        {
            return m_updateOwner != null && m_updateOwner != Thread.currentThread();
        }
    }

    /**
     * Called when the update lock was released, so that the window shows the changes.
     */
    protected void dataDefinitionReleased()
    {
    }

    /**
     * Shows the help page at a URL.
     * @param url the page.
     */
    public abstract void displayInformation(URL url);

    /**
     * Shows a topic of the help page at a URL.
     * @param url the page.
     * @param topic the anchor of the topic.
     */
    public abstract void displayInformation(URL url, String topic);

    /**
     * Shows a help page by its topic ID: a URL, a file or a class-path resource.
     * @param topicID the topic ID.
     */
    public abstract void displayInformation(String topicID);

    /**
     * Shows a help page by its topic ID inside an assembly (a jar file) of help.
     * @param topicID the topic ID: the page's path in the assembly.
     * @param assemblyID the assembly's file name.
     */
    public abstract void displayInformation(String topicID, String assemblyID);

    /**
     * Shows help given as HTML.
     * @param html the HTML.
     * @param title the help window's title.
     */
    public abstract void displayHTML(String html, String title);
}
