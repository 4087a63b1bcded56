/*
 * Chooses the editing component for a table cell from the value's class and, for several classes,
 * its category or property id. The tests run in a fixed order and the first match wins, so a value
 * fitting several tests gets the earliest one, and anything unmatched gets a text field.
 * Subclasses supply each component through the abstract factory methods. The chosen component is
 * bound to the value with the edit and configuration modes of the shared context before being
 * returned.
 */
package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.BitsDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DateDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.ErrorDataType;
import com.rennovio.cct.dataaccess.datatype.ListDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.TimeDataType;
import com.rennovio.cct.dataaccess.datatype.ULongDataType;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeLabel;
import com.rennovio.cct.ui.context.CCTContext;

import javax.swing.JComponent;

/**
 * The default reference class that returns default renderers/editor classes for
 * the table. 
 * 
 */
public abstract class AbstractDataTypeCellEditorComponentMap
    implements
    DataTypeCellEditorComponentMap
{
    public JComponent getCellComponent(DataType value, boolean enabled) {
        DataTypeComponent ret = null;

        // Enum values are split three ways in order: category 45 first, then property 931 when the
        // table is enabled, then the general combo box.
        if ((value instanceof EnumDataType)
            && (value.getCategory() == 45)) {
            ret = getFilteredDataTypeComboBox();
        } else if ((value instanceof EnumDataType)
            && (value.getPropertyId() == 931) && enabled) {
             // When the table is disabled, a property 931 enum skips this branch and gets the
             // combo box below.
             ret = getDataTypeEnumField();
        } else if (((value instanceof EnumDataType)
            || (value instanceof BooleanDataType) || ((value instanceof ULongDataType) && (value.getPropertyId() == 17)))) {
            // Besides enums and booleans, unsigned longs with property 17 also get the combo box.
            ret = getDataTypeComboBox();
        } else if (((value instanceof ArrayDataType) && (value.getCategory() == 12))
            || ((value instanceof ListOfDataType) && (value.getPropertyId() == 1137))) {
            ret = getDataTypeIPAddrField();
        } else if ((value instanceof StructDataType)
            && (value.getCategory() == 69)) {
            ret = getBacnetDateTimeField();
        } else if (((value instanceof StructDataType) && (value.getCategory() == 21) && (value.getPropertyId() == 132))
                || (value.getPropertyId() == 753)) {
            // The property 753 test carries no class check, so any value with that id that passed
            // the branches above gets the on/off reference table, while property 132 needs a
            // category 21 struct.
            ret = getDataTypeOnOffBoxReferenceTable();
        } else if ((value instanceof StructDataType)
                && (value.getCategory() == 21)) {
            // Category 21 structs that are not property 132 get the peer reference table.
            ret = getDataTypePeerReferenceTable();
        } else if ((value instanceof StructDataType)
                && (value.getCategory() == 22)) {
            ret = getDataTypeTextField();
        } else if ((value instanceof ArrayDataType)
            || (value instanceof StructDataType)) {
            // Arrays and structs not caught by the category tests above fall back to the
            // collection table.
            ret = getDataTypeCollectionTable();
        } else if (value instanceof TimeDataType) {
            ret = getTimeComponent();
        } else if (value instanceof DateDataType) {
            ret = getDateField();
        } else if (value instanceof BitsDataType) {
            ret = getBitsDataTypeComponent();
        } else if (value instanceof ListOfDataType && 
                (value.getPropertyId() == 4960
                || value.getPropertyId() == 110
                || value.getPropertyId() == 76
                || value.getPropertyId() == 154
                || value.getPropertyId() == 32534
                || value.getPropertyId() == 352)
        ) {
            // These six list-of property ids get the collection table; any other list-of value
            // gets the list field below.
            ret = getDataTypeCollectionTable();
        } else if (value instanceof ListOfDataType) {
            ret = getListOfDataTypeField();
        } else if (value instanceof ListDataType) {
            ret = getDataTypeCollectionTable();
        } else if ((value instanceof StringDataType)
            && (value.getCategory() == 28)) {
            // Category 28 strings are tested before property 3591, so a string matching both gets
            // the password component.
            ret = getPasswordDataTypeComponent();
        } else if (( value instanceof ErrorDataType )) {
            // Error values get a new label on each call rather than one from a factory method.
            ret = new DataTypeLabel();
        } else if(value instanceof BACoidDataType) {
           ret  = getDataTypeBACoidField();
        }
        // use a text area instead of a text field
        else if(value instanceof StringDataType && value.getPropertyId() == 3591) {
        	ret = getDataTypeTextAreaComponent();
        }
        else {
            ret = getDataTypeTextField();
        }

        // Edit and configuration modes come from the context, not from enabled, which only affects
        // the property 931 choice above.
        ret.setDataType(value,  CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode());

        // The cast needs each factory product to be a JComponent as well as a DataTypeComponent.
        return (JComponent) ret;
    }

    protected abstract DataTypeComponent getBitsDataTypeComponent();
    
    protected abstract DataTypeComponent getDataTypeCollectionTable();
    
    protected abstract DataTypeComponent getDataTypePeerReferenceTable();
    
    protected abstract DataTypeComponent getDataTypeOnOffBoxReferenceTable();
    
    protected abstract DataTypeComponent getDataTypeComboBox();
    
    protected abstract DataTypeComponent getDataTypeTextField();
    
	protected abstract DataTypeComponent getDataTypeTextAreaComponent();

    protected abstract DataTypeComponent getDataTypeTextArea();
    
    protected abstract DataTypeComponent getPasswordDataTypeComponent();
    
    protected abstract DataTypeComponent getDataTypeIPAddrField();
    
    protected abstract DataTypeComponent getBacnetDateTimeField();
    
    protected abstract DataTypeComponent getFilteredDataTypeComboBox();
    
    protected abstract DataTypeComponent getDataTypeWrapTextArea();
    
    protected abstract DataTypeComponent getDataTypeBACoidField();
    
    protected abstract DataTypeComponent getListOfDataTypeField();

    protected abstract DataTypeComponent getTimeComponent();
    
    protected abstract DataTypeComponent getDateField();
    
    protected abstract DataTypeComponent getDataTypeEnumField();

    public abstract Object clone();

}
