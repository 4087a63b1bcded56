package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import lt.monarch.chart.engine.Marker;
import lt.monarch.chart.marker.CrossMarker;
import lt.monarch.chart.marker.DiamondMarker;
import lt.monarch.chart.marker.DotMarker;
import lt.monarch.chart.marker.SimpleCachableMarker;
import lt.monarch.chart.marker.SquareMarker;
import lt.monarch.chart.marker.StarMarker;

import org.apache.log4j.Logger;

/**
 * Stores constants and common values related to the functionality of the trend chart graph
 */
public class ChartOptions {
    private static final Logger LOGGER = Logger.getLogger(ChartOptions.class);

    // Chart types

    public static final int POINTS_LINE_CHART = 0;
    /**
     * Chart type values double as indexes into CHARTTYPE_ICON and getChartTypeNames, so all three
     * must stay in the same order.
     */
    public static final int LINE_CHART = 1;
    public static final int BAR_CHART = 2;
    public static final int AREA_CHART = 3;
    public static final int POINTS_CHART = 4;

    // Chart type icons

    public static final Icon CHARTTYPE_ICON_AREA = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.charttype.area"));
    public static final Icon CHARTTYPE_ICON_BAR = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.charttype.bar"));
    public static final Icon CHARTTYPE_ICON_LINE = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.charttype.line"));
    public static final Icon CHARTTYPE_ICON_POINT = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.charttype.point"));
    public static final Icon CHARTTYPE_ICON_POINTLINE = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.charttype.pointline"));
    
    // Y axis icons
    
    public static final Icon STACKED_ICON_STACKED = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.stackedYaxis"));
    public static final Icon STACKED_ICON_SINGLE = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.singleYaxis"));

    // Grid lines options

    public static final int GRIDLINE_NONE = 0;
    /**
     * Grid line values index getGridlineNames and follow the radio item order in
     * createGridLineMenu.
     */
    public static final int GRIDLINE_XY = 1;
    public static final int GRIDLINE_XONLY = 2;
    public static final int GRIDLINE_YONLY = 3;

    /**
     * Indexed by chart type: 0 points line, 1 line, 2 bar, 3 area, 4 points.
     */
    public static final Icon[] CHARTTYPE_ICON = {
        CHARTTYPE_ICON_POINTLINE,
        CHARTTYPE_ICON_LINE,
        CHARTTYPE_ICON_BAR,
        CHARTTYPE_ICON_AREA,
        CHARTTYPE_ICON_POINT};
    
    /**
     * Index 0 is the single axis icon for stackedState false and 1 the stacked icon, the same
     * order as getStackedNames.
     */
    public static final Icon[] STACKEDTYPE_ICON = {
        STACKED_ICON_SINGLE,
        STACKED_ICON_STACKED};
    
    // List of default colors and markers
    // to be used with different trend item

    private static ArrayList<Color> lineColors = null;
    private static ArrayList<Class<? extends SimpleCachableMarker>> lineMarkers = null;
    
    // Grid line settings
    
    public static int gridLineOption = GRIDLINE_NONE;
    
    // Chart/Graph type
    
    public static int chartType = POINTS_LINE_CHART;
    
    // stackedState is a flag, which indicates whether all trendItems are displayed in one Y-axis(stackedState=false)
    // or multiple Y-axis for each type of enum or bit trend item(stackedState=true)
    public static boolean stackedState = false;
    
    static {
        /**
         * Create a list of colors to use with the trend items
         */
        lineColors = new ArrayList<Color>();
        // Colors are tried in this order by getNextColor. The list holds 10 entries, which the
        // fallback arithmetic depends on.
        lineColors.add(Color.RED);
        lineColors.add(Color.GREEN);
        lineColors.add(Color.BLUE);
        lineColors.add(Color.PINK);
        lineColors.add(Color.YELLOW);
        lineColors.add(Color.MAGENTA);
        lineColors.add(Color.CYAN);
        lineColors.add(Color.BLACK);
        lineColors.add(Color.ORANGE);
        lineColors.add(Color.WHITE);
        
        lineMarkers =  new ArrayList<Class<? extends SimpleCachableMarker>>();
        // Five marker classes, tried in this order. Each needs a public no-argument constructor
        // for createMarker; otherwise a DotMarker is used in its place.
        lineMarkers.add(DotMarker.class);
        lineMarkers.add(SquareMarker.class);
        lineMarkers.add(DiamondMarker.class);
        lineMarkers.add(StarMarker.class);
        lineMarkers.add(CrossMarker.class);
    }

