package com.ibm.ui.framework;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererDataEvent;

import java.util.EventObject;

/**
 * The completion of an element of a task: the user has finished entering its
 * data.  The source is the <code>UserTaskManager</code> of the task.
 */
public class TaskNotifyCompleteEvent extends EventObject {

    /** Name of the element completed. */
    private String m_elementName;

    /** Value of the element when it was completed. */
    private String m_value;

    /**
     * Creates a <code>TaskNotifyCompleteEvent</code> from a renderer's data event.
     * @param i_utm         The task manager of the task.
     * @param i_event       The renderer's data event.
     */
    public TaskNotifyCompleteEvent(UserTaskManager i_utm, RendererDataEvent i_event) {
        super(i_utm);
        DataElement element = i_event.getDataElement();
        // A renderer event with no data element gives a null name rather than failing.
        m_elementName = (element == null) ? null : element.getName();
        // The value is read here, so it stays the value at completion even if the element changes
        // afterwards.
        m_value = i_event.getValue();
    }

    /**
     * Get the name of the element completed.
     * @return the element name, or null.
     */
    public String getElementName() {
        return m_elementName;
    }

    /**
     * Get the value of the element when it was completed.
     * @return the value, or null.
     */
    public String getValue() {
        return m_value;
    }
}
