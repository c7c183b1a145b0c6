/*
 * Logging interface at debug, info and warn levels; only debug also takes a throwable.
 */
package com.oracle.maven.sync.log;

/**
 * The log every class of the plugin writes to.
 */
public interface Logger {
  void debug(String msg);

  void debug(String msg, Throwable t);

  void info(String msg);

  void warn(String msg);
}
