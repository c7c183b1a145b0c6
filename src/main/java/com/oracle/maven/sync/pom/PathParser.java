/*
 * Derives coordinates and extensions from file paths in Maven repository form. Both paths are made
 * absolute and normalized before they are compared, so relative or dotted inputs still match.
 * Packaging is left null for the caller to set.
 */
package com.oracle.maven.sync.pom;

import com.oracle.maven.sync.log.Logger;

import java.io.File;
import java.nio.file.Path;

/**
 * Reads coordinates from a file's path below a Maven directory in Maven's repository layout:
 * com/example/lib/1.0/lib-1.0.pom is com.example:lib:1.0.
 */
public class PathParser {
  private final Logger log;

  public PathParser(Logger log) {
    this.log = log;
  }

  public Coordinates getCoordinatesFromPath(File mavenDir, File pomFile)
      throws PathResolutionException {
    Path base = mavenDir.getAbsoluteFile().toPath().normalize();
    Path path = pomFile.getAbsoluteFile().toPath().normalize();
    // n counts the names below the base: for /repo and /repo/com/example/lib/1.0/lib-1.0.pom it is
    // 6 minus 1, so 5.
    int n = path.getNameCount() - base.getNameCount();
    // A file outside the base, or fewer than four names for groupId, artifactId, version and file,
    // is rejected.
    if (!path.startsWith(base) || n < 4) {
      throw new PathResolutionException("Path \"" + path + "\" below \"" + base
          + "\" is not groupId/artifactId/version/file");
    }
    Path relative = base.relativize(path);
    // With n = 5, index 2 of the relative path is lib, index 3 is 1.0, and the file name is index
    // 4.
    String artifactId = relative.getName(n - 3).toString();
    String version = relative.getName(n - 2).toString();
    // Only the prefix is checked, so lib-1.0.pom and lib-1.0-sources.jar both pass under lib/1.0.
    if (!relative.getFileName().toString().startsWith(artifactId + "-" + version)) {
      throw new PathResolutionException("File name of \"" + path + "\" does not start with \""
          + artifactId + "-" + version + "\"");
    }
    // Every directory before artifactId joins the groupId, so com/example becomes com.example.
    String groupId = relative.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
    log.debug("Coordinates from path " + path + ": " + groupId + ":" + artifactId + ":" + version);
    return new Coordinates(groupId, artifactId, version, null);
  }

  public String parseExtension(File file) throws PathResolutionException {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    // No dot, a last dot at index 0 such as .pom, or a trailing dot all fail; lib-1.0.tar.gz gives
    // gz.
    if (dot < 1 || dot == name.length() - 1) {
      throw new PathResolutionException("File \"" + file + "\" has no extension");
    }
    return name.substring(dot + 1);
  }
}
