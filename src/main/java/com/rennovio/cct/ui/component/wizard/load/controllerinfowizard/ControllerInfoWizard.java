package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.DeviceSelectionPage;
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
 * This wizard uses the device selection page from transfer/load wizard.
 * It starts with a connection type page, then the device selection page,
 * all sharing the same wizard data.
 * Then it proceeds to controller information page.This page also displays
 * the Controller actions to be presented
 */
public class ControllerInfoWizard extends CCTWizard implements HelpTargetSupplier, 
            ConnectionStateChangedListener, WizardContainerListener {

    /**
     * Compared with StepTransitionEvent step numbers in move. They follow the order in which
     * createGUI adds the pages, starting at 1.
     */
    private static final int CONNECTION_TYPE_PAGE = 1;
    private static final int DEVICE_SEL_PAGE = 2;
    private static final int CONTROLLER_INFO_PAGE = 3;
    
    private ConnectionTypeSelPage connectionTypeSelPage;
    private ControllersInfoPage controllersInfopage;
    private DeviceSelectionPage deviceSelectionPage;
    /**
     * Updated only in move. containerClosing uses it to decide which page needs cleanup or can
     * veto the close.
     */
    private int curPage = CONNECTION_TYPE_PAGE;
    private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();
    private boolean didWizardFinish = false;
    private final CCTMultiStepController multiStepController = new CCTMultiStepController();
    
    /**
     * Stays null until the first connectDevice. A disconnect before that hands null to
     * DisconnectTask, e.g. cancel on the first page.
     */
    private ConnectAndMonitorTask worker = null;
    /**
     * One data object is shared by all three pages, so choices on earlier pages are seen by later
     * ones.
     */
    private final DeviceCommunicationWizardData wizardData = 
    				new DeviceCommunicationWizardData(DeviceCommunicationWizardType.CONTROLLER_INFORMATION);

    /**
     * Main constructor for wizard
     */
    public ControllerInfoWizard() {
        createGUI();
        setTitle(ResourceManager.getInstance().getString( "controllerinfowizard.title" ));
    }

    /**
     * Initialize wizard and help target
     * @param container WizardContainer 
     */
    @Override
    public void initialize(WizardContainer container) {
        super.initialize(container);
        // The wizard itself supplies the help target for every page.
        container.setHelpTargetSupplier(this);
    }

    /**
     * Listen for connection state changes and start the connect and monitor task
     */
    public void connectDevice() {
        CCTContext context = CCTContext.getContext();
        // The listener is registered before the task starts, so no state change caused by the task
        // is missed. disconnectDevice removes it again, keeping one registration per connect.
        context.getConnection().addConnectionStateChangedListener(this);
        worker = new ConnectAndMonitorTask();
        worker.execute();
    }

    /**
     * Disconnect the device and save the wizard bounds on container close
     * @return false if closing must wait for the controllers information to be read
     */
    @Override
    public boolean containerClosing() {
    	// After done, the page checks are skipped and wizard.didcomplete keeps the value 2.
    	if (!didWizardFinish) {
            // 1 marks a close without completion. done writes 2.
            CCTContext.getContext().setInt("wizard.didcomplete", 1);
    		if (curPage == DEVICE_SEL_PAGE) {
        		deviceSelectionPage.stopPollingDiscoveryList();
    		}
    		else if (curPage == CONTROLLER_INFO_PAGE) {
    			if (!controllersInfopage.isGetControllersInfoDone()) 
    			{
    				// Vetoes the close while controller information is still being read. Nothing
    				// is disconnected and the bounds are not saved in that case.
    				return false;
    			}
    		}
    	}

        // disconnect
        if (CCTContext.getContext().getConnection()
                .getState() != ConnectionState.DISCONNECTED) {
            // Only runs when the connection is not already DISCONNECTED.
            disconnectDevice();
        } else {
            CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
        }

		//save current size and location of the wizard
        Rectangle bnds = SwingUtilities.getWindowAncestor(this).getBounds();
        
        // Stored as "x,y,width,height" with double values, e.g. "100.0,50.0,800.0,600.0".
        StringBuilder sb = new StringBuilder();
        sb.append(bnds.getX()).append(",");
        sb.append(bnds.getY()).append(",");
        sb.append(bnds.getWidth()).append(",");
        sb.append(bnds.getHeight());
        
        CCTContext.getContext().setString("ControllerInfoWizard.frame.size", sb.toString());
        
        return true;
    }

    /**
     * GUI setup 
     */
    public void createGUI() {
        // setup the container
        add(multiStepController, BorderLayout.SOUTH);
        add(defWizPageContainer,BorderLayout.CENTER );
        // setup the pages.

        connectionTypeSelPage = new ConnectionTypeSelPage();
        deviceSelectionPage = new DeviceSelectionPage();
        // The device selection page gets the shared controller, so it can drive the navigation
        // buttons itself.
        deviceSelectionPage.setMultiStepController(multiStepController);
        controllersInfopage = new ControllersInfoPage();
        connectionTypeSelPage.setWizardData(wizardData);
        deviceSelectionPage.setWizardData(wizardData);
        controllersInfopage.setWizardData(wizardData);
        // The add order fixes the step order that the page constants rely on.
        defWizPageContainer.add(connectionTypeSelPage);
        defWizPageContainer.add(deviceSelectionPage);
        defWizPageContainer.add(controllersInfopage);

    }

    /**
     * Stop listening for connection state changes and disconnect the device.
     */
    public void disconnectDevice() {
        CCTContext ctx = CCTContext.getContext();
        // Removed before the disconnect task runs, so stateChanged stops forwarding events to the
        // device selection page.
        ctx.getConnection().removeConnectionStateChangedListener(this);
        DisconnectTask disconnectTask = new DisconnectTask(worker);
        disconnectTask.execute();
    }

    /**
     * Provide help target for wizard pages
     * @return help target
     */
    @Override
    public String getHelpTarget() {
        return "controllerinformation";
    }

    /**
     * Provide the wizard with the multi step controller listener
     * to open and close dialog
     * @return MultiStepControllerListener
     */
    @Override
    public MultiStepControllerListener getMultiStepControllerListener() {
        // A new adapter is created on each call. Its state lives in the enclosing wizard fields.
        return new MultiStepControllerListenerAdapter();
    }

    /**
     * Receive device connection notification
     * @param e ConnectionStateChangedEvent, connected device information
     */
    @Override
    public void stateChanged(ConnectionStateChangedEvent e) {
        // Every connection event goes to the device selection page, whichever page is showing.
        deviceSelectionPage.handleConnectionState(e);
    }

    /**
     * Local class to implement multi step controller listener
     */
    class MultiStepControllerListenerAdapter implements
            CCTMultiStepControllerListener {

        /**
         * Cancel the wizard and disconnect the device
         */
        @Override
        public void cancel(StepTransitionEvent e) {

            // Disconnects even from the first page, where no connection was started.
            disconnectDevice();
            CCTContext.getContext().setInt("wizard.didcomplete", 1);
            // Left false so containerClosing still runs the page checks and writes 1.
            didWizardFinish = false;
        }

        /**
         * Complete the wizard and disconnect the device
         */
        @Override
        public boolean done(StepTransitionEvent e) {
            // Set before disconnecting, so a close that follows skips the unfinished-close
            // handling.
            CCTContext.getContext().setInt("wizard.didcomplete", 2);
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

        /**
         * Is next step allowed when page navigation button is enabled event fired
         * @return true
         */
        @Override
        public boolean isNextStepAllowed(StepTransitionEvent e) {
        	return true;
        }


        /**
         * Respond to move events from the wizard(s) and initialize the controls
         * as needed for the next step. 
         * Initialize connection when moving from connection type to device selection wizard page
         * 
         * @param event step transition with the current and the new/next wizard page
         */
        @Override
        public void move(StepTransitionEvent event) {
            // The current step is the page being left. The transition step is the target page.
            int curWizardPage = event.getCurrentStep();
            switch (event.getTransitionStep()) {
                case CONNECTION_TYPE_PAGE: {
                    if (curWizardPage == DEVICE_SEL_PAGE) {
                    	deviceSelectionPage.moveOff(event);
                        // Going back to the first page drops the connection. Moving forward to the
                        // info page keeps it.
                        disconnectDevice();                    	
                    }
                    curPage = CONNECTION_TYPE_PAGE;
                    connectionTypeSelPage.moveOn(event);
                    // Finish stays unavailable on the first two pages.
                    connectionTypeSelPage.fireFinishTransitionChange(false);
                    break;
                }
                case DEVICE_SEL_PAGE: {
                	curPage = DEVICE_SEL_PAGE;
                	if (curWizardPage == CONNECTION_TYPE_PAGE){
                    	connectionTypeSelPage.moveOff(event);
                    	// Tells the device selection page which page it was entered from.
                    	deviceSelectionPage.setLastWizardPage(CONNECTION_TYPE_PAGE);
                        // A new connection is started each time the user enters from the
                        // connection type page, not when returning from the info page.
                        connectDevice();
                	}
                	else {
                        if (curWizardPage == CONTROLLER_INFO_PAGE) {
                        	controllersInfopage.moveOff(event);
                        	deviceSelectionPage.setLastWizardPage(CONTROLLER_INFO_PAGE);
                        }
                	}
                    deviceSelectionPage.moveOn(event);
                    deviceSelectionPage.fireFinishTransitionChange(false);
                    break;
                }
                case CONTROLLER_INFO_PAGE: {
                    if (curWizardPage == DEVICE_SEL_PAGE) {
                    	deviceSelectionPage.moveOff(event);
                    }
                    curPage = CONTROLLER_INFO_PAGE;
                    controllersInfopage.moveOn(event);
                    // Both back and forward transitions are turned off on the last page.
                    controllersInfopage.firePreviousTransitionChange(false);
                    controllersInfopage.fireNextTransitionChange(false);
                    break;
                }
                default:
                    break;
            }
        
        }

        /**
         * Handle help click button on page
         */
        @Override
        public boolean requestHelp() {
            try {
                HelpSupport.getDefault().fireEvent( new HelpCommandEvent(this, 
                		ControllerInfoWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
                return true;
            } catch (EventVetoException ex) {
                return false;
            }
        }
    }

}
