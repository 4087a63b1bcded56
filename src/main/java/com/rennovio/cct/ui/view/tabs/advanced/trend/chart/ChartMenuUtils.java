package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.ChartTypeAction;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.GridLineAction;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.StackedAction;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action.StackedCheckboxAction;

import java.awt.Dimension;
import java.util.List;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeListener;

/**
 * Helper class to configure menus and buttons for the graph view
 */
public class ChartMenuUtils {

    /**
     * Recursively looks for a menu item through the specified menu object
     * @param theMenu The menu to search
     * @param name The name of the JMenuItem
     * @return Returns the menu item or null if it was not found
     */
    public static JMenuItem findMenuItem(JMenu theMenu, String name) {
        // Depth-first search in item order. The first entry whose Action NAME equals name wins,
        // including one nested in a submenu. Every entry is expected to be a menu item, an entry
        // without an Action has no name to match, and name must not be null.
        int count = theMenu.getItemCount();       
        
        for (int x = 0; x < count; x++) {
            JMenuItem subItem = theMenu.getItem(x);
            Action itemAction = subItem.getAction();
            String itemName = itemAction == null ? null : (String) itemAction.getValue(Action.NAME);
            if (name.equals(itemName)) {
                return subItem;
            } else if (subItem instanceof JMenu) {
                JMenuItem childItem = findMenuItem((JMenu) subItem, name);
                if (childItem != null) {
                    return childItem;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Create the menu for selecting the grid lines
     * @param changeListeners A list of change listeners the menu action should configured with
     * @return
     */
    public JMenu createGridLineMenu(List<? extends ChangeListener> changeListeners) {
        // Items follow the GRIDLINE constant order 0 to 3, the same order as getGridlineNames. No
        // item is selected here.
        JMenu showGridLineSubMenu = new JMenu(ResourceManager.getInstance().getString("trendviewer.gridlines.showgridline"));

        JMenuItem gridLineNoneMenu = new JRadioButtonMenuItem(new GridLineAction(ChartOptions.GRIDLINE_NONE, changeListeners));
        JMenuItem gridLineXYMenu = new JRadioButtonMenuItem(new GridLineAction(ChartOptions.GRIDLINE_XY, changeListeners));
        JMenuItem gridLineXOnlyMenu = new JRadioButtonMenuItem(new GridLineAction(ChartOptions.GRIDLINE_XONLY, changeListeners));
        JMenuItem gridLineYOnlyMenu = new JRadioButtonMenuItem(new GridLineAction(ChartOptions.GRIDLINE_YONLY, changeListeners));

        showGridLineSubMenu.add(gridLineNoneMenu);
        showGridLineSubMenu.add(gridLineXYMenu);
        showGridLineSubMenu.add(gridLineXOnlyMenu);
        showGridLineSubMenu.add(gridLineYOnlyMenu);

        // Grouping makes the four items mutually exclusive.
        ButtonGroup radioBtnGroup = new ButtonGroup();
        radioBtnGroup.add(gridLineNoneMenu);
        radioBtnGroup.add(gridLineXYMenu);
        radioBtnGroup.add(gridLineXOnlyMenu);
        radioBtnGroup.add(gridLineYOnlyMenu);

        return showGridLineSubMenu;
    }
    
    /**
     * Toggles the stacked Y axis state through a check box item.
     */
    public JMenuItem createStackedMenu(List<? extends ChangeListener> changeListeners) {
        return new JCheckBoxMenuItem(new StackedCheckboxAction(changeListeners));
    }

    /**
     * Create the menu for toggling between chart types
     * @param changeListeners A list of change listeners the menu action should configured with
     * @return
     */
    public JMenu createChartTypeMenu(List<? extends ChangeListener> changeListeners) {
        JMenu chartTypeSubMenu = new JMenu(ResourceManager.getInstance().getString("trendviewer.menu.charttype"));

        // Menu entries pass true as the last argument, while the buttons in addChartTypeButtons
        // pass false. This order (points line, area, bar, points, line) differs from the numeric
        // constant order, and the buttons repeat it.
        JMenuItem pointsLine = new JRadioButtonMenuItem(new ChartTypeAction(ChartOptions.POINTS_LINE_CHART, changeListeners, true));
        JMenuItem areaMenu = new JRadioButtonMenuItem(new ChartTypeAction(ChartOptions.AREA_CHART, changeListeners, true));
        JMenuItem barMenu = new JRadioButtonMenuItem(new ChartTypeAction(ChartOptions.BAR_CHART, changeListeners, true));
        JMenuItem pointsMenu = new JRadioButtonMenuItem(new ChartTypeAction(ChartOptions.POINTS_CHART, changeListeners, true));
        JMenuItem lineMenu = new JRadioButtonMenuItem(new ChartTypeAction(ChartOptions.LINE_CHART, changeListeners, true));

        chartTypeSubMenu.add(pointsLine);
        chartTypeSubMenu.add(areaMenu);
        chartTypeSubMenu.add(barMenu);
        chartTypeSubMenu.add(pointsMenu);
        chartTypeSubMenu.add(lineMenu);

        // Grouping makes the five chart type items mutually exclusive. No item is selected here.
        ButtonGroup radioBtnGroup = new ButtonGroup();
        radioBtnGroup.add(pointsLine);
        radioBtnGroup.add(areaMenu);
        radioBtnGroup.add(barMenu);
        radioBtnGroup.add(pointsMenu);
        radioBtnGroup.add(lineMenu);

        return chartTypeSubMenu;
    }

    /**
     * Add the buttons for chart type support to the UI
     * @param theChartButtonPanel
     * @param changeListeners A list of change listeners the button action should configured with 
     */
    public void addChartTypeButtons(JPanel theChartButtonPanel, List<? extends ChangeListener> changeListeners) {
        JButton theButton = null;
        // One Dimension is shared by all five buttons, so each is 20 by 20 pixels.
        Dimension size = new Dimension(20, 20);

        theButton = new JButton(new ChartTypeAction(ChartOptions.POINTS_LINE_CHART, changeListeners, false));
        theButton.setPreferredSize(size);
        theChartButtonPanel.add(theButton);

        theButton = new JButton(new ChartTypeAction(ChartOptions.AREA_CHART, changeListeners, false));
        theButton.setPreferredSize(size);
        theChartButtonPanel.add(theButton);

        theButton = new JButton(new ChartTypeAction(ChartOptions.BAR_CHART, changeListeners, false));
        theButton.setPreferredSize(size);
        theChartButtonPanel.add(theButton);

        theButton = new JButton(new ChartTypeAction(ChartOptions.POINTS_CHART, changeListeners, false));
        theButton.setPreferredSize(size);
        theChartButtonPanel.add(theButton);

        theButton = new JButton(new ChartTypeAction(ChartOptions.LINE_CHART, changeListeners, false));
        theButton.setPreferredSize(size);
        theChartButtonPanel.add(theButton);
    }
    
    /**
     * Adds two 20 by 20 buttons, the first built with true and the second with false as the first
     * argument.
     */
    public void addStackedAxisButtons(JPanel theChartButtonPanel, List<? extends ChangeListener> changeListeners) {
        Dimension size = new Dimension(20, 20);
        
        JButton aButton = new JButton(new StackedAction(true, changeListeners, false));
        aButton.setPreferredSize(size);
        theChartButtonPanel.add(aButton);
        
        aButton = new JButton(new StackedAction(false, changeListeners, false));
        aButton.setPreferredSize(size);
        theChartButtonPanel.add(aButton);
    }
}
