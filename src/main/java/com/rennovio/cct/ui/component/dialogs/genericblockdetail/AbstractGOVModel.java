/*
 * Table model base that stores one Identifier reference for GOVModel implementations to get and
 * set, and leaves all table data to subclasses.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.identifier.Identifier;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractGOVModel extends AbstractTableModel implements GOVModel {
	
	private Identifier reference;

	public Identifier getReference() {
		return reference;
	}

	public void setReference(Identifier reference) {
		this.reference = reference;
	}
}
