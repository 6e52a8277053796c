package com.ibm.ui.framework.swing;

import java.util.EventListener;

/**
 * The caller's listener for double-clicked items.  A handler class named in the
 * binding of a list, table or tree implements it (and extends
 * <code>EventHandler</code>) to be told when an item is double-clicked.
 */
public interface DoubleClickListener extends EventListener
{
    /**
     * Called when an item is double-clicked.
     * @param event The event, with the component and the item's descriptor.
     */
    void itemDoubleClicked(DoubleClickEvent event);
}
