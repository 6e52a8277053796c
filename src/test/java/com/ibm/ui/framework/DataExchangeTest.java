/*
 * Tests how a task's bound elements move data between its bean and the Swing window, and how the
 * OK and Cancel buttons end the task. Each test builds a task, invokes it so its window appears,
 * looks up components by element name and changes them on the event thread with invokeAndWait
 * before it reads the bean or asks the manager. The beans share one log of their load, verify and
 * save calls, and commit listeners also write to it. Comparing the whole log string therefore
 * checks both which calls ran and in what order.
 */
package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.swing.SrSwingRenderer;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Jobs 5 and 6: a task's bound elements show the bean's values and store the user's changes
 * through its setters; COMPLETE verifies every bean, saves every bean, runs the commit listeners
 * and disposes, and a rejection stops it; CANCEL runs the cancel listeners and disposes.
 */
public class DataExchangeTest extends TaskTestSupport
{
    /** Shows a date as dd.MM.yyyy, and gives the bean yyyy-MM-dd. */
    public static class DayFormatter extends DataFormatter
    {
        /**
         * The cast means a value that is not a Calendar throws ClassCastException; 10 Dec 1815 is
         * shown as "10.12.1815".
         */
        public String format(Object value)
        {
            return new SimpleDateFormat("dd.MM.yyyy").format(((Calendar) value).getTime());
        }

        public Object parse(String text)
        {
            // The dot is escaped because split takes a regex; "09.12.1906" splits into day, month
            // and year and comes back as "1906-12-09". Text with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = text.split("\\.");
            return parts[2] + "-" + parts[1] + "-" + parts[0];
        }
    }

