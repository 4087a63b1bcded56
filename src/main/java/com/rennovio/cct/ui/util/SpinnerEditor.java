/*
 * Wraps a JSpinner as a JTable cell editor for integers within the bounds given to the
 * constructor. Both the spinner's text field and its number model can change the value. Focus
 * events swap listeners so that handleValueChange, an empty hook for subclasses, follows the typed
 * text while the field has focus and follows model changes otherwise. isCellEditable saves a
 * starting keystroke that getTableCellEditorComponent puts back. stopCellEditing commits the text
 * and reports the allowed range when the text cannot be parsed.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A JSpinner to act as a JTable editor allowing modification of text or
 * selection of a value by clicking the up or down arrows.
 */
public class SpinnerEditor extends DefaultCellEditor {
	private final JSpinner spinner = new JSpinner();
	private final JSpinner.NumberEditor editor;
	private final JTextField textField;
	private final int minValue;
	private final int maxValue;
	private String pendingText;

	private static final int INITIAL_VALUE = 0;
	private static final int INCREMENT_STEPSIZE = 1;

	public SpinnerEditor(int min, int max) {
		// This text field is never shown; the spinner is what getTableCellEditorComponent returns.
		super(new JTextField());
		minValue = min;
		maxValue = max;
		// SpinnerNumberModel requires min <= 0 <= max here, or the constructor throws
		// IllegalArgumentException.
		spinner.setModel(new SpinnerNumberModel(INITIAL_VALUE, minValue, maxValue,INCREMENT_STEPSIZE));
		editor = (JSpinner.NumberEditor)spinner.getEditor();
		textField = editor.getTextField();
		IntegerFieldDocument document = new IntegerFieldDocument(2);
		textField.setDocument(document);
		textField.setText(String.valueOf(INITIAL_VALUE));

		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				handleValueChange(((Integer) spinner.getValue()));
			}
		};

		DocumentListener documentListener = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Text that cannot be parsed reports minValue; with min 1, clearing the field
				// reports 1.
				handleValueChange(getDisplayedValue().intValue());
			}
			public void removeUpdate(DocumentEvent e) {
				handleValueChange(getDisplayedValue().intValue());
			}
			public void changedUpdate(DocumentEvent e) {
			}
		};

		// While the field has focus, keystrokes are reported and model changes are ignored; on
		// focus loss the roles swap, so one edit is not reported by both sources.
		FocusListener focusListener = new FocusListener() {
			public void focusGained(FocusEvent e) {
				document.addDocumentListener(documentListener);
				spinner.removeChangeListener(changeListener);
			}
			public void focusLost(FocusEvent e) {
				document.removeDocumentListener(documentListener);
				spinner.addChangeListener(changeListener);
			}
		};

		textField.addFocusListener(focusListener);
		spinner.addChangeListener(changeListener);
	}

	public void handleValueChange(int newValue) {
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		if (value instanceof DefaultIntegerDataType) {
			DefaultIntegerDataType data = (DefaultIntegerDataType)value;
			// Make sure the value is formated properly
			spinner.setValue(Integer.valueOf(data.getFormatedData()));
		} else {
			spinner.setValue(value);
		}
		
		// Setting the spinner value rewrites the text, so the saved keystroke is restored
		// afterwards and then cleared for the next edit.
		if (pendingText != null) {
			textField.setText(pendingText);
			pendingText = null;
		}
		textField.requestFocus();
		return spinner;
	}

	@Override
	public boolean isCellEditable(EventObject eo) {
		pendingText = null;
		// Starting an edit by typing replaces the field with that character, so pressing 7 shows
		// 7; every event, clicks included, starts editing.
		if (eo instanceof KeyEvent) {
			KeyEvent ke = (KeyEvent) eo;
			pendingText = String.valueOf(ke.getKeyChar());
			textField.setText(pendingText);
		}
		return true;
	}

	@Override
	public Object getCellEditorValue() {
		return spinner.getValue();
	}

	@Override
	public boolean stopCellEditing() {
		try {
			editor.commitEdit();
			spinner.commitEdit();
		} catch (ParseException e) {
			StringBuilder msg = new StringBuilder();
			msg.append(ResourceManager.getInstance().getString(
					"adddelportdialog.invalidcountmessage"));
			msg.append("  {0}  ");
			msg.append(ResourceManager.getInstance().getString("common.and"));
			msg.append("  {1}  ");

			Object[] args = { new Integer(minValue), new Integer(maxValue) };
			Dialogs.displayError(MessageFormat.format(msg.toString(), args));
			resetDisplayedValueToModel();
		}

		return super.stopCellEditing();
	}

	public void setModelValue(Integer value) {
		spinner.getModel().setValue(value);
	}

	public Integer getModelValue() {
		return ((Integer)spinner.getValue());
	}

	/**
	 * Changes only the text, not the model, and calls the hook directly; the model takes the text
	 * only on commit.
	 */
	public void setDisplayedValue(Integer value) {
		editor.getTextField().setText(value.toString());
		handleValueChange(value.intValue());
	}

	public Integer getDisplayedValue() {
		Integer rval;
		try {
			rval = Integer.valueOf(editor.getTextField().getText());
		} catch (NumberFormatException e) {
			rval = Integer.valueOf(minValue);
		}
		return rval;
	}

	public void resetDisplayedValueToModel() {
		setDisplayedValue(getModelValue());
	}
}
