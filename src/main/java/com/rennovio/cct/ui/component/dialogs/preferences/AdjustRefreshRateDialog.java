/*
 * Lets the user set the simulation and commissioning refresh rates and a highlight duration with
 * three sliders. The constructor builds the sliders, loads the current values from
 * RefreshRateUtils and shows the dialog, so creating it displays it. The rate sliders work in
 * whole seconds, while RefreshRateUtils holds milliseconds, and the code converts in both
 * directions. OK writes all three values back and hides the dialog; Cancel hides it without
 * writing anything.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog which is used to adjust commissioning and simulation refresh rate.
 */
public class AdjustRefreshRateDialog extends ModalDialog {

    /**
     * Fixed window size, applied in the constructor before the window is centred.
     */
    private static final Dimension DEFAULT_SIZE = new Dimension(700, 275);
    /**
     * Loaded once when the class is initialised and shown next to the highlight duration label.
     */
    private static final Icon HIGHLIGHT_DURATION_ICON = ResourceManager.getInstance().getIcon("small_circle_i_grey.png");

    private JPanel dialogPanel = new JPanel(new BorderLayout());

    private JScrollPane inputPane = new JScrollPane();

    private JPanel inputFieldsPanel = new JPanel(new SpringLayout());

    private JPanel buttonPanel = new JPanel();


    /**
     * This slider and commRateSlider hold seconds; setRefreshRates divides by 1000 and the OK
     * listener multiplies by 1000.
     */
    private JSlider simRateSlider;

    private JSlider commRateSlider;

    /**
     * Holds a plain count from 1 to 10 that is stored and read without any conversion.
     */
    private JSlider highlightDurationSlider;

    /**
     * The range is in seconds. The knob can reach 0, but the change listener moves it to 1, so the
     * effective minimum is 1 second.
     */
    private final static int MIN_RATE = 0;

    private final static int MAX_RATE = 60;

    private JButton btnCancel;

    private JButton btnOk;

    /**
     * Constructor.
     */
    public AdjustRefreshRateDialog() {
        super(ResourceManager.getInstance().getString("AdjustRefreshRateDialog.title"));
        setHelpTargetSupplier(this);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // buildContent must run before setRefreshRates, which calls setValue on the sliders that
        // buildContent creates.
        buildContent();
        setRefreshRates();
        setDialogContent(this.dialogPanel);
        setSize(DEFAULT_SIZE);
        UserInterfaceUtility.centerWindow(this);
        setVisible(true);
    }

    @Override
    public String getHelpTarget() {
        return "adjustrefreshrate";
    }

    private void buildContent() {
        buildInputFields();
        buildButtons();

        this.dialogPanel.add(this.inputPane, BorderLayout.CENTER);
        this.dialogPanel.add(this.buttonPanel, BorderLayout.SOUTH);
    }

    private void buildInputFields() {
        JLabel simRefreshRateLabel = new JLabel(
            ResourceManager.getInstance().getString("AdjustRefreshRateDialog.simulationrefreshrate") + " ");
        this.inputFieldsPanel.add(simRefreshRateLabel);
        // 5000 is a default in milliseconds and gives a starting position of 5; setRefreshRates
        // replaces it with the stored value.
        this.simRateSlider = createRefreshRateSlider(5000);
        this.inputFieldsPanel.add(this.simRateSlider);
        JLabel simSecondsUnitLabel = new JLabel(" " + ResourceManager.getInstance().getString("common.secondsunit"));
        this.inputFieldsPanel.add(simSecondsUnitLabel);

        JLabel commRefreshRateLabel = new JLabel(
            ResourceManager.getInstance().getString("AdjustRefreshRateDialog.commissioningrefreshrate") + " ");
        this.inputFieldsPanel.add(commRefreshRateLabel);
        // 7000 gives a starting position of 7 until the stored value is loaded.
        this.commRateSlider = createRefreshRateSlider(7000);
        this.inputFieldsPanel.add(this.commRateSlider);
        JLabel commSecondsUnitLabel = new JLabel(" " + ResourceManager.getInstance().getString("common.secondsunit"));
        this.inputFieldsPanel.add(commSecondsUnitLabel);

        // add highlight toggle rate options
        JLabel highlightDurationLabel = new JLabel(
            ResourceManager.getInstance().getString("AdjustRefreshRateDialog.highlightduration"));
        // Puts the text before the info icon.
        highlightDurationLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        highlightDurationLabel.setAlignmentX(4.0f);
        highlightDurationLabel.setIcon(HIGHLIGHT_DURATION_ICON);
        highlightDurationLabel.setToolTipText(
                ResourceManager.getInstance().getString("AdjustRefreshRateDialog.highlightduration.tooltip"));
        this.inputFieldsPanel.add(highlightDurationLabel);

        // default highlight duration of 3
        this.highlightDurationSlider = createHighlightDurationSlider(3);
        this.inputFieldsPanel.add(this.highlightDurationSlider);

        // add an empty label to fill in the "unit" column
        JLabel refreshCycleCountLabel = new JLabel();
        this.inputFieldsPanel.add(refreshCycleCountLabel);

        // The nine components added above fill three rows of three in order: label, slider, unit.
        // The empty label fills the last unit cell, so adding a row needs three more components
        // and a new row count here.
        DialogUtils.makeCompactGrid(this.inputFieldsPanel, 3, 3, 6, 6, 6, 6);
        this.inputPane.setViewportView(this.inputFieldsPanel);
    }

