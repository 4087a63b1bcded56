/*
 * Builds a trend chart panel with a toolbar row (update, zoom, restore-zoom and chart-type
 * buttons, plus stacked-axis buttons for trend folders) and a bold status label, both above a
 * TrendChart component. The caller's change listeners, plus this view, are handed to both the
 * toolbar buttons and the chart, so their events come back to stateChanged. stateChanged chooses
 * which chart setting to change from the type of the event source. The zoom and restore-zoom
 * actions switch each other's enabled state. dispose nulls most fields, so it must be the last
 * call made on the view.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItemsModel;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.ChartTypeAction;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.GridLineAction;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.StackedAction;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.StackedCheckboxAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class ChartView extends JPanel implements ChangeListener, Disposable {

    private static final Logger LOGGER = Logger.getLogger(ChartView.class);
    /**
     * Tooltip texts are looked up once per view and shared by ZoomAction and RestoreZoomAction,
     * which swap the zoom button's tooltip between them.
     */
    private final String enableZoomString = ResourceManager.getInstance().getString("trendviewer.enablezoom.tooltip");
    private final String disableZoomString = ResourceManager.getInstance().getString("trendviewer.disablezoom.tooltip");
    private transient TrendChart theChart;
    private JPanel theChartPanel;
    private JPanel toolbarPanel;
    /**
     * The zoom action and both zoom buttons are fields because each inner action reads or changes
     * the other button's state.
     */
    private ZoomAction theZoomAction = new ZoomAction();
    private JToggleButton zoomButton = new JToggleButton();
    private JButton restoreZoomButton = new JButton();
    private JLabel statusLbl = new JLabel();
    private final transient TrendItemsModel itemsModel;

    public ChartView(TrendItemsModel model, Action updateAction, List<? extends ChangeListener> listeners) {
        itemsModel = model;
        JPanel mainChartButtonPanel = new JPanel(new BorderLayout());
        // The caller's list is copied so that adding this view does not change it. The combined
        // list is then passed to the toolbar and to the chart, so each event reaches the caller's
        // listeners and this view.
        List<ChangeListener> allChangeListeners = new ArrayList<ChangeListener>(listeners);
        allChangeListeners.add(this);
        toolbarPanel = createToolBar(updateAction, allChangeListeners);
        mainChartButtonPanel.add(toolbarPanel, BorderLayout.NORTH);
        statusLbl.setFont(statusLbl.getFont().deriveFont(Font.BOLD));
        JPanel statusPnl = new JPanel();
        statusPnl.add(statusLbl);
        mainChartButtonPanel.add(statusPnl, BorderLayout.SOUTH);
        theChartPanel = new JPanel(new BorderLayout());
        theChartPanel.add(mainChartButtonPanel, BorderLayout.NORTH);
        theChart = new TrendChart(allChangeListeners);
        theChartPanel.add(theChart.getComponent(), BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(theChartPanel, BorderLayout.CENTER);
    }

    private JPanel createToolBar(Action updateAction, List<? extends ChangeListener> listeners) {
        JPanel theChartButtonPanel = new JPanel();
        Dimension toolbarSize = new Dimension(20, 20);
        JPanel spacerPanel = new JPanel();
        spacerPanel.setPreferredSize(new Dimension(20, 20));
        theChartButtonPanel.add(spacerPanel);
        JButton updateButton = new JButton(updateAction);
        updateButton.setFocusPainted(false);
        updateButton.setPreferredSize(toolbarSize);
        theChartButtonPanel.add(updateButton);
        spacerPanel = new JPanel();
        spacerPanel.setPreferredSize(new Dimension(20, 10));
        theChartButtonPanel.add(spacerPanel);
        zoomButton.setPreferredSize(toolbarSize);
        zoomButton.setFocusPainted(false);
        zoomButton.setAction(theZoomAction);
        theChartButtonPanel.add(zoomButton);
        restoreZoomButton.setPreferredSize(toolbarSize);
        restoreZoomButton.setAction(new RestoreZoomAction());
        // Restore starts disabled because there is no zoom to undo until ZoomAction has run.
        restoreZoomButton.setEnabled(false);
        theChartButtonPanel.add(restoreZoomButton);
        spacerPanel = new JPanel();
        spacerPanel.setPreferredSize(new Dimension(20, 10));
        theChartButtonPanel.add(spacerPanel);
        final ChartMenuUtils menuHelper = new ChartMenuUtils();
        menuHelper.addChartTypeButtons(theChartButtonPanel, listeners);
        // Stacked-axis buttons are added only when the node selected in the shared advanced tree
        // is the TRENDS folder. This is checked once at construction, so a later change of
        // selection does not rebuild the toolbar.
        if (AdvancedPanelTree.INSTANCE.getSelectedAdvanceNodeItem().isFolderType(SystemNodeFolder.TRENDS)) {
            spacerPanel = new JPanel();
            spacerPanel.setPreferredSize(new Dimension(20, 10));
            theChartButtonPanel.add(spacerPanel);
            menuHelper.addStackedAxisButtons(theChartButtonPanel, listeners);
        }
        return theChartButtonPanel;
    }

    @Override
    public synchronized void stateChanged(ChangeEvent e) {
        try {
            // The status label is cleared first, so a no-data message from an earlier event does
            // not stay once data arrives.
            statusLbl.setText("");
            // With no data, the model is still handed to the chart and the method returns,
            // skipping the source dispatch and the revalidate and repaint below.
            if (itemsModel.isNoData()) {
                statusLbl.setText(ResourceManager.getInstance().getString("trendviewer.nodata"));
                theChart.setItemsModel(itemsModel);
                return;
            }
            // Grid-line and chart-type actions carry integer codes. StackedAction sets an explicit
            // stacked flag, while StackedCheckboxAction flips the chart's current flag. For
            // example, true becomes false.
            if (e.getSource() instanceof GridLineAction) {
                theChart.setSelectedGridLine(((GridLineAction) e.getSource()).getTheValue().intValue());
            } else if (e.getSource() instanceof ChartTypeAction) {
                theChart.setSelectedChartType(((ChartTypeAction) e.getSource()).getTheValue().intValue());
            } else if (e.getSource() instanceof StackedAction) {
                theChart.setSelectedStackedState(((StackedAction) e.getSource()).getTheValue().booleanValue());
            } else if (e.getSource() instanceof StackedCheckboxAction) {
                theChart.setSelectedStackedState(!theChart.getSelectedStackedState());
            } else if (e.getSource() instanceof TrendItemsModel) {
                theChart.setItemsModel(itemsModel);
            }
            // Revalidate and repaint run after every handled event, even when the source matched
            // no branch.
            revalidate();
            repaint();
        } catch (Exception ex) {
            LOGGER.warn("Error in creating Trend Chart", ex);
        }
    }

    @Override
    public void dispose() {
        // Each reference is checked for null, so a second call skips parts already released.
        if (theChart != null) {
            theChart.dispose();
            theChart = null;
        }
        if (theChartPanel != null) {
            theChartPanel.removeAll();
            theChartPanel = null;
        }
        if (toolbarPanel != null) {
            // Clearing each button's action drops the button's reference to its action. The inner
            // zoom actions in turn reference this view.
            Component[] components = toolbarPanel.getComponents();
            for (Component component : components) {
                if (component instanceof AbstractButton) {
                    ((AbstractButton) component).setAction(null);
                }
            }
            toolbarPanel.removeAll();
            toolbarPanel = null;
        }
        if (restoreZoomButton != null) {
            restoreZoomButton.setAction(null);
            restoreZoomButton = null;
        }
        if (zoomButton != null) {
            zoomButton.setAction(null);
            zoomButton = null;
        }
        theZoomAction = null;
        statusLbl = null;
        removeAll();
    }

    /**
     * By the time actionPerformed runs, the toggle button has already flipped its selected state.
     * So the tooltip set here describes what the next click would do. After one press, the zoom
     * button is disabled and restore is enabled, so only RestoreZoomAction brings the view back
     * out of zoom.
     */
    private class ZoomAction extends AbstractAction {

        public ZoomAction() {
            putValue(Action.SHORT_DESCRIPTION, enableZoomString);
            putValue(Action.SMALL_ICON, ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.zoom")));
        }

        public void actionPerformed(ActionEvent e) {
            String tooltip = zoomButton.isSelected() ? disableZoomString : enableZoomString;
            theZoomAction.putValue(Action.SHORT_DESCRIPTION, tooltip);
            theChart.setZoomMode(zoomButton.isSelected());
            zoomButton.setEnabled(false);
            restoreZoomButton.setEnabled(true);
        }

    }

    private class RestoreZoomAction extends AbstractAction {

        public RestoreZoomAction() {
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getInstance().getString("trendviewer.restorezoom.tooltip"));
            putValue(Action.SMALL_ICON, ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.restorezoom")));
        }

        public void actionPerformed(ActionEvent e) {
            // Deselects the toggle and restores its enable-zoom tooltip, so the button matches its
            // state before any zoom.
            zoomButton.setSelected(false);
            theZoomAction.putValue(Action.SHORT_DESCRIPTION, enableZoomString);
            // The zoom range is reset to 0.0 to 1.0 for both pairs of bounds before zoom mode is
            // switched off.
            theChart.setZoomRange(new ZoomRange(0.0, 1.0, 0.0, 1.0));
            theChart.setZoomMode(false);
            zoomButton.setEnabled(true);
            restoreZoomButton.setEnabled(false);
        }

    }
}
