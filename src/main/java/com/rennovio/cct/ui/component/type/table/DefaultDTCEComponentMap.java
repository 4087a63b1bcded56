package com.rennovio.cct.ui.component.type.table;

import com.rennovio.cct.ui.component.dialogs.panels.enumfinder.DataTypeEnumField;
import com.rennovio.cct.ui.component.type.BitsDataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeBACDateTimeField;
import com.rennovio.cct.ui.component.type.DataTypeBACoidField;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCollectionTable;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeIPAddrField;
import com.rennovio.cct.ui.component.type.DataTypeOnOffBoxReferenceTable;
import com.rennovio.cct.ui.component.type.DataTypePasswordField;
import com.rennovio.cct.ui.component.type.DataTypePeerReferenceTable;
import com.rennovio.cct.ui.component.type.DataTypeTextAreaComponent;
import com.rennovio.cct.ui.component.type.DataTypeTextField;
import com.rennovio.cct.ui.component.type.DataTypeWrapTextArea;
import com.rennovio.cct.ui.component.type.DateDataTypeTextField;
import com.rennovio.cct.ui.component.type.FilteredDataTypeComboBox;
import com.rennovio.cct.ui.component.type.ListOfDataTypeField;
import com.rennovio.cct.ui.component.type.TimeDataTypeComponent;

/**
 * DefaultDTCEComponentMap provides the cell editing components for all built in
 * datatype cell editing components.  For custom editing components, the developer
 * should write a subclass of DataTypeCellEditorComponentMap.<br>
 * Assumption: Only one cell can be edited at a time, therefore the components used
 * to edit the cell data are created and stored in the DataTypeCellEditorComponentMap
 * since a single instance can be created (per table) and used at any time.<br>
 * These should not be modified by multiple parties or all hell could break loose.<br>
 * Therefore we do not use a singleton since each table whether read only or editing
 * needs its own cell editor component map.  
 * 
 */
public class DefaultDTCEComponentMap extends AbstractDataTypeCellEditorComponentMap
{

	/**
	 * One instance of each editor component per map, reused for every edit. This relies on only
	 * one cell being edited at a time.
	 */
	private final DataTypeComponent dataTypeTextField = new DataTypeTextField();
	private final DataTypeComponent dataTypeTextAreaComponent = new DataTypeTextAreaComponent();
	/**
	 * Editor maps build their combo boxes with true, while the renderer map uses false.
	 */
	private final DataTypeComboBox dataTypeComboBox = new DataTypeComboBox(true);
	
	private final DataTypeComponent dtList = new DataTypeCollectionTable();
	private final DataTypeComponent dtPrList = new DataTypePeerReferenceTable();
	/**
	 * Created in the constructor, not at declaration, unlike the other components.
	 */
	private DataTypeOnOffBoxReferenceTable dtInpOnOffBoxList = null;

	/**
	 * Kept only so that clone can pass it to the new map.
	 */
	private DataTypeCellRendererComponentMap rComponentMap = null;
	private DataTypeComponent listOfField = new ListOfDataTypeField();
	private final DataTypeComponent bitsComponent = new BitsDataTypeComponent();

	private final DataTypePasswordField passwordField = new DataTypePasswordField();
	private final DataTypeIPAddrField ipAddrField = new DataTypeIPAddrField();
	private final DataTypeBACDateTimeField bacnetDateTimeField = new DataTypeBACDateTimeField();
	private final FilteredDataTypeComboBox filteredDataTypeComboBox = new FilteredDataTypeComboBox(true);
	private final DataTypeWrapTextArea dataWrapTextArea = new DataTypeWrapTextArea();
		
	private final DataTypeBACoidField dataTypeBACoidField = new DataTypeBACoidField();
	private final TimeDataTypeComponent timeComponent = new TimeDataTypeComponent();
	private final DateDataTypeTextField dateField = new DateDataTypeTextField();
	private final DataTypeEnumField enumField = new DataTypeEnumField(true);	
	
	/**
	 * The renderer map is held by reference and is not copied.
	 */
	public DefaultDTCEComponentMap(DataTypeCellRendererComponentMap newRComponentMap)
	{
		super();
		this.rComponentMap = newRComponentMap;
		
		// The combo box below is switched to a heavyweight popup, which gives the drop-down list
		// its own window instead of painting it inside the table's window.
		dtInpOnOffBoxList = new DataTypeOnOffBoxReferenceTable();
		dataTypeComboBox.setLightWeightPopupEnabled(false);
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
	protected DataTypeComponent getBacnetDateTimeField() 
	{
		return bacnetDateTimeField;
	}
	
	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getBitsDataTypeComponent()
	 */
	protected DataTypeComponent getBitsDataTypeComponent()
	{
	    return bitsComponent;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeCollectionTable()
	 */
	protected DataTypeComponent getDataTypeCollectionTable()
	{
		return dtList;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypePeerReferenceTable()
	 */
	protected DataTypeComponent getDataTypePeerReferenceTable()
	{
		return dtPrList;
	}

	protected DataTypeComponent getDataTypeOnOffBoxReferenceTable()
	{
		// Always non-null once the constructor has run.
		return dtInpOnOffBoxList;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeComboBox()
	 */
	protected DataTypeComponent getDataTypeComboBox()
	{
		// Declared with its concrete type so the constructor can set its popup mode without a
		// cast.
		return dataTypeComboBox;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getFilteredDataTypeComboBox()
	 */
	protected DataTypeComponent getFilteredDataTypeComboBox()
	{
	    return filteredDataTypeComboBox;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeBACoidField()
	 */
	protected DataTypeComponent getDataTypeBACoidField()
	{
		return dataTypeBACoidField;
	}


	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getListOfDataTypeField()
	 */
	protected DataTypeComponent getListOfDataTypeField()
	{
	    return listOfField;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeTextField()
	 */
	protected DataTypeComponent getDataTypeTextField()
	{
		return dataTypeTextField;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeTextAreaComponent()
	 */
	protected DataTypeComponent getDataTypeTextAreaComponent()
	{
		return dataTypeTextAreaComponent;
	}
	
	
	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeTextArea()
	 */
	protected DataTypeComponent getDataTypeTextArea()
	{
		return dataTypeTextField;
	}


	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getPasswordDataTypeComponent()
	 */
	protected DataTypeComponent getPasswordDataTypeComponent()
	{
		return passwordField;
	}
	
	
	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.table.AbstractDataTypeCellEditorComponentMap#clone()
	 */
    public Object clone()
    {
        // Builds a new map with new editor components, so the copy shares no editing component
        // with this map. Only the renderer map is shared. Each table needs its own editor
        // components because they hold the state of the cell being edited.
        return new DefaultDTCEComponentMap(this.rComponentMap);
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeWrapTextArea()
	 */
	protected DataTypeComponent getDataTypeWrapTextArea()
	{
		return dataWrapTextArea;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getTimeComponent()
	 */
	protected DataTypeComponent getTimeComponent() 
	{
		return timeComponent;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDateField()
	 */
	protected DataTypeComponent getDateField() 
	{
		return dateField;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.type.AbstractDataTypeComponentMap#getDataTypeEnumField()
	 */
	protected DataTypeComponent getDataTypeEnumField() 
	{
		return enumField;
	}
	
}
