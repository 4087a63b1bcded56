/*
 * Backs a Swing table whose columns are the entries of an enum dictionary, one per chiller type,
 * and whose rows hold integer counts per type. setViewData walks the view's subgroup with id 5: it
 * tallies configured chillers per type, then loads the grid from the list-valued property with id
 * 1668. Edits arrive through setValueAt, insertRow, deleteRow and moveRow, which mark cells as
 * modified or set a flag. getChanges writes non-empty rows back into that property through
 * synchData and returns the view pruned to it, or null when nothing changed. clearData and dispose
 * null the rows and view, so setViewData must run again before any row method is used.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewPruner;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.apache.log4j.Logger;

/**
 * Sequence Table model.
 */
public class SequenceTableModel extends AbstractGOVModel {
    private final static Logger LOGGER = Logger.getLogger(SequenceTableModel.class);
   
    private String[] tableHeaders = null;
    /**
     * One entry per column, in the same order as tableHeaders. Each entry holds how many chillers
     * of that type the loaded view lists, and this count is the upper bound used when checking
     * cell values.
     */
    protected List<ChillerInfoDataType> chillerTypeArray = new ArrayList<ChillerInfoDataType>();
    /**
     * Each array is one row with one cell per column. This stays null until setViewData finds
     * property 1668, and dispose sets it back to null.
     */
    private Vector<SequenceTableCellObject[]> tableDataRows = null;
    /**
     * The property the grid was loaded from; synchData writes the edited rows back into its value.
     */
    private ViewProperty propertyForEditor = null;
    /**
     * Row deletions and moves leave no modified cell behind, so this flag records them instead.
     * Neither saveData nor setViewData resets it.
     */
    private boolean modificationByDeleteOrMove = false;
    private View viewData = null;

    /**
     * Default constructor
     */
    public SequenceTableModel() {
	// Column count and header text both come from this dictionary, so the table always has one
	// column per enum entry.
	EnumDictionary chillerTypes = DictionaryUtil
		.getEnumDictionary(1288);
	
	tableHeaders = new String[chillerTypes.size()];
	
	// Builds one zero-count tracker per header so that index i in chillerTypeArray lines up with
	// column i.
	for (int i = 0; i < tableHeaders.length; i++) {
            chillerTypeArray.add(new ChillerInfoDataType());
	    tableHeaders[i] = chillerTypes.getCheckedStringValue(i);
	}
    }

    @Override
    public void clearData() {
	// prepareForDelete calls dispose, which already nulls viewData as well as tableDataRows.
	prepareForDelete();
	viewData = null;
    }
    
    public void dispose() {
	viewData = null;
	tableDataRows = null;
    }
    
    public SequenceTableCellObject createDefaultCell(int value) {
	return new SequenceTableCellObject(value);
    }
    
    /**
     * Every cell in the new row starts at 0. insertRow passes true so the new row counts as a
     * change; buildSequenceTable passes false for its placeholder row so loading alone doesn't
     * mark the model dirty.
     */
    public SequenceTableCellObject[] getDefaultRow(boolean isModified) {
	SequenceTableCellObject[] data = new SequenceTableCellObject[tableHeaders.length];
	for (int col = 0; col < data.length; col++) {
	    data[col] = createDefaultCell(0);
	    data[col].setIsModified(isModified);
	}
	
	return data;
    }
    
    /**
     * Gets the changes made to the table by the user. 
     * 
     * @return View The data of the changes made by the user or null if no changes.
     */
    public View getChanges() {
	Vector<Integer> modifiedData = new Vector<Integer>();
	
	boolean isModified = false;
	SequenceTableCellObject[] data = null;
	int col = 0;
	// Stops at the first modified cell, since one is enough to report the whole property as
	// changed.
	for (int row = 0; !isModified && row < tableDataRows.size(); row++) {
	    data = tableDataRows.get(row);
	    for (col = 0; !isModified && col < data.length; col++) {
		if ((data[col] != null) && data[col].isModified()) {
		    modifiedData.add(Integer.valueOf(1668));
		    isModified = true;
		}
	    }
	}
	
	// Deletes and moves count as changes even when every remaining cell is unmodified.
	if (!isModified && modificationByDeleteOrMove) {
	    modifiedData.add(Integer.valueOf(1668));
	    isModified = true;
	}
	
	if (!isModified) {
	    return null;
	} 
	    
	// synchData must run before pruning so that the returned view carries the edited values, with
	// all-zero rows dropped.
	saveData();
	return ViewPruner.prune(viewData, modifiedData);
	    
    }

