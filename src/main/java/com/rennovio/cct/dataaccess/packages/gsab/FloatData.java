/*
 * Holds the optional float attributes of a data value read from XML and turns them into
 * integer-keyed property maps of Data for three kinds of objects. Each attribute stays null when
 * absent. That lets merge have one instance override another field by field, while the map
 * builders substitute fixed defaults only at output time. The private helpers supply units,
 * display precision and default value with those fallbacks. The value-object map also derives a
 * CoV increment from display precision when none is given. Subclasses listed in XmlSeeAlso are
 * bound by JAXB through the same attributes.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, so the getters and setters play no
 * part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatData", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
@XmlSeeAlso({FloatMeasurementPrototype.class, FloatPrototype.class})
public class FloatData implements IDataValue {
    @XmlAttribute(name = "default")
    protected Float _default;
    @XmlAttribute(name = "min")
    protected Float min;
    @XmlAttribute(name = "max")
    protected Float max;
    // Kept in the package's own precision scale and converted by
    // getBACnetDisplayPrecisionFromDHDValue before output; null is treated as 1.
    @XmlAttribute(name = "displayPrecision")
    protected Integer displayPrecision;
    @XmlAttribute(name = "covIncrement")
    protected Float covIncrement;
    // Read as an XML unsignedShort; when null, getUnitsData sends 95 instead.
    @XmlAttribute(name = "units")
    @XmlSchemaType(name = "unsignedShort")
    protected Integer units;

    public Float getDefault() {
        return _default;
    }

    public void setDefault(Float value) {
        this._default = value;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float value) {
        this.min = value;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float value) {
        this.max = value;
    }

    public Integer getDisplayPrecision() {
        return displayPrecision;
    }

    public void setDisplayPrecision(Integer value) {
        this.displayPrecision = value;
    }

    public Float getCovIncrement() {
        return covIncrement;
    }

    public void setCovIncrement(Float value) {
        this.covIncrement = value;
    }

    public Integer getUnits() {
        return units;
    }

    public void setUnits(Integer value) {
        this.units = value;
    }

    public FloatData() {
    }

    // Copies all six attributes but no subclass state, so copying a FloatPrototype drops its
    // measurement list.
    public FloatData(FloatData source) {
        this._default = source._default;
        this.min = source.min;
        this.max = source.max;
        this.units = source.units;
        this.displayPrecision = source.displayPrecision;
        this.covIncrement = source.covIncrement;
    }

    // Mirrors the value around 6: an input of 1 gives 5 and 6 gives 0, and inputs above 6 give
    // negatives because there is no range check.
    public static int getBACnetDisplayPrecisionFromDHDValue(int dhdFloatDisplayPrecision) {
        return (6 - dhdFloatDisplayPrecision);
    }

    // Returns the size of one step at the given number of decimals as 0.1 raised to the precision:
    // 1 gives 0.1, 2 gives about 0.01 in floating point, and 0 gives 1.
    public static double getDisplayPrecisionIncrementFromDHDValue(int displayPrecision) {
        return Math.pow(0.1, displayPrecision);
    }

    // Builds a new instance in which every non-null field of other wins and null fields fall back
    // to this one; neither input is changed. For example, this min 0 max 100 merged with other max
    // 50 gives min 0, max 50.
    public FloatData merge(FloatData other) {
        FloatData result = new FloatData();

        result._default = (other._default != null) ? other._default : this._default;
        result.min = (other.min != null) ? other.min : this.min;
        result.max = (other.max != null) ? other.max : this.max;
        result.displayPrecision = (other.displayPrecision != null) ? other.displayPrecision : this.displayPrecision;
        result.covIncrement = (other.covIncrement != null) ? other.covIncrement : this.covIncrement;
        result.units = (other.units != null) ? other.units : this.units;

        return result;
    }

    // Anything that is not a FloatData contributes nothing, so the result is an unchanged copy of
    // this instance.
    @Override
    public IDataValue merge(IDataValue other) {
        if (other instanceof FloatData) {
            return merge((FloatData) other);
        } else {
            return new FloatData(this);
        }
    }

    @Override
    public int getValueObjectClassID() {
        return 165;
    }

    @Override
    public Map<Integer, Data> getValueObjectPropertyData() { // if property not set, then leave default in object
        // Keys 65 and 69 appear only when max and min are set, while keys 117, 661, 104 and 22 are
        // always present, using the helper defaults when attributes are null.
        Map<Integer, Data> result = new HashMap<>(5);
        Float maxValue = getMax();

        if (maxValue != null) {
            Data data = new Data();
            data.setFloatVal(new FloatPointer(maxValue));
            result.put(65, data);
        }

        Float minValue = getMin();

        if (minValue != null) {
            Data data = new Data();
            data.setFloatVal(new FloatPointer(minValue));
            result.put(69, data);
        }

        result.put(117, getUnitsData());
        result.put(661, getDisplayPrecisionData());
        result.put(104, getDefaultValueData());

        Float covIncrementValue = getCovIncrement();

        if (covIncrementValue == null) {
            // use dhd display precision to populate CoV Increment
            int displayPrecisionValue = getDisplayPrecisionValue();
            // With the default precision of 1 this gives 0.1 / 2 = 0.05, half of one displayed
            // step.
            covIncrementValue = (float) FloatData.getDisplayPrecisionIncrementFromDHDValue(displayPrecisionValue) / 2;
        }

        Data covIncrementData = new Data();
        covIncrementData.setFloatVal(new FloatPointer(covIncrementValue));
        result.put(22, covIncrementData);

        return result;
    }

    // Ignores every attribute and returns a new immutable one-entry map whose array holds a single
    // unsigned short 0.
    @Override
    public Map<Integer, Data> getSensorObjectPropertyData() {
        Data sourceMaxValues = new Data();
        ValueList sourceMaxValuesArray = new ValueList();
        sourceMaxValuesArray.setUnsignedShort(new IntegerPointer[]{new IntegerPointer(0)});
        sourceMaxValues.setArray(sourceMaxValuesArray);

        return Collections.singletonMap(3579, sourceMaxValues);
    }

    // Shares units and display precision with the value-object map but puts the default value
    // under key 3113 instead of 104, and leaves out min, max and CoV increment.
    @Override
    public Map<Integer, Data> getInputOutputBlockObjectPropertyData() {
        Map<Integer, Data> result = new HashMap<>(3);
        result.put(3113, getDefaultValueData());
        result.put(117, getUnitsData());
        result.put(661, getDisplayPrecisionData());

        return result;
    }

    private Data getDisplayPrecisionData() {
        int displayPrecisionValue = getDisplayPrecisionValue();
        Data displayPrecisionData = new Data();
        // The enum value is the converted precision, so an absent precision becomes 6 - 1 = 5.
        displayPrecisionData.setEnum(new CCTEnum(EnumSetConstants.PRECISION_ENUM_SET, getBACnetDisplayPrecisionFromDHDValue(displayPrecisionValue)));

        return displayPrecisionData;
    }

    // Used by both the display precision entry and the CoV increment derivation, so both fall back
    // to the same value of 1.
    private int getDisplayPrecisionValue() {
        Integer displayPrecisionValue = getDisplayPrecision();

        if (displayPrecisionValue == null) {
            displayPrecisionValue = 1; // default when not specified
        }

        return displayPrecisionValue;
    }

    private Data getUnitsData() {
        Integer unitsValue = getUnits();

        if (unitsValue == null) {
            unitsValue = 95; // default when not specified
        }

        Data unitsData = new Data();
        unitsData.setEnum(new CCTEnum(EnumSetConstants.UNIT_ENUM_SET, unitsValue));
        return unitsData;
    }

    private Data getDefaultValueData() {
        Float defaultValue = getDefault();

        if (defaultValue == null) {
            defaultValue = 0f; // default when not specified
        }

        Data result = new Data();
        result.setFloatVal(new FloatPointer(defaultValue));
        return result;
    }

}
