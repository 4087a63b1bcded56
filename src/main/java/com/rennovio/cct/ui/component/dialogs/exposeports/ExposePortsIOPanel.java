/*
 * Builds the two-column port selector used by the expose-ports dialog and reads back the user's
 * choice. getPortListDA loads the block's ports. buildPortListUI filters them, turns each into an
 * input or output check box sorted by id, and lays out both columns. The query methods then map
 * checked boxes back to Port objects. getPort searches the port list stored by buildPortListUI, so
 * the query methods rely on that method having run first. Button and check-box events go to the
 * parent dialog, which must be an ActionListener.
 */
package com.rennovio.cct.ui.component.dialogs.exposeports;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class ExposePortsIOPanel {

    private static final Logger LOGGER = Logger.getLogger(ExposePortsIOPanel.class);

    private static final Dimension DIMENSION = new Dimension(350, 250);
    public static final String SELECTALLPORTS_ACTION = "selectAllPorts";
    public static final String DESELECTALLPORTS_ACTION = "deselectAllPorts";

    private ModalDialog parent = null;

    /**
     * Ports passed to each column as its connected list, which checks and disables their boxes.
     */
    private final List<Port> readOnlyPorts;
    private List<Port> exposedPortList = null;
    /**
     * Filtered ports set by buildPortListUI; getPort looks ids up here.
     */
    private List<Port> portList = null;

    public ExposePortsIOPanel(ModalDialog parent, List<Port> exposedPortList, List<Port> readOnlyPorts) {

        this.parent = parent;

        this.exposedPortList = exposedPortList;
        this.readOnlyPorts = readOnlyPorts;

    }

    @SuppressWarnings("boxing")
	public List<Port> getPortListDA(String reference) {

        List<Port> list = null;

        try {
            // The mode comes from getMode: offline when the system is editable, online when it is
            // read-only.
            RequestHeader header = ServiceUtil.createRequestHeader(getMode());
            Block objBlock = ServiceFactory.getInstance().getSystemService()
                    .readDiagramBlock(reference, header, 3, 0, 0);
            list = objBlock.getPorts();
        } catch (Exception err) {
            LOGGER.error("Data retrieval error", err);
        }

        return list;

    }

    @SuppressWarnings("boxing")
	private static Mode getMode() {

        Mode curMode = null;

        if (!ViewUtils.isSystemReadOnly()) {
            curMode = Mode.OFFLINE;
        } else {
            curMode = Mode.ONLINE;
        }

        return curMode;
    }

    /**
     * inputPortList and outputPortList are filled in place, so callers pass empty lists that can
     * be added to.
     */
    public JPanel buildPortListUI(List<Port> list, List<CheckBoxPort> inputPortList, List<CheckBoxPort> outputPortList,
            int classId) {

        JPanel pnlContainer = new JPanel();
        pnlContainer.setLayout(new BoxLayout(pnlContainer, BoxLayout.Y_AXIS));
        JPanel pnlPort = new JPanel();

        // A null list shows the message and leaves an empty port list, so both columns are still
        // built but hold no boxes.
        if (null == list) {
            JLabel lblMsg = new JLabel(ResourceManager.getInstance().getString("common.NoPorts"));
            JPanel pnl = DialogUtils.createLeftAlignedComponent(lblMsg);
            pnlContainer.add(pnl);
            portList = new ArrayList<Port>(0);
        } else {
            // Otherwise the block class id decides which ports are kept.
            portList = PortUtils.getFilteredPortList(list, classId);
        }
        // Zero rows with two columns, so the input pane lands on the left and the output pane on
        // the right.
        pnlPort.setLayout(new GridLayout(0, 2));
        buildPortListData(portList, inputPortList, outputPortList);

        JPanel leftPnl = buildPortListPane(true, inputPortList);
        JPanel rightPnl = buildPortListPane(false, outputPortList);

        pnlPort.add(leftPnl);
        pnlPort.add(rightPnl);

        pnlPort.setPreferredSize(DIMENSION);
        pnlContainer.add(pnlPort);

        return pnlContainer;

    }

    @SuppressWarnings("boxing")
	private void buildPortListData(List<Port> portList, List<CheckBoxPort> inputPortList, List<CheckBoxPort> outputPortList) {
        if (null == portList) {
            return;
        }
        for (Iterator<Port> iter = portList.iterator(); iter.hasNext();) {
            Port portObj = iter.next();
            String portLbl = PortUtils.getPortName(portObj);

            // 0 = input port class, 1 = output port class
            if (0 == PortUtils.getGeneralPortClass(portObj.getClassId())) {
                inputPortList.add(new CheckBoxPort(parent, portLbl, portObj.getPortId()));
            } else if (1 == PortUtils.getGeneralPortClass(portObj.getClassId())) {
                outputPortList.add(new CheckBoxPort(parent, portLbl, portObj.getPortId()));
            } else {
                // Ports of any other class get no check box and are only logged.
                LOGGER.error("Class Id is not Valid : " + portObj.getClassId());
            }
        }

        // Sort
        Collections.sort(inputPortList, new CheckBoxPort());
        // A fresh CheckBoxPort serves only as the comparator and orders by port id, so ids 9, 2, 5
        // become 2, 5, 9.
        Collections.sort(outputPortList, new CheckBoxPort());

    }

    private JPanel buildPortListPane(boolean isInputPortList, List<CheckBoxPort> ioPortList) {

        JPanel pnlPortList = new JPanel();
        pnlPortList.setLayout(new BorderLayout());

        JLabel lblHeader = new JLabel();
        if (isInputPortList)
            lblHeader.setText(ResourceManager.getInstance().getString("common.InputPortList"));
        else
            lblHeader.setText(ResourceManager.getInstance().getString("common.OutputPortList"));

        // Each column builds its own CheckBoxPortListPanel, and both get the same read-only and
        // exposed lists to match ids against.
        CheckBoxPortListPanel cbListPnl = new CheckBoxPortListPanel(ioPortList, readOnlyPorts, exposedPortList);
        JScrollPane scp = new JScrollPane(cbListPnl);

        pnlPortList.add(lblHeader, BorderLayout.NORTH);
        pnlPortList.add(scp, BorderLayout.CENTER);

        JButton selectButton = new JButton();
        // The input column carries the select-all button and the output column the deselect-all
        // button; the dialog applies either one to both columns.
        if (isInputPortList) {
            selectButton.setText(ResourceManager.getInstance().getString("common.selectAll"));
            selectButton.setActionCommand(SELECTALLPORTS_ACTION);
            selectButton.addActionListener((ActionListener) parent);
        } else {
            selectButton.setText(ResourceManager.getInstance().getString("common.deselectAll"));
            selectButton.setActionCommand(DESELECTALLPORTS_ACTION);
            selectButton.addActionListener((ActionListener) parent);
        }

        pnlPortList.add(selectButton, BorderLayout.SOUTH);

        return pnlPortList;
    }

    /**
     * Exposes only boxes that are enabled, leaving connected ones untouched.
     */
    public void setAllExposedIfEnabled(List<CheckBoxPort> exposeList) {

        for (CheckBoxPort cbPort : exposeList) {
            if (cbPort.isEnabled()) {
                cbPort.setIsExposed(true);
            }
        }

    }

    /**
     * Checks every box; connected boxes are already checked, so nothing changes for them.
     */
    public void setAllExposed(List<CheckBoxPort> exposeList) {

        for (CheckBoxPort cbPort : exposeList) {
            cbPort.setIsExposed(true);
        }

    }

    /**
     * Skips connected boxes so they keep the checked state set by setIsConnected.
     */
    public void setAllUnexposed(List<CheckBoxPort> exposeList) {

        for (CheckBoxPort cbPort : exposeList) {
            if (!cbPort.getIsConnected()) {
                cbPort.setIsExposed(false);
            }
        }

    }

    /**
     * Input ports come first, then output ports, each in the sorted order of its list. Connected
     * ports are included because their boxes are checked.
     */
    public List<Port> getExposedPorts(List<CheckBoxPort> inputPortList, List<CheckBoxPort> outputPortList) {

        List<Port> exposedPorts = new ArrayList<Port>(inputPortList.size() + outputPortList.size());

        exposedPorts.addAll(getExposedPorts(inputPortList));
        exposedPorts.addAll(getExposedPorts(outputPortList));

        return exposedPorts;
    }

    private List<Port> getExposedPorts(List<CheckBoxPort> portListUI) {

        List<Port> exposedPorts = new ArrayList<Port>(portListUI.size());

        for (CheckBoxPort cbPort : portListUI) {
            if (cbPort.getIsExposed()) {
                exposedPorts.add(getPort(cbPort.getPortId()));
            }
        }

        return exposedPorts;
    }

    /**
     * Like getExposedPorts, but leaves out boxes that are disabled because their port is
     * connected.
     */
    public List<Port> getNotConnectedExposedPorts(List<CheckBoxPort> inputPortList, List<CheckBoxPort> outputPortList) {

        List<Port> exposedNotConnectedPorts = new ArrayList<Port>(inputPortList.size() + outputPortList.size());

        exposedNotConnectedPorts.addAll(getNotConnectedExposedPorts(inputPortList));
        exposedNotConnectedPorts.addAll(getNotConnectedExposedPorts(outputPortList));

        return exposedNotConnectedPorts;
    }

    private List<Port> getNotConnectedExposedPorts(List<CheckBoxPort> portListUI) {

        List<Port> exposedNotConnectedPorts = new ArrayList<Port>(portListUI.size());

        for (CheckBoxPort cbPort : portListUI) {
            if (cbPort.getIsExposed() && !cbPort.getIsConnected()) {
                exposedNotConnectedPorts.add(getPort(cbPort.getPortId()));
            }
        }

        return exposedNotConnectedPorts;
    }

    /**
     * Scans the filtered port list in order for the given id and stops at the first match.
     */
    private Port getPort(Integer portId) {

        Iterator<Port> iter = this.portList.iterator();
        Port objPort = null;
        boolean isFound = false;

        while (iter.hasNext() && !isFound) {

            objPort = iter.next();

            if (objPort.getPortId().equals(portId)) {
                isFound = true;
            }
        }
        return objPort;
    }

}
