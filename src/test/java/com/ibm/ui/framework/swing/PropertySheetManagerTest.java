/*
 * Drives a PropertySheetManager built from the SheetTest resource, with SheetWizardBeans that
 * share the base class's m_log, so the assertions can check the order of verify, save and listener
 * calls. Each test shows the sheet and acts through the event thread with onEdt and flush, then
 * reads the result back from the bean, the log or the Swing components. An action that opens a
 * modal message is run through closeMessage, which runs it on another thread so the test thread
 * can find and close the dialog. The base class disposes every window after each test.
 */
package com.ibm.ui.framework.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * Job 16, PropertySheetManager: a property sheet of SheetTest.auiml with SheetWizardBeans, its
 * tabs, buttons and listeners, and page switch validation.
 */
public class PropertySheetManagerTest extends SheetWizardTestBase
{
    /**
     * WrappedComponentsTest also reads this constant to open the same sheet.
     */
    static final String RESOURCE = "com.ibm.ui.framework.swing.SheetTest";

    /** An action listener that logs its name. */
    ActionListener logger(final String name)
    {
        // Each entry is the name plus a space, so the log reads as tokens such as "more committed
        // ".
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_log.append(name + " ");
            }
        };
    }

    /**
     * Joins the tab titles, each followed by ";": two tabs General and Other give
     * "General;Other;", and an empty pane gives "".
     */
    static String tabs(JTabbedPane tabs)
    {
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles += tabs.getTitleAt(i) + ";";
        return titles;
    }

    /**
     * Depth-first search by component name that checks the component itself before its children
     * and returns the first match, or null if there is none; a component that is not a Container
     * has no children, so its loop ends at once.
     */
    static Component find(Component c, String name)
    {
        if (name.equals(c.getName()))
            return c;
        for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
        {
            Component found = find(((Container) c).getComponent(i), name);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void sheetShowsPagesAndCommitsThroughItsButtons() throws Exception
    {
        // Both beans write to the same m_log, so their verify and save entries interleave in a
        // single log.
        SheetWizardBean bean = new SheetWizardBean("sheet", m_log);
        SheetWizardBean extraBean = new SheetWizardBean("extra", m_log);
        // Only the first bean is passed here; extraBean joins later through the page added at
        // index 0.
        final PropertySheetManager sheet = new PropertySheetManager(RESOURCE, "SheetTest", new DataBean[] {bean});
        sheet.addCommitListener(logger("committed"));
        sheet.addCancelListener(logger("cancelled"));
        sheet.addUserButton("More", "More...", logger("more"));
        sheet.setTitle("Settings");
        sheet.setVisible(true);
        // Waits for the event thread so the window is built before its tabs are read.
        flush();

        JTabbedPane tabs = sheet.getTabbedPane();
        assertEquals("General;Other;", tabs(tabs));
        assertEquals("Settings", sheet.getTitle());
        // "Ann" is SheetWizardBean's default name, which shows that the bean's values were loaded
        // into the field.
        assertEquals("Ann", text(sheet.getComponent("Name")));
        assertEquals("Other", sheet.getPage(1).getName());
        // Asking for the page by index and by name must give the same object.
        assertSame(sheet.getPage(1), sheet.getPage("Other"));
        sheet.showPage(1);
        flush();
        assertEquals(1, tabs.getSelectedIndex());

        // a page added before the first one loads its own bean's values; a page removed goes
        sheet.addPage(new PanelManager("com.ibm.ui.framework.swing.SheetExtra", "SheetExtra", new DataBean[] {extraBean}), 0);
        // Removing Other after inserting Extra at index 0 leaves the tab order "Extra;General;".
        sheet.removePage("Other");
        flush();
        assertEquals("Extra;General;", tabs(tabs));
        assertEquals("hello", text(sheet.getComponent("Note")));

        final JButton more = sheet.getUserButton("More");
        // The click runs on the event thread, so the "more " entry is in the log before the next
        // line runs.
        onEdt(new Runnable() { public void run() { more.doClick(); } });
        sheet.disableUserButton("More");
        assertFalse(more.isEnabled());
        sheet.removeUserButton("More");
        // Once removed, the name is unknown, and getUserButton throws IllegalArgumentException;
        // the empty catch is the expected path.
        try
        {
            sheet.getUserButton("More");
            fail("user button not removed");
        }
        catch (IllegalArgumentException e)
        {
        }

        // a disabled button does nothing; Apply stores without saving; OK verifies, then saves, then commits
        sheet.disableButtons(PropertySheetManager.OK_BUTTON | PropertySheetManager.APPLY_BUTTON);
        assertFalse(find(sheet.getWindow(), "Apply").isEnabled());
        // OK is disabled here, so this press must leave the log unchanged; the assertion below
        // that reads only "more " checks this.
        sheet.pressButton(PropertySheetManager.OK_BUTTON);
        sheet.enableButtons(PropertySheetManager.OK_BUTTON | PropertySheetManager.APPLY_BUTTON);
        sheet.addButtons(PropertySheetManager.HELP_BUTTON);
        assertTrue(find(sheet.getWindow(), "Help").isVisible());
        setText(sheet.getComponent("Name"), "Bob");
        // Apply stores the field into the bean (m_name becomes "Bob") but logs no verify or save.
        sheet.pressButton(PropertySheetManager.APPLY_BUTTON);
        assertEquals("Bob", bean.m_name);
        assertEquals("more ", m_log.toString());
        sheet.pressButton(PropertySheetManager.OK_BUTTON);
        flush();
        // The pattern strips tokens such as "sheet.Zip=123 " that setZip appends when the
        // framework stores the Zip field, leaving the expected order: every bean verifies, then
        // every bean saves, then the commit listener runs.
        assertEquals("more sheet.verify extra.verify sheet.save extra.save committed ", m_log.toString().replaceAll("\\w+\\.Zip=\\w+ ", ""));
        assertFalse(sheet.isVisible());
        assertFalse(sheet.getWindow().isShowing());
    }

    @Test
    public void pageSwitchValidationStopsARejectedSwitch() throws Exception
    {
        SheetWizardBean bean = new SheetWizardBean("sheet", m_log);
        final PropertySheetManager sheet = new PropertySheetManager(RESOURCE, "SheetTest", new DataBean[] {bean});
        sheet.addCommitListener(logger("committed"));
        sheet.setVisible(true);
        final JTabbedPane tabs = sheet.getTabbedPane();
        // setCity throws IllegalUserDataException("City is bad") for this value.
        setText(sheet.getComponent("City"), "bad");
        final Runnable toOther = new Runnable() { public void run() { tabs.setSelectedIndex(1); } };
        final Runnable toGeneral = new Runnable() { public void run() { tabs.setSelectedIndex(0); } };

        // without validation the switch happens
        onEdt(toOther);
        // With validation off, the switch happens even though the page holds a value the bean's
        // setter rejects.
        assertEquals(1, tabs.getSelectedIndex());
        onEdt(toGeneral);

        sheet.setPageSwitchValidation(true);
        // later makes the closeMessage thread wait on the event thread while the switch shows its
        // modal "Message" dialog, and the test thread closes that dialog.
        assertEquals("Message: City is bad", closeMessage(later(toOther)));
        flush();
        // The rejected switch leaves the first tab selected.
        assertEquals(0, tabs.getSelectedIndex());
        try
        {
            // validatePage throws the setter's exception to the caller rather than showing it.
            sheet.validatePage(0);
            fail("page not rejected");
        }
        catch (IllegalUserDataException e)
        {
            assertEquals("City is bad", e.getMessage());
            final IllegalUserDataException rejected = e;
            // handleDataException shows the exception's message in a dialog titled "Data Error".
            assertEquals("Data Error: City is bad", closeMessage(new Runnable()
            {
                public void run()
                {
                    sheet.handleDataException(rejected);
                }
            }));
        }

        // a value its bean's verifyChanges vetoes is shown, and nothing is saved nor committed
        setText(sheet.getComponent("City"), "veto");
        // "veto" passes setCity, so the switch goes through; only verifyChanges rejects it.
        onEdt(toOther);
        assertEquals(1, tabs.getSelectedIndex());
        assertTrue(closeMessage(new Runnable()
        {
            public void run()
            {
                sheet.pressButton(PropertySheetManager.OK_BUTTON);
            }
        }).endsWith(": Vetoed city"));
        // Only the verify entry is logged: the veto stops the sheet before any save or commit.
        assertEquals("sheet.verify ", m_log.toString().replaceAll("\\w+\\.Zip=\\w+ ", ""));
        assertTrue(sheet.isVisible());
        sheet.setVisible(false);
        flush();
        assertFalse(sheet.isVisible() || sheet.getWindow().isShowing());
    }

    @Test
    public void modalSheetBlocksUntilCancelled() throws Exception
    {
        SheetWizardBean bean = new SheetWizardBean("sheet", m_log);
        PanelManager owner = new PanelManager("com.ibm.ui.framework.swing.SheetExtra", "SheetExtra", new DataBean[] {bean});
        owner.setVisible(true);
        final PropertySheetManager sheet = new PropertySheetManager(RESOURCE, "SheetTest", new DataBean[] {bean});
        // Makes the sheet's window a modal JDialog owned by the owner panel's window, as the next
        // three assertions check.
        sheet.setModalRelativeTo(owner);
        sheet.addCancelListener(logger("cancelled"));
        assertSame(owner, sheet.getOwnerManager());
        assertSame(owner.getWindow(), sheet.getWindow().getOwner());
        assertTrue(((JDialog) sheet.getWindow()).isModal());

        // setVisible(true) on a modal dialog blocks the test thread until the dialog closes, so a
        // second thread waits up to 10 seconds for the window to show and then presses Cancel.
        Thread presser = new Thread()
        {
            public void run()
            {
                try
                {
                    for (long end = System.currentTimeMillis() + 10000; !sheet.getWindow().isShowing() && System.currentTimeMillis() < end;)
                        Thread.sleep(50);
                    sheet.pressButton(PropertySheetManager.CANCEL_BUTTON);
                }
                catch (InterruptedException e)
                {
                }
            }
        };
        presser.start();
        sheet.setVisible(true);
        // The join is bounded so that a sheet that never shows cannot hang the test.
        presser.join(10000);
        assertEquals("cancelled ", m_log.toString());
        // The null check lets the assertion pass whether or not getWindow still returns a window
        // after the cancel.
        assertFalse(sheet.getWindow() != null && sheet.getWindow().isShowing());
    }
}