    /**
     * Iterates the color list in order of creation to check for the first available color.
     * In the event no colors are available, picks a color based on the item count.
     * 
     * @param items The items creating the available list of colors
     * @return The next color in the list
     */
    public static Color getNextColor(List<TrendItem> items){
        for(int i = 0;i<lineColors.size();i++){
            Color c = lineColors.get(i);
            
            boolean isUsed = false;
            for(TrendItem item : items){
                // A color counts as used if any item's getColor equals it, so every item must have
                // a non-null color.
                if(item.getColor().equals(c)){
                    isUsed = true;
                    break;
                }
            }
            
            if(!isUsed){
                return c;
            }
        }
        
        // Once all 10 colors are taken, the index is size/10 + size%10, wrapped mod 10. For 23
        // items that is 2 + 3 = 5, giving MAGENTA. Different counts can land on the same color.
        int x = items.size() / lineColors.size() + items.size() % lineColors.size();
        return lineColors.get(x % lineColors.size());
    }
    
    /**
     * Iterates the marker list in order of creation to check for the first available marker.
     * In the event no marker are available, picks a marker based on the item count.
     * 
     * @param items The items creating the available list of markers
     * @return The next marker in the list
     */
    public static Marker getNextMarker(List<TrendItem> items) {
        for(int i = 0;i<lineMarkers.size();i++){
            Class<? extends SimpleCachableMarker> c = lineMarkers.get(i);
            
            boolean isUsed = false;
            for(TrendItem item : items){
                // Markers match by exact class, so a subclass of a listed marker does not count as
                // using it.
                if(item.getMarker().getClass().equals(c)){
                    isUsed = true;
                    break;
                }
            }
            
            if(!isUsed){
                SimpleCachableMarker m = createMarker(c);
                // Every marker handed out is sized 5.
                m.setMarkerSize(5);
                return m;
            }
        }
        
        // With all five markers in use, the choice is items.size() mod 5. For 7 items that is
        // index 2, DiamondMarker.
        int x = items.size() % lineMarkers.size();
        SimpleCachableMarker m = createMarker(lineMarkers.get(x));
        m.setMarkerSize(5);
        return m;
    }
    
    private static SimpleCachableMarker createMarker(Class<? extends SimpleCachableMarker> c) {
        try {
            // Any construction failure is logged and replaced with a DotMarker, so this never
            // returns null.
            return c.newInstance();
        } catch (Exception ex) {
            LOGGER.warn("Could not create marker from class", ex);
            return new DotMarker();
        }
    }

    /**
     * Retrieves the color corresponding to the specified
     * index. If the index is past the end of the list, the first color is returned.
     * 
     * @param index The index to the color to retrieve
     * @return
     */
    public static Color getLineColor(int index) {
        int indexToUse = index;
        // Indexes at or past the end fall back to the first color rather than wrapping. Index 12
        // gives RED, not BLUE.
        if (index >= lineColors.size()) {
            indexToUse = 0;
        }
        return lineColors.get(indexToUse);
    }

    /**
     * Retrieves the trend line associated with the specified index.
     * If the specified index is greater than the current size of the 
     * list, a default is returned
     * 
     * @param index The index of the marker to retrieve
     * @return The marker requested or the first marker
     */
    public static Marker getLineMarker(int index) {
        int indexToUse = index;
        // Same fallback as getLineColor: index 5 or more yields a DotMarker. Each call creates a
        // new marker instance.
        if (index >= lineMarkers.size()) {
            indexToUse = 0;
        }
        SimpleCachableMarker m = createMarker(lineMarkers.get(indexToUse));
        m.setMarkerSize(5);
        return m;
    }

    /**
     * Get the list of grid line names to be displayed
     * on the UI
     * @return
     */
    public static String[] getGridlineNames() {
        // Order must match GRIDLINE_NONE through GRIDLINE_YONLY.
        return new String[]
        {
            ResourceManager.getInstance().getString("common.none"),
            ResourceManager.getInstance().getString("trendviewer.gridlines.xandy"),
            ResourceManager.getInstance().getString("trendviewer.gridlines.xonly"),
            ResourceManager.getInstance().getString("trendviewer.gridlines.yonly")};
    }

    /**
     * Gets the list of chart types displayed on the UI
     * @return
     */
    public static String[] getChartTypeNames() {
        // Order must match the chart type constants 0 to 4.
        String officialNames[] = new String[] {
            ResourceManager.getInstance().getString("trendviewer.chartype.pointsline"),
            ResourceManager.getInstance().getString("trendviewer.chartype.line"),
            ResourceManager.getInstance().getString("trendviewer.chartype.bar"),
            ResourceManager.getInstance().getString("trendviewer.chartype.area"),
            ResourceManager.getInstance().getString("trendviewer.chartype.points") };

        return officialNames;
    }
    
    /**
     * Gets the list of stacked types displayed on the UI
     * @return
     */
    public static String[] getStackedNames() {
        String officialNames[] = new String[] {
            ResourceManager.getInstance().getString("trendviewer.stacked.disabled"),
            ResourceManager.getInstance().getString("trendviewer.stacked.enabled") };


        return officialNames;
    }
    
    /**
     * Restore chart options to their default values
     */
    public static void reset() {
        // These settings are static, so every chart in the process shares them. Reset restores all
        // three together.
        gridLineOption = GRIDLINE_NONE;
        chartType = POINTS_LINE_CHART;
        stackedState = false;
    }
}
