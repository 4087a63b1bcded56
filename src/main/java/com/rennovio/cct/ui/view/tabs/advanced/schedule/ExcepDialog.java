/*
 * Presents a modal editor for one SchedException, letting the user describe it as a single date, a
 * date range, a week-and-day pattern or a reference to a calendar node, plus a precedence from 1
 * to 16. The caller passes the exception to setSchedException, which selects the matching radio
 * button, lets setMode lay out and preset the controls, then copies the stored fields into the
 * combo boxes. Pressing save validates the visible fields, writes them back into that same
 * exception object, sets the flag read by exceptionSaved and closes the dialog; cancel or closing
 * the window only disposes it. All four modes share one absolutely positioned panel whose controls
 * overlap, and setMode shows only the set that belongs to the chosen mode. setEditMode has to be
 * called before setSchedException, because setMode reads the flag at that point to enable or
 * disable every input.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

/**
 * Combo-box indices double as encoded values: index 0 means any in every date field, and the index
 * of any other entry is the number written on save and selected on load.
 */
public class ExcepDialog extends ModalDialog {
    private static final long serialVersionUID = 2465238167633958318L;
    private JPanel panel1 = new JPanel();
    private ButtonGroup group = new ButtonGroup();
    private JComboBox<String> jCalendarComboBox = new JComboBox<>();
    private JComboBox<String> jDayofWeekComboBox = new JComboBox<>();
    private JComboBox<String> jWeekofMonthComboBox = new JComboBox<>();
    private JLabel jLabel13 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JComboBox<String> jMonthComboBox = new JComboBox<>();
    private JLabel jLabel12 = new JLabel();
    private JComboBox<String> jExToDayComboBox = new JComboBox<>();
    private JComboBox<String> jExToMonthComboBox = new JComboBox<>();
    private JLabel jLabel11 = new JLabel();
    private JComboBox<String> jExToYearComboBox = new JComboBox<>();
    private JLabel jLabel1 = new JLabel();
    private JRadioButton jDateRangeRadioButton = new JRadioButton();
    private JRadioButton jCalendarRadioButton = new JRadioButton();
    private JComboBox<String> jPriorityComboBox = new JComboBox<>();
    private JComboBox<String> jExMonthComboBox = new JComboBox<>();
    private JComboBox<String> jExDayComboBox = new JComboBox<>();
    private JRadioButton jDateRadioButton = new JRadioButton();
    private JLabel jLabel19 = new JLabel();
    private JComboBox<String> jExYearComboBox = new JComboBox<>();
    private JButton jSaveButton = ButtonUtils.createOKButton();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JComboBox<String> jExDayofWeekComboBox = new JComboBox<>();
    private JComboBox<String> jExToDayofWeekComboBox = new JComboBox<>();
    private JRadioButton jWeekNDayRadioButton = new JRadioButton();
    /**
     * First index in monthStrings past the twelve months, where the odd-month and even-month names
     * start.
     */
    private static final int MONTH_STRINGS_FIRST_SPECIAL_VALUE_INDEX = 12;
    /**
     * Highest plain month index in the month boxes; with the any entry at index 0, a box holding
     * exactly MONTH_MAX + 1 items has no special values.
     */
    private static final int MONTH_MAX = 12;
    /**
     * Highest plain day index in the day boxes; entries after it (last, then odd and even days
     * when offered) are special values.
     */
    private static final int DAY_OF_MONTH_MAX = 31;
    /**
     * Index of the last entry in the week-of-month box; entries after it are the extra second-,
     * third- and fourth-last options.
     */
    private static final int WEEK_OF_MONTH_MAX = 6;
    /**
     * Mode last passed to setMode; null until the first call, and assigned only at the end of
     * setMode, so listeners fired during a switch still see the old mode.
     */
    private ExcepDialogMode currentMode;

    /**
     * Exception Dialog Mode literals.
     */
    private enum ExcepDialogMode {

        /**
         * Each constant matches one radio button, whose handler passes it to setMode.
         */
        DATE,
        DATE_RANGE,
        WEEK_N_DAY,
        CALENDAR
    }

    /**
     * Exception being edited; null until setSchedException, and save dereferences it, so the
     * dialog must be populated before save can be pressed. Save mutates this object in place.
     */
    private transient SchedException theException = null;
    /**
     * Set true only by a save that passed validation, and reset to false by setSchedException.
     */
    private boolean bSaved = false;
    /**
     * Read by setMode to enable or disable every input control, so it affects only setMode calls
     * made after it is set.
     */
    private boolean editMode = false;
    /**
     * Text of the wildcard entry at index 0 of every date box; a year counts as wildcard when the
     * selected year text equals it, ignoring case.
     */
    private String anyString = ResourceManager.getInstance().getString("schedule.any");
    private String dateErrorString = ResourceManager.getInstance().getString("schedule.DateError");
    /**
     * Fourteen names filled in by jbInit: the twelve months at indices 0 to 11, then odd months
     * and even months.
     */
    private String[] monthStrings = null;
    private static final Logger LOGGER = Logger.getLogger(ExcepDialog.class);
    private JLabel jLabelFrom = new JLabel();
    private JLabel jLabelTo = new JLabel();
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Calendar nodes in the same order as the jCalendarComboBox entries, shifted by one because
     * combo index 0 is an empty entry.
     */
    private List<SystemNode> calNodes;

