def runs = new File(basedir, 'build.log').text.split(/Scanning for projects/)
// failOnError: the first error (wlserver's orphan POM) fails the goal, later directories are not reached
assert runs[1].contains('Synchronization execution failed: POM found with no location or matching JAR artifact')
assert runs[1].contains('location files in') && !runs[1].contains('coherence/plugins/maven')
// an Oracle Home that is not a directory fails before any Maven directory is looked at
assert runs[2].contains('Synchronization execution failed: Was not able to find the MAVEN directory')
assert !runs[2].contains('location files in')
assert runs[3].contains("The parameters 'oracleHome' for goal") && runs[3].contains('are missing or invalid')
