/*
 * Maven goal "push" that runs without a project. It builds every collaborator by hand around one
 * FileSystem and one logger, normalizes the oracleHome parameter, and hands the result with
 * serverId, testOnly and failOnError to ODMPusher.push. Any SyncException, whether from
 * normalization or from the push itself, is rethrown as a MojoExecutionException so that Maven
 * reports the build as failed.
 */
package com.oracle.maven.sync;

import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.location.LocationFileParser;
import com.oracle.maven.sync.log.Logger;
import com.oracle.maven.sync.log.MojoLogger;
import com.oracle.maven.sync.pom.LocationFinder;
import com.oracle.maven.sync.pom.POMParser;
import com.oracle.maven.sync.pom.POMSearcher;
import com.oracle.maven.sync.pom.PathParser;
import com.oracle.maven.sync.repository.ArtifactFactory;
import com.oracle.maven.sync.repository.DateBuilder;
import com.oracle.maven.sync.repository.MArtifactFactory;
import com.oracle.maven.sync.repository.POMGenerator;
import com.oracle.maven.sync.repository.RepositoryPopulator;

import java.io.File;

import org.apache.maven.artifact.deployer.ArtifactDeployer;
import org.apache.maven.artifact.installer.ArtifactInstaller;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.repository.RepositorySystem;
import org.apache.maven.settings.Settings;
import org.jdom.input.SAXBuilder;

/**
 * Goal which sync ODM
 */
@Mojo(name = "push", requiresProject = false)
public class ODMPushMojo extends AbstractMojo {
  /**
   * Maven injects these three components; they are passed as they are to RepositoryPopulator,
   * which does the install and deploy work.
   */
  @Component
  private RepositorySystem repoSystem;
  @Component
  protected ArtifactInstaller installer;
  @Component
  protected ArtifactDeployer deployer;
  /**
   * Read-only values from the running Maven session: the local repository, and the user's
   * settings, whose active profiles' repositories ProjectRemoteRepositories indexes by id.
   */
  @Parameter(defaultValue = "${localRepository}", readonly = true)
  private ArtifactRepository localRepository;
  @Parameter(defaultValue = "${settings}", readonly = true)
  private Settings settings;
  /**
   * Optional; passed unchanged through ODMPusher.push to RepositoryPopulator.populate for each
   * artifact.
   */
  @Parameter(property = "oracle-maven-sync.serverId")
  private String serverId;
  @Parameter(property = "oracle-maven-sync.oracleHome", required = true)
  private String oracleHome;
  /**
   * With testOnly true, each artifact is only logged and never installed or deployed. With
   * failOnError false, each per-artifact problem is logged as a warning and the run goes on
   * instead of stopping.
   */
  @Parameter(property = "oracle-maven-sync.testOnly", defaultValue = "false")
  private boolean testOnly;
  @Parameter(property = "oracle-maven-sync.failOnError", defaultValue = "false")
  private boolean failOnError;

  /**
   * @see org.apache.maven.plugin.Mojo#execute()
   */
  public void execute() throws MojoExecutionException {
    try {
      // Wire up objects for usage below.
      Logger log = new MojoLogger(getLog());
      FileSystem fileSystem = new FileSystem();
      LocationFinder locationFinder = new LocationFinder(fileSystem, log);
      POMSearcher pomFinder = new POMSearcher(fileSystem, log);
      MavenDirFinder mavenDirFinder = new MavenDirFinder(fileSystem, log);
      // Fails with a SyncException, before any scanning starts, when the path is not an existing,
      // readable directory.
      File normalizedOracleHome = new MavenDir(log, fileSystem).getNormalizedOracleHome(oracleHome);
      POMParser pomParser = new POMParser(log, new SAXBuilder());
      POMGenerator pomGenerator = new POMGenerator();
      ArtifactFactory artifactFactory = new MArtifactFactory(new DateBuilder(fileSystem),
          pomParser);
      ProjectRemoteRepositories projectRemoteRepositories = new ProjectRemoteRepositories(log,
          this.settings);
      RepositoryPopulator repositoryPopulator = new RepositoryPopulator(this.repoSystem,
          this.installer, this.deployer, projectRemoteRepositories, this.localRepository, log);
      // The populator gets the wrapped Logger in its constructor and the raw Maven Log here.
      repositoryPopulator.setLog(getLog());
      LocationFileParser locationFileParser = new LocationFileParser(fileSystem);
      PathParser pathParser = new PathParser(log);
      ODMPusher pusher = new ODMPusher(fileSystem, locationFinder, pomFinder, mavenDirFinder,
          locationFileParser, artifactFactory, repositoryPopulator, pomGenerator, pathParser,
          pomParser, log);
      pusher.push(normalizedOracleHome, this.serverId, this.testOnly, this.failOnError);
    } catch (SyncException e) {
      throw new MojoExecutionException("Synchronization execution failed", e);
    }
  }
}
