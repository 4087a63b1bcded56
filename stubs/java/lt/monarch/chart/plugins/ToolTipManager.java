/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.plugins;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.engine.ChartPlugin;
import lt.monarch.chart.engine.SimpleHotSpotMap;
import lt.monarch.chart.models.ChartDataModel;
import lt.monarch.chart.models.DataColumnType;
import lt.monarch.chart.swing.JChartPanel;

/**
 * Shows the HINT column of the data point under the mouse as the panel's tooltip; no point, or a
 * null hint, shows no tooltip.
 */
public class ToolTipManager extends ChartPlugin {

    public ToolTipManager() {
    }

    @Override
    public void mouseMoved(MouseEvent e, Chart2D chart) {
        if (!(e.getComponent() instanceof JChartPanel)) {
            return;
        }
        JChartPanel panel = (JChartPanel) e.getComponent();
        ((JComponent) panel).setToolTipText(hintAt(panel.getHotSpotMap(), e));
    }

    private static String hintAt(SimpleHotSpotMap hotSpots, MouseEvent e) {
        SimpleHotSpotMap.HotSpot spot = hotSpots == null ? null : hotSpots.getHotSpotAt(e.getPoint());
        if (spot == null || !(spot.target instanceof AbstractChartSeries)) {
            return null;
        }
        ChartDataModel model = ((AbstractChartSeries) spot.target).getDataModel();
        if (model == null || !model.hasColumn(DataColumnType.HINT) || spot.index >= model.getSize()) {
            return null;
        }
        Object hint = model.getValueAt(DataColumnType.HINT, spot.index);
        return hint == null ? null : hint.toString();
    }
}
