package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Plain value object for one diagram port, read and written as XML through CLASS_MAPPING_DESC.
 * equals, hashCode, toString and the copy constructor each list the fields by hand, so a new field
 * has to be added to all of them.
 */
public class Port implements Mappable {
	/**
	 * XML mapping descriptor. The field names must match the Java properties, while the bind-xml
	 * names are the attribute names in the document. Two of them differ from the field:
	 * standardName is written as stdName and bacOID as bacoid. classId and portId are marked
	 * required.
	 */
	public static final String CLASS_MAPPING_DESC = new StringBuilder()
			.append("<class name='").append(Port.class.getName()).append("'>")
			.append("<map-to xml='port'/>")
			
			// Field bacnetExposed                           
			.append(" <field name='bacnetExposed' type='java.lang.Boolean' >")
			.append("  <bind-xml name='bacnetExposed' node='attribute'/>")
			.append(" </field>")
			
			// Field bacOID                           
			.append(" <field name='bacOID' type='java.lang.String' >")
			.append("   <bind-xml name='bacoid' node='attribute'/>")
			.append(" </field>")
			
			
			// Field classId                         
			.append(" <field name='classId' type='java.lang.Integer' required='true'>")
			.append("  <bind-xml name='classId' node='attribute'/>")
			.append(" </field>")
			//Field  dataType                           
			.append(" <field name='dataType' type='java.lang.Integer'>")
			.append("  <bind-xml name='dataType' node='attribute'/>")
			.append(" </field>")
			//Field  deletePort                          
			.append(" <field name='deletePort' type='java.lang.Boolean' >")
			.append("  <bind-xml name='deletePort' node='attribute'/>")
			.append(" </field>")
			//Field  enumSetId                          
			.append(" <field name='enumSetId' type='java.lang.Integer'>")
			.append("  <bind-xml name='enumSetId' node='attribute'/>")
			.append(" </field>")
			//Field  modifiedPort                          
			.append(" <field name='modifiedPort' type='java.lang.Boolean' >")
			.append("  <bind-xml name='modifiedPort' node='attribute'/>")
			.append(" </field>")
			//Field  newPort                          
			.append(" <field name='newPort' type='java.lang.Boolean' >")
			.append("  <bind-xml name='newPort' node='attribute'/>")
			.append(" </field>")
			//Field  portId                          
			.append(" <field name='portId' type='java.lang.Integer' required='true'>")
			.append("  <bind-xml name='portId' node='attribute'/>")
			.append(" </field>")
			//Field  portLabel                         
			.append(" <field name='portLabel' type='java.lang.String' >")
			.append("  <bind-xml name='portLabel' node='attribute'/>")
			.append(" </field>")
			// Field reference                         
			.append(" <field name='reference' type='java.lang.String' >")
			.append("  <bind-xml name='reference' node='attribute'/>")
			.append(" </field>")
			
			// Field standardName                           
			.append(" <field name='standardName' type='int' >")
			.append("  <bind-xml name='stdName' node='attribute'/>")
			.append(" </field>")
			// Field version                           
			.append(" <field name='version' type='java.lang.Float' >")
			.append("   <bind-xml name='version' node='attribute'/>")
			.append(" </field>")
			.append("</class>")
			.toString();


	private Boolean bacnetExposed = Boolean.FALSE;
	private String bacOID = null;
	private Integer classId = null;
	private Integer dataType = null;
	/**
	 * The three change-tracking flags are transient, which only keeps them out of Java
	 * serialization; the XML descriptor still maps them.
	 */
	private transient Boolean deletePort = Boolean.FALSE;
	private Integer enumSetId = null;
	private transient Boolean modifiedPort = Boolean.FALSE;
	private transient Boolean newPort = Boolean.FALSE;
	private Integer portId = null;
	private String portLabel = null;
	private String reference = null;
	private int standardName = 0;
	/**
	 * New ports start at version 1.0.
	 */
	private Float version = new Float(1.0F);

