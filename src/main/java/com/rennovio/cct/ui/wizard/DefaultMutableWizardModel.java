package com.rennovio.cct.ui.wizard;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Items are kept in the order they were added. The controller may be null if one was passed or set
 * as null.
 */
public class DefaultMutableWizardModel implements MutableWizardModel,Serializable {
	
	
	/**
	 * List containing all the MultiStepItems for the wizard.
	 */
	private List multiStepItemList= new Vector();
	
	
	/**
	 * The controller for the MultiStepItems.
	 */
	private MultiStepController multiStepController;
	
	
	/**
	 * Constructs a default mutable wizard model with a default
	 * multi step control.
	 */
	public DefaultMutableWizardModel() {
		this(new DefaultMultiStepController());
	}


	/**
	 * Constructs a mutable wizard model with a specified multi step control.
	 * @param multiStepController MultiStepController to use.
	 */
	public DefaultMutableWizardModel(MultiStepController multiStepController) {
		// null is stored as given. DefaultWizardable.initialize logs an error and wires nothing in
		// that case.
		setMultiStepController(multiStepController);
	}
	
	
	/**
	 * Adds a MultiStepItem to this model.
	 */
	public void addMultiStepItem(MultiStepItem item) {
		multiStepItemList.add(item);
	}
	
	
	/**
	 * Sets the multi step controller for this model.
	 */
	public void setMultiStepController(MultiStepController controller) {
		multiStepController= controller;
	}


	/**
	 * Gets the multi step controller for this model.
	 */
	public MultiStepController getMultiStepController() {
		return multiStepController;
	}


	/**
	 * Gets all the MultiStepItems in this model.
	 */
	public MultiStepItem[] getMultiStepItems() {
		// Returns a new array on each call; an empty model gives a length 0 array.
		return (MultiStepItem[])multiStepItemList.toArray(new MultiStepItem[0]);
	}
	
	
}
