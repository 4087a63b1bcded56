/*
 * Extends the float attributes with a list of per-measurement-system overrides and resolves them
 * before building any property map. Each of the three map methods first calls
 * resolveFloatInheritance. That method copies this prototype's own attributes, merges in the first
 * measurement whose system equals the current context's, and the map method then delegates to the
 * resulting plain FloatData.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatPrototype", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class FloatPrototype extends FloatData {
    @XmlElement(name = "Measurement", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected List<FloatMeasurementPrototype> measurement;

    /**
     * Creates the list on first access, so callers never see null and can add to the returned live
     * list.
     */
    public List<FloatMeasurementPrototype> getMeasurement() {
        if (measurement == null) {
            measurement = new ArrayList<FloatMeasurementPrototype>();
        }

        return this.measurement;
    }

    @Override
    public Map<Integer, Data> getValueObjectPropertyData() {
        return resolveFloatInheritance().getValueObjectPropertyData();
    }

    @Override
    public Map<Integer, Data> getSensorObjectPropertyData() {
        return resolveFloatInheritance().getSensorObjectPropertyData();
    }

    @Override
    public Map<Integer, Data> getInputOutputBlockObjectPropertyData() {
        return resolveFloatInheritance().getInputOutputBlockObjectPropertyData();
    }

    /**
     * Only the first matching measurement is merged because of the break. With no match, or an
     * empty list, the result is just a copy of this prototype's values, and the context is not
     * consulted at all when the list is empty.
     */
    public FloatData resolveFloatInheritance() {
        FloatData resolvedValues = new FloatData(this);
        List<FloatMeasurementPrototype> measurementList = getMeasurement();

        // If MeasurementSystem is not present, leave values as specified in Prototype and
        // it's parent object.
        if (!measurementList.isEmpty()) {

            for (FloatMeasurementPrototype fm : measurementList) {
                if (fm.getSystem() == CCTContext.getContext().getSystem().getSystemInfo().getMeasurementSystem()) {
                    resolvedValues = resolvedValues.merge(fm);
                    break;
                }
            }
        }

        return resolvedValues;
    }
}
