/*
 * Value holder for an artifact's groupId, artifactId, version and packaging. Only packaging is
 * mutable, so it can be filled in after the other three are known.
 */
package com.oracle.maven.sync.pom;

/**
 * An artifact's groupId, artifactId, version and packaging.
 */
public class Coordinates {
  private final String groupId;
  private final String artifactId;
  private final String version;
  private String packaging;

  public Coordinates(String groupId, String artifactId, String version, String packaging) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.version = version;
    this.packaging = packaging;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getArtifactId() {
    return artifactId;
  }

  public String getVersion() {
    return version;
  }

  public String getPackaging() {
    return packaging;
  }

  public void setPackaging(String packaging) {
    this.packaging = packaging;
  }

  /**
   * Packaging comes before version here, as in com.example:lib:jar:1.0, and a null field prints as
   * "null".
   */
  public String toString() {
    return String.format("%s:%s:%s:%s", groupId, artifactId, packaging, version);
  }
}
