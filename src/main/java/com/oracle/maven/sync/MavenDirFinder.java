/*
 * Collects the Maven directories to sync under an Oracle Home. These are the shared oracle_common
 * dependencies tree and the plugins/maven directory inside each first-level subdirectory, returned
 * in the order that SortedMavenDirComparator gives. Every existence and directory check goes
 * through the injected FileSystem.
 */
package com.oracle.maven.sync;

import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class MavenDirFinder {
	private final FileSystem fileSystem;
	private final Logger log;

	public MavenDirFinder(FileSystem fileSystem, Logger log) {
		this.fileSystem = fileSystem;
		this.log = log;
	}

	public Collection<File> find(File oracleHome) {
		// A TreeSet keyed by the comparator yields oracle_common first, then wlserver, then
		// coherence, then the rest by path. It drops a directory added twice, since compare
		// returns 0 only for equal normalized paths.
		Set<File> found = new TreeSet<File>(new SortedMavenDirComparator());

		// The only nested tree structure we check is oracle_common
		File common = new File(oracleHome, TargetDirectories.DIR_ORACLE_COMMON);
		if (this.fileSystem.exists(common) && this.fileSystem.isDirectory(common)) {
			found.add(common);
		}

		// Now iterate over all the first level directories and see if they
		// contain a product maven directory.
		File[] dirs = this.fileSystem.listFiles(oracleHome, new MavenDirFilter());
		for (File d : dirs) {
			File proposedMavenDir = new File(d, TargetDirectories.PRODUCT_HOME_MAVEN);
			if (this.fileSystem.exists(proposedMavenDir)
					&& this.fileSystem.isDirectory(proposedMavenDir)) {
				found.add(proposedMavenDir);
			}
		}

		return found;
	}

	class MavenDirFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			return MavenDirFinder.this.fileSystem.exists(pathname)
					&& MavenDirFinder.this.fileSystem.isDirectory(pathname);
		}
	}

}
