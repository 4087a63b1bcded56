/*
 * Immutable record tying one id and its display text to the enum set it came from.
 */
package com.rennovio.cct.dataaccess.domain.dictionary;

public class EnumMember {
	private IEnumSet set;
	private Integer enumId;
	private String enumValue;

	public EnumMember(IEnumSet set, Integer enumId, String enumValue) {
		this.set = set;
		this.enumId = enumId;
		this.enumValue = enumValue;
	}

	public IEnumSet getEnumSet() {
		return set;
	}

	public Integer getEnumId() {
		return enumId;
	}

	public String getEnumValue() {
		return enumValue;
	}
}
