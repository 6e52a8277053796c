package com.ibm.ui.framework;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererSelectionEvent;

import java.util.EventObject;

/**
 * A change of the selection of an element of a task.  The source is the
 * <code>UserTaskManager</code> of the task, through which the new selection
 * can be read.
 */
public class TaskSelectionEvent extends EventObject {

    /** Name of the element whose selection changed. */
    private String m_elementName;

    /**
     * Creates a <code>TaskSelectionEvent</code> from a renderer's selection event.
     * @param i_utm         The task manager of the task.
     * @param i_event       The renderer's selection event.
     */
    public TaskSelectionEvent(UserTaskManager i_utm, RendererSelectionEvent i_event) {
        super(i_utm);
        DataElement element = i_event.getDataElement();
        // Only the name is kept: the new selection is not stored in the event and is read through
        // the source task manager.
        m_elementName = (element == null) ? null : element.getName();
    }

    /**
     * Get the name of the element whose selection changed.
     * @return the element name, or null.
     */
    public String getElementName() {
        return m_elementName;
    }
}
