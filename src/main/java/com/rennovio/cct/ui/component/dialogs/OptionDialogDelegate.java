/*
 * Dialog delegate that also takes an icon and options and reports the chosen option.
 */
package com.rennovio.cct.ui.component.dialogs;

import javax.swing.Icon;

public interface OptionDialogDelegate extends DialogDelegate {
  void setIcon(Icon icon);

  void setOptions(DialogOption[] options);

  DialogOption getSelectedOption();
}
