/*
 * Runs the last wizard step, which sends one application upload request for the selected device
 * and then shows its progress in a one-row status table and the status bar. moveOn builds the
 * close-on-done checkbox and the table. finish disables the buttons, sets isFinishInProcess and
 * calls submitNewCommand. That call submits through the sync service and starts polling only on
 * result code 0. Each polled row then goes to updateCommandStatusResult, which updates the table
 * and progress and stops polling on status 7 or 8. The checkbox choice is saved in the shared
 * context under an upload key, both when it is toggled and at finish.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.component.wizard.load.DeviceValidationResult;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * LoadSummaryPage upload summary page
 *
 */
public class LoadSummaryPage extends SummaryPage implements ActionListener {
	/** the first column in operations table **/
	private static final int CHECKBOX_COLUMN = 0;
	
	/** operation panel **/
	private JTable uploadOperationTable;
	/**
	 * Returned by getOperationalInfoPanel; configUploadPanel fills it with the table's scroll pane
	 * and moveOff empties it and drops its border.
	 */
	private final JPanel loadOperationInfoPnl = new JPanel(new BorderLayout());
	
	/** close checkbox panel **/
	private final JPanel checkBoxPanel = new JPanel(new BorderLayout());
	/**
	 * A new instance is created on every moveOn; moveOff, submitNewCommand and finish dereference
	 * it, so they need moveOn to have run first.
	 */
	private JCheckBox closeCheckBox;
	private LoadSummaryTableModel theModel; 

    /**
     * Localized label set by applyLocale and used as the prefix of status bar texts such as
     * "<label> (40%) ".
     */
    private String operationType;

    /**
     * Set only when the finish sequence submits the command and cleared on moveOn; both status
     * handlers return at once while it is false, so polled rows that arrive outside a started
     * finish are ignored.
     */
    private boolean isFinishInProcess = false;
    
	/** for uploadOperationTable status row**/
	private static final int STATUS_COLUMN = 1;

	/** the first entry for load **/
	private static final int FIRST_ENTRY = 0;
	
	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(LoadSummaryPage.class);
	
	/**
	 * Saves the preference on every toggle, so the choice is kept even if finish is never reached.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// save the state of the checkbox if the user changes its value
		CCTContext.getContext().setBoolean("loadsummary.upload.close", closeCheckBox.isSelected());
	}
	
	@Override
	public JPanel getOperationalInfoPanel() {
		return loadOperationInfoPnl;
	}
	
	@Override
	public void initializeUI() {
		createGUI();
		// Runs after createGUI and sets operationType, which every later status message
		// concatenates.
		applyLocale();
	}

	private void applyLocale() {
		operationType = ResourceManager.getInstance().getString("summaryPage.operationtype.transfertocomputer");
	}

	@Override
	protected DeviceValidationResult validateDeviceOperationDelegate() {
     	// Only load type 0 is checked; any other type returns an empty result. The system status
     	// test runs first, so a device that fails both checks reports only the status failure.
     	int loadType = getWizardData().getLoadType();
 	
    	if (loadType == 0) {
    		
    		if (!(deviceInfoPanel.getSystemStatus().equals(DictionaryUtil.getMemberResourceString(
    				6, 25)))) {
    			return new DeviceValidationResult("device is not operational");
    		}
    		
    		if(!this.requirePackageCompatibilityWithDevice())
    		{
    			return new DeviceValidationResult("no release mode package compatible with the device");
    		}
    	}
		return new DeviceValidationResult();
	}
	
	@Override
	public void moveOn(final StepTransitionEvent event) {
		super.moveOn(event);

		// on load, only show checkbox on the operation info panel
		checkBoxPanel.removeAll();
		// The listener is attached to the new instance, and moveOff removes it from that same
		// instance.
		closeCheckBox = new JCheckBox(
				ResourceManager.getInstance().getString("summaryPage.transfer.close.checkbox.msg"), 
				CCTContext.getContext().getBoolean("loadsummary.download.close", true));
		closeCheckBox.setFocusPainted(false);
		closeCheckBox.addActionListener(this);

        // Cleared so status rows from an earlier run are ignored until the next finish.
        isFinishInProcess = false;
        
        deviceInfoPanel.setLoadType(false, false);

		showDeviceInfo();
		
		// config operation summary panel for load
		if (isFinishEnabled) {          // this is only for upload
			configUploadPanel();
			// Replaces the text and selection given in the constructor with the saved upload
			// preference, which defaults to true.
			showCloseCheckBox(
					ResourceManager.getInstance().getString("summaryPage.transfer.close.checkbox.msg"), 
					CCTContext.getContext().getBoolean("loadsummary.upload.close", true));
			String deviceStandardVersion = deviceInfoPanel.getControllerStandardVersion();
			// Without a controller standard version, the status cell shows a notice and Finish
			// stays disabled.
			if(null == deviceStandardVersion){
				uploadOperationTable.setValueAt(ResourceManager.getInstance().getString("summaryPage.transferSummary.nostandardversion"), FIRST_ENTRY, STATUS_COLUMN);
				isFinishEnabled  = false;	
			}			
			fireFinishTransitionChange(isFinishEnabled);
		}
	}

	/**
	 * Adding the same checkbox to the same panel again moves it in Swing rather than duplicating
	 * it, so repeated visits show one box.
	 */
	private void showCloseCheckBox(String title, boolean selected) {
		closeCheckBox.setText(title);
		closeCheckBox.setSelected(selected);
		
		checkBoxPanel.add(closeCheckBox, BorderLayout.CENTER);
		add(checkBoxPanel, BorderLayout.SOUTH);
	}

