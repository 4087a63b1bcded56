package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.LoadWizardBase;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.component.wizard.load.TypeSelectionPage;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;

/**
 * LoadWizard the wizard for load operation, contain device selection page and
 * operation summary detail page. The summary page depends on the load type.
 * 
 */
public class LoadWizard extends LoadWizardBase {

    private LoadTypePage loadTypePage;
    private SummaryPage summaryPage;

    /**
     * loadType 1 gives TransferToDeviceSummaryPage and any other value LoadSummaryPage. Both share
     * the wizard's multiStepController, which LoadSummaryPage uses to close the wizard through
     * fireDone.
     */
    public LoadWizard(int loadType, String title){
    	super(DeviceCommunicationWizardType.LOAD);
		this.loadTypePage = new LoadTypePage(loadType, title);
	    deviceSelectionPage.setMultiStepController(multiStepController);
        if (loadType == 1) {
            this.summaryPage = new TransferToDeviceSummaryPage();
        } else {
            this.summaryPage = new LoadSummaryPage();
        }
	    this.summaryPage.setMultiStepController(multiStepController);
        createGUI();
        setTitle(ResourceManager.getInstance().getString("transferwizard.title"));
	}

    public OpenApplicationRequisiteChoice getActionChoice() {
		return summaryPage.getActionChoice(); 
	}

	@Override
	public String getHelpTarget() {
		// The help target follows the load type: 1 maps to "load", any other value to
		// "transfertocomputer".
		if (loadTypePage.getLoadType() == 1) {
			return "load";
		}
		return "transfertocomputer";
	}
	
	@Override
	public void initialize(WizardContainer container) {

		super.initialize(container);
		// Registers this wizard as the container's help-target supplier.
		container.setHelpTargetSupplier(this);
	}

	/**
	 * Return the instance of the operation type page.
	 */
	@Override
	public TypeSelectionPage getTypeSelectionPage() {
		return this.loadTypePage;
	}

	/**
	 * Return the instance of the operation summary page.
	 */
	@Override
	public SummaryPage getSummaryPage() {
		return this.summaryPage;
	}
	
	@Override
	public boolean doDone(StepTransitionEvent e) {
		// Always allow the wizard to be closed.
		return true;
	}
	
    /**
	 * Disconnect the device when the wizard is closed, unless the connection is to be kept open.
	 */
	@Override
	protected void disconnectOnClose()
	{
        // The connection is kept only when the summary page asks for it.
        if (!summaryPage.getKeepConnectionOpenState())
        	disconnectDevice();
	}
}
