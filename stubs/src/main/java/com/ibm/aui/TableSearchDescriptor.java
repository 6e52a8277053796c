package com.ibm.aui;

/**
 * Stand-in for the renderer's table search criteria: a small working replacement written for
 * this project. The match locations are those of the framework's TableSearchDescriptor.
 */
public class TableSearchDescriptor
{
    /** The columns searched. */
    private String[] m_columnNames;
    /** The text searched for. */
    private String m_text;
    /** How the text must match a cell. */
    private int m_matchLocation;
    /** Whether case counts. */
    private boolean m_matchCase;

    /**
     * Creates search criteria.
     * @param columnNames the columns searched.
     * @param text the text searched for.
     * @param matchLocation how the text must match a cell.
     * @param matchCase whether case counts.
     */
    public TableSearchDescriptor(String[] columnNames, String text, int matchLocation, boolean matchCase)
    {
        m_columnNames = columnNames;
        m_text = text;
        m_matchLocation = matchLocation;
        m_matchCase = matchCase;
    }

    /**
     * @return the columns searched.
     */
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    /**
     * @return the text searched for.
     */
    public String getText()
    {
        return m_text;
    }

    /**
     * @return how the text must match a cell.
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
}
