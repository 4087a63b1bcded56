/*
 * Second entry of the recent files sub menu, built from the manager's slot 2 text. With no text,
 * no label, mnemonic or accelerator is set here, and FileMenuListener leaves out entries whose
 * NAME is null.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RecentFile2Action extends RecentFileNAction {

	public static final String ACTION = "recent2";

	public RecentFile2Action() {
		// The key stroke is read in every case but becomes the accelerator only when there is a
		// recent text.
		theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.recentfile2.accelerator"));
		String name = RecentFilesMenuManager.instance.getRecent2Text();
		if (name!=null) {
			putValue(Action.NAME, "2.  " + name);
			String mnemonic = ResourceManager.getInstance().getString("menu.recentfile2.mnemonic");
			int mnemonicKey = KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0));
			putValue(Action.MNEMONIC_KEY, mnemonicKey);
			putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		}
	}

}
