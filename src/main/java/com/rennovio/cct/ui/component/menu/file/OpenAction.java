/*
 * Menu action that asks for a system to be opened by firing an OPEN SystemCommandEvent through the
 * default SystemSupport; a veto goes to the ExceptionManager. Like NewAction, it adds the
 * archiveConnection.disabledFeature tooltip while an archive is connected, but canProcess blocks
 * it on that account only when a system is also loaded.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Menu action that opens a system.
 */
public class OpenAction extends AbstractProcessableAction {
	
	/** The key stroke. */
	private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.
			getInstance().getString("menu.open.accelerator"));
	
	/** The Constant ACTION. */
	public static final String ACTION = "open";
	
	/**
	 * Instantiates a new open action.
	 */
	public OpenAction() {
		
		super("menu.open", "menu.open.mnemonic");

		putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		// The tooltip depends only on the archive flag, so it can show even when canProcess allows
		// the action, for example with no system loaded.
		if( CCTContext.getContext().isArchiveConnected() ) {
			
			putValue(Action.SHORT_DESCRIPTION,
				ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
		}
	}

	/**
	 * @return theKeyStroke
	 */
	public KeyStroke getKeyStroke() {
		return theKeyStroke;
	}

	/**
	 * Fires the open system command.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {

			SystemSupport.getDefault().fireEvent(
					new SystemCommandEvent(this, 
							SystemCommandEvent.SystemCommandEventType.OPEN));
		} catch (EventVetoException ee) {

			ExceptionManager.instance().handle(ee);
		}
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
	 */
	@Override
	public boolean canProcess() {
		
		CCTContext context = CCTContext.getContext();
		
		// In effect the result is (config mode or UNKNOWN) and not (system loaded and archive
		// connected). Example: config mode, archive connected and no system gives true; the same
		// with a system loaded gives false; any other mode gives false in both branches.
		if (context.hasSystem() &&
			 (context.isConfigMode() ||
			  context.getMode() == Mode.UNKNOWN))
			return !context.isArchiveConnected();
		else
			return (context.isConfigMode() ||
					context.getMode() == Mode.UNKNOWN);
	}

}
