/*
 * Builds the Panes panel over one shared bean and checks the pane managers its groups yield. It
 * covers the manager class per group style, plain and qualified lookups, showing, inserting and
 * removing panes of the deck and the tabs, and applyChanges failing when one delegate's setter
 * rejects a value. It also checks how massageName qualifies names. Each test sends System.err into
 * m_log so the last test can read the message for an unresolved name; closePanel restores the real
 * stream.
 */
package com.ibm.ui.framework.swing;

import static com.ibm.ui.framework.swing.PanelTestSupport.RESOURCE;
import static com.ibm.ui.framework.swing.PanelTestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 14: the deck, tabbed and split panes of a panel's groups, through their managers; the
 * rules of delegate selection by group style, of name qualification, and of applying changes
 * across the delegates.
 */
public class PaneManagersTest
{
    private PrintStream m_err;
    /**
     * Holds everything written to System.err during one test; massageName is expected to leave it
     * empty until a name fails to resolve.
     */
    private ByteArrayOutputStream m_log = new ByteArrayOutputStream();
    private PanelJobsBean m_bean = new PanelJobsBean();
    private PanelManager m_panel;

    @Before
    public void openPanel() throws Exception {
        m_err = System.err;
        System.setErr(new PrintStream(m_log, true));
        // The panel is not shown here; tests that need showing panes call setVisible themselves.
        m_panel = new PanelManager(RESOURCE, "Panes", new DataBean[] {m_bean});
    }

    @After
    public void closePanel() throws Exception {
        m_panel.dispose();
        PanelTestSupport.disposeAll();
        System.setErr(m_err);
    }

    @Test
    public void delegatesFollowTheStyleOfTheirGroup() throws Exception {
        PaneManager deck = m_panel.getDelegateManager("Deck");
        assertTrue(deck instanceof DeckPaneManager);
        assertTrue(m_panel.getDelegateManager("Tabs") instanceof TabbedPaneManager);
        assertTrue(m_panel.getDelegateManager("Split") instanceof SplitPaneManager);
        assertTrue(m_panel.getDelegateManager("Plain") instanceof PanelManager);
        // The plain name and the name qualified by the panel's own name reach the same manager
        // instance.
        assertSame(deck, m_panel.getDelegateManager("Panes.Deck"));
        assertSame(m_panel, deck.getAggregateManager());
        // Managers nest: the deck's delegate Home reports the deck as its aggregate, and the deck
        // reports the panel.
        PaneManager home = deck.getDelegateManager("Home");
        assertTrue(home instanceof PanelManager);
        assertSame(deck, home.getAggregateManager());
        try {
            // City is a field, not a group, so asking for its manager throws
            // IllegalArgumentException.
            m_panel.getDelegateManager("City");
            throw new AssertionError("a field became a pane");
        }
        catch (IllegalArgumentException e) {
            assertEquals("This is not a group", e.getMessage());
        }
    }

