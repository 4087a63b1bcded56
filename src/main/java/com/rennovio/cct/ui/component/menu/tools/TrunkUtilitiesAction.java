/*
 * Header action for the Trunk Utilities submenu: firing it does nothing, and it always reports it
 * can process, so the submenu always appears.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;

import java.awt.event.ActionEvent;

public class TrunkUtilitiesAction extends AbstractProcessableAction {
	public TrunkUtilitiesAction() {
        super("menu.trunk", "menu.trunk.mnemonic");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

	@Override
	public boolean canProcess() {
		return true;
	}
}
