/*
 * Holds an icon, a message, options and an optional extra component. initialize turns them into a
 * layout with the icon on the left and, in the center, a scrollable message with the extra
 * component below it. getButtons makes one button per option; a click records that option and
 * disposes the container dialog. getSelectedOption therefore stays null until a button is pressed.
 * Options, message and container must be set before initialize and getButtons run.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.exception.InitializationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OptionDialogPanel extends JPanel implements OptionDialogDelegate {
  private Icon icon;
  private String title, description;
  private String message;
  private DialogOption[] options;
  private DialogOption selectedOption;
  private JComponent extraComponent;
  private GenericDialog dialog;
  private MessageComponentProvider messageComponentProvider;

  public OptionDialogPanel() {
  }

  /**
   * Each button captures its own option in a final local. The click handler uses the dialog from
   * setContainer, which must be set before any click.
   */
  @Override
  public JButton[] getButtons() {
    JButton[] buttons = new JButton[options.length];
    for (int optionIndex = 0; optionIndex < options.length; optionIndex++) {
      final DialogOption option = options[optionIndex];
      final JButton button = new JButton(option.getName());
      button.setMnemonic(option.getMnemonic());
      button.setFocusable(false);
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setSelectedOption(option);
          dialog.dispose();
        }
      });
      buttons[optionIndex] = button;
    }
    return buttons;
  }

  @Override
  public void setContainer(GenericDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public JComponent getContent() {
    return this;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMessageComponentProvider(MessageComponentProvider provider) {
    this.messageComponentProvider = provider;
  }

  @Override
  public void setOptions(DialogOption[] options) {
    this.options = options;
  }

  public void setSelectedOption(DialogOption selectedOption) {
    this.selectedOption = selectedOption;
  }

  @Override
  public DialogOption getSelectedOption() {
    return selectedOption;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void initialize() {
    // Only the options are checked here, but the message must also be non-null because its length
    // is read below.
    if (options == null) {
      throw new InitializationException("Options cannot be null");
    }

    //use a border layout, left with an icon panel and right with the messages
    setLayout(new BorderLayout());

    JPanel iconPanel = new JPanel();
    iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    iconPanel.add(iconLabel);

    JComponent messageComponent = null;
    // Uses the caller's provider if one is set, and plain text otherwise.
    if (messageComponentProvider != null) {
      messageComponent = messageComponentProvider.createComponent(message);
    } else {
      PlainTextMessageProvider textAreaProvider = new PlainTextMessageProvider();
      messageComponent = textAreaProvider.createComponent(message);
    }
    JScrollPane scrollPane = new JScrollPane(messageComponent);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // dynamic height for the pane:
    // start with a minimal height and add more height for every 50 characters
    int characterCount = message.length();
    // Integer division adds 30 pixels per full 50 characters. A 120-character message with 2 line
    // breaks gives 50 + 30*2 = 110, plus 20 = 130. Anything under 50 characters with no breaks
    // stays at 50, and a 300-character message reaches 230 and is capped to 200.
    int height = 50 + 30 * (characterCount / 50);
    // add 10 extra pixels for every line break
    height += 10 * message.chars().filter(value -> value == '\n').count();
    // limit height to reasonable maximum
    if (height > 200) height = 200;
    scrollPane.setPreferredSize(new Dimension(300, height));
    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    scrollPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    add(iconPanel, BorderLayout.WEST);
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
    centerPanel.add(scrollPane);
    // The strut leaves a 5-pixel gap below the extra component, and is only added when that
    // component exists.
    if (extraComponent != null) {
      centerPanel.add(extraComponent);
      centerPanel.add(Box.createVerticalStrut(5));
    }
    add(centerPanel, BorderLayout.CENTER);
  }

  /**
   * Sets an extra component shown under the message.
   *
   * @param component the component to display
   */
  public void setExtraComponent(JComponent component) {
    this.extraComponent = component;
  }
}
