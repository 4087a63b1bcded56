package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.LogicTable;
import com.rennovio.cct.ui.component.table.TableUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumn;

/**
 * One column of a logic table that stores its own cell data. The four lists dataList,
 * originalDataList, notList and originalNotList run in parallel by row index, and addRowAt and
 * removeRowAt keep them the same length.
 */
public abstract class ColumnBase extends TableColumn {

    /**
     * -1 means no row is active, since row indices start at 0.
     */
    private int activeRow = -1;
    /**
     * Until a subclass calls setColumnClass, the column counts as an enum column, so the enum-set
     * lookups below are made against enumSetId.
     */
    private Class<?> columnClass = EnumDataType.class;
    protected final List<Object> dataList;// a list of data value stored in a column
    /**
     * Holds the loaded value of each row as an Integer, which isModified compares with the current
     * value after conversion by getIntegerFromData.
     */
    private final List<Integer> originalDataList;
    private Integer originalEnumSetId;
    private Integer enumSetId;

    private String name; // column name
    private final List<Boolean> notList; // for table columns - list contains flag indicating if the value is 'not' or regular
    private final List<Boolean> originalNotList;
    private LogicTable table;  // logic table that this column is in
    /**
     * Stays -1 until setPropId is called.
     */
    private int thePropId = -1;

    /**
     * Constructor.
     * 
     * @param table LogicTable containing this column
     */
    public ColumnBase(LogicTable table) {
        this.table = table;
        name = "."; /* default name must be set so that Table can find this column based on header value */
        enumSetId = null;
        notList = new ArrayList<Boolean>();
        originalNotList = new ArrayList<Boolean>();
        //Runtime type
        dataList = new ArrayList<Object>();
        originalDataList = new ArrayList<Integer>();
    }


    /**
     * Adds a row to the end of this column.
     * 
     * Used to build this column when the table is created.
     * 
     * @param dataValue
     * @param originalDataValue
     * @param isNotCell boolean representing if this is a "not" cell
     */
    public void addRow(Object dataValue, Integer originalDataValue, boolean isNotCell) {
        // Passing the current size makes addRowAt take its append branch.
        addRowAt(dataList.size(), dataValue, originalDataValue, isNotCell);
    }


    /**
     * @param rowIndex
     * @param dataValue
     * @param originalDataValue
     * @param isNotCell
     */
    public void addRowAt(int rowIndex, Object dataValue, Integer originalDataValue, boolean isNotCell) {
        // A rowIndex at or past the end appends instead of throwing: with 3 rows, rowIndex 7
        // becomes row 3. A negative rowIndex makes List.add throw IndexOutOfBoundsException.
        boolean insert = rowIndex < dataList.size();
        if (insert) {
            dataList.add(rowIndex, dataValue);
            originalDataList.add(rowIndex, originalDataValue);
            notList.add(rowIndex, isNotCell);
            // The original 'not' flag starts equal to the current one, so a new row's 'not' status
            // never counts as modified.
            originalNotList.add(rowIndex, isNotCell);
        } else {
            dataList.add(dataValue);
            originalDataList.add(originalDataValue);
            notList.add(isNotCell);
            originalNotList.add(isNotCell);
        }

        // Compares the integer form with the original. A BooleanDataType holding true against an
        // original of 1 is unmodified. A null originalDataValue always marks the cell modified.
        if (dataValue instanceof DataType) {
            Integer currentDataValue = getIntegerFromData(dataValue);

            ((DataType)dataValue).setModified(!currentDataValue.equals(originalDataValue));
        }
    }

    /**
     * @param dataValue
     * @return Integer representing the cell value no matter the data type
     */
    private Integer getIntegerFromData(Object dataValue) {
        // Enum content is parsed as an integer, and a boolean maps true to 1 and false to 0. Any
        // other value is parsed from toString(), so non-numeric text throws NumberFormatException.
        if (dataValue instanceof EnumDataType) {
            return Integer.valueOf(((EnumDataType)dataValue).getDomainData().getEnum().getContent());
        } else if (dataValue instanceof BooleanDataType) {
            boolean isTrue = ((BooleanDataType)dataValue).getDomainData().getBooleanVal().getValue();
            return isTrue ? 1 : 0;
        } else {
            return Integer.valueOf(dataValue.toString());
        }
    }


    /**
     * Copies all the values from the given column to this column
     * 
     * @param base column whose values will be copied
     */
    public void copyTableColumnValues(TableColumn base) {
        // Arguments that are not a ColumnBase are ignored.
        if (base instanceof ColumnBase) {
            ColumnBase column = (ColumnBase)base;
            // Most fields are assigned directly, which skips the TableColumn setters and their
            // property change events.
            modelIndex = column.getModelIndex();
            identifier = column.getIdentifier();
            width = column.getWidth();
            minWidth = column.getMinWidth();
            // setPreferredWidth clamps to minWidth and maxWidth. It runs after minWidth is copied
            // but before maxWidth, so it clamps against the new minimum and this column's old
            // maximum.
            setPreferredWidth(column.getPreferredWidth());
            maxWidth = column.getMaxWidth();
            headerRenderer = column.getHeaderRenderer();
            headerValue = column.getHeaderValue();
            cellRenderer = column.getCellRenderer();
            cellEditor = column.getCellEditor();
            isResizable = column.getResizable();
        }
    }


