package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.swing.SrAbstractDescriptor;

import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * The list of a panel as <code>PanelManager.getComponent</code> hands it out.
 * It wraps the renderer's own list: the model, selection, cell renderer and
 * listeners reached through it are those of the list on the panel.  Selected
 * values that are renderer descriptors come back as framework descriptors, and
 * selection and mouse events reach the caller's listeners with this list as
 * their source.  Methods not overridden here act on this object's own list
 * state, except those JList builds on <code>getModel</code> and <code>getSelectionModel</code>
 * (<code>getSelectedIndex</code>, <code>setSelectedIndex</code> ...).
 */
public class SwJList extends javax.swing.JList
{
    /**
     * The renderer's list.  Assigned only in the constructor; while the JList
     * constructor runs it is still null, and every method then acts on this
     * object itself.
     */
    private javax.swing.JList m_wrapped = null;

    /**
     * Used with m_dd to convert the renderer's descriptors for callers.
     */
    private RendererListenerFW m_listener = null;
    /**
     * Both are kept only to hand to SwUtilities.getAbstractDescriptor.
     */
    private DataDefinition     m_dd = null;

    /**
     * The SwListSelectionListener wrappers added to the renderer's list, keyed by
     * the caller's listener.
     */
    private Hashtable m_selectionListeners = new Hashtable();

    /**
     * The SwMouseListener wrappers added to the renderer's list, keyed by the
     * caller's listener.
     */
    private Hashtable m_mouseListeners = new Hashtable();

    /**
     * Wrapper for the renderer's JList.
     *
     * @param wrapped JList to wrap.
     * @param listener renderer listener used to build abstract descriptors
     * @param dd data definition used to build abstract descriptors
     */
    public SwJList(javax.swing.JList wrapped, RendererListenerFW listener, DataDefinition dd)
    {
        // JList's constructor calls methods overridden here. During that call m_wrapped is still
        // null, so they act on this object itself.
        super();
        // The hashtables are only created after super() returns, so the wrapped branches must
        // never run before this assignment.
        m_wrapped = wrapped;
        m_listener = listener;
        m_dd = dd;
    }

    /**
     * Equal to the wrapped list, so that the wrapper is found again for it.
     */
    public boolean equals(Object obj)
    {
        // JList keeps Object's identity equals, so only the wrapped list itself, or this wrapper,
        // is equal.
        if (m_wrapped != null)
            return obj == this || m_wrapped.equals(obj);
        else
            return super.equals(obj);
    }

    public int hashCode()
    {
        // This matches equals, so the wrapper and the wrapped list hash alike.
        if (m_wrapped != null)
            return m_wrapped.hashCode();
        else
            return super.hashCode();
    }

    public String getName()
    {
        if (m_wrapped != null)
            return m_wrapped.getName();
        else
            return super.getName();
    }

    public ListModel getModel()
    {
        // With getSelectionModel, this makes JList's inherited selection methods read and change
        // the renderer's list.
        if (m_wrapped != null)
            return m_wrapped.getModel();
        else
            return super.getModel();
    }

    public ListSelectionModel getSelectionModel()
    {
        if (m_wrapped != null)
            return m_wrapped.getSelectionModel();
        else
            return super.getSelectionModel();
    }

    /**
     * The cell renderer of the renderer's list, for example a
     * <code>SwListCellRenderer</code> the caller set.
     */
    public ListCellRenderer getCellRenderer()
    {
        if (m_wrapped != null)
            return m_wrapped.getCellRenderer();
        else
            return super.getCellRenderer();
    }

    public void setCellRenderer(ListCellRenderer cellRenderer)
    {
        if (m_wrapped != null)
            m_wrapped.setCellRenderer(cellRenderer);
        else
            super.setCellRenderer(cellRenderer);
    }

    /**
     * The first selected value of the renderer's list; a renderer descriptor is
     * converted to a framework descriptor.
     */
    public Object getSelectedValue()
    {
        if (m_wrapped != null)
            return toDescriptor(m_wrapped.getSelectedValue());
        else
            return super.getSelectedValue();
    }

    /**
     * The selected values of the renderer's list, in index order; renderer
     * descriptors are converted to framework descriptors.
     */
    public Object[] getSelectedValues()
    {
        if (m_wrapped != null)
        {
            // Renderer descriptors are converted in place in the array the wrapped list returns.
            Object[] values = m_wrapped.getSelectedValues();
            // With nothing selected the array is empty and the loop does nothing.
            for (int i = 0; i < values.length; i++)
                values[i] = toDescriptor(values[i]);
            return values;
        }
        else
            return super.getSelectedValues();
    }

    /**
     * The caller's listener is added to the renderer's list through a
     * SwListSelectionListener, so its events have this list as their source.
     */
    public void addListSelectionListener(ListSelectionListener listener)
    {
        if (m_wrapped != null)
        {
            // A null listener is ignored and nothing is stored for it.
            if (listener == null)
                return;
            SwListSelectionListener wrapper = new SwListSelectionListener(listener, this);
            // This mapping is the only way removeListSelectionListener can find the wrapper again.
            m_selectionListeners.put(listener, wrapper);
            m_wrapped.addListSelectionListener(wrapper);
        }
        else
            super.addListSelectionListener(listener);
    }

    public void removeListSelectionListener(ListSelectionListener listener)
    {
        if (m_wrapped != null)
        {
            if (listener == null)
                return;
            // A listener that was never added gives null here, and nothing is removed.
            ListSelectionListener wrapper = (ListSelectionListener) m_selectionListeners.remove(listener);
            if (wrapper != null)
                m_wrapped.removeListSelectionListener(wrapper);
        }
        else
            super.removeListSelectionListener(listener);
    }

    /**
     * The caller's listener is added to the renderer's list through a
     * SwMouseListener, so its events have this list as their source.
     */
    public synchronized void addMouseListener(MouseListener listener)
    {
        // This is synchronized like Component's own addMouseListener, which it overrides.
        if (m_wrapped != null)
        {
            if (listener == null)
                return;
            SwMouseListener wrapper = new SwMouseListener(listener, this);
            m_mouseListeners.put(listener, wrapper);
            m_wrapped.addMouseListener(wrapper);
        }
        else
            super.addMouseListener(listener);
    }

    public synchronized void removeMouseListener(MouseListener listener)
    {
        if (m_wrapped != null)
        {
            if (listener == null)
                return;
            // A listener that was never added gives null here, and nothing is removed.
            MouseListener wrapper = (MouseListener) m_mouseListeners.remove(listener);
            if (wrapper != null)
                m_wrapped.removeMouseListener(wrapper);
        }
        else
            super.removeMouseListener(listener);
    }

    /**
     * Converts a renderer descriptor to a framework descriptor; other values are
     * returned as they are.
     */
    private Object toDescriptor(Object value)
    {
        // Null and any value that is not a renderer descriptor are returned as they are.
        if (value instanceof SrAbstractDescriptor)
            return SwUtilities.getAbstractDescriptor((SrAbstractDescriptor) value, m_listener, m_dd);
        return value;
    }
}
