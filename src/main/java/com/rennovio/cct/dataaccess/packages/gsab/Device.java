package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.BASInterfaceType;
import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIDeviceInfo;
import com.rennovio.cct.ui.component.type.PeerReferenceDataType;

import java.math.BigInteger;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Device implements IDHDNode {
    @XmlElement(name = "Vendor", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", required = true)
    protected Device.Vendor vendor;
    @XmlElement(name = "Communication", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", required = true)
    protected Device.Communication communication;
    @XmlElement(name = "ModelName", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected Device.ModelName modelName;
    @XmlElement(name = "FirmwareRevision", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected Device.FirmwareRevision firmwareRevision;
    @XmlElement(name = "HostedResetCheckAttribute", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected Device.HostedResetCheckAttribute hostedResetCheckAttribute;
    
    protected Interface root;

    /**
     * Gets the value of the vendor property.
     * 
     * @return
     *     possible object is
     *     {@link Device.Vendor }
     *     
     */
    public Device.Vendor getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link Device.Vendor }
     *     
     */
    public void setVendor(Device.Vendor value) {
        this.vendor = value;
    }

    /**
     * Gets the value of the communication property.
     * 
     * @return
     *     possible object is
     *     {@link Device.Communication }
     *     
     */
    public Device.Communication getCommunication() {
        return communication;
    }

    /**
     * Sets the value of the communication property.
     * 
     * @param value
     *     allowed object is
     *     {@link Device.Communication }
     *     
     */
    public void setCommunication(Device.Communication value) {
        this.communication = value;
    }

    /**
     * Gets the value of the modelName property.
     * 
     * @return
     *     possible object is
     *     {@link Device.ModelName }
     *     
     */
    public Device.ModelName getModelName() {
        return modelName;
    }

    /**
     * Sets the value of the modelName property.
     * 
     * @param value
     *     allowed object is
     *     {@link Device.ModelName }
     *     
     */
    public void setModelName(Device.ModelName value) {
        this.modelName = value;
    }

    /**
     * Gets the value of the firmwareRevision property.
     * 
     * @return
     *     possible object is
     *     {@link Device.FirmwareRevision }
     *     
     */
    public Device.FirmwareRevision getFirmwareRevision() {
        return firmwareRevision;
    }

    /**
     * Sets the value of the firmwareRevision property.
     * 
     * @param value
     *     allowed object is
     *     {@link Device.FirmwareRevision }
     *     
     */
    public void setFirmwareRevision(Device.FirmwareRevision value) {
        this.firmwareRevision = value;
    }

    /**
     * Gets the value of the hostedResetCheckAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link Device.HostedResetCheckAttribute }
     *     
     */
    public Device.HostedResetCheckAttribute getHostedResetCheckAttribute() {
        return hostedResetCheckAttribute;
    }

    /**
     * Sets the value of the hostedResetCheckAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link Device.HostedResetCheckAttribute }
     *     
     */
    public void setHostedResetCheckAttribute(Device.HostedResetCheckAttribute value) {
        this.hostedResetCheckAttribute = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "exactMatch",
        "range"
    })
    public static class FirmwareRevision {
        // CollapsedStringAdapter trims and collapses whitespace on unmarshal, so a value read from
        // XML has no leading, trailing or repeated spaces.
        @XmlElement(name = "ExactMatch", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String exactMatch;
        @XmlElement(name = "Range", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
        protected VersionInterval range;

        /**
         * Gets the value of the exactMatch property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getExactMatch() {
            return exactMatch;
        }

        /**
         * Sets the value of the exactMatch property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setExactMatch(String value) {
            this.exactMatch = value;
        }

        /**
         * Gets the value of the range property.
         * 
         * @return
         *     possible object is
         *     {@link VersionInterval }
         *     
         */
        public VersionInterval getRange() {
            return range;
        }

        /**
         * Sets the value of the range property.
         * 
         * @param value
         *     allowed object is
         *     {@link VersionInterval }
         *     
         */
        public void setRange(VersionInterval value) {
            this.range = value;
        }

        public String getLowBoundString(){
        	// An exact match serves as both the low and the high bound, so it wins over any Range.
        	// With neither present, the result is an empty string, never null.
        	if(getExactMatch() != null){
        		return getExactMatch();
        	}
        	else if(getRange() != null && getRange().getMinimum() != null){
        		return getRange().getMinimum().getValue();
        	}
        	else{
        		return "";
        	}
        }
        
        public String getHighBoundString(){
        	if(getExactMatch() != null){
        		return getExactMatch();
        	}
        	else if(getRange() != null && getRange().getMaximum() != null){
        		return getRange().getMaximum().getValue();
        	}
        	else{
        		return "";
        	}
        }
        
        /**
         * get the SABDI equivalent of this range's lower boundary type
         * @return SABDIDeviceInfo.IntervalBoundType the SABDI boundary type
         */
        public SABDIDeviceInfo.IntervalBoundType getSABDILowBoundType(){
        	// Range takes precedence here, and exactMatch is consulted only when there is no Range
        	// element. For example, exactMatch "1.2" with no Range gives INCLUSIVE at both ends, a
        	// single-point interval.
        	if(getRange() != null){
        		if(getRange().getMinimum() != null){
        			if(getRange().getMinimum().isExclusive()){
        				return SABDIDeviceInfo.IntervalBoundType.EXCLUSIVE;
        			}
        			else{
        				return SABDIDeviceInfo.IntervalBoundType.INCLUSIVE;
        			}
        		}
        		else{
        			return SABDIDeviceInfo.IntervalBoundType.OPEN;
        		}
        	}
        	else if(!StringHelper.isNullOrEmpty(getExactMatch())){
        		return SABDIDeviceInfo.IntervalBoundType.INCLUSIVE;
        	}
        	else{
        		return SABDIDeviceInfo.IntervalBoundType.OPEN;
        	}
        }
        
        /**
         * get the SABDI equivalent of this range's upper boundary type
         * @return SABDIDeviceInfo.IntervalBoundType the SABDI boundary type
         */
        public SABDIDeviceInfo.IntervalBoundType getSABDIHighBoundType(){
        	// Same decision order as the low bound, reading Maximum instead of Minimum.
        	if(getRange() != null){
        		if(getRange().getMaximum() != null){
        			if(getRange().getMaximum().isExclusive()){
        				return SABDIDeviceInfo.IntervalBoundType.EXCLUSIVE;
        			}
        			else{
        				return SABDIDeviceInfo.IntervalBoundType.INCLUSIVE;
        			}
        		}
        		else{
        			return SABDIDeviceInfo.IntervalBoundType.OPEN;
        		}
        	}
        	else if(!StringHelper.isNullOrEmpty(getExactMatch())){
        		return SABDIDeviceInfo.IntervalBoundType.INCLUSIVE;
        	}
        	else{
        		return SABDIDeviceInfo.IntervalBoundType.OPEN;
        	}
        }

		@Override
		public boolean equals(Object obj) {
			if(obj instanceof FirmwareRevision){
				FirmwareRevision rev = (FirmwareRevision)obj;
				// equals and hashCode use the same two fields, exactMatch and range, which keeps
				// them consistent for hashed collections.
				return Objects.equals(this.getExactMatch(), rev.getExactMatch())
						&& Objects.equals(this.getRange(), rev.getRange());
			}
			else{
				return false;
			}
		}

		@Override
		public int hashCode() {
			return Objects.hash(getExactMatch(), getRange());
		}

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

    })
    public static class Communication {

        @XmlElement(name = "SensorActuatorBus", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
        protected Device.Communication.SensorActuatorBus sensorActuatorBus;

        /**
         * Gets the value of the sensorActuatorBus property.
         * 
         * @return
         *     possible object is
         *     {@link Device.Communication.SensorActuatorBus }
         *     
         */
        public Device.Communication.SensorActuatorBus getSensorActuatorBus() {
            return sensorActuatorBus;
        }

        /**
         * Sets the value of the sensorActuatorBus property.
         * 
         * @param value
         *     allowed object is
         *     {@link Device.Communication.SensorActuatorBus }
         *     
         */
        public void setSensorActuatorBus(Device.Communication.SensorActuatorBus value) {
            this.sensorActuatorBus = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class SensorActuatorBus {

            @XmlElement(name = "BACnetMSTP", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
            protected BACnetMSTP baCnetMSTP;

            /**
             * Gets the value of the baCnetMSTP property.
             * 
             * @return
             *     possible object is
             *     {@link BACnetMSTP }
             *     
             */
            public BACnetMSTP getBACnetMSTP() {
                return baCnetMSTP;
            }

            /**
             * Sets the value of the baCnetMSTP property.
             * 
             * @param value
             *     allowed object is
             *     {@link BACnetMSTP }
             *     
             */
            public void setBACnetMSTP(BACnetMSTP value) {
                this.baCnetMSTP = value;
            }
            
            /**
             * returns the communications protocol of this bus as a BASInterfaceType
             * @return the communications protocol
             */
            public BASInterfaceType getSABDICommunicationProtocol(){
            	// Only BACnet MS/TP is recognised; a bus without a BACnetMSTP element reports
            	// NONE.
            	if(getBACnetMSTP() != null){
            		return BASInterfaceType.BACNET_MSTP;
            	}
            	else{
            		return BASInterfaceType.NONE;
            	}
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Vendor implements IDHDNode {
        /**
         * BigInteger because the schema type nonNegativeInteger has no upper bound.
         */
        @XmlAttribute(name = "number", required = true)
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger number;
        @XmlAttribute(name = "name", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;
        
        protected Interface root;

        /**
         * Gets the value of the number property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getNumber() {
            return number;
        }

        /**
         * Sets the value of the number property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setNumber(BigInteger value) {
            this.number = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
        	// A package translation stored under DEVICE_VENDOR_NAME_KEY takes precedence over the
        	// name attribute. root is dereferenced without a check, so setAncestors must run
        	// before this getter.
        	if(root.getPackageTranslations() != null && 
        			root.getPackageTranslations().getTranslatedString(DEVICE_VENDOR_NAME_KEY) != null){
        		return root.getPackageTranslations().getTranslatedString(DEVICE_VENDOR_NAME_KEY);
        	}
        	else{
        		return name;
        	}
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }
        
		@Override
		public void setAncestors(Interface root, Object parent) {
			// Only root is kept; the parent argument is ignored.
			this.root = root;
		}
		
		public static final String DEVICE_VENDOR_NAME_KEY = "/Interface/Device/Vendor/@name";

    }
    
    public static class ModelName{
        /**
         * As a normalizedString, tabs and line breaks become spaces but surrounding spaces are
         * kept, unlike the collapsed ExactMatch.
         */
        @XmlElement(name = "Prefix", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        @XmlSchemaType(name = "normalizedString")
        protected String modelPrefix;
        
        @XmlElement(name = "ExactMatch", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String modelExactMatch;
        
        /**
         * Gets the value of the prefix property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPrefix() {
            return modelPrefix;
        }

        /**
         * Sets the value of the prefix property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPrefix(String value) {
            this.modelPrefix = value;
        }
        
        /**
         * Gets the value of the exact match property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getExactMatch() {
            return modelExactMatch;
        }

        /**
         * Sets the value of the exact match property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setExactMatch(String value) {
            this.modelExactMatch = value;
        }
        
        public String getString(){
        	// A non-null prefix wins even when it is empty. getSABDIValidationType skips empty
        	// strings and may then report EXACT for the same object.
        	if(modelPrefix != null){
        		return modelPrefix;
        	}
        	else{
        		return modelExactMatch;
        	}
        }
        
        public SABDIDeviceInfo.ModelNameValidationRule getSABDIValidationType(){
        	// Prefix takes precedence over exact match. NONE is returned when both are null or
        	// empty.
        	if(!StringHelper.isNullOrEmpty(modelPrefix)){
        		return SABDIDeviceInfo.ModelNameValidationRule.PREFIX;
        	}
        	else if(!StringHelper.isNullOrEmpty(modelExactMatch)){
        		return SABDIDeviceInfo.ModelNameValidationRule.EXACT;
        	}
        	else{
        		return SABDIDeviceInfo.ModelNameValidationRule.NONE;
        	}
        }

		@Override
		public boolean equals(Object obj) {
			if(obj instanceof ModelName){
				ModelName name = (ModelName)obj;
				return Objects.equals(getPrefix(), name.getPrefix()) 
						&& Objects.equals(getExactMatch(), name.getExactMatch());
			}
			else{
				return false;
			}
		}

		@Override
		public int hashCode() {
			// The field order differs from equals, which is harmless because both use the same two
			// fields.
			return Objects.hash(getExactMatch(), getPrefix());
		}

    }
    
    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class HostedResetCheckAttribute {

        /**
         * long because unsignedInt goes up to 4294967295, which is beyond int. These fields are
         * primitives, so an instance not filled from XML holds 0 in each.
         */
        @XmlAttribute(name = "property", required = true)
        @XmlSchemaType(name = "unsignedInt")
        protected long property;
        @XmlAttribute(name = "class", required = true)
        protected int clazz;
        @XmlAttribute(name = "instance", required = true)
        protected long instance;

        /**
         * Gets the value of the property property.
         * 
         */
        public long getProperty() {
            return property;
        }

        /**
         * Sets the value of the property property.
         * 
         */
        public void setProperty(long value) {
            this.property = value;
        }

        /**
         * Gets the value of the clazz property.
         * 
         */
        public int getClazz() {
            return clazz;
        }

        /**
         * Sets the value of the clazz property.
         * 
         */
        public void setClazz(int value) {
            this.clazz = value;
        }

        /**
         * Gets the value of the instance property.
         * 
         */
        public long getInstance() {
            return instance;
        }

        /**
         * Sets the value of the instance property.
         * 
         */
        public void setInstance(long value) {
            this.instance = value;
        }

    }
    
    /**
     * Translates the communication protocol from the Interface definition to the more generic BASInterfaceType
     */
    BASInterfaceType getSABDICommunicationProtocol(){
    	Communication communicationInfo = this.getCommunication();
    	BASInterfaceType ret = null;
    	// A missing Communication element or a missing SensorActuatorBus both map to NONE, so this
    	// method never returns null.
    	if(communicationInfo != null && communicationInfo.getSensorActuatorBus() != null){
    		ret = communicationInfo.getSensorActuatorBus().getSABDICommunicationProtocol();
    	}
    	else{
    		ret = BASInterfaceType.NONE;
    	}
    	return ret;
    }
    
    /**
     * Always returns a fresh peer-reference prototype. It is filled in only when a
     * HostedResetCheckAttribute element is present; otherwise callers get the prototype unchanged.
     */
    Struct getSABDIResetCheckData(){
    	HostedResetCheckAttribute resetCheck = this.getHostedResetCheckAttribute();
    	Struct ret = PeerReferenceDataType.createPrototypePeerReference();
    	if(resetCheck != null){
    		// Element 0 takes the object reference built from class and instance, and element 1
    		// takes the property number as an enum value. Indexes 0 and 1 must match the layout of
    		// the prototype.
    		ret.getOneStructElement(0).setBACoid(new BACoid(resetCheck.getClazz(), resetCheck.getInstance()));
    		ret.getOneStructElement(1).setEnum(new CCTEnum(EnumSetConstants.ATTRIBUTE_ENUM_SET, resetCheck.getProperty()));
    	}
    	return ret;
    }

	@Override
	public void setAncestors(Interface root, Object parent) {
		// Only root is kept; the parent argument is ignored.
		this.root = root;
	}

}
