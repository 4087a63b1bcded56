package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * <h2>Java-klass fr Interval complex type, modulen Device.xsd</h2>
 * 
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="Interval">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Minimum" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}IntervalBoundary"/>
 *         &lt;element name="Maximum" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}IntervalBoundary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Interval", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", propOrder = {
    "minimum",
    "maximum"
})
@XmlSeeAlso({
    // XmlSeeAlso registers VersionInterval with the JAXB context, which lets it bind values of
    // this abstract type.
    VersionInterval.class
})
public abstract class Interval {

    @XmlElement(name = "Minimum", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected IntervalBoundary minimum;
    @XmlElement(name = "Maximum", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected IntervalBoundary maximum;

    /**
     * Hmtar vrdet p egenskapen minimum.
     * 
     * @return
     *     possible object is
     *     {@link IntervalBoundary }
     *     
     */
    public IntervalBoundary getMinimum() {
        return minimum;
    }

    /**
     * Anger vrdet p egenskapen minimum.
     * 
     * @param value
     *     allowed object is
     *     {@link IntervalBoundary }
     *     
     */
    public void setMinimum(IntervalBoundary value) {
        this.minimum = value;
    }

    /**
     * Hmtar vrdet p egenskapen maximum.
     * 
     * @return
     *     possible object is
     *     {@link IntervalBoundary }
     *     
     */
    public IntervalBoundary getMaximum() {
        return maximum;
    }

    /**
     * Anger vrdet p egenskapen maximum.
     * 
     * @param value
     *     allowed object is
     *     {@link IntervalBoundary }
     *     
     */
    public void setMaximum(IntervalBoundary value) {
        this.maximum = value;
    }
    
    @Override
    public boolean equals(Object obj) {
    	// Equality depends only on the two bounds. Any two Interval instances, including different
    	// subclasses, compare equal when their bounds are equal; two null bounds count as equal.
    	if(obj instanceof Interval) {
    		Interval other = (Interval)obj;
    		return(Objects.equals(this.getMinimum(),other.getMinimum()) &&
    				Objects.equals(this.getMaximum(), other.getMaximum()));
    	}
    	return false;
    }

    @Override
    public int hashCode() {
    	// The hash is built from the same two bounds as equals, which keeps the two consistent.
    	return Objects.hash(getMinimum(),getMaximum());
    }

}
