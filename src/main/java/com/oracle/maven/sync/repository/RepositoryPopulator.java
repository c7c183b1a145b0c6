/*
 * Publishes one synchronized artifact either into the local repository or to a remote repository
 * found by server ID. populate picks the path: a non-null serverId deploys, and null installs.
 * Install builds a Maven artifact that carries its POM as metadata, installs the file, then writes
 * checksums through helpers inherited from AbstractInstallMojo, which read the flags set in the
 * constructor. Deploy sends the POM first and then the real file, if there is one, and retries
 * each file up to retryFailedDeploymentCount extra times.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.ProjectRemoteRepositories;
import com.oracle.maven.sync.SyncException;
import com.oracle.maven.sync.log.Logger;
import com.oracle.maven.sync.pom.Coordinates;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.deployer.ArtifactDeployer;
import org.apache.maven.artifact.deployer.ArtifactDeploymentException;
import org.apache.maven.artifact.installer.ArtifactInstallationException;
import org.apache.maven.artifact.installer.ArtifactInstaller;
import org.apache.maven.artifact.metadata.ArtifactMetadata;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.install.AbstractInstallMojo;
import org.apache.maven.project.artifact.ProjectArtifactMetadata;
import org.apache.maven.repository.RepositorySystem;

/**
 * Extends AbstractInstallMojo to reuse its inherited installer, localRepository and checksum and
 * metadata helpers; the class is driven through populate rather than execute.
 */
public class RepositoryPopulator extends AbstractInstallMojo {
  private ArtifactDeployer artifactDeployer;
  private final RepositorySystem repositorySystem;
  private final ProjectRemoteRepositories projectRemoteRepositories;
  private final Logger log;
  /**
   * Number of extra attempts after the first failed deploy, kept within 0 to 10 by the setter;
   * left at 0, each file gets exactly one attempt.
   */
  private int retryFailedDeploymentCount;

  public RepositoryPopulator(RepositorySystem repositorySystem,
          ArtifactInstaller artifactInstaller,
          ArtifactDeployer deployer,
          ProjectRemoteRepositories projectRemoteRepositories,
          ArtifactRepository localRepository,
          Logger log) {
    this.repositorySystem = repositorySystem;
    this.installer = artifactInstaller;
    this.artifactDeployer = deployer;
    this.projectRemoteRepositories = projectRemoteRepositories;
    this.localRepository = localRepository;
    this.log = log;
    // AbstractInstallMojo's installChecksums and addMetaDataFilesForArtifact read these fields.
    this.updateReleaseInfo = true;
    this.createChecksum = true;
  }

  /**
   * Out-of-range values are clamped with a warning: -3 becomes 0 and 15 becomes 10.
   */
  public void setRetryFailedDeploymentCount(int retryFailedDeploymentCount) {
    if (retryFailedDeploymentCount < 0) {
      log.warn("retryFailedDeploymentCount of "
              + retryFailedDeploymentCount + " that was specified is invalid: Setting the value to 0");
      this.retryFailedDeploymentCount = 0;
    } else if (retryFailedDeploymentCount > 10) {
      log.warn("retryFailedDeploymentCount of "
              + retryFailedDeploymentCount + " that was specified is invalid: Setting the value to 10");
      this.retryFailedDeploymentCount = 10;
    } else {
      this.retryFailedDeploymentCount = retryFailedDeploymentCount;
    }
  }

  public void populate(MArtifact artifact, String serverId)
          throws RepositoryException, SyncException {
    // retrieve the remote repositories from project (injected from settings.xml)
    ArtifactRepository remote = projectRemoteRepositories.resolveServerId(serverId);

    if (serverId != null) {
      deploy(serverId, artifact, remote);
    } else {
      install(artifact);
    }
  }

  /**
   * Routes on serverId like populate does; both branches currently return true.
   */
  public boolean comparePomToRepository(MArtifact artifact, String serverId) {
    if (serverId != null) {
      return comparePomToRemote(artifact, serverId);
    }
    return comparePomToLocal(artifact);
  }

  private boolean comparePomToLocal(MArtifact artifact) {
    // Create artifact -- necessary?
    createArtifact(artifact.getCoordinates());
    return true;
  }

  private boolean comparePomToRemote(MArtifact artifact, String serverId) {
    return true;
  }

  /**
   * The mojo entry point does nothing; all work goes through populate.
   */
  @Override
  public void execute() throws MojoExecutionException, MojoFailureException {
  }

