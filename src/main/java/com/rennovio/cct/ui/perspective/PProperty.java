package com.rennovio.cct.ui.perspective;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A property of a {@link PComponent}, consisting of a name and a value
 * 
 */
@SuppressWarnings("restriction")
@XmlRootElement(name="property")
public class PProperty {
    /**
     * Only name and value are saved; both resource keys are transient and are null after
     * unmarshalling.
     */
    private String name, // javabean-esque property name
                    nameResourceKey, descriptionResourceKey; // localized resource names
    
    private Object value; // String (or property resource key), boolean,
                          // Integer or enum

    /**
     * Default constructor. Attributes will be set in a subsequent call.
     */
    public PProperty() {
        // per jaxb
    }
    
    public PProperty(String name) {
        this.name = name;
    }
    
    public PProperty(String name, Object value) {
        this(name);
        this.value = value;
    }

    /**
     * All fields
     */
    public PProperty(String name, Object value, String nameResourceKey, String descriptionResourceKey) {
        this(name, value);
        this.nameResourceKey = nameResourceKey;
        this.descriptionResourceKey = descriptionResourceKey;
    }

    /**
     * Javabean-esque property name
     */
    @XmlAttribute
    public String getName() {
        return name;
    }
    /**
     * Private setter so JAXB can fill the name attribute.
     */
    private void setName(String name) {
        this.name = name;
    }
    
    /**
     * Saved as the value's toString() and read back as a plain String. After a round trip, true
     * comes back as "true", 5 as "5", and an enum as its constant name.
     */
    @XmlJavaTypeAdapter(value=PPropertyValueTypeAdapter.class)
    @XmlAttribute
    public Object getValue() {
        return value;
    }
    /**
     * In general, should be java.lang.String (either a literal value or a
     * resource key), boolean, Integer or enum.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Not saved; an unmarshalled property has no resource keys.
     */
    @XmlTransient
    public String getNameResourceKey() {
        return nameResourceKey;
    }
    public void setNameResourceKey(String nameResourceKey) {
        this.nameResourceKey = nameResourceKey;
    }

    @XmlTransient
    public String getDescriptionResourceKey() {
        return descriptionResourceKey;
    }

    public void setDescriptionResourceKey(String descriptionResourceKey) {
        this.descriptionResourceKey = descriptionResourceKey;
    }
    
    private static class PPropertyValueTypeAdapter extends XmlAdapter<String, Object> {

        @Override
        public Object unmarshal(String text) throws Exception {
            return text;
        }

        @Override
        public String marshal(Object value) throws Exception {
            // Non-string values lose their type here; unmarshal never restores it.
            return value == null ? null : value.toString();
        }
        
    }
}
