package com.rennovio.cct.ui.component.wizard.load.commissionwizard;

import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.menu.file.CloseAction;
import com.rennovio.cct.ui.component.wizard.load.DeviceValidationResult;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Summary page of the commission wizard. It shows which load type is running, checks the selected
 * device, submits the upload and follows its command status until it finishes, fails or is
 * aborted.
 */
public class CommissionSummaryPage extends SummaryPage {
    private final static Logger LOGGER = Logger.getLogger(CommissionSummaryPage.class);

    private JPanel applicationInfoPanel = new JPanel();
    
	/**
	 * A flag to indicate whether the summary is for current application mode
	 * or for starting application controller mode.
	 */
	private boolean isCurrentApplicationMode;
	
	/**
	 * Created only in configUploadPanel, so getOperationalInfoPanel must run before moveOn sets
	 * its text, or moveOn throws a NullPointerException.
	 */
	private JLabel operationtypeLabel;
	
	@Override
	public JPanel getOperationalInfoPanel() {
		// Each call adds another row to applicationInfoPanel and repoints operationtypeLabel, so a
		// second call leaves an old label that no longer gets updates.
		configUploadPanel ();		
		return applicationInfoPanel;
	}

	public String getTitle() {
		return ResourceManager.getInstance().getString("summaryPage.commissionSummary.label");
	}

	@Override
	protected String getMainPanelTitle() {
		return getTitle();
	}

	/*******************************************************************************************
	 * 							UI  
	 ******************************************************************************************/
	@Override
	public void initializeUI() {
		createGUI();
	}
		
	/*******************************************************************************************
	 * 							Page life cycle controls  
	 ******************************************************************************************/
	@Override
	public void moveOn(StepTransitionEvent event) {
		super.moveOn(event);
		
		// Update the summary page with the correct information and messages based on what our operation is...
		if (event.getContext() instanceof DefaultWizardContext) {
			int loadType = getWizardData().getLoadType();

			defaultWizardContext = (DefaultWizardContext)event.getContext();

			// Load type 2 is the current application
			if (loadType == 2) {
				operationtypeLabel.setText(ResourceManager.getInstance().getString("common.currentapp"));
				// This flag decides what finish does: true finishes at once, false closes the
				// system and submits the upload.
				isCurrentApplicationMode = true;
			}
			else {
				operationtypeLabel.setText(ResourceManager.getInstance().getString("common.applicationcontroller"));
				isCurrentApplicationMode = false;
			}
			deviceInfoPanel.setLoadType(isCurrentApplicationMode, true);
		}

		// Runs even when the context is not a DefaultWizardContext, and then the mode flag keeps
		// its value from the last visit.
		showDeviceInfo();
		fireFinishTransitionChange(isFinishEnabled);
		deviceInfoPanel.grabFocus();
	}
	
	/**
	 * Validates that the currently selected device is operational, that the
	 * application versions match when loading the current application, and
	 * that a compatible package exists for the device.
	 * 
	 * @return	the validation result, with a reason if the validation failed
	 */
	@Override
	protected DeviceValidationResult validateDeviceOperationDelegate() {
		// The checks stop at the first failure, so the version dialog only appears for a device
		// that passed the status check.
		if (!deviceInfoPanel.getSystemStatus().equals(DictionaryUtil.getMemberResourceString(6, 25))) {
			return new DeviceValidationResult("device is not operational");
		}
		
		// Only load type 2 compares versions, because only the current application is sent as is.
		if (getWizardData().getLoadType() == 2 && !validateApplicationVersion()) {
			return new DeviceValidationResult("application version is invalid");
		}
		
		if (!requirePackageCompatibilityWithDevice()) {
			return new DeviceValidationResult("no release mode package compatible with the device");
		}
		
		return new DeviceValidationResult();
	}
	
