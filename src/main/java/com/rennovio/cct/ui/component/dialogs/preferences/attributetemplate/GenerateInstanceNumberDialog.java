/*
 * Dialog that collects an NAE number (1 to 1400) and a trunk number (1 to 2), then rewrites every
 * value in the caller's address-to-instance table with a computed instance number. The constructor
 * keeps the caller's Hashtable, and prepareForShow builds the fields and buttons. Document
 * listeners check each field's range as it is typed. Calculate checks both fields again, writes
 * the instances into that same table, saves the window bounds and disposes the dialog, so the
 * caller sees the results in the table it passed. Cancel or closing the window only saves the
 * bounds and disposes the dialog, leaving the table unchanged.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.IntegerFieldDocument;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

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
 * This dialog is used to generate the instances for selected devices.
 *
 */
public class GenerateInstanceNumberDialog extends ModalDialog
{

    private static final Logger LOGGER = Logger.getLogger(GenerateInstanceNumberDialog.class);
    private JButton calculateButton = new JButton("");
    private JButton cancelButton;
    private JLabel naeLabel = new JLabel(ResourceManager.getInstance().getString("common.naenumber"));
    private JLabel trunkLabel = new JLabel(ResourceManager.getInstance().getString("boxflow.trunk"));
    private JTextField naeNumber = new JTextField("");
    private JTextField trunkNumber = new JTextField("");
    /**
     * Keys are address strings that calculateButtonAction parses as ints; their values are
     * replaced with instance number strings.
     */
    private Hashtable<String, String> allAddressInstances = null;

