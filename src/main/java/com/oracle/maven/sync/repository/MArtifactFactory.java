/*
 * Builds an MArtifact from a POM and an optional real file. It parses the coordinates from the
 * POM, records both files, and stamps the update time from the real file or, when there is none,
 * from the POM. Parse exceptions propagate unchanged.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.pom.Coordinates;
import com.oracle.maven.sync.pom.POMParseException;
import com.oracle.maven.sync.pom.POMParser;

import java.io.File;
import java.io.IOException;

public class MArtifactFactory implements ArtifactFactory {
	private final DateBuilder dateBuilder;
	private final POMParser parser;
    
	public MArtifactFactory(DateBuilder dateBuilder, POMParser parser) {
		this.dateBuilder = dateBuilder;
		this.parser = parser;
	}

	public MArtifact createArtifact(File pom, File realFile)
			throws POMParseException, IOException {
		Coordinates coordinates = parser.getCoordinatesFromPOM(pom);
        MArtifact artifact = new MArtifact();
        artifact.setPomFile(pom);
        artifact.setRealFile(realFile);
        artifact.setCoordinates(coordinates);
        // A POM-only artifact, with a null real file, takes its update time from the POM's
        // last-modified time instead.
        if (realFile != null) {
        	artifact.setUpdateTime(dateBuilder.calcUpdateTime(realFile));
        } else {
        	artifact.setUpdateTime(dateBuilder.calcUpdateTime(pom));
        }  
        return artifact;
	}
}
