/*
 * Provides a Swing time field: a text field for typing a time and a button that toggles a popup
 * with hour, minute and second spinners above a ClockPanel, plus OK and Cancel. The date field
 * holds the single value, and the text field, spinners and clock are views of it. Spinner changes
 * are pushed into the clock, and clock change events are pushed back into the spinners. OK writes
 * the spinner values into date and reformats the text, while the input verifier parses typed text
 * into date when focus leaves the field. hideSeconds rebuilds the spinner row and reformats the
 * text.
 */
package com.rennovio.cct.ui.component.time;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TimeChooser provides a time entry field and a popup ClockPanel
 */
public class TimeChooser extends JPanel implements Disposable {

    private static final long serialVersionUID = -2428948024074472911L;

    /**
     * Used as exclusive upper bounds for the spinner models, so the hour spinner covers 0 to 23
     * and the minute and second spinners cover 0 to 59.
     */
    private static final int HOUR = 24;
    private static final int MIN = 60;
    private static final int SEC = 60;

    /**
     * Preferred size of the popup content; HEIGHT is also used by getPopupLocation to decide
     * whether the popup fits below the field.
     */
    private static final int WIDTH = 180;
    private static final int HEIGHT = 210;

    private ClockPanel clockPanel;
    private JPanel selectPanel;
    private JPanel timePanel;

    private JPopupMenu popup;

    private JSpinner hourSpinner;
    private JSpinner minSpinner;
    private JSpinner secSpinner;

    protected JTextField timeTextField;
    protected JButton timeButton;
    
    /**
     * Null means no time is set; the text field is then blank and the clock opens at 00:00:00.
     */
    private Date date;

    /**
     * Read by updateText to pick the SHORT or MEDIUM time format, and by buildTimePanel to decide
     * whether the seconds column is laid out.
     */
    private boolean hideSeconds;

    /**
     * Creates a new time chooser with no initial time.
     */
    public TimeChooser() {
        this(null);
    }

