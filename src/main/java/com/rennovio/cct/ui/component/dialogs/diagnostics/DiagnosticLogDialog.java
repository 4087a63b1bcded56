/*
 * Shows a device's diagnostic log in a resizable dialog whose content and OK button come from a
 * DiagnosticLogPanel delegate. The dialog's bounds are stored under one preference key when the
 * window closes and restored from that key by showDialog, falling back to 800 by 600 when nothing
 * is stored yet.
 */
package com.rennovio.cct.ui.component.dialogs.diagnostics;

import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DiagnosticLogDialog extends GenericDialog {
    private transient DialogDelegate delegate;
    /**
     * Preference key shared by the save in the close listener and the restore in showDialog; both
     * must use the same key for the size to persist between openings.
     */
    private static final String CCT_CONTEXT_SIZE_ID = "DiagnosticLog.size";

    public DiagnosticLogDialog(String name, String header, CommunicationInfo commInfo) {
        super(Dialogs.getActiveWindow());
        delegate = new DiagnosticLogPanel(name, header, commInfo);
        setDelegate(delegate);

        // save window size when it is closed.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                UserInterfaceUtility.saveBoundsPreference(DiagnosticLogDialog.this.getBounds(), CCT_CONTEXT_SIZE_ID);
            }
        });
    }

    public void showDialog() {
        // retrieve or set default window size
        UserInterfaceUtility.setWindowBounds(this, CCT_CONTEXT_SIZE_ID, 800, 600);

        setResizable(true);       
        setVisibleWithoutResizing(true);
    }

    @Override
    public String getHelpTarget() {
        return "onlineoperationswizard";
    }
}
