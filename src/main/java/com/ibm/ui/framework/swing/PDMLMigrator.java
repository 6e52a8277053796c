package com.ibm.ui.framework.swing;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Command-line tool that rewrites package references in every ".java" file under a directory tree.
 * Each file is backed up while it is rewritten, and the backup is deleted afterwards.
 */
public class PDMLMigrator 
{
    private boolean showStatus = false;

    public static void main(java.lang.String[] args)
    {
        String root = "";
        String fileType = "";
        PDMLMigrator pdmlMigrator;
        Vector allFiles;

        if (args.length == 1)
        {
            // We got the right number of arguments
        
            root = args[0];
            // The file type is fixed. The match is a plain suffix test, so "java" also matches
            // names such as "xjava" without a dot.
            fileType = "java";
        }
        else
        {
            // Wrong number of args
            System.out.println("Usage: <dir>   For example C:\\temp ");
            System.exit(0);
        }

        System.out.println("Looking for files matching "+fileType+" in "+root+"...");

        // Create an instance of this class to get started
        pdmlMigrator = new PDMLMigrator();

        // Get set to search
        allFiles = pdmlMigrator.getFiles(root, fileType);

        System.out.println("Searching complete.");
        System.out.println("");
        pdmlMigrator.showFileListing(allFiles);

        pdmlMigrator.doStuffToFiles(allFiles);

        System.exit(0);

    } // end main


    /**
    * The constructor.
    */
    private PDMLMigrator()
    {
    }

    /**
    * This method sets up a search for all of the files starting in a directory
    * and matching a given extension.
    *
    * @param root - the root directory from which to search
    * @param fileType - the type of file we are looking for (e.g., "java")
    * @returns a Vector of all matching File objects
    */
    private Vector getFiles(String root, String fileType)
    {
        File rootFile;
        Vector allFiles;

        // This is the directory to search
        rootFile = new File(root);

        allFiles = new Vector();
        
        // Search for all of the files that we need with our 
        // recursive method
        recurseForFiles(rootFile, fileType, allFiles);

        // let's see what we found
        return allFiles;

    } // end getFiles

    /**
    * This is the workhorse method of the class.  It searches all of the subfolders
    * of the root folder looking for files matching the given type.
    * 
    * @param file - the file or directory to search
    * @param fileType - the type of file we are looking for (e.g., "java")
    * @param allFiles - the Vector object where we will save our File objects
    */
    private void recurseForFiles(File file, String fileType, Vector allFiles)
    {
        File[] listAllFiles;
        File[] listDirectories;

        if (showStatus)
            System.out.println("Searching "+file.getPath());

        // Retrieve a list of all normal files
        listAllFiles = getNormalFiles(file, fileType);

        // Add all of these files to our collection
        if (listAllFiles != null)
        {
            for (int i=0; i<listAllFiles.length; i++)
            {
                allFiles.addElement(listAllFiles[i]);
                if (showStatus)
                    System.out.println("\tFound "+listAllFiles[i].getName());
            }
        }

        // Retrieve the subdirectories in this directory
        listDirectories = getSubdirectories(file);

        // Search all of the subdirectories
        if (listDirectories != null)
        {
            for (int j=0; j<listDirectories.length; j++)
            {
                recurseForFiles(listDirectories[j], fileType, allFiles);
            }
        }
        
    } // end recurseForFiles

    /**
    * This method is our call to the JDK's listFiles to get all of the 
    * files in the directory whose names end with the given extension.
    *
    * @param file - a file object (hopefully a directory)
    * @param fileType - the extension of the file we are looking for
    * (e.g., "java")
    * @returns an array of files matching the type
    */
    private File[] getNormalFiles(File file, final String fileType)
    {
        File[] files = null;

        // Just to be safe, let's wrap it in a try-catch
        try
        {
            if (file.isDirectory())
            {
                // Get a list of all files in this directory
                files = file.listFiles(
                    new FilenameFilter()
                    {
                        public boolean accept(File dir, String name)
                        {
                            try
                            {
                                return (name.endsWith("." + fileType) && new File(dir, name).isFile()); 
                            }
                            catch (Exception e)
                            {                                            
                                System.out.println(e);
                                return false;
                            }
                        }
                    } // end FilenameFilter   
                ); // end listFiles
            } // end if
        }
        catch (Exception e)
        {
            return null;
        }

        return files;

    } // end getNormalFiles

    
    /**
    * This method is our call to the JDK's listFiles to get all of the 
    * subdirectories under the directory of the given file.
    *
    * @param file - a file object (hopefully a directory)
    * @returns an array of subdirectory files
    */
    private File[] getSubdirectories(File file)
    {
        final File thisFile = file;
        File[] files = null;

        // Just to be safe, let's wrap it in a try-catch
        try
        {
            if (file.isDirectory())
            {
                // Get a list of all files in this directory
                files = file.listFiles(
                    new FilenameFilter()
                    {
                        public boolean accept(File dir, String name)
                        {
                            File file;

                            // A child path is built from the parent's absolute path so that
                            // isDirectory does not depend on the working directory.
                            file = new File(thisFile.getAbsolutePath()+File.separator+name);

                            try
                            {
                                return (file.isDirectory()); 
                            }
                            catch (Exception e)
                            {                                            
                                System.out.println(e);
                                return false;
                            }
                        }
                    } // end FilenameFilter   
                ); // end listFiles
            } // end if
        }
        catch (Exception e)
        {
            return null;
        }

        return files;

    } // end getSubdirectories

