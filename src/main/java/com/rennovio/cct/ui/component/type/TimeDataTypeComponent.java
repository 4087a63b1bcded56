/*
 * Binds a time chooser to a TimeDataType. Each time the chooser reads a time from its clock or its
 * text, the chooser's string form is written into the bound data object and the text field is
 * recoloured from that object's state. The same colouring runs when the text field loses focus and
 * when the chooser button joins a component hierarchy. setDataType loads the bound object's time
 * into the chooser and applies its seconds setting on the first binding.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.TimeDataType;
import com.rennovio.cct.ui.component.time.TimeChooser;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class TimeDataTypeComponent extends TimeChooser implements DataTypeComponent {

	private static final Logger LOGGER = Logger.getLogger(TimeDataTypeComponent.class);
	
	/**
	 * The data type object involved.
	 */
	private TimeDataType timeData;

	public TimeDataTypeComponent() {

		// Set the GUI
		setBorder(BorderFactory.createEtchedBorder());

		timeTextField.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent evt) {
			}

			public void focusLost(FocusEvent evt) {

				// Validate the text
				validateTime();

			}
		});

		// Validate the time whenever the button is added to a component hierarchy.
		timeButton.addAncestorListener(new AncestorListener() {

			public void ancestorAdded(AncestorEvent event) {

				validateTime();
			}

			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorRemoved(AncestorEvent event) {
			}
		});
	}

	/**
	 * Colours the text field by the state of the data: red when invalid,
	 * green when modified, white otherwise.
	 */
	protected void validateTime() {

		// Validity is tested before modification, so a value that is both invalid and modified
		// shows red.
		if (!timeData.isValid()) {
			timeTextField.setBackground(Color.red);
		} else if (timeData.isModified()) {
			timeTextField.setBackground(Color.green);
		} else {
			timeTextField.setBackground(Color.white);
		}
	}

	/**
	 * @see com.rennovio.cct.ui.component.time.TimeChooser#readTimeFromClock()
	 */
	protected void readTimeFromClock() {

		super.readTimeFromClock();
		if (timeData != null) {
			timeData.setData(toString());
		}
		validateTime();
	}

	/**
	 * @see com.rennovio.cct.ui.component.time.TimeChooser#readTimeFromText()
	 */
	protected void readTimeFromText() {

		super.readTimeFromText();
		if (timeData != null) {
			timeData.setData(toString());
		}
		validateTime();
	}

	public com.rennovio.cct.dataaccess.datatype.DataType getDataType() {

		return timeData;
	}

	public void refresh() {

		LOGGER.info("TimeDataTypeComponent.refresh()");

	}

	public void setDataType(com.rennovio.cct.dataaccess.datatype.DataType data, boolean modificationEnabled, boolean configurationEnabled) {
		
		// Values of any other type are ignored and the current binding stays.
		if (data instanceof TimeDataType){
			
			// This is recorded before the field is replaced, so seconds visibility is set from the
			// first bound object and later rebinding leaves it unchanged.
			boolean wasNull = (timeData == null);
			
			timeData = (TimeDataType)data;

			if (timeData.getTime() != null) {
				setTime(timeData.getTime());
			} else {
				// A bound object with no time clears the text instead of keeping the previous one.
				timeTextField.setText("");
			}
			
			if (wasNull){
				hideSeconds(timeData.hideSeconds());
			}
		}
	}
}
