package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.ErrorDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Extension of a DefaultTableModel to allow for non-String elements within
 * the data of the table. The first four columns hold String values, all
 * other columns hold DataType objects.
 */
public class IntrinsicAlarmingTableModel extends DefaultTableModel
{
	public static final int ITEM_ID_COL = 0;
	public static final int CLASS_ID_COL = 1;
	public static final int PARENT_NAME_COL = 2;
	public static final int USER_NAME_COL = 3;
	
	private EnumDictionary names = DictionaryUtil.getEnumDictionary(509);
	
	/**
	 * Columns 0 to 3 are String and all others DataType, so the renderer and editor registered for
	 * DataType.class apply only from column 4.
	 */
	@Override
	public synchronized Class<?> getColumnClass(int c)
	{
		switch(c)
		{
		case ITEM_ID_COL:
		case CLASS_ID_COL:
		case PARENT_NAME_COL:
		case USER_NAME_COL:
			return String.class;
		default:
			return DataType.class;
		}
	}
	
	/**
	 * A cell is editable only past column 3, when its value is not an ErrorDataType and has a
	 * nonzero property id. Except for the attribute 569 column, the row must also have 569 set to
	 * true.
	 */
	public boolean isCellEditable(int row, int col)
	{
		if( col <=  USER_NAME_COL) return false;
		
		//If intrinsic reporting is not defined for the object, only the intrinsic reporting
		//attribute itself may be edited.
		DataType dt = (DataType)getValueAt(row, col);
		if( dt instanceof ErrorDataType) return false;
		
		if(dt.getPropertyId() == 0) return false;

		int definedCol = findColumn(internalNameForAttributeId(569));
		if(col != definedCol && !isIntrinsicAlarmingDefined(row) ) return false;
		
		return (dt instanceof ListOfDataType ||
				DataTypeUtilities.isEditable(CCTContext.getContext().isEditMode(), 
						CCTContext.getContext().isConfigMode(),
						dt) );
	}
	
	
	public void setValueAt(Object aValue, int row, int column) 
	{
	    Vector<Object> rowVector = (Vector<Object>)dataVector.elementAt(row);
	    rowVector.setElementAt(aValue, column);

		int definedCol = findColumn(internalNameForAttributeId(569));
		//When intrinsic reporting is set to false, reset the modified data of all other values in the row.
		if(column == definedCol && ! ((Data)((DataType)aValue).getDomainObject()).getBooleanVal().getValue())
		{
			// Starts at column 4 to skip the String columns.
			for(int i = USER_NAME_COL + 1; i < rowVector.size(); i++)
			{
				if(i != definedCol)
				{
					DataType dt = (DataType)rowVector.get(i);
					if(dt instanceof AbstractDataType)
					{
						((AbstractDataType)dt).resetModifiedData();
					}
				}
			}
		}

	    fireTableRowsUpdated(row,row);
	}
	
	private String internalNameForAttributeId(int attributeId)
	{
		return names.getUnCheckedStringValue(Integer.valueOf(attributeId));
	}
	
	/**
	 * Resolves the column by its dictionary name; the result is -1 when no column has that name.
	 */
	private int findColumn(int attributeId)
	{
		return findColumn(internalNameForAttributeId(attributeId));
	}
	
	public void setAttributeNames(EnumDictionary attributeNames)
	{
		names = attributeNames;
	}
	
	/**
	 * Assumes the 569 column exists and holds a Data with a boolean value.
	 */
	public boolean isIntrinsicAlarmingDefined(int row)
	{
		int col = findColumn(569);
		DataType dt = (DataType)getValueAt(row, col);
		return ((Data)dt.getDomainObject()).getBooleanVal().getValue();	
	}
}
