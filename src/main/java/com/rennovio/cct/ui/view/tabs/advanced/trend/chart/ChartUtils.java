/*
 * Turns a TrendItemsModel into the pieces of a trend chart and can export the rendered chart to a
 * PDF. A padded ChartRange from getChartRange feeds buildDateAxis and buildValueAxis. The
 * resulting axes go to createChartSeries, createGridLines and configureChart. createChartSeries
 * converts each item's samples into a data model, a line or bar series, an optional scatter series
 * for samples without values, and markers for time-change samples. The static ChartOptions flags
 * choose stacked Y axes, the series type and the grid lines. The timeChangeMarkers list is shared
 * state: it is refilled for each item and copied out before the next item.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.NumericDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItemsModel;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.Grid;
import lt.monarch.chart.chart2D.axis.Axis2DX;
import lt.monarch.chart.chart2D.axis.Axis2DY;
import lt.monarch.chart.chart2D.axis.layouters.SimpleLinearLabelLayouter;
import lt.monarch.chart.chart2D.engine.PlaneMapper2D;
import lt.monarch.chart.chart2D.series.BarSeries;
import lt.monarch.chart.chart2D.series.LineSeries;
import lt.monarch.chart.chart2D.series.LineStrategies;
import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.engine.Marker;
import lt.monarch.chart.mapper.AxisScale;
import lt.monarch.chart.mapper.DateAxisMapper;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.mapper.MathAxisScale;
import lt.monarch.chart.marker.TextMarker;
import lt.monarch.chart.models.ChartDataModel;
import lt.monarch.chart.models.DataColumnType;
import lt.monarch.chart.plugins.BoxZoomer;
import lt.monarch.chart.servlet.ChartImageBuilder;
import lt.monarch.chart.style.enums.Alignment;
import lt.monarch.chart.style.enums.TitlePosition;

import org.apache.log4j.Logger;

/**
 * Instances are stateful through timeChangeMarkers, so two createChartSeries calls running at once
 * on one instance would mix their markers.
 */
public class ChartUtils {

	private static final Logger logger = Logger.getLogger(ChartUtils.class);
	/**
	 * Holds the time-change markers of the item most recently passed to createChartDataModel.
	 * createChartSeries copies them into its result right away, and dispose empties the list.
	 */
	private final ArrayList<TextMarker> timeChangeMarkers = new ArrayList<TextMarker>();


