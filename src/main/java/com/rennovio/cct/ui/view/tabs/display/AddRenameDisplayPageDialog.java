package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.textfield.NameDocument;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * Dialog for adding/editing display pages.
 *
 */
public class AddRenameDisplayPageDialog extends ModalDialog {

    private static final Logger LOGGER = Logger.getLogger(AddRenameDisplayPageDialog.class);

    /**
     * No.,of padding pixels to be provided between the UI elements horizontally or vertically.
     */
    private static final int COMPONENT_PADDING = 5;

    /**
     * Number of columns of the name text field.
     */
    private static final int NO_OF_COLUMNS = 10;

    /**
     * Store treenode names as a set, so that duplicate names cannot be added.
     */
    private Set<String> displayTreeNodeNames;

    private JButton okButton;

    private JButton cancelButton;

    /**
     * Label for display the Page Name.
     */
    private JLabel nameLabel =
            new JLabel(ResourceManager.getInstance().getString("display.displaypages.createpage.pagenamelabel"));

    /**
     * Text box to enter page name.
     */
    private JTextField nameField = new JTextField();

    /**
     * Default title only; the constructor always overwrites it with its argument.
     */
    private String dialogTitle = ResourceManager.getInstance().getString("display.displaypages.createpage.tooltip");

    private String helpTarget;

    private String existingFolderName;