	@Override
	public void moveOff(StepTransitionEvent event) {
		super.moveOff(event);
		// Puts the status bar back to a blank text before the page is left.
		resetStatus();
		
		// remove listeners
		closeCheckBox.removeActionListener(this);

		// empty the operation status list
		loadOperationInfoPnl.removeAll();
		// The border is dropped here because configUploadPanel sets it again on the next visit.
		loadOperationInfoPnl.setBorder(null);

		if (theModel != null) {
			theModel.setRowCount(FIRST_ENTRY);
			theModel.cleanUp();
		}
	}

	@Override
	public void submitNewCommand(final DefaultWizardContext context) {
		// Locks the preference for the rest of the transfer; its value was already stored by
		// finish.
		closeCheckBox.setEnabled(false);

		submitNewLoad(context);
	}
	
	@Override
	public boolean finish(StepTransitionEvent stepTransitionEvent) {
		// Stores the preference before submission, because the completion handler later reads the
		// checkbox to decide whether to close.
		CCTContext.getContext().setBoolean("loadsummary.upload.close", closeCheckBox.isSelected());
		
		handleRemainingFinishTransition(stepTransitionEvent);
        // Returns false so the wizard does not complete here; completion happens later through
        // fireDone or the Done button in updateCommandStatusResult.
        return false;
	}

	private void handleRemainingFinishTransition(StepTransitionEvent stepTransitionEvent) {
		// Buttons are disabled first so Finish, Previous or Cancel cannot start a second
		// submission while this one runs.
		disableUI();

	    setCommandStatusCounts(
	          2,
	          deviceInfoPanel.isDeviceWireless());

	    // Publishes the load type as a process-wide system property.
	    System.setProperty("summaryPage.loadType", String.valueOf(0));

		DefaultWizardContext context = (DefaultWizardContext) stepTransitionEvent.getContext();		
		deviceInfoPanel.grabFocus();
		// Clears old results and sets progress to 0, so the first polled row is compared against a
		// fresh baseline.
		clearCommandStatusResults();
		updateStatus(0, "");

        // Set before submitNewCommand, so rows from the polling it starts are accepted at once.
        isFinishInProcess = true;
		submitNewCommand(context);
	}
	
	private void disableUI() {
		isFinishEnabled = false;
		deviceInfoPanel.disableEditing();
		fireFinishTransitionChange(isFinishEnabled);
        firePreviousTransitionChange(false);
        fireCancelTransitionChange(false);
	}
	
