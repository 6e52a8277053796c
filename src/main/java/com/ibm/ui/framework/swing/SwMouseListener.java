package com.ibm.ui.framework.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * <P>
 *  DESCRIPTION:
 *  This class is used to wrap MouseListeners that are added to a wrapped
 *  component (<code>SwJTree</code>, <code>SwJTable</code>, <code>SwJList</code>).
 *  The mouse events of the renderer's component reach the caller's listener with
 *  the wrapping component as their source.
 *  <p>
 */
class SwMouseListener implements MouseListener
{
    private MouseListener m_listener;
    private Component     m_component;

    /**
     * Wrapper Constructor.
     * @param listener  The caller's listener.
     * @param component The wrapping component, used as the events' source.
     */
    SwMouseListener(MouseListener listener, Component component)
    {
        m_listener = listener;
        m_component = component;
    }

    public void mouseClicked(MouseEvent me)
    {
        // Every callback builds its own copy, so consuming it leaves the renderer's event
        // untouched.
        m_listener.mouseClicked(wrapEvent(me));
    }

    public void mousePressed(MouseEvent me)
    {
        m_listener.mousePressed(wrapEvent(me));
    }

    public void mouseReleased(MouseEvent me)
    {
        m_listener.mouseReleased(wrapEvent(me));
    }

    public void mouseEntered(MouseEvent me)
    {
        m_listener.mouseEntered(wrapEvent(me));
    }

    public void mouseExited(MouseEvent me)
    {
        m_listener.mouseExited(wrapEvent(me));
    }

    /**
     * Only the source changes; the id, time, modifiers, position, click count,
     * popup trigger and button are copied from the original event.  The position
     * stays relative to the renderer's component.
     */
    private MouseEvent wrapEvent(MouseEvent me)
    {
        // The extended modifier mask is handed on. The screen coordinates are copied too, so they
        // still match the original point.
        return new MouseEvent(m_component, me.getID(), me.getWhen(), me.getModifiersEx(),
                              me.getX(), me.getY(), me.getXOnScreen(), me.getYOnScreen(),
                              me.getClickCount(), me.isPopupTrigger(), me.getButton());
    }
}
