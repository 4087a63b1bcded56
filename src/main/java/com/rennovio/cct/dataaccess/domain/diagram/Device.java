package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * This class represents the description of a physical device that is associated with a
 * {@link com.rennovio.cct.dataaccess.domain.diagram.HardwarePoint}.
 * <p>
 * This object contains not only an address but also the minimum device class and minimum
 * device class version that the code must support. Also included is a reference designator for 
 * the hardware as well as its model.
 * </p>
 * 
 * @see HardwarePoint
 */
public class Device implements Mappable, Cloneable {
	
	private String address;
	/**
	 * Stays 1023 unless set, including when the copy constructor is given null.
	 */
	private int classNumber = 1023; 
	private Float classVersion;
	private String model;
	private String reference;
	
	/**
	 * The mapped property is 'classId', reached through getClassId and setClassId, not the field
	 * name classNumber. The reference is written as the attribute 'ref'. Every value is an
	 * attribute of a 'device' element.
	 */
	public static final String CLASS_MAPPING_DESC = (new StringBuilder("<class name='")).
			append(Device.class.getName()).
			append("' >").
		    append("<map-to xml='device'/>").
		    append("<field name='address' type='java.lang.String'> ").
		    append("<bind-xml name='address' node='attribute'/> ").
		    append("</field>").
		    append("<field name='classId' type='int' required='true'> ").
		    append("<bind-xml name='classId' node='attribute'/> ").
		    append("</field>").
		    append("<field name='classVersion' type='java.lang.Float' > ").
		    append("<bind-xml name='classVersion' node='attribute'/> ").
		    append("</field>").
		    append("<field name='model' type='java.lang.String' > ").
		    append("<bind-xml name='model' node='attribute'/> ").
		    append("</field>").
		    append("<field name='reference' type='java.lang.String' > ").
		    append("<bind-xml name='ref' node='attribute'/> ").
		    append("</field>").
			append("</class>").toString();
	
	/**
	 * Default constructor
	 */
	public Device() {
		super();
	}
	
	/**
	 * This copy constructor copies all the data from the object to copy
	 * to this Device.  
	 * <p>
	 * Note! Make sure to keep this up to date with any data added to
	 * the Device data model
	 * </p>
	 * 
	 * @param device
	 */
	public Device(Device device) {
		super();
		// A null argument leaves the defaults: classId 1023 and every other field null.
		if (device != null) {
			this.setAddress(device.getAddress());
			this.setClassId(device.getClassId());
			this.setClassVersion(device.getClassVersion());
			this.setModel(device.getModel());
			this.setReference(device.getReference());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy through the copy constructor is enough, since String and Float are
		// immutable.
		return new Device(this);
	}

	/**
	 * Compares based on all the data, including the reference designator.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		// A null argument or a non-Device fails this test and yields false. Subclasses of Device
		// pass it.
		if (obj instanceof Device) {
			Device dev = (Device) obj;
			// classVersion is compared with Float.equals. So two NaN values are equal, while 0.0f
			// and -0.0f are not.
			equals =  equals(this.getReference(), dev.getReference()) &&
					  equals(this.getAddress(), dev.getAddress()) && 
					  this.getClassId() == dev.getClassId() &&
					  equals(this.getClassVersion(), dev.getClassVersion()) &&
					  equals(this.getModel(), dev.getModel());	
		}
		return equals;
	}

	/**
	 * Hashes the same data that {@link #equals(Object)} compares.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (this.getReference() == null ? 0 : this.getReference().hashCode());
		result = 31 * result + (this.getAddress() == null ? 0 : this.getAddress().hashCode());
		result = 31 * result + this.getClassId();
		result = 31 * result + (this.getClassVersion() == null ? 0 : this.getClassVersion().hashCode());
		result = 31 * result + (this.getModel() == null ? 0 : this.getModel().hashCode());
		return result;
	}

	/**
	 * See {@link #setAddress(String)}
	 * 
	 * @return String
	 */
	public String getAddress() {
		return this.address;
	}
	
	/**
	 * See {@link #setClassId(int)}
	 * 
	 * @return int
	 */
	public int getClassId() {
		return this.classNumber;
	}
	
	/**
	 * See {@link #setClassVersion(Float)} 
	 * 
	 * @return Float
	 */
	public Float getClassVersion() {
		return this.classVersion;
	}
	
	/**
	 * See {@link #setModel(String)} 
	 * 
	 * @return String
	 */
	public String getModel() {
		return this.model;
	}
	
	/**
	 * See {@link #setReference(String)} 
	 * 
	 * @return String
	 */
	public String getReference() {
		return this.reference;
	}
	
	/**
	 * Any address information.
	 * 
	 * @param value String
	 */
	public void setAddress(String value) {
		this.address = value;
	}
	
	/**
	 * The minimum firmware device class number that needs to support this 
	 * hardware point.  Defaults to 1023.
	 * 
	 * @param value int
	 */
	public void setClassId(int value) {
		this.classNumber = value;
	}
	
	/**
	 * The minumum firmware version that needs to support this hardware
	 * point.  Defaults to null, which means currently unknown.
	 * 
	 * @param value Float
	 */
	public void setClassVersion(Float value) {
		this.classVersion = value;
	}

	/**
	 * The model number for this device.
	 * 
	 * @param value String
	 */
	public void setModel(String value) {
		this.model = value;
	}
	
	/**
	 * The reference designator for this device.
	 * 
	 * @param value String
	 */
	public void setReference(String value) {
		this.reference = value;
	}
	
	/**
	 * Produce a String representation of this object
	 * 
	 * @return String
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		buf.append("[address=");
		buf.append(this.getAddress() == null ? "null" : this.getAddress());
		buf.append(", classId=" + this.getClassId());
		buf.append(", classVersion=");
		buf.append(this.getClassVersion() == null ? "null" : this.getClassVersion().toString());
		buf.append(", model=");
		buf.append(this.getModel() == null ? "null" : this.getModel());
		buf.append(", reference=");
		buf.append(this.getReference() == null ? "null" : this.getReference());
		buf.append("]");
		
		return buf.toString();
	}
	
	
	/**
	 * Compares for null or not and then compares the object
	 * 
	 * @param obj1 Object
	 * @param obj2 Object
	 * @return boolean
	 */
	private boolean equals(Object obj1, Object obj2) {
		// Two nulls are equal. A single null never equals a non-null value.
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
}
