/*
 * Overrides refresh, which DataTypeLabel calls from setDataType and showProp, so every change
 * switches between icon and text display.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Label that shows the icon of an IconDataType, looked up by its file name, with the icon data
 * type's tooltip. An icon data type without a file name shows nothing. Any other data type is
 * shown as text, as by DataTypeLabel.
 */
public class IconDataTypeLabel extends DataTypeLabel {

	public IconDataTypeLabel() {
		super();
	}

	public void refresh() {
		DataType dataType = getDataType();
		if (!(dataType instanceof IconDataType)) {
			// The icon is cleared first, so a label that showed an icon before does not keep it
			// next to the text.
			setIcon(null);
			super.refresh();
			return;
		}
		IconDataType iconDataType = (IconDataType) dataType;
		// The text is cleared so no earlier text stays beside the icon; showProp has no effect
		// here.
		setText("");
		String fileName = iconDataType.getFileName();
		setIcon(fileName == null ? null : ResourceManager.getInstance().getIcon(fileName));
		setToolTipText(iconDataType.getTooltip());
	}

	/**
	 * Returns a blank label, not a copy.
	 */
	public Object clone() {
		return new IconDataTypeLabel();
	}
}
