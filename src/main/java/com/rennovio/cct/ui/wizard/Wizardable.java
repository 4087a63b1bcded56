/*
 * A building block for a wizard: it holds a WizardModel, is initialized against its hosting
 * WizardContainer and supplies the component to display.
 */
package com.rennovio.cct.ui.wizard;

import java.awt.Component;

/**
 * The Wizardable interface is intended as a buildable constructor or initializer. It is used as a means of providing
 * building blocks for constructing a Wizard.
 * 
 */
public interface Wizardable {
	abstract void initialize(WizardContainer wizardContainer);

	abstract WizardModel getModel();

	abstract Component getUIComponent();

	abstract void setModel(WizardModel m);
}
