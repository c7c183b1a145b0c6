package com.oracle.maven.sync;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

public class URLFetcher {

	/**
	 * The whole response is held in memory before dest is written. An existing dest is
	 * overwritten.
	 */
	public void fetch(URL url, File dest) throws IOException {
	    URLConnection conn = url.openConnection();
		BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		if (!dest.exists()) {
		   dest.createNewFile();
		}
		byte[] bytes = IOUtils.toByteArray(br);
		FileWriter fw = new FileWriter(dest.getAbsoluteFile());
		IOUtils.write(bytes, fw);
		fw.close();
		br.close();
	}
}
