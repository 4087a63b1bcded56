/*
 * Contract the command view uses for each command row: its radio button, component, model,
 * selection state and validation.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import java.awt.Component;

import javax.swing.JRadioButton;

public interface CommandItemView {
	JRadioButton getJRadioButton();

	Component getComponent();

	CVItemModel getModel();

	boolean isSelected();

	boolean isValidParams();

	void removeListSelectionListener();
}
