/*
 * Seventh entry of the recent files sub menu, filled from the text the RecentFilesMenuManager
 * holds for slot 7. Label, mnemonic and accelerator are set only when that text is non-null;
 * FileMenuListener adds an entry only when its NAME value is non-null.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RecentFile7Action extends RecentFileNAction {

	/** The Constant ACTION. */
	public static final String ACTION = "recent7";

	public RecentFile7Action() {
		theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.recentfile7.accelerator"));
		String name = RecentFilesMenuManager.instance.getRecent7Text();
		if (name!=null) {
			putValue(Action.NAME, "7.  " + name);
			String mnemonic = ResourceManager.getInstance().getString("menu.recentfile7.mnemonic");
			// Only the first character of the mnemonic resource is used, so that resource must not
			// be empty.
			int mnemonicKey = KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0));
			putValue(Action.MNEMONIC_KEY, mnemonicKey);
			putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		}

	}

}
