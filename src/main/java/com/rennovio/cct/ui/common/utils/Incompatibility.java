package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.ui.common.Version;

import java.util.List;

/**
 * Object that contains information about a single incompatibility.
 */
public class Incompatibility {
    /**
     * Positions of each field within the 13-entry list the service returns for one
     * incompatibility. The constructor reads every entry by these indexes, so they must follow the
     * service order and stay within 0..12.
     */
    private static final int FCB_MAC_ADDRESS_INDEX = 0;
    private static final int FCB_MAIN_CODE_VERSION_INDEX = 1;
    private static final int SAB_MAC_ADDRESS_INDEX = 2;
    private static final int SAB_MAIN_CODE_VERSION_INDEX = 3;
    private static final int SAB_MODEL_INDEX = 4;
    private static final int SAB_MODEL_NAME_INDEX = 5;
    private static final int SAB_NAME_INDEX = 6;
    private static final int RULE_TYPE_INDEX = 7;
    private static final int INCOMPATIBLE_OBJECT_INDEX = 8;
    private static final int DEVICE_TYPE_INDEX = 9;
    private static final int ATTRIBUTE_VALUE_INDEX = 10;
    private static final int FCB_RULE_DATA_INDEX = 11;
    private static final int SAB_RULE_DATA_INDEX = 12;


    /**
     * Rule Types
     */
    public static final String RULE_TYPE_ADD = "0";
    public static final String RULE_TYPE_REMOVE = "1";
    public static final String RULE_TYPE_RANGE = "2";
    /**
     * In IncompatibilityUtils, EXCEPTION, NO_FIRMWARE and UPGRADE each get a single line per
     * device. ADD and REMOVE print as required-attribute lines, and every other value prints as an
     * out-of-range line.
     */
    public static final String RULE_TYPE_NO_FIRMWARE = "3";
    public static final String RULE_TYPE_EXCEPTION = "4";
    public static final String RULE_TYPE_UPGRADE = "5";

    /**
     * Rule Data Indexes
     */
    public static final Integer RULE_DATA_RANGE_LOW_LIMIT = 0;
    /**
     * Rule data ids, matched against the first element of each rule data struct. A missing id
     * prints as "*".
     */
    public static final Integer RULE_DATA_RANGE_HIGH_LIMIT = 1;

    /**
     * Holds the low 16 bits of the unsigned MAC, so values above 32767 read back negative (40000
     * gives -25536). Sorted message output follows this signed order.
     */
    private short fcbMacAddress;
    private Version fcbMainCodeVersion;
    private Short sabMacAddress; // Only set when sab is not null
    private Version sabMainCodeVersion; // Only set when sab is not null
    private CCTEnum sabModel; // Only set when sab is not null
    private String sabModelName; // Only set when sab is not null
    private String sabName; // Only set when sab is not null
    private CCTEnum ruleType;
    private AttrRef incompatibleObject; // Only set when rule is not an exception
    private String deviceType; // Only set when rule is not an exception
    private ListElement attributeValue; // Only set when rule is not an exception
    private ValueList fcbRuleData;
    private ValueList sabRuleData;

    /**
     * Create an incompatibility that is an exception.
     * @param fcbMacAddress the FCB MAC Address
     * @param fcbMainCodeVersion the FCB MAIN Code version
     * @return the exception incompatibility
     */
    public static Incompatibility createExceptionIncompatibility(
            Integer fcbMacAddress, String fcbMainCodeVersion) {
        // Only the rule type and the FCB fields are set. All SAB and rule fields stay null, which
        // is how IncompatibilityUtils groups exceptions under its placeholder SAB key.
        Incompatibility incompatibility = new Incompatibility();
        CCTEnum exceptionRuleType = new CCTEnum();
        exceptionRuleType.setContent(RULE_TYPE_EXCEPTION);
        incompatibility.ruleType = exceptionRuleType;
        incompatibility.fcbMacAddress = fcbMacAddress.shortValue();
        // A null version becomes an empty Version, so getFcbMainCodeVersion never returns null for
        // an exception.
        incompatibility.fcbMainCodeVersion = fcbMainCodeVersion == null ? new Version() : Version.parse(fcbMainCodeVersion);
        return incompatibility;
    }

    /**
     * Constructor for creating exceptions.
     */
    private Incompatibility() {
        // No operation
    }

