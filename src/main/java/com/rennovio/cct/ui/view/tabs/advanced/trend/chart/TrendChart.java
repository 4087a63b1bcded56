package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItemsModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.axis.Axis2DX;
import lt.monarch.chart.chart2D.axis.Axis2DY;
import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.engine.ChartObjectsMap;
import lt.monarch.chart.engine.SimpleHotSpotMap;
import lt.monarch.chart.mapper.AxisMapperRange;
import lt.monarch.chart.mapper.DateAxisMapper;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.models.ChartDataModel;
import lt.monarch.chart.plugins.BoxZoomer;
import lt.monarch.chart.plugins.ToolTipManager;
import lt.monarch.chart.swing.JChartPanel;

/**
 * TrendChart class implements the functionality of Trend Charts 
 * It is meant to be functioning for all the trend viewing operations.
 *
 */
public class TrendChart implements Disposable {
	// Private variables
	private TrendItemsModel itemsModel = null;
	private Chart2D chart = null;
	private JChartPanel chartPanel = null;
	private Axis2DX xAxis = null;
	private Axis2DY yAxis = null;
	private ArrayList<Axis2DY> stackedYaxis = null;
	private List<ChartObject> allChartObjects = null;
	private List<AbstractChartSeries> seriesToDispose = new ArrayList<AbstractChartSeries>();
	// PopupMenu members
	private JPopupMenu popupMenu;
	private JMenu gridLineMenu = null;
	private JMenu chartTypeMenu = null;
	private JMenuItem stackedMenuItem = null;

	private ToolTipManager toolTipManager = null;
	private RightClickListener rcl = null;
	private ChartUtils mchartUtil = null;

	/**
	 * Constructor of TrendChart. It initializes the Chart display panel, 
	 * popup menu and changelisteners 
	 * @param changeListeners list of menu item actions 
	 */
	public TrendChart(List<? extends ChangeListener> changeListeners) {
		mchartUtil = new ChartUtils();
		setupChart();
		initializePopupMenus(changeListeners);
	}
	
	/**
	 * Method to set the display panel and associated chart which contains 
	 * trend time series data 
	 */
	private void setupChart() {
		chart = new Chart2D();
		chartPanel = new JChartPanel(chart);
		chartPanel.setBackground(Color.LIGHT_GRAY);
		chartPanel.setHotSpotMap(new SimpleHotSpotMap());
	}

	/**
	 * Method to set the right click pop up menu items for a chart 
	 * @param changeListeners list of menuitem actions 
	 */
	private void initializePopupMenus(List<? extends ChangeListener> changeListeners) {
		popupMenu = new JPopupMenu();
		ChartMenuUtils menuHelper = new ChartMenuUtils();
		popupMenu.add(new ChartBackGroundColorAction());
		gridLineMenu = menuHelper.createGridLineMenu(changeListeners);
		chartTypeMenu = menuHelper.createChartTypeMenu(changeListeners);
		popupMenu.add(gridLineMenu);
		popupMenu.add(chartTypeMenu);
		// The stacked option is only offered when a trends folder item is selected
		if (AdvancedPanelTree.INSTANCE.getSelectedAdvanceNodeItem().isFolderType(SystemNodeFolder.TRENDS)) {
			stackedMenuItem = menuHelper.createStackedMenu(changeListeners);
			popupMenu.add(stackedMenuItem);
		}
		popupMenu.add(new PDFCreateAction());
	}

	/** 
	 * Method to set the model containing time series data for charting 
	 * @param model TrendItemsModel which contains trend time series values 
	 * */
	public void setItemsModel(TrendItemsModel model) {
		itemsModel = model;
		// A null or empty model only clears the chart, and the axes stay null.
		if (itemsModel == null || itemsModel.getItemsCount() == 0) {
			cleanup();
		} else {
			createChart();
		}
	}

	/**
	 * Method to initiate creating and configuring the trend chart series 
	 */
	private void createChart() {
		// The view range is read before cleanup() because cleanup() nulls xAxis, yAxis and
		// stackedYaxis. Read afterwards, it would return null and the user's zoom would be lost on
		// every rebuild.
		ZoomRange zoomRange = getZoomRange();
		cleanup();
		configureChart();
		for (Axis2DY axis : getAllYAxis()) {
			mchartUtil.createZoomer(xAxis, axis, chart);
		}
		// This reapplies the saved zoom to the newly built axes. On the first build the saved
		// range is null, so the default range of the new axes stays.
		setZoomRange(zoomRange);
		toolTipManager = new ToolTipManager();
		chart.addPlugin(toolTipManager);
		rcl = new RightClickListener();
		chartPanel.addMouseListener(rcl);
	}

