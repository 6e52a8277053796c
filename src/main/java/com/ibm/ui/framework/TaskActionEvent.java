package com.ibm.ui.framework;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererActionEvent;

import java.util.EventObject;

/**
 * An action of a task: the element it happened on and the type of action
 * (COMPLETE, CANCEL, ACTION, ACTIVATED ...).  The source is the
 * <code>UserTaskManager</code> of the task.
 */
public class TaskActionEvent extends EventObject {

    /** Name of the element the action happened on. */
    private String m_elementName;

    /** Type of the action. */
    private String m_actionType;

    /**
     * Creates a <code>TaskActionEvent</code> from a renderer's action event.
     * @param i_utm         The task manager of the task.
     * @param i_event       The renderer's action event.
     */
    public TaskActionEvent(UserTaskManager i_utm, RendererActionEvent i_event) {
        // The task manager becomes the source returned by getSource(). EventObject throws
        // IllegalArgumentException on a null source.
        super(i_utm);
        DataElement element = i_event.getDataElement();
        // A renderer event with no data element gives a null name rather than failing.
        m_elementName = (element == null) ? null : element.getName();
        // The type is kept as the renderer gives it, with no check against COMPLETE, CANCEL,
        // ACTION or ACTIVATED.
        m_actionType = i_event.getActionType();
    }

    /**
     * Creates a <code>TaskActionEvent</code>.
     * @param i_utm         The task manager of the task.
     * @param i_elementName Name of the element the action happened on.
     * @param i_actionType  Type of the action.
     */
    public TaskActionEvent(UserTaskManager i_utm, String i_elementName, String i_actionType) {
        // No value is checked, so either the name or the type may be null.
        super(i_utm);
        m_elementName = i_elementName;
        m_actionType = i_actionType;
    }

    /**
     * Get the name of the element the action happened on.
     * @return the element name, or null.
     */
    public String getElementName() {
        return m_elementName;
    }

    /**
     * Get the type of the action.
     * @return the action type, such as COMPLETE, CANCEL, ACTION or ACTIVATED.
     */
    public String getActionType() {
        return m_actionType;
    }
}
