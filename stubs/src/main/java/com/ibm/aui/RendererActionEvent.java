package com.ibm.aui;

/**
 * Stand-in for the renderer's action event: a small working replacement written for this
 * project. Sent when an ACTION is pressed, and for the wizard's NEXT and PREVIOUS.
 */
public class RendererActionEvent extends RendererEvent
{
    /** The action's type. */
    private String m_actionType;
    /** The page shown when the action happened. */
    private DataElement m_currentElement;

    /**
     * Creates an action event.
     * @param renderer the renderer that sends it.
     * @param element the action element.
     * @param binding the action's binding, or null.
     * @param actionType COMPLETE, CANCEL, ACTION, ACTIVATED, NEXT, PREVIOUS, HELP or OPEN.
     * @param currentElement the page shown when the action happened, or null.
     */
    public RendererActionEvent(Renderer renderer, DataElement element, String binding,
                               String actionType, DataElement currentElement)
    {
        super(renderer, element, binding);
        m_actionType = actionType;
        m_currentElement = currentElement;
    }

    /**
     * @return the action's type.
     */
    public String getActionType()
    {
        return m_actionType;
    }

    /**
     * @return the page shown when the action happened, or null.
     */
    public DataElement getCurrentDataElement()
    {
        return m_currentElement;
    }
}
