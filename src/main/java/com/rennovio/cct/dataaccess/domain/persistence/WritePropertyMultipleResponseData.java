package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/** 
* This class represents the Response data that came back from a
* writePropertyMultiple call to the server. 
*/
public class WritePropertyMultipleResponseData implements Mappable,Cloneable {
	    /* Status/Failure Code for the Write Operation */
	 	private int statusCode;
	 	/* Name of the Object that Failed to be Written */
	 	private String failedObject;
	 	/* Property that failed to be written */
	 	private int failedProperty;
	 	/* Index of the List that failed to be written */
	 	private int failedIndex;
	 	/* 
	 	 * Note field for any other errors description 
	 	 * which do not contain any failed objects 
	 	 * or failed properties.
	 	 */
	 	private String note;
	 	
	public WritePropertyMultipleResponseData(){
		super();
	}
	 
	 /**
     * Creates a copy of the incoming response data.
     * @param writeInput the object to create this object from
     */
    public WritePropertyMultipleResponseData(WritePropertyMultipleResponseData writeInput) {
        super();
        // A null source leaves every field at its default: 0 for the ints and null for the
        // strings.
        if (writeInput != null) {
            setStatusCode(writeInput.getStatusCode());
            setFailedObject(writeInput.getFailedObject());
            setFailedProperty(writeInput.getFailedProperty());
            setFailedIndex(writeInput.getFailedIndex());
            setNote(writeInput.getNote());
        }
    }
    
	 /**
     * Creates a new instance of this object with all parameters.
     */
    public WritePropertyMultipleResponseData(int statusCode, String failedObject, 
    		int failedProperty, int failedIndex, String note) {
        super();
        // Goes through the setters, so a change to a setter also applies to this constructor and
        // the copy constructor.
        setStatusCode(statusCode);
        setFailedObject(failedObject);
        setFailedProperty(failedProperty);
        setFailedIndex(failedIndex);
        setNote(note);
    }
 	
   /**
     * Provides a copy of this instance 
     * @return a copy of this instance
     * @throws CloneNotSupportedException if the clone is not supported.
     */
   public Object clone() throws CloneNotSupportedException {
       // Built with the copy constructor, which throws nothing, so CloneNotSupportedException is
       // never actually thrown.
       return new WritePropertyMultipleResponseData(this);
   }
    
