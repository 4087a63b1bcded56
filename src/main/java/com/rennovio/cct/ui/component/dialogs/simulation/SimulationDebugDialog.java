package com.rennovio.cct.ui.component.dialogs.simulation;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.view.tabs.system.BreakConditionsPanel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
 * This dialog class is designed to allow the users to see the break condition
 * data and allow the the user to add condtions to the list if they so desire.
 *
 */
@SuppressWarnings("serial")
public class SimulationDebugDialog extends ModalDialog {
  private SystemChangeListener systemChangeListener;
  private BreakConditionsPanel breakConditionsPanel;
  /**
   * Shared by all instances so that only one dialog exists at a time. It is set at the end of
   * construction and cleared in prepareForHide.
   */
  private static boolean visibleState = false;

  private SimulationDebugDialog() {
    super(ResourceManager.getInstance().getString("common.breakConditions"), false);
    setHelpTargetSupplier(this);
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        prepareForHide();
      }
    });

    // In configuration mode the refresh never reports an active break, because that check is false
    // outside simulation. So it cannot call back into showSimulationBreakConditionDialog while
    // this dialog is still being built.
    if (CCTContext.getContext().isConfigMode()) {
      // refresh the data
      SimulationDebugDialogDataCache.getInstance().refreshData(false, false);
    }

    ListOfDataType breakConditionsData = SimulationDebugDialogDataCache.getInstance()
            .getBreakConditionData();
    breakConditionsPanel = new BreakConditionsPanel(breakConditionsData);

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(breakConditionsPanel, BorderLayout.CENTER);

    setDialogContent(mainPanel);

    systemChangeListener = new SystemChangeListener();
    SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);

    String frameBoundsString = null;
    // Stored bounds are the "x,y,w,h" string written by prepareForHide, for example
    // "100.0,50.0,800.0,500.0". If reading or applying it throws, a centered 800x500 window is
    // used instead.
    try {
      frameBoundsString = CCTContext.getContext().getString("SimulationDebugDialog.frame.size");
      UserInterfaceUtility.setBounds(this, frameBoundsString);
    } catch (Exception ex) {
      this.setSize(800, 500);
      UserInterfaceUtility.centerWindow(this);
    }

    // Set before showing so that an activation event fired while open does not create a second
    // dialog.
    visibleState = true;
    this.setVisible(true);
  }

  @Override
  public String getHelpTarget() {
    return "simdebug";
  }

  /**
   * Update the breakconditions panel data
   */
  private void updateBreakConditionData() {
    ListOfDataType breakConditionsData = SimulationDebugDialogDataCache.getInstance()
            .getBreakConditionData();
    // A null cache leaves the panel showing its previous data.
    if (breakConditionsData != null) {
      breakConditionsPanel.setData(breakConditionsData);
    }

  }

  /**
   * Remove components and resources
   */
  public void prepareForHide() {
    // Clearing the flag first lets showSimulationBreakConditionDialog open a new dialog. Removing
    // the listener stops cache events from reaching the disposed panel.
    visibleState = false;
    SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeListener);
    Rectangle bounds = this.getBounds();
    StringBuilder size = new StringBuilder();
    size.append(bounds.getX()).append(",");
    size.append(bounds.getY()).append(",");
    size.append(bounds.getWidth()).append(",");
    size.append(bounds.getHeight());

    CCTContext.getContext().setString("SimulationDebugDialog.frame.size", size.toString());

    if (breakConditionsPanel != null) {
      breakConditionsPanel.dispose();
      breakConditionsPanel = null;
    }
    this.removeAll();
    this.dispose();
  }

  /**
   * Show the break condition dialog unless it is already visible.
   */
  public static synchronized void showSimulationBreakConditionDialog() {
    // Synchronized together with the flag check, so concurrent calls create at most one dialog.
    if (!visibleState) {
      new SimulationDebugDialog();
    }
  }

  public static boolean isSimulationDialogVisible() {
    return visibleState;
  }

  /**
   * The inner system change listener class for triggering update based on
   * system change event.
   */
  private class SystemChangeListener extends SystemChangeEventAdapter {

    /**
     * Creates a new instance of SystemChangeListener
     */
    public SystemChangeListener() {
    }

    @Override
    public void refreshForCommissioning(SystemChangeEvent systemChangeEvent) {
      updateBreakConditionData();
    }

    /**
     * This method gets called when a break condition is activated
     * since this requires the BreakConditionsPanel to be updated.
     *
     * @param systemChangeEvent
     */
    @Override
    public void breakConditionActivated(SystemChangeEvent systemChangeEvent) {
      updateBreakConditionData();
    }

    @Override
    public void breakConditionAdded(SystemChangeEvent systemChangeEvent) {
      updateBreakConditionData();
    }

    @Override
    public void systemClosed(SystemChangeEvent systemChangeEvent) {
      // Hides only when no system remains open after the close.
      if (!CCTContext.getContext().hasSystem()) {
        SimulationDebugDialog.this.prepareForHide();
      }
    }

  }

  /**
   * If the user switches to configuration or simulation mode we want to tell the
   * SimulationDebugDialogDataCache to refresh the data; in commissioning mode
   * the dialog is hidden.
   *
   * @param modeEvent
   */
  @Override
  public void modeChanged(ModeChangeEvent modeEvent) {
    Mode mode = modeEvent.getNewMode();
    // The pause command may be sent only when entering simulation. Events and the dialog are
    // allowed because isDebugAction is false. An active break found here does not create another
    // dialog while this one is visible.
    if ((mode == Mode.CONFIGURATION) || (mode == Mode.SIMULATION)) {
      // after the mode change we also want to refresh the data
      SimulationDebugDialogDataCache.getInstance()
              .refreshData(mode == Mode.SIMULATION ? true : false, false);
      updateBreakConditionData();
    } else {
      if (mode == Mode.COMMISSIONING) {
        prepareForHide();
      }
    }
  }

}
