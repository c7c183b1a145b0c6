/*
 * Scans an Oracle Home and copies what it finds into Maven repositories. For each Maven directory,
 * in the order MavenDirFinder returns, location files are handled first: each is resolved to a
 * real file and a POM, which is taken from disk or generated from the path. POMs with no location
 * file are handled after that. Each candidate ends in deploy, which builds an artifact and, unless
 * testOnly is set, passes it to RepositoryPopulator. Failures go through handleError, which throws
 * SyncException when failOnError is set and otherwise logs a warning and moves on.
 */
package com.oracle.maven.sync;

import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.location.LocationFileParser;
import com.oracle.maven.sync.location.LocationParseException;
import com.oracle.maven.sync.log.Logger;
import com.oracle.maven.sync.pom.Coordinates;
import com.oracle.maven.sync.pom.LocationFinder;
import com.oracle.maven.sync.pom.POMParseException;
import com.oracle.maven.sync.pom.POMParser;
import com.oracle.maven.sync.pom.POMSearcher;
import com.oracle.maven.sync.pom.PathParser;
import com.oracle.maven.sync.pom.PathResolutionException;
import com.oracle.maven.sync.repository.ArtifactFactory;
import com.oracle.maven.sync.repository.MArtifact;
import com.oracle.maven.sync.repository.POMGenerator;
import com.oracle.maven.sync.repository.RepositoryException;
import com.oracle.maven.sync.repository.RepositoryPopulator;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.maven.plugin.MojoExecutionException;

public class ODMPusher {
  private Logger log;
  private final ArtifactFactory artifactFactory;
  private final RepositoryPopulator repositoryPopulator;
  private final LocationFinder locationFinder;
  private final POMSearcher pomFinder;
  private final FileSystem fileSystem;
  private final LocationFileParser locationFileParser;
  private final POMGenerator pomGenerator;
  private final PathParser pathParser;
  private final POMParser pomParser;
  private final MavenDirFinder mavenDirFinder;

  public ODMPusher(FileSystem fileSystem, LocationFinder locationFinder, POMSearcher pomFinder,
      MavenDirFinder mavenDirFinder, LocationFileParser locationFileParser,
      ArtifactFactory artifactFactory, RepositoryPopulator repositoryPopulator,
      POMGenerator pomGenerator, PathParser pathParser, POMParser pomParser, Logger log) {
    super();
    this.fileSystem = fileSystem;
    this.locationFinder = locationFinder;
    this.pomFinder = pomFinder;
    this.mavenDirFinder = mavenDirFinder;
    this.locationFileParser = locationFileParser;
    this.artifactFactory = artifactFactory;
    this.repositoryPopulator = repositoryPopulator;
    this.pomGenerator = pomGenerator;
    this.pathParser = pathParser;
    this.pomParser = pomParser;
    this.log = log;
  }

  /**
   * Requires oracleHome to be an existing directory; otherwise SyncException is thrown before any
   * directory is scanned.
   */
  public void push(File oracleHome, String serverId, boolean testOnly, boolean failOnError)
      throws SyncException {
    logPreamble(oracleHome.getAbsolutePath(), testOnly, failOnError, serverId);
    File oracleHomeFile = validateOracleHome(oracleHome.getAbsolutePath());

    Collection<File> mavenDirs = this.mavenDirFinder.find(oracleHomeFile);
    // This set is shared across all Maven directories, so a real file named by location files in
    // several directories is deployed once, from the first directory in sort order. POMs without a
    // location file are not tracked here.
    Set<File> alreadyLocated = new HashSet<File>();

    for (File dir : mavenDirs) {
      Collection<File> locations = this.locationFinder.findLocations(dir);
      processLocatorAssociatedPoms(alreadyLocated, serverId, oracleHomeFile, testOnly, failOnError,
          dir, locations);
      Collection<File> poms = this.pomFinder.findUnassociatedPoms(dir);
      processUnassociatedPoms(serverId, oracleHomeFile, testOnly, failOnError, dir, poms);
    }
    logPostamble(testOnly);
  }

  /**
   * Closes the run with the testOnly reminder or, after a real run, with the archetype:crawl note.
   */
  private void logPostamble(boolean testOnly) {
    if (testOnly) {
      this.log.info("YOU ARE RUNNING IN testOnly=true MODE");
      this.log.info("NO CHANGES WERE MADE TO THE REPOSITORY");
      this.log.info("SPECIFY testOnly=false TO MAKE CHANGES");
      this.log.info("");
    } else {
      this.log.info("IMPORTANT NOTE");
      this.log.info("This operation may have added/updated archetypes in your repository.");
      this.log.info("You should run 'mvn archetype:crawl' to update your ");
      this.log.info("archetype catalog.");
    }
    this.log.info("");
  }

