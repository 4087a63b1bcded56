/*
 * Modal dialog that lets the user choose which ports of a block are exposed. The constructor
 * collects the block's current ports and the diagram's read-only ports and hands them to an
 * ExposePortsIOPanel. showDialog builds the buttons, the header and the two check-box columns,
 * then shows the dialog and returns the chosen ports. While the dialog is open, actionPerformed
 * receives the button and check-box events, and OK or Cancel records the outcome in okSelected and
 * exposedPortList before hiding it. showDialog reads that outcome once setVisible returns.
 */
package com.rennovio.cct.ui.component.dialogs.exposeports;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class ExposePortsDlg extends ModalDialog implements ActionListener {

    private static final Logger LOGGER = Logger.getLogger(ExposePortsDlg.class);
    private String blockName = null;
    private JButton btnOk;
    private JButton btnCancel;
    /**
     * Ports the diagram reports as read-only for this block. The panel treats them as connected,
     * so their boxes are checked and cannot be changed.
     */
    private List<Port> readOnlyPorts = new ArrayList<>();

    private List<Port> exposedPortList = null;
    private List<CheckBoxPort> inputPortList = null;
    private List<CheckBoxPort> outputPortList = null;
    private List<Port> portList = null;
    private String reference = null;
    private int blockClassId;
    private boolean okSelected = false;
    private String headerText = null;
    private JTextArea headerArea = new JTextArea();
    private JPanel buttonPanel = new JPanel();
    private ExposePortsIOPanel epPanel = null;

    public ExposePortsDlg(Diagram diagram, Block block) {
        super(null);
        reference = block.getSource();
        blockName = BlockUtils.getBlockText(block);
        blockClassId = block.getClassId();

        if (block.getPorts() != null) {
            this.exposedPortList = new ArrayList<Port>(block.getPorts());
        }

        readOnlyPorts.addAll(DiagramUtils.getReadOnlyPorts(diagram, block));

        // The panel keeps this reference. If the block had no ports it holds null, which
        // CheckBoxPortListPanel skips, and it stays null even after showDialog replaces this field
        // with an empty list.
        epPanel = new ExposePortsIOPanel(this, exposedPortList, readOnlyPorts);

        this.setHelpTargetSupplier(this);
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

    }

    public ArrayList<Port> showDialog() {

        setTitle(ResourceManager.getInstance().getString("ExposePortsDlg.Title"));
        headerText = blockName + ResourceManager.getInstance().getString("common.colon")
                + ResourceManager.getInstance().getString("ExposePortsDlg.ExposePorts");

        // The buttons must exist before buildGenericDialogAreas adds them to the button panel, and
        // headerText must be set before that method copies it into the header area.
        buildButtons();
        buildGenericDialogAreas();

        outputPortList = new Vector<CheckBoxPort>();
        inputPortList = new Vector<CheckBoxPort>();

        if (exposedPortList == null) {
            exposedPortList = new ArrayList<Port>();
        }

        // Reloads the block's ports through the service using its source reference. A null result
        // makes the panel show a no-ports message.
        portList = epPanel.getPortListDA(reference);

        // Fills the two empty vectors with sorted input and output check boxes. The dialog keeps
        // these lists so that later button events can read and change them.
        JPanel panel = epPanel.buildPortListUI(portList, inputPortList, outputPortList,
                blockClassId);

        JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(headerArea, BorderLayout.NORTH);
        dialogPanel.add(panel, BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
        this.setDialogContent(dialogPanel);

        UserInterfaceUtility.centerWindow(this);

        this.setVisible(true);

        // okSelected is set only by the OK button, so closing the window or pressing Cancel
        // returns null.
        if (this.wasOkSelected()) {
            return (ArrayList<Port>) getSelectedPorts();
        }

        return null;

    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        try {
            // Toggling any check box enables OK, and so do the select-all and deselect-all
            // buttons. Exceptions are logged rather than passed on.
            if (evt.getSource() instanceof CheckBoxPort) {
                btnOk.setEnabled(true);
            } else if (evt.getSource() instanceof JButton) {

                JButton btn = (JButton) evt.getSource();

                if (btn == btnOk) {
                    exposedPortList = epPanel.getExposedPorts(inputPortList, outputPortList);
                    okSelected = true;
                    hideDialog();
                } else if (btn == btnCancel) {
                    exposedPortList = null;
                    hideDialog();
                } else if (btn.getActionCommand().equals(ExposePortsIOPanel.SELECTALLPORTS_ACTION)) {
                    epPanel.setAllExposed(inputPortList);
                    epPanel.setAllExposed(outputPortList);
                    btnOk.setEnabled(true);
                } else if (btn.getActionCommand().equals(ExposePortsIOPanel.DESELECTALLPORTS_ACTION)) {
                    // Unexposing skips connected boxes, so ports in the read-only list stay
                    // checked.
                    epPanel.setAllUnexposed(inputPortList);
                    epPanel.setAllUnexposed(outputPortList);
                    btnOk.setEnabled(true);
                }
            }
        } catch (Exception e) {
            LOGGER.error(e);
        }
    }

    private void buildGenericDialogAreas() {

        headerArea.setMinimumSize(new Dimension(50, 50));
        headerArea.setForeground(LnFUtil.JCI_WHITE);
        headerArea.setBackground(LnFUtil.JCI_BLUE);
        headerArea.setEditable(false);
        headerArea.setWrapStyleWord(true);
        headerArea.setLineWrap(true);
        headerArea.setText(headerText);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(btnOk);
        buttonPanel.add(btnCancel);
        buttonPanel.setMinimumSize(new Dimension(50, 50));

    }

    @Override
    public String getHelpTarget() {
        return "exposeportsconnection";
    }

    private void buildButtons() {

        btnOk = ButtonUtils.createOKButton();
        btnOk.addActionListener(this);
        this.getRootPane().setDefaultButton(btnOk);

        btnCancel = ButtonUtils.createCancelButton();
        btnCancel.addActionListener(this);

    }

    private List<Port> getSelectedPorts() {
        return exposedPortList;
    }

    private void hideDialog() {
        // The OK branch collects the checked ports before calling this method, because the
        // check-box lists are dropped here.
        this.readOnlyPorts = null;
        this.inputPortList = null;
        this.outputPortList = null;
        this.setVisible(false);
    }

    public boolean wasOkSelected() {
        return okSelected;
    }

}