	/**
	 * Method to create the chart series and initiate the chart based on time
	 * series data in the model 
	 */
	private void configureChart() {
		allChartObjects = new ArrayList<ChartObject>();
		setupAxis();
		List<Axis2DY> allYAxis = getAllYAxis();
		allChartObjects.add(xAxis);
		allChartObjects.addAll(allYAxis);
		allChartObjects
				.addAll(mchartUtil.createChartSeries(itemsModel, xAxis, allYAxis));
		allChartObjects.addAll(mchartUtil.createGridLines(xAxis, allYAxis));
		mchartUtil.configureChart(chart, allChartObjects, xAxis, allYAxis);
	}

	/**
	 * Method to create the X (date) axis over the DateRange and the Y value
	 * axis, or one stacked Y axis per trend item
	 */
	private void setupAxis() {
		if (ChartOptions.stackedState) {
			yAxis = null;
			ArrayList<TrendItem> trendItems = itemsModel.getAllTrendItems();
			stackedYaxis = new ArrayList<Axis2DY>(trendItems.size());
			for (TrendItem item : trendItems) {
				ChartRange theChartRange = mchartUtil.getChartRange(item, itemsModel);
				stackedYaxis.add(mchartUtil.buildValueAxis(theChartRange,
						itemsModel.getPrecision()));
				// Each stacked axis is stacked on the one before it, so items lie in model order;
				// the first axis has no base.
				if (stackedYaxis.size() > 1) {
					int lastIndex = stackedYaxis.size() - 1;
					stackedYaxis.get(lastIndex)
							.setStackAxis2DY(stackedYaxis.get(lastIndex - 1));
				}
			}
			// The X axis uses the range of the whole model, so all stacked items share one time
			// line.
			ChartRange theChartRange = mchartUtil.getChartRange(itemsModel);
			xAxis = mchartUtil.buildDateAxis(theChartRange);
		} else {
			ChartRange theChartRange = mchartUtil.getChartRange(itemsModel);
			xAxis = mchartUtil.buildDateAxis(theChartRange);
			yAxis = mchartUtil.buildValueAxis(theChartRange,
					itemsModel.getPrecision());
		}
	}

	/**
	 * Method to return the Y axis data points. If stacked option is 
	 * selected then method returns List of all Y axis else only its yAxis
	 * data points are returned 
	 * @return returns all y axis values 
	 */
	private List<Axis2DY> getAllYAxis() {
		// This must use the same stackedState that setupAxis used, or it returns a null list or a
		// list holding one null. Arrays.asList gives a fixed-size list, so callers must not add to
		// it.
		return ChartOptions.stackedState ? stackedYaxis	: Arrays.asList(yAxis);
	}

	/**
	 * Method to return JComponent which can be be placed in the trend viewer 
	 * parent component 
	 * @return returns JComponenet
	 */
	public JComponent getComponent() {
		return chartPanel;
	}

	/**
	 * Method to set and update the grid lines options from the menu item selection
	 * @param gridType integer indicating gridlines type 
	 */
	public void setSelectedGridLine(int gridType) {
		// ChartOptions fields are static, so this setting is shared with every chart that reads
		// them.
		ChartOptions.gridLineOption = gridType;
		createChart();
	}

	/**
	 * Method to set the type of chart from the user selection from menu item action
	 * @param chartType integer indicating type of chart 
	 */
	public void setSelectedChartType(int chartType) {
		ChartOptions.chartType = chartType;
		setSelectedChartMenu();
		createChart();
	}

	/**
	 * Method to set the status whether the trend items are stacked or not
	 * @param theValue boolean indicating the stacked option 
	 * true if items are to be stacked else false 
	 */
	public void setSelectedStackedState(boolean theValue) {
		ChartOptions.stackedState = theValue;
		// stackedMenuItem is null unless a trends folder was selected when this chart was built,
		// and then this line throws NullPointerException.
		stackedMenuItem.setSelected(theValue);
		createChart();
	}

	/**
	 * Method to check and set the menu items list to that of current selected 
	 * chart type 
	 */
	private void setSelectedChartMenu() {
		JMenuItem selectedChartTypeMenu = ChartMenuUtils.findMenuItem(chartTypeMenu,
				ChartOptions.getChartTypeNames()[ChartOptions.chartType]);
		if (selectedChartTypeMenu != null) {
			selectedChartTypeMenu.setSelected(true);
		}
	}

