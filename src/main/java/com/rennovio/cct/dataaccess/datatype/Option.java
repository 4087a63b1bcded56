/*
 * Immutable pair of display text and integer value; it prints as its text and orders by its value.
 */
package com.rennovio.cct.dataaccess.datatype;

import java.util.Objects;

/**
 * <b>Description of Type Option:</b>  
 *<p>Option holds an integer value and a display value</p>
 */
public class Option implements Comparable<Option>{
	    
	private final String displayValue;
	private final Integer value;

	public Option(String displayValue, Integer value) {
		this.displayValue = displayValue;
		this.value = value;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public Integer getValue() {
		return value;
	}

    /**
     * Compares only the value against a raw object, so Integer 5 matches any option whose value is
     * 5.
     */
    public boolean equalsValue(Object obj) {
    	return Objects.equals(value, obj);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((displayValue == null) ? 0 : displayValue.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Option)) {
            return false;
        }
        Option other = (Option) obj;
        return Objects.equals(displayValue, other.displayValue) && Objects.equals(value, other.value);
    }
    
    @Override
    public String toString() {
        return displayValue.toString();
    }

	@Override
	public int compareTo(Option o) {
		// Orders by value alone, so options with equal values but different text compare as 0 even
		// though equals returns false.
		return value.compareTo(o.value);
	}

}