    @Override
    public int getColumnCount() {
	return tableHeaders.length;
    }
    
    /**
     * Insert a new row into the table. If the specified row exceeds the table's max index then nothing is added.
     * 
     * @param row The row to insert the new row above.
     */
    public void insertRow(int row) {
	try {
	    // A negative index is ignored. An index past the end makes Vector.add throw, and that
	    // exception is caught and logged below, so nothing is added.
	    if (row >= 0) {

		// These cells are flagged as modified, so even an all-zero inserted row makes isModified
		// true.
		SequenceTableCellObject[] values = getDefaultRow(true);
		
		tableDataRows.add(row, values);
		fireTableChanged(new TableModelEvent(this));
	    }
	} catch (Exception e) {
	    LOGGER.error("Unable to insert row", e);
	}
    }
    
    /**
     * Insert a new row into the table with the given values. If the specified row exceeds the table's
     * max index then nothing is added.
     * 
     * @param row
     *            The row to insert the new row above.
     * @param values
     * 			  The values to fill the row with.
     */
    public void insertRow(int row, SequenceTableCellObject[] values) {
	try {
	    if (row >= 0) {
		// The caller's array is stored as the row itself, so later changes to that array show up
		// in the table.
		tableDataRows.add(row, values);
		fireTableChanged(new TableModelEvent(this));
	    }
	} catch (Exception e) {
	    LOGGER.error("Unable to insert row", e);
	}
    }
    
    public void deleteRow(int row) {
	try {
	    if (row >= 0) {
		tableDataRows.remove(row);
		// The removed row's cells no longer exist to carry a modified mark, so the flag records
		// the change instead.
		modificationByDeleteOrMove = true;
		fireTableChanged(new TableModelEvent(this));
	    }
	} catch (Exception e) {
	    LOGGER.error("Unable to delete row", e);
	}
    }
    
    @Override
    public String getColumnName(int columnIndex) {
	return tableHeaders[columnIndex];
    }

    @Override
    public String[] getInvalidFieldNames() {
	return null;
    }

    @Override
    public Object getModifiedData() {
	return getChanges();
    }

    /**
     * Determines if user-entered data is valid.
     * 
     * @return <code>true</code> if valid, <code>false</code> if not valid.
     */
    public boolean isDataValid() {
	boolean dataValid = true;
	
	// Every cell must be valid. Cell validity is set by setValueAt and validateUserData, so a cell
	// that failed its last check blocks the whole table.
	for (int row = 0; dataValid && row < tableDataRows.size(); row++) {
	    SequenceTableCellObject [] cells = tableDataRows.get(row);
	    
	    for (int col = 0; dataValid && col < cells.length; col++) {
		SequenceTableCellObject cell = cells[col];
		if (!cell.isValid()) {
		    dataValid = false;
		}
	    }
	}
	
	// The rated-capacity check only runs once all cells pass, so at most one error source is
	// reported per call.
	return dataValid && validateDeviceRatedCapacity();
    }
    
