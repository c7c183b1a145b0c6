/*
 * Looks up artifacts and their latest versions in either the local Maven repository or one remote
 * repository named by a server ID. A null server ID always selects the local repository; otherwise
 * the ID is resolved through ProjectRemoteRepositories. A local fetch returns a temporary copy of
 * the repository file, while a remote fetch resolves the artifact's POM into the local repository
 * and returns that file. A null result means not found; other failures become SyncException.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.ProjectRemoteRepositories;
import com.oracle.maven.sync.SyncException;
import com.oracle.maven.sync.file.FileSystem;
import com.oracle.maven.sync.log.Logger;
import com.oracle.maven.sync.pom.Coordinates;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.metadata.ArtifactMetadataRetrievalException;
import org.apache.maven.artifact.metadata.ArtifactMetadataSource;
import org.apache.maven.artifact.metadata.ResolutionGroup;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.resolver.ArtifactNotFoundException;
import org.apache.maven.artifact.resolver.ArtifactResolutionException;
import org.apache.maven.artifact.resolver.ArtifactResolver;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.maven.repository.RepositorySystem;
import org.codehaus.mojo.versions.ordering.MavenVersionComparator;

public class RepoFetcher {
    private final ProjectRemoteRepositories projectRemoteRepositories;
    private final ArtifactRepository localRepository;
    private final FileSystem fileSystem;
    private final RepositorySystem repositorySystem;
    private final Logger log;
    private final ArtifactMetadataSource artifactMetadataSource;
	private final ArtifactResolver artifactResolver;
	
    public RepoFetcher(ArtifactResolver artifactResolver, ArtifactMetadataSource artifactMetadataSource, RepositorySystem repositorySystem,
		ProjectRemoteRepositories projectRemoteRepositories, ArtifactRepository localRepository, 
		FileSystem fileSystem, Logger log) {
          this.artifactResolver = artifactResolver;
          this.artifactMetadataSource = artifactMetadataSource;
          this.repositorySystem = repositorySystem;
          this.projectRemoteRepositories = projectRemoteRepositories;
		  this.localRepository = localRepository;
		  this.fileSystem = fileSystem;
		  this.log = log;
	}
    
    public File fetch(Coordinates gav, String serverId) throws SyncException {
    	File tempFile;
        if (serverId == null) {
        	tempFile = fetchLocal(gav);
    	} else {
    		tempFile = fetchRemote(gav, serverId);
    	}
    	return tempFile;
    }
	
	/**
	 * Returns null both when the repository has no entry for the coordinates and when the entry's
	 * file is missing on disk.
	 */
	private File fetchLocal(Coordinates gav) throws SyncException {
        Artifact artifact = this.localRepository.find(gav.toMavenArtifact(repositorySystem));

        if (artifact == null) {
            return null;
        }

        File file = artifact.getFile();

        if (!fileSystem.exists(file)) {
            return null;
        }

        // Copy the local repository file to a temp file
        File tempFile;
        try {
        	// Keep the original file extension on the temp file
            tempFile = File.createTempFile("repofile", file.getAbsolutePath().replaceFirst("^.*\\.", "."));
            // The caller receives a copy and owns it; this method never deletes it, and the
            // repository file is left untouched.
            fileSystem.copyFile(file, tempFile);
        } catch (IOException e) {
            throw new SyncException("Failed to get repository file", e);
        }
        return tempFile;
    }
	
	private File fetchRemote(Coordinates gav, String serverId) throws SyncException {
		ArtifactRepository remote = projectRemoteRepositories.resolveServerId(serverId);
		
		try {
			// Metadata is requested from only the named remote, with the local repository passed
			// as the local store.
			ResolutionGroup group = artifactMetadataSource.retrieve(gav.toMavenArtifact(repositorySystem), this.localRepository, Collections.singletonList(remote));
			// The POM artifact is taken from the group, so the file returned below is the POM, not
			// the packaged artifact.
			Artifact artifact = group.getPomArtifact();
            log.debug("Remote artifact is " + artifact);
			// Resolution downloads into the local repository and sets the file on the artifact
			// object, which the next line reads.
			artifactResolver.resolve(artifact, Collections.singletonList(remote), this.localRepository);
			return artifact.getFile();
		} catch (ArtifactMetadataRetrievalException e) {
			throw new SyncException("Could not retrieve artifact metadata", e);
		} catch (ArtifactResolutionException e) {
			throw new SyncException("Could not retrieve resolve of artifact", e);
		} catch (ArtifactNotFoundException e) {
			return null;
		}
	}
    
	/**
	 * Local versions come straight from the repository; remote ones are converted to strings
	 * first. Returns null when no versions are found, and remote metadata failures propagate
	 * unwrapped.
	 */
	public String findLatestVersion(Coordinates gav, String serverId) throws SyncException, ArtifactMetadataRetrievalException {
		List<String> versions = new ArrayList<String>();
		if (serverId == null) {
			versions = localRepository.findVersions(gav.toMavenArtifact(repositorySystem));
		} else {
			ArtifactRepository remote = projectRemoteRepositories.resolveServerId(serverId);
			List<ArtifactVersion> remoteVersions = artifactMetadataSource.retrieveAvailableVersions(gav.toMavenArtifact(repositorySystem), localRepository, Collections.singletonList(remote));
			for (ArtifactVersion v:remoteVersions) {
				versions.add(v.toString());
			}
		}
		return latestVersion(versions);
	}
	
	/**
	 * Linear scan that keeps the highest version under Maven ordering. The first entry seeds the
	 * result, and ties keep the earlier one. For ["1.0", "1.10", "1.9"] it returns "1.10", where
	 * plain string order would pick "1.9".
	 */
	private String latestVersion(List<String> versions) {
		MavenVersionComparator vcomp = new MavenVersionComparator();
		String latest = null;
		for (String v : versions) {
			log.debug("Comparing " + latest + " with " + v);
			if (latest == null) {
				latest = v;
			}
			if (vcomp.compare(new DefaultArtifactVersion(latest), new DefaultArtifactVersion(v)) < 0) {
				latest = v;
			}
		}
		return latest;
	}
}
