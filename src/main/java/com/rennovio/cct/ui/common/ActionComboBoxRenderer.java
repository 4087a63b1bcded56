/*
 * List cell renderer for combo boxes that puts a fixed prompt text in place of an empty selection
 * and otherwise behaves like the default renderer.
 */
package com.rennovio.cct.ui.common;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Combo box renderer that shows a prompt in place of an empty selection, so a box with no item
 * selected asks the user to choose one.
 */
public class ActionComboBoxRenderer extends DefaultListCellRenderer {

    private final String promptText;

    public ActionComboBoxRenderer(String promptText) {
        this.promptText = promptText;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // index -1 is the combo box's own display area; null there means nothing is selected.
        if (value == null && index == -1) {
            // For example, with the prompt "Choose..." and no selection the closed box shows
            // "Choose...", whereas a null row in the open list (index 0 or higher) still renders
            // as empty.
            return super.getListCellRendererComponent(list, promptText, index, isSelected, cellHasFocus);
        }
        // Every other cell, including null rows in the open list, is rendered exactly as the
        // default renderer would render it.
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
