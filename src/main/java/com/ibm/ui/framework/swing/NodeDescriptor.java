package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.EventTask;

/**
*  Used to describe a Node element prior to creation.<br>
*  It is used to add Nodes to specified locations - roots or parents of
*  other Nodes.
*
*  <p>
*  In addition to the methods inherited from
*  {@link com.ibm.ui.framework.NodeDescriptor}
*  this class contains methods to add, remove and get handler tasks.
*
*  @see com.ibm.ui.framework.NodeDescriptor
*
*/

public class NodeDescriptor extends com.ibm.ui.framework.NodeDescriptor
{

    /**
     * @see com.ibm.ui.framework.NodeDescriptor#NodeDescriptor()
     */
    public NodeDescriptor()
    {
        super();
    }

    /**
    * @param name Node name
    * @param text Node text
    * @param imageFile Node image file name
    * @see com.ibm.ui.framework.NodeDescriptor#NodeDescriptor(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
    public NodeDescriptor(String name, String text, String imageFile)
    {
        // The same image is used for both the collapsed and the expanded state.
        super(name, text, imageFile, imageFile);
    }

    /**
    * Constructor with an expanded image file name
    * @param name
    * @param text
    * @param imageFile The image file name for the compressed state of the node
    * @param expandedImageFile
    * @see com.ibm.ui.framework.NodeDescriptor#NodeDescriptor(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
    public NodeDescriptor(
        String name,
        String text,
        String imageFile,
        String expandedImageFile)
    {
        super(name, text, imageFile, expandedImageFile);
    }

    /**
    * Constructor with a leaf indicator; the image file is used for both states.
    * @param name
    * @param text
    * @param imageFile The image file name for the compressed state of the node
    * @param leaf
    * @see com.ibm.ui.framework.NodeDescriptor#NodeDescriptor(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
    public NodeDescriptor(
        String name,
        String text,
        String imageFile,
        boolean leaf)
    {
        super(name, text, imageFile, imageFile);
        // setLeaf runs after the superclass constructor, so a leaf setting made by that
        // constructor is overridden.
        setLeaf(leaf);
    }

    /**
    * Constructor with a leaf indicator.
    * @param name
    * @param text
    * @param imageFile The image file name for the compressed state of the node
    * @param expandedImageFile
    * @param leaf
    * @see com.ibm.ui.framework.NodeDescriptor#NodeDescriptor(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
    */
    public NodeDescriptor(
        String name,
        String text,
        String imageFile,
        String expandedImageFile,
        boolean leaf)
    {
        super(name, text, imageFile, expandedImageFile);
        setLeaf(leaf);
    }

    /**
    * Constructor
    * @param name
    * @param text
    * @param imageFile The image file name for the compressed state of the node
    * @param handlerTasks
    */
    public NodeDescriptor(
        String name,
        String text,
        String imageFile,
        HandlerTask[] handlerTasks)
    {
        // The expanded image is passed as null here, unlike the three-string constructor, which
        // reuses imageFile for both states.
        super(name, text, imageFile, null, handlerTasks);
    }
    /**
     * Constructor
     * @param name
     * @param text
     * @param imageFile The image file name for the compressed state of the
     * node
     * @param expandedImageFile
     * @param handlerTasks
     */
    public NodeDescriptor(
        String name,
        String text,
        String imageFile,
        String expandedImageFile,
        HandlerTask[] handlerTasks)
    {
        super(name, text, imageFile, expandedImageFile, handlerTasks);
    }

    /**
    *  Gets the image file name for the compressed state of the node.
    *  @return The image file associated with the node when it is in
    *  compressed or unexpanded form.
    *
    */
    public String getImageFile()
    {
        return super.getImageSrc();
    }

    /**
    * Sets the image file name for the compressed state of the node.
    * @param imageFile The image file associated with the node when it is in
    * compressed or unexpanded form.
    */
    public void setImageFile(String imageFile)
    {
        super.setImageSrc(imageFile);
    }

	/**
	* Gets the image file name for the expanded state of the node.
	* @return The image file name that should be associated with the node
	* when it is in expanded form.
	*/
    public String getExpandedImageFile()
    {
        return getImageSrcOpened();
    }

	/**
	* Sets the image file name for the expanded state of the node.
	* @param imageFile The image file that should be associated with the node
	* when it is in expanded form.
	*/
    public void setExpandedImageFile(String imageFile)
    {
        setImageSrcOpened(imageFile);
    }

	/**
	* Adds a handler to handlerTasks list.
	* @param handlerTask the handler task to add
	*/
    public void addHandlerTask(HandlerTask handlerTask)
    {
        super.addEventTask(handlerTask);
    }

	/**
	* Removes a handler from handlerTasks list
	*
	* @param handlerTask the handler task to remove
	*/
    public void removeHandlerTask(HandlerTask handlerTask)
    {
        super.removeEventTask(handlerTask);
    }

    /**
     * Gets the HandlerTasks. This method implements a cast and therefore is
     * limited to HandlerTasks.
     * @return an array of handler tasks.
     */
    public HandlerTask[] getHandlerTasks()
    {
        // Every stored EventTask must be a HandlerTask. A task of another type added through the
        // superclass makes this cast throw ClassCastException.
        EventTask[] eventTasks = super.getEventTasks();
        HandlerTask[] handlerTasks = new HandlerTask[eventTasks.length];
        for (int i = 0; i < eventTasks.length; i++)
            handlerTasks[i] = (HandlerTask) eventTasks[i];
        return handlerTasks;
    }

    /**
    * @return java.lang.String
    */
    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001";
    }
}
