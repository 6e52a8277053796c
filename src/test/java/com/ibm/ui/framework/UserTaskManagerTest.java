/*
 * Drives a task's life through UserTaskManager, using Task.auiml and an inline AUIML definition,
 * and checks state through isInvoked, the renderer container and the Swing components found by
 * element name. One test rewrites the static framework settings and System.err and restores both
 * in finally, because other tests read the same settings. CountingFactory's static counter is
 * reset before use, and each renderer made through it raises the count by one.
 */
package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.aui.swing.SrSwingRendererFactory;

import java.awt.Color;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.junit.Test;

/**
 * Jobs 3 and 4: a task's life cycle through UserTaskManager (the renderer factory from the
 * settings, the registry or the Swing fallback; invoke, dispose, a shared container; unknown
 * names), and the properties of its elements as the window shows them.
 */
public class UserTaskManagerTest extends TaskTestSupport
{
    /** A factory the settings or the registry may name; counts the renderers it makes. */
    public static class CountingFactory extends SrSwingRendererFactory
    {
        /**
         * The count is static because the framework creates the factory by class name, so the test
         * can only reach the count through the class.
         */
        static int s_made;

        /**
         * It counts, then delegates to the Swing factory, so the renderers behave as they do
         * without the counter.
         */
        public Renderer createRenderer(String resource, String group, Locale locale, RendererContainer container,
                                       Properties properties) throws RendererException
        {
            s_made++;
            return super.createRenderer(resource, group, locale, container, properties);
        }
    }

