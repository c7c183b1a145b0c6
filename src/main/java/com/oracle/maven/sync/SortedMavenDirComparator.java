/*
 * Orders Maven directory paths for MavenDirFinder's TreeSet, first by rank and then by path text.
 * Backslashes are turned into forward slashes before comparing, so Windows paths match the
 * forward-slash constants.
 */
package com.oracle.maven.sync;

import java.io.File;
import java.util.Comparator;

/**
 * Orders Maven directories: oracle_common first, then wlserver's plugins/maven, then coherence's,
 * then everything else. Directories of the same kind are ordered by path.
 */
public class SortedMavenDirComparator implements Comparator<File> {
	@Override
	public int compare(File a, File b) {
		return compare(a.getAbsolutePath(), b.getAbsolutePath());
	}

	public int compare(String a, String b) {
		String anorm = normalize(a);
		String bnorm = normalize(b);

		// Rank checks test a first. For example, with a=/oh/coherence/plugins/maven and
		// b=/oh/wlserver/plugins/maven, a skips this check and the wlserver check, then the
		// coherence branch returns 1 because b is a wlserver directory. Only equal normalized
		// paths give 0.
		if (anorm.endsWith(TargetDirectories.DIR_ORACLE_COMMON)) {
			return bnorm.endsWith(TargetDirectories.DIR_ORACLE_COMMON) ? anorm.compareTo(bnorm) : -1;
		}

		if (matchesPath(anorm, TargetDirectories.DIRNAME_WLS)) {
			if (bnorm.endsWith(TargetDirectories.DIR_ORACLE_COMMON)) {
				return 1;
			} else if (matchesPath(bnorm, TargetDirectories.DIRNAME_WLS)) {
				return anorm.compareTo(bnorm);
			} else {
				return -1;
			}
		}

		if (matchesPath(anorm, TargetDirectories.DIRNAME_COHERENCE)) {
			if (matchesPath(bnorm, TargetDirectories.DIRNAME_WLS)
					|| bnorm.endsWith(TargetDirectories.DIR_ORACLE_COMMON)) {
				return 1;
			}

			return matchesPath(bnorm, TargetDirectories.DIRNAME_COHERENCE) ? anorm.compareTo(bnorm) : -1;
		}

		if (bnorm.endsWith(TargetDirectories.DIR_ORACLE_COMMON)
				|| matchesPath(bnorm, TargetDirectories.DIRNAME_WLS)
				|| matchesPath(bnorm, TargetDirectories.DIRNAME_COHERENCE)) {
			return 1;
		}
		return anorm.compareTo(bnorm);
	}

	private String normalize(String path) {
		return path.replaceAll("\\\\", "/");
	}

	/**
	 * True when the path ends in name/plugins/maven, e.g. /oh/wlserver/plugins/maven for wlserver.
	 */
	private boolean matchesPath(String filePath, String path) {
		return filePath.endsWith(path + "/"
				+ TargetDirectories.PRODUCT_HOME_MAVEN);
	}

}
