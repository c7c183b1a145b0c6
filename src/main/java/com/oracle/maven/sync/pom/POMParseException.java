/*
 * Checked exception for a POM that cannot be parsed, built from a message or from a causing
 * exception.
 */
package com.oracle.maven.sync.pom;

public class POMParseException extends Exception {
  private static final long serialVersionUID = 0;

  public POMParseException(String msg) {
    super(msg);
  }

  public POMParseException(Exception e) {
    super(e);
  }
}
