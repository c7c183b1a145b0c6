def log = new File(basedir, 'build.log').text
new File(basedir, '../../classes/com/oracle/maven/sync/help.txt').eachLine { line ->
  assert log.contains("[INFO] " + line)
}
