/*
 * Renders table cells that hold sample values. The parent renderer builds the component first;
 * this class then adds a tooltip, a light grey background, selection colouring and a background
 * chosen by the value's sample type. Plain strings skip the parent's component and use one shared
 * label instead. Invalid data types return right after the tooltip step and keep the parent's
 * colouring.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class SampleDataTypeCellRenderer extends DataTypeCellRenderer {
    private static final Color DEFAULT_BACKGROUND_COLOR = new Color(238,
                                                                    238,
                                                                    238);
    private JLabel defaultComponent = new JLabel();

    public SampleDataTypeCellRenderer(DataTypeCellRendererComponentMap newComponentMap) {
        super(newComponentMap);
    }

    @Override
    public Component getTableCellRendererComponent(JTable aTable,
                                                   Object aValue,
                                                   boolean isSelected,
                                                   boolean aHasFocus,
                                                   int aRow,
                                                   int aColumn) {

        JComponent renderer =
            (JComponent)super.getTableCellRendererComponent(aTable, aValue,
                                                            isSelected,
                                                            aHasFocus, aRow,
                                                            aColumn);

        if (aValue instanceof DataType) {
            DataType theDataType = (DataType)aValue;

            String tooltip = theDataType.getToolTipText();
            // A boolean value's tooltip is its own data text rather than its stored tooltip.
            if (theDataType instanceof BooleanDataType) {
                tooltip = ((BooleanDataType)theDataType).getData();
            }

            // A null or empty tooltip leaves the component's current tooltip untouched.
            if (tooltip != null && tooltip.length() > 0) {
                renderer.setToolTipText(tooltip);
            }

            if (!((DataType)aValue).isValid()) {
                return renderer;
            }
        } else if ((aValue instanceof String)) {
            // The single label is reused for every string cell, so its text is overwritten on each
            // call.
            defaultComponent.setText((String)aValue);
            renderer = defaultComponent;
        }

        // The background is set on every call so that a reused component doesn't carry colour over
        // from an earlier cell; selection then overrides it.
        renderer.setBackground(DEFAULT_BACKGROUND_COLOR);
        if (isSelected) {
            renderer.setBackground(LnFUtil.ROYAL_BLUE);
            renderer.setForeground(aTable.getForeground());
        }
        
        // The sample type is applied after selection and wins over it: type 1 gives light grey, 3
        // gives grey and 2 gives red, while other types keep the earlier background. For example,
        // a selected type-2 cell shows red, not the selection colour.
        if (aValue instanceof SampleDataType) {
            if (((SampleDataType)aValue).getSampleType() == 1) {
                renderer.setBackground(Color.lightGray);
            }
            if (((SampleDataType)aValue).getSampleType() == 3) {
                renderer.setBackground(Color.gray);
            }
            if (((SampleDataType)aValue).getSampleType() == 2) {
                renderer.setBackground(Color.red);
            }
            renderer.setForeground(aTable.getForeground());
        }
        return renderer;
    }
}
