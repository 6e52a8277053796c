package com.ibm.aui;

/**
 * Stand-in for the renderer's selection event: a small working replacement written for this
 * project. Sent after the selection of a CHOICE, TABLE or TREE changed in the definition.
 */
public class RendererSelectionEvent extends RendererEvent
{
    /**
     * Creates a selection event.
     * @param renderer the renderer that sends it.
     * @param element the CHOICE, TABLE or TREE.
     * @param binding its binding, or null.
     */
    public RendererSelectionEvent(Renderer renderer, DataElement element, String binding)
    {
        super(renderer, element, binding);
    }
}
