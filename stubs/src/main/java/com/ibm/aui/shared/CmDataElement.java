package com.ibm.aui.shared;

/**
 * Stand-in for the renderer's element with a caption: a small working replacement written for
 * this project.
 */
public class CmDataElement extends CmElement
{
    /**
     * @param tagName the tag name.
     */
    public CmDataElement(String tagName)
    {
        super(tagName);
    }

    /**
     * @return the caption's text, or null.
     */
    public String getCaptionText()
    {
        return getMeta("CAPTION.META-TEXT");
    }
}
