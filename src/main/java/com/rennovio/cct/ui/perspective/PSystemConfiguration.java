/*
 * Binds a system type id and a system configuration id to one active perspective and a collection
 * of associated perspectives, and maps them to XML through JAXB. Only file references are
 * serialized: the activePerspective attribute and the associatedPerspectiveFiles elements. The
 * Perspective objects themselves are transient and stay null after unmarshalling until their
 * setters are called. Each Perspective setter also rewrites the matching file reference, so both
 * views stay in step when they are set through the public setters.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Associates a system type and system configuration with its active and
 * associated perspectives.
 */
@SuppressWarnings("restriction")
@XmlRootElement(name="systemConfiguration")
public class PSystemConfiguration {
    private String activePerspectiveFile;
    private Perspective activePerspective;
    /**
     * These are plain ints, so a missing attribute unmarshals as 0.
     */
    private int systemTypeNodeId, systemConfigurationId; // SystemType references
    private Collection<String> associatedPerspectiveFiles;
    private Collection<Perspective> associatedPerspectives;
    
    /**
     * File path of the active perspective, or its app context key if it has no file
     */
    @XmlAttribute(name="activePerspective")
    public String getActivePerspectiveFile() {
        return activePerspectiveFile;
    }
    private void setActivePerspectiveFile(String activePerspectiveFile) {
        this.activePerspectiveFile = activePerspectiveFile;
    }   

    @XmlTransient
    public Perspective getActivePerspective() {
        return activePerspective;
    }
    public void setActivePerspective(Perspective activePerspective) {
        this.activePerspective = activePerspective;
        // Prefers the file path and falls back to the app context key only when the path is null;
        // an empty path is kept as it is.
        this.activePerspectiveFile = activePerspective.getFilePath() == null ? activePerspective.getAppContextKey() : activePerspective.getFilePath();
    }

    /**
     * SystemType values for comparison with the SystemType
     */
    @XmlAttribute(name="systemType")
    public int getSystemTypeNodeId() {
        return systemTypeNodeId;
    }
    public void setSystemTypeNodeId(int systemTypeNodeId) {
        this.systemTypeNodeId = systemTypeNodeId;
    }
    @XmlAttribute(name="systemConfiguration")
    public int getSystemConfigurationId() {
        return systemConfigurationId;
    }
    public void setSystemConfigurationId(int systemConfigurationId) {
        this.systemConfigurationId = systemConfigurationId;
    }
    
    /**
     * File paths of the associated perspectives
     */
    @XmlElement
    public Collection<String> getAssociatedPerspectiveFiles() {
        return associatedPerspectiveFiles;
    }
    private void setAssociatedPerspectiveFiles(Collection<String> associatedPerspectiveFiles) {
        this.associatedPerspectiveFiles = associatedPerspectiveFiles;
    }

    @XmlTransient
    public Collection<Perspective> getAssociatedPerspectives() {
        // Wrapping throws NullPointerException until setAssociatedPerspectives has run, since
        // unmarshalling never fills this collection.
        return Collections.unmodifiableCollection(associatedPerspectives);
    }

    public void setAssociatedPerspectives(Collection<Perspective> associatedPerspectives) {
        this.associatedPerspectives = associatedPerspectives;
        
        // Perspectives without a usable path are left out of the file list: paths "a.xml", null
        // and "" give the list ["a.xml"], while all three stay in associatedPerspectives.
        Collection<String> newAssociatedPerspectiveFiles = new ArrayList<String> (associatedPerspectives.size());
        for (Perspective perspective : associatedPerspectives) {
            if (perspective.getFilePath() != null && !perspective.getFilePath().isEmpty()) {
                newAssociatedPerspectiveFiles.add(perspective.getFilePath());
            }
        }
        this.associatedPerspectiveFiles = newAssociatedPerspectiveFiles;
    }
    
    void afterUnmarshal(Unmarshaller u, Object parent) {
        // no associated perspective files were unmarshalled
        if (associatedPerspectiveFiles == null) {
            // Ensures getAssociatedPerspectiveFiles hands callers a collection rather than null
            // after loading.
            associatedPerspectiveFiles = CollectionUtil.emptyList();
        }
    }
}
