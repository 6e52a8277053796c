// Stand-in for the renderer's Swing property sheet: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.shared.CmElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Swing property sheet: the child groups of a SELECTABLE data group are its pages, shown as
 * tabs, with the buttons OK (stores every value, sends COMPLETE), Cancel (sends CANCEL) and
 * Apply (stores every value), and Help when added. With page switch validation, a switch to
 * another tab first stores the page left, and stays on it with the message when it is rejected.
 * The button ids of the masks are those of the framework's PropertySheetManager.
 */
public class SrPropertySheetRenderer extends SrSwingRenderer
{
    /** The OK button's id. */
    static final int OK_BUTTON = 1;
    /** The Cancel button's id. */
    static final int CANCEL_BUTTON = 2;
    /** The Help button's id. */
    static final int HELP_BUTTON = 4;
    /** The Apply button's id. */
    static final int APPLY_BUTTON = 8;

    /** Whether a switch to another tab first stores the page left, and stays when it is rejected. */
    private boolean m_pageSwitchValidation;

    /**
     * Creates the property sheet of a definition.
     * @param dd the definition, whose DATA-GROUP's STYLE is SELECTABLE.
     * @param container the container it is created in.
     * @param properties the properties.
     */
    SrPropertySheetRenderer(SrSwingDataDefinition dd, RendererContainer container, Properties properties)
    {
        super(dd, container, properties);
        addStandardButton("OK", OK_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                sendRootAction("COMPLETE", true);
            }
        });
        addStandardButton("Cancel", CANCEL_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                sendRootAction("CANCEL", false);
            }
        });
        addStandardButton("Apply", APPLY_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setApplyChanges(true);
                try
                {
                    storeAllValues();
                }
                catch (DataException ex)
                {
                    JOptionPane.showMessageDialog(m_content, ex.getMessage());
                }
                finally
                {
                    setApplyChanges(false);
                }
            }
        });
        addStandardButton("Help", HELP_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showPanelHelp();
            }
        });
        removeButtons(HELP_BUTTON);
        // the page shown first is the SELECTED one
        if (getCurrentPage() != null)
            ((CmElement) getCurrentPage()).setAttribute("SELECTED", "TRUE");
        // the tabs' listeners are called last added first: this one before the one that selects the page
        final JTabbedPane tabs = getTabbedPane();
        tabs.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                int index = tabs.getSelectedIndex();
                if (!m_pageSwitchValidation || m_syncing || index < 0)
                    return;
                CmElement left = (CmElement) getCurrentPage();
                if (left == null || left == ((JComponent) tabs.getComponentAt(index)).getClientProperty(ELEMENT))
                    return;
                try
                {
                    storeValue(left);
                }
                catch (DataException ex)
                {
                    for (int i = 0; i < tabs.getTabCount(); i++)
                    {
                        if (((JComponent) tabs.getComponentAt(i)).getClientProperty(ELEMENT) == left)
                            tabs.setSelectedIndex(i);
                    }
                    JOptionPane.showMessageDialog(m_content, ex.getMessage());
                }
            }
        });
    }

    /**
     * @param validate whether a switch away from a page whose values are rejected is stopped.
     */
    public void setPageSwitchValidation(boolean validate)
    {
        m_pageSwitchValidation = validate;
    }

    /**
     * @return the tabbed pane of the pages.
     */
    public JTabbedPane getTabbedPane()
    {
        return (JTabbedPane) getComponent(m_sdd.getRootElement().getName());
    }
}
