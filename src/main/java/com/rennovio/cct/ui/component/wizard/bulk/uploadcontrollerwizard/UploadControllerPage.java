/*
 * Copies the CAF files of the selected controllers into a directory the user picks, as a single
 * "transfer to computer" operation run by the inherited ControllerPage machinery. The directory is
 * shown in a label, filled at build time from the user preference "Uploaded_Directory" and stored
 * back into the context whenever it is browsed. finish checks that directory, copies it into
 * uploadDirectory, saves an automatic template and hands over to the parent. From there
 * startFinish and the polled updateOperationStatus feed pending controllers to the operation until
 * operationsFinished either allows a retry or ends the wizard. getAppFileName builds each target
 * path from uploadDirectory.
 */
package com.rennovio.cct.ui.component.wizard.bulk.uploadcontrollerwizard;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.ui.common.utils.FileUtil;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerPage;
import com.rennovio.cct.ui.component.wizard.bulk.ValidationState;
import com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard.DownloadControllerPageTemplateUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** Page where controller CAF files are transferred to a directory on the computer */
public class UploadControllerPage extends ControllerPage {

	/**
	 * The page runs one operation, and APP_UPLOAD is its index in the operations array.
	 */
	protected static final int OPERATIONS_COUNT = 1;
	protected static final int APP_UPLOAD = 0;

	private JLabel directoryLabel = null;
	private JButton selectButton = null;
	private JFileChooser chooser;
	/**
	 * Assigned from the label only when a template is saved or finish is pressed, so
	 * getAppFileName uses the directory shown at that moment.
	 */
	protected String uploadDirectory = null;

	private static final String BROWSE_ACTION = "browse";

	private JLabel selectedFile = new JLabel();

	private DownloadControllerPageTemplateUtilities templateUtil;

	public UploadControllerPage() {
		super();
		templateUtil = new DownloadControllerPageTemplateUtilities(this, DeviceCommunicationWizardType.UPLOAD_CONTROLLER);
		
		// createOperations fills the operations only if the inherited array is still null.
		createOperations();
	}

	@Override
	public void createGUI() {
		super.createGUI();
		createBuildDirPanel();
	}

	private void
			createBuildDirPanel() {
		upgradePnl.add(buildDirPanel(), BorderLayout.NORTH);
		chooser = new JFileChooser();
		// The chooser starts in the process working directory until a directory is already shown
		// in the label.
		chooser.setCurrentDirectory(new File("."));
		chooser.setDialogTitle(ResourceManager.getInstance().getString("menu.seldir"));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(true);

		String dir = "";
		// If reading the preference throws, the label shows an empty path and the context key is
		// reset to that empty value.
		try {
			PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
			dir = prefService.getUserPreference("Uploaded_Directory");
			directoryLabel.setText(dir);
		}
		catch (Exception ex) {
			directoryLabel.setText(dir);
			CCTContext.getContext().setString("Uploaded_Directory", dir);
		}

		// An empty path paints the label red; this needs the setOpaque(true) call in
		// buildDirPanel, and processBtnBrowse clears it after a pick.
		if (directoryLabel.getText().equals("")) {
			directoryLabel.setBackground(Color.RED);
		}
	}

