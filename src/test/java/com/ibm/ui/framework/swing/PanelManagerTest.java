/*
 * Runs the Person panel bound to a PanelJobsBean the way a caller would. It shows the panel, reads
 * and writes fields by name, commits with OK, cancels, and handles rejected or unparseable input.
 * The bean records framework calls in m_calls and the caller's listeners record in m_seen, so the
 * assertions check the order of both. Each test gets a new panel over m_bean in openPanel, not yet
 * shown, and closePanel disposes it with every tracked window. System.err is discarded in between.
 * Modal error dialogs are answered with pressDialog, whose returned text the tests search for the
 * message.
 */
package com.ibm.ui.framework.swing;

import static com.ibm.ui.framework.swing.PanelTestSupport.RESOURCE;
import static com.ibm.ui.framework.swing.PanelTestSupport.click;
import static com.ibm.ui.framework.swing.PanelTestSupport.flush;
import static com.ibm.ui.framework.swing.PanelTestSupport.onEdt;
import static com.ibm.ui.framework.swing.PanelTestSupport.pressDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 13: a PanelManager panel bound to a swing DataBean, as a caller runs it; job 20's
 * addCustomComponent; and the rules of commit rejection and data errors.
 */
public class PanelManagerTest
{
    /**
     * The real error stream, restored by closePanel.
     */
    private PrintStream m_err;
    private PanelJobsBean m_bean = new PanelJobsBean();
    private PanelManager m_panel;
    /** What the caller's listeners saw. */
    private Vector m_seen = new Vector();

    @Before
    public void openPanel() throws Exception {
        m_err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        m_panel = new PanelManager(RESOURCE, "Person", new DataBean[] {m_bean});
    }

    @After
    public void closePanel() throws Exception {
        m_panel.dispose();
        PanelTestSupport.disposeAll();
        System.setErr(m_err);
    }

