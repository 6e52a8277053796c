package com.ibm.ui.framework;

/**
 * Decides the order of the pages (groups) of a task when the user presses Next.
 * Handed to <code>UserTaskManager.setStateMachine</code>; without one, Next shows
 * the following page.
 */
public interface StateMachine {

    /**
     * Get the page that follows the current one.
     * @param i_currentIndex    Index of the current page among its siblings.
     * @return the index of the page to show next.
     */
    int getNextGroup(int i_currentIndex);

    /**
     * Get the position of a page in the sequence: 1 first, 2 in between, 3 last.
     * When Next leads to the last page, the pages after it are disabled until
     * the user goes back.
     * @param i_index           Index of the page among its siblings.
     * @return the page's position.
     */
    int getGroupPosition(int i_index);
}
