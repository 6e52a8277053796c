package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.swing.SrAbstractDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ComboBoxModel;

/**
 * The combo box of a panel as <code>PanelManager.getComponent</code> hands it
 * out.  It wraps the renderer's own combo box: the model, items, selection and
 * listeners reached through it are those of the combo box on the panel.  Items
 * that are renderer descriptors come back as framework descriptors, and action
 * and item events reach the caller's listeners with this combo box as their
 * source.  Methods not overridden here act on this object's own combo box state.
 */
public class SwJComboBox extends javax.swing.JComboBox
{
    /**
     * The renderer's combo box.  Assigned only in the constructor; while the
     * JComboBox constructor runs it is still null, and every method then acts on
     * this object itself.
     */
    private javax.swing.JComboBox m_wrapped = null;

    /**
     * Used with m_dd to convert the renderer's descriptors for callers.
     */
    private RendererListenerFW m_listener = null;
    /**
     * Both are kept only to hand to SwUtilities.getAbstractDescriptor.
     */
    private DataDefinition     m_dd = null;

    /**
     * The wrappers added to the renderer's combo box, keyed by the caller's
     * listener.
     */
    private Hashtable m_actionListeners = new Hashtable();
    private Hashtable m_itemListeners = new Hashtable();

    /**
     * Wrapper for the renderer's JComboBox.
     *
     * @param wrapped JComboBox to wrap.
     * @param listener renderer listener used to build abstract descriptors
     * @param dd data definition used to build abstract descriptors
     */
    public SwJComboBox(javax.swing.JComboBox wrapped, RendererListenerFW listener, DataDefinition dd)
    {
        // JComboBox's constructor calls methods overridden here. During that call m_wrapped is
        // still null, so they act on this object itself.
        super();
        // The hashtables are only created after super() returns, so the wrapped branches must
        // never run before this assignment.
        m_wrapped = wrapped;
        m_listener = listener;
        m_dd = dd;
    }

    /**
     * Equal to the wrapped combo box, so that the wrapper is found again for it.
     */
    public boolean equals(Object obj)
    {
        // JComboBox keeps Object's identity equals, so m_wrapped.equals(obj) is true only for the
        // wrapped box. The obj == this test keeps the wrapper equal to itself.
        if (m_wrapped != null)
            return obj == this || m_wrapped.equals(obj);
        else
            return super.equals(obj);
    }

    public int hashCode()
    {
        // This matches equals, so the wrapper and the wrapped box fall into the same hash bucket.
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

    public ComboBoxModel getModel()
    {
        if (m_wrapped != null)
            return m_wrapped.getModel();
        else
            return super.getModel();
    }

    public int getItemCount()
    {
        if (m_wrapped != null)
            return m_wrapped.getItemCount();
        else
            return super.getItemCount();
    }

    /**
     * An item of the renderer's combo box; a renderer descriptor is converted to a
     * framework descriptor.
     */
    public Object getItemAt(int index)
    {
        // The index is checked by the wrapped box. A null it returns passes through toDescriptor
        // unchanged.
        if (m_wrapped != null)
            return toDescriptor(m_wrapped.getItemAt(index));
        else
            return super.getItemAt(index);
    }

    public int getSelectedIndex()
    {
        if (m_wrapped != null)
            return m_wrapped.getSelectedIndex();
        else
            return super.getSelectedIndex();
    }

    public void setSelectedIndex(int index)
    {
        if (m_wrapped != null)
            m_wrapped.setSelectedIndex(index);
        else
            super.setSelectedIndex(index);
    }

    /**
     * The selected item of the renderer's combo box; a renderer descriptor is
     * converted to a framework descriptor.
     */
    public Object getSelectedItem()
    {
        // With no selection this is null, because instanceof is false for null.
        if (m_wrapped != null)
            return toDescriptor(m_wrapped.getSelectedItem());
        else
            return super.getSelectedItem();
    }

    /**
     * The caller's listener is added to the renderer's combo box through a
     * wrapper, so its events have this combo box as their source.
     */
    public void addActionListener(ActionListener listener)
    {
        if (m_wrapped != null)
        {
            // A null listener is ignored and nothing is stored for it.
            if (listener == null)
                return;
            ActionListener wrapper = new ActionListenerWrapper(listener);
            // This mapping is the only way removeActionListener can find the wrapper again.
            m_actionListeners.put(listener, wrapper);
            m_wrapped.addActionListener(wrapper);
        }
        else
            super.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        if (m_wrapped != null)
        {
            if (listener == null)
                return;
            // A listener that was never added gives null here, and nothing is removed.
            ActionListener wrapper = (ActionListener) m_actionListeners.remove(listener);
            if (wrapper != null)
                m_wrapped.removeActionListener(wrapper);
        }
        else
            super.removeActionListener(listener);
    }

    /**
     * The caller's listener is added to the renderer's combo box through a
     * wrapper, so its events have this combo box as their source and a framework
     * descriptor as their item.
     */
    public void addItemListener(ItemListener listener)
    {
        if (m_wrapped != null)
        {
            if (listener == null)
                return;
            // Each add builds a new wrapper; the caller's listener is never added to the wrapped
            // box itself.
            ItemListener wrapper = new ItemListenerWrapper(listener);
            m_itemListeners.put(listener, wrapper);
            m_wrapped.addItemListener(wrapper);
        }
        else
            super.addItemListener(listener);
    }

    public void removeItemListener(ItemListener listener)
    {
        if (m_wrapped != null)
        {
            if (listener == null)
                return;
            // The wrapper is taken out of the table before it is removed from the wrapped box.
            ItemListener wrapper = (ItemListener) m_itemListeners.remove(listener);
            if (wrapper != null)
                m_wrapped.removeItemListener(wrapper);
        }
        else
            super.removeItemListener(listener);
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

    /**
     * Passes the renderer's action events on with this combo box as their source.
     */
    private class ActionListenerWrapper implements ActionListener
    {
        private ActionListener m_al;

        ActionListenerWrapper(ActionListener al)
        {
            m_al = al;
        }

        public void actionPerformed(ActionEvent ae)
        {
            // The id, command, time and modifiers are copied; only the source changes.
            m_al.actionPerformed(new ActionEvent(SwJComboBox.this, ae.getID(), ae.getActionCommand(),
                                                 ae.getWhen(), ae.getModifiers()));
        }
    }

    /**
     * Passes the renderer's item events on with this combo box as their source and
     * the item converted.
     */
    private class ItemListenerWrapper implements ItemListener
    {
        private ItemListener m_il;

        ItemListenerWrapper(ItemListener il)
        {
            m_il = il;
        }

        public void itemStateChanged(ItemEvent ie)
        {
            // The id and state change are copied, and the item goes through the same conversion
            // getSelectedItem uses.
            m_il.itemStateChanged(new ItemEvent(SwJComboBox.this, ie.getID(),
                                                toDescriptor(ie.getItem()), ie.getStateChange()));
        }
    }
}
