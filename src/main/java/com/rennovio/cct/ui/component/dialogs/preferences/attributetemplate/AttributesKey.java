package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import java.util.Objects;

/**
 * Creates a key for the use of storing attributes per address and instance.
 * 
 */
public class AttributesKey {
    private short address;
    private int instance;

    /**
     * Creates a key for the use of storing attributes per address and instance.
     * 
     * @param add the address for the attribute 
     * @param inst the instance for the attribute
     */
    public AttributesKey(final short add, final int inst) {
        // There are no setters, so a key's hash cannot change after it is stored in a map.
        address = add;
        instance = inst;
    }
    
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys always hash alike.
        return Objects.hash(address, instance);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AttributesKey)) {
            return false;
        }
        AttributesKey object = (AttributesKey) obj;
        if (address != object.address) {
            return false;
        }
        if (instance != object.instance) {
            return false;
        }
        return true;
    }

}
