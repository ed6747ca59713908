package com.taldevex.tools;

/**
 * The user should implement this interface to back up a database.  The com.taldevex.tools.toolsBackupDefault gives an example implementation.
 */
public interface toolsBackup {
    /**
     * This method will backup a group of database files on disk.	
     * @param fileNames The complete names, including path, of the files to be backed up
     * @param destinationDirectory The path into which to back up the files.  If this parameter is null, the default will be a directory named backup placed into the parent directory of the database being backed up
     */
    public void copyDatabaseFiles(String fileNames[], String destinationDirectory) throws Exception;
}
