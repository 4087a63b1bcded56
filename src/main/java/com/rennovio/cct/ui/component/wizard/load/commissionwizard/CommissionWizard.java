package com.rennovio.cct.ui.component.wizard.load.commissionwizard;

import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.LoadWizardBase;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.component.wizard.load.TypeSelectionPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.WizardContainer;

/**
 * A wizard responsible for the commissioning process.
 * <p>
 * Required ordered pages:
 * <ul class="html">
 * <li>CommissionTypePage: the type of load to perform on the appliance
 * <li>DeviceSelectionPage: select and/or auto discover the device to load
 * <li>CommissionSummaryPage: show status of operation
 * </ul>
 * </p>
 * 
 * @see CommissionTypePage
 * @see CommissionSummaryPage
 */

@SuppressWarnings("serial")
public class CommissionWizard extends LoadWizardBase {

	private CommissionTypePage loadTypePage = new CommissionTypePage();
	private CommissionSummaryPage summaryPage = new CommissionSummaryPage();
	
	/**
	 * Instantiates a new commission wizard.
	 */
	public CommissionWizard() {
		// The controller is handed to the pages before createGUI. The summary page uses it to
		// close the wizard after an abort.
		super(DeviceCommunicationWizardType.COMMISSION);
		
		deviceSelectionPage.setMultiStepController(multiStepController);
		summaryPage.setMultiStepController(multiStepController);

		createGUI();
		
		// Title of the wizard
		setTitle(ResourceManager.getInstance().getString("commissionwizard.title"));
		
		// This sets a flag on the shared connection that stays set after the wizard closes,
		// because disconnectOnClose keeps the connection.
		CCTContext.getContext().getConnection().setMceProductTypeImportant(true);
	}
	
	@Override
	public String getHelpTarget() {
		return "commissioning";
	}
	
	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		// The container asks this wizard for its help target, "commissioning".
		container.setHelpTargetSupplier(this);
	}

	@Override
	public SummaryPage getSummaryPage() {
		return summaryPage;
	}
	
	@Override
	public TypeSelectionPage getTypeSelectionPage() {
		return loadTypePage;
	}
	
	@Override
	protected void disconnectOnClose() {
	    // For Commissioning, the connection is kept open when the wizard closes
	}
}
