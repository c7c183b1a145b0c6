/*
 * Path fragments relative to an Oracle Home, written with forward slashes, used to locate and rank
 * Maven directories.
 */
package com.oracle.maven.sync;

/*
* target directories
*/
public class TargetDirectories {
	public static final String DIR_ORACLE_COMMON = "oracle_common/maven/oracle-maven/dependencies";
	public static final String DIRNAME_WLS = "wlserver";
	public static final String DIRNAME_COHERENCE = "coherence";
	public static final String PRODUCT_HOME_MAVEN = "plugins/maven";
}
