/*
 * Handles leaving simulation mode. It confirms with the user and may ask whether pending
 * simulation configuration changes should be saved. It then stops simulation through the
 * ModeMediator and runs a StopSimulationEngineTask with that choice. A refusal at either dialog
 * throws EventVetoException so the mode change is cancelled. Along the way it updates the system's
 * pending, prior-change and save-required flags; starting the mode needs no work here.
 */
package com.rennovio.cct.ui.mode;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.tasks.StopSimulationEngineTask;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.ModeMediator;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class SimulationModeHandler implements ModeHandler {
    private static final Logger LOGGER = Logger.getLogger(SimulationModeHandler.class);
    private final ModeMediator modeMediator;
    public SimulationModeHandler(final ModeMediator mediator) {
        modeMediator = mediator;
    }

    public void startMode() {

    }
    public void stopMode(final boolean prompt) throws EventVetoException {
        DialogOption response = null;
    Boolean saveConfigChanges = Boolean.FALSE;
    // A failure while showing the dialog is logged and leaves response null, which the check below
    // treats as a refusal.
    try {
        response = Dialogs.displayConfirm(JOptionPane.getRootFrame(),
                ResourceManager.getInstance().getString("simulation.stopconfirmation"),ResourceManager.getInstance().getString("simulation.stopConfirmationTitle"));
    }
    catch (Exception ex) {
        LOGGER.error("Dialogs.displayConfirm exception:  " + ex);
    }
        // Only an explicit YES leads to the save question; any other answer that is not NO goes
        // straight to stopping with saveConfigChanges false.
        if (response != DialogOption.NO && response != null) {
            if (response == DialogOption.YES) {
                //the user wants to leave simulation mode
                CCTApplication.getFrame().startWaitCursor();
                if(CCTContext.getContext().getSystem().isSimulationConfigChangesPending()) {
                    DialogOption configChanges = Dialogs.displayConfirmWithCancel(JOptionPane.getRootFrame(),
                            ResourceManager.getInstance().getString("simulation.saveconfigchanges"));
                    // An answer other than YES, NO or CANCEL leaves saveConfigChanges false, and
                    // the pending flag is cleared unless the user cancelled.
                    if (configChanges == DialogOption.NO) {
                        saveConfigChanges = false;
                    }
                    else if (configChanges == DialogOption.YES) {
                        saveConfigChanges = true;
                    }
                    else if (configChanges == DialogOption.CANCEL) {
                        CCTApplication.getFrame().stopWaitCursor();
                        throw new EventVetoException("User did not want to stop simulation");
                    }
                    CCTContext.getContext().getSystem().setSimulationConfigChangesPending(false);
                }
            }

            this.modeMediator.stopSimulationOrCommissioning();
            final StopSimulationEngineTask worker = new StopSimulationEngineTask(saveConfigChanges);
            CCTApplication.getFrame().startWaitCursor();
            worker.execute();

            // When nothing is saved and there are no earlier changes, the system is marked as not
            // needing a save; the prior-changes flag is reset in every case.
            if(saveConfigChanges == false && !CCTContext.getContext().getSystem().hasPriorChanges()) {
                CCTContext.getContext().getSystem().setSaveRequired(false);
            }
            CCTContext.getContext().getSystem().setPriorChanges(false);
            CCTApplication.getFrame().stopWaitCursor();
        } else {
            throw new EventVetoException("User did not want to stop simulation");
        }
    }
}
