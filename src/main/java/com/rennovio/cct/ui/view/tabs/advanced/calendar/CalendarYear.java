/*
 * Shows twelve consecutive CalendarMonth views in a 3 by 4 grid, paints onto them the days
 * described by a list of CalendarEntry items (single dates, date ranges and week-n-day rules), and
 * turns days the user selects back into date and date-range entries. An entry list comes in
 * through setEntryList or the definition dialog, and markMonths redraws every month from it. A
 * selection event in any month only sets bApplyChanges. The next navigation call, getEntryList or
 * showDefnDialog then runs applyChanges, which rebuilds the list from the selected days before the
 * months move. computeYearLimits keeps startMilliseconds and endMilliseconds matched to the twelve
 * displayed months, and the visibility checks compare entries against them. Magnifying swaps the
 * grid for a single month, and shrinking brings the grid back.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * CalendarYear is a class that allows the viewing of an entire calendar year at one place. The calendar displays
 * a 3*4 matrix of months. A single month can be magnified and shrunk back again.
 * The panel can be resized thus changing the size of the months.
 */
public class CalendarYear extends JPanel
    implements CalendarSelectionListener, MagnifyListener
{
    private static final Logger LOGGER = Logger.getLogger(CalendarYear.class);

    /**
     * Indicates the layout manager of the panel
     */
    private GridLayout gridLayout1 = new GridLayout();
    /**
     * 12 CalendarMonths which represent each month in the year
     */
    private CalendarMonth calMonths[] = new CalendarMonth[12];
    /**
     * Indicates the first day of week
     */
    private int firstDayOfWeek = 1;
    /**
     * The scaling factor which determines the size, in the x and y directions, of the months.
     */
    private double scaleX = 1.0, scaleY = 1.0;
    /**
     * A CalendarMonth instance which can be displayed as a single large month
     */
    private CalendarMonth largeMonth = null;
    /**
     * start time in milliseconds for the year displayed
     */
    private long startMilliseconds = 0;
    /**
     * end time in milliseconds for the year displayed
     */
    private long endMilliseconds = 0;
    /**
     * Indicates if calendar is dirty
     */
    private boolean isDirty = false;
    /**
     * Indicates if changes in display need to be applied
     */
    private boolean bApplyChanges = false;
    /**
     * indicates if calendar is in edit mode
     */
    private boolean editMode = false;
    /**
     * parent frame
     */
    private static Frame parentFrame = JOptionPane.getRootFrame();
    /**
     * instance of CalendarDefnDialog
     */
    private CalendarDefnDialog defnDialog = null;
    /**
     * ArrayList of CalendarEntry
     */
    private ArrayList<CalendarEntry> calendarEntryArrayList = new ArrayList<CalendarEntry>(2);
    /**
     * indicates if prepareForDelete has been called
     */
    private boolean prepareForDeleteCalled = false;
    /**
     * listener which rescales the months when the panel is resized
     */
    private ComponentAdapter componentAdapter = null;

    //time zone and date of the current device object
    private static TimeZone doTimeZone = null;
    /**
     * Both fields are static, so each new CalendarYear overwrites them, and the static getters
     * return the values read by the most recently constructed instance. They stay null until one
     * has been built.
     */
    private static Date doDate = null;

    /**
     * Empty Constructor - sets up UI components
     */
    public CalendarYear()
    {
        //get time zone and date of the current device object
        doTimeZone = AdvancedPanelTree.INSTANCE.getDeviceObjectTimeZone();
        doDate = AdvancedPanelTree.INSTANCE.getDeviceObjectDate();

        // An exception from jbInit is logged and not rethrown, so the constructor returns even
        // when setup stopped partway.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            LOGGER.error("Unable to construct CalendarYear", e);
        }
    }

    /**
     * Sets up UI components
     */
    private void jbInit()
        throws Exception
    {
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        this.setMinimumSize(new Dimension(444, 590));
        this.setPreferredSize(new Dimension(400, 500));
        // The resize listener is kept in a field so that cleanUp can remove it later. Each resize
        // recomputes the month scale factors.
        componentAdapter = new ComponentAdapter() {
	            public void componentResized(ComponentEvent e) {
            this_componentResized();
	            }
        };
        this.addComponentListener(componentAdapter);
        this.setLayout(gridLayout1);
        // Three columns by four rows give one grid cell for each of the twelve months. GridLayout
        // fills the cells in the order components are added.
        gridLayout1.setColumns(3);
        gridLayout1.setHgap(2);
        gridLayout1.setVgap(2);
        gridLayout1.setRows(4);
        // setUpMonths has to run before computeYearLimits, because that method reads
        // calMonths[0]'s calendar. The listener loop below also needs the months to exist.
        setUpMonths();
        computeYearLimits();
        // Registering this panel on every month sends selection events to selectionChanged and
        // magnify events to monthMagnifyRequested.
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].addCalendarSelectionListener(this);
            calMonths[ii].addMagnifyListener(this);
        }
    }

    /**
     * Set the list of entries which define the calendar
     *
     * @param theList    ArrayList of CalendarEntry
     */
    public void setEntryList(ArrayList<CalendarEntry> theList)
    {
        // The caller's list is stored as the field by reference, not copied, until applyChanges or
        // showDefnDialog points the field at a new list. markMonths checks visibility against the
        // limits from the last computeYearLimits call.
        calendarEntryArrayList = theList;
        markMonths();
    }

    /**
     * Sets up the 12 months of the calendar
     */
    private void setUpMonths()
    {
        // Month ii is created and then advanced ii months with incrementMonth(ii), so calMonths[0]
        // is the first displayed month and the others follow in calendar order. The (12 -
        // startIndex + month) % 12 index arithmetic used throughout depends on that order.
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii] = new CalendarMonth(firstDayOfWeek);
            calMonths[ii].setScaleFactor(scaleX, scaleY);
            this.add(calMonths[ii]);
            calMonths[ii].incrementMonth(ii);
        }
    }

    /**
     * Increment all months
     */
    public void incrementAllMonths()
    {
        // Pending selections are turned into entries before the months move, because applyChanges
        // reads the selected days from the months as they are displayed right now.
        if (bApplyChanges)
            applyChanges();
        // Each month moves forward by one, so the twelve-month window slides by a month. The
        // limits are then recomputed, visibility is checked against the new limits, and markMonths
        // repaints.
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].incrementMonth();
        }
        computeYearLimits();
        // This call must follow computeYearLimits, because it compares entries against the freshly
        // computed startMilliseconds and endMilliseconds.
        adjustEntryVisibility();
        markMonths();
    }

    /**
     * Decrement all months
     */
    public void decrementAllMonths()
    {
        // Same order as incrementAllMonths: apply pending selections, slide the window back one
        // month, then recompute limits, visibility and marks.
        if (bApplyChanges)
            applyChanges();
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].decrementMonth();
        }
        computeYearLimits();
        adjustEntryVisibility();
        markMonths();
    }

    /**
     * adjusts the scale factor when the panel is resized
     */
    private void this_componentResized()
    {
        // One grid cell of 146 by 146 pixels gives scale 1.0. For example, a width of 438 over 3
        // columns is 146 per cell, so scaleX is 1.0, and a height of 584 over 4 rows also gives
        // 1.0. Because the current column and row counts are used, a resize while magnified (a 1
        // by 1 grid) scales the single visible month to the whole panel.
        scaleX = (double)this.getWidth()/(double)gridLayout1.getColumns()/(double)146;
        scaleY = (double)this.getHeight()/(double)gridLayout1.getRows()/(double)146;
        for (int ii=0; ii<12; ii++)
            calMonths[ii].setScaleFactor(scaleX, scaleY);
        this.repaint();
    }

    /**
     * Magnify a month calendar
     *
     * @param aMonth    CalendarMonth instance
     */
    public void magnifyMonth(CalendarMonth aMonth)
    {
        // When called from monthMagnifyRequested, aMonth is one of the twelve months. All twelve
        // are hidden and removed, the grid becomes 1 by 1, and only aMonth is added back, scaled
        // to the full panel size over 146.
        largeMonth = aMonth;
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].setVisible(false);
            this.remove(calMonths[ii]);
        }
        gridLayout1.setColumns(1);
        gridLayout1.setRows(1);
        largeMonth.setScaleFactor(this.getWidth()/146.0, this.getHeight()/146.0);
        this.add(largeMonth);
        largeMonth.setVisible(true);
    }

    /**
     * Shrink back to display 12 months
     */
    public void shrinkBack()
    {
        // Needs magnifyMonth to have run first, because largeMonth starts null. The months are
        // added back in index order, which restores their grid positions. The literal 3 and 4
        // match the grid size set just below.
        largeMonth.setVisible(false);
        this.remove(largeMonth);
        gridLayout1.setColumns(3);
        gridLayout1.setRows(4);
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].setScaleFactor(this.getWidth()/(double)3/146.0, this.getHeight()/(double)4/146.0);
            this.add(calMonths[ii]);
            calMonths[ii].setVisible(true);
        }
    }

    /**
     * Mark dates in each CalendarMonth which are set by a CalendarEntry
     */
	private void markMonths()
    {
        // Every month is cleared first, so the marks come only from the current entry list.
        for (int jj=0; jj<12; jj++)
        {
            calMonths[jj].unSelectAllDays();
        }

        // Each entry is handled by its type: DATE entries by their start wild type, DATE_RANGE
        // entries by walking every displayed day, and WEEK_N_DAY entries by a month-matching
        // marker. An entry's type is checked against all three blocks in turn.
        for (int ii=0; ii<calendarEntryArrayList.size(); ii++)
        {
            CalendarEntry anEntry = calendarEntryArrayList.get(ii);
            //Dates
            if (anEntry.getTypeInt() == CalendarEntry.DATE)
            {
                // startIndex is the Java month of the first displayed month, used to map a
                // calendar month to its grid index. With April (3) first, May (4) gives
                // (12-3+4)%12 = 1 and February (1) gives (12-3+1)%12 = 10.
                int startIndex = calMonths[0].getMonthInt();
                Calendar testCalendar = null;
                // Both comparisons are strict, so an entry exactly on startMilliseconds is not
                // marked visible. This block only ever sets visibility to true.
                // adjustEntryVisibility is the place that clears it.
                if (anEntry.getStartMilliseconds() > startMilliseconds &&
                    anEntry.getStartMilliseconds() < endMilliseconds)
                    anEntry.setVisibleInCalendar(true);

                // A wild type with no matching case marks nothing. Weekday cases compare
                // Calendar.DAY_OF_WEEK minus one (Sunday 0 to Saturday 6) with the stored weekday
                // mod 7, so a stored 7 and a stored 0 both match Sunday, and a stored 1 matches
                // Monday.
                switch (anEntry.getStartDateWildType())
                {
                    // Fixed year, month and day plus a weekday. The day is marked only in a
                    // displayed month of that year that CalendarUtil accepts for the month, and
                    // only when that date falls on the given weekday.
                    case 0:
                        {
                            int year = anEntry.getStartYearInt();
                            int month = anEntry.getStartMonthInt() - 1; // Java month
                            int day = anEntry.getStartDayInt();
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            testCalendar = Calendar.getInstance();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (calMonths[jj].getYearInt() == year &&
                                    CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    // Calendar.set changes only the date fields. The time of day
                                    // stays as getInstance returned it, which does not affect the
                                    // DAY_OF_WEEK test.
                                    testCalendar.set (year, calMonths[jj].getMonthInt(), day);
                                    if (testCalendar.get(Calendar.DAY_OF_WEEK)-1 == dayOfWeek%7)
                                        calMonths[jj].selectDate(day);
                                }
                            }
                        }
                        break;
                    // Fixed year, month and day with no weekday test. This case and case 0 are the
                    // only ones that use selectDate. Every other case uses selectDateWild, and
                    // applyChanges skips wild days when it rebuilds entries from the selection.
                    case 1:
                        {
                            int year = anEntry.getStartYearInt();
                            int month = anEntry.getStartMonthInt() - 1; //convert to Java month
                            int day = anEntry.getStartDayInt();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (calMonths[jj].getYearInt() == year &&
                                    CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    calMonths[jj].selectDate(day);
                                }
                            }
                        }
                        break;
                    // Fixed year and month: every day in that month whose weekday matches gets a
                    // wild mark. testCalendar walks forward from the 1st, one day per iteration.
                    case 2:
                        {
                            int year = anEntry.getStartYearInt();
                            int month = anEntry.getStartMonthInt() - 1; //convert to Java month
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            testCalendar = Calendar.getInstance();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (calMonths[jj].getYearInt() == year &&
                                    CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    testCalendar.set (year, calMonths[jj].getMonthInt(), 1);
                                    for (int kk=1; kk<=calMonths[jj].getCalendar().getActualMaximum(Calendar.DATE); kk++)
                                    {
                                        if (testCalendar.get(Calendar.DAY_OF_WEEK)-1 == dayOfWeek%7)
                                           calMonths[jj].selectDateWild(kk);
                                        testCalendar.add(Calendar.DATE, 1);
                                    }
                                }
                            }
                        }
                        break;
                    // Fixed year and month: every day of each matching displayed month gets a wild
                    // mark.
                    case 3:
                        {
                            int year = anEntry.getStartYearInt();
                            int month = anEntry.getStartMonthInt() - 1; //convert to Java month
                            for (int jj=0; jj<12; jj++)
                            {
                                if (calMonths[jj].getYearInt() == year &&
                                    CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    for (int kk=1; kk<=calMonths[jj].getCalendar().getActualMaximum(Calendar.DATE); kk++)
                                       calMonths[jj].selectDateWild(kk);
                                }
                            }
                        }
                        break;
                    // Fixed year, any month: in each displayed month of that year, the given day
                    // is marked when it falls on the given weekday.
                    case 4:
                        {
                            int year = anEntry.getStartYearInt();
                            int day = anEntry.getStartDayInt();
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            testCalendar = Calendar.getInstance();
                            for (int kk=0; kk<12; kk++)
                            {
                                int testYear=calMonths[kk].getYearInt();
                                if (testYear == year)
                                {
                                    testCalendar.set(testYear, calMonths[kk].getMonthInt(), day);
                                    if ( (testCalendar.get(Calendar.DAY_OF_WEEK)-1) == dayOfWeek%7)
                                        calMonths[kk].selectDateWild(day);
                                }
                            }
                        }
                        break;
                    // Fixed year, any month: the given day is marked in every displayed month of
                    // that year.
                    case 5:
                        {
                            int year = anEntry.getStartYearInt();
                            int day = anEntry.getStartDayInt();
                            for (int kk=0; kk<12; kk++)
                            {
                                if (calMonths[kk].getYearInt() == year)
                                    calMonths[kk].selectDateWild(day);
                            }
                        }
                        break;
                    // Fixed year, any month, every day with the given weekday. The walk moves the
                    // month's own calendar to the 1st and on day by day, so its year, month and
                    // day are saved first and restored afterwards to leave the month showing what
                    // it showed before.
                    case 6:
                        {
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            int year = anEntry.getStartYearInt();
                            for (int jj=0;jj<12; jj++)
                            {
                                if (calMonths[jj].getCalendar().get(Calendar.YEAR) == year)
                                {
                                    int tempDay = calMonths[jj].getCalendar().get(Calendar.DAY_OF_MONTH);
                                    int tempYear = calMonths[jj].getCalendar().get(Calendar.YEAR);
                                    int tempMonth = calMonths[jj].getCalendar().get(Calendar.MONTH);
                                    calMonths[jj].getCalendar().set(Calendar.DAY_OF_MONTH, 1);
                                    for (int kk=1; kk<=calMonths[jj].getCalendar().getActualMaximum(Calendar.DATE); kk++)
                                    {
                                        if ((calMonths[jj].getCalendar().get(Calendar.DAY_OF_WEEK)-1) == dayOfWeek%7)
                                            calMonths[jj].selectDateWild(kk);
                                        calMonths[jj].getCalendar().add(Calendar.DATE, 1);
                                    }
                                    calMonths[jj].getCalendar().set(tempYear, tempMonth, tempDay);
                                }
                            }
                        }
                        break;
                    // Fixed year only: every day of every displayed month in that year gets a wild
                    // mark.
                    case 7:
                        {
                            int year = anEntry.getStartYearInt();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (calMonths[jj].getCalendar().get(Calendar.YEAR) == year)
                                {
                                    for (int kk=1; kk<=calMonths[jj].getCalendar().getActualMaximum(Calendar.DATE); kk++)
                                        calMonths[jj].selectDateWild(kk);
                                }
                            }
                        }
                        break;
                    // Any year, fixed month, day and weekday. With consecutive months, monthIndex
                    // equals jj. For example, with April (3) first, calMonths[2] holds June (5)
                    // and (12-3+5)%12 = 2. The year for the test date comes from that grid cell.
                    case 8:
                        {
                            int month = anEntry.getStartMonthInt() - 1; //convert to java month
                            int day = anEntry.getStartDayInt();
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    //determine index based on the first month
                                    int monthIndex = (12 - startIndex + calMonths[jj].getMonthInt())%12;
                                    int year = calMonths[monthIndex].getYearInt();
                                    testCalendar = Calendar.getInstance();
                                    testCalendar.set(year, calMonths[jj].getMonthInt(), day);
                                    if (testCalendar.get(Calendar.DAY_OF_WEEK)-1 == dayOfWeek%7)
                                        calMonths[monthIndex].selectDateWild(day);
                                }
                            }
                        }
                        break;
                    // Any year, fixed month and day: the day gets a wild mark in the matching
                    // displayed month or months.
                    case 9:
                        {
                            int month = anEntry.getStartMonthInt() - 1; //convert to java month
                            int day = anEntry.getStartDayInt();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    //determine index based on the first month
                                    int monthIndex = (12 - startIndex + calMonths[jj].getMonthInt())%12;
                                    calMonths[monthIndex].selectDateWild(day);
                                }
                            }
                        }
                        break;
                    // Any year, fixed month: every day in that month whose weekday matches gets a
                    // wild mark. The loop bound is testCalendar's own month length.
                    case 10:
                        {
                            int month = anEntry.getStartMonthInt() - 1; //convert to java month
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            for (int jj=0; jj<12; jj++)
                            {
                                if (CalendarUtil.isMonthSelectable(calMonths[jj].getMonthInt(), month))
                                {
                                    //determine index based on the first month
                                    int monthIndex = (12 - startIndex + calMonths[jj].getMonthInt())%12;
                                    int year = calMonths[monthIndex].getYearInt();
                                    testCalendar = Calendar.getInstance();
                                    testCalendar.set(year, calMonths[jj].getMonthInt(), 1);
                                    for (int kk=1; kk<=testCalendar.getActualMaximum(Calendar.DATE); kk++)
                                    {
                                        if (testCalendar.get(Calendar.DAY_OF_WEEK)-1 == dayOfWeek%7)
                                            calMonths[monthIndex].selectDateWild(kk);
                                        testCalendar.add(Calendar.DATE, 1);
                                    }
                                }
                            }
                        }
                        break;
                    // Any year and month: in each displayed month, the given day is marked if it
                    // falls on the given weekday.
                    case 12:
                        {
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            testCalendar = Calendar.getInstance();
                            int day = anEntry.getStartDayInt();
                            for (int kk=0; kk<12; kk++)
                            {

                                testCalendar.set(calMonths[kk].getYearInt(), calMonths[kk].getMonthInt(), day);
                                if ( (testCalendar.get(Calendar.DAY_OF_WEEK)-1) == dayOfWeek%7)
                                    calMonths[kk].selectDateWild(day);
                            }
                        }
                        break;
                    // Any year and month: the given day gets a wild mark in all twelve displayed
                    // months.
                    case 13:
                        {
                            int day = anEntry.getStartDayInt();
                            for (int kk=0; kk<12; kk++)
                            {
                                calMonths[kk].selectDateWild(day);
                            }
                        }
                        break;
                    // Any year and month: every day in each displayed month whose weekday matches
                    // gets a wild mark. The month length is read once per month into val.
                    case 14:
                        {
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            testCalendar = Calendar.getInstance();
                            for (int jj=0; jj<12; jj++)
                            {
                                testCalendar.set(calMonths[jj].getYearInt(), calMonths[jj].getMonthInt(), 1);
                                int val=testCalendar.getActualMaximum(Calendar.DATE);
                                for (int kk=1; kk<=val; kk++)
                                    {
                                        if ((testCalendar.get(Calendar.DAY_OF_WEEK)-1) == dayOfWeek%7)
                                            calMonths[jj].selectDateWild(kk);
                                        testCalendar.add(Calendar.DATE, 1);
                                    }
                            }
                        }
                        break;
                    // Any year and month: every day of every displayed month gets a wild mark,
                    // with no weekday test.
                    case 15:
                        {
                            int dayOfWeek = anEntry.getStartDayOfWeekInt();
                            testCalendar = Calendar.getInstance();
                            for (int jj=0; jj<12; jj++)
                            {
                                testCalendar.set(calMonths[jj].getYearInt(), calMonths[jj].getMonthInt(), 1);
                                int val=testCalendar.getActualMaximum(Calendar.DATE);
                                for (int kk=1; kk<=val; kk++)
                                    {
                                            calMonths[jj].selectDateWild(kk);
                                        testCalendar.add(Calendar.DATE, 1);
                                    }
                            }
                        }
                        break;
                    // A start month of 13 or 14 hands off to CalendarUtil's odd or even month
                    // selection. Any other value marks every day of that one month. For example,
                    // stored month 2 with January first gives month 1 and grid index (12-0+1)%12 =
                    // 1.
                    case 11:
                        {
                            int startMonth = anEntry.getStartMonthInt();
                            if(startMonth == 13)//odd month
                            {
                                CalendarUtil.selectOddMonths(calMonths, startIndex);
                            } else if(startMonth == 14) //even month
                            {
                                CalendarUtil.selectEvenMonths(calMonths, startIndex);
                            } else
                            {

                            	int val = 0;
                                int month = startMonth - 1; //convert to java month
                                int monthIndex = (12 - startIndex + month)%12;
                                int year = calMonths[monthIndex].getYearInt();
                                testCalendar = Calendar.getInstance();
                                testCalendar.set(year, month, 1);
                                val=testCalendar.getActualMaximum(Calendar.DATE);
                                for (int kk=1; kk<=val; kk++)
                                    calMonths[monthIndex].selectDateWild(kk);
                            }
                        }
                        break;
                }
            }
            //Periods
            if (anEntry.getTypeInt() == CalendarEntry.DATE_RANGE)
            {
                // An entry that ends before the first displayed year or starts after the last
                // displayed year is skipped. A year of 255 on either side is exempt from its
                // comparison.
                int startYear = anEntry.getStartYearInt();
                int endYear = anEntry.getEndYearInt();
                if (endYear != 255 && endYear < calMonths[0].getYearInt() ||
                        startYear != 255 && startYear > calMonths[11].getYearInt())
                    continue;
                // startCalendar begins at the 1st of the first displayed month. endCalendar is the
                // last day of the last displayed month and is moved one day further below, so the
                // before() loop includes that last day.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(calMonths[0].getYearInt(), calMonths[0].getMonthInt(), 1);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set (calMonths[11].getYearInt(), calMonths[11].getMonthInt(), calMonths[11].getCalendar().getActualMaximum(Calendar.DATE));
                long start = anEntry.getStartMilliseconds();
                long end = anEntry.getEndMilliseconds();
                // Strict comparisons sort the range into four cases. Fully inside the limits gives
                // START_AND_END_VISIBLE. Starting inside and ending after gives START_VISIBLE.
                // Starting before and ending inside gives END_VISIBLE. Spanning the whole window
                // only marks the entry visible and leaves its visible type as it was.
                if (start > startMilliseconds && end < endMilliseconds)
                {
                    anEntry.setVisibleInCalendar(true);
                    anEntry.setVisibleType(CalendarEntry.START_AND_END_VISIBLE);
                }
                else if (start > startMilliseconds && start < endMilliseconds &&
                    end > endMilliseconds)
                {
                    anEntry.setVisibleInCalendar(true);
                    anEntry.setVisibleType(CalendarEntry.START_VISIBLE);
                }
                else if (start < startMilliseconds && end > startMilliseconds &&
                    end < endMilliseconds)
                {
                    anEntry.setVisibleInCalendar(true);
                    anEntry.setVisibleType(CalendarEntry.END_VISIBLE);
                }
                else if (start < startMilliseconds && end > endMilliseconds)
                {
                    anEntry.setVisibleInCalendar(true);
                }
                int startIndex = calMonths[0].getMonthInt();
                int startWildType = anEntry.getStartDateWildType();
                int endWildType = anEntry.getEndDateWildType();
                endCalendar.add(Calendar.DATE, 1);
                // Each displayed day is tested with checkIsDateInRange. A day in range gets a
                // plain selection only when both wild types are 0 or 1, and a wild mark otherwise,
                // so applyChanges will not rebuild ranges that have wild parts.
                while(startCalendar.before(endCalendar))
                {
                    //determine index based on the first month
                    int monthIndex = (12 - startIndex + startCalendar.get(Calendar.MONTH))%12;

                    if( checkIsDateInRange(startCalendar,anEntry))
                    {
                        if(startWildType<=1 && endWildType<=1)
                            calMonths[monthIndex].selectDate(startCalendar.get(Calendar.DATE));
                        else
                            calMonths[monthIndex].selectDateWild(startCalendar.get(Calendar.DATE));
                    }
                    startCalendar.add(Calendar.DATE, 1);
                }
            }
            //WeekNDays
            if (anEntry.getTypeInt() == CalendarEntry.WEEK_N_DAY)
            {
                // The week, weekday and month of a week-n-day entry are held as strings and parsed
                // here. A non-numeric value throws NumberFormatException, which markMonths does
                // not catch.
                int weekOfMonth = Integer.parseInt(anEntry.getWeek());
                int dayOfWeek = bacnetDayToJavaDay(Integer.parseInt(anEntry.getWNDDayOfWeek()));
                int monthOfYear = Integer.parseInt(anEntry.getWNDMonth());
                // adjust is the Java month of the first displayed month and is used below to find
                // the single grid cell for a 1-based month.
                int adjust=calMonths[0].getCalendar().get(Calendar.MONTH);
                WeekNDayMarker marker = null;
                // A month value of 255 or more matches every displayed month, 13 matches months
                // CalendarUtil calls odd, and 14 matches months it calls even. Any other value
                // leaves marker null and goes to the single-month path below.
                if(monthOfYear >= 255)
                {
                    marker = new WeekNDayMarker() {
                        public boolean match(CalendarMonth month, int index) {
                            return true;
                        }
                                                  };
                } else if(monthOfYear == 13)
                {
                    marker = new WeekNDayMarker() {
                        public boolean match(CalendarMonth month, int index) {
                            return (CalendarUtil.isOddMonth(month.getCalendar().get(Calendar.MONTH)));
                        }
                                                  };
                } else if(monthOfYear == 14)
                {
                    marker = new WeekNDayMarker() {
                        public boolean match(CalendarMonth month, int index) {
                            return (CalendarUtil.isEvenMonth(month.getCalendar().get(Calendar.MONTH)));
                        }
                                                  };
                }
                if(marker != null)
                {
                    for(int jj=0; jj<12; jj++)
                    {
                        if(marker.match(calMonths[jj], jj))
                        {
                            calMonths[jj].setWeekNday(weekOfMonth,dayOfWeek);
                        }
                    }
                } else {
                    // monthOfYear is 1-based. With January first (adjust 0), March (3) gives
                    // (3+11)%12 = 2. With April first (adjust 3), March gives (3+8)%12 = 11, the
                    // last cell of an April-to-March window.
                    int monthPanelIndex = (monthOfYear+((12-adjust-1)))%12;
                    calMonths[monthPanelIndex].setWeekNday(weekOfMonth,dayOfWeek);
                }

            }
        }
        this.repaint();
    }

    /**
     * Maps the entry's weekday onto Calendar.DAY_OF_WEEK numbering: 7 becomes 1 (Calendar.SUNDAY),
     * and 1 to 6 become 2 to 7 (Calendar.MONDAY to Calendar.SATURDAY).
     */
    private int bacnetDayToJavaDay(int xx)
    {
        if (xx == 7)
            return 1;
        else
            return xx+1;
    }
    /**
     * Utility method which computes the time in milliseconds for the start and end of the 12 displayed months
     */
    private void computeYearLimits()
    {
        // The first month's calendar is cloned so the month's own date is not changed.
        // startMilliseconds is the 1st of the first displayed month at 00:00:00.
        Calendar tempCalendar = (Calendar)(calMonths[0].getCalendar().clone());
        tempCalendar.set(Calendar.DATE, 1);
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        startMilliseconds = tempCalendar.getTime().getTime();
        // Adding 11 months from the first displayed month reaches the twelfth displayed month, and
        // its last day is set before the step past it.
        tempCalendar.add(Calendar.MONTH, 11);
        tempCalendar.set(Calendar.DATE, tempCalendar.getActualMaximum(Calendar.DATE));
        // Moving one day past the twelfth month's last day puts endMilliseconds at 00:00:00 on the
        // day after the displayed months, before any entry time on that day. With January first,
        // the end is 1 January of the following year.
        tempCalendar.add(Calendar.DATE, 1);
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        endMilliseconds = tempCalendar.getTime().getTime();
    }

    /**
     * Called when the selection in the UI has changed. The changes are then applied to the ArrayList.
     */
    private void applyChanges()
    {
        // The scan window starts one day before the first displayed day and ends one day after the
        // last. Partly visible ranges handled below can narrow it so their days are not rebuilt as
        // new entries.
        Calendar startScanCalendar = Calendar.getInstance();
        startScanCalendar.set(calMonths[0].getYearInt(), calMonths[0].getMonthInt(), 1);
        startScanCalendar.add(Calendar.DATE, -1); //initialize to a day before start of year displayed

        Calendar endScanCalendar = Calendar.getInstance();
        endScanCalendar.set(calMonths[11].getYearInt(), calMonths[11].getMonthInt(),
            calMonths[11].getCalendar().getActualMaximum(Calendar.DATE));
        endScanCalendar.add(Calendar.DATE, 1); //initialize to a day after end of year displayed

        //first consider date ranges which are only partly displayed
        for(CalendarEntry anEntry: calendarEntryArrayList)
        {
            if (anEntry.isVisibleInCalendar() && anEntry.getTypeInt() == CalendarEntry.DATE_RANGE )
            {
                Calendar startCalendar = Calendar.getInstance();
                // The range began before the window, so only its end can be edited here. The walk
                // goes forward from the first displayed day through consecutive selected days. The
                // day before the first unselected one becomes the new end, written as
                // year.month.day.* with a 1-based month. If the first five days are selected, the
                // walk stops on the 6th and the end becomes the 5th. The scan start then moves up
                // to that end.
                if (anEntry.getVisibleType() == CalendarEntry.END_VISIBLE)
                {
                    startCalendar.set(calMonths[0].getYearInt(), calMonths[0].getMonthInt(), 1);
                    boolean bDone = false;
                    int startIndex = calMonths[0].getMonthInt();
                    while (bDone == false)
                    {
                        //determine index based on the first month
                        int monthIndex = (12 - startIndex + startCalendar.get(Calendar.MONTH))%12;
                        if (calMonths[monthIndex].isDateSelected(startCalendar.get(Calendar.DATE)) == true)
                        {
                            startCalendar.add(Calendar.DATE, 1);
                            continue;
                        }
                        else
                        {
                            bDone = true;
                            startCalendar.add(Calendar.DATE , -1);
                            anEntry.setEndDate(startCalendar.get(Calendar.YEAR)+"."+(startCalendar.get(Calendar.MONTH)+1)+"."+startCalendar.get(Calendar.DATE)+"."+"*");
                            if (startScanCalendar.before(startCalendar))
                                startScanCalendar =  (Calendar)startCalendar.clone();
                        }
                    }
                }
                else if (anEntry.getVisibleType() == CalendarEntry.START_VISIBLE)
                {
                    startCalendar.set(calMonths[11].getYearInt(), calMonths[11].getMonthInt(),
                         calMonths[11].getCalendar().getActualMaximum(Calendar.DATE));
                    boolean bDone = false;
                    int startIndex = calMonths[0].getMonthInt();
                    while (bDone == false)
                    {
                        //determine index based on the first month
                        int monthIndex = (12 - startIndex + startCalendar.get(Calendar.MONTH))%12;
                        if (calMonths[monthIndex].isDateSelected(startCalendar.get(Calendar.DATE)) == true)
                        {
                            startCalendar.add(Calendar.DATE, -1);
                            continue;
                        }
                        else
                        {
                            bDone = true;
                            startCalendar.add(Calendar.DATE , 1);
                            anEntry.setStartDate(startCalendar.get(Calendar.YEAR)+"."+(startCalendar.get(Calendar.MONTH)+1)+"."+startCalendar.get(Calendar.DATE)+"."+"*");
                            if (endScanCalendar.after(startCalendar))
                                endScanCalendar = (Calendar)startCalendar.clone();
                        }
                    }
                }
            }
        } //Date and Date ranges

        //delete visible "date" entries and entries which lie completely within the displayed year
        CalendarEntry[] entryArray = calendarEntryArrayList.toArray(new CalendarEntry[calendarEntryArrayList.size()]);
        for (int ii=0; ii<entryArray.length; ii++)
        {
            CalendarEntry anEntry = entryArray[ii];
            if (anEntry.isVisibleInCalendar() &&
                (anEntry.getTypeInt() == CalendarEntry.DATE || anEntry.getVisibleType() == CalendarEntry.START_AND_END_VISIBLE))
                entryArray[ii] = null;
        }
        calendarEntryArrayList = new ArrayList<CalendarEntry>(2);
        for (int ii=0; ii<entryArray.length; ii++)
        {
            if (entryArray[ii] != null)
                calendarEntryArrayList.add(entryArray[ii]);
        }
        // scan the selected dates and rebuild the dates and date ranges
        int startIndex = calMonths[0].getMonthInt();
        // After this step the scan runs from the day after startScanCalendar up to, but not
        // including, endScanCalendar.
        startScanCalendar.add(Calendar.DATE, 1); //move to first day of the year displayed
        while(startScanCalendar.before(endScanCalendar))
        {
            //determine index based on the first month
            int monthIndex = (12 - startIndex + startScanCalendar.get(Calendar.MONTH))%12;
            int dayOfMonth = startScanCalendar.get(Calendar.DATE);
            // Only a plain selected day can start a new entry. Week-n-day and wild marks come from
            // other entries and are skipped, so those days are not rebuilt as extra dates.
            if (calMonths[monthIndex].isDateSelected(dayOfMonth) &&
                !calMonths[monthIndex].isWeekNDay(dayOfMonth) &&
                !calMonths[monthIndex].isWild(dayOfMonth))
            {
                //this is possibly the start of a date range
                //check if the next day also fits the above criteria
                startScanCalendar.add(Calendar.DATE, 1); //get the next day
                monthIndex = (12 - startIndex + startScanCalendar.get(Calendar.MONTH))%12;
                dayOfMonth = startScanCalendar.get(Calendar.DATE);
                // After the step forward, the current day becomes a single DATE entry when the
                // next day is neither selected, week-n-day nor wild, or when the next day is the
                // scan end. Otherwise a range begins.
                if (!calMonths[monthIndex].isDateSelected(dayOfMonth) &&
                    !calMonths[monthIndex].isWeekNDay(dayOfMonth)&&
                    !calMonths[monthIndex].isWild(dayOfMonth) ||
                    startScanCalendar.equals(endScanCalendar))
                {
                    // Stepping back puts the calendar on the single date so the entry gets that
                    // day. The step forward and the continue below then skip the trailing add, so
                    // the next day is examined next.
                    startScanCalendar.add(Calendar.DATE, -1);
                    //the next day does not continue a range, so this is a single date

                    CalendarEntry tempException = new CalendarEntry("date");
                    tempException.setStartDate(startScanCalendar.get(Calendar.YEAR)+"."+(startScanCalendar.get(Calendar.MONTH)+1)+"."+startScanCalendar.get(Calendar.DATE)+"."+"*");
                    tempException.setVisibleInCalendar(true);
                    calendarEntryArrayList.add(tempException);
                    startScanCalendar.add(Calendar.DATE, 1);
                    continue;
                }
                else
                {
                    // The range starts on the current day. The inner loop extends it through days
                    // for which isDateSelected is true, so a wild or week-n-day marked day inside
                    // a run does not end the range.
                    startScanCalendar.add(Calendar.DATE, -1); //back to first date
                    //the date range starts at startScanCalendar. Scan up to see when exception
                    CalendarEntry tempException = new CalendarEntry("date range");
                    tempException.setStartDate(startScanCalendar.get(Calendar.YEAR)+"."+(startScanCalendar.get(Calendar.MONTH)+1)+"."+startScanCalendar.get(Calendar.DATE)+"."+"*");
                    tempException.setVisibleType(CalendarEntry.START_AND_END_VISIBLE);
                    tempException.setVisibleInCalendar(true);
                    boolean bDone = false;
                    startScanCalendar.add(Calendar.DATE, 1); //bring one day forward
                    while (bDone == false &&
                        (startScanCalendar.before(endScanCalendar) || startScanCalendar.equals(endScanCalendar)))
                    {
                        monthIndex = (12 - startIndex + startScanCalendar.get(Calendar.MONTH))%12;
                        // Trace: with days d through d+2 selected and d+3 not, the loop reaches
                        // d+3, steps back to d+2 and sets that as the end. It then advances to
                        // d+3, and the outer add moves on to d+4. At the scan end, the last
                        // displayed day becomes the end and the outer loop stops.
                        if (!calMonths[monthIndex].isDateSelected(startScanCalendar.get(Calendar.DATE)) ||
                            startScanCalendar.equals(endScanCalendar))
                        {
                            //we reach here either because we reach end of scan or because we come across unselected date
                            startScanCalendar.add(Calendar.DATE, -1); //bring one day back
                            tempException.setEndDate(startScanCalendar.get(Calendar.YEAR)+"."+(startScanCalendar.get(Calendar.MONTH)+1)+"."+startScanCalendar.get(Calendar.DATE)+"."+"*");
                            tempException.setVisibleInCalendar(true);
                            calendarEntryArrayList.add(tempException);
                            bDone = true;
                        }
                        startScanCalendar.add(Calendar.DATE, 1);
                    }
                }
            } //date exception processing
            startScanCalendar.add(Calendar.DATE, 1);
        }
        // Clearing the flag stops later calls from rebuilding again until the next selection
        // event. The rebuilt list counts as a change, so the dirty flag is set.
        bApplyChanges = false;
        this.setIsDirty(true);
    }

    /**
     * Shows the CalendarDefnDialog which allows the user to adjust the calendar entries
     */
    public void showDefnDialog()
    {
        // A new dialog is built on each call, with fixed bounds and this panel's edit mode.
        // Pending selections are applied first so the dialog is loaded with the current entries.
        defnDialog = new CalendarDefnDialog(parentFrame);
        defnDialog.setBounds(0, 0, 530, 360);
        defnDialog.setEditMode(this.getEditMode());
        if (bApplyChanges == true)
            applyChanges();
        defnDialog.loadEntryList(calendarEntryArrayList);
        defnDialog.showDialog();
        // getIsDirty is read as soon as showDialog returns. On a change, the field is pointed at a
        // new ArrayList built from the dialog's entries, and markMonths redraws from it.
        if (defnDialog.getIsDirty() == true)
        {
            this.setIsDirty(true);
            calendarEntryArrayList.clear();
            calendarEntryArrayList = new ArrayList<CalendarEntry>(defnDialog.getEntryList());
            markMonths();
            this.repaint();
        }
    }

    /**
     * Utility method to check is a specified date is within a displayed date range
     * @param reqDate  Calendar instance which is checked
     * @param anEntry  CalendarEntry instance which is examined to see if reqDate is within the entry's specfications
     * @return True if date is within the CalendarEntry, else False
     */
    private boolean checkIsDateInRange(Calendar reqDate, CalendarEntry anEntry)
    {
        // Tests reqDate against the start bound, then the end bound, then an optional weekday
        // filter. Year or day 255 takes reqDate's own value, month 254 takes reqDate's month, and
        // day 32 becomes the month's last day. Month values 12 and 13 (stored 13 and 14) select
        // months by CalendarUtil parity, as the comments below mark them.
        boolean bConsiderDayOfWeek = false; //by default we do not consider day of week in the range
        boolean isTodayOddMonth = CalendarUtil.isOddMonth(reqDate.get(Calendar.MONTH));

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        int startYear = anEntry.getStartYearInt();
        int startMonth = anEntry.getStartMonthInt()-1;
        int origStartMonth = startMonth;
        int startDay = anEntry.getStartDayInt();
        int origStartDay = startDay;
        int startDayOfWeek = anEntry.getStartDayOfWeekInt();

        int todayYear = reqDate.get(Calendar.YEAR);
        int todayMonth = reqDate.get(Calendar.MONTH);
        int todayDay = reqDate.get(Calendar.DAY_OF_MONTH);
        int todayDayOfWeek = reqDate.get(Calendar.DAY_OF_WEEK);

        int endYear = anEntry.getEndYearInt();
        int endMonth = anEntry.getEndMonthInt()-1;
        int endDay = anEntry.getEndDayInt();
        int endDayOfWeek = anEntry.getEndDayOfWeekInt();

        boolean passStart = false;
        boolean passEnd = false;
        // The weekday filter applies only when at least one start or end field is 255 and neither
        // weekday is 255.
        if ((startYear == 255 || startMonth == 255 || startDay ==255 ||
            endYear == 255 || endMonth == 255 || endDay == 255) &&
            startDayOfWeek != 255 && endDayOfWeek != 255)
            bConsiderDayOfWeek = true;

        // Rejects reqDate outright when both years are the same given year equal to reqDate's
        // year, the start month is 13, the end month is 12 or 0, and reqDate is in January (month
        // 0).
        if ((startYear != 255 && endYear != 255 && startYear == endYear &&
             startYear == todayYear && startMonth == 13 &&
             (endMonth == 12 || endMonth == 0) && todayMonth == 0))
            return false;

        //the below code is for checking for the start date
        //******************************************************************************
        if (startYear == 255)
            startYear = todayYear;
        if (todayYear < startYear)
            return false;

        // passStart skips the start-date comparison when reqDate's month is not of the parity the
        // start selector picks. Otherwise the selector is replaced by reqDate's month.
        if (startMonth == 254)
            startMonth = todayMonth;
        else if (startMonth == 12)
        {
            if (isTodayOddMonth)
                startMonth = todayMonth;
            else
                passStart = true;
        }
        else if (startMonth == 13)
        {
            if (!isTodayOddMonth)
                startMonth = todayMonth;
            else
                passStart = true;
        }

        if (startDay == 255)
            startDay = todayDay;

        if (passStart == false)
        {
            if (startDay == 32)
            {
                int maxDate = CalendarUtil.getLastDayOfMonth(startYear, startMonth);
                startDay = maxDate;
            }
            // The start bound is 00:01 on the start day, and reqDate fails if it is earlier.
            startCalendar.set(startYear, startMonth, startDay, 0, 1);
            if (reqDate.before(startCalendar))
                return false;
        }
        //Done with checking start date
        //Check for end date
        //******************************************************************************

        if (endYear == 255)
            endYear = todayYear;
        if (todayYear > endYear)
            return false;

        if (endMonth == 254)
            endMonth = todayMonth;
        else if (endMonth == 12)
        {
            // When start and end use the same parity selector, reqDate of the other parity is
            // rejected. A fixed start day later than a fixed end day is also rejected, because the
            // bounds would fall in the same month.
            if (origStartMonth == 12) //startMonth was odd months
            {
                if (!isTodayOddMonth)
                    return false;
                if (origStartDay != 255 && endDay != 255 && startDay > endDay)
                    return false;
                endMonth = todayMonth;
            }
            else if ( origStartMonth == 13)
            {
                if (isTodayOddMonth)
                    endMonth = todayMonth;
                else
                    passEnd =true;
            }
            else
            {
                if (isTodayOddMonth)
                    endMonth = todayMonth;
                else
                    passEnd = true;
            }
        }
        else if (endMonth == 13)
        {
            if (origStartMonth == 13) //startMonth was even months
            {
                if (isTodayOddMonth)
                    return false;
                if (origStartDay != 255 && endDay != 255 && startDay > endDay)
                    return false;
                endMonth = todayMonth;
            }
            else //start month was odd months [12] or a specified month
            {
                if (!isTodayOddMonth)
                    endMonth = todayMonth;
                else
                    passEnd = true;
            }
        }

        if (endDay == 255)
            endDay = todayDay;
        else if (endDay == 32)
        {
            int maxDate = CalendarUtil.getLastDayOfMonth(endYear, endMonth);
            endDay = maxDate;
        }

        // The end bound is 23:59 on the end day, and reqDate must be strictly before it, unless
        // passEnd was set.
        endCalendar.set(endYear, endMonth, endDay, 23, 59);
        if (bConsiderDayOfWeek)
        {
            if (endDayOfWeek == startDayOfWeek) //there is only one selectable day of week
            {
                // One weekday allowed: reqDate's weekday, with Sunday as 0, must equal the start
                // weekday mod 7.
                if (todayDayOfWeek-1 != startDayOfWeek%7)
                    return false;
            }
            else
            {
                // An end weekday of Sunday (0) accepts the start weekday through Saturday plus
                // Sunday. With start 3, only Monday and Tuesday are rejected.
                if (endDayOfWeek%7 == 0)
                {
                    if (todayDayOfWeek-1 < startDayOfWeek%7 && todayDayOfWeek-1 != 0)
                        return false;
                }
                else if (startDayOfWeek%7 > endDayOfWeek%7)
                {
                    // Start after end is a window that wraps round the week. With start 5 and end
                    // 1, Friday, Saturday, Sunday and Monday pass, and 2 to 4 are rejected.
                    if (todayDayOfWeek-1 < startDayOfWeek%7 && todayDayOfWeek-1 > endDayOfWeek%7)
                        return false;
                }
                else
                {
                    // A plain window: weekdays from start to end inclusive pass, and all others
                    // are rejected.
                    if (todayDayOfWeek-1 < startDayOfWeek%7 || todayDayOfWeek-1 > endDayOfWeek%7)
                        return false;
                }
            }
        }
        if (!passEnd && !reqDate.before(endCalendar))
            return false;
        return true;
    }

    /**
     * Get the active ArrayList of CalendarEntry instances
     * @return ArrayList of CalendarEntry instances
     */
    public ArrayList<CalendarEntry> getEntryList()
    {
        // Pending selections are applied first, so the returned list, which is the live field and
        // not a copy, matches what is on screen.
        if (bApplyChanges == true)
            applyChanges();
        return calendarEntryArrayList;
    }

    /**
     * Checks if the data in the CalendarYear is dirty
     * @return dirty flag
     */
    public boolean getIsDirty()
    {
        return this.isDirty;
    }

    /**
     * Sets the dirty flag manually
     * @param bDirty value of dirty flag
     */
    public void setIsDirty(boolean bDirty)
    {
        this.isDirty = bDirty;
    }

    /**
     * Sets the edit mode of the CalendarYear instance
     */
    public void setEditMode(boolean bEdit)
    {
        // The mode is kept in a field so that resetCalendar can reapply it to the new months it
        // builds.
        this.editMode = bEdit;
        for(int ii=0; ii<12; ii++)
            calMonths[ii].setEditMode(bEdit);
    }

    /**
     * Gets the current edit mode of the CalendarYear instance
     * @return current edit mode
     */
    public boolean getEditMode()
    {
        return this.editMode;
    }

    /**
     * Completely reset the calendar
     */
    public void resetCalendar()
    {
        // All twelve months are discarded and rebuilt by setUpMonths, so the window goes back to
        // the months a new CalendarMonth starts from. Unlike the navigation methods, this does not
        // call applyChanges first, so selections that have not been applied are lost.
        for (int ii=0; ii<12; ii++)
        {
            this.remove(calMonths[ii]);
            calMonths[ii].removeMagnifyListener(this);
            calMonths[ii].removeCalendarSelectionListener(this);
            calMonths[ii] = null;
        }
        gridLayout1.setColumns(3);
        gridLayout1.setRows(4);
        setUpMonths();
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].setEditMode(editMode);
            // The new months are scaled to the current panel size over the 3 by 4 grid, just as
            // shrinkBack does.
            calMonths[ii].setScaleFactor(this.getWidth()/(double)3/146.0, this.getHeight()/(double)4/146.0);
            calMonths[ii].addMagnifyListener(this);
            calMonths[ii].addCalendarSelectionListener(this);
        }
        computeYearLimits();
        markMonths();
        revalidate();
        this.repaint();
    }

    /**
     * Increment the calendar by a year. The first month of the calendar is the current first month
     */
    public void incrementYear()
    {
        if (bApplyChanges == true)
            applyChanges();
        for (int ii=0; ii<12; ii++)
        {
            // Moving every month by 12 keeps the same starting month in the next year. After that,
            // limits, visibility and marks are refreshed in the same order as the one-month moves.
            calMonths[ii].incrementMonth(12);
        }
        computeYearLimits();
        adjustEntryVisibility();
        markMonths();
    }

    /**
     * Decrement the calendar by a year. The first month of the calendar is the current first month.
     */
    public void decrementYear()
    {
        if (bApplyChanges == true)
            applyChanges();
        for (int ii=0; ii<12; ii++)
        {
            calMonths[ii].decrementMonth(12);
        }
        computeYearLimits();
        adjustEntryVisibility();
        markMonths();
    }

    /**
     * Called on selection event in any of the 12 CalendarMonth instances
     */
    public void selectionChanged(com.rennovio.cct.ui.view.tabs.advanced.calendar.CalendarSelectionEvent e)
    {
        // Selection changes are only recorded here. The entry list is rebuilt later by
        // applyChanges, when the next navigation, getEntryList or showDefnDialog call runs.
        bApplyChanges = true;
        isDirty = true;
    }

    /**
     * Called on magnify events of the 12 CalendarMonth instances
     */
    public void monthMagnifyRequested(com.rennovio.cct.ui.view.tabs.advanced.calendar.MagnifyEvent e)
    {
        // The month that fired the event is the one magnified. Its getMagnified value chooses the
        // direction: true swaps it in alone, and false restores the grid.
        CalendarMonth theMonth = (CalendarMonth)(e.getSource());
        if (theMonth.getMagnified() == true)
            magnifyMonth(theMonth);
        else
            shrinkBack();
    }

    /**
     * Prepare for deletion. This method call removes listeners and may help with memory control.
     */
    public void prepareForDelete()
    {
        // The flag makes any call after the first do nothing. Unlike cleanUp, this leaves the
        // months in the panel and the resize listener attached.
        if (prepareForDeleteCalled == false)
        {
            prepareForDeleteCalled = true;
            if (defnDialog != null)
            {
                defnDialog.hideDialog();
                defnDialog = null;
            }
            for (int ii=0; ii<12; ii++)
            {
                calMonths[ii].removeCalendarSelectionListener(this);
                calMonths[ii].removeMagnifyListener(this);
            }
        }
    }

    /**
     * Returns the time zone read by the most recently constructed CalendarYear, or null if none
     * has been built.
     */
    public static TimeZone getDeviceObjectTZ()
    {
        return doTimeZone;
    }
    public static java.util.Date getDeviceObjectDate()
    {
        return doDate;
    }

    //Internal utility methods
    /**
     * Used to internally check if CalendarEntry instances are visible within the displayed year
     *
     */
    private void adjustEntryVisibility()
    {
        // DATE entries use inclusive bounds here, while markMonths uses strict ones. A DATE_RANGE
        // that overlaps the window but matches none of the three inner cases, such as one spanning
        // the whole window, keeps its previous visibility flag and type.
        for(int ii=0; ii<calendarEntryArrayList.size(); ii++)
        {
            CalendarEntry ca = calendarEntryArrayList.get(ii);
            if(ca.getTypeInt() == CalendarEntry.DATE)
            {
                long startMs = ca.getStartMilliseconds();
                if (startMs <= endMilliseconds && startMs >= startMilliseconds)
                {
                    ca.setVisibleInCalendar(true);
                } else
                    ca.setVisibleInCalendar(false);
            }
            else if (ca.getTypeInt() == CalendarEntry.DATE_RANGE)
            {
                long startMs = ca.getStartMilliseconds();
                long endMs = ca.getEndMilliseconds();
                if (endMs >= startMilliseconds && startMs <= endMilliseconds)
                {
                    if (endMs < endMilliseconds && startMs > startMilliseconds)
                    {
                        ca.setVisibleInCalendar(true);
                        ca.setVisibleType(CalendarEntry.START_AND_END_VISIBLE);
                    }
                    else if (startMs < startMilliseconds && endMs > startMilliseconds && endMs < endMilliseconds)
                    {
                        ca.setVisibleInCalendar(true);
                        ca.setVisibleType(CalendarEntry.END_VISIBLE);
                    }
                    else if (startMs > startMilliseconds && startMs < endMilliseconds && endMs > endMilliseconds)
                    {
                        ca.setVisibleInCalendar(true);
                        ca.setVisibleType(CalendarEntry.START_VISIBLE);
                    }
                }
                else
                    ca.setVisibleInCalendar(false);
            }
        }
    }
    /**
     * Tears the panel down. It removes the resize listener, detaches and disposes every month,
     * sets the month array to null and empties the entry list in place, which is the same object a
     * caller may hold from getEntryList. No other method checks for the null array, so this must
     * be the last call on the panel.
     */
    public void cleanUp()
    {
        removeComponentListener(componentAdapter);
        componentAdapter = null;
        if(calMonths != null)
        {
            for(int iIndex = 0; iIndex < calMonths.length ; iIndex++)
            {
                calMonths[iIndex].removeCalendarSelectionListener(this);
                calMonths[iIndex].removeMagnifyListener(this);
                calMonths[iIndex].dispose();
                calMonths[iIndex] = null;
            }
            calMonths = null;
        }
        if(defnDialog != null)
        {
            defnDialog.hideDialog();
            defnDialog = null;
        }

        if(calendarEntryArrayList != null)
        {
            calendarEntryArrayList.clear();
            calendarEntryArrayList = null;
        }
        this.removeAll();
    }
    /**
     * A predicate that markMonths uses to pick which displayed months receive a week-n-day mark.
     * It is given each month and its grid index.
     */
    private interface WeekNDayMarker {
        public boolean match(CalendarMonth month, int index);
    }
}
