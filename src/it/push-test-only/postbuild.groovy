def log = new File(basedir, 'build.log').text
['lib-a:jar', 'parent:pom', 'web-c:war', 'bom:pom', 'tool:jar', 'soa-lib:jar'].each {
  assert log.contains("[INFO] com.oracle.stub:" + it + ":1.0")
}
assert log.contains('NO CHANGES WERE MADE TO THE REPOSITORY')
assert !new File(localRepositoryPath, 'com/oracle/stub').exists()