    /**
     * This method will check for "Rated Capacity" value,if value is Zero and control mode index is 1
     * ,then an error would be displayed and then return false .
     * 
     * @return <code>true</code> if Rated Capacity value is not zero .
     */
    private boolean validateDeviceRatedCapacity() {
	boolean valid = true;
	Iterator<ViewGroup> groupIt = null;
	Iterator<ViewSubGroup> subIt = null;
	Iterator<ViewProperty> propIt = null;
	ViewProperty propObj = null;
	ViewGroup group = null;
	ViewSubGroup subGr = null;
	Integer controlModeIndex = null;
	// Both checks depend on property order. The control mode read from property 63226 only applies
	// to a property 1668 that comes after it in the same iteration.
	groupIt = viewData.getGroup().iterator();
	while(groupIt.hasNext()){
	    group = groupIt.next();
	    subIt = group.getSubGroup().iterator();		
	    while(subIt.hasNext()){
		subGr = subIt.next();
		if(subGr.getId().equals(5)){
		    propIt = subGr.getProperty().iterator();
	      	    while(propIt.hasNext()){
	      		propObj = propIt.next();
	      		if (propObj.getId().equals(63226)) {
				
				Data dataObj = propObj.getData();
				if (dataObj.getError() == null && dataObj.getCurVal() instanceof CCTEnum) {
				    // The enum content becomes the control mode. The capacity check below runs
				    // only when that mode equals 1.
				    controlModeIndex = Integer.valueOf(dataObj.getEnum().getContent());

				}
			    }
	      		else if (propObj.getId().equals(1668)) {
	      		if ((controlModeIndex!=null)&&(controlModeIndex.equals(1))) {
			   Data dataObj = propObj.getData();
			   if (dataObj.getError() == null && dataObj.getCurVal() instanceof ValueList) {
				ValueList dataArray = (ValueList) dataObj.getCurVal();
				Struct[] structArray = (Struct[]) dataArray.getCurValue();
				for (int rowIndex = 0; rowIndex < structArray.length; rowIndex++) {
				    Struct struct = structArray[rowIndex];
				    ArrayList<StructElement> elements = (ArrayList<StructElement>) struct.getStructElement();
				   // Element 1 of each struct holds the rated capacity. Comparing its text to
				   // "0.0" catches a zero float, because that is how Float and Double print zero.
				   String ratedCapacity = elements.get(1).getFloatVal().getValue().toString();
				if (ratedCapacity.equals("0.0")) {
				    Dialogs.displayError(ResourceManager
					    .getInstance().getString("SequenceTablePanel.ratedCapacityError"));
					    // Returns at the first zero capacity after showing a single error dialog,
					    // so later structs are not checked.
					    return false;
					}
				    } 
				}
	      			
	      			}
	      			}
	      		
	      		}
		}
	    }
	}
	return valid;
    }

    /**
     * Indicates whether the table has had any changes to it.
     * 
     * @return <code>true</code> if the table has had modifications performed on it, <code>false</code> if not.
     */
    public boolean isModified() {
	boolean isModified = false;
	SequenceTableCellObject[] data = null;
	int col = 0;
	for (int row = 0; !isModified && row < tableDataRows.size(); row++) {
	    data = tableDataRows.get(row);
	    for (col = 0; !isModified && col < data.length; col++) {
		if ((data[col] != null) && data[col].isModified()) {
		    isModified = true;
		}
	    }
	}
	// Same scan as getChanges, but it only reports the result and writes nothing back.
	return (isModified || this.modificationByDeleteOrMove);
    }
    
    /**
     * Clears the value of the specified row to zero.
     * 
     * @param row
     *            The row of data to clear.
     */
    public void clearRowContents(int row) {
	if (row >= 0) {
	    SequenceTableCellObject data[] = tableDataRows.get(row);
	    for (int col = 0; col < data.length; col++) {
		// Values are reset in place and a single change event is fired for the whole table.
		data[col].setValue(0);
	    }
	    fireTableChanged(new TableModelEvent(this));
	}
    }

    @Override
    public int getRowCount() {
	return tableDataRows.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
	try {
	    // Returns the cell object rather than its number, so the renderer and editor work with
	    // SequenceTableCellObject. A bad index is logged and gives null.
	    SequenceTableCellObject data[] = tableDataRows.get(rowIndex);
	    return data[columnIndex];
	} catch (Exception e) {
	    LOGGER.error("Unable to get value", e);
	}
	
	return null;
    }
    