  private void install(MArtifact artifact) throws RepositoryException {

    Artifact a = createArtifact(artifact.getCoordinates());

    // Attaching the POM as project metadata makes the installer place the POM next to the artifact
    // in the local repository.
    ArtifactMetadata pomMetadata = new ProjectArtifactMetadata(a, artifact.getPomFile());
    a.addMetadata(pomMetadata);
    a.setRelease(true);
    // LinkedHashSet keeps the order the helper adds metadata files in and drops duplicates, so no
    // checksum is written twice.
    Collection<File> metadataFiles = new LinkedHashSet<>();
    try {
      // The artifact is installed before checksums are written for it and its metadata. Installer
      // and checksum failures both surface as RepositoryException.
      // A pom-packaged artifact with no real file installs its POM, as deploy does.
      File file = artifact.getRealFile() != null ? artifact.getRealFile() : artifact.getPomFile();
      installer.install(file, a, localRepository);
      installChecksums(a);
      addMetaDataFilesForArtifact(a, metadataFiles);
      for (File f : metadataFiles) {
        log.debug("metadata :" + f.getAbsolutePath());
      }
      installChecksums(metadataFiles);
    } catch (ArtifactInstallationException | MojoExecutionException e) {
      throw new RepositoryException(e);
    }

  }

  private void deploy(String serverId, MArtifact artifact, ArtifactRepository remoteRepository)
          throws RepositoryException {

    // With no resolved repository, the method throws before any deploy attempt, so nothing is
    // partly published.
    if (remoteRepository == null) {
      throw new RepositoryException("Could not find a server with ID " + serverId
              + " in project-injected remote repository data.  Creating one from scratch.  "
              + "You may experience permission or other configuration problems.  Check your settings.xml.");
    }

    ArtifactDeploymentException exception = null;
    // The loop runs retryFailedDeploymentCount + 1 times. With a count of 2, attempts 0, 1 and 2
    // are made. A warning is logged only when another attempt will follow, so failures at 0 and 1
    // warn and a failure at 2 does not. The first exception is kept for the final error.
    for (int count = 0; count <= retryFailedDeploymentCount; count++) {
      try {
        if (count > 0) {
          getLog().info("Retrying deployment attempt " + count + " of " + retryFailedDeploymentCount
                  + " for " + artifact.getPomFile().getAbsolutePath());
        }

        artifactDeployer.deploy(artifact.getPomFile(), createPomArtifact(artifact.getCoordinates()),
                remoteRepository, localRepository);

        // a successful attempt discards failures from earlier attempts
        exception = null;
        break;
      } catch (ArtifactDeploymentException e) {
        if (count + 1 <= retryFailedDeploymentCount) {
          getLog().warn("Encountered issue during deployment of " + artifact.getPomFile().getAbsolutePath() + ": "
                  + e.getLocalizedMessage());
          getLog().debug(e);
        }
        if (exception == null) {
          exception = e;
        }
      }
    }
    // A POM that never deploys stops the method here, so the real file is not sent without its
    // POM.
    if (exception != null) {
      throw new RepositoryException(exception);
    }

    // A POM-only artifact has nothing more to deploy once its POM succeeded.
    if (artifact.getRealFile() == null) {
      return;
    }

    // Same retry scheme for the real file. exception is null on entry because the POM loop either
    // cleared it or threw.
    for (int count = 0; count <= retryFailedDeploymentCount; count++) {
      try {
        if (count > 0) {
          getLog().info("Retrying deployment attempt " + count + " of " + retryFailedDeploymentCount
                  + " for " + artifact.getRealFile().getAbsolutePath());
        }

        artifactDeployer.deploy(artifact.getRealFile(), createArtifact(artifact.getCoordinates()),
                remoteRepository, localRepository);

        // a successful attempt discards failures from earlier attempts
        exception = null;
        break;
      } catch (ArtifactDeploymentException e) {
        if (count + 1 <= retryFailedDeploymentCount) {
          getLog().warn("Encountered issue during deployment of " + artifact.getRealFile().getAbsolutePath()
                  + ": " + e.getLocalizedMessage());
          getLog().debug(e);
        }
        if (exception == null) {
          exception = e;
        }
      }
    }
    // Only the first failure from this loop is wrapped; later retry failures are not included in
    // the thrown error.
    if (exception != null) {
      throw new RepositoryException(exception);
    }

  }

  /**
   * The type comes from the coordinates' packaging, so a jar-packaged artifact is deployed as type
   * jar with compile scope.
   */
  private Artifact createArtifact(Coordinates c) {
    return repositorySystem.createArtifact(c.getGroupId(), c.getArtifactId(), c.getVersion(), "compile", c.getPackaging());
  }

  /**
   * Same coordinates, but with type sha1 in place of the packaging.
   */
  private Artifact createShaArtifact(Coordinates c) {
    return repositorySystem.createArtifact(c.getGroupId(), c.getArtifactId(), c.getVersion(), "compile", "sha1");
  }

  /**
   * Type pom lets the POM file be deployed under the artifact's own group, ID and version.
   */
  private Artifact createPomArtifact(Coordinates c) {
    return repositorySystem.createArtifact(c.getGroupId(), c.getArtifactId(), c.getVersion(), "compile", "pom");
  }


}
