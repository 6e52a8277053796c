// Stand-in for the renderer's Swing wizard: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * The Swing wizard: the child groups of a SERIAL data group are its pages, one shown at a time
 * (the SELECTED one, else the first), with the buttons Back, Next, Finish and Cancel (and Help
 * when added). Next stores the page shown and sends NEXT, Back sends PREVIOUS for the page
 * shown, then the framework selects the page to show; Finish stores every value and sends
 * COMPLETE; Cancel sends CANCEL.
 * The button ids of the masks are those of the framework's WizardManager.
 */
public class SrWizardRenderer extends SrSwingRenderer
{
    /** The Back button's id. */
    static final int BACK_BUTTON = 1;
    /** The Next button's id. */
    static final int NEXT_BUTTON = 2;
    /** The Finish button's id. */
    static final int FINISH_BUTTON = 4;
    /** The Cancel button's id. */
    static final int CANCEL_BUTTON = 8;
    /** The Help button's id. */
    static final int HELP_BUTTON = 16;

    /** The listeners called when Back is pressed. */
    private Vector m_backListeners = new Vector();
    /** The buttons. */
    private JButton m_back, m_next, m_finish, m_cancel;

    /**
     * Creates the wizard of a definition.
     * @param dd the definition, whose DATA-GROUP's STYLE is SERIAL.
     * @param container the container it is created in.
     * @param properties the properties.
     */
    SrWizardRenderer(SrSwingDataDefinition dd, RendererContainer container, Properties properties)
    {
        super(dd, container, properties);
        m_back = addStandardButton("< Back", BACK_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DataElement page = getCurrentPage();
                sendAction(new RendererActionEvent(SrWizardRenderer.this, page, getBinding(page), "PREVIOUS", page));
                for (int i = 0; i < m_backListeners.size(); i++)
                    ((ActionListener) m_backListeners.elementAt(i))
                        .actionPerformed(new ActionEvent(m_back, ActionEvent.ACTION_PERFORMED, "BACK"));
            }
        });
        m_next = addStandardButton("Next >", NEXT_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                DataElement page = getCurrentPage();
                // the page shown is stored first: a value rejected keeps it shown, with the message
                try
                {
                    storeValue(page);
                }
                catch (DataException ex)
                {
                    JOptionPane.showMessageDialog(m_content, ex.getMessage());
                    return;
                }
                sendAction(new RendererActionEvent(SrWizardRenderer.this, page, getBinding(page), "NEXT", page));
            }
        });
        m_finish = addStandardButton("Finish", FINISH_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                sendRootAction("COMPLETE", true);
            }
        });
        m_cancel = addStandardButton("Cancel", CANCEL_BUTTON, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                sendRootAction("CANCEL", false);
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
        updateButtons();
    }

    /**
     * Enables the buttons the caller did not disable; Back not on the first page, Next not when
     * no enabled page follows the page shown.
     */
    protected void updateButtons()
    {
        super.updateButtons();
        if (m_back == null)
            return;
        CmElement root = (CmElement) m_sdd.getRootElement();
        CmElement[] pages = pages(root);
        int shown = java.util.Arrays.asList(pages).indexOf(shownPage(root));
        boolean following = false;
        for (int i = shown + 1; i < pages.length; i++)
            following |= "TRUE".equalsIgnoreCase(m_sdd.getAttribute(pages[i], "ENABLED"));
        m_back.setEnabled(m_back.isEnabled() && shown > 0);
        m_next.setEnabled(m_next.isEnabled() && following);
    }

    /**
     * Shows a page, storing what the user entered on the page shown first when asked to.
     * @param name the name of the page or of an element on it.
     * @param store whether the page shown is stored first.
     * @throws RendererException when there is no such element, or the page's values are rejected.
     */
    public void display(String name, boolean store) throws RendererException
    {
        if (store)
        {
            try
            {
                storeValue(getCurrentPage());
            }
            catch (DataException e)
            {
                throw new RendererException(e.getMessage());
            }
        }
        display(name);
    }

    /**
     * Loads the values of every page.
     */
    public void preloadPages()
    {
        CmElement[] pages = pages((CmElement) m_sdd.getRootElement());
        for (int i = 0; i < pages.length; i++)
        {
            try
            {
                refreshValue(pages[i]);
            }
            catch (DataException e)
            {
                UtTrace.logError(e);
            }
        }
    }

    /**
     * @param listener a listener called when Back is pressed.
     */
    public void addBackListener(ActionListener listener)
    {
        m_backListeners.addElement(listener);
    }

    /**
     * @return the Back button.
     */
    public JButton getBackButton()
    {
        return m_back;
    }

    /**
     * @return the Next button.
     */
    public JButton getNextButton()
    {
        return m_next;
    }

    /**
     * @return the Finish button.
     */
    public JButton getFinishButton()
    {
        return m_finish;
    }

    /**
     * @return the Cancel button.
     */
    public JButton getCancelButton()
    {
        return m_cancel;
    }
}
