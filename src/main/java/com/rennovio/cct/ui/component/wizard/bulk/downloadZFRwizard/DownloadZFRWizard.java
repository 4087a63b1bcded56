/*
 * Runs a two-page wizard, a connection-type selection page followed by a download page, and both
 * pages share one DeviceCommunicationWizardData. The inner listener adapter handles page moves.
 * Stepping forward from page 1 connects the device and registers this wizard for connection-state
 * events, and stepping back from page 2 disconnects. The field curPage records the visible page
 * and decides whether state events are forwarded and how cancel and close behave. Closing writes
 * the context key wizard.didcomplete, stops download-page work if the wizard did not finish,
 * disconnects or just unregisters the listener, and stores the window bounds.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadZFRwizard;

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

public class DownloadZFRWizard extends CCTWizard implements HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener
{

	/**
	 * These constants are compared with the step numbers that StepTransitionEvent reports in move,
	 * and createGUI adds the pages in this same order.
	 */
	private static final int CONNECTION_TYPE_PAGE = 1;
	public static final int DOWNLOAD_ZFR_PAGE = 2;
	private ConnectionTypeSelPage connectionTypeSelPage;
	private DownloadControllerPage downloadZfrPage;
	/**
	 * Changed only in move; stateChanged, cancel and containerClosing all branch on it.
	 */
	private int curPage = CONNECTION_TYPE_PAGE; //default first page
	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();
	/**
	 * Set true only by done and false by cancel; while it is false, containerClosing runs the
	 * download-page cleanup.
	 */
	private boolean didWizardFinish = false;
	/**
	 * The subclass below adds a disconnect whenever done becomes allowed.
	 */
	private final MultipleCCTMultiStepController multiStepController = new MultipleCCTMultiStepController();
    /**
     * Kept so that disconnectDevice can hand the connect worker to DisconnectTask.
     */
    private ConnectAndMonitorTask worker = null;
    /**
     * The same instance is given to both pages in createGUI, so values set on the first page are
     * visible on the second.
     */
    private DeviceCommunicationWizardData wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.DOWNLOAD_ZFR);
	
	public DownloadZFRWizard()
	{
		createGUI();
		setTitle(ResourceManager.getInstance().getString("common.trunkutilities.downloadzfrwizard.title"));
	}
	
	@Override
	public void initialize(WizardContainer container)
	{
		super.initialize(container);
		container.setHelpTargetSupplier(this);			
	}
	
	public void connectDevice()
	{
        // The listener is registered before the worker starts, so state changes caused by this
        // connect attempt reach stateChanged.
        CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);
        worker = new ConnectAndMonitorTask();
        worker.execute();		
	}		
		
	/**
	 * Returning false vetoes the close.
	 */
	@Override
	public boolean containerClosing() 
	{

		// If the finish button is clicked, and proceed path has started, warn the
		// user about cancelling
		if (curPage == DOWNLOAD_ZFR_PAGE) {
			// On the first close after the finish path has started, the page is marked cancelled
			// and the close is refused. Later closes are refused until finish completes or
			// cancelClicks reaches 10.
			if (downloadZfrPage.isCancelClicked()) {
				if (!downloadZfrPage.finishCompleted() && downloadZfrPage.cancelClicks() < 10) {
					return false;
				}
			} else if (downloadZfrPage.finishStarted()) {
				this.downloadZfrPage.setCancelClicked();
				return false;
			}
		}

		// Did we complete this execution by a "true" transition off of last page
		if (!this.didWizardFinish) {
			// Any close without a prior done records 1. If the download page is showing, its
			// pending operations and both polls are stopped.
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			if (curPage == DOWNLOAD_ZFR_PAGE) {
				this.downloadZfrPage.cancelPendingOperations();
				this.downloadZfrPage.stopPoolingCommandStatus();
				DiscoveryUtils.INSTANCE.stopPollingDiscoveryList();
			}
		}

		// Disconnect if connected
		if (CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
			// disconnectDevice also removes the listener, so both branches end with the wizard
			// unregistered.
			disconnectDevice();
		} else {
			removeConnectionStateChangedListener();
		}

		// Set window size and location so you can get it back.
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		// The bounds are stored as doubles, so a 800x600 window at 10,20 is saved as
		// "10.0,20.0,800.0,600.0".
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("DownloadZFRWizard.frame.size",	size.toString());
		return true;

	}

	
	public void createGUI()
	{
		add(multiStepController,BorderLayout.SOUTH);
		add(defWizPageContainer,BorderLayout.CENTER);
		connectionTypeSelPage = new ConnectionTypeSelPage();
		downloadZfrPage = new DownloadControllerPage();
		
		connectionTypeSelPage.setWizardData(wizardData);
		downloadZfrPage.setWizardData(wizardData);
		// This call must come after setWizardData, which is why it follows the two setter calls.
		downloadZfrPage.initializeAfterSettingWizardData();
		
		// Adding the pages in this order makes them steps 1 and 2.
		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(downloadZfrPage);
	}

    public void disconnectDevice()
    {
        removeConnectionStateChangedListener();
        // worker is null if connectDevice has never run.
        DisconnectTask disconnect = new DisconnectTask(worker);
        disconnect.execute();
    }    
    
    public void removeConnectionStateChangedListener()
    {
		// Failures while removing the listener are ignored
    	try {
		        CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);	
		} catch (Exception e) {
		}
    }
		
	@Override
	public String getHelpTarget() 
	{
		return "downloadzfr";
	}
	
	@Override 
	public MultiStepControllerListener getMultiStepControllerListener()
	{ 
		// A new adapter is returned on each call, but every instance reads and writes the outer
		// wizard's fields.
		return new MultiStepControllerListenerAdapter(); 
	}
	
	@Override
	public void stateChanged(ConnectionStateChangedEvent e)
	{	
	    // Events that arrive while the connection page is showing are dropped.
	    if(curPage == DOWNLOAD_ZFR_PAGE)
	    {	
	    	downloadZfrPage.handleConnectionState(e);
	    }
	}
	
	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener
	{
		@Override
		public void cancel(StepTransitionEvent e)
		{
			// If the finish button is clicked, and proceed path has started, warn
			// the user about cancelling
			if (curPage == DOWNLOAD_ZFR_PAGE && downloadZfrPage.finishStarted()) {
					downloadZfrPage.setCancelClicked();
					if (downloadZfrPage.cancelClicks() < 10) {
						return;
					}
			}

			// Cancelled: the wizard did not complete
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;		
		}

		@Override
		public boolean done(StepTransitionEvent e)
		{
			// Did we complete this execution by a "true" transition off of last page
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			didWizardFinish = true;
			return true;
		}
		
		@Override
		public boolean finish(StepTransitionEvent e)
		{
			return true;
		}

		@Override
		public boolean isDoneAllowed() 
		{
			return true;
		}
		
		@Override
		public boolean isFinishAllowed()
		{
			return true;							
		}

		@Override
		public boolean isNextStepAllowed(StepTransitionEvent e)
		{
			return true;
		}

		@Override
		public void move(StepTransitionEvent event)
		{
			// getCurrentStep is the page being left and getTransitionStep is the destination page.
			final int curWizardPage = event.getCurrentStep();
			switch(event.getTransitionStep())
			{
				case CONNECTION_TYPE_PAGE:
					if (curWizardPage == DOWNLOAD_ZFR_PAGE) 
					{						
						// Moving back from the download page tears down its work and the
						// connection, and disables Previous on page 1.
						downloadZfrPage.moveOff(event);						
						disconnectDevice();
						connectionTypeSelPage.firePreviousTransitionChange(false);
					} 
					curPage = CONNECTION_TYPE_PAGE;
					connectionTypeSelPage.moveOn(event);
					// Finish is always disabled while the connection page shows.
					connectionTypeSelPage.fireFinishTransitionChange(false);
					break;
				case DOWNLOAD_ZFR_PAGE:
					if (curWizardPage == CONNECTION_TYPE_PAGE)
					{
						// Only a forward move from page 1 connects, and page 1 is moved off before
						// the worker starts.
						connectionTypeSelPage.moveOff(event);
						connectDevice();
					}
					curPage = DOWNLOAD_ZFR_PAGE;
					downloadZfrPage.moveOn(event);
					// On the download page, Next is disabled and Previous is enabled.
					downloadZfrPage.fireNextTransitionChange(false);
					downloadZfrPage.firePreviousTransitionChange(true);
					break;
				// Other step values leave curPage and both pages unchanged.
				default:
			}			
		}

		@Override
		public boolean requestHelp()
		{
			try
			{
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, DownloadZFRWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			}
			catch(EventVetoException ex)
			{
				// A vetoed help event reports failure instead of propagating.
				return false;
			}
		}					
	}
	
	class MultipleCCTMultiStepController extends CCTMultiStepController
	{
		@Override
		public void doneTransitionChange(StepTransitionChangeEvent e)
		{
			super.doneTransitionChange(e);
			// The disconnect runs after the base handling and only when done is allowed and the
			// connection is not already DISCONNECTED.
			if (e.isAllowed() && CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED)
			{
				DownloadZFRWizard.this.disconnectDevice();
			}
		}
						
	}
}
