/*
 * A Swing table model that turns rows of StructElement collections into three-cell rows. Each row
 * holds a PropertyText label, the DataType that carries the editable default value, and a
 * PropertyDataType that wraps the same DataType. setTableData passes each collection to
 * handleListData. That method reads elements by position (name, standard-name index, attribute
 * number, default value, precision, units, item id) and builds the DataType and its UniqueProp.
 * isCellEditable allows edits only in the default-value column, and only while the engine-starting
 * flag is clear. setValueAt records whether that column was ever changed, and dispose releases the
 * row list.
 */
package com.rennovio.cct.ui.component.dialogs.simulation;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.Precision;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.Unit;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class SimulationValuesTableModel extends AbstractTableModel {
	
	private static final Logger LOGGER = Logger.getLogger(SimulationValuesTableModel.class);
	
	/**
	 * Compared as a string against the precision and units element content; when it matches, that
	 * element is skipped and nothing is attached to the data type.
	 */
	private final static String DONT_CARE_VALUE = "65535";
	
	/**
	 * Positions of the elements in one incoming row collection, counted by handleListData in the
	 * order the collection iterates.
	 */
	private static final int NAME_INDEX = 0;
	private static final int STD_NAME_INDEX = 1;
	private static final int ATTRIBUTE_NUMBER_INDEX = 2;
	private static final int DEFAULT_VALUE_INDEX = 3;
	private static final int PRECISION_INDEX = 4;
	private static final int UNITS_INDEX = 5;
	private static final int ITEM_ID_INDEX = 6;
	
	/**
	 * Cell positions in each stored row; handleListData adds the three cells in exactly this
	 * order.
	 */
	private static final int NAME_COL = 0;
	private static final int DEFAULT_DATA_COL = 1;
	private static final int UNITS_COL = 2;
        
        private static final int COLUMN_COUNT = 3;
        
        /**
         * Raw list of rows, where each row is itself a List of three cells.
         */
        private List tableData = null;
	private final String[] tableHeaders;	
	private boolean isEngineStarting = false;
	private boolean defaultValueChanged = false;

	public SimulationValuesTableModel(String[] headers) {
		super();
		tableData = new ArrayList();
		// The array is copied, so later changes to the caller's array do not alter the headers.
		tableHeaders = Arrays.copyOf(headers, headers.length);
	}
	
	public void dispose(){
	    if(tableData != null){
	        tableData.clear();
	        tableData = null;
	    }
	}
	
	@Override
	public Class getColumnClass(int columnIndex) {
		// Any column beyond the third reports Object.
		switch (columnIndex) {
			case NAME_COL:
			  return LabelTextProperty.class;
			case DEFAULT_DATA_COL:
			case UNITS_COL:
            return DataType.class;					
			default:
			  return Object.class;
		}

	}

	@Override
	public int getColumnCount() {
		return tableHeaders == null ? COLUMN_COUNT : tableHeaders.length;
	}
	
    @Override
	public String getColumnName(int columnIndex){
    	// An index outside the header array throws ArrayIndexOutOfBoundsException.
    	return tableHeaders[columnIndex];
    }
	
	/**
	 * Converts the current value to a Float: an enum's content string is parsed (content "3" gives
	 * 3.0), a boolean maps to 1.0 or 0.0, and a float is returned as is. Any other type, missing
	 * domain data or unparsable content yields null.
	 */
	public Float getDefaultValueFromDataType(DataType i_datatype)
	{
		Float val = null;
		
		if (i_datatype instanceof EnumDataType)
		{
			try
			{
                val = Float.valueOf(((EnumDataType) i_datatype).getDomainData().getEnum().getContent().toString());		
			}
			catch(NullPointerException ex)
			{
				// A null pointer is logged only when debug logging is enabled, although it is
				// logged at error level.
				if(LOGGER.isDebugEnabled())
					LOGGER.error("Null pointer setting value of enum datatype:", ex);
			}
			catch(NumberFormatException ex3)
			{
				LOGGER.error("number format exception", ex3);
			}
		}
		else if (i_datatype instanceof BooleanDataType)
		{
			try
			{
				if (((BooleanDataType) i_datatype).getDomainData().getBooleanVal().getValue())
				{
					val = 1.0f;
				}
				else
				{
					val = 0.0f;
				}
			}
			catch(NullPointerException ex)
			{
				if(LOGGER.isDebugEnabled())
					LOGGER.error("Null pointer setting value of boolean datatype:", ex);
			}
			catch(NumberFormatException ex4)
			{
				LOGGER.error("number format exception", ex4);
			}
		}
		else if (i_datatype instanceof FloatDataType)
		{
			try
			{
				val = ((FloatDataType) i_datatype).getDomainData().getFloatVal().getValue();
			}
			catch(NullPointerException ex)
			{
				if(LOGGER.isDebugEnabled())
					LOGGER.error("Null pointer setting value of float datatype:", ex);
			}
			catch(NumberFormatException ex5)
			{
				LOGGER.error("number format exception", ex5);
			}
		}
		
		return val;
	}

	@Override
	public int getRowCount() {
		
		return tableData == null ? 0 : tableData.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		// Throws if either index is outside the stored rows or the row's three cells.
		List rowData = (List) tableData.get(rowIndex);
		
		return rowData.get(columnIndex);		
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {

		// While the engine is starting, no cell can be edited, whatever its type.
		if (isEngineStarting) {		    
			return false;
		}
		
		// Only DataType cells can be edited; the PropertyText label never qualifies.
		if (getValueAt(rowIndex, columnIndex) instanceof DataType) {			
		    DataType dt = (DataType) getValueAt(rowIndex, columnIndex);		    
		    return canEditValue(dt, columnIndex);						
		}
		
		return false;
	}
	
	// checks that the default data value of every row is valid
	public boolean isDataValid(){
		// Expects column 1 of every row to hold a DataType, as handleListData builds it. Returns
		// false at the first invalid row, and an empty table counts as valid.
		for(int i = 0; i < tableData.size(); i++){
			List row = (List) tableData.get(i);
			DataType dt = (DataType) row.get(DEFAULT_DATA_COL);
			if(!dt.isValid()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Rows are appended to the existing list, not replaced, so two calls accumulate rows. A null
	 * list adds nothing but still fires a full refresh.
	 */
	public void setTableData(List data) {	
	    if (data != null) {
	        handleListData(data);            
	    }
		fireTableDataChanged();	   
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (tableData != null) {
			List row = (List) tableData.get(rowIndex);
			row.set(columnIndex, aValue);			
			// Only the default-value column sets this flag, and nothing in this class clears it
			// again.
			if (columnIndex == DEFAULT_DATA_COL)
			    defaultValueChanged = true;
			// The event covers just the one changed cell.
			fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
		}
	}
	
	private boolean canEditValue(DataType dt, int columnIndex) {
	    
	    if (columnIndex != DEFAULT_DATA_COL) {
	        return false;
	    }
	    
	    // Editability beyond the column check is decided by DataTypeUtilities, with both flags
	    // passed as true.
	    return DataTypeUtilities.isEditable(true, true, dt);
	   
	}
	
	/**
	 * Builds one table row per non-null collection and skips null entries. A parse failure on any
	 * element throws out of the loop, and rows added before it stay in the table.
	 */
	private void handleListData(List<Collection<StructElement>> data) {

		String nameLabel;
		int stdNameIndex;
		String attrString;
		Integer attrNumber;
		DataType dtype;
		UniqueProp uprop;
		Precision prec;
		String itemId;
		
		for(Collection<StructElement> rowList: data)
		{
			if (rowList == null)
			{
				continue;
			}
			List rowData = new ArrayList(3);
			
			// Per-row state is reset so that values from the previous row cannot carry over.
			nameLabel = null;
			stdNameIndex = 0;
			attrNumber = null;
			dtype = null;
			uprop = null;
			prec = null;
			itemId = null;
			
			int i = 0;
			for (StructElement rowObject:rowList)
			{
				if (i == NAME_INDEX)
				{
					nameLabel = rowObject.getString().getString();
					// An empty name is passed to getPortName as null.
					if (nameLabel.isEmpty())
					{
					    nameLabel = null;
					}
				}
				else if (i == STD_NAME_INDEX)
				{
					// Integer.parseInt throws NumberFormatException on non-numeric content.
					stdNameIndex = Integer.parseInt(rowObject.getEnum().getContent());
				}
				else if (i == ATTRIBUTE_NUMBER_INDEX)
				{
					attrString = rowObject.getEnum().getContent();
    				attrNumber = Integer.parseInt(attrString);					
				}
				else if (i == DEFAULT_VALUE_INDEX)
				{
					if ((dtype == null) || (dtype instanceof DefaultDataType))
					{
					    // The factory builds the type-specific DataType from this element. It is
					    // marked configurable and writable before the enum or unit properties are
					    // attached.
					    dtype = DataTypeFactory.getDataType(rowObject, null, null);
						dtype.setConfigurable(true);
						dtype.setWritable(true);
					}
					
					if (dtype instanceof EnumDataType)
					{
						if (uprop == null)
						{
							uprop = new UniqueProp();
						}
						
						// The enum's set number goes into an EnumProp on the row's UniqueProp.
						// That prop is attached to the domain Data before checkAndUpdateData runs,
						// so the update sees the set.
						Integer set = rowObject.getEnum().getSet();
						EnumProp eprop = new EnumProp();
						eprop.setSet(set.toString());
						uprop.setEnumProp(eprop);
						
						((Data) dtype.getDomainObject()).setUniqueProp(uprop);
					
					    ((EnumDataType) dtype).checkAndUpdateData();
					}
					else if (dtype instanceof BooleanDataType)
					{
						// A boolean row only gets a UniqueProp created here; it is not attached to
						// the data object in this branch.
						if (uprop == null)
						{
							uprop = new UniqueProp();
						}
					}
				}
				else if (i == PRECISION_INDEX)
				{
				    String content = rowObject.getEnum().getContent();
				    
                    // Precision applies only to float types whose content is not the marker, so
                    // content "2" gives precision 2. Because the precision element comes before
                    // the units element, prec is ready when the units are handled.
                    if (!content.equals(DONT_CARE_VALUE) && (dtype instanceof FloatDataType)) {                        
                        prec = new Precision();
                        prec.setValue(Integer.valueOf(rowObject.getEnum().getContent()).intValue());
                    }        
				}
				else if (i == UNITS_INDEX)
				{
				    String content = rowObject.getEnum().getContent();
				    
                    // The unit, and with it the precision read earlier, is attached only for float
                    // types whose units content is not the marker; otherwise prec is dropped.
                    if (!content.equals(DONT_CARE_VALUE) && (dtype instanceof FloatDataType)) {                        
                        
                        if (uprop == null)
                        {
                            uprop = new UniqueProp();
                        }
                        
                        NumericProp nprop = new NumericProp();
                        
                        Unit unit = new Unit();                        
                        unit.setValue(Integer.valueOf(rowObject.getEnum().getContent()));
                        
                        nprop.setUnit(unit);
                        
                        uprop.setNumericProp(nprop);

                        if (uprop.getNumericProp() != null) {
                            uprop.getNumericProp().setPrecision(prec);
                        }
                        
                        ((Data) dtype.getDomainObject()).setUniqueProp(uprop);				        
                    }                    				    
				}
				else if (i == ITEM_ID_INDEX)
				{
					// The item id is later used to add customized text to the data type.
					itemId = rowObject.getString().getString().toString();
				}
					
				i++;
			}
				
			// The displayed name is built from the label, attribute number and standard-name
			// index.
			String attributeName = com.rennovio.cct.ui.common.utils.PortUtils.getPortName(nameLabel, attrNumber, stdNameIndex);
			
			rowData.add(new PropertyText(attributeName));
			// A row needs at least four elements, or dtype is still null here. The modified flag
			// is cleared after all the setup calls above.
			dtype.setModified(false);
											
			ServiceUtil.addCustomizedTextToDataType(itemId, dtype);
			
			rowData.add(dtype);
			// The third cell wraps the same DataType instance that is held in the second cell.
			rowData.add(new PropertyDataType(dtype));
			
			tableData.add(rowData);
		}
	}
	
	/**
	 * Fires a full data change so the table re-queries editability for every cell.
	 */
	public void setIsEngineStarting(boolean isStarting) {
		isEngineStarting = isStarting;
		fireTableDataChanged();
	}
	
	public boolean hasChangedDefaultValue(){
		return defaultValueChanged;
	}
}