    @Test
    public void panesAreShownAddedAndRemoved() throws Exception {
        m_panel.setVisible(true);
        DeckPaneManager deck = (DeckPaneManager) m_panel.getDelegateManager("Deck");
        TabbedPaneManager tabs = (TabbedPaneManager) m_panel.getDelegateManager("Tabs");
        SplitPaneManager split = (SplitPaneManager) m_panel.getDelegateManager("Split");
        assertEquals("[Home, Work]", Arrays.asList(deck.getPaneNames()).toString());
        // A field inside a deck pane is the same component whether fetched through the deck or the
        // whole panel.
        assertSame(m_panel.getComponent("City"), deck.getComponent("City"));
        assertSame(split.getComponent("Left"), ((JSplitPane) m_panel.getComponent("Split")).getLeftComponent());

        // After this Work is showing and Home is not, so the deck shows one of its panes at a
        // time.
        deck.showPane("Work");
        JTabbedPane tabbed = tabs.getTabbedPane();
        tabs.showPane("TabAge");
        flush();
        assertTrue(m_panel.getComponent("Work").isShowing());
        assertFalse(m_panel.getComponent("Home").isShowing());
        assertEquals(2, tabbed.getTabCount());
        assertEquals("Age", tabbed.getTitleAt(tabbed.getSelectedIndex()));

        // Index 1 puts Extra between Home and Work. loadData on the deck then fills its panes from
        // the bean, and Active shows the bean's m_active, true.
        deck.addPane(new PanelManager(RESOURCE, "Extra", new DataBean[] {m_bean}), 1);
        deck.loadData();
        flush();
        assertEquals("[Home, Extra, Work]", Arrays.asList(deck.getPaneNames()).toString());
        assertTrue(((JCheckBox) m_panel.getComponent("Active")).isSelected());
        deck.removePane("Work");
        // Removal is by name on the deck and by index on the tabs. The tabs held two, so removing
        // index 0 leaves only the Age tab.
        tabs.removePane(0);
        flush();
        assertEquals("[Home, Extra]", Arrays.asList(deck.getPaneNames()).toString());
        // With Work gone the deck holds two panes, so index 2 appends Widgets at the end.
        deck.addPane(new PanelManager(RESOURCE, "Widgets", new DataBean[] {m_bean}), 2);
        assertEquals("[Home, Extra, Widgets]", Arrays.asList(deck.getPaneNames()).toString());
        assertEquals(1, tabbed.getTabCount());
        assertEquals("Age", tabbed.getTitleAt(0));
    }

    @Test
    public void applyChangesAcrossDelegatesIsRejectedByTheFailingOne() throws Exception {
        m_panel.setVisible(true);
        PaneManager deck = m_panel.getDelegateManager("Deck");
        TabbedPaneManager tabs = (TabbedPaneManager) m_panel.getDelegateManager("Tabs");
        // A city of one blank is refused by the bean's setCity, which trims it to nothing; Age 12
        // is acceptable.
        m_panel.setComponentText("City", " ");
        m_panel.setComponentText("Age", "12");
        try {
            m_panel.applyChanges();
            throw new AssertionError("applied");
        }
        catch (IllegalUserDataException e) {
            assertEquals("A city is needed", e.getMessage());
        }
        try {
            ((DeckPaneManager) deck).applyChanges();
            throw new AssertionError("applied");
        }
        catch (IllegalUserDataException e) {
            assertEquals("A city is needed", e.getMessage());
        }
        // The tabs hold no failing field, so their apply stores age 12, while city stays London
        // because the refusing setter never assigned it.
        tabs.applyChanges();
        assertEquals(12, m_bean.m_age);
        assertEquals("London", m_bean.m_city);
    }

    @Test
    public void massageNameQualifiesANameUntilItsElementIsFound() {
        // From the panel's base element, City and Panes.City both resolve to City. From the
        // element Plain or Plain.Note, Note is qualified to Plain.Note.
        assertEquals("City", SwUtilities.massageName("City", m_panel.m_baseElement, m_panel.m_sdd));
        assertEquals("City", SwUtilities.massageName("Panes.City", m_panel.m_baseElement, m_panel.m_sdd));
        assertEquals("Plain.Note", SwUtilities.massageName("Note", m_panel.m_sdd.getElement("Plain"), m_panel.m_sdd));
        assertEquals("Plain.Note", SwUtilities.massageName("Note", m_panel.m_sdd.getElement("Plain.Note"), m_panel.m_sdd));
        assertEquals("", m_log.toString());
        // An unresolvable name comes back unchanged, and the failure is written to System.err.
        assertEquals("Nothing", SwUtilities.massageName("Nothing", m_panel.m_baseElement, m_panel.m_sdd));
        assertTrue(m_log.toString(), m_log.toString().contains("Unable to resolve element for Name: Nothing"));
    }
}