	/**
	 * Method to determine the zoom range (time line) for time series data to 
	 * be displayed 
	 * @return a ZoomRange 
	 */
	private ZoomRange getZoomRange() {
		ZoomRange retValue = null;
		if (xAxis != null) {
			retValue = new ZoomRange();
			DateAxisMapper xMapper = (DateAxisMapper) xAxis.getMapper();
			AxisMapperRange xZoomRange = xMapper.getViewRange();
			retValue.setMinX((Double) xZoomRange.getMinimum());
			retValue.setMaxX((Double) xZoomRange.getMaximum());
			if (yAxis != null) {
				MathAxisMapper yMapper = (MathAxisMapper) yAxis.getMapper();
				AxisMapperRange yZoomRange = yMapper.getViewRange();
				retValue.setMinY((Double) yZoomRange.getMinimum());
				retValue.setMaxY((Double) yZoomRange.getMaximum());
			} else if (stackedYaxis != null && !stackedYaxis.isEmpty()) {
				MathAxisMapper yMapper = (MathAxisMapper) stackedYaxis.get(0)
						.getMapper();
				AxisMapperRange yZoomRange = yMapper.getViewRange();
				retValue.setMinY((Double) yZoomRange.getMinimum());
				retValue.setMaxY((Double) yZoomRange.getMaximum());
			} else {
				retValue.setMinY(0.0);
				retValue.setMaxY(1.0);
			}
		}
		return retValue;
	}

	/**
	 * Method to set the Zoom range (time interval) after zooming from default 
	 * @param newValue zoom range  
	 */
	public void setZoomRange(ZoomRange newValue) {
		if (newValue != null) {
			// A negative minimum X leaves all axes at their newly built range; the Y values are
			// skipped too.
			if (newValue.getMinX() >= 0) {
				
				if (xAxis != null) {
					DateAxisMapper xMapper = (DateAxisMapper) xAxis.getMapper();
					xMapper.getViewRange().setRange(newValue.getMinX(),
							newValue.getMaxX());
				}
				if (yAxis != null) {
					MathAxisMapper yMapper = (MathAxisMapper) yAxis.getMapper();
					yMapper.getViewRange().setRange(newValue.getMinY(),
							newValue.getMaxY());
				} else if (stackedYaxis != null && !stackedYaxis.isEmpty()) {
					// Every stacked axis gets the same Y range, even though each was built from
					// its own item's range.
					for (int x = 0; x < stackedYaxis.size(); x++) {
						MathAxisMapper yMapper = (MathAxisMapper) stackedYaxis
								.get(x).getMapper();
						AxisMapperRange yZoomRange = yMapper.getViewRange();
						yZoomRange.setRange(newValue.getMinY(),
								newValue.getMaxY());
					}
				}
			}
		}
	}

	/**
	 * Method to set the zoom mode (on) or reset command
	 * @param zoom true to set zoom mode else false
	 */
	public void setZoomMode(boolean zoom) {
		if (zoom) {
			// In zoom mode a plain left drag zooms and scrolling has no modifier. Otherwise shift
			// plus left drag zooms and a plain left drag scrolls. The two masks are separate bits,
			// so the sum equals their bitwise OR.
			chart.style.setFlag("zoomModifiers", MouseEvent.BUTTON1_MASK);
			chart.style.setFlag("scrollModifiers", 0);
		} else {
			chart.style.setFlag("zoomModifiers", MouseEvent.BUTTON1_MASK
					+ MouseEvent.SHIFT_MASK);
			chart.style.setFlag("scrollModifiers", MouseEvent.BUTTON1_MASK);
		}
	}

	/**
	 * Method to dispose the various chart objects, trend items and other 
	 * disposable resources 
	 */
	public void dispose() {
		// cleanup() uses chart and chartPanel, so it must run before they are nulled. After
		// dispose(), setItemsModel and the setSelected methods would fail on the null chart.
		cleanup();
		disposeAxes();
		if (chartPanel != null) {
			chartPanel.removeAll();
			chartPanel = null;
		}
		if (gridLineMenu != null) {
			gridLineMenu = null;
		}
		if (chartTypeMenu != null) {
			chartTypeMenu = null;
		}
		if (stackedMenuItem != null) {
			stackedMenuItem = null;
		}
		if (popupMenu != null) {
			popupMenu = null;
		}
		if (chart != null) {
			chart.dispose();
			chart = null;
		}
		// Series are collected by each cleanup() and are disposed only here. Until then only their
		// data models have been emptied and disposed.
		for (AbstractChartSeries series : seriesToDispose) {
			series.dispose();
		}
		seriesToDispose.clear();

		toolTipManager = null;
		mchartUtil.dispose();
		mchartUtil = null;

	}

