/*
 * Copies a set of database files into one backup directory, defaulting to a backup subdirectory
 * beside the first file when no destination is given. All checks run before any copying starts:
 * the destination must exist, and only the default one is created; it must be a directory; and
 * none of the target file names may already be present there. A name clash therefore aborts the
 * backup with nothing written. Each file is then copied through buffered streams in fixed-size
 * blocks.
 */
package com.taldevex.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is a default implementation of the com.taldevex.tools.toolsBackup interface.
 */
public class toolsBackupDefault implements toolsBackup{
    /**
     * This is the block size used to copy the files.
     */
    static int COPY_BLOCK_SIZE = 4096;
    
    public void copyDatabaseFiles(String fileNames[], String destinationDirectory) throws Exception{
        // With a null destination the parent of files[0] is used, so an empty array then throws
        // ArrayIndexOutOfBoundsException.
        File files[] = new File[fileNames.length];
        for (int i = 0; i < fileNames.length; i++) {
            files[i] = new File(fileNames[i]);
        }
        String destinationPath;
        if (destinationDirectory==null) {
            destinationPath = files[0].getParent() + "/backup";
        } else {
            destinationPath = destinationDirectory;
        }
        File destination = new File(destinationPath);
        // Only the default directory is created, and only one level deep through mkdir; a
        // directory passed in by the caller must already exist.
        if ((destinationDirectory==null) && (!destination.exists())) {
            destination.mkdir();
        }      
        if (!destination.exists()) {
            throw new Exception("The destination directory " + destinationPath + " does not exist");              
        }
        
        if (!destination.isDirectory()) {
            throw new Exception("The destination is not a directory");              
        }
        // This runs as a separate pass so that a clash is reported before any destination file is
        // created.
        for (int i = 0; i < files.length; i++) {
            File destinationFile = new File(destinationPath, files[i].getName());
            if (destinationFile.exists()) {
                throw new Exception("The destination directory already contains file " + destinationFile);              
            }
        }
        for (int i = 0; i < files.length; i++) {
            File destinationFile = new File(destinationPath, files[i].getName());
            destinationFile.createNewFile();
            copyFile(files[i], destinationFile);
        }        
    }
    
    private void copyFile(File source, File destination) throws IOException{
        InputStream is = new BufferedInputStream(new FileInputStream(source));
        // The nested finally blocks close the input even when opening the output fails, and
        // closing the output flushes its buffered bytes.
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(destination));
            try {
                // Copies as many bytes as the source held when the copy began, or up to its end
                // if it shrinks meanwhile.
                long leftToCopy = source.length();
                byte buffer[] = new byte[COPY_BLOCK_SIZE];
                int len;
                // For a 10000-byte file with 4096-byte blocks, the reads return 4096, 4096 and
                // 1808, which leaves 5904, then 1808, then 0 bytes to copy; a read of -1 at end of
                // stream also ends the loop.
                while ((leftToCopy > 0) && ((len = is.read(buffer)) >= 0)) {
                    leftToCopy -= len;
                    os.write(buffer, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
}