	/**
	 * No param constructor
	 */
	public Port() {
		super();
	}

	/**
	 * Copy constructor (deep copy)
	 */
	public Port(Port p) {
		// A null source leaves a default Port.
		super();
		if (p != null) {
		// A null field in p keeps this object's default instead of being copied as null. The
		// defaults are FALSE flags, version 1.0 and null ids, so copying a Port whose version is
		// null yields version 1.0.
		if(p.getBacnetExposed() != null) {
			if(p.getBacnetExposed()) {
				this.bacnetExposed = Boolean.TRUE;
			}
			else 
				this.bacnetExposed = Boolean.FALSE;
			
		}
		if(p.getBacOID() != null) {
			this.bacOID = p.getBacOID();
		}
		if (p.getClassId() != null) {
			this.classId = new Integer(p.getClassId().intValue());
		}

		if (p.getDataType() != null) {
			this.dataType = new Integer(p.getDataType().intValue());
		}

		if (p.isDeletePort() != null) {
			this.setDeletePort(p.isDeletePort());
		}

		if (p.getEnumSetId() != null) {
			this.enumSetId = new Integer(p.getEnumSetId().intValue());
		}

		if (p.isModifiedPort() != null) {
			this.setModifiedPort(p.isModifiedPort());
		}

		if (p.isNewPort() != null) {
			this.setNewPort(p.isNewPort());
		}

		if (p.getPortId() != null) {
			this.portId = new Integer(p.getPortId().intValue());
		}

		// Copied even when null; Strings are immutable, so the copy can share them.
		this.portLabel = p.getPortLabel();
		
		this.reference = p.getReference();
		this.standardName = p.getStandardName();

		if(p.getVersion() != null ){
			// Float is immutable, so the copy shares the same instance.
			this.version = p.getVersion();
		}
		}
	}

	/**
	 * Implements clone() through the copy constructor.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Never throws and never calls super.clone(); Port does not implement Cloneable.
		return new Port(this);
	}

	/**
	 * Implement meaningful equals.
	 * 
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		
		if(obj instanceof Port) {
			Port other = (Port)obj;
			// Compares every field, including the three change-tracking flags, so a Port marked
			// new is not equal to an otherwise identical unmarked one.
			equal = equals(this.getClassId(),other.getClassId()) &&
				equals(this.getDataType(),other.getDataType()) &&
				equals(this.getEnumSetId(),other.getEnumSetId()) &&
				equals(this.getPortId(),other.getPortId()) &&
				equals(this.getPortLabel(),other.getPortLabel()) &&
				equals(this.isNewPort(),other.isNewPort()) &&
				equals(this.isDeletePort(),other.isDeletePort()) &&
				equals(this.isModifiedPort(),other.isModifiedPort()) &&
				this.getStandardName() == other.getStandardName() &&
				equals(this.getBacnetExposed(),other.getBacnetExposed()) &&
				equals(this.getReference(),other.getReference()) &&
				equals(this.getBacOID(),other.getBacOID()) &&
				equals(this.getVersion(),other.getVersion());
			
		}
		return equal;
		
	}

	/**
	 * Getter of the property <tt>bacnetExposed</tt>
	 * @return  Returns the bacnetExposed.
	 * 
	 */
	public Boolean getBacnetExposed() {
		return bacnetExposed;
	}

	/**
	 * Getter of the property <tt>bacOID</tt>
	 * @return  Returns the bacOID.
	 *
	 */
	public String getBacOID() {
		return bacOID;
	}

	/**
	 * Getter of the property <tt>classId</tt>
	 * @return  Returns the classId.
	 * 
	 */
	public Integer getClassId() {
		return classId;
	}

	/**
	 * Getter of the property <tt>dataType</tt>
	 * @return  Returns the dataType.
	 * 
	 */
	public Integer getDataType() {
		return dataType;
	}