	/**
     * Submit the upload
     * @param context
     */
	private void submitNewLoad(DefaultWizardContext context) {
		// Any exception while the request is built or sent shows the failed message, turns
		// Previous and Cancel on and turns Done off.
		try {
			updateStatus(0, " ");

			SyncService syncService = ServiceFactory.getInstance().getSyncService();
			RequestHeader reqHeader = new RequestHeader();
			reqHeader.setSessionKey(AppSessionManager.instance().getDefaultSession().getKey());
			reqHeader.setMode(Mode.ONLINE);
			
			String devName = deviceInfoPanel.getDeviceNameFromDevice();
			// Short.valueOf throws NumberFormatException for text that is not a short number,
			// which ends in the catch below.
			Short macAdd = Short.valueOf(deviceInfoPanel.getMacAddressFromDevice());
			String productCode = deviceInfoPanel.getTargetModelName();
			
			// File to upload
			String fileName = null;
			String cct_menu_file_path = System.getProperty("application.upload.file.path");
			// The path is the property value, a backslash and the fixed name; getCanonicalPath can
			// throw IOException, which the catch handles.
			File uploadFile = new File(cct_menu_file_path + "\\" + "upload" + "." + "caf");
			fileName = uploadFile.getCanonicalPath();				

			short routerMacAdd = 0xFF;		
			Integer acsVersion = deviceInfoPanel.getControllerACSVersion();
			Integer dmcsVersion = deviceInfoPanel.getControllerDMCSVersion();

            String instanceNumberString = getWizardData().getInstanceNumber();
            Integer instanceNumberValue = null;
            // A null or empty instance number is sent as null; non-numeric text throws and ends in
            // the catch.
            if (instanceNumberString != null && !instanceNumberString.isEmpty())
            {
                instanceNumberValue = Integer.valueOf(instanceNumberString);
            }			

        	StatusResult result = syncService.submitNewApplicationUpload(reqHeader, productCode, macAdd, devName, routerMacAdd, fileName, acsVersion, dmcsVersion, instanceNumberValue);
			updateUploadCmdStatusResult(result);
			// Only code 0 starts polling.
			if (result.getCode().intValue() == 0) { // if submit load operation success then start pooling the operation status, otherwise wait.
				startPoolingCommandStatus(context);
			}
		} catch (Exception ex) {
			LOGGER.error( "Unable to submit load", ex);
			updateStatus(0, operationType + " " + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
			updateBtnStatus();
		}
	}
    
	/**
	 * Only positive codes count as a failed submission here.
	 */
	private void updateUploadCmdStatusResult(StatusResult result) {
		// failed to submit load command. inform user load operation failed to start. or operation is disabled.
		if (result.getCode().intValue() > 0) {
			updateStatus(0, operationType + " " + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
			updateBtnStatus();
		}
	}
	
	/**
	 * Upload operation panel
	 */
	private void configUploadPanel() {

		// The table is built once and reused on later visits; moveOff only removes it from the
		// panel.
		if (uploadOperationTable == null) {
			String[] columnNames = new String[] { 
					ResourceManager.getInstance().getString("summaryPage.download.code"),
					ResourceManager.getInstance().getString("common.status")  };
			Object[][] cells = { 
					{ 
							ResourceManager.getInstance().getString("common.application"), 
							ResourceManager.getInstance().	getString("summaryPage.loadOperation.notStart.msg"), } };
			uploadOperationTable = new JTable(cells, columnNames);
			// The first column is fixed at 80 px and the status column is at least 200 px wide,
			// inside a 375 px wide pane.
			uploadOperationTable.getColumnModel().getColumn(CHECKBOX_COLUMN).setMaxWidth(80);
			uploadOperationTable.getColumnModel().getColumn(CHECKBOX_COLUMN).setMinWidth(80);
			uploadOperationTable.getColumnModel().getColumn(STATUS_COLUMN).setMinWidth(200);
			uploadOperationTable.getTableHeader().setReorderingAllowed(false);
	
			uploadOperationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			uploadOperationTable.setEnabled(false);
			uploadOperationTable.setFillsViewportHeight(true);
			uploadOperationTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click on the status column opens the full status text. The dialog
					// title joins the first-column text, " - " and the status label.
					if (e.getClickCount() == 2) {
						JTable table = (JTable) e.getSource();
						int row = table.rowAtPoint(e.getPoint());
						int col = table.columnAtPoint(e.getPoint());
						
						//only allow STATUS_COLUMN column
						if (col == STATUS_COLUMN) {
							Dialogs.displayMessage(table, table.getModel().getValueAt(row, col).toString(),
									table.getModel().getValueAt(row, CHECKBOX_COLUMN).toString()
											+ " - "
											+ ResourceManager.getInstance().getString(
													"common.status"));
						}
					}
				}
			});
		}
		
