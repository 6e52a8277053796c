package com.ibm.ui.framework.swing;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * <P>
 *  DESCRIPTION:
 *  This class is used to wrap FocusListeners that are added to a wrapped
 *  component (<code>SwJTree</code>).  The focus events of the renderer's component
 *  reach the caller's listener with the wrapping component as their source.
 *  <p>
 */
class SwFocusListener implements FocusListener
{
    private FocusListener m_listener;
    private Component     m_component;

    /**
     * Wrapper Constructor.
     * @param listener  The caller's listener.
     * @param component The wrapping component, used as the events' source.
     */
    SwFocusListener(FocusListener listener, Component component)
    {
        m_listener = listener;
        m_component = component;
    }

    public void focusGained(FocusEvent fe)
    {
        // A new event is built for every call, so the caller never sees the renderer's component
        // as the source.
        m_listener.focusGained(wrapEvent(fe));
    }

    public void focusLost(FocusEvent fe)
    {
        m_listener.focusLost(wrapEvent(fe));
    }

    /**
     * Only the source changes; the id, temporary flag and opposite component are
     * copied from the original event.
     */
    private FocusEvent wrapEvent(FocusEvent fe)
    {
        // Only the original event's source is swapped; consuming this copy leaves the renderer's
        // event as it is.
        return new FocusEvent(m_component, fe.getID(), fe.isTemporary(), fe.getOppositeComponent());
    }
}
