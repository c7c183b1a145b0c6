def log = new File(basedir, 'build.log').text
def remote = new File(basedir, 'target/stub-remote-repo/com/oracle/stub')
['lib-a/1.0/lib-a-1.0.jar', 'parent/1.0/parent-1.0.pom', 'web-c/1.0/web-c-1.0.war', 'bom/1.0/bom-1.0.pom',
 'tool/1.0/tool-1.0.jar', 'soa-lib/1.0/soa-lib-1.0.jar', 'soa-lib/maven-metadata.xml'].each {
  assert new File(remote, it).isFile() && new File(remote, it + '.sha1').isFile()
}
assert log.contains('Could not find a server with ID undeclared')
