/*
 * Shows a modal list of a block's ports as input and output check boxes and returns the ports the
 * user leaves selected. The constructor copies the block's ports, dropping port 663 for block type
 * 9, plus the connected and disabled lists, and hands them to an ExposePortsIOPanel. showDialog
 * then builds the buttons, header and check boxes, disables the check boxes of disabled ports and
 * shows the window. actionPerformed handles check box and button events and records the result.
 * hideDialog clears the per-show lists.
 */
package com.rennovio.cct.ui.component.dialogs.port;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.exposeports.CheckBoxPort;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsIOPanel;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Dialog-- Lists ports for the selected block
 * so that user can select/unselect the ports to clone
 */
public class ClonePortsDialog extends ModalDialog implements ActionListener {
    /**
     * Logger for this class
     */
    private static final Logger LOGGER = Logger.getLogger(ClonePortsDialog.class);
    /**
     * Display text of the block, read once in the constructor and used as the start of the header
     * text.
     */
    private final String blockName;
    /**
     * Class id of the block, passed to buildPortListUI when the check boxes are built.
     */
    private final int blockClassId;

    /**
     * Both buttons are created in buildButtons, which showDialog runs; actionPerformed tells them
     * apart by object identity.
     */
    private JButton btnCancel;
    private JButton btnOk;

    /**
     * List of the connected ports
     */
    private List<Port> connectedPortList = null;

    /**
     * List that has list of all the Disable in-memory ports
     */
    private List<Port> disablePortList = new ArrayList<>();

    /**
     * List that has list of all the ports that are not
     * connected for the selected block
     */
    private @NonNull List<Port> exposedNotConnectedPortList = new ArrayList<>();

    /**
     * List has all input the ports that are not connected
     */
    private List<CheckBoxPort> inputPortList = null;
    /**
     * List has all output the ports that are not connected
     */
    private List<CheckBoxPort> outputPortList = null;

    /**
     * Set to true when OK is pressed
     */
    private boolean okSelected = false;

    /** Panel with button panel */
    private JPanel buttonPanel = new JPanel();

    /**
     * Builds the check box panel and turns check box state back into ports; it is created in the
     * constructor with this dialog as its first argument.
     */
    private ExposePortsIOPanel epPanel = null;

    /**
     * Built in showDialog from the block name, a colon resource and the header resource, then
     * copied into headerArea.
     */
    private String headerText = null;
    private JTextArea headerArea = new JTextArea();

