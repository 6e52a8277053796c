/*
 * Checks that a menu manager built over the Person panel wraps the panel's first menu bar menu,
 * enables, adds and removes its items by name, and holds one action slot per item, filled from the
 * item's binding. It also checks that both context menu manager constructors throw. Each test
 * shows a fresh panel in openPanel and disposes it in closePanel. Meanwhile System.err writes to a
 * buffer nobody reads, and the saved stream is put back afterwards.
 */
package com.ibm.ui.framework.swing;

import static com.ibm.ui.framework.swing.PanelTestSupport.RESOURCE;
import static com.ibm.ui.framework.swing.PanelTestSupport.click;
import static com.ibm.ui.framework.swing.PanelTestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 15: a panel's menu through MenuManager; ContextMenuManager refuses every construction.
 */
public class MenuManagerTest
{
    /**
     * The real error stream, kept so closePanel can restore it after the swap.
     */
    private PrintStream m_err;
    private PanelManager m_panel;

    @Before
    public void openPanel() throws Exception {
        m_err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        m_panel = new PanelManager(RESOURCE, "Person", new DataBean[] {new PanelJobsBean()});
        m_panel.setVisible(true);
    }

    @After
    public void closePanel() throws Exception {
        m_panel.dispose();
        // Also disposes the windows the support class tracks, so no test inherits windows left
        // open by an earlier one.
        PanelTestSupport.disposeAll();
        System.setErr(m_err);
    }

    @Test
    public void itemsOfThePanelsMenuAreEnabledAddedRemovedAndActed() throws Exception {
        MenuManager menu = new MenuManager("FileMenu", "FileMenu", m_panel);
        JMenu file = menu.getMenu();
        // The manager hands back the same JMenu object the panel placed first on its menu bar.
        assertSame(m_panel.getMenuBar().getMenu(0), file);
        assertEquals("Open", menu.getMenuItem("Open").getText());

        menu.enableMenuItem("Close", false);
        flush();
        assertFalse(menu.getMenuItem("Close").isEnabled());
        menu.enableAllMenuItems(true);
        flush();
        assertTrue(menu.getMenuItem("Close").isEnabled());

        menu.addSeparator();
        JMenuItem print = new JMenuItem("Print");
        menu.addMenuItem(print);
        menu.removeMenuItem("Close");
        flush();
        // The menu starts with Open and Close. Adding a separator and Print gives four entries,
        // and removing Close leaves Open, separator, Print, so Print sits at index 2.
        assertEquals(3, file.getItemCount());
        assertSame(print, file.getItem(2));
        assertNull(menu.getMenuItem("Close"));

        // With Close removed only Open's slot remains; a fresh FileMenu manager has two slots, as
        // the next test shows.
        Action[] actions = menu.getActions();
        assertEquals(1, actions.length);
        PanelJobsBean.OpenAction open = (PanelJobsBean.OpenAction) actions[0];
        assertSame(file, open.getMenuManager().getMenu());
        // The handler records the action command, which here is the item's text, Open.
        click(menu.getMenuItem("Open"));
        assertEquals("[Open]", open.m_performed.toString());
    }

    @Test
    public void actionsAreReadPerItemAndMadeForTheirOwnMenu() throws Exception {
        MenuManager edit = new MenuManager("EditMenu", "EditMenu", m_panel);
        // EditMenu's first action is also an OpenAction, but it is built for the edit manager, so
        // it reports EditMenu's menu rather than FileMenu's.
        assertSame(edit.getMenu(), ((PanelJobsBean.OpenAction) edit.getActions()[0]).getMenuManager().getMenu());
        // Close has no binding: its slot stays null
        assertNull(new MenuManager("FileMenu", "FileMenu", m_panel).getActions()[1]);
    }

    @Test
    public void contextMenuManagerRefusesEveryConstruction() throws Exception {
        // The AssertionError is not caught by the UnsupportedOperationException clause, so a
        // constructor that returns fails the test.
        try {
            new ContextMenuManager("FileMenu", null, m_panel);
            throw new AssertionError("constructed");
        }
        catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage().startsWith("ContextMenuManager is not Supported"));
        }
        try {
            new ContextMenuManager("FileMenu", Locale.US, "File", m_panel);
            throw new AssertionError("constructed");
        }
        catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage().startsWith("ContextMenuManager is not Supported"));
        }
    }
}
