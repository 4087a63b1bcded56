/*
 * Modal Swing dialog that collects one schedule event: a set of weekdays, an hour and a minute
 * from zero-padded combos, and a value that is either typed into a text field or picked from a
 * caption combo. The constructor builds the layout in jbInit. It then calls setCaptionColorInfo,
 * whose type decides which value widget is shown, and that info must be set before any show method
 * runs because the OK check reads its type. Each show method resets the controls, presets them
 * from its arguments, and reads the widgets once setVisible(true) returns; it returns an EventInfo
 * only if OK was pressed, and null otherwise. The day checkboxes, the shared selectedDays array
 * and the OK button's enabled state are kept in step by the checkbox handlers, and each handler
 * ends by calling setOKButtonState.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.type.DataTypeTextField;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * One instance can be shown many times; every show call starts with resetControls, so widget state
 * from an earlier call does not carry over, though the same selectedDays array is reused.
 */
public class InputDialog extends ModalDialog {
    private static final Logger LOGGER = Logger.getLogger(InputDialog.class);
    /**
     * Passed to the constructor as type: the weekly kind shows the day boxes and needs a selected
     * day while they are enabled; the exception kind hides them and gates OK on the value alone.
     */
    public static final int WEEKLY_SCHEDULE_TYPE = 0;
    public static final int EXCEPTION_SCHEDULE_TYPE = 1;

    private static final long serialVersionUID = 1L;
    private JPanel panel1              = new JPanel();
    private JComboBox<String> jComboBoxHour   = new JComboBox<>();
    /**
     * Used for the value when the caption type is 2 to 9; it shares grid row 8 with
     * jComboBoxValue, and setCaptionColorInfo makes only one of the two visible for each
     * recognised type.
     */
    private DataTypeTextField jTextFieldValue = new DataTypeTextField();
    private JButton jButtonOk          = ButtonUtils.createOKButton();
    private JButton jButtonCancel;
    private JComboBox<String> jComboBoxMin    = new JComboBox<>();
    private JComboBox<String> jComboBoxValue  = new JComboBox<>();
    private JCheckBox jCheckBoxMon            = new JCheckBox();
    private JCheckBox jCheckBoxTue            = new JCheckBox();
    private JCheckBox jCheckBoxWed            = new JCheckBox();
    private JCheckBox jCheckBoxThu            = new JCheckBox();
    private JCheckBox jCheckBoxFri            = new JCheckBox();
    private JCheckBox jCheckBoxSat            = new JCheckBox();
    private JCheckBox jCheckBoxSun            = new JCheckBox();
    private JCheckBox jCheckBoxAll            = new JCheckBox();
    private JCheckBox jCheckBoxMonFri         = new JCheckBox();
    private JLabel jLabelHour          = new JLabel();
    private JLabel jLabelMin           = new JLabel();
    private JLabel jLabelValue         = new JLabel();
    /**
     * Set by setCaptionColorInfo; its type picks the value widget in every show method and in
     * isValueExists, so it must be non-null before resetControls runs.
     */
    private CaptionColorInfo ccInfo = null;
    /**
     * Rebuilt in setCaptionColorInfo holding a zero of the matching numeric kind, so that
     * DataTypeFactory can derive the text field's DataType from it.
     */
    private Data theData             = new Data();
    /**
     * Set by the OK handler and cleared by Cancel and at the start of each show method; closing
     * the window leaves it false, so the show method returns null.
     */
    private boolean       isOkPressed;
    private int           viewerType = WEEKLY_SCHEDULE_TYPE;

