package com.ibm.aui;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Stand-in for the renderer's data definition: a small working replacement written for this
 * project. The tree of elements read from one DATA-GROUP of an AUIML document, which the
 * renderer shows and the framework reads and changes. BaseDataDefinition implements it.
 */
public interface DataDefinition
{
    /**
     * @return the element of that NAME, searched in document order, or null.
     */
    DataElement getElement(String name);

    /**
     * @return the DATA-GROUP element read.
     */
    DataElement getRootElement();

    /**
     * @return the element's children in order, without its ROW-STRUCTURE; none for null.
     */
    DataElement[] getChildElements(DataElement element);

    /**
     * @return the element's parent, or null for the root.
     */
    DataElement getParentElement(DataElement element);

    /**
     * @return the ROW-STRUCTURE of a TABLE or TREE, or null.
     */
    DataElement getRowStructureElement(DataElement table);

    /**
     * @return the element's value, or null.
     */
    String getValue(DataElement element) throws DataException;

    /**
     * Sets the element's value.
     */
    void setValue(DataElement element, String value) throws DataException;

    /**
     * @return an attribute; SHOWN, ENABLED, VALID default to "TRUE", SELECTED, READ-ONLY, MANDATORY, NOTIFY-COMPLETE, NOTIFY-SELECTION, OBSCURED to "FALSE", ENUMERATION to "NONE", the rest to null.
     */
    String getAttribute(DataElement element, String name) throws DataException;

    /**
     * Sets an attribute.
     */
    void setAttribute(DataElement element, String name, String value) throws DataException;

    /**
     * @return a style property, or null.
     */
    String getStyleProperty(DataElement element, String name);

    /**
     * Sets a style property.
     */
    void setStyleProperty(DataElement element, String name, String value) throws DataException;

    /**
     * @return whether SELECTED is TRUE.
     */
    boolean isSelected(DataElement element) throws DataException;

    /**
     * Sets SELECTED.
     */
    void setSelected(DataElement element, boolean selected) throws DataException;

    /**
     * @return whether VALID is TRUE.
     */
    boolean isValid(DataElement element) throws DataException;

    /**
     * Sets VALID.
     */
    void setValid(DataElement element, boolean valid) throws DataException;

    /**
     * @return the selected children of the element.
     */
    Enumeration selectedElements(DataElement element) throws DataException;

    /**
     * @return the caption's text, or null.
     */
    String getCaptionText(DataElement element) throws DataException;

    /**
     * Sets the caption's text.
     */
    void setCaptionText(DataElement element, String text) throws DataException;

    /**
     * @return the caption's image source, or null.
     */
    String getCaptionImageSource(DataElement element) throws DataException;

    /**
     * Sets the caption's image source.
     */
    void setCaptionImageSource(DataElement element, String source) throws DataException;

    /**
     * @return the caption's audio source, or null.
     */
    String getCaptionAudioSource(DataElement element) throws DataException;

    /**
     * Sets the caption's audio source.
     */
    void setCaptionAudioSource(DataElement element, String source) throws DataException;

    /**
     * Sets the caption's text for a node state.
     */
    void setCaptionTextForState(DataElement element, String state, String text) throws DataException;

    /**
     * @return the caption's image source for a node state, or null.
     */
    String getCaptionImageSourceForState(DataElement element, String state) throws DataException;

    /**
     * Sets the caption's image source for a node state.
     */
    void setCaptionImageSourceForState(DataElement element, String state, String source) throws DataException;

    /**
     * @return the hint's text, or null.
     */
    String getHintText(DataElement element) throws DataException;

    /**
     * Sets the hint's text.
     */
    void setHintText(DataElement element, String text) throws DataException;

    /**
     * @return the hint's image source, or null.
     */
    String getHintImageSource(DataElement element) throws DataException;

    /**
     * Sets the hint's image source.
     */
    void setHintImageSource(DataElement element, String source) throws DataException;

    /**
     * @return the hint's audio source, or null.
     */
    String getHintAudioSource(DataElement element) throws DataException;

    /**
     * Sets the hint's audio source.
     */
    void setHintAudioSource(DataElement element, String source) throws DataException;

    /**
     * @return the help's text, or null.
     */
    String getHelpText(DataElement element) throws DataException;

