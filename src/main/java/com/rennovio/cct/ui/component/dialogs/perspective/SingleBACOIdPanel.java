/*
 * Edits the first PBACoid in a widget's data-criteria list through a class combo box and an
 * instance id field. setItem loads both controls from that object and must run before any user
 * edit, since both listeners reach the list through getItem. An edit is written into the list's
 * first element. When the list is empty, it goes into a new PBACoid that is then appended, so the
 * list gains an entry only once a value actually changes.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.component.common.InstanceIdTextField;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Display details for BAC object id on a PBacoid
 *
 */
public class SingleBACOIdPanel extends JPanel {
    /**
     * Entries hold the class id as a decimal string key, which the listener turns into an int with
     * Integer.parseInt; a non-numeric key makes it throw NumberFormatException.
     */
    private JComboBox<Map.Entry<String, String>> classComboBox;

    private InstanceIdTextField instanceTextField;

    private PWidget item;

    /**
     * True only while setItem loads values, so the instance field's listener does not write the
     * loaded value back into the item.
     */
    private boolean isItemChanging;

    public SingleBACOIdPanel() {
        setLayout(new GridBagLayout());

        JLabel label = new JLabel(ResourceManager.getInstance().getString("common.objectidentifier"));
        GridBagConstraints gbc_label = new GridBagConstraints();
        gbc_label.insets = new Insets(0, 0, 0, 5);
        gbc_label.gridx = 0;
        gbc_label.gridy = 0;
        gbc_label.weighty = 1.0;
        gbc_label.anchor = GridBagConstraints.BASELINE;
        add(label, gbc_label);

        classComboBox = DetailsPanelBuilder.buildClassComboBox();
        classComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                int newClassId = Integer.parseInt(((Map.Entry<String, String>) classComboBox.getSelectedItem()).getKey());
                PBACoid bacoid = getSingleBACoid();
                // The bacoid is fetched once and reused for both the update and the append,
                // because with an empty list each getSingleBACoid call returns a different new
                // object. Selecting the entry that already matches, as setItem does, writes
                // nothing.
                if (bacoid.getClassId() != newClassId) {
                    bacoid.setClassId(newClassId);
                    if (getList().isEmpty()) {
                        getList().add(bacoid);
                    }
                }
            }
        });

        GridBagConstraints gbc_classComboBox = new GridBagConstraints();
        gbc_classComboBox.insets = new Insets(0, 0, 0, 5);
        gbc_classComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_classComboBox.gridx = 1;
        gbc_classComboBox.gridy = 0;
        gbc_classComboBox.weightx = 0.25;
        gbc_classComboBox.weighty = 1.0;
        gbc_classComboBox.anchor = GridBagConstraints.BASELINE;
        add(classComboBox, gbc_classComboBox);

        instanceTextField = new InstanceIdTextField(false);
        instanceTextField.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt ) {
                if (evt.getPropertyName().equals("value")) {
                    if (isItemChanging) {
                        return;
                    }
                    Object instanceTextFieldValue = instanceTextField.getValue();
                    // Field values that are not a Number are ignored.
                    if (instanceTextFieldValue instanceof Number) {
                        int newInstanceId = ((Number) instanceTextFieldValue).intValue();
                        PBACoid bacoid = getSingleBACoid();
                        if (bacoid.getInstanceId() != newInstanceId) {
                            bacoid.setInstanceId(newInstanceId);
                            if (getList().isEmpty()) {
                                getList().add(bacoid);
                            }
                        }
                    }
                }
            }
        });

        GridBagConstraints gbc_instanceTextField = new GridBagConstraints();
        gbc_instanceTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_instanceTextField.gridx = 2;
        gbc_instanceTextField.gridy = 0;
        gbc_instanceTextField.weightx = 1.0;
        gbc_instanceTextField.weighty = 1.0;
        gbc_instanceTextField.anchor = GridBagConstraints.BASELINE;
        add(instanceTextField, gbc_instanceTextField);
    }

    public void setItem(PWidget item) {
        isItemChanging = true;

        // The item is stored first because the lines below read it back through getItem and
        // getSingleBACoid; read-only items get disabled controls.
        this.item = item;

        classComboBox.setEnabled(!getItem().isReadOnly());
        instanceTextField.setEnabled(!getItem().isReadOnly());

        String classIdString = Integer.toString(getSingleBACoid().getClassId());
        // Linear search comparing each entry's key with the class id as text; for example, class
        // id 5 matches key "5". If no key matches, the previous selection stays.
        for (int i = 0; i < classComboBox.getModel().getSize(); i++) {
            Map.Entry<String, String> classIdEntry = classComboBox.getModel().getElementAt(i);
            if (classIdEntry.getKey().equals(classIdString)) {
                classComboBox.setSelectedItem(classIdEntry);
                break;
            }
        }

        instanceTextField.setValue(getSingleBACoid().getInstanceId());

        isItemChanging = false;
    }

    public PWidget getItem() {
        return item;
    }

    /**
     * Unchecked cast: assumes the widget's data-criteria value is a List of PBACoid.
     */
    private List<PBACoid> getList() {
        return (List<PBACoid>) getItem().getDataCriteria().getValue();
    }

    private PBACoid getSingleBACoid() {
        List<PBACoid> list = getList();
        // An empty list yields a fresh PBACoid that is not in the list, so an item with no entry
        // shows that object's default class and instance ids.
        return list.isEmpty() ? new PBACoid() : list.get(0);
    }
}
