/*
 * Base for perspective components that store named properties on top of defaults from the parent
 * container's type. Lookups search the component's own PProperty list first and fall back to the
 * parent type's child property of the same name. After JAXB reads a component, afterUnmarshal
 * turns each text value into its default's type and copies the resource keys. setParent then drops
 * any stored property the new parent does not define. The properties collection must be non-null
 * before any lookup or setParent call.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.util.TypedCloneable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

public abstract class PComponent implements TypedCloneable<PComponent> {

    private static final Logger LOGGER = Logger.getLogger(PComponent.class);

    private boolean isReadOnly;
    private boolean isVisible = true;
    private String name;
    private transient PContainer parent;
    private Collection<PProperty> properties;
    private String description;

    @XmlAttribute
    public boolean isReadOnly() {
        // A component is read-only if its own flag is set or if its parent reports read-only.
        return isReadOnly || (parent != null && parent.isReadOnly());
    }

    public void setReadOnly(final boolean readOnly) {
        isReadOnly = readOnly;
    }

    @XmlAttribute
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(final boolean visible) {
        isVisible = visible;
    }

    @XmlAttribute
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
    
    @XmlAttribute
    public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

    @XmlTransient
    public PContainer getParent() {
        return parent;
    }

    public void setParent(final PContainer parent) {
        // Setting the parent runs cleanupProperties. With a null parent there are no defaults, so
        // every stored property is removed.
        this.parent = parent;

        // At this point, the parent will be set and we can know what set of properties
        // need to exist for this component.
        cleanupProperties();
    }

    /**
     * Cleans up the Properties for this PComponent by removing Properties that have no default property.
     */
    protected void cleanupProperties() {
        // The collection must support Iterator.remove. A property with a default is kept even if
        // its stored value is null.
        final Iterator<PProperty> iterator = properties.iterator();
        while (iterator.hasNext()) {
            final PProperty property = iterator.next();
            if (getDefaultProperty(property.getName()) == null) {
                // The property exists but has no default property.
                iterator.remove();
            }
        }
    }

    protected void setProperties(final Collection<PProperty> properties) {
        this.properties = properties;
    }

    @XmlElementWrapper(name = "properties")
    @XmlAnyElement(lax = true)
    protected Collection<PProperty> getProperties() {
        return properties;
    }

    public abstract Collection<String> getPropertyNames();

    /**
     * The first stored property with this name wins; otherwise the default's resource key is used.
     * A name with no default is returned unchanged as its own display text.
     */
    public String getPropertyDisplayName(final String propertyName) {
        for (final PProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return ResourceManager.getInstance().getString(
                        property.getNameResourceKey());
            }
        }
        final PProperty defaultProperty = getDefaultProperty(propertyName);
        return defaultProperty == null ? propertyName : ResourceManager
                .getInstance().getString(defaultProperty.getNameResourceKey());
    }

    public String getPropertyDescription(final String propertyName) {
        for (final PProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return ResourceManager.getInstance().getString(
                        property.getDescriptionResourceKey());
            }
        }
        final PProperty defaultProperty = getDefaultProperty(propertyName);
        // Unlike the display name, an unknown property yields an empty description.
        return defaultProperty == null ? "" : ResourceManager.getInstance()
                .getString(defaultProperty.getDescriptionResourceKey());
    }

    /**
     * A stored property returns its value even when that value is null, so a stored null hides the
     * default.
     */
    public Object getPropertyValue(final String propertyName) {
        for (final PProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return property.getValue();
            }
        }
        return getDefaultPropertyValue(propertyName);
    }

    /**
     * Every stored property with this name is updated, so duplicates stay in step; a new PProperty
     * is appended only when none matched.
     */
    public void setPropertyValue(final String propertyName, final Object value) {
        boolean valueSet = false;
        for (final PProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                property.setValue(value);
                valueSet = true;
            }
        }
        if (!valueSet) {
            properties.add(new PProperty(propertyName, value));
        }
    }

    protected PProperty getDefaultProperty(final String propertyName) {
        if (getParent() != null) {
            for (final PProperty property : getParent()
                    .getContainerType().getChildProperties()) {
                if (property.getName().equals(propertyName)) {
                    return property;
                }
            }
        }
        return null;
    }

    private Object getDefaultPropertyValue(final String propertyName) {
        final PProperty property = getDefaultProperty(propertyName);
        if (property != null) {
            return property.getValue();
        }
        return null;
    }

    /**
     * JAXB calls this after reading the element and passes the enclosing object. If the parent
     * field is not set yet, getDefaultProperty finds nothing and the lookup below uses the
     * container passed in.
     */
    void afterUnmarshal(final Unmarshaller unmarshaller, final Object parent) {
        // A component read without properties gets an empty collection, so later loops need no
        // null check.
        if (properties == null) {
            properties = CollectionUtil.<PProperty> emptyList();
        }

        for (final PProperty property : getProperties()) {
            PProperty defaultProperty = getDefaultProperty(property.getName());
            if (defaultProperty == null && parent instanceof PContainer) {
                ((PContainer) parent).getContainerType().getChildProperties();
                for (final PProperty containerProperty : ((PContainer) parent)
                        .getContainerType().getChildProperties()) {
                    if (containerProperty.getName().equals(property.getName())) {
                        defaultProperty = containerProperty;
                        break;
                    }
                }
            }
            // A property the container does not know stays in the list but loses its value;
            // cleanupProperties drops it once setParent runs.
            if (defaultProperty == null) {
                LOGGER.warn("Could not find default property for "
                        + property.getName());
                property.setValue(null);
                continue;
            }
            property.setNameResourceKey(defaultProperty.getNameResourceKey());
            property.setDescriptionResourceKey(defaultProperty
                    .getDescriptionResourceKey());
            // The value is expected as text and is converted to the type of the default's value.
            // Any other type leaves it a string. Text that is not a valid integer makes parseInt
            // throw NumberFormatException out of this callback.
            String valueString = (String) property.getValue();
            if (defaultProperty.getValue() instanceof Integer) {
                property.setValue(Integer.parseInt(valueString));
            } else if (defaultProperty.getValue() instanceof Enum) {
                if (defaultProperty.getValue() instanceof PFrameOrientation) {
                    // The names MULTI_VERTICAL and MULTI_HORIZONTAL are read as VERTICAL and
                    // HORIZONTAL. Enum.valueOf throws IllegalArgumentException for any other
                    // unknown name.
                    if ("MULTI_VERTICAL".equals(valueString)) {
                        valueString = PFrameOrientation.VERTICAL.toString();
                    } else if ("MULTI_HORIZONTAL".equals(valueString)) {
                        valueString = PFrameOrientation.HORIZONTAL.toString();
                    }
                }
                property.setValue(Enum.valueOf(((Enum<?>) defaultProperty
                        .getValue()).getDeclaringClass(), valueString));
            } else if (defaultProperty.getValue() instanceof Boolean) {
                // parseBoolean gives true only for the text true in any case, so anything else,
                // including null, becomes false.
                property.setValue(Boolean.parseBoolean(valueString));
            }
        }

        if (properties instanceof ArrayList<?>) {
            ((ArrayList<?>) properties).trimToSize();
        }
    }

    /**
     * Only stored properties count, not defaults, and the first match decides.
     */
    public boolean hasPropertyValue(final String propertyName) {
        for (final PProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return property.getValue() != null;
            }
        }
        return false;
    }
}
