/*
 * Formats a file's last-modified time as a 14-digit UTC timestamp, yyyyMMddHHmmss. The formatter
 * is static and shared by all instances, and its zone is set to UTC on each call. A missing file
 * reports time 0, which formats as "19700101000000".
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.file.FileSystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

public class DateBuilder {
	   private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	   
	   private final FileSystem fileSystem;
	   
       public DateBuilder(FileSystem fileSystem) {
    	   this.fileSystem = fileSystem;
       }

       public String calcUpdateTime(File file) {
                sdf.setTimeZone(new SimpleTimeZone(0, "UTC"));

                return sdf.format(new Date(fileSystem.lastModified(file)));
       }
}
