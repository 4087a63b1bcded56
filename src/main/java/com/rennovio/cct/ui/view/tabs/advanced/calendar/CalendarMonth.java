/*
 * Draws one month as a grid of 42 DayRect cells under a month and year title and a day-of-week
 * header, all laid out in 140 unscaled units that are multiplied by scaleX and scaleY at paint
 * time. The month moves keep cal on the first of the shown month. setUpCalendar reads that first
 * day to compute adjust, the count of blank leading cells, and fills the captions; every lookup by
 * day number goes through that offset. Callers mark dates through selectDate, selectDateWild,
 * selectDateWnd and setWeekNday. In edit mode, mouse presses and drags change cells and notify
 * CalendarSelectionListeners, while a click on the title band toggles bMagnified and notifies
 * MagnifyListeners.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class CalendarMonth extends JPanel implements MouseListener, Disposable {
	private static final Logger logger = Logger.getLogger(CalendarMonth.class);

	/**
	 * The shown month; jbInit and each month move set its DATE to 1, which setUpCalendar relies on
	 * to read the weekday of the first.
	 */
	private Calendar cal;

	/**
	 * A Calendar day-of-week constant (SUNDAY is 1) used as the grid's first column; jbInit copies
	 * it into cal, and setFirstDayofWeek later changes cal only.
	 */
	private int firstDayofWeek = Calendar.SUNDAY;

	/**
	 * Multiplier from the 140-unit drawing space to pixels; set by setScaleFactor and pushed into
	 * each DayRect at paint time.
	 */
	private double scaleX = 1;

	private double scaleY = 1;

	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	private Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);

	/**
	 * Recomputed in each paint as 9 times the smaller of the two scales.
	 */
	private int fontSize = 9;

	private String fontName = null;

	/**
	 * Toggled by a title-band click; setMagnified changes it without firing an event.
	 */
	private boolean bMagnified = false;

	/**
	 * Blank cells before day 1, from 0 to 6, so day d lives at days[d + adjust - 1]; only
	 * setUpCalendar computes it, and it stays 0 until that runs.
	 */
	private int adjust = 0;

	/**
	 * Static, so all instances share it, and each construction reloads it from ResourceManager;
	 * index 0 is Sunday, matching Calendar.SUNDAY minus one.
	 */
	private static String dayStrings[];

	/**
	 * Indexed by Calendar.MONTH, which is zero-based, so 0 is January.
	 */
	private static String monthStrings[];

	/**
	 * Six weeks of seven cells; the largest index a date can reach is 30 + 6 = 36.
	 */
	private DayRect[] days = new DayRect[42];

	/**
	 * Selection state of the cell hit by the last press; drags only touch cells whose state
	 * differs from it.
	 */
	private boolean bLatch = false;

	/**
	 * Gates press and drag selection only; hover hints and title clicks work in any mode.
	 */
	private boolean editMode = false;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	// transient so they won't be serialized
	private transient Vector<CalendarSelectionListener> calendarSelectionListeners;

	// transient so they won't be serialized
	private transient Vector<MagnifyListener> magnifyListeners;

	/**
	 * Constant variables, so setWeekNday can use them as case labels; weeks 1 to 6 are written
	 * there as literals.
	 */
	private final int SECOND_LAST_WEEK = 7;
	private final int THIRD_LAST_WEEK = 8;
	private final int FOURTH_LAST_WEEK = 9;

	/**
	 * day is a Calendar day-of-week constant; a failure in jbInit is logged, not thrown, so the
	 * panel can be left partly set up.
	 */
	public CalendarMonth(int day) {
		super();

		firstDayofWeek = day;

		try {
			jbInit();
		} catch (Exception ex) {
			logger.error("Unable to initialize CalendarMonth",ex);
		}
	}

	/**
	 * You should not invoke (or override, for that matter) this
	 * method yourself. jbInit sets up all the components. This method is called
	 * from CalendarMonth constructor.
	 */
	private void jbInit() throws Exception {
		this.setBackground(UIManager.getColor("info"));
		this.setToolTipText("");
		// Anonymous adapters forward to the private handlers, which hold all the real mouse logic.
		this.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				this_mouseDragged(e);
			}

			public void mouseMoved(MouseEvent e) {
				this_mouseMoved(e);
			}
		});
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}

			public void mouseClicked(MouseEvent e) {
				this_mouseClicked(e);
			}
		});
		this.setLayout(gridBagLayout1);

		dayStrings = new String[] {ResourceManager.getInstance().getString("schedule.Sun"), ResourceManager.getInstance().getString("schedule.Mon"), ResourceManager
		        .getInstance().getString("schedule.Tue"), ResourceManager.getInstance().getString("schedule.Wed"), ResourceManager.getInstance().getString("schedule.Thu"),
		        ResourceManager.getInstance().getString("schedule.Fri"), ResourceManager.getInstance().getString("schedule.Sat") };

		monthStrings = new String[] {ResourceManager.getInstance().getString("schedule.January"), ResourceManager.getInstance().getString("schedule.February"), ResourceManager
		        .getInstance().getString("schedule.March"), ResourceManager.getInstance().getString("schedule.April"), ResourceManager.getInstance().getString("schedule.May"),
		        ResourceManager.getInstance().getString("schedule.June"), ResourceManager.getInstance().getString("schedule.July"),
		        ResourceManager.getInstance().getString("schedule.August"), ResourceManager.getInstance().getString("schedule.September"),
		        ResourceManager.getInstance().getString("schedule.October"), ResourceManager.getInstance().getString("schedule.November"),
		        ResourceManager.getInstance().getString("schedule.December") };

		// Use device timezone if available
		if (!CCTContext.getContext().isConfigMode()) {
			cal = Calendar.getInstance(CalendarYear.getDeviceObjectTZ());
			cal.setTime(CalendarYear.getDeviceObjectDate());
		} else {
			cal = Calendar.getInstance();
		}

		cal.setFirstDayOfWeek(firstDayofWeek);

		// Cell ii sits at column ii % 7 and row ii / 7 in 20-unit squares, shifted down 20 units
		// for the title and header; cell 8 is at (20, 40). (42 + ii) % 7 equals ii % 7 for these
		// indexes.
		for (int ii = 0; ii < 42; ii++) {
			days[ii] = new DayRect(((42 + ii) % 7) * 20, ((ii / 7) * 20) + 20, scaleX, scaleY, Color.lightGray);
		}

		// Pins cal to the first of the month; captions are not filled here but by setUpCalendar on
		// a month move or a first-day change.
		cal.set(Calendar.DATE, 1);

		this.setToolTipText(getMonthString() + " " + getYearInt());
	}

	/**
	 * Please do not invoke this method directly. This is called
	 * automatically when your component needs to be drawn/redrawn. Use the
	 * repaint method that does not take any arguments.
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// Update the scale multiplier for each days rectangle
		for (int ii = 0; ii < 42; ii++) {
			// Each cell holds its own scale, so it must be refreshed before drawing to follow
			// setScaleFactor.
			days[ii].setMultiplier(scaleX, scaleY);
		}

		// Draw area inside calendar
		g.setColor(new Color(255, 255, 225));
		g.fillRect(1, 1, (int) (scaleX * 140) - 1, (int) (scaleY * 140) - 1);

		// Draw border rectangles
		g.setColor(Color.black);
		g.drawRect(0, 0, (int) (scaleX * 140), (int) (scaleY * 140));
		// The line at 12 units separates the title from the day-of-week header, whose columns are
		// split every 20 units down to 20.
		g.drawLine(0, (int) (scaleY * 12), (int) (scaleX * 140), (int) (scaleY * 12));
		g.drawLine((int) (scaleX * 20), (int) (scaleY * 12), (int) (scaleX * 20), (int) (scaleY * 20));
		g.drawLine((int) (scaleX * 40), (int) (scaleY * 12), (int) (scaleX * 40), (int) (scaleY * 20));
		g.drawLine((int) (scaleX * 60), (int) (scaleY * 12), (int) (scaleX * 60), (int) (scaleY * 20));
		g.drawLine((int) (scaleX * 80), (int) (scaleY * 12), (int) (scaleX * 80), (int) (scaleY * 20));
		g.drawLine((int) (scaleX * 100), (int) (scaleY * 12), (int) (scaleX * 100), (int) (scaleY * 20));
		g.drawLine((int) (scaleX * 120), (int) (scaleY * 12), (int) (scaleX * 120), (int) (scaleY * 20));

		Font ff = g.getFont();
		fontName = ff.getName();

		// Uses the smaller scale so text fits both ways; scaleX 2 and scaleY 1.5 give (int) 13.5 =
		// 13.
		if (scaleY >= scaleX) {
			fontSize = (int) (9 * scaleX);
		} else {
			fontSize = (int) (9 * scaleY);
		}

		g.setFont(new Font(fontName, Font.PLAIN, fontSize));
		FontMetrics fm = g.getFontMetrics();

		// Draw days
		for (int ii = 0; ii < 42; ii++) {
			days[ii].draw(g);
		}

		// Draw day of week header
		int counter = 1;
		// Calendar.SUNDAY is 1 and dayStrings starts at Sunday, so subtracting one gives the label
		// index; with MONDAY (2) first, the header runs Mon to Sat, then wraps to Sun.
		int index = cal.getFirstDayOfWeek() - 1;
		while (counter <= 7) {
			int textWidth = fm.stringWidth(dayStrings[index]);
			// Centers the label in its 20-unit column: half a column minus half the text width.
			int XAdjustment = (int) (scaleX * 10) - (textWidth / 2);
			g.drawString(dayStrings[index], (int) (scaleX * ((counter - 1) * 20) + XAdjustment), (int) (scaleY * 19));

			counter++;
			index++;
			if (index == 7) {
				index = 0;
			}
		}

		// Draw the title Month with italic bold and size 2 more than
		// regular

		g.setFont(new Font(fontName, Font.ITALIC + Font.BOLD, fontSize + 2));

		String strMonth = monthStrings[cal.get(Calendar.MONTH)];

		// Month at 10 units and year at 100 units, on a baseline at 10 units inside the band that
		// clicks and hovers test.
		g.drawString(strMonth, (int) (scaleX * 10), (int) (scaleY * 10));
		g.drawString(String.valueOf(cal.get(Calendar.YEAR)), (int) (scaleX * 100), (int) (scaleY * 10));
	}

	// All mouse press/move/drag is handled by
	// this_mousePressed(), this_mouseMoved(), and
	// this_mouseDragged()
	/** @see java.awt.event.MouseListener */
	public void mouseClicked(MouseEvent e) {
	}

	/** @see java.awt.event.MouseListener */
	public void mouseEntered(MouseEvent e) {
	}

	/** @see java.awt.event.MouseListener */
	public void mouseExited(MouseEvent e) {
	}

	/** @see java.awt.event.MouseListener */
	public void mousePressed(MouseEvent e) {
	}

	/** @see java.awt.event.MouseListener */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Clears the grid, moves to the first of the next month and refills it; Calendar.add rolls the
	 * year, so December becomes January. This overload repaints the parent, not the panel alone.
	 */
	public void incrementMonth() {
		clearAll();
		// Setting the date first keeps cal on day 1, the state setUpCalendar needs.
		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.MONTH, 1);
		setUpCalendar();
		this.setToolTipText(getMonthString() + " " + getYearInt());

		// Force a repaint() after having moved to next month
		Container c = getParent();

		if (c != null) {
			c.repaint();
		}
	}

	/**
	 * Moves nTimes months ahead and repaints this panel itself; 14 from March lands on May of the
	 * next year.
	 */
	public void incrementMonth(int nTimes) {
		clearAll();

		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.MONTH, nTimes);

		this.setToolTipText(getMonthString() + " " + getYearInt());

		setUpCalendar();
		this.revalidate();
		this.repaint();
	}

	/**
	 * Moves back nTimes months; a negative nTimes moves forward.
	 */
	public void decrementMonth(int nTimes) {
		clearAll();

		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.MONTH, (-1 * nTimes));

		this.setToolTipText(getMonthString() + " " + getYearInt());

		setUpCalendar();
		this.revalidate();
		this.repaint();
	}

	public void decrementMonth() {
		clearAll();
		// Adding before setting the date works: add clamps the day into the new month, then the
		// date is reset to 1.
		cal.add(Calendar.MONTH, -1);

		cal.set(Calendar.DATE, 1);

		setUpCalendar();

		this.setToolTipText(getMonthString() + " " + getYearInt());

		// Force a repaint() after having moved to previous month
		Container c = getParent();

		if (c != null) {
			c.repaint();
		}
	}

	/**
	 * Blanks each caption to a single space, the marker the mouse handlers use to skip cells
	 * without a date; lock, selection and week-n-day flags are reset only on cells that are
	 * selected.
	 */
	private void clearAll() {
		for (int ii = 0; ii < 42; ii++) {
			days[ii].setCaption(" ");
			days[ii].setToday(false);

			if (days[ii].isSelected == true) {
				days[ii].setLocked(false);
				days[ii].setSelected(false);
				days[ii].setIsWeekNDay(false);
			}

			days[ii].setBackColor(Color.lightGray);
		}
	}

	public int getMonthInt() {
		return cal.get(Calendar.MONTH);
	}

	public int getYearInt() {
		return cal.get(Calendar.YEAR);
	}

	public String getMonthString() {
		return monthStrings[cal.get(Calendar.MONTH)];
	}

	/**
	 * Rebuilds the grid with a new first column and recomputes adjust; the firstDayofWeek field is
	 * left as it was. The panel needs a parent here, since the parent is repainted.
	 */
	public void setFirstDayofWeek(int day) {
		clearAll();
		cal.setFirstDayOfWeek(day);
		setUpCalendar();
		this.getParent().repaint();
	}

	/**
	 * In edit mode, every dated cell under the point goes to setSelectedViaMouse and is redrawn at
	 * once; the resulting state is kept in bLatch for a drag that may follow.
	 */
	private void this_mousePressed(MouseEvent e) {
		if (editMode == false)
			return;

		// Skips a press whose modifiers are exactly the right-button mask.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			return;

		int eXM = e.getX();
		int eYM = e.getY();

		for (int ii = 0; ii < 42; ii++) {
			// Hit test in pixels: the cell's unscaled start, end and yy times the scale, with a
			// row height of 20 units; blank-caption cells hold no date.
			if (eXM >= (days[ii].start * scaleX)
			        && eXM <= (days[ii].end * scaleX)
			        && eYM >= (days[ii].yy * scaleY)
			        && eYM <= (days[ii].yy * scaleY + 20 * scaleY)
			        && !(days[ii].getCaption()
			                .equalsIgnoreCase(" "))) {

				days[ii].setSelectedViaMouse(true);
				bLatch = days[ii].isSelected;
				days[ii].draw(this.getGraphics());
			}
		}

		// Fires even when no cell was hit.
		fireSelectionChanged(new CalendarSelectionEvent(this));
	}

	private void this_mouseDragged(MouseEvent e) {
		if (editMode == false)
			return;

		int eXM = e.getX();
		int eYM = e.getY();

		// Only cells whose state differs from the pressed cell's are passed on, so a cell that
		// already matches stays as it is while the pointer crosses it.
		for (int ii = 0; ii < 42; ii++) {
			if (eXM >= (days[ii].start * scaleX)
			        && eXM <= (days[ii].end * scaleX)
			        && eYM >= (days[ii].yy * scaleY)
			        && eYM <= (days[ii].yy * scaleY + 20 * scaleY)
			        && days[ii].isSelected != bLatch
			        && !days[ii].getCaption()
			                .equalsIgnoreCase(" ")) {
				days[ii].setSelectedViaMouse(true);
				days[ii].draw(this.getGraphics());
			}
		}

		fireSelectionChanged(new CalendarSelectionEvent(this));
	}

	/**
	 * Expects cal on day 1 and the grid cleared. adjust is the weekday of the first minus the
	 * first column, wrapped into 0 to 6; a month starting Sunday (1) with Monday (2) first gives
	 * (1 - 2) + 7 = 6.
	 */
	private void setUpCalendar() {
		int maxDate = cal.getActualMaximum(Calendar.DATE);
		int firstWeekDayofMonth = cal.get(Calendar.DAY_OF_WEEK);
		int calFirstDayofWeek = cal.getFirstDayOfWeek();

		if (firstWeekDayofMonth >= calFirstDayofWeek) {
			adjust = firstWeekDayofMonth - calFirstDayofWeek;
		} else {
			adjust = (firstWeekDayofMonth - calFirstDayofWeek) + 7;
		}

		Calendar tempCal = null;

		// Use device date if available
		if (!CCTContext.getContext().isConfigMode()) {
			tempCal = Calendar.getInstance(CalendarYear.getDeviceObjectTZ());
			tempCal.setTime(CalendarYear.getDeviceObjectDate());
		} else {
			tempCal = Calendar.getInstance();
		}

		int tempYear = tempCal.get(Calendar.YEAR);
		int tempMonth = tempCal.get(Calendar.MONTH);
		int tempDate = tempCal.get(Calendar.DATE);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);

		for (int ii = 0; ii < maxDate; ii++) {
			days[ii + adjust].setCaption(String.valueOf(ii + 1));

			days[ii + adjust].setBackColor(Color.white);

			// Marks today only when the shown year and month equal the reference date's.
			if (tempDate == ii + 1 && tempYear == year && tempMonth == month) {
				days[ii + adjust].setToday(true);
			}
		}
	}

	/**
	 * 146 units leaves a margin around the 140-unit drawing, so scale 1.5 gives a 219 by 219
	 * panel; no repaint is requested.
	 */
	public void setScaleFactor(double scaleX, double scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		this.setSize((int) (scaleX * 146), (int) (scaleY * 146));
	}

	/**
	 * Toggles magnification when a single click, not made with the right button alone, lands with
	 * y strictly between 0 and 10 units.
	 */
	private void this_mouseClicked(MouseEvent e) {
		// We only want the first of a double click to be effective.
		if (e.getClickCount() != 1)
			return;

		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			return;

		int eY = e.getY();

		if ((eY > 0) && (eY < (int) (10 * scaleY))) {
			if (bMagnified == true) {
				bMagnified = false;
			} else {
				bMagnified = true;
			}

			fireMonthMagnifyRequested(new MagnifyEvent(this));
		}
	}

	public boolean getMagnified() {
		return bMagnified;
	}

	/**
	 * Sets the flag without notifying MagnifyListeners.
	 */
	public void setMagnified(boolean bMag) {
		bMagnified = bMag;
	}

	/**
	 * Selects and locks one date; values past the month's length are ignored, except 32, which
	 * means the last day. day must be at least 1.
	 */
	public void selectDateWnd(int day) {
		if (day > CalendarUtil.getLastDayOfMonth(cal)) {
			if (day != 32) // 32 selects the last day of the month
				return;
			else
			day = CalendarUtil.getLastDayOfMonth(cal);
		}

		days[(day + adjust) - 1].setSelectedByWnd(true);
		days[(day + adjust) - 1].setLocked(true);
	}

	/**
	 * Selects one date or a special code: 32 is the last day, 33 the odd days and 34 the even
	 * days. Other values past the month's end do nothing. A single date passes false as the second
	 * flag; the odd and even sets pass true.
	 */
	public void selectDate(int day) {
		if (day > CalendarUtil.getLastDayOfMonth(cal)) {
			if (day != 32) // 32 selects the last day of the month
			{
				if (day == 34) {
					// 34 is EVENDAYS
					int[] evenDays = CalendarUtil.getEvenDaysOfMonth(cal);

					for (int evenDay : evenDays) {
						if ((evenDay + adjust) - 1 > 0) {
							days[(evenDay + adjust) - 1].setSelectedByDate(true, true);
						}

					}
					return;
				}
				if (day == 33) {
					// 33 is ODDDAYS
					int[] oddDays = CalendarUtil.getOddDaysOfMonth(cal);

					for (int oddDay : oddDays) {
						days[(oddDay + adjust) - 1].setSelectedByDate(true, true);
					}
					return;
				}

				return;
			} else
			{
				day = CalendarUtil.getLastDayOfMonth(cal);
			}
		}
		days[(day + adjust) - 1].setSelectedByDate(true, false);
	}

	/**
	 * Same as selectDate, except that a single date also passes true as the second flag.
	 */
	public void selectDateWild(int day) {
		if (day > CalendarUtil.getLastDayOfMonth(cal)) {
			if (day != 32) // 32 selects the last day of the month
			{
				if (day == 34) {
					// 34 is EVENDAYS
					int[] evenDays = CalendarUtil.getEvenDaysOfMonth(cal);

					for (int evenDay : evenDays) {
						if ((evenDay + adjust) - 1 > 0) {
							days[(evenDay + adjust) - 1].setSelectedByDate(true, true);
						}

					}
					return;
				}
				if (day == 33) {
					// 33 is ODDDAYS
					int[] oddDays = CalendarUtil.getOddDaysOfMonth(cal);

					for (int oddDay : oddDays) {
						days[(oddDay + adjust) - 1].setSelectedByDate(true, true);
					}
					return;
				}

				return;
			} else
			{
				day = CalendarUtil.getLastDayOfMonth(cal);
			}
		}
		days[(day + adjust) - 1].setSelectedByDate(true, true);
	}

	/**
	 * Returns the field itself. Caller changes reach paint and the date lookups, while captions
	 * and adjust stay as the last setUpCalendar left them.
	 */
	public Calendar getCalendar() {
		return cal;
	}

	/** Selects the days matching a week-of-month and day-of-week entry (255 is wildcard) */
	public void setWeekNday(int weekNum, int day) {
		// Works on a clone, so setting DATE here leaves cal on day 1.
		Calendar tempCal = (Calendar) getCalendar().clone();
		int maxDate = tempCal.getActualMaximum(Calendar.DATE);

		// 255 or more in either argument is a wildcard; otherwise day is a Calendar.DAY_OF_WEEK
		// value, 1 for Sunday to 7 for Saturday. Matches go through selectDateWnd, so they are
		// locked.
		if (weekNum >= 255) {
			for (int ii = 1; ii <= maxDate; ii++) {
				if (day >= 255)
					selectDateWnd(ii);
				else {
					tempCal.set(Calendar.DATE, ii);

					if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
						selectDateWnd(ii);
				}
			}

		} else {
			// Weeks are fixed runs of seven dates counted from the 1st or back from the last day,
			// not grid rows, so the first day of week plays no part.
			switch (weekNum) {
			case 1: // First Week of Month
			{
				for (int kk = 1; kk <= 7; kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case 2: // Second Week of Month
			{
				for (int kk = 8; kk <= 14; kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case 3: // Third Week of Month
			{
				for (int kk = 15; kk <= 21; kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case 4: // Fourth Week of Month
			{
				for (int kk = 22; kk <= 28; kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case 5: // 5th Week of Month
			{
				// Dates 29 onward; empty in a 28-day February.
				for (int kk = 29; kk <= maxDate; kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case 6: // Last Week of Month
			{
				// The last seven dates, counted down; with 31 days, 31 to 25.
				for (int kk = maxDate; kk > (maxDate - 7); kk--) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case SECOND_LAST_WEEK: // Next to Last Week of Month
			{
				// Seven dates ending a week before the last; with 30 days, 17 to 23.
				int startDate = (maxDate - 13);

				for (int kk = startDate; kk < (startDate + 7); kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case THIRD_LAST_WEEK: // Third to Last Week of Month
			{
				// With 30 days, 10 to 16.
				int startDate = (maxDate - 20);

				for (int kk = startDate; kk < (startDate + 7); kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			case FOURTH_LAST_WEEK: // Fourth to Last Week of Month
			{
				// With 28 days this starts at 1, so it matches the first week.
				int startDate = (maxDate - 27);

				for (int kk = startDate; kk < (startDate + 7); kk++) {
					if (day >= 255)
						selectDateWnd(kk);
					else {
						tempCal.set(Calendar.DATE, kk);

						if (tempCal.get(Calendar.DAY_OF_WEEK) == day)
							selectDateWnd(kk);
					}
				}
			}
				break;

			default:
				// Week 0, negatives and 10 to 254 end here and select nothing.
				logger.error("Week > 6 or < 1 not defined for BACnet Week and Day entry.");
				break;
			}

		}
	}

	/**
	 * Goes through selectDate, so each day gets the single-date flag false.
	 */
	public void selectAllDays() {
		for (int ii = 1; ii <= cal.getActualMaximum(Calendar.DATE); ii++)
			selectDate(ii);
	}

	/**
	 * day is 1-based and must lie within the month; adjust maps it to its cell.
	 */
	public boolean isDateSelected(int day) {
		return days[day + adjust - 1].isSelected();
	}

	public boolean isWeekNDay(int day) {
		return days[day + adjust - 1].isWeekNDay();
	}

	public boolean isWild(int day) {
		return days[day + adjust - 1].isWildCarded();
	}

	/**
	 * Clears the week-n-day, wildcard and lock flags on all 42 cells, but clears selection only on
	 * cells that hold this month's dates.
	 */
	public void unSelectAllDays() {
		// If a CalendarRef, WeekNDay or Odd or Even, need to reset all...
		for (int ii = 0; ii < days.length; ii++) {
			days[ii].setIsWeekNDay(false);
			days[ii].setWildCarded(false);
			days[ii].setLocked(false);
		}

		for (int ii = 1; ii <= cal.getActualMaximum(Calendar.DATE); ii++) {
			days[ii + adjust - 1].setSelected(false);
		}
	}

	/**
	 * Runs in any mode: the title band shows a hand cursor and a magnify or shrink hint that
	 * follows bMagnified; elsewhere the tooltip is month and year.
	 */
	private void this_mouseMoved(MouseEvent e) {
		int eY = e.getY();

		if ((eY > 0) && (eY < (int) (10 * scaleY))) {
			this.setCursor(handCursor);

			if (bMagnified == true) {
				setToolTipText(ResourceManager.getInstance().getString("schedule.ClickShrink"));
			} else {
				setToolTipText(ResourceManager.getInstance().getString("schedule.ClickMagnify"));
			}
		} else {
			this.setCursor(defaultCursor);
			setToolTipText(getMonthString() + " " + getYearInt());
		}
	}

	public void setEditMode(boolean bEdit) {
		editMode = bEdit;
	}

	// CalendarSelectionListeners
	public synchronized void removeCalendarSelectionListener(CalendarSelectionListener l) {
		if (calendarSelectionListeners != null && calendarSelectionListeners.contains(l)) {
			Vector<CalendarSelectionListener> v = new Vector<CalendarSelectionListener>(calendarSelectionListeners);
			v.removeElement(l);
			calendarSelectionListeners = v;
		}
	}

	/**
	 * Copies the list, adds the listener and swaps the copy in; a listener already present is not
	 * added twice.
	 */
	public synchronized void addCalendarSelectionListener(CalendarSelectionListener l) {
		Vector<CalendarSelectionListener> v = calendarSelectionListeners == null ? new Vector<CalendarSelectionListener>(2) : new Vector<CalendarSelectionListener>(
		        calendarSelectionListeners);
		if (!v.contains(l)) {
			v.addElement(l);
			calendarSelectionListeners = v;
		}
	}

	/**
	 * Reads the field once and walks that list without locking, which works because add and remove
	 * replace the Vector instead of changing it. Listeners run on the calling thread, the Swing
	 * event thread for mouse events.
	 */
	protected void fireSelectionChanged(CalendarSelectionEvent e) {
		if (calendarSelectionListeners != null) {
			Vector<CalendarSelectionListener> listeners = calendarSelectionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				listeners.elementAt(i).selectionChanged(e);
		}
	}

	// MagnifyListeners
	public synchronized void removeMagnifyListener(MagnifyListener l) {
		if (magnifyListeners != null && magnifyListeners.contains(l)) {
			Vector<MagnifyListener> v = new Vector<MagnifyListener>(magnifyListeners);
			v.removeElement(l);
			magnifyListeners = v;
		}
	}

	/**
	 * Same copy-on-write rules as addCalendarSelectionListener.
	 */
	public synchronized void addMagnifyListener(MagnifyListener l) {
		Vector<MagnifyListener> v = magnifyListeners == null ? new Vector<MagnifyListener>(2) : new Vector<MagnifyListener>(magnifyListeners);
		if (!v.contains(l)) {
			v.addElement(l);
			magnifyListeners = v;
		}
	}

	/**
	 * Same snapshot walk as fireSelectionChanged, used for clicks on the title band.
	 */
	protected void fireMonthMagnifyRequested(MagnifyEvent e) {
		if (magnifyListeners != null) {
			Vector<MagnifyListener> listeners = magnifyListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				listeners.elementAt(i).monthMagnifyRequested(e);
		}
	}

	@Override
	public void dispose() {
		this.cal = null;

		if (calendarSelectionListeners != null) {
			calendarSelectionListeners.removeAllElements();
		}

		if (magnifyListeners != null) {
			magnifyListeners.removeAllElements();
		}

		this.removeAll();
	}
}
