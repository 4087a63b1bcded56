/*
 * Holds one device table row: a name, a boxed address and instance that stay null until set, a
 * selection flag, and a list of attribute value strings.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import java.util.Vector;

/**
 *  This class contains the data for a specific row in the device table.
 *
 */
public class DeviceRowDefinition {

    private String name;
    private Short address;
    private Long instance;
    private boolean selected;

    /**
     * Starts as an empty vector. setAttributeValues replaces the reference, so later add and clear
     * calls act on the caller's vector, and a null argument makes them throw.
     */
    private Vector<String>attributeValues = new Vector<>();

    public DeviceRowDefinition() {
    }

    public String getName() {
        return name;
    }

    public void setName( String value ) {
        name = value;
    }

    public Short getAddress() {
        return address;
    }

    public void setAddress( Short value ) {
        address = value;
    }

    public Long getInstance() {
        return instance;
    }

    public void setInstance( Long value ) {
        instance = value;
    }

    public Vector<String>getAttributeValues() {
        return attributeValues;
    }

    public void setAttributeValues( Vector<String>value ) {
        attributeValues = value;
    }

    public void clearAttributeValues() {
        attributeValues.clear();
    }

    public void addAttributeValue( String value ) {
        attributeValues.add( value );
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected( boolean value ) {
        selected = value;
    }
}
