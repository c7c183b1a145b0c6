package com.oracle.maven.sync;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;

/**
 * Goal to show Maven ODM plugin capabilities. This goal prints help to the
 * default build log.
 */
@Mojo(name = "help", requiresProject = false)
public class ODMHelp extends AbstractMojo {

  // This plugin doesn't use injected parameters, it just outputs a help statement.

  /**
   * This method is the meat of this plugin...it just prints the help statements
   * up to the output.
   * 
   * @see org.apache.maven.plugin.Mojo#execute()
   */
  public void execute() throws MojoExecutionException {
    try (InputStream helpStream = Thread.currentThread().getContextClassLoader()
          .getResourceAsStream("com/oracle/maven/sync/help.txt")) {
      // Each line of help.txt goes to the build log as its own info entry; a read failure becomes
      // a MojoExecutionException so the goal fails.
      for (String line : IOUtils.readLines(helpStream)) {
        getLog().info(line);
      }
    } catch (IOException e) {
      throw new MojoExecutionException("Couldn't read help text resource", e);
    }
  }
}