    private JSlider createRefreshRateSlider(int defaultRate) {
        JSlider rateSlider = new JSlider(JSlider.HORIZONTAL, MIN_RATE, MAX_RATE,
            defaultRate / 1000);
        rateSlider.setMajorTickSpacing(5);
        rateSlider.setMinorTickSpacing(1);
        rateSlider.setPaintTicks(true);
        rateSlider.setPaintLabels(true);
        rateSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                JSlider source = (JSlider) e.getSource();
                // The check acts only once the knob is released. setValue(1) fires one more
                // change, but its value is 1, so the handler does not repeat.
                if (!source.getValueIsAdjusting()) {
                    int value = source.getValue();
                    if (value == 0) {
                        source.setValue(1);
                    }
                }
            }
        });
        return rateSlider;
    }

    private JSlider createHighlightDurationSlider(int defaultValue) {
        // The minimum of 1 keeps this slider away from 0, so unlike the rate sliders it needs no
        // change listener.
        JSlider highlightDurationSlider = new JSlider(JSlider.HORIZONTAL,
                1, 10, defaultValue);
        highlightDurationSlider.setMajorTickSpacing(1);
        highlightDurationSlider.setMinorTickSpacing(1);
        highlightDurationSlider.setPaintTicks(true);
        highlightDurationSlider.setPaintLabels(true);
        return highlightDurationSlider;
    }

    private void buildButtons() {
        this.btnOk = ButtonUtils.createOKButton();
        this.btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Seconds become milliseconds again: 7 becomes 7000, and the range 1 to 60 maps to
                // 1000 to 60000.
                int updatedSimRefreshRate = (AdjustRefreshRateDialog.this.simRateSlider.getValue())
                    * 1000;
                RefreshRateUtils.setSimulationRefreshRateValue(updatedSimRefreshRate);
                int updatedCommRefreshRate = (AdjustRefreshRateDialog.this.commRateSlider.getValue())
                    * 1000;
                RefreshRateUtils.setCommissioningRefreshRateValue(updatedCommRefreshRate);
                int highlightDuration = AdjustRefreshRateDialog.this.highlightDurationSlider.getValue();
                // The highlight duration is stored as the raw slider value.
                RefreshRateUtils.setHighlightDuration(highlightDuration);
                AdjustRefreshRateDialog.this.setVisible(false);
            }
        });
        getRootPane().setDefaultButton(this.btnOk);

        this.btnCancel = ButtonUtils.createCancelButton();
        this.btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Nothing is written back, so the stored values stay as they were.
                setVisible(false);
            }
        });

        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        this.buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        this.buttonPanel.add(this.btnOk);
        this.buttonPanel.add(this.btnCancel);

        this.buttonPanel.setMinimumSize(new Dimension(50, 50));
    }

    private void setRefreshRates() {
        int simRefreshRate = RefreshRateUtils.getSimulationRefreshRateValue();
        // Stored milliseconds are cut to whole seconds, so 2500 becomes 2. JSlider clamps results
        // above 60, and any stored value under 1000 gives 0, which the change listener moves to 1.
        this.simRateSlider.setValue(simRefreshRate / 1000);

        int commRefreshRate = RefreshRateUtils.getCommissioningRefreshRateValue();
        this.commRateSlider.setValue(commRefreshRate / 1000);

        int highlightDuration = RefreshRateUtils.getHighlightDuration();
        // JSlider keeps this value within 1 to 10.
        this.highlightDurationSlider.setValue(highlightDuration);
    }
}
