package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.EventTask;

/**
 * A task run on components of a panel when a node is selected: a type and the
 * names of the components it acts on.  Handler tasks are given to a swing
 * <code>NodeDescriptor</code>.
 *
 * @see com.ibm.ui.framework.EventTask
 */
public class HandlerTask extends EventTask
{
    /**
     * Creates a <code>HandlerTask</code>.
     * @param type       Type of the task (see <code>EventTask</code>).
     * @param components Names of the components the task acts on.
     */
    public HandlerTask(int type, String[] components)
    {
        // The type and component names are passed to EventTask unchanged. Nothing is checked here.
        super(type, components);
    }
}
