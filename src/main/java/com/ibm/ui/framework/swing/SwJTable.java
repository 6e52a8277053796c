package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.swing.SrAbstractDescriptor;

import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The table of a panel as <code>PanelManager.getComponent</code> hands it out.
 * It wraps the renderer's own table: the model, columns, selection, values,
 * default cell renderers and editors and mouse listeners reached through it are
 * those of the table on the panel.  A
 * cell value that is a renderer descriptor comes back as a framework descriptor,
 * and mouse events reach the caller's listeners with this table as their source.
 * Methods not overridden here act on this object's own table state.
 */
public class SwJTable extends javax.swing.JTable
{
    /**
     * The renderer's table.  Assigned only in the constructor; while the JTable
     * constructor runs it is still null, and every method then acts on this
     * object itself.
     */
    private javax.swing.JTable m_wrapped = null;

    /**
     * Used with m_dd to convert the renderer's descriptors for callers.
     */
    private RendererListenerFW m_listener = null;
    /**
     * Both are kept only to hand to SwUtilities.getAbstractDescriptor.
     */
    private DataDefinition     m_dd = null;

    /**
     * The SwMouseListener wrappers added to the renderer's table, keyed by the
     * caller's listener.
     */
    private Hashtable m_mouseListeners = new Hashtable();

    /**
     * Wrapper for the renderer's JTable.
     *
     * @param wrapped JTable to wrap.
     * @param listener renderer listener used to build abstract descriptors
     * @param dd data definition used to build abstract descriptors
     */
    public SwJTable(javax.swing.JTable wrapped, RendererListenerFW listener, DataDefinition dd)
    {
        // JTable's constructor calls methods overridden here. During that call m_wrapped is still
        // null, so they act on this object itself.
        super();
        // The hashtable is only created after super() returns, so the wrapped branches must never
        // run before this assignment.
        m_wrapped = wrapped;
        m_listener = listener;
        m_dd = dd;
    }

    /**
     * Equal to the wrapped table, so that the wrapper is found again for it.
     */
    public boolean equals(Object obj)
    {
        // JTable keeps Object's identity equals, so only the wrapped table itself, or this
        // wrapper, is equal.
        if (m_wrapped != null)
            return obj == this || m_wrapped.equals(obj);
        else
            return super.equals(obj);
    }

    public int hashCode()
    {
        // This matches equals, so the wrapper and the wrapped table hash alike.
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

    public TableModel getModel()
    {
        if (m_wrapped != null)
            return m_wrapped.getModel();
        else
            return super.getModel();
    }

    public TableColumnModel getColumnModel()
    {
        if (m_wrapped != null)
            return m_wrapped.getColumnModel();
        else
            return super.getColumnModel();
    }

    public ListSelectionModel getSelectionModel()
    {
        if (m_wrapped != null)
            return m_wrapped.getSelectionModel();
        else
            return super.getSelectionModel();
    }

    /**
     * The default cell renderer of a column class on the renderer's table, for
     * example a <code>SwTableCellRenderer</code> the caller set.
     */
    public TableCellRenderer getDefaultRenderer(Class columnClass)
    {
        // Renderers set through this wrapper live on the renderer's table; this object's own
        // defaults stay unused.
        if (m_wrapped != null)
            return m_wrapped.getDefaultRenderer(columnClass);
        else
            return super.getDefaultRenderer(columnClass);
    }

    public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer)
    {
        if (m_wrapped != null)
            m_wrapped.setDefaultRenderer(columnClass, renderer);
        else
            super.setDefaultRenderer(columnClass, renderer);
    }

    /**
     * The default cell editor of a column class on the renderer's table, for
     * example a <code>SwTableCellEditor</code> the caller set.
     */
    public TableCellEditor getDefaultEditor(Class columnClass)
    {
        if (m_wrapped != null)
            return m_wrapped.getDefaultEditor(columnClass);
        else
            return super.getDefaultEditor(columnClass);
    }

    public void setDefaultEditor(Class columnClass, TableCellEditor editor)
    {
        if (m_wrapped != null)
            m_wrapped.setDefaultEditor(columnClass, editor);
        else
            super.setDefaultEditor(columnClass, editor);
    }

    /**
     * The rows the renderer's table shows, after its sorting and filtering.
     */
    public int getRowCount()
    {
        if (m_wrapped != null)
            return m_wrapped.getRowCount();
        else
            return super.getRowCount();
    }

    /**
     * The value of a cell as the renderer's table shows it; a renderer descriptor
     * is converted to a framework descriptor.
     */
    public Object getValueAt(int row, int column)
    {
        // Row and column are view indices of the wrapped table, not model indices. A null cell
        // value is returned as null.
        if (m_wrapped != null)
            return toDescriptor(m_wrapped.getValueAt(row, column));
        else
            return super.getValueAt(row, column);
    }

    public int getSelectedRow()
    {
        // This is -1 when no row of the wrapped table is selected.
        if (m_wrapped != null)
            return m_wrapped.getSelectedRow();
        else
            return super.getSelectedRow();
    }

    public int[] getSelectedRows()
    {
        // With nothing selected this is an empty array.
        if (m_wrapped != null)
            return m_wrapped.getSelectedRows();
        else
            return super.getSelectedRows();
    }

    public int getSelectedRowCount()
    {
        if (m_wrapped != null)
            return m_wrapped.getSelectedRowCount();
        else
            return super.getSelectedRowCount();
    }

    public void setRowSelectionInterval(int index0, int index1)
    {
        // Both ends are included: (0, 1) selects rows 0 and 1 of the wrapped table.
        if (m_wrapped != null)
            m_wrapped.setRowSelectionInterval(index0, index1);
        else
            super.setRowSelectionInterval(index0, index1);
    }

    public void clearSelection()
    {
        if (m_wrapped != null)
            m_wrapped.clearSelection();
        else
            super.clearSelection();
    }

    /**
     * The caller's listener is added to the renderer's table through a
     * SwMouseListener, so its events have this table as their source.
     */
    public synchronized void addMouseListener(MouseListener listener)
    {
        if (m_wrapped != null)
        {
            // A null listener is ignored and nothing is stored for it.
            if (listener == null)
                return;
            SwMouseListener wrapper = new SwMouseListener(listener, this);
            // This mapping is the only way removeMouseListener can find the wrapper again.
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
