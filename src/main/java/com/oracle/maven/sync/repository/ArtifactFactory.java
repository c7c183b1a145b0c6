/*
 * Contract for turning a POM and an optional real file into an MArtifact, reporting failures as
 * POMParseException or IOException.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.pom.POMParseException;

import java.io.File;
import java.io.IOException;

/**
 * Builds the artifact for a POM and its real file, which may be null for a POM-only artifact.
 */
public interface ArtifactFactory {
  MArtifact createArtifact(File pom, File realFile) throws POMParseException, IOException;
}