	private Component buildDirPanel() {
		JPanel mainPnl = new JPanel();
		mainPnl.setLayout(new BorderLayout());
		mainPnl.setPreferredSize(new Dimension(600, 65));

		JPanel browsePnl = new JPanel(new BorderLayout());
		EmptyBorder emptyBorder = new EmptyBorder(2, 2, 2, 2);

		browsePnl.setBorder(emptyBorder);
		JLabel dirLabel = new JLabel(ResourceManager.getInstance().getString("common.uploadeddirectory") + " : ");

		browsePnl.add(dirLabel, BorderLayout.WEST);

		directoryLabel = new JLabel();
		directoryLabel.setOpaque(true);

		browsePnl.add(directoryLabel, BorderLayout.CENTER);

		selectButton = new JButton();
		selectButton.setFocusPainted(false);

		selectButton.setText(ResourceManager.getInstance().getString("menu.seldir"));
		selectButton.setMnemonic(ResourceManager.getInstance().getString("menu.seldir.mnemonic").charAt(0));
		selectButton.setActionCommand(BROWSE_ACTION);
		selectButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				processBtnBrowse();
			}
		});

		browsePnl.add(selectButton, BorderLayout.EAST);
		
		JPanel templateFilePanel = new JPanel(new BorderLayout());
		JLabel templateDirLabel = new JLabel(ResourceManager.getInstance()
				.getString("common.trunkutilities.transfertemplate") + " : ");
		// Template controls stay disabled until moveOn enables them.
		selectedFile.setEnabled(false);
		browseTemplateButton.setEnabled(false);
		browseTemplateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Any open table edit must be committed first; if that fails the import is
				// dropped.
				if (!stopCellEditing()) {
					return;
				}
				
				if (isDeviceInfoInProgress) {
					proceedDeviceInfo = false;
				}
				
				templateUtil.importPageTemplate(selectedFile, theModel);
				setControllerInfoBtnState();
				setFinishTransitionChange();
				
				// After an import each row goes back to UNKNOWN validation with an empty message,
				// and its selection is recomputed from that state.
				for (int row = 0; row < theModel.getRowCount(); row++) {
					theModel.setIsValid(ValidationState.UNKNOWN, "", row);
					theModel.updateSelectedStateFromValidationState(row);
				}
			}
		});

		saveTemplateButton.setEnabled(false);
		saveTemplateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				if (!stopCellEditing()) {
					return;
				}
				
				// Saving a template also sets uploadDirectory, so the export goes into the
				// directory shown in the label.
				uploadDirectory = directoryLabel.getText().trim();
				String newFilePath = templateUtil.exportPageTemplate(false, uploadDirectory, theModel);
				// A null result leaves the previously shown template path in place.
				if (newFilePath != null) {
					selectedFile.setText(newFilePath);
				}
			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(browseTemplateButton, BorderLayout.WEST);
		buttonPanel.add(saveTemplateButton, BorderLayout.EAST);

		templateFilePanel.add(templateDirLabel, BorderLayout.WEST);
		templateFilePanel.add(selectedFile, BorderLayout.CENTER);
		templateFilePanel.add(buttonPanel, BorderLayout.EAST);

		mainPnl.add(browsePnl, BorderLayout.NORTH);
		mainPnl.add(templateFilePanel, BorderLayout.SOUTH);
		mainPnl.add(new JPanel(), BorderLayout.EAST);
		mainPnl.add(new JPanel(), BorderLayout.WEST);
		return mainPnl;
	}

	private void processBtnBrowse() {
		// With an empty label the chooser keeps its last directory.
		if (!directoryLabel.getText().trim().equalsIgnoreCase("")) {
			chooser.setCurrentDirectory(new File(directoryLabel.getText().trim()));
		}

		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// If the selection is a file rather than a directory, its parent directory is used.
			if (chooser.getSelectedFile().isDirectory())
				directoryLabel.setText(chooser.getSelectedFile().toString());
			else
				directoryLabel.setText(chooser.getSelectedFile().getParentFile().toString());

			// Finish is only switched on here, never off, and only when the parent rules and the
			// silent directory check both pass.
			if (allowFinishTransitionChange()) {
				fireFinishTransitionChange(true);
			}
			CCTContext.getContext().setString("Uploaded_Directory", directoryLabel.getText().trim());

			if (!directoryLabel.getText().equals("")) {
				directoryLabel.setBackground(null);
			}
		}
	}

	private void createOperations() {
		if (operations == null) {
			operations = new ControllerOperation[OPERATIONS_COUNT];
			// The operation's type is kept as finalOperationType, which marks it as the last
			// operation of the run.
			operations[APP_UPLOAD] = new ControllerOperation("common.transfertocomputer", 3);
			finalOperationType = operations[APP_UPLOAD].type;
		}
	}

	@Override
	protected String getTitle() {
		return ResourceManager.getInstance().getString("common.transfertocomputer");
	}

	@Override
	protected String getAppFileName(Short macAdd) {
		String deviceNameForFileName = getDevice(macAdd);
		deviceNameForFileName = FileUtil.replaceRestrictedCharactersFromFileName(deviceNameForFileName);
		// Example: uploadDirectory "C:\out", a device name "A1" left unchanged by the character
		// replacement, and macAdd 7 give "C:\out\A1_7.caf"; the separator is always a backslash.
		return uploadDirectory + "\\" + deviceNameForFileName + "_" + macAdd.toString() + "."
				+ "caf";
	}

	@Override
	public void moveOn(StepTransitionEvent event) {
		super.moveOn(event);
		browseTemplateButton.setEnabled(true);
		saveTemplateButton.setEnabled(true);
		// Each entry to the page clears the shown template path and enables the template buttons.
		selectedFile.setText("");
	}

	@Override
	public boolean finish(StepTransitionEvent stepTransitionEvent) {
		// An invalid directory shows its error dialog and stops the finish.
		if (!isValidUploadDirectory(true))
			return false;

		uploadDirectory = directoryLabel.getText().trim();

		// The automatic template goes into the same directory before the parent starts the finish.
		saveAutoTemplate();
		super.finish(stepTransitionEvent);
		// Always returns false, even after starting, so the wizard stays on this page; the run
		// ends through operationsFinished and the Done transition.
		return false;
	}

	
	/**
	 * Handles next required step in the finish transition
	 */
	@Override
	protected void handleRemainingFinishTransition(StepTransitionEvent stepTransitionEvent) {
		super.handleRemainingFinishTransition(stepTransitionEvent);
		// Once the finish has started, cancel stays enabled so the user can stop the transfer.
		if (finishStarted) {
			// started the finish operations
			fireCancelTransitionChange(true);
			startFinish();
		}
	}

	/** Disable UI before updates are applied. */
	@Override
	protected void disableUI() {
		super.disableUI();
		// The directory and template buttons are locked while the transfer runs, so
		// uploadDirectory cannot change mid-run.
		selectButton.setEnabled(false);
		browseTemplateButton.setEnabled(false);
		saveTemplateButton.setEnabled(false);
	}

	/**
	 * Enable UI after updates are applied.
	 */
	@Override
	protected void enableUI(StepTransitionEvent stepTransitionEvent) {
		super.enableUI(stepTransitionEvent);
		selectButton.setEnabled(true);
		browseTemplateButton.setEnabled(true);
		saveTemplateButton.setEnabled(true);
	}

	/** Informs parent if boot code is required for the page operations */
	@Override
	protected boolean displayBootCodeRequiredMessage(StepTransitionEvent stepTransitionEvent) {
		// Upload operation does not require boot support
		return true; // lets parent start upload
	}

	private void saveAutoTemplate() {
		templateUtil.exportPageTemplate(true, uploadDirectory, theModel);
	}

	@Override
	protected void startFinish() {
		// If the finish is not started, or no pending controller was dispatched, the run goes
		// straight to completion handling.
		if (finishStarted && processPendingControllers(operations[APP_UPLOAD])) {
			operations[APP_UPLOAD].started = true;
			statusLogBtn.setEnabled(true);
		}
		else {
			operationsFinished();
		}
	}

	/**
	 * Checks run in order: empty path, path missing, path not a directory. Each failure returns
	 * false, and shows its message only when displayerror is true; the silent form serves
	 * deviceInfoUpdated and allowFinishTransitionChange.
	 */
	private boolean isValidUploadDirectory(boolean displayerror) {
		String upload = directoryLabel.getText().trim();
		if (upload.equalsIgnoreCase("")) {
			if (displayerror)
				Dialogs.displayError(ResourceManager.getInstance().getString(
						"upgradecontrollerpage.transfertocomputerdirectoryerror"));
			return false;
		}
		File dir = new File(upload);
		if (!dir.exists()) {
			if (displayerror)
				Dialogs.displayError(ResourceManager.getInstance().getString(
						"upgradecontrollerpage.transferdirdoesnotexist"));
			return false;
		}
		else if (!dir.isDirectory()) {
			if (displayerror)
				Dialogs.displayError(ResourceManager.getInstance().getString(
						"upgradecontrollerpage.transferpathnotadir"));
			return false;
		}
		return true;
	}

	@Override
	protected void deviceInfoUpdated() {
		// The finish state is re-evaluated only while the directory is valid.
		if (isValidUploadDirectory(false))
			setFinishTransitionChange();
	}

	@Override
	protected boolean allowFinishTransitionChange() {
		return super.allowFinishTransitionChange() && isValidUploadDirectory(false);
	}

	/**
	 * Updates the operation status
	 */
	@Override
	protected void updateOperationStatus() {
		// On each status poll, an active upload is either marked finished or given more pending
		// controllers, before the parent updates.
		if (operations[APP_UPLOAD].isActive()) {
			if (operationIsFinished(operations[APP_UPLOAD].type)) {
				 operations[APP_UPLOAD].finished = true;
			}
			else {
				processPendingControllers(operations[APP_UPLOAD]);
			}
		}
		super.updateOperationStatus();
	}
	
	/**
	 * Handles complete of operations.
	 */
	@Override
	protected void operationsFinished() {
		// reset
		finishStarted = false;

			// Turn off timer and command status updates
		stopPoolingCommandStatus();
		stopFinish();

		// The outcome decides the branch: a failure that is not yet completed reopens selection
		// and finish for a retry; otherwise the wizard moves to Done.
		boolean uploadsSucceeded = checkDeviceLoadStatus();
		
			// Enter condition when not all controllers loaded successfully.
			// Do not allow finish to be completed.
		if (!uploadsSucceeded && !finishCompleted) {
			theModel.enableSelect(true);
			// Keep cancel transition alive if operations were cancelled
			fireCancelTransitionChange(true);
			// The connection is dropped before the retry; the transitions stay open.
			fireFinishTransitionChange(true); // Allow the user to try again
			selectButton.setEnabled(true);
			disconnect();
		}
		else {
			// most likely, 
			// 1. all were successful
			// 2. all were processed, but not successful, but the user cancelled
			finishCompleted = true;
			// Allow the user to go back, cancel, or exit the wizard
			firePreviousTransitionChange(false);
			fireCancelTransitionChange(false);
			fireDoneTransitionChange(true);
		}
		// Both branches re-enable template saving and reset the cancel click count.
		saveTemplateButton.setEnabled(true);
		resetCancelClicked();
	}

	@Override
	public void submitNewCommand(DefaultWizardContext context) {
	}

	@Override
	public void cancelPendingOperations() {
		super.cancelPendingOperations();
		// Only a started finish has rows with pending operations to cancel; each such row gets
		// cancelOperationAction.
		if (finishStarted) {
			theModel.updateControllers(null, theModel.rowOperationPendingPredicate, cancelOperationAction);
		}
	}
}
