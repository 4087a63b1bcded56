/*
 * Chooses the display component for a table cell from the value's class, category or property id,
 * and whether it can be changed. Edit mode here needs both the context's edit mode and an enabled
 * table. Several editing widgets are chosen only when that holds and the value is writable or
 * configurable, with a label in their place otherwise. The tests run in order and the first match
 * wins. For components from those branches, empty labels then get the empty preferred size, a
 * missing component is replaced by a label, and the result is bound to the value with both modes.
 */
package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.BitsDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DateDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.HexBinaryDataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.datatype.ListDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.TimeDataType;
import com.rennovio.cct.dataaccess.datatype.ULongDataType;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeLabel;
import com.rennovio.cct.ui.context.CCTContext;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * This class will return default renderers/editor classes for the table.
 * 
 */
public abstract class AbstractDataTypeCellRendererComponentMap implements DataTypeCellRendererComponentMap
{

    private static final Logger logger = Logger.getLogger(AbstractDataTypeCellRendererComponentMap.class);
    
    public JComponent getCellComponent(DataType dataType, boolean enabled)
    {
        // A disabled table keeps every cell out of edit mode, whereas configuration mode follows
        // the context alone.
        boolean editMode = CCTContext.getContext().isEditMode() && enabled;
    	boolean configMode = CCTContext.getContext().isConfigMode();
    	DataTypeComponent ret = null;

        // Read-only enums skip this branch and are matched by the later tests.
        if ((dataType instanceof EnumDataType)
            && (dataType.isWritable() || dataType.isConfigurable()))
        {
            // An invalid enum outside edit mode is shown as a label even when it could be changed.
            if (!dataType.isValid() && !editMode) {
                ret = getDataTypeLabel();
            } else if (dataType.getCategory() == 45)
            {
                ret = getFilteredDataTypeComboBox();
            }
            else if (dataType.getPropertyId() == 931)
            {
            	ret = getDataTypeEnumField();
            }
            else
            {
                ret = getDataTypeComboBox();
            }
        }
        else if ((dataType instanceof EnabledDataType)
            && (dataType.isWritable() || dataType.isConfigurable()))
        {
            DataType wrappedDataType = ((EnabledDataType) dataType).getWrappedDataType();
            // An editable wrapper is unwrapped and its inner value is handled by a recursive call
            // with the same enabled flag. The result returns directly, so the size and null
            // handling below apply only inside that call.
            return getCellComponent(wrappedDataType, enabled);
        }
        else if ((dataType instanceof IconDataType))
        {
            
                // Icons get the icon label whatever their writability or the mode.
                ret = getIconDataTypeLabel();
        	
        }
        else if (((dataType instanceof BooleanDataType)
            || ((dataType instanceof ULongDataType)
                && (dataType.getPropertyId() == 17)))
            && (dataType.isWritable() || dataType.isConfigurable()))
        {
            ret = getDataTypeComboBox();
        }
        else if (dataType instanceof BitsDataType)
        {
            ret = getBitsDataTypeComponent();
        }
        else if (((dataType instanceof StructDataType) && (dataType.getCategory() == 4)))
        {	
        	DataTypeLabel dataTypeLabel = (DataTypeLabel)getDataTypeLabel();
        	// Category 4 structs are shown as labels, with showProp turned on outside edit mode
        	// and off in it.
        	dataTypeLabel.showProp(!editMode);
        	ret = dataTypeLabel;
        }
        else if ((((dataType instanceof ArrayDataType) && (dataType.getCategory() == 12))
                || ((dataType instanceof ListOfDataType) && (dataType.getPropertyId() == 1137)))
                && !editMode) {
        	// Category 12 arrays and property 1137 list-of values are shown as labels outside edit
        	// mode; the next branch handles them in edit mode.
        	ret = getDataTypeLabel();
        }
    	else if ((((dataType instanceof ArrayDataType) && (dataType.getCategory() == 12))
                || ((dataType instanceof ListOfDataType) && (dataType.getPropertyId() == 1137)))
                && editMode) {
    		// In edit mode such a value still gets a label unless it is writable or configurable.
    		if (!dataType.isWritable() && !dataType.isConfigurable()) {
    			ret = getDataTypeLabel();
    		} else {
    			ret = getDataTypeIPAddrField();
    		}
    	}
        else if ((dataType instanceof StructDataType)
            && (dataType.getCategory() == 21)
            && ((dataType.getPropertyId() == 132) || (dataType
                .getPropertyId() == 753)))
        {
            // Property 132 and 753 category 21 structs get the on/off reference table only in edit
            // mode and when writable or configurable.
            if (!editMode || (!dataType.isWritable() && !dataType.isConfigurable())) {
            	ret = getDataTypeLabel();
            } else {
            	ret = getDataTypeOnOffBoxReferenceTable();
            }
        }
        else if ((dataType instanceof StructDataType)
            && (dataType.getCategory() == 21))
        {
            // Other category 21 structs get the peer reference table in every mode.
            ret = getDataTypePeerReferenceTable();
        }
        else if ((dataType instanceof StructDataType)
            && (dataType.getCategory() == 22))
        {
            ret = getDataTypeLabel();
        }
        else if ((dataType instanceof StructDataType)
                && (dataType.getCategory() == 69))
        {
        	if (!editMode || (!dataType.isWritable() && !dataType.isConfigurable())) {
        		ret = getDataTypeLabel();
        	} else {
        		ret = getBacnetDateTimeField();
        	}
        }
        else if ((dataType instanceof ArrayDataType)
            || (dataType instanceof StructDataType))
        {
            // Arrays and structs not caught by the category tests above get the collection table.
            ret = getDataTypeCollectionTable();
        }
        else if (dataType instanceof TimeDataType)
        {
        	// Time values here and date values below follow the same rule: the picker only in edit
        	// mode for writable or configurable values, and a label otherwise.
        	if (!editMode || (!dataType.isWritable() && !dataType.isConfigurable())) {
        		ret = getDataTypeLabel();
        	} else {
        		ret = getTimeComponent();
        	}
        }
        else if (dataType instanceof DateDataType)
        {
        	if (!editMode || (!dataType.isWritable() && !dataType.isConfigurable())) {
        		ret = getDataTypeLabel();
        	} else {
        		ret = getDateField();
        	}
        }
        else if (dataType instanceof ListOfDataType && 
                (dataType.getPropertyId() == 4960
                || dataType.getPropertyId() == 76
                || dataType.getPropertyId() == 110
                || dataType.getPropertyId() == 154
                || dataType.getPropertyId() == 32534
                || dataType.getPropertyId() == 352))
        {
            // These six list-of property ids get the collection table; other list-of values get
            // the list field.
            ret = getDataTypeCollectionTable();
        }
        else if (dataType instanceof ListOfDataType)
            {
                ret = getListOfDataTypeField();
            }
        else if(dataType instanceof ListDataType)
        {
            ret = getDataTypeCollectionTable();
        }
        else if ((dataType instanceof HexBinaryDataType)) {
            // Hex binary values get a text area in every mode.
            ret = getDataTypeTextArea();
        }
        else if ((dataType instanceof DataTypeLabel))
        {
            ret = getDataTypeLabel();
        }
        else if (dataType instanceof BACoidDataType && editMode && (dataType.isConfigurable() || dataType.isWritable()))
        {
           // Outside edit mode, or when neither writable nor configurable, a BACoid value falls
           // through to the tests below.
           ret  = getDataTypeBACoidField();
        }

        // Use a text area for this string property
        else if(dataType instanceof StringDataType && dataType.getPropertyId() == 3591)
        {
           ret = getDataTypeTextAreaComponent();
        }
        
        // Default case
        else
        {
            // The default label is bound here and returned at once, so the empty-size and null
            // handling below never see it.
            DataTypeLabel dataTypeLabel = (DataTypeLabel)getDataTypeLabel(); 
            dataTypeLabel.setDataType(dataType, editMode, configMode);
            
            // showProp is skipped for a null value.
            if(dataType != null)
                dataTypeLabel.showProp(!editMode);
            
            // Use the label as the return component
            ret = dataTypeLabel;

            return (JComponent) ret;

        }
        
        // Empty labels get the empty preferred size
        if (ret instanceof DataTypeLabel) {
            DataTypeLabel dataTypeLabel = (DataTypeLabel)ret;
            if (dataTypeLabel.getText() == null || dataTypeLabel.getText().equals("")) {
                dataTypeLabel.setPreferredSize(DataTypeComponent.EMPTY_PREFERED_SIZE);
            }
        }
         
        // Log if null!!
        if (ret == null)
        {
            // A factory method returning null leads here. The value is logged by property id and
            // shown in a label from getDataTypeLabel with the empty preferred size instead.
            logger.error("Failed to construct data type renderer (attrId): "
                + dataType.getPropertyId());

            // Default to data type label
            DataTypeLabel dataTypeLabel = (DataTypeLabel) getDataTypeLabel();
            dataTypeLabel.setDataType(dataType, editMode, configMode);
            
            dataTypeLabel.setPreferredSize(DataTypeComponent.EMPTY_PREFERED_SIZE);

            // Use label as return component
            return dataTypeLabel;
        }

        // Set the data type
        ret.setDataType(dataType, editMode, configMode);

        // Only components chosen by the branches above reach this binding, which uses the combined
        // edit mode and the context's configuration mode.
        return (JComponent) ret;
    }

