/*
 * Adds columns for the three written property ids after the base columns, then reapplies the
 * user-name sort.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

public class LogicParameterTablePanel extends IntrinsicAlarmingPanel
{
		
	public LogicParameterTablePanel()
	{
		super();

		addColumn(4305, 175);		
		addColumn(0, 110);		
		addColumn(36, 110);	
			
		sortRows();
	}
}
