/*
 * Writes a minimal POM for the given coordinates to a temporary file and returns that file. Any
 * IOException becomes a MojoExecutionException that names the coordinates.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.pom.Coordinates;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.maven.plugin.MojoExecutionException;

/**
 * Writes a plain POM for coordinates that come with no POM of their own.
 */
public class POMGenerator {
  public File generatePomFile(Coordinates c) throws MojoExecutionException {
    try {
      // The artifactId-version- prefix keeps the temporary name recognizable, for example
      // lib-1.0-12345.pom, with the random part added by createTempFile.
      File pom = File.createTempFile(c.getArtifactId() + "-" + c.getVersion() + "-", ".pom");
      // The file is removed only when the JVM exits, so callers can use it for the rest of the
      // run.
      pom.deleteOnExit();
      // Values are inserted into the XML exactly as given, and a null packaging is written as the
      // text null.
      FileUtils.writeStringToFile(pom, String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
          + "<project xmlns=\"http://maven.apache.org/POM/4.0.0\">\n"
          + "  <modelVersion>4.0.0</modelVersion>\n"
          + "  <groupId>%s</groupId>\n"
          + "  <artifactId>%s</artifactId>\n"
          + "  <version>%s</version>\n"
          + "  <packaging>%s</packaging>\n"
          + "</project>\n", c.getGroupId(), c.getArtifactId(), c.getVersion(), c.getPackaging()),
          StandardCharsets.UTF_8);
      return pom;
    } catch (IOException e) {
      throw new MojoExecutionException("Could not write a POM for " + c, e);
    }
  }
}
