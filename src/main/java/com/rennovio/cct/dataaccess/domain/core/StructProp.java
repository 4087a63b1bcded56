/*
 * Holds the collection of element property descriptions for a struct and supplies an XML mapping
 * descriptor, which is StructElementProp's, and so UniqueProp's, unchanged. The copy constructor
 * builds a new ArrayList of copies, while equality and hashing delegate to the collection.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class StructProp implements Mappable {

	public static final String CLASS_MAPPING_DESC = new StringBuilder(
			StructElementProp.CLASS_MAPPING_DESC)
			.toString();

	private Collection<StructElementProp> structElementProp;

	public StructProp() {
	}

	/**
	 * Copies each element property into a new collection, since
	 * Object.clone() doesn't always represent a valid deep clone.
	 */
	public StructProp(StructProp sp) {
		if (sp != null) {
			// A source whose collection is null yields an empty list rather than null, so the copy
			// and the source then differ under equals.
			Collection<StructElementProp> sep = sp.getStructElementProp();
			Collection<StructElementProp> new_sep = new ArrayList<StructElementProp>();
			if(sep != null){
				for (StructElementProp oldProp : sep) {
					new_sep.add(new StructElementProp(oldProp));
				}
			}
			setStructElementProp(new_sep);
		}
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}

	@Override
	public int hashCode() {
		// Adds the collection's hash to the hash of the class name; a null collection contributes
		// nothing.
		int h = StructProp.class.getName().hashCode();
		if (null != getStructElementProp()) {
			h += getStructElementProp().hashCode();
		}
		
		return h;
	}
	
	@Override
	public String toString()
	{
		
		StringBuilder buf = new StringBuilder(getClass().getName());
		
		buf.append("[structElementProp=");
		if (null == getStructElementProp())
		{
			buf.append("null");
		}
		else
		{
			buf.append(getStructElementProp());
		}

		buf.append("]");
		return buf.toString();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof StructProp))
		{
			return false;
		}
		StructProp that = (StructProp) obj;
		// Whether element order matters follows the collection's own equals; for an ArrayList it
		// does.
		return 	Objects.equals(this.structElementProp, that.structElementProp);

	}
	
	
	public Collection<StructElementProp> getStructElementProp() {
		return structElementProp;
	}
	
	public void setStructElementProp(Collection<StructElementProp> structElementProp) {
		// Stores the caller's collection itself, so later changes to that collection show here.
		this.structElementProp = structElementProp;
	}
	
}
