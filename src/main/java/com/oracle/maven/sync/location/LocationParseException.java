/*
 * Checked exception for a location that cannot be parsed, built from a message alone or from a
 * message plus the exception that caused it.
 */
package com.oracle.maven.sync.location;

public class LocationParseException extends Exception {
  private static final long serialVersionUID = 0;

  public LocationParseException(String msg) {
    super(msg);
  }

  public LocationParseException(String msg, Exception e) {
    super(msg, e);
  }
}
