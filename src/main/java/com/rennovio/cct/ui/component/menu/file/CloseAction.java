package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Menu action that closes the current system.
 */
public class CloseAction extends AbstractProcessableAction {
	
	/** The key stroke */
	private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.
			getInstance().getString("menu.close.accelerator"));
	
	/** The Constant ACTION. */
	public static final String ACTION = "close";
	
	/** Action vetoed. */
	private boolean isVetoed = false;
	
	/**
	 * Instantiates a new close action.
	 */
	public CloseAction() {
		
		// The resource keys supply the label and the mnemonic; the accelerator is set separately
		// just below.
		super("menu.close", "menu.close.mnemonic");

		putValue(Action.ACCELERATOR_KEY, theKeyStroke);
	}
	
	public KeyStroke getKeyStroke() {
		return theKeyStroke;
	}

	/**
	 * Fires the close system command.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// A veto from any listener sets isVetoed. This class only ever sets it to true, so after
		// one veto it stays true for this instance.
		try {

			SystemSupport.getDefault().fireEvent(
					new SystemCommandEvent(this,
							SystemCommandEvent.SystemCommandEventType.CLOSE));
		} catch (EventVetoException ee) {

			// mark the fact that this action was vetoed
			isVetoed = true;
		}
	}
	
	/**
	 * Tells callers whether a close fired by this instance was vetoed.
	 */
	public boolean isVetoed() {
		return isVetoed;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
	 */
	@Override
	public boolean canProcess() {		
		
		// With no system loaded there is nothing to close, so the mode is not checked.
		if (!CCTContext.getContext().hasSystem()) return false;
		
		return CCTContext.getContext().isConfigMode();
	}
}
