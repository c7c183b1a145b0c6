/*
 * Returns the SHA-1 of the file's contents as uppercase hex. The stream is opened through
 * FileSystem and closed by try-with-resources even when hashing fails.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.file.FileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

public class Checksum {
	private final FileSystem fileSystem;
	
	public Checksum(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}
	
	public String getChecksum(File checkFile) throws IOException {
		try(FileInputStream fis = fileSystem.openInputStream(checkFile)) {
			return DigestUtils.shaHex(fis).toUpperCase();
		}
	}
}
