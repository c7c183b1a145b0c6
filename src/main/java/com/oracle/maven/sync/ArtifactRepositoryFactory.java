package com.oracle.maven.sync;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.repository.DefaultArtifactRepository;
import org.apache.maven.artifact.repository.layout.DefaultRepositoryLayout;

public class ArtifactRepositoryFactory {

    /**
     * Create a repository to the interact with the repository.
     * 
     * @param repositoryUrl URL of repository.
     * @param id repository identifier.
     */
    public ArtifactRepository createRepository(String id, String repositoryUrl) {
        // Arguments go id first, then URL. Artifact paths follow Maven's default
        // groupId/artifactId/version layout.
        return new DefaultArtifactRepository(id, repositoryUrl, new DefaultRepositoryLayout());
    }
}
