package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * <h2>Java class for MeasurementSystem, modulen Device.xsd</h2>
 * 
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;simpleType name="MeasurementSystem">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="imperial"/>
 *     &lt;enumeration value="metric"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "MeasurementSystem", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
@XmlEnum
public enum MeasurementSystem {

    @XmlEnumValue("imperial")
    IMPERIAL("imperial", 0),
    @XmlEnumValue("metric")
    METRIC("metric", 1);
    private final String value;
    /**
     * getJavaEnumFromMSEAEnum indexes this array, so the order of the constants defines the
     * mapping. unitSetValue is not consulted there.
     */
    private static final MeasurementSystem[] ENUM_VALUES = MeasurementSystem.values();

    private int unitSetValue;

    MeasurementSystem(String v, int unitSetValue) {
        value = v;
        this.unitSetValue = unitSetValue;
    }

    public String value() {
        return value;
    }

    public static MeasurementSystem fromValue(String v) {
        // The match is exact and case-sensitive against the XML value. Any other string, including
        // null, throws IllegalArgumentException.
        for (MeasurementSystem c : MeasurementSystem.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * 
     * Gets the java enum from the CCT Enum returned by Sabdi
     * 
     * @param data
     *            {@link CCTEnum}The Enum to try and get MeasurementSystem from
     * @return {@link MeasurementSystem} the matching item, or null if there is none.
     */
    public static MeasurementSystem getJavaEnumFromMSEAEnum(CCTEnum data) {
        MeasurementSystem result;

        if (data == null) {
            result = null; // No support
        } else {
            // Get value as index (unit sets/measurement systems)
            String content = data.getContent();
            // The content must be a decimal integer; non-numeric or null content throws
            // NumberFormatException. For example, "1" gives METRIC, while "2" or "-1" give null.
            int index = Integer.parseInt(content);
            // Retrieve the value and assign it as the MeasurementSystem.
            if (index >= 0 && index < ENUM_VALUES.length) {
                result = ENUM_VALUES[index];
            } else {
                result = null;
            }
        }
        return result;
    }
}
