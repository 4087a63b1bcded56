/*
 * Opens a command view for one SystemNode in a dialog and pauses data refresh while the dialog is
 * open. execute loads the view's command data and stops with a warning if no command is selected.
 * Otherwise it may first run the attribute model's open trigger, which can cancel the dialog, and
 * then builds and shows the dialog. Refresh is paused under the COMMAND_DIALOG owner, at most once
 * if the first pause succeeds, and resumed only when a pause reported true.
 */
package com.rennovio.cct.ui.component.menu;

import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.commissioning.PauseCommandHandler;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.commandView.CVModel;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandView;
import com.rennovio.cct.ui.component.dialogs.commandView.DefaultCVModel;
import com.rennovio.cct.ui.resource.ResourceManager;

import org.apache.log4j.Logger;

public class CommandViewMenuCommand extends CommandBase  {
	private static final Logger LOGGER = Logger.getLogger(CommandViewMenuCommand.class);
    private final SystemNode node;
    
    public CommandViewMenuCommand(final SystemNode node) {
    	this.node = node;
    }

    @Override
	public void execute() {
    	CommandView theCommandView = new CommandView(node);
        theCommandView.initialize(null, node.getClassId());
        theCommandView.loadCommandData();
        // This defaults to true, so the dialog still opens when no attribute trigger runs.
        boolean isOkPressed = true;
        boolean isPaused = false;
        boolean hasPauseCommand = false;
        if (theCommandView.getSelectedCommand() != null) {
        	if (node.getAttributeIdEnumMemberId() != null) {
        		CVModel newModel = theCommandView.getModel();
        		if (((DefaultCVModel)newModel).getAttributeModel() != null) {
	        		// Refresh is paused before the trigger so that it stays paused during any
	        		// interaction the trigger starts. isPaused records this, which prevents a
	        		// second pause later.
	        		hasPauseCommand = pauseDataRefresh();
	        		if (hasPauseCommand) {
	        			isPaused = true;
	        		}
	        		isOkPressed = ((DefaultCVModel)newModel).getAttributeModel().fireOpenDialogTrigger();
        		}
        	}
        	
        	// If the trigger was cancelled, any pause taken above is released and the method
        	// returns without building the dialog.
        	if(!isOkPressed){
				if(isPaused){
					resumeDataRefresh();
				}
				return;
			}
        	
			final ModalDialog theDialog = new ModalDialog(ResourceManager.getInstance().getString("BalancerPanel.cv"));

			theDialog.setDialogContent(theCommandView);
			
			theCommandView.setParent(theDialog);

			/* Default button pressed when the user enters text and doesn't click the send button */
			theDialog.getRootPane().setDefaultButton(theCommandView.getSendButton());
            theDialog.setHelpTargetSupplier(theCommandView);
			theDialog.pack();
			theDialog.setTitle(node.getLabel());
			theDialog.validate();
			
			if(!isPaused){
				hasPauseCommand = pauseDataRefresh();
			}
			// The resume comes after setVisible, so with a modal dialog, refresh restarts only
			// once the user closes it.
			theDialog.setVisible(true);
			if(hasPauseCommand){
				resumeDataRefresh();
			}
            theDialog.removeAll();
            theDialog.dispose();
        }
        else {
        	// With no selected command, nothing is shown and no pause is taken.
        	LOGGER.warn("No Command Views Were Defined For Selected Object: "+node.getItemId());
        }
    }
    /**
	 * Method to resume Data Refresh
	 */
	private void resumeDataRefresh() {
		PauseCommandHandler.getInstance().resumeDataRefresh(PauseCommandHandler.CommandOwner.COMMAND_DIALOG);
	}

	/**
	 * Method to pause Data Refresh
	 */
	private boolean pauseDataRefresh() {
		return PauseCommandHandler.getInstance().pauseDataRefresh(PauseCommandHandler.CommandOwner.COMMAND_DIALOG);

	}
}
