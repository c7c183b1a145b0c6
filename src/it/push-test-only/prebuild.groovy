new File(localRepositoryPath, 'com/oracle/stub').deleteDir()
