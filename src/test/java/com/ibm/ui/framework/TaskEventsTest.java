package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.aui.swing.SrWizardRenderer;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Jobs 7 and 8: actions reach the TaskActionListener their binding names or the caller added;
 * selection, notify-complete and help listeners; NEXT and PREVIOUS between a wizard's pages,
 * with and without a StateMachine.
 */
public class TaskEventsTest extends TaskTestSupport
{
    /** The listener the Task's and the Go action's bindings name: logs the events. */
    public static class Counter implements TaskActionListener
    {
        /**
         * Static, because the binding creates its own Counter; the test reaches the events through
         * the class.
         */
        static StringBuffer s_events = new StringBuffer();
        /**
         * "new" marks the instance the binding created; the test's own instance is renamed
         * "added".
         */
        String m_name = "new";

        public void actionPerformed(TaskActionEvent event)
        {
            s_events.append(m_name + " " + event.getElementName() + " " + event.getActionType() + ";");
        }
    }

    @Test
    public void actionsAndListeners() throws Exception
    {
        // Cleared first, because the static log outlives a single test.
        Counter.s_events.setLength(0);
        final UserTaskManager utm = task("Task");
        final StringBuffer events = new StringBuffer();
        utm.addTaskSelectionListener(new TaskSelectionListener()
        {
            public void selectionChanged(TaskSelectionEvent event)
            {
                events.append("selected " + event.getElementName() + ";");
            }
        }, "Level");
        utm.addTaskNotifyCompleteListener(new TaskNotifyCompleteListener()
        {
            public void taskCompleted(TaskNotifyCompleteEvent event)
            {
                events.append("completed " + event.getElementName() + " " + event.getValue() + ";");
            }
        }, "Name");
        // Turns on notify-complete for Name, so leaving the field reports its value.
        utm.setNotifyComplete("Name", true);
        utm.setTaskHelpListener(new TaskHelpListener()
        {
            public void helpRequested(TaskHelpEvent event)
            {
                events.append("help " + event.getElementName() + ";");
                // Consuming the event keeps a help viewer from opening, which the window count
                // checks.
                event.consume();
            }
        });
        utm.invoke();
        flush();
        // the data group's binding gets ACTIVATED when the window opens; Go's the action
        final AbstractButton go = (AbstractButton) component(utm, "Go");
        final JComboBox level = (JComboBox) component(utm, "Level");
        final JTextField name = (JTextField) component(utm, "Name");
        // The window count is taken before help is asked for, to show that no window opened.
        int windows = Window.getWindows().length;
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                go.doClick();
                level.setSelectedIndex(0);
                name.setText("Grace");
                // the user leaves the field
                FocusListener[] listeners = name.getFocusListeners();
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].focusLost(new FocusEvent(name, FocusEvent.FOCUS_LOST));
                ((SrSwingRenderer) utm.m_renderer).showPanelHelp();
            }
        });
        assertEquals("new Task ACTIVATED;new Go ACTION;", Counter.s_events.toString());
        assertEquals("selected Level;completed Name Grace;help Task;", events.toString());
        // the selection went to the listener, not to the bean; the consumed help opened no viewer
        assertEquals("High", m_bean.m_level[0]);
        assertEquals(windows, Window.getWindows().length);

        // a listener added for the binding takes its place; fireAction as if pressed
        Counter added = new Counter();
        added.m_name = "added";
        utm.addTaskActionListener(added);
        utm.fireAction("Go");
        utm.removeTaskActionListener(added);
        // Once the added listener is removed, Go goes back to the binding's own listener.
        utm.fireAction("Go");
        assertEquals("new Task ACTIVATED;new Go ACTION;added Go ACTION;new Go ACTION;", Counter.s_events.toString());
        utm.dispose();
    }

    @Test
    public void nextAndPreviousWithAndWithoutAStateMachine() throws Exception
    {
        UserTaskManager utm = task("Wizard");
        utm.invoke();
        SrWizardRenderer wizard = (SrWizardRenderer) utm.m_renderer;
        press(wizard.getNextButton());
        // From Step1, two NEXTs reach Step3.
        press(wizard.getNextButton());
        assertEquals("Step3", selected(utm));
        press(wizard.getBackButton());
        assertEquals("Step2", selected(utm));
        press(wizard.getBackButton());
        assertEquals("Step1", selected(utm));

        // the state machine skips Step2; Step3 is final, so Step4 is disabled until PREVIOUS
        utm.setStateMachine(new StateMachine()
        {
            public int getNextGroup(int index)
            {
                // index + 2 goes from Step1 to Step3, skipping Step2.
                return index + 2;
            }

            public int getGroupPosition(int index)
            {
                return index == 2 ? 3 : 2;
            }
        });
        press(wizard.getNextButton());
        assertEquals("Step3", selected(utm));
        assertFalse(utm.isEnabled("Step4"));
        assertFalse(wizard.getNextButton().isEnabled());
        // BACK returns to Step1, the page NEXT came from, not Step2.
        press(wizard.getBackButton());
        assertEquals("Step1", selected(utm));
        assertTrue(utm.isEnabled("Step4"));
        utm.dispose();

        // a plain window's own NEXT action: on the last page it stays there
        utm = task("Task");
        utm.invoke();
        utm.fireAction("Next");
        // The window has two pages, so the second NEXT leaves Page2 selected.
        utm.fireAction("Next");
        assertTrue(utm.isSelected("Page2") && !utm.isSelected("Page1"));
        utm.dispose();
    }

    private static String selected(UserTaskManager utm)
    {
        String[] pages = utm.getChildElementNames("Wizard");
        String selected = "";
        for (int i = 0; i < pages.length; i++)
            selected += utm.isSelected(pages[i]) ? pages[i] : "";
        return selected;
    }

    private static void press(final AbstractButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                button.doClick();
            }
        });
        // Flushed so the page change is done before the caller asserts.
        flush();
    }
}