    /**
     * Constructor
     */
    public ClonePortsDialog(Block block, List<Port> connectedPorts, List<Port> disablePorts) {
        super(null);

        block.getSource();

        this.blockName = BlockUtils.getBlockText(block);
        this.blockClassId = block.getClassId();

        /* copy the block port list */
        if (block.getPorts() != null) {
            // Working on a copy means removing port 663 below does not remove it from the block
            // itself.
            this.exposedNotConnectedPortList = new ArrayList<>(block.getPorts());

            /* for block type 9, exclude port 663 from the cloneable ports */
            int blockType = BlockUtils.getBlockType(block);
            if (blockType == 9) {
                Iterator<Port> portIter = this.exposedNotConnectedPortList.iterator();
                Port candidatePort;
                while (portIter.hasNext()) {
                    candidatePort = portIter.next();
                    if (candidatePort.getPortId().intValue() == 663) {
                        // Only the first port with id 663 is removed. The break must stay: the
                        // list was changed behind the iterator, so another next() call would throw
                        // ConcurrentModificationException.
                        exposedNotConnectedPortList.remove(candidatePort);
                        break;
                    }
                }
            }
        }
        // When null is passed, connectedPortList stays null and the panel receives that null.
        if (connectedPorts != null) {
            this.connectedPortList = new ArrayList<>(connectedPorts);
        }

        // With no disabled ports the field keeps its empty list, so the loop in showDialog runs
        // zero times.
        if (disablePorts != null) {
            this.disablePortList = new ArrayList<>(disablePorts);
        }

        // The panel gets the filtered copy, so a port removed above never appears as a check box.
        this.epPanel = new ExposePortsIOPanel(this, this.exposedNotConnectedPortList, this.connectedPortList);

        setHelpTargetSupplier(this);
        // Closing the window only hides it and skips hideDialog; okSelected keeps its value, so
        // closing without OK returns the empty list.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * must invoke to display
     */
    public @NonNull List<Port> showDialog() {

        setTitle(ResourceManager.getInstance().getString("menu.cloneports"));

        // This must be set before buildGenericDialogAreas, which copies it into headerArea.
        this.headerText = this.blockName
            + ResourceManager.getInstance().getString("common.colon")
            + ResourceManager.getInstance().getString("ClonePortsDialog.header");

        /* build generic dialog buttons */
        buildButtons();

        // buildButtons has to run first, because this call adds btnOk and btnCancel to the button
        // panel and adding a null component throws NullPointerException.
        buildGenericDialogAreas();

        /* build the input and output port lists */
        this.outputPortList = new ArrayList<>();
        // Both lists start empty here and go to buildPortListUI; afterwards they are combined
        // below and read in actionPerformed as the input and output check boxes.
        this.inputPortList = new ArrayList<>();
        JPanel panel = this.epPanel.buildPortListUI(this.exposedNotConnectedPortList,
            this.inputPortList, this.outputPortList, this.blockClassId);

        List<CheckBoxPort> allPortList = new ArrayList<>();
        allPortList.addAll(this.inputPortList);
        allPortList.addAll(this.outputPortList);

        /* Disable and unselect the check boxes of the disabled ports */
        for (Port disablePort : this.disablePortList) {
            // Matching is by port id and stops at the first hit: a disabled port with id 12
            // disables and clears only the first check box with id 12, and a disabled id with no
            // check box changes nothing.
            for (CheckBoxPort cbPort : allPortList) {
                if (disablePort.getPortId().intValue() == cbPort.getPortId()) {
                    cbPort.setEnabled(false);
                    cbPort.setSelected(false);
                    break;
                }
            }
        }

        /* put the panels in the dialog */
        JPanel dialogPanel = new JPanel( new BorderLayout() );
        dialogPanel.add(this.headerArea, BorderLayout.NORTH);
        dialogPanel.add(panel, BorderLayout.CENTER);
        dialogPanel.add(this.buttonPanel, BorderLayout.SOUTH);
        setDialogContent(dialogPanel);

        UserInterfaceUtility.centerWindow(this);
        // The return below relies on setVisible returning only after OK, Cancel or closing has
        // hidden the dialog.
        setVisible(true);

        // Only the OK branch sets okSelected, so Cancel or closing yields an immutable empty list;
        // after OK the caller gets the list the panel built from the check boxes.
        return okSelected ? exposedNotConnectedPortList : Collections.emptyList();
    }

    @Override
    public String getHelpTarget() {
        // Help key returned through the supplier registered in the constructor.
        return "cloneportsdialog";
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            if (evt.getSource() instanceof CheckBoxPort) {
                // Any check box toggle enables OK.
                this.btnOk.setEnabled(true);

            } else if (evt.getSource() instanceof JButton) {
                JButton btn = (JButton) evt.getSource();

                if (btn == this.btnOk) {
                    // This must run before hideDialog, which sets inputPortList and outputPortList
                    // to null.
                    this.exposedNotConnectedPortList = this.epPanel.getNotConnectedExposedPorts(inputPortList,
                        outputPortList);
                    this.okSelected = true;
                    this.hideDialog();

                } else if (btn == this.btnCancel) {
                    // okSelected is left unchanged, so showDialog returns the empty list.
                    this.hideDialog();

                } else if (btn.getActionCommand().equals("selectAllPorts")) {
                    // Other buttons are matched by action command; select-all and deselect-all
                    // both act on the input and output check boxes and then enable OK.
                    this.epPanel.setAllExposedIfEnabled(this.inputPortList);
                    this.epPanel.setAllExposedIfEnabled(this.outputPortList);
                    this.btnOk.setEnabled(true);

                } else if (btn.getActionCommand().equals("deselectAllPorts")) {
                    this.epPanel.setAllUnexposed(this.inputPortList);
                    this.epPanel.setAllUnexposed(this.outputPortList);
                    this.btnOk.setEnabled(true);
                }
            }

        } catch (Exception e) {
            // Failures are logged and not rethrown, so the event ends here; the dialog is hidden
            // only if hideDialog was already reached.
            LOGGER.error("Exception while handling an action in Clone Ports", e);
        }
    }

    /**
     * Build the header area and the button panel
     */
    private void buildGenericDialogAreas() {
        // The read-only, word-wrapped header lets a long block name plus the header text wrap
        // instead of being cut off or edited.
        this.headerArea.setMinimumSize(new Dimension(50, 50));
        this.headerArea.setForeground(LnFUtil.JCI_WHITE);
        this.headerArea.setBackground(LnFUtil.JCI_BLUE);
        this.headerArea.setEditable(false);
        this.headerArea.setWrapStyleWord(true);
        this.headerArea.setLineWrap(true);

        this.headerArea.setText(this.headerText);
        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        this.buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        this.buttonPanel.add(this.btnOk);
        this.buttonPanel.add(this.btnCancel);

        this.buttonPanel.setMinimumSize(new Dimension(50, 50));
    }

    /**
     * Build Buttons
     */
    private void buildButtons() {
        this.btnOk = ButtonUtils.createOKButton();
        this.btnOk.addActionListener(this);
        // With OK as the default button, Enter takes the same OK branch in actionPerformed.
        getRootPane().setDefaultButton(this.btnOk);

        this.btnCancel = ButtonUtils.createCancelButton();
        this.btnCancel.addActionListener(this);
    }

    private void hideDialog() {
        // exposedNotConnectedPortList is deliberately not cleared, because showDialog still
        // returns it after setVisible.
        this.connectedPortList = null;
        this.inputPortList = null;
        this.outputPortList = null;
        this.setVisible(false);
    }
}