	/**
	 * Returns false without a dialog when the device gives no standard, ACS or DMCS version. The
	 * error dialog and log entry only appear for a real mismatch.
	 */
	private boolean validateApplicationVersion() {
		Version applicationStdVersion = Version.parse(CCTContext.getContext().getString("CAF_File_Version"));
		int applicationAcsVersion = CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion();
		int applicationDmcsVersion = CCTContext.getContext().getSystem().getSystemInfo().getDmcsVersion();

		String standardVersion = deviceInfoPanel.getControllerStandardVersion();
		if (standardVersion == null) {
			return false;
		}

		Version deviceStdVersion = Version.parse(standardVersion);
		Integer deviceAcsVersion = deviceInfoPanel.getControllerACSVersion();
		Integer deviceDmcsVersion = deviceInfoPanel.getControllerDMCSVersion();
		
		// This must come before the comparison below, which unboxes these Integers and would throw
		// on null.
		if (deviceAcsVersion == null || deviceDmcsVersion == null) {
			return false;
		}
		
		if (applicationAcsVersion != deviceAcsVersion || applicationDmcsVersion != deviceDmcsVersion || !applicationStdVersion.equals(deviceStdVersion, 2)) {
			Dialogs.displayError(ResourceManager.getInstance().getString("application.error.versionMismatch.commissioning"));
			LOGGER.error(String.format("CommissioningSummaryPage.validateApplicationVersion: Current application versions does not match device versions [App: DMCS %d, ACS %d, Standard %s] [Device: DMCS %d, ACS %d, Standard %s]", applicationDmcsVersion, applicationAcsVersion, applicationStdVersion, deviceDmcsVersion, deviceAcsVersion, deviceStdVersion));
			return false;
		}
		
		return true;
	}
	
	
	@Override
	public void moveOff(StepTransitionEvent event) {
		super.moveOff(event);
	    // Clears the status text so a later visit does not show the old message.
	    updateStatus(0, " ");
	}
	
	private void configUploadPanel(){
		
    	final JPanel currentAppPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    	
    	final JLabel operationLabel = new JLabel(ResourceManager.getInstance().getString("common.commissionOperation")
    			+ ResourceManager.getInstance().getString("common.colon"));
    	
    	operationtypeLabel = new JLabel();
    	
    	currentAppPanel.add(operationLabel);
    	currentAppPanel.add(operationtypeLabel);
    	
    	applicationInfoPanel.add(currentAppPanel, BorderLayout.CENTER);
	}
    /*******************************************************************************************
	 * 							central functions   
	 ******************************************************************************************/
	@Override 
	public void submitNewCommand(DefaultWizardContext context) {
	    
	    updateStatus(0, " ");
		// Any exception here, such as a non-numeric MAC or instance number, is logged, shown as a
		// failed status, and Previous and Cancel come back.
		try {
			SyncService syncService = ServiceFactory.getInstance().getSyncService();
		    RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.ONLINE);

	        String devName = deviceInfoPanel.getDeviceNameFromDevice();
			
			// Parsed as a decimal short, so text that is not a number or is above 32767 throws and
			// is caught below.
			Short macAdd = Short.valueOf(deviceInfoPanel.getMacAddressFromDevice());
			
            String productCode;
            
            // If we are auto selecting, take the product code from the wizard data, otherwise from the device panel
            if (getWizardData().getDiscoverMode().isAuto()) {
            	productCode = getWizardData().getProductCode();
            }
            else {
            	productCode = deviceInfoPanel.getTargetModelName();
            }

			Short routerMacAdd = new Short((short)0xff);
	        String cct_menu_file_path = System.getProperty("application.upload.file.path");     
	        File uploadFile = new File(cct_menu_file_path + "\\" + "upload" + "." + "caf");
	        String fileName = uploadFile.getCanonicalPath();
	        
	        Integer acsVersion = deviceInfoPanel.getControllerACSVersion();
	        Integer dmcsVersion = deviceInfoPanel.getControllerDMCSVersion();
	        
	        String instanceNumberString = getWizardData().getInstanceNumber();
	        Integer instanceNumberValue = null;
	        // A null or empty instance number is sent as null.
	        if (instanceNumberString != null && !instanceNumberString.isEmpty()) {
	                instanceNumberValue = Integer.valueOf(instanceNumberString);
	        }
	        StatusResult result = syncService.submitNewApplicationUpload(reqHeader,productCode,macAdd,devName,routerMacAdd,fileName,acsVersion,dmcsVersion,instanceNumberValue);
			// A positive code means the request was rejected. Previous and Cancel come back
			// because finish disabled them. Zero or below starts polling.
			if (result.getCode().intValue() > 0) {
			    updateStatus(0, result.getNote());
				firePreviousTransitionChange(true);
				fireCancelTransitionChange(true);
			} else {
			    // Fire off the initial command status count
			    startPoolingCommandStatus(context);
			}
		} catch (Exception ex) {
		    LOGGER.info("SubmitNewCommand:", ex);
		    updateStatus(0, ResourceManager.getInstance().getString("summaryPage.operationtype.transfertocomputer") + " "
		                    + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
		    firePreviousTransitionChange(true);
		    fireCancelTransitionChange(true);
		}
	}

