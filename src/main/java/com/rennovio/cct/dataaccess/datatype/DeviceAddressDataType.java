package com.rennovio.cct.dataaccess.datatype;

/**
 * Type for specifying DeviceAddress and allows for it to be marked as part of a device address
 * duplicate.
 */
public class DeviceAddressDataType extends DefaultIntegerDataType {

    /**
     * Only a marker stored on the object. It has no effect on validity or on the inherited integer
     * range check.
     */
    private boolean isPartOfDuplicate;

    public DeviceAddressDataType(String newData) {
        super(newData);
    }

    public DeviceAddressDataType(String newData, String toolTipText) {
        super(newData, toolTipText);
    }

    public DeviceAddressDataType(String newData, String toolTipText, int pmin, int pmax) {
        super(newData, toolTipText, pmin, pmax);
    }

    public boolean isPartOfDuplicate() {
        return isPartOfDuplicate;
    }

    public void setPartOfDuplicate(boolean isPartOfDuplicate) {
        this.isPartOfDuplicate = isPartOfDuplicate;
    }
}
