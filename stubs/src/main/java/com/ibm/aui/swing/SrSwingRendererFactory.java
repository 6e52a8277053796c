// Stand-in for the renderer's Swing factory: a plain stand-in written for this project.
package com.ibm.aui.swing;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererFactory;
import com.ibm.aui.shared.CmElement;
import com.ibm.ui.util.UtResourceProperties;

import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

/**
 * Creates the Swing renderers: a wizard for a data group whose STYLE style property is SERIAL,
 * a property sheet for SELECTABLE, and a plain window otherwise.
 */
public class SrSwingRendererFactory implements RendererFactory
{
    /**
     * Creates a renderer for a data group of an AUIML resource. The style properties of the
     * resource's companion properties ("a/b/C.properties" for "a.b.C", if any) apply first, then
     * the given ones, style by style.
     */
    public Renderer createRenderer(String resourceName, String dataGroup, Locale locale,
                                   RendererContainer container, Properties properties) throws RendererException
    {
        return create(BaseDataDefinition.read(resourceName, dataGroup), dataGroup, container,
                      new UtResourceProperties(resourceName, locale), properties);
    }

    /**
     * Creates a renderer for a data group of an AUIML document read from a reader.
     */
    public Renderer createRenderer(Reader reader, Reader defReader, String dataGroup, Locale locale,
                                   RendererContainer container, Properties properties) throws RendererException
    {
        return create(BaseDataDefinition.read(reader, defReader, dataGroup), dataGroup, container,
                      new Properties(), properties);
    }

    /**
     * Creates the renderer that the data group's STYLE asks for.
     * @param companion the resource's own properties.
     * @param given the properties given, or null; they win over the companion's.
     */
    private Renderer create(CmElement root, String dataGroup, RendererContainer container,
                            Properties companion, Properties given)
    {
        SrSwingDataDefinition dd = new SrSwingDataDefinition(root);
        dd.applyProperties(companion, dataGroup);
        dd.applyProperties(given, dataGroup);
        // the element renderers of both, the given ones winning
        Properties properties = new Properties();
        properties.putAll(companion);
        if (given != null)
            properties.putAll(given);
        if (container == null)
            container = createRendererContainer();
        String style = dd.getStyleProperty(root, "STYLE");
        if ("SERIAL".equalsIgnoreCase(style))
            return new SrWizardRenderer(dd, container, properties);
        if ("SELECTABLE".equalsIgnoreCase(style))
            return new SrPropertySheetRenderer(dd, container, properties);
        return new SrSwingRenderer(dd, container, properties);
    }

    public RendererContainer createRendererContainer()
    {
        return new RendererContainer();
    }

    public void destroyRendererContainer(RendererContainer container)
    {
        Renderer[] renderers = container.getRenderers();
        for (int i = 0; i < renderers.length; i++)
            renderers[i].dispose();
    }
}
