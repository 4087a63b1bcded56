/*
 * Implements the commissioning mode's start and stop steps. Starting shows the frame's wait
 * cursor. Stopping may first ask the user to confirm, then tells the shared ModeMediator to end
 * simulation or commissioning. A refusal throws EventVetoException so the caller can cancel the
 * mode change.
 */
package com.rennovio.cct.ui.mode;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.mediator.ModeMediator;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

public class CommissioningModeHandler implements ModeHandler {

	private final ModeMediator modeMediator;

	public CommissioningModeHandler(final ModeMediator mediator) {
		modeMediator = mediator;
	}

	public void startMode() throws EventVetoException {
		CCTApplication.getFrame().startWaitCursor();
	}

	public void stopMode(final boolean prompt) throws EventVetoException {
		if (prompt) {
			final DialogOption response = Dialogs.displayConfirm(    
					ResourceManager.getInstance().getString("commissioning.stopconfirmation"));
			// Any answer other than YES, including a closed dialog, vetoes the stop.
			if (response != DialogOption.YES) {
				throw new EventVetoException("User did not want to stop commissioning");
			}
			stopCommissioning();
		} else {
			stopCommissioning();
		}
	}

	private void stopCommissioning() {
		CCTApplication.getFrame().startWaitCursor();
		modeMediator.stopSimulationOrCommissioning();
		
		CCTApplication.getFrame().stopWaitCursor();
		
	}

}