    // 0 MON, 1 TUE, 2 WED, 3 THUR, 4 FRI, 5 SAT, 6 SUN 
    private boolean[]        selectedDays  = new boolean[9];
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /**
     * Constructor
     */
    public InputDialog(String title, int type, CaptionColorInfo captionColorInfo){
        super(title);
        // Closing the window only disposes the dialog, so a close counts as a cancel; the listener
        // removes itself before disposing.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we){
                removeWindowListener(this);
                dispose();
            }
        });
        setHandleModeChanged(true);
        setHelpTargetSupplier(this);
        viewerType = type;
        // Any exception from building or packing is logged and swallowed, and construction
        // continues with setCaptionColorInfo regardless.
        try{
            jbInit();
            pack();
        } catch (Exception ex){
            LOGGER.error("Unable to construct InputDialog", ex);
        }
        // Runs after jbInit so the value widgets already exist; it also sets ccInfo, which the
        // combo listeners added in jbInit read on every selection change.
        setCaptionColorInfo(captionColorInfo);
    }
    
    /**
     * Supplies the fixed help key that the constructor registers through setHelpTargetSupplier.
     */
    @Override
    public String getHelpTarget(){
        return "definenewevents";
    }

    /*
     * Build GUI
     */
    private void jbInit() throws Exception{
        // Wires the listeners, then lays out the grid: Monday to Friday in column 0 rows 0 to 4;
        // Saturday, Sunday, Mon-Fri and All in column 1; hour and minute labels and combos in rows
        // 5 and 6; the value label in row 7; the value widget in row 8; and OK and Cancel in row
        // 9.
        panel1.setLayout(gridBagLayout1);
        // Uses key release rather than an action event, so the OK state is rechecked after every
        // keystroke, including deletions that empty the field.
        jTextFieldValue.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e){
                jTextFieldValue_actionPerformed();
            }
        });

        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jButtonOk_actionPerformed();
            }
        });

        jButtonCancel = ButtonUtils.createCancelButton();
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jButtonCancel_actionPerformed();
            }
        });

        // Each day box passes its own index into selectedDays, from 0 for Monday to 6 for Sunday,
        // matching setUpChecks and the Mon-Fri handler.
        jCheckBoxMon.setText(ResourceManager.getInstance().getString("schedule.Monday"));
        jCheckBoxMon.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxMon, 0);
            }
        });

        jCheckBoxTue.setText(ResourceManager.getInstance().getString("schedule.Tuesday"));
        jCheckBoxTue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxTue, 1);
            }
        });

        jCheckBoxWed.setText(ResourceManager.getInstance().getString("schedule.Wednesday"));
        jCheckBoxWed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxWed, 2);
            }
        });

        jCheckBoxThu.setText(ResourceManager.getInstance().getString("schedule.Thursday"));
        jCheckBoxThu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxThu, 3);
            }
        });

        jCheckBoxFri.setText(ResourceManager.getInstance().getString("schedule.Friday"));
        jCheckBoxFri.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxFri, 4);
            }
        });

        jCheckBoxSat.setText(ResourceManager.getInstance().getString("schedule.Saturday"));
        jCheckBoxSat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxSat, 5);
            }
        });

        jCheckBoxSun.setText(ResourceManager.getInstance().getString("schedule.Sunday"));
        jCheckBoxSun.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                checkBoxActionPerformed(jCheckBoxSun, 6);
            }
        });

        jCheckBoxAll.setText(ResourceManager.getInstance().getString("common.all"));
        jCheckBoxAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jCheckBoxAll_actionPerformed();
            }
        });

        jCheckBoxMonFri.setText(ResourceManager.getInstance().getString("schedule.MonFri"));
        jCheckBoxMonFri.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jCheckBoxMonFri_actionPerformed();
            }
        });

        jLabelHour.setText(ResourceManager.getInstance().getString("common.hour"));
        jLabelMin.setText(ResourceManager.getInstance().getString("schedule.Minutes"));
        jLabelValue.setText(ResourceManager.getInstance().getString("common.value"));

        setResizable(false);
        setDialogContent(panel1);

        panel1.add(jCheckBoxSun,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 8), 29, -4));
        panel1.add(jCheckBoxThu,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        35, 0, 0), 19, -4));
        panel1.add(jCheckBoxFri,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        35, 0, 0), 37, -4));
        panel1.add(jCheckBoxMonFri,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 8), 29, -4));
        panel1.add(jCheckBoxAll,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 8), 57, -4));
        panel1.add(jCheckBoxMon,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9,
                        35, 0, 0), 28, -4));
        panel1.add(jCheckBoxTue,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        35, 0, 0), 23, -4));
        panel1.add(jCheckBoxWed,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        35, 0, 0), 5, -4));
        panel1.add(jCheckBoxSat,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9,
                        10, 0, 8), 22, -4));
        // The value combo spans both columns of row 8 while the text field takes column 0 of the
        // same row; the two overlap, which works because only one of them is made visible.
        panel1.add(jComboBoxValue,
                new GridBagConstraints(0, 8, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
                        46, 0, 55), -2, -1));
        panel1.add(jLabelHour,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
                        47, 0, 14), 32, -4));
        panel1.add(jLabelMin,
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
                        0, 0, 25), 41, 0));
        panel1.add(jComboBoxMin,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
                        0, 0, 30), -87, 0));
        panel1.add(jComboBoxHour,
                new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
                        47, 0, 18), -70, 0));
        panel1.add(jLabelValue,
                new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
                        46, 0, 41), 106, 0));
        panel1.add(jButtonCancel,
                new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        22, 0, 15, 24), 8, -4));
        panel1.add(jButtonOk,
                new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                        22, 25, 15, 11), 32, -4));
        panel1.add(jTextFieldValue,
                new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 47, 0, 0), 65, -1));
        //Initialize Hours
        for (int i = 0; i < 24; i++){
            // Hour items are two-digit strings, so 7 becomes "07" and 13 stays "13". Callers of
            // showForModify and showForCreate(int, String) must pass this form, because
            // setSelectedItem on a non-editable combo ignores a string that is not in its list.
            String ii = Integer.toString(i);
            if (i < 10)
                jComboBoxHour.addItem("0" + ii); //$NON-NLS-1$
            else
                jComboBoxHour.addItem(ii);
        }
        //Initialize Mins
        for (int i = 0; i < 60; i++){
            // Minutes 0 to 59 are padded the same way, so 5 becomes "05".
            String ii = Integer.toString(i);
            if (i < 10)
                jComboBoxMin.addItem("0" + ii); //$NON-NLS-1$
            else
                jComboBoxMin.addItem(ii);
        }
        // Listeners are attached only after the items exist. Adding the first item to an empty
        // combo selects it and fires an action event, and this handler reaches isValueExists,
        // which reads ccInfo before setCaptionColorInfo has set it.
        jComboBoxHour.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jComboBoxHourAndMin_actionPerformed();
            }
        });
        jComboBoxMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                jComboBoxHourAndMin_actionPerformed();
            }
        });

        // Exception schedules carry no weekday choice, so the day boxes are hidden and
        // setOKButtonState does not consult them for this viewer type.
        if (viewerType == EXCEPTION_SCHEDULE_TYPE)
            showCheckBoxes(false);

        // Sets the initial OK state only; each later reset or input recomputes it through
        // setOKButtonState.
        if (jComboBoxValue.isEnabled())
            jButtonOk.setEnabled(true);
        else
            jButtonOk.setEnabled(false);
    }

    /**
     * Records acceptance before dispose, so the waiting show method sees it once setVisible
     * returns.
     */
    private void jButtonOk_actionPerformed(){
        isOkPressed = true;
        dispose();
    }

    /* 
     * Cancel
     */
    private void jButtonCancel_actionPerformed(){
        isOkPressed = false;
        dispose();
    }

    /**
     * Show dialog for creating a new event
     */
    public EventInfo showForCreate(){
        // Resets everything, so the user starts at 00:00 with no days selected and either the
        // first caption or an empty text field; with an empty text field, OK stays disabled until
        // something is typed.
        isOkPressed = false;
        setTitle(ResourceManager.getInstance().getString("schedule.DefineNewEvents"));
        resetControls();
        // The code after this reads the dialog's widgets, so it relies on setVisible(true)
        // returning only after the dialog has been disposed.
        setVisible(true);
        if (isOkPressed){
            String value = "";
            int type = ccInfo.getType();
            // Splits on type the same way isValueExists does: types 2 to 9 take the text field,
            // and the others take the selected caption.
            if (type > 1 && type <= 9){
                value = jTextFieldValue.getText();
            } else {
                value = (String) jComboBoxValue.getSelectedItem();
            }
            // getSelectedDays hands over the dialog's own array, so the clearChecks in the next
            // show call rewrites the entries of the array passed here.
            return new EventInfo(getSelectedDays(), (String) jComboBoxHour.getSelectedItem(), (String) jComboBoxMin
                    .getSelectedItem(), value);
        } else
            return null;
    }

    /**
     * Show dialog for creating a new event on the given day at the given "HH:MM" time
     */
    public EventInfo showForCreate(int day, String time){
        // Preset variant: day indexes selectedDays (0 Monday to 6 Sunday), and time must have the
        // form "HH:MM".
        isOkPressed = false;
        setTitle(ResourceManager.getInstance().getString("schedule.DefineNewEvents"));
        resetControls();
        // Set after resetControls has cleared the array, then mirrored to the boxes by
        // setUpChecks, which only ever selects.
        selectedDays[day] = true;
        setUpChecks();

        // Supplies a default value, the first caption or "0" in the text field, so OK can be
        // enabled without any typing.
        if (jComboBoxValue.isVisible())
            jComboBoxValue.setSelectedIndex(0);
        else if (jTextFieldValue.isVisible()){
            jTextFieldValue.setText("0");
        }

        // For "07:30", colon is 2, giving hour "07" and minute "30". A time without a colon makes
        // indexOf return -1, and substring(0, -1) then throws StringIndexOutOfBoundsException.
        // Each setSelectedItem fires the combo's listener, so the OK state is recomputed after the
        // default value above.
        int colon = time.indexOf(':');
        jComboBoxHour.setSelectedItem(time.substring(0, colon));
        jComboBoxMin.setSelectedItem(time.substring(colon + 1));

        setVisible(true);
        if (isOkPressed){
            String value = "";
            int type = ccInfo.getType();
            if (type > 1 && type <= 9){
                value = jTextFieldValue.getText();
            } else {
                value = (String) jComboBoxValue.getSelectedItem();
            }
            return new EventInfo(getSelectedDays(), (String) jComboBoxHour.getSelectedItem(), (String) jComboBoxMin
                    .getSelectedItem(), value);
        } else
            return null;
    }

    /**
     *  Show the dialog for modifying events
     */
    public EventInfo showForModify(boolean[] days, String hour, String min, String initialValue){
        // Modify variant: the day set is fixed, and a null hour or minute disables that combo. OK
        // then needs only a value, because setOKButtonState skips the day check once the Monday
        // box is disabled.
        isOkPressed = false;
        setTitle(ResourceManager.getInstance().getString("schedule.ModifyEvents"));
        // Reset controls and data
        resetControls();

        // Display new controls and data
        if (days != null){
            // Copies days into selectedDays index by index; entries beyond the given length stay
            // false from the reset.
            for (int i = 0; i < days.length; i++)
                selectedDays[i] = days[i];
        }
        setUpChecks();
        // Locks the day boxes; setOKButtonState, called inside, treats the disabled Monday box as
        // meaning that no day check is needed.
        enableAllChecks(false);

        // A null initialValue keeps the reset default, which is the first caption or an empty text
        // field.
        if (jComboBoxValue.isVisible() && initialValue != null)
            jComboBoxValue.setSelectedItem(initialValue);
        else if (jTextFieldValue.isVisible() && initialValue != null)
            jTextFieldValue.setText(initialValue);

        // Hour and minute are enabled independently here, but the result below reads both only
        // when the hour combo is enabled.
        if (hour != null){
            jComboBoxHour.setSelectedItem(hour);
            jComboBoxHour.setEnabled(true);
        } else
            jComboBoxHour.setEnabled(false);
        if (min != null){
            jComboBoxMin.setSelectedItem(min);
            jComboBoxMin.setEnabled(true);
        } else
            jComboBoxMin.setEnabled(false);

        // Ask for input
        setVisible(true);

        // Process input
        if (isOkPressed){
            String value = null;
            int type = ccInfo.getType();
            if (type > 1 && type <= 9){
                value = jTextFieldValue.getText();
                // An empty text value is returned as null.
                if (value.length() == 0)
                    value = null;
            } else {
                value = (String) jComboBoxValue.getSelectedItem();
            }

            String theHour = null;
            String theMin = null;
            // With hour "08" and min null, the hour combo stays enabled, so both are read and the
            // minute is "00" from the reset. With hour null and min "15", the hour combo is
            // disabled, so both come back null.
            if (jComboBoxHour.isEnabled()){
                theHour = (String) jComboBoxHour.getSelectedItem();
                theMin = (String) jComboBoxMin.getSelectedItem();
            }
            return new EventInfo(getSelectedDays(), theHour, theMin, value);
        }
        return null;
    }

    /*
     * Initialize the value widgets to work with the specified CaptionColorInfo
     */
    private void setCaptionColorInfo(CaptionColorInfo captionColorInfo){
        // Without caption info, ccInfo stays null and no value widget is configured.
        if (captionColorInfo == null){
            LOGGER.error("CaptionColorInfo is null.");
            return;
        }

        theData = new Data();
        ccInfo = captionColorInfo;
        // Emptied first so that the combo holds only this info's captions.
        jComboBoxValue.removeAllItems();
        // A type that matches none of the branches below leaves both value widgets at their
        // default visibility and the combo empty.
        int type = ccInfo.getType();

        //Initialize widgets for value:
        //----------------------------
        if (type == ScheduleConstants.TYPE_ENUM){
            // Value captions
            // Set the value viewer
            jComboBoxValue.setVisible(true);
            // Enum and boolean types both show the combo, filled with the caption strings in list
            // order; the selected caption string itself becomes the event value.
            jTextFieldValue.setVisible(false);

            ArrayList<String> valueStrings = ccInfo.getCaptionStrings();
            for (int i = 0; i < valueStrings.size(); i++)
                jComboBoxValue.addItem(valueStrings.get(i));
        } else if (type == ScheduleConstants.TYPE_BOOLEAN){
            // Value captions
            // Set the value viewer
            jComboBoxValue.setVisible(true);
            jTextFieldValue.setVisible(false);

            ArrayList<String> valueStrings = ccInfo.getCaptionStrings();
            for (int i = 0; i < valueStrings.size(); i++)
                jComboBoxValue.addItem(valueStrings.get(i));
        } else if (type == ScheduleConstants.TYPE_FLOAT){
            // Float
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            // Float case. The branches below follow the same pattern, holding unsigned short and
            // unsigned byte in IntegerPointer and unsigned long in LongPointer.
            theData.setFloatVal(new FloatPointer(Float.valueOf((float) 0.0)));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_DOUBLE){
            // Double
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            theData.setDoubleVal(new DoublePointer(Double.valueOf(0.0)));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_SHORT){
            // Short
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            theData.setShortVal(new ShortPointer(Short.valueOf((short) 0)));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_LONG){
            // Long
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            theData.setLongVal(new LongPointer(Long.valueOf(0)));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_USHORT){
            // Unsigned Short
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            theData.setUnsignedShort(new IntegerPointer(0));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_ULONG){
            // Unsigned Long
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            theData.setUnsignedLong(new LongPointer(Long.valueOf(0)));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_UBYTE){
            // Unsigned Byte
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            theData.setUnsignedByte(new IntegerPointer(0));
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        } else if (type == ScheduleConstants.TYPE_NUMERIC){
            // Numeric
            // Set the value viewer
            jComboBoxValue.setVisible(false);
            jTextFieldValue.setVisible(true);

            // Numeric is the only kind whose seed is a string rather than a zero number.
            theData.setNumeric(" ");
            DataType dt = DataTypeFactory.getDataType(theData, null);
            jTextFieldValue.setDataType(dt, false, false);
        }
    }

    /**
     * Toggles every day box together, then refreshes OK, because in the weekly viewer a disabled
     * Monday box means that days are not required.
     */
    private void enableAllChecks(boolean val){
        jCheckBoxAll.setEnabled(val);
        jCheckBoxSun.setEnabled(val);
        jCheckBoxMon.setEnabled(val);
        jCheckBoxTue.setEnabled(val);
        jCheckBoxWed.setEnabled(val);
        jCheckBoxThu.setEnabled(val);
        jCheckBoxFri.setEnabled(val);
        jCheckBoxSat.setEnabled(val);
        jCheckBoxMonFri.setEnabled(val);
        setOKButtonState();
    }

    /**
     * Clears every entry of selectedDays, not just the seven days, and unselects each box;
     * setSelected fires no action events, so the handlers do not run. The boxes end up disabled,
     * and resetControls re-enables them straight after.
     */
    private void clearChecks(){
        for (int i = 0; i < selectedDays.length; i++)
            selectedDays[i] = false;
        jCheckBoxAll.setSelected(false);
        jCheckBoxMonFri.setSelected(false);
        jCheckBoxMon.setSelected(false);
        jCheckBoxTue.setSelected(false);
        jCheckBoxWed.setSelected(false);
        jCheckBoxThu.setSelected(false);
        jCheckBoxFri.setSelected(false);
        jCheckBoxSat.setSelected(false);
        jCheckBoxSun.setSelected(false);
        enableAllChecks(false);
    }

    private void jComboBoxHourAndMin_actionPerformed(){
        setOKButtonState();
    }

    private void jTextFieldValue_actionPerformed(){
        setOKButtonState();
    }

    /**
     * Selecting All sets all seven days and unselects Mon-Fri; unselecting All clears all seven.
     * Either way every day box ends up enabled, and setSelected here triggers none of the day
     * handlers.
     */
    private void jCheckBoxAll_actionPerformed(){
        if (jCheckBoxAll.isSelected()){
            jCheckBoxMonFri.setSelected(false);
            jCheckBoxMonFri.setEnabled(true);
            jCheckBoxSun.setSelected(true);
            jCheckBoxSun.setEnabled(true);
            jCheckBoxMon.setSelected(true);
            jCheckBoxMon.setEnabled(true);
            jCheckBoxTue.setSelected(true);
            jCheckBoxTue.setEnabled(true);
            jCheckBoxWed.setSelected(true);
            jCheckBoxWed.setEnabled(true);
            jCheckBoxThu.setSelected(true);
            jCheckBoxThu.setEnabled(true);
            jCheckBoxFri.setSelected(true);
            jCheckBoxFri.setEnabled(true);
            jCheckBoxSat.setSelected(true);
            jCheckBoxSat.setEnabled(true);

            for (int i = 0; i < 7; i++)
                selectedDays[i] = true;
        } else {
            jCheckBoxMonFri.setEnabled(true);
            jCheckBoxSun.setEnabled(true);
            jCheckBoxSun.setSelected(false);
            jCheckBoxMon.setEnabled(true);
            jCheckBoxMon.setSelected(false);
            jCheckBoxTue.setEnabled(true);
            jCheckBoxTue.setSelected(false);
            jCheckBoxWed.setEnabled(true);
            jCheckBoxWed.setSelected(false);
            jCheckBoxThu.setEnabled(true);
            jCheckBoxThu.setSelected(false);
            jCheckBoxFri.setEnabled(true);
            jCheckBoxFri.setSelected(false);
            jCheckBoxSat.setEnabled(true);
            jCheckBoxSat.setSelected(false);

            for (int i = 0; i < 7; i++)
                selectedDays[i] = false;
        }
        setOKButtonState();
    }

    /**
     * Selecting Mon-Fri sets indices 0 to 4, clears 5 and 6 and unselects All. Unselecting it
     * clears all seven entries and the weekday boxes; the Saturday and Sunday boxes are left
     * untouched, and they are already unselected because any day click clears Mon-Fri.
     */
    private void jCheckBoxMonFri_actionPerformed(){
        if (jCheckBoxMonFri.isSelected()){
            jCheckBoxAll.setSelected(false);
            jCheckBoxAll.setEnabled(true);
            jCheckBoxSun.setSelected(false);
            jCheckBoxSun.setEnabled(true);
            jCheckBoxMon.setSelected(true);
            jCheckBoxMon.setEnabled(true);
            jCheckBoxTue.setSelected(true);
            jCheckBoxTue.setEnabled(true);
            jCheckBoxWed.setSelected(true);
            jCheckBoxWed.setEnabled(true);
            jCheckBoxThu.setSelected(true);
            jCheckBoxThu.setEnabled(true);
            jCheckBoxFri.setSelected(true);
            jCheckBoxFri.setEnabled(true);
            jCheckBoxSat.setSelected(false);
            jCheckBoxSat.setEnabled(true);

            for (int i = 0; i < 5; i++)
                selectedDays[i] = true;
            selectedDays[5] = false;
            selectedDays[6] = false;
        } else {
            jCheckBoxAll.setEnabled(true);
            jCheckBoxAll.setSelected(false);
            jCheckBoxSun.setEnabled(true);
            jCheckBoxMon.setEnabled(true);
            jCheckBoxMon.setSelected(false);
            jCheckBoxTue.setEnabled(true);
            jCheckBoxTue.setSelected(false);
            jCheckBoxWed.setEnabled(true);
            jCheckBoxWed.setSelected(false);
            jCheckBoxThu.setEnabled(true);
            jCheckBoxThu.setSelected(false);
            jCheckBoxFri.setEnabled(true);
            jCheckBoxFri.setSelected(false);
            jCheckBoxSat.setEnabled(true);

            for (int i = 0; i < 7; i++)
                selectedDays[i] = false;
        }
        setOKButtonState();
    }

    /**
     * A single day click updates only its own entry and unselects both group boxes, since the set
     * may no longer match either group; clicking Saturday after Mon-Fri leaves 0 to 5 true with
     * neither group selected.
     */
    private void checkBoxActionPerformed(JCheckBox check, int dayOfWeek){
        selectedDays[dayOfWeek] = check.isSelected();
        jCheckBoxAll.setSelected(false);
        jCheckBoxMonFri.setSelected(false);
        setOKButtonState();
    }

    /**
     * Indices 0 to 6 are the days that the handlers and getAreDaysSelected use.
     */
    private boolean[] getSelectedDays(){
        return selectedDays;
    }

    /**
     * Only selects boxes for true entries and never unselects any, so it depends on clearChecks
     * having run first; Mon-Fri and All are not derived from the array.
     */
    private void setUpChecks(){
        if (selectedDays[0])
            jCheckBoxMon.setSelected(true);
        if (selectedDays[1])
            jCheckBoxTue.setSelected(true);
        if (selectedDays[2])
            jCheckBoxWed.setSelected(true);
        if (selectedDays[3])
            jCheckBoxThu.setSelected(true);
        if (selectedDays[4])
            jCheckBoxFri.setSelected(true);
        if (selectedDays[5])
            jCheckBoxSat.setSelected(true);
        if (selectedDays[6])
            jCheckBoxSun.setSelected(true);
    }

    /**
     * The combo resets fire their listeners, which read ccInfo; clearChecks then disables the day
     * boxes and enableAllChecks(true) re-enables them. A visible caption combo needs at least one
     * item, because setSelectedIndex(0) on an empty combo throws IllegalArgumentException.
     */
    private void resetControls(){
        jComboBoxHour.setSelectedIndex(0);
        jComboBoxMin.setSelectedIndex(0);

        jComboBoxMin.setEnabled(true);
        jComboBoxHour.setEnabled(true);

        clearChecks();
        enableAllChecks(true);

        // Before the dialog is shown, isVisible reports each widget's own flag as set by
        // setCaptionColorInfo, which is how the active value widget is picked here.
        if (jComboBoxValue.isVisible()){
            jComboBoxValue.setSelectedIndex(0);
            jComboBoxValue.setEnabled(true);
        }
        if (jTextFieldValue.isVisible()){
            jTextFieldValue.setText("");
            jTextFieldValue.setEnabled(true);
        }
        setOKButtonState();
    }

    /**
     * Hides or shows all nine day boxes together; the exception viewer calls it from jbInit.
     */
    private void showCheckBoxes(boolean val){
        jCheckBoxAll.setVisible(val);
        jCheckBoxFri.setVisible(val);
        jCheckBoxMon.setVisible(val);
        jCheckBoxMonFri.setVisible(val);
        jCheckBoxSat.setVisible(val);
        jCheckBoxSun.setVisible(val);
        jCheckBoxThu.setVisible(val);
        jCheckBoxTue.setVisible(val);
        jCheckBoxWed.setVisible(val);
    }

    /**
     * In the exception viewer, OK needs only a value. In the weekly viewer, OK needs a value and,
     * while the day boxes are enabled, at least one selected day: value "20" with no day checked
     * disables OK, while in modify mode, with the boxes disabled, the same value enables it. Any
     * other viewerType leaves the button unchanged.
     */
    private void setOKButtonState(){
        if (viewerType == EXCEPTION_SCHEDULE_TYPE){
            if (isValueExists())
                jButtonOk.setEnabled(true);
            else
                jButtonOk.setEnabled(false);
        } else if (viewerType == WEEKLY_SCHEDULE_TYPE){
            if (isValueExists()){
                if (!jCheckBoxMon.isEnabled())
                    jButtonOk.setEnabled(true);
                else if (getAreDaysSelected())
                    jButtonOk.setEnabled(true);
                else
                    jButtonOk.setEnabled(false);
            } else
                jButtonOk.setEnabled(false);
        }
    }

    /**
     * Trims the text so that a blank entry such as "  " counts as empty; a combo with no selection
     * gives null, which is treated as no value.
     */
    private boolean isValueExists(){
        String value = "";
        int type = ccInfo.getType();
        // Types 2 to 9 take their value from the text field. Every other type takes
        // it from the value combo. For example, type 5 reads the typed text and type 1 reads the
        // selected caption.
        if (type > 1 && type <= 9){
            value = jTextFieldValue.getText().trim();
        } else {
            value = (String) jComboBoxValue.getSelectedItem();
        }
        return (value != null) && !value.isEmpty();
    }

    /**
     * Checks only indices 0 to 6; the exception viewer always passes because it offers no day
     * choice.
     */
    private boolean getAreDaysSelected(){
        if(viewerType == EXCEPTION_SCHEDULE_TYPE){
            return true;
        }
        for (int i = 0; i < 7; i++)
            if (selectedDays[i])
                return true;
        return false;
    }
}
