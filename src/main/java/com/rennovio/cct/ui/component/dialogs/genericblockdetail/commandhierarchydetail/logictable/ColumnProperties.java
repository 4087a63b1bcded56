/*
 * Plain holder for a table column's label, property id, optional enum set id and the class of
 * value it shows.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

public class ColumnProperties {

	private String label;
	private int propertyId;
	/**
	 * Boxed so that it can be null. propertyId starts at 0 and the other fields start null until
	 * their setters run.
	 */
	private Integer enumSetId;

	private Class<?> columnClass;

	public String getLabel() {
		return label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	/**
	 * @return the propertyId
	 */
	public int getPropertyId() {
		return propertyId;
	}

	/**
	 * @param propertyId
	 *            the propertyId to set
	 */
	public void setPropertyId(final int propertyId) {
		this.propertyId = propertyId;
	}

	/**
	 * @return the enumSetId
	 */
	public Integer getEnumSetId() {
		return enumSetId;
	}

	/**
	 * @param enumSetId
	 *            the enumSetId to set
	 */
	public void setEnumSetId(final Integer enumSetId) {
		this.enumSetId = enumSetId;
	}

	public Class<?> getColumnClass() {
		return columnClass;
	}

	public void setColumnClass(final Class<?> columnClass) {
		this.columnClass = columnClass;
	}

}
