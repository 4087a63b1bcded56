/*
 * Lets a user view, add, change and delete a list of CalendarEntry objects of three kinds (single
 * date, date range, and week-and-day), shown as a panel inside a GenericDialog that also supplies
 * the OK and Cancel buttons. The expected order is: construct, call initialize to build the
 * buttons and fill every combo box, call loadEntryList to copy the entries and show the first one,
 * then call showDialog. Clicking a list row makes it theEntry and setControls shows that entry's
 * fields. Each field change is compared with the stored entry to enable Apply. Apply and OK run
 * applyChanges, which validates the fields and writes them into theEntry or appends a new entry,
 * and the caller then reads getEntryList and getIsDirty. Combo indices carry the stored numbers
 * directly: index 0 is "any" (stored as 0xff), and index n is value n.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.WindowActionEvent;
import com.rennovio.cct.ui.component.event.WindowActionEventListener;
import com.rennovio.cct.ui.component.event.WindowSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * Serves as the GenericDialog's delegate (content, buttons and title), its help-target supplier,
 * the OK/Cancel button listener and the entry list's selection listener.
 */
public class CalendarDefnDialog extends JPanel implements DialogDelegate,
                                                          WindowActionEventListener, ActionListener, ListSelectionListener, HelpTargetSupplier
{
   private static final Logger logger = Logger.getLogger(CalendarDefnDialog.class);
   JPanel panel1 = new JPanel();
   ButtonGroup group = new ButtonGroup();
   JComboBox<String> jDayofWeekComboBox = new JComboBox<>();
   JComboBox<String> jWeekofMonthComboBox = new JComboBox<>();
   JLabel jLabel14 = new JLabel();
   JComboBox<String> jMonthComboBox = new JComboBox<>();
   JLabel jLabel12 = new JLabel();
   JComboBox<String> jExToDayComboBox = new JComboBox<>();
   JComboBox<String> jExToMonthComboBox = new JComboBox<>();
   JLabel jLabel11 = new JLabel();
   JComboBox<String> jExToYearComboBox = new JComboBox<>();
   JLabel jLabel1 = new JLabel();
   JRadioButton jDateRangeRadioButton = new JRadioButton();
   JComboBox<String> jExMonthComboBox = new JComboBox<>();
   JComboBox<String> jExDayComboBox = new JComboBox<>();
   JRadioButton jDateRadioButton = new JRadioButton();
   JLabel jLabel19 = new JLabel();
   JComboBox<String> jExYearComboBox = new JComboBox<>();
   JLabel jLabel2 = new JLabel();
   JRadioButton jWeekNDayRadioButton = new JRadioButton();
   /**
    * Descriptions shown in jCalendarEntryList, kept index-aligned with masterEntryArrayList so
    * that one selected index addresses both.
    */
   private ArrayList<String> listData = new ArrayList<>(2);
   /**
    * Null until loadEntryList runs; setControls, refreshView and the list handlers dereference it,
    * so loadEntryList must come before any of them.
    */
   private ArrayList<CalendarEntry> masterEntryArrayList = null;
   /**
    * Text of the first "any" item in most combo boxes and of the middle item of the year boxes;
    * year text is compared with it ignoring case.
    */
   private String anyString = ResourceManager.getInstance().getString("schedule.any");
   /**
    * Entry currently shown for editing; the field listeners only track changes while it is
    * non-null.
    */
   private CalendarEntry theEntry = null;
   /**
    * Entry built while bDefiningNew is true; applyChanges rebuilds it from the selected radio
    * button before appending it.
    */
   private CalendarEntry newEntry = null;
   private boolean bDirty = false;                        // has any part of the dialog become dirty
   /**
    * True only after a successful Apply with no field change since; it lets OK skip a second
    * applyChanges.
    */
   private boolean bApplyPressed = false;
   private boolean bDefiningNew = false;                  // are we in define new state?
   private String strException;                           // string for exception messages
   private int indexToDelete = -1;
   /**
    * Both arrays are static, so every instance's jbInit overwrites the same arrays.
    */
   private static String dayStrings[] = null;
   private static String monthStrings[] = null;
   private boolean editMode = false;
   private static final String OK_ACTION = "ok";
   private static final String CANCEL_ACTION = "cancel";
   private JButton btnCancel = null;
   private JButton btnOk = null;
   private String dialogTitle = null;
   private String description = null;
   /**
    * Type last shown by setControls; it is set at the end of that method, so listeners fired
    * during setControls still see the previous type.
    */
   private int currentMode;
   /**
    * Index within monthStrings of the first non-calendar month item; the odd-months and
    * even-months texts sit at 12 and 13.
    */
   private static final int MONTH_STRINGS_FIRST_SPECIAL_VALUE_INDEX = 12;
   /**
    * With the leading "any" item, a month box without special values holds MONTH_MAX + 1 = 13
    * items, so any index above 12 is a special value.
    */
   private static final int MONTH_MAX = 12;
   /**
    * Day boxes hold "any" plus days 1 to 31, so indices above 31 are the "last", odd-days and
    * even-days items.
    */
   private static final int DAY_OF_MONTH_MAX = 31;
   /**
    * The week box holds "any", 1 to 5 and "last" (indices 0 to 6); the extra week options start at
    * index 7.
    */
   private static final int WEEK_OF_MONTH_MAX = 6;

   // Calendar entry types as shown by the radio buttons
   private static final int DATE = 0;
   private static final int DATE_RANGE = 1;
   private static final int WEEK_N_DAY = 2;
   /**
    * One slot per getCalendarEntryInfo choice (0 to 10): "1" means that field now differs from
    * theEntry, "0" means it matches. jbInit seeds every slot with "999", which counts as neither.
    */
   private Vector<String> validationTracker = new Vector<>(11, 1);
   
   JScrollPane jCalendarEntryScrollPane = new JScrollPane();
   JList<String> jCalendarEntryList = new JList<>();
   JLabel jLabel3 = new JLabel();
   JLabel jLabel3Pad = new JLabel(" ");
   JComboBox<String> jStartDayOfWeekComboBox = new JComboBox<>();
   JComboBox<String> jEndDayOfWeekComboBox = new JComboBox<>();
   JButton jDeleteButton = new JButton();
   JButton jNewButton = new JButton();
   JLabel jLabelEntries = new JLabel();
   JLabel jLabelFrom = new JLabel();
   JLabel jLabelTo = new JLabel();
   JButton jApplyButton = ButtonUtils.createApplyButton();
   
   /**
    * Replaced by setContainer if the hosting dialog supplies its own instance.
    */
   private GenericDialog genericDialog = null;

   /**
    * Creates the hosting dialog and registers this panel as its delegate, help supplier and
    * window-action listener. Closing the window by its frame control runs the same reset as
    * Cancel.
    */
   public CalendarDefnDialog(Frame frame)
   {
      genericDialog = new GenericDialog(frame);
      genericDialog.setHelpTargetSupplier(this);
      genericDialog.setDelegate(this);
      WindowSupport.getDefault().addWindowActionEventListener(this);
      // Without this handler, closing the window would skip the state reset and listener removal
      // that processBtnCancel performs.
      genericDialog.addWindowListener(new WindowAdapter()
                  {
                     @Override
                     public void windowClosing(WindowEvent e) {
                        processBtnCancel();
                     }
                  });
   }

   @Override
   public String getHelpTarget()
   {
      return "calendarentrydetail";
   }
   
   @Override
   public void initialize() {
      // The title is set before the controls are built.
      dialogTitle = ResourceManager.getInstance().getString("schedule.CalendarDetail");
      
      try
      {
        // buildButtons must run first, because jbInit and later setControls calls reach btnOk
        // through enableButtons. Any exception here is logged and swallowed, which leaves the
        // panel partly built.
        buildButtons();
        jbInit();
        genericDialog.pack();
      }
      catch (Exception ex)
      {
         logger.error("Exception during CalendarDefnDialog.initialize()", ex);
      }
   }
   
   @Override
   public void setContainer(GenericDialog dialog)
   {
       // Swaps in the container's dialog; the listeners added in the constructor stay on the
       // dialog created there.
       genericDialog = dialog;     
   }
   
   @Override
   public void setTitle(String title)
   {       
       dialogTitle = title;
   }

   /**
    * Packs before showing so that the fixed preferred size of panel1 sets the window size; the
    * window is not resizable.
    */
   public void showDialog()
   {
      genericDialog.pack();
      genericDialog.setResizable(false);
      genericDialog.setVisible(true);
   }
   
   /**
    * Brings this dialog to the front when the window support selects it.
    */
   @Override
public void windowSelected(WindowActionEvent e) throws EventVetoException
   {
      genericDialog.toFront();
   }

   public String getStrException()
   {
      return strException;
   }
   /**
    * Adds the odd-months and even-months items and the special day and week items once. The
    * month-box item count shows whether they are already present, because the day and week boxes
    * are always changed together with it.
    */
   private void enableSpecialValues() {
      
      // 13 items means "any" plus the twelve months; more means the special items were added
      // earlier.
      if(jExMonthComboBox.getItemCount() > (MONTH_MAX + 1)) {
         return; // Special values already added so don't need to do anything here
      } 

      // Starts at monthStrings[12], so two items are added to each month box. The week-and-day
      // month box gets them only when DateUtil allows the week-and-day option.
      for(int index=MONTH_STRINGS_FIRST_SPECIAL_VALUE_INDEX; index < monthStrings.length; index++) {
         jExMonthComboBox.addItem(monthStrings[index]);
         jExToMonthComboBox.addItem(monthStrings[index]);
         if(DateUtil.showWeekNDayOption()) {
            jMonthComboBox.addItem(monthStrings[index]);
         }
      }

      // "last" lands at day index 32, the next index after day 31.
      jExDayComboBox.addItem(ResourceManager.getInstance().getString("common.last"));
      jExToDayComboBox.addItem(ResourceManager.getInstance().getString("common.last"));
      if (DateUtil.showOddEvenDayOptions())
      {
         // When enabled, odd days becomes day index 33 and even days index 34, in both day boxes.
         jExDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.OddDays")); //ODD_DAY_OF_MONTH
         jExToDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.OddDays")); //ODD_DAY_OF_MONTH
         jExDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.EvenDays")); //EVEN_DAY_OF_MONTH
         jExToDayComboBox.addItem(ResourceManager.getInstance().getString("schedule.EvenDays")); //EVEN_DAY_OF_MONTH
      }
      
      // Additional week of month options
      if (DateUtil.showAdditionalWeekNDayOptions())
      {
         // These become week indices 7, 8 and 9, which applyChanges writes as the hex octets 07,
         // 08 and 09.
         jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("schedule.WeekofMonth.SecondLast")); //SECOND_LAST_WEEK
         jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("schedule.WeekofMonth.ThirdLast")); //THIRD_LAST_WEEK
         jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("schedule.WeekofMonth.FourthLast")); //FOURTH_LAST_WEEK
      }
   }
   
   /**
    * Reverses enableSpecialValues so that only "any" and plain values remain; date-range mode
    * calls it when DateUtil enforces BACnet date-range compatibility.
    */
   private void disableSpecialValues() {
      
      if(jExMonthComboBox.getItemCount() <= (MONTH_MAX + 1)) {
         return; // Special values not currently added so don't need to do anything here
      }
      
      // Items are removed from the end down to index 13, leaving "any" plus the twelve months. The
      // same indices are removed from each month box that holds them.
      for(int index = (jExMonthComboBox.getItemCount()-1); index > MONTH_MAX; index--) {
         jExMonthComboBox.removeItemAt(index);
         jExToMonthComboBox.removeItemAt(index);
         // The week-and-day month box may not have received the special months, so an index is
         // removed from it only when that index exists there.
         if(index < jMonthComboBox.getItemCount()) {
            jMonthComboBox.removeItemAt(index);
         }
      }
      
      // Removes day items from the end down to index 32, leaving "any" plus days 1 to 31 in both
      // day boxes.
      for(int index = (jExDayComboBox.getItemCount()-1); index > DAY_OF_MONTH_MAX; index--) {
         jExDayComboBox.removeItemAt(index);
         jExToDayComboBox.removeItemAt(index);
      }
      
      // Additional week of month options
      for(int index = (jWeekofMonthComboBox.getItemCount()-1); index > WEEK_OF_MONTH_MAX; index--) {
         // Removes week items above index 6, keeping "any", 1 to 5 and "last".
         jWeekofMonthComboBox.removeItemAt(index);
      }
   }

   /**
    * Sets fixed bounds on every control (panel1 has a null layout), fills the combo boxes in the
    * index order the rest of the class depends on, and wires all listeners.
    */
   void jbInit() throws Exception
   {      
      setLayout(new BorderLayout());
 
      // Positions are absolute; controls of different entry types share the same spots, and
      // setControls shows only the set for the current type.
      jExMonthComboBox.setMinimumSize(new Dimension(80, 21));
      jExMonthComboBox.setBounds(new Rectangle(50, 190, 85, 21));
      jExToMonthComboBox.setMinimumSize(new Dimension(80, 21));
      jExToMonthComboBox.setBounds(new Rectangle(50, 216, 85, 21));
      jMonthComboBox.setMinimumSize(new Dimension(80, 21));
      jMonthComboBox.setBounds(new Rectangle(50, 190, 85, 21));
      jExDayComboBox.setMinimumSize(new Dimension(80, 21));
      jExDayComboBox.setBounds(new Rectangle(139, 190, 80, 21));
      jExToDayComboBox.setMinimumSize(new Dimension(80, 21));
      jExToDayComboBox.setBounds(new Rectangle(140, 216, 80, 21));
      jWeekofMonthComboBox.setMinimumSize(new Dimension(105, 21));
      jWeekofMonthComboBox.setBounds(new Rectangle(139, 190, 105, 21));
      jExYearComboBox.setMinimumSize(new Dimension(80, 21));
      jExYearComboBox.setBounds(new Rectangle(223, 190, 80, 21));
      jExToYearComboBox.setMinimumSize(new Dimension(80, 21));
      jExToYearComboBox.setBounds(new Rectangle(223, 216, 80, 21));
      jDayofWeekComboBox.setMinimumSize(new Dimension(80, 21));
      jDayofWeekComboBox.setBounds(new Rectangle(247, 190, 94, 21));
      jStartDayOfWeekComboBox.setMinimumSize(new Dimension(80, 21));
      jStartDayOfWeekComboBox.setBounds(new Rectangle(308, 190, 91, 21));
      jEndDayOfWeekComboBox.setMinimumSize(new Dimension(80, 21));
      jEndDayOfWeekComboBox.setBounds(new Rectangle(308, 216, 91, 21));
     
      jDateRangeRadioButton.setMinimumSize(new Dimension(91, 21));
      jDateRangeRadioButton.setBounds(new Rectangle(400, 42, 101, 21));
      jWeekNDayRadioButton.setPreferredSize(new Dimension(104, 21));
      jWeekNDayRadioButton.setBounds(new Rectangle(400, 63, 110, 25));
      jDateRadioButton.setMinimumSize(new Dimension(51, 21));
      jDateRadioButton.setBounds(new Rectangle(400, 21, 85, 21));
      
      jDeleteButton.setBounds(new Rectangle(415, 120, 80, 25));
      jLabel19.setBounds(new Rectangle(247, 173, 76, 17));
      jLabel14.setBounds(new Rectangle(140, 173, 90, 17));
      jLabel12.setBounds(new Rectangle(50, 173, 43, 17));
      jLabel3.setBounds(new Rectangle(308, 173, 88, 17));
      jLabel3Pad.setBounds(new Rectangle(363, 115, 3, 17));
      jLabel2.setBounds(new Rectangle(223, 173, 76, 17));
      jLabel1.setBounds(new Rectangle(136, 173, 85, 17));
      jLabel11.setBounds(new Rectangle(50, 173, 84, 17));
      jNewButton.setBounds(new Rectangle(415, 91, 80, 25));
      jCalendarEntryScrollPane.setBounds(new Rectangle(6, 22, 385, 128));
      jLabelEntries.setText(ResourceManager.getInstance().getString("schedule.CalendarEntries"));
      jLabelEntries.setBounds(new Rectangle(7, 1, 274, 19));
      jLabelFrom.setText(ResourceManager.getInstance().getString("schedule.From"));
      jLabelFrom.setBounds(new Rectangle(5, 188, 45, 23));
      jLabelTo.setText(ResourceManager.getInstance().getString("schedule.To"));
      jLabelTo.setBounds(new Rectangle(6, 217, 43, 20));
      jApplyButton.setBounds(new Rectangle(412, 190, 80, 25));
      jApplyButton.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent e)
                     {
                        jApplyButton_actionPerformed(e);
                     }
                  });
      
      // Index tt of this array becomes day-of-week combo index tt + 1, so Monday is 1 and Sunday
      // is 7.
      dayStrings = new String[]{ResourceManager.getInstance().getString("schedule.Monday"),
                                ResourceManager.getInstance().getString("schedule.Tuesday"),
                                ResourceManager.getInstance().getString("schedule.Wednesday"),
                                ResourceManager.getInstance().getString("schedule.Thursday"),
                                ResourceManager.getInstance().getString("schedule.Friday"),
                                ResourceManager.getInstance().getString("schedule.Saturday"),
                                ResourceManager.getInstance().getString("schedule.Sunday")};
      // The first twelve items are calendar months and become combo indices 1 to 12; the last two
      // are the special items that enableSpecialValues adds.
      monthStrings = new String[]{ResourceManager.getInstance().getString("schedule.January"),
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
                                ResourceManager.getInstance().getString("schedule.Evenmonths")};        

      jLabel19.setText(ResourceManager.getInstance().getString("schedule.DayofWeek"));
      jDateRadioButton.setText(ResourceManager.getInstance().getString("common.date"));
      jDateRadioButton.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent e)
                     {
                        jDateRadioButton_actionPerformed();
                     }
                  });
      jLabel11.setText(ResourceManager.getInstance().getString("schedule.Month"));
      jLabel12.setText(ResourceManager.getInstance().getString("schedule.Month"));
      jLabel14.setText(ResourceManager.getInstance().getString("schedule.WeekofMonth"));
      panel1.setLayout(null);
      jLabel1.setText(ResourceManager.getInstance().getString("schedule.Day"));
      jLabel2.setText(ResourceManager.getInstance().getString("schedule.Year"));
      jWeekNDayRadioButton.setText(ResourceManager.getInstance().getString("schedule.WeekandDay"));
      jWeekNDayRadioButton.addActionListener(new ActionListener() {
                     @Override
                     public void actionPerformed(ActionEvent e)
                     {
                        jWeekNDayRadioButton_actionPerformed(e);
                     }
                  });
      
      // Shared by the four start-date boxes. It tracks changes against theEntry and, in date-range
      // mode only, refreshes the start day-of-week box from the chosen start year, month and day.
      ActionListener beginDateListener = new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e)
                                {
                                   // Skipped while no entry has been selected yet, because
                                   // enableApplyButton compares the fields with theEntry.
                                   if(theEntry != null)
                                   {
                                      enableApplyButton(e);
                                   }
                                   
                                   // A change whose source is the day-of-week box, including one
                                   // made by the update call itself, does not start another
                                   // update.
                                   if((currentMode == DATE_RANGE) && (e.getSource() != jStartDayOfWeekComboBox))
                                   {
                                      DateUtil.updateDayOfWeekComboBox(jExYearComboBox, jExMonthComboBox, jExDayComboBox, jStartDayOfWeekComboBox);
                                   }
                                }
      };
      jExMonthComboBox.addActionListener(beginDateListener);
      jExDayComboBox.addActionListener(beginDateListener);
      jExYearComboBox.addActionListener(beginDateListener);
      jStartDayOfWeekComboBox.addActionListener(beginDateListener);

      // Like the start listener, but it refreshes the end day-of-week box whatever the current
      // mode, since the end boxes are only visible in date-range mode.
      ActionListener endDateListener = new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e)
                                {
                                   if(theEntry != null)
                                   {
                                      enableApplyButton(e);
                                   }
                                   
                                   if(e.getSource() != jEndDayOfWeekComboBox)
                                   {
                                      DateUtil.updateDayOfWeekComboBox(jExToYearComboBox, jExToMonthComboBox, jExToDayComboBox, jEndDayOfWeekComboBox);
                                   }
                                }
      };
      jExToMonthComboBox.addActionListener(endDateListener);
      jExToDayComboBox.addActionListener(endDateListener);
      jExToYearComboBox.addActionListener(endDateListener);
      jEndDayOfWeekComboBox.addActionListener(endDateListener);

      // The week-and-day boxes only feed change tracking; they have no linked day-of-week box.
      jWeekofMonthComboBox.addActionListener(new ActionListener() {
                              @Override
        public void actionPerformed(ActionEvent e)
                              {
                                 if(theEntry != null)
                                 {
                                    enableApplyButton(e);
                                 }
        }
      });
      
      jMonthComboBox.addActionListener(new ActionListener() {
         @Override
        public void actionPerformed(ActionEvent e)
        {
            if(theEntry != null)
            {
               enableApplyButton(e);
            }
         }
      });
      
      jDayofWeekComboBox.addActionListener(new ActionListener() {
         @Override
        public void actionPerformed(ActionEvent e)
         {
            if(theEntry != null)
            {
               enableApplyButton(e);
            }
         }
      });
      
      jDateRangeRadioButton.setText(ResourceManager.getInstance().getString("schedule.DateRange"));
      jDateRangeRadioButton.addActionListener(new ActionListener() {
         @Override
        public void actionPerformed(ActionEvent e)
         {
            jDateRangeRadioButton_actionPerformed();
         }
      });
      
      jDeleteButton.setText(ResourceManager.getInstance().getString("menu.delete"));
      jDeleteButton.addActionListener(new ActionListener() {
         @Override
        public void actionPerformed(ActionEvent e)
         {
            jDeleteButton_actionPerformed(e);
         }
      });
      jNewButton.setText(ResourceManager.getInstance().getString("common.new"));
      jNewButton.addActionListener(new ActionListener() {
         @Override
        public void actionPerformed(ActionEvent e)
         {
            jNewButton_actionPerformed(e);
         }
      });
      jCalendarEntryList.addMouseListener(new MouseAdapter() {
         @Override
		public void mousePressed(MouseEvent e)
         {
            jCalendarEntryList_mousePressed(e);
         }
      });
      jLabel3.setText(ResourceManager.getInstance().getString("schedule.DayofWeek"));

      // Gives index 0 = any and indices 1 to 12 = January to December, matching the stored month
      // numbers.
      jExMonthComboBox.addItem(anyString);
      jExToMonthComboBox.addItem(anyString);
      jMonthComboBox.addItem(anyString);
      for (int ii = 0; ii < 12; ii++)
      {
         jExMonthComboBox.addItem(monthStrings[ii]);
         jExToMonthComboBox.addItem(monthStrings[ii]);
         jMonthComboBox.addItem(monthStrings[ii]);
      }
      
      // Index equals day number: 0 is any, 1 to 31 are days.
      jExDayComboBox.addItem(anyString);
      jExToDayComboBox.addItem(anyString);
      for (int ii = 1; ii <= 31; ii++)
      {
         jExDayComboBox.addItem(String.valueOf(ii));
         jExToDayComboBox.addItem(String.valueOf(ii));
      }
      
      // The reference year comes from the device's date and time zone (through CalendarYear)
      // outside config mode, and from the local clock in config mode.
      Calendar tempCal = null;
      if(!CCTContext.getContext().isConfigMode()) {
         tempCal = Calendar.getInstance(CalendarYear.getDeviceObjectTZ());
         tempCal.setTime(CalendarYear.getDeviceObjectDate());
      }
      else {
         tempCal = Calendar.getInstance();
     }
      int tYear = tempCal.get(Calendar.YEAR);
      // The year boxes hold the 20 years before the reference year Y at indices 0 to 19, "any" at
      // index 20, and Y to Y+39 at indices 21 to 60. Year index therefore does not equal the year,
      // so years are matched by text.
      for (int ii = (tYear - 20); ii < tYear; ii++)
      {
         jExYearComboBox.addItem(String.valueOf(ii));
         jExToYearComboBox.addItem(String.valueOf(ii));
      }

      // Index 20 is the "any" year that setControls selects for new entries.
      jExYearComboBox.addItem(anyString);
      jExToYearComboBox.addItem(anyString);
      
      for (int ii = tYear; ii < (tYear + 40); ii++)
      {
         jExYearComboBox.addItem(String.valueOf(ii));
         jExToYearComboBox.addItem(String.valueOf(ii));
      }
      
      // Index 0 is any, 1 to 5 are week numbers and 6 is "last"; these indices are stored as the
      // week octet.
      jWeekofMonthComboBox.addItem(anyString);
      jWeekofMonthComboBox.addItem("1");
      jWeekofMonthComboBox.addItem("2");
      jWeekofMonthComboBox.addItem("3");
      jWeekofMonthComboBox.addItem("4");
      jWeekofMonthComboBox.addItem("5");
      jWeekofMonthComboBox.addItem(ResourceManager.getInstance().getString("common.last"));
      
      // All three day-of-week boxes share the layout any = 0, Monday = 1 to Sunday = 7.
      jDayofWeekComboBox.addItem(anyString);
      jEndDayOfWeekComboBox.addItem(anyString);
      jStartDayOfWeekComboBox.addItem(anyString);
      
      for (int tt = 0; tt < 7; tt++)
      {
         jDayofWeekComboBox.addItem(dayStrings[tt]);
         jEndDayOfWeekComboBox.addItem(dayStrings[tt]);
         jStartDayOfWeekComboBox.addItem(dayStrings[tt]);
      }
      
      // A Vector created with capacity 11 reports capacity 11 here, so this fills all eleven
      // tracking slots.
      for(int i = 0; i < validationTracker.capacity(); i++)
      {
         validationTracker.add(i, "999");
      }

      jDeleteButton.setFocusPainted(false);
      jNewButton.setFocusPainted(false);
      
      panel1.add(jLabel3Pad, null);
      panel1.add(jLabel11, null);
      panel1.add(jExMonthComboBox, null);
      panel1.add(jExToMonthComboBox, null);
      panel1.add(jLabelFrom, null);
      
      group.add(jDateRangeRadioButton);
      group.add(jDateRadioButton);
      group.add(jWeekNDayRadioButton);
      panel1.add(jLabelTo, null);
      panel1.add(jExYearComboBox, null);
      panel1.add(jExToYearComboBox, null);
      panel1.add(jStartDayOfWeekComboBox, null);
      panel1.add(jEndDayOfWeekComboBox, null);
      panel1.add(jMonthComboBox, null);
      panel1.add(jLabel19, null);
      panel1.add(jDayofWeekComboBox, null);
      panel1.add(jLabel14, null);
      panel1.add(jLabel12, null);
      panel1.add(jCalendarEntryScrollPane, null);
      panel1.add(jWeekNDayRadioButton, null);
      panel1.add(jDateRadioButton, null);
      panel1.add(jDateRangeRadioButton, null);
      panel1.add(jNewButton, null);
      panel1.add(jDeleteButton, null);
      panel1.add(jLabel1, null);
      panel1.add(jLabel2, null);
      panel1.add(jLabel3, null);
      panel1.add(jLabelEntries, null);
      panel1.add(jApplyButton, null);
      panel1.add(jExToDayComboBox, null);
      panel1.add(jWeekofMonthComboBox, null);
      panel1.add(jExDayComboBox, null);
      jCalendarEntryScrollPane.getViewport().add(jCalendarEntryList, null);

      // Type buttons stay disabled until New is pressed, so an existing entry's type cannot be
      // switched.
      setRadioButtonsEnabled(false);
      
      // Single selection keeps one index that addresses both listData and masterEntryArrayList.
      jCalendarEntryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jCalendarEntryList.addListSelectionListener(this);
      
      add(panel1, BorderLayout.CENTER);
      panel1.setMinimumSize(new Dimension(500, 240));
      panel1.setPreferredSize(new Dimension(510, 240));
      panel1.setBounds(new Rectangle(10, 10, 507, 240));
   }
   
   /**
    * Both buttons report to actionPerformed, which tells them apart by action command.
    */
   private void buildButtons()
   {
      btnOk = ButtonUtils.createOKButton();
      btnOk.setActionCommand("ok");
      btnOk.addActionListener(this);
      
      btnCancel = ButtonUtils.createCancelButton();
      btnCancel.setActionCommand("cancel");
      btnCancel.addActionListener(this);
   }
   
   @Override
   public void actionPerformed(ActionEvent evt)
   {
       try
       {
           // Only the OK and Cancel buttons register this listener, so the source is always a
           // JButton.
           JButton btn = (JButton)evt.getSource();
           
            if(btn.getActionCommand().equals("ok"))
            {
               processBtnOk();
            }
            else if(btn.getActionCommand().equals("cancel"))
            {
               processBtnCancel();
            }    
       }
       catch (Exception e)
       {
           // Any exception from OK or Cancel processing hides the dialog after logging.
           logger.error("Unable to process OK button click", e);
           genericDialog.setVisible(false);           
       }
   }
   
    /**
     * OK writes the fields through applyChanges unless an Apply already did and nothing changed
     * since. A failed validation returns early, leaving the dialog open with the error already
     * shown.
     */
    void processBtnOk()
   {
      if (!bApplyPressed)
      {
         //Create a new Calendar Entry based on user chosen parameters and apply changes
         if (!applyChanges())
         {
            return;          
         }
         
         bApplyPressed = false;         
      }
      
      bApplyPressed = false;
      // Rebuilds the list from the possibly changed entries before hiding.
      refreshView();
      genericDialog.setVisible(false);
   }
   
   /**
    * Shows empty date fields. In define-new mode it also starts a new date entry; otherwise only
    * the controls change.
    */
   void jDateRadioButton_actionPerformed()
   {
      if (bDefiningNew)
      {
         setControls(DATE, true);
         newEntry = new CalendarEntry("date");
      }
      else
      {
         setControls(DATE, true);
      }
   }

   void jDateRangeRadioButton_actionPerformed()
   {
      if (bDefiningNew)
      {
         setControls(DATE_RANGE, true);
         newEntry = new CalendarEntry("date range");
      }
      else
      {
         setControls(DATE_RANGE, true);
      }
   }

   /**
    * Leaves define-new mode, clears the list model data and dirty flags, and stops listening for
    * window selection. Entry objects already changed through theEntry keep their changes.
    */
   void processBtnCancel()
   {
       strException = null;
       setRadioButtonsEnabled(false);
       bDefiningNew = false;
       // JList.removeAll removes child components, not list items; the list model keeps its data
       // until the next setListData.
       jCalendarEntryList.removeAll();
       listData.clear();
       bDirty = false;
       bApplyPressed = false;
       // Paired with the registration in the constructor.
       WindowSupport.getDefault().removeWindowActionEventListener(this);
      
       genericDialog.setVisible(false);
   }
   
   /**
    * Both are null until initialize has called buildButtons.
    */
   @Override
