/*
 * Action that heads the recent files sub menu and fires an OPEN_RECENT SystemCommandEvent through
 * the default SystemSupport, passing a veto to the ExceptionManager. When canProcess returns
 * false, FileMenuListener adds this action as one disabled item. Otherwise it becomes the action
 * of a JMenu that holds the RecentFileNAction entries.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Menu action holding the recent files sub menu.
 */
public class RecentFileAction extends AbstractAction {
	
	/**
	 * Instantiates a new recent files action.
	 */
	public RecentFileAction() {
		
		putValue(Action.NAME, 
				ResourceManager.getInstance().getString("menu.recentfiles"));
		// Only the first character of the menu.recentfiles.mnemonic text is used, so that text
		// must not be empty.
		putValue(Action.MNEMONIC_KEY, 
				KeyEvent.getExtendedKeyCodeForChar(
						ResourceManager.getInstance().getString("menu.recentfiles.mnemonic").
						charAt(0)));
		
		if( CCTContext.getContext().isArchiveConnected() ) {
			
			putValue(Action.SHORT_DESCRIPTION,
					ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
		}
	}



	/**
	 * Fires the open recent system command.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {

			SystemSupport.getDefault().fireEvent(
					new SystemCommandEvent(this, 
							SystemCommandEvent.SystemCommandEventType.OPEN_RECENT));
		} catch (EventVetoException ee) {

			ExceptionManager.instance().handle(ee);
		}
	}




	/**
	 * Can process action.
	 */
	public boolean canProcess() {
		// A plain method rather than an override, since the class extends AbstractAction directly.
		// Example: config mode with no archive gives true; config mode with an archive connected
		// gives false.
		CCTContext context = CCTContext.getContext();
		return (context.isConfigMode() ||
				  context.getMode() == Mode.UNKNOWN)
				  && !context.isArchiveConnected();
	}
}
