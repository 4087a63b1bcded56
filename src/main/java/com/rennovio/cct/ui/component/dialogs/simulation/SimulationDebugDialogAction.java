/*
 * Swing action that opens the break-conditions dialog, reusing any copy already on screen.
 */
package com.rennovio.cct.ui.component.dialogs.simulation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SimulationDebugDialogAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Opens nothing new while the dialog's static visible flag is set.
        SimulationDebugDialog.showSimulationBreakConditionDialog();
    }

}
