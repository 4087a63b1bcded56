/*
 * Menu action that asks for a new system by firing a NEW SystemCommandEvent through the default
 * SystemSupport, where a listener may veto it. While an archive is connected, the constructor adds
 * a tooltip from archiveConnection.disabledFeature and canProcess returns false, so
 * FileMenuListener adds the item disabled.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class NewAction extends AbstractProcessableAction {
	/** The key stroke. */
	private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.
			getInstance().getString("menu.new.accelerator"));
	
	/** The Constant ACTION. */
	public static final String ACTION = "new";
	
	/**
	 * Constructs a menu item for creating a new system
	 */
	public NewAction() {
		
		super("menu.new", "menu.new.mnemonic");

		putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		// Checked once per instance; FileMenuListener creates a new instance each time the menu
		// opens, so the tooltip follows the current state.
		if( CCTContext.getContext().isArchiveConnected() ) {
			
			putValue(Action.SHORT_DESCRIPTION,
				ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
		}
	}
	public KeyStroke getKeyStroke() {
		return theKeyStroke;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// A veto is swallowed here with no message, unlike OpenAction, which passes it to the
		// ExceptionManager.
		try {

			SystemSupport.getDefault().fireEvent(
					new SystemCommandEvent(this, 
							SystemCommandEvent.SystemCommandEventType.NEW));
		} catch (EventVetoException e1) {

		}
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
	 */
	@Override
	public boolean canProcess() {
		
		// Example: config mode with no archive gives true; UNKNOWN mode with an archive connected
		// gives false.
		return (CCTContext.getContext().isConfigMode() ||
				CCTContext.getContext().getMode() == Mode.UNKNOWN) && 
			!CCTContext.getContext().isArchiveConnected();
	}


}
