package com.ibm.aui;

/**
 * Stand-in for the renderer: a small working replacement written for this project. Shows the
 * data definition of a task and sends its events to the listeners added to it.
 * BaseRenderer implements it.
 */
public interface Renderer
{
    /**
     * @param listener a listener for the actions of the task.
     */
    void addRendererActionListener(RendererActionListener listener);

    /**
     * @param listener a listener for the selection changes of the task.
     */
    void addRendererChangeListener(RendererChangeListener listener);

    /**
     * @param listener a listener that moves the values of bound elements.
     */
    void addRendererDataListener(RendererDataListener listener);

    /**
     * @param listener a listener for the help requests of the task.
     */
    void addRendererHelpListener(RendererHelpListener listener);

    /**
     * @return the data definition shown.
     */
    DataDefinition getDataDefinition();

    /**
     * @return the container the renderer was created in.
     */
    RendererContainer getRendererContainer();

    /**
     * Loads the value of every bound element, then shows the task.
     * @throws RendererException when the task cannot be shown.
     */
    void invoke() throws RendererException;

    /**
     * Brings the element, and the page it is on, into view.
     * @param elementName the element's name.
     * @throws RendererException when there is no such element.
     */
    void display(String elementName) throws RendererException;

    /**
     * Hides the task; it can be invoked again.
     */
    void deactivate();

    /**
     * Hides and discards the task.
     */
    void dispose();

    /**
     * Loads the value of the element and of its descendants that are bound.
     * @param element the element.
     * @throws DataException when a value cannot be loaded.
     */
    void refreshValue(DataElement element) throws DataException;

    /**
     * Loads the value of every bound element.
     * @throws DataException when a value cannot be loaded.
     */
    void refreshAllValues() throws DataException;

    /**
     * Stores what the user entered in the element and its descendants into the definition, and
     * sends the values of the bound ones to the data listeners.
     * @param element the element.
     * @throws DataException when a listener rejects a value.
     */
    void storeValue(DataElement element) throws DataException;

    /**
     * Stores every element.
     * @throws DataException when a listener rejects a value.
     */
    void storeAllValues() throws DataException;

    /**
     * Locks the definition against the renderer's own updates, waiting while another thread
     * holds the lock.
     */
    void requestDataDefinitionUpdate();

    /**
     * Locks the definition against the renderer's own updates, waiting while another thread
     * holds the lock.
     * @throws InterruptedException when the wait is interrupted; the lock is not taken then.
     */
    void requestDataDefinitionUpdateAndWait() throws InterruptedException;

    /**
     * Releases the lock; when the last hold is released, the window shows the changes.
     */
    void releaseDataDefinitionUpdate();
}
