package com.oracle.maven.sync;

import com.oracle.maven.sync.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.repository.DefaultArtifactRepository;
import org.apache.maven.artifact.repository.layout.DefaultRepositoryLayout;
import org.apache.maven.settings.Profile;
import org.apache.maven.settings.Repository;
import org.apache.maven.settings.Settings;

/**
 * Maps repository ids from the active settings profiles to their definitions so a server id can be
 * turned into an ArtifactRepository.
 */
public class ProjectRemoteRepositories {
    private Map<String, Repository> repositoriesById;
    private final Logger log;

    public ProjectRemoteRepositories(final Logger log, final Settings settings) {
        this.log = log;

        log.debug("Building map of remote repositories available to this build");

        // Setup our list of remote repositories our plugins are configured to use
        this.repositoriesById = new HashMap<String, Repository>();
        // Profiles are read in active-profile order; a later profile declaring the same repository
        // id replaces the earlier entry.
        for (String profile : settings.getActiveProfiles()) {
            Profile p = settings.getProfilesAsMap()
                    .get(profile);
            // An active profile may be defined outside of the settings
            if (p == null) {
                continue;
            }
            for (Repository repo : p.getRepositories()) {
                this.repositoriesById.put(repo.getId(), repo);
                log.debug("  Project is configured with remote repo \""
                        + repo.getId() + "\" : \"" + repo.getUrl() + "\"");
            }
        }

    }

    /**
     * Returns null when no active profile declares the id, so callers must handle that; a match
     * always uses the default layout.
     */
    public ArtifactRepository resolveServerId(final String id)
            throws SyncException {
        // The map's key is the id, and the Repository.getUrl() will tell you the URL for that
        // repository.

        Repository r = this.repositoriesById.get(id);
        if (r == null) {
            return null;
        } else {
            return new DefaultArtifactRepository(id, r.getUrl(),
                    new DefaultRepositoryLayout());
        }
    }

}