    /**
     * Create a new time chooser for the given date.
     * @param date the initial date for the time chooser
     */
    public TimeChooser(final Date date) {
    	
    	clockPanel = new ClockPanel();
    	selectPanel = new JPanel();
    	timePanel = new JPanel();
    	popup = new JPopupMenu();
    	
    	hourSpinner = new JSpinner(new SpinnerIntModel(0, 0, HOUR - 1));
    	minSpinner = new JSpinner(new SpinnerIntModel(0, 0, MIN - 1));
    	secSpinner = new JSpinner(new SpinnerIntModel(0, 0, SEC - 1));
    	timeTextField = new JTextField();
    	timeButton = new JButton(ResourceManager.getInstance().getString("common.elipsis"));
    	
        this.setLayout(new BorderLayout());

        // The spinners must be laid out before the width calculation below reads the preferred
        // size of selectPanel.
        buildTimePanel();

        setTime(date);

        // add listener for clock panel changes
        clockPanel.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent ce) {
                // Events are compared by identity, so ClockPanel must fire these shared event
                // instances for the spinners to follow the clock.
                if (ce == ClockPanel.HOUR_CHANGED) {
                    hourSpinner.setValue(clockPanel.getHour());
                } else if (ce == ClockPanel.MIN_CHANGED) {
                    minSpinner.setValue(clockPanel.getMinute());
                } else if (ce == ClockPanel.SEC_CHANGED) {
                    secSpinner.setValue(clockPanel.getSecond());
                }
            }
        });

        // the button panel sits at the bottom of timePanel, below the clock
        final JPanel buttonPanel = new JPanel();
        final JButton okButton = ButtonUtils.createOKButton();
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only OK commits the spinner values; Cancel just hides the popup, and the next
                // opening reloads the spinners from date, so the cancelled edits are discarded.
                readTimeFromClock();
                popup.setVisible(false);
            }
        });

        final JButton cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popup.setVisible(false);
            }
        });

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        timePanel.setLayout(new BorderLayout());
        timePanel.add(selectPanel, BorderLayout.NORTH);
        timePanel.add(clockPanel, BorderLayout.CENTER);
        timePanel.add(buttonPanel, BorderLayout.SOUTH);

        // The popup is at least WIDTH wide and grows to fit the spinner row, for example a
        // 200-pixel row gives 200 and a 150-pixel row gives 180.
        final int width = WIDTH < selectPanel.getPreferredSize().width ? selectPanel.getPreferredSize().width : WIDTH;
        timePanel.setPreferredSize(new Dimension(width, HEIGHT));
        
        popup.setBackground(Color.white);
        clockPanel.setBackground(popup.getBackground());
        buttonPanel.setBackground(popup.getBackground());

        selectPanel.setBackground(popup.getBackground());
        timePanel.setBackground(popup.getBackground());

        timeButton.setMargin(new Insets(0, 0, 0, 0));
        timeButton.setFocusPainted(false);

        // Without its own border, the text field blends into this panel next to the button.
        timeTextField.setBorder(null);
        timeTextField.setInputVerifier(new InputVerifier() {

            // check time entered
            @Override
            public boolean verify(final JComponent input) {
                // Blank text leaves date unchanged, so a cleared field is refilled with the
                // previous time and passes; text that matches no format sets date to null, verify
                // returns false and focus stays in the field.
                readTimeFromText();
                return getTime() != null;
            }
        });

        this.add(timeTextField, BorderLayout.CENTER);
        this.add(timeButton, BorderLayout.EAST);

        popup.add(timePanel);

        // add listener for the button
        timeButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                if (!popup.isVisible()) {
                    // Reformats the text from date before opening, which replaces any typed text
                    // that the verifier has not yet accepted.
                    setTime(TimeChooser.this.date);

                    // The location is relative to timeTextField, because that is the invoker
                    // passed to popup.show.
                    final Point location = getPopupLocation();

                    popup.show(timeTextField, location.x, location.y);
                    // Runs after show so that both the clock and the spinners start from the
                    // committed date.
                    updateClock();
                } else {
                    popup.setVisible(false);
                }
            }
        });
    }

    /**
     * Reads the time from the hour, minute and second spinners.
     */
    protected void readTimeFromClock() {
        // The calendar starts at the current moment, so the day part and the milliseconds of the
        // result come from now and not from the previous value of date.
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.set(Calendar.HOUR_OF_DAY, ((Integer) hourSpinner.getValue()).intValue());
        calendar.set(Calendar.MINUTE, ((Integer) minSpinner.getValue()).intValue());
        calendar.set(Calendar.SECOND, ((Integer) secSpinner.getValue()).intValue());

        date = calendar.getTime();

        updateText();
    }

    /**
     * parse the user input
     */
    protected void readTimeFromText() {
        final String time = timeTextField.getText();

        // Blank or null text skips parsing, so date keeps its previous value.
        if ((time != null) && (time.trim().length() > 0)) {
            // Cleared before the loop so that, when no format matches, date stays null and getTime
            // reports the failure to the verifier.
            date = null;

            final String[] formats = DateUtil.getPossibleTimeFormats();

            // Formats are tried in the order DateUtil returns them, and the first successful parse
            // wins.
            for (String format : formats) {
                SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());

                try {
                    date = formatter.parse(time.trim());
                    break;
                } catch (ParseException e) {
                    // ignore and try the next format
                }
            }
        }
        // On success, the text is rewritten in the display format, so for example typed input in
        // any accepted format is normalized.
        if (date != null) {
            updateText();
        }
    }

    /**
     * Retrieve the date from the time chooser.
     * @return the currently selected Date
     */
    public Date getTime() {
        return date;
    }

    /**
     * Set the date of the time chooser.
     * @param dateTime the dateTime to set
     */
    public void setTime(final Date dateTime) {
        // Only the text is refreshed here; the clock and spinners are reloaded from date when the
        // popup next opens.
        this.date = dateTime;
        this.updateText();
    }

    protected void updateClock() {
        Integer hour;
        Integer min;
        Integer sec;

        // Calendar fields are boxed to Integer, because the clock setters and the spinner models
        // take objects.
        if (date != null) {
            final Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(date);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
            sec = calendar.get(Calendar.SECOND);
        } else {
            hour = new Integer(0);
            min = new Integer(0);
            sec = new Integer(0);
        }

        clockPanel.setHour(hour);
        clockPanel.setMinute(min);
        clockPanel.setSecond(sec);

        // Setting the spinners also fires their change listeners, which push the same values into
        // the clock again.
        hourSpinner.setValue(hour);
        minSpinner.setValue(min);
        secSpinner.setValue(sec);
    }

    protected void updateText() {
        if (date != null) {
            // The cast requires DateUtil to return a SimpleDateFormat; SHORT is used when seconds
            // are hidden and MEDIUM otherwise.
            final SimpleDateFormat outputFormatter = (SimpleDateFormat) DateUtil.getTimeFormat(hideSeconds ? DateFormat.SHORT : DateFormat.MEDIUM);

            timeTextField.setText(outputFormatter.format(date));
        } else {
            timeTextField.setText(""); //$NON-NLS-1$
        }
    }

    /**
     * Lays out the grid with labels in row 0 and spinners in row 1; columns 0, 2 and 4 hold hour,
     * minute and second, and columns 1 and 3 hold the delimiter.
     */
    private void buildTimePanel() {

        final String DELIM = DateUtil.getTimeFormatDelim();

        // Each spinner mirrors its value into the clock hands as soon as it changes, before OK is
        // pressed.
        hourSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                final JSpinner sp = (JSpinner) e.getSource();
                clockPanel.setHour((Integer) sp.getValue());
            }
        });

        minSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                final JSpinner sp = (JSpinner) e.getSource();
                clockPanel.setMinute((Integer) sp.getValue());
            }
        });

        secSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                final JSpinner sp = (JSpinner) e.getSource();
                clockPanel.setSecond((Integer) sp.getValue());
            }
        });

        selectPanel.setLayout(new GridBagLayout());

        final JLabel hourLabel = new JLabel(ResourceManager.getInstance().getString("common.hour")); //$NON-NLS-1$
        final JLabel minLabel = new JLabel(ResourceManager.getInstance().getString("timeChooser.min")); //$NON-NLS-1$
        final JLabel secLabel = new JLabel(ResourceManager.getInstance().getString("timeChooser.sec")); //$NON-NLS-1$

        ((JSpinner.DefaultEditor) hourSpinner.getEditor()).getTextField().setColumns(2);
        ((JSpinner.DefaultEditor) minSpinner.getEditor()).getTextField().setColumns(2);
        ((JSpinner.DefaultEditor) secSpinner.getEditor()).getTextField().setColumns(2);

        selectPanel.add(hourLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
                        6, 0, 0), 0, 0));
        selectPanel.add(new JLabel(DELIM), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        6, 6, 0, 0), 0, 0));
        selectPanel.add(minLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0,
                        0), 0, 0));
        selectPanel.add(hourSpinner, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 6,
                        0), 0, 0));
        selectPanel.add(new JLabel(DELIM), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        6, 6, 0), 0, 0));
        selectPanel.add(minSpinner, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 6,
                        0), 0, 0));

        // When seconds are hidden, columns 3 and 4 are left empty, and the minute column then has
        // no right inset.
        if (!hideSeconds) {
            selectPanel.add(new JLabel(DELIM), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(6, 6, 0, 0), 0, 0));
            selectPanel.add(secLabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(6, 6, 0, 6), 0, 0));
            selectPanel.add(new JLabel(DELIM), new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(0, 6, 6, 0), 0, 0));
            selectPanel.add(secSpinner, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6,
                            6, 6), 0, 0));
        }
    }
        

    /**
     * @see java.awt.Component#setBackground(java.awt.Color)
     */
    @Override
    public void setBackground(final Color bg) {
        super.setBackground(bg);

        // setBackground can run during the superclass constructor, before timeTextField is
        // assigned, so the null check is needed.
        if (timeTextField != null) {
            timeTextField.setBackground(bg);
        }
    }

    /**
     * Hide the seconds portion of the time field.
     * @param hide the hide to set
     */
    public void hideSeconds(final boolean hide) {
        // The flag is set first, because buildTimePanel and updateText both read it.
        hideSeconds = hide;

        clockPanel.hideSeconds(hide);
        // The spinner row is cleared before rebuilding so that buildTimePanel can add the
        // components again without duplicates.
        selectPanel.removeAll();
        buildTimePanel();

        // Reformats the existing value with the format that matches the new setting.
        setTime(date);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        String result = null;
        // Returns the text exactly as shown, which may be unverified input, or null if called
        // before the text field exists.
        if (timeTextField != null) {
            result = timeTextField.getText();
        }
        return result;
    }

    /**
     * Sets the enabled/disabled state of this component
     * @param enabled if the component is enabled or not
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The children are set explicitly, because disabling the panel does not disable the
        // components inside it.
        timeTextField.setEnabled(enabled);
        timeButton.setEnabled(enabled);
    }

    /**
     * Utility method for locating the ClockPanel on the screen.
     * @return a point for where the (top-left) corner of the Clock Panel should be.
     */
    private Point getPopupLocation() {
        // Converts this component's origin into frame coordinates so that the popup's bottom edge
        // can be tested against the frame.
        final Component root = CCTApplication.getFrame();
        final Point point = SwingUtilities.convertPoint(this, 0, 0, root);
        // Moves the point to where the popup's bottom edge would be if it opened below the field.
        point.y += HEIGHT + timeTextField.getHeight();
        // If the popup fits, it opens just under the text field; otherwise it opens above with its
        // bottom at the field's top. For example, a field at y=500 in a 600-pixel frame with a
        // height of 20 gives 730, which is outside, so y becomes -210.
        point.y = (root.contains(point)) ? timeTextField.getHeight() : -HEIGHT;
        // Aligns the popup's left edge with the text field.
        point.x = 0;
        return point;
    }

    /**
     * @see com.rennovio.cct.ui.util.lifecycle.Disposable#dispose()
     */
    public void dispose() {
        // Each part is cleared and its reference nulled, so a second call skips what has already
        // been released; listeners read these fields, so the chooser must not be used after
        // dispose.
        if (clockPanel != null) {
            clockPanel.dispose();
            clockPanel = null;
        }
        if (selectPanel != null) {
            selectPanel.removeAll();
            selectPanel = null;
        }
        if (timePanel != null) {
            timePanel.removeAll();
            timePanel = null;
        }
        if (popup != null) {
            popup.removeAll();
            popup = null;
        }
        if (hourSpinner != null) {
            hourSpinner.removeAll();
            hourSpinner = null;
        }
        if (minSpinner != null) {
            minSpinner.removeAll();
            minSpinner = null;
        }
        if (secSpinner != null) {
            secSpinner.removeAll();
            secSpinner = null;
        }
        this.removeAll();
    }
}
