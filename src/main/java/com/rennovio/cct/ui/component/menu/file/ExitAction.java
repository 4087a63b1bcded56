package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

/**
 * Menu action that exits the application.
 */
public class ExitAction extends AbstractProcessableAction {

	/**
	 * Instantiates a new exit action.
	 */
	public ExitAction() {
		super("menu.exit", "menu.exit.mnemonic");
	}
	
	

	/**
	 * Fires the exit system command and disposes the main frame.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			
			SystemSupport.getDefault().fireEvent(
				new SystemCommandEvent(this, 
					SystemCommandEvent.SystemCommandEventType.EXIT));
			
			// The frame is disposed only after the fire returns, so a vetoed exit skips this line.
			CCTApplication.getFrame().dispose();
		} catch (EventVetoException ee) {
			// the exit was vetoed, keep the application open
			return;
		} catch (Exception eee) {
			// Any other exception from the fire or the dispose is printed and not rethrown.
			eee.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
	 */
	@Override
	public boolean canProcess() {
		// Exit is allowed in every state, so the listener always adds it.
		return true;
	}
	


}
