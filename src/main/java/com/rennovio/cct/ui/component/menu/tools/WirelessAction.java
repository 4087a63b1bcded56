/*
 * Header action for the Wireless submenu that holds the ZFR items: firing it does nothing, and
 * canProcess always returns true, so the submenu is always added.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;

import java.awt.event.ActionEvent;

public class WirelessAction extends AbstractProcessableAction {
	public WirelessAction() {
        super("menu.wireless", "menu.wireless.mnemonic");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

	@Override
	public boolean canProcess() {
		return true;
	}
}
