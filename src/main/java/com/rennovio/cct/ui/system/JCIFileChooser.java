package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * This class is an extension of JFileChooser and overrides the createDialog method
 * so that the dialog is shown with the stored size and position
 */
class JCIFileChooser extends JFileChooser {

    /**
     * Overridden createDialog method. Creates the dialog as JFileChooser does and then
     * applies the stored bounds, falling back to a default size
     */
    @Override
    protected JDialog createDialog(Component parent) throws HeadlessException {
      // The stored bounds are the "x,y,width,height" string written by ResizeWindow.
      JDialog dialog = super.createDialog(parent);
      try {
          String rectsize = CCTContext.getContext().getString("SystemControl.filechooser.frame.size");
          UserInterfaceUtility.setBounds(dialog, rectsize);
          UserInterfaceUtility.ensureWindowVisibility(dialog);
      }  catch (Exception e) {
          //default size in case of exception
          String size = "600.0,400.0,500.0,300.0";
          // If the stored bounds cannot be read or applied, they are overwritten with x 600, y
          // 400, width 500, height 300, so the next dialog starts from a usable value.
          CCTContext.getContext().setString("SystemControl.filechooser.frame.size", size);
          UserInterfaceUtility.setBounds(dialog, size);
          UserInterfaceUtility.ensureWindowVisibility(dialog);
      }
      //Adding component listener for JFileChooser's dialog
      dialog.addComponentListener(new ResizeWindow());
      return dialog;
    }
}
