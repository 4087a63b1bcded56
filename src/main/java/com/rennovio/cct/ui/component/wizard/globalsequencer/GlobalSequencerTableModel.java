/*
 * Backs the two-column table of a sequencer wizard page, with an attribute label in column 0 and a
 * DataType value in column 1. Whether a value cell can be edited is decided in layers. The
 * timing-method page allows every value cell. Advanced, basic and miscellaneous pages tie certain
 * rows to switches on that page. Every other row falls back to the cell's DataType, judged by
 * whether the application is in config mode.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.wizard.CCTWizardPage;

import javax.swing.table.DefaultTableModel;

public class GlobalSequencerTableModel extends DefaultTableModel {

	private CCTWizardPage parent = null;
	/**
	 * Column indexes shared with the owning pages; only column 0 is treated specially, so any
	 * other index counts as a value column.
	 */
	public static int ATTRIBUTE_COLUMN=0;
	public static int VALUE_COLUMN=1;


	public GlobalSequencerTableModel(CCTWizardPage page) {
		super();
		parent=page;

	}

	/**
	 * JTable picks its renderer and editor by this class, so label cells and value cells get
	 * different ones.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == ATTRIBUTE_COLUMN) {
			return LabelTextProperty.class;
		}
		else {
			return DataType.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column){
		if (column==ATTRIBUTE_COLUMN) // attribute column name cells always non-editable
			return false;
		
		// On the timing-method page the DataType's writable or configurable flags are never
		// consulted.
		if (parent instanceof TimingMethodConfigurationPage)
			return true;
		
		if (parent instanceof AdvancedConfigurationPage) {
			if (row==1)
				return ((AdvancedConfigurationPage) parent).isCalculateMakeBreakLimitsEnabled();
			if (row==4)
				return ((AdvancedConfigurationPage) parent).isInvertStagesInSetsEnabled();
			if (row==3)
				return ((AdvancedConfigurationPage) parent).isEqualRuntimeWithinSetsEnabled();
			
		} else if (parent instanceof BasicConfigurationPage) {
			if (row==2) 
				return ((BasicConfigurationPage) parent).isDeviceFirstOfEnabled();
			if (row==3)
				return ((BasicConfigurationPage) parent).isProactiveEnabled();
		
		} else if (parent instanceof MiscellaneousConfigurationPage) {
			if (row==3 || row==4) 
				return ((MiscellaneousConfigurationPage) parent).isOilPumpOnOffDelayEnabled();
			if (row==1 || row==2)
				return ((MiscellaneousConfigurationPage) parent).isPumpDownAvailableAndOilPumpOnDeviceEnabled();
			if (row==5)
				return ((MiscellaneousConfigurationPage) parent).isRotateNowDelayEnabled();
		}
		
		// Outside config mode a cell is editable when its value is writable; in config mode it is
		// editable when its value is configurable.
		if (!CCTContext.getContext().isConfigMode()) {
			return ((DataType)this.getValueAt(row, column)).isWritable();
		} else {
			return ((DataType)this.getValueAt(row, column)).isConfigurable();
		}
	}
}
