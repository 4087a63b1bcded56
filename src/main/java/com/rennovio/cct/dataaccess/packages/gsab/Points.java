/*
 * JAXB binding of the Points element. One list holds the Input and Output children in document
 * order, and the element name chooses which subclass each becomes. The defaultPrefix and the
 * shared updateRate come from attributes of the element itself.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

// CHECKSTYLE:OFF
/**
 * The Points element of a device interface: the input and output points the device offers, in
 * document order, the prefix suggested for the names of the points made from them, and the update
 * rate of every point that does not set its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Points")
public class Points {

    /**
     * Namespace of the elements of a device interface document.
     */
    static final String NAMESPACE = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices";

    /**
     * Input and Output are mixed in one list, so their relative order survives; tell them apart
     * with instanceof Points.Input or Points.Output.
     */
    @XmlElements({
        @XmlElement(name = "Input", namespace = NAMESPACE, type = Points.Input.class),
        @XmlElement(name = "Output", namespace = NAMESPACE, type = Points.Output.class)
    })
    protected List<PointPrototype> inputOrOutput;
    /**
     * The normalized string adapter replaces tabs, carriage returns and line feeds with spaces but
     * keeps the spaces themselves, unlike the collapsed adapter of the point attributes.
     */
    @XmlAttribute(name = "defaultPrefix")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String defaultPrefix;
    /**
     * An int, not an Integer, so it is never null; the schema type limits it to 0..65535.
     */
    @XmlAttribute(name = "updateRate", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int updateRate;

    /**
     * Gets the live list of the Input and Output points, in document order; never null.
     */
    public List<PointPrototype> getInputOrOutput() {
        // Created on first access, so the returned list is always the stored one and additions are
        // kept.
        if (inputOrOutput == null) {
            inputOrOutput = new ArrayList<PointPrototype>();
        }
        return this.inputOrOutput;
    }

    /**
     * Gets the value of the defaultPrefix property; null when the attribute is absent.
     */
    public String getDefaultPrefix() {
        return defaultPrefix;
    }

    /**
     * Gets the value of the updateRate property.
     */
    public int getUpdateRate() {
        // Unlike the per-point rate, this is a plain int.
        return updateRate;
    }

    /**
     * A point the device reads: its values go into the controller.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Input extends PointPrototype {
    }

    /**
     * A point the device is written through: its values come from the controller.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Output extends PointPrototype {
    }
}
