/*
 * Runs a two-step wizard, connection type and then attribute template, with both pages sharing one
 * DeviceCommunicationWizardData. Moving to step 2 registers the wizard as a connection listener,
 * starts a ConnectAndMonitorTask and empties the discovered-device maps. Moving back, cancelling
 * or pressing Done unregisters and disconnects. Connection events reach the template page only
 * while it is the current step. On close the wizard records the completion code (1 for cancel, 2
 * for done) in the context, stops discovery polling if cancelled on step 2, and saves the window
 * bounds.
 */
package com.rennovio.cct.ui.component.wizard.bulk.readwriteattributewizard;

import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.SelectionOption;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard.AttributeTemplatePage;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ConnectionTypeSelPage;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardData;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.connection.ConnectionStateChangedListener;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTMultiStepControllerListener;
import com.rennovio.cct.ui.wizard.CCTWizard;
import com.rennovio.cct.ui.wizard.DefaultWizardPageContainer;
import com.rennovio.cct.ui.wizard.MultiStepControllerListener;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.cct.ui.wizard.WizardContainerListener;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.EnumSet;

import javax.swing.SwingUtilities;

public class ReadWriteAttributeWizard extends CCTWizard implements HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {

	/**
	 * Step numbers as reported by StepTransitionEvent's current and transition steps in move.
	 */
	private static final int CONNECTION_TYPE_PAGE = 1;
	public static final int ATTRIBUTE_TEMPLATE_PAGE = 2;

	private ConnectionTypeSelPage connectionTypeSelPage;
	private AttributeTemplatePage attributeTemplatePage;

	/**
	 * Updated only in move; it gates both event forwarding in stateChanged and the polling cleanup
	 * in containerClosing.
	 */
	private int curPage = CONNECTION_TYPE_PAGE;

	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();

	/**
	 * Set true only by done; containerClosing treats false as a cancel.
	 */
	private boolean didWizardFinish = false;

	private final CCTMultiStepController multiStepController = new CCTMultiStepController();
	/**
	 * Holds the last connect task so DisconnectTask can act on it; it stays null until
	 * connectDevice first runs.
	 */
	private ConnectAndMonitorTask worker = null;