    /**
     * @return Class<?> associated with the column
     */
    public Class<?> getColumnClass() {
        return columnClass;
    }


    /**
     * @param rowIndex
     * @return Object data value represented the position in column specified by rowIndex. null is returned if the given 
     * rowIndex is invalid.
     */
    public Object getDataValue(int rowIndex) {
        Object value = null;
        /* There is no way to enforce int rowIndex to be the same as rowIndex in JTable.getValueAt().
         Because getValueAt() uses viewable rows but rowIndex refer to the actual row in the basic arraylist.
         They could be different after sorting, where rowIndex is still referring to the row position in basic array
         list but getValueAt() uses the view position (the same as actual row in TableModel)
         However, w/o the ability to enforce rowIndex at compile time, assume here that rowIndex reflects the actual
         row in TableModel.
         */
        if (rowIndex >= 0 && rowIndex < dataList.size()) {
            value = dataList.get(rowIndex);
        }
        return value;
    }


    /**
     * @return Map<String, String> holding the enum set represented by this column
     */
    public Map<String, String> getEnumSet() {
        Map<String, String> enumset = null;
        // Only enum columns have an enum set; every other column class returns null.
        if (columnClass == EnumDataType.class) {
            EnumDictionary dictionary = DictionaryUtil.getEnumDictionary(enumSetId);
            if (dictionary != null) {
                enumset =  dictionary.getDictionaryEntries();
            }
        }
        return enumset;
    }

    /**
     * @return Integer Id of the enum set represented by this column
     */
    public Integer getEnumSetId() {
        return enumSetId;
    }


    /**
     * @return int represents the size of the enum set corresponding to this column
     */
    public int getEnumSetSize() {
        int sortedSetSize = 0;
        if (columnClass == EnumDataType.class) {
            EnumDictionary dictionary = DictionaryUtil.getEnumDictionary(enumSetId);
            if (dictionary != null && dictionary.getSortedKeyList() != null) {
                sortedSetSize = dictionary.getSortedKeyList().size();
            }
        }
        return sortedSetSize;
    }


    /**
     * @return String representing the first enum value of this column
     */
    public String getFirstKey() {
        // "0" is returned for non-enum columns and when no dictionary is found for enumSetId.
        String value = "0";//default value
        if (getColumnClass() == EnumDataType.class) {
            EnumDictionary enumD = DictionaryUtil.getEnumDictionary(enumSetId);
            if (enumD != null) {
                List<String> keys = enumD.getSortedKeyList();
                value = keys.get(0);
            }
        }
        return value;
    }


    /**
     * @return the column name
     */
    @Override
    public Object getHeaderValue() {
        // The header is the name field, and getIdentifier returns it too, so renaming a column
        // also changes its identifier.
        return name;
    }


    /**
     * @return Object representing identifier of the column. This is the column name by default.
     * 
     * NOTE: the column identifier must be set explicitly if header values are different for columns
     * with the same type of data.
     */
    @Override
    public Object getIdentifier() {
        return getHeaderValue();
    }


    /**
     * @return int representing the property Id associated with this column
     */
    public int getPropId() {
        return thePropId;
    }


    /**
     * @return the number of rows in this column 
     */
    public int getRowCount() {
        return dataList.size();
    }


    /**
     * @param rowIndex
     * @return boolean representing if the specified rowIndex is the active row in the logic table
     */
    public boolean isActiveRow(int rowIndex) {
        return rowIndex == activeRow;
    }


    /**
     * @param rowIndex
     * @return true if cell at row rowIndex is 'not' enabled
     */
    public boolean isCellNot(int rowIndex) {
        boolean value = false;//default value false
        // Out-of-range rows read as not 'not' instead of throwing.
        if (notList != null && rowIndex >= 0 && rowIndex < notList.size())
        {
            value = notList.get(rowIndex);
        }

        return value;
    }


    /**
     * @param rowIndex
     * @return boolean indicating if the cell referred to by rowIndex has modified its value or 'not' status since it
     * was loaded. 
     */
    public boolean isModified(int rowIndex) {
        // There is no bounds check here; rowIndex must be valid in all four lists.
        Object currentData = dataList.get(rowIndex);

        Integer currentDataValue = getIntegerFromData(currentData);

        
        // A change of enum set marks every DataType cell modified, but only when an original set
        // id was recorded.
        if(currentData instanceof DataType) {

            // if the column type changed then the cell counts as modified

            if(originalEnumSetId != null)
            {
                if(!originalEnumSetId.equals(enumSetId))
                    return true;
            }
        }
        
        // Any one difference is enough: a different enum set, then a different value, then a
        // different 'not' flag.
        if(!(currentDataValue.equals(originalDataList.get(rowIndex))))
            return true;
   
        if(!(originalNotList.get(rowIndex).equals(notList.get(rowIndex))))
            return true;

        
        return false;
        


    }

