package com.ibm.aui;

/**
 * Stand-in for the renderer's data element: a small working replacement written for this
 * project. An element of a data definition, as read from an AUIML document.
 */
public interface DataElement
{
    /**
     * @return the value of the element's NAME attribute, or null.
     * @throws DataException never in this stand-in.
     */
    String getName() throws DataException;

    /**
     * @return the element's tag, such as "STRING"; the string is interned.
     */
    String getTagName();
}