    /**
     * Creates a new <code>AddRenameDisplayPageDialog</code>
     *
     * @param nodeNames to be stored in the set
     * @param title parameter set the dialog's title
     * @param target to start help at for the given pane
     * @param folderName initial text of the name field
     */
    public AddRenameDisplayPageDialog(Set<String> nodeNames, String title, String target, String folderName) {
        super(null);
        this.displayTreeNodeNames = nodeNames;
        this.dialogTitle = title;
        this.helpTarget = target;
        this.existingFolderName = folderName;
        // Closing only hides the window; the listener below routes the close through cancelAction,
        // which clears the name so callers see an empty result.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        setHelpTargetSupplier(this);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelAction();
            }
        });
    }

    /**
     * Layout and display the dialog.
     */
    private void initializeUI() {

        this.setTitle(dialogTitle);

        JPanel mainPanel = new JPanel();
        GridBagLayout gbl_mainPanel = new GridBagLayout();
        gbl_mainPanel.columnWidths = new int[] { 0, 0 };
        gbl_mainPanel.rowHeights = new int[] { 0, 0 };
        // Double.MIN_VALUE in the trailing slot lets that extra row and column take up spare space
        // while the real cells keep their preferred size.
        gbl_mainPanel.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
        gbl_mainPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
        mainPanel.setLayout(gbl_mainPanel);

        GridBagConstraints gbc_nameLabel = new GridBagConstraints();
        gbc_nameLabel.insets = new Insets(COMPONENT_PADDING, COMPONENT_PADDING, COMPONENT_PADDING, COMPONENT_PADDING);
        gbc_nameLabel.anchor = GridBagConstraints.WEST;
        gbc_nameLabel.gridx = 0;
        gbc_nameLabel.gridy = 0;
        mainPanel.add(nameLabel, gbc_nameLabel);

        GridBagConstraints gbc_nameField = new GridBagConstraints();
        gbc_nameField.fill = GridBagConstraints.HORIZONTAL;
        gbc_nameField.insets = new Insets(COMPONENT_PADDING, 0, COMPONENT_PADDING, COMPONENT_PADDING);
        gbc_nameField.gridx = 1;
        gbc_nameField.gridy = 0;
        mainPanel.add(nameField, gbc_nameField);

        // The same limit feeds both the tooltip and the NameDocument, so the hint matches what the
        // field accepts.
        int pageNodeMaxLength = DisplayPagesPanelUtils.getPageNameMaxLength();

        nameField.setColumns(NO_OF_COLUMNS);
        nameField.setToolTipText(ResourceManager.getInstance().getString("display.displaypages.addrenamedialog.tooltip")
                + " (" + ResourceManager.getInstance().getString("string.tooltiptext") + pageNodeMaxLength + ")");
        // The listener is added after setDocument because listeners on the replaced document would
        // no longer fire.
        nameField.setDocument(new NameDocument(pageNodeMaxLength));

        nameField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                validatePageName();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                validatePageName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validatePageName();
            }
        });

        okButton = ButtonUtils.createOKButton();
        // Starts disabled. The setText call at the end of this method triggers validation only for
        // a non-empty initial name; otherwise OK stays disabled until the user types.
        okButton.setEnabled(false);
        // Pressing Enter in the field triggers OK, so it goes through the same empty-name check.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                okButtonAction();
            }
        });

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                cancelAction();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(mainPanel, BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

        setDialogContent(dialogPanel);

        // Load last size settings
        String frameBoundsString = null;
        // Any exception while reading or applying the saved bounds falls back to a centred 300 by
        // 143 window.
        try {
            frameBoundsString =
                    CCTContext.getContext().getString("AddRenameDisplayPageDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
        } catch (Exception e) {
            setSize(300, 143);
            UserInterfaceUtility.centerWindow(this);
        }

        // Set after the listener is attached so the initial name is validated too.
        nameField.setText(existingFolderName);
        // Overrides any red background from the validation just run; the OK button state that
        // validation set is kept.
        nameField.setBackground(UIManager.getColor("TextField.background"));
        nameField.requestFocusInWindow();
        nameField.selectAll();
    }

    @Override
    public String getHelpTarget() {
        return helpTarget;
    }

    /**
     * Verifies whether the entered page name is already present in the tree or not
     */
    void validatePageName() {

        String name = nameField.getText();
        nameField.setBackground(UIManager.getColor("TextField.background"));
        // Enables first and disables again only on a clash, so each change starts from a neutral
        // state.
        okButton.setEnabled(true);

        if (displayTreeNodeNames.contains(name)) {
            nameField.setBackground(Color.RED);
            nameField.requestFocusInWindow();
            nameField.selectAll();
            okButton.setEnabled(false);
            return;
        }
    }

    /**
     * Clears the text in the name field and disposes the modal dialog.
     */
    void cancelAction() {
        // Clearing the text lets callers tell cancel from OK, because getNewPageName then returns
        // an empty string.
        nameField.setText("");
        saveSize();
    }

    /**
     * Shows an error if the entered name is empty, otherwise saves the dialog size and disposes the dialog.
     */
    void okButtonAction() {

        String name = nameField.getText();

        // Only the exact empty string is refused here; whitespace-only names are accepted.
        if (name.isEmpty()) {
            Dialogs.displayError(
                    ResourceManager.getInstance().getString("display.displaypages.createpage.enterpagenamemessage"));
            nameField.setBackground(Color.RED);
            nameField.requestFocusInWindow();
            nameField.selectAll();
            okButton.setEnabled(false);
            return;
        }
        // OK and cancel both end in saveSize, which also disposes the dialog.
        saveSize();
    }

    /**
     * Get the user entered page name.
     *
     * @return name of the page
     */
    public String getNewPageName() {
        return nameField.getText();
    }

    /**
     * Save the dialog bounds, so that when the dialog opens next time, it will be the same size.
     */
    private void saveSize() {
        // Stored as x,y,width,height using Rectangle's double getters, for example
        // "100.0,200.0,300.0,143.0". initializeUI reads it back through
        // UserInterfaceUtility.setBounds under the same key.
        Rectangle bounds = getBounds();
        StringBuilder framesize = new StringBuilder();
        framesize.append(bounds.getX());
        framesize.append(",");
        framesize.append(bounds.getY());
        framesize.append(",");
        framesize.append(bounds.getWidth());
        framesize.append(",");
        framesize.append(bounds.getHeight());
        CCTContext.getContext().setString("AddRenameDisplayPageDialog.frame.size",
                framesize.toString());
        dispose();
    }

    /**
     * Initializes the dialog's user interface before it is shown.
     */
    public void prepareForShow() {
        // A failure while building the UI is only logged; validate still runs and the dialog can
        // still be shown.
        try {
            this.initializeUI();
        } catch (Exception ex) {
            LOGGER.error("Unable to initialize " + AddRenameDisplayPageDialog.class.getSimpleName(), ex);
        }
        this.validate();
    }
}
