/*
 * Base for Swing actions that take their label and mnemonic from resource keys; each subclass
 * decides through canProcess whether the action can run.
 */
package com.rennovio.cct.ui.component.menu;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class AbstractProcessableAction extends AbstractAction {

	public AbstractProcessableAction() {}
	/**
	 * Constructor
	 */
	public AbstractProcessableAction(String nameResourceKey, String mnemonicResourceKey) {
		ResourceManager rm = ResourceManager.getInstance();
        putValue(Action.NAME, rm.getString(nameResourceKey));
        // Only the first character of the mnemonic string is used, and an empty string makes
        // charAt throw.
        char mnemonicChar = rm.getString(mnemonicResourceKey).charAt(0);
        int mnemonicKey = KeyEvent.getExtendedKeyCodeForChar(mnemonicChar);
        putValue(Action.MNEMONIC_KEY, mnemonicKey);
	}
	
	
	public abstract boolean canProcess();


}