    /**
     * Records the label, a space and the event's command in m_seen; a commit listener made as
     * recorder("commit") records "commit COMMIT".
     */
    private ActionListener recorder(final String what) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                m_seen.addElement(what + " " + event.getActionCommand());
            }
        };
    }

    /** Activation handlers run when the panel first shows. */
    public static class Activation extends EventHandler implements ActionListener {
        public Activation(PanelManager panelManager) { super(panelManager); }
        /**
         * Records the event's command on the panel's first bean. The activation arrives with the
         * command Activated, which leads the expected m_calls list.
         */
        public void actionPerformed(ActionEvent event) {
            ((PanelJobsBean) getPanelManager().getDataBeans()[0]).m_calls.addElement(event.getActionCommand());
        }
    }

    @Test
    public void panelShowsTheBeanAndStoresWhatTheUserTyped() throws Exception {
        m_panel.addActivationHandler(new Activation(m_panel));
        m_panel.addCommitListener(recorder("commit"));
        m_panel.addHelpListener(new HelpListener() {
            public void panelHelpRequested(HelpEvent event) { m_seen.addElement("panel help"); }
            public void contextHelpRequested(HelpEvent event) { }
        });
        m_panel.setTitle("Edit person");
        m_panel.setVisible(true);
        flush();
        assertTrue(m_panel.isVisible());
        assertEquals("Edit person", ((Frame) m_panel.getWindow()).getTitle());
        assertEquals("Ada", m_panel.getComponentText("Name"));
        assertEquals("36", m_panel.getComponentText("Age"));
        // The values come from the bean's calendars: 1815, December, 10 shows as 1815-12-10, and
        // hour 7, minute 30, second 0 shows as 07:30:00.
        assertEquals("1815-12-10", m_panel.getComponentText("Born"));
        assertEquals("07:30:00", m_panel.getComponentText("Wakes"));
        assertTrue(((JCheckBox) m_panel.getComponent("Active")).isSelected());
        // The combo box holds ChoiceDescriptors, so the selected item's title is what reads Gold.
        assertEquals("Gold", ((ChoiceDescriptor) ((JComboBox) m_panel.getComponent("Level")).getSelectedItem()).getTitle());
        assertEquals("File", m_panel.getMenuBar().getMenu(0).getText());
        assertEquals("Refresh", m_panel.getToolBarButton("Refresh").getText());

        // Each state set by name is reported by name and is also applied to the Swing component
        // itself.
        m_panel.setEnabled("Born", false);
        m_panel.setVisible("Wakes", false);
        m_panel.setRequiredField("Name", true);
        flush();
        assertFalse(m_panel.isEnabled("Born"));
        assertFalse(m_panel.getComponent("Born").isEnabled());
        assertFalse(m_panel.isVisible("Wakes"));
        assertFalse(m_panel.getComponent("Wakes").isVisible());
        assertTrue(m_panel.isRequiredField("Name"));

        m_panel.setComponentText("Name", "Grace");
        m_panel.setComponentText("Age", "41");
        ((JCheckBox) m_panel.getComponent("Active")).setSelected(false);
        // applyChanges stores through the setters, so the text 41 reaches setAge as the int 41. It
        // calls neither verifyChanges nor save: the later m_calls list shows verify and save only
        // once OK is pressed.
        m_panel.applyChanges();
        assertEquals("Grace", m_bean.m_name);
        assertEquals(41, m_bean.m_age);
        assertFalse(m_bean.m_active);

        m_panel.addActionListener("Hello", recorder("listener"));
        click(m_panel.getComponent("Hello"));
        // displayHelp reaches panelHelpRequested, giving panel help in m_seen; the context help
        // method is never called.
        m_panel.displayHelp();
        click(m_panel.getComponent("OK"));
        flush();
        // Trace: Activated on showing, Hello from the button's bound handler, then verify and save
        // from OK. The commit listener runs after save, and OK then hides the window.
        assertEquals("[Activated, Hello, verify, save]", m_bean.m_calls.toString());
        assertEquals("[listener Hello, panel help, commit COMMIT]", m_seen.toString());
        assertFalse(m_panel.isVisible());
        assertFalse(m_panel.getWindow().isShowing());
    }

    @Test
    public void aMissingDataGroupIsNamedInTheError() throws Exception {
        try {
            new PanelManager(RESOURCE, "Nothing", new DataBean[] {m_bean});
            throw new AssertionError("made");
        }
        catch (DisplayManagerException e) {
            // The message names both the missing group and the resource path it was looked for in.
            assertEquals("DATA-GROUP 'Nothing' not found in com/ibm/ui/framework/swing/PanelJobs.auiml", e.getMessage());
        }
    }

    @Test
    public void cancelRunsTheCancelListenersAndCloses() throws Exception {
        m_panel.addCancelListener(recorder("cancel"));
        m_panel.setVisible(true);
        m_panel.setComponentText("Name", "Grace");
        // Cancel runs the cancel listener and hides the panel, but the typed Grace is never
        // stored. m_calls stays empty, so the bean got no calls at all, not even load.
        click(m_panel.getComponent("Cancel"));
        assertEquals("[cancel CANCEL]", m_seen.toString());
        assertFalse(m_panel.isVisible());
        assertEquals("Ada", m_bean.m_name);
        assertEquals("[]", m_bean.m_calls.toString());
    }

    @Test
    public void aRejectedCommitShowsTheMessageAndKeepsThePanel() throws Exception {
        m_bean.m_reject = "That name is taken";
        m_panel.addCommitListener(recorder("commit"));
        m_panel.setVisible(true);
        final Component ok = m_panel.getComponent("OK");
        // The click is queued on the event thread so this thread stays free to answer the modal
        // dialog that the rejection raises.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { ((javax.swing.AbstractButton) ok).doClick(); }
        });
        // verifyChanges threw naming Name, so save and the commit listener never ran, the panel
        // stays open and Name is marked invalid.
        assertTrue(pressDialog().contains("That name is taken"));
        flush();
        assertEquals("[verify]", m_bean.m_calls.toString());
        assertEquals("[]", m_seen.toString());
        assertTrue(m_panel.isVisible());
        assertFalse(m_panel.isValid("Name"));
        // the user corrects the name: sent again, it is valid until rejected again
        flush();
        m_panel.setComponentText("Name", "Grace");
        // m_reject is still set, but applyChanges does not call verifyChanges, so this apply
        // succeeds and Name becomes valid again.
        m_panel.applyChanges();
        assertTrue(m_panel.isValid("Name"));
        // a choice marked invalid is valid again once the user picks another option
        m_panel.setValid("Level", false);
        final JComboBox level = (JComboBox) m_panel.getComponent("Level");
        onEdt(new Runnable() { public void run() { level.setSelectedIndex(0); } });
        assertTrue(m_panel.isValid("Level"));
    }

    @Test
    public void handleDataExceptionShowsTheMessageAndSelectsTheField() throws Exception {
        m_panel.setVisible(true);
        flush();
        final IllegalUserDataException rejection = new IllegalUserDataException("Not a name");
        rejection.setComponentName("Name");
        // handleDataException shows a modal dialog, so it runs on its own thread while this thread
        // presses the dialog. The join is limited to ten seconds so a stuck handler cannot hang
        // the test.
        Thread handler = new Thread() {
            public void run() { m_panel.handleDataException(rejection); }
        };
        handler.start();
        assertTrue(pressDialog().contains("Not a name"));
        handler.join(10000);
        // After the dialog closes, the named field's whole text, Ada, is selected.
        assertEquals("Ada", ((JTextField) m_panel.getComponent("Name")).getSelectedText());
    }

    @Test
    public void aFormattersParseErrorIsTheDataErrorOfApplyChanges() throws Exception {
        m_panel.setVisible(true);
        // old fails AgeFormatter's pattern of one to three digits, so applyChanges throws its
        // message and the bean's age stays 36.
        m_panel.setComponentText("Age", "old");
        try {
            m_panel.applyChanges();
            throw new AssertionError("applied");
        }
        catch (IllegalUserDataException e) {
            assertEquals("Age must be a number from 0 to 150", e.getMessage());
        }
        assertEquals(36, m_bean.m_age);

        // a date that doesn't parse leaves the bean's date as it was
        m_panel.setComponentText("Age", "36");
        // An unparseable date raises no error here, and the bean keeps its year 1815.
        m_panel.setComponentText("Born", "tenth of December");
        m_panel.applyChanges();
        assertEquals(1815, m_bean.m_born.get(Calendar.YEAR));
    }

    @Test
    public void aChangeOfSelectionReachesTheBeanOnce() throws Exception {
        final Vector levels = new Vector();
        // The anonymous bean records each value setLevel receives without storing it, so the size
        // of levels counts the calls.
        PanelManager panel = new PanelManager(RESOURCE, "Person", new DataBean[] {new PanelJobsBean() {
            public void setLevel(String level) { levels.addElement(level); }
        }});
        panel.setVisible(true);
        final JComboBox level = (JComboBox) panel.getComponent("Level");
        onEdt(new Runnable() { public void run() { level.setSelectedIndex(0); } });
        // One selection change produces exactly one setLevel call, without any applyChanges.
        assertEquals(1, levels.size());
        panel.dispose();
    }

    @Test
    public void aComponentManagersComponentIsShownForItsElement() throws Exception {
        final JLabel chart = new JLabel("chart");
        final Vector asked = new Vector();
        // The manager is asked for the element name Chart, and its label is placed inside the
        // panel's window. getComponent then returns that same label for the name.
        m_panel.addCustomComponent("Chart", new ComponentManager() {
            public Component getComponent(String name) {
                asked.addElement(name);
                return chart;
            }
        });
        m_panel.setVisible(true);
        flush();
        assertTrue(asked.contains("Chart"));
        assertTrue(chart.isShowing());
        assertTrue(SwingUtilities.isDescendingFrom(chart, m_panel.getWindow()));
        assertEquals(chart, m_panel.getComponent("Chart"));
    }
}
