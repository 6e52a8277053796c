package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.AbstractDescriptor;

import java.awt.Component;
import java.util.EventObject;

/**
 * Tells that an item of a list, table or tree of a panel was double-clicked.  The
 * source is the component; the descriptor describes the item.
 */
public class DoubleClickEvent extends EventObject
{
    /**
     * The descriptor of the item double-clicked.
     */
    private AbstractDescriptor m_descriptor;

    /**
     * Creates a <code>DoubleClickEvent</code>.
     * @param component  The component whose item was double-clicked.
     * @param descriptor The descriptor of the item.
     */
    public DoubleClickEvent(Component component, AbstractDescriptor descriptor)
    {
        // EventObject rejects a null component with an IllegalArgumentException.
        super(component);
        // The descriptor is not checked. It may be null, and getDescriptor then returns null.
        m_descriptor = descriptor;
    }

    /**
     * Gets the descriptor of the item double-clicked.
     * @return the descriptor, or null when the item has none.
     */
    public AbstractDescriptor getDescriptor()
    {
        return m_descriptor;
    }
}