  private void processLocatorAssociatedPoms(Set<File> alreadyLocated, String serverId,
      File oracleHome, boolean testOnly, boolean failOnError, File mavenDir,
      Collection<File> locations) throws SyncException {
    this.log.info("Found " + locations.size() + " location files in " + mavenDir);
    for (File loc : locations) {
      processLocation(alreadyLocated, serverId, oracleHome, testOnly, failOnError, mavenDir, loc);
    }
  }

  private void processUnassociatedPoms(String serverId, File oracleHome, boolean testOnly,
      boolean failOnError, File mavenDir, Collection<File> poms) throws SyncException {
    this.log.info("Found " + poms.size()
        + " POM files with no associated location file in " + mavenDir);
    for (File pom : poms) {
      processUnassociatedPom(serverId, oracleHome, testOnly, failOnError, mavenDir, pom);
    }
  }

  private void processUnassociatedPom(String serverId, File oracleHome, boolean testOnly,
      boolean failOnError, File mavenDir, File pom) throws SyncException {
    // Derives the expected JAR by swapping the first ".pom" in the path; for example,
    // /oh/x/foo-1.0.pom becomes /oh/x/foo-1.0.jar.
    File realFile = new File(pom.getAbsolutePath().replaceFirst("\\.pom", ".jar"));
    if (!this.fileSystem.exists(realFile)) {
      // Without a JAR, the POM is deployed alone only when its packaging is "pom". Otherwise
      // nothing is copied and a warning follows. If the POM cannot be parsed and failOnError is
      // false, two warnings are logged.
      try {
        if (deployPom(serverId, testOnly, failOnError, pom)) {
          return;
        }
      } catch (POMParseException e) {
        handleError(failOnError, "Orphan POM could not be parsed.", e);
      }
      String msg = String
          .format(
              "POM found with no location or matching JAR artifact: \"%s\".  Repository copy will not be performed for this artifact",
              pom.getAbsolutePath());
      handleError(failOnError, msg);
      return;
    }
    deploy(serverId, testOnly, failOnError, pom, realFile);
  }

  /**
   * Returns true only when the POM's packaging is exactly "pom" and deploy has been called with no
   * real file. False tells the caller to treat the POM as an ordinary artifact. Parse failures are
   * thrown to the caller, not handled here.
   */
  private boolean deployPom(String serverId, boolean testOnly, boolean failOnError, File pom)
      throws SyncException, POMParseException {
    // If the POM is a pom type, we'll install the orphan into the
    // repository.
    Coordinates coords = this.pomParser.getCoordinatesFromPOM(pom);
    if ("pom".compareTo(coords.getPackaging()) == 0) {
      deploy(serverId, testOnly, failOnError, pom, null);
      return true;
    }
    return false;
  }

  private void processLocation(Set<File> alreadyLocated, String serverId, File oracleHome,
      boolean testOnly, boolean failOnError, File mavenDir, File location) throws SyncException {
    this.log.info(location + ":");
    // The POM is expected beside the location file, so foo.location gives foo.pom; only the first
    // ".location" in the path is swapped.
    File pomFile = new File(location.getAbsolutePath().replaceFirst("\\.location", ".pom"));
    try {
      File realFile = this.locationFileParser.parse(oracleHome, location, pomFile);
      // Duplicates are logged at info level and skipped, not treated as errors. The real file is
      // recorded before deploy runs, so even a failed deploy blocks later location files that name
      // it.
      if (!filterDuplicates(alreadyLocated, location, realFile)) {
        return;
      }
      // When the location points at the POM itself and its packaging is pom, the POM is deployed
      // alone. The && keeps the POM from being parsed for any other location. A POM that is its
      // own real file but has other packaging falls through and is deployed with itself as the
      // artifact file.
      if ((realFile.compareTo(pomFile) == 0) && (deployPom(serverId, testOnly, failOnError, pomFile))) {
        return;
      }
      // With no POM on disk, coordinates are derived from the Maven directory and the POM path,
      // and packaging from the real file's extension. pomFile then names the generated file, which
      // later error messages report.
      if (!this.fileSystem.exists(pomFile)) {
        Coordinates coordinates = this.pathParser.getCoordinatesFromPath(mavenDir, pomFile);
        coordinates.setPackaging(this.pathParser.parseExtension(realFile));
        pomFile = this.pomGenerator.generatePomFile(coordinates);
      }
      deploy(serverId, testOnly, failOnError, pomFile, realFile);
    } catch (LocationParseException e) {
      String msg = String
          .format(
              "Could not process POM location file \"%s\".  Repository copy will not be performed for this artifact",
              location.getAbsolutePath());
      handleError(failOnError, msg, e);
    } catch (PathResolutionException e) {
      String msg = String
          .format(
              "Could not parse location path for POM generation \"%s\".  Repository copy will not be performed for this artifact",
              location.getAbsolutePath());
      handleError(failOnError, msg, e);
    } catch (MojoExecutionException e) {
      String msg = String.format(
          "Could not generate POM for \"%s\".  Repository copy will not be performed for this artifact",
          location.getAbsolutePath());
      handleError(failOnError, msg, e);
    } catch (POMParseException e) {
      String msg = String
          .format(
              "Failed to parse POM at \"%s\".  Repository copy will not be performed for this artifact",
              pomFile.getAbsolutePath());
      handleError(failOnError, msg, e);
    }
  }

