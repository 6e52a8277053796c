// Stand-in for the renderer's Swing property sheet: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * The Swing property sheet: the child groups of a SELECTABLE data group are its pages, shown as
 * tabs, with the buttons OK (stores every value, sends COMPLETE), Cancel (sends CANCEL) and
 * Apply (stores every value), and Help when added. The button ids of the masks are those of
 * the framework's PropertySheetManager.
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
    }

    /**
     * @return the tabbed pane of the pages.
     */
    public JTabbedPane getTabbedPane()
    {
        return (JTabbedPane) getComponent(m_sdd.getRootElement().getName());
    }
}
