package com.ibm.ui.framework.swing;

/**
 * Decides the order of the pages of a wizard when the user presses Next.  Given
 * to a <code>WizardManager</code>; without one, Next shows the following page.
 */
public interface WizardStateMachine
{
    /**
     * Gets the page that follows the current one.
     * @param currentPage Index of the page shown.
     * @return the index of the page to show next.
     */
    int getNextPage(int currentPage);

    /**
     * Gets the position of a page in the sequence: 1 first, 2 in between, 3 last.
     * The wizard disables no pages by it: Next shows the page getNextPage gives.
     * @param page Index of the page.
     * @return the page's position.
     */
    int getPagePosition(int page);
}
