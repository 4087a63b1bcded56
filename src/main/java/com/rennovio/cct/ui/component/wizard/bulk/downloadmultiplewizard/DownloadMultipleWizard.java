/*
 * Runs a two-page wizard: a connection-type page, then a controller download page, and both pages
 * share one DeviceCommunicationWizardData built for DOWNLOAD_MULTIPLE. The inner listener adapter
 * drives the page moves. Moving forward to the download page registers this wizard for connection
 * state events and starts a ConnectAndMonitorTask. Moving back, cancel, done and an unfinished
 * close each start a DisconnectTask with that worker. curPage records the page on screen; it
 * decides whether connection events are forwarded and whether a close is refused. Every accepted
 * close saves the window bounds in the context.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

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

public class DownloadMultipleWizard extends CCTWizard implements
		HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {

	// page numbers
	private final static int CONNECTION_TYPE_PAGE = 1;
	/**
	 * These values are compared with the step numbers of StepTransitionEvent in move. createGUI
	 * adds the pages to defWizPageContainer in this same order.
	 */
	public final static int DOWNLOAD_CONTROLLER_PAGE = 2;


	private ConnectionTypeSelPage connectionTypeSelPage;
	private DownloadControllerPage downloadControllersPage;

	/**
	 * Only move changes this; stateChanged, containerClosing and cancel read it to know whether
	 * the download page is showing.
	 */
	private int curPage = CONNECTION_TYPE_PAGE;

	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();
	/**
	 * Only done sets this to true. While it is false, containerClosing treats the close as a
	 * cancel.
	 */
	private boolean didWizardFinish = false;

	private final MultipleCCTMultiStepController multiStepController;

	/**
	 * Stays null until connectDevice runs. disconnectDevice passes whatever is held here to
	 * DisconnectTask, which can be null if no connect has happened yet.
	 */
	private ConnectAndMonitorTask worker;

	private DeviceCommunicationWizardData wizardData;

	public DownloadMultipleWizard() {
		super();
		worker = null;
		// The data must exist before createGUI, because createGUI hands it to both pages.
		wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE);
		multiStepController = new MultipleCCTMultiStepController();
		createGUI();
		setTitle(ResourceManager.getInstance().getString(
				"common.trunkutilities.transfermultiplecontrollerwizard.title"));

	}

	
	
		
	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		container.setHelpTargetSupplier(this);
	}

	/**
	 * The listener is registered before the task starts, so state changes raised while connecting
	 * reach stateChanged. Each call replaces worker with a new task.
	 */
	public void connectDevice() {

		CCTContext.getContext().getConnection()
				.addConnectionStateChangedListener(this);

		// Create a background worker thread.
		worker = new ConnectAndMonitorTask();
		worker.execute();
	}

	public boolean containerClosing() {
		// Returning false keeps the window open. On the download page this happens in two cases.
		// In the first, cancel was already clicked, finish has not completed and fewer than 10
		// cancel clicks are recorded. In the second, a finish has started; this attempt is
		// recorded as a cancel click and the close is refused while the count is under 10.
		if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
			if (downloadControllersPage.isCancelClicked())	{
				if (!downloadControllersPage.finishCompleted()
						&& downloadControllersPage.cancelClicks() < 10)
					return false;
			}
			else if (downloadControllersPage.finishStarted())	{
				downloadControllersPage.setCancelClicked();
				if (downloadControllersPage.cancelClicks() < 10)
					return false;
			}
		}
		// Any close that done did not precede writes 1 to wizard.didcomplete. It stops the
		// download page's pending work and discovery polling, then disconnects unless the
		// connection is already DISCONNECTED.
		if (!didWizardFinish) {
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
				downloadControllersPage.cancelPendingOperations();
				downloadControllersPage.stopPoolingCommandStatus();
				DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
			}
			if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
				disconnectDevice();
			}
		}	
		// Runs on every accepted close. Repeated removal is harmless because
		// removeConnectionStateChangedListener swallows exceptions.
		removeConnectionStateChangedListener();
		// Stores x,y,width,height as the doubles returned by Rectangle, for example
		// 10.0,20.0,800.0,600.0.
		Rectangle bounds = SwingUtilities.getWindowAncestor(this)
				.getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString(
				"DownloadControllerWizard.frame.size", size.toString());
		return true;
	}

	/**
	 * Creates the wizard GUI.
	 */
	public void createGUI() {
		add(multiStepController, BorderLayout.SOUTH);
		add(defWizPageContainer, BorderLayout.CENTER);

		connectionTypeSelPage = new ConnectionTypeSelPage();

		downloadControllersPage = new DownloadControllerPage();

		connectionTypeSelPage.setWizardData(wizardData);
		downloadControllersPage.setWizardData(wizardData);

		// Runs after setWizardData, so the page's own setup sees the shared data object.
		downloadControllersPage.initializeAfterSettingWizardData();

		// Pages are added in step order, so step 1 is the connection page and step 2 is the
		// download page.
		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(downloadControllersPage);

	}

	/**
	 * Unregisters first, so the download page gets no further connection events during the
	 * disconnect.
	 */
	public void disconnectDevice() {
		removeConnectionStateChangedListener();

		// Create a background worker thread to disconnect if necessary.
		DisconnectTask disconnect = new DisconnectTask(worker);
		disconnect.execute();
	}

	public void removeConnectionStateChangedListener() {
		// unregister connection events
		try {
			// Any exception from removal is caught and ignored, so both disconnectDevice and
			// containerClosing can call this whatever the registration state.
			CCTContext.getContext().getConnection()
					.removeConnectionStateChangedListener(this);
		} catch (Exception ex) {
		}

	}

	/**
	 * @see com.rennovio.cct.ui.help.HelpTargetSupplier#getHelpTarget()
	 */
	public String getHelpTarget() {
		return "downloadmultiplecafs";
	}

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// A fresh adapter is returned on each call. All adapters act on this wizard's shared
		// fields, so they behave the same.
		return new MultiStepControllerListenerAdapter();
	}

	/**
	 * Events are forwarded only while the download page is showing. On the connection page they
	 * are dropped.
	 */
	public void stateChanged(ConnectionStateChangedEvent e) {
		if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
			downloadControllersPage.handleConnectionState(e);
		}
	}

	class MultiStepControllerListenerAdapter implements
			CCTMultiStepControllerListener {
		
		/**
		 * While a finish is running on the download page, a cancel is only counted until 10 clicks
		 * are recorded. Otherwise cancel disconnects, writes 1 to wizard.didcomplete and leaves
		 * didWizardFinish false.
		 */
		@Override
		public void cancel(StepTransitionEvent e) {
			if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
				if (downloadControllersPage.finishStarted()) {
					downloadControllersPage.setCancelClicked();
					if (downloadControllersPage.cancelClicks() < 10)
						return;
				}
			}
			disconnectDevice();
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;
		}

		/**
		 * Writes 2, unlike the 1 written by cancel and by an unfinished close. It also sets
		 * didWizardFinish so that containerClosing skips its cancel clean-up.
		 */
		public boolean done(StepTransitionEvent e) {
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			didWizardFinish = true;
			disconnectDevice();
			return true;
		}

		/**
		 * Finish, done and forward moves are never blocked here; the only gating is in cancel and
		 * containerClosing.
		 */
		public boolean finish(StepTransitionEvent e) {
			return true;
		}

		public boolean isDoneAllowed() {
			return true;
		}

		public boolean isFinishAllowed() {
			return true;
		}

		public boolean isNextStepAllowed(StepTransitionEvent e) {
			return true;
		}
		
		@Override
		public void move(
				com.rennovio.cct.ui.wizard.StepTransitionEvent event) {

			// getCurrentStep is treated as the page being left and getTransitionStep as the page
			// being entered.
			int curWizardPage = event.getCurrentStep();
			switch (event.getTransitionStep()) {
			case CONNECTION_TYPE_PAGE:
				// Going back from the download page stops its work, disconnects and disables
				// Previous on the first page.
				if (curWizardPage == DOWNLOAD_CONTROLLER_PAGE) {
					downloadControllersPage.moveOff(event);
					disconnectDevice();
					connectionTypeSelPage
							.firePreviousTransitionChange(false);
				}
				curPage = CONNECTION_TYPE_PAGE;
				connectionTypeSelPage.moveOn(event);
				// Finish stays disabled while the connection page is showing.
				connectionTypeSelPage
						.fireFinishTransitionChange(false);
				break;

			case DOWNLOAD_CONTROLLER_PAGE:
				// A connection starts only when the move comes from the connection page.
				if (curWizardPage == CONNECTION_TYPE_PAGE) {
					connectionTypeSelPage.moveOff(event);
					connectDevice();
				}
				curPage = DOWNLOAD_CONTROLLER_PAGE;
				downloadControllersPage.moveOn(event);
				// Next is disabled on the last page.
				downloadControllersPage
						.fireNextTransitionChange(false);
				break;
		
			// Any other step number is ignored and curPage keeps its value.
			default:
			}
		}

		@Override
		public boolean requestHelp() {
			// Returns false when a help listener vetoes the SHOW event.
			try {
				HelpSupport.getDefault().fireEvent(
						new HelpCommandEvent(this, DownloadMultipleWizard.this,
								HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			} catch (EventVetoException ex) {
				return false;
			}
		}

	}

	/**
	 * Step controller that also disconnects whenever a done transition is allowed while the
	 * connection is not DISCONNECTED.
	 */
	class MultipleCCTMultiStepController extends CCTMultiStepController {

		@Override
		public void doneTransitionChange(StepTransitionChangeEvent e) {
			super.doneTransitionChange(e);
			if (e.isAllowed()
					&& CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
				disconnectDevice();
			}
		}
	}
}