    @Test
    public void beanValuesShownAndStored() throws Exception
    {
        final UserTaskManager utm = task("Task");
        DayFormatter formatter = new DayFormatter();
        utm.setFormatter("Born", formatter, true);
        // The manager hands back the very formatter it was given, not a copy.
        assertSame(formatter, utm.getFormatter("Born"));
        utm.initializeDataBeans();
        utm.invoke();
        final JTextField name = (JTextField) component(utm, "Name");
        final JTextField age = (JTextField) component(utm, "Age");
        final JCheckBox active = (JCheckBox) component(utm, "Active");
        final JTextField born = (JTextField) component(utm, "Born");
        final JComboBox level = (JComboBox) component(utm, "Level");
        final JTable orders = (JTable) component(utm, "Orders");
        final JTree files = (JTree) component(utm, "Files");
        // Six displayed values are joined into one string and checked at once; Born is shown in
        // the formatter's dd.MM.yyyy form.
        assertEquals("Ada|36|true|10.12.1815|07:30:00|High", name.getText() + "|" + age.getText() + "|"
                     + active.isSelected() + "|" + born.getText() + "|"
                     + ((JTextField) component(utm, "Alarm")).getText() + "|" + level.getSelectedItem());
        assertEquals("Engine", orders.getValueAt(0, 1).toString());
        assertEquals("Loom", orders.getValueAt(1, 1).toString());
        // Only the second row starts selected, so the bean's selection reached the table.
        assertTrue(orders.isRowSelected(1) && !orders.isRowSelected(0));
        assertEquals("Docs", files.getModel().getChild(files.getModel().getRoot(), 0).toString());
        // the Secret the bean's capabilities refuse is hidden, not read
        assertFalse(component(utm, "Secret").isVisible());
        // Showing the window loaded the bean once and neither verified nor saved it.
        assertEquals("load bean;", m_bean.m_log.toString());

        // the user's changes go to the setters on store; expanding a node loads its children
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                name.setText("Grace");
                age.setText("37");
                active.setSelected(false);
                born.setText("09.12.1906");
                level.setSelectedIndex(0);
                orders.setValueAt("Mill", 0, 1);
                orders.setRowSelectionInterval(0, 1);
                files.expandRow(0);
            }
        });
        flush();
        // The tree selection is made in a second event-thread step, after the expansion; row 1 is
        // then the first child of Docs, which the assertion on m_nodes later names docs1.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                files.setSelectionRow(1);
            }
        });
        // Born reaches the bean as parse's "1906-12-09", and the assertion reads it back through
        // the bean's Calendar.
        utm.storeAllElements();
        assertEquals("Grace|37|false|1906-12-09|Low|Mill", m_bean.m_name + "|" + m_bean.m_age + "|" + m_bean.m_active
                     + "|" + new SimpleDateFormat("yyyy-MM-dd").format(m_bean.m_born.getTime()) + "|"
                     + m_bean.m_level[0] + "|" + m_bean.m_orders[0][1]);
        // setRowSelectionInterval(0, 1) selected both rows, so the bean receives both indices.
        assertEquals("[0, 1]", Arrays.toString(m_bean.m_selected));
        assertEquals("docs1", m_bean.m_nodes[0].getName());
        assertEquals("docs file", files.getModel().getChild(files.getModel().getChild(files.getModel().getRoot(), 0), 0).toString());
        // Storing called only setters: the log shows no verify, no save and no second load.
        assertEquals("load bean;", m_bean.m_log.toString());
        utm.dispose();

        // a column bound inside a ROW-STRUCTURE: the edited cell goes to the bean's list setter
        UserTaskManager column = task("Column");
        column.invoke();
        final JTable items = (JTable) component(column, "Items");
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                items.setValueAt("Lathe", 0, 0);
            }
        });
        column.storeAllElements();
        // Only row 0 was edited, so row 1 keeps Loom.
        assertEquals("Lathe|Loom", m_bean.m_orders[0][1] + "|" + m_bean.m_orders[1][1]);
        column.dispose();

        // a tree table keeps one row structure of the bean's columns however often it is loaded
        UserTaskManager parts = task("Parts");
        parts.invoke();
        parts.refreshElement("PartTree");
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
        // exact number of ROW-STRUCTURE tags, even after the refresh loaded the tree again.
        assertEquals(1, serialized(parts).split("<ROW-STRUCTURE", -1).length - 1);
        parts.dispose();
    }

    @Test
    public void commitVerifiesThenSavesThenCommitsThenDisposes() throws Exception
    {
        TaskBean second = new TaskBean();
        // Sharing the log puts both beans' calls into one sequence.
        second.m_log = m_bean.m_log;
        second.m_id = "second";
        final UserTaskManager utm = task("Task", null, new Object[] {m_bean, second});
        utm.addCommitListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                m_bean.m_log.append("commit " + event.getElementName() + " " + utm.isInvoked() + ";");
            }
        });
        utm.invoke();
        Window window = ((SrSwingRenderer) utm.m_renderer).getWindow();
        press(utm, "OK");
        // Every verify runs before any save, and every save before the commit listener; the
        // listener sees the task still invoked.
        assertEquals("verify bean;verify second;save bean;save second;commit OK true;", m_bean.m_log.toString());
        // After the commit the task is no longer invoked and its window is no longer displayable.
        assertFalse(utm.isInvoked() || window.isDisplayable());
    }

    @Test
    public void rejectionMarksTheElementShowsTheMessageAndTurnsToItsPage() throws Exception
    {
        TaskBean second = new TaskBean();
        second.m_log = m_bean.m_log;
        second.m_id = "second";
        second.m_reject = "Size";
        UserTaskManager utm = task("Task", null, new Object[] {m_bean, second});
        utm.invoke();
        assertEquals(0, ((JTabbedPane) component(utm, "Pages")).getSelectedIndex());
        Presser presser = new Presser("Button1");
        press(utm, "OK");
        // The presser, set up before the click, reports the message window's title and the
        // rejection text.
        assertEquals("Task|Not accepted", presser.pressed());
        // Both beans were verified, but no save ran after the rejection.
        assertEquals("verify bean;verify second;", m_bean.m_log.toString());
        assertFalse(utm.isValid("Size"));
        assertTrue(utm.isSelected("Page2") && utm.isInvoked());
        // The tab holding Size was selected, moving the tabbed pane from index 0 to 1.
        assertEquals(1, ((JTabbedPane) component(utm, "Pages")).getSelectedIndex());
        assertEquals("Not accepted", ((JComponent) component(utm, "Size")).getToolTipText());

        // a rejection by save stops the commit listeners too
        second.m_reject = null;
        second.m_rejectSave = true;
        // The log is cleared so the second press is checked on its own.
        m_bean.m_log.setLength(0);
        utm.addCommitListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                m_bean.m_log.append("commit;");
            }
        });
        presser = new Presser("Button1");
        press(utm, "OK");
        assertEquals("Task|Not saved", presser.pressed());
        // Both saves ran, but the log has no "commit;" and the task stays invoked.
        assertEquals("verify bean;verify second;save bean;save second;", m_bean.m_log.toString());
        assertTrue(utm.isInvoked());
        utm.dispose();
    }

    @Test
    public void cancelRunsTheCancelListenersAndDisposesUnlessOneRejects() throws Exception
    {
        UserTaskManager utm = task("Task");
        final boolean[] reject = {true};
        utm.addCancelListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                m_bean.m_log.append(event.getActionType() + ";");
                // Throwing IllegalUserDataException from a cancel listener keeps the task open.
                if (reject[0])
                    throw new IllegalUserDataException("Stay");
            }
        });
        utm.invoke();
        press(utm, "Cancel");
        assertTrue(utm.isInvoked());
        reject[0] = false;
        press(utm, "Cancel");
        assertFalse(utm.isInvoked());
        // Each of the two presses ran the listener once, with action type CANCEL.
        assertEquals("CANCEL;CANCEL;", m_bean.m_log.toString());
    }

    /** Presses the button of an action on the event thread. */
    private static void press(UserTaskManager utm, String action) throws Exception
    {
        final AbstractButton button = (AbstractButton) component(utm, action);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // doClick fires the button's listeners synchronously, so they have run by the time
                // invokeAndWait returns.
                button.doClick();
            }
        });
    }
}