    /**
     * Sets the help's text.
     */
    void setHelpText(DataElement element, String text) throws DataException;

    /**
     * @return the help's image source, or null.
     */
    String getHelpImageSource(DataElement element) throws DataException;

    /**
     * Sets the help's image source.
     */
    void setHelpImageSource(DataElement element, String source) throws DataException;

    /**
     * @return the help's audio source, or null.
     */
    String getHelpAudioSource(DataElement element) throws DataException;

    /**
     * Sets the help's audio source.
     */
    void setHelpAudioSource(DataElement element, String source) throws DataException;

    /**
     * @return creates a STRING after the sibling, or last.
     */
    DataElement createStringElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a STRING before the sibling, or first.
     */
    DataElement createStringElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a NUMBER after the sibling, or last.
     */
    DataElement createNumberElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a NUMBER before the sibling, or first.
     */
    DataElement createNumberElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a DATE after the sibling, or last.
     */
    DataElement createDateElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a DATE before the sibling, or first.
     */
    DataElement createDateElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a TIME after the sibling, or last.
     */
    DataElement createTimeElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a TIME before the sibling, or first.
     */
    DataElement createTimeElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a BOOLEAN after the sibling, or last.
     */
    DataElement createBooleanElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a BOOLEAN before the sibling, or first.
     */
    DataElement createBooleanElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates an IMAGE after the sibling, or last.
     */
    DataElement createImageElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates an IMAGE before the sibling, or first.
     */
    DataElement createImageElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates an AUDIO after the sibling, or last.
     */
    DataElement createAudioElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates an AUDIO before the sibling, or first.
     */
    DataElement createAudioElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a NODE after the sibling, or last.
     */
    DataElement createNodeElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a NODE before the sibling, or first.
     */
    DataElement createNodeElementBefore(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a ROW after the sibling, or last.
     */
    DataElement createRowElementAfter(DataElement table, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a ROW before the sibling, or first.
     */
    DataElement createRowElementBefore(DataElement table, DataElement sibling, String name) throws DataException;

    /**
     * @return creates an ACTION after the sibling, or last.
     */
    DataElement createActionElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates an ACTION-GROUP after the sibling, or last.
     */
    DataElement createActionGroupElementAfter(DataElement parent, DataElement sibling, String name) throws DataException;

    /**
     * @return creates a GROUP named name holding a copy of the content of group (of this or another definition) after the sibling, or last.
     */
    DataElement createGroupElementAfter(DataElement parent, DataElement sibling, DataElement group, String name) throws DataException;

    /**
     * @return creates a GROUP holding a copy of the content of group before the sibling, or first.
     */
    DataElement createGroupElementBefore(DataElement parent, DataElement sibling, DataElement group, String name) throws DataException;

    /**
     * @return creates the ROW-STRUCTURE of a TABLE or TREE.
     */
    DataElement createRowStructureElement(DataElement table) throws DataException;

    /**
     * @return creates a VALID-VALUE with a value after the sibling, or last.
     */
    DataElement createValidValueAfter(DataElement parent, DataElement sibling, String name, String value) throws DataException;

    /**
     * @return creates a WHEN-SELECTED element of the element.
     */
    WhenElement createWhenElement(DataElement element) throws DataException;

    /**
     * @return the WHEN-SELECTED elements of the element.
     */
    WhenElement[] getWhenElements(DataElement element) throws DataException;

    /**
     * Removes the element and its subtree.
     */
    void destroyDataElement(DataElement element) throws DataException;

    /**
     * @return the table's sort criteria, or null.
     */
    ColumnSortDescriptor[] getSortCriteria(DataElement table) throws DataException;

    /**
     * Sets the table's sort criteria.
     */
    void setSortCriteria(DataElement table, ColumnSortDescriptor[] criteria) throws DataException;

    /**
     * @return the table's filter criteria, or null.
     */
    ColumnFilterDescriptor[] getFilterCriteria(DataElement table) throws DataException;

    /**
     * Sets the table's filter criteria.
     */
    void setFilterCriteria(DataElement table, ColumnFilterDescriptor[] criteria) throws DataException;

    /**
     * Writes the definition as an AUIML document to standard output.
     */
    void serialize() throws IOException;
}
