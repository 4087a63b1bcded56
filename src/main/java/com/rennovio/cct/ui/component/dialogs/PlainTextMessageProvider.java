/*
 * Makes a read-only, word-wrapped text area with the panel background, so the message reads like
 * label text. The caret is reset to 0 so an enclosing scroll pane starts at the top.
 */
package com.rennovio.cct.ui.component.dialogs;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class PlainTextMessageProvider implements MessageComponentProvider {
  public JComponent createComponent(String message) {
    JTextArea messageArea = new JTextArea();
    messageArea.setEditable(false);
    messageArea.setBackground((Color) UIManager.get("Panel.background"));
    messageArea.setText(message);
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);
    messageArea.setCaretPosition(0);//reset to the beginning of the text

    return messageArea;
  }
}
