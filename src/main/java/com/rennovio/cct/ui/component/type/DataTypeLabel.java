/*
 * Keeps a DataType and a showProp flag, and refresh rebuilds the text and tooltip whenever either
 * of them changes. Subclasses override refresh to change how the data type is shown. A caller that
 * changes the data type's contents in place must call refresh itself.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import javax.swing.JLabel;

/**
 * Read-only display of a DataType as a label. The text is the data value; while showProp is on
 * and the data type has a property text (for example the units of a numeric value), that text
 * follows the value after a space, as in "21.5 degC".
 */
public class DataTypeLabel extends JLabel implements DataTypeComponent, Cloneable {

	/**
	 * Null until setDataType is called; refresh treats null as an empty label.
	 */
	private DataType dataType = null;

	/**
	 * Whether the property text is shown after the value.
	 */
	private boolean showProp = false;

	public DataTypeLabel() {
		super();
	}

	/**
	 * Change the component to display a specific DataType. The label is never editable, so the
	 * mode flags are not used.
	 * @param dataType DataType the DataType this will display.
	 */
	public void setDataType(DataType dataType, boolean editMode, boolean configMode) {
		this.dataType = dataType;
		refresh();
	}

	/**
	 * Get the DataType the component is currently using to show.
	 */
	public DataType getDataType() {
		return dataType;
	}

	/**
	 * Turns the property text after the value on or off and updates the shown text.
	 * @param show true to show the property text
	 */
	public void showProp(boolean show) {
		showProp = show;
		refresh();
	}

	/**
	 * Rebuilds the text and tooltip from the data type. Without a data type the label is empty.
	 */
	public void refresh() {
		if (dataType == null) {
			setText("");
			setToolTipText(null);
			return;
		}
		String value = dataType.getData();
		// A null value becomes empty text. With showProp on and the property degC, that gives "
		// degC", with a leading space.
		StringBuilder text = new StringBuilder(value == null ? "" : value);
		if (showProp) {
			String prop = dataType.getProp();
			if (prop != null && prop.length() > 0) {
				text.append(' ').append(prop);
			}
		}
		setText(text.toString());
		// The tooltip comes from the data type even while showProp is off.
		setToolTipText(dataType.getToolTipText());
	}

	/**
	 * Returns a blank label, not a copy.
	 */
	public Object clone() {
		return new DataTypeLabel();
	}
}
