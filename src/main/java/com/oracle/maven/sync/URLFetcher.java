/*
 * Downloads everything the URL returns into memory, then writes the bytes to dest and replaces any
 * previous contents. The input is fully read and closed before the output file is opened, so a
 * failed read leaves dest unwritten, though it may already exist as an empty file.
 */
package com.oracle.maven.sync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

public class URLFetcher {

	public void fetch(URL url, File dest) throws IOException {
	    URLConnection conn = url.openConnection();
		byte[] bytes;
		try (InputStream in = conn.getInputStream()) {
			if (!dest.exists()) {
			   dest.createNewFile();
			}
			bytes = IOUtils.toByteArray(in);
		}
		try (FileOutputStream fos = new FileOutputStream(dest.getAbsoluteFile())) {
			IOUtils.write(bytes, fos);
		}
	}
}
