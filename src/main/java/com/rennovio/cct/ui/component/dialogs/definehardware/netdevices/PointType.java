/*
 * Defines two constants, each fixed with a class id and a UI column index that its getters return.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

public enum PointType {
	CONTROL_POINT(555, 7),
	SENSOR(556, 11);
	
	private int classId;
	private int uiColumn;
	
	private PointType(int classId, int uiColumn) {
		this.classId = classId;
		this.uiColumn = uiColumn;
	}
	
	public int getClassId() {
		return classId;
	}
	
	public int getUiColumn() {
		return uiColumn;
	}
}
