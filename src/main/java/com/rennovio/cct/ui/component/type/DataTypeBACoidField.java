package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class provide the data type BACoidField which displays the specific string given to a series of numeric options internally - in this case,
 * a string which describes the object type and maps to a  numeric object code.
 */
public class DataTypeBACoidField extends JPanel implements DataTypeComponent,
		LocaleChangeListener {

	protected JComboBox<String> classIDComboBox;
	private JTextField instanceIDTextField;
	protected BACoidDataType dataType = null;
	protected Map<String, String> bacnetClassidToType;
	protected Map<String, String> bacnetTypeToClassid;
	public boolean addingNewDataType = false;
	/**
	 * Holds the codes "0" to "127", used to limit the dictionary to object types 0-127.
	 */
	private List<String> subsetObjectType = new ArrayList<>(128);

	/**
	 * Constructor
	 */
	public DataTypeBACoidField() {
		LocaleManager.getInstance().addLocaleChangeListener(this);

		// Setting the range for the Object Types
		for (int i = 0; i < 128; i++) {
			subsetObjectType.add(i, String.valueOf(i));
		}

		classIDComboBox = new JComboBox<String>();
		// Stays disabled until enableComboBox(true).
		classIDComboBox.setEnabled(false);


		final ItemListener itemListener = new ItemListener() {
			/**
			 * Stores the class id of the newly selected object type.
			 */
			public void itemStateChanged(ItemEvent event) {

				if (event.getStateChange() == ItemEvent.SELECTED) {

					// Maps the displayed name back to its class id. This needs dataType to be set,
					// and it also runs for the selection made in setDataType.
					Integer classid = new Integer(
							bacnetTypeToClassid.get(classIDComboBox
									.getSelectedItem()).toString());
					dataType.setClassId(classid);
				}
			}
		};
		classIDComboBox.addItemListener(itemListener);

		instanceIDTextField = new JTextField(5);
		instanceIDTextField.setDocument(new ValidKeyDocument());
		applyLocale();

		setLayout(new BorderLayout());
		add(classIDComboBox, BorderLayout.CENTER);
		add(instanceIDTextField, BorderLayout.EAST);

	}

	/**
	 * Sets the locale for the component
	 * 
	 * @param event
	 *            LocaleChangeEvent.
	 */
	public void localeChanged(LocaleChangeEvent event) {
		applyLocale();
	}

	/**
	 * Private method to apply the Locale for the component
	 */
	private void applyLocale() {
		bacnetClassidToType = DictionaryUtil
				.getEnumDictionary(EnumSetConstants.OBJECT_TYPE_ENUM_SET, subsetObjectType).getDictionaryEntries();
		// Reverse map from name to id. If two ids share a name, whichever entry is iterated last
		// wins.
		bacnetTypeToClassid = new Hashtable<String, String>(
				bacnetClassidToType.size());

		for (Map.Entry<String, String> entry : bacnetClassidToType.entrySet()) {
			bacnetTypeToClassid.put(entry.getValue(), entry.getKey());
		}

		Vector<String> classIdVector = new Vector<String>(
				bacnetClassidToType.values());

		// Sorted by display name, not by numeric code.
		Collections.sort(classIdVector);
		classIDComboBox.setModel(new DefaultComboBoxModel<String>(classIdVector));

	}

	/**
	 * Returns the dataType associated with the component
	 */
	public DataType getDataType() {
		return null;
	}

	/**
	 * Sets the dataType to be presented by the this component
	 * 
	 * @param data represent the instance of dataType attached to this cell
	 * @param isEditable represents whether the field is editable or not
	 */
	public void setDataType(DataType data, boolean isEditable,
			boolean isPortConfigurationDisplay) {

		// Null or any other type is rejected.
		if (!(data instanceof BACoidDataType)) {
			throw new IllegalArgumentException(
					"This field is only compatible with the BACoidDataType");
		}

		// While set, remove() skips validation so setText can clear the old text. The new text is
		// still validated by insertString.
		addingNewDataType = true; // lets the instance text be replaced without validation while the data type is set
		dataType = (BACoidDataType) data;
		resetComboBoxItems();
		// After resetComboBoxItems no item is selected, so with a null classId the combo box stays
		// unselected.
		if (dataType.getClassId() != null) {
			classIDComboBox.setSelectedItem(bacnetClassidToType.get(dataType.getClassId().toString()));
		}

		instanceIDTextField.setText(dataType.getInstanceId());

		addingNewDataType = false;
	}

	/**
	 * Refills the combo box with all available object types, sorted
	 */
	private void resetComboBoxItems() {

		/* Adding all the available object types */

		Vector<String> classIdVector = new Vector<String>(
				bacnetClassidToType.values());

		Collections.sort(classIdVector);
		classIDComboBox.removeAllItems();

		for (String classType : classIdVector) {
			classIDComboBox.insertItemAt(classType,
					classIDComboBox.getItemCount());
		}


	}

	/**
	 * Refresh the data type with new data type
	 */
	public void refresh() {
	}

	private class ValidKeyDocument extends PlainDocument {
		ValidKeyDocument() {
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attributes)
				throws BadLocationException {
			// Validates the whole resulting text. setData both checks and stores it, so accepted
			// keystrokes update dataType directly.
			StringBuilder sb = new StringBuilder(getText(0, getLength()));
			sb.insert(offset, str);

			if (dataType.setData(sb.toString())){
				super.insertString(offset, str, attributes);
			}
		}

		@Override
		public void remove(int offs, int len) throws BadLocationException {
			if (addingNewDataType){
				super.remove(offs, len);

			} else{
				StringBuilder sb = new StringBuilder(getText(0, getLength()));
				sb.delete(offs, offs + len) ;

				if (dataType.setData(sb.toString())){
					super.remove(offs, len);
				}
			}
		}
	}
	public void enableComboBox(boolean enable){
		classIDComboBox.setEnabled(enable);
	}
	/**
	 * Removes the name for that code; it has no effect if the code has no entry in the map.
	 */
	public void removeDeviceOI(Integer deviceID)
	{
		classIDComboBox.removeItem(bacnetClassidToType.get(deviceID.toString()));

	}
}
