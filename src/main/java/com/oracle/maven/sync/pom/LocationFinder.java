/*
 * Collects every file with the location extension in and below a directory and returns them sorted
 * by path.
 */
package com.oracle.maven.sync.pom;

import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.log.Logger;

import java.io.File;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Finds the .location files below a Maven directory, at any depth, in path order.
 */
public class LocationFinder {
  private final FileSystem fileSystem;
  private final Logger log;

  public LocationFinder(FileSystem fileSystem, Logger log) {
    this.fileSystem = fileSystem;
    this.log = log;
  }

  public Collection<File> findLocations(File dir) {
    log.debug("Searching for location files in " + dir);
    // The TreeSet orders the files by File's natural path order and drops duplicates, so callers
    // get a stable order whatever order listFiles returns.
    return new TreeSet<File>(fileSystem.listFiles(dir, new String[] {"location"}, true));
  }
}
