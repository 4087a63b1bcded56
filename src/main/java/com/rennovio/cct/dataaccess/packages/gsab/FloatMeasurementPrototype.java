/*
 * Adds a required measurement system to the float attributes, so a FloatPrototype can hold one set
 * of overriding values per system and apply the one matching the current context.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatMeasurementPrototype", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class FloatMeasurementPrototype
        extends FloatData {
    @XmlAttribute(name = "system", required = true)
    protected MeasurementSystem system;

    public MeasurementSystem getSystem() {
        return system;
    }

    public void setSystem(MeasurementSystem value) {
        this.system = value;
    }
}
