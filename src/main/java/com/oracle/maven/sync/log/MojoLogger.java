/*
 * Adapts a Maven plugin Log to the Logger interface, passing each call unchanged to the matching
 * level of the wrapped Log.
 */
package com.oracle.maven.sync.log;

import org.apache.maven.plugin.logging.Log;

/**
 * Writes through the running goal's Maven log.
 */
public class MojoLogger implements Logger {
  private final Log log;

  public MojoLogger(Log log) {
    this.log = log;
  }

  public void debug(String msg) {
    log.debug(msg);
  }

  public void debug(String msg, Throwable t) {
    log.debug(msg, t);
  }

  public void info(String msg) {
    log.info(msg);
  }

  public void warn(String msg) {
    log.warn(msg);
  }
}
