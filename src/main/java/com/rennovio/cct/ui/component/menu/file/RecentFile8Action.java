/*
 * Eighth entry of the recent files sub menu, filled from the text the RecentFilesMenuManager holds
 * for slot 8. Label, mnemonic and accelerator are set only when that text is non-null;
 * FileMenuListener adds an entry only when its NAME value is non-null.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RecentFile8Action extends RecentFileNAction {

	/** The Constant ACTION. */
	public static final String ACTION = "recent8";

	public RecentFile8Action() {
		// The key stroke is read in every case but becomes the accelerator only when there is a
		// recent text.
		theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.recentfile8.accelerator"));
		String name = RecentFilesMenuManager.instance.getRecent8Text();
		if (name!=null) {
			putValue(Action.NAME, "8.  " + name);
			String mnemonic = ResourceManager.getInstance().getString("menu.recentfile8.mnemonic");
			int mnemonicKey = KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0));
			putValue(Action.MNEMONIC_KEY, mnemonicKey);
			putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		}
	}

}