	/**
	 * Compares day of year, month and day of month in the default time zone. The year is not
	 * compared, so the same calendar day a year apart also yields true.
	 */
	private boolean isSameDate(long st, long end) {
		Calendar stDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		stDate.setTime(new Date(st));
		endDate.setTime(new Date(end));
		if (stDate.get(Calendar.DAY_OF_YEAR) == endDate.get(Calendar.DAY_OF_YEAR) && stDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH) && stDate.get(Calendar.DATE) == endDate.get(Calendar.DATE))
			return true;
		return false;
	}
	
	/**
	 * A null or empty model gives a ChartRange with its default field values. Otherwise the Y
	 * bounds are rounded to the model precision before createBuffers pads them, so the padding is
	 * computed from the values as they are displayed.
	 */
	public ChartRange getChartRange(TrendItemsModel theItemsModel) {

		if (theItemsModel == null || theItemsModel.getAllTrendItems().size() == 0) {
			return new ChartRange();
		}
		
		ChartRange theRange = new ChartRange();
		theRange.minYVal = theItemsModel.getSmallestValue();
		theRange.maxYVal = theItemsModel.getLargestValue();
		theRange.minTime = theItemsModel.getFirstTimeStamp();
		theRange.maxTime = theItemsModel.getLastTimeStamp();
		theRange.minYVal = formatDoubleValue(theRange.minYVal, theItemsModel.getPrecision());
		theRange.maxYVal = formatDoubleValue(theRange.maxYVal, theItemsModel.getPrecision());
		createBuffers(theRange);
		
		return theRange;
	}
	
	/**
	 * Rounds by formatting through NumericDataType and parsing the text back with the
	 * default-locale NumberFormat. If the text does not parse, the error is logged and the
	 * unrounded input is returned.
	 */
	private static double formatDoubleValue(double val, int precision) {
		String temp = NumericDataType.getFormattedValue(new BigDecimal(val), NumericDataType.getPrecisionScale(precision), String.valueOf(val));
		NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
		nf.setMinimumFractionDigits(precision);
		nf.setMaximumFractionDigits(precision);
		try {
			return nf.parse(temp).doubleValue();
		} catch (ParseException e) {
			logger.error("Unable to parse double '" + temp + "'", e);
		}
		return val;
	}

	/**
	 * Pads the range in place so that points never sit on the plot edge and a range of zero width
	 * never reaches the axis mappers.
	 */
	private void createBuffers(ChartRange theRange) {
		
		// set up the Y range and a buffer
		if (theRange.minYVal == theRange.maxYVal) {
			// For a single value the range is widened by half its magnitude on each side. For
			// example, 10 gives 5 to 15, and -4 gives -6 to -2.
			theRange.maxYVal += Math.abs(0.5 * theRange.maxYVal);
			theRange.minYVal -= Math.abs(0.5 * theRange.minYVal);
			// Only a value of 0 can leave max at 0 after padding, because for any other value v, v
			// + |v|/2 is nonzero. So an all-zero series gets the fixed range -0.05 to 1.0.
			if (theRange.maxYVal == 0.0D) {
				theRange.maxYVal = 1.0D;
				theRange.minYVal = -0.05D;
			}
		} else {
			// Otherwise 5% of the span is added on each side; for example, 0 to 100 becomes -5 to
			// 105.
			double valDiff = theRange.maxYVal - theRange.minYVal;
			theRange.minYVal -= 0.05D * valDiff;
			theRange.maxYVal += 0.05D * valDiff;
		}

		// set up the X range and a buffer
		if (theRange.minTime == theRange.maxTime) {
			// A time of 0 on both ends means no timestamps were found, so the range is centred on
			// the current time instead.
			if (theRange.minTime == 0L) {
				theRange.minTime = Calendar.getInstance().getTime().getTime();
			}
			// Times are milliseconds, as used with new Date, so this pads by 86.4 seconds on each
			// side.
			theRange.maxTime = theRange.minTime + 86400L;
			theRange.minTime -= 86400L;
		} else {
			// Adds 1% of the span on each side. For example, a 100000 ms span gains 1000 ms at
			// each end; the cast truncates fractions.
			long timeDiff = theRange.maxTime - theRange.minTime;
			theRange.minTime -= (long) (0.01D * timeDiff);
			theRange.maxTime += (long) (0.01D * timeDiff);
		}
		
	}

	/**
	 * Looks up the item's value at every shared timestamp and keeps only the dates that have a
	 * value, so the two columns stay index-aligned. Returns null, without touching
	 * timeChangeMarkers, when the item, its samples or the dates are missing. It clears the marker
	 * list only once it will build a model, so the list then holds just this item's markers.
	 */
	private ChartDataModel createChartDataModel(TrendItem theItem, Object[] allTimeStampDates, Axis2DX xAxis,
			Axis2DY yAxis, int precision) {

		if (theItem == null || allTimeStampDates == null || allTimeStampDates.length == 0) {
			return null;
		}

		if (theItem.getDataSamples() == null) {
			return null;
		}

		timeChangeMarkers.clear();

		ArrayList<Date> timesArray = new ArrayList<Date>();
		ArrayList<Double> valuesArray = new ArrayList<Double>();
		
		for (int x = 0; x < allTimeStampDates.length; x++) {
		
			Date theDate = (Date) allTimeStampDates[x];
			
			if (theDate == null) {
				continue;
			}
			Double theValue = getDoubleValueAtDate(theDate, theItem);
			
			if (theValue != null) {
				
				// Rounds again with the model precision. getDoubleValueAtDate already rounded with
				// the item's own precision, and the model precision is the one the axis uses.
				theValue = formatDoubleValue(theValue, precision);

				// The rounded value is passed so the marker lands exactly on the plotted point.
				// This relies on getSampleForDate returning a sample for every date that has a
				// value.
				TextMarker timeChangeMarker =  checkForTimeChangeSample(theValue, theDate, theItem, xAxis, yAxis);
				if(timeChangeMarker != null) {
					timeChangeMarkers.add(timeChangeMarker);
				}
				valuesArray.add(theValue);
				timesArray.add(theDate);
			}
		}

		Date[] times = new Date[timesArray.size()];
		Double[] values = new Double[valuesArray.size()];
		times = timesArray.toArray(times);
		values = valuesArray.toArray(values);
		return new ChartDataModel(new Object[][] { times, values });

	}

	/**
	 * Collects dates where the item has a sample but no plottable DataType value, and draws them
	 * as scatter points pinned 1% above the Y axis minimum. Returns null when there are no such
	 * dates, so callers add nothing.
	 */
	private LineSeries createSpecialSamplesSeries(TrendItem theItem, Object[] allTimeStampDates, Axis2DX xAxis,
			Axis2DY yAxis) {

		if (theItem == null || allTimeStampDates == null || allTimeStampDates.length == 0) {
			return null;
		}

		if (theItem.getDataSamples() == null) {
			return null;
		}
		
		ArrayList<Date> timesArray = new ArrayList<Date>();
		ArrayList<Double> valuesArray = new ArrayList<Double>();
		
		for (int x = 0; x < allTimeStampDates.length; x++) {
		
			Date theDate = (Date) allTimeStampDates[x];
			if (theDate == null) {
				continue;
			}
			DataType val = theItem.getDataTypeForDate(theDate);
			if (val == null) {
				Sample sample = theItem.getSampleForDate(theDate);
				if (sample != null) {
					// The casts require a MathAxisMapper whose range bounds are Doubles, as built
					// by buildValueAxis, and the axis range must already be set.
					Double minRangeVal = (Double) ((MathAxisMapper)yAxis.getMapper()).getRange().getMinimum();
					Double maxRangeVal = (Double) ((MathAxisMapper)yAxis.getMapper()).getRange().getMaximum();
					// For example, an axis range of -5 to 105 puts these points at -5 + 0.01 * 110
					// = -3.9.
					Double theValue = minRangeVal + 0.01D * (maxRangeVal - minRangeVal);
					valuesArray.add(theValue);
					timesArray.add(theDate);
				}
			}
		}

		if (valuesArray.size() == 0) {
			return null;
		}

		Date[] times = new Date[timesArray.size()];
		Object[] values = new Object[valuesArray.size()];
		times = timesArray.toArray(times);
		values = valuesArray.toArray(values);
		
		ChartDataModel specialSamplesModel = new ChartDataModel(new Object[][] {
			times,
			values
		});

		// Adds a hint column so these points show tooltips from SpecialSamplesTooltipModel instead
		// of the numeric value.
		specialSamplesModel.addColumn(DataColumnType.HINT, new SpecialSamplesTooltipModel(theItem));

		LineSeries lineSeries = new LineSeries(specialSamplesModel, xAxis.getMapper(), yAxis.getMapper());
		lineSeries.style.setForeground(theItem.getColor());
		lineSeries.setStrategy(LineStrategies.SCATTER_STRATEGY);
		lineSeries.addMarker(theItem.getMarker());

		return lineSeries;

	}

	/**
	 * Series type 2 becomes a filled bar series. Every other value becomes a line series whose
	 * drawing style configureLineSeries picks from the same type number.
	 */
	private AbstractChartSeries createSeries(ChartDataModel chartModel, Axis2DX xAxis, Axis2DY yAxis, TrendItem item,
			int seriesType) {

		// series type 2 is a bar chart
		if (seriesType == 2) {

			BarSeries barSeries = new BarSeries(chartModel, xAxis.getMapper(), yAxis.getMapper());
			barSeries.style.setForeground(item.getColor());
			barSeries.style.setBackground(item.getColor());
			barSeries.setName(item.getItemName());
			return barSeries;

		}

		LineSeries lineSeries = new LineSeries(chartModel, xAxis.getMapper(), yAxis.getMapper());
		lineSeries.style.setForeground(item.getColor());
		lineSeries.setName(item.getItemName());
		configureLineSeries(lineSeries, seriesType, item.getColor(), item.getMarker());
		return lineSeries;

	}

	/**
	 * Public so that an existing series can be restyled in place. The marker and background are
	 * removed first, so switching types never leaves an old marker or fill behind. Types 0 and 4
	 * mutate the passed marker's colour and re-add it. Types not listed keep the series' current
	 * strategy and get no marker.
	 */
	public void configureLineSeries(LineSeries lineSeries, int seriesType, Color color, Marker marker) {

		lineSeries.removeMarker(marker);
		lineSeries.style.setBackground(null);
		
		// types 0, 1 and 3 draw direct lines (3 also filled), type 4 draws scatter points
		if (seriesType == 1 || seriesType == 0 || seriesType == 3) {

			lineSeries.setStrategy(LineStrategies.DIRECT_LINE_STRATEGY);
			
			if(seriesType == 3) {
				lineSeries.style.setBackground(color);
			}

		} else if (seriesType == 4) {

			lineSeries.setStrategy(LineStrategies.SCATTER_STRATEGY);

		}

		if (seriesType == 4 || seriesType == 0) {


			marker.getPaintStyle().setForeground(color);
			lineSeries.addMarker(marker);

		}
	}

	/**
	 * Returns null for ordinary samples. For a time-change sample it returns a label made of four
	 * spaces, whose black background shows as a small block centred on the point.
	 */
	private TextMarker checkForTimeChangeSample(Double val, Date theDate, TrendItem theItem, Axis2DX xAxis, Axis2DY yAxis) {
		Sample sample = theItem.getSampleForDate(theDate);
		if(sample.getIsTimeChangeSample()) {

			TextMarker textMarker = new TextMarker("    ", xAxis, yAxis);
			textMarker.setPosition(theDate, val);
			textMarker.getPaintStyle().setBackground(Color.BLACK);
			textMarker.getTextStyle().setFont(new Font("arial", Font.BOLD, 6));
			textMarker.setAlignment(Alignment.CENTER, Alignment.CENTER);
			textMarker.getPaintStyle().setTransparencyValue(200);                            

			return textMarker;

		}

		return null;
	}

	/**
	 * Returns null for a null model or when there are no items. In stacked mode it also returns
	 * null unless there is exactly one Y axis per item, paired by index. Per item, the order is
	 * data series, then legend symbol, then special-sample series, then markers. The markers must
	 * be copied before the next item's createChartDataModel clears them.
	 */
	public List<ChartObject> createChartSeries(TrendItemsModel theItemsModel, Axis2DX xAxis, List<Axis2DY> allYAxis) {
		if (theItemsModel == null) {
			return null;
		}

		ArrayList<TrendItem> trendItems = theItemsModel.getAllTrendItems();
		Object[] allTimeStampDates = theItemsModel.getTimeStampDates();
		
		if (trendItems == null || trendItems.size() == 0) {
			return null;
		}

		if (ChartOptions.stackedState && (trendItems.size() != allYAxis.size())) {
			logger.error("Incorrect number of Y axis.");
			return null;
		}

		List<ChartObject> seriesList = new Vector<ChartObject>();
		// The list needs at least one axis even when not stacked; when not stacked, every item
		// shares this first axis.
		Axis2DY theYAxis = allYAxis.get(0);
		
		for (int x = 0; x < trendItems.size(); x++) {

			TrendItem item = trendItems.get(x);
			if (ChartOptions.stackedState)
				theYAxis = allYAxis.get(x);

			ChartDataModel chartModel = createChartDataModel(item, allTimeStampDates, xAxis, theYAxis, theItemsModel.getPrecision());

			// Skipping here also skips addAll. Because createChartDataModel returned null before
			// clearing, adding would repeat the previous item's markers.
			if (chartModel == null) {
				continue;
			}

			chartModel.addColumn(DataColumnType.HINT, new ChartTooltipModel(item));

			AbstractChartSeries series = createSeries(chartModel, xAxis, theYAxis, item, ChartOptions.chartType);
			item.setLegendSymbol(series.createLegendSymbol());
			seriesList.add(series);

			LineSeries specialSampleSeries = createSpecialSamplesSeries(item, allTimeStampDates, xAxis, theYAxis);
			if (specialSampleSeries != null) {
				seriesList.add(specialSampleSeries);
			}
			seriesList.addAll(timeChangeMarkers);//to display warning marker on graph
		}

		return seriesList;
	}

	/**
	 * Builds one grid per Y axis in stacked mode, otherwise a single grid on the first axis. The
	 * result is empty when no Y axes are given.
	 */
	public List<ChartObject> createGridLines(Axis2DX xAxis, List<Axis2DY> yAxis) {
		List<ChartObject> gridLines = new ArrayList<ChartObject>();
		if (ChartOptions.stackedState) {
			for (Axis2DY axis : yAxis) {
				gridLines.add(getGridLines(xAxis, axis, ChartOptions.gridLineOption));
			}
		} else if (yAxis.size() > 0) {
			gridLines.add(getGridLines(xAxis, yAxis.get(0), ChartOptions.gridLineOption));
		}
		return gridLines;
	}
	
	/**
	 * In stacked mode every axis is added as a left Y axis; otherwise only the first one is used.
	 * The given objects replace the chart's current objects.
	 */
	public void configureChart(lt.monarch.chart.chart2D.Chart2D chart, List<ChartObject> chartObjectsList, Axis2DX xAxis, List<Axis2DY> yAxis) {
		chart.setXAxis(xAxis);
		if (ChartOptions.stackedState) {
			for (Axis2DY axis : yAxis) {
				chart.setLeftYAxis(axis);
			}
		} else {
			chart.setYAxis(yAxis.get(0));
		}

		ChartObject[] allChartObjects = new ChartObject[chartObjectsList.size()];
		allChartObjects = chartObjectsList.toArray(allChartObjects);
		chart.setObjects(allChartObjects);
	}
	
	public BoxZoomer createZoomer(Axis2DX xAxis, Axis2DY yAxis, Chart2D chart) {
		// The casts only succeed for a date mapper on X and a MathAxisMapper on Y, such as the
		// axes built by buildDateAxis and buildValueAxis.
		BoxZoomer newZoomer = new BoxZoomer((DateAxisMapper) xAxis.getMapper(), (MathAxisMapper) yAxis.getMapper());
		chart.addPlugin(newZoomer);
		return newZoomer;
	}
	
	/**
	 * A null mapper in the Grid suppresses lines in that direction. An unrecognised option is
	 * logged and drawn as no grid.
	 */
	public Grid getGridLines(Axis2DX xAxis, Axis2DY yAxis, int gridLineOption) {
		Grid grid = null;
		// 0: no lines, 1: both, 2: vertical only, 3: horizontal only
		if (gridLineOption == ChartOptions.GRIDLINE_NONE) {
			grid = new Grid(new PlaneMapper2D(), null, null);
		} else if (gridLineOption == ChartOptions.GRIDLINE_XY) {
			grid = new Grid(new PlaneMapper2D(), xAxis.getMapper(), yAxis.getMapper());
		} else if (gridLineOption == ChartOptions.GRIDLINE_XONLY) {
			grid = new Grid(new PlaneMapper2D(), xAxis.getMapper(), null);
		} else if (gridLineOption == ChartOptions.GRIDLINE_YONLY) {
			grid = new Grid(new PlaneMapper2D(), null, yAxis.getMapper());
		} else {
			logger.error("Invalid GridLineOption.  Defaulting to NONE.");
			grid = new Grid(new PlaneMapper2D(), null, null);
		}

		grid.style.setForeground(Color.BLACK);
		grid.setXGridDepth(4);

		return grid;
	}

	/**
	 * Returns null when the date or item is missing, when no DataType exists for the date, or when
	 * it has no domain object. The domain object is cast to Data, so it must be one.
	 */
	private Double getDoubleValueAtDate(Date theDateObj, TrendItem theItem) {

		if (theDateObj == null) {
			return null;
		}

		if (theItem == null) {
			return null;
		}

		DataType aValue = theItem.getDataTypeForDate(theDateObj);
		if(aValue == null || aValue.getDomainObject() == null) {
			return null;
		}
		
		Data theData = (Data)aValue.getDomainObject();
		
		Double retVal = getDataValueAsDouble(theData, theItem.getPrecision());
		if (retVal == null) {
			logger.error("Unable to convert sample value to Double.");
		}
		return retVal;

	}

	/**
	 * The first non-null field wins, in the order tested here. A float is rounded to the
	 * precision, a boolean maps to 1 or 0, and enum content must be numeric text or Double throws
	 * NumberFormatException. Returns null when no field is set; aSample itself must not be null.
	 */
	public static Double getDataValueAsDouble(Data aSample, int precision) {
		Double dataValue = null;		
		if (null != aSample.getFloatVal()) {
			Float fVal = aSample.getFloatVal().getValue();		
			dataValue = formatDoubleValue(fVal.floatValue(), precision);
		} else if (null != aSample.getBooleanVal()) {
			boolean b = aSample.getBooleanVal().getValue();
			dataValue = new Double(b ? "1" : "0");
		} else if (null != aSample.getEnum()) {
			dataValue = new Double(aSample.getEnum().getContent());
		} else if (null != aSample.getUnsignedByte()) {
			dataValue = new Double(aSample.getUnsignedByte().getValue().doubleValue());
		} else if (null != aSample.getUnsignedShort()) {
			dataValue = new Double(aSample.getUnsignedShort().getValue().intValue());
		} else if (null != aSample.getUnsignedLong()) {
			dataValue = new Double(aSample.getUnsignedLong().getValue().longValue());
		} else if (null != aSample.getShortVal()) {
			dataValue = new Double(aSample.getShortVal().getValue().doubleValue());
		} else if (null != aSample.getLongVal()) {
			// this may cause precision loss but it should be okay for trending
			dataValue = new Double(aSample.getLongVal().getValue().doubleValue());
		}
		
		return dataValue;
	}

	public Axis2DX buildDateAxis(ChartRange theChartRange) {
		// build the X axis
		SafeDateAxisMapper dateAxisMapper = new SafeDateAxisMapper(
				new Date(theChartRange.minTime), new Date(theChartRange.maxTime));
		dateAxisMapper.setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT), 5);
		dateAxisMapper.setDateFormat(DateFormat.getTimeInstance(DateFormat.SHORT), 11);
		dateAxisMapper.setDateFormat(new SimpleDateFormat("hh:mm:ss"), 12);
		dateAxisMapper.setDateFormat(new SimpleDateFormat("hh:mm:ss"), 13);
		dateAxisMapper.setStartingScaleUnits(5);

		dateAxisMapper.setFinestScaleUnits(13);

		Axis2DX newXAxis = new Axis2DX(dateAxisMapper);
		newXAxis.getLabelSettings().setRotationAngle(Math.PI / 3);

		String xTitle = ResourceManager.getInstance().getString("common.time");

		// A padded range that starts and ends on the same day gets that day appended to the axis
		// title. Tick labels then only need the time.
		if (isSameDate(theChartRange.minTime, theChartRange.maxTime)) {
			DateFormat dtf = DateFormat.getDateInstance(DateFormat.MEDIUM);
			xTitle = xTitle + " (" + dtf.format(new Date(theChartRange.minTime)) + ")";
		}
		newXAxis.setTitle(xTitle);
		newXAxis.getTitleSettings().setPosition(TitlePosition.BELOW);
		newXAxis.setScrollable(true);
		return newXAxis;
	}

	public Axis2DY buildValueAxis(ChartRange theChartRange, int precision) {
		
		// build the Y axis
		MathAxisMapper yMapper = new MathAxisMapper(theChartRange.minYVal, theChartRange.maxYVal);
		
		Axis2DY newYAxis = new Axis2DY(yMapper); 
		newYAxis.setTitle(ResourceManager.getInstance().getString("common.value"));
		newYAxis.getTitleSettings().setPosition(TitlePosition.BELOW);
		newYAxis.getTickSettings().setMinTickSpacing(2);
		newYAxis.getLabelSettings().setLabelLayouter(new SimpleLinearLabelLayouter());
		yMapper.getViewRange().setRange(0.0D, 1.0D);
		
		// Values beyond plus or minus one million switch to scientific labels; for example,
		// 2500000 is shown as 2.500E6.
		if((theChartRange.maxYVal > 1000000) || (theChartRange.minYVal < -1000000)) {
			
			// double value is too big to show so need to use exponential format
			AxisScale axisScale = yMapper.getScale();
			if(axisScale != null && axisScale instanceof MathAxisScale) {
				yMapper.setNumberFormat(new DecimalFormat("0.000E0"));
			}
			
		} else {
			
			// set the format for numeric values
			AxisScale axisScale = yMapper.getScale();
			if(axisScale != null && axisScale instanceof MathAxisScale) {
				
				// Sets a minimum number of fraction digits only when the precision scale is
				// positive, so labels show the same decimals as the rounded data.
				NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
				Integer precisionScale = NumericDataType.getPrecisionScale(precision); 
				if (precisionScale.intValue() > 0) {
					numberFormat.setMinimumFractionDigits(precisionScale);
				}
				yMapper.setNumberFormat(numberFormat);
				
			}
			
		}
		newYAxis.setScrollable(true);
		return newYAxis;
	}

	/**
	 * Empties the marker list. Markers already handed out in a series list stay there, because
	 * addAll copied the references.
	 */
	public void dispose() {
		if(timeChangeMarkers != null) {
			timeChangeMarkers.clear();		
		}
	}

	/**
	 * Writes the chart into a new PDF in a subfolder of the upload path. The folder path is joined
	 * with backslashes, and mkdir creates only the last level. The file is named after the first
	 * trend item plus the current time in milliseconds. It returns null when that item has no
	 * samples; an empty item list makes get(0) throw.
	 */
	public File createPDF(Chart2D chart, TrendItemsModel items) {
		String path =  System.getProperty("application.upload.file.path");
		String folderName = ResourceManager.getInstance().getString("common.trend");
		path = path+"\\"+folderName;
		File file = new File(path);
		if(!file.exists()) {
			file.mkdir();
		}

		String itemName = null;
		TrendItem item = items.getAllTrendItems().get(0);
		if(item == null || item.getDataSamples() == null || item.getDataSamples().getCount() <= 0) {
			return null;
		}
		itemName = item.getItemName();
		
		Date date = new Date();

		file = new File(path+"\\"+itemName+" - "+date.getTime()+".pdf");

		Document document = new Document();
		try {
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			try {
				Paragraph title = new Paragraph(itemName, FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD, Color.BLACK));
				title.setAlignment("Center");
				document.add(title);
				// The 1000 by 600 render is scaled by half when placed in the document.
				Image image = Image.getInstance(generatePicture(chart), null, false);
				image.scalePercent(50f, 50f);
				document.add(image);			
			} catch(Exception e) {
				Paragraph p = new Paragraph("Unable to print the chart to your PDF document\n");
				p.add(e.getMessage()+":Caused by:"+e.getCause()+":\n");
				for(int i=0;i<e.getStackTrace().length;i++)
					p.add(e.getStackTrace()[i].getClassName()+"."+e.getStackTrace()[i].getMethodName()+":"+e.getStackTrace()[i].getLineNumber()+"\n");
				document.add(p);
			}
		} catch (DocumentException de) {
			logger.error(de.getMessage(), de);
		} catch (IOException ioe) {
			logger.error(ioe.getMessage(), ioe);
		}
		// Closed on every path. The file is returned even when a DocumentException or IOException
		// was only logged, so it may be incomplete.
		document.close();
		return file;
	}

	/**
	 * Renders off screen at a fixed 1000 by 600 with no insets. The image is taken before cleanup
	 * releases the builder.
	 */
	private java.awt.Image generatePicture(Chart2D chart) throws Exception {
		int width = 1000;
		int height = 600;
		ChartImageBuilder builder = new ChartImageBuilder(chart);
		builder.setSize(new Dimension(width, height));
		builder.setInsets(new Insets(0, 0, 0, 0));
		builder.render();
		java.awt.Image image = builder.getImage();
		builder.cleanup();
		return image;
	}

	/**
	 * Takes the Y bounds from this item alone but the time bounds from the whole model, so
	 * single-item charts share the model's time axis. Unlike the other overload, the Y bounds are
	 * not rounded to a precision. itemsModel must be non-null whenever item is.
	 */
	public ChartRange getChartRange(TrendItem item, TrendItemsModel itemsModel) {
		if (item == null) {
			return new ChartRange();
		}

		ChartRange theRange = new ChartRange();
		theRange.minYVal = item.getDataSmallestValue();
		theRange.maxYVal = item.getDataLargestValue();
		theRange.minTime = itemsModel.getFirstTimeStamp();
		theRange.maxTime = itemsModel.getLastTimeStamp();

		createBuffers(theRange);
		return theRange;
	}
}
