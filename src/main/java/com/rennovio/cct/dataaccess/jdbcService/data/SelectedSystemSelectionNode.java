package com.rennovio.cct.dataaccess.jdbcService.data;

public class SelectedSystemSelectionNode {

	//this does not hold any selection state, it's just a label and a level

	private String label;
	/**
	 * Reads 0 until setLevel is called. No range is enforced, so negative levels are stored as
	 * given.
	 */
	private int level;

	public String getLabel() {
		return label;
	}

	public void setLabel(String iLabel) {
		this.label = iLabel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int iLevel) {
		this.level = iLevel;
	}

}
