package com.ibm.aui;

import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in for the renderer's factory: a small working replacement written for this project.
 * Creates renderers for AUIML documents, and the containers they share.
 */
public interface RendererFactory
{
    /**
     * Creates a renderer for a data group of the AUIML document held in a class-path resource:
     * for the resource name "a.b.C", the resource "a/b/C.auiml".
     * @param resourceName the resource name.
     * @param dataGroup the NAME of the DATA-GROUP to render.
     * @param locale the locale, or null.
     * @param container the container, or null for a new one.
     * @param properties style properties ("@group.element" = "KEY:VALUE;...") and element
     * renderers ("element.ELEMENTRENDERER"), or null.
     * @return the renderer.
     * @throws RendererException when the document or the data group cannot be read.
     */
    Renderer createRenderer(String resourceName, String dataGroup, Locale locale,
                            RendererContainer container, Properties properties) throws RendererException;

    /**
     * Creates a renderer for a data group of the AUIML document read from a reader.
     * @param reader the AUIML document.
     * @param defReader a second AUIML document also searched for the data group, or null.
     * @param dataGroup the NAME of the DATA-GROUP to render.
     * @param locale the locale, or null.
     * @param container the container, or null for a new one.
     * @param properties style properties and element renderers, or null.
     * @return the renderer.
     * @throws RendererException when the document or the data group cannot be read.
     */
    Renderer createRenderer(Reader reader, Reader defReader, String dataGroup, Locale locale,
                            RendererContainer container, Properties properties) throws RendererException;

    /**
     * @return a new container.
     */
    RendererContainer createRendererContainer();

    /**
     * Discards a container and the renderers still in it.
     * @param container the container.
     */
    void destroyRendererContainer(RendererContainer container);
}