   /**
    * Compares the specified object with this for equality.  Returns true if 
    * and only if both of the following statements are true:
    * <UL>
    * <LI>specified object is an instance of WritePropertyMultipleResponseData
    * <LI>the statusCode, failedObject, failedProperty, failedIndex, and 
    * note of the specified object are equal to those of this object
    * </UL>
    * @param obj object to be compared for equality with this
    * @return true if the specified object is equal to this object 
    * @see java.lang.Object#equals(java.lang.Object)
    * @see java.lang.Object#hashCode()
    */
   public boolean equals(Object obj) {
       boolean equal = false;
       
       if (obj instanceof WritePropertyMultipleResponseData) {
    	   WritePropertyMultipleResponseData other = (WritePropertyMultipleResponseData)obj;
           // Strings are compared with the null-safe helper below, so two null notes or two null
           // failed objects count as equal.
           equal = this.getStatusCode() == (other.getStatusCode()) && 
                   equals(this.getFailedObject(), other.getFailedObject()) 
                   && this.getFailedProperty() == other.getFailedProperty() 
                   && this.getFailedIndex() == other.getFailedIndex() 
                   && equals(this.getNote(), other.getNote());
       }
       
       return equal;
   }
   
   
    /**
     * Returns the description of the mapping for the class for castor use.
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }
    
    /**
     * Generates the hashcode for this class by summing the <code>hashCode</code>s for all the 
     * contained objects plus the <code>hashCode</code> for the name of the class.  If any of the 
     * objects are null, they contribute <code>0</code> toward the hashcode.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // A plain int sum that wraps on overflow. Equal objects always give the same sum, which
        // keeps it consistent with equals. Example: status 2, property 5, index 1 and both strings
        // null give the class-name hash plus 8.
        int hashCode = WritePropertyMultipleResponseData.class.getName().hashCode();
        hashCode += this.getStatusCode();
        if (this.getFailedObject() != null) {
            hashCode += this.getFailedObject().hashCode();
        }
        hashCode += this.getFailedProperty();
        hashCode += this.getFailedIndex();
        if (this.getNote() != null) {
            hashCode += this.getNote().hashCode();
        }
        
        return hashCode;
    }

    /**
     * Returns a string representation of this object.  The string
     * is formatted as follows:
     * <br><br>
     * <code>
     * <i>className</i>[statusCode=<i>statusCode</i>,failedObject=<i>failedObject</i>,failedProperty=<i>failedProperty</i>,failedIndex=<i>failedIndex</i>,note=<i>note</i>]
     * </code>
     */
    public String toString() {
        // Example for a default instance: the class name followed by
        // [statusCode=0,failedObject=null,failedProperty=0,failedIndex=0,note=null].
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[statusCode=");
        buf.append(this.getStatusCode());
        buf.append(",failedObject=");
        if (this.getFailedObject() == null) {
            buf.append("null");
        }
        else {
            buf.append(this.getFailedObject());
        }
        buf.append(",failedProperty=");
        buf.append(this.getFailedProperty());
        buf.append(",failedIndex=");
        buf.append(this.getFailedIndex());
        buf.append(",note=");
        if (this.getNote() == null) {
            buf.append("null");
        }
        else {
            buf.append(this.getNote());
        }
        buf.append("]");
        return buf.toString();
    }

    private boolean equals(Object obj1, Object obj2) {
        // null equals only null. Otherwise the first object's equals decides.
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }
    
    /**
     * Maps to a 'StatusResult' element with every field as an attribute. Note is bound to the
     * 'Name' attribute, not to 'Note', and status code to 'Code'.
     */
    public static final String CLASS_MAPPING_DESC = 
        new StringBuilder("<class name='").append(WritePropertyMultipleResponseData.class.getName()).append("'>")
        .append(   "<map-to xml='StatusResult'/>").append("<field name='statusCode' type='int'>")
        .append("<bind-xml name='Code' node='attribute'/>").append("</field>")
        .append("<field name='failedObject' type='java.lang.String'>")
        .append("<bind-xml name='FailedObject' node='attribute'/>")
        .append("</field>").append("<field name='failedProperty' type='int'>")
        .append("<bind-xml name='FailedProperty' node='attribute'/>")
        .append("</field>").append("<field name='failedIndex' type='int'>")
        .append("<bind-xml name='FailedIndex' node='attribute'/>")
        .append("</field>").append("<field name='note' type='java.lang.String'>")
        .append("<bind-xml name='Name' node='attribute'/>")
        .append("</field>")
        .append("</class>")
        .toString();
	

	/**
	 * @return the failedIndex 
	 */
	public int getFailedIndex() {
		return failedIndex;
	}
	
	/**
	 * @return the failedObject
	 */
	public String getFailedObject() {
		return failedObject;
	}
	
	/**
	 * @return the failedProperty
	 */
	public int getFailedProperty() {
		return failedProperty;
	}
	
	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}
	
	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}
	
	
	
	/**
	 * @param failedIndex the failedIndex to set
	 */
	public void setFailedIndex(int failedIndex) {
		this.failedIndex = failedIndex;
	}
	
	
	/**
	 * @param failedObject the failedObject to set
	 */
	public void setFailedObject(String failedObject) {
		this.failedObject = failedObject;
	}
	
	
	/**
	 * @param failedProperty the failedProperty to set
	 */
	public void setFailedProperty(int failedProperty) {
		this.failedProperty = failedProperty;
	}
	
	
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	
	
	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
		
}
