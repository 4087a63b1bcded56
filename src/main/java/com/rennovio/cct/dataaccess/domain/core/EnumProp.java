/*
 * Carries enumeration settings as strings, namely a set code, a size and two property ids, plus an
 * optional Dictionary of entries. The copy constructor deep-copies the dictionary, and equals and
 * hashCode cover all five fields, so two props with matching strings still differ when their
 * dictionaries do. Its mapping description is UniqueProp's rather than one of its own.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class EnumProp implements Mappable {
	
	public EnumProp() {
	}
	
	/**
	 * Copy constructor 
	 * @param ep - EnumProp to copy
	 */
	public EnumProp(EnumProp ep) {
		// The dictionary goes through Dictionary's copy constructor, which copies each TTag and
		// rebuilds the id-to-content map, so edits to the copy's entries do not reach the source;
		// the strings are immutable and shared. A null argument leaves every field null.
		if(ep != null) {
			if(ep.getDictionary() != null)
				setDictionary(new Dictionary(ep.getDictionary()));
			setSet(ep.getSet());
			setSetPropId(ep.getSetPropId());
			setSize(ep.getSize());
			setSizePropId(ep.getSizePropId());
		}
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
	public int hashCode() {
		// Class-name hash plus the hash of each non-null field; the dictionary part comes from
		// Dictionary.hashCode over its set and tags.
		int hashCode = EnumProp.class.getName().hashCode();
		if(null != getSet())
			hashCode += getSet().hashCode();
		if(null != getSizePropId())
			hashCode += getSizePropId().hashCode();
		if(null != getSetPropId())
			hashCode += getSetPropId().hashCode();
		if(null != getSize())
			hashCode += getSize().hashCode();
		if(null != getDictionary())
			hashCode += getDictionary().hashCode();
		return hashCode;
	}
	
	@Override
    public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName()); 
		buf.append("[set=");
		if(null == getSet()) buf.append("null");
		else buf.append(getSet());
		buf.append(",sizePropId=");
		if(null == getSizePropId()) buf.append("null");
		else buf.append(getSizePropId());
		buf.append(",setPropId=");
		if(null == getSetPropId()) buf.append("null");
		else buf.append(getSetPropId());
		buf.append(",size=");
		if(null == getSize()) buf.append("null");
		else buf.append(getSize());
		buf.append(",dictionary=");
		if(null == getDictionary()) buf.append("null");
		else buf.append(getDictionary());
		buf.append("]");
		return buf.toString();
    }
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof EnumProp) {
			EnumProp other = (EnumProp) obj;
			// Dictionary equality compares its set, tags and entry map, so a single differing
			// entry makes two props unequal; null fields match only null.
			return (equals(this.size, other.size) &&
				    equals(this.set, other.set) &&
				    equals(this.sizePropId, other.sizePropId) &&
				    equals(this.setPropId, other.setPropId) &&
				    equals(this.dictionary, other.dictionary)
				   );
		}

		return false;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	public String getSet() {
		return set;
	}

	public String getSetPropId() {
		return setPropId;
	}

	public String getSize() {
		return size;
	}

	public String getSizePropId() {
		return sizePropId;
	}

	public void setDictionary(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	public void setSet(String set) {
		this.set = set;
	}

	public void setSetPropId(String setPropId) {
		this.setPropId = setPropId;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSizePropId(String sizePropId) {
		this.sizePropId = sizePropId;
	}

	private String size;
	private String set;
	private String sizePropId;
	private String setPropId;
	private Dictionary dictionary;
	
	private boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
	/**
	 * Reuses UniqueProp's mapping text, so getMappingString returns the description built for
	 * UniqueProp, and changes to it apply here too.
	 */
	public static final String CLASS_MAPPING_DESC = 
			UniqueProp.CLASS_MAPPING_DESC;
}
