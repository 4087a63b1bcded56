/*
 * Presents one command as a three-column table. Column 0 is a shared selection radio button,
 * column 1 a label and column 2 an editable DataType value, with a title row followed by one row
 * per visible parameter. setCommand builds the title row in tableData and calls the subclass hook
 * setAdditionalCommandInformation, which can use loadParameters to fill paramData and the parallel
 * defaultValues list. The radio button's selection decides how many rows are shown and whether
 * values can be edited, and deselecting it restores each parameter to its recorded default. Data
 * changes are announced to registered TableModelListeners as whole-table TableModelEvents.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DateDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.TimeDataType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.Unit;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyAdaptor;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;

/**
 * abstract class  whose implementation controls a CommandItemView.
 * 
 *
 */
public abstract class AbstractCVItemModel implements CVItemModel{
	private static final Logger LOGGER = Logger.getLogger(AbstractCVItemModel.class);
	/**
	 * Holds only the title row once setCommand succeeds; each row is a three-element Vector of
	 * label, DataType and units text.
	 */
	private Vector tableData = new Vector();
	/**
	 * One three-element Vector per visible parameter, in the order loadParameters meets them;
	 * table row r maps to element r - 1.
	 */
	private Vector paramData = new Vector();
	private EventListenerList listenerList = new EventListenerList();
	/**
	 * One button is returned for column 0 of every row, and its selection state is the model's
	 * selected state.
	 */
	private  JRadioButton selectionRadioButton = new JRadioButton();
	private Command command = null;
	/**
	 * Initial data of each parameter, appended alongside paramData so that index i is meant to
	 * belong to paramData row i; the deselection reset reads it by that index.
	 */
	private ArrayList defaultValues = new ArrayList();
	/**
	 * Starts true and changes only through setCommandValid.
	 */
	private boolean isCommandValid = true;
	private ChangeListener cListener = null;
	
	
	/**
	 * Constructs the model for the given command.
	 */
	public AbstractCVItemModel(Command aCommand){
		// setCommand runs the abstract setAdditionalCommandInformation hook here with a null
		// reference, before the subclass constructor body has run.
		setCommand(aCommand, null);
		cListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// A ChangeListener fires on every button model change, including rollover and
				// press, so each one refires a full table change. While not selected, each
				// paramData row i is reset to defaultValues[i].
				if (!((JRadioButton)e.getSource()).isSelected()) {
					for (int i = 0; i < paramData.size(); i++) {
						Vector row = (Vector)paramData.get(i);
						DataType dt = (DataType)row.get(1);
						dt.setData((String)defaultValues.get(i));
					}
				}
				fireTableChanged(new TableModelEvent(AbstractCVItemModel.this));
			}
	      };
		// The listener is kept in cListener so dispose can remove exactly this instance.
		selectionRadioButton.addChangeListener(cListener);
		// set the default selection for the command (if provided)
		if (command.getDefaultVal() != null && (command.getDefaultVal()).booleanValue()) {
			// This fires cListener while selected, so the loaded parameter values are kept rather
			// than reset.
			selectionRadioButton.setSelected(true);
		}
	}
	
	
	/**
	 * Return the number of rows in the listModel
	 */
	public int getRowCount() {
		// When selected, the count is the title row plus every parameter row, e.g. 4 parameters
		// give 5 rows. When deselected, only tableData counts, which is one row after a successful
		// setCommand and zero if the first command text failed translation.
		if (isSelected()) {
			return paramData.size() + 1;
		}
		return tableData.size();
	}


	
	/**
	 * Return the number of columns in the listModel
	 */
	public int getColumnCount() {
		// Fixed at 3, so the column-3 branches below are reached only when a caller asks for index
		// 3 directly.
		return 3;
	}

	/**
	 * Return the column name
	 */
	public String getColumnName(int columnIndex) {
		return "";
	}

	/**
	 * Return the class type for each column
	 */
	public Class getColumnClass(int columnIndex) {
		// Column 3 maps to String, matching the units text at row element 2.
		switch(columnIndex) {
			case 0:
				return JRadioButton.class;
			case 1:
				return LabelTextProperty.class;
			case 2:
				return DataType.class;
			case 3:
				return String.class;
		}
		return Object.class;
	}

	/**
	 * Return true if the field is editable
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {		
		// The radio button in the title row stays editable so the command can always be selected;
		// parameter values in column 2 become editable only while selected.
		if (rowIndex == 0 && columnIndex == 0) {
			return true;
		}
		else if (selectionRadioButton.isSelected() && 
				 rowIndex != 0 && columnIndex == 2) {
			return true;
		}
		return false;
	
	}

	/**
	 * Return the value for the column type.  Method getRowCount should
	 * be called first.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every row returns the same button instance, so all rows share one selection.
		if (columnIndex == 0) {
			return selectionRadioButton;
		}
		else if (columnIndex == 1) {
			Vector row = null;
			// Row 0 reads the title row, and row r > 0 reads paramData[r - 1], e.g. row 3 reads
			// the third parameter; while deselected, getRowCount exposes only row 0.
			if (rowIndex > 0) {
				row = (Vector)paramData.get(rowIndex - 1);
			}
			else {
				row = (Vector)tableData.get(rowIndex);
			}
			return row.get(0);
		}
		else if (columnIndex == 2) {
			Vector row = null;
			if (rowIndex > 0) {
				row = (Vector)paramData.get(rowIndex - 1);
			}
			else {
				row = (Vector)tableData.get(rowIndex);
			}
			return row.get(1);
		}	
		else if (columnIndex == 3) {
			Vector row = null;
			if (rowIndex > 0) {
				row = (Vector)paramData.get(rowIndex - 1);
			}
			else {
				row = (Vector)tableData.get(rowIndex);
			}
			// Units text, or an empty string when loadParameters found no unit.
			return row.get(2);
		}
		return "";
	}

	/**
	 * sets the table by calculating row and col.
	 *
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only parameter values are stored: the new object replaces the DataType at element 1,
		// e.g. row 2 replaces paramData[1].get(1). Other cells are ignored and no event fires.
		if (rowIndex != 0 && columnIndex == 2) {
			Vector row = (Vector)paramData.get((rowIndex - 1));
			row.set(1, aValue);
			fireTableChanged(new TableModelEvent(this));
		}	
	}

	/**
	 * Add a listener for model change notifications
	 */
	public void addTableModelListener(TableModelListener l) {
		listenerList.add(TableModelListener.class, l);
	}

	/**
	 * Remove a listener for mode change notifications
	 */
	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(TableModelListener.class, l);
	}

	/**
	 * execute the tableChanged to all listener in the listenerList
	 */
	private void fireTableChanged(TableModelEvent event) {
		// getListeners returns a new array, so listeners added or removed during notification do
		// not change this loop.
		TableModelListener listeners[] = listenerList.getListeners(TableModelListener.class);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].tableChanged(event);
		}
	}

	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#isSelected()
	 */
	public boolean isSelected() {
	   return selectionRadioButton.isSelected();
	}

	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#getCommand()
	 */
	public Command getCommand() {
		return command;
	}

	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#addChangeListener()
	 */
	public void addChangeListener(ChangeListener l) {	
		 selectionRadioButton.addChangeListener(l);
	}

	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#removeChangeListener(javax.swing.event.ChangeListener)
	 * (non-Javadoc)
	 */
	public void removeChangeListener(ChangeListener l) {	
		// The button is null after dispose, so removal is skipped then.
		if(selectionRadioButton!= null){
			 selectionRadioButton.removeChangeListener(l);
		}
	
	}


	public void setSelected(boolean select) {
		selectionRadioButton.setSelected(select);		
	}
	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#getInvalidFieldNames()
	 */
	public String[] getInvalidFieldNames() {
	    // With no parameters nothing can be invalid, so an empty array is returned rather than
	    // null.
	    if (paramData.size() <= 0)
		{
			return new String[0];		
		}

		ArrayList retTemp = new ArrayList();
		
		for (int i = 0; i < paramData.size(); i++)
		{
			Vector row =   (Vector)paramData.get(i);				
		    DataType dt = (DataType)row.get(1);	
		    // Collects the label text of each parameter whose DataType reports invalid, in row
		    // order.
		    if(!dt.isValid()) {
		    	retTemp.add(((LabelTextProperty)row.get(0)).getText());
			}	
		}
		
		String[] ret = new String[retTemp.size()];
		ret = (String[])retTemp.toArray(ret);
		return ret;			

	}
	
	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#createView()
	 */
	public CommandItemView createView() {
		// Each call builds a new view bound to this model.
		return new CommandItem(this);
	} 
	
	/**
	 * Releases the data, listeners and components held by this model.
	 */
	public void dispose() {
		// After dispose the model's fields are null, so no other method may be called on it.
		if(tableData != null){
			tableData.clear();
			tableData = null;
		}
	
		if(paramData != null){
			paramData.clear();
			paramData = null;
		}
		
		listenerList = null;
		command = null;
		
		if(selectionRadioButton != null){
			// The listener is removed before the button is dropped, so it cannot run a reset
			// against the cleared lists.
			selectionRadioButton.removeChangeListener(cListener);
			selectionRadioButton.removeAll();
			selectionRadioButton = null;
			cListener = null;
		}
		if(defaultValues != null){
			defaultValues.clear();
			defaultValues = null;
		}
		
	}

	/*
	 * @see com.rennovio.cct.ui.component.dialogs.commandView.CVItemModel#isCommandValid()
	 */
	
	public boolean isCommandValid() {
		return isCommandValid;
	}	

	/**
	 * setter method 
	 * @param value
	 */
	protected void setCommandValid(boolean value){
		isCommandValid = value;
	}

	
	/**
	 * Reads from the command argument, which shadows the field; a missing parameter list leaves
	 * paramData unchanged.
	 */
	protected void loadParameters(Command command ,String reference) {
		if (command.getParameters() != null && 
			command.getParameters().getParameter() != null) {
			
			ArrayList params = new ArrayList(command.getParameters().getParameter());
			
			for (int i = 0; i < params.size(); i++) {
				
				CommandParameter parameter = (CommandParameter)params.get(i);
				// Internal parameters get neither a row nor a default value.
				if (!((parameter.getInternalParm()).booleanValue())) {				
					
					DataType dataType = DataTypeFactory.getDataType(parameter.getData(), null);
					dataType.setWritable(true);
					
					if (dataType instanceof DefaultDataType ) {
						// A parameter whose data maps to DefaultDataType disables the selection
						// button for the whole command.
						setRadioButtonEnabled(false);
					}
					// Only the parameter named exactly Value, of enum or boolean type and with a
					// non-null reference, gets customized text from ServiceUtil.
					if (parameter.getName().equals("Value")) {
						if ((dataType instanceof EnumDataType ||
							 dataType instanceof BooleanDataType) &&
							reference != null)  {
							ServiceUtil.addCustomizedTextToDataType(reference, dataType);
						}
					}
					
		
					// Time and date values start at the current moment; because the default is
					// recorded afterwards, a later deselection restores this load-time moment.
					Date date = new Date();
					if (dataType instanceof TimeDataType) {
						((TimeDataType)dataType).setTime(date);
					}
					if (dataType instanceof DateDataType) {
						((DateDataType)dataType).setDate(date);
					}
					if (dataType instanceof EnumDataType) {
						((EnumDataType)dataType).checkAndUpdateData();
					}
					
					// Recorded in the same iteration that adds the row, so each default lines up
					// with its paramData row.
					addDefaultValue(dataType.getData());
					Vector row = new Vector(3);
					// Label text comes from the dictionary entry for the parameter's id.
					row.add(0, new LabelTextPropertyAdaptor(DictionaryUtil.getCommandParm(parameter.getId().intValue())));
					row.add(1, dataType);
					String unitsStr = "";
					
					// Units come from the unit code of the unique property's numeric property; a
					// null anywhere along that chain leaves unitsStr empty.
					if (((Data)dataType.getDomainObject()).getUniqueProp() != null){
							NumericProp theProp = 
								((Data)dataType.getDomainObject()).getUniqueProp().getNumericProp();
							if (theProp != null){		
								Unit theUnits = theProp.getUnit();
								if (theUnits != null){
									Integer theUnitsInt = theUnits.getValue();
									if( null != theUnitsInt ){
										int theUnitsValue = theUnitsInt.intValue();
										unitsStr = DictionaryUtil.getUnitName(theUnitsValue);
									}//if the object is empty should not get the value
								}
							}
						}							
					// A null from the unit name lookup is stored as an empty string, so the units
					// cell never holds null.
					if(unitsStr == null) {
						unitsStr = "";
					}
					
					row.add(2, unitsStr);	
					addParamValue(row);					

				}
			}
		}
	}
	
	private void addParamValue(Object value){
		paramData.add(value);
	}

	protected void setRadioButtonEnabled(boolean isEnabled) {
		
		selectionRadioButton.setEnabled(isEnabled);	
	}
	
	
	protected void addDefaultValue(Object value) {
		defaultValues.add(value);
	}
	
	/** 
	 * Method to set the current command. 
	 * 
	 * @param newCommandObject
	 * @param reference
	 */
	public void setCommand(Command newCommandObject, String reference) {
		command = newCommandObject;
		
        String cmdText = command.toString();
		
		// check to see that the command text does not contain an error.
		
		if (cmdText.indexOf(EnumDictionary.TEXT_NOT_FOUND) < 0) {
			// Both row lists are emptied before the title row is rebuilt and the hook runs.
			paramData.clear();
			tableData.clear();
			
			
			Vector row = new Vector(3);
			row.add(0, new CommandTitleTextProperty(cmdText));
			// The title row's value cell is an empty DefaultDataType and its units text is empty.
			row.add(1, new DefaultDataType(""));
			row.add(2, "");
			tableData.add(row);
			
			setAdditionalCommandInformation(command, reference);
			
			// Fired after the hook, so listeners see any parameter rows it added.
			fireTableChanged(new TableModelEvent(this));
		}
		else {
			LOGGER.error("Problem with Command Text Translation.");
		}
	}
	
	/**
	 * method for setting additional details to the command.
	 * @param command
	 * @param reference
	 */
	public abstract void setAdditionalCommandInformation(Command command, String reference);


}
