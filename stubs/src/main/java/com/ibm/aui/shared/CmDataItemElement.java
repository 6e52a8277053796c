package com.ibm.aui.shared;

/**
 * Stand-in for the renderer's element that holds a value (STRING, NUMBER, DATE, TIME, BOOLEAN,
 * IMAGE, AUDIO, VALID-VALUE): a small working replacement written for this project.
 */
public class CmDataItemElement extends CmDataElement
{
    /**
     * @param tagName the tag name.
     */
    public CmDataItemElement(String tagName)
    {
        super(tagName);
    }

    /**
     * @return the value, or null.
     */
    public String getValue()
    {
        return getElementValue();
    }
}
