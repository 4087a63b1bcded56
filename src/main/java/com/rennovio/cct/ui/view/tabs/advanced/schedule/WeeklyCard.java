/*
 * Builds the weekly schedule card: a fixed-layout panel with a column of seven day labels beside a
 * WeeklyViewer, plus add and delete buttons. setWeeklyTVPairs clears the viewer and loads each
 * time/value pair as an event, choosing caption and color from the CaptionColorInfo set earlier by
 * setCaptionColorInfo. The day labels keep their own selection state, changed by plain, Ctrl and
 * Shift clicks, and a right-click menu copies one selected day's events onto the other selected
 * days through the viewer. The card listens to the viewer's selection and change events to gate
 * the delete button and to tell the parent Deck when no events remain.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Registers itself with the viewer as both listener types in jbInit; prepareForDelete removes both
 * registrations.
 */
public class WeeklyCard extends JPanel implements ViewerSelectionListener, ViewerEventChangeListener {
    /**
     * Parent deck, told through notifyEventsChanged when the viewer is left with no events.
     */
    private Deck parentDeck = null;
    /**
     * Uses a null layout, so every child is placed by the absolute bounds set in jbInit.
     */
    private JPanel masterPanel = new JPanel(null);
    /**
     * Indexed Monday = 0 through Sunday = 6, the same order as daysSelected and iWeekDay.
     */
    private JLabel dayLabels[] = new JLabel[7];
    private JButton jRegDeleteButton = new JButton();
    private JButton jButtonNew = new JButton();
    private PopupMenu dayPop = new PopupMenu();
    private MenuItem copyMenuItem = new MenuItem(ResourceManager.getInstance().getString("menu.copy"));
    private MenuItem pasteMenuItem = new MenuItem(ResourceManager.getInstance().getString("menu.paste"));
    private WeeklyViewer weekly_viewer1 = new WeeklyViewer();
    /**
     * Selection state of each day label, kept separate from any selection inside the viewer; true
     * means highlighted.
     */
    private boolean[] daysSelected = new boolean[7];
    /**
     * Today's Monday-based index; that label is drawn red and starred whenever it is not selected.
     */
    private int iWeekDay = 0;
    private CaptionColorInfo ccInfo = null;
    /**
     * Enabled state as reported by isEnabled; true only when enabling was requested and the viewer
     * is in edit mode.
     */
    private boolean bEnabled = false;
    private static final Logger LOGGER = Logger.getLogger(WeeklyCard.class);
    /**
     * Set by a copy and never cleared by a paste, so one copied day can be pasted repeatedly.
     */
    private boolean okToPaste = false;
    /**
     * Index of the day whose events are copied; stays -1 until the first copy.
     */
    private int dayToCopy = -1;


    /**
     * Creates a new instance of WeeklyCard
     */
    public WeeklyCard(Deck parentView) {
        this.parentDeck = parentView;

        // Any failure during setup is logged and leaves the card partly built instead of failing
        // construction.
        try {
            jbInit();
        } catch (Exception ex) {
            LOGGER.error("Unable to construct WeeklyCard", ex);
        }
    }

