/*
 * Asks UpgradeUtils to upgrade the currently loaded system. It is offered only when a system is
 * loaded, configuration mode is active and that system reports it is upgradeable.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.common.utils.UpgradeUtils;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.event.ActionEvent;

public class UpgradeSystemAction extends AbstractProcessableAction {

    public UpgradeSystemAction() {
        super("menu.upgradesystem", "menu.upgradesystem.mnemonic");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UpgradeUtils.requestUpgrade(this, CCTContext.getContext().getSystem());
    }

	@Override
	public boolean canProcess() {
		// hasSystem is tested first, so short-circuiting keeps getSystem from being called when no
		// system is present.
		return CCTContext.getContext().hasSystem() && CCTContext.getContext().isConfigMode() && CCTContext.getContext().getSystem().isUpgradeable();
	}
}