    /**
     * Moves a row of the table to a new position.
     * 
     * @param fromRowIndex The index of the row to move.
     * @param toRowIndex The index to move the row to.
     */
    public void moveRow(int fromRowIndex, int toRowIndex) {
	     
	if (fromRowIndex == toRowIndex) {
	    return;
	}
	
       // The clone copies the array but shares its cells. The copy is inserted first and the
       // original is removed afterwards, so both indices refer to positions before the move.
       SequenceTableCellObject []fromData = tableDataRows.get(fromRowIndex).clone();
	// Appending at the end leaves the original's index unchanged. For example, with rows A,B,C,
	// moving 0 to 3 gives A,B,C,A' and then B,C,A'.
	if (toRowIndex == tableDataRows.size()) {
	    tableDataRows.add(toRowIndex, fromData);
	    tableDataRows.remove(fromRowIndex);
	} else {
	    tableDataRows.add(toRowIndex, fromData);
	    if (toRowIndex < fromRowIndex) {
		// Inserting above the original pushes it down by one. For example, with A,B,C, moving 2 to
		// 0 gives C',A,B,C, and removing index 3 leaves C',A,B.
		tableDataRows.remove(fromRowIndex + 1);
	    } else {
		// Inserting below the original leaves its index alone. For example, with A,B,C, moving 0
		// to 2 gives A,B,A',C and then B,A',C, so toRowIndex means "place before the row now at
		// that index".
		tableDataRows.remove(fromRowIndex);
	    }
	}

	this.modificationByDeleteOrMove = true;
	fireTableChanged(new TableModelEvent(this));
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	// Editability is the same for every cell and follows the global edit mode.
	return CCTContext.getContext().isEditMode();
    }

    @Override
    public void prepareForDelete() {
	dispose();
    }
    
    /**
     * save the user changes to the view data
     * 
     * @return true
     */
    public boolean saveData() {
       synchData();
	return true;
    }
    
    public void synchData() {
	Data dataObj = propertyForEditor.getData();
	if (dataObj.getError() == null && dataObj.getCurVal() instanceof ValueList) {
	    ValueList parentArray = (ValueList) dataObj.getCurVal();
	    ValueList[] rowArray = parentArray.getListof();
	    
	    // Keeps only rows with at least one value above 0, in their original order. For example,
	    // rows [0,0],[2,0],[0,1] become [2,0],[0,1].
	    Vector<SequenceTableCellObject []> tempTableDataRows = new Vector<SequenceTableCellObject[]>(tableDataRows.size());
	    
	    for (int row = 0; row < tableDataRows.size(); row++) {
	   	    SequenceTableCellObject [] cells = tableDataRows.get(row);
	   	    for (int col = 0; col < cells.length; col++) {
	   		SequenceTableCellObject cell = cells[col];
	   		if (cell.getValue().intValue() > 0) {
	   		    tempTableDataRows.add(cells);
	   		    break;
	   		}
	   	    }
	    }
	    
	    // Replacing the rows here means the model itself drops the all-zero rows, not just the
	    // saved data.
	    tableDataRows = tempTableDataRows;
	    
	    // Kept rows are written to the stored rows from index 0 upward, and their cells are
	    // cleared of the modified mark. This requires rowArray to have at least as many entries as
	    // kept rows. Columns are counted from the stored row's length.
	    for (int row = 0; row < tableDataRows.size(); row++) {
		ValueList tableRow = rowArray[row];
		IntegerPointer[] ip = (IntegerPointer[]) tableRow.getCurValue();
		SequenceTableCellObject[] cells = tableDataRows.get(row);
		for (int col = 0; col < ip.length; col++) {
		    SequenceTableCellObject cell = cells[col];
		    cell.setIsModified(false);
		    ip[col].setValue(cell.getValue());
		}
	    }
	    
	    // default any not filled rows to 0
	    for (int row = tableDataRows.size(); row < rowArray.length; row++) {
		ValueList tableRow = rowArray[row];
		IntegerPointer[] ip = (IntegerPointer[]) tableRow.getCurValue();
		for (int col = 0; col < ip.length; col++) {
		    ip[col].setValue(0);
		}
	    }
	}
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    	SequenceTableCellObject [] row = tableDataRows.get(rowIndex);
    	// The passed object replaces the cell rather than updating it, so it must be a
    	// SequenceTableCellObject.
    	row[columnIndex] = (SequenceTableCellObject) aValue;
    	
        // verify user data now
    	ChillerInfoDataType chillerType = chillerTypeArray.get(columnIndex);
        
    	// Get cell value entered by user
        Integer value = ((SequenceTableCellObject)aValue).getValue();
        
    	// Checking if number of chiller types specified are not greater than number of chiller in the device
    	if (value > chillerType.getCount()) {
    		// This checks only the single entered value against the chiller count for its column.
    		// Column totals are checked separately by validateUserData.
    		Dialogs.displayError(ResourceManager.getInstance().getString("SequenceTablePanel.totalDeviceMessage")+" "+chillerType.getCount());
    		row[columnIndex].setIsValid(false);
    	} else {
    		row[columnIndex].setIsValid(true);
    	}
    }


