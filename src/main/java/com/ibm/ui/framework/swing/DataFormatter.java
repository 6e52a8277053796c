package com.ibm.ui.framework.swing;

/**
 * Formats data to Strings and parses data from Strings for the elements of a
 * panel.  A formatter class named in an element's format attribute is created
 * through its default constructor; <code>parse</code> throws an
 * <code>IllegalUserDataException</code> when the text the user typed is rejected.
 *
 * @see com.ibm.ui.framework.DataFormatter
 */
public class DataFormatter extends com.ibm.ui.framework.DataFormatter
{
    /**
     * Default constructor for subclasses.
     */
    public DataFormatter()
    {
        // Subclasses need a public no-argument constructor, because formatter classes are created
        // through it.
        super();
    }
}
