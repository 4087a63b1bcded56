/*
 * Shows a GenericDialog and, once setVisible returns, reports the option its delegate recorded.
 * setOptionDelegate must be called before showDialog, which reads the delegate directly.
 */
package com.rennovio.cct.ui.component.dialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;

public class OptionDialog extends GenericDialog {
  private OptionDialogDelegate delegate;

  public OptionDialog(Frame frame) throws HeadlessException {
    super(frame);
  }

  public OptionDialog(Dialog owner) throws HeadlessException {
    super(owner);
  }

  public DialogOption showDialog() {
    pack();
    setResizable(true);
    setVisible(true);
    return delegate.getSelectedOption();
  }

  public void setOptionDelegate(OptionDialogDelegate delegate) {
    this.delegate = delegate;
    super.setDelegate(delegate);
  }
}
