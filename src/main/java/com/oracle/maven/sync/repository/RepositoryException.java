/*
 * Checked exception for repository failures, built from a message or from a causing exception.
 */
package com.oracle.maven.sync.repository;

public class RepositoryException extends Exception {
  private static final long serialVersionUID = 0;

  public RepositoryException(String msg) {
    super(msg);
  }

  public RepositoryException(Exception e) {
    super(e);
  }
}
