/*
 * Reads Maven coordinates from POM XML using the injected SAXBuilder, parsing the file again on
 * every call. The project's own coordinates come from the root element: packaging defaults to jar,
 * and groupId, artifactId and version must all be present and free of ${...} references. Parent
 * coordinates come from the <parent> element; they return null when that element is absent, and
 * they get neither the packaging default nor the property check. XML and I/O failures are wrapped
 * in POMParseException.
 */
package com.oracle.maven.sync.pom;

import com.oracle.maven.sync.log.Logger;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class POMParser {
	private Logger log;
	private final SAXBuilder builder;
    
	public POMParser(Logger log, SAXBuilder builder) {
		this.log = log;
		this.builder = builder;
	}
	
    public Coordinates getCoordinatesFromPOM(File pom) throws POMParseException {
        log.debug("Entering com.oracle.maven.sync.ODMPush.getCoordinatesFromPOM()");

        // A null POM yields null coordinates rather than an exception, which the artifact factory
        // then stores as they are.
        if (pom == null) {
            return null;
        }

        log.debug("Attempting to read coordinates from POM file...");

        Document doc;
        try {
            doc = this.builder.build(pom);
        } catch (JDOMException | IOException e) {
            // Both malformed XML and read failures surface as one exception type, with the
            // original kept as the cause.
            throw new POMParseException(e);
        }

        Element root = doc.getRootElement();
        // Children are looked up in the root's namespace. A pom declaring the Maven default
        // namespace would otherwise yield null for every field. A missing packaging is Maven's
        // default, jar.
        Coordinates c = new Coordinates(
                root.getChildText("groupId", root.getNamespace()),
                root.getChildText("artifactId", root.getNamespace()),
                root.getChildText("version", root.getNamespace()),
                root.getChildText("packaging", root.getNamespace())
        );
        if (c.getPackaging() == null) {
            c.setPackaging("jar");
        }
        // A POM that omits its own groupId or version, as Maven allows when these are inherited
        // from <parent>, ends up in the else branch and is rejected.
        if ((c.getGroupId() != null) && (c.getArtifactId() != null) && (c.getVersion() != null)) {
            validateCoordinates(c);
            return c;
        } else {
            throw new POMParseException(
                    "POM " + pom + " appears to be missing a necessary GAV "
                            + "component: " + c);
        }
    }

    private void validateCoordinates(Coordinates c) throws POMParseException {
        log.debug("Validating " + c);
        validateCoordinate("groupId", c.getGroupId());
        validateCoordinate("artifactId", c.getArtifactId());
        validateCoordinate("version", c.getVersion());
        if(c.getPackaging()!=null){
            validateCoordinate("packaging", c.getPackaging());
        }
    }

    private void validateCoordinate(String key, String value) throws POMParseException {
        // Matches any value containing "${" followed later by "}", such as "${project.version}" or
        // "1.0-${rev}". Because matches() must cover the whole string, the leading and trailing
        // .*? absorb the surrounding text. A lone "${" with no closing brace passes.
        if (value.matches(".*?\\$\\{.*?\\}.*?")) {
            throw new POMParseException("Parsed POM coordinate for \""
                + key + "\" contains an unresolved property reference: \"" + value
                + "\".  The sync plugin cannot correctly handle expansion of such values yet.");
        }
    }
    
    /**
     * Returns coordinates of the parent POM file if it exists.  Returns null
     * if there is no parent POM reference in the given POM
     * @param pom
     * @throws POMParseException 
     */
    public Coordinates getParentCoordinatesFromPOM(File pom) throws POMParseException {
        log.debug("Entering com.oracle.maven.sync.ODMPush.getCoordinatesFromPOM()");

        if (pom == null) {
            return null;
        }

        log.debug("Attempting to read parent coordinates from POM file..." + pom.getAbsolutePath());

        Document doc;
        try {
            doc = this.builder.build(pom);
        } catch (JDOMException | IOException e) {
        	throw new POMParseException(e);
        }
        Element root = doc.getRootElement();
        // The <parent> element and its children are looked up in the root's namespace, which they
        // share under a default namespace declaration.
        Element parent = root.getChild("parent", root.getNamespace());
        if (parent == null) {
        	log.debug("Parent element not found in " + pom.getAbsolutePath());
        	return null;
        }
        
        // Packaging is normally absent inside <parent>, so it is left null here with no jar
        // default.
        Coordinates c = new Coordinates(
                parent.getChildText("groupId", root.getNamespace()),
                parent.getChildText("artifactId", root.getNamespace()),
                parent.getChildText("version", root.getNamespace()),
                parent.getChildText("packaging", root.getNamespace())
        );
        
        log.debug("Parent coordinates: " + c);
        // Parent values are not passed to validateCoordinates, so a property reference such as
        // "${rev}" is accepted here.
        if ((c.getGroupId() != null) && (c.getArtifactId() != null) && (c.getVersion() != null)) {
            return c;
        } else {
            throw new POMParseException(
                    "POM " + pom + " appears to be missing a necessary GAV "
                            + "component: " + c);
        }
    }
}
