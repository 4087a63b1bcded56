package com.rennovio.cct.ui.util.save;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionContainer;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.view.Persistable;
import com.rennovio.cct.ui.component.view.ViewException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.SaveUtility;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Save helper specific to CCT Maintails.
 * 
 */
public class CCTSaveUtility extends SaveUtility {

    /**
     * Never called
     */
    private CCTSaveUtility() {
        super();
    }

    /**
     * Save the diagram if a system is loaded and we are in configuration mode
     * and a save is required.
     * 
     * @param prompt
     *            whether or not we should prompt the user before saving
     * @return the save status
     */
    public static SaveStatus forceDiagramSave(boolean prompt) {
        return forceDiagramSave(prompt, false);
    }
    
    /**
     * Save the diagram if a system is loaded and we are in configuration mode.
     * 
     * @param prompt
     *            whether or not we should prompt the user before saving
     * @param force
     *            whether the diagram should be saved without checking if a
     *            save is required
     * @return the save status
     */
    public static SaveStatus forceDiagramSave(boolean prompt, boolean force) {
        // With no system loaded, or outside configuration mode, the result is IGNORED and no
        // prompt is shown.
        SaveStatus saveStatus = SaveStatus.IGNORED;
        if (CCTContext.getContext().hasSystem() && CCTContext.getContext().isConfigMode()) {
            Persistable diagramSaver = new CCTDiagramSaver();
            // force selects forceSaveView, which skips the save-required check that saveView
            // applies.
            saveStatus = force
                    ? forceSaveView(diagramSaver, prompt)
                    : saveView(diagramSaver, prompt);
        }

        return saveStatus;
    }
    
    /**
     * Without a prompt the answer is taken as YES. NO gives DISCARDED and writes nothing. CANCEL
     * or a closed dialog (null) gives CANCELLED and clears the settings file name. Under YES, any
     * exception, including a veto of the capacity event, gives FAILED plus an error dialog.
     */
    public static SaveStatus forceSaveView(final Persistable view,
            final boolean promptForSave) {
        SaveStatus saveStatus = SaveStatus.SUCCEEDED;
        DialogOption option = DialogOption.YES;

        // prompt the user to save
        if (promptForSave) {
            option = Dialogs
                    .displaySaveConfirmationWithCancel(JOptionPane.getRootFrame());
        }
        
        if (option == DialogOption.NO) {
            saveStatus = SaveStatus.DISCARDED;
        } else if (option == DialogOption.CANCEL || option == null) {
            // cancel out of the current workflow (assume which ever dialog the
            // prompt came from is going to go away until the user canceled out
            // of the prompt)
            saveStatus = SaveStatus.CANCELLED;
            CCTApplication.settings.setFileName(null);
        } else if (option == DialogOption.YES) {
            try {
                // Save-required is set before the write and stays true whatever the outcome.
                CCTContext.getContext().getSystem().setSaveRequired(true);
                try {
                	// don't try to save the system if it is read only
            	 if(!ViewUtils.isSystemReadOnly()) {
                     // A read-only system skips the write but still reports SUCCEEDED and still
                     // fires the capacity update.
                     save(view);
            	 }
                
                 } catch (final ServiceException e) {
                    // Wrapped so that the outer catch reports it as a failed save with the service
                    // message.
                    throw new ViewException(e.getMessage(), e);
                }
                SystemSupport.getDefault().fireEvent(
                        new SystemChangeEvent(JOptionPane.getRootFrame(),
                                SystemChangeEvent.SystemChangeEventType.UPDATE_CAPACITY));
            } catch (final Exception e) {
                saveStatus = SaveStatus.FAILED;
                Dialogs.displayError(ResourceManager.getInstance().getString(
                        "application.savefailedprefix")
                        + e.getMessage());
            }
        }
        return saveStatus;
    }
    
    /**
     * Proceeds only when the system is flagged save-required. Otherwise it returns IGNORED without
     * prompting.
     */
    public static SaveStatus saveView(final Persistable view,
            final boolean promptForSave) {

        if (CCTContext.getContext().getSystem().isSaveRequired()) {
            return forceSaveView(view, promptForSave);
        }
        return SaveStatus.IGNORED;
    }
    
    public static void save(final Persistable persistable)
    throws ServiceException {
    	final List<Persistable> items = new ArrayList<Persistable>();
    	items.add(persistable);
    	save(items);
    }
    
    /**
     * A null or empty list does nothing. Functions from all persistables go to the service in a
     * single writeFunctions call. functionIndexedPersistables is filled together with
     * saveFunctions and is handed to handleSaveError.
     */
    private static final void save(final List<Persistable> persistableItems)
    throws ServiceException {
        if (null != persistableItems && !persistableItems.isEmpty()) {
            // now let's get the save functions from all the persistable
            // objects...
            final List<Function> saveFunctions = new ArrayList<Function>();
            final List<Persistable> functionIndexedPersistables = new ArrayList<Persistable>();

            getPersistableSaveFunctions(persistableItems, saveFunctions,
                    functionIndexedPersistables);

            // When no persistable yields a function, nothing is sent, but saveSucceeded still runs
            // on each one.
            if (!saveFunctions.isEmpty()) {
                // let's send the requests to the service for processing
                final RequestHeader header = ServiceUtil.createRequestHeader();
                final Function[] allFunctions = saveFunctions
                        .toArray(new Function[0]);
                final SystemAndDiagramService saveService = ServiceFactory
                        .getInstance().getSystemService();
                TransactionContainer responseData = null;                
                    responseData = saveService.writeFunctions(header, allFunctions);
                // standard success is indicated by a null container
                if (null != responseData) {
                    handleSaveError(responseData, functionIndexedPersistables);
                }
            }

            // perform post save processing on persistables (regardless of
            // success or failure!)
            for (final Persistable persistable : persistableItems) {
                // This is not reached if writeFunctions or handleSaveError throws.
                persistable.saveSucceeded();
            }
        }
    }

}