    /**
     * Return the data type bits component.
     */
    protected abstract DataTypeComponent getBitsDataTypeComponent();

    protected abstract DataTypeComponent getDataTypeCollectionTable();

    protected abstract DataTypeComponent getDataTypePeerReferenceTable();

    protected abstract DataTypeComponent getDataTypeOnOffBoxReferenceTable();

    protected abstract DataTypeComponent getDataTypeComboBox();

    protected abstract DataTypeComponent getDataTypeLabel();

    protected abstract DataTypeComponent getDataTypeTextArea();

    protected abstract DefaultDataType getDefaultDataType();

    protected abstract DataTypeComponent getDataTypeIPAddrField();

    protected abstract DataTypeComponent getBacnetDateTimeField();
    
    protected abstract DataTypeComponent getIconDataTypeLabel();
    
    protected abstract DataTypeComponent getListOfDataTypeField();
    
    protected abstract DataTypeComponent getFilteredDataTypeComboBox();
    
    protected abstract DataTypeComponent getDataTypeWrapTextArea();
    
    protected abstract DataTypeComponent getDataTypeBACoidField();

    protected abstract DataTypeComponent getTimeComponent();
    
    protected abstract DataTypeComponent getDateField();
    
    protected abstract DataTypeComponent getDataTypeTextAreaComponent();

    protected abstract DataTypeComponent getDataTypeEnumField();

    @Override
    public abstract Object clone();

}
