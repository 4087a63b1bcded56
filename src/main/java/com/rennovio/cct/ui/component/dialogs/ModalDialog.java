/*
 * Builds a dialog whose top strip holds a wrapping message area, a toggle button, a help button
 * and an optional settings button, placed above the content the caller supplies. Call
 * showSettingsButton before setDialogContent: the settings button is added only if a listener is
 * already stored when the layout is built. setMessageText stores a context key. The toggle button
 * and the initial visibility both use that key to keep the message's shown or hidden state in the
 * shared CCTContext. Help opens from the help button or from F1, and getHelpTarget passes the
 * question on to a supplier.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class ModalDialog extends ModeListeningDialog implements HelpTargetSupplier {
    /**
     * Where the help target comes from; while this is null, getHelpTarget returns an empty string.
     */
    protected HelpTargetSupplier targetSupplier = null;

    private JPanel toolIconPanel = new JPanel();
    private JTextArea messageTextArea = new JTextArea();
    private JButton messageButton = new JButton();
    private JButton helpButton = new JButton();
    /**
     * Stays null unless setDialogContent finds a settings listener, and dispose checks for that
     * null.
     */
    private JButton settingsButton = null;
    /**
     * Key in the shared context that holds whether the message text is shown; setMessageText sets
     * it before the flag is first read.
     */
    private String messageVisibilityContextKey;
    private ActionListener messageButtonListener;
    private ActionListener helpButtonListener;
    private ActionListener settingsButtonListener;
    /**
     * Starts false, so mode change events are ignored until a subclass turns handling on.
     */
    private boolean handleModeChanged;

    public ModalDialog(String title) throws HeadlessException {
        super(CCTApplication.getFrame(), title, true);
        // Each constructor binds F1 to help, so the shortcut works before any content is set.
        registerHelpKey();
    }

    public ModalDialog(String title, boolean modal) throws HeadlessException {
        super(CCTApplication.getFrame(), title, modal);
        registerHelpKey();
    }

    public ModalDialog(JDialog parent, String title, boolean modal) throws HeadlessException {
        super(parent, title, modal);
        registerHelpKey();
    }

    /**
     * Only records the listener; the button is created by setDialogContent, so this has to run
     * before it.
     */
    public void showSettingsButton(ActionListener listener) {
        this.settingsButtonListener = listener;
    }

    /**
     * The key is stored first because getShowMessageFlag, called below, reads it. A null or empty
     * message removes the toggle's icon, while any other text shows the warning icon.
     */
    public void setMessageText(String message, String messageVisibilityContextKey) {
        this.messageVisibilityContextKey = messageVisibilityContextKey;
        messageTextArea.setText(message);
        messageTextArea.setVisible(getShowMessageFlag());

        if (message == null || message.isEmpty()) {
            messageButton.setIcon(null);
        } else {
            messageButton.setIcon(ResourceManager.getInstance().getIcon("warning.gif"));
        }
    }

    /**
     * Lays out a one-row strip in which column 0, the message, takes all spare width and the
     * buttons keep their natural size. Constraints set no gridx, so the components are placed left
     * to right in the order they are added. The strip goes NORTH and the caller's content goes
     * CENTER, then pack sizes the dialog to the preferred sizes.
     */
    public void setDialogContent(JComponent content) {
        GridBagLayout gridBagLayout = new GridBagLayout();
        toolIconPanel.setLayout(gridBagLayout);
        toolIconPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        gridBagLayout.rowWeights = new double[] {1.0};
        // Four column weights cover the message area, message button, help button and settings
        // button, in that order.
        gridBagLayout.columnWeights = new double[] {1.0, 0.0, 0.0, 0.0};

        setupMessageTextArea();

        GridBagConstraints messageLabelConstraints = new GridBagConstraints();
        messageLabelConstraints.fill = GridBagConstraints.BOTH;
        messageLabelConstraints.insets = new Insets(5, 5, 5, 0);

        toolIconPanel.add(messageTextArea, messageLabelConstraints);

        setupMessageButton();

        GridBagConstraints messageIconConstraints = new GridBagConstraints();
        messageIconConstraints.anchor = GridBagConstraints.NORTHEAST;
        messageIconConstraints.insets = new Insets(5, 5, 5, 0);

        toolIconPanel.add(messageButton, messageIconConstraints);

        setupHelpBtn();

        GridBagConstraints helpButtonConstraints = new GridBagConstraints();
        helpButtonConstraints.anchor = GridBagConstraints.NORTHEAST;
        helpButtonConstraints.insets = new Insets(5, 5, 5, 5);

        toolIconPanel.add(helpButton, helpButtonConstraints);

        if (settingsButtonListener != null) {
            setupSettingsBtn();

            GridBagConstraints settingsButtonConstraints = new GridBagConstraints();
            settingsButtonConstraints.anchor = GridBagConstraints.NORTHEAST;
            settingsButtonConstraints.insets = new Insets(5, 0, 5, 5);

            toolIconPanel.add(settingsButton, settingsButtonConstraints);
        }

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolIconPanel, BorderLayout.NORTH);
        getContentPane().add(content, BorderLayout.CENTER);

        pack();
    }

    private void setupMessageTextArea() {
        messageTextArea.setBackground(MSEALookAndFeel.JCI_BLUE);
        // Not opaque, so the strip panel's background shows through instead of the area's own
        // background.
        messageTextArea.setOpaque(false);
        messageTextArea.setForeground(Color.WHITE);
        messageTextArea.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12_RESOURCE);
        messageTextArea.setMargin(new Insets(0, 0, 0, 0));
        messageTextArea.setEditable(false);
        // A null cursor and no focus make the read-only area behave like a label, not a text
        // field.
        messageTextArea.setCursor(null);
        messageTextArea.setFocusable(false);
        messageTextArea.setWrapStyleWord(true);
        messageTextArea.setLineWrap(true);
    }

    private void setupMessageButton() {
        messageButton.setBackground(MSEALookAndFeel.JCI_BLUE);
        messageButton.setOpaque(false);
        messageButton.setMargin(new Insets(0, 0, 0, 0));
        messageButton.setBorder(null);

        // Flips visibility and writes the new state under the context key, so a later
        // setMessageText with the same key restores it.
        messageButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                messageTextArea.setVisible(!messageTextArea.isVisible());
                setShowMessageFlag(messageTextArea.isVisible());
            }
        };

        messageButton.addActionListener(messageButtonListener);
    }

    private void setupHelpBtn() {
        helpButton.setIcon(GenericDialog.HELP_IMAGE_ICON);
        helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
        helpButton.setBackground(MSEALookAndFeel.JCI_BLUE);
        helpButton.setOpaque(false);
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setBorder(null);

        helpButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Sends a SHOW help event with this dialog as its target; a veto goes to
                    // ExceptionManager instead of reaching the Swing event thread.
                    HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, ModalDialog.this, HelpCommandEvent.HelpCommandEventType.SHOW));
                } catch (EventVetoException ex) {
                    ExceptionManager.instance().handle(ex);
                }
            }
        };

        helpButton.addActionListener(helpButtonListener);
    }

    private void setupSettingsBtn() {
        settingsButton = new JButton(GenericDialog.SETTINGS_IMAGE_ICON);
        settingsButton.setToolTipText(ResourceManager.getInstance().getString("menu.settings"));
        settingsButton.setBackground(MSEALookAndFeel.JCI_BLUE);
        settingsButton.setOpaque(false);
        settingsButton.setMargin(new Insets(5, 0, 5, 5));
        settingsButton.setBorder(null);

        settingsButton.addActionListener(settingsButtonListener);
    }

    /**
     * Uses the root pane's WHEN_IN_FOCUSED_WINDOW map, so F1 works whichever child has focus, and
     * it sends the same event as the help button. Calling this again replaces the action stored
     * under "help".
     */
    public void registerHelpKey() {
        Action helpAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                try {
                    HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, ModalDialog.this, HelpCommandEvent.HelpCommandEventType.SHOW));
                } catch (EventVetoException ex) {
                    ExceptionManager.instance().handle(ex);
                }
            }
        };
        getRootPane().getActionMap().put("help", helpAction);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
    }

    @Override
    public String getHelpTarget() {
        String myHelpContext = null;
        if (targetSupplier == null) {
            myHelpContext = "";
        } else {
            myHelpContext = targetSupplier.getHelpTarget();
        }
        return myHelpContext;
    }

    public void setHelpTargetSupplier(HelpTargetSupplier h) {
        this.targetSupplier = h;
    }

    protected void setHandleModeChanged(boolean b) {
        this.handleModeChanged = b;
    }

    /**
     * Only passes the event up when enabled, where the parent hides and disposes the dialog on
     * CONFIGURATION mode.
     */
    @Override
    public void modeChanged(ModeChangeEvent e) {
        if (handleModeChanged) {
            super.modeChanged(e);
        }
    }

    /**
     * Detaches each button listener and drops the component references. It then calls the parent
     * dispose, which also unregisters the dialog from mode events.
     */
    @Override
    public void dispose() {
        if (messageTextArea != null) {
            messageTextArea = null;
        }
        if (messageButton != null) {
            messageButton.removeActionListener(messageButtonListener);
            messageButton = null;
        }
        if (helpButton != null) {
            helpButton.removeActionListener(helpButtonListener);
            helpButton = null;
        }
        if (settingsButton != null) {
            settingsButton.removeActionListener(settingsButtonListener);
            settingsButton = null;
        }
        this.removeAll();
        super.dispose();
    }

    /**
     * Any RuntimeException from the context lookup is treated as "show". True is written back
     * under the key, so the message starts visible.
     */
    private boolean getShowMessageFlag() {
        try {
            return CCTContext.getContext().getBoolean(messageVisibilityContextKey);
        } catch (RuntimeException e) {
            setShowMessageFlag(true);
            return true;
        }
    }

    private void setShowMessageFlag(boolean b) {
        CCTContext.getContext().setBoolean(messageVisibilityContextKey, b);
    }
}