	/**
	 * Getter of the property <tt>enumSetId</tt>
	 * @return  Returns the enumSetId.
	 * 
	 */
	public Integer getEnumSetId() {
		return enumSetId;
	}

	/**
	 * Getter of the property <tt>portId</tt>
	 * @return  Returns the portId.
	 * 
	 */
	public Integer getPortId() {
		return portId;
	}

	/**
	 * Getter of the property <tt>portLabel</tt>
	 * @return  Returns the portLabel.
	 * 
	 */
	public String getPortLabel() {
		return portLabel;
	}


	/**
	 * Getter of the property <tt>reference</tt>
	 * @return  Returns the reference.
	 *
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * Getter of the property <tt>standardName</tt>
	 * @return  Returns the standardName.
	 *
	 */
	public int getStandardName() {
		return standardName;
	}

	/**
	 * Getter of the property <tt>version</tt>
	 * @return  Returns the version.
	 *
	 */
	public Float getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		// Sum of the field hashes, seeded with the class name; null fields add nothing and int
		// overflow simply wraps. The flags are left out, which still gives equal Ports equal
		// hashes because equals compares a superset of these fields. Any field added here must
		// also be compared in equals. Every hashed field is mutable, so a Port changed while in a
		// hash-based collection can no longer be found there.
		int hashCode = Port.class.getName().hashCode();
		if (null != this.getBacnetExposed()) {
			hashCode += this.getBacnetExposed().hashCode();
		}
		
		if (null != this.getBacOID()) {
			hashCode += this.getBacOID().hashCode();
		}
		
		if (null != this.getClassId()) {
			hashCode += this.getClassId().hashCode();
		}
		
		if (null != this.getDataType()) {
			hashCode += this.getDataType().hashCode();
		}
		
		if (null != this.getEnumSetId()) {
			hashCode += this.getEnumSetId().hashCode();
		}
		if (null != this.getPortId()) {
			hashCode += this.getPortId().hashCode();
		}
		
