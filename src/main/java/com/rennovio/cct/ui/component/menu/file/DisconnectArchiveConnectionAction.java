/*
 * Menu action that asks the user to confirm, then marks the shared CCTContext as no longer
 * archive-connected. canProcess needs an active archive connection, a loaded system and config
 * mode all at once. FileMenuListener also hides the item unless an archive connection was ever
 * made.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.event.ActionEvent;

public class DisconnectArchiveConnectionAction extends AbstractProcessableAction {

	public static final String ACTION = "Disconnect Archive Mode";

	public DisconnectArchiveConnectionAction() {

		super("menu.disconnectArchiveMode", "menu.disconnectArchiveMode.mnemonic");

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		DialogOption option = Dialogs.displayConfirm(
				ResourceManager.
					getInstance().getString("menu.disconnectArchiveMode.dialogConfirmation"));
		// Only an explicit YES clears the flag; any other answer leaves the connection as it is.
		if (option == DialogOption.YES) 
			CCTContext.getContext().setArchiveConnected(false);
	}

	@Override
	public boolean canProcess() {

		return CCTContext.getContext().isArchiveConnected() && 
			CCTContext.getContext().hasSystem() &&
			CCTContext.getContext().isConfigMode();
	}
}
