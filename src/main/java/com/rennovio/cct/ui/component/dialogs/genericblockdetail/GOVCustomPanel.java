/*
 * Declares a panel contract built around a JTable and a GOVModel: it takes View data, reports
 * validity and modification, and returns pending edits as Function arrays.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import javax.swing.JTable;

public interface GOVCustomPanel {
	public void dispose();
	
	/**
	 * Whether the panel can be closed
	 * @return true if the panel can be hidden
	 */
	public boolean canHide();

	public Function[] getChanges();

	/**
	 * One Object value yields an array of Function objects, so a single value may map to several
	 * write functions.
	 */
	public Function[] createWritePropertyMultipleFunction(Object value);

	public void setViewData(View view);

	public ViewProperty[] getPropsFromView(View view);

	public GOVModel getModel();

	public void setTableModel(GOVModel model);

	public JTable getTable();

	public boolean isDataValid();

	public boolean isModified();
}
