package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DoubleDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.NumericDataType;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Displays a BACnetCharacterString.  
 * 
 *
 */
public class DataTypeTextField extends JTextField implements DataTypeComponent,Cloneable, DataTypeDelegate  {

	private DataType dataType=null;
	private boolean addingNewDataType=false;

	public DataTypeTextField() {
		super();
		// Make sure we display the entire text.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				selectAll();
			}
		});
	}

	/**
	 * Change the component to display a specific DataType.
	 * @param dataType DataType the DataType this will display.
	 */
	public void setDataType(DataType dataType, boolean runModeOn, boolean configMode) {
		// Set while the text is loaded; isAddingNewDataType exposes it to the document built with
		// this field.
		addingNewDataType=true;
		this.dataType=dataType;
		if (dataType != null){
			String value=dataType.getData();
			// Float and double values show at least getPrecisionScale() fraction digits (0 if
			// negative) and at most the value's own scale, which grows when the minimum is larger.
			// "1.5" with scale 2 shows 1.50, and "1.2345" with scale 2 stays 1.2345. Separators
			// and grouping follow the default locale.
			if (value != null && (dataType instanceof FloatDataType || dataType instanceof DoubleDataType)) {
				int decDigits = 0;
				Integer precisionD = ((NumericDataType) dataType).getPrecisionScale();
				if (precisionD.intValue() >= 0) decDigits = precisionD;
				NumberFormat f = NumberFormat.getInstance();
				// A value BigDecimal cannot parse is shown unchanged.
				try {
					BigDecimal bdv = new BigDecimal(value);
					f.setMaximumFractionDigits(bdv.scale());
					f.setMinimumFractionDigits(decDigits);
					value = value==null?"":f.format(bdv);
				} 
				catch (NumberFormatException nfe) {
				}
			}
			setText(value==null?"":value); 
			this.setToolTipText(dataType.getToolTipText());
		}
		addingNewDataType=false;
	}

	/**
	 * Get the DataType the component is currently using to show.
	 * @return DataType the component is currently using to show.
	 */
	public DataType getDataType() {
		return dataType;
	}

	// Enforce the contents of the textField to match what's in the dataType's underlying object. 
	protected Document createDefaultModel() {
		return new ValidKeyDocument(this) ;
	}

	/**
	 * Returns a blank field, not a copy.
	 */
	public Object clone(){
		return new DataTypeTextField();
	}

	public void refresh() {
		//nothing to do.
	}

	public boolean isAddingNewDataType() {
		return addingNewDataType;
	}
}
