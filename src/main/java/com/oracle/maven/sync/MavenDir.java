package com.oracle.maven.sync;

import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.log.Logger;

import java.io.File;

/**
 * Turns the user-supplied Oracle Home path into a File that is known to exist, be a directory and
 * be readable.
 */
public class MavenDir {
    private final FileSystem fileSystem;
    private final Logger log;

    public MavenDir(final Logger log, final FileSystem fileSystem) {
        this.log = log;
        this.fileSystem = fileSystem;
    }

    /**
     * Normalizes the oracleHome input, while verifying that it exists on the
     * filesystem, is a directory and can be read.
     * 
     * A trailing file separator is removed from the end of the string.
     * 
     * All the file separators are converted to forward slashes.
     * 
     * @param oracleHome The path we were given by the person running this plugin
     * @return A normalized File object representing the oracleHome we were
     *         given
     * @throws SyncException Throws SyncException if the oracleHome doesn't
     *             exist on the system, is not a directory or cannot be read.
     *             Note: we ensure that it is a directory, but do not check if
     *             it is really the '.../maven' directory we would expect.
     */
    File getNormalizedOracleHome(String oracleHome) throws SyncException {

        // Get the system file separator
        String separator = this.fileSystem.getFileSeparator();

        this.log.debug("Building Maven dir string from \"" + oracleHome
                + "\" using file separator \"" + separator + "\"");

        // Convert oracleHome to a normalized version of itself
        // The separator is quoted with \Q..\E so a backslash is not read as a regex escape, and
        // only one trailing separator is dropped; e.g. on Windows C:\oh\ becomes C:/oh.
        File mavenDir = new File(oracleHome
                .replaceFirst("\\Q" + separator + "\\E$", "").replaceAll(
                        "\\Q" + separator + "\\E", "/"));
        // All three checks must pass; any failure ends in SyncException, never a null return.
        if (this.fileSystem.exists(mavenDir) && this.fileSystem.isDirectory(mavenDir)
                && this.fileSystem.canRead(mavenDir)) {
            return mavenDir;
        }

        // Throw an exception if we couldn't find the directory or read it.
        throw new SyncException(
                "Was not able to find the MAVEN directory in this Oracle Home");
    }

}
