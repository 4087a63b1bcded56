/*
 * Runs a three-step wizard of load-type selection, device selection and summary, and gives all
 * three pages one shared DeviceCommunicationWizardData. Subclasses supply the type and summary
 * pages and disconnectOnClose. createGUI places the pages in order, and
 * getMultiStepControllerListener gives the controller an adapter that reacts to page moves and to
 * cancel, done and finish. Moving from the type page to the device page subscribes this wizard to
 * connection-state changes, which it forwards to the device page, and starts a
 * ConnectAndMonitorTask; going back to the type page or cancelling disconnects. The outcome is
 * stored under "wizard.didcomplete", 1 for cancelled or closed unfinished and 2 for done or
 * finish, and closing saves the window bounds.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardData;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.connection.ConnectionStateChangedListener;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTMultiStepControllerListener;
import com.rennovio.cct.ui.wizard.CCTWizard;
import com.rennovio.cct.ui.wizard.DefaultWizardPageContainer;
import com.rennovio.cct.ui.wizard.MultiStepControllerListener;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainerListener;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public abstract class LoadWizardBase extends CCTWizard implements HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {
    // Wizard page numbers
    protected static final int LOAD_TYPE_PAGE = 1;	   
    /**
     * Page numbers compared with the step numbers carried by StepTransitionEvent, in the order
     * createGUI adds the pages.
     */
    protected static final int DEVICE_SEL_PAGE = 2;	   
    protected static final int SUMMARY_PAGE = 3;	   
    
    /**
     * Last page entered through move; containerClosing uses it to decide what to stop before
     * closing. Starts on the type page.
     */
    protected int curPage = 1;
    
    /**
     * Protected so subclasses can replace it; createGUI and move reach it through
     * getDeviceSelectionPage, which may also be overridden.
     */
    protected DeviceSelectionPage deviceSelectionPage = new DeviceSelectionPage(); 

    // The container that the wizard pages are added to
	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();

	// The controller that manages buttons and allows movement between pages
    protected CCTMultiStepController multiStepController = new CCTMultiStepController();
    
    // This is set to false until the wizard finishes running
    private boolean didWizardFinish = false;
    
    
    /**
     * Task from the latest connectDevice call, null until then; it is handed to DisconnectTask
     * when disconnecting.
     */
    private ConnectAndMonitorTask worker = null;
    
    private final DeviceCommunicationWizardData wizardData;
    
    protected LoadWizardBase(DeviceCommunicationWizardType wizardType) {
    	wizardData = new DeviceCommunicationWizardData(wizardType);
    }

    /**
     * Must run before the wizard is used. It adds the button controller and page container and
     * gives each page the same wizardData, so choices made on one page are seen by the others.
     */
    public void createGUI() {
        add(multiStepController, BorderLayout.SOUTH);
        add(defWizPageContainer, BorderLayout.CENTER);


    	TypeSelectionPage typeSelectionPage = getTypeSelectionPage();
    	DeviceSelectionPage deviceSelectionPage = getDeviceSelectionPage();
    	SummaryPage summaryPage = getSummaryPage();

        typeSelectionPage.setWizardData(wizardData);
        deviceSelectionPage.setWizardData(wizardData);
        summaryPage.setWizardData(wizardData);

        // Add the pages to the container
        // The order here determines the order in which the pages will be seen
        defWizPageContainer.add(typeSelectionPage);
        defWizPageContainer.add(deviceSelectionPage);
        defWizPageContainer.add(summaryPage);
    }

    public abstract TypeSelectionPage getTypeSelectionPage();

    public DeviceSelectionPage getDeviceSelectionPage() {
        return deviceSelectionPage;
    }

    public abstract SummaryPage getSummaryPage();

    @Override
    public void initializeUI() {
    }

    /**
     * Hook called from the adapter's done, whose result is returned to the controller; the default
     * allows completion.
     */
    public boolean doDone(StepTransitionEvent e) {
    	return true;
    }
        
    public void stateChanged(ConnectionStateChangedEvent e) {  
    	// Forward the connection state to the device selection page
       getDeviceSelectionPage().handleConnectionState(e);
    }
    
    /**
     * Registers this wizard before the task starts, so state changes the task causes reach
     * stateChanged and the device page. Each call makes a new task and overwrites worker.
     */
    public void connectDevice() {  
    	CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);
    	worker = new ConnectAndMonitorTask();
    	worker.execute();                                   
    }
    
    public void disconnectDevice() 
    {
    	// Stops forwarding state changes, then passes the last task to DisconnectTask.
    	CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
    	DisconnectTask disconnect = new DisconnectTask(worker);
    	disconnect.execute();
    }

    /**
     * A new instance is made on each getMultiStepControllerListener call, and it shares curPage
     * and didWizardFinish with the enclosing wizard.
     */
    class LoadWizard_MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {
        
    	/**
    	 * Cancel marks the wizard as not completed (1), drops the connection and clears the
    	 * product-type flag.
    	 */
    	public void cancel(StepTransitionEvent stepTransitionEvent) {
    		CCTContext.getContext().setInt("wizard.didcomplete", 1);
    		disconnectDevice();
    		CCTContext.getContext().getConnection().setMceProductTypeImportant(false);
    		didWizardFinish = false;
    }

    	public boolean done(StepTransitionEvent e) {
    		CCTContext.getContext().setInt("wizard.didcomplete", 2);
    		CCTContext.getContext().getConnection().setMceProductTypeImportant(false);
    		didWizardFinish = true;
    		return(doDone(e));
    	}

        public boolean isDoneAllowed() {
            return true;
        }
    
    	/**
    	 * Unlike done, finish neither clears the product-type flag nor calls doDone; it only
    	 * records completion.
    	 */
    	public boolean finish(StepTransitionEvent stepTransitionEvent) {
    		CCTContext.getContext().setInt("wizard.didcomplete", 2);
    		didWizardFinish = true;
    		return true;
    }
    
    	public boolean isFinishAllowed() {
    		return true;  // false = not yet, true = ready for finish
    }
    
    public boolean isNextStepAllowed(StepTransitionEvent stepTransitionEvent) {  
    	return true;
    }

        /**
         * The switch is on the step being moved to, while getCurrentStep gives the step being
         * left.
         */
        public void move(StepTransitionEvent event) {
            
        	int curWizardPage;

            switch (event.getTransitionStep()) {
                case LOAD_TYPE_PAGE:
                	// Leaving the device page for the type page stops that page and disconnects; a
                	// move to the type page from any other page makes no disconnect call.
                	if (curPage == DEVICE_SEL_PAGE) {
                		getDeviceSelectionPage().moveOff(event);
                		disconnectDevice();
               	    }
                	
                	curPage = LOAD_TYPE_PAGE;
                	
                	getTypeSelectionPage().moveOn(event);
                    getTypeSelectionPage().firePreviousTransitionChange(false);
                    getTypeSelectionPage().fireFinishTransitionChange(false);
                    break;
                    
                case DEVICE_SEL_PAGE: 
                	curPage = DEVICE_SEL_PAGE;
                    
                	curWizardPage = event.getCurrentStep(); 
                	// Connecting happens only on the forward move from the type page; returning
                	// from the summary keeps the existing connection and turns Next back on.
                	if (curWizardPage==LOAD_TYPE_PAGE) {
                	  getTypeSelectionPage().moveOff(event);
                      getDeviceSelectionPage().setLastWizardPage(LOAD_TYPE_PAGE);
                      connectDevice();
                      getDeviceSelectionPage().moveOn(event);
                      // Finish, Next and Cancel are turned off as the device page starts, leaving
                      // only Previous.
                      getDeviceSelectionPage().fireFinishTransitionChange(false);
                      getDeviceSelectionPage().fireNextTransitionChange(false);
                      getDeviceSelectionPage().fireCancelTransitionChange(false);
                      getDeviceSelectionPage().firePreviousTransitionChange(true);
                    } else if (curWizardPage == SUMMARY_PAGE) {
                      getSummaryPage().moveOff(event);
                      getDeviceSelectionPage().setLastWizardPage(SUMMARY_PAGE);
                      getDeviceSelectionPage().fireFinishTransitionChange(false);
                      getDeviceSelectionPage().firePreviousTransitionChange(true);
                      getDeviceSelectionPage().fireNextTransitionChange(true);
        	        } 
                	break;
                	
                case SUMMARY_PAGE:
                	curPage = SUMMARY_PAGE;
                	// moveOff is called on the device page without checking which step is being
                	// left.
                	getDeviceSelectionPage().moveOff(event);
                    getSummaryPage().moveOn(event);
                    getSummaryPage().fireNextTransitionChange(false);
                    getSummaryPage().firePreviousTransitionChange(true);
                    break;
                    
                // Other step numbers are ignored.
                default:
            }
        }

        /**
         * Asks the help system to show help for this wizard; if a listener vetoes, false is
         * returned.
         */
        public boolean requestHelp() {
            try {
                HelpSupport.getDefault().fireEvent(
                        new HelpCommandEvent(this, LoadWizardBase.this,
                                HelpCommandEvent.HelpCommandEventType.SHOW));
                return true;
            }
            catch (EventVetoException ex) {
                return false;
            }
        }
    }

    /**
     * Returning false keeps the wizard open.
     */
    public boolean containerClosing() {
    	if (!didWizardFinish) {
    		CCTContext.getContext().setInt("wizard.didcomplete", 1);
    		// On the device page, discovery polling is stopped. On the summary page, a submit that
    		// has started blocks the close before anything is disconnected or saved.
    		if (curPage==DEVICE_SEL_PAGE) {
    			getDeviceSelectionPage().stopPollingDiscoveryList();
    		} else {
    			if (curPage==SUMMARY_PAGE) {
	    	    	if(getSummaryPage().isSubmitProcessStarted()){
	    	    		// a submit is in progress so closing is not allowed
	    		    	return false;   
	    	    	}
    	    	}	
   			}
    		
    		disconnectDevice();
    	}
    	
    	// Everything from here runs both for a finished wizard and for an unfinished one that is
    	// allowed to close; a finished wizard reaches disconnectOnClose without a disconnectDevice
    	// call.
    	disconnectOnClose();
        CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
        // Assumes the wizard sits inside a window. Bounds are stored as x,y,width,height from
        // Rectangle's double getters, for example "100.0,50.0,800.0,600.0".
        Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();   
        StringBuilder size = new StringBuilder();
        size.append(bounds.getX()).append(",");
        size.append(bounds.getY()).append(",");
        size.append(bounds.getWidth()).append(",");
        size.append(bounds.getHeight());
        CCTContext.getContext().setString("LoadWizard.frame.size", size.toString());       
		return true;
	}

	protected abstract void disconnectOnClose();

	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// Returns a new adapter on each call, so each controller gets its own listener.
		return new LoadWizard_MultiStepControllerListenerAdapter();
	}
}
