/*
 * Routes system menu commands (new, open, save, close, commission, simulate, hardware and package
 * definition, wizard selection) to dialogs, wizards and the shared MediatorUtils helper, and
 * responds to mode changes by enabling or disabling button panel actions. The constructor
 * registers the instance with both ModeSupport and SystemSupport, so it receives both kinds of
 * callback, then starts a background worker that caches selection data and loads the palette set.
 * After a modal wizard closes, several flows read "wizard.didcomplete" from the shared CCTContext,
 * and only the value 2 lets them go on. Commissioning and simulation start only after
 * saveViewAndFile succeeds.
 */
package com.rennovio.cct.ui.mediator;

import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.common.data.DiagramSaver;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.dialogs.definehardware.DefineHardwareDialog;
import com.rennovio.cct.ui.component.dialogs.newSystem.NewSystemDlg;
import com.rennovio.cct.ui.component.dialogs.newSystem.NewSystemRmpModelDlg;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationContext;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDlg;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.component.menu.mode.ConfigureCommand;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.statuspanel.SystemStatusPanel;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemCommandEventListener;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * The MediatorCoordinates events coming from the system menu to the respective
 * view component
 * 
 */
public class SystemMediator implements SystemCommandEventListener,
		ModeChangeEventListener {

	/**
	 * Upper bound on SystemStatusPanel.CURRENT_CAPACITY for simulation: a capacity of 150 passes,
	 * while 151 shows the large-application error and returns.
	 */
	private static final int MAX_SIMULATION_CAPACITY = 150;
	private static final boolean UPGRADE_REQUIRED = true;
	private static final boolean UPGRADE_NOT_REQUIRED = false;
	private static final Logger LOGGER = Logger.getLogger(SystemMediator.class);
	private CCTApplicationFrame frame;

	public SystemMediator(CCTApplicationFrame frame) {
		this.frame = frame;
		// Registering as a listener on both supports is what routes menu commands and mode changes
		// into this instance.
		ModeSupport.getDefault().addModeChangeEventListener(this);
		SystemSupport.getDefault().addSystemCommandEventListener(this);
		// Caching and palette loading run on a SwingWorker thread, so the constructor returns
		// without waiting for them.
		LoadPaletteSetSwingWorker worker = new LoadPaletteSetSwingWorker();
		worker.execute();
	}

	@Override
	public void exitSystem(SystemCommandEvent e) throws EventVetoException {
		// In simulation or commissioning mode, ConfigureCommand runs first so the application
		// leaves that mode before the system is closed.
		if (CCTContext.getContext().isInMode(Mode.SIMULATION, Mode.COMMISSIONING)) {
			ConfigureCommand command = new ConfigureCommand();
			command.execute();
		}
		closeSystem(e);
	}

	@Override
	public void closeSystem(SystemCommandEvent e) throws EventVetoException {
		// The event argument is not used, which is why other methods here call closeSystem(null).
		MediatorUtils.getInstance().closeSystem();
	}

	@Override
	public void defineHardware(SystemCommandEvent e) throws EventVetoException {
		frame.startWaitCursor();
		// The wait cursor covers only construction and preparation and is stopped before the
		// dialog is shown. definePackages follows the same steps but passes 1.
		DefineHardwareDialog dialog = new DefineHardwareDialog(0);
		dialog.prepareForShow();
		frame.stopWaitCursor();
		dialog.setVisible(true);
	}

	@Override
    public void definePackages(SystemCommandEvent e) throws EventVetoException {
    	frame.startWaitCursor();
    	DefineHardwareDialog dialog = new DefineHardwareDialog(1);
    	dialog.prepareForShow();
    	frame.stopWaitCursor();
    	dialog.setVisible(true);
    }

	@Override
	public void saveSystemWithPrompt(SystemCommandEvent e)
	        throws EventVetoException {
	    // A failed save becomes a veto, so whoever fired the command learns that the save did not
	    // happen.
	    if (!MediatorUtils.getInstance().saveViewAndFile()) throw new EventVetoException();
	}

	@Override
	public void loadSystem(SystemCommandEvent e) throws EventVetoException {

	}

	@Override
	public void commissionSystem(SystemCommandEvent e) throws EventVetoException {

	    // Unlike saveSystemWithPrompt, a failed save here just ends the command without a veto.
	    if (!MediatorUtils.getInstance().saveViewAndFile()) return;

        // A new COMMISSION event is built instead of passing e, so createWizardContainer always
        // returns the commissioning wizard.
        WizardContainer container = createWizardContainer(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.COMMISSION));
        container.setVisible(true);

        int result = CCTContext.getContext().getInt("wizard.didcomplete");
        if (result == 2){
        	 Integer loadType = Integer.valueOf(System.getProperty("summaryPage.loadType"));
        	 // A loadType of 2 switches straight to commissioning mode. Any other value first
        	 // opens the uploaded file through startCommissioning.
        	 if(loadType.intValue() == 2)
        	{
        		 MediatorUtils.getInstance().fireModeChangeEvent(Mode.COMMISSIONING);
        	}
        	else {
        		startCommissioning();
        	}        	
        }
    }

	@Override
	public void simulateSystem(SystemCommandEvent e) throws EventVetoException {
		if(SystemStatusPanel.CURRENT_CAPACITY > MAX_SIMULATION_CAPACITY ) {
			Dialogs.displayError(ResourceManager.getInstance().getString("simulation.largeApplicationMessage"));
			return;
		}

		if (!MediatorUtils.getInstance().saveViewAndFile()) return;

		DefaultSystem system = CCTContext.getContext().getSystem();
		// Records whether unsaved changes existed before simulation starts.
		system.setPriorChanges(system.isSaveRequired());

        SimulationDlg dlg = new SimulationDlg(JOptionPane.getRootFrame());
        dlg.showDialog();
        dlg.dispose();
        frame.stopWaitCursor();

        // The mode switches only when the engine started and the dialog was not cancelled. Closing
        // the dialog after a failed start leaves the mode unchanged.
        if (dlg.isEngineStarted() && !dlg.wasDlgCanceled()) MediatorUtils.getInstance().fireModeChangeEvent(Mode.SIMULATION);
	}

	@Override
	public void modeChanged(ModeChangeEvent e) {
		// UNKNOWN means no system is active, so SYSTEM_CLOSED is broadcast. A veto is ignored
		// because the mode has already changed.
		if (e.getNewMode() == Mode.UNKNOWN) {
			try {
				SystemSupport.getDefault().fireEvent(
						new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.SYSTEM_CLOSED));
			} catch (EventVetoException e1) {
				//ignore the veto exception
			}
			try {
				// Any exception while disabling the actions is logged at info level and does not
				// stop the mode change.
				CCTButtonPanel.qaAction.setEnabled(false);
				CCTButtonPanel.sideloopAction.setEnabled(false);
			} catch (Exception ignore) {
				LOGGER.info("Exception while changing mode", ignore);
			}
		} else {
			try {
				// Sideloop selection is enabled only in configuration mode. The null checks cover
				// the case where the button panel has not set the action yet.
				if (e.getNewMode() == Mode.CONFIGURATION) {
					if(CCTButtonPanel.sideloopAction != null) {
						CCTButtonPanel.sideloopAction.setEnabled(true);
					}
				} else {
					if(CCTButtonPanel.sideloopAction != null) {
						CCTButtonPanel.sideloopAction.setEnabled(false);
					}
				}
			} catch (Exception ignore) {
				LOGGER.info(ignore);
			}
			// QA is enabled for every mode other than UNKNOWN.
			CCTButtonPanel.qaAction.setEnabled(true);
		}
	}

	@Override
	public void newSystem(SystemCommandEvent e) throws EventVetoException {
		frame.startWaitCursor();
		// The current system is closed before any dialog appears, so the new system starts from an
		// empty state.
		closeSystem(null);

		boolean didUserCancel = false;
		boolean forceShowChangeRmp = false;

		// Repeat while the user asks to change the RMP model from the new system dialog.
		do {
			// The RMP model dialog appears when "dont_choose_rmp_first" is 0, which is also the
			// default, or when the previous NewSystemDlg asked to change RMP. For example, with
			// the setting at 1, the first pass skips it, and a "change RMP" answer repeats the
			// loop with it shown.
			if(CCTContext.getContext().getInt("dont_choose_rmp_first", 0) == 0 || forceShowChangeRmp){
				NewSystemRmpModelDlg rmpDlg = new NewSystemRmpModelDlg(JOptionPane.getRootFrame());
				rmpDlg.showDialog();
				didUserCancel = rmpDlg.wasDlgCanceled();
				rmpDlg.dispose();
			}

			// Cancelling the RMP dialog leaves the loop with didUserCancel true and skips
			// NewSystemDlg.
			if(didUserCancel) break;

			NewSystemDlg newSysDlg = new NewSystemDlg(JOptionPane.getRootFrame());
			newSysDlg.showDialog();
			didUserCancel = newSysDlg.wasDlgCanceled();
			// The loop ends once NewSystemDlg is closed without asking to change the RMP model.
			forceShowChangeRmp = newSysDlg.shouldChangeRmp();
			newSysDlg.dispose();
		} while (forceShowChangeRmp);

		if (!didUserCancel) {
			DefaultSystem newSystem = CCTContext.getContext().getSystem();
			String newSystemId = newSystem.getIdentifier().getIdentifier();
			try {
				// A system without an identifier skips the wizard: the diagram is cleaned and the
				// system is opened directly.
				if(newSystemId == null || newSystemId.equals("")) {
					cleanDiagram();
					openSystem();
				} else {
					// Configuration mode is entered before the selection wizard runs.
					MediatorUtils.getInstance().fireModeChangeEvent(Mode.CONFIGURATION);
					WizardContainer container = createWizardContainer(e);
					container.setVisible(true);

					// Wizard would have loaded the Diagram.
					// Clean it before creating new system.
					int result = CCTContext.getContext().getInt("wizard.didcomplete");
					boolean shouldCloseSystem = false;
					if(result == 2){
						SaveStatus saveStatus = cleanDiagram();
						if (saveStatus == SaveStatus.SUCCEEDED) {
							openSystem();
						} else {
							shouldCloseSystem = true;
							String errorMessage = ResourceManager.getInstance().getString("selectionwizard.controlselectpage.diagram.save");
							Dialogs.displayError(JOptionPane.getRootFrame(), errorMessage);
						}
					} else {
						shouldCloseSystem = true;
					}

					// When the wizard did not complete, or the diagram clean-up failed to save,
					// the new and save-required flags are cleared before closing. The abandoned
					// system is then neither new nor unsaved when closed.
					if(shouldCloseSystem) {
						CCTContext.getContext().getSystem().setNew(false);
						CCTContext.getContext().getSystem().setSaveRequired(false);
						closeSystem(null);
					}
				}
			} catch (Exception e1) {
				// Exceptions are logged, and control still reaches stopWaitCursor below.
				LOGGER.error("Unable to create the system", e1);
			}
		} else if ( CCTContext.getContext().getAutomaticNewSystemState() == AutomaticNewSystemState.NEED_TO_CREATE_SYSTEM ) {
			// A cancel during automatic system creation ends that process, marks the archive as
			// disconnected and clears the selected device.
			CCTContext.getContext().setAutomaticNewSystemState(AutomaticNewSystemState.PROCESS_IS_COMPLETE);
			CCTContext.getContext().setArchiveConnected(false);
			CCTContext.getContext().setSelectedDevice(null);
		} else {
			CCTContext.getContext().setSelectedDevice(null);
		}
		frame.stopWaitCursor();
	}

	/**
	 * Method to Clear the Canvas
	 * @return the status of the diagram save
	 */
	private SaveStatus cleanDiagram() {
		// The anonymous subclass only logs the note of a failed save. The returned status lets
		// newSystem decide whether to open the system.
		SaveAction<Object> action = new SaveAction<Object>(new DiagramSaver(true), null) {
			@Override
			protected void onSaveError(Object obj, SaveResult result) {
				LOGGER.error(result.getStatusResult().getNote());
			}
		};

		return action.save(null);
	}

	@Override
	public void openSystem(SystemCommandEvent e) throws EventVetoException {
		String fileName = null;
		closeSystem(null);
		// Only .caf and .bak files are accepted. The loop shows an error and asks again until the
		// name matches or the chooser returns null.
		List<String> allowedFileExtensions = Arrays.asList("caf", "bak");
		while (true) {
			fileName = SystemControl.getFileName();
			if (fileName == null) {
				break;
			}
			boolean fileExtensionSet = false;
			for (String fileExtension : allowedFileExtensions) {
				// The extension is matched with its leading dot: "plant.bak" matches ".bak".
				if (SystemControl.matchesExtension(fileName, "." + fileExtension)) {
					fileExtensionSet = true;
					break;
				}
			}
			if (!fileExtensionSet) {
				Dialogs.displayError(ResourceManager.getInstance().getString("closeError.extensiontext"));
			} else {
				break;
			}
		}
		// A null name means the user gave up, so nothing is opened, although the previous system
		// is already closed.
		if (fileName != null) {
			MediatorUtils.getInstance().fileOpenAndWaitCursor(fileName, true, null);
		}
	}

	@Override
	public void openRecentSystem(SystemCommandEvent e) throws EventVetoException {
		// The event source must be the menu's AbstractAction. Its name holds a prefix, then two
		// spaces, then the path: "2  C:\\a.caf" gives "C:\\a.caf".
		AbstractAction src = (AbstractAction) e.getSource();
		// find the name of the file that we need to open
		String menuText = (String) src.getValue(Action.NAME);
		int index = menuText.indexOf("  ");
		String fileName = menuText.substring(index + 2);
		// check if the file exists
		if (!new File(fileName).exists()) {
			Dialogs.displayMessage(fileName + " " + ResourceManager.getInstance().getString("RecentFiles.FileMissing"));
			RecentFilesMenuManager.instance.handleNonExistingFile(fileName);
			return;
		}
		closeSystem(null);
		MediatorUtils.getInstance().fileOpenAndWaitCursor(fileName, true, null);
	}

	private void startCommissioning( ) {
		final String cct_menu_file_path = System.getProperty("application.upload.file.path");
		// The upload file is always "upload.caf" inside the directory named by the system
		// property, joined with a backslash.
		File systemFile = new File(cct_menu_file_path + "\\upload." + "caf");
		try{
			boolean fileOpenResult = MediatorUtils.getInstance().fileOpenAndWaitCursor(systemFile.getCanonicalPath(), false, new OpenApplicationRequisiteChoice(OpenApplicationContext.COMMISSION));
			// When the open fails, or throws below, an active connection is ended with a
			// DisconnectTask, so the device does not stay connected without a loaded system.
			if(!fileOpenResult) {
				if (CCTContext.getContext().isConnected()) {
					DisconnectTask disconnect = new DisconnectTask(null);
					disconnect.execute();
				}
				return ;
			}
			// Commissioning mode is entered only when the open actually left a system in the
			// context.
			if (CCTContext.getContext().hasSystem()){
				MediatorUtils.getInstance().fireModeChangeEvent(Mode.COMMISSIONING);
			}
		} catch (Exception e){
			LOGGER.error("Unable To Open File", e);
			if (CCTContext.getContext().isConnected()) {
				DisconnectTask disconnect = new DisconnectTask(null);
				disconnect.execute();
			}
		}
	}

	private void openSystem() throws EventVetoException {
		MediatorUtils.getInstance().openSystem((String) null, false, 0);
	}

	@Override
	public void saveSystem(SystemCommandEvent e) throws EventVetoException {
		// The two flags select the save variant: both false is a plain save, the first true is
		// save-as (saveAsSystem), and the second true is save-a-copy (saveASystemCopy).
		MediatorUtils.getInstance().saveSystemHelper(false, false);
	}

	@Override
	public void saveAsSystem(SystemCommandEvent e) throws EventVetoException {
		MediatorUtils.getInstance().saveSystemHelper(true, false);
	}

	@Override
	public void saveASystemCopy(SystemCommandEvent e)
			throws EventVetoException {
		MediatorUtils.getInstance().saveSystemHelper(false, true);
	}

	@Override
	public void selectSystem(SystemCommandEvent e) throws EventVetoException {
		// Selecting a system and selecting a sideloop share one path. The event type decides which
		// wizard createWizardContainer builds.
		showSystemSelectionWizard(e);
	}

	@Override
	public void selectSideloop(SystemCommandEvent e) throws EventVetoException {
		showSystemSelectionWizard(e);
	}

	private void showSystemSelectionWizard(SystemCommandEvent e){
		frame.startWaitCursor();
		WizardContainer container = createWizardContainer(e);
		container.setVisible(true);
		frame.stopWaitCursor();
	}

	/**
	 * Returns the commissioning wizard for COMMISSION and the selection wizard for
	 * SELECT_EXISTING, NEW and SELECT_SIDELOOP. Callers call setVisible on the result, so they
	 * must pass one of these types, since any other gets null.
	 */
	private WizardContainer createWizardContainer(SystemCommandEvent e){
		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		if(e.getType() == SystemCommandEvent.SystemCommandEventType.COMMISSION){
			return cctWizardFactory.createCommissionWizard();
		} else if(e.getType() == SystemCommandEvent.SystemCommandEventType.SELECT_EXISTING ||
				(e.getType() == SystemCommandEvent.SystemCommandEventType.NEW) ||
				(e.getType() == SystemCommandEvent.SystemCommandEventType.SELECT_SIDELOOP)){
			return cctWizardFactory.createSystemSelectionWizard(e);
		}
		return null;
	}

	static class LoadPaletteSetSwingWorker extends SwingWorker<Boolean, Void> {

		@Override
		protected Boolean doInBackground() throws Exception {
			// success is never changed, so a normal return yields true. A ServiceException from
			// caching is only logged, and the palette set is still loaded.
			boolean success = true;
			try {
				ServiceFactory.getInstance().getSystemServices().cacheSelectionData();
			} catch(ServiceException se) {
				LOGGER.error(se);
			}
			PaletteUtils.getPaletteSet();
			return success;
		}

	}

}
