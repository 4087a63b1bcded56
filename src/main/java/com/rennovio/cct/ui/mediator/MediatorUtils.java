/*
 * MediatorUtils is a singleton that coordinates opening, substituting, saving and closing the one
 * current system, which is kept in CCTContext. Opening runs from fileOpenAndWaitCursor through
 * getRestoredFileName, SystemControl and openSystem. openSystem saves restored backups, refreshes
 * the UI, selects the perspective, fires events and handles fixes, upgrade and commissioning.
 * Every save path first asks CCTSaveUtility to save the diagram, then calls saveSystemFile, which
 * may show Save As, writes through a swing worker and, when archive-connected, pushes the file to
 * the archive service. Closing saves if needed, then removes the system from the database and
 * resets mode, caches and the active perspective. The methods share state through the CCTContext
 * flags isNew, saveRequired and archiveConnected and through AppContext keys, so the order in
 * which they run matters.
 */
package com.rennovio.cct.ui.mediator;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.dataaccess.domain.common.CafFixes;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.NullIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.requestManagement.RequestService;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.UpgradeUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.international.PublishedLanguages;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.OpenSystemResult;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.system.SystemException;
import com.rennovio.cct.ui.system.SystemFactory;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.save.CCTSaveUtility;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;

/**
 *
 *         Naming convention for the methods of this util class
 *            substituteXXX() - this can be through into other methods. The "archiveConnected" and "isNew" flags are not changed
 *                              this would be used when we are performing a substitute operation - this means we will be closing down and
 *                              opening up the same system. It allows us to keep the current state of isNew/archiveConnected rather than
 *                              creating them as "new" (such as after creating a new empty system)
 *               openXXX() - will always be a full open call of a system (with flags changed)
 *               saveXXX() - will always be a full save call of a system
 *               closeXXX() - will always be a full close call of a system
 *
 */
public class MediatorUtils {

    private static final Logger LOGGER = Logger.getLogger(MediatorUtils.class);
    /**
     * The only instance, returned by getInstance. The class has no instance fields, so all state
     * it reads or changes lives in CCTContext and AppContext.
     */
    private static final MediatorUtils INSTANCE = new MediatorUtils();
    
    public static MediatorUtils getInstance()
    {
        return INSTANCE;
    }
	
	/**
	 * 
	 * Perform a system substitute.
	 * 
	 * First, removes the current system and attempts to open the one being requested
	 * Preserve the state of the system (new/archive) rather than changing those
	 * 
	 * 
	 */
	public boolean substituteOpenFile(String localFileName, boolean isNew) throws EventVetoException  {
		// The file is captured first because removeSystemFromDB drops the matching system from the
		// context. It is put back on the newly opened system so that later saves go to the
		// original location rather than to the substitute file.
		File originalFile = CCTContext.getContext().getSystem().getFile();
		
		//remove the current system from the DB
		try {
			// If the removal fails or returns a non-zero status, the substitute is vetoed before
			// anything new is opened, and the current system stays in the context.
			removeSystemFromDB(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
		} catch (SystemException e1) {
			throw new EventVetoException("Did not close current system", e1);
		}
		
		// The open runs with no upgrade prompt and no user choice. On success, the caller's isNew
		// is reapplied and saveRequired is forced on so the substituted content is written back on
		// the next save, and SYSTEM_OPENED is fired again with the adjusted flags.
		if (fileOpenAndWaitCursor(localFileName, false, null)){
			CCTContext.getContext().getSystem().setNew(isNew);
			CCTContext.getContext().getSystem().setSaveRequired(true);
			CCTContext.getContext().getSystem().setFile(originalFile);
			SystemSupport.getDefault().fireEvent( new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.SYSTEM_OPENED) );
			return true;
		}else{
			Dialogs.displayError("opensystem.fail");
			// The old system is already gone from the database at this point, so the mode is reset
			// to UNKNOWN and the caches are cleared rather than restoring anything.
			cleanupAfterDBRemoval();
			return false;
		}
	}
	