	public void setViewData(View newViewData) {
		
		// A view without groups is rejected before any state changes, so the previous view, rows
		// and counts stay in place.
		if (newViewData.getGroup() == null) {
			LOGGER.warn("No Groups Defined For View Data");
			return;
		}
		this.viewData = newViewData;
		// Counts are reset before tallying so that loading a new view doesn't add to the old
		// totals.
		for (ChillerInfoDataType chiller : chillerTypeArray) {
			chiller.count = 0;
		}
		Iterator<ViewGroup> groupIt = null;
		Iterator<ViewSubGroup> subIt = null;
		Iterator<ViewProperty> propIt = null;
		ViewProperty propObj = null;
		ViewGroup group = null;
		ViewSubGroup subGr = null;
		groupIt = viewData.getGroup().iterator();
		while(groupIt.hasNext()){
			group = groupIt.next();
			subIt = group.getSubGroup().iterator();		
			while(subIt.hasNext()){
				subGr = subIt.next();
				if(subGr.getId().equals(5)){
					propIt = subGr.getProperty().iterator();
					while(propIt.hasNext()){
						propObj = propIt.next();
						// Each matching property adds its entries to the per-type counts, so
						// chillers listed under both ids are counted twice.
						if(propObj.getId().equals(4872) || propObj.getId().equals(31)){
							buildChillerTypes(propObj);
							
						} else if(propObj.getId().equals(1668)) {
							// Cells read through buildSequenceTable depend on the counts gathered
							// from properties earlier in this iteration. The rows are replaced
							// only when this property is present.
							this.propertyForEditor = propObj;
							this.tableDataRows = new Vector<SequenceTableCellObject[]>();
							buildSequenceTable(propObj);
						}
						
					}
				} 
			}
		}
		
		fireTableChanged(new TableModelEvent(this));
	}
	
	protected void buildSequenceTable(ViewProperty prop) {
	    Data dataObj = prop.getData();
	    
	    // verify contents of data
	    if (dataObj.getError() == null && dataObj.getCurVal() instanceof ValueList) {
		ValueList parentArray = (ValueList) dataObj.getCurVal();
		
		ValueList[] rowArray = parentArray.getListof();

		// Rows after the last row with data are not loaded. If none has data, only one blank
		// placeholder row is added.
		int lastRowWithData = getLastRowIndexWithData(rowArray);
		
		for (int rowIndex = 0; rowIndex <= lastRowWithData; rowIndex++) {
		    ValueList tableRow = rowArray[rowIndex];
		    IntegerPointer[] ip = (IntegerPointer[]) tableRow.getCurValue();
		    SequenceTableCellObject cells[] = new SequenceTableCellObject[ip.length];
		    
		    for (int colIndex = 0; colIndex < ip.length; colIndex++) {
				int chillerCount = this.chillerTypeArray.get(colIndex).getCount();
				int cellValue = 0;
				// Columns whose type has no chillers load as 0, whatever value is stored for them.
				if (chillerCount > 0) {
				    cellValue = ip[colIndex].getValue();
				}
				
				cells[colIndex] = createDefaultCell(cellValue);
		    }
		    
		    tableDataRows.add(cells);
		}
				
		if (lastRowWithData < 0) {
		    // no data entered, add one blank row
		    tableDataRows.add(getDefaultRow(false));
		}
	    }
	}
	
