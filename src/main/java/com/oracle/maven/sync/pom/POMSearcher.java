/*
 * Lists the pom files in and below a directory and keeps only those with no sibling location file.
 * The results come back in path order.
 */
package com.oracle.maven.sync.pom;

import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.log.Logger;

import java.io.File;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Finds the .pom files below a Maven directory that have no .location file of the same base name
 * beside them.
 */
public class POMSearcher {
  private final FileSystem fileSystem;
  private final Logger log;

  public POMSearcher(FileSystem fileSystem, Logger log) {
    this.fileSystem = fileSystem;
    this.log = log;
  }

  public Collection<File> findUnassociatedPoms(File dir) {
    Collection<File> poms = new TreeSet<File>();
    for (File pom : fileSystem.listFiles(dir, new String[] {"pom"}, true)) {
      // Only a trailing .pom is replaced, so /repo/a/lib-1.0.pom is checked against
      // /repo/a/lib-1.0.location.
      File location = new File(pom.getAbsolutePath().replaceFirst("\\.pom$", ".location"));
      // A POM that has a location file is skipped and only logged.
      if (fileSystem.exists(location)) {
        log.debug("POM " + pom + " has a location file");
      } else {
        poms.add(pom);
      }
    }
    return poms;
  }
}