	/**
	 * 
	 * Opens a file and sets the wait cursor appropriately 
	 * 
	 */
	public boolean fileOpenAndWaitCursor(String localFileName, boolean performUpgrade, OpenApplicationRequisiteChoice userChoice){
		File systemFile = new File(localFileName);
		
        // Every failure path in this method clears the archive-connected flag, so a failed open
        // never leaves the context marked as connected.
        if(!systemFile.exists())
        {
            Dialogs.displayMessage(ResourceManager.getInstance().getString("common.fileNotFound"));
            CCTContext.getContext().setArchiveConnected(false);
            return false;
        }
        
        CCTApplication.getFrame().startWaitCursor();
        
		String newFileName = null;
		try {
			// Returns null when the file already has the caf extension. Otherwise it returns the
			// path the backup will be saved under, which openSystem writes to. A user cancel
			// arrives as EventVetoException and aborts the open.
			newFileName = getRestoredFileName(systemFile);
		} catch (EventVetoException ex){
			LOGGER.error( ex );
			CCTContext.getContext().setArchiveConnected(false);
            CCTApplication.getFrame().stopWaitCursor();
			return false;
		}
		
		SystemInfo newSystemInfo = null;
        OpenSystemResult openSystemResult = OpenSystemResult.OPEN;

		try {
	        // CANCEL aborts the open. The result is kept so that OPEN_READ_ONLY can suppress the
	        // upgrade offer below.
	        openSystemResult = SystemControl.isFileOkToOpen(systemFile.getCanonicalPath(), userChoice);
	        if(openSystemResult == OpenSystemResult.CANCEL) {
				CCTContext.getContext().setArchiveConnected(false);
                CCTApplication.getFrame().stopWaitCursor();
				return false;
	        }

			newSystemInfo = SystemControl.openFile(systemFile.getCanonicalPath());
			
		} catch (Exception e) {
			Dialogs.displayError(ResourceManager.getInstance().getString("opensystem.fail"));
			LOGGER.error("Could not open system", e);
			CCTContext.getContext().setArchiveConnected(false);
            CCTApplication.getFrame().stopWaitCursor();
			
		    // Return to a clean mode state
            try 
            {
                ModeMediator.getInstance().changeMode(Mode.UNKNOWN, ModeCommandEvent.ModeCommandEventType.CHANGE);
            } 
            catch(Exception ee)
            {
                LOGGER.info(ee);
            }
			return false;
		}
        
		// The system is built from the identifier returned by openFile and installed in the
		// context before openSystem runs, because openSystem reads the system back from
		// CCTContext.
		DefaultItem item = new DefaultItem(new DefaultIdentifier(newSystemInfo.getSystemIdentifier()));
		DefaultSystem system = SystemFactory.createSystem(item, systemFile);
		system.setSystemInfo(newSystemInfo);		
		CCTContext.getContext().setString("CAF_File_Version", newSystemInfo.getFileVersion());
        CCTContext.getContext().setSystem(system);
        
        resetLocale(newSystemInfo.getLocaleId());
		
		// For a restored backup, the recent-files list gets the new caf path rather than the
		// backup's path.
		RecentFilesMenuManager.instance.updateRecentFilesMenu( (newFileName == null) ? localFileName : newFileName );
		
		try{
			// Upgrade is offered only when the caller asks for it and the file was not opened
			// read-only. A veto from openSystem, which has already closed the system, becomes a
			// false return.
			openSystem( newFileName, performUpgrade && openSystemResult != OpenSystemResult.OPEN_READ_ONLY, newSystemInfo.getFixesApplied());
			
			// saveSystemFile later checks shouldChangeFileLocation and calls
			// changeFileLocation(false) once a relocation save succeeds.
			if( CCTContext.getContext().isArchiveConnected() ){
				CCTContext.getContext().getSystem().changeFileLocation( true );
			}
			
			return true;
		}catch( EventVetoException ex ){
			CCTContext.getContext().setArchiveConnected(false);
			LOGGER.error(ex);
			return false;
		}
		
	}

