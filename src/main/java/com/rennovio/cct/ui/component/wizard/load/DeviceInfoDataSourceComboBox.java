package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.component.table.GenericDataTypeComboBox;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * This is a combo box for listing device info data with its sources.
 */
public class DeviceInfoDataSourceComboBox<T> extends GenericDataTypeComboBox<Map.Entry<DeviceInfoSource, T>>{

    public DeviceInfoDataSourceComboBox(boolean loadTypeDownload, boolean editable) {
        super(loadTypeDownload, editable);
        // A heavyweight popup can paint over heavyweight components, which a lightweight popup
        // cannot.
        setLightWeightPopupEnabled(false);
        setRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(JList<?> list, Object val,
                    int index, boolean isSelected, boolean cellHasFocus) {
                Component component = super.getListCellRendererComponent(list, val,
                        index, isSelected, cellHasFocus);
                // The renderer is reused for every cell, so the tooltip is cleared first to avoid
                // a stale one on values that are not entries.
                setToolTipText(null);
                if(val instanceof Map.Entry) {
                    Map.Entry<?,?> entry = (Map.Entry<?, ?>) val;
                    if(entry.getKey() instanceof DeviceInfoSource){
                        // Index -1 is the closed combo's display area, which shows the value
                        // alone. Popup rows also name the source.
                        setText(getEntryString((Map.Entry<DeviceInfoSource,?>)entry, index >= 0));
                        setToolTipText(getText());
                    }
                }
                return component;
            }
        });
    }

    /**
     * Override this method from the super class. If the combo box is editable
     * and the selected item is an Entry then extract its value and then set
     * the selected item with this as in the super class logic.
     * In all other cases just allow the super class to do all the work.
     */
    @Override
    public void setSelectedItem(Object anObject) {
        if (isEditable() && anObject instanceof Map.Entry<?, ?>) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) anObject;
            // An editable combo shows the selected item in its editor, so the editor gets the bare
            // value instead of the entry.
            super.setSelectedItem(entry.getValue());
        } else {
            super.setSelectedItem(anObject);
        }
    }


    protected static String getEntryString(Map.Entry<DeviceInfoSource, ?> entry, boolean mergeSource) {
        if (!mergeSource) {
            return entry.getValue().toString();
        }
        String data = entry.getValue().toString();
        if (data.isEmpty()) {
            return entry.getKey().getNameResource();
        } else {
            return (data + " - " + entry.getKey().getNameResource());
        }
    }
}
