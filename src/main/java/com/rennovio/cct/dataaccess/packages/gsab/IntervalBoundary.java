package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

// CHECKSTYLE:OFF
/**
 * <h2>Java Class for IntervalBoundary complexType, modulen Device.xsd</h2>
 * 
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="IntervalBoundary">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>token">
 *       &lt;attribute name="exclusive" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntervalBoundary", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", propOrder = {
    "value"
})
@XmlSeeAlso({
    // XmlSeeAlso registers VersionIntervalBoundary with the JAXB context.
    VersionIntervalBoundary.class
})
public class IntervalBoundary {

    // The boundary is the element's text content; whitespace is collapsed on read.
    @XmlValue
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String value;
    @XmlAttribute(name = "exclusive")
    protected Boolean exclusive;

    /**
     * Hmtar vrdet p egenskapen value.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Anger vrdet p egenskapen value.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Hmtar vrdet p egenskapen exclusive.
     * 
     * @return
     *     the exclusive flag, false if not set
     *     
     */
    public boolean isExclusive() {
    	// An absent attribute means the boundary is not exclusive.
    	if(exclusive == null) {
    		return false;
    	}
    	else {
        return exclusive;
    	}
    }

    /**
     * Anger vrdet p egenskapen exclusive.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExclusive(Boolean value) {
        this.exclusive = value;
    }
    
    @Override
    public boolean equals(Object obj) {
    	if(obj instanceof IntervalBoundary) {
    		IntervalBoundary other = (IntervalBoundary) obj;
    		// The comparison goes through isExclusive, so an absent flag and an explicit false
    		// compare equal. Subclass instances also equal a base instance with the same value and
    		// flag.
    		return(this.isExclusive() == other.isExclusive() &&
    				Objects.equals(this.getValue(), other.getValue()));
    	}
    	return false;
    }
    
    @Override
    public int hashCode() {
    	// The hash uses the normalized flag as well, so it stays consistent with equals.
    	return Objects.hash(isExclusive(), getValue());
    }

}
