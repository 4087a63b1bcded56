/*
 * Captures a data type's string data and domain object once, when constructed; the stored string
 * is never null, and toString returns that captured string.
 */
package com.rennovio.cct.dataaccess.datatype;

public class RedirectedValue {
	private String value;
	private Object domainObject;
	
	public RedirectedValue(DataType dataType) {
		this.value = dataType.getData();
		// A null value from the data type is stored as ""
		if (this.value == null) {
			this.value = "";
		}
		this.domainObject = dataType.getDomainObject();
	}
	
	public String getValue() {
		return this.value;
	}
	
	public Object getDomainObject() {
		return this.domainObject;
	}
	
	@Override
	public String toString() {
		return getValue();
	}
}
