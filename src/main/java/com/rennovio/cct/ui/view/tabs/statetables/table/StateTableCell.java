package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

/**
 * This class holds the individual cell value in the State Table Model.
 *
 */
public class StateTableCell 
{
	private Option dataValue;
	private boolean isModified;
	private int columnIndex;
	
	/**
	 * StateTableCell constructor.
	 * @param value - The initial cell value.
	 * @param columnIndex - Index of the column that contains this cell.
	 */
	public StateTableCell(Option value, int columnIndex)
	{
		//Initialize cell default values
		dataValue = StateSelectionDetail.DONT_CARE_OPTION;
		this.columnIndex = -1;
		isModified = false;
		
		//Now set any given values
		if (value != null)
		{
			dataValue = value;
		}
		this.columnIndex = columnIndex;
	}
	
	public Option getOption()
	{
		return dataValue;
	}

	public Integer getDataValue()
	{
		return dataValue.getValue();
	}
	
	public boolean isDontCare(){
		return dataValue.equals(StateSelectionDetail.DONT_CARE_OPTION);
	}

	public boolean isModified()
	{
		return isModified;
	}
	
	public int getColumnIndex()
	{
		return columnIndex;
	}

	/**
	 * option must be non-null. An option that is not equal but has the same integer value replaces
	 * the stored one without setting the flag. The flag is only cleared through setIsModified.
	 */
	public void setOption(Option option)
	{
		if(!dataValue.equals(option)){
			if(!dataValue.getValue().equals(option.getValue())){
				isModified = true;
			}
			dataValue = option;
		}	
	}
	
	public void setColumnIndex(int column)
	{
		columnIndex = column;
	}

	public void setIsModified(boolean ismodified)
	{
		isModified = ismodified;
	}
}