public JButton[] getButtons()
   {
       return new JButton[]{btnOk, btnCancel};
   }
   
   @Override
public JComponent getContent()
   {
      return this;
   }
   
   @Override
   public String getTitle()
   {
       return dialogTitle;
   }
   
   @Override
   public String getDescription()
   {
       return description;
   }

   @Override
public void setDescription(String description)
   {
       this.description = description;
   }
   
   /**
    * Unlike the OK and Cancel paths, which only hide the window, this also disposes it.
    */
   public void hideDialog()
   {
      if (null != genericDialog)
      {
         genericDialog.setVisible(false);
         genericDialog.dispose();
      }
   }

   // Returns the selected entry's field for the given choice, with 0xff (any) mapped to 0
   private int getCalendarEntryInfo(int choice)
   {
      int value = -9999;
      
	  switch (choice)
      {
         // The choice numbers are the validationTracker slot numbers that enableApplyButton uses
         // for the same field.
         case 0:
            value = theEntry.getStartMonthInt();
            return getEntryValue(value);
         case 1:
            value = theEntry.getEndMonthInt();
            return getEntryValue(value);
         case 2:
            value = theEntry.getStartDayInt();
            return getEntryValue(value);
         case 3:
            value = theEntry.getEndDayInt();
            return getEntryValue(value);
         case 4:
            value = theEntry.getStartDayOfWeekInt();
            return getEntryValue(value);
         case 5:
            value = theEntry.getEndDayOfWeekInt();
            return getEntryValue(value);
         case 6:
            value = theEntry.getStartYearInt();
            return getEntryValue(value);
         case 7:
            value = theEntry.getEndYearInt();
            return getEntryValue(value);
         case 8:
            // Week-and-day parts are stored as text and parsed as decimal; the setter stores hex
            // octets, so values of 10 or more do not read back as written.
            value = Integer.parseInt(theEntry.getWeek());
            return getEntryValue(value);
         case 9:
            value = Integer.parseInt(theEntry.getWNDMonth());
            return getEntryValue(value);
         case 10:
            value = Integer.parseInt(theEntry.getWNDDayOfWeek());
            return getEntryValue(value);
         default:
            return -9999;
      }
   }
   
   /**
    * Maps the stored "any" value 0xff (255) to combo index 0; any other value is returned
    * unchanged, since the combo index equals the stored value.
    */
   private int getEntryValue(int value)
   {
      if (value == 0xff)
      {
         return 0;
      }
      else
      {
         return value;
      }
      
   }

   /**
    * Marks the changed field's tracking slot and enables Apply while at least one slot differs
    * from theEntry.
    */
   private void enableApplyButton(ActionEvent e)
   {
      // Any field change after Apply must be written again by OK.
      bApplyPressed = false;

      // With no list row selected, for example right after New clears the selection, nothing is
      // tracked.
      if (jCalendarEntryList.getSelectedIndex() == -1)
      {
         return;
      }

	  if (e.getSource().equals(jExMonthComboBox))
      {
         // Example: theEntry's start month is 0xff, which getCalendarEntryInfo maps to 0.
         // Selecting index 3 (March) sets slot 0 to "1"; choosing "any" again sets it back to "0".
         if (jExMonthComboBox.getSelectedIndex() != getCalendarEntryInfo(0))
         {
            validationTracker.setElementAt("1", 0);
         }
         else
         {
            validationTracker.setElementAt("0", 0);
         }
      }
      else if (e.getSource().equals(jExToMonthComboBox))
      {
         if (jExToMonthComboBox.getSelectedIndex() != getCalendarEntryInfo(1))
         {
            validationTracker.setElementAt("1", 1);
         }
         else
         {
            validationTracker.setElementAt("0", 1);
         }
      }
      else if (e.getSource().equals(jExDayComboBox))
      {
         if (jExDayComboBox.getSelectedIndex() != getCalendarEntryInfo(2))
         {
            validationTracker.setElementAt("1", 2);
         }
         else
         {
            validationTracker.setElementAt("0", 2);
         }
      }
      else if (e.getSource().equals(jExToDayComboBox))
      {
         if (jExToDayComboBox.getSelectedIndex() != getCalendarEntryInfo(3))
         {
            validationTracker.setElementAt("1", 3);
         }
         else
         {
            validationTracker.setElementAt("0", 3);
         }
      }
      else if (e.getSource().equals(jStartDayOfWeekComboBox))
      {
         if (jStartDayOfWeekComboBox.getSelectedIndex() != getCalendarEntryInfo(4))
         {
            validationTracker.setElementAt("1", 4);
         }
         else
         {
            validationTracker.setElementAt("0", 4);
         }
      }
      else if (e.getSource().equals(jEndDayOfWeekComboBox))
      {
         if (jEndDayOfWeekComboBox.getSelectedIndex() != getCalendarEntryInfo(5))
         {
            validationTracker.setElementAt("1", 5);
         }
         else
         {
            validationTracker.setElementAt("0", 5);
         }
      }
      else if (e.getSource().equals(jExYearComboBox))
      {
         // Years are compared by value, not index, because year combo indices are offsets from the
         // reference year.
         if (isYearSelectionChanged(jExYearComboBox, 6))
         {
            validationTracker.setElementAt("1", 6);
         }
         else
         {
            validationTracker.setElementAt("0", 6);
         }
      }     
      else if (e.getSource().equals(jExToYearComboBox))
      {
         if (isYearSelectionChanged(jExToYearComboBox, 7))
         {
            validationTracker.setElementAt("1", 7);
         }
         else
         {
            validationTracker.setElementAt("0", 7);
         }
      }
      else if (e.getSource().equals(jWeekofMonthComboBox))
      {
         if (jWeekofMonthComboBox.getSelectedIndex() != getCalendarEntryInfo(8))
         {
            validationTracker.setElementAt("1", 8);
         }
         else
         {
            validationTracker.setElementAt("0", 8);
         }
      }
      else if (e.getSource().equals(jMonthComboBox))
      {
         if (jMonthComboBox.getSelectedIndex() != getCalendarEntryInfo(9))
         {
            validationTracker.setElementAt("1", 9);
         }
         else
         {
            validationTracker.setElementAt("0", 9);
         }
      }
      else if (e.getSource().equals(jDayofWeekComboBox))
      {
         if (jDayofWeekComboBox.getSelectedIndex() != getCalendarEntryInfo(10))
         {
            validationTracker.setElementAt("1", 10);
         }
         else
         {
            validationTracker.setElementAt("0", 10);
         }
      }  
   
      // Apply stays enabled only if some slot holds "1"; slots left at "999" do not count.
      jApplyButton.setEnabled(false);
      
      for(int i = 0; i < validationTracker.capacity(); i++)
      {
         if (validationTracker.get(i).toString().equals("1"))
         {
            jApplyButton.setEnabled(true);
            break;
         }
      }
   }
   
   /**
    * Parses the selected year, with "any" counted as 0, and compares it with theEntry's year for
    * the given choice (6 = start, 7 = end), where a stored 0xff also becomes 0.
    */
   private boolean isYearSelectionChanged(JComboBox<String> jc,int choice)
   {
	  int calendarEntryYear = getCalendarEntryInfo(choice);
	  
      int comboBoxYear;
      
      // Matches the text used for "any" in jbInit; other items are year numerals.
      if (jc.getSelectedItem().toString().equalsIgnoreCase(anyString))
      {
    	  comboBoxYear = 0;
      }
      else
      {
    	  comboBoxYear = Integer.parseInt(jc.getSelectedItem().toString());
      }
      
      if (comboBoxYear != calendarEntryYear)
      {
    	  return true;
      }
      else
      {
    	  return false;
      }
   }

   /**
    * Set by a successful apply, a delete, or applyChanges when no entry exists; cleared by
    * loadEntryList and Cancel.
    */
   public boolean getIsDirty()
   {
      return bDirty;
   }

   void jWeekNDayRadioButton_actionPerformed(ActionEvent e)
   {
      if (bDefiningNew)
      {
         setControls(WEEK_N_DAY, true);
         newEntry = new CalendarEntry("weeknday");
      }
      else
      {
         setControls(WEEK_N_DAY, true);
      }
   }

   /**
    * Shows only the controls for entry type iType (DATE, DATE_RANGE or WEEK_N_DAY) and fills them.
    * With bNew they get "any" defaults; otherwise they get theEntry's values. The method then
    * enables or disables editing by editMode and records the type.
    */
   private void setControls(int iType, boolean bNew)
   {
      // Delete depends on whether any entry exists; enableButtons below may narrow this to the
      // current selection.
      if (masterEntryArrayList.isEmpty())
      {
         jDeleteButton.setEnabled(false);
      }
      else
      {
         jDeleteButton.setEnabled(true);
      }
      
      switch (iType)
      {
         case DATE:
        	 jLabel11.setVisible(true);  //Month label
        	 jLabel1.setVisible(true);  //Day label
        	 jLabel2.setVisible(true);  //Year label
        	 jLabel3.setVisible(true);  //Day of Week label

        	 jDateRadioButton.setSelected(true);
        	 
        	 // Single dates may use odd/even months and the last, odd or even day, so the special
        	 // items are present in this mode.
        	 enableSpecialValues();
        	 
        	 jExToMonthComboBox.setVisible(false);
        	 jExToDayComboBox.setVisible(false);
        	 jExToYearComboBox.setVisible(false);
        	 jEndDayOfWeekComboBox.setVisible(false);
        	 jLabelTo.setVisible(false);
        	 jLabelFrom.setVisible(false);
        	 jLabel12.setVisible(false);
        	 jLabel14.setVisible(false);
        	 jLabel19.setVisible(false);
        	 jMonthComboBox.setVisible(false);
        	 jWeekofMonthComboBox.setVisible(false);
        	 jDayofWeekComboBox.setVisible(false);
        	 jExMonthComboBox.setVisible(true);
        	 jExDayComboBox.setVisible(true);
        	 jExYearComboBox.setVisible(true);
        	 jStartDayOfWeekComboBox.setVisible(true);
        
        	 if (bNew)
        	 {
        		 jExMonthComboBox.setSelectedIndex(0);
        		 jExDayComboBox.setSelectedIndex(0);
        		 // Index 20 is the "any" year (see jbInit).
        		 jExYearComboBox.setSelectedIndex(20);
        		 jStartDayOfWeekComboBox.setSelectedIndex(0);
        	 }
        	 else
        	 {
        		 // Stored numbers are combo indices, with 0xff replaced by 0 (any). For example,
        		 // month 7 selects index 7, July.
        		 int month = theEntry.getStartMonthInt();
        		 if(month == 0xff)
        		 {
        			 month = 0;
        		 }              
        		 int day = theEntry.getStartDayInt();
        		 if(day == 0xff)
        		 {
        			 day = 0;
        		 }              
        		 // The year is selected by text; a stored "*" is shown as the "any" item.
        		 String year = theEntry.getStartYear();
        		 if(year.equalsIgnoreCase("*"))
        		 {
        			 year = anyString;
        		 }
        		 int dayOfWeek = theEntry.getStartDayOfWeekInt();
                 if(dayOfWeek == 0xff)
                 {
                    dayOfWeek = 0;
                 }
                
                 jExMonthComboBox.setSelectedIndex(month);
        		 jExDayComboBox.setSelectedIndex(day);
        		 jExYearComboBox.setSelectedItem(year);
        		 jStartDayOfWeekComboBox.setSelectedIndex(dayOfWeek);
        	 }
        	 break;
         case DATE_RANGE:
        	 jLabel11.setVisible(true);
        	 jLabel1.setVisible(true);
        	 jLabel2.setVisible(true);
        	 jLabel3.setVisible(true);
        	 jLabelTo.setVisible(true);
        	 jLabelFrom.setVisible(true);
        	 jDateRangeRadioButton.setSelected(true);
        	 
        	 // When BACnet date-range compatibility is enforced, the special months and days are
        	 // removed, so a range endpoint can only use plain values or "any".
        	 if(DateUtil.enforceBACnetDateRangeCompatibility()) {
        	    disableSpecialValues();
        	 }
        	 else {
        	    enableSpecialValues();
        	 }
        	 
        	 jExMonthComboBox.setVisible(true);
        	 jExDayComboBox.setVisible(true);
        	 jExYearComboBox.setVisible(true);
        	 jStartDayOfWeekComboBox.setVisible(true);
        	 jExToMonthComboBox.setVisible(true);
        	 jExToDayComboBox.setVisible(true);
        	 jExToYearComboBox.setVisible(true);
        	 jEndDayOfWeekComboBox.setVisible(true);
        	 jLabel12.setVisible(false);
        	 jLabel14.setVisible(false);
        	 jLabel19.setVisible(false);
        	 jMonthComboBox.setVisible(false);
        	 jWeekofMonthComboBox.setVisible(false);
        	 jDayofWeekComboBox.setVisible(false);
        
            if (bNew)
            {
               jExMonthComboBox.setSelectedIndex(0);
               jExDayComboBox.setSelectedIndex(0);
               jExToMonthComboBox.setSelectedIndex(0);
               jExToDayComboBox.setSelectedIndex(0);
               jStartDayOfWeekComboBox.setSelectedIndex(0);
               jEndDayOfWeekComboBox.setSelectedIndex(0);
               // Both years default to index 20, "any".
               jExToYearComboBox.setSelectedIndex(20);
               jExYearComboBox.setSelectedIndex(20);
            }
            else
            {
               int month = theEntry.getStartMonthInt();
               if (month == 0xff)
               {
                  month = 0;
               }
               int day = theEntry.getStartDayInt();
               if (day == 0xff)
               {
                  day = 0;
               }
               String year = theEntry.getStartYear();
               if(year.equalsIgnoreCase("*"))
               {
                  year = anyString;
               }
               int dayOfWeek = theEntry.getStartDayOfWeekInt();
               if (dayOfWeek == 0xff)
               {
                  dayOfWeek = 0;
               }
               
               jExMonthComboBox.setSelectedIndex(month);
               jExDayComboBox.setSelectedIndex(day);
               jExYearComboBox.setSelectedItem(year);  
               jStartDayOfWeekComboBox.setSelectedIndex(dayOfWeek);

               // The end date uses the same mapping as the start date, applied to the end fields.
               month = theEntry.getEndMonthInt();
               if (month == 0xff)
               {
                  month = 0;
               }
               day = theEntry.getEndDayInt();
               if (day == 0xff)
               {
                  day = 0;
               }
               year = theEntry.getEndYear();
               if(year.equalsIgnoreCase("*"))
               {
                 year = anyString;
               }
               dayOfWeek = theEntry.getEndDayOfWeekInt();
               if (dayOfWeek == 0xff)
               {
                  dayOfWeek = 0;
               }
               
               jExToMonthComboBox.setSelectedIndex(month);
               jExToDayComboBox.setSelectedIndex(day);
               jExToYearComboBox.setSelectedItem(year);
               jEndDayOfWeekComboBox.setSelectedIndex(dayOfWeek);
            }
            break;
         case WEEK_N_DAY:
        	 jExMonthComboBox.setVisible(false);
        	 jExDayComboBox.setVisible(false);
        	 jExYearComboBox.setVisible(false);
        	 jStartDayOfWeekComboBox.setVisible(false);
        
        	 // Adds the special items to the week-and-day boxes as well: special months when that
        	 // option is allowed and the extra week choices when enabled.
        	 enableSpecialValues();
         
        	 jExToMonthComboBox.setVisible(false);
        	 jExToDayComboBox.setVisible(false);
        	 jExToYearComboBox.setVisible(false);
        	 jEndDayOfWeekComboBox.setVisible(false);
        	 jWeekNDayRadioButton.setSelected(true);
        	 jLabelTo.setVisible(false);
        	 jLabelFrom.setVisible(false);
        	 jLabel11.setVisible(false);
        	 jLabel1.setVisible(false);
        	 jLabel3.setVisible(false);
        	 jLabel2.setVisible(false);
        	 jLabel12.setVisible(true);
        	 jLabel14.setVisible(true);
        	 jLabel19.setVisible(true);
        	 jMonthComboBox.setVisible(true);
        	 jWeekofMonthComboBox.setVisible(true);
        	 jDayofWeekComboBox.setVisible(true);

        	 if (bNew)
        	 {	             
        		 jMonthComboBox.setSelectedIndex(0);
        		 jWeekofMonthComboBox.setSelectedIndex(0);
        		 jDayofWeekComboBox.setSelectedIndex(0);
        	 }
        	 else
        	 {
        		 // Stored values are selected as indices: for example week 6 selects "last" and
        		 // day-of-week 1 selects Monday.
        		 int month = Integer.parseInt(theEntry.getWNDMonth());
        		 int week = Integer.parseInt(theEntry.getWeek());
        		 int day = Integer.parseInt(theEntry.getWNDDayOfWeek());

        		 // 0xff means "any", which is the first item of each combo box
        		 if (month == 0xff)
        		 {
        			 jMonthComboBox.setSelectedIndex(0);
        		 }
        		 else
        		 {
        			 jMonthComboBox.setSelectedIndex(month);
        		 }
        		 if (week == 0xff)
        		 {
        			 jWeekofMonthComboBox.setSelectedIndex(0);
        		 }
        		 else
        		 {
        			 jWeekofMonthComboBox.setSelectedIndex(week);
        		 }
        		 if (day == 0xff)
        		 {
        			 jDayofWeekComboBox.setSelectedIndex(0);
        		 }
        		 else
        		 {
        			 jDayofWeekComboBox.setSelectedIndex(day);
        		 }
        	 }
            break;
      }
      
      // In view-only use every field and button is disabled; editMode must be set before
      // loadEntryList for editing to be possible.
      if (!editMode)
      {
         enableButtons(false);
      }
      else
      {
         enableButtons(true);
      }
      // Set last, so listeners fired by the selections above still see the previous type.
      currentMode = iType;
   }
   /**
    * Enables OK, New and all fields together. Delete also needs a selected row, and Apply is
    * enabled here only while defining a new entry; for an existing entry it waits for a tracked
    * change.
    */
   private void enableButtons(boolean bEnable)
   {
       btnOk.setEnabled(bEnable);
       if (jCalendarEntryList.isSelectionEmpty())
       {
          jDeleteButton.setEnabled(false);
       }
       else
       {
          jDeleteButton.setEnabled(bEnable);
       }
       jNewButton.setEnabled(bEnable);
      
       if (bEnable && bDefiningNew)
       {
          jApplyButton.setEnabled(bEnable);
       }
       else
       {
          jApplyButton.setEnabled(false);
       }
       
       jDayofWeekComboBox.setEnabled(bEnable);
       jEndDayOfWeekComboBox.setEnabled(bEnable);
       jExDayComboBox.setEnabled(bEnable);
       jExMonthComboBox.setEnabled(bEnable);
       jExToDayComboBox.setEnabled(bEnable);
       jExToMonthComboBox.setEnabled(bEnable);
       jExToYearComboBox.setEnabled(bEnable);
       jExYearComboBox.setEnabled(bEnable);
       jWeekofMonthComboBox.setEnabled(bEnable);
       jStartDayOfWeekComboBox.setEnabled(bEnable);
       jMonthComboBox.setEnabled(bEnable);
   }
   
   /**
    * Copies the list itself, not the CalendarEntry objects, so edits through theEntry change the
    * caller's entries while adds and deletes affect only the copy. The first entry is shown; an
    * empty list shows blank date fields.
    */
   public void loadEntryList(ArrayList<CalendarEntry> entryArrayList)
   {
      bDirty = false;
      masterEntryArrayList = new ArrayList<CalendarEntry>(entryArrayList);
      jCalendarEntryList.removeAll();
      listData.clear();
      
      for (int ii = 0; ii < masterEntryArrayList.size(); ii++)
      {
         listData.add(masterEntryArrayList.get(ii).getDescription());
      }
      jCalendarEntryList.setListData(listData.toArray(new String[listData.size()]));
      // Selecting row 0 fires valueChanged, which updates Delete before theEntry is assigned
      // below.
      jCalendarEntryList.setSelectedIndex(0);

      if (!masterEntryArrayList.isEmpty())
      {
    	  theEntry = masterEntryArrayList.get(0);
         setControls(theEntry.getTypeInt(), false);
      }
      else
      {
         // With no entries, theEntry is not set here, and applyChanges refuses to apply until New
         // is pressed.
         setControls(DATE, true);
      }
   }
   
   /**
    * Enters define-new mode with a date entry selected by default; the type buttons call their own
    * handlers if the user switches type.
    */
   void jNewButton_actionPerformed(ActionEvent e)
   {
      bDefiningNew = true;
      bApplyPressed = false;
      jDateRadioButton.setEnabled(true);
      jDateRangeRadioButton.setEnabled(true);
      jWeekNDayRadioButton.setEnabled(true);
      jDateRadioButton.setSelected(true);
      // Clearing the selection makes enableApplyButton ignore field changes, while enableButtons
      // has Apply enabled from the start for a new entry.
      jCalendarEntryList.clearSelection();
      setControls(DATE, true);
   }

   private void setRadioButtonsEnabled(boolean bEnable)
   {
      jDateRadioButton.setEnabled(bEnable);
      jDateRangeRadioButton.setEnabled(bEnable);
      jWeekNDayRadioButton.setEnabled(bEnable);
   }
   
   /**
    * Rebuilds listData from masterEntryArrayList, then reselects and shows the first entry. After
    * every Apply or OK the view therefore returns to row 0, not to the entry just edited.
    */
   private void refreshView()
   {
      jCalendarEntryList.removeAll();
      listData.clear();     
      for (int ii = 0; ii < masterEntryArrayList.size(); ii++)
      {
         listData.add(masterEntryArrayList.get(ii).getDescription());
      }
      jCalendarEntryList.setListData(listData.toArray(new String[listData.size()]));
      jCalendarEntryList.setSelectedIndex(0);     
      
      if (!masterEntryArrayList.isEmpty())
      {
  	     theEntry = masterEntryArrayList.get(0);
  	     if (theEntry != null)
  	     {
  	        setControls(theEntry.getTypeInt(), false);
  	     }
      }
   }

   /**
    * Loads the selected row into theEntry and shows it. Pressing a row always leaves define-new
    * mode and discards an unapplied new entry.
    */
   void jCalendarEntryList_mousePressed(MouseEvent e)
   {
      if (masterEntryArrayList.isEmpty())
      {
  	     return;
      }

      int index = jCalendarEntryList.getSelectedIndex();
      if (index < 0)
      {
  	     return;
      }

      bDefiningNew = false;
      // Existing entries keep their type; only New enables the type buttons.
      setRadioButtonsEnabled(false);
      theEntry = masterEntryArrayList.get(index);
     
      // Type codes are compared with the radio-button constants; any other type code leaves the
      // controls unchanged.
      if (theEntry.getTypeInt() == DATE)
      {
         setControls(DATE, false);
      }
      else if (theEntry.getTypeInt() == DATE_RANGE)
      {
         setControls(DATE_RANGE, false);
      }
      else if (theEntry.getTypeInt() == WEEK_N_DAY)
      {
    	  setControls(WEEK_N_DAY, false);
      }
   }
   
   /**
    * Removes the selected row from both lists at the same index so they stay aligned, and marks
    * the dialog dirty. theEntry is left unchanged.
    */
   void jDeleteButton_actionPerformed(ActionEvent e)
   {
      indexToDelete = jCalendarEntryList.getSelectedIndex();
      if (indexToDelete < 0)
      {
         return;
      }
      listData.remove(indexToDelete);
      bDirty = true;
      
      masterEntryArrayList.remove(indexToDelete);      

      if (listData.isEmpty())
      {
         jDeleteButton.setEnabled(false);
         jCalendarEntryList.setListData(listData.toArray(new String[listData.size()]));
      }
      else
      {
         jCalendarEntryList.setListData(listData.toArray(new String[listData.size()]));
      }
   }
   
   /**
    * Read by setControls and valueChanged, so it must be set before loadEntryList.
    */
   public void setEditMode(boolean bEdit)
   {
      editMode = bEdit;
   }

   /**
    * Returns false only when both ends are fully specified (year, month and day all non-zero,
    * since 0 means any) and the start falls after the end. Any wildcard on either side accepts the
    * range.
    */
   private boolean verifyDateRange(int startYear, int startMonth, int startDate, int endYear, int endMonth, int endDate)
   {
      if (startYear != 0 && startMonth != 0 && startDate != 0)
      {
         // only compared when neither end has a wildcard year, month or day
         if (endYear != 0 && endMonth != 0 && endDate != 0)
         {
            // check the consistency
            if (startYear > endYear)
            {
               // start year lies after the end year
               return false;
            }
            
            // Months above 12 (odd or even months) have no calendar order, so months are compared
            // only when both are real months.
            if (startYear == endYear && startMonth <= 12 && endMonth <= 12)
            {
               // same year, compare months
               if (startMonth > endMonth)
               {
                  return false;
               }
            }
            
            // Example: the same year and month 5 at both ends, start day 10 and end day 3, returns
            // false. The days are compared as indices, so the last, odd and even items sort after
            // day 31.
            if (startYear == endYear && startMonth == endMonth)
            {
               // same year and month, compare days
               if (startDate > endDate)
               {
                  return false;
               }
            }
            
            return true;
         }
         else
         {
            return true;
         }
      }
      else
      {
         return true;
      }
   }

   /**
    * The view is refreshed even when validation fails. bApplyPressed records only a successful
    * apply.
    */
   void jApplyButton_actionPerformed(ActionEvent e)
   {
      boolean applied = applyChanges();
      refreshView();
      bApplyPressed = applied;
   }
   
   /**
    * Reads the fields for the selected type, validates them, encodes them, and writes them to
    * theEntry or to a new entry appended to masterEntryArrayList. It returns false after showing
    * an error dialog, leaving the entry unchanged.
    */
   private boolean applyChanges()
   {
      int testStartMonth = 0, testEndMonth = 0, testStartDay = 0, testEndDay = 0, testStartYear = 0, testEndYear = 0,
      testStartDayOfWeek = 0, testEndDayOfWeek = 0;
      String strStartYear = "", strEndYear = "";
      
      // Editing needs a current entry; with none, the view is rebuilt and nothing is applied.
      if (!bDefiningNew && theEntry == null)
      {
    	  bDirty = true;
         refreshView();
    	  return false;
      }
      
      if (jDateRadioButton.isSelected())
      {
         // Combo indices are the stored values: 0 = any, months 1 to 12 then 13 and 14, days 1 to
         // 31 then 32 and up, weekdays 1 to 7.
         testStartMonth = jExMonthComboBox.getSelectedIndex();
         testStartDay = jExDayComboBox.getSelectedIndex();
         testStartDayOfWeek = jStartDayOfWeekComboBox.getSelectedIndex();
         strStartYear = (String) jExYearComboBox.getSelectedItem();
         
         // "any" is passed to the checks as year 0, while the date string below receives the
         // selected year text itself.
         if (strStartYear.equalsIgnoreCase(anyString))
         {
            testStartYear = 0;
         }
         else
         {
            testStartYear = Integer.parseInt(strStartYear);
         }
         
         // checkSingleDate can reject a field combination; the error is shown and nothing is
         // stored.
         if (!DateUtil.checkSingleDate(testStartYear, testStartMonth, testStartDay, testStartDayOfWeek))
         {
            JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDate"),
                  ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
            return false;
         }
         
         String strMonth = Integer.toString(testStartMonth);
         String strDay = Integer.toString(testStartDay);
         String strDayOfWeek = Integer.toString(testStartDayOfWeek);             
         // DateUtil builds the stored date from the year text and the decimal month, day and
         // weekday indices.
         String aDate = DateUtil.createBACnetDateString(strStartYear, strMonth, strDay, strDayOfWeek);
         
         // A new entry is built from scratch here, whatever the type handler set earlier.
         if (bDefiningNew)
         {
            newEntry = new CalendarEntry("date");
            newEntry.setStartDate(aDate);
         }
         else
         {
            theEntry.setStartDate(aDate);
         }
      }
      else if (jDateRangeRadioButton.isSelected())
      {
         testStartMonth = jExMonthComboBox.getSelectedIndex();
          testStartDay = jExDayComboBox.getSelectedIndex();
          testStartDayOfWeek = jStartDayOfWeekComboBox.getSelectedIndex();
          strStartYear = (String) jExYearComboBox.getSelectedItem();
          
          if (strStartYear.equalsIgnoreCase(anyString))
          {
             testStartYear = 0;
          }
          else
          {
             testStartYear = Integer.parseInt(strStartYear);
          }
          
         if (!DateUtil.checkSingleDate(testStartYear, testStartMonth, testStartDay, testStartDayOfWeek))
         {
            JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRange"),
                  ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
            return false;
         }
         
         String strMonth = Integer.toString(testStartMonth);
         String strDay = Integer.toString(testStartDay);
         String strDayOfWeek = Integer.toString(testStartDayOfWeek);
         
         String aStartDate = DateUtil.createBACnetDateString(strStartYear, strMonth, strDay, strDayOfWeek);
         
         // The end date is read and checked the same way as the start, then the two are checked
         // together.
         testEndMonth = jExToMonthComboBox.getSelectedIndex();
         testEndDay = jExToDayComboBox.getSelectedIndex();
         testEndDayOfWeek = jEndDayOfWeekComboBox.getSelectedIndex();
          strEndYear = (String) jExToYearComboBox.getSelectedItem();
          
          if (strEndYear.equalsIgnoreCase(anyString))
          {
             testEndYear = 0;
          }
          else
          {
             testEndYear = Integer.parseInt(strEndYear);
          }
          
         // Each endpoint must pass on its own before the range order is checked.
         if (!DateUtil.checkSingleDate(testEndYear, testEndMonth, testEndDay, testEndDayOfWeek))
         {
            JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRange"),
                  ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
            return false;
         }
         
         String strEndMonth = Integer.toString(testEndMonth);
         String strEndDay = Integer.toString(testEndDay);
         String strEndDayOfWeek = Integer.toString(testEndDayOfWeek);
         
         // verify the date range now
         if (!verifyDateRange(testStartYear, testStartMonth, testStartDay, testEndYear, testEndMonth, testEndDay))
         {
            JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRange"),
                  ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);
            return false;         
         }
         
         // Test if the date range is valid per BACnet constraints
         if(DateUtil.enforceBACnetDateRangeCompatibility()) 
         {
            // With BACnet compatibility enforced, DateUtil checks each endpoint's wildcard use
            // separately, and either failure rejects the range.
            if(!DateUtil.isBACnetCompatibleDateRangeComponent(testStartYear, testStartMonth, testStartDay, testStartDayOfWeek) ||
               !DateUtil.isBACnetCompatibleDateRangeComponent(testEndYear, testEndMonth, testEndDay, testEndDayOfWeek))
            {
               JOptionPane.showMessageDialog(this, ResourceManager.getInstance().getString("schedule.InvalidDateRangeWildcard"),
                     ResourceManager.getInstance().getString("schedule.DateError"), JOptionPane.ERROR_MESSAGE);            
               return false;
            }
         }
         
         String aEndDate = DateUtil.createBACnetDateString(strEndYear, strEndMonth, strEndDay, strEndDayOfWeek);
         
         if (bDefiningNew)
         {
            newEntry = new CalendarEntry("date range");
            newEntry.setStartAndEndDates(aStartDate, aEndDate);
         }
         else
         {
            theEntry.setStartAndEndDates(aStartDate, aEndDate);
         }
      }
      else if (jWeekNDayRadioButton.isSelected())
      {
         // Index 0 ("any") is stored as 255, which becomes the hex octet "ff".
         int month = jMonthComboBox.getSelectedIndex();
         if (month == 0)
         {
            month = 255;
         }         
         // Each part is written as two lowercase hex digits. Example: month index 3, week index 6
         // ("last") and weekday "any" give "03", "06" and "ff", so the stored value is "0306ff".
         String strOctet1 =  Integer.toHexString(month);
         if(strOctet1.length() < 2)
         {
            strOctet1 = "0" + strOctet1;
         }
         
         int week = jWeekofMonthComboBox.getSelectedIndex();
         if (week == 0)
         {
            week = 255;
         }                        
         String strOctet2 =  Integer.toHexString(week);
         if(strOctet2.length() < 2)
         {
            strOctet2 = "0" + strOctet2;
         }
         
         int dayOfWeek = jDayofWeekComboBox.getSelectedIndex();
         if (dayOfWeek == 0)
         {
            dayOfWeek = 255;
         }                                             
         String strOctet3 =  Integer.toHexString(dayOfWeek);
         if(strOctet3.length() < 2)
         {
            strOctet3 = "0" + strOctet3;
         }
         
         String strWND = strOctet1 + strOctet2 + strOctet3;
         
         if (bDefiningNew)
         {
            newEntry = new CalendarEntry("weeknday");
            newEntry.setWeekNDay(strWND);
         }
         else
         {
            theEntry.setWeekNDay(strWND);
         }
         
      }
      
      // A new entry joins the list only after validation passes, and define-new mode ends so later
      // applies edit instead of appending.
      if (bDefiningNew)
      {
         masterEntryArrayList.add(newEntry);
         setRadioButtonsEnabled(false);
         bDefiningNew = false;
      }
            
      // Any successful apply marks the dialog dirty, even when the values are unchanged.
      bDirty = true;                
      return true;
   }
   
   /**
    * Returns the working copy that includes adds and deletes, not the list passed to
    * loadEntryList.
    */
   public ArrayList<CalendarEntry> getEntryList()
   {
      return masterEntryArrayList;
   }

   // ListSelectionListener method
   @Override
public void valueChanged(ListSelectionEvent e)
   {
      // Outside edit mode Delete stays as enableButtons left it. In edit mode Delete follows
      // whether a row is selected.
      if (!editMode)
      {
         return;
      }

      if (jCalendarEntryList.isSelectionEmpty())
      {
         jDeleteButton.setEnabled(false);
      }
      else
      {
         jDeleteButton.setEnabled(true);
      }
   }
}