	private DeviceCommunicationWizardData wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.READ_WRITE_ATTRIBUTES);

	public ReadWriteAttributeWizard() {
		createGUI();
		setTitle(ResourceManager.getInstance().getString("common.trunkutilities.readwriteattributewizard.title"));
	}

	@Override
	public void initialize(WizardContainer container){
		super.initialize(container);
		container.setHelpTargetSupplier(this);

	}

	public void connectDevice() {
		// add listener before new thread since we want it registered before
		// any connection change events are fired. Otherwise we miss some events
		CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);
		// Each call replaces the previous task reference with a new one.
		worker = new ConnectAndMonitorTask();
		worker.execute();

	}


	@Override
	public boolean containerClosing() {
		if (!didWizardFinish){//cancel clicked
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			// If we are on the attribute template page stop polling the discovery list
			if (curPage == ReadWriteAttributeWizard.ATTRIBUTE_TEMPLATE_PAGE) {
				DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
			}
		}

		// disconnectDevice also removes the listener, so either branch leaves the wizard
		// unregistered.
		if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED){
			disconnectDevice();
		} else {
			CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
		}

		// Bounds are stored as "x,y,width,height" from double getters, so a window at 10,20 sized
		// 800x600 is saved as "10.0,20.0,800.0,600.0".
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("ReadWriteAttributeWizard.frame.size", size.toString());
		CCTContext.getContext().setIsEditing(false);

		return true;
	}

	public void createGUI() {

		// Pages are added in the same order as their step numbers.
		add(multiStepController, BorderLayout.SOUTH);
		add(defWizPageContainer, BorderLayout.CENTER);

		connectionTypeSelPage = new ConnectionTypeSelPage();
		// The template page offers ADD_ATTRIBUTE only when the context has a system; otherwise its
		// option set is empty.
		EnumSet<SelectionOption> options = EnumSet.noneOf(SelectionOption.class);
		if(CCTContext.getContext().hasSystem()){
			options.add(SelectionOption.ADD_ATTRIBUTE);
		}
		attributeTemplatePage = new AttributeTemplatePage(options);

		connectionTypeSelPage.setWizardData(wizardData);
		attributeTemplatePage.setWizardData(wizardData);
		
		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(attributeTemplatePage);

	}

	public void disconnectDevice() {
		// The wizard unregisters before the disconnect starts, so state changes caused by the
		// teardown are not forwarded to the page.
		CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);

		DisconnectTask disconnect = new DisconnectTask(worker);
		disconnect.execute();	

	}
	@Override
	public String getHelpTarget() {
		return	"readwriteattributes";
	}

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// Each call returns a new adapter; all of them share the wizard's fields.
		return new MultiStepControllerListenerAdapter();
	}

	@Override
	public void stateChanged(ConnectionStateChangedEvent e) {

		// Events that arrive while step 1 is showing are dropped.
		if (curPage == ATTRIBUTE_TEMPLATE_PAGE) {
			attributeTemplatePage.handleConnectionState(e);
		}

	}

	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {

		@Override
		public void cancel(StepTransitionEvent e) {
			// Cancel disconnects at once and records code 1; containerClosing then sees
			// didWizardFinish false and also stops discovery polling if step 2 was showing.
			disconnectDevice();
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;

		}

		@Override
		public boolean done(StepTransitionEvent e) {
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			// The flag is set before disconnecting so that a later containerClosing skips the
			// cancel-only cleanup.
			didWizardFinish = true;

			disconnectDevice();
			return true;
		}

		@Override
		public boolean finish(StepTransitionEvent e) {
			return true;
			
		}

		@Override
		public boolean isDoneAllowed() {
			return true;
		}

		@Override
		public boolean isFinishAllowed() {
			return true;
		}

		@Override
		public boolean isNextStepAllowed(StepTransitionEvent e) {
			return true;
		}

		@Override
		public void move(StepTransitionEvent event) {
			// curWizardPage is the step being left; getTransitionStep is the target.
			final int curWizardPage = event.getCurrentStep();

			switch (event.getTransitionStep()) {
				case CONNECTION_TYPE_PAGE :
					// This applies only when returning from step 2: the page is left, the
					// connection is dropped, and Previous is disabled on step 1.
					if (curWizardPage == ATTRIBUTE_TEMPLATE_PAGE) {
						attributeTemplatePage.moveOff(event);
						disconnectDevice();
						connectionTypeSelPage.firePreviousTransitionChange(false);
					}
											
					curPage = CONNECTION_TYPE_PAGE;
					connectionTypeSelPage.moveOn(event);
					// Finish stays disabled on the connection-type step.
					connectionTypeSelPage.fireFinishTransitionChange(false);
					break;

				case ATTRIBUTE_TEMPLATE_PAGE:
					// Only a forward move from step 1 connects, and it clears the maps of earlier
					// discovered devices, communication info, objects and models so old results do
					// not carry over.
					if (curWizardPage == CONNECTION_TYPE_PAGE) {
						connectionTypeSelPage.moveOff(event);
						connectDevice();
						wizardData.clearDiscoveredMacAddressesMap();
						wizardData.clearCommunicationInfoList();
						wizardData.clearBacoidMap();
						wizardData.clearModelMap();
					}

					// Step 2 is last, so Finish is enabled and Next disabled.
					attributeTemplatePage.fireFinishTransitionChange(true);
					curPage = ATTRIBUTE_TEMPLATE_PAGE;
					attributeTemplatePage.moveOn(event);
					attributeTemplatePage.fireNextTransitionChange(false);
					break;

				// Any other step number is ignored.
				default:
			}
		}

		@Override
		public boolean requestHelp(){
			try {
				// Fires a SHOW help event for this wizard; a veto from a handler makes the request
				// return false.
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, ReadWriteAttributeWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			} catch (EventVetoException ex) {
				return false;
			}
		}
	}

}
