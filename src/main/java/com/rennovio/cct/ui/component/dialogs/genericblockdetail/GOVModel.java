/*
 * Extends Swing's TableModel with invalid-field reporting, modified-data retrieval, clearing,
 * delete preparation and a settable Identifier reference.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.identifier.Identifier;

import javax.swing.table.TableModel;

public interface GOVModel extends TableModel {
	String[] getInvalidFieldNames();
	Object getModifiedData();
	void clearData();
	void prepareForDelete();
	Identifier getReference();
	void setReference(Identifier identifier);
}
