package com.rennovio.cct.common.constants;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * The different types of products we can connect to over a serial connection.
 *
 */
@XmlEnum
public enum MceProductType {
    /**
     * MSEA product type
     */
    @XmlEnumValue("0")
    MSEA(0, "connection.mceProductType.msea", 60003),

    /**
     * FX product type
     */
    @XmlEnumValue("1")
    FX(1, "connection.mceProductType.fx", 40003);


    /**
     * The same key is read by getGlobalContextProductTypeValue and createRadioButton and written
     * by setAsGlobalContextProductType. It stores the product type value as an int.
     */
    private static final String CONTEXT_KEY = "Connection.MceProductType";

    private int value;
    private String resourceKey;
    private int extendedProtocolVersion;

    private static final MceProductType[] ENUM_VALUES = MceProductType.values();

    /**
     * do not use, enumeration constructor.
     * value should be the index in an array containing the ValueNameTuple
     * objects, in the order that they should appear in the combo box.
     *
     * @param value
     */
    MceProductType(int value, String resourceKey, int extendedProtocolVersion) {
        this.value = value;
        this.resourceKey = resourceKey;
        this.extendedProtocolVersion =  extendedProtocolVersion;
    }

    /**
     * @description Returns an item from the enumeration of class items given an index value.
     * The value should be the index in an array containing the ValueNameTuple
     * objects, in the order that they appear in the combo box
     *
     * @param value choice's index in values array
     * @return corresponding enumeration item.
     */
    public static MceProductType getEnumVal(int value) {
        // The value is used as an index, so it must be 0 or 1, and each constant's value must
        // equal its ordinal. Anything else throws ArrayIndexOutOfBoundsException.
        return ENUM_VALUES[value];
    }

    /**
     * @description Returns an item from the enumeration of class items given an extended protocol version.
     *
     * @param extendedProtocolVersion
     * @return the product type whose extended protocol version matches this parameter, or null.
     */
    public static MceProductType getEnumValueFromExtendedProtocolVersion(int extendedProtocolVersion) {
        // Linear scan by protocol version. 60003 returns MSEA, 40003 returns FX, and any other
        // version returns null.
        for (int i = 0; i < ENUM_VALUES.length; ++i) {
            if(ENUM_VALUES[i].getExtendedProtocolVersion() == extendedProtocolVersion) {
                return ENUM_VALUES[i];
            }
        }

        return null;
    }


    /**
     * @return extended protocol version associated with the products that map to this enum
     */
    public int getExtendedProtocolVersion() {
        return extendedProtocolVersion;
    }


    /**
     * Resolve the serial product type that is currently configured into the global
     * context and return it.
     *
     * @return the serial product type that is currently configured into the global
     * context and return it.
     */
    public static MceProductType getGlobalContextProductTypeValue() {
        // A missing key defaults to MSEA's value, 0. A stored value goes to getEnumVal without a
        // range check, so it must already be 0 or 1.
        int productType = CCTContext.getContext().getInt(CONTEXT_KEY, MSEA.getValue());
        return MceProductType.getEnumVal(productType);
    }

    /**
     * @return the value representing this item in the enumeration.  Useful for XML, etc.
     */
    public int getValue() {
        return value;
    }

    /**
     * @return String version of this enumeration object.
     */
    public String getString() {
        return ResourceManager.getInstance().getString(resourceKey);
    }

    /**
     *  Helper utility to produce a radio button for this enumeration value.
     *  if the value is represented by the global context value, it will also be selected.
     *
     *  @return a radio button representing this enumeration value.
     */
    public JRadioButton createRadioButton (ButtonGroup group) {
        JRadioButton radioButton = new JRadioButton(getString());
        radioButton.setMargin(new Insets(0,0,0,0));

        // A null group leaves the button ungrouped, so selecting it does not clear the other
        // buttons.
        if(group != null) {
            group.add(radioButton);
        }

// set the default to the existing global value.
// If there is not an existing global context value,
// let MSEA be the default.

        int productType = CCTContext.getContext().getInt(CONTEXT_KEY, MSEA.value);

        // An out-of-range stored value is treated as MSEA here, so the MSEA button starts selected
        // instead of no button.
        if (productType < 0 || productType >= ENUM_VALUES.length) {
            productType = MSEA.value;
        }

        if (productType == this.value) {
            radioButton.setSelected(true);
        }

// When this radio button gets selected, store its product type
// in the global context.
        radioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged (ItemEvent e)
            {
                // Only selection writes to the context. The deselection event for the previously
                // chosen button is ignored.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setAsGlobalContextProductType();
                }
            }
        });

        return radioButton;
    }


    /**
     * Stores this constant's value under CONTEXT_KEY, which later reads of the product type pick
     * up.
     */
    public void setAsGlobalContextProductType() {
        CCTContext.getContext().setInt(CONTEXT_KEY, this.getValue());
    }
}
