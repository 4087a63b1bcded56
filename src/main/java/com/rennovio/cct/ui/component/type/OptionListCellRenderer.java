/*
 * Turns each Option cell value into the text an OptionStringProvider gives for it, then lets
 * DefaultListCellRenderer draw that text with its usual selection and focus colours. The provider
 * is created once from the constructor's options and reused for every cell the list or combo box
 * asks for.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.Option;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List and combo box renderer for options. The text comes from an OptionStringProvider built on
 * the same options, so options that share a display value are shown with their id.
 */
public class OptionListCellRenderer extends DefaultListCellRenderer {

    private final OptionStringProvider stringProvider;

    public OptionListCellRenderer(Option[] options) {
        stringProvider = new OptionStringProvider(options);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Values that are not options, such as null, are rendered as the default renderer does.
        Object shown = (value instanceof Option) ? stringProvider.apply((Option) value) : value;
        // Passing the replaced value on leaves the superclass's handling of colours, borders and
        // font unchanged.
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }
}
