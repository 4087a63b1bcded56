/*
 * Runs as the final wizard step, offering one subtask, a close-the-wizard checkbox, whose starting
 * state is read from a stored preference and defaults to true. When execute runs, it writes the
 * checkbox state back to the same preference, queues the wizard close on the Swing event thread if
 * selected, and marks the task complete whether or not the wizard closes.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;

import javax.swing.SwingUtilities;

public class FinishLoadWizardTask extends TransferTask {

    private TransferSubtask _closeSubtask;
    private String _preferencesKey;
    private CCTMultiStepController _multiStepController;

    public FinishLoadWizardTask(final String preferencesKey, final CCTMultiStepController multiStepController) {
        super();

        _preferencesKey = preferencesKey;
        _multiStepController = multiStepController;
        _closeSubtask = new TransferSubtask("summaryPage.transfer.close.checkbox.msg");
        registerSubtask(_closeSubtask);
        _closeSubtask.setSelected(CCTContext.getContext().getBoolean(_preferencesKey, true));
    }

    @Override
    public String getInitialStatusMessage() {
        return ResourceManager.getInstance().getString("transferwizard.complete");
    }

    @Override
    public void execute() {
        final boolean doClose = _closeSubtask.isSelected();
        CCTContext.getContext().setBoolean(_preferencesKey, doClose);

        if (doClose) {
            // invokeLater queues closeWizard on the Swing event thread rather than calling it
            // here, so execute returns and reaches markComplete without waiting for the wizard to
            // close.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    closeWizard();
                }
            });
        }

        markComplete(true);
    }

    /**
     * Closing is done by signalling done to the multi-step controller passed to the constructor.
     */
    protected void closeWizard() {
        _multiStepController.fireDone();
    }
}
