package com.ibm.aui;

/**
 * Stand-in for the renderer's text filter of a column: a small working replacement written for
 * this project. The match locations are those of the framework's ColumnStringFilterDescriptor.
 */
public class ColumnStringFilterDescriptor extends ColumnFilterDescriptor
{
    /** The cell contains the text. */
    public static final int CONTAINS = 0;
    /** The cell starts with the text. */
    public static final int STARTS_WITH = 1;
    /** The cell ends with the text. */
    public static final int ENDS_WITH = 2;

    /** The text to match. */
    private String m_text;
    /** CONTAINS, STARTS_WITH or ENDS_WITH. */
    private int m_matchLocation;
    /** Whether case counts. */
    private boolean m_matchCase;

    /**
     * Creates a text filter.
     * @param columnName the column's name.
     * @param text the text to match.
     * @param matchLocation CONTAINS, STARTS_WITH or ENDS_WITH.
     * @param matchCase whether case counts.
     */
    public ColumnStringFilterDescriptor(String columnName, String text, int matchLocation, boolean matchCase)
    {
        super(columnName);
        m_text = text;
        m_matchLocation = matchLocation;
        m_matchCase = matchCase;
    }

    /**
     * @return the text to match.
     */
    public String getText()
    {
        return m_text;
    }

    /**
     * @return CONTAINS, STARTS_WITH or ENDS_WITH.
     */
    public int getMatchLocation()
    {
        return m_matchLocation;
    }

    /**
     * @return whether case counts.
     */
    public boolean isMatchCase()
    {
        return m_matchCase;
    }

    /**
     * @param value a cell's value.
     * @return whether it matches the text at the match location.
     */
    public boolean matches(String value)
    {
        if (value == null || m_text == null)
            return false;
        String text = m_matchCase ? m_text : m_text.toLowerCase();
        String cell = m_matchCase ? value : value.toLowerCase();
        switch (m_matchLocation)
        {
            case CONTAINS:
                return cell.indexOf(text) != -1;
            case STARTS_WITH:
                return cell.startsWith(text);
            case ENDS_WITH:
                return cell.endsWith(text);
            default:
                return false;
        }
    }
}
