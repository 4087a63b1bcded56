/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.application.swing.export;

import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The page setup dialog. There is no printing here, so the dialog holds no settings and is
 * never shown by itself.
 */
public class TSEPrintSetupDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public TSEPrintSetupDialog(Frame owner, String title, TSSwingCanvas canvas) {
        super(owner, title, true);
    }
}