    /**
    * This method displays a formatted listing of the files found
    * in the collection.
    *
    * @param files - the collection of files
    */
    private void showFileListing(Vector files)
    {
        DateFormat dateFormatter;
        Date lastModified;
        String rootDirectory;
        
        if (files.size() == 0)
        {
            System.out.println("Sorry, no files were found.");            
            return;
        }

        // Initialize the formatting options
        dateFormatter = new SimpleDateFormat("MM-dd-yyyy");

        rootDirectory = ((File)files.elementAt(0)).getParent();
        System.out.println("Files found in " +rootDirectory+":");

        for (int i=0; i<files.size(); i++)
        {
            File thisFile;
            long size;

            thisFile = (File)files.elementAt(i);
            lastModified = new Date(thisFile.lastModified());
            size = thisFile.length();

            // A new header is printed whenever the parent changes. Because files are listed before
            // subdirectories, each directory's files stay grouped.
            if (!rootDirectory.equalsIgnoreCase(thisFile.getParent()))
            {                
                rootDirectory = thisFile.getParent();
                System.out.println("Files found in " +rootDirectory+":");            
            }

            System.out.println("  " 
                               + thisFile.getName() 
                               + "\t" 
                               + dateFormatter.format(lastModified)
                               + "\t"
                               + size);

        } // end for

    } // end showFileListing

    private void doStuffToFiles(Vector files)
    {    
        String originalsDirectory;
        File originalFile;
        File originalsFolder;
        
        if (files.size() == 0)
        {
            System.out.println("Sorry, no files were found.");            
            return;
        }

        for (int i=0; i<files.size(); i++)
        {
            File thisFile;

            thisFile = (File)files.elementAt(i);

            // An entry that is not a regular file, such as a folder named "java", is skipped.
            if (!thisFile.isFile())
                continue;
        
            try
            {
                BufferedReader in;
                PrintWriter out;
                String inputLine;

                inputLine = "";

                // Get a reference to the directory where we want to put
                // preliminary files while/if we create them
                originalsDirectory = thisFile.getPath();
                // The backup folder sits beside each file. For example, "a/B.java" is moved to
                // "a/pdmlSrcBackup/B.java".
                originalsDirectory = originalsDirectory.substring(
                    0, originalsDirectory.lastIndexOf(File.separator))
                    + File.separator
                    + "pdmlSrcBackup";

                originalsFolder = new File(originalsDirectory);                

                // If we need that directory, go get it/make it            
                if (!originalsFolder.exists())
                    originalsFolder.mkdir();
                
                // construct a reference to where I will rename my file
                originalFile = new File(originalsDirectory, thisFile.getName());

                // The renameTo result is not checked. If the rename fails, the reader opens a
                // missing backup and throws, and that file is skipped.
                if (thisFile.exists())
                    thisFile.renameTo(originalFile);
                                
                in = new BufferedReader(new FileReader(originalFile));
                // The original path is recreated empty and then refilled line by line from the
                // backup.
                out = new PrintWriter(new BufferedWriter(new FileWriter(thisFile)));

                while (inputLine != null)
                {
                    inputLine = in.readLine();

                    if (inputLine == null)
                        break;

                    // Do any changes/substitutions here.

                    inputLine = substitute(inputLine, 
                                           "com.ibm.as400.ui.framework.java", 
                                           "com.ibm.ui.framework.swing");

                    // The more specific package is substituted first, so the general pattern does
                    // not rewrite it into "...swing.java".
                    inputLine = substitute(inputLine, 
                                           "com.ibm.as400.ui.framework", 
                                           "com.ibm.ui.framework.swing");

                    out.println(inputLine);
                } // end while

                in.close();
                out.close();  
                
                // Remove the temporary copy and its folder
                originalFile.delete();
                // The folder is deleted only when it is empty. It stays if another backup is still
                // in it.
                originalsFolder.delete();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

        } // end for
    } // end doStuffToFiles
        
    private String substitute(String input, String oldString, String newString)
    {
        String output;
        int position;

        output = input;

        position = output.lastIndexOf(oldString);

        if (position != -1)
        {
            output = output.replace(oldString, newString);

            // The marker is appended after the line content, so a line that ends inside a block
            // comment or a string gets the marker text there.
            output = output + "  //Modified by PDMLMigrator";
        }

        return output;
    }

    private void setShowStatus(boolean show)
    {
        showStatus = show;
    }

    /**
     * The argument is returned unchanged. The showStatus field is not read here.
     */
    private boolean getShowStatus(boolean status)
    {
        return status;
    }

    /**
    * @return java.lang.String
    */
    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001";
    }

} // end PDMLMigrator
