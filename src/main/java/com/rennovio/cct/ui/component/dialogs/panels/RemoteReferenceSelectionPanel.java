/*
 * Builds a three-row form that names a remote object reference: a fixed device type with its
 * instance number, an object type with its instance number, and a writable attribute of that
 * object type. Type names come from a dictionary keyed by numeric class id strings. A reverse map
 * turns the displayed names back into ids for getOffBoxData. Choosing an object type refills the
 * attribute list through setAttributeItems, which also records each listed name's ViewProperty so
 * getSelectedAttribute can look it up. setData fills every field from a stored struct, and dispose
 * nulls every field, so no method may be called after it.
 */
package com.rennovio.cct.ui.component.dialogs.panels;

import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class RemoteReferenceSelectionPanel extends JPanel implements Disposable {
	private final static Logger LOGGER = Logger.getLogger(RemoteReferenceSelectionPanel.class);

	/**
	 * Dictionary key whose name the instance combo is locked to; the same name is removed from the
	 * object list, so the device type is never offered as an object.
	 */
	private static final String DEVICE_ID = "8";

	/**
	 * Maps each attribute text shown in attributeComboBox to its property and is rebuilt by
	 * setAttributeItems on every object-type change. When two properties show the same text, the
	 * later one wins here.
	 */
	private Hashtable<String, ViewProperty> attributePropertyHash = new Hashtable<String, ViewProperty>();
	private Map<String, String> bacnetClassidToType = null;
	private Map<String, String> bacnetTypeToClassid = null;

	private JComboBox<String> instanceNumberComboBox = null;
	private JComboBox<String> objectComboBox = null;
	private JComboBox<String> attributeComboBox = new JComboBox<String>();
	private JTextField instanceNumberTextField = new JTextField();
	private JTextField objectTextField = new JTextField();

	public RemoteReferenceSelectionPanel() {
		try {
			initializeUI();
		} catch (Exception ex) {
			LOGGER.error("Unable to initialize RemoteReferenceSelectionPanel", ex);
		}
	}

	public void prepareForShow() {
		// Lays out the children before the panel becomes visible.
		validate();
		setVisible(true);
	}

	private void initializeUI() {
		List<String> subsetObjectType = new ArrayList<String>(128);
		// Builds the key strings "0" through "127" that restrict the dictionary lookup below.
		for (int i = 0; i < 128; i++) { // object type ids 0..127
			subsetObjectType.add(String.valueOf(i));
		}

		bacnetClassidToType = DictionaryUtil.getEnumDictionary(508, subsetObjectType).getDictionaryEntries();

		// Inverts the id-to-name map; if two ids share a name, the entry iterated last keeps it.
		// ConcurrentHashMap rejects null keys and values, so every name and id here must be
		// non-null.
		bacnetTypeToClassid = new ConcurrentHashMap<String, String>(bacnetClassidToType.size());
		for (Map.Entry<String, String> entry : bacnetClassidToType.entrySet()) {
			bacnetTypeToClassid.put(entry.getValue(), entry.getKey());
		}

		Vector<String> classIdVector = new Vector<String>(bacnetClassidToType.values());
		Collections.sort(classIdVector);

		// Lists every type name in alphabetical order but is locked on the device name, so
		// getOffBoxData always reports that type's id for the device.
		instanceNumberComboBox = new JComboBox<String>(classIdVector);
		instanceNumberComboBox.setSelectedItem(bacnetClassidToType.get(DEVICE_ID));
		instanceNumberComboBox.setEnabled(false);
		instanceNumberComboBox.setEditable(false);

		Vector<String> objectClassIds = new Vector<>();
		// Keeps only types for which the cache knows at least one property; each name is turned
		// back into its id for the lookup.
		for (int i = 0; i < classIdVector.size(); i++) {
			String objectClass = classIdVector.get(i);
			ArrayList<ViewProperty> props = StaticInfoCache.getAllProps(bacnetTypeToClassid.get(objectClass));
			if (props.size() != 0) {
				objectClassIds.addElement(
						objectClass);
			}
		}

		objectComboBox = new JComboBox<String>(objectClassIds);
		objectComboBox.removeItem(bacnetClassidToType.get(DEVICE_ID));
		// Selecting an object type repopulates the attribute list, with the shown name mapped back
		// to its class id first.
		objectComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				JComboBox<String> cb = (JComboBox<String>) e.getSource();
				if (cb.getSelectedItem() == null) {
					return;
				}
				String objectClass = bacnetTypeToClassid.get(cb.getSelectedItem());
				if (!objectClass.trim().isEmpty()) {
					setAttributeItems(objectClass);
				}
			}
		});


		// setSelectedIndex fires the action listener, so the attribute list for the first
		// remaining type is filled here; this call must stay after addActionListener.
		objectComboBox.setSelectedIndex(0);

		// Three columns: labels at weight 0.2, then combo boxes, then instance text fields, which
		// exist only for the first two rows.
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;

		c.weightx = 0.2;
		c.gridx = 0;
		c.gridy = 0;
		c.insets.left = 15;
		add(new JLabel(ResourceManager.getInstance().getString("common.instanceNumber")), c);

		c.gridy = 1;
		// Insets carry over between adds: rows 1 and 2 get a top gap of 10 and only row 2 gets a
		// bottom gap, so each column resets them before its first row.
		c.insets.top = 10;
		add(new JLabel(ResourceManager.getInstance().getString("common.objectidentifier")), c);

		c.gridy = 2;
		c.insets.bottom = 10;
		add(new JLabel(ResourceManager.getInstance().getString("common.attribute")), c);

		c.weightx = 0.3;
		c.gridx = 1;
		c.gridy = 0;
		c.insets.left = 0;
		c.insets.right = 15;
		c.insets.top = 0;
		c.insets.bottom = 0;
		add(instanceNumberComboBox, c);

		c.gridy = 1;
		c.insets.top = 10;
		add(objectComboBox, c);

		c.gridy = 2;
		c.insets.bottom = 10;
		add(attributeComboBox, c);

		c.weightx = 0.3;
		c.gridx = 2;
		c.gridy = 0;
		c.insets.left = 0;
		c.insets.right = 15;
		c.insets.top = 0;
		c.insets.bottom = 0;
		add(instanceNumberTextField, c);

		c.gridy = 1;
		c.gridx = 2;
		c.insets.top = 10;
		add(objectTextField, c);
	}

	public void setData(StructDataType data) {
		// Both instance texts come straight from the struct's BACoid entries, and the object type
		// is found by turning the class id into a dictionary key; for example, class id 3 looks up
		// "3".
		Integer classId = ((BACoidDataType) data.getDataType(StructDataType.PEER_OBJECT_BACOID_ID)).getClassId();
		String strBACId = ((BACoidDataType) data.getDataType(StructDataType.PEER_OBJECT_BACOID_ID)).getData();
		String devBacoid = ((BACoidDataType) data.getDataType(StructDataType.PEER_DEVICE_BACOID_ID)).getData();

		instanceNumberComboBox.setSelectedItem(bacnetClassidToType.get(DEVICE_ID));
		instanceNumberTextField.setText(devBacoid);
		// Selecting the object type refills the attribute list, so the attribute must be chosen
		// after this line or setAttributeItems would replace the choice with its default.
		objectComboBox.setSelectedItem(bacnetClassidToType.get(classId.toString()));
		objectTextField.setText(strBACId);

		String attrId = ((EnumDataType) data.getDataType(StructDataType.PEER_OBJECT_ATTR)).getDomainData().getEnum().getContent();
		// The attribute id is stored as a numeric string; a non-numeric value makes
		// Integer.parseInt throw.
		attributeComboBox.setSelectedItem(DictionaryUtil.getPropertyName(Integer.parseInt(attrId)));
	}

	private void setAttributeItems(String objectClass) {
		attributePropertyHash.clear();
		SortedComboBoxModel attrComboBoxModel = new SortedComboBoxModel();

		// Only writable properties are listed; unnamed ones fall back to their label
		ArrayList<ViewProperty> props = StaticInfoCache.getAllProps(objectClass);
		// A property whose dictionary name is empty is shown by its label, and one with neither is
		// skipped; the same text serves as both list entry and hash key so getSelectedAttribute
		// can find it.
		for (ViewProperty prop : props) {
			if (prop.getW()) {
				int propId = prop.getId();
				if (!DictionaryUtil.getPropertyName(propId).equalsIgnoreCase("")) {

					attrComboBoxModel.addElement(DictionaryUtil.getPropertyName(propId));
					attributePropertyHash.put(DictionaryUtil.getPropertyName(propId), prop);

				} else if (prop.getLabel() != null) {
					attrComboBoxModel.addElement(prop.getLabel());
					attributePropertyHash.put(prop.getLabel(), prop);
				}
			}
		}

		attributeComboBox.setModel(attrComboBoxModel);
		// Preselects the name of property id 85; a non-editable combo ignores a name that is not
		// in its list, leaving whatever the model already selected.
		attributeComboBox.setSelectedItem(DictionaryUtil.getPropertyName(85));
	}

	public String getSelectedAttributeName() {
		return getSelectedItemName(attributeComboBox);
	}

	private String getSelectedItemName(JComboBox<String> comboBox) {
		if (comboBox.getSelectedItem() == null) {
			return null;
		}
		return comboBox.getSelectedItem().toString();
	}

	/**
	 * Looks the property up by its displayed text and returns null for no selection, blank text,
	 * or a name not in the hash.
	 */
	public ViewProperty getSelectedAttribute() {
		String attrName = getSelectedAttributeName();
		if (attrName == null || attrName.trim().isEmpty()) {
			return null;
		}
		return attributePropertyHash.get(attrName);
	}

	/**
	 * Falls back to id 85, the same id setAttributeItems preselects, when no attribute resolves.
	 */
	public int getSelectedAttributeId() {
		ViewProperty attr = getSelectedAttribute();
		return attr == null ? 85 : attr.getId().intValue();
	}

	/**
	 * Returns four strings in fixed order: device class id, device instance text, object class id
	 * and object instance text. The class ids come from the reverse map, while the instance texts
	 * are passed through unchecked.
	 */
	public Vector<String> getOffBoxData() {
		Vector<String> data = new Vector<String>(4);
		String devClassId = bacnetTypeToClassid.get(instanceNumberComboBox.getSelectedItem());

		String devId = instanceNumberTextField.getText();
		String objectClassId = bacnetTypeToClassid.get(objectComboBox.getSelectedItem());
		String objectId = objectTextField.getText();

		data.addElement(devClassId);
		data.addElement(devId);
		data.addElement(objectClassId);
		data.addElement(objectId);
		return data;
	}

	@Override
	public void dispose() {
		// Removes the child components first, then empties and drops each model and map.
		removeAll();

		if (this.objectComboBox != null) {
			this.objectComboBox.removeAllItems();
			this.objectComboBox = null;
		}
		if (this.instanceNumberComboBox != null) {
			this.instanceNumberComboBox.removeAllItems();
			this.instanceNumberComboBox = null;
		}
		if (this.attributeComboBox != null) {
			this.attributeComboBox.removeAllItems();
			this.attributeComboBox = null;
		}
		if (this.attributePropertyHash != null) {
			this.attributePropertyHash.clear();
			this.attributePropertyHash = null;
		}
		if (this.bacnetClassidToType != null) {
			this.bacnetClassidToType = null;
		}
		if (this.bacnetTypeToClassid != null) {
			this.bacnetTypeToClassid.clear();
			this.bacnetTypeToClassid = null;
		}
		
		this.instanceNumberTextField = null;
		this.objectTextField = null;
	}

	/**
	 * Keeps entries in ascending, case-sensitive String.compareTo order by inserting each new
	 * entry before the first larger one.
	 */
	public static class SortedComboBoxModel extends DefaultComboBoxModel<String> {

		@Override
		public void addElement(String object) {
			int size = getSize();

			for (int i = 0; i < size; i++) {
				// With [A, C], adding B finds C greater at index 1 and gives [A, B, C]; adding D
				// finds nothing greater and appends. An equal entry is not greater, so a duplicate
				// lands after its twin.
				if (getElementAt(i).compareTo(object) > 0) {
					this.insertElementAt(object, i);
					return;
				}
			}
			super.addElement(object);
		}
	}
}
