/*
 * Holds a class id and a label for one tree preference, both set and read without checks.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

public class SystemTreePreference {
	private int classId;
	private String label;
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

}
