/*
 * Checked exception for a path that cannot be read as coordinates or an extension.
 */
package com.oracle.maven.sync.pom;

public class PathResolutionException extends Exception {
  private static final long serialVersionUID = 0;

  public PathResolutionException(String msg) {
    super(msg);
  }
}
