/*
 * Holds one artifact for pushing: its coordinates, its POM file, an optional real file and an
 * update timestamp. Equality and hashing both use toString(), which includes the coordinates,
 * update time and both file paths. As a result, two artifacts with the same coordinates but
 * different files or times count as distinct in a Set. toShortString() gives the
 * group:artifact:packaging:version form used for sorting and display.
 */
package com.oracle.maven.sync.repository;

import com.oracle.maven.sync.pom.Coordinates;

import java.io.File;

public class MArtifact  {
     private Coordinates coordinates;
     private File pomFile;
     private File realFile;
     private String updateTime;
     /**
      * Starts as an empty string rather than null.
      */
     private String description = "";
     
     public MArtifact(String groupId, String artifactId, String version, String packaging) {
         this.coordinates = new Coordinates(groupId, artifactId, version, packaging);
     }
     
     /**
      * Leaves coordinates null, so the coordinate getters throw NullPointerException until
      * setCoordinates is called.
      */
     public MArtifact() {}
     
     public String getGroupId() {
         return coordinates.getGroupId();
     }


     public String getArtifactId() {
         return coordinates.getArtifactId();
     }


     public String getVersion() {
         return coordinates.getVersion();
     }


     public String getPackaging() {
         return coordinates.getPackaging();
     }
     
     public String getUpdateTime() {
         return updateTime;
     }

     public void setUpdateTime(String updateTime) {
         this.updateTime = updateTime;
     }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }
    
    public Coordinates getCoordinates() {
        return coordinates;
    }
    
    /**
     * A null real file prints as "null", but the POM file must be set or this throws
     * NullPointerException. Since equals and hashCode call this method, the same requirement
     * applies to them.
     */
    public String toString() {
    	String realFilePath = "null";
    	if (getRealFile() != null) {
    		realFilePath = getRealFile().getAbsolutePath();
    	} 
        // Packaging comes before version here, matching toShortString.
        return String.format("%s:%s:%s:%s \n" +
        		             "   Update Time: %s\n" +
        		             "   POM File: %s " +
        		             "  Real File: %s", 
                getGroupId(), getArtifactId(), getPackaging(), getVersion(), getUpdateTime(), 
                getPomFile().getAbsolutePath(), realFilePath);
    }

	public File getPomFile() {
		return pomFile;
	}

	public void setPomFile(File pomFile) {
		this.pomFile = pomFile;
	}

	public File getRealFile() {
		return realFile;
	}

	public void setRealFile(File realFile) {
		this.realFile = realFile;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * Equality is string equality of toString() output. It therefore covers every printed field
	 * but not the description.
	 */
	public boolean equals(Object obj) {
		return obj != null && this.toString().equals(obj.toString());
	}

	public int hashCode() {
		return this.toString().hashCode();
	}
	
	public String toShortString() {
		return String.format("%s:%s:%s:%s", getGroupId(), getArtifactId(), getPackaging(), getVersion());
	} 
}
