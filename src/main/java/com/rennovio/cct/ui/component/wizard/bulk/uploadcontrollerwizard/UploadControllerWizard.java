/*
 * A two-step wizard: pick a connection type, then copy the controllers' CAF files to the computer
 * on an UploadControllerPage. curPage tracks the visible step. Moving to the upload step starts a
 * ConnectAndMonitorTask and registers for connection events, which go to the page only while it is
 * shown. Stepping back, cancelling, Done becoming allowed, or closing unfinished all disconnect.
 * The context key "wizard.didcomplete" is set to 1 on cancel or an unfinished close and to 2 on
 * Done, and the window bounds are saved on close.
 */
package com.rennovio.cct.ui.component.wizard.bulk.uploadcontrollerwizard;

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

/**
 * Component used to transfer the CAF files of attached controllers to the
 * computer
 */
public class UploadControllerWizard extends CCTWizard
		implements HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {

	/** Connection Type Select Sub Wizard page identifier */
	private static final int CONNECTION_TYPE_PAGE = 1;
	/** Upload Controller Sub Wizard page identifier */
	public static final int UPLOAD_CONTROLLER_PAGE = 2;

	/** Stores the connection settings in use. */
	private ConnectionTypeSelPage connectionTypeSelPage;
	/** Upload page. */
	private UploadControllerPage updateRemoteControllerPage;
	/** Tells which page is visible */
	private int curPage = CONNECTION_TYPE_PAGE;

	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();
	/**
	 * Set true only by done, which lets containerClosing skip cancelling and disconnecting.
	 */
	private boolean didWizardFinish = false;
	private final MultipleCCTMultiStepController multiStepController = new MultipleCCTMultiStepController();

	/**
	 * Kept so disconnectDevice can hand the running connection task to DisconnectTask; it is still
	 * null if no connection was started.
	 */
	private ConnectAndMonitorTask worker = null;
	
	/**
	 * One data object is shared by both pages.
	 */
	private DeviceCommunicationWizardData wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.UPLOAD_CONTROLLER);

	public UploadControllerWizard() {
		createGUI();
		setTitle(ResourceManager.getInstance()
				.getString("common.trunkutilities.transfercontrollerCAFstocomputerwizard.title"));
	}

	/*
	 * Allow whole wizard to access the help support
	 */
	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		container.setHelpTargetSupplier(this);
	} // initialize

	public void connectDevice() {
		// The listener is registered before the task starts, so state changes caused by the
		// connection reach stateChanged.
		CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);
		worker = new ConnectAndMonitorTask();
		worker.execute();
	}

	/**
	 * Called when the wizard is closing. Disconnects from the controller.
	 */
	@Override
	public boolean containerClosing() {
		// check for stopping upload
		if (curPage == UPLOAD_CONTROLLER_PAGE) {
			// Once cancel is clicked, closing is refused until the finish completes or the click
			// count reaches 10. A first close during a run only records a click. So a close during
			// a run needs either completion or ten recorded clicks.
			if (updateRemoteControllerPage.isCancelClicked()) {
				if (!updateRemoteControllerPage.finishCompleted()
						&& updateRemoteControllerPage.cancelClicks() < 10)
					return false;
			}
			else if (updateRemoteControllerPage.finishStarted()) {
				updateRemoteControllerPage.setCancelClicked();
				return false;
			}
		}
		removeConnectionStateChangedListener();
		// An unfinished wizard sends the cancel notification and stops the upload page's pending
		// work and polling before disconnecting.
		if (!didWizardFinish) {
			// Sending cancel notification
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			// Cancel any completing or running operations of the upload page
			if (curPage == UPLOAD_CONTROLLER_PAGE) {
				updateRemoteControllerPage.cancelPendingOperations();
				updateRemoteControllerPage.stopPoolingCommandStatus();
				DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
			}
			// Disconnect runs only if the connection is not already DISCONNECTED.
			if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED)
			disconnectDevice();
		}

		// save window size
		java.awt.Rectangle bounds = SwingUtilities.getWindowAncestor(UploadControllerWizard.this).getBounds();

		// Bounds are saved as "x,y,width,height" in double form, e.g. "10.0,20.0,800.0,600.0".
		StringBuilder size = new StringBuilder();

		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());

		CCTContext.getContext().setString("UploadControllerWizard.frame.size", size.toString());

		return true;
	}

	/**
	 * Initializes the GUI and adds the atomic pages, i.e. connection type
	 * selection and controller upload.
	 */
	public void createGUI() {
		add(multiStepController, BorderLayout.SOUTH);
		add(defWizPageContainer, BorderLayout.CENTER);

		// Create the atomic sub wizard pages.
		connectionTypeSelPage = new ConnectionTypeSelPage();
		updateRemoteControllerPage = new UploadControllerPage();
		
		connectionTypeSelPage.setWizardData(wizardData);
		updateRemoteControllerPage.setWizardData(wizardData);

		// The pages are added in step order: connection type, then upload.
		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(updateRemoteControllerPage);
	}

	/**
	 * Disconnects from the controller.
	 */
	public void disconnectDevice() {
		removeConnectionStateChangedListener();
		// The task is handed the connection worker so it can stop that connection.
		DisconnectTask disconnect=new DisconnectTask(worker);
		disconnect.execute();
	}

	/**
	 * Removes this class as a connection state listener.
	 */
	public void removeConnectionStateChangedListener() {
		// Any exception is swallowed so the closing and disconnect paths continue; this runs on
		// both paths.
		try {
			CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
		}
		catch (Exception e) {
		}
	}

	@Override
	public String getHelpTarget() {
		return "uploadtrunkutility";
	}

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// A new adapter is created on each call; it keeps no state of its own and works on the
		// wizard's fields.
		return new MultiStepControllerListenerAdapter();
	}

	@Override
	public void stateChanged(ConnectionStateChangedEvent e) {
		// Connection events arriving while the connection type page is shown are ignored.
		if (curPage == UPLOAD_CONTROLLER_PAGE) {

			updateRemoteControllerPage.handleConnectionState(e);
				
				}
	}

	/** Handles sub-wizard multi-step transitions. */
	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {

		@Override
		public void cancel(StepTransitionEvent e) {
			// During a running upload, a cancel only records a click until there have been 10;
			// then it disconnects like a normal cancel.
			if (curPage == UPLOAD_CONTROLLER_PAGE && updateRemoteControllerPage.finishStarted()) {
				updateRemoteControllerPage.setCancelClicked();
				if (updateRemoteControllerPage.cancelClicks() < 10) {
					return;
				}
			}
			disconnectDevice();
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;
		}

		@Override
		public boolean done(StepTransitionEvent e) {
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			didWizardFinish = true;
			return true;
		}

		@Override
		public boolean finish(StepTransitionEvent e) {
			// Every transition is allowed here; the pages gate Finish, Next and Previous by firing
			// transition changes themselves.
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
			int curWizardPage = event.getCurrentStep();
			// The transition step is the target page and getCurrentStep is the page being left.
			switch (event.getTransitionStep()) {
				case CONNECTION_TYPE_PAGE :
					// Leaving the upload page drops the connection, which the next visit to that
					// page starts again.
					if (curWizardPage == UPLOAD_CONTROLLER_PAGE) {
						updateRemoteControllerPage.moveOff(event);
						disconnectDevice();
						connectionTypeSelPage.firePreviousTransitionChange(false);
					}
					curPage = CONNECTION_TYPE_PAGE;
					connectionTypeSelPage.moveOn(event);
					connectionTypeSelPage.fireFinishTransitionChange(false);
					break;
				case UPLOAD_CONTROLLER_PAGE :
					// A connection starts only when coming from the connection type page;
					// re-entering the upload page from elsewhere keeps the current one.
					if (curWizardPage == CONNECTION_TYPE_PAGE) { // start a connection
						connectionTypeSelPage.moveOff(event);
						connectDevice(); // kick off the connection
					}
					curPage = UPLOAD_CONTROLLER_PAGE;
					updateRemoteControllerPage.moveOn(event);
					// The upload page is the last step, so Next is disabled and only Previous is
					// offered.
					updateRemoteControllerPage.fireNextTransitionChange(false);
					updateRemoteControllerPage.firePreviousTransitionChange(true);
					break;
			}
		}

		@Override
		public boolean requestHelp() {
			try {
				// A vetoed help event reports failure by returning false.
				HelpSupport.getDefault().fireEvent(
						new HelpCommandEvent(this, UploadControllerWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			}
			catch (EventVetoException ex) {
				return false;
			}
		}
	} // MultiStepControllerListenerAdapter

	/**
	 * Multi step controller used to track the transitions per sub wizard.
	 */
	class MultipleCCTMultiStepController extends CCTMultiStepController {
		@Override
		public void doneTransitionChange(StepTransitionChangeEvent e) {
			super.doneTransitionChange(e);
			// As soon as Done becomes allowed, an open connection is dropped, without waiting for
			// the user to press Done.
			if (e.isAllowed() && CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
				disconnectDevice();
			}
		}
	} // MultipleCCTMultiStepController
}
