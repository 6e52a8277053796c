/*
 * Drives a WizardManager built from the WizardTest resource with SheetWizardBeans and an anonymous
 * WizardStateMachine that answers from the m_next and m_position arrays; tests change those arrays
 * between clicks to steer Next. Buttons are pressed on the event thread with click; a press that
 * opens a modal message goes through clicker, so that a background thread blocks on it while
 * closeMessage closes the dialog. The shown method tells which page is displayed by checking
 * whether one of its fields is showing.
 */
package com.ibm.ui.framework.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.junit.Test;

/**
 * Job 17, WizardManager: a wizard of WizardTest.auiml with SheetWizardBeans, its pages in the
 * order of a WizardStateMachine, page validation, Finish and Cancel.
 */
public class WizardManagerTest extends SheetWizardTestBase
{
    static final String RESOURCE = "com.ibm.ui.framework.swing.WizardTest";

    /** The state machine's answers, by page; the tests change them as they go. */
    int[] m_next = {1, 2, 3}, m_position = {1, 2, 3};

    /**
     * With the default arrays, getNextPage answers 0 → 1, 1 → 2 and 2 → 3; a test sets m_next[0] =
     * 2 to skip page 1.
     */
    WizardStateMachine m_machine = new WizardStateMachine()
    {
        public int getNextPage(int page)
        {
            return m_next[page];
        }

        public int getPagePosition(int page)
        {
            return m_position[page];
        }
    };