    /**
     * Constructor.
     * @param element the listelement from the service that will be parsed.
     */
    public Incompatibility(ListElement element) {
        if (element == null) {
            throw new IllegalArgumentException("element is null");
        }

        CCTList list = element.getList();
        if (list == null) {
            throw new IllegalArgumentException("element list is null");
        }
        List<ListElement> listElements = list.getListElement();
        // Exactly 13 entries, one per index constant. Any other count is rejected before reading,
        // so the index reads below cannot go out of range.
        if (listElements.size() != 13) {
            throw new IllegalArgumentException("Illegal number of elements: " + listElements.size());
        }

        // The FCB MAC, FCB version, SAB MAC and rule type entries are read without null checks and
        // must be present. The guarded entries below leave their field null when absent.
        this.fcbMacAddress = listElements.get(FCB_MAC_ADDRESS_INDEX).getUnsignedShort().getValue().shortValue();
        this.fcbMainCodeVersion = Version.parse(listElements.get(FCB_MAIN_CODE_VERSION_INDEX).getString().getString());

        // For a parsed element this is always non-null. Only exception incompatibilities leave it
        // null.
        this.sabMacAddress = listElements.get(SAB_MAC_ADDRESS_INDEX).getUnsignedShort().getValue().shortValue();

        if (listElements.get(SAB_MAIN_CODE_VERSION_INDEX) != null && listElements.get(SAB_MAIN_CODE_VERSION_INDEX).getString() != null) {
            this.sabMainCodeVersion = Version.parse(listElements.get(SAB_MAIN_CODE_VERSION_INDEX).getString().getString());
        }

        if (listElements.get(SAB_MODEL_INDEX) != null && listElements.get(SAB_MODEL_INDEX).getEnum() != null) {
            this.sabModel = listElements.get(SAB_MODEL_INDEX).getEnum();
        }

        if (listElements.get(SAB_MODEL_NAME_INDEX) != null && listElements.get(SAB_MODEL_NAME_INDEX).getString() != null) {
            this.sabModelName = listElements.get(SAB_MODEL_NAME_INDEX).getString().getString();
        }

        if (listElements.get(SAB_NAME_INDEX) != null && listElements.get(SAB_NAME_INDEX).getString() != null) {
            this.sabName = listElements.get(SAB_NAME_INDEX).getString().getString();
        }
        this.ruleType = listElements.get(RULE_TYPE_INDEX).getEnum();

        if (listElements.get(INCOMPATIBLE_OBJECT_INDEX) != null && listElements.get(INCOMPATIBLE_OBJECT_INDEX).getAttrref() != null) {
            this.incompatibleObject = listElements.get(INCOMPATIBLE_OBJECT_INDEX).getAttrref();
        }

        if (listElements.get(DEVICE_TYPE_INDEX) != null && listElements.get(DEVICE_TYPE_INDEX).getString() != null) {
            this.deviceType = listElements.get(DEVICE_TYPE_INDEX).getString().getString();
        }

        // Kept as the whole list element because IncompatibilityUtils renders it by probing each
        // numeric variant in turn.
        this.attributeValue = listElements.get(ATTRIBUTE_VALUE_INDEX);

        if (listElements.get(FCB_RULE_DATA_INDEX) != null && listElements.get(FCB_RULE_DATA_INDEX).getArray() != null) {
            this.fcbRuleData = listElements.get(FCB_RULE_DATA_INDEX).getArray();
        }

        if (listElements.get(SAB_RULE_DATA_INDEX) != null && listElements.get(SAB_RULE_DATA_INDEX).getArray() != null) {
            this.sabRuleData = listElements.get(SAB_RULE_DATA_INDEX).getArray();
        }
    }

    /**
     * @return the fcbMacAddress
     */
    public short getFcbMacAddress() {
        return fcbMacAddress;
    }

    /**
     * @return the fcbMainCodeVersion
     */
    public Version getFcbMainCodeVersion() {
        return fcbMainCodeVersion;
    }

    /**
     * @return the sabMacAddress
     */
    public Short getSabMacAddress() {
        return sabMacAddress;
    }

    /**
     * @return the sabMainCodeVersion
     */
    public Version getSabMainCodeVersion() {
        return sabMainCodeVersion;
    }

    /**
     * @return the sabModel
     */
    public CCTEnum getSabModel() {
        return sabModel;
    }

    /**
     * @return the sabModelName
     */
    public String getSabModelName() {
        return sabModelName;
    }

    /**
     * @return the sabName
     */
    public String getSabName() {
        return sabName;
    }

    /**
     * @return the ruleType
     */
    public CCTEnum getRuleType() {
        return ruleType;
    }

    /**
     * @return the incompatibleObject
     */
    public AttrRef getIncompatibleObject() {
        return incompatibleObject;
    }

    /**
     * @return the deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * @return the attributeValue
     */
    public ListElement getAttributeValue() {
        return attributeValue;
    }

    /**
     * @return the fcbRuleData
     */
    public ValueList getFcbRuleData() {
        return fcbRuleData;
    }

    /**
     * @return the sabRuleData
     */
    public ValueList getSabRuleData() {
        return sabRuleData;
    }

    /**
     * @return true if this incompatibility is an exception.
     */
    public boolean isException() {
        // Compares the enum content with the exception rule type. Both ruleType and its content
        // are expected to be non-null here.
        return ruleType.getContent().equals(RULE_TYPE_EXCEPTION);
    }
}
