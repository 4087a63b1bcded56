package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *   Simple class to set up three areas: Title, Content and button area for CPM dialog instruction
 */
public class JCIInstructionPanel extends JPanel {

    private JPanel titlePanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private JPanel mainPanel = new JPanel(new BorderLayout());
    private JTextArea titleField = new JTextArea();

    /**
     * Makes a JCIInstructionPanel
     */
    public JCIInstructionPanel() {
        initPanel();
    }

    /**
     * This method is used to change the text in title text area.
     *
     * @param instructions the title
     */
    public void setInstructions(final String instructions) {
        this.titleField.setText(instructions);
    }

    /**
     * This method is used to show/hide the title pane.
     *
     * @param visible is true to show the title pane, false otherwise
     */
    public void setInstructionsVisible(final boolean visible) {
        this.titlePanel.setVisible(visible);
    }

    /**
     * This method adds a JButton to the buttonpanel and links it to the
     * JAbstractAction
     *
     * @param action is a type of JAbstractAction representing the button text,
     * icon and action
     */
    public void addAction(final Action action) {
        // A new button is made for every call. Adding the same action twice gives two buttons, and
        // removeAction removes only the first.
        buttonPanel.add(new JButton(action)); // can do button.setAction on specific button
    }

    /**
     * This method removes the JButton linked to the given action from the
     * buttonpanel
     *
     * @param action is a type of JAbstractAction representing the button text,
     * icon and action
     */
    public void removeAction(final Action action) {
        // Does nothing if no button holds this exact action instance.
        JButton button = getJButton(action);
        if (button != null) {
            buttonPanel.remove(button);
        }

    }

    /**
     * This will return desired JButton matching the action parameter.
     *
     * @param action is a type of JAbstractAction representing the button text,
     * icon and action
     */
    public JButton getJButton(final Action action) {
        Component[] comps = buttonPanel.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JButton) {
                JButton button = (JButton) comps[i];
                // Matches by identity, not equals, so only the same Action instance that was added
                // is found.
                if (button.getAction() == action) {
                    return button;
                }
            }
        }
        // Returned when no button in the panel holds the action.
        return null;
    }

    /**
     * This removes all JAbstractActions from the button toolbar.
     */
    public void clearActions() {
        // Also removes any components added to the button panel by other means.
        buttonPanel.removeAll();
    }

    /**
     * this will replace content in CENTER of panel
     *
     * @param component the content to show in this
     */
    public void setContent(final Component component) {
        // Replaces earlier content; the panel never holds more than the last component passed in.
        mainPanel.removeAll();
        mainPanel.add(component, BorderLayout.CENTER);

    }

    /**
     * Initiates panel
     */
    private void initPanel() {
        this.setLayout(new BorderLayout());

        titlePanel.add(titleField, BorderLayout.CENTER);
        // Blue background with white text, not editable, so the title reads as a banner rather
        // than as an input field.
        titleField.setBackground(LnFUtil.JCI_BLUE);
        titleField.setForeground(LnFUtil.JCI_WHITE);
        titleField.setEditable(false);
        titleField.setLineWrap(true);
        titleField.setWrapStyleWord(true);

        // Title on top, content in the middle and buttons at the bottom; hiding the title panel
        // leaves content and buttons in place.
        this.add(titlePanel, BorderLayout.NORTH);
        this.add(mainPanel, BorderLayout.CENTER);

        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        add(buttonPanel, BorderLayout.SOUTH);
    }

}