    /* Remove the row from each list */
    /**
     * Removes the row represented by rowIndex from this column.
     * @param rowIndex
     */
    public void removeRowAt(int rowIndex) {
        // Each list is checked on its own, so an index past the end of any list is skipped without
        // an exception.
        if (rowIndex < 0)
            return;

        if (rowIndex < dataList.size()) {
            dataList.remove(rowIndex);
        }
        if (rowIndex < originalDataList.size()) {
            originalDataList.remove(rowIndex);
        }

        if (rowIndex < notList.size()) {
            notList.remove(rowIndex);
        }
        if (rowIndex < originalNotList.size()) {
            originalNotList.remove(rowIndex);
        }

    }


    /**
     * Sets the given row rowIndex as the active row
     * 
     * @param rowIndex
     */
    public void setActiveRow(int rowIndex) {
        // The index is not validated; any value is accepted, and -1 leaves no row active.
        activeRow = rowIndex;
    }


    /**
     * Sets the 'not' value for the cell specified by rowIndex of this column
     * 
     * @param isNot boolean indicating if the value of the cell is 'not' (true) or not (false)
     * @param rowIndex
     */
    public void setCellNot(boolean isNot, int rowIndex) {
            //			Able to set the 'not' flag only when the list has at least one item
        if (rowIndex >= 0 && rowIndex < notList.size()) {
            notList.set(rowIndex, isNot);
        }
    }


    /**
     * Sets the class type of the cells in this column
     * 
     * @param newClass Class<?>
     */
    protected void setColumnClass(Class<?> newClass) {
        columnClass = newClass;
    }


    /**
     * Sets the value of each cell
     *
     * @param value
     * @param rowIndex
     */
    public void setDataValueAt(Object value, int rowIndex) {
        if (rowIndex >= 0 && rowIndex < dataList.size()) {
            dataList.set(rowIndex, value);
            setCellNot(false, rowIndex); /* a new value always resets the 'not' flag */
        }
    }


    /**
     * Sets the enum set id
     *
     * @param setId
     */
    protected void setEnumSetId(Integer setId) {
        enumSetId = setId;
    }


    /**
     * Sets the original enum set id, used to detect a changed enum set
     *
     * @param setId
     */
    protected void setOriginalEnumSetId(Integer setId) {
        originalEnumSetId = setId;
    }


    
    /**
     * Set the Enum Set ID and then update the data to be consistent with it
     * 
     * @param setId
     */
    public void setEnumSetIdandUpdateData(Integer setId) {

        // clear old exception mapping 
        table.clearExceptionMapping();

        // change enumSetID of the column
        setEnumSetId(setId);

        // modify all values in the column given new enumSetID
        justifyModelWithEnumSet();

        // size to fit on header name
        TableUtilities.sizeToFitTableColumn(table, this.getModelIndex(), true, false);

        // force update the column UI (to show new bytes and defaults)
        table.updateColumnUI(this.getModelIndex());
    }



    /**
     * Implemented by sub classes to justify existing content of columnData or the column class type with the new 
     * enum set. The new enum set has been updated and reset before this method is called.
     */
    public abstract void justifyModelWithEnumSet();

    /**
     * Sets the column header value (name)
     * 
     * @param aName
     */
    @Override
    public void setHeaderValue(Object aName) {
        // String.valueOf turns a null argument into "null", so name is never null. The column is
        // then resized to fit the new header.
        name = String.valueOf(aName);

        // size to fit on header name
        TableUtilities.sizeToFitTableColumn(table, this.getModelIndex(), true, false);
    }


    /**
     * Sets the property id represented by this column
     * 
     * @param newPropId The propId to set.
     */
    protected void setPropId(int newPropId) {
        thePropId = newPropId;
    }


    /**
     * Swaps the data with row firstRow and secondRow
     * 
     * @param int firstRow
     * @param int secondRow
     */
    public void swapRows(int firstRow, int secondRow) {
        if (firstRow < 0 || secondRow < 0) {  // invalid rowIndex
            return;
        }

        // A list is swapped only when both indices fall inside it; otherwise that list is left as
        // it is.
        if (firstRow < dataList.size() && secondRow < dataList.size()) {
            Collections.swap(dataList, firstRow, secondRow);
        }
        if (firstRow < originalDataList.size() && secondRow < originalDataList.size()) {
            Collections.swap(originalDataList, firstRow, secondRow);
        }
        if (firstRow < notList.size() && secondRow < notList.size()) {
            Collections.swap(notList, firstRow, secondRow);
        }
        if (firstRow < originalNotList.size() && secondRow < originalNotList.size()) {
            Collections.swap(originalNotList, firstRow, secondRow);
        }

    }
}
