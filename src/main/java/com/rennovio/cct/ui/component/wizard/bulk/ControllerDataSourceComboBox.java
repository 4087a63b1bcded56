/*
 * Combo box whose items are pairs of a ControllerDataSource and a value. A custom renderer shows
 * each pair as the value followed by the source's label, and uses that text as the tooltip.
 * Selecting a pair selects its value instead, so the stored selection is the plain value rather
 * than the entry.
 */
package com.rennovio.cct.ui.component.wizard.bulk;

import com.rennovio.cct.ui.component.table.GenericDataTypeComboBox;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ControllerDataSourceComboBox<T> extends GenericDataTypeComboBox<Map.Entry<ControllerDataSource, T>> {
    public ControllerDataSourceComboBox(boolean forEditing) {
        super(forEditing, true);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // The renderer component is reused for every cell, so the tooltip is cleared
                // first. Otherwise a tooltip set for an earlier entry would remain on items that
                // are not source entries.
                setToolTipText(null);

                if (value instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
                    if (entry.getKey() instanceof ControllerDataSource) {
                        // For an entry whose key is MANUAL and whose value is "42", the text
                        // becomes "42 - " followed by the manual label. Entries with other key
                        // types keep the default toString text.
                        setText(entry.getValue().toString() + " - " + ((ControllerDataSource)entry.getKey()).getNameResource());
                        setToolTipText(getText());
                    }
                }

                return renderer;
            }
        });
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // A Map.Entry passed in is replaced by its value before reaching the superclass. Any other
        // object is passed through unchanged.
        if (anObject instanceof Map.Entry) {
            super.setSelectedItem(((Map.Entry<?, ?>) anObject).getValue());
        } else {
            super.setSelectedItem(anObject);
        }
    }
}
