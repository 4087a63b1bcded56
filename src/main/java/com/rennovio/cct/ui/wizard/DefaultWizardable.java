package com.rennovio.cct.ui.wizard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Panel that turns added controllers and step items into model entries. initialize() then wires
 * the listeners between controller, container and items.
 */
public class DefaultWizardable extends JPanel implements Wizardable {

	private final static Logger LOGGER= Logger.getLogger(DefaultWizardable.class);

	/**
	 * Wizard container for this wizard.
	 */
	private WizardContainer container;

	/**
	 * Data model for the wizard.
	 */
	private WizardModel model= new DefaultMutableWizardModel();


	private String title;
	
	/**
	 * Constructs a defaultwizardable.
	 */
	public DefaultWizardable() {
		setLayout(new BorderLayout());
	}

	/**
	 * Hook for subclasses to run stuff that needs to be done after
	 * they setup thier components.
	 */
	public void initializeUI() {

	}

	/**
	 * Adds controller or items to model.
	 */
	protected void addImpl(Component cmp, Object constraints, int index) {
		try {
			Component component= cmp;
			// Requires a MutableWizardModel. Any other model set through setModel makes every add
			// fail with a RuntimeException.
			MutableWizardModel model= (MutableWizardModel)getModel();
			if (cmp instanceof MultiStepController) {
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Setting MultiStepController:"+cmp);
				}
				// component is still cmp here, so an already added controller is removed first and
				// not shown twice.
				if (component != null && isAncestorOf(component)) {
					this.remove(component);
				}
				MultiStepController controller=null;
				controller=(MultiStepController)cmp;
				model.setMultiStepController(controller);
				// The controller's UI component is what gets added, not the controller object.
				component= controller.getUIComponent();
			}
			else if (cmp instanceof MultiStepItem) {
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Setting MultiStepItem:"+cmp);
				}
				MultiStepItem msItem=(MultiStepItem)cmp;

				model.addMultiStepItem(msItem);
				// Items that are not a MultiStepUI are added as themselves.
				if (msItem instanceof MultiStepUI) {
					component= ((MultiStepUI)msItem).getUIComponent();
				}
			}
			super.addImpl(component, constraints, index);
		}
		catch(Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			// Rethrown with the message only; the original exception is not attached as the cause.
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Gets the wizard model for this wizard.
	 */
	public WizardModel getModel() {
		return model;
	}


	/**
	 * Gets the component that represents this object as a UI.
	 */
	public Component getUIComponent() {
		return this;
	}


	/**
	 * Initializes the wizard.  This methos connects the listeners.
	 */
	public void initialize(WizardContainer container) {
		this.container= container;

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Initializing wizard with container, "+container);
		}
		WizardModel model= getModel();
		MultiStepController controller= model.getMultiStepController();

		if (controller != null) {
			// Order matters: the container listens first, then the optional extra listener, then
			// each item. controller.initialize() runs last, once all listeners are in place.
			controller.addMultiStepControllerListener(container);

			container.addWizardContainerListener(controller);

			if (getMultiStepControllerListener() != null) {
				controller.addMultiStepControllerListener(getMultiStepControllerListener());
			}
			MultiStepItem multiStepItem=null;
			MultiStepUI multiStepUI=null;
			MultiStepItem[] multiStepItems= model.getMultiStepItems();
			int numMultiStepItems= multiStepItems.length;
			for (int i= 0; i < numMultiStepItems; i++) {
				multiStepItem= multiStepItems[i];

				controller.addMultiStepControllerListener(multiStepItem);
				if (multiStepItem instanceof MultiStepUI) {
					multiStepUI= (MultiStepUI)multiStepItem;
					multiStepUI.initialize();
				}
				// The controller listens to each item's transition changes. For a page container
				// this also reaches pages already added.
				multiStepItem.addStepTransitionChangeListener(controller);
			}
			controller.initialize();

		}
		else {
			LOGGER.error("Model does not contain a valid MultiStepController");
		}

	}

	/**
	 * Default setter for model.
	 * Rejects a null model.
	 */
	public void setModel(WizardModel wizardModel) {
		// Only null is rejected, whatever the message says. Non-mutable models pass here.
		if (wizardModel == null) {
			IllegalArgumentException exception= new IllegalArgumentException(
					"Error. You must use a MutableWizardModel.");

			LOGGER.error(exception);
			throw exception;
		}
		this.model= wizardModel;

	}
	
	
	/**
	 * Gets the listener to be used when base class initializes
	 * connect to controller.
	 */
	public MultiStepControllerListener getMultiStepControllerListener() {
		return null;
	}
	
	
	/**
	 * Gets the current title used by the container to display
	 * in wizard.
	 */
	public String getTitle() {
	    // Once a container is attached, its title wins and the local field is returned only before
	    // initialize.
	    String title = this.title;
	    if (null != container)
	    {
	        title = container.getTitle();
	    }
		return title;
	}
	
	
	/**
	 * Sets the title used to display in the wizard.
	 */
	public void setTitle(String title) {
		// Kept locally as well, so the title survives until a container is attached.
		this.title= title;
		if (null != container)
		{
		    container.setTitle(title);
		}
	}


}
