/*
 * Keeps one prebuilt rendering component of each kind and lets the inherited renderer map choose
 * among them, each getter returning the same object on every call. Because one instance is reused,
 * DataTypeCellRenderer restyles it (colours, border, tooltip, alignment) each time it paints a
 * cell with it. A lazily built shared instance is offered through getInstance. clone returns that
 * shared instance rather than a copy, so every clone shares the same components. The combo boxes
 * and the enum field are built with false, while the editor map builds its counterparts with true.
 */
package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.ui.component.dialogs.panels.enumfinder.DataTypeEnumField;
import com.rennovio.cct.ui.component.type.BitsDataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeBACDateTimeField;
import com.rennovio.cct.ui.component.type.DataTypeBACoidField;
import com.rennovio.cct.ui.component.type.DataTypeCollectionTable;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeIPAddrField;
import com.rennovio.cct.ui.component.type.DataTypeLabel;
import com.rennovio.cct.ui.component.type.DataTypeOnOffBoxReferenceTable;
import com.rennovio.cct.ui.component.type.DataTypePeerReferenceTable;
import com.rennovio.cct.ui.component.type.DataTypeTextArea;
import com.rennovio.cct.ui.component.type.DataTypeTextAreaComponent;
import com.rennovio.cct.ui.component.type.DataTypeWrapTextArea;
import com.rennovio.cct.ui.component.type.DateDataTypeTextField;
import com.rennovio.cct.ui.component.type.FilteredDataTypeComboBox;
import com.rennovio.cct.ui.component.type.IconDataTypeLabel;
import com.rennovio.cct.ui.component.type.ListOfDataTypeField;
import com.rennovio.cct.ui.component.type.TimeDataTypeComponent;

/**
 * DefaultDTCRComponentMap provides the rendering components for all built in
 * datatype table cell renders.  For custom rendering components, the developer
 * should write a subclass of DataTypeCellRendererComponentMap.
 *
 */