    @Test
    public void lifeCycle() throws Exception
    {
        UserTaskManager utm = task("Task");
        assertFalse(utm.isInvoked());
        // The start element is Orders, a child of Page2, so tab index 1 of Pages is expected to be
        // selected.
        utm.invoke("Orders");
        assertTrue(utm.isInvoked());
        Window window = ((SrSwingRenderer) utm.m_renderer).getWindow();
        // Showing happens on the event thread, so the queue is drained before isShowing is read.
        flush();
        assertTrue(window.isShowing());
        // the start element's page is shown
        assertEquals(1, ((JTabbedPane) component(utm, "Pages")).getSelectedIndex());
        assertEquals("SWING", UserTaskManager.getTechnologyType());

        // a task from a reader, sharing the first one's container: a dialog over its window
        final UserTaskManager second = new UserTaskManager(new StringReader(
            "<AUIML><DATA-GROUP NAME='G'><STRING NAME='S'/><ACTION NAME='C' TYPE='CANCEL'/></DATA-GROUP></AUIML>"), null, null, "G", null, null, utm);
        assertSame(utm.getRendererContainer(), second.getRendererContainer());
        Window dialog = ((SrSwingRenderer) second.m_renderer).getWindow();
        assertTrue(dialog instanceof JDialog && ((JDialog) dialog).isModal() && dialog.getOwner() == window);
        // invoked while the modal dialog shows (invoke blocks), no longer once CANCEL closed it
        final boolean[] invoked = {false};
        second.addCancelListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                // This records isInvoked while CANCEL is being handled, before invoke returns.
                invoked[0] = second.isInvoked();
            }
        });
        // The presser is started before invoke, because invoke blocks until the dialog closes.
        Presser presser = new Presser("C");
        second.invoke();
        presser.pressed();
        assertTrue(invoked[0] && !second.isInvoked());
        // Once the second task ends, the shared container is expected to list only the first
        // task's renderer.
        assertEquals(Arrays.asList(new Object[] {utm.m_renderer}), Arrays.asList(utm.getRendererContainer().getRenderers()));

        // without dispose-on-termination the window is only hidden, and can be invoked again
        utm.setDisposeOnTermination(false);
        utm.dispose();
        flush();
        assertFalse(utm.isInvoked() || window.isShowing());
        utm.invoke();
        flush();
        assertTrue(window.isShowing());

        // The container is kept because m_renderer is null after a full dispose.
        RendererContainer container = utm.getRendererContainer();
        utm.setDisposeOnTermination(true);
        utm.dispose();
        // A full dispose is expected to clear the renderer, empty the container and make the
        // window undisplayable.
        assertNull(utm.m_renderer);
        assertEquals(0, container.getRenderers().length);
        assertFalse(window.isDisplayable());
    }

    @Test
    public void unknownNameSuggestsSimilarNames() throws Exception
    {
        UserTaskManager utm = task("Task");
        try
        {
            // Page does not exist, so each similar name gets its own line, ending in a space and a
            // newline.
            utm.getValue("Page");
            fail();
        }
        catch (TaskDefinitionException e)
        {
            assertEquals("UserTaskManager: Element 'Page' not found\n"
                         + "Similar name 'Pages' exists \nSimilar name 'Page1' exists \nSimilar name 'Page2' exists \n",
                         e.getMessage());
        }
        try
        {
            // A name with no similar names gives only the first line of the message, with no
            // trailing newline.
            utm.setEnabled("Nobody", true);
            fail();
        }
        catch (TaskDefinitionException e)
        {
            assertEquals("UserTaskManager: Element 'Nobody' not found", e.getMessage());
        }
        utm.dispose();
    }

    @Test
    public void factoryFromTheSettingsTheRegistryOrSwing() throws Exception
    {
        // These are static framework settings shared across tests. The named factory is saved so
        // finally can restore it.
        Properties settings = UILocateRenderer.m_frameworkProps;
        String named = settings.getProperty("RENDERERFACTORY.swing");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try
        {
            // the factory the settings name
            settings.setProperty("RENDERERFACTORY.swing", CountingFactory.class.getName());
            CountingFactory.s_made = 0;
            // Constructing the task alone, without invoke, is expected to make one renderer
            // through the named factory.
            task("Extra").dispose();
            assertEquals(1, CountingFactory.s_made);

            // without one, the factory of the registry's renderer "default" (registry.properties)
            settings.remove("RENDERERFACTORY.swing");
            task("Extra").dispose();
            // The count rising to 2 shows the registry's default entry also resolves to
            // CountingFactory.
            assertEquals(2, CountingFactory.s_made);

            // a renderer the registry lacks: the Swing factory
            System.setErr(new PrintStream(log, true));
            settings.setProperty("com.ibm.ui.swing.renderer", "other");
            UserTaskManager utm = task("Extra");
            assertEquals(2, CountingFactory.s_made);
            // The count stays at 2 and the renderer class is exactly SrSwingRenderer, which shows
            // the plain Swing factory was used.
            assertSame(SrSwingRenderer.class, utm.m_renderer.getClass());
            // The log is passed as the failure message so a failed check shows what was written.
            assertTrue(log.toString(), log.toString().contains(
                "Renderer key 'UnityToolkit/swing/renderers/other' not found in Java registry"));
            utm.dispose();
        }
        finally
        {
            // This runs even when an assertion fails. The renderer name is set back to "default"
            // rather than to a saved value.
            System.setErr(err);
            settings.setProperty("RENDERERFACTORY.swing", named);
            settings.setProperty("com.ibm.ui.swing.renderer", "default");
        }
    }

    @Test
    public void elementProperties() throws Exception
    {
        UserTaskManager utm = task("Task");
        // The task is invoked first so each setter below can be checked against the live
        // components.
        utm.invoke();
        utm.setValue("Name", "Grace");
        utm.setCaptionText("Name", "Who");
        utm.setHintText("Name", "The name");
        utm.setReadOnly("Name", true);
        utm.setShown("Age", false);
        utm.setEnabled("Active", false);
        utm.setSelected("Page2", true);
        utm.setValid("Size", false);
        assertEquals("Grace", utm.getValue("Name"));
        assertEquals("Who", utm.getCaptionText("Name"));
        assertEquals("The name", utm.getHintText("Name"));
        assertTrue(utm.isReadOnly("Name") && !utm.isShown("Age") && !utm.isEnabled("Active"));
        assertTrue(utm.isSelected("Page2") && !utm.isValid("Size"));
        // Each setter maps to a component property. The value becomes the text, the caption a
        // label named "Name.CAPTION", the hint the tooltip, read-only non-editable, shown false
        // invisible, enabled false disabled, and invalid a red LineBorder.
        JTextField name = (JTextField) component(utm, "Name");
        assertEquals("Grace", name.getText());
        assertEquals("Who", ((JLabel) component(utm, "Name.CAPTION")).getText());
        assertEquals("The name", name.getToolTipText());
        assertFalse(name.isEditable());
        assertFalse(component(utm, "Age").isVisible());
        assertFalse(((JCheckBox) component(utm, "Active")).isEnabled());
        assertEquals(1, ((JTabbedPane) component(utm, "Pages")).getSelectedIndex());
        assertEquals(Color.RED, ((LineBorder) ((JComponent) component(utm, "Size")).getBorder()).getLineColor());

        // The help text and media sources are checked only through their getters, read back in the
        // order they were set.
        utm.setHelpText("Name", "Help");
        utm.setCaptionImageSrc("Name", "c.gif");
        utm.setCaptionAudioSrc("Name", "c.au");
        utm.setHintImageSrc("Name", "h.gif");
        utm.setHintAudioSrc("Name", "h.au");
        utm.setHelpImageSrc("Name", "p.gif");
        utm.setHelpAudioSrc("Name", "p.au");
        assertEquals(Arrays.asList(new String[] {"Help", "c.gif", "c.au", "h.gif", "h.au", "p.gif", "p.au"}),
                     Arrays.asList(new String[] {utm.getHelpText("Name"), utm.getCaptionImageSrc("Name"),
                                                 utm.getCaptionAudioSrc("Name"), utm.getHintImageSrc("Name"),
                                                 utm.getHintAudioSrc("Name"), utm.getHelpImageSrc("Name"),
                                                 utm.getHelpAudioSrc("Name")}));
        utm.setMandatory("Name", true);
        utm.setNotifyComplete("Name", true);
        utm.setNotifySelection("Level", true);
        assertTrue(utm.isMandatory("Name") && utm.isNotifyComplete("Name") && utm.isNotifySelection("Level"));
        // The binding has the form "class#property" and is expected to read back unchanged.
        utm.setBinding("Size", "com.ibm.ui.framework.TaskBean#Size");
        assertEquals("com.ibm.ui.framework.TaskBean#Size", utm.getBinding("Size"));
        utm.setAttribute("Name", UserTaskManager.STRING.MAX_LENGTH, "20");
        assertEquals("20", utm.getAttribute("Name", UserTaskManager.STRING.MAX_LENGTH));
        // The styles are not set here, so they come from the definition: Pages is selectable and
        // Page1 single.
        assertEquals(UserTaskManager.STYLE_SELECTABLE, utm.getStyle("Pages"));
        assertEquals(UserTaskManager.STYLE_SINGLE, utm.getStyle("Page1"));
        // The child names are expected in their definition order.
        assertEquals(Arrays.asList(new String[] {"Orders", "Files", "Size"}), Arrays.asList(utm.getChildElementNames("Page2")));
        utm.dispose();

        // a style found only in the defaults of the caller's properties applies as well
        Properties defaults = new Properties();
        // Wrapping the entry as defaults hides it from Properties.get, so the style is found only
        // if the lookup uses getProperty.
        defaults.setProperty("@Task.Page1", "STYLE:SERIAL;");
        UserTaskManager styled = task("Task", new Properties(defaults), new Object[] {m_bean});
        assertEquals(UserTaskManager.STYLE_SERIAL, styled.getStyle("Page1"));
        styled.dispose();
    }
}
