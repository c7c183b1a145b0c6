/*
 * Checked exception for sync failures, with or without a wrapped cause.
 */
package com.oracle.maven.sync;

public class SyncException extends Exception {
  private static final long serialVersionUID = 0;

  public SyncException(String msg) {
    super(msg);
  }

  public SyncException(String msg, Exception e) {
    super(msg, e);
  }
}
