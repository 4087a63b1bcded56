/*
 * Opens the Upgrade All dialog; it is offered only while no system is loaded.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.upgrade.UpgradeAllDialog;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.event.ActionEvent;

public class UpgradeAllAction extends AbstractProcessableAction {
    public UpgradeAllAction() {
        super("menu.upgradeall", "menu.upgradeall.mnemonic");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The wait cursor covers only the dialog's construction and is restored before showDialog
        // is called.
        CCTApplication.getFrame().startWaitCursor();
        UpgradeAllDialog upgradeDlg = new UpgradeAllDialog(CCTApplication.getFrame());
        CCTApplication.getFrame().stopWaitCursor();
        upgradeDlg.showDialog();
    }

	/**
	 * This is the reverse of UpgradeSystemAction's first condition, so each of the two is offered
	 * only when the other's system state does not hold.
	 */
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().hasSystem(); 
	}
}
