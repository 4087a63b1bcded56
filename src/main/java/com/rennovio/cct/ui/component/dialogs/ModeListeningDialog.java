/*
 * A JDialog that registers with the global ModeSupport as soon as it is built. When the mode
 * switches to CONFIGURATION it hides and disposes itself, and dispose always unregisters the
 * listener, so a disposed dialog receives no more mode events.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class ModeListeningDialog extends JDialog implements ModeChangeEventListener, Disposable {
  public ModeListeningDialog(Frame owner, boolean modal) {
    super(owner, modal);
  }

  public ModeListeningDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public ModeListeningDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  @Override
  protected void dialogInit() {
    super.dialogInit();
    ModeSupport.getDefault().addModeChangeEventListener(this);
  }

  @Override
  public void modeChanged(ModeChangeEvent e) {
    if (e.getNewMode() == Mode.CONFIGURATION) {
      setVisible(false);
      dispose();
    }
  }

  @Override
  public void dispose() {
    ModeSupport.getDefault().removeModeChangedEventListener(this);
    super.dispose();
  }
}
