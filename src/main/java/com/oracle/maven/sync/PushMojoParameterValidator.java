/*
 * Reconciles each push goal parameter with its deprecated "oracle-maven-sync." system property,
 * deciding which value the goal runs with. Conflicts are logged as warnings and use of an old name
 * as an info notice, through the logger passed to the constructor, which is the only state the
 * methods share. Each call reads the system properties anew, so there is no required call order.
 */
package com.oracle.maven.sync;

import com.oracle.maven.sync.log.Logger;

import org.apache.maven.plugin.MojoExecutionException;

public class PushMojoParameterValidator {

    private final Logger log;

    public PushMojoParameterValidator(Logger log) {
        this.log = log;
    }

    /**
     * Help coexistence of old and new mojo parameters.
     */
    public boolean validateFailOnError(boolean failOnError) {
        // For the boolean options, the new name counts as given only when it is set as a system
        // property; the passed value alone does not block the old property. Example: with only
        // oracle-maven-sync.failOnError=true set, the result is true even when the argument is
        // false.
        String oldValue = System.getProperty("oracle-maven-sync.failOnError");
        String newValue = System.getProperty("failOnError");
        if (oldValue != null) {
            if (newValue != null) {
                getLog().warn("\"failOnError\" and deprecated \"oracle-maven-sync.failOnError\" have both been specified.  "
                        + "Goal execution will use value of \"failOnError\" : \"" + failOnError + "\"");
            } else {
                // Boolean.parseBoolean yields true only for "true" in any letter case, so text
                // such as "yes" gives false.
                failOnError = Boolean.parseBoolean(oldValue);
            }
            // The notice is logged whenever the old property exists, including after the conflict
            // warning.
            getLog().info("\"oracle-maven-sync.failOnError\" has been deprecated, use \"failOnError\"");
        }
        return failOnError;
    }

    private Logger getLog() {
        return log;
    }

    /**
     * Help coexistence of old and new mojo parameters.
     */
    public boolean validateDryRun(boolean dryRun) {
        String oldValue = System.getProperty("oracle-maven-sync.testOnly");
        String newValue = System.getProperty("dryRun");
        if (oldValue != null) {
            if (newValue != null) {
                getLog().warn("\"dryRun\" and deprecated \"oracle-maven-sync.testOnly\" have both been specified.  "
                        + "Goal execution will use value of \"dryRun\" : \"" + dryRun + "\"");
            } else {
                // Same precedence as failOnError: the old testOnly property wins only when no
                // dryRun property is set.
                dryRun = Boolean.parseBoolean(oldValue);
            }
            getLog().info("\"oracle-maven-sync.testOnly\" has been deprecated, use \"dryRun\"");
        }
        return dryRun;
    }

    /**
     * Help coexistence of old and new mojo parameters.
     */
    public String validateOracleHome(String oracleHome) throws MojoExecutionException {
        String oldValue = System.getProperty("oracle-maven-sync.oracleHome");
        // For string options, a non-null argument marks the new value as given, and the old
        // property is used only when it is null.
        if (oracleHome != null) {
            if (oldValue != null) {
                getLog().warn("\"oracleHome\" and deprecated \"oracle-maven-sync.oracleHome\" have both been specified.  "
                        + "Goal execution will use value of \"oracleHome\" : \"" + oracleHome + "\"");
            }
        } else {
            if (oldValue != null) {
                oracleHome = oldValue;
            } else {
                // oracleHome is required, so a missing value from both sources aborts the goal.
                throw new MojoExecutionException(
                        "One of \"oracleHome\" or deprecated \"oracle-maven-sync.oracleHome\" must be specified.  "
                                + "Aborting goal execution.");
            }
            getLog().info("\"oracle-maven-sync.oracleHome\" has been deprecated, use \"oracleHome\"");
        }
        return oracleHome;
    }

    public String validateServerId(String serverId) {
        String oldValue = System.getProperty("oracle-maven-sync.serverId");
        if (serverId != null) {
            if (oldValue != null) {
                getLog().warn("\"serverId\" and deprecated \"oracle-maven-sync.serverId\" have both been specified.  "
                        + "Goal execution will use value of \"serverId\" : \"" + serverId + "\"");
            }
        } else {
            if (oldValue != null) {
                getLog().info("\"oracle-maven-sync.serverId\" has been deprecated, use \"serverId\"");
            }
            // Unlike oracleHome, serverId may stay null: with neither source set, null is returned
            // and nothing is logged.
            serverId = oldValue;
        }
        return serverId;
    }
}
