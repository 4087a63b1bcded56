/*
 * Builds the table HardwarePanel shows: five addColumn calls, each with an id and a number, then
 * sortRows.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

public class HardwareTablePanel extends IntrinsicAlarmingPanel
{
   public HardwareTablePanel()
   {
      addColumn(40, 100);
      addColumn(753, 125);
      addColumn(4305, 175);
      addColumn(0, 110);
      addColumn(36, 110);
      sortRows();
   }
}
