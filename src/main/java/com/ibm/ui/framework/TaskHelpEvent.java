package com.ibm.ui.framework;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererHelpEvent;

import java.util.EventObject;

/**
 * A request for help on an element of a task.  The source is the
 * <code>UserTaskManager</code> of the task.  A listener that shows its own help
 * consumes the event, and the renderer then shows none.
 */
public class TaskHelpEvent extends EventObject {

    /** Name of the element help is asked for. */
    private String m_elementName;

    /** Whether a listener consumed the event. */
    private boolean m_consumed = false;

    /**
     * Creates a <code>TaskHelpEvent</code> from a renderer's help event.
     * @param i_utm         The task manager of the task.
     * @param i_event       The renderer's help event.
     */
    public TaskHelpEvent(UserTaskManager i_utm, RendererHelpEvent i_event) {
        super(i_utm);
        DataElement element = i_event.getDataElement();
        // A renderer event with no data element gives a null name rather than failing.
        m_elementName = (element == null) ? null : element.getName();
    }

    /**
     * Get the name of the element help is asked for.
     * @return the element name, or null.
     */
    public String getElementName() {
        return m_elementName;
    }

    /**
     * Marks the event as handled, so that the renderer shows no help of its own.
     */
    public void consume() {
        // There is no way to undo this: once it is set, isConsumed stays true for this event.
        m_consumed = true;
    }

    /**
     * Whether a listener consumed the event.
     * @return true when it did.
     */
    public boolean isConsumed() {
        return m_consumed;
    }
}
