/*
 * Checks that URLFetcher copies a local file URL to a destination byte for byte, using a JUnit
 * temporary folder that is removed after the test.
 */
package com.oracle.maven.sync;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class URLFetcherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void binaryContentIsCopiedByteForByte() throws Exception {
		// Fills the array with every byte value from 0 to 255, so any text decoding or truncation
		// during the copy would change the result.
		byte[] bytes = new byte[256];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		File source = folder.newFile("lib.jar");
		Files.write(source.toPath(), bytes);
		File dest = new File(folder.getRoot(), "copy.jar");
		new URLFetcher().fetch(source.toURI().toURL(), dest);
		assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
	}
}
