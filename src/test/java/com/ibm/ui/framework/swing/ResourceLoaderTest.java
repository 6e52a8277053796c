/*
 * Tests ResourceLoader against the TestStrings bundle: formatting with arguments, fallback for
 * missing keys, and handling of a missing bundle. System.err is redirected into m_log before each
 * test and restored after it, so the assertions can read what the loader reports.
 */
package com.ibm.ui.framework.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 19: ResourceLoader gives the strings of a resource bundle, formatted.
 */
public class ResourceLoaderTest
{
    private static final String BUNDLE = "com.ibm.ui.framework.swing.TestStrings";

    private PrintStream m_err;
    private ByteArrayOutputStream m_log = new ByteArrayOutputStream();

    @Before
    public void captureErr() {
        m_err = System.err;
        // Captures whatever the loader writes to System.err during this test.
        System.setErr(new PrintStream(m_log, true));
    }

    @After
    public void restoreErr() {
        System.setErr(m_err);
    }

    @Test
    public void stringsOfTheBundleFormattedWithTheirArguments() {
        ResourceLoader loader = new ResourceLoader();
        loader.setResourceName(BUNDLE);
        assertEquals("Hello", loader.getString("greeting"));
        assertEquals("Welcome Ann, you have 3 messages",
                     loader.format("welcome", new Object[] {"Ann", new Integer(3)}));
        // A null argument is formatted as the text "null".
        assertEquals("Welcome null, you have 3 messages",
                     loader.format("welcome", new Object[] {null, new Integer(3)}));
        // The doubled quote in the pattern becomes a single quote only when the text is formatted.
        assertEquals("Can't open x", loader.format("quoted", new Object[] {"x"}));
        // without arguments the text is not formatted
        assertEquals("Can''t open {0}", loader.format("quoted"));
    }

    @Test
    public void missingKeyFallsBackToTextThenValueThenMarker() {
        ResourceLoader loader = new ResourceLoader();
        loader.setResourceName(BUNDLE);
        assertEquals("Title text", loader.getString("title"));
        assertEquals("Size value", loader.getString("size"));
        // Keys found through the fallback entries write nothing to System.err.
        assertEquals("", m_log.toString());

        // An unknown key returns "RESOURCEMISSING " plus the key and reports the key on
        // System.err.
        assertEquals("RESOURCEMISSING nothere", loader.getString("nothere"));
        assertTrue(m_log.toString(), m_log.toString().contains("Can't find resource 'nothere'"));
    }

    @Test
    public void missingBundleIsReportedAndLaterNameStillLoads() {
        ResourceLoader loader = new ResourceLoader();
        loader.setResourceName("com.ibm.ui.framework.swing.NoSuchStrings");
        assertTrue(m_log.toString(), m_log.toString().contains("MissingResourceException"));
        // Without a loaded bundle, every lookup returns the "RESOURCEBUNDLEERROR" marker.
        assertEquals("RESOURCEBUNDLEERROR", loader.getString("greeting"));

        loader.setResourceName(BUNDLE);
        assertEquals("Hello", loader.getString("greeting"));
        // once loaded, the bundle is kept
        loader.setResourceName("com.ibm.ui.framework.swing.NoSuchStrings");
        assertEquals("Hello", loader.getString("greeting"));
    }
}