	/**
	 * Returns the file name of a restored file (making sure we're not writing over a legitimate caf),
	 * or null if the file already is a caf file
	 * 
	 * @throws EventVetoException if the user cancels
	 */
	private String getRestoredFileName( File file ) throws EventVetoException {
		String fileName = file.getName();
		// Example: "plant.bak" becomes "[Restored]plant" and then "[Restored]plant.caf".
		// "plant.caf.bak" becomes "[Restored]plant.caf" and gets no second extension. The name
		// must contain a dot for the substring to work.
		if((SystemControl.matchesExtension(fileName, "caf"))){
			return null;
		}

		String newFileName = "[Restored]" + fileName.substring(0, fileName.lastIndexOf("."));
		if(!SystemControl.matchesExtension(newFileName, "caf")){
			newFileName = newFileName + "." + "caf";
		}

		try {
			String newFilePath = file.getParentFile().getCanonicalPath() + File.separator + newFileName;
			
			// YES keeps the suggested path beside the original, NO lets the user choose another
			// through Save As, and CANCEL aborts the whole open.
			DialogOption result = Dialogs.displayConfirmWithCancel(String.format(ResourceManager.getInstance().getString("SystemControl.opensystem.bakfile.msg"),newFilePath));
			
			if (result == DialogOption.CANCEL) {
				throw new EventVetoException("Restore of backup was cancelled.");
			}
			if (result == DialogOption.NO) {
				File newFile = SystemControl.showFileSaveAs(new File(newFilePath));
				if (newFile == null) {
					throw new EventVetoException("Save As Dialog was cancelled.");
				}
				newFilePath = newFile.getCanonicalPath();
			}

			return newFilePath;
		} catch (EventVetoException ex){
			throw ex;
		} catch (Exception ex){
			LOGGER.error("Unable to get the restored file name", ex);
			throw new EventVetoException(ex);
		}
	}

	private void resetLocale(int localeId) {
	    
        PublishedLanguages publishedLanguages = CCTContext.getContext().getLanguages();
        String localeString = publishedLanguages.getLocaleCode(localeId);
        
        // Turns a locale code such as "en-US" into "en_US". The code needs at least five
        // characters, with the language at positions 0–1 and the region at 3–4.
        AppSessionManager.instance().getDefaultSession().setLocale(localeString.substring(0, 2) + "_" + localeString.substring(3, 5));
    }

