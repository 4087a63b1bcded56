/*
 * A check box for one block port: selected means the port is exposed, and disabled means it is
 * connected. It sends its action events to the owning dialog, and it also works as a comparator
 * that orders boxes by port id.
 */
package com.rennovio.cct.ui.component.dialogs.exposeports;

import com.rennovio.cct.ui.component.dialogs.ModalDialog;

import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.JCheckBox;

public class CheckBoxPort extends JCheckBox implements Comparator<CheckBoxPort> {

    private String chkLabel;

    int portId;
    ModalDialog parent = null;

    public CheckBoxPort(ModalDialog parent, String label, int portId) {
        this.chkLabel = label;
        this.portId = portId;
        // With a null label the text falls back to the port id, so id 7 shows "7", while getName
        // still returns null.
        setText(null != label ? label : String.valueOf(portId));
        this.parent = parent;
        addActionListener((ActionListener) this.parent);
    }

    public CheckBoxPort() {
    }

    public boolean getIsConnected() {
        return !isEnabled();
    }

    public boolean getIsExposed() {
        return isSelected();
    }

    @Override
	public String getName() {
        return this.chkLabel;
    }

    public int getPortId() {
        return this.portId;
    }

    public void setIsConnected(boolean hasConnection) {
        this.setEnabled(!hasConnection);
        this.setSelected(hasConnection);
    }

    public void setIsExposed(boolean isExposed) {
        this.setSelected(isExposed);
    }

    @Override
	public int compare(CheckBoxPort o1, CheckBoxPort o2) {
        return Integer.valueOf(o1.portId).compareTo(o2.portId);
    }

}