  /**
   * Returns true and records realFile when it is new. Returns false when an earlier location file
   * in this push named the same path.
   */
  private boolean filterDuplicates(Set<File> alreadyLocated, File location, File realFile) {
    if (alreadyLocated.contains(realFile)) {
      String msg = String
          .format(
              "Location file \"%s\" refers to a duplicate location \"%s\" and will not be processed.",
              location, realFile.getAbsolutePath());
      this.log.info(msg);
      return false;
    }
    alreadyLocated.add(realFile);
    return true;
  }

  /**
   * Builds an artifact from the POM and real file, logs it, and stops there in testOnly mode; a
   * null realFile deploys the POM alone. A null artifact, whether after createArtifact has already
   * warned or after the factory returned null, gives one more warning here.
   */
  private void deploy(String serverId, boolean testOnly, boolean failOnError, File pomFile,
      File realFile) throws SyncException {
    MArtifact artifact = createArtifact(failOnError, pomFile, realFile);
    if (artifact != null) {
      this.log.info("" + artifact);
      if (testOnly) {
        return;
      }
      try {
        this.repositoryPopulator.populate(artifact, serverId);
      } catch (RepositoryException e) {
        String msg = String.format(
            "Failed to install and/or deploy \"%s\".  Repository copy will not be performed for this artifact",
            artifact);
        handleError(failOnError, msg, e);
      }
      return;
    }
    String msg = String.format(
        "Failed to create artifact object for \"%s\" \"%s\".  "
            + "Repository copy will not be performed for this artifact", pomFile, realFile);
    handleError(failOnError, msg);
  }

  /**
   * Turns parse and IO errors into handleError calls. When failOnError is false they are logged,
   * and null is returned for deploy to report.
   */
  private MArtifact createArtifact(boolean failOnError, File pomFile, File realFile)
      throws SyncException {
    try {
      return this.artifactFactory.createArtifact(pomFile, realFile);
    } catch (POMParseException e1) {
      handleError(failOnError, "Failed to parse POM: " + pomFile, e1);
    } catch (IOException e) {
      handleError(failOnError, "File IO problem with POM: " + pomFile, e);
    }
    return null;
  }

  /**
   * With failOnError set, the message is thrown with the cause attached. Otherwise it is logged as
   * a warning followed by the cause's message, and the full stack trace appears only at debug
   * level.
   */
  private void handleError(boolean failOnError, String msg, Exception e) throws SyncException {
    if (failOnError) {
      throw new SyncException(msg, e);
    }
    this.log.warn(msg);
    this.log.warn(e.getMessage());
    this.log.debug("", e);
  }

  private void handleError(boolean failOnError, String msg) throws SyncException {
    if (failOnError) {
      throw new SyncException(msg);
    }
    this.log.warn(msg);
  }

  /**
   * Checks only that the path exists and is a directory, throwing SyncException with a distinct
   * message for each; readability is not checked here.
   */
  private File validateOracleHome(String oracleHome) throws SyncException {
    this.log.debug("Checking that the specified Oracle Home exists and we can read it...");
    File home = new File(oracleHome);
    if (!this.fileSystem.exists(home)) {
      throw new SyncException("Oracle Home directory does not exist.");
    }
    if (!this.fileSystem.isDirectory(home)) {
      throw new SyncException("Oracle Home must be a directory");
    }
    return home;

  }

  /**
   * Parameters are logged at debug level only, while the testOnly banner is logged at info level
   * so that it shows in a normal build.
   */
  private void logPreamble(String oracleHome, boolean testOnly, boolean failOnError, String serverId) {
    this.log.debug("Entering com.oracle.maven.sync.ODMPush.execute()");
    this.log
        .info("------------------------------------------------------------------------");
    this.log.info("ORACLE MAVEN SYNCHRONIZATION PLUGIN - PUSH");
    this.log
        .info("------------------------------------------------------------------------");
    this.log.info("");
    this.log
        .debug("Maven, and therefore ORACLE MAVEN SYNC PLUGIN , is running in DEBUG mode");
    this.log.debug("");
    this.log.debug("Parameters:");
    this.log.debug("        oracle.sync.oracleHome=" + oracleHome);
    this.log.debug("        oracle.sync.testOnly=" + testOnly);
    this.log.debug("        oracle.sync.failOnError=" + failOnError);
    this.log.debug("        oracle.sync.serverId=" + serverId);
    if (testOnly) {
      this.log.info("YOU ARE RUNNING IN testOnly=true MODE");
      this.log.info("NO CHANGES WILL BE MADE TO THE REPOSITORY");
      this.log.info("SPECIFY testOnly=false TO MAKE CHANGES");
      this.log.info("");
    }
  }
}