	/**
	 * Method for initiating Chart cleanup
	 */
	private void cleanup() {
		// Every BoxZoomer is removed by class, so the zoomers added per Y axis need no stored
		// references.
		chart.removePlugins(BoxZoomer.class);
		if (toolTipManager != null
				&& chart.getPlugins().contains(toolTipManager)) {
			chart.removePlugin(toolTipManager);
		}
		// The listener is removed before createChart adds a new one, so one click never opens the
		// popup twice.
		if (rcl != null) {
			chartPanel.removeMouseListener(rcl);
			rcl = null;
		}
		xAxis = null;
		yAxis = null;
		stackedYaxis = null;
		if (allChartObjects != null) {
			for (ChartObject chartObject : allChartObjects) {
				if (chartObject instanceof AbstractChartSeries) {
					AbstractChartSeries series = (AbstractChartSeries) chartObject;
					// This assumes every series' data model is a ChartDataModel; any other model
					// type throws ClassCastException.
					ChartDataModel dataModel = (ChartDataModel) series
							.getDataModel();
					dataModel.removeAll();
					dataModel.dispose();
					seriesToDispose.add(series);
				}
			}
			allChartObjects.clear();
			allChartObjects = null;
		}
		// Hot spots and paint-tagged objects of the old series are cleared so nothing from the old
		// chart stays hit-testable.
		chartPanel.getHotSpotMap().clearEntity(chart);
		List<? extends ChartObjectsMap.TaggedChartObject> chartObjects = chartPanel
				.getChartObjectsMap().getAllObjects();
		for (ChartObjectsMap.TaggedChartObject chartObject : chartObjects) {
			chartPanel.getChartObjectsMap().clearChartObject(
					chartObject.getChartObject(), chartObject.getPaintTag());
		}
		chart.reset();
	}

	/**
	 * Method to dispose the Axis system
	 */
	private void disposeAxes() {
		if (xAxis != null) {
			xAxis.dispose();
			xAxis = null;
		}
		if (yAxis != null) {
			yAxis.dispose();
			yAxis = null;
		}
		if (stackedYaxis != null) {
			for (Axis2DY axis : stackedYaxis) {
				axis.dispose();
			}
		}

	}

	/**
	 * Inner class for actions during a right click mouse 
	 */
	private class RightClickListener extends MouseAdapter {
		// Some platforms report the popup trigger on press rather than on release.
		public void mousePressed(MouseEvent e) {
			mouseReleased(e);
		}

		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popupMenu.show(chartPanel, e.getX(), e.getY());
			}
		}
	}

	/**
	 * Inner class for setting the color of the chart panel when the user selects chart color 
	 * option from pop up dialog 
	 *
	 */
	private class ChartBackGroundColorAction extends AbstractAction {

		public ChartBackGroundColorAction() {
			putValue(NAME, ResourceManager.getInstance().getString("trendviewer.chartbackgroundcolor"));
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent event) {
			Color selectedColor = JColorChooser.showDialog(chartPanel,
					ResourceManager.getInstance().getString("trendviewer.colorchooser.title"),
					chartPanel.getBackground());
			// A null color means the dialog was cancelled, so the background stays as it was.
			if (selectedColor != null) {
				chartPanel.setBackground(selectedColor);
			}
		}
	}
	
	/**
	 * Inner class to create a pdf of Trend Items 
	 * based on the command received from the user 
	 *
	 */
	private class PDFCreateAction extends AbstractAction {

		public PDFCreateAction() {
			putValue(NAME, ResourceManager.getInstance().getString("trendviewer.saveAsPdf"));
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent event) {
			// The panel is frozen while the PDF is written.
			chartPanel.setFreezed(true);
			mchartUtil.createPDF(chart , itemsModel);
			chartPanel.setFreezed(false);
		}
	}
	
	/**
	 * Request for the current chart options stated. True if stacked items is 
	 * selected else false
	 * @return stacked state 
	 */
    public boolean getSelectedStackedState () {
        return ChartOptions.stackedState ;
    }

}