		if (null != this.getPortLabel()) {
			hashCode += this.getPortLabel().hashCode();
		}
		if (null != this.getReference()) {
			hashCode += this.getReference().hashCode();
		}
		hashCode += this.getStandardName();
		if (null != this.getVersion()) {
			hashCode += this.getVersion().hashCode();
		}
		return hashCode;
	}

	/**
	 * Is the delete flag set for this Port.
	 */
	public Boolean isDeletePort() {
		return deletePort;
	}

	/**
	 * Is the modified flag set for this Port.
	 */
	public Boolean isModifiedPort() {
		return modifiedPort;
	}

	/**
	 * Is the new flag set for this Port.
	 */
	public Boolean isNewPort() {
		return newPort;
	}

	/**
	 * Setter of the property <tt>bacnetExposed</tt>
	 * @param bacnetExposed  The bacnetExposed to set.
	 * 
	 */
	public void setBacnetExposed(Boolean bacnetExposed) {
		this.bacnetExposed = bacnetExposed;
	}

	/**
	 * Setter of the property <tt>bacOID</tt>
	 * @param bacOID  The bacOID to set.
	 *
	 */
	public void setBacOID(String bacOID) {
		this.bacOID = bacOID;
	}

	/**
	 * Setter of the property <tt>classId</tt>
	 * @param aClassId  The classId to set.
	 * 
	 */
	public void setClassId(Integer aClassId) {
		this.classId = aClassId;
	}

	/**
	 * Setter of the property <tt>dataType</tt>
	 * @param newDataType  The dataType to set.
	 * 
	 */
	public void setDataType(Integer newDataType) {
		this.dataType = newDataType;
	}

	/**
	 * Set the delete flag for this Port.
	 * 
	 * @param deletePort
	 */
	public void setDeletePort(Boolean deletePort) {
		this.deletePort = deletePort;
	}

	/**
	 * Setter of the property <tt>enumSetId</tt>
	 * @param newEnumSetId  The enumSetId to set.
	 * 
	 */
	public void setEnumSetId(Integer newEnumSetId) {
		this.enumSetId = newEnumSetId;
	}

	/**
	 * Set the modified flag for this Port.
	 * 
	 * @param modifiedPort
	 */
	public void setModifiedPort(Boolean modifiedPort) {
		this.modifiedPort = modifiedPort;
	}

	/**
	 * Set the new port flag for this Port.
	 * 
	 * @param newPort
	 */
	public void setNewPort(Boolean newPort) {
		this.newPort = newPort;
	}

	/**
	 * Setter of the property <tt>portId</tt>
	 * @param newPortId  The portId to set.
	 * 
	 */
	public void setPortId(Integer newPortId) {
		this.portId = newPortId;
	}


	/**
	 * Setter of the property <tt>portLabel</tt>
	 * @param aPortLabel  The portLabel to set.
	 * 
	 */
	public void setPortLabel(String aPortLabel) {
		this.portLabel = aPortLabel;
	}


	/**
	 * Setter of the property <tt>reference</tt>
	 * @param reference  The reference to set.
	 *
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * Setter of the property <tt>standardName</tt>
	 * @param defaultStandardName  The standardName to set.
	 *
	 */
	public void setStandardName(int defaultStandardName) {
		this.standardName = defaultStandardName;
	}

	/**
	 * Setter of the property <tt>version</tt>
	 * @param version  The version to set.
	 *
	 */
	public void setVersion(Float version) {
		this.version = version;
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[");
		
		buf.append("bacnetExposed=");
		if (null == this.getBacnetExposed()) {
			buf.append("null");
		} else {
			buf.append(this.getBacnetExposed());
		}
		
		buf.append(", bacOID=");
		if (null == this.getBacOID()) {
			buf.append("null");
		} else {
			buf.append(this.getBacOID());
		}
		
		buf.append(", classId=");
		if (null == this.getClassId()) {
			buf.append("null");
		} else {
			buf.append(this.getClassId());
		}
		
		buf.append(", dataType=");
		if (null == this.getDataType()) {
			buf.append("null");
		} else {
			buf.append(this.getDataType());
		}
		
		buf.append(", deletePort=");
		if (null == this.isDeletePort()) {
			buf.append("null");
		} else {
			buf.append(this.isDeletePort());
		}
		
		buf.append(", enumSetId=");
		if (null == this.getEnumSetId()) {
			buf.append("null");
		} else {
			buf.append(this.getEnumSetId());
		}
		
		buf.append(", modifiedPort=");
		if (null == this.isModifiedPort()) {
			buf.append("null");
		} else {
			buf.append(this.isModifiedPort());
		}
		
		buf.append(", newPort=");
		if (null == this.isNewPort()) {
			buf.append("null");
		} else {
			buf.append(this.isNewPort());
		}
		
		buf.append(", portId=");
		if (null == this.getPortId()) {
			buf.append("null");
		} else {
			buf.append(this.getPortId());
		}
		
		buf.append(", portLabel=");
		if (null == this.getPortLabel()) {
			buf.append("null");
		} else {
			buf.append(this.getPortLabel());
		}
		
		
		buf.append(", reference=");
		if (null == this.getReference()) {
			buf.append("null");
		} else {
			buf.append(this.getReference());
		}
		
		buf.append(", standardName=");
		buf.append(this.getStandardName());
		
		buf.append(", version=");
		if (null == this.getVersion()) {
			buf.append("null");
		} else {
			buf.append(this.getVersion());
		}
		
		buf.append("]");

		return buf.toString();
	}

	/**
	 * Internal convenience method for null-safe comparison of objects.
	 * 
	 * @param obj1
	 * @param obj2
	 * @return true if both are null or obj1 equals obj2
	 */
	private boolean equals(Object obj1, Object obj2) {
		// Null-safe field comparison: two nulls are equal, and null is never equal to a non-null
		// value.
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}


}
