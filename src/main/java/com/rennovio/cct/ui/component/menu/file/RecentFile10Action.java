/*
 * Tenth entry of the recent files sub menu, filled from the text the RecentFilesMenuManager holds
 * for slot 10. Label, mnemonic and accelerator are set only when that text is non-null;
 * FileMenuListener adds an entry only when its NAME value is non-null.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RecentFile10Action extends RecentFileNAction {

	/** The Constant ACTION. */
	public static final String ACTION = "recent10";

	public RecentFile10Action() {
		theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.recentfile10.accelerator"));
		String name = RecentFilesMenuManager.instance.getRecent10Text();
		if (name!=null) {
			// A text abc yields the label 10.  abc, with two spaces after the number.
			putValue(Action.NAME, "10.  " + name);
			String mnemonic = ResourceManager.getInstance().getString("menu.recentfile10.mnemonic");
			int mnemonicKey = KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0));
			putValue(Action.MNEMONIC_KEY, mnemonicKey);
			putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		}
	}
}