    /**
     * Constructs a new exception dialog.
     * 
     * @param title the dialog title
     */
    public ExcepDialog(String title) {
        super(title);
        // Closing the window only disposes the dialog, so bSaved keeps its last value and a caller
        // sees an unsaved result after setSchedException.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                removeWindowListener(this);
                dispose();
            }
        });
        setHandleModeChanged(true);
        setHelpTargetSupplier(this);
        // A failure while building the controls is logged and swallowed, so the dialog is still
        // returned, possibly with controls left unfilled.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            LOGGER.error("Unable to construct ExcepDialog", ex);
        }
    }

    /**
     * Appends the special entries to the date boxes: odd and even months, the last day, odd and
     * even days when DateUtil offers them, and extra week-of-month choices when offered. The guard
     * checks only jExMonthComboBox: more than 13 items means the entries are already present, so
     * repeated calls add nothing. After jbInit the month box holds any plus twelve months, 13
     * items, so the first call proceeds.
     */
    private void enableSpecialValues() {
        if (jExMonthComboBox.getItemCount() > MONTH_MAX + 1) {
            // Special values were already enabled.
            return;
        }

        // Starts at index 12 of monthStrings, so with 14 names it adds exactly odd months and even
        // months, which land at box indices 13 and 14. The week-and-day month box gets them only
        // when DateUtil shows that option, so it may stay at 13 items.
        for (int index = MONTH_STRINGS_FIRST_SPECIAL_VALUE_INDEX; index < monthStrings.length; index++) {
            jExMonthComboBox.addItem(monthStrings[index]);
            jExToMonthComboBox.addItem(monthStrings[index]);
            if (DateUtil.showWeekNDayOption()) {
                jMonthComboBox.addItem(monthStrings[index]);
            }
        }

        // The last entry follows day 31, so it lands at index 32; odd and even days, when added,
        // take 33 and 34.
        jExDayComboBox.addItem(ResourceManager.getInstance().getString("common.last"));
        jExToDayComboBox.addItem(ResourceManager.getInstance().getString("common.last"));

        if (DateUtil.showOddEvenDayOptions()) {
            jExDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.OddDays"));
            jExToDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.OddDays"));
            jExDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.EvenDays"));
            jExToDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.EvenDays"));
        }

        if (DateUtil.showAdditionalWeekNDayOptions()) {
            // These follow the last entry at index 6, so they take indices 7, 8 and 9.
            jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("schedule.WeekofMonth.SecondLast"));
            jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("schedule.WeekofMonth.ThirdLast"));
            jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("schedule.WeekofMonth.FourthLast"));
        }
    }

    /**
     * Removes what enableSpecialValues added, working from the end so each removal leaves lower
     * indices in place. As with enabling, only the item count of jExMonthComboBox decides whether
     * there is anything to remove.
     */
    private void disableSpecialValues() {
        if (jExMonthComboBox.getItemCount() <= MONTH_MAX + 1) {
            // Special values were not enabled, or were already disabled
            return;
        }

        for (int index = jExMonthComboBox.getItemCount() - 1; index > MONTH_MAX; index--) {
            jExMonthComboBox.removeItemAt(index);
            jExToMonthComboBox.removeItemAt(index);
            // jMonthComboBox may lack the special months when DateUtil hides that option, so the
            // index is checked before removing.
            if (index < jMonthComboBox.getItemCount()) {
                jMonthComboBox.removeItemAt(index);
            }
        }

        // Everything past day 31 goes, including the last entry, which enableSpecialValues puts
        // back.
        for (int index = jExDayComboBox.getItemCount() - 1; index > DAY_OF_MONTH_MAX; index--) {
            jExDayComboBox.removeItemAt(index);
            jExToDayComboBox.removeItemAt(index);
        }

        // Keeps the last entry at index 6, which jbInit adds, and removes only the extra entries
        // at 7 and above.
        for (int index = jWeekofMonthComboBox.getItemCount() - 1; index > WEEK_OF_MONTH_MAX; index--) {
            jWeekofMonthComboBox.removeItemAt(index);
        }
    }

    /**
     * Builds and places every control, fills the combo boxes in the index order that save and load
     * rely on, and wires the listeners; called once by the constructor before pack.
     */
    private void jbInit() {
        // Seven names, Monday first; placed after the any entry, Monday becomes index 1 and Sunday
        // index 7.
        String[] dayStrings = {
                ResourceManager.getInstance().getString("schedule.Monday"),
                ResourceManager.getInstance().getString("schedule.Tuesday"),
                ResourceManager.getInstance().getString("schedule.Wednesday"),
                ResourceManager.getInstance().getString("schedule.Thursday"),
                ResourceManager.getInstance().getString("schedule.Friday"),
                ResourceManager.getInstance().getString("schedule.Saturday"),
                ResourceManager.getInstance().getString("schedule.Sunday") };


        monthStrings = new String[] {
                ResourceManager.getInstance().getString("schedule.January"),
                ResourceManager.getInstance().getString("schedule.February"),
                ResourceManager.getInstance().getString("schedule.March"),
                ResourceManager.getInstance().getString("schedule.April"),
                ResourceManager.getInstance().getString("schedule.May"),
                ResourceManager.getInstance().getString("schedule.June"),
                ResourceManager.getInstance().getString("schedule.July"),
                ResourceManager.getInstance().getString("schedule.August"),
                ResourceManager.getInstance().getString("schedule.September"),
                ResourceManager.getInstance().getString("schedule.October"),
                ResourceManager.getInstance().getString("schedule.November"),
                ResourceManager.getInstance().getString("schedule.December"),
                ResourceManager.getInstance().getString("schedule.Oddmonths"),
                ResourceManager.getInstance().getString("schedule.Evenmonths") };


        jSaveButton.setBounds(new Rectangle(106, 230, 82, 25));
        jSaveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jSaveButton_actionPerformed();
            }
        });
        JButton jCancelButton = ButtonUtils.createCancelButton();
        jCancelButton.setBounds(new Rectangle(232, 230, 81, 25));
        jCancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jCancelButton_actionPerformed();
            }
        });
        jLabel19.setText(ResourceManager.getInstance().getString("schedule.DayofWeek"));
        jLabel19.setBounds(new Rectangle(311, 138, 84, 20));
        jDateRadioButton.setAlignmentY((float) 0.0);
        jDateRadioButton.setText(ResourceManager.getInstance().getString("common.date"));
        jDateRadioButton.setBounds(new Rectangle(14, 26, 195, 20));
        jDateRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jDateRadioButton_actionPerformed();
            }
        });
        jCalendarRadioButton.setAlignmentY((float) 0.0);
        jCalendarRadioButton.setText(ResourceManager.getInstance().getString("schedule.CalendarReference"));
        jCalendarRadioButton.setBounds(new Rectangle(14, 86, 195, 20));
        jCalendarRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jCalendarRadioButton_actionPerformed();
            }
        });
        jDateRangeRadioButton.setAlignmentY((float) 0.0);
        jDateRangeRadioButton.setText(ResourceManager.getInstance().getString("schedule.DateRange"));
        jDateRangeRadioButton.setBounds(new Rectangle(14, 46, 195, 20));
        jDateRangeRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jDateRangeRadioButton_actionPerformed();
            }
        });
        // jLabel11 and jLabel12 share bounds, as do jLabel13 and jLabel19; setMode shows only one
        // of each pair, as it does for the overlapping combo boxes below.
        jLabel11.setText(ResourceManager.getInstance().getString("schedule.Month"));
        jLabel11.setBounds(new Rectangle(42, 139, 99, 20));
        jLabel12.setText(ResourceManager.getInstance().getString("schedule.Month"));
        jLabel12.setBounds(new Rectangle(42, 139, 80, 20));
        jLabel14.setText(ResourceManager.getInstance().getString("schedule.WeekofMonth"));
        jLabel14.setBounds(new Rectangle(172, 138, 85, 20));
        jLabel13.setText(ResourceManager.getInstance().getString("schedule.DayofWeek"));
        jLabel13.setBounds(new Rectangle(311, 138, 84, 20));
        // Null layout: every child is placed only by the bounds set on it.
        panel1.setLayout(null);
        panel1.setMinimumSize(new Dimension(50, 50));
        panel1.setPreferredSize(new Dimension(300, 300));
        setModal(true);
        setResizable(false);
        // Precedence entries are the strings 1 to 16, and save stores the selected text as is.
        for (int ii = 1; ii < 17; ii++) {
            jPriorityComboBox.addItem(Integer.toString(ii));
        }
        getContentPane().setLayout(borderLayout1);
        jLabel1.setText(ResourceManager.getInstance().getString("schedule.Day"));
        jLabel1.setBounds(new Rectangle(158, 138, 57, 20));
        jLabel2.setText(ResourceManager.getInstance().getString("schedule.Year"));
        jLabel2.setBounds(new Rectangle(222, 138, 58, 20));
        jLabel3.setAlignmentY((float) 0.0);
        jLabel3.setText(ResourceManager.getInstance().getString("schedule.Precedence"));
        jLabel3.setBounds(new Rectangle(317, 17, 71, 20));
        jWeekNDayRadioButton.setAlignmentY((float) 0.0);
        jWeekNDayRadioButton.setText(ResourceManager.getInstance().getString("schedule.WeekandDay"));
        jWeekNDayRadioButton.setBounds(new Rectangle(14, 66, 195, 20));
        jWeekNDayRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jWeekNDayRadioButton_actionPerformed();
            }
        });
        jPriorityComboBox.setAlignmentX((float) 0.0);
        jPriorityComboBox.setAlignmentY((float) 0.0);
        jPriorityComboBox.setMinimumSize(new Dimension(40, 21));
        jPriorityComboBox.setBounds(new Rectangle(317, 37, 54, 20));
        jExMonthComboBox.setMaximumSize(new Dimension(110, 20));
        jExMonthComboBox.setMinimumSize(new Dimension(100, 20));
        jExMonthComboBox.setPreferredSize(new Dimension(110, 20));
        jExMonthComboBox.setBounds(new Rectangle(42, 159, 110, 20));
        jExToMonthComboBox.setMaximumSize(new Dimension(110, 20));
        jExToMonthComboBox.setMinimumSize(new Dimension(100, 20));
        jExToMonthComboBox.setPreferredSize(new Dimension(110, 20));
        jExToMonthComboBox.setBounds(new Rectangle(42, 186, 110, 20));
        jMonthComboBox.setMinimumSize(new Dimension(100, 21));
        // Same bounds as jExMonthComboBox; likewise jDayofWeekComboBox shares the place of
        // jExDayofWeekComboBox.
        jMonthComboBox.setBounds(new Rectangle(42, 159, 110, 20));
        jExDayComboBox.setMinimumSize(new Dimension(40, 21));
        jExDayComboBox.setPreferredSize(new Dimension(57, 21));
        jExDayComboBox.setBounds(new Rectangle(158, 159, 57, 20));
        jExToDayComboBox.setMinimumSize(new Dimension(40, 21));
        jExToDayComboBox.setPreferredSize(new Dimension(40, 21));
        jExToDayComboBox.setBounds(new Rectangle(158, 186, 57, 20));
        jExYearComboBox.setMinimumSize(new Dimension(60, 21));
        jExYearComboBox.setBounds(new Rectangle(222, 159, 84, 20));
        jExToYearComboBox.setMinimumSize(new Dimension(60, 21));
        jExToYearComboBox.setBounds(new Rectangle(222, 186, 84, 20));
        jExDayofWeekComboBox.setMinimumSize(new Dimension(100, 21));
        jExDayofWeekComboBox.setBounds(new Rectangle(311, 159, 88, 20));
        jExToDayofWeekComboBox.setMinimumSize(new Dimension(100, 21));
        jExToDayofWeekComboBox.setBounds(new Rectangle(311, 186, 88, 20));
        jDayofWeekComboBox.setMinimumSize(new Dimension(100, 21));
        jDayofWeekComboBox.setBounds(new Rectangle(311, 159, 88, 20));
        jWeekofMonthComboBox.setMinimumSize(new Dimension(40, 21));
        jWeekofMonthComboBox.setBounds(new Rectangle(170, 159, 98, 20));
        jLabelFrom.setText(ResourceManager.getInstance().getString("schedule.From"));
        jLabelFrom.setBounds(new Rectangle(0, 159, 42, 20));
        jLabelTo.setText(ResourceManager.getInstance().getString("schedule.To"));
        jLabelTo.setBounds(new Rectangle(0, 187, 34, 20));
        jCalendarComboBox.setBounds(new Rectangle(14, 106, 292, 20));
        panel1.add(jCalendarRadioButton, null);
        panel1.add(jDateRadioButton, null);
        panel1.add(jDateRangeRadioButton, null);
        panel1.add(jWeekNDayRadioButton, null);
        panel1.add(jPriorityComboBox, null);
        panel1.add(jLabel3, null);
        panel1.add(jLabel1, null);
        panel1.add(jExToDayComboBox, null);
        panel1.add(jExToMonthComboBox, null);
        panel1.add(jLabelTo, null);
        panel1.add(jExDayofWeekComboBox, null);
        panel1.add(jExDayComboBox, null);
        panel1.add(jLabel19, null);
        panel1.add(jLabel11, null);
        panel1.add(jLabelFrom, null);
        panel1.add(jExToDayofWeekComboBox, null);
        panel1.add(jLabel12, null);
        panel1.add(jLabel14, null);
        panel1.add(jExMonthComboBox, null);
        panel1.add(jLabel2, null);
        panel1.add(jWeekofMonthComboBox, null);
        panel1.add(jDayofWeekComboBox, null);
        panel1.add(jMonthComboBox, null);
        panel1.add(jLabel13, null);
        panel1.add(jCalendarComboBox, null);
        panel1.add(jExToYearComboBox, null);
        panel1.add(jExYearComboBox, null);
        panel1.add(jCancelButton, null);
        panel1.add(jSaveButton, null);
        // Each date box starts with the any entry so that index 0 is the wildcard, and the months
        // follow at indices 1 to 12.
        jExMonthComboBox.addItem(anyString);
        jExToMonthComboBox.addItem(anyString);
        jMonthComboBox.addItem(anyString);
        for (int ii = 0; ii < MONTH_MAX; ii++) {
            jExMonthComboBox.addItem(monthStrings[ii]);
            jExToMonthComboBox.addItem(monthStrings[ii]);
            jMonthComboBox.addItem(monthStrings[ii]);
        }

        jExDayComboBox.addItem(anyString);
        jExToDayComboBox.addItem(anyString);
        // Day n sits at index n, which lets save use the selected index as the day number and
        // setMode select today by Calendar.DATE.
        for (int ii = 1; ii <= DAY_OF_MONTH_MAX; ii++) {
            String II = Integer.toString(ii);
            jExDayComboBox.addItem(II);
            jExToDayComboBox.addItem(II);
        }
        
        Calendar tempCal = null;
        // Outside config mode the year list starts at the device's current year in the device time
        // zone; in config mode it starts at the local year.
        if (!CCTContext.getContext().isConfigMode())  
        {
            tempCal= Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
            tempCal.setTime(ScheduleView.getDeviceObjectDate());
        }
        else
        {
            tempCal = Calendar.getInstance();
        }
        int startYear = tempCal.get(Calendar.YEAR);
        jExYearComboBox.addItem(anyString);
        jExToYearComboBox.addItem(anyString);
        // Forty years, startYear through startYear + 39; a stored year outside this window cannot
        // be selected by its text.
        for (int ii = startYear; ii < (startYear + 40); ii++) {
            String II = Integer.toString(ii);
            jExYearComboBox.addItem(II);
            jExToYearComboBox.addItem(II);
        }

        jExDayofWeekComboBox.addItem(anyString);
        jExDayofWeekComboBox.addItem(dayStrings[0]);
        jExDayofWeekComboBox.addItem(dayStrings[1]);
        jExDayofWeekComboBox.addItem(dayStrings[2]);
        jExDayofWeekComboBox.addItem(dayStrings[3]);
        jExDayofWeekComboBox.addItem(dayStrings[4]);
        jExDayofWeekComboBox.addItem(dayStrings[5]);
        jExDayofWeekComboBox.addItem(dayStrings[6]);

        jExToDayofWeekComboBox.addItem(anyString);
        jExToDayofWeekComboBox.addItem(dayStrings[0]);
        jExToDayofWeekComboBox.addItem(dayStrings[1]);
        jExToDayofWeekComboBox.addItem(dayStrings[2]);
        jExToDayofWeekComboBox.addItem(dayStrings[3]);
        jExToDayofWeekComboBox.addItem(dayStrings[4]);
        jExToDayofWeekComboBox.addItem(dayStrings[5]);
        jExToDayofWeekComboBox.addItem(dayStrings[6]);

        // Weeks 1 to 5 sit at their own indices and last at index 6, matching WEEK_OF_MONTH_MAX.
        jWeekofMonthComboBox.addItem(anyString);
        jWeekofMonthComboBox.addItem("1");
        jWeekofMonthComboBox.addItem("2");
        jWeekofMonthComboBox.addItem("3");
        jWeekofMonthComboBox.addItem("4");
        jWeekofMonthComboBox.addItem("5");
        jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("common.last"));

        jDayofWeekComboBox.addItem(anyString);
        jDayofWeekComboBox.addItem(dayStrings[0]);
        jDayofWeekComboBox.addItem(dayStrings[1]);
        jDayofWeekComboBox.addItem(dayStrings[2]);
        jDayofWeekComboBox.addItem(dayStrings[3]);
        jDayofWeekComboBox.addItem(dayStrings[4]);
        jDayofWeekComboBox.addItem(dayStrings[5]);
        jDayofWeekComboBox.addItem(dayStrings[6]);

        // The calendar box starts with an empty entry at index 0, so entry i refers to
        // calNodes.get(i - 1).
        calNodes = AdvancedPanelTree.INSTANCE.getNodesByJciClassId(161);
        jCalendarComboBox.removeAllItems();
        jCalendarComboBox.addItem("");
        for (int i = 0; i < calNodes.size(); i++) {
            jCalendarComboBox.addItem(calNodes.get(i).getExtendedLabel());
        }
        group.add(jDateRangeRadioButton);
        group.add(jCalendarRadioButton);
        group.add(jDateRadioButton);
        group.add(jWeekNDayRadioButton);
        getContentPane().add(panel1, BorderLayout.CENTER);

        // Only the radio button is selected here; setMode is not called, so currentMode stays null
        // until a mode handler runs.
        jDateRadioButton.setSelected(true);
        jCalendarComboBox.setEnabled(false);
        // Begin-date changes refresh the begin weekday only in date-range mode, so in date mode
        // the weekday the user picks is left alone. Because setSelectedIndex fires action events,
        // programmatic selections in setMode and setSchedException also run these listeners.
        ActionListener beginDateListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentMode == ExcepDialogMode.DATE_RANGE) {
                    DateUtil.updateDayOfWeekComboBox(jExYearComboBox, jExMonthComboBox, jExDayComboBox, jExDayofWeekComboBox);
                }
            }
        };
        // Runs in every mode, refreshing the end weekday from the end year, month and day boxes.
        ActionListener endDateListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DateUtil.updateDayOfWeekComboBox(jExToYearComboBox, jExToMonthComboBox, jExToDayComboBox, jExToDayofWeekComboBox);
            }
        };
        jExMonthComboBox.addActionListener(beginDateListener);
        jExDayComboBox.addActionListener(beginDateListener);
        jExYearComboBox.addActionListener(beginDateListener);
        jExToMonthComboBox.addActionListener(endDateListener);
        jExToDayComboBox.addActionListener(endDateListener);
        jExToYearComboBox.addActionListener(endDateListener);
    }

    /**
     * Copies the visible fields of the chosen mode into theException; on a validation failure it
     * shows an error and returns with the dialog still open and bSaved unchanged. Priority is
     * written first, before any check.
     */
    private void jSaveButton_actionPerformed() {
        theException.setPriority((String) jPriorityComboBox.getSelectedItem());

        if (jDateRadioButton.isSelected()) {
            theException.setType("date");
            // Selected indices are the encoded values: 0 is any, months 1 to 12 with 13 and 14 for
            // odd and even months, days 1 to 31 with 32 for last, weekdays 1 for Monday to 7 for
            // Sunday.
            int intMonth = jExMonthComboBox.getSelectedIndex();
            int intDay = jExDayComboBox.getSelectedIndex();

            // The year is read as item text because the list starts at a moving year; the any text
            // maps to 0, the same wildcard the index-based fields use.
            String strYear = (String) jExYearComboBox.getSelectedItem();
            int intYear = 0;
            if (strYear.equalsIgnoreCase(anyString)) {
                intYear = 0;
            } else {
                intYear = Integer.parseInt((String) jExYearComboBox.getSelectedItem());
            }

            int intWeekDay = jExDayofWeekComboBox.getSelectedIndex();
            if (!DateUtil.checkSingleDate(intYear, intMonth, intDay, intWeekDay)) {
                JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDate"), dateErrorString, JOptionPane.ERROR_MESSAGE);
                return;
            }

            String strMonth = Integer.toString(intMonth);
            String strDay = Integer.toString(intDay);
            String strDayOfWeek = Integer.toString(intWeekDay);

            // The year is passed as its display text, which is the any string when the wildcard is
            // chosen, while the other three parts are index numbers.
            String aDate = DateUtil.createBACnetDateString(strYear, strMonth, strDay, strDayOfWeek);
            theException.setStartDate(aDate);
        } else if (jDateRangeRadioButton.isSelected()) {
            // Both ends of the range are encoded with createBACnetDateString before validation,
            // because one of the checks compares the encoded strings.
            int intMonth = jExMonthComboBox.getSelectedIndex();
            int intDay = jExDayComboBox.getSelectedIndex();
            int intWeekDay = jExDayofWeekComboBox.getSelectedIndex();
            int intYear = 0;

            String strMonth = Integer.toString(intMonth);
            String strDay = Integer.toString(intDay);
            String strDayOfWeek = Integer.toString(intWeekDay);
            String strYear = (String) jExYearComboBox.getSelectedItem();
            if (!strYear.equalsIgnoreCase(anyString)) {
                intYear = Integer.parseInt(strYear);
            }

            String aStartDate = DateUtil.createBACnetDateString(strYear, strMonth, strDay, strDayOfWeek);

            int intEndMonth = jExToMonthComboBox.getSelectedIndex();
            int intEndDay = jExToDayComboBox.getSelectedIndex();
            int intEndWeekDay = jExToDayofWeekComboBox.getSelectedIndex();
            int intEndYear = 0;

            String strEndMonth = Integer.toString(jExToMonthComboBox.getSelectedIndex());
            String strEndDay = Integer.toString(jExToDayComboBox.getSelectedIndex());
            String strEndDayOfWeek = Integer.toString(jExToDayofWeekComboBox.getSelectedIndex());
            String strEndYear = (String) jExToYearComboBox.getSelectedItem();
            if (!strEndYear.equalsIgnoreCase(anyString)) {
                intEndYear = Integer.parseInt(strEndYear);
            }
            String aEndDate = DateUtil.createBACnetDateString(strEndYear, strEndMonth, strEndDay, strEndDayOfWeek);

            // All four checks must pass: field-wise ordering, ordering of the encoded strings, and
            // each end as a single date. With the same year, a start month of 5 and an end month
            // of 3 fails the first check.
            if (!verifyDateRange(intYear, intMonth, intDay, intEndYear, intEndMonth, intEndDay) || !verifyDateRange(aStartDate, aEndDate)
                    || !DateUtil.checkSingleDate(intYear, intMonth, intDay, intWeekDay)
                    || !DateUtil.checkSingleDate(intEndYear, intEndMonth, intEndDay, intEndWeekDay)) {
                JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRange"), dateErrorString, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // When DateUtil enforces compatibility, each end must also pass
            // isBACnetCompatibleDateRangeComponent, otherwise a separate wildcard error is shown.
            if (DateUtil.enforceBACnetDateRangeCompatibility()) {
                if (!(DateUtil.isBACnetCompatibleDateRangeComponent(intYear, intMonth, intDay, intWeekDay)
                        && DateUtil.isBACnetCompatibleDateRangeComponent(intEndYear, intEndMonth, intEndDay, intEndWeekDay))) {
                    JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRangeWildcard"), dateErrorString, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // Type and dates are written only after every check has passed.
            theException.setType("date range");
            theException.setStartAndEndDates(aStartDate, aEndDate);
        } else if (jWeekNDayRadioButton.isSelected()) {
            // Encodes month, week and weekday as three two-digit hex octets, with index 0 turned
            // into ff. March (3), week 2 and Friday (5) give 030205; any month, last week (6) and
            // any day give ff06ff; odd months (13) encode as 0d.
            theException.setType("weeknday");
            int month = jMonthComboBox.getSelectedIndex();
            if (isWildCard(month)) {
                month = 0xff;
            }
            String strOctet1 = Integer.toHexString(month);
            // Pads a single hex digit to two characters so every octet is two long and the whole
            // string six.
            if (strOctet1.length() < 2) {
                strOctet1 = "0" + strOctet1;
            }

            int week = jWeekofMonthComboBox.getSelectedIndex();
            if (isWildCard(week)) {
                week = 0xff;
            }
            String strOctet2 = Integer.toHexString(week);
            if (strOctet2.length() < 2) {
                strOctet2 = "0" + strOctet2;
            }

            int dayOfWeek = jDayofWeekComboBox.getSelectedIndex();
            if (isWildCard(dayOfWeek)) {
                dayOfWeek = 0xff;
            }
            String strOctet3 = Integer.toHexString(dayOfWeek);
            if (strOctet3.length() < 2) {
                strOctet3 = "0" + strOctet3;
            }

            String strWND = strOctet1 + strOctet2 + strOctet3;
            theException.setWeekNDay(strWND);
        } else {
            // Index 0 is the empty entry, so no calendar is chosen there
            int calIndex = jCalendarComboBox.getSelectedIndex();
            // Index 0, or no selection at -1, yields no node, hence an empty reference and the
            // select-calendar error.
            SystemNode selectedCalendarNode = calIndex > 0 ? calNodes.get(calIndex - 1) : null;
            // The reference is the node's instance class and instance joined by a colon.
            String calRef = selectedCalendarNode == null ? ""
                    : selectedCalendarNode.getInstanceClass() + ":" + selectedCalendarNode.getInstance();
            if (calRef.length() <= 0) {
                bSaved = false;
                JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.SelectCalendar"), ResourceManager.getInstance().getString("schedule.SelectCalendarTitle"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            theException.setType("calendar");
            theException.setCalendarRef(calRef);
            // Stores the displayed label, which setSchedException later uses to reselect this
            // entry by text.
            theException.setCalendarName(calNodes.get(jCalendarComboBox.getSelectedIndex() - 1).getExtendedLabel());
        }
        // Reached only after the chosen mode's checks pass.
        bSaved = true;
        dispose();
    }

    private void jDateRadioButton_actionPerformed() {
        setMode(ExcepDialogMode.DATE);
    }

    private void jDateRangeRadioButton_actionPerformed() {
        setMode(ExcepDialogMode.DATE_RANGE);
    }

    private void jCalendarRadioButton_actionPerformed() {
        setMode(ExcepDialogMode.CALENDAR);
    }

    /**
     * Closes without touching theException or bSaved.
     */
    private void jCancelButton_actionPerformed() {
        dispose();
    }

    /**
     * Retrieves exception from the dialog.
     * 
     * @return the exception
     */
    public SchedException getExceptionFromDialog() {
        // Returns the object given to setSchedException, edited in place by save; it is returned
        // whether or not the user saved.
        return theException;
    }

    /**
     * Populates the dialog from an exception.
     * 
     * @param anException the exception
     */
    public void setSchedException(SchedException anException) {
        // Keeps the caller's object itself, so save writes straight into it.
        theException = anException;

        // Create an Array list if there is no TVP list
        if (theException.getTVPArrayList() == null) {
            theException.setTVPArrayList(new ArrayList<>(2));
        }

        // Type matching ignores case; any type other than date, date range or weeknday is shown as
        // a calendar reference.
        if (theException.getType().equalsIgnoreCase("date")) {
            jDateRadioButton.setSelected(true);
            // Running the mode handler first lays out the controls and presets today's values; the
            // lines after it overwrite those with the stored fields.
            jDateRadioButton_actionPerformed();
            int day = theException.getStartDayInt();
            // 0xFF marks a wildcard and maps to index 0; any other value is used directly as the
            // index, so it must fit the box or setSelectedIndex throws IllegalArgumentException.
            if (day == 0xFF) {
                day = 0;
            }
            jExDayComboBox.setSelectedIndex(day);

            int year = theException.getStartYearInt();
            // A concrete year is selected by text; if it lies outside the 40-year list the
            // selection is unchanged, leaving the year setMode picked.
            if (year == 0xFF) {
                jExYearComboBox.setSelectedIndex(0);
            } else {
                jExYearComboBox.setSelectedItem(theException.getStartYear());
            }

            int month = theException.getStartMonthInt();
            if (month == 0xFF) {
                month = 0;
            }
            jExMonthComboBox.setSelectedIndex(month);

            int dayOfWeek = theException.getStartDayOfWeekInt();
            if (dayOfWeek == 0xFF) {
                dayOfWeek = 0;
            }
            jExDayofWeekComboBox.setSelectedIndex(dayOfWeek);

        } else if (theException.getType().equalsIgnoreCase("date range")) {
            jDateRangeRadioButton.setSelected(true);
            jDateRangeRadioButton_actionPerformed();
            int day = theException.getStartDayInt();
            if (day == 0xFF) {
                day = 0;
            }
            jExDayComboBox.setSelectedIndex(day);

            int year = theException.getStartYearInt();
            if (year == 0xFF) {
                jExYearComboBox.setSelectedIndex(0);
            } else {
                jExYearComboBox.setSelectedItem(theException.getStartYear());
            }

            int month = theException.getStartMonthInt();
            if (month == 0xFF) {
                month = 0;
            }
            jExMonthComboBox.setSelectedIndex(month);

            int dayOfWeek = theException.getStartDayOfWeekInt();
            if (dayOfWeek == 0xFF) {
                dayOfWeek = 0;
            }
            // Set after day, year and month so the stored weekday replaces whatever the begin-date
            // listener wrote into this box while those were being selected.
            jExDayofWeekComboBox.setSelectedIndex(dayOfWeek);

            day = theException.getEndDayInt();
            if (day == 0xFF) {
                day = 0;
            }
            jExToDayComboBox.setSelectedIndex(day);

            year = theException.getEndYearInt();
            if (year == 0xFF) {
                jExToYearComboBox.setSelectedIndex(0);
            } else {
                jExToYearComboBox.setSelectedItem(theException.getEndYear());
            }

            month = theException.getEndMonthInt();
            if (month == 0xFF) {
                month = 0;
            }
            jExToMonthComboBox.setSelectedIndex(month);

            dayOfWeek = theException.getEndDayOfWeekInt();
            if (dayOfWeek == 0xFF) {
                dayOfWeek = 0;
            }
            // Set last for the same reason, since the end-date listener runs on each of the three
            // selections above.
            jExToDayofWeekComboBox.setSelectedIndex(dayOfWeek);
        } else if (theException.getType().equalsIgnoreCase("weeknday")) {
            jWeekNDayRadioButton.setSelected(true);
            jWeekNDayRadioButton_actionPerformed();

            // Week-and-day parts are parsed as decimal numbers; 255 or more means any, otherwise
            // the number is the index, so 5 selects Friday and 6 the last week.
            int iDayOfWeek = Integer.parseInt(theException.getWNDDayOfWeek());
            if (iDayOfWeek >= 0xFF) {
                jDayofWeekComboBox.setSelectedIndex(0);
            } else {
                jDayofWeekComboBox.setSelectedIndex(iDayOfWeek);
            }

            int iMonth = Integer.parseInt(theException.getWNDMonth());
            if (iMonth >= 0xFF) {
                jMonthComboBox.setSelectedIndex(0);
            } else {
                jMonthComboBox.setSelectedIndex(iMonth);
            }

            int iWeekOfMonth = Integer.parseInt(theException.getWeek());
            if (iWeekOfMonth >= 0xFF) {
                jWeekofMonthComboBox.setSelectedIndex(0);
            } else {
                // Values 7 to 9 need the extra week entries, which are present only when DateUtil
                // shows them.
                jWeekofMonthComboBox.setSelectedIndex(iWeekOfMonth);
            }
        } else {
            jCalendarRadioButton.setSelected(true);
            jCalendarRadioButton_actionPerformed();
            // Reselects by the stored label; a label not in the list leaves the current selection.
            jCalendarComboBox.setSelectedItem(theException.getCalendarName());
        }
        // Priority is matched by text against the strings 1 to 16.
        jPriorityComboBox.setSelectedItem(theException.getPriority());
        // Loading clears the saved flag, so exceptionSaved reports only saves made after this
        // call.
        bSaved = false;
    }

    /**
     * Tests whether the exception was saved.
     * 
     * @return the saved flag
     */
    public boolean exceptionSaved() {
        return bSaved;
    }

    private void jWeekNDayRadioButton_actionPerformed() {
        setMode(ExcepDialogMode.WEEK_N_DAY);
    }

    /**
     * Shows the controls of the chosen mode, hides the rest, presets the visible values, then
     * enables or disables every input by editMode and records the mode.
     */
    private void setMode(ExcepDialogMode iType) {
        // Uses the local default time zone, unlike the device time zone jbInit uses for the year
        // list.
        Calendar now = Calendar.getInstance();
        switch (iType) {
            case DATE: {
                jLabel11.setVisible(true);
                jLabel1.setVisible(true);
                jLabel2.setVisible(true);
                jLabel13.setVisible(true);
                // Date mode offers every special value.
                enableSpecialValues();
                jExToMonthComboBox.setVisible(false);
                jExToDayComboBox.setVisible(false);
                jExToYearComboBox.setVisible(false);
                jExToDayofWeekComboBox.setVisible(false);
                jCalendarComboBox.setVisible(false);

                jLabelTo.setVisible(false);
                jLabelFrom.setVisible(false);
                jLabelTo.setVisible(false);
                jLabelFrom.setVisible(false);
                jLabel12.setVisible(false);
                jLabel14.setVisible(false);
                jLabel19.setVisible(false);
                jMonthComboBox.setVisible(false);
                jWeekofMonthComboBox.setVisible(false);
                jDayofWeekComboBox.setVisible(false);
                jExMonthComboBox.setVisible(true);
                // Calendar.MONTH counts from 0 and index 0 is any, so one is added: March is MONTH
                // 2 and index 3. Day n already sits at index n.
                jExMonthComboBox.setSelectedIndex(now.get(Calendar.MONTH) + 1);
                jExDayComboBox.setVisible(true);
                jExDayComboBox.setSelectedIndex(now.get(Calendar.DATE));
                jExYearComboBox.setVisible(true);
                // Selected by text; if this year is not in the list, the year selection stays as
                // it was.
                jExYearComboBox.setSelectedItem(String.valueOf(now.get(Calendar.YEAR)));
                jExDayofWeekComboBox.setVisible(true);
                // The weekday starts at any.
                jExDayofWeekComboBox.setSelectedIndex(0);
                jCalendarComboBox.setSelectedItem("");
            }
                break;
            case DATE_RANGE: {
                jLabel11.setVisible(true);
                jLabel1.setVisible(true);
                jLabel2.setVisible(true);
                jLabel13.setVisible(true);

                jLabelTo.setVisible(true);
                jLabelFrom.setVisible(true);

                // With compatibility enforced, date ranges lose the special months and days,
                // including last.
                if (DateUtil.enforceBACnetDateRangeCompatibility()) {
                    disableSpecialValues();
                } else {
                    enableSpecialValues();
                }

                jExMonthComboBox.setVisible(true);
                jExMonthComboBox.setSelectedIndex(now.get(Calendar.MONTH) + 1);
                jExDayComboBox.setVisible(true);
                jExDayComboBox.setSelectedIndex(now.get(Calendar.DATE));
                jExYearComboBox.setVisible(true);
                jExYearComboBox.setSelectedItem(String.valueOf(now.get(Calendar.YEAR)));
                jExDayofWeekComboBox.setVisible(true);
                // Unlike date mode, the begin weekday is preset to today's, converted from Java's
                // weekday numbering by DateUtil.
                jExDayofWeekComboBox.setSelectedIndex(DateUtil.convertJavaWeekdayToJCI(now.get(Calendar.DAY_OF_WEEK)));

                jExToMonthComboBox.setVisible(true);
                // The end of the range starts fully wildcarded.
                jExToMonthComboBox.setSelectedIndex(0);
                jExToDayComboBox.setVisible(true);
                jExToDayComboBox.setSelectedIndex(0);
                jExToYearComboBox.setVisible(true);
                jExToYearComboBox.setSelectedIndex(0);
                jExToDayofWeekComboBox.setVisible(true);
                jExToDayofWeekComboBox.setSelectedIndex(0);

                jLabel12.setVisible(false);
                jLabel14.setVisible(false);
                jLabel19.setVisible(false);
                jMonthComboBox.setVisible(false);
                jWeekofMonthComboBox.setVisible(false);
                jDayofWeekComboBox.setVisible(false);
                jCalendarComboBox.setSelectedItem("");

                jCalendarComboBox.setVisible(false);
            }
                break;
            case WEEK_N_DAY: {
                jExMonthComboBox.setVisible(false);
                jExDayComboBox.setVisible(false);
                jExYearComboBox.setVisible(false);
                jExDayofWeekComboBox.setVisible(false);
                // Week-and-day may use odd and even months and the extra week entries.
                enableSpecialValues();
                jExToMonthComboBox.setVisible(false);
                jExToDayComboBox.setVisible(false);
                jExToYearComboBox.setVisible(false);
                jExToDayofWeekComboBox.setVisible(false);
                jCalendarComboBox.setVisible(false);
                jLabelTo.setVisible(false);
                jLabelFrom.setVisible(false);
                jLabel11.setVisible(false);
                jLabel1.setVisible(false);
                jLabel2.setVisible(false);
                jLabel13.setVisible(false);
                jLabel12.setVisible(true);
                jLabel14.setVisible(true);
                jLabel19.setVisible(true);
                jMonthComboBox.setVisible(true);
                jMonthComboBox.setSelectedIndex(0);
                jWeekofMonthComboBox.setVisible(true);
                jWeekofMonthComboBox.setSelectedIndex(0);
                jDayofWeekComboBox.setVisible(true);
                jDayofWeekComboBox.setSelectedIndex(0);
                jCalendarComboBox.setSelectedItem("");
            }
                break;
            case CALENDAR: {
                jLabel11.setVisible(false);
                jLabel1.setVisible(false);
                jLabel2.setVisible(false);
                jLabel13.setVisible(false);
                jExMonthComboBox.setVisible(false);
                jExDayComboBox.setVisible(false);
                jExYearComboBox.setVisible(false);
                jExDayofWeekComboBox.setVisible(false);
                jExToMonthComboBox.setVisible(false);
                jExToDayComboBox.setVisible(false);
                jExToYearComboBox.setVisible(false);
                jExToDayofWeekComboBox.setVisible(false);
                jLabelTo.setVisible(false);
                jLabelFrom.setVisible(false);
                jLabel12.setVisible(false);
                jLabel14.setVisible(false);
                jLabel19.setVisible(false);
                jMonthComboBox.setVisible(false);
                jWeekofMonthComboBox.setVisible(false);
                jDayofWeekComboBox.setVisible(false);
                // The calendar selection is left as it was; setSchedException sets it afterwards.
                jCalendarComboBox.setVisible(true);
            }
                break;
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("Unknown control settings for exception type: ");
                sb.append(iType);
                LOGGER.error(sb.toString());
                break;
        }
        // When not in edit mode every input, save included, is disabled; the cancel button is not
        // touched by enableButtons and stays usable.
        if (!editMode) {
            enableButtons(false);
        } else {
            enableButtons(true);
        }
        // Recorded last, so listeners fired during this method saw the previous mode.
        currentMode = iType;
    }

    /**
     * Sets the edit mode.
     * 
     * @param bEdit the edit mode
     */
    public void setEditMode(boolean bEdit) {
        editMode = bEdit;
    } 

    /**
     * Toggles save, every combo box and every mode radio button together.
     */
    private void enableButtons(boolean bEnable) {
        jSaveButton.setEnabled(bEnable);
        jCalendarComboBox.setEnabled(bEnable);
        jDayofWeekComboBox.setEnabled(bEnable);
        jExDayComboBox.setEnabled(bEnable);
        jExDayofWeekComboBox.setEnabled(bEnable);
        jExMonthComboBox.setEnabled(bEnable);
        jExToDayComboBox.setEnabled(bEnable);
        jExToDayofWeekComboBox.setEnabled(bEnable);
        jExToMonthComboBox.setEnabled(bEnable);
        jExToYearComboBox.setEnabled(bEnable);
        jExYearComboBox.setEnabled(bEnable);
        jPriorityComboBox.setEnabled(bEnable);
        jMonthComboBox.setEnabled(bEnable);
        jWeekofMonthComboBox.setEnabled(bEnable);
        jDateRadioButton.setEnabled(bEnable);
        jDateRangeRadioButton.setEnabled(bEnable);
        jCalendarRadioButton.setEnabled(bEnable);
        jWeekNDayRadioButton.setEnabled(bEnable);
    }

    /**
     * Field-wise ordering check on the raw numbers; a wildcard (0) at any level stops the check
     * and accepts. Month order is tested only when the start month is 1 to 12, and days only when
     * both ends share that month. Same year with months 4 and 4 and days 20 and 10 fails; a start
     * month of 13 (odd months) passes with any end month.
     */
    private boolean verifyDateRange(int intStartYear, int intStartMonth, int intStartDay, int intEndYear, int intEndMonth, int intEndDay) {
        if (isWildCard(intStartYear) || isWildCard(intEndYear)) {
            return true;
        }

        if (intStartYear > intEndYear) {
            return false;
        }

        if (intStartYear == intEndYear) {
            if (isWildCard(intStartMonth) || isWildCard(intEndMonth)) {
                return true;
            }

            if (intStartMonth <= MONTH_MAX && intStartMonth > intEndMonth) {
                return false;
            }

            if (intStartMonth <= MONTH_MAX && intStartMonth == intEndMonth) {
                if (isWildCard(intStartDay) || isWildCard(intEndDay)) {
                    return true;
                }

                if (intStartDay > intEndDay) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks ordering again on the strings built by createBACnetDateString; a * anywhere but the
     * last character skips the check and accepts.
     */
    private boolean verifyDateRange(String startDate, String endDate) {

        int startLength = startDate.length();
        int endLength = endDate.length();
        // Check to see that if the wildcard is in the string that it is the last character
        int index = startDate.indexOf('*');
        if (index >= 0 && index != startLength - 1) {
            return true;
        }
        index = endDate.indexOf('*');
        if (index >= 0 && index != endLength - 1) {
            return true;
        }

        // Extract the year month of day
        int iStartYear = Integer.parseInt(startDate.substring(0, 4));
        int iEndYear = Integer.parseInt(endDate.substring(0, 4));
        // Parsing takes the year from the first four characters, the month from the sixth
        // character up to the next dot, and the day from after that dot to two characters before
        // the end; a string shaped like 1234.5.6.7 yields 1234, 5 and 6.
        int iStartMonth = Integer.parseInt(startDate.substring(5, startDate.indexOf('.', 5)));
        int iEndMonth = Integer.parseInt(endDate.substring(5, endDate.indexOf('.', 5)));
        int iStartDate = Integer.parseInt(startDate.substring(startDate.indexOf('.', 5) + 1, startLength - 2));
        int iEndDate = Integer.parseInt(endDate.substring(endDate.indexOf('.', 5) + 1, endLength - 2));

        // Each end must be a valid single date, with the weekday passed as 0 and so left
        // unchecked.
        if (!DateUtil.checkSingleDate(iStartYear, iStartMonth, iStartDate, 0)) {
            return false;
        }

        if (!DateUtil.checkSingleDate(iEndYear, iEndMonth, iEndDate, 0)) {
            return false;
        }

        if (iStartYear > iEndYear) {
            // The end year is before the start year
            return false;
        }
        if (iStartYear == iEndYear) {
            // Month order is compared only when both months are 1 to 12, while days are compared
            // whenever the two months are equal.
            if (iStartMonth <= MONTH_MAX && iEndMonth <= MONTH_MAX && iStartMonth > iEndMonth) {
                return false;
            }
            if (iStartMonth == iEndMonth) {
                if (iStartDate > iEndDate) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Index 0, the any entry, and the year 0 that save uses for any both count as wildcards.
     */
    private static boolean isWildCard(int calendarItem) {
        return calendarItem == 0;
    }

}
