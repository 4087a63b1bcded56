/*
 * Three-step wizard that chooses a connection type, selects a device and then sets that device's
 * ZFR channel through ChannelInfoPage. All three pages share one DeviceCommunicationWizardData,
 * and the page container holds them in step order 1, 2, 3. The controller listener's move method
 * runs the moveOff/moveOn calls for each step. It connects when going from step 1 to step 2 and
 * disconnects when going back from step 2 to step 1. Connection state events reach the device
 * selection page only while curPage is that step. Closing, cancelling or finishing records an
 * outcome in CCTContext and tears the connection down.
 */
package com.rennovio.cct.ui.component.wizard.load.configurezfrchannelwizard;

import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.DeviceSelectionPage;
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

import javax.swing.SwingUtilities;

/**
 * Wizard to configure the ZFR channel of a device
 *
 * 
 */
public class ConfigureZFRChannelWizard extends CCTWizard
    implements   HelpTargetSupplier, ConnectionStateChangedListener,
    WizardContainerListener {

	/** Constants */
	private static final int CONNECTION_TYPE_PAGE = 1;
	/**
	 * These values must match the step numbers reported by StepTransitionEvent, which follow the
	 * order pages are added in createGUI.
	 */
	private static final int DEVICE_SEL_PAGE = 2;
	private static final int CHANNEL_INFO_PAGE = 3;
	
    private ConnectionTypeSelPage connectionTypeSelPage;
    private ChannelInfoPage channelInfopage;
    private DeviceSelectionPage deviceSelectionPage;
    
    /** 
    *  current page that user is on
    */
    private int curPage = CONNECTION_TYPE_PAGE;
    private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();
    /**
     * Set true only by the done handler. containerClosing uses it to tell a completed run from an
     * abandoned one.
     */
    private boolean didWizardFinish = false;
    /** Multistep controller implemetnation */
    private final CCTMultiStepController multiStepController = new CCTMultiStepController();
    /**
     * The connect task, kept so disconnectDevice can hand it to DisconnectTask.
     */
    private ConnectAndMonitorTask worker = null;
    /** Wizard data used to pass the info across pages */
    private DeviceCommunicationWizardData wizardData =
        new DeviceCommunicationWizardData(DeviceCommunicationWizardType.CONFIGURE_ZFR_CHANNEL);

    /**
     * Constructor
     */
    public ConfigureZFRChannelWizard() {
        createGUI();
        setTitle(ResourceManager.getInstance().getString("configurezfrchannelwizard.title"));
    }

    /**
     * Initialize the wizardpage container
     *
     * @param container The wizard container
     */
    @Override
    public void initialize(WizardContainer container) {
        super.initialize(container);
        container.setHelpTargetSupplier(this);
    }
    
    public void connectDevice()
    {
    	// The listener is registered before the task starts, so state changes raised during
    	// connecting are forwarded to the device selection page.
    	CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);
    	worker = new ConnectAndMonitorTask();
    	worker.execute();
    }
 
    /**
     * Called when the wizard closed.
     *
     * @return true to allow closing
     */
    @Override
    public boolean containerClosing() {
    	// An unfinished close records 1 under "wizard.didcomplete", the same value cancel writes.
    	// done writes 2.
    	if (didWizardFinish == false) {   
    		CCTContext.getContext().setInt("wizard.didcomplete", 1);    	
    		if (curPage == DEVICE_SEL_PAGE) {
    			deviceSelectionPage.stopPollingDiscoveryList();
    		}
    	}
    	// When already disconnected, only the listener is removed, since disconnectDevice would
    	// also start a DisconnectTask.
    	if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED)
        	disconnectDevice();
    	else
    		CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
        Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();

        // Bounds are stored as "x,y,width,height" from doubles, e.g. "100.0,50.0,800.0,600.0".
        // Note the key used is "ControllerInfoWizard.frame.size".
        final StringBuilder size = new StringBuilder();
        size.append(bounds.getX()).append(",");
        size.append(bounds.getY()).append(",");
        size.append(bounds.getWidth()).append(",");
        size.append(bounds.getHeight());

        CCTContext.getContext().setString("ControllerInfoWizard.frame.size", size.toString());
        return true;
    }

    public void createGUI() {

        // Now add the controls
        add(multiStepController, BorderLayout.SOUTH);
        add(defWizPageContainer, BorderLayout.CENTER);
        // Create the wizard pages
        connectionTypeSelPage = new ConnectionTypeSelPage();
        deviceSelectionPage = new DeviceSelectionPage();
        // Pages are added to the container in this order, which gives them steps 1, 2 and 3.
        channelInfopage = new ChannelInfoPage();

        //Set the wizard page data component
        connectionTypeSelPage.setWizardData(wizardData);
        deviceSelectionPage.setWizardData(wizardData);
        channelInfopage.setWizardData(wizardData);

        // Add the pages to the container
        defWizPageContainer.add(connectionTypeSelPage);
        defWizPageContainer.add(deviceSelectionPage);
        defWizPageContainer.add(channelInfopage);
                     
        // ChannelInfoPage needs the controller so its send worker can call fireDone after a
        // successful send when the close checkbox is checked.
        channelInfopage.setMultiStepController(multiStepController);
    }

    public void disconnectDevice() {
    	CCTContext.getContext().getConnection()
    	.removeConnectionStateChangedListener(this);
		// Passes the connect task so the disconnect can act on it.
		DisconnectTask disconnect = new DisconnectTask(worker);
		disconnect.execute();
    }

    @Override
    public String getHelpTarget() {		
    	return "zfrchannelconfig";
    }

    @Override
    public MultiStepControllerListener getMultiStepControllerListener() {
        return new MultiStepControllerListenerAdapter();
    }

    /**
     * MultiStepControllerListener adaptor implementation for Configure ZFR
     * Channel Wizard
     */
    class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {
        /**
         * Cancel
         */
    	@Override
        public void cancel(StepTransitionEvent e) {
    		// The connection is dropped first and the cancel outcome 1 is recorded, so
    		// containerClosing records 1 again but does not count this as a finished run.
    		disconnectDevice();
    		CCTContext.getContext().setInt("wizard.didcomplete", 1);
    		didWizardFinish = false;
    	}   	

        @Override
		public boolean done(StepTransitionEvent e) {
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			// Set before disconnecting, so the later containerClosing skips the unfinished-run
			// handling.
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
         * What to do when moving onto anotherstep
         *
         * @param event The step transition event
         */
        @Override
        public void move(StepTransitionEvent event) {
            // getCurrentStep is the page being left and getTransitionStep is the target, so each
            // case first runs moveOff on the page being left.
            int curWizardPage = event.getCurrentStep();
            switch (event.getTransitionStep()) {
                case CONNECTION_TYPE_PAGE:
                    // Connect type selection page
                    if(curWizardPage == DEVICE_SEL_PAGE){
                    	deviceSelectionPage.moveOff(event);
                    	// Going back to step 1 drops the connection made when step 2 was entered.
                    	disconnectDevice();
                    }
                    curPage = CONNECTION_TYPE_PAGE;
                    connectionTypeSelPage.moveOn(event);
                    connectionTypeSelPage.fireFinishTransitionChange(false);
                    break;

                case DEVICE_SEL_PAGE:
                	// Set before connectDevice, so connection events raised while connecting are
                	// already forwarded by stateChanged.
                	curPage = DEVICE_SEL_PAGE;
                    if(curWizardPage == CONNECTION_TYPE_PAGE){
                        connectionTypeSelPage.moveOff(event);
                        deviceSelectionPage.setLastWizardPage(CONNECTION_TYPE_PAGE);
                        connectDevice();
                    }else if(curWizardPage == CHANNEL_INFO_PAGE){
                    	channelInfopage.moveOff(event);
                    	// Returning from the channel page keeps the existing connection; only the
                    	// last-page marker changes.
                    	deviceSelectionPage.setLastWizardPage(CHANNEL_INFO_PAGE);
                    }
                    deviceSelectionPage.moveOn(event);
                    deviceSelectionPage.fireFinishTransitionChange(false);
                    break;
                case CHANNEL_INFO_PAGE:                	
                    if(curWizardPage == DEVICE_SEL_PAGE){
                    	deviceSelectionPage.moveOff(event);
                    }
                    // Changed after deviceSelectionPage.moveOff, so from here on stateChanged no
                    // longer forwards events to the device page.
                    curPage = CHANNEL_INFO_PAGE;
                    channelInfopage.moveOn(event);
                    channelInfopage.firePreviousTransitionChange(true);
                    // Next is disabled because this is the last step. Finish is set by
                    // ChannelInfoPage's info worker once it knows whether the device supports the
                    // feature.
                    channelInfopage.fireNextTransitionChange(false);
                    break;
                    
                default:
                    break;
            }

        }

        /**
         * Show the help files
         *
         * @return true(allow)
         */
        @Override
        public boolean requestHelp() {
        	try {
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this,
						ConfigureZFRChannelWizard.this,
						HelpCommandEvent.HelpCommandEventType.SHOW));
			} catch (EventVetoException ex) {
				// A vetoed help event is reported as refused help by returning false.
				return false;
			}
            return true;
        }
    }

    @Override
    public void stateChanged(ConnectionStateChangedEvent e) {
    	// Connection changes are forwarded only while the device selection page is current. Other
    	// steps ignore them.
    	if (curPage == DEVICE_SEL_PAGE)
    		deviceSelectionPage.handleConnectionState(e);
    }
}
