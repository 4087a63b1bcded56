package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * This object does not contain any information about the hardware point address 
 * or point type.
 * <p>
 * Each hardware point contains its unique id, a label, a reference designator (or 
 * system descriptor), a signal description and its associated object which includes the physical device
 * characteristics.  There is also the minimum device class and minimum 
 * device class version.
 * </p>
 * 
 * @see Device
 */
public class HardwarePoint implements Mappable,Cloneable {
	
	/**
	 * The id is written as the attribute 'bacOid' and the reference as 'ref'. The device is a
	 * nested 'device' element, and Device's descriptor is appended so it can be mapped too.
	 */
	public static final String CLASS_MAPPING_DESC = 
			(new StringBuilder("<class name='")).
			append(HardwarePoint.class.getName()).
			append("' >").
		    append("<map-to xml='point'/>").
		    append("<field name='classId' type='int' required='true'> ").
		    append("<bind-xml name='classId' node='attribute'/> ").
		    append("</field>").
			append("<field name='classVersion' type='java.lang.Float' > ").
		    append("<bind-xml name='classVersion' node='attribute'/> ").
		    append("</field>").
		    append("<field name='device' type='").
		    append(Device.class.getName()).
		    append("'> ").
		    append("<bind-xml name='device'/>").
		    append("</field>").
		    append("<field name='id' type='java.lang.Long' > ").
		    append("<bind-xml name='bacOid' node='attribute'/> ").
		    append("</field>").
		    append("<field name='label' type='java.lang.String'> ").
		    append("<bind-xml name='label' node='attribute'/> ").
		    append("</field>").
			append("<field name='reference' type='java.lang.String' > ").
		    append("<bind-xml name='ref' node='attribute'/> ").
		    append("</field>").
		    append("<field name='signal' type='java.lang.String'> ").
		    append("<bind-xml name='signal' node='attribute'/> ").
		    append("</field>").
		    append("</class>").
		    append(Device.CLASS_MAPPING_DESC).toString();
	
	private String label;
	/**
	 * Defaults to 0, unlike Device, whose class number defaults to 1023.
	 */
	private int classNumber;
	private Float classVersion;
	private String reference;
	private String signal;
	private Long id;
	private Device device;
	
	/**
	 * Default constructor
	 */
	public HardwarePoint() {
		super();
	}
	
	/**
	 * This copy constructor copies all the data from the object to copy
	 * to this HardwarePoint.  
	 * <p>
	 * Note! Make sure to keep this up to date with any data added to
	 * the HardwarePoint data model
	 * </p>
	 * 
	 * @param hp HardwarePoint
	 */
	public HardwarePoint(HardwarePoint hp) {
		super();
		// A null argument leaves all fields at their defaults, with the device null.
		if (hp != null) {
			this.setClassId(hp.getClassId());
			this.setClassVersion(hp.getClassVersion());
			// Wraps the source device even when it is null. The copy then always holds a non-null
			// Device, which has the defaults (classId 1023) when the source had none.
			this.setDevice(new Device(hp.getDevice()));
			this.setId(hp.getId());
			this.setLabel(hp.getLabel());
			this.setReference(hp.getReference());
			this.setSignal(hp.getSignal());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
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
	 * The minimum device class number that needs to support this
	 * hardware point.
	 * 
	 * @param value int
	 */
	public void setClassId(int value) {
		this.classNumber = value;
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
	 * The minimum firmware version number that needs to support this
	 * hardware point.
	 * 
	 * @param value Float
	 */
	public void setClassVersion(Float value) {
		this.classVersion = value;
	}
	
	/**
	 * See {@link #setDevice(Device)}
	 * 
	 * @return Device
	 */
	public Device getDevice() {
		return this.device;
	}
	
	/**
	 * The Device associated with this point.
	 * 
	 * @param value Device
	 */
	public void setDevice(Device value) {
		this.device = value;
	}
	
	/**
	 * See {@link #setId(Long)}
	 * 
	 * @return Long
	 */
	public Long getId() {
		return this.id;
	}
	
	/**
	 * This is the identifier of a hardware point.
	 * 
	 * @param value Long
	 */
	public void setId(Long value) {
		this.id = value;
	}
	
	/**
	 * See {@link #setLabel(String)}
	 * 
	 * @return String
	 */
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * This is the label associated with the point.
	 * 
	 * @param value String
	 */
	public void setLabel(String value) {
		this.label = value;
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
	 * This is a reference designator or system descriptor for this hardware point.
	 * 
	 * @param value String
	 */
	public void setReference(String value) {
		this.reference = value;
	}
	
	/**
	 * See {@link #setSignal(String)}
	 * 
	 * @return String
	 */
	public String getSignal() {
		return this.signal;
	}
	
	/**
	 * This is a description of the signal for this hardware point.
	 * 
	 * @param value String
	 */
	public void setSignal(String value) {
		this.signal = value;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a field-by-field copy; implementing Cloneable keeps it from throwing.
		// The remaining fields are immutable or primitive, so only the device needs a copy of its
		// own. Unlike the copy constructor, a null device stays null here.
		HardwarePoint newPoint = (HardwarePoint) super.clone();
		if(device != null) {
			newPoint.setDevice((Device)device.clone());
		}
		return newPoint;
	}	
	
	/**
	 * Compares the class id, class version, device, id, label and signal.
	 * The reference designator and point type are not considered.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof HardwarePoint) {
			HardwarePoint point = (HardwarePoint) obj;
			// The device is compared with Device.equals, which does compare the device's own
			// reference. Only this point's reference is left out.
			equals = this.getClassId() == point.getClassId() &&
				     equals(this.getClassVersion(), point.getClassVersion()) && 
				     equals(this.getDevice(), point.getDevice()) &&
				     equals(this.getId(), point.getId()) &&
				     equals(this.getLabel(), point.getLabel()) && 
				     equals(this.getSignal(), point.getSignal());	
		}
		return equals;
	}
	
	/**
	 * Hashes the fields compared by equals, except the device.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + this.getClassId();
		result = 31 * result + (this.getClassVersion() == null ? 0 : this.getClassVersion().hashCode());
		result = 31 * result + (this.getId() == null ? 0 : this.getId().hashCode());
		result = 31 * result + (this.getLabel() == null ? 0 : this.getLabel().hashCode());
		result = 31 * result + (this.getSignal() == null ? 0 : this.getSignal().hashCode());
		return result;
	}
	
	/**
	 * Produce a String representation of this object
	 * 
	 * @return String
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		buf.append("[classId=" + this.getClassId());
		buf.append(", classVersion=");
		buf.append(this.getClassVersion() == null ? "null" : this.getClassVersion().toString());
		buf.append(", device=");
		buf.append(this.getDevice() == null ? "null" : this.getDevice().toString());
		buf.append(", id=");
		buf.append(this.getId() == null ? "null" : this.getId().toString());
		buf.append(", label=");
		buf.append(this.getLabel() == null ? "null" : this.getLabel());
		buf.append(", reference=");
		buf.append(this.getReference() == null ? "null" : this.getReference());
		buf.append(", signal=");
		buf.append(this.getSignal() == null ? "null" : this.getSignal());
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
