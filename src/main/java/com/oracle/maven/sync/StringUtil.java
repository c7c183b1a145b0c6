/*
 * Treats both a null string and a zero-length string as empty.
 */
package com.oracle.maven.sync;

public class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