	@Override
	protected void handleEmptyCommandStatusCountExceeded() {
	     // Handled like a failed status 8, except the progress is forced to 100.
	     stopPoolingCommandStatus();
         updateStatus(100, ResourceManager.getInstance().getString("summaryPage.operationtype.transfertocomputer") + " " + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
         showErrorDevicePnl("summaryPage.connection.error.message");
         firePreviousTransitionChange(true);
         fireCancelTransitionChange(true);
         fireDoneTransitionChange(false); // this should not be enabled
         
	}
	
	@Override
	public void updateCommandStatusResult(Object[] rowData, DefaultWizardContext context) {
	     // rowData[0] must be an Integer and rowData[1] a numeric String, or this throws.
	     int progress = ((Integer)rowData[0]).intValue();
	     int resultstatus = Integer.parseInt((String)rowData[1]);
	     
	     // Look to see if we have failed (8) or have been aborted (7), if so
	     // then stop pooling
	     
	     if (resultstatus == 8 || resultstatus == 7) {
	        // All scenarios stop pooling
            stopPoolingCommandStatus();
	        if (resultstatus == 8) {
	            updateStatus(progress, ResourceManager.getInstance().getString("summaryPage.operationtype.transfertocomputer") + " " 
	                            + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
	            showErrorDevicePnl("summaryPage.connection.error.message");
	            firePreviousTransitionChange(true);
	            fireCancelTransitionChange(true);
	            return;
	        }
	        // ABORTED
	        else {
	           // On abort only the application controller mode closes the wizard. Both modes still
	           // fall through to the progress update below.
	           if (!isCurrentApplicationMode ) {
	              multiStepController.fireDone();  // Finished work on the wizard module, shutting down.
	           }
	        }
	     }
	     // Refresh status screen to show that the process is underway.
	     updateStatus(progress, ResourceManager.getInstance().getString("summaryPage.operationtype.transfertocomputer") + " (" + progress + "%) ");
	}

	/**
	 * If the current load is doing the current application, we switch the main window back to the main panel
	 * by updating the system property that tells the main window what page to load.
	 * 
	 * If not loading the current application, the system is closed and the upload command is submitted.
	 */
	@Override
	public boolean finish(StepTransitionEvent stepTransitionEvent) {
	
		// Only reload the application when the current application is selected
        if (isCurrentApplicationMode) {
        	// This is the only path that returns true and lets the wizard finish normally.
        	System.setProperty("summaryPage.loadType", Integer.toString(2));
        	return true;
        }
        
        // Otherwise, prepare to shut down the UI to change the application on the device...
        final CloseAction closeSystem = new CloseAction();
        // A veto means the user kept the system open, so the cursor is reset and the wizard stays
        // on this page.
        closeSystem.actionPerformed(null);
        if (closeSystem.isVetoed()) {
            stepTransitionEvent.getController().getUIComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;	// User cancelled closing the system.
        }
		
        // Set to 3 only after the close went through.
        System.setProperty("summaryPage.loadType", Integer.toString(3));
		DefaultWizardContext context = (DefaultWizardContext) stepTransitionEvent.getContext();
		deviceInfoPanel.disableEditing();
		// All navigation stays off during the upload. Only the failure paths turn Previous and
		// Cancel back on.
		fireFinishTransitionChange(false);
		firePreviousTransitionChange(false);
		fireCancelTransitionChange(false);

		// Fire the initial command status count based on the original connection type of the appliance
		setCommandStatusCounts(2, deviceInfoPanel.isDeviceWireless());
		deviceInfoPanel.grabFocus();
        submitNewCommand(context);

		// Returns false so the wizard stays open to show progress.
		return false;
	}

}
