/*
 * Runs a three-step wizard of connection type, device selection and box flow test, with the pages
 * in a container and a step controller below them. All three pages share one
 * DeviceCommunicationWizardData. The inner listener's move method handles each step change: it
 * moves pages off and on, connects when stepping forward from the connection page, disconnects
 * when stepping back to it, and sets button states. Connection state events reach the device
 * selection page only while it is current. Cancel, done and closing each write a completion code
 * to the context, and closing also stores the window bounds.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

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

public class BoxFlowTestWizard extends CCTWizard implements HelpTargetSupplier, ConnectionStateChangedListener, WizardContainerListener {
	/***************************************************************************
	 * Static Member Variables
	 **************************************************************************/
	private static final int CONNECTION_TYPE_PAGE = 1;
	private static final int DEVICE_SEL_PAGE = 2;
	private static final int BOXFLOW_TEST_PAGE = 3;

	/***************************************************************************
	 * Instance Member Variables
	 **************************************************************************/
	private ConnectionTypeSelPage connectionTypeSelPage;
	private BoxFlowTestPage boxFlowTestPage;
	private DeviceSelectionPage deviceSelectionPage;
	
	/**
	 * Tracks the visible page so stateChanged and containerClosing know which page to act on. Only
	 * move updates it.
	 */
	private int curPage = CONNECTION_TYPE_PAGE;	
	private final DefaultWizardPageContainer defWizPageContainer = new DefaultWizardPageContainer();
	/**
	 * Only done sets this to true. containerClosing then skips its cleanup, since done has already
	 * disconnected.
	 */
	private boolean didWizardFinish = false;
	
	private final CCTMultiStepController multiStepController = new CCTMultiStepController();
	/**
	 * The connection task started by connectDevice. It is handed to DisconnectTask when
	 * disconnecting.
	 */
	private ConnectAndMonitorTask worker = null;

	/**
	 * One data object, given to every page in createGUI, so choices made on one page are visible
	 * to the next.
	 */
	private final DeviceCommunicationWizardData wizardData = new DeviceCommunicationWizardData(DeviceCommunicationWizardType.BOX_FLOW_TEST);

	public BoxFlowTestWizard()
	{
		createGUI();
		
		this.setTitle(ResourceManager.getInstance().getString("boxflow.filenameprefix"));
	}
	
	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		
		// Registers this wizard so the container asks it for the help target "boxflowtest".
		container.setHelpTargetSupplier(this);
	}
	
	public void connectDevice()
	{
		// The listener is added before the task starts, so state changes during connecting already
		// reach stateChanged.
		CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);
		worker = new ConnectAndMonitorTask(); 
		worker.execute();
	}

	@Override
	public boolean containerClosing() {
		// Cleanup runs only when the wizard did not end through done, such as a window close or
		// after cancel.
		if(!didWizardFinish) {
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			
			if(curPage == DEVICE_SEL_PAGE) {
				// Discovery polling must be stopped here, because closing the container does not
				// call moveOff on the device page.
				deviceSelectionPage.stopPollingDiscoveryList(); 
			}
			else if(curPage == BOXFLOW_TEST_PAGE) {
			}
			
			// disconnectDevice also removes the listener, so the else branch only has to
			// unregister it.
			if(CCTContext.getContext().getConnection().getState() != ConnectionState.DISCONNECTED) {
				disconnectDevice();
			} else {
				CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);
			}			
		}
		
		// Bounds are stored as "x,y,width,height" in doubles; a window at 10,20 sized 800 by 600
		// gives "10.0,20.0,800.0,600.0".
		Rectangle bounds  = SwingUtilities.getWindowAncestor(this).getBounds();
        StringBuilder size = new StringBuilder();
        size.append(bounds.getX()).append(",");
        size.append(bounds.getY()).append(",");
        size.append(bounds.getWidth()).append(",");
        size.append(bounds.getHeight());
        CCTContext.getContext().setString("BoxFlowTestWizard.frame.size", size.toString()); 
        
		// Closing is always allowed.
		return true;
	}
	
	public void createGUI()
	{
		// Create our page container
		this.add(multiStepController, BorderLayout.SOUTH);
		this.add(defWizPageContainer, BorderLayout.CENTER);
									
		connectionTypeSelPage = new ConnectionTypeSelPage();
		deviceSelectionPage = new DeviceSelectionPage();
		boxFlowTestPage = new BoxFlowTestPage();
		

		
		// Each page gets the shared data before it is added to the container, in the order
		// connection type, device selection, test.
		connectionTypeSelPage.setWizardData(wizardData);
		deviceSelectionPage.setWizardData(wizardData);
		boxFlowTestPage.setWizardData(wizardData);
		
		defWizPageContainer.add(connectionTypeSelPage);
		defWizPageContainer.add(deviceSelectionPage);
		defWizPageContainer.add(boxFlowTestPage);
	}
		
	public void disconnectDevice()
	{
		// The listener is removed first, so state changes caused by the disconnect are not passed
		// to the device page.
		CCTContext.getContext().getConnection().removeConnectionStateChangedListener(this);

		DisconnectTask disconnect = new DisconnectTask(worker);
		disconnect.execute();
	}

	/**
	 * Returns the help target ID
	 * 
	 * @return the help target ID
	 */
	@Override
	public String getHelpTarget() {
		return "boxflowtest";
	}
	
	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// A new adapter is returned on each call. It holds no state of its own and works on the
		// wizard's fields.
		return new MultiStepControllerListenerAdapter();
	}

	/**
	 * Called by the ConnectionStateChangedListener when a state change occurs
	 * @param event The event that occurred
	 */
	@Override
	public void stateChanged(final ConnectionStateChangedEvent event) {
		// Events that arrive while another page is shown are ignored.
		if(curPage == DEVICE_SEL_PAGE){
			deviceSelectionPage.handleConnectionState(event);
		}
	} 
	
	
	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener
	{
		@Override
		public void cancel(StepTransitionEvent step) {
			// Disconnects and records code 1, the same code containerClosing writes, and leaves
			// didWizardFinish false so a later close still cleans up.
			disconnectDevice();
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			didWizardFinish = false;
		}

		@Override
		public boolean done(StepTransitionEvent step) {
			// Code 2 marks completion through done. The flag set next stops containerClosing from
			// disconnecting a second time.
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			didWizardFinish = true;

			disconnectDevice();

			return true;
		}

		@Override
		public boolean finish(StepTransitionEvent e) {
			// Finish needs no action here. This check and the three after it all return true, so
			// the controller is never blocked by this listener.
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
			// The switch picks the target page, and the current step decides which page to move
			// off and whether to connect or disconnect.
			int curWizardPage = event.getCurrentStep();

			switch (event.getTransitionStep())
			{
			// Cancel, Back, and Next events will lead to this logic
			case BOXFLOW_TEST_PAGE:
				// Only arriving from the device page needs its moveOff; other origins skip it.
				if (curWizardPage == DEVICE_SEL_PAGE)
				{
					deviceSelectionPage.moveOff(event);
				}

				curPage = BOXFLOW_TEST_PAGE;
				boxFlowTestPage.moveOn(event);
				
				// Enable Previous button
				boxFlowTestPage.firePreviousTransitionChange(true);
				
				// Disable Next and Cancel buttons, enable Done button
				boxFlowTestPage.fireNextTransitionChange(false);
				// On the test page only Previous and Done stay usable.
				boxFlowTestPage.fireCancelTransitionChange(false);
				boxFlowTestPage.fireDoneTransitionChange(true);
				break;
			case DEVICE_SEL_PAGE:
				curPage = DEVICE_SEL_PAGE;
				if (curWizardPage == CONNECTION_TYPE_PAGE)
				{
					connectionTypeSelPage.moveOff(event);
					deviceSelectionPage.setLastWizardPage(CONNECTION_TYPE_PAGE);
					// A connection is started only on the forward move from the connection page.
					// Coming back from the test page keeps the existing connection.
					connectDevice();
				}
				else
				{
					if (curWizardPage == BOXFLOW_TEST_PAGE)
					{
						// The device page is told which step it was reached from.
						deviceSelectionPage.setLastWizardPage(BOXFLOW_TEST_PAGE);
					}
				}

				deviceSelectionPage.moveOn(event);
				
				// Enable Cancel button
				boxFlowTestPage.fireCancelTransitionChange(true);
				
				// Disable Finish button
				deviceSelectionPage.fireFinishTransitionChange(false);
				break;
			case CONNECTION_TYPE_PAGE:
				if (curWizardPage == DEVICE_SEL_PAGE)
				{
					deviceSelectionPage.moveOff(event);
					// Going back to the connection page drops the connection, so the next forward
					// move reconnects with the chosen type.
					disconnectDevice();
				}

				curPage = CONNECTION_TYPE_PAGE;
				connectionTypeSelPage.moveOn(event);
				
				// Disable Finish button
				connectionTypeSelPage.fireFinishTransitionChange(false);
				break;
			default:
				break;
			}
		}

		@Override
		public boolean requestHelp() {
			try {
				// Fires a SHOW help event with this adapter and the wizard. If a handler vetoes
				// it, requestHelp returns false.
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this,  BoxFlowTestWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			} catch (EventVetoException e) {
				return false;
			}
		}	
	}
}