    /**
     * Logs the name followed by a space, so the expected log reads as tokens such as "back more ".
     */
    ActionListener logger(final String name)
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_log.append(name + " ");
            }
        };
    }

    /**
     * Waits until the click and an extra empty event-thread pass have finished, so the page swap
     * is complete when this returns.
     */
    static void click(final JButton button) throws Exception
    {
        onEdt(new Runnable() { public void run() { button.doClick(); } });
    }

    /**
     * later makes the thread that runs the result, not the test thread, block until the modal
     * message the click opens is closed.
     */
    static Runnable clicker(final JButton button)
    {
        return later(new Runnable() { public void run() { button.doClick(); } });
    }

    /** @return whether the page of a field is the one shown. */
    static boolean shown(WizardManager wizard, String field) throws Exception
    {
        // Flushes first so that a pending page swap is done before isShowing is read.
        flush();
        return wizard.getComponent(field).isShowing();
    }

    @Test
    public void wizardRunsItsPagesToFinish() throws Exception
    {
        SheetWizardBean bean = new SheetWizardBean("wizard", m_log);
        SheetWizardBean extraBean = new SheetWizardBean("extra", m_log);
        WizardManager wizard = new WizardManager(RESOURCE, "WizardTest", new DataBean[] {bean}, m_machine);
        wizard.addCommitListener(logger("committed"));
        wizard.addBackListener(logger("back"));
        wizard.addUserButton("More", "More...", logger("more"), null);
        wizard.setTitle("Setup");
        wizard.setVisible(true);
        assertEquals("Setup", ((Frame) wizard.getWindow()).getTitle());
        assertTrue(shown(wizard, "Name"));
        assertEquals("Ann", text(wizard.getComponent("Name")));
        // Back is disabled on the first page.
        assertFalse(wizard.getBackButton().isEnabled());
        assertEquals("P1", wizard.getPage(0).getName());
        // The test expects the HELPSET style property of the base element to end with the bean
        // class's file name.
        assertTrue(wizard.m_sdd.getStyleProperty(wizard.m_baseElement, "HELPSET").endsWith("SheetWizardBean.class"));

        // pages: P1, the panel added before P2, P2 (P3 removed)
        wizard.addPanel(new PanelManager("com.ibm.ui.framework.swing.SheetExtra", "SheetExtra", new DataBean[] {extraBean}), 1, 0);
        // After the insert at index 1 the pages are P1(0), the added panel(1), P2(2) and P3(3), so
        // index 3 removes P3.
        wizard.removePanel(3);
        setText(wizard.getComponent("Name"), "Bob");
        // Next stores the Name field into the bean (m_name becomes "Bob") before it shows the next
        // page.
        click(wizard.getNextButton());
        assertTrue(shown(wizard, "Note"));
        assertEquals("hello", text(wizard.getComponent("Note")));
        assertEquals("Bob", bean.m_name);
        click(wizard.getBackButton());
        assertTrue(shown(wizard, "Name"));

        click(wizard.getUserButton("More"));
        wizard.disableUserButton("More");
        assertFalse(wizard.getUserButton("More").isEnabled());
        click(wizard.getNextButton());
        click(wizard.getNextButton());
        assertTrue(shown(wizard, "City"));
        // Next is disabled on the last page.
        assertFalse(wizard.getNextButton().isEnabled());
        click(wizard.getFinishButton());
        // The log shows the back and more listeners, then every bean's verify, then every bean's
        // save, then the commit listener.
        assertEquals("back more wizard.verify extra.verify wizard.save extra.save committed ", m_log.toString());
        assertFalse(wizard.isVisible());
        assertFalse(wizard.getWindow().isShowing());
    }

    @Test
    public void nextAndBackFollowTheStateMachine() throws Exception
    {
        SheetWizardBean bean = new SheetWizardBean("wizard", m_log);
        WizardManager wizard = new WizardManager(RESOURCE, "WizardTest", new DataBean[] {bean}, m_machine);
        wizard.setVisible(true);

        // Next goes where the machine says, skipping P2; Back returns to the page left
        m_next[0] = 2;
        click(wizard.getNextButton());
        assertTrue(shown(wizard, "Zip"));
        click(wizard.getBackButton());
        assertTrue(shown(wizard, "Name"));

        // with load on page swap the page shown reloads its bean's values
        m_next[0] = 1;
        // The bean's city is changed directly, so the field shows "Paris" only if the wizard
        // reloads the bean when the page is swapped.
        bean.m_city = "Paris";
        wizard.setLoadOnPageSwap(true);
        click(wizard.getNextButton());
        assertTrue(shown(wizard, "City"));
        assertEquals("Paris", text(wizard.getComponent("City")));
        click(wizard.getBackButton());
        assertTrue(shown(wizard, "Name"));
    }

    @Test
    public void rejectedPageStaysAndCancelDiscards() throws Exception
    {
        SheetWizardBean bean = new SheetWizardBean("wizard", m_log);
        // With a null state machine, Next still steps to the following page.
        final WizardManager wizard = new WizardManager(RESOURCE, "WizardTest", new DataBean[] {bean}, null);
        wizard.addCommitListener(logger("committed"));
        wizard.addCancelListener(logger("cancelled"));
        wizard.setVisible(true);
        click(wizard.getNextButton());
        setText(wizard.getComponent("City"), "bad");
        // The setter rejects "bad", so Next shows the "Message" dialog and the wizard stays on the
        // City page.
        assertEquals("Message: City is bad", closeMessage(clicker(wizard.getNextButton())));
        assertTrue(shown(wizard, "City"));
        assertEquals("Data Error: Wrong city", closeMessage(new Runnable()
        {
            public void run()
            {
                wizard.handleDataException(new IllegalUserDataException("Wrong city"));
            }
        }));
        // Finish runs the same validation, so the wizard stays visible and nothing is committed.
        assertEquals("Message: City is bad", closeMessage(clicker(wizard.getFinishButton())));
        assertTrue(wizard.isVisible());

        click(wizard.getCancelButton());
        assertEquals("cancelled ", m_log.toString());
        assertFalse(wizard.isVisible());
        // Cancel hides the wizard, and the bean keeps "Rome" because the setter rejected "bad" and
        // nothing else was stored.
        assertEquals("Rome", bean.m_city);
    }
}
