/*
 * Checks that DataFormatter turns values into trimmed text and that TableSearchDescriptor matches
 * cell values by match location and case. Null input to the formatter gives empty text and writes
 * a warning to System.err. captureErr swaps System.err for an in-memory buffer before each test,
 * and restoreErr puts the original back after it, so a test can read exactly what was warned.
 */
package com.ibm.ui.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 10: DataFormatter formats and parses trimmed text, and a TableSearchDescriptor matches
 * cell values by its match location and case rule.
 */
public class FormatterAndSearchTest
{
    /**
     * Holds the real error stream so restoreErr can put it back; without it, later tests would
     * keep writing into this test's buffer.
     */
    private PrintStream m_err;
    /**
     * Gathers everything written to System.err during one test; JUnit builds a fresh instance, and
     * so a fresh buffer, for each test method.
     */
    private ByteArrayOutputStream m_log = new ByteArrayOutputStream();

    @Before
    public void captureErr() {
        m_err = System.err;
        // Autoflush is on so each warning printed with println is in the buffer when the
        // assertions read it.
        System.setErr(new PrintStream(m_log, true));
    }

    @After
    public void restoreErr() {
        System.setErr(m_err);
    }

    @Test
    public void formatAndParseGiveTrimmedText() {
        DataFormatter formatter = new DataFormatter();
        // The leading spaces and the trailing tab are cut, and an Integer is formatted through its
        // text, "42".
        assertEquals("abc", formatter.format("  abc \t"));
        assertEquals("42", formatter.format(new Integer(42)));
        assertEquals("a b", formatter.parse(" a b "));
        // Input that is not null must leave the captured error buffer empty.
        assertEquals("", m_log.toString());
    }

    @Test
    public void nullGivesEmptyTextAndAWarning() {
        DataFormatter formatter = new DataFormatter();
        assertEquals("", formatter.format(null));
        // The log is passed as the failure message, so a failing run shows what was actually
        // written.
        assertTrue(m_log.toString(), m_log.toString().contains("Warning: DataFormatter: Null format argument"));
        assertEquals("", formatter.parse(null));
        assertTrue(m_log.toString(), m_log.toString().contains("Warning: DataFormatter: Null parse argument"));
    }

    @Test
    public void eachMatchLocationIgnoringCase() {
        // Without matchCase, "APPLE" equals "apple", but EXACT rejects "apples" because of its
        // extra letter.
        TableSearchDescriptor exact = search("APPLE", TableSearchDescriptor.EXACT, false);
        assertTrue(exact.matches("apple"));
        assertFalse(exact.matches("apples"));

        TableSearchDescriptor contains = search("APPLE", TableSearchDescriptor.CONTAINS, false);
        assertTrue(contains.matches("Pineapple pie"));
        assertFalse(contains.matches("pear"));

        TableSearchDescriptor startsWith = search("APPLE", TableSearchDescriptor.STARTS_WITH, false);
        assertTrue(startsWith.matches("applesauce"));
        assertFalse(startsWith.matches("pineapple"));

        TableSearchDescriptor endsWith = search("APPLE", TableSearchDescriptor.ENDS_WITH, false);
        assertTrue(endsWith.matches("pineapple"));
        assertFalse(endsWith.matches("applesauce"));
    }

    @Test
    public void matchCaseComparesTheTextAsIs() {
        assertTrue(search("Apple", TableSearchDescriptor.EXACT, true).matches("Apple"));
        assertFalse(search("Apple", TableSearchDescriptor.EXACT, true).matches("apple"));
        // With matchCase, "APPLE" is not found inside "Pineapple", whose letters are lower case.
        assertFalse(search("APPLE", TableSearchDescriptor.CONTAINS, true).matches("Pineapple"));
        assertFalse(search("apple", TableSearchDescriptor.STARTS_WITH, true).matches("Applesauce"));
        // The last five letters of "Pineapple" are exactly "apple", so ENDS_WITH matches even when
        // case counts.
        assertTrue(search("apple", TableSearchDescriptor.ENDS_WITH, true).matches("Pineapple"));
    }

    @Test
    public void nullsUnknownLocationsAndOtherValues() {
        assertFalse(search("a", TableSearchDescriptor.CONTAINS, false).matches(null));
        assertFalse(search(null, TableSearchDescriptor.CONTAINS, false).matches("a"));
        // Location 99 is none of the four constants, so no value matches.
        assertFalse(search("a", 99, false).matches("a"));
        // an empty text is contained in every value; other values match by their text
        assertTrue(search("", TableSearchDescriptor.CONTAINS, false).matches(""));
        // The Integer 123 is compared through its text "123", which contains "2".
        assertTrue(search("2", TableSearchDescriptor.CONTAINS, false).matches(new Integer(123)));
    }

    private static TableSearchDescriptor search(String text, int location, boolean matchCase) {
        // Every descriptor names the single column "fruit"; only the text, the location and the
        // case rule vary between tests.
        return new TableSearchDescriptor(new String[] {"fruit"}, text, location, matchCase);
    }
}
