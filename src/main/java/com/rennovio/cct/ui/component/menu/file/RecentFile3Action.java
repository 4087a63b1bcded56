/*
 * Third entry of the recent files sub menu, built from the manager's slot 3 text. With no text, no
 * label, mnemonic or accelerator is set here, and FileMenuListener leaves out entries whose NAME
 * is null.
 */
package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class RecentFile3Action extends RecentFileNAction {

	public static final String ACTION = "recent3";

	public RecentFile3Action() {
		theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.recentfile3.accelerator"));
		String name = RecentFilesMenuManager.instance.getRecent3Text();
		if (name!=null) {
			// A text abc yields the label 3.  abc, so the number orders the entries visibly.
			putValue(Action.NAME, "3.  " + name);
			String mnemonic = ResourceManager.getInstance().getString("menu.recentfile3.mnemonic");
			int mnemonicKey = KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0));
			putValue(Action.MNEMONIC_KEY, mnemonicKey);
			putValue(Action.ACCELERATOR_KEY, theKeyStroke);
		}
	}

}
