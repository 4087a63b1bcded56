/*
 * Holds one row of a mapping table: a SystemNode, BACoid class and instance numbers, an attribute
 * number, point type and address, a folder i18n reference, and override and adjust flags. Every
 * field is set through its setter after construction. The item reference is not stored as its own
 * field; it is read from the SystemNode each time it is requested.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import com.rennovio.cct.ui.common.data.SystemNode;

/**
 * 
 * POJO to store the mapping table rows
 *
 */
public class MappingTableRowItem {

    private SystemNode systemNode;
    private int bacoidClassId;
    private int bacoidInstanceId;
    private int attributeNumber;
    private int pointType;
    private int pointAddress;
    private String folderI18nReference;
    private boolean override;
    private boolean adjust;

    public SystemNode getSystemNode() {
        return systemNode;
    }

    /**
     * Reads the item id from the current SystemNode. setSystemNode must have been called first, or
     * this throws a NullPointerException.
     */
    public String getItemReference() {
        return systemNode.getItemId();
    }

    public int getBacoidClassId() {
        return bacoidClassId;
    }

    public void setBacoidClassId(int bacoidClassId) {
        this.bacoidClassId = bacoidClassId;
    }

    public int getBacoidInstanceId() {
        return bacoidInstanceId;
    }

    public void setBacoidInstanceId(int bacoidInstanceId) {
        this.bacoidInstanceId = bacoidInstanceId;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getPointAddress() {
        return pointAddress;
    }

    public void setPointAddress(int pointAddress) {
        this.pointAddress = pointAddress;
    }

    public String getFolderI18nReference() {
        return folderI18nReference;
    }

    public void setFolderI18nReference(String folderI18nReference) {
        this.folderI18nReference = folderI18nReference;
    }

    public int getAttributeNumber() {
        return attributeNumber;
    }

    public void setAttributeNumber(int attributeNumber) {
        this.attributeNumber = attributeNumber;
    }

    public void setSystemNode(SystemNode systemNode) {
        this.systemNode = systemNode;
    }

    public boolean getOverride() {
        return override;
    }

    public void setOverride(boolean override) {
        this.override = override;
    }

    public boolean getAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }
}
