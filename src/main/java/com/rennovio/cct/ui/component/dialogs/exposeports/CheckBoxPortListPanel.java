/*
 * Lays out a vertical column of port check boxes. Each box is marked exposed when its id appears
 * in the exposed list, and connected (checked and disabled) when its id appears in the connected
 * list. A trailing glue keeps the boxes packed at the top.
 */
package com.rennovio.cct.ui.component.dialogs.exposeports;

import com.rennovio.cct.dataaccess.domain.diagram.Port;

import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class CheckBoxPortListPanel extends JPanel {

    private static final Border NO_FOCUS_BORDER = new EmptyBorder(0, 2, 0, 0);

    public CheckBoxPortListPanel(List<CheckBoxPort> ioPortList, List<Port> connectedPortList, List<Port> exposedPortList) {

        setBorder(NO_FOCUS_BORDER);
        initialize(ioPortList, connectedPortList, exposedPortList);
    }

    private void initialize(List<CheckBoxPort> ioPortList, List<Port> connectedPortList, List<Port> exposedPortList) {

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        for (Iterator<CheckBoxPort> iter = ioPortList.iterator(); iter.hasNext();) {
            CheckBoxPort cbPort = iter.next();

            // Either list may be null, and then that check is skipped. A match stops the scan, so
            // a duplicate id is applied only once.
            if (null != exposedPortList) {
                for (Iterator<Port> portIter = exposedPortList.iterator(); portIter.hasNext();) {
                    Port exposedPort = portIter.next();
                    if (exposedPort.getPortId().intValue() == cbPort.getPortId()) {
                        cbPort.setIsExposed(true);
                        break;
                    }
                }
            }

            if (null != connectedPortList) {
                for (int i = 0; i < connectedPortList.size(); i++) {
                    Port connectedPort = connectedPortList.get(i);

                    if (connectedPort.getPortId().intValue() == cbPort.getPortId()) {
                        // This runs after the exposed check, so a connected port ends up checked
                        // and disabled whatever the exposed list says.
                        cbPort.setIsConnected(true);
                        break;
                    }
                }
            }

            this.add(cbPort);
        }

        this.add(Box.createVerticalGlue());

    }
}
