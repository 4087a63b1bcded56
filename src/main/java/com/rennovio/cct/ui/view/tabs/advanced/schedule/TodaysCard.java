/*
 * Builds the panel that shows one day's schedule both as a timeline (TodaysViewer) and as a
 * two-column time/value table. setCaptionColorInfo supplies the lookup from value to caption and
 * color, and setTodaysTVPairs then turns each TimeValuePair into a timeline event and a table row.
 * Without the lookup, every entry is shown as a gray "??". The header label shows today's weekday,
 * read once when the panel is built. jbInit places the viewer inside masterPanel, which gives it
 * the parent it needs before events are added.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class TodaysCard extends JPanel {
	/**
	 * Caption and table text for numeric entries, which are added to the timeline as pseudo
	 * events.
	 */
	private final String RELEASE = ResourceManager.getInstance().getString("schedule.Release");

	private static final int NAME_COLUMN = 0;

	private static final int VALUE_COLUMN = 1;
	private JPanel masterPanel;
	private JLabel dayLabel;
	private TodaysViewer todays_viewer;
	private JTable table;
	private TimeValueTableModel model;
	/**
	 * Stays null until setCaptionColorInfo is called; setTodaysTVPairs checks it to choose how
	 * each entry is shown.
	 */
	private CaptionColorInfo ccInfo = null;
	private static final Logger logger = Logger.getLogger(TodaysCard.class.getName());

	public TodaysCard(Deck parentView) {
		try {
			// A failure during layout is only logged, and the constructor still returns the panel.
			jbInit();
		} catch (Exception ex) {
			logger.error("Unable to construct TodaysCard", ex);
		}

	}

	//  Component initialization
	void jbInit() throws Exception {

		setAlignmentX(0.0F);

		setLayout(new BorderLayout());

		todays_viewer = new TodaysViewer();
		todays_viewer.setLayout(null);

		todays_viewer = new TodaysViewer();
		todays_viewer.setMinimumSize(new Dimension(530, 100));
		todays_viewer.setPreferredSize(new Dimension(530, 100));
		todays_viewer.setBounds(new Rectangle(12, 30, 490, 75));

		dayLabel = new JLabel(getTodaysString());
		dayLabel.setOpaque(true);
		dayLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		dayLabel.setMinimumSize(new Dimension(82, 16));
		dayLabel.setPreferredSize(new Dimension(82, 16));
		dayLabel.setBounds(new Rectangle(5, 5, 89, 24));

		model = new TimeValueTableModel();
		table = new JTable(model);
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setOpaque(true);

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(250, 140));
		scrollPane.setBounds(new Rectangle(20, 110, 250, 140));

		// With a null layout, the setBounds calls above decide where each child sits; the
		// preferred size lets the BorderLayout NORTH slot reserve 700 by 300.
		masterPanel = new JPanel(null);
		masterPanel.setMinimumSize(new Dimension(700, 300));
		masterPanel.setPreferredSize(new Dimension(700, 300));

		masterPanel.add(dayLabel);
		masterPanel.add(todays_viewer);
		masterPanel.add(scrollPane);
		this.add(masterPanel, BorderLayout.NORTH);
	}

	/**
	 * In normal mode the weekday comes from the device's date in the device's time zone, as held
	 * by ScheduleView; in config mode it comes from the local clock. Returns null when no key
	 * matches.
	 */
	private String getTodaysString() {
		String today = null;
		Calendar calendar = null;
		if (!CCTContext.getContext().isConfigMode()) {
			calendar = Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
			calendar.setTime(ScheduleView.getDeviceObjectDate());
		} else {
			calendar = Calendar.getInstance();
		}
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		String key = null;
		switch (day) {
		case Calendar.SUNDAY: {
			key = "schedule.Sunday";
			break;
		}
		case Calendar.MONDAY: {
			key = "schedule.Monday";
			break;
		}
		case Calendar.TUESDAY: {
			key = "schedule.Tuesday";
			break;
		}
		case Calendar.WEDNESDAY: {
			key = "schedule.Wednesday";
			break;
		}
		case Calendar.THURSDAY: {
			key = "schedule.Thursday";
			break;
		}
		case Calendar.FRIDAY: {
			key = "schedule.Friday";
			break;
		}
		case Calendar.SATURDAY: {
			key = "schedule.Saturday";
			break;
		}
		default:
			break;
		}

		if (key != null) {
			today = ResourceManager.getInstance().getString(key);
		}

		return today;
	}

	public void setTodaysTVPairs(List<TimeValuePair> tvpArrayList) {
		ArrayList<TimeValueEventPair> tvpEventArrayList = new ArrayList<TimeValueEventPair>();
		todays_viewer.clearEvents();
		// The table holds this same list object, which the loop fills; the second setData below
		// fires the change so the rows appear.
		model.setData(tvpEventArrayList);

		if (tvpArrayList != null && tvpArrayList.size() > 0) {

			// Only hour and minute are set on this calendar, and it is reused for every entry; the
			// Calendar overload of addEvent reads just those two fields.
			Calendar cal = Calendar.getInstance(TimeZone.getDefault());
			int ii = 0;
			String time = null;
			String value = null;
			String hour = null;
			String min = null;

			for (ii = 0; ii < tvpArrayList.size(); ii++) {
				TimeValuePair tvp = tvpArrayList.get(ii);
				TimeValueEventPair timeValueEventPair = new TimeValueEventPair();

				time = tvp.getTime();
				value = tvp.getValue();

				hour = time.substring(0, 2);
				if (hour.endsWith(".")) // then it's a one-digit hour (eg. 1.50.0.0 for 1:50)
				{
					hour = hour.substring(0, 1);

					min = time.substring(2, 4);
					if (min.endsWith(".")) {
						min = min.substring(0, 1);
					}
				} else // it's a two-digit hour (eg. 18.9.0.0 for 18:09)
				{
					min = time.substring(3, 5);
					if (min.endsWith(".")) {
						min = min.substring(0, 1);
					}
				}

				Integer iHour = Integer.parseInt(hour);
				Integer iMin = Integer.parseInt(min);

			

				cal.set(Calendar.HOUR_OF_DAY, iHour.intValue());
				cal.set(Calendar.MINUTE, iMin.intValue());

				timeValueEventPair.setTime(getTimeString(hour, min));

				int tvpDataType = tvp.getValueType();
				if (this.ccInfo == null) {
					// Without a lookup, the real value still reaches the event, but the marker
					// caption and the table show "??".
					todays_viewer.addEvent(cal, Color.lightGray, "??", value, tvpDataType);
					timeValueEventPair.setValue("??");
				} else if (tvpDataType == ScheduleConstants.TYPE_ENUM || tvpDataType == ScheduleConstants.TYPE_BOOLEAN || tvpDataType == ScheduleConstants.TYPE_NONE) {
					// Use the value to look up the caption and color.
					todays_viewer.addEvent(cal, ccInfo.getColorFromValue(value), ccInfo.getCaptionFromValue(value), value,
							tvpDataType);

					timeValueEventPair.setValue(ccInfo.getCaptionFromValue(value));
				} else if (tvpDataType == ScheduleConstants.TYPE_NUMERIC) {
					// Numeric entries become pseudo events with a null value, the empty-bar color
					// and the Release caption, typed with ccInfo's type rather than the entry's
					// type.
					todays_viewer.addEvent(cal, todays_viewer.NULL_EVENT_COLOR, RELEASE, null, ccInfo.getType(), true);
					timeValueEventPair.setValue(RELEASE);
				} else {
					// Other types use the value as their caption; for float and double types the
					// viewer reformats that caption in the default locale.
					todays_viewer.addEvent(cal, ccInfo.getDefaultColor(), value, value, tvpDataType);
					timeValueEventPair.setValue(value);
				}

				tvpEventArrayList.add(timeValueEventPair);
			}

			model.setData(tvpEventArrayList);
			this.repaint();

		} else {
			logger.error("The list of time value pairs for the today's schedule does not exist.");
		}
	}

	/**
	 * Left-pads each part to two digits: ("7", "5") gives "07:05". Longer parts are kept as given.
	 */
	public String getTimeString(String hour, String min) {
		if (hour.length() < 2) {
			hour = "0" + hour;
		}

		if (min.length() < 2) {
			min = "0" + min;
		}

		return hour + ":" + min;
	}

	/**
	 * Entries are converted once when setTodaysTVPairs runs, so this must come first for captions
	 * and colors to be used.
	 */
	public void setCaptionColorInfo(CaptionColorInfo aCCInfo) {

		this.ccInfo = aCCInfo;
		todays_viewer.setCaptionColorInfo(this.ccInfo);

	}

	/**
	 * Only the timeline is enabled or disabled; the panel and table are left as they are.
	 */
	public void setEnabled(boolean bEn) {
		todays_viewer.setEnabled(bEn);
	}

	public TodaysViewer getTodaysViewer() {
		return todays_viewer;
	}

	public void setDirty(boolean bd) {
		todays_viewer.setDirty(false);
	}

	/**
	 * Read-only table model in which each row is one TimeValueEventPair, with the time in column 0
	 * and the displayed caption in column 1.
	 */
	private static class TimeValueTableModel extends AbstractTableModel {
		private final String[] colNames = { ResourceManager.getInstance().getString("common.time"),
				ResourceManager.getInstance().getString("common.value") };
		private ArrayList<TimeValueEventPair> data;

		public TimeValueTableModel() {
			data = new ArrayList<TimeValueEventPair>();
		}

		public void setData(ArrayList<TimeValueEventPair> data) {
			this.data = data;
			fireTableDataChanged();
		}

		public int getRowCount() {
			return data.size();
		}

		public int getColumnCount() {
			return colNames.length;
		}

		/**
		 * Rows past the end give null; an unknown column throws.
		 */
		public Object getValueAt(int row, int col) {
			Object value = null;

			if (row < getRowCount()) {
				TimeValueEventPair item = data.get(row);

				switch (col) {
				case NAME_COLUMN:
					value = item.getTime();
					break;
				case VALUE_COLUMN:
					value = item.getValue();
					break;
				default:
					throw new RuntimeException("Invalid table column");
				}
			}

			return value;
		}

		/**
		 * Ignores cells out of range; since isCellEditable returns false, table editing does not
		 * reach this.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (row < getRowCount() && col < getColumnCount()) {
				TimeValueEventPair item = data.get(row);

				switch (col) {
				case NAME_COLUMN:
					item.setTime(value.toString());
					break;
				case VALUE_COLUMN:
					item.setValue(value.toString());
					break;
				default:
					throw new RuntimeException("Invalid table column");
				}

				fireTableRowsUpdated(row, row);
			}
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public String getColumnName(int col) {
			String name = "";

			if (col < getColumnCount()) {
				name = colNames[col];
			}

			return name;
		}
	}

	/**
	 * Display strings for one table row: the time as HH:MM and the caption shown for that event.
	 */
	private static class TimeValueEventPair {
		String time = "";
		String value = "";

		public TimeValueEventPair() {

		}

		public String getTime() {
			return time;
		}

		public String getValue() {
			return value;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