public class DefaultDTCRComponentMap
	extends AbstractDataTypeCellRendererComponentMap
{
    /**
     * Returned by getIconDataTypeLabel. DataTypeCellRenderer centres any IconDataTypeLabel it
     * receives, so alignment need not be set here.
     */
    private DataTypeComponent iconLabel = new IconDataTypeLabel();
    /**
     * Built with false, unlike the editor map's DataTypeComboBox(true). One object serves every
     * cell that renders as a plain combo box.
     */
    private final DataTypeComponent dataTypeComboBox = new DataTypeComboBox(false);	
    private final DataTypeComponent filteredDataTypeComboBox = new FilteredDataTypeComboBox(false);
	/**
	 * Made opaque in the constructor, which casts it back to DataTypeLabel. The cast holds only
	 * while this field is created as a DataTypeLabel.
	 */
	private final DataTypeComponent dataTypeLabel = new DataTypeLabel();
    private final DataTypeComponent bitsComponent = new BitsDataTypeComponent();
    private final DataTypeComponent dtList = new DataTypeCollectionTable();
    private final DataTypeComponent dtPrList = new DataTypePeerReferenceTable();

    /**
     * Unlike the editor map, which assigns its on/off table in the constructor, this one is final
     * and built at field initialisation.
     */
    private final DataTypeComponent dtInpOnOffBoxList = new DataTypeOnOffBoxReferenceTable();
    
    /**
     * Placeholder data type built with the string "null" and handed out by getDefaultDataType.
     * Each call gets this one instance.
     */
    private final DefaultDataType nullDataType = new DefaultDataType("null");
    /**
     * DataTypeCellRenderer gives DataTypeLabel and DataTypeTextArea components an empty border.
     * They get the text field border only when the cell is editable and the table shows no grid
     * lines.
     */
    private final DataTypeComponent dtTextArea = new DataTypeTextArea();
    private final DataTypeIPAddrField ipAddrField = new DataTypeIPAddrField();
    private final DataTypeBACDateTimeField bacnetDateTimeField = new DataTypeBACDateTimeField();
    private final DataTypeWrapTextArea dataWrapTextArea = new DataTypeWrapTextArea();
    private final DataTypeBACoidField dataTypeBACoidField = new DataTypeBACoidField();
    private final DataTypeComponent listOfField = new ListOfDataTypeField();
    private final TimeDataTypeComponent timeComponent = new TimeDataTypeComponent();
    private final DateDataTypeTextField dateField = new DateDataTypeTextField();
    /**
     * DataTypeCellRenderer sets the row height to this component's preferred height and paints its
     * background in the table colour, so its content decides how tall its row is.
     */
    private final DataTypeComponent dataTypeTextAreaComponent = new DataTypeTextAreaComponent();
    private final DataTypeEnumField dataTypeEnumField = new DataTypeEnumField(false);
    
	
    // Singleton instance
    private static DefaultDTCRComponentMap instance = null;

    /**
	 * Static singleton method
	 */
	public static DefaultDTCRComponentMap getInstance()
    {
    	// The object is created on the first call only. Every later call returns that same object
    	// with its components.
    	if (instance == null)
    	{
    		// The constructor already makes the label opaque. The new map is assigned to instance
    		// before the label is touched.
    		instance = new DefaultDTCRComponentMap();
    		((DataTypeLabel) instance.dataTypeLabel).setOpaque(true);
    	}
        return instance;
    }

    /**
	 * Creates the map with an opaque data type label
	 */
	public DefaultDTCRComponentMap()
    {
		
		((DataTypeLabel) dataTypeLabel).setOpaque(true);		
    }

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeIPAddrField()
	 */
	protected DataTypeComponent getDataTypeIPAddrField() 
	{
		return ipAddrField;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getBacnetDateTimeField()
	 */
	protected DataTypeBACDateTimeField getBacnetDateTimeField() 
	{
		// The return type is narrower than DataTypeComponent, which Java allows for an override.
		// Callers of this class get the BACnet date-time field without a cast.
		return bacnetDateTimeField;
	}
	
    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getBitsDataTypeComponent
     */
    protected DataTypeComponent getBitsDataTypeComponent()
    {
        return bitsComponent;
    }     
	
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypeCollectionTable
	 */
	protected DataTypeComponent getDataTypeCollectionTable()
	{
		return dtList;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypePeerReferenceTable
	 */
	protected DataTypeComponent getDataTypePeerReferenceTable()
	{
		return dtPrList;
	}

	protected DataTypeComponent getDataTypeOnOffBoxReferenceTable()
	{
		return dtInpOnOffBoxList;
	}
		
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypeComboBox()
	 */
	protected DataTypeComponent getDataTypeComboBox()
	{
		return dataTypeComboBox;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getFilteredDataTypeComboBox()
	 */
	protected DataTypeComponent getFilteredDataTypeComboBox()
	{
	    return filteredDataTypeComboBox;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypeLabel()
	 */
	protected DataTypeComponent getDataTypeLabel()
	{
		return dataTypeLabel;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypeTextArea()
	 */
	protected DataTypeComponent getDataTypeTextArea()
	{
		
		return dtTextArea;
	}
	

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDefaultDataType()
	 */
	protected DefaultDataType getDefaultDataType()
	{
		// Same object on every call. A caller that changes it changes it for all later callers of
		// this map.
		return nullDataType;
	}
		
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypeWrapTextArea
	 */
	protected DataTypeComponent getDataTypeWrapTextArea()
	{
		return dataWrapTextArea;
	}	
		
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDataTypeBACoidField()
	 */
	protected DataTypeComponent getDataTypeBACoidField()
	{
		return dataTypeBACoidField;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getIconDataTypeLabel()
	 */
	protected DataTypeComponent getIconDataTypeLabel()
	{
		return iconLabel;
	}


	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getListOfDataTypeField()
	 */
	protected DataTypeComponent getListOfDataTypeField()
	{
		return listOfField;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getTimeComponent()
	 */
	protected DataTypeComponent getTimeComponent()
	{
		return timeComponent;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.graphics.AbstractDataTypeComponentMap#getDateField()
	 */
	protected DataTypeComponent getDateField()
	{
		return dateField;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.table.AbstractDataTypeCellRendererComponentMap#getDataTypeTextAreaComponent()
	 */
	protected DataTypeComponent getDataTypeTextAreaComponent()
	{
		return dataTypeTextAreaComponent;
	}	
	
	protected DataTypeComponent getDataTypeEnumField()
	{
		return dataTypeEnumField;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		// Returns the shared instance, not a new map, even when called on a map made with the
		// public constructor. The editor map's clone, by contrast, builds a fresh map with its own
		// components.
		return DefaultDTCRComponentMap.getInstance();
	}
}