    void jbInit() throws Exception {
        for (int ii = 0; ii < 7; ii++) {
            daysSelected[ii] = false;
        }

        copyMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                copyMenuItem_actionPerformed();
            }
        });

        pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                pasteMenuItem_actionPerformed();
            }
        });

        jButtonNew.setIcon(ResourceManager.getInstance().getIcon("Add.gif"));
        jButtonNew.setFocusPainted(false);
        jButtonNew.setBounds(new Rectangle(95, 2, 20, 20));
        jButtonNew.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonNew_actionPerformed();
            }
        });

        dayPop.add(copyMenuItem);
        dayPop.add(pasteMenuItem);
        // The popup is attached to this panel so show can use any day label as origin, since each
        // label lies inside this panel's hierarchy.
        this.add(dayPop);

        this.setAlignmentX((float) 0.0);
        // Clicking empty card area only moves keyboard focus to the card.
        this.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked();
            }
        });

        this.setLayout(new BorderLayout());

        weekly_viewer1.setLayout(null);

        // Create the day labels
        dayLabels[6] = createDayLabel("schedule.Sunday", 6, 204, 24);
        // Labels form one column at x = 5, Monday at the top (y = 55) down to Sunday (y = 204);
        // each captures its own index for setLabelControls.
        dayLabels[0] = createDayLabel("schedule.Monday", 0, 55, 26);
        dayLabels[1] = createDayLabel("schedule.Tuesday", 1, 81, 25);
        dayLabels[2] = createDayLabel("schedule.Wednesday", 2, 106, 26);
        dayLabels[3] = createDayLabel("schedule.Thursday", 3, 132, 25);
        dayLabels[4] = createDayLabel("schedule.Friday", 4, 157, 24);
        dayLabels[5] = createDayLabel("schedule.Saturday", 5, 180, 24);

        jRegDeleteButton.setIcon(ResourceManager.getInstance().getIcon("Remove.gif"));
        jRegDeleteButton.setBounds(new Rectangle(120, 2, 20, 20));
        jRegDeleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jRegDeleteButton_actionPerformed();
            }
        });

        masterPanel.setMinimumSize(new Dimension(700, 300));
        masterPanel.setPreferredSize(new Dimension(700, 300));
        masterPanel.add(jRegDeleteButton);
        masterPanel.add(jButtonNew, null);
        masterPanel.add(weekly_viewer1);
        masterPanel.add(dayLabels[0]);
        masterPanel.add(dayLabels[1]);
        masterPanel.add(dayLabels[2]);
        masterPanel.add(dayLabels[3]);
        masterPanel.add(dayLabels[4]);
        masterPanel.add(dayLabels[5]);
        masterPanel.add(dayLabels[6]);
        this.add(masterPanel, BorderLayout.NORTH);

        // With no layout manager in masterPanel the viewer shows nothing until given bounds; it
        // sits right of the label column at x = 86.
        weekly_viewer1.setBounds(new Rectangle(86, 32, 600, 200));



        Calendar today = null;
        // Outside config mode, today is the device's date in the device's time zone; in config
        // mode the local clock is used.
        if (!CCTContext.getContext().isConfigMode()) {
            today = Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
            today.setTime(ScheduleView.getDeviceObjectDate());
        } else {
            today = Calendar.getInstance();
        }
        iWeekDay = today.get(Calendar.DAY_OF_WEEK);

        // Convert DAY_OF_WEEK (Sunday = 1) to a Monday-based index (Monday = 0, Sunday = 6)
        iWeekDay -= 2;
        // Only Sunday (DAY_OF_WEEK 1) reaches -1 and wraps to 6; for example Wednesday is 4,
        // giving index 2.
        if (iWeekDay == -1) {
            iWeekDay = 6;
        }

        // Today's label turns red and its text X becomes *X*; the deselect paths restore red so
        // this marker stays visible.
        dayLabels[iWeekDay].setForeground(Color.red);
        StringBuilder sb = new StringBuilder();
        sb.append('*');
        sb.append(dayLabels[iWeekDay].getText());
        sb.append('*');
        dayLabels[iWeekDay].setText(sb.toString());

        // Both registrations are undone in prepareForDelete.
        weekly_viewer1.addSelectionListener(this);
        weekly_viewer1.addEventChangeListener(this);

        // Delete starts disabled because nothing is selected yet; selectionChanged and setEnabled
        // turn it on later.
        jRegDeleteButton.setEnabled(false);
        jButtonNew.setToolTipText(ResourceManager.getInstance().getString("schedule.WeeklyNewButton"));
        jRegDeleteButton.setToolTipText(ResourceManager.getInstance().getString("schedule.WeeklyDeleteButton"));
    }



    /**
     * Builds one day label; y and height place it in the column, and day is the index handed to
     * setLabelControls on mouse release.
     */
    private JLabel createDayLabel(final String textResourceKey, final int day, final int y,
            final int height) {
        JLabel label = new JLabel(ResourceManager.getInstance().getString(textResourceKey));
        // Style 1 is Font.BOLD.
        label.setFont(new java.awt.Font("Dialog", 1, 12));
        label.setMinimumSize(new Dimension(82, 16));
        label.setOpaque(true);
        label.setPreferredSize(new Dimension(82, 16));
        label.setBounds(new Rectangle(5, y, 89, height));
        label.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                setLabelControls(e, day);
            }
        });

        return label;
    }

    /**
     * Removes through the viewer and marks the schedule dirty so isDirty reports the edit.
     */
    private void jRegDeleteButton_actionPerformed() {
        weekly_viewer1.removeEvent();
        weekly_viewer1.setDirty(true);
    }

    /**
     * Sets all the weekly time/value pairs into the weekly_viewer.
     *
     * @param tvpArrayList List of TimeValuePair objects.
     */
    public void setWeeklyTVPairs(final List<TimeValuePair> tvpArrayList) {
        // A null list is only logged; the viewer keeps its current events.
        if (tvpArrayList == null) {
            LOGGER.debug("The list of time value pairs for the weekly schedule does not exist.");
            return;
        }

        // Clearing first means the list fully replaces the schedule rather than adding to it.
        weekly_viewer1.removeAllEvents();

        // One Calendar is reused for every pair; only hour and minute are set, so the date fields
        // keep the current date.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int tvpArrayListSize = tvpArrayList.size();

        for (int ii = 0; ii < tvpArrayListSize; ii++) {
            TimeValuePair tvp = tvpArrayList.get(ii);

            String time = tvp.getTime();
            String value = tvp.getValue();
            int day = tvp.getDay();

            // The time must have at least four characters (five in the colon form) or substring
            // throws; the first two characters are the hour candidate.
            String hour = time.substring(0, 2);
            String min;

            // Single-digit hour written with '.' as separator, e.g. "0.00"
            if (hour.endsWith(".")) {
                // For example "9.30": hour "9." becomes "9" and minutes come from characters 2 to
                // 3, giving "30"; "9.5." gives minutes "5".
                hour = hour.substring(0, 1);
                min = time.substring(2, 4);

                if (min.endsWith(".")) {
                    min = min.substring(0, 1);
                }
            }
            // Time format is "hh:mm"
            else {
                // For example "14:05" gives hour "14" and minutes "05"; "14:5." trims to minutes
                // "5".
                min = time.substring(3, 5);

                if (min.endsWith(".")) {
                    min = min.substring(0, 1);
                }
            }

            // Non-numeric parts throw NumberFormatException, which stops loading partway with the
            // earlier pairs already added.
            int iHour = Integer.parseInt(hour);
            int iMin = Integer.parseInt(min);
            cal.set(Calendar.HOUR_OF_DAY, iHour);
            cal.set(Calendar.MINUTE, iMin);

            int tvpDataType = tvp.getValueType();

            // Without caption info every event is grey with caption "??" and keeps the pair's own
            // data type.
            if (ccInfo == null) {
                weekly_viewer1.addEvent(day, cal, Color.lightGray, "??", value, tvpDataType);
            }
            // Null event handling
            else if (value == null) {
                // A null value becomes a null event typed by the caption info rather than by the
                // pair.
                weekly_viewer1.addEvent(day, cal, WeeklyViewer.NULL_EVENT_COLOR, null, null, ccInfo.getType(), true);
            } else {
                String caption = null;

                if (tvpDataType == ScheduleConstants.TYPE_NUMERIC) {
                    weekly_viewer1.addEvent(day, cal, WeeklyViewer.NULL_EVENT_COLOR, null, null, ccInfo.getType(), true);
                }
                else if (tvpDataType == ScheduleConstants.TYPE_ENUM ||
                        tvpDataType == ScheduleConstants.TYPE_NONE) {
                    // A type mismatch shows the raw value behind "??", e.g. value "3" gives "??
                    // (3)"; the color still comes from the caption info.
                    if (ccInfo.getType() != tvpDataType) {
                        caption = "?? (" + value + ")";
                    }
                    else {
                        caption = ccInfo.getCaptionFromValue(value);
                    }

                    weekly_viewer1.addEvent(day, cal, ccInfo.getColorFromValue(value), caption, value, tvpDataType);
                }
                else if (tvpDataType == ScheduleConstants.TYPE_BOOLEAN) {
                    if (ccInfo.getType() != tvpDataType) {
                        // On mismatch "0" is shown as the localized false and any other value as
                        // true, e.g. "?? (true)".
                        String tempString = value.equals("0") ? ResourceManager.getInstance().getString("false") : ResourceManager.getInstance()
                                .getString("true");
                        caption = "?? (" + tempString + ")";
                    }
                    // Caption and color
                    else {
                        caption = ccInfo.getCaptionFromValue(value);
                    }

                    weekly_viewer1.addEvent(day, cal, ccInfo.getColorFromValue(value), caption, value, tvpDataType);
                }
                else {
                    // Other types show the raw value in the default color, flagged with "??" when
                    // doesDataTypesMatch reports the types as incompatible.
                    caption = value;

                    if(!ScheduleConstants.doesDataTypesMatch(ccInfo.getType(), tvpDataType)) {
                        caption = "?? (" + caption + ")";
                    }

                    weekly_viewer1.addEvent(day, cal, ccInfo.getDefaultColor(), caption, value, tvpDataType);
                }
            }
        }
    }

    /**
     * Returns the dirty state of the weekly schedule
     *
     * @return true if dirty.
     */
    public boolean isDirty() {
        // Dirty state lives in the viewer; this card keeps no flag of its own.
        return weekly_viewer1.isDirty();
    }

    /**
     * Set up the caption/color info structure
     *
     * @param aCCInfo The CaptionColorInfo structure
     */
    public void setCaptionColorInfo(CaptionColorInfo aCCInfo) {
        // Stored here for later setWeeklyTVPairs calls and forwarded so the viewer uses the same
        // info.
        this.ccInfo = aCCInfo;
        weekly_viewer1.setCaptionColorInfo(this.ccInfo);
    }

    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean bEn) {
        // Requesting enable has no effect outside edit mode, so isEnabled can return false right
        // after setEnabled(true).
        bEnabled = bEn && getWeeklyViewer().isEditMode();
        weekly_viewer1.setEnabled(bEnabled);
        jButtonNew.setEnabled(bEnabled);

        // when enabling
        if (bEnabled) {
            // turn on only if an event is selected
            if (weekly_viewer1.getAreEventsSelected()) {
                jRegDeleteButton.setEnabled(bEnabled);
            }
        } else // always turn off if disabling
        {
            jRegDeleteButton.setEnabled(bEnabled);
        }
    }

    @Override
    public boolean isEnabled() {
        return bEnabled;
    }

    /**
     * To be called ONLY if the property datatype is changed
     */
    public void notifyDataTypeChange(CaptionColorInfo newCCInfo) {
        // Marks dirty before forwarding, so the type change counts as an unsaved edit.
        weekly_viewer1.setDirty(true);
        weekly_viewer1.notifyDataTypeChange(newCCInfo);
    }

    private void this_mouseClicked() {
        requestFocus();
    }

    /**
     * The day Labels on this card have some control methods. They are: Multiple Select/Deselect using Ctrl key
     * Consecutive Select/Deselect using Shift key Right click brings up a popup menu to copy the selected day, paste
     * selected day into the selection.
     */

    private void setLabelControls(MouseEvent e, final int day) {
        // Modifiers are compared for exact equality, so any other combination, such as Ctrl+Shift,
        // does nothing.
        int eMod = e.getModifiers();

        // Plain left click, no modifier key
        if (eMod == InputEvent.BUTTON1_MASK) {
            // If the day was already selected, set its' background back to default.
            if (daysSelected[day]) {
                // A plain click toggles this day and clears every other, e.g. with Monday and
                // Wednesday selected, clicking Wednesday leaves no day selected.
                daysSelected[day] = false;
                dayLabels[day].setBackground(this.getBackground());

                // Today's label goes back to red instead of the panel foreground.
                if (day == iWeekDay) {
                    dayLabels[day].setForeground(Color.red);
                } else {
                    dayLabels[day].setForeground(this.getForeground());
                }
            }
            // Otherwise, set it's' background color
            else {
                daysSelected[day] = true;
                // Selected labels take the look-and-feel colors stored under the JCI keys.
                dayLabels[day].setBackground(UIManager.getColor("JCI.background"));
                dayLabels[day].setForeground(UIManager.getColor("JCI.foreground"));
            }

            // Unselect all other days.
            for (int ii = 0; ii < 7; ii++) {
                if (ii != day && daysSelected[ii]) {
                    daysSelected[ii] = false;
                    dayLabels[ii].setBackground(this.getBackground());

                    if (ii == iWeekDay) {

                        dayLabels[ii].setForeground(Color.red);
                    } else {
                        dayLabels[ii].setForeground(this.getForeground());
                    }
                }
            }
        }
        // Ctrl select
        else if (eMod == (InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
            // If the day was not selected, set its' background color
            if (!daysSelected[day]) {
                // Ctrl toggles only this day and leaves the other selections as they are.
                daysSelected[day] = true;
                dayLabels[day].setBackground(UIManager.getColor("JCI.background"));
                dayLabels[day].setForeground(UIManager.getColor("JCI.foreground"));
            }
            // Otherwise, set it's' background back to default.
            else {
                daysSelected[day] = false;
                dayLabels[day].setBackground(this.getBackground());

                if (day == iWeekDay) {                    
                    dayLabels[day].setForeground(Color.red);
                } else {
                    dayLabels[day].setForeground(this.getForeground());
                }
            }
        }
        // Right Mouse click: popup the Copy/Paste Menu
        else if (eMod == InputEvent.META_MASK) {
            // AWT reports the right button as META_MASK in getModifiers; the menu appears only
            // while the card is enabled.
            if (bEnabled) {
                // Popmenu can only copy if one day is selected
                if (getNumberOfSelectedDays() == 1) {
                    // Copy needs exactly one selected day, while paste is offered once any earlier
                    // copy succeeded, even with no day selected.
                    copyMenuItem.setEnabled(true);
                } else {
                    copyMenuItem.setEnabled(false);
                }

                // Popmenu can only paste into days if copied flag is set
                pasteMenuItem.setEnabled(okToPaste);
                dayPop.show(dayLabels[day], e.getX(), e.getY());
            }
        }
        // If shift is pressed, everything in between gets selected.
        else if (eMod == (InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
            // Shift selects the clicked day, then fills towards the nearest other selected day,
            // looking forward first.
            daysSelected[day] = true;
            dayLabels[day].setBackground(UIManager.getColor("JCI.background"));
            dayLabels[day].setForeground(UIManager.getColor("JCI.foreground"));

            // First find out if there any Selected days after
            int nextSelectedDay = -1;

            // Example: Tuesday selected, Shift-click Friday: nothing selected after Friday, the
            // backward search finds Tuesday, so Thursday down to Tuesday are filled; were Sunday
            // also selected, the forward search would win and fill only Saturday and Sunday.
            for (int ii = day + 1; ii < 7; ii++) {
                // Search forward for the next selected day
                if (daysSelected[ii]) {
                    // Marked as selected
                    nextSelectedDay = ii;
                    break; 
                }
            }

            // If nextSelectedDay is still -1, find if there are any selected days before our day.
            if (nextSelectedDay == -1) {
                for (int ii = day - 1; ii >= 0; ii--) {
                    if (daysSelected[ii]) {
                        nextSelectedDay = ii;
                        break;
                    }
                }
            }

            // If nextSelectedDay is still -1, we didn't find any other selections
            if (nextSelectedDay == -1) {
                // With no other selection only the clicked day ends up selected.
                return;
            }
            // If there is nextSelectedDay, then that one and every one in between are selected
            else if (nextSelectedDay > day) {
                for (int ii = day + 1; ii <= nextSelectedDay; ii++) {
                    daysSelected[ii] = true;
                    dayLabels[ii].setBackground(UIManager.getColor("JCI.background"));
                    dayLabels[ii].setForeground(UIManager.getColor("JCI.foreground"));
                }
            } else {
                for (int ii = day - 1; ii >= nextSelectedDay; ii--) {
                    daysSelected[ii] = true;
                    dayLabels[ii].setBackground(UIManager.getColor("JCI.background"));
                    dayLabels[ii].setForeground(UIManager.getColor("JCI.foreground"));
                }
            }
        }
    }

    /**
     * Clears every day selection and restores default colors, keeping today's label red.
     */
    private void unselectAllDayLabels() {
        for (int ii = 0; ii < 7; ii++) {
            if (daysSelected[ii]) {
                daysSelected[ii] = false;
                dayLabels[ii].setBackground(this.getBackground());

                if (ii == iWeekDay) {                    
                    dayLabels[ii].setForeground(Color.red);
                } else {
                    dayLabels[ii].setForeground(this.getForeground());
                }
            }
        }
    }

    private int getNumberOfSelectedDays() {
        int number = 0;

        for (int ii = 0; ii < 7; ii++) {
            if (daysSelected[ii]) {
                number++;
            }
        }

        return number;
    }

    /**
     * Records the lowest-index selected day; the menu allows copy only with one selection, so that
     * is the single selected day. With none selected, pasting is turned off.
     */
    private void copyMenuItem_actionPerformed() {
        for (int ii = 0; ii < 7; ii++) {
            if (daysSelected[ii]) {
                dayToCopy = ii;
                okToPaste = true;
                return;
            }
        }

        okToPaste = false;
    }

    private void pasteMenuItem_actionPerformed() {
        int numberOfSelectedDays = getNumberOfSelectedDays();
        // Collects the selected indexes in ascending order, e.g. Tuesday and Thursday give {1, 3};
        // with none selected the array is empty.
        int[] daysToCopyTo = new int[numberOfSelectedDays];
        int counter = 0;

        for (int ii = 0; ii < 7; ii++) {
            if (daysSelected[ii]) {
                daysToCopyTo[counter] = ii;
                counter++;
            }
        }

        weekly_viewer1.copyPasteDayEvents(dayToCopy, daysToCopyTo);
        // Selection is cleared after pasting, while dayToCopy and okToPaste are kept for further
        // pastes.
        unselectAllDayLabels();
    }

    private void jButtonNew_actionPerformed() {
        // Adding goes through the viewer's own create dialog.
        weekly_viewer1.showCreateDialog();
    }

    public WeeklyViewer getWeeklyViewer() {
        return weekly_viewer1;
    }

    @Override
    public void selectionChanged(ViewerSelectionEvent e) {
        // Ignored while disabled, so the delete button stays off until setEnabled enables the
        // card.
        if (bEnabled) {
            if (weekly_viewer1.getAreEventsSelected()) {
                jRegDeleteButton.setEnabled(true);
            } else {
                jRegDeleteButton.setEnabled(false);
            }
        }
    }

    @Override
    public void eventChanged(ViewerEventChangeEvent e) {
        // The deck is notified only when the viewer has no events left, not on every change.
        if (!weekly_viewer1.hasEvents()) {
            parentDeck.notifyEventsChanged();
        }

    }

    /**
     * Sets the weekly's dirty flag to false; the argument is ignored.
     */
    public void setDirty(boolean bd) {
        weekly_viewer1.setDirty(false);
    }

    /**
     * Method to tell this component that it has been removed from the deck and therefore must perform all cleanup
     * necessary to become garbage collected.
     */
    public void prepareForDelete() {
        // Removes both listener registrations so the viewer no longer refers to this card.
        weekly_viewer1.removeSelectionListener(this);
        weekly_viewer1.removeEventChangeListener(this);
    }
}
