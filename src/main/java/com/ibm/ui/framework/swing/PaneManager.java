package com.ibm.ui.framework.swing;

import java.awt.Component;
import java.util.Vector;

/**
 * The managers of a pane of a window: a panel, a deck, tabbed or split pane, a
 * property sheet or a wizard.  Panes are nested: each pane manager knows the
 * manager that aggregates it, hands out managers for the panes it contains, and
 * takes part in committing the beans of the whole window.
 */
public interface PaneManager
{
    /**
     * Gets a component of the pane.
     * @param name The name of the component.
     * @return the component, or null when the pane has none of that name.
     */
    Component getComponent(String name);

    /**
     * Gets the manager of a pane contained in this pane.
     * @param name The name of the contained pane.
     * @return the manager of the contained pane.
     */
    PaneManager getDelegateManager(String name);

    /**
     * Sets the manager of the pane that contains this pane.
     * @param aggregateManager The aggregating manager.
     */
    void setAggregateManager(PaneManager aggregateManager);

    /**
     * Gets the manager of the pane that contains this pane.
     * @return the aggregating manager, or null when this pane is the outermost.
     */
    PaneManager getAggregateManager();

    /**
     * Verifies the changes of the beans of the pane that are not yet verified.
     * @param preCommitted The beans already verified; each bean verified is added.
     */
    void prepareToCommit(Vector preCommitted);

    /**
     * Saves the beans of the pane that are not yet saved.
     * @param preCommitted The beans already saved; each bean saved is added.
     */
    void commit(Vector preCommitted);
}
