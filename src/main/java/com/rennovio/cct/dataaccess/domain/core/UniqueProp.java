/*
 * Groups up to ten optional sub-property objects of different types with an integer category, and
 * supplies the XML mapping text that binds these fields to elements and attributes. The mapping
 * string is built once, at class initialization, from this class's own bindings followed by the
 * class descriptions of every nested type. Three of those nested types (struct element, array and
 * list-of) bind a uniqueProp child back to this class, so the mapped XML can nest. The copy
 * constructor, clone, equals, hashCode and toString all walk the same field set and accept any
 * sub-property being null. Getters and setters pass references straight through, so only the copy
 * constructor and clone produce new sub-property objects.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class UniqueProp implements Mappable, Cloneable {
	
	/**
	 * Each sub-property reference stays null until it is set. A null one is skipped in hashCode,
	 * printed as null by toString, and in equals matches only another null.
	 */
	private ArrayProp		arrayProp;
	private BitsProp 		bitsProp;
	/**
	 * Defaults to 0. hashCode adds nothing for 0, but equals still compares the category exactly.
	 */
	private int 			category=0;
	private DateProp 		dateProp;
	private EnumProp 		enumProp;
	private ListOfProp 		listofProp;
	private NumericProp		numericProp;
	private ObjRefProp		objrefProp;
	private StringProp 		stringProp;
	private StructProp 		structProp;
	private TimeProp		timeProp;

	/**
	 * Built in one pass. First comes this class's element, with category as an attribute and each
	 * sub-property as a child element. Then one class element follows per nested type, written
	 * inline here or taken from that type's own CLASS_MAPPING_DESC. The inline StructElementProp,
	 * ArrayProp and ListOfProp descriptions each bind a uniqueProp child back to UniqueProp, which
	 * lets the mapped structure recurse.
	 */
	public static final String CLASS_MAPPING_DESC = 
		new StringBuilder(" <class name='")
		.append(UniqueProp.class.getName()).append("'>")

		.append("<field name='category' type='integer'>")
		.append(" <bind-xml name='category' node='attribute' /> ")
		.append(" </field>")

		.append(" <field name='numericProp' type='").append(NumericProp.class.getName()).append("'>")
		.append(" <bind-xml name='numericProp' /> ")
		.append(" </field>")

		.append(" <field name='enumProp' type='").append(EnumProp.class.getName()).append("'>")
		.append("  <bind-xml name='enumProp' /> ")
		.append("  </field>")

		.append(" <field name='bitsProp' type='").append(BitsProp.class.getName()).append("'>")
		.append("  <bind-xml name='bitsProp' /> ")
		.append("  </field>")

		.append(" <field name='stringProp' type='").append(StringProp.class.getName()).append("'>")
		.append("  <bind-xml name='stringProp' /> ")
		.append("  </field>")

		.append(" <field name='structProp' type='").append(StructProp.class.getName()).append("'>")
		.append("  <bind-xml name='structProp' /> ")
		.append("  </field>")

		.append(" <field name='dateProp' type='").append(DateProp.class.getName()).append("'>")
		.append(" <bind-xml name='dateProp' /> ")
		.append("  </field>")

		.append(" <field name='timeProp' type='").append(TimeProp.class.getName()).append("'>")
		.append(" <bind-xml name='timeProp' /> ")
		.append("  </field>")

		.append(" <field name='arrayProp' type='").append(ArrayProp.class.getName()).append("'>")
		.append("  <bind-xml name='arrayProp' /> ")
		.append("  </field>")

		.append(" <field name='listofProp' type='").append(ListOfProp.class.getName()).append("'>")
		.append("  <bind-xml name='listofProp' /> ")
		.append("  </field>")

		.append(" <field name='objrefProp' type='").append(ObjRefProp.class.getName()).append("'>")
		.append("  <bind-xml name='objrefProp' /> ")
		.append("  </field>")

		.append("  </class>")
		.append(NumericProp.CLASS_MAPPING_DESC)
		.append(" <class name='").append(EnumProp.class.getName()).append("'>")
		.append(" <map-to xml='enumProp' />")

		.append(" <field name='size' type='java.lang.String'>")
		.append("  <bind-xml name='size' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='set' type='java.lang.String'>")
		.append("  <bind-xml name='set' node='attribute' /> ")
		.append("  </field>")

		.append("<field name='sizePropId' type='java.lang.String'>")
		.append("  <bind-xml name='sizePropId' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='setPropId' type='java.lang.String'>")
		.append("  <bind-xml name='setPropId' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='dictionary' type='").append(Dictionary.class.getName()).append("'>")
		.append("  <bind-xml name='dictionary' /> ")
		.append("  </field>")

		.append(" </class> ")
		.append(" <class name='").append(BitsProp.class.getName()).append("'>")
		.append(" <map-to xml='bitsProp' />")

		.append(" <field name='size' type='java.lang.Integer'>")
		.append("  <bind-xml name='size' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='set' type='java.lang.Integer'>")
		.append("  <bind-xml name='set' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='setPropId' type='java.lang.Integer'>")
		.append("  <bind-xml name='setPropId' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='dictionary' type='").append(Dictionary.class.getName()).append("'>")
		.append("  <bind-xml name='dictionary' /> ")
		.append("  </field>")

		.append(" </class> ")
		.append(Dictionary.CLASS_MAPPING_DESC)
		.append(StringProp.CLASS_MAPPING_DESC)

		.append(" <class name='").append(StructProp.class.getName()).append("'>")
		.append(" <map-to xml='structProp' />")
		.append(" <field name='structElementProp' collection='collection' type='").append(StructElementProp.class.getName())
		.append("'>")
		.append("  <bind-xml name='structElementProp' /> ")
		.append("  </field>")
		.append(" </class> ")

		.append(" <class name='").append(StructElementProp.class.getName()).append("'>")
		.append(" <map-to xml='structElementProp' />")
		.append(" <field name='type' type='java.lang.String'>")
		.append("  <bind-xml name='type' node='attribute' /> ")
		.append("  </field>")
		.append(" <field name='id' type='java.lang.Integer'>")
		.append("  <bind-xml name='id' node='attribute' /> ")
		.append("  </field>")
		.append(" <field name='name' type='java.lang.String'>")
		.append("  <bind-xml name='name' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='uniqueProp' type='").append(UniqueProp.class.getName()).append("'>")
		.append("  <bind-xml name='uniqueProp' /> ")
		.append("  </field>")

		.append("  </class>")
		.append(DateProp.CLASS_MAPPING_DESC)
		.append(TimeProp.CLASS_MAPPING_DESC)

		.append("<class name='").append(ArrayProp.class.getName()).append("'>")
		.append(" <map-to xml='arrayProp' />")

		.append("<field name='size' type='java.lang.Integer'>")
		.append(" <bind-xml name='size' node='attribute' /> ")
		.append(" </field>")

		.append("<field name='type' type='java.lang.String'>")
		.append(" <bind-xml name='type' node='attribute' /> ")
		.append(" </field>")

		.append("<field name='uniqueProp' type='").append(UniqueProp.class.getName()).append("'>")
		.append(" <bind-xml name='uniqueProp' /> ")
		.append(" </field>")
		.append("</class>")

		.append("<class name='").append(ListOfProp.class.getName()).append("'>")

		.append(" <field name='type' type='java.lang.String'>")
		.append("  <bind-xml name='type' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='limit' type='java.lang.Integer'>")
		.append("  <bind-xml name='limit' node='attribute' /> ")
		.append("  </field>")

		.append(" <field name='uniqueProp' type='").append(UniqueProp.class.getName()).append("'>")
		.append("  <bind-xml name='uniqueProp' /> ")
		.append("  </field>")

		.append("</class> ")
		.append(ObjRefProp.CLASS_MAPPING_DESC)

		.toString();

	
	/**
	 * Leaves every sub-property null and category at 0.
	 */
	public UniqueProp() {
	}
	
	/**
	 * upi must not be null, because its getters are called at once. Each non-null sub-property is
	 * replaced by a new instance from that type's copy constructor, so this object never holds the
	 * same top-level sub-property object as upi. Null ones are simply skipped, since the fields
	 * already start as null.
	 */
	public UniqueProp(UniqueProp upi) {
		if (upi.getArrayProp() != null) {
			this.setArrayProp(new ArrayProp(upi.getArrayProp()));
		}
		if (upi.getBitsProp() != null) {
			this.setBitsProp(new BitsProp(upi.getBitsProp()));
		}
		// Copied as a plain int, so it needs no null check.
		this.setCategory(upi.getCategory());
		
		if (upi.getDateProp() != null) {
			this.setDateProp(new DateProp(upi.getDateProp()));
		}
		if (upi.getEnumProp() != null) {
			this.setEnumProp(new EnumProp(upi.getEnumProp()));
		}
		if (upi.getListofProp() != null) {
			this.setListofProp(new ListOfProp(upi.getListofProp()));
		}
		if (upi.getNumericProp() != null) {
			this.setNumericProp(new NumericProp(upi.getNumericProp()));
		}
		if (upi.getObjrefProp() != null) {
			this.setObjrefProp(new ObjRefProp(upi.getObjrefProp()));
		}
		if (upi.getStringProp() != null) {
			this.setStringProp(new StringProp(upi.getStringProp()));
		}
		if (upi.getStructProp() != null) {
			this.setStructProp(new StructProp(upi.getStructProp()));
		}
		if (upi.getTimeProp() != null) {
			this.setTimeProp(new TimeProp(upi.getTimeProp()));
		}
	}
    /**
     * Creates and returns a copy of this object.
     * @return a deep copy of this object
     */
    public Object clone() {
    	// Builds the copy through the copy constructor instead of super.clone(). No
    	// CloneNotSupportedException can arise, and every non-null sub-property comes back as a
    	// new instance.
    	return new UniqueProp(this);
    }
    
	/* 
	 * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
	 */
	public String getMappingString() {
		// Every call returns the same constant string built when the class was initialized.
		return CLASS_MAPPING_DESC;
	}
	
	/*
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Starts from the class name's hash and adds the hash of each non-null sub-property.
		// equals compares the same fields, so two equal objects get the same result. Int addition
		// wraps silently on overflow.
		int hashCode = UniqueProp.class.getName().hashCode();

		if (null != getNumericProp()) {
			hashCode += getNumericProp().hashCode();
		}
	
		if (null != getEnumProp()) {
			hashCode += getEnumProp().hashCode();
		}
		
		if (null != getBitsProp()) {
			hashCode += getBitsProp().hashCode();
		}
		
		if (null != getStringProp()) {
			hashCode += getStringProp().hashCode();
		}
		
		if (null != getStructProp()) {
			hashCode += getStructProp().hashCode();
		}
		
		if (null != getDateProp()) {
			hashCode += getDateProp().hashCode();
		}
		
		if (null != getTimeProp()) {
			hashCode += getTimeProp().hashCode();
		}
		
		if (null != getArrayProp()) {
			hashCode += getArrayProp().hashCode();
		}
		
		if (null != getListofProp()) {
			hashCode += getListofProp().hashCode();
		}
		
		if (null != getObjrefProp()) {
			hashCode += getObjrefProp().hashCode();
		}
		
		// Integer.hashCode returns the int itself, so this adds the category value, and skipping 0
		// changes nothing. Example: with no sub-properties and category 5, the result is the class
		// name hash plus 5.
		if (0 != getCategory()) {
			hashCode +=  new Integer(getCategory()).hashCode();
		}
		
		return hashCode;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// getClass() gives the runtime class, so a subclass prints its own name.
		// StringBuilder.append(Object) writes "null" for an absent sub-property, giving output
		// such as ...UniqueProp[category=0,numericProp=null,...,objrefProp=null].
		StringBuilder buf = new StringBuilder(getClass().getName());
		buf.append("[category=");
		buf.append(getCategory());
		buf.append(",numericProp=");
		buf.append(getNumericProp());
	
		buf.append(",enumProp=");
		buf.append(getEnumProp());
		
		buf.append(",bitsProp=");
		buf.append(getBitsProp());
	
		buf.append(",stringProp=");
		buf.append(getStringProp());
	
		buf.append(",structProp=");
		buf.append(getStructProp());
	
		buf.append(",dateProp=");
		buf.append(getDateProp());
	
		buf.append(",timeProp=");
		buf.append(getTimeProp());
	
		buf.append(",arrayProp=");
		buf.append(getArrayProp());
	
		buf.append(",listofProp=");
		buf.append(getListofProp());
	
		buf.append(",objrefProp=");
		buf.append(getObjrefProp());
	
		buf.append("]");
		return buf.toString();
	}
	
	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) falls through to false. An instance of a
		// subclass can still compare equal to a UniqueProp.
		if (obj instanceof UniqueProp) {
			UniqueProp other = (UniqueProp) obj;
			// Reads the fields directly and passes them to the null-safe helper. The && chain
			// stops at the first mismatch, and the order of the checks does not change the result.
			return (
				equals(this.numericProp, other.numericProp)
				&& equals(this.enumProp, other.enumProp)
				&& equals(this.bitsProp, other.bitsProp)
				&& equals(this.structProp, other.structProp)
				&& equals(this.dateProp, other.dateProp)
				&& equals(this.timeProp, other.timeProp)
				&& equals(this.arrayProp, other.arrayProp)
				&& equals(this.listofProp, other.listofProp)
				&& equals(this.stringProp, other.stringProp)
				&& equals(this.objrefProp, other.objrefProp)
				&& this.category == other.category
				);
		}
		// Any object that is not a UniqueProp, including null, is unequal.
		return false;
	}

	/**
	 * @return Returns the arrayProp.
	 */
	public ArrayProp getArrayProp() {
		// Returns the held reference, not a copy. Changing the returned object therefore changes
		// what this object's equals and hashCode report.
		return arrayProp;
	}

	/**
	 * @return Returns the bitsProp.
	 */
	public BitsProp getBitsProp() {
		return bitsProp;
	}

	/**
	 * @return Returns the category.
	 */
	public int getCategory() {
		return category;
	}
	
	/**
	 * @return Returns the dateProp.
	 */
	public DateProp getDateProp() {
		return dateProp;
	}

	/**
	 * @return Returns the enumProp.
	 */
	public EnumProp getEnumProp() {
		return enumProp;
	}

	/**
	 * @return Returns the listofProp.
	 */
	public ListOfProp getListofProp() {
		return listofProp;
	}

	/**
	 * @return Returns the numericProp.
	 */
	public NumericProp getNumericProp() {
		return numericProp;
	}

	/**
	 * @return Returns the objrefProp.
	 */
	public ObjRefProp getObjrefProp() {
		return objrefProp;
	}

	/**
	 * @return Returns the stringProp.
	 */
	public StringProp getStringProp() {
		return stringProp;
	}

	/**
	 * @return Returns the structProp.
	 */
	public StructProp getStructProp() {
		return structProp;
	}


	/**
	 * @return Returns the timeProp.
	 */
	public TimeProp getTimeProp() {
		return timeProp;
	}



	/**
	 * @param arrayProp The arrayProp to set.
	 */
	public void setArrayProp(ArrayProp arrayProp) {
		// Stores the given reference without copying, so the caller and this object share it. Only
		// the copy constructor and clone create new sub-property instances.
		this.arrayProp = arrayProp;
	}

	/**
	 * @param bitsProp The bitsProp to set.
	 */
	public void setBitsProp(BitsProp bitsProp) {
		this.bitsProp = bitsProp;
	}

	/**
	 * @param newCategory The category to set.
	 */
	public void setCategory(int newCategory) {
		// Accepts any int. The default 0 contributes nothing to hashCode.
		this.category = newCategory;
	}

	/**
	 * @param dateProp The dateProp to set.
	 */
	public void setDateProp(DateProp dateProp) {
		this.dateProp = dateProp;
	}

	/**
	 * @param enumProp The enumProp to set.
	 */
	public void setEnumProp(EnumProp enumProp) {
		this.enumProp = enumProp;
	}

	/**
	 * @param listofProp The listofProp to set.
	 */
	public void setListofProp(ListOfProp listofProp) {
		this.listofProp = listofProp;
	}

	/**
	 * @param numericProp The numericProp to set.
	 */
	public void setNumericProp(NumericProp numericProp) {
		this.numericProp = numericProp;
	}

	/**
	 * @param objrefProp The objrefProp to set.
	 */
	public void setObjrefProp(ObjRefProp objrefProp) {
		this.objrefProp = objrefProp;
	}

	/**
	 * @param stringProp The stringProp to set.
	 */
	public void setStringProp(StringProp stringProp) {
		this.stringProp = stringProp;
	}

	/**
	 * @param structProp The structProp to set.
	 */
	public void setStructProp(StructProp structProp) {
		this.structProp = structProp;
	}

	/**
	 * @param timeProp The timeProp to set.
	 */
	public void setTimeProp(TimeProp timeProp) {
		this.timeProp = timeProp;
	}
	
	/** 
	 * Compares two objects for equality using logic that accounts for 
	 * one or more of the objects being <code>null</code>.
	 * 
	 * @param obj1 object to compare
	 * @param obj2 object to compare
	 * @return <code>true</code> if <code>obj1.equals(obj2)</code> or both 
	 * object's are <code>null</code>
	 */
	private boolean equals(Object obj1, Object obj2) {
		// This method is private and takes two Object parameters, so it overloads equals(Object)
		// rather than overriding it. Calls with one argument still reach the public equals.
		return obj1 == null ? obj2 == null : obj1.equals(obj2); 
	}
}
