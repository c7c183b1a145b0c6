/*
 * Wraps java.io.File and commons-io FileUtils calls behind one object that other classes receive
 * through their constructors, so all their file access goes through this class. Nearly every
 * method delegates directly; only the separator-stripping helper adds logic of its own.
 */
package com.oracle.maven.sync.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;

public class FileSystem {
	
	public Collection<File> listFiles(File root, String[] extensions, boolean isRecurse) {
      return FileUtils.listFiles(root, extensions, isRecurse);
	}
	
	public FileInputStream openInputStream(File file) throws IOException {
		return FileUtils.openInputStream(file);
	}
	
	public boolean exists(File file) {
		return file.exists();
	}

	public long lastModified(File file) {
		return file.lastModified();
	}

	public boolean isAbsolute(File file) {
		return file.isAbsolute();
	}

	public boolean isFile(File file) {
		return file.isFile();
	}

	public boolean isDirectory(File file) {
		return file.isDirectory();
	}

	public boolean canRead(File file) {
		return file.canRead();
	}

	public String readFileToString(File file) throws IOException {
		return FileUtils.readFileToString(file);
	}
	
	public String getFileSeparator() {
		return File.separator;
	}
	
	/**
	 * File.listFiles returns null, not an empty array, when dir is not a directory or cannot be
	 * read.
	 */
	public File[] listFiles(File dir, FileFilter filter) {
		return dir.listFiles(filter);
	}
	
	/**
	 * Removes at most one leading separator. On Unix "/lib/a.jar" becomes "lib/a.jar" and "//a"
	 * becomes "/a". The \Q...\E quoting makes a Windows backslash match literally instead of
	 * acting as a regex escape.
	 */
	public String stripFrontSlashFromPath(String path) {
		String sep = getFileSeparator();
		return path.replaceFirst("^\\Q"+sep+"\\E", "");
	}
	
	public void copyFile(File src, File dst) throws IOException {
		FileUtils.copyFile(src, dst);
	}
}
