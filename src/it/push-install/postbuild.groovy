import java.security.MessageDigest

def log = new File(basedir, 'build.log').text
def home = new File(basedir, '../../../stubs/oracle-home').canonicalPath
def repo = new File(localRepositoryPath, 'com/oracle/stub')
['lib-a/1.0/lib-a-1.0.jar', 'lib-a/1.0/lib-a-1.0.pom', 'parent/1.0/parent-1.0.pom', 'web-c/1.0/web-c-1.0.war',
 'bom/1.0/bom-1.0.pom', 'tool/1.0/tool-1.0.jar', 'soa-lib/1.0/soa-lib-1.0.jar', 'tool/maven-metadata-local.xml'].each {
  def f = new File(repo, it)
  assert f.isFile() && new File(repo, it + '.md5').isFile()
  assert new File(repo, it + '.sha1').text == MessageDigest.getInstance('SHA-1').digest(f.bytes).encodeHex().toString()
}
assert new File(repo, 'web-c/1.0/web-c-1.0.pom').text.contains('<packaging>war</packaging>')
assert new File(repo, 'bom/1.0/bom-1.0.pom').text == new File(home, 'wlserver/plugins/maven/com/oracle/stub/bom/1.0/bom-1.0.pom').text
['lib-dup', 'orphan', 'broken', 'prop'].each { assert !new File(repo, it).exists() }

assert log.contains('lib-dup-1.0.location" refers to a duplicate location')
['POM found with no location or matching JAR artifact', 'Failed to parse POM at', 'is not a file', 'is empty',
 'missing.jar" does not exist', 'Could not parse location path for POM generation', 'unresolved property reference'].each {
  def warning = it
  assert log.readLines().any { it.startsWith('[WARNING] ') && it.contains(warning) }
}
// AbstractInstallMojo's checksum messages go to Maven's log, not to standard out
assert !log.contains('[debug]')
def order = ['oracle_common', 'wlserver', 'coherence', 'soa'].collect { log.indexOf('location files in ' + home + '/' + it) }
assert order.every { it >= 0 } && order == order.sort(false)
