package com.ibm.ui.framework;

/**
 * Describes an action added to a task: its name, its title, the source of its
 * image, the selection policy of its element, the listener it calls and, for an
 * action group, its subactions.
 *
 * <p>The selection policy is 1 for a single selection and 2 for a single range;
 * any other value leaves the element's policy as it is.
 */
public class ActionDescriptor extends AbstractDescriptor {

    /** Source of the action's image. */
    private String m_imageSrc = null;

    /** Selection policy: 1 single, 2 single range, any other value not set. */
    private int m_selectionPolicy = 0;

    /** Subactions; an action with subactions is an action group. */
    private ActionDescriptor[] m_subactions = null;

    /** Listener called when the action is performed. */
    private TaskActionListener m_listener = null;

    /**
     * Creates an <code>ActionDescriptor</code> with no name and no title.
     */
    public ActionDescriptor() {
        super();
    }

    /**
     * Creates an <code>ActionDescriptor</code>.
     * @param i_name        Name of the action.
     * @param i_title       Title of the action.
     */
    public ActionDescriptor(String i_name, String i_title) {
        super(i_name, i_title);
    }

    /**
     * Get the source of the action's image.
     * @return the image source, or null.
     */
    public String getImageSrc() {
        return m_imageSrc;
    }

    /**
     * Set the source of the action's image.
     * @param i_imageSrc    Image source.
     */
    public void setImageSrc(String i_imageSrc) {
        // The image source is independent of the title; null means no image.
        m_imageSrc = i_imageSrc;
    }

    /**
     * Get the selection policy.
     * @return 1 single, 2 single range, any other value not set.
     */
    public int getSelectionPolicy() {
        return m_selectionPolicy;
    }

    /**
     * Set the selection policy.
     * @param i_policy      1 single, 2 single range.
     */
    public void setSelectionPolicy(int i_policy) {
        // No range check is made: any value is stored. Values other than 1 and 2 leave the
        // element's policy as it is.
        m_selectionPolicy = i_policy;
    }

    /**
     * Get the subactions of an action group.
     * @return the subactions, or null for a single action.
     */
    public ActionDescriptor[] getSubactions() {
        // Returns the stored array itself, so changes to its entries reach this descriptor.
        return m_subactions;
    }

    /**
     * Set the subactions, which makes the action an action group.
     * @param i_subactions  Subactions.
     */
    public void setSubactions(ActionDescriptor[] i_subactions) {
        // The array is kept as given, not copied. Passing null makes this a single action again.
        m_subactions = i_subactions;
    }

    /**
     * Get the listener called when the action is performed.
     * @return the listener, or null.
     */
    public TaskActionListener getTaskActionListener() {
        return m_listener;
    }

    /**
     * Set the listener called when the action is performed.
     * @param i_listener    The listener.
     */
    public void setTaskActionListener(TaskActionListener i_listener) {
        // Holds one listener only; setting another replaces the first, and null removes it.
        m_listener = i_listener;
    }
}
