package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.StateMachine;

/**
 * <P>
 *  DESCRIPTION:
 *  This class adapts a caller's <code>WizardStateMachine</code> to the
 *  framework's <code>StateMachine</code>, which steps through the wizard's pages
 *  (the groups of the wizard).
 *  <p>
 */
class SwStateMachine implements StateMachine
{
    private WizardStateMachine m_wizardStateMachine;

    /**
     * Wrapper Constructor.
     * @param wizardStateMachine The caller's state machine.
     */
    SwStateMachine(WizardStateMachine wizardStateMachine)
    {
        m_wizardStateMachine = wizardStateMachine;
    }

    /**
     * Gets the page that follows the current one from the wizard's state machine.
     */
    public int getNextGroup(int currentIndex)
    {
        // Page and group indices are the same numbers and are passed through unchanged.
        return m_wizardStateMachine.getNextPage(currentIndex);
    }

    /**
     * Gets the position of a page from the wizard's state machine.
     */
    public int getGroupPosition(int index)
    {
        // The position keeps the wizard's meaning: 1 first, 2 in between, 3 last.
        return m_wizardStateMachine.getPagePosition(index);
    }
}
