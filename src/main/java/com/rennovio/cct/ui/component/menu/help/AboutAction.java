/*
 * Help-menu action that takes its label and mnemonic from resources and, when chosen, shows the
 * About dialog.
 */
package com.rennovio.cct.ui.component.menu.help;

import com.rennovio.cct.ui.component.dialogs.help.AboutDlg;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AboutAction extends AbstractAction
{
    public AboutAction()
    {
        putValue(
            NAME,
            ResourceManager.getInstance().getString(
                "menu.about"));
        putValue(
            MNEMONIC_KEY,
            KeyResource.getKeyCode("menu.about.mnemonic"));
    }
    @Override
    public void actionPerformed( ActionEvent e )
    {
        // Parented to whichever window is currently active, so the dialog is owned by the window
        // in use.
        AboutDlg aboutDialog =
            new AboutDlg(
                Dialogs.getActiveWindow());
        aboutDialog.setVisible(true);
    }
}
