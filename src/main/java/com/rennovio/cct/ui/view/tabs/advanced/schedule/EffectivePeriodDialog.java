/*
 * Shows a modal dialog in which the user edits the start and end of an effective period, each as
 * month, day, year and day-of-week lists that all begin with a wildcard entry. The constructor
 * builds the controls. A caller must then pass both dates through setDates before anything reads
 * or restores them, and may turn on editing with setEditMode. Combo changes mark the dialog dirty,
 * and Apply and OK run applyChanges, which validates the selections into pending dates that are
 * then copied into the stored start and end dates. Cancel or closing the window either keeps the
 * applied dates or resets the controls from the stored ones, and callers read the outcome through
 * isDirty, getStartDate, getEndDate and getEffectivePeriodText.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class EffectivePeriodDialog extends ModalDialog
{
	private static final Logger LOGGER = Logger.getLogger(EffectivePeriodDialog.class);

	private javax.swing.JPanel panel1 = new JPanel();

	private javax.swing.JComboBox<String> jExToDayComboBox = new JComboBox<String>();

	private javax.swing.JComboBox<String> jExToMonthComboBox = new JComboBox<String>();

	private javax.swing.JLabel jLabel11 = new JLabel();

	private javax.swing.JComboBox<String> jExToYearComboBox = new JComboBox<String>();

	private javax.swing.JLabel jLabel1 = new JLabel();

	private javax.swing.JComboBox<String> jExMonthComboBox = new JComboBox<String>();

	private javax.swing.JComboBox<String> jExDayComboBox = new JComboBox<String>();

	private javax.swing.JComboBox<String> jExYearComboBox = new JComboBox<String>();

	private javax.swing.JButton jCancelButton;

	private javax.swing.JButton jOkButton = ButtonUtils.createOKButton();

	private javax.swing.JButton jApplyButton = ButtonUtils.createApplyButton();

	private javax.swing.JLabel jLabel2 = new JLabel();

	/**
	 * Text of the wildcard entry placed first in every month, day, year and day-of-week list, so
	 * index 0 always means any; applyChanges also compares the selected year text against it.
	 */
	private String anyString = ResourceManager.getInstance().getString("schedule.any");

	/**
	 * Set by any combo change once bInit is false and by each successful applyChanges; it is
	 * cleared only when the dialog closes without applied changes.
	 */
	private boolean bDirty = false;

	/**
	 * Shared by all instances and rebuilt from resources in every jbInit: seven names with Monday
	 * first, so list index 1 is Monday and index 7 is Sunday.
	 */
	private static String[] dayStrings = null;

	/**
	 * Twelve month names followed by two more entries for odd and even months; only the first
	 * twelve are listed when DateUtil enforces BACnet range compatibility.
	 */
	private static String[] monthStrings = null;

	/**
	 * When true, date changes enable Apply and setControls leaves the controls enabled.
	 */
	private boolean editMode = false;

	/**
	 * The committed start and end dates; both stay null until setDates runs, so setControls,
	 * getStartDate and getEndDate need setDates first.
	 */
	private BacnetDate bacStartDate = null;

	private BacnetDate bacEndDate = null;

	/**
	 * Pending dates built by applyChanges. tempEndDate is assigned only at the end of a successful
	 * applyChanges, and every such success is followed at once by a copy into the stored dates
	 * that nulls both.
	 */
	private BacnetDate tempStartDate = null;

	private BacnetDate tempEndDate = null;

	/**
	 * True after a successful Apply; it tells closeDialog to keep the applied dates instead of
	 * restoring the controls.
	 */
	private boolean bChangesApplied = false;

	/**
	 * True while the constructor, setDates or setControls fill or select combo entries, so the
	 * ActionEvents those programmatic changes fire don't mark the dialog dirty.
	 */
	private boolean bInit = true;

	private JLabel jLabel3 = new JLabel();

	private JComboBox<String> jStartDayOfWeekComboBox = new JComboBox<String>();

	private JComboBox<String> jEndDayOfWeekComboBox = new JComboBox<String>();

	private JLabel jLabelFrom = new JLabel();

	private JLabel jLabelTo = new JLabel();

	private JTextField jEffectivePeriodTextField = new JTextField();

	private JLabel jEffectivePeriodLabel = new JLabel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Closes the dialog through closeDialog() when the window is closed; removed again in dispose().
	 */
	private WindowAdapter windowListener;

	/**
	 * Constructor for the EffectivePeriodDialog object
	 */
	public EffectivePeriodDialog(String title)
	{
		super(title);
		setHandleModeChanged(true);
		setHelpTargetSupplier(this);
		// jbInit adds items to combos that already have listeners, and a JComboBox fires an
		// ActionEvent when its first item is added and selected, so bInit must be true here or
		// bDirty would be set before the user touches anything.
		bInit = true;

		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			// A failure is only logged, so the dialog can still be returned with only part of its
			// controls built.
			LOGGER.error("Unable to construct EffectivePeriodDialog", ex);
		}
		bInit = false;
	}

	private void jbInit() throws Exception
	{
		// Set up Window Listener
		getContentPane().setLayout(null);
		// Closing the window goes through the same path as Cancel.
		windowListener = new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				closeDialog();
			}
		};
		addWindowListener(windowListener);

		// Shared by the four start-date combos. It enables Apply in edit mode and marks the dialog
		// dirty. Unless the source is the day-of-week combo itself, it also refreshes the start
		// day-of-week list from the selected year, month and day through DateUtil.
		ActionListener beginDateListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (editMode)
				{
					jApplyButton.setEnabled(true);
				}

				updateDirtyFlag();

				if (e.getSource() != jStartDayOfWeekComboBox)
				{
					DateUtil.updateDayOfWeekComboBox(jExYearComboBox, jExMonthComboBox, jExDayComboBox, jStartDayOfWeekComboBox);
				}
			}
		};

		// Works like beginDateListener, but for the four end-date combos and the end day-of-week
		// list.
		ActionListener endDateListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (editMode)
				{
					jApplyButton.setEnabled(true);
				}
				updateDirtyFlag();

				if (e.getSource() != jEndDayOfWeekComboBox)
				{
					DateUtil.updateDayOfWeekComboBox(jExToYearComboBox, jExToMonthComboBox, jExToDayComboBox, jEndDayOfWeekComboBox);
				}
			}
		};

		jExMonthComboBox.setMinimumSize(new Dimension(80, 21));
		// Listeners are attached before any items are added, which is why the constructor holds
		// bInit true.
		jExMonthComboBox.addActionListener(beginDateListener);

		jExToMonthComboBox.setMinimumSize(new Dimension(80, 21));
		jExToMonthComboBox.addActionListener(endDateListener);

		jExDayComboBox.setMinimumSize(new Dimension(80, 21));
		jExDayComboBox.addActionListener(beginDateListener);

		jExToDayComboBox.setMinimumSize(new Dimension(80, 21));
		jExToDayComboBox.addActionListener(endDateListener);

		jExYearComboBox.setMinimumSize(new Dimension(80, 21));
		jExYearComboBox.addActionListener(beginDateListener);

		jExToYearComboBox.setMinimumSize(new Dimension(80, 21));
		jExToYearComboBox.addActionListener(endDateListener);

		jStartDayOfWeekComboBox.setMinimumSize(new Dimension(80, 21));
		jStartDayOfWeekComboBox.addActionListener(beginDateListener);

		jEndDayOfWeekComboBox.setMinimumSize(new Dimension(80, 21));
		jEndDayOfWeekComboBox.addActionListener(endDateListener);

		jApplyButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jApplyButton_actionPerformed();
			}
		});

		jLabelFrom.setText(ResourceManager.getInstance().getString("schedule.From"));

		jLabelTo.setText(ResourceManager.getInstance().getString("schedule.To"));

		jEffectivePeriodTextField.setEditable(false);

		jEffectivePeriodLabel.setDisplayedMnemonic('0');
		jEffectivePeriodLabel.setText(ResourceManager.getInstance().getString("schedule.EffectivePeriod"));

		setResizable(false);

		// add main panel

		getContentPane().add(panel1, null);

		panel1.setMinimumSize(new Dimension(400, 400));
		panel1.setPreferredSize(new Dimension(300, 300));
		// The content pane has a null layout, so panel1 is placed with these absolute bounds.
		panel1.setBounds(new Rectangle(10, 10, 507, 203));
		setModal(true);

		// Order matters: setControls uses the stored day-of-week value directly as the list index,
		// so Monday must sit right after the wildcard at index 1.
		dayStrings = new String[] { ResourceManager.getInstance().getString("schedule.Monday"), ResourceManager.getInstance().getString("schedule.Tuesday"),
				ResourceManager.getInstance().getString("schedule.Wednesday"), ResourceManager.getInstance().getString("schedule.Thursday"), ResourceManager.getInstance().getString("schedule.Friday"),
				ResourceManager.getInstance().getString("schedule.Saturday"), ResourceManager.getInstance().getString("schedule.Sunday") };

		// setControls and applyChanges treat the month value as the list index, so January must
		// land at index 1 after the wildcard, and the two extra entries at 13 and 14.
		monthStrings = new String[] { ResourceManager.getInstance().getString("schedule.January"), ResourceManager.getInstance().getString("schedule.February"),
				ResourceManager.getInstance().getString("schedule.March"), ResourceManager.getInstance().getString("schedule.April"), ResourceManager.getInstance().getString("schedule.May"),
				ResourceManager.getInstance().getString("schedule.June"), ResourceManager.getInstance().getString("schedule.July"), ResourceManager.getInstance().getString("schedule.August"),
				ResourceManager.getInstance().getString("schedule.September"), ResourceManager.getInstance().getString("schedule.October"),
				ResourceManager.getInstance().getString("schedule.November"), ResourceManager.getInstance().getString("schedule.December"),
				ResourceManager.getInstance().getString("schedule.Oddmonths"), ResourceManager.getInstance().getString("schedule.Evenmonths") };

		jOkButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jOkButton_actionPerformed();
			}
		});

		jCancelButton = ButtonUtils.createCancelButton();
		jCancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jCancelButton_actionPerformed();
			}
		});

		jLabel11.setText(ResourceManager.getInstance().getString("schedule.Month"));

		panel1.setLayout(gridBagLayout1);
		jLabel1.setText(ResourceManager.getInstance().getString("schedule.Day"));

		jLabel2.setText(ResourceManager.getInstance().getString("schedule.Year"));

		jLabel3.setText(ResourceManager.getInstance().getString("schedule.DayofWeek"));

		// add months
		jExMonthComboBox.addItem(anyString);
		jExToMonthComboBox.addItem(anyString);
		// Example: with compatibility enforced each month list holds 13 entries (any plus twelve
		// months); otherwise all 14 names are added, for 15 entries.
		int itemsToAdd = (DateUtil.enforceBACnetDateRangeCompatibility() ? 12 : monthStrings.length);
		for (int ii = 0; ii < itemsToAdd; ii++)
		{
			jExMonthComboBox.addItem(monthStrings[ii]);
			jExToMonthComboBox.addItem(monthStrings[ii]);
		}

		// add days
		jExDayComboBox.addItem(anyString);
		jExToDayComboBox.addItem(anyString);
		// Days 1 to 31 sit at indexes 1 to 31, so the selected index equals the day number.
		for (int ii = 1; ii < 32; ii++)
		{
			String II = Integer.toString(ii);
			jExDayComboBox.addItem(II);
			jExToDayComboBox.addItem(II);
		}
		// The extra last-day entry lands at index 32 and is offered only when compatibility isn't
		// enforced.
		if (!DateUtil.enforceBACnetDateRangeCompatibility())
		{
			jExDayComboBox.addItem(ResourceManager.getInstance().getString("common.last"));
			jExToDayComboBox.addItem(ResourceManager.getInstance().getString("common.last"));
		}

		// The remaining years are added in setDates(String, String), up to the current year plus forty
		jExYearComboBox.addItem(anyString);
		jExToYearComboBox.addItem(anyString);

		// add day of week rows
		jEndDayOfWeekComboBox.addItem(anyString);
		jStartDayOfWeekComboBox.addItem(anyString);
		for (int tt = 0; tt < 7; tt++)
		{
			jEndDayOfWeekComboBox.addItem(dayStrings[tt]);
			jStartDayOfWeekComboBox.addItem(dayStrings[tt]);
		}

		// Grid: row 0 holds the caption, row 1 the read-only period text across five columns, row
		// 2 the Month, Day, Year and Day-of-week headings in columns 1 to 4, row 3 the From
		// combos, row 4 the To combos and row 5 the Apply, OK and Cancel buttons.
		panel1.add(jLabelFrom, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 7, 3));
		panel1.add(jLabelTo, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 12, 0, 0), 18, 3));
		panel1.add(jLabel11, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 8, 0, 9), 45, 3));
		panel1.add(jExMonthComboBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), -38, 0));
		panel1.add(jExToMonthComboBox, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), -38, 0));
		panel1.add(jEffectivePeriodTextField, new GridBagConstraints(0, 1, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 0, 43), 448,
				-3));
		panel1.add(jApplyButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21, 58, 0, 10), 13, 0));
		panel1.add(jEffectivePeriodLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 12, 0, 19), 28, 3));
		panel1.add(jExYearComboBox, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -38, 0));
		panel1.add(jExDayComboBox, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -76, 0));
		panel1.add(jExToDayComboBox, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -76, 0));
		panel1.add(jLabel1, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 0, 0, 7), 21, 3));
		panel1.add(jLabel2, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 0, 0, 7), 55, 3));
		panel1.add(jExToYearComboBox, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -38, 0));
		panel1.add(jEndDayOfWeekComboBox, new GridBagConstraints(4, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 83), 20, 0));
		panel1.add(jStartDayOfWeekComboBox, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 83), 20, 0));
		panel1.add(jLabel3, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 0, 0, 89), 71, 3));
		panel1.add(jOkButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21, 0, 0, 11), 25, 0));
		panel1.add(jCancelButton, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21, 0, 0, 152), 3, 0));

	}

	private void jCancelButton_actionPerformed()
	{
		closeDialog();
	}

	/**
	 * Reached from Cancel and from closing the window.
	 */
	private void closeDialog()
	{
		// After a successful Apply the stored dates already hold the applied values, so bDirty
		// stays true for isDirty and only the applied flag is reset. Edits made after that Apply
		// are dropped because nothing copies them.
		if (bDirty && bChangesApplied)
		{

			bChangesApplied = false;
			dispose();
		}
		else
		{

			// Otherwise the edits are discarded: both flags are cleared, and the controls and
			// period text are reset from the stored dates before the dialog is disposed.
			bDirty = false;
			bChangesApplied = false;
			setControls();
			dispose();
		}

	}

	/**
	 * Stays true after OK or after closing with applied changes, since neither path clears bDirty.
	 */
	public boolean isDirty()
	{
		return bDirty;
	}

	/**
	 * Mirrors the stored dates into the combos. bInit is held true so the selection events don't
	 * mark the dialog dirty, though in edit mode they still enable Apply.
	 */
	private void setControls()
	{
		int month;
		int day;
		int dayOfWeek;
		String year;
		bInit = true;

		// Field 2 is the month, 1 the day, 3 the day of week and 4 the year. 0xFF is mapped to
		// index 0, the any entry, and other values are used directly as indexes; for example,
		// month 3 selects index 3, the third month name.
		month = bacStartDate.getAsInt(2);

		if (month == 0xFF)
		{
			month = 0;
		}

		day = bacStartDate.getAsInt(1);

		if (day == 0xFF)
		{
			day = 0;
		}

		// The year is matched by text because the year list starts at a variable first year. A
		// wildcard year comes back as an asterisk and is swapped for the any text, and a year not
		// in the list leaves that combo's selection unchanged.
		year = bacStartDate.getAsNumericString(4);

		if (year.equalsIgnoreCase("*"))
		{
			year = anyString;
		}

		dayOfWeek = bacStartDate.getAsInt(3);

		if (dayOfWeek == 0xFF)
		{
			dayOfWeek = 0;
		}

		jExMonthComboBox.setSelectedIndex(month);
		jExDayComboBox.setSelectedIndex(day);
		jExYearComboBox.setSelectedItem(year);
		jStartDayOfWeekComboBox.setSelectedIndex(dayOfWeek);

		month = bacEndDate.getAsInt(2);

		if (month == 0xFF)
		{
			month = 0;
		}

		day = bacEndDate.getAsInt(1);

		if (day == 0xFF)
		{
			day = 0;
		}

		year = bacEndDate.getAsNumericString(4);

		if (year.equalsIgnoreCase("*"))
		{
			year = anyString;
		}

		dayOfWeek = bacEndDate.getAsInt(3);

		if (dayOfWeek == 0xFF)
		{
			dayOfWeek = 0;
		}

		jExToMonthComboBox.setSelectedIndex(month);
		jExToDayComboBox.setSelectedIndex(day);
		jExToYearComboBox.setSelectedItem(year);
		jEndDayOfWeekComboBox.setSelectedIndex(dayOfWeek);

		// In view mode everything except Cancel stays disabled.
		if (!editMode)
		{
			enableButtons(false);
		}
		else
		{
			enableButtons(true);
		}
		// Shows the stored dates, replacing any pending text left by applyChanges.
		jEffectivePeriodTextField.setText(bacStartDate.getAsString(0) + "  - " + bacEndDate.getAsString(0));
		bInit = false;

	}

	/**
	 * Cancel is never touched, so the dialog can always be closed.
	 */
	private void enableButtons(boolean bEnable)
	{
		jOkButton.setEnabled(bEnable);
		jApplyButton.setEnabled(bEnable);

		jStartDayOfWeekComboBox.setEnabled(bEnable);
		jEndDayOfWeekComboBox.setEnabled(bEnable);
		jExDayComboBox.setEnabled(bEnable);
		jExMonthComboBox.setEnabled(bEnable);
		jExToDayComboBox.setEnabled(bEnable);
		jExToMonthComboBox.setEnabled(bEnable);
		jExToYearComboBox.setEnabled(bEnable);
		jExYearComboBox.setEnabled(bEnable);

	}

	/**
	 * Sets the enable state directly; setControls applies it again whenever the controls are
	 * reset.
	 */
	public void setEditMode(boolean bEdit)
	{
		editMode = bEdit;
		enableButtons(bEdit);
	}

	/**
	 * Year 0 is how applyChanges passes a wildcard year, so a range with either year open is
	 * accepted. Months above 12 skip the month test. Example: in the same year, month 5 day 10
	 * against month 3 day 1 fails at the month test, month 5 day 10 against month 5 day 9 fails at
	 * the day test, and any later end year passes.
	 */
	private boolean verifyDateRange(int startYear, int startMonth, int startDate, int endYear, int endMonth, int endDate)
	{

		if (startYear != 0 && endYear != 0)
		{
			if (startYear > endYear)
			{

				return false;

			}
			else if (startYear == endYear && startMonth <= 12 && endMonth <= 12 && startMonth > endMonth)
			{

				return false;

			}
			else if (startYear == endYear && startMonth == endMonth && startDate > endDate)
			{

				return false;
			}

		}

		return true;

	}

	private void jOkButton_actionPerformed()
	{
		// The current edits, including any made after Apply, are validated here. If validation
		// fails, the dialog stays open with its error message shown.
		if (bDirty && !applyChanges())
		{
			return; // Changes could not be applied.
		}

		// The pending dates are copied into the stored dates.
		if (bDirty && tempStartDate != null && tempEndDate != null)
		{

			// setDate updates the same stored objects, so getStartDate and getEndDate return the
			// new values.
			bacStartDate.setDate(tempStartDate.getAsNumericString(0));
			tempStartDate = null;
			bacEndDate.setDate(tempEndDate.getAsNumericString(0));
			tempEndDate = null;

		}

		// bDirty is not cleared, so isDirty still reports the edits after the dialog closes.
		bChangesApplied = false;
		dispose();
	}

	/**
	 * Gets the startDate attribute of the EffectivePeriodDialog object
	 * 
	 * @return The startDate value
	 */
	public String getStartDate()
	{
		// Returns the committed date in numeric form; pending edits that were never applied or
		// confirmed aren't included.
		return bacStartDate.getAsNumericString(0);
	}

	/**
	 * Gets the endDate attribute of the EffectivePeriodDialog object
	 * 
	 * @return The endDate value
	 */
	public String getEndDate()
	{
		return bacEndDate.getAsNumericString(0);
	}

	/**
	 * Sets the start and end dates of the EffectivePeriodDialog object and fills the year lists
	 */
	public void setDates(String start, String end)
	{
		// Each call builds fresh stored dates from the caller's strings; bInit stays true while
		// the year lists are filled so their ActionEvents don't mark the dialog dirty.
		bacStartDate = new BacnetDate(start);
		bacEndDate = new BacnetDate(end);
		bInit = true;
		jEffectivePeriodTextField.setText(bacStartDate.getAsString(0) + "  - " + bacEndDate.getAsString(0));

		Calendar tempCal = null;
		// Outside configuration mode the current year is read from the device's date, taken in the
		// device object's time zone through ScheduleView.
		if (!CCTContext.getContext().isConfigMode())
		{
			tempCal = Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
			tempCal.setTime(ScheduleView.getDeviceObjectDate());
		}
		else
		{
			// Otherwise we are in configuration mode so the current date is fine
			tempCal = Calendar.getInstance();
		}
		int thisYear = tempCal.get(Calendar.YEAR);

		// Years run from the start year up to this year plus 39. With this year Y and a wildcard
		// start, Y to Y+39 adds 40 entries after the any entry; a start year of Y-2 adds 42.
		int thisYearPlusForty = thisYear + 40;

		int startYear = bacStartDate.getAsInt(4);

		// populate the year from the start year (or this year if any) to thisYear + forty
		if (startYear == 0xFF)
		{
			startYear = thisYear;
		}

		// Both year combos get the same list, so the end date's year must also be among these
		// values for setControls to select it.
		for (int ii = startYear; ii < thisYearPlusForty; ii++)
		{
			jExYearComboBox.addItem(String.valueOf(ii));
			jExToYearComboBox.addItem(String.valueOf(ii));
		}

		// Selects the stored values now that every list is filled.
		setControls();
		bInit = false;
	}

	/**
	 * A failed applyChanges leaves tempEndDate null, so the copy below runs only after validation
	 * passes.
	 */
	private void jApplyButton_actionPerformed()
	{
		if (applyChanges())
		{
			bChangesApplied = true;
		}
		if (bDirty && tempStartDate != null && tempEndDate != null)
		{

			bacStartDate.setDate(tempStartDate.getAsNumericString(0));
			tempStartDate = null;
			bacEndDate.setDate(tempEndDate.getAsNumericString(0));
			tempEndDate = null;

		}

	}

	/**
	 * Reads each combo index as the date value and checks each concrete date with
	 * DateUtil.checkSingleDate. It then checks the pair with verifyDateRange and, when enforced,
	 * the BACnet compatibility test. The first failure shows a message and returns false with
	 * bDirty untouched; on success both pending dates are set, shown in the period text, and the
	 * dialog is marked dirty.
	 */
	private boolean applyChanges()
	{

		int testStartMonth = 0;
		int testEndMonth = 0;
		int testStartDay = 0;
		int testEndDay = 0;
		int testStartYear = 0;
		int testEndYear = 0;
		int testStartDayOfWeek = 0;
		int testEndDayOfWeek = 0;
		String strStartYear = "";
		String strEndYear = "";

		testStartMonth = jExMonthComboBox.getSelectedIndex();
		testStartDay = jExDayComboBox.getSelectedIndex();

		testStartDayOfWeek = jStartDayOfWeekComboBox.getSelectedIndex();

		// A wildcard year leaves testStartYear at 0, which verifyDateRange treats as open, and
		// skips the single-date check.
		strStartYear = (String) jExYearComboBox.getSelectedItem();

		if (!strStartYear.equalsIgnoreCase(anyString))
		{
			testStartYear = Integer.parseInt(strStartYear);

			if (!DateUtil.checkSingleDate(testStartYear, testStartMonth, testStartDay, testStartDayOfWeek))
			{
				JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDate"),
						ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		String strMonth = Integer.toString(testStartMonth);
		String strDay = Integer.toString(testStartDay);
		String strDayOfWeek = Integer.toString(testStartDayOfWeek);

		// The start date is built before the end date is checked, so a later failure leaves a new
		// tempStartDate behind, which the copy steps ignore while tempEndDate is null.
		tempStartDate = new BacnetDate();
		tempStartDate.setDate(DateUtil.createBACnetDateString(strStartYear, strMonth, strDay, strDayOfWeek));

		testEndMonth = jExToMonthComboBox.getSelectedIndex();
		testEndDay = jExToDayComboBox.getSelectedIndex();
		testEndDayOfWeek = jEndDayOfWeekComboBox.getSelectedIndex();
		strEndYear = (String) jExToYearComboBox.getSelectedItem();

		if (!strEndYear.equalsIgnoreCase(anyString))
		{
			testEndYear = Integer.parseInt(strEndYear);

			if (!DateUtil.checkSingleDate(testEndYear, testEndMonth, testEndDay, testEndDayOfWeek))
			{

				JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDate"),
						ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		String strEndMonth = Integer.toString(testEndMonth);
		String strEndDay = Integer.toString(testEndDay);
		String strEndDayOfWeek = Integer.toString(testEndDayOfWeek);

		// Example: start month 5 day 10 and end month 5 day 9 in the same year fails here with the
		// range warning.
		if (!verifyDateRange(testStartYear, testStartMonth, testStartDay, testEndYear, testEndMonth, testEndDay))
		{

			JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRange"), ResourceManager.getInstance().getString("schedule.DateError"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		else if (DateUtil.enforceBACnetDateRangeCompatibility()
				&& (!DateUtil.isBACnetCompatibleDateRangeComponent(testStartYear, testStartMonth, testStartDay, testStartDayOfWeek) || !DateUtil.isBACnetCompatibleDateRangeComponent(
						testEndYear, testEndMonth, testEndDay, testEndDayOfWeek)))
		{
			// With compatibility enforced, both ends must also pass DateUtil's wildcard check, or
			// this error is shown.
			JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRangeWildcard"),
					ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		tempEndDate = new BacnetDate();
		tempEndDate.setDate(DateUtil.createBACnetDateString(strEndYear, strEndMonth, strEndDay, strEndDayOfWeek));

		// Shows the pending dates at once, before they are copied into the stored dates.
		jEffectivePeriodTextField.setText(tempStartDate.getAsString(0) + "  - " + tempEndDate.getAsString(0));

		bDirty = true;
		return true;
	}

	public String getEffectivePeriodText()
	{
		return jEffectivePeriodTextField.getText();
	}

	private void updateDirtyFlag()
	{
		// don't update flags during initialization
		if (!bInit)
		{
			// Any change after initialization counts, even reselecting the original value.
			bDirty = true;
		}
	}

	/**
	 * Remove the window listener and all components, then dispose the dialog.
	 */
	@Override
	public void dispose()
	{
		removeWindowListener(windowListener);
		removeAll();
		super.dispose();
	}

}
