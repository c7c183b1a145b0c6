/*
 * Turns the trimmed text of a location file into a concrete file. The word "pom", in any case,
 * selects the artifact's own POM; any other text is treated as a path under oracleHome. A read
 * failure, empty content, or a path that is missing or not a regular file each raise
 * LocationParseException.
 */
package com.oracle.maven.sync.location;

import com.oracle.maven.sync.StringUtil;
import com.oracle.maven.sync.file.FileSystem;

import java.io.File;
import java.io.IOException;

public class LocationFileParser {
	private final FileSystem fileSystem;

	public LocationFileParser(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	public File parse(File oracleHome, File locationFile, File pomFile) throws LocationParseException {
		String contents;
		try {
			contents = fileSystem.readFileToString(locationFile).trim();
		} catch (IOException e) {
			throw new LocationParseException(String.format("Could not read location file \"%s\"", locationFile.getAbsolutePath()), e);
		}
		if (StringUtil.isEmpty(contents)) {
			throw new LocationParseException(String.format("Location file \"%s\" is empty", locationFile.getAbsolutePath()));
		}

		// compareToIgnoreCase returning 0 means "POM" or "Pom" also select the POM file.
		if ("pom".compareToIgnoreCase(contents) == 0) {
			return pomFile;
		}

		// A leading separator is stripped so that text such as "/lib/a.jar" resolves to
		// oracleHome/lib/a.jar.
		File realFile = new File(fileSystem.stripFrontSlashFromPath(contents));
		File absFile = new File(oracleHome, realFile.getPath());
		
		if (!fileSystem.exists(absFile)) {
			throw new LocationParseException(String.format("Location \"%s\" does not exist", absFile.getAbsolutePath()));
		}

		if (!fileSystem.isFile(absFile)) {
			throw new LocationParseException(String.format("Location \"%s\" is not a file", absFile.getAbsolutePath()));
		}

		return absFile;
	}
}
