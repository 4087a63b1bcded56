package com.rennovio.cct.ui.component.wizard.bulk.downloadmultipleradiowizard;

import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard.DownloadControllerPage;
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

public class DownloadMultipleRadioWizard extends CCTWizard implements HelpTargetSupplier,
		ConnectionStateChangedListener, WizardContainerListener {

	private static final int CONNECTION_TYPE_PAGE = 1;
	public static final int DOWNLOAD_RADIO_PAGE = 2;

	private ConnectionTypeSelPage connectionTypeSelPage;
	private DownloadControllerPage downloadControllersPage;

	private int curPage = CONNECTION_TYPE_PAGE;

	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();

	private boolean didWizardFinish = false;

	private final MultipleCCTMultiStepController multiStepController = new MultipleCCTMultiStepController();

	// Variable to access the connection
	private ConnectAndMonitorTask worker = null;

	private DeviceCommunicationWizardData wizardData;

	public DownloadMultipleRadioWizard() {
		wizardData = new DeviceCommunicationWizardData(
				DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO);
		createGUI();
		setTitle(ResourceManager.getInstance().getString("common.trunkutilities.upgraderadiofirmwarewizard.title"));
	}

	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		// we need to be able to open the wizard help not some other help
		container.setHelpTargetSupplier(this);
	}

	public void connectDevice() {
		// Connect to a device and set up the connection listener to handle events
		// when the connection completes (or fails)
		CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);

		// This will connect to the Radio
		worker = new ConnectAndMonitorTask();
		worker.execute();
	}

	/**
	 * This method is called by a listener when the Wizard container is being closed
	 */
	@Override
	public boolean containerClosing() {
		// Closing is refused while a finish is running: the user must close or cancel 10 times, or
		// the finish must complete, before the window goes away.
		if (curPage == DOWNLOAD_RADIO_PAGE) {
			if (downloadControllersPage.isCancelClicked()) {
				// Record this further click as well
				downloadControllersPage.setCancelClicked();
				if (!downloadControllersPage.finishCompleted()
						&& downloadControllersPage.cancelClicks() < 10) {
					// Stop the event, forces the user to cancel out!
					return false;
				}
			} else if (downloadControllersPage.finishStarted()) {
				// Record the cancel click; keep the container open until enough clicks
				downloadControllersPage.setCancelClicked();
				if (downloadControllersPage.cancelClicks() < 10) {
					// Stop the event, forces the user to cancel out!
					return false;
				}
			}
		}

		// A wizard that reached done has already disconnected, so this cleanup runs only for a
		// cancelled or abandoned wizard.
		if (!didWizardFinish) {
			// Did not finish the wizard.so, cancel operations.
			CCTContext.getContext().setInt("wizard.didcomplete", 1);

			// Page operations and discovery polling exist only once the radio page has been
			// entered.
			if (curPage == DOWNLOAD_RADIO_PAGE) {
				downloadControllersPage.cancelPendingOperations();
				downloadControllersPage.stopPoolingCommandStatus();
				DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
			}

			if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
				disconnectDevice();
			}
		}
		// The listener is removed on every close path; disconnectDevice may have removed it
		// already, and removal errors are ignored.
		removeConnectionStateChangedListener();

		// Bounds are stored as x,y,width,height doubles, for example "10.0,20.0,800.0,600.0".
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("DownloadControllerWizard.frame.size", size.toString());

		return true;
	}

	public void createGUI() {
		// Add the wizard navigation container at the bottom
		add(multiStepController, BorderLayout.SOUTH);
		// Add the multiple pages at the center.
		add(defWizPageContainer, BorderLayout.CENTER);

		connectionTypeSelPage = new ConnectionTypeSelPage();
		downloadControllersPage = new DownloadControllerPage();

		connectionTypeSelPage.setWizardData(wizardData);
		downloadControllersPage.setWizardData(wizardData);
		// Page initialization depends on the wizard data, so it must follow setWizardData.
		downloadControllersPage.initializeAfterSettingWizardData();

		// Pages are added in step order, matching CONNECTION_TYPE_PAGE and DOWNLOAD_RADIO_PAGE.
		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(downloadControllersPage);
	}

	public void disconnectDevice() {
		// The listener is detached first so that disconnect events are no longer forwarded to the
		// download page.
		removeConnectionStateChangedListener();

		// Disconnect from the device
		DisconnectTask disconnect = new DisconnectTask(worker);
		disconnect.execute();
	}

	public void removeConnectionStateChangedListener() {
		try {
			CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public String getHelpTarget() {
		return "downloadmultipleradio";
	}

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		return new MultiStepControllerListenerAdapter();
	}

	/**
	 * This is an inner class that can handle various events that come from MultiStepController.
	 * These events are associated with the user action corresponding to the buttons that are
	 * available at the bottom of the wizard - Next, Back, Finish, Close/Cancel, Help.
	 */
	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {

		/**
		 * Cancel Event: On Cancel the connection with the Wizard devices needs to be dropped!
		 */
		@Override
		public void cancel(StepTransitionEvent e) {
			// During a running finish, Cancel only counts clicks until 10 have been made; the
			// device stays connected until then.
			if (curPage == DOWNLOAD_RADIO_PAGE && downloadControllersPage.finishStarted()) {
				downloadControllersPage.setCancelClicked();
				if (downloadControllersPage.cancelClicks() < 10) {
					return;

				}
			}
			disconnectDevice();
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;
		}

		@Override
		public boolean done(StepTransitionEvent e) {
			// Here the wizard is closing! So it is completed!
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			// Setting this makes containerClosing skip the cancel cleanup.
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

		/**
		 * This method controls the wizard pages.
		 */
		@Override
		public void move(StepTransitionEvent event) {
			int curWizardPage = event.getCurrentStep();
			switch (event.getTransitionStep()) {

			// Moving to the connection type page
			case CONNECTION_TYPE_PAGE:
				// Going back from the radio page drops the device connection; moving to step 1
				// from anywhere else leaves the connection alone.
				if (curWizardPage == DOWNLOAD_RADIO_PAGE) {
					// move off and disconnect from the device
					downloadControllersPage.moveOff(event);
					disconnectDevice();
					connectionTypeSelPage.firePreviousTransitionChange(false);
				}

				curPage = CONNECTION_TYPE_PAGE;
				connectionTypeSelPage.moveOn(event);
				connectionTypeSelPage.fireFinishTransitionChange(false);
				break;

			// Moving to the download radio page
			case DOWNLOAD_RADIO_PAGE:
				// The connection starts only when arriving from the connection type page, so it is
				// not opened twice.
				if (curWizardPage == CONNECTION_TYPE_PAGE) { // Coming from the connection type page.
					connectionTypeSelPage.moveOff(event);

					// connect to the device as we are moving on..
					connectDevice();
				}

				curPage = DOWNLOAD_RADIO_PAGE;
				downloadControllersPage.moveOn(event);

				// On the radio page Next is disabled and Back is enabled.
				downloadControllersPage.fireNextTransitionChange(false);
				downloadControllersPage.firePreviousTransitionChange(true);
				break;
			}
		}

		@Override
		public boolean requestHelp() {
			try {
				HelpSupport.getDefault().fireEvent(
						new HelpCommandEvent(this, DownloadMultipleRadioWizard.this,
								HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			} catch (EventVetoException ex) {
				return false;
			}
		}
	}

	@Override
	public void stateChanged(ConnectionStateChangedEvent e) {
		// Connection events are forwarded only while the radio page is current.
		if (curPage == DOWNLOAD_RADIO_PAGE) {
			downloadControllersPage.handleConnectionState(e);
		}
	}

	/**
	 * Inner class for the CCT Multi Step Controller. Disconnects from the device once the
	 * done transition is allowed.
	 */
	class MultipleCCTMultiStepController extends CCTMultiStepController {

		/** Handle event when the Multi Step Controller is completed */
		@Override
		public void doneTransitionChange(StepTransitionChangeEvent e) {
			super.doneTransitionChange(e);
			// The device is disconnected as soon as done becomes allowed, unless it is already
			// disconnected.
			if (e.isAllowed()) {
				// should disconnect from the Devices - and close wizard
				if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
					disconnectDevice();
				}
			}
		}

	}
}