		// configure operation panel
		loadOperationInfoPnl.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(getBackground()), 
				ResourceManager.getInstance().getString("common.transferOperation"), 
				TitledBorder.LEFT, 
				TitledBorder.TOP, 
				LnFUtil.boldLabelFont));
		// A new scroll pane is made on each call, with the fixed size 375 by 40.
		JScrollPane pane = new JScrollPane(uploadOperationTable);
		pane.setMinimumSize(new Dimension(375, 40));
		pane.setMaximumSize(new Dimension(375, 40));
		pane.setPreferredSize(new Dimension(375, 40));
		loadOperationInfoPnl.add(pane, BorderLayout.CENTER);
	}
	
	/**
	 * Marks the upload as failed when too many identical status results were received.
	 */
	@Override
	protected void handleEmptyCommandStatusCountExceeded() {
		// Does nothing outside a started finish. Otherwise it marks the row failed, stops polling,
		// sets progress to 100 and leaves only Cancel.
		if(!isFinishInProcess) return;
        String operation = ResourceManager.getInstance().getString("summaryPage.operationtype.transfertocomputer");
        uploadOperationTable.setValueAt(ResourceManager.getInstance().getString("common.trunkutilities.processfailed"), FIRST_ENTRY, STATUS_COLUMN);
        stopPoolingCommandStatus();
        updateStatus(100, operation + " " + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
        allowCancelBtnOnly();
	}

	@Override
	public void updateCommandStatusResult(Object[] rowData, DefaultWizardContext context) {
		if(!isFinishInProcess) return;
		
	    // Expected row layout: [0] Integer progress, [1] status code as a String, [2] detail text,
	    // [3] Integer message value; other types throw on the casts.
	    int progress = (Integer) rowData[0];
	   
	    int resultstatus = Integer.parseInt( (String) rowData[1]);

        int msgEnumVal = (Integer) rowData[3];

        String dictionaryStatusMessage = DictionaryUtil.getMemberResourceString(
                msgEnumVal, 644);

        // Details are appended only when they differ ignoring case and outer spaces: "Uploading"
        // with "uploading " stays as is, while "CRC error" gives "Uploading. <details label>:CRC
        // error".
        if (dictionaryStatusMessage != null) {
            String statusMessage = (String) rowData[2];
            if (statusMessage != null && statusMessage.length() != 0) {
                if (!dictionaryStatusMessage.trim().equalsIgnoreCase(statusMessage.trim())) {
                    dictionaryStatusMessage = dictionaryStatusMessage 
                        + ". " 
                        + ResourceManager.getInstance().getString("menu.details")
                        + ":" 
                        + statusMessage;
                }
            }
        }

        int identicalStatusCount = getIdenticalStatusCount();
        
        boolean statusChanged = true;
        // The previous cell text is read before the new message overwrites it, so the comparison
        // sees the old value.
        String previousStatusMsg = (String)uploadOperationTable.getValueAt(FIRST_ENTRY, STATUS_COLUMN);
        uploadOperationTable.setValueAt(dictionaryStatusMessage, FIRST_ENTRY, STATUS_COLUMN);
        // A row counts as unchanged only if both the message and the progress match the previous
        // ones.
        if (Objects.equals(previousStatusMsg, dictionaryStatusMessage) && progress == getProgressBarValue()) 
            statusChanged = false;
       
        // Give up after too many identical status results in a row.
        if (!statusChanged) {
            identicalStatusCount += 1;
            // For example, with a maximum of 3 the counts go 1, 2, 3, and the fourth unchanged row
            // in a row gives 4 > 3, so the count resets and the failure handler runs.
            if (identicalStatusCount > getMaxIdenticalStatusCount()) {
                setIdenticalStatusCount(0);
                LOGGER.warn("LoadSummaryPage.updateCommandStatusResult: " + "MAX_IDENTICAL_COMMAND_STATUS_COUNT exceeded");
                handleEmptyCommandStatusCountExceeded();
                return;
            } else
                setIdenticalStatusCount(identicalStatusCount);
        } else
            setIdenticalStatusCount(0);
        
        updateStatus(progress, operationType + " (" + progress + "%) ");
        
        boolean isCurrentOperation = true;
        // 8 = failed, 7 = completed
        if (resultstatus == 8 || resultstatus == 7) {
            // Polling stops for both status 7 and status 8.
            if (isCurrentOperation || resultstatus == 8)
                stopPoolingCommandStatus();
            // On failure the failed message is shown and updateBtnStatus leaves Previous and
            // Cancel on.
            if (resultstatus == 8){
                fireDoneTransitionChange(true);
                updateStatus(progress, operationType + " " + ResourceManager.getInstance().getString("summaryPage.loadoperationtype.failed"));
                updateBtnStatus();
                return;
            }
        	// On completion with the box checked the controller closes the wizard directly;
        	// otherwise Done and Cancel are turned on so the user can close it.
        	if (closeCheckBox.isSelected()) {
            	multiStepController.fireDone();
            } else {
            	fireDoneTransitionChange(true);
            	fireCancelTransitionChange(true);
            }
        }
	}
	
	/**
	 * Reset status to empty string.
	 */
	private void resetStatus() {
		updateStatus(0, " ");
	}

	/**
	 * Update buttons status.
	 */
	private void updateBtnStatus() {
        // Button state after a failed submission or transfer: back or cancel, but not Done.
        firePreviousTransitionChange(true);
        fireCancelTransitionChange(true);
        fireDoneTransitionChange(false);
	}
	
	/**
	 * Unlike updateBtnStatus, Previous stays off, so the user can only cancel.
	 */
	private void allowCancelBtnOnly() {
        firePreviousTransitionChange(false);
        fireCancelTransitionChange(true);
        fireDoneTransitionChange(false);
	}
}