    /**
     * Constructor
     */
    public GenerateInstanceNumberDialog(Hashtable<String, String> allData) {

        super(null);
        allAddressInstances = allData;
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setHelpTargetSupplier(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelAction();
            }
        });
    }

    private void initializeUI() {

        setTitle(ResourceManager.getInstance().getString("attributetemplate.generateinstancetitle"));

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayout(0, 2));
        // The documents are replaced before the listeners are attached, because the listeners are
        // registered on getDocument(). Setting a new document afterwards would leave the listeners
        // on the discarded one.
        naeNumber.setDocument(new IntegerFieldDocument( 4 ));
        trunkNumber.setDocument(new IntegerFieldDocument( 1 ));
        naeNumber.setToolTipText(ResourceManager.getInstance().getString("attributetemplate.naenumbertooltip"));
        trunkNumber.setToolTipText(ResourceManager.getInstance().getString("attributetemplate.trunknumbertooltip"));
        naeNumber.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                validateNaeNumber();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                validateNaeNumber();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validateNaeNumber();
            }
        });
        trunkNumber.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                validateTrunkNumber();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                validateTrunkNumber();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validateTrunkNumber();
            }
        });
        mainPanel.add(naeLabel);
        mainPanel.add(naeNumber);
        mainPanel.add(trunkLabel);
        mainPanel.add(trunkNumber);

        calculateButton.setText(ResourceManager.getInstance().getString("common.calculate"));
        calculateButton.setFocusPainted(false);
        // Pressing Enter in either field triggers the calculation.
        getRootPane().setDefaultButton(calculateButton);
        calculateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                calculateButtonAction();
            }
        });

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelAction();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(calculateButton);
        buttonPanel.add(cancelButton);

        JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(mainPanel, BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

        setDialogContent(dialogPanel);

        // Reads the bounds stored by saveSize. If reading or applying them fails, the window gets
        // 300 by 143 and is centered.
        String frameBoundsString = null;
        try {
            frameBoundsString = CCTContext.getContext().getString("GenerateInstanceNumberDialog.frame.size");
            UserInterfaceUtility.setBounds(this, frameBoundsString);
            UserInterfaceUtility.ensureWindowVisibility(this);
        } catch (Exception e) {
            // Use defaults if unable to load.
            setSize(300, 143);
            // Should only do the centering first time around.
            UserInterfaceUtility.centerWindow(this);
        }
    }

    @Override
    public String getHelpTarget() {
        return "attributetemplateutility";
    }

    /**
     * An empty field raises no error, so clearing the text is allowed. The check runs on every
     * keystroke: typing "1500" passes at "1", "15" and "150", then shows an error and turns the
     * field red at "1500". Typing "0" errors at once.
     */
    private void validateNaeNumber() {
        String nae = naeNumber.getText();

        if (!nae.isEmpty()) {
            int naeNum = Integer.parseInt(nae);

            if (naeNum < 1 || naeNum > 1400) {
                Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.naenumberrangemessage"));
                naeNumber.setBackground(Color.RED);
            } else {
                naeNumber.setBackground(UIManager.getColor("TextField.background"));
            }
        }
    }

    /**
     * Same check as validateNaeNumber with a range of 1 to 2: "3" or "0" turns the field red, and
     * "1" or "2" restores the default background.
     */
    private void validateTrunkNumber() {
        String trunk = trunkNumber.getText();

        if (!trunk.isEmpty()) {
            int trunkNum = Integer.parseInt(trunk);

            if (trunkNum < 1 || trunkNum > 2) {
                Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.trunknumbermessage"));
                trunkNumber.setBackground(Color.RED);
            } else {
                trunkNumber.setBackground(UIManager.getColor("TextField.background"));

            }
        }
    }

    /**
     * Saves the bounds and disposes the dialog without touching allAddressInstances.
     */
    private void cancelAction() {
        saveSize();
    }

    private void calculateButtonAction() {
        String nae = naeNumber.getText();
        String trunk = trunkNumber.getText();

        // Emptiness and range are checked again here, since an out-of-range value can remain after
        // its edit-time error is dismissed.
        if (nae.isEmpty() || Integer.parseInt(nae) < 1 || Integer.parseInt(nae) > 1400) {
            Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.naenumberrangemessage"));
            naeNumber.setBackground(Color.RED);
            return;
        }

        if (trunk.isEmpty() || Integer.parseInt(trunk) < 1 || Integer.parseInt(trunk) > 2) {
            Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.trunknumbermessage"));
            trunkNumber.setBackground(Color.RED);
            return;
        }

        // Only existing keys are rewritten, so the table's key set stays the same.
        Enumeration<String> addresses = allAddressInstances.keys();
        while (addresses.hasMoreElements()) {

            String add = addresses.nextElement();
            try {
                // Worked example: NAE 3, address "10" and trunk 2 give 5000 + (256*2 + 10) + 1*128
                // = 5650. NAE 1, address "0" and trunk 1 give 5000.
                int instance = 5000 + (256 * (Integer.parseInt(nae) - 1) + Integer.parseInt(add)) + (Integer.parseInt(trunk) - 1) * 128;

                allAddressInstances.put(add, String.valueOf(instance));
            } catch (Exception e) {
            }
        }

        saveSize();
    }

    /**
     * Stores the bounds as x,y,width,height under the key that initializeUI reads, then disposes
     * the dialog. Every way of closing the dialog ends here.
     */
    private void saveSize() {
        Rectangle bounds = getBounds();
        StringBuilder framesize = new StringBuilder();
        framesize.append(bounds.getX()).append("," ).append( bounds.getY() ).append("," );
        framesize.append(bounds.getWidth()).append("," ).append( bounds.getHeight());
        CCTContext.getContext().setString("GenerateInstanceNumberDialog.frame.size", framesize.toString());
        dispose();
    }

    /**
     *  Prepare the dialog for being shown or reshown. Currently simply initializes the UI
     *  and validates.
     */
    public void prepareForShow() {
        // Builds new components on every call. A failure is logged, and validate still runs.
        try {
            initializeUI();
        } catch (Exception ex) {
            LOGGER.error("Unable to initialize GenerateInstanceNumberDialog", ex);
        }

        validate();
    }

}