    /**
	 * Gather up all of the relevant information to open a system (and broadcasts it to the UI)
	 *  
	 */
	public void openSystem(String newFileName, boolean performUpgrade, int fixesApplied) throws EventVetoException{
		
		try {
            // With no system in the context the method does nothing; callers must install the
            // system before calling it.
            DefaultSystem system = CCTContext.getContext().getSystem();

            if(system != null)
			{
				// Leave the unknown mode by switching to configuration mode
	            if(CCTContext.getContext().getMode() == Mode.UNKNOWN)
	            {
	                fireModeChangeEvent(Mode.CONFIGURATION);
	            }
				
				try {
					// A restored backup is pointed at its new caf path and saved at once, so the
					// system is bound to the caf copy and not to the backup. saveSystemFile may
					// still show Save As if the system is new or relocating.
					if ( newFileName != null ){
						system.setFile( new File(newFileName ) );
						system.setSaveRequired(true);
						saveSystemFile(false, false);
					}
				}catch (Exception ex){
					LOGGER.error("Unable to save the system", ex);
					throw new EventVetoException(ex);
				}

				system.setMapped(system.isMapped());
				
				if(system.isFilePreRelease())
                {
					Dialogs.displayMessage(ResourceManager.getInstance().getString("OpenSystemCommand.readOnly"));
				}
				
				// The full refresh runs before the perspective is chosen and before SYSTEM_OPENED
				// is fired.
				@SuppressWarnings("rawtypes") 
                FullRefresher refresher = new FullRefresher();
				refresher.refresh(null, null);
				
				//Select the active system configuration and perspective
				updateActivePerspective();
				
				SystemSupport.getDefault().fireEvent( new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.SYSTEM_OPENED) );
				//This happens after the SystemChangeEvent so systems APIs are updated
				String fixedMessage = CafFixes.getCafFixesMessage(fixesApplied);
				
				if( fixedMessage != null && !fixedMessage.isEmpty() ){
					system.setSaveRequired(true);
					String header = ResourceManager.getInstance().getString("caffixes.dialog.header");
					
					DialogOption retStatus = Dialogs.displayConfirm( (header + "\n" + fixedMessage) );
					
					if( retStatus == DialogOption.YES ){
						saveSystemHelper(false, false);
					}
				}

				// Whether the system is upgradeable comes from the deprecated flag of the cached
				// control sequence diagram, so that diagram must already be loaded by this point.
				boolean isSystemUpgradeable = DiagramCache.getInstance().getControlSequenceDiagram().getIsDeprecated();
				
				system.setUpgradeableAndFireEvent(isSystemUpgradeable);

                if(isSystemUpgradeable)
                {
                    CCTButtonPanel.selectButtonForMode(Mode.CONFIGURATION);

                    // Prompt if system needs upgrade (if user wants to upgrade now)
                    if(performUpgrade)
                    {
                        UpgradeUtils.requestUpgrade(this, system);
                    }
                }
                
                /*while we are still mapped, "re-open the system" in case we need to open the archive view*/
                if( CCTContext.getContext().isArchiveConnected() && 
                		CCTContext.getContext().getArchiveConnectionInfo().getOpenCommissioningMode() 
                		&& CCTContext.getContext().getSystem().isMapped() && 
                		(!isSystemUpgradeable || !performUpgrade)){
                	SystemSupport.getDefault().fireEvent( new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.COMMISSION) );
                }

			} 
		} catch (EventVetoException ex) {
			if (CCTContext.getContext().hasSystem()){
				try {
					closeSystem();
				} catch (EventVetoException e) {
					LOGGER.error("Unable to close the System", e);
				}
			}
			throw new EventVetoException("Did not open system");
		}
	}
	
	/**
	 * Requests a mode change from the mode mediator
	 * 
	 */
	public void fireModeChangeEvent(Mode newMode)
	{
        try 
        {
        	// Modes other than CONFIGURATION are requested through an explicit ModeCommandEvent
        	// with this object as source, while CONFIGURATION uses the shorter overload. A veto is
        	// logged and swallowed, so callers cannot tell whether the mode changed.
        	if(newMode != Mode.CONFIGURATION){
                ModeMediator.getInstance().changeMode(new ModeCommandEvent(this, newMode, newMode, ModeCommandEvent.ModeCommandEventType.CHANGE), ModeCommandEvent.ModeCommandEventType.CHANGE);
        	}else{
        		ModeMediator.getInstance().changeMode(newMode, ModeCommandEvent.ModeCommandEventType.CHANGE);
        	}
        } 
        catch(EventVetoException e)
        {
            LOGGER.error("Unable to change the mode", e);
        }
	}
	
	/**
	 * Process to save system file
	 * Shows a Save As dialog for new systems, when forced, when saving a copy or when the file location should change
	 */
	public boolean saveSystemFile(boolean forceSaveAs, boolean saveACopy) throws SystemException {
		// Returns true without doing anything when the context has no system.
		boolean saved = true; 

		if (CCTContext.getContext().hasSystem()){
			File oldFile = CCTContext.getContext().getSystem().getFile();
			
			boolean saveFileNewLocation = false;
			
			// Relocation is needed only when the system asks for a new location, the archive is
			// not connected, and there are unsaved changes.
			if( CCTContext.getContext().getSystem().shouldChangeFileLocation() && !CCTContext.getContext().isArchiveConnected() && CCTContext.getContext().getSystem().isSaveRequired()){
				saveFileNewLocation = true;
			}
			
			// Because && binds tighter than ||, this reads (isNew && (not connected || automatic
			// creation incomplete)) || forceSaveAs || saveACopy || relocation. So a new
			// archive-connected system whose automatic creation has finished skips the dialog.
			if (CCTContext.getContext().getSystem().isNew() && (!CCTContext.getContext().isArchiveConnected() || CCTContext.getContext().getAutomaticNewSystemState() != AutomaticNewSystemState.PROCESS_IS_COMPLETE) || forceSaveAs || saveACopy ||  saveFileNewLocation) {
				saved = getSaveAsDialogResponse(saveACopy);
				if (saved && saveFileNewLocation) {
		            CCTContext.getContext().getSystem().changeFileLocation( false );
					
				}
			}

			//if we said cancel....exit here
			if (!saved){
				// A cancelled or refused Save As reaches callers as a SystemException, which they
				// turn into a veto.
				throw new SystemException("Save As Dialog was cancelled.");
			}

			// Nothing is written unless there are unsaved changes or the caller explicitly asked
			// for Save As or a copy.
			if (CCTContext.getContext().getSystem().isSaveRequired() || forceSaveAs || saveACopy){
				saved = saveCurrentSystemToCAF(forceSaveAs, saveACopy, oldFile);
			}
		}

		return saved;
	}

	private boolean getSaveAsDialogResponse(boolean saveACopy) {
		// Starts at 0, which equals JOptionPane.YES_OPTION. When no confirmation is asked, the
		// check below therefore depends only on the Save As dialog.
		int confirmArchiveConnectedBreak = 0;
		// If confirm is pressed, break connection to archive and change file location
		//this will not happen in save a Copy
		if (CCTContext.getContext().isArchiveConnected() && !saveACopy) {
			// files location IS changing. break archive connection
			confirmArchiveConnectedBreak = JOptionPane.showConfirmDialog(JOptionPane.getRootFrame(),
			ResourceManager.getInstance().getString("SystemControl.saveAs.archiveConnectedCheck"),
			ResourceManager.getInstance().getString("dialogs.confirm.title"),
			JOptionPane.YES_NO_OPTION);
		}
		
		// If this at any point, returns false save operation fails
		if( confirmArchiveConnectedBreak == JOptionPane.YES_OPTION && SystemControl.showFileSaveAs() ){
			return true;
		}
		return false;
	}

	/**
	 * Process to save the current system to disk; a forced Save As clears the archive connection
	 */
	private boolean saveCurrentSystemToCAF(boolean forceSaveAs, boolean saveACopy, File oldFile) throws SystemException {
		boolean saveResult = true;
		try {
			// Uses the system's current file path, which is compared with oldFile afterwards to
			// decide whether to roll back.
			String newFileName = CCTContext.getContext().getSystem().getFile().getCanonicalPath();
			saveResult = saveFile(newFileName, saveACopy);
			
			// The archive is written only after the local file is saved, and never for a copy.
			if (saveResult && CCTContext.getContext().isArchiveConnected() && !saveACopy) {
				saveResult = writeCAFToSCT();
			}
			
			// Only a real save clears the new and saveRequired flags. A forced Save As also drops
			// the archive connection, and the title is refreshed.
			if (saveResult && !saveACopy){
				CCTContext.getContext().getSystem().setNew(false);
				CCTContext.getContext().getSystem().setSaveRequired(false);
				
				if (forceSaveAs){
					CCTContext.getContext().setArchiveConnected(false);
				}

				SystemSupport.getDefault().fireEvent( new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.UPDATE_TITLE) );
			}else if (!oldFile.getCanonicalPath().equals(newFileName)){
				CCTContext.getContext().getSystem().setFile(oldFile);
			}

		} catch (Exception e1) {
			// Any failure, such as an IOException from getCanonicalPath, is wrapped so callers see
			// a SystemException.
			throw new SystemException(e1);
		}
		return saveResult;
	}

	/**
	 * Process to write the CAF to the SCT archive
	 */
	private boolean writeCAFToSCT() {

		// The five values are taken from the archive connection info in this order: archive name,
		// caf reference, caf path, encrypted username and encrypted password.
		Object[] parameters = {  
				new DomainString(CCTContext.getContext().getArchiveConnectionInfo().getArchiveName()),
				new DomainString(CCTContext.getContext().getArchiveConnectionInfo().getArchiveCafReference()),
				new DomainString(CCTContext.getContext().getArchiveConnectionInfo().getCafPath()),
				new DomainString(CCTContext.getContext().getArchiveConnectionInfo().getSctEncryptedUsername()),
				new DomainString(CCTContext.getContext().getArchiveConnectionInfo().getSctEncryptedPassword())
			};

		// The request is sent with an OFFLINE header and a NullIdentifier. One StatusResult
		// mapping is given, and results[0] is read back as that StatusResult.
		Object[] results = RequestService.processRequest(
				ServiceFunction.WRITE_CAF_TO_SCT,
				NullIdentifier.getInstance(),
				parameters,
				ServiceUtil.createRequestHeader(Mode.OFFLINE), 
				new Mapping[]  {ServiceMappingFactory.getMapping(new StatusResult())} );

		StatusResult result = (StatusResult) results[0];
		// Status code 0 means success. A null result or a non-zero code shows the error dialog and
		// returns false, so saveCurrentSystemToCAF keeps the unsaved flags.
		if ( result != null && result.getCode() == 0 ){
			return true;
		}else{
			showErrorMessage(result);
		}
		return false;
	}


	private void showErrorMessage(StatusResult result) {
		StringBuilder builder = new StringBuilder();
		builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail" ));
		builder.append("\r\n");
		int code;
		// A missing result is given code -1, so it falls through to the default branch.
		if( result != null ){
			code = result.getCode();
		}else{
			code = -1;
		}

		// The listed codes each get a dedicated resource message, and codes 12080 and 12081 share
		// one. Every other code goes to the dictionary lookup.
		switch(code){
		case 12081:
		case 12080:
			builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail.missingDevicePackage"));
			break;
		case 12077:
			builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail.hwUnassignedApp"));
			break;
		case 12078:
			builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail.invalidModelForDevice"));
			break;
		case 33317:
			builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail.valueOutOfRange"));
			break;
		case 1025:
			builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail.invalidReleaseMode"));
			break;
		default:
			// Look the status code up in the dictionary enumeration
			String errorString = DictionaryUtil.getEnumItemValue( EnumSetConstants.STATUS_ENUM_SET , code );
			if( errorString != null )
			{
				builder.append( String.format("%d - %s", code, errorString) );
			}else{
				builder.append( String.format(ResourceManager.getInstance().getResourceString("common.unknownError"), code ) );
			}
			break;
		}
		builder.append("\r\n\r\n");
		builder.append(ResourceManager.getInstance().getResourceString("SystemControl.archiveConnected.fail.footer"));
		
		JOptionPane.showMessageDialog(JOptionPane.getRootFrame(), builder.toString());
	}

	/**
	 * Method to perform a save of a file
	 */
	private boolean saveFile(String fileName, boolean saveACopy) {
		// get() blocks the calling thread until the worker finishes, so the save is synchronous
		// for callers.
		SaveFileCursorSwingWorker w = new SaveFileCursorSwingWorker(fileName);
		w.execute();

		boolean fileSaved = false;
		try {
			fileSaved = w.get();

			// if the swingworker did not return a exception, we still want to report this via dialog
			if  (w.getErrorText() != null)	{
				logError(w.getErrorText(), null);
			}

			// Copies are not added to the recent-files list.
			if  (fileSaved && !saveACopy) {
					RecentFilesMenuManager.instance.updateRecentFilesMenu( fileName );
			}
		} catch (InterruptedException ie) {
			fileSaved = false;
		} catch (ExecutionException ee){
			fileSaved = false;
		}

		return fileSaved;
	}

	private void logError(String errMsg, Exception e) {
		// Both branches show the same dialog; the exception, when present, only goes to the log.
		if (e != null) {
			LOGGER.error(errMsg, e);
			Dialogs.displayError(JOptionPane.getRootFrame(), errMsg);
		} else {
			LOGGER.error(errMsg);
			Dialogs.displayError(JOptionPane.getRootFrame(), errMsg);
		}
	}

	/**
	 * Syncronizes diagram and saves the system
	 * @throws EventVetoException 
	 */
	public void saveSystemHelper(boolean forceSaveAs, boolean saveACopy) throws EventVetoException{
		try {
			// The finally block stops the wait cursor on every path, including vetoes.
			CCTApplication.getFrame().startWaitCursor();
			
			SaveStatus status = CCTSaveUtility.forceDiagramSave(false);

			
			// Only IGNORED or SUCCEEDED from the diagram save goes on to the file save. Any other
			// status vetoes, with the status in the message.
			if( (status == SaveStatus.IGNORED) || (status == SaveStatus.SUCCEEDED) ){
				saveSystemFile(forceSaveAs, saveACopy);
			}else{
				throw new EventVetoException("Did not save current system file (save result: " + status.toString() + ")");
			}
			
		} catch( SystemException ex2 ){
			throw new EventVetoException("Did not save current system file", ex2);
		} finally {
			CCTApplication.getFrame().stopWaitCursor();
		}
	}
	
    /**
     * Selects the active system configuration and perspective from the system type and configuration of the system
     */
     private void updateActivePerspective()
     {
         Integer systemTypeAttribute = 3900;
         Integer systemConfigurationAttribute = 3899;

         // Both attributes are read together in configuration mode from the system's control
         // sequence item. If the first attribute is missing, the active configuration and
         // perspective are left unchanged.
         Map<Integer, Data> readData = ServiceUtil.readPropertyValues( true, Mode.CONFIGURATION, CCTContext.getContext().getSystem().getControlSequenceItemId(), systemTypeAttribute , systemConfigurationAttribute );

         if( readData.containsKey( systemTypeAttribute ) )
         {

             int systemTypeId = readData.get(systemTypeAttribute).getUnsignedShort().getValue();
             int systemConfigurationId = -1;

             if( readData.containsKey( systemConfigurationAttribute ) )
             {
                 systemConfigurationId = readData.get(systemConfigurationAttribute).getUnsignedShort().getValue();
                 // A stored value of 0 is treated like a missing attribute.
                 if( systemConfigurationId == 0)
                 {
                     // Not set by user
                     systemConfigurationId = -1;
                 }
             }

             // The list is read from AppContext under "System Configurations" with an unchecked
             // cast.
             List<PSystemConfiguration> systemConfigurations = (List<PSystemConfiguration>) AppContext.getDefault().get( "System Configurations" );

             // Check to see if nodes present in the tree
             int systemTreeConfigurationCount = SystemTreeConfigurationCache.getInstance().getSystemTreeConfigurationCount(systemTypeId);
             // With a count of zero, the stored configuration id is ignored and -1 is used, as the
             // comment says, to fall back to the default.
             if( systemTreeConfigurationCount == 0 )
             {
                 systemConfigurationId = -1 ; // set to invalid value to use default
             }
             else if( systemConfigurationId == -1 )
             {
                 // Fall back to the lowest configuration id for this system type
                 int minConfigurationId = Integer.MAX_VALUE;
                 // Example: if this system type has configurations with ids 4, 2 and 7, the id 2
                 // is chosen. If none match, Integer.MAX_VALUE remains and the loop below selects
                 // nothing.
                 for( PSystemConfiguration systemConfiguration : systemConfigurations )
                 {
                     int currentConfigurationId = systemConfiguration.getSystemConfigurationId();
                     if( systemConfiguration.getSystemTypeNodeId() == systemTypeId &&
                         currentConfigurationId < minConfigurationId )
                     {
                             minConfigurationId = currentConfigurationId;
                     }

                 }

                 systemConfigurationId = minConfigurationId;
             }

             // The first configuration matching both the type and the id becomes active, together
             // with its perspective.
             for( PSystemConfiguration systemConfiguration : systemConfigurations )
             {
                 if( systemConfiguration.getSystemTypeNodeId() == systemTypeId &&
                     systemConfiguration.getSystemConfigurationId() == systemConfigurationId )
                 {
                     AppContext.getDefault().set("Active System Configuration", systemConfiguration);
                     AppContext.getDefault().set("Active Perspective", systemConfiguration.getActivePerspective());
                     break;
                 }
             }

         }
     }
	
	/**
	 * Saves if needed and closes the current system
	 * @throws EventVetoException
	 */
	public void closeSystem() throws EventVetoException {
		if (CCTContext.getContext().hasSystem()){
			// A close is allowed only in configuration mode and not while editing. Editing
			// additionally shows an error before the veto.
			if (!CCTContext.getContext().isConfigMode() || CCTContext.getContext().isEditMode()){
				if (CCTContext.getContext().isEditMode()) {
					Dialogs.displayError(ResourceManager.getInstance().getString("closeError.text"));
				}
				throw new EventVetoException("Cannot close system when not in Configuration Mode");
			}

			CCTApplication.getFrame().startWaitCursor();
			try {
				// SUCCEEDED or IGNORED saves the file. CANCELLED or FAILED vetoes the close.
				// DISCARDED removes the system without saving the file.
				SaveStatus status = CCTSaveUtility.forceDiagramSave(true);
				boolean saveSucceeded = false;
				
				// Save the file if necessary
				if (status == SaveStatus.SUCCEEDED || status == SaveStatus.IGNORED ){
					saveSucceeded = saveSystemFile(false, false);
				}else if (status == SaveStatus.CANCELLED || status == SaveStatus.FAILED ){
					CCTApplication.getFrame().stopWaitCursor();
					throw new EventVetoException();
				}
				
				// Remove the system after it was saved or its changes discarded
				if (status == SaveStatus.DISCARDED || saveSucceeded ){
		            // The layout is saved through AppContext before the system is removed from the
		            // database.
		            AppContext.getDefault().notify("SaveLayout");
					removeSystemFromDB(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
					cleanupAfterDBRemoval();
				}
				
				// The diagram saved or needed no save but the file did not, so the system stays
				// open and the close is vetoed.
				if ((status == SaveStatus.SUCCEEDED || status == SaveStatus.IGNORED) && !saveSucceeded ){
					throw new EventVetoException();
				}
			} catch (SystemException e1) {
				// A failure to save the file or to remove the system becomes a veto. The finally
				// block still stops the cursor.
				throw new EventVetoException("Did not close current system", e1);
			} finally {
                CCTApplication.getFrame().stopWaitCursor();
            }
		}
	}

	private void cleanupAfterDBRemoval() throws EventVetoException{

		//This clears everything/disconnects
		ModeMediator.getInstance().changeMode(Mode.UNKNOWN, ModeCommandEvent.ModeCommandEventType.CHANGE);
		CCTContext.getContext().setArchiveConnected(false);
        CCTContext.getContext().setSelectedDevice(null);
		
		DiagramCache.getInstance().reset();
		SystemNodeCollection.getInstance().dispose();
		DictionaryUtil.clearDictionaryCache();

        // The active configuration is cleared before the perspective is cleared or notified.
        AppContext.getDefault().set("Active System Configuration", null);
        if( !AppContext.getDefault().set( "Active Perspective" , null  ) )
        {
            // Need to notify if the perspective didn't change
            AppContext.getDefault().notify( "Active Perspective" );
        }
    }
	
	/**
	 * Remove the system from the database
     */
	private void removeSystemFromDB(String systemId) throws SystemException {
		RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.OFFLINE);
		try {
			StatusResult result = ServiceFactory.getInstance().getSystemService().removeSystem(systemId, reqHeader);
			// Cached hardware data is reset even when the removal reports a non-zero status.
			ServiceFactory.getInstance().getHardwareServices().resetCachedData();
			// A null result counts as success. The context is cleared only after a successful
			// removal.
			if (result != null && result.getCode() != 0){
				throw new SystemException(result.getNote());
			}
			clearSystemContext(systemId);
		} catch (ServiceException ex) {
			throw new SystemException("Unable to access CIF Service", ex);
		}
	}

	private void clearSystemContext(String systemId) {
		// The context is cleared only when the current system has the removed id. Its identifier
		// and file are nulled before it leaves the context.
		if (CCTContext.getContext().getSystem() != null && CCTContext.getContext().getSystem().getIdentifier().getIdentifier().equals(systemId)){
			CCTContext.getContext().getSystem().setIdentifier(null);
			CCTContext.getContext().getSystem().setFile(null);
			CCTContext.getContext().setSystem(null);
		}		
	}

	public boolean saveViewAndFile() throws EventVetoException {
		// Returns true when there is no system or when changes were discarded. Returns false on
		// CANCELLED or FAILED. A failed file save stops the cursor and vetoes.
		SaveStatus status = SaveStatus.SUCCEEDED;
		
		if (CCTContext.getContext().hasSystem()){
		    CCTApplication.getFrame().startWaitCursor();
		    
		    status = CCTSaveUtility.forceDiagramSave(true);

			if (status == SaveStatus.SUCCEEDED || status == SaveStatus.IGNORED ){

				try {
					saveSystemFile(false, false);
				} catch( SystemException ex ){
                    CCTApplication.getFrame().stopWaitCursor();
					throw new EventVetoException("Did not save current system file",
							ex);
				}

			}
			
			CCTApplication.getFrame().stopWaitCursor();
		}

		if( status == SaveStatus.CANCELLED || status == SaveStatus.FAILED ){
			return false;
		}
		
		return true;
	}
}
