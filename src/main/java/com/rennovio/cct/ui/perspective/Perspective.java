/*
 * Top of a perspective tree: a container that also holds a file path and an application context
 * key. JAXB writes neither value, since both getters are marked XmlTransient. It supplies
 * window-level property defaults and deep-clones its whole subtree.
 */
package com.rennovio.cct.ui.perspective;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Represents the root of a perspective, and tracks the file path.
 */
@XmlRootElement(name = "perspective")
public class Perspective extends PContainer {

    private String filePath;

    private String appContextKey;

    @XmlTransient
    public String getFilePath() {
        return filePath;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @XmlTransient
    public String getAppContextKey() {
        return appContextKey;
    }

    public void setAppContextKey(String appContextKey) {
        this.appContextKey = appContextKey;
    }
    
    /**
     * Builds an independent copy: container settings, file path and property values are copied,
     * and every child is cloned through its own deepClone. As a result, no child object is shared
     * with the original, and widget children get their own data criteria.
     */
    @Override
    public PComponent deepClone() {
        Perspective clone = new Perspective();
        clone.setContainerType(getContainerType());
        clone.setName(getName());
        clone.setDescription(getDescription());
        clone.setReadOnly(isReadOnly());
        clone.setVisible(isVisible());
        clone.setFilePath(getFilePath()); 
        for (String propertyName : getPropertyNames()) {
            clone.setPropertyValue(propertyName, getPropertyValue(propertyName));
        }
        List<PComponent> newChildren = new ArrayList<PComponent>(getChildren().size());
        for (PComponent child : getChildren()) {
            newChildren.add(child.deepClone());
        }
        clone.setChildren(newChildren);
        return clone;
    }
    
    /**
     * Window defaults: windowState MAXIMIZED, windowX, windowY, windowWidth and windowHeight 0,
     * and saveSetting ASK; any other name goes to the container's defaults. Each call returns a
     * new PProperty, so windowWidth yields a fresh property holding Integer 0.
     */
    @Override
    protected PProperty getDefaultProperty(String propertyName) {
        if (propertyName.equals(PerspectiveConstants.WINDOW_STATE)) {
            return new PProperty(PerspectiveConstants.WINDOW_STATE,
                    PWindowState.MAXIMIZED);
        } else if (propertyName.equals(PerspectiveConstants.WINDOW_X)) {
            return new PProperty(PerspectiveConstants.WINDOW_X,
                    Integer.valueOf(0));
        } else if (propertyName.equals(PerspectiveConstants.WINDOW_Y)) {
            return new PProperty(PerspectiveConstants.WINDOW_Y,
                    Integer.valueOf(0));
        } else if (propertyName.equals(PerspectiveConstants.WINDOW_WIDTH)) {
            return new PProperty(PerspectiveConstants.WINDOW_WIDTH,
                    Integer.valueOf(0));
        } else if (propertyName.equals(PerspectiveConstants.WINDOW_HEIGHT)) {
            return new PProperty(PerspectiveConstants.WINDOW_HEIGHT,
                    Integer.valueOf(0));
        } else if (propertyName.equals(PerspectiveConstants.SAVE_SETTING)) {
            return new PProperty(PerspectiveConstants.SAVE_SETTING,
                    PSaveSetting.ASK);
        }
        return super.getDefaultProperty(propertyName);
    }
        
}
