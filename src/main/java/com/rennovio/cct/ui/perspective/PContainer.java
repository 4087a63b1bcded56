/*
 * Models a perspective container: a component that owns an ordered list of child components and
 * takes its default properties from a PContainerType. setChildren, addChild and the JAXB
 * afterUnmarshal callback each point every child's parent back at this container, and removeChild
 * clears that link. Changing the type resets this container's properties and then asks every child
 * to clean up its own. deepClone rebuilds the whole subtree, and setAllReadOnly pushes one
 * read-only flag down through nested containers and widgets.
 */
package com.rennovio.cct.ui.perspective;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@SuppressWarnings("restriction")
@XmlRootElement(name = "container")
public class PContainer extends PComponent {
    private List<PComponent> children;
    /**
     * Must be set before getDefaultProperty or getPropertyNames is called, because both read its
     * properties without a null check.
     */
    private PContainerType containerType;

    public PContainer() {
        children = new ArrayList<PComponent> ();
    }

    /**
     * {@link PContainerType}
     */
    @XmlAttribute(name="containerType")
    private PContainerType getJaxbContainerType() {
        return containerType;
    }
    private void setJaxbContainerType(PContainerType containerType) {
        this.containerType = containerType;
    }
    @XmlTransient
    public PContainerType getContainerType() {
        return containerType;
    }
    public void setContainerType(PContainerType containerType) {
        this.containerType = containerType;

        // The type's properties replace this container's own before the children are visited, so
        // each child's cleanupProperties runs against the new type.
        setProperties(containerType.getProperties());
        for (PComponent child : children) {
            child.cleanupProperties();
        }
    } 

    /**
     * Contained components (read-only view)
     */
    @XmlTransient
    public List<PComponent> getChildren() {
        return Collections.unmodifiableList(children);
    }
    /**
     * Replace all contained components
     */
    public void setChildren(List<PComponent> children) {
        // Copies into the existing list rather than keeping the caller's list.
        this.children.clear();
        this.children.addAll(children);
        for (PComponent child : this.children) {
            child.setParent(this);
        }
    }

    /**
     * Add one additional component
     */
    public void addChild(PComponent child) { 
        children.add(child);
        child.setParent(this);
    }

    /**
     * Remove a component from contained components
     */
    public void removeChild(PComponent child) {
        // The parent link is cleared even when the child was not in the list, since the result of
        // remove is ignored.
        children.remove(child);
        child.setParent(null);
    }

    /**
     * jaxb accessor
     */
    @XmlAnyElement(lax=true)
    private List<PComponent> getJaxbChildren() {
        return children;
    }
    private void setJaxbChildren(List<PComponent> children) {
        this.children = children;
    }

    @Override
    protected PProperty getDefaultProperty(String propertyName) {
        // Returns the first type property with that name and otherwise defers to the superclass;
        // for a TAB container, "position" yields a property whose value is PPosition.TOP.
        for (PProperty property : containerType.getProperties()) {
            if (property.getName().equals(propertyName))
                return property;
        }
        return super.getDefaultProperty(propertyName);
    }
    @Override
    public Collection<String> getPropertyNames() {
        List<String> propertyNames = new ArrayList<String> (containerType.getProperties().size());
        for (PProperty property : containerType.getProperties()) {
            propertyNames.add(property.getName());
        }
        return propertyNames;
    }

    @Override
    void afterUnmarshal(Unmarshaller u, Object parent) {
        super.afterUnmarshal(u, parent);
        for (PComponent child : children) {
            child.setParent(this);
        }
    }

    @Override
    public PComponent deepClone() {
        PContainer clone = new PContainer();
        // brand new state
        clone.setContainerType(getContainerType());
        clone.setName(getName());
        clone.setDescription(getDescription());
        clone.setReadOnly(isReadOnly());
        clone.setVisible(isVisible());
        for (String propertyName : getPropertyNames()) {
            clone.setPropertyValue(propertyName, getPropertyValue(propertyName));
        }
        List<PComponent> newChildren = new ArrayList<PComponent> (getChildren().size());
        for (PComponent child : getChildren()) {
            newChildren.add(child.deepClone());
        }
        clone.setChildren(newChildren);
        return clone;
    }
    
    public void setAllReadOnly(boolean readOnly) {
        setReadOnly(readOnly);
        for (PComponent child : children) {
            if (child instanceof PContainer) {
                ((PContainer) child).setAllReadOnly(readOnly);
            }
            else if (child instanceof PWidget) {
                child.setReadOnly(readOnly);
            }
        }
    }

}
