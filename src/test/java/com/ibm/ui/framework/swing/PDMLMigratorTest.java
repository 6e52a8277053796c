/*
 * Runs the migrator as a separate java process over a temporary folder tree, then checks what it
 * prints and which files it rewrote. run builds the command from this JVM's java.home and class
 * path, merges the child's error stream into its output, reads it to the end and requires exit
 * status 0. Only the regular file ending in .java is expected to change. Every line naming the old
 * package gets the new one plus one trailing marker per line, other lines stay as they were, and
 * no backup folder is left.
 */
package com.ibm.ui.framework.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs PDMLMigrator in a child JVM, since it ends with System.exit.
 */
public class PDMLMigratorTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private String run(String... args) throws Exception
    {
        // Four fixed slots come first (java executable, -cp, class path, main class), and the
        // caller's arguments are copied in after them.
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = PDMLMigrator.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        // With the streams merged, usage text lands in the returned string whichever stream the
        // child prints it on.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The output is drained before waitFor so the child cannot stall on a full pipe. read
        // blocks until a byte or end of stream, so the loop ends at end of stream, when read
        // returns -1.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        // Exit status 0 is required for every run, including runs that only print usage.
        assertEquals(0, process.waitFor());
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void rewritesPackageReferencesInNestedFolders() throws Exception
    {
        File nested = m_folder.newFolder("src", "main", "java");
        File source = new File(nested, "Panel.java");
        Files.write(source.toPath(), ("import com.ibm.as400.ui.framework.java.PanelManager;\n"
            + "import com.ibm.as400.ui.framework.DataBean;\n"
            + "com.ibm.as400.ui.framework.java.PanelManager p = new com.ibm.as400.ui.framework.java.PanelManager();\n"
            + "import java.util.Vector;\n").getBytes(StandardCharsets.UTF_8));
        File other = m_folder.newFile("notes.txt");
        Files.write(other.toPath(), "com.ibm.as400.ui.framework".getBytes(StandardCharsets.UTF_8));
        // a name that only ends in the letters is no .java source
        File lookalike = m_folder.newFile("Notjava");
        Files.write(lookalike.toPath(), "com.ibm.as400.ui.framework".getBytes(StandardCharsets.UTF_8));
        m_folder.newFolder("Folder.java");

        // The only argument is the root. Panel.java lies three folders down, so it is found only
        // if the migrator descends into subfolders.
        String output = run(m_folder.getRoot().getPath());

        assertTrue(output, output.contains("Panel.java"));
        assertTrue(output, !output.contains("Folder.java"));
        String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        // The third line held the old package twice: both are replaced, yet the marker appears
        // once. Line endings are normalized because the rewritten file uses the platform
        // separator.
        assertEquals("import com.ibm.ui.framework.swing.PanelManager;  //Modified by PDMLMigrator\n"
            + "import com.ibm.ui.framework.swing.DataBean;  //Modified by PDMLMigrator\n"
            + "com.ibm.ui.framework.swing.PanelManager p = new com.ibm.ui.framework.swing.PanelManager();  //Modified by PDMLMigrator\n"
            + "import java.util.Vector;\n", text.replace(System.lineSeparator(), "\n"));
        assertEquals("com.ibm.as400.ui.framework", new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8));
        assertEquals("com.ibm.as400.ui.framework", new String(Files.readAllBytes(lookalike.toPath()), StandardCharsets.UTF_8));
        assertTrue(!new File(nested, "pdmlSrcBackup").exists());
    }

    @Test
    public void printsUsageOnWrongArguments() throws Exception
    {
        // Both no arguments and two arguments print usage and still exit with status 0.
        assertTrue(run().startsWith("Usage: <dir>"));
        assertTrue(run("a", "b").startsWith("Usage: <dir>"));
    }
}