	/**
	 * Scans from the bottom and returns the first row with a positive value in a column whose type
	 * has chillers, or -1 if there is none. For example, with counts [0,3] and rows
	 * [0,2],[0,0],[1,0], row 2 is skipped because column 0 has no chillers, and the result is 0.
	 */
	private int getLastRowIndexWithData(ValueList[] rowArray) {
	    // find the last row which has chiller in it,
	    // this will tell us the last row we start loading data
	    for (int rowIndex = rowArray.length - 1; rowIndex >= 0; rowIndex--) {
		ValueList tableRow = rowArray[rowIndex];
		IntegerPointer[] ip = (IntegerPointer[]) tableRow.getCurValue();
		for (int colIndex = 0; colIndex < ip.length; colIndex++) {
		    int chillerCount = this.chillerTypeArray.get(colIndex).getCount();
		    if (chillerCount > 0) {
			Integer columnValue = ip[colIndex].getValue();
			if (columnValue > 0) {
			    return rowIndex;
			}
		    }
		}
	    }
	    return -1;
	}
	
	private void buildChillerTypes(ViewProperty prop) {
	    
	    Data dataObj = prop.getData();
	    
	    // verify contents of data
	    if (dataObj.getError() == null && dataObj.getCurVal() instanceof ValueList) {
		ValueList dataArray = (ValueList) dataObj.getCurVal();
            
		// could be either CCTEnum[] or Struct[]
		if (dataArray.getCurValue() instanceof Struct[]) {
		    Struct[] structArray = (Struct[]) dataArray.getCurValue();
		    
		    for (int rowIndex = 0; rowIndex < structArray.length; rowIndex++) {
			Struct struct = structArray[rowIndex];
			ArrayList<StructElement> elements = (ArrayList<StructElement>) struct.getStructElement();
			// The first struct element is the chiller type enum, and its content is used directly
			// as the column index.
			Integer chillerTypeIndex = Integer.valueOf(elements.get(0).getEnum().getContent());
			ChillerInfoDataType chiller = this.chillerTypeArray.get(chillerTypeIndex);
			chiller.increaseCount();
		    }
		} else if (dataArray.getCurValue() instanceof CCTEnum[]) {
		    CCTEnum[] enumArray = (CCTEnum[]) dataArray.getCurValue();
		    
		    for (int rowIndex = 0; rowIndex < enumArray.length; rowIndex++) {
			CCTEnum enumValue = enumArray[rowIndex];
			
			Integer chillerTypeIndex = Integer.valueOf(enumValue.getContent());
			ChillerInfoDataType chiller = this.chillerTypeArray.get(chillerTypeIndex);
			chiller.increaseCount();
		    }
		}
		
	    }
	}
	
	public int getMaxChillerCount(int col) {
	    return this.chillerTypeArray.get(col).getCount();
	}
	
	/**
	 * Adds up the column from the top through originalRow and flags only that cell. For example,
	 * with a count of 3 and values 1,2,1, the running sums are 1,3,4, so row 2 fails while rows 0
	 * and 1 are left as they were.
	 */
	public void validateUserData(int originalRow, int col) {
	    
	    // count up whats been input by user for said column
	    int columnSum = 0;
	    ChillerInfoDataType chillerType = chillerTypeArray.get(col);
	    
	    for (int row = 0; row < tableDataRows.size(); row++) {
	    	SequenceTableCellObject [] cells = tableDataRows.get(row);
	    	columnSum += cells[col].getValue();
	    	if (row == originalRow) {
	    	    if (columnSum > chillerType.getCount()) {
	    	    	Dialogs.displayError(ResourceManager.getInstance().getString("SequenceTablePanel.totalDeviceMessage")+" "+chillerType.getCount());
	    	    	cells[col].setIsValid(false);
	    	    } else {
	    			cells[col].setIsValid(true);
	    	    }
	    	}
	    }
	}
	
	// internal data object that keeps track of the count of chillers of one type
	static class ChillerInfoDataType {
	    /**
	     * Package-visible so setViewData can reset it directly. It otherwise only grows through
	     * increaseCount.
	     */
	    int count = 0;
	    
	    public ChillerInfoDataType() {
	    }
	    
	    public void increaseCount() {
	    	count += 1;
	    }
	    
	    public int getCount() {
	    	return count;
	    }
	}
	
	/**
	 * Returns the model's own list rather than a copy, so changes made by the caller affect
	 * validation.
	 */
	public List<ChillerInfoDataType> getChillerTypes() {
	    return chillerTypeArray;
	}
}
