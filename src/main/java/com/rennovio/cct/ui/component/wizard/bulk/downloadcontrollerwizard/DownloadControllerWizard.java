package com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard;

import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.SelectionOption;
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
import java.util.EnumSet;

import javax.swing.SwingUtilities;

/**
 * Three-page wizard. curPage decides which page receives connection state events and which cleanup
 * runs when the container closes.
 */
public class DownloadControllerWizard extends CCTWizard implements
        HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {

    /**
     * The connectionTypeSelPage.
     */
    private ConnectionTypeSelPage connectionTypeSelPage;
    /**
     * The page constants are compared with the step numbers from StepTransitionEvent in move and
     * isNextStepAllowed, so they must match the step order of the pages.
     */
    private static final int CONNECTION_TYPE_PAGE = 1;

    /**
	 * The attributeTemplatePage.
	 */
	private AttributeTemplatePage attributeTemplatePage;
	public static final int ATTRIBUTE_TEMPLATE_PAGE = 2;
	

	/**
	 * The downloadControllersPage.
	 */
	private DownloadControllerPage downloadControllersPage;
	public static final int DOWNLOAD_CONTROLLER_PAGE = 3;

	/**
	 * The current page.
	 */
	private int curPage = CONNECTION_TYPE_PAGE;

	/** Container for the step panels. */
	private final DefaultWizardPageContainer defWizPageContainer =
	    new DefaultWizardPageContainer();

	
	// flag to indicate whether the wizard completed successfully
    private boolean didWizardFinish = false;

    private final MultipleCCTMultiStepController multiStepController = new MultipleCCTMultiStepController();
    
    /**
     * Stays null until connectDevice runs. disconnectDevice passes it to DisconnectTask as it is.
     */
    private ConnectAndMonitorTask worker = null;

    /**
     * The wizard data is used to share data between the pages of the wizard
     */
    private DeviceCommunicationWizardData wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER);


    /**
     * Creates the Download Controller Wizard.
     */
    public DownloadControllerWizard() {
        super();

        // Runs inside the constructor, so all pages hold wizardData before initialize is called.
        this.createGUI();

        setTitle(ResourceManager.getInstance().getString("common.trunkutilities.transferCAFattributestocontrollerwizard.title"));
    }

    @Override
    public void initialize(WizardContainer container) {
        super.initialize(container);
        container.setHelpTargetSupplier(this);
    }

    /**
     * Connects the device.
     */
    public void connectDevice() {
        // The listener is registered before the worker starts, so state changes while connecting
        // already reach stateChanged.
        CCTContext.getContext().getConnection()
                .addConnectionStateChangedListener(this);
        worker = new ConnectAndMonitorTask();
        worker.execute();
    }

    /**
     * Called when the container is closing. Refuses to close while a download
     * is running until 'Cancel' has been clicked often enough; otherwise
     * cleans up and stores the window bounds.
     * @return true if the container may close.
     */
    @Override
    public boolean containerClosing() {
        boolean result = true;
        // A close during a running download is refused. The first attempt only marks Cancel as
        // clicked. Later attempts close once finish has completed or Cancel has 10 or more clicks.
        if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
            if (downloadControllersPage.isCancelClicked()) {
                // ensure that the 'Cancel' button has been clicked at least 10 times
                if (!(downloadControllersPage.finishCompleted() || downloadControllersPage.cancelClicks() >= 10)) {
                    // 'Finished' has not been pressed and the 'Cancel' button has not been pressed 10 times
                    result = false;
                }
            } else if (downloadControllersPage.finishStarted()) {
                // This first refused close counts as a Cancel click, so the next attempt takes the
                // branch above.
                downloadControllersPage.setCancelClicked();
                result = false;
            }
        }
        if (result) {
            if (!didWizardFinish) {
                // Any close without done records 1; done records 2.
                CCTContext.getContext().setInt("wizard.didcomplete", 1);
                if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
                	
                	// The download page owns its pending operations and status polling. Discovery
                	// polling is stopped on both later pages.
                	downloadControllersPage.cancelPendingOperations();
                	downloadControllersPage.stopPoolingCommandStatus();
                    DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
                } else if (curPage == ATTRIBUTE_TEMPLATE_PAGE) {
                    DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
                }
                // disconnectDevice also removes the listener, so nothing is left registered when
                // already disconnected.
                if (!(CCTContext.getContext().getConnection().getState() == ConnectionState.DISCONNECTED)) {
                    disconnectDevice();
                }
            }
            // Runs even after done has removed the listener; the removal ignores any exception, so
            // repeating it is harmless.
            removeConnectionStateChangedListener();
            Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
            // Stored as "x,y,width,height" from double getters, e.g. "100.0,50.0,800.0,600.0".
            StringBuilder size = new StringBuilder();
            size.append(bounds.getX()).append(",");
            size.append(bounds.getY()).append(",");
            size.append(bounds.getWidth()).append(",");
            size.append(bounds.getHeight());
            CCTContext.getContext().setString("DownloadControllerWizard.frame.size", size.toString());
            CCTContext.getContext().setIsEditing(false);
        }
        return result;
    }

    /**
     * Creates the components of the GUI.
     */
    public void createGUI() {
        this.add(multiStepController, BorderLayout.SOUTH);
        this.add(defWizPageContainer, BorderLayout.CENTER);

        //connection info page
        connectionTypeSelPage =
                new ConnectionTypeSelPage();

        //template selection page
        EnumSet<SelectionOption> options = EnumSet.of(
        		SelectionOption.ADD_ATTRIBUTE,
        		SelectionOption.SHOW_SELECTION_NOTE);
        attributeTemplatePage =
                new AttributeTemplatePage(options);

        //controller selection for loading attributes and loading CAF
        downloadControllersPage =
                new DownloadControllerPage();

        // All three pages share one wizardData. initializeAfterSettingWizardData must come after
        // setWizardData.
        connectionTypeSelPage.setWizardData(wizardData);
        attributeTemplatePage.setWizardData(wizardData);
        downloadControllersPage.setWizardData(wizardData);
        downloadControllersPage.initializeAfterSettingWizardData();
        
        // Pages are added in the same order as the page constants.
        defWizPageContainer.add(connectionTypeSelPage);
        defWizPageContainer.add(attributeTemplatePage);
        defWizPageContainer.add(downloadControllersPage);
    }

    /**
     * Disconnects the device.
     */
    public void disconnectDevice() {
        // Removed first, so the state changes caused by the disconnect reach no page.
        removeConnectionStateChangedListener();
        // Hands over the monitoring task started by connectDevice.
        DisconnectTask disconnect = new DisconnectTask(worker);
        disconnect.execute();
    }

    /**
     * Removes the connection state change listener.
     */
    public void removeConnectionStateChangedListener() {
        // A failed removal must not stop close, cancel or done from finishing.
        try {
            CCTContext.getContext().getConnection()
            		.removeConnectionStateChangedListener(this);
        } catch (Exception ignored) {
            /*
             * Nothing to do here.
             */
        }
    }
    
	@Override
	public String getHelpTarget() {
    	return "downloadcafandattributes";
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public MultiStepControllerListener getMultiStepControllerListener() {
        // A new adapter each call; it keeps no state of its own and works on the outer wizard's
        // fields.
        return new MultiStepControllerListenerAdapter();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stateChanged(ConnectionStateChangedEvent e) {
        // Events arriving while on the connection page are ignored.
        if (curPage == ATTRIBUTE_TEMPLATE_PAGE) {
            attributeTemplatePage.handleConnectionState(e);
        } else if (curPage == DOWNLOAD_CONTROLLER_PAGE) {
            downloadControllersPage.handleConnectionState(e);
        }
    }

    /**
     * An adapter class for the MultiStepControllerListener.
     */
    class MultiStepControllerListenerAdapter implements
            CCTMultiStepControllerListener {
        
        /**
         * Called when the wizard should cancel.
         * @param e the current step transition event
         */
        public void cancel(StepTransitionEvent e) {
        	// While a download runs, each Cancel press is counted, and presses before the 10th
        	// return without disconnecting. The same limit of 10 applies in containerClosing.
        	if ((curPage == DOWNLOAD_CONTROLLER_PAGE) && downloadControllersPage.finishStarted()) {
                downloadControllersPage.setCancelClicked();
        		// ensure that the 'Cancel' button has been clicked at least 10 times
        		if (downloadControllersPage.cancelClicks() < 10) {
        			// 10 clicks have not occurred yet
        			return;
        		}       		
        	}

            disconnectDevice();
            CCTContext.getContext().setInt("wizard.didcomplete", 1);
            // Keeps didWizardFinish false, so containerClosing still stops polling and
            // disconnects.
            didWizardFinish = false;
        }

        /**
         * {@inheritDoc}
         */
        public boolean done(StepTransitionEvent e) {
            // Marks success before disconnecting. didWizardFinish true makes containerClosing skip
            // its cleanup.
            CCTContext.getContext().setInt("wizard.didcomplete", 2);
            didWizardFinish = true;
            disconnectDevice();
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public boolean finish(StepTransitionEvent e) {
            return true;
        }

        /**
         * Returns true.
         * @return true
         */
        public boolean isDoneAllowed() {
            return true;
        }

        /**
         * Returns true.
         * @return true
         */
        public boolean isFinishAllowed() {
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public boolean isNextStepAllowed(StepTransitionEvent e) {
            // Only the attribute template page can block Next.
            if (e.getCurrentStep() == ATTRIBUTE_TEMPLATE_PAGE) {
                if(!attributeTemplatePage.allowsMove()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public void move(StepTransitionEvent event) {

            // this is the wizard page that we're on now.
            int curWizardPage = event.getCurrentStep();

            // Switches on the target step; curWizardPage is the step being left.
            switch (event.getTransitionStep()) {

            case CONNECTION_TYPE_PAGE:

                // Going back from the templates page drops the connection opened when the
                // connection page was left.
                if (curWizardPage == ATTRIBUTE_TEMPLATE_PAGE) {
                    // leave the attributes template page
                    attributeTemplatePage.moveOff(event);
                    // Disconnect monitoring task from controller
                    disconnectDevice();
                    connectionTypeSelPage.firePreviousTransitionChange(false);
                }
                curPage = CONNECTION_TYPE_PAGE;
                connectionTypeSelPage.moveOn(event);
                connectionTypeSelPage.fireFinishTransitionChange(false);
                break;

            case ATTRIBUTE_TEMPLATE_PAGE:

                // Each entry from the connection page starts a new connection and clears all
                // discovery data from the previous one.
                if (curWizardPage == CONNECTION_TYPE_PAGE) {
                    // leave the connection page
                    connectionTypeSelPage.moveOff(event);
                    // Connect to the selected controller(s)
                    connectDevice();
                    wizardData.clearDiscoveredMacAddressesMap();
                    wizardData.clearCommunicationInfoList();
                    wizardData.clearBacoidMap();
                    wizardData.clearModelMap();
                } else if (curWizardPage == DOWNLOAD_CONTROLLER_PAGE) {
                	downloadControllersPage.moveOff(event);
                }

                // Attribute templates page is left with 'Next', not 'Finish'
                attributeTemplatePage.fireFinishTransitionChange(false);
                attributeTemplatePage.fireNextTransitionChange(true);

                // curPage is set before moveOn, so state events raised during moveOn go to the
                // page being entered.
                curPage = ATTRIBUTE_TEMPLATE_PAGE;
                attributeTemplatePage.moveOn(event);
                break;
                
            case DOWNLOAD_CONTROLLER_PAGE:

                if (curWizardPage == ATTRIBUTE_TEMPLATE_PAGE) {
                    // leave the attributes template page
                    attributeTemplatePage.moveOff(event);
                }

                curPage = DOWNLOAD_CONTROLLER_PAGE;
                downloadControllersPage.moveOn(event);
                // The download page is last, so Next is disabled there.
                downloadControllersPage.fireNextTransitionChange(false);

                break;

            // Unknown steps leave curPage and all pages unchanged.
            default:
                break;
            }
        }

        /**
         * Handles the request for help.
         * 
         * @return true, if successful
         */
        public boolean requestHelp() {

            /* Call the context-sensitive help */
            try {
                HelpSupport.getDefault().fireEvent(
                        new HelpCommandEvent(this,
                                DownloadControllerWizard.this,
                                HelpCommandEvent.HelpCommandEventType.SHOW));
            } catch (EventVetoException ex) {
                // A veto from a help listener is reported as help not shown.
                return false;
            }

            return true;
        }
    }

    /**
     * A private implementation class. Overrides the base behavior so that any
     * connected device(s) must be disconnected when we exit the wizard. The
     * MultiStepController fires a DoneTransitionChange event as it's exiting--
     * it's possible we have a controller connected at that point. This
     * implementation checks for that possibility and breaks the connection if necessary.
     */
    class MultipleCCTMultiStepController extends CCTMultiStepController {
        /**
         * Constructor.
         */
        public MultipleCCTMultiStepController() {

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void doneTransitionChange(StepTransitionChangeEvent e) {
            // Runs the base handling first; a permitted done then drops any connection still open.
            super.doneTransitionChange(e);
            if (e.isAllowed()) {
                if (!
                        (CCTContext.getContext().getConnection()
                                .getState() == ConnectionState.DISCONNECTED)) {
                    disconnectDevice();
                }
            }
        }
    }
    
}
