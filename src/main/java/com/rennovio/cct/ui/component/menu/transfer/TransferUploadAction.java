/*
 * Offers the menu action that brings a system from the device to the computer and then opens the
 * received file. The action is enabled only outside commissioning and simulation modes, and only
 * while no archive connection exists. When invoked, it asks the user to save, then shows a load
 * wizard built under a wait cursor. When the context value wizard.didcomplete equals 2, it calls
 * processUploadedFile with the wizard's choice. That method closes the current system and opens
 * upload.caf from the directory named by the application.upload.file.path system property.
 */
package com.rennovio.cct.ui.component.menu.transfer;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.menu.tools.TransferActionType;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.LoadWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.MediatorUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class TransferUploadAction extends AbstractProcessableAction
{
    /**
     * the key stroke associated with this action
     */
    private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString
        ("menu.transfer.transferToComputer.accelerator"));

    /**
     * constant for this action
     */
    public final static String ACTION = "upload";
    private final static boolean UPGRADE_REQUIRED = true;
    private final static TransferActionType transferType = TransferActionType.TRANSFER_TO_COMPUTER;
    private final static Logger LOGGER = Logger.getLogger(TransferUploadAction.class);

    /**
     * Instantiates a new transfer upload action.
     */
    public TransferUploadAction()
    {
        super(transferType.getNameResourceKey(), transferType.getMnemonicKey());
        putValue(ACCELERATOR_KEY, theKeyStroke);

        // The tooltip is set only at construction and covers the same archive condition that
        // canProcess checks.
        if (CCTContext.getContext().isArchiveConnected())
        {
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString(
                "archiveConnection.disabledFeature"));
        }
    }

    /**
     * Gets the key stroke;
     * 
     * @return the key stroke
     */
    public KeyStroke getKeyStroke()
    {
        return theKeyStroke;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        if (canProcess())
        {
            processAction();
        }
    }

    private void processAction()
    {
        boolean status = true;
        try
        {
            // A false return or a veto means the user did not save, and the upload is abandoned.
            status = MediatorUtils.getInstance().saveViewAndFile();
        }
        catch (EventVetoException e)
        {
            status = false;
        }
        if (!status)
        {
            // user did not want to save, so return
            return;
        }
        
        CCTApplication.getFrame().startWaitCursor();
        
        final CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
        // The wizard is kept in a local variable so that its action choice can be read after the
        // container closes.
        final LoadWizard wizard = new LoadWizard(0,
            ResourceManager.getInstance().getString(transferType.getNameResourceKey()));
        WizardContainer container = cctWizardFactory.createLoadWizard(wizard);
        CCTApplication.getFrame().stopWaitCursor();
       
        // when the wizard is closed the system file will be opened only if Wizard completed(Finish successfully)
        container.setVisible(true);
        // The result is read from the shared context after setVisible returns, not from the wizard
        // itself.
        int result = CCTContext.getContext().getInt("wizard.didcomplete");
        if (result == 2)
        {
            try
            {
                // A veto raised while closing or opening the system is only logged.
                processUploadedFile(wizard.getActionChoice());
            }
            catch (EventVetoException e)
            {
                LOGGER.error(e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
     */
    @Override
    public boolean canProcess()
    {
        return (!CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION) && !CCTContext
            .getContext().isArchiveConnected());
    }

    /**
     * Closes the current system and opens the uploaded system file.
     * 
     * @throws EventVetoException
     */
    public void processUploadedFile(OpenApplicationRequisiteChoice actionChoice ) throws EventVetoException
    {
    	// The current system is closed before the file path is resolved. An EventVetoException
    	// from here or from fileOpenAndWaitCursor propagates to the caller.
    	MediatorUtils.getInstance().closeSystem();
        try
        {
            final String cct_menu_file_path = System.getProperty("application.upload.file.path");
            // The path is the property value, a backslash, and "upload.caf" joined as plain
            // strings.
            final File systemFile = new File (cct_menu_file_path + "\\upload." + "caf");
            MediatorUtils.getInstance().fileOpenAndWaitCursor(systemFile.getCanonicalPath(), true, actionChoice);
            // Runs only after fileOpenAndWaitCursor returns, and applies to the system that is now
            // in the context.
            CCTContext.getContext().getSystem().changeFileLocation(true);
        }
        catch (IOException ioe)
        {
            // getCanonicalPath can throw IOException; in that case the error is logged and no file
            // is opened.
            LOGGER.error(ioe);
        }
    }
}
