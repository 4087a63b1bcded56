/*
 * Runs a two-step wizard, connection type and then controller upgrade, sharing one
 * DeviceCommunicationWizardData between its pages. Moving to step 2 registers the wizard as a
 * connection listener and starts a ConnectAndMonitorTask; moving back disconnects. Connection
 * events go to the upgrade page only while it is current. While an upgrade finish is under way,
 * both closing and Cancel are held back until the finish completes or the page reports at least 10
 * cancel clicks. A custom step controller disconnects whenever Done becomes allowed while still
 * connected, and listener removal ignores any exception.
 */
package com.rennovio.cct.ui.component.wizard.bulk.upgradecontrollerwizard;

import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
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
import com.rennovio.cct.ui.wizard.StepTransitionChangeEvent;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.cct.ui.wizard.WizardContainerListener;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public class UpgradeControllerWizard extends CCTWizard implements HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {

	private static final int CONNECTION_TYPE_PAGE = 1;
	/**
	 * Step numbers as reported by StepTransitionEvent's current and transition steps in move.
	 */
	public static final int UPGRADE_CONTROLLER_PAGE = 2;

	private ConnectionTypeSelPage connectionTypeSelPage;
	private UpgradeControllerPage upgradeControllerspage;

	/**
	 * Updated only in move; it decides whether the close and cancel guards and the event
	 * forwarding apply.
	 */
	private int curPage = CONNECTION_TYPE_PAGE;

	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();

	/**
	 * Set true only by done; containerClosing treats false as a cancel.
	 */
	private boolean didWizardFinish = false;

	private final MultipleCCTMultiStepController multiStepController = new MultipleCCTMultiStepController();
	/**
	 * Holds the last connect task for DisconnectTask; it is null until connectDevice first runs.
	 */
	private ConnectAndMonitorTask worker = null;

	private DeviceCommunicationWizardData wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.UPGRADE_CONTROLLER);

	public UpgradeControllerWizard() { 
		createGUI();
		setTitle(ResourceManager.getInstance().getString("common.trunkutilities.upgradecontrollersoftwarewizard.title"));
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
		worker = new ConnectAndMonitorTask();
		worker.execute();

	}

	/*
	 * Keeps the wizard open while an upgrade is finishing, unless cancel was
	 * clicked often enough; otherwise stops pending work, disconnects and
	 * stores the window bounds.
	 */
	@Override
	public boolean containerClosing() {
		// Worked case: finish has started and cancel was not yet clicked, so the first close
		// attempt marks cancel and returns false. Later attempts keep returning false while the
		// finish has not completed and cancelClicks() is below 10. At 10 or more, or once the
		// finish completes, closing proceeds.
		if (curPage == UpgradeControllerWizard.UPGRADE_CONTROLLER_PAGE) {
			if (upgradeControllerspage.isCancelClicked()) {	
				if (!upgradeControllerspage.finishCompleted() && upgradeControllerspage.cancelClicks() < 10) {
					return false;
				}
			} else {	// cancel button was not pressed
				if (upgradeControllerspage.finishStarted())	{	// finish has started, update counter 
					upgradeControllerspage.setCancelClicked();
					return false;
				}
			}
		}

		if (!didWizardFinish){//cancel clicked
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			// If we are on the Upgrade Controller page stop polling for command status
			// and the discovery list
			if (curPage == UpgradeControllerWizard.UPGRADE_CONTROLLER_PAGE) {
				// This cleanup runs only on the cancel path and only when the upgrade page was
				// showing.
				upgradeControllerspage.cancelPendingOperations();
				upgradeControllerspage.stopPoolingCommandStatus();
				DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
			}
		}

		// disconnectDevice also removes the listener, so either branch leaves the wizard
		// unregistered.
		if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED){
			disconnectDevice();
		} else {
			removeConnectionStateChangedListener();
		}

		// Bounds are stored as "x,y,width,height" from double getters, so a window at 10,20 sized
		// 800x600 is saved as "10.0,20.0,800.0,600.0".
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("UpgradeControllerWizard.frame.size", size.toString());

		return true;
	}

	public void createGUI() {

		add(multiStepController, BorderLayout.SOUTH);
		add(defWizPageContainer, BorderLayout.CENTER);

		connectionTypeSelPage = new ConnectionTypeSelPage();
		// Pages are added to the container in the same order as their step numbers.
		upgradeControllerspage = new UpgradeControllerPage();

		connectionTypeSelPage.setWizardData(wizardData);
		upgradeControllerspage.setWizardData(wizardData);

		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(upgradeControllerspage);

	}

	public void disconnectDevice() {
		// The wizard unregisters before the disconnect starts, so state changes caused by the
		// teardown are not forwarded to the page.
		removeConnectionStateChangedListener();
		DisconnectTask disconnect = new DisconnectTask(worker);
		disconnect.execute();	

	}

	public void removeConnectionStateChangedListener() {
		// Any exception from the context or connection is swallowed, so disconnect and closing go
		// on regardless.
		try {
			CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
		} catch (Exception e) { 
			// Failures while removing the listener are ignored.
		}
	}
	@Override
	public String getHelpTarget() {
		return	"upgradetrunkutility";
	}

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		return new MultiStepControllerListenerAdapter();
	}

	@Override
	public void stateChanged(ConnectionStateChangedEvent e) {

		// Events that arrive while step 1 is showing are dropped.
		if (curPage == UPGRADE_CONTROLLER_PAGE)
			upgradeControllerspage.handleConnectionState(e);

	}

	/**
	 * Done does not disconnect by itself; this controller disconnects when a Done transition
	 * change is allowed and the connection is not already DISCONNECTED.
	 */
	class MultipleCCTMultiStepController extends CCTMultiStepController {
		@Override
		public void doneTransitionChange(StepTransitionChangeEvent e) {
			super.doneTransitionChange(e);
			if (e.isAllowed() && CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
				disconnectDevice();
			}
		}
	}

	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {

		@Override
		public void cancel(StepTransitionEvent e) {
			// Handle cancel button click when attempting to finish upgrade
			if (curPage == UpgradeControllerWizard.UPGRADE_CONTROLLER_PAGE && upgradeControllerspage.finishStarted()) {
				upgradeControllerspage.setCancelClicked();

				if (upgradeControllerspage.cancelClicks() < 10)
					return;
			}
			// Unlike the close path, Cancel does not disconnect here; containerClosing or the step
			// controller does that.
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;

		}

		@Override
		public boolean done(StepTransitionEvent e) {
			// Code 2 marks completion; containerClosing then skips the cancel-only cleanup.
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			didWizardFinish = true;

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
					if (curWizardPage == UPGRADE_CONTROLLER_PAGE){
						upgradeControllerspage.moveOff(event);
						disconnectDevice();
						connectionTypeSelPage.firePreviousTransitionChange(false);
					}
					
					curPage = CONNECTION_TYPE_PAGE;
					connectionTypeSelPage.moveOn(event);
					// Finish stays disabled on the connection-type step.
					connectionTypeSelPage.fireFinishTransitionChange(false);
					break;

				case UPGRADE_CONTROLLER_PAGE:
					// Only a forward move from step 1 connects; the wizard data is not cleared
					// here.
					if (curWizardPage == CONNECTION_TYPE_PAGE) {
						connectionTypeSelPage.moveOff(event);						
						connectDevice();
					}

					curPage = UPGRADE_CONTROLLER_PAGE;
					upgradeControllerspage.moveOn(event);
					// On the upgrade step Next is disabled and Previous enabled; Finish is left to
					// the page.
					upgradeControllerspage.fireNextTransitionChange(false);
					upgradeControllerspage.firePreviousTransitionChange(true);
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
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, UpgradeControllerWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			} catch (EventVetoException ex) {
				return false;
			}
		}
	}

}
