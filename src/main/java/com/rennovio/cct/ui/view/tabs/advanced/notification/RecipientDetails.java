/*
 * Edits one notification recipient record in a Swing panel hosted by a dialog. The record covers
 * the destination (device object id, IP address, broadcast, or MSTP address) with its network
 * number and UDP port, the valid days and time window, the process id, the confirmed flag and the
 * three event transitions. setRecipientData copies an eleven-element Struct into the widgets, and
 * getRecipientData builds a new Struct from the widgets in the same element order. The
 * network-number and UDP-port widgets are shared between the destination cards and are moved to
 * whichever card is shown. validateItem runs after user changes and turns the save button on or
 * off.
 */
package com.rennovio.cct.ui.view.tabs.advanced.notification;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.BitsDataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Bits;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.Time;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.ui.common.ChildListener;
import com.rennovio.cct.ui.common.JCIVertFlowPanel;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.type.DataTypeIPAddrField;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

/**
 * Builds its whole layout in the constructor. The dialog passed in is hidden and disposed by the
 * save and cancel buttons, so callers read cancelled() or getRecipientData() after the dialog
 * returns. validateItem and updateValidation are overrides that the field documents can reach
 * through the this reference handed to each NumericValidationDocument.
 */
public class RecipientDetails extends JCIVertFlowPanel implements ChildListener {

    /**
     * The helpers log only a fixed message naming the helper that failed; the caught exception
     * itself is not passed to the logger.
     */
    private static final Logger logger = Logger.getLogger(StructDataType.class);

    /**
     * String contents of the enum stored at ELEMENT_CHOICE. IP address and broadcast share one
     * code, and parseChoice tells them apart by the stored address bytes.
     */
    private static final String NOTIFICATION_CHOICE_OID = "0";
    private static final String NOTIFICATION_CHOICE_IP_OR_BROADCAST = "1";
    private static final String NOTIFICATION_CHOICE_MSTP = "2";

    /**
     * Bit positions inside the Bits value at ELEMENT_TRANSITIONS; buildTransitions writes the
     * three checkboxes in this same order.
     */
    private static final int TO_OFF_NORMAL_INDEX = 0;
    private static final int TO_FAULT_INDEX = 1;
    private static final int TO_NORMAL_INDEX = 2;

    /**
     * Positions of each element in the recipient Struct. setRecipientData reads by these indexes
     * and getRecipientData appends in the same order, so changing one list without the other
     * breaks the round trip.
     */
    private static final int ELEMENT_VALIDDAYS = 0;
    private static final int ELEMENT_FROMTIME = 1;
    private static final int ELEMENT_TOTIME = 2;

    static final int ELEMENT_CHOICE = 3;

    static final int ELEMENT_OID = 4;

    static final int ELEMENT_NET_NBR = 5;

    static final int ELEMENT_IP_ADDRESS = 6;

    static final int ELEMENT_UDP_PORT = 7;

    static final int ELEMENT_PROCESS_ID = 8;
    static final int ELEMENT_CONFIRMED = 9;
    static final int ELEMENT_TRANSITIONS = 10;
    /**
     * setRecipientData rejects any Struct whose element count differs from this; 1 days + 2 times
     * + 8 single elements built by getRecipientData gives exactly 11.
     */
    static final int ELEMENT_COUNT = 11;

    /**
     * Bit order inside the valid-days Bits value: Monday is bit 0 and Sunday is bit 6, although
     * the panel lists Sunday first on screen.
     */
    private static final int MONDAY_INDEX = 0;
    private static final int TUESDAY_INDEX = 1;
    private static final int WEDNESDAY_INDEX = 2;
    private static final int THURSDAY_INDEX = 3;
    private static final int FRIDAY_INDEX = 4;
    private static final int SATURDAY_INDEX = 5;
    private static final int SUNDAY_INDEX = 6;

    private JDialog theDialog = null;

    protected Struct originalData = null;

    /**
     * Starts true, so getRecipientData returns null until the save button has been pressed.
     */
    private boolean cancelled = true;

    /**
     * Shows the message of the first validator that failed; validateItem clears it once every
     * check passes. It is only placed in the layout when the panel is not for a device object.
     */
    private JLabel errorText = new JLabel();

    private JButton saveButton = ButtonUtils.createOKButton();

    private JButton cancelButton = ButtonUtils.createCancelButton();

    /**
     * Card names are the same localized strings used as the radio button labels, and
     * leftChoiceChanged shows cards by those keys. lastShownPanel records which card currently
     * holds the shared network-number and UDP-port widgets.
     */
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardPanel = new JPanel(cardLayout);
    private JPanel oidPanel = new JPanel();
    private JPanel ipAddressPanel = new JPanel();
    private JPanel broadcastPanel = new JPanel();
    private JPanel mstpAddressPanel = new JPanel();
    private JPanel lastShownPanel = null;

    /**
     * All four choices join one ButtonGroup in createLeftPanel, so exactly one is selected after
     * construction; the IP address choice starts selected.
     */
    private JRadioButton ipAddressChoice = new JRadioButton();
    private JRadioButton oidChoice = new JRadioButton();
    private JRadioButton broadcastChoice = new JRadioButton();
    private JRadioButton mstpAddressChoice = new JRadioButton();


    private JTextField oidValue = new JTextField();


    /**
     * Holds an ArrayDataType built by parseIpAddress; buildIpAddress reads the byte array back out
     * of that data type.
     */
    private DataTypeIPAddrField ipaddressValue = new DataTypeIPAddrField();

    /**
     * Created in createBroadCastPanel, so it is null until createUI has run; setupListeners and
     * manageEditMode dereference it and therefore run after createUI.
     */
    private JComboBox broadcastTypeComboBox;
    /**
     * The MSTP address text; on both parse and build it maps to the first byte of the IP address
     * element.
     */
    private JTextField mstpValue = new JTextField();

    /**
     * A Swing component has one parent, so these shared network-number and UDP-port widgets are
     * re-added to the IP, broadcast or MSTP card by moveSharedComponents when that card is shown.
     */
    private JLabel netnumLabel = new JLabel();
    private JTextField netnumValue = new JTextField();

    private JLabel udpportLabel = new JLabel();
    private JTextField udpportValue = new JTextField();

    private JTextField processEdit = new JTextField();

    private JCheckBox transCheck1 = new JCheckBox();
    private JCheckBox transCheck2 = new JCheckBox();
    private JCheckBox transCheck3 = new JCheckBox();

    /**
     * Stays null until createDaysPanel, which runs only for non-device panels; manageEditMode
     * returns before touching it for device objects.
     */
    private SlideControl timeSlider = null;

    private JCheckBox sundayCheck = new JCheckBox();
    private JCheckBox mondayCheck = new JCheckBox();
    private JCheckBox tuesdayCheck = new JCheckBox();
    private JCheckBox wednesdayCheck = new JCheckBox();
    private JCheckBox thursdayCheck = new JCheckBox();
    private JCheckBox fridayCheck = new JCheckBox();
    private JCheckBox saturdayCheck = new JCheckBox();

    private JRadioButton confirmedRadio = new JRadioButton();
    private JRadioButton unconfirmedRadio = new JRadioButton();

    /**
     * When true the days, options and error panels and the process-id row are never built, and the
     * related listeners, validators and edit-mode changes are skipped.
     */
    private boolean isDeviceObject = false;

    /**
     * These localized labels are both the combo items and the values compared with equals to pick
     * the broadcast type, so the combo must hold exactly these strings.
     */
    private static final String BROADCAST_LOCAL = ResourceManager.getInstance().getString("common.local");
    private static final String BROADCAST_REMOTE = ResourceManager.getInstance().getString("Notification.broadcast.remote");
    private static final String BROADCAST_GLOBAL = ResourceManager.getInstance().getString("common.global");


    /**
     * The order matters: createUI creates every widget, including the combo and the time slider,
     * before validateItem sets the initial save-button state, setupListeners registers handlers
     * and manageEditMode applies read-only mode.
     */
    public RecipientDetails(JDialog dialogIn,
                            boolean isDevice) {
        super();
        theDialog = dialogIn;
        isDeviceObject = isDevice;
        createUI();
        setInsets(new Insets(10, 3, 3, 3));
        validateItem();
        setupListeners();
        manageEditMode();

    }
	/////////////////////////////////////////////////////////////////////////////
	// UI Creation/Initialization
	/////////////////////////////////////////////////////////////////////////////

    private void createUI() {
        addVertically(createTopPanel());
        if (!isDeviceObject) {
            addVertically(createDaysPanel());
            addVertically(createOptionsPanel());
            addVertically(createErrorPanel());
        }
        addToBottom(createButtonPanel());
    }

    /**
     * Places the choice column at its natural width and lets the card panel take all spare width.
     * For non-device panels the process-id row is wrapped below the destination area; device
     * panels return the destination area alone.
     */
    private JPanel createTopPanel() {
        JPanel destPanel = new JPanel();

        destPanel.setLayout(new GridBagLayout());
        destPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        GridBagConstraints panelConstraint = new GridBagConstraints();

        panelConstraint.fill = GridBagConstraints.VERTICAL;
        panelConstraint.weighty = 1.0;
        panelConstraint.weightx = 0.0;
        panelConstraint.gridwidth = 1;
        panelConstraint.anchor = GridBagConstraints.NORTH;

        // weightx 0 keeps the radio column at its preferred width while the card panel added next
        // with weightx 1 absorbs resizing.
        destPanel.add(createLeftPanel(), panelConstraint);

        panelConstraint.weightx = 1.0;
        panelConstraint.fill = GridBagConstraints.BOTH;
        destPanel.add(createRightPanel(), panelConstraint);

        if (isDeviceObject) {
            return destPanel;
        } else {
            JPanel topPanel = new JPanel(new BorderLayout());
            topPanel.add(destPanel, BorderLayout.NORTH);
            topPanel.add(createProcessIdPanel(), BorderLayout.SOUTH);

            return topPanel;
        }

    }

    /**
     * The ButtonGroup makes the four choices mutually exclusive. IP address is preselected to
     * match the card createRightPanel shows first; setSelected fires no ActionEvent, and no
     * listeners exist yet anyway.
     */
    private JPanel createLeftPanel() {

        ButtonGroup destGroup = new ButtonGroup();

        destGroup.add(oidChoice);
        destGroup.add(ipAddressChoice);
        destGroup.add(broadcastChoice);

        destGroup.add(mstpAddressChoice);

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        leftPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        leftPanel.add(Box.createVerticalStrut(5));
        leftPanel.add(oidChoice);
        leftPanel.add(Box.createVerticalStrut(5));
        leftPanel.add(ipAddressChoice);
        leftPanel.add(Box.createVerticalStrut(5));
        leftPanel.add(broadcastChoice);
        leftPanel.add(Box.createVerticalStrut(5));
        leftPanel.add(mstpAddressChoice);

        ipAddressChoice.setSelected(true);
        ipAddressChoice.setText(ResourceManager.getInstance().getString("common.ip.address"));
        oidChoice.setText(ResourceManager.getInstance().getString("Notification.oidLabel"));
        broadcastChoice.setText(ResourceManager.getInstance().getString("Notification.broadcastLabel"));
        mstpAddressChoice.setText(ResourceManager.getInstance().getString("Notification.mstpLabel"));

        return leftPanel;
    }

    /**
     * Adds the four cards under the same keys that leftChoiceChanged uses. The shared widgets are
     * configured before moveSharedComponents places them on the IP card; on this first call
     * lastShownPanel is null, so nothing is removed.
     */
    private JPanel createRightPanel() {

        cardPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        cardPanel.add(createOidPanel(), ResourceManager.getInstance().getString("Notification.oidLabel"));
        cardPanel.add(createIPAddressPanel(), ResourceManager.getInstance().getString("common.ip.address"));
        cardPanel.add(createBroadCastPanel(), ResourceManager.getInstance().getString("Notification.broadcastLabel"));
        cardPanel.add(createMSTPPanel(), ResourceManager.getInstance().getString("Notification.mstpLabel"));

        //Shows the IP address panel on initialization
        cardLayout.show(cardPanel, ResourceManager.getInstance().getString("common.ip.address"));

        createNetNumFields();
        createUDPPortFields();

        moveSharedComponents(ipAddressPanel);

        return cardPanel;
    }

    /**
     * parseIpAddress(null) seeds the address field with four zero bytes; it does not return early
     * because the IP choice was selected in createLeftPanel, which runs before this.
     */
    private JPanel createIPAddressPanel() {
        parseIpAddress(null);
        setupRightGridBagPanel(ipAddressPanel, new JLabel(ResourceManager.getInstance().getString("common.address")),
                ipaddressValue);
        return ipAddressPanel;

    }

    /**
     * The validating document is installed before setText so the initial "0" goes through it; the
     * tooltip text lists the range 0 to 4194303.
     */
    private JPanel createOidPanel() {
        oidValue.setDocument(new NumericValidationDocument(this, 0));

        oidValue.setText(String.valueOf(0));
        oidValue.setToolTipText(ResourceManager.getInstance().getString("definehardwaredialog.networksetting.range") + " " + String.valueOf(0) + " - " + String.valueOf(4194303));

        setupRightGridBagPanel(oidPanel,
                new JLabel(ResourceManager.getInstance().getString("Notification.deviceOidLabel")),
                oidValue);
        return oidPanel;
    }

    /**
     * The combo starts on its first item, the local broadcast type, which broadcastTypeChanged
     * maps to network number 0.
     */
    private JPanel createBroadCastPanel()

    {
        String broadcastTypes[] = {BROADCAST_LOCAL, BROADCAST_REMOTE, BROADCAST_GLOBAL};

        broadcastTypeComboBox = new JComboBox(broadcastTypes);

        setupRightGridBagPanel(broadcastPanel,

                new JLabel(ResourceManager.getInstance().getString("Notification.dialog.broadcast.label")), broadcastTypeComboBox);

        return broadcastPanel;

    }

    private JPanel createMSTPPanel() {
        mstpValue.setText("0");
        mstpValue.setDocument(new NumericValidationDocument(this, 8));
        setupRightGridBagPanel(mstpAddressPanel,
                new JLabel(ResourceManager.getInstance().getString("common.address")),
                mstpValue);
        return mstpAddressPanel;
    }

    /**
     * Adds one label/field row: the label takes the RELATIVE cell at natural width and the field
     * takes the REMAINDER cell with weightx 1 so it stretches. moveSharedComponents later appends
     * further rows below with the same pattern.
     */
    private void setupRightGridBagPanel(JPanel panel, JLabel label, JComponent comp) {
        panel.setLayout(new GridBagLayout());

        GridBagConstraints cRegular = new GridBagConstraints();
        cRegular.fill = GridBagConstraints.HORIZONTAL;
        cRegular.weighty = 0.0;
        cRegular.weightx = 0.0;
        cRegular.gridwidth = GridBagConstraints.RELATIVE;
        cRegular.anchor = GridBagConstraints.NORTH;

        cRegular.insets = new Insets(10, 10, 5, 5);

        panel.add(label, cRegular);

        cRegular.weightx = 1.0;
        cRegular.gridwidth = GridBagConstraints.REMAINDER;

        cRegular.insets = new Insets(10, 5, 5, 10);

        panel.add(comp, cRegular);

    }

    /**
     * The default network number comes from the resource bundle and is set after the validating
     * document is installed, so it is checked like typed text.
     */
    private void createNetNumFields() {
        netnumLabel.setText(ResourceManager.getInstance().getString("common.networknumber"));
        netnumLabel.setLabelFor(netnumValue);

        netnumValue.setDocument(new NumericValidationDocument(this, 2));
        netnumValue.setText(ResourceManager.getInstance().getString("Notification.defaultNetNum"));
    }

    private void createUDPPortFields() {
        udpportLabel.setLabelFor(udpportValue);
        udpportLabel.setText(ResourceManager.getInstance().getString("common.udpport"));

        udpportValue.setDocument(new NumericValidationDocument(this, 1));
        udpportValue.setText(ResourceManager.getInstance().getString("Notification.defaultUDP"));
    }

    /**
     * The process-id field has a fixed 50 by 21 preferred size in a WEST flow panel, and an empty
     * CENTER panel takes the remaining width so the field does not stretch.
     */
    private JPanel createProcessIdPanel() {
        JPanel processIdPanel = new JPanel(new BorderLayout());

        JPanel tmpFlowPanel = new JPanel();
        processEdit.setPreferredSize(new Dimension(50, 21));
        processEdit.setDocument(new NumericValidationDocument(this, 3));
        processEdit.setText("0");

        JLabel processLabel = new JLabel();
        processLabel.setLabelFor(processEdit);
        processLabel.setText(ResourceManager.getInstance().getString("Notification.processidLabel"));

        tmpFlowPanel.add(processLabel);
        tmpFlowPanel.add(processEdit);

        processIdPanel.add(tmpFlowPanel, BorderLayout.WEST);
        JPanel emptyPanel = new JPanel();
        emptyPanel.setMinimumSize(new Dimension(100, 21));
        processIdPanel.add(emptyPanel, BorderLayout.CENTER);

        return processIdPanel;
    }

    /**
     * Monday to Friday start checked and the weekend unchecked. Column 0 holds Sunday to Wednesday
     * and column 1 Thursday to Saturday; the top inset is 0 for the first row of each column and 5
     * for the rows below.
     */
    private JPanel createDaysPanel() {
        JPanel daysPanel = new JPanel();
        daysPanel.setBorder(BorderFactory.createEtchedBorder());

        sundayCheck.setText(ResourceManager.getInstance().getString("schedule.Sunday"));
        mondayCheck.setText(ResourceManager.getInstance().getString("schedule.Monday"));
        tuesdayCheck.setText(ResourceManager.getInstance().getString("schedule.Tuesday"));
        wednesdayCheck.setText(ResourceManager.getInstance().getString("schedule.Wednesday"));
        thursdayCheck.setText(ResourceManager.getInstance().getString("schedule.Thursday"));
        fridayCheck.setText(ResourceManager.getInstance().getString("schedule.Friday"));
        saturdayCheck.setText(ResourceManager.getInstance().getString("schedule.Saturday"));

        sundayCheck.setSelected(false);
        mondayCheck.setSelected(true);
        tuesdayCheck.setSelected(true);
        wednesdayCheck.setSelected(true);
        thursdayCheck.setSelected(true);
        fridayCheck.setSelected(true);
        saturdayCheck.setSelected(false);

        JLabel daysPanelDesc = new JLabel();
        daysPanelDesc.setText(ResourceManager.getInstance().getString("Notification.WhenToNotify"));
        daysPanelDesc.setFont(UIManager.getFont("JCI.Bold"));
        daysPanelDesc.setOpaque(false);

        JPanel daysOfWeekPanel = new JPanel();
        daysOfWeekPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.2;
        c.gridx = 0;
        c.gridy = 0;
        c.insets.left = 10;
        daysOfWeekPanel.add(sundayCheck, c);
        c.gridy = 1;
        c.insets.top = 5;
        daysOfWeekPanel.add(mondayCheck, c);
        c.gridy = 2;
        daysOfWeekPanel.add(tuesdayCheck, c);
        c.gridy = 3;
        daysOfWeekPanel.add(wednesdayCheck, c);
        c.weightx = 0.5;
        c.gridx = 1;
        c.gridy = 0;
        c.insets.left = 0;
        c.insets.right = 15;
        c.insets.top = 0;
        c.insets.bottom = 0;
        daysOfWeekPanel.add(thursdayCheck, c);
        c.gridy = 1;
        c.insets.top = 5;
        daysOfWeekPanel.add(fridayCheck, c);
        c.gridy = 2;
        daysOfWeekPanel.add(saturdayCheck, c);

        // The default window 06:00 to 18:00 is written with the locale's time delimiter so it has
        // the same display form that buildTimes later converts back.
        timeSlider = new SlideControl("06" + DateUtil.getTimeFormatDelim() + "00", "18" + DateUtil.getTimeFormatDelim() + "00", ResourceManager.getInstance().getString("Notification.startstopLabel"), Color.GREEN);
        timeSlider.setPreferredSize(new Dimension(450, 80));

        JPanel timePanel = new JPanel();
        timePanel.setLayout(new BorderLayout());
        timePanel.add(timeSlider, BorderLayout.CENTER);

        daysPanel.setLayout(new BorderLayout());
        daysPanel.add(daysPanelDesc, BorderLayout.NORTH);
        daysPanel.add(daysOfWeekPanel, BorderLayout.WEST);
        daysPanel.add(timePanel, BorderLayout.SOUTH);

        return daysPanel;
    }

    /**
     * All three transitions and the confirmed message type start selected.
     */
    private JPanel createOptionsPanel() {
        JCIVertFlowPanel optionsPanel = new JCIVertFlowPanel();
        optionsPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel transitionsPanel = new JPanel();

        JPanel transOptionsPanel = new JPanel();
        transOptionsPanel.add(transCheck1);
        transOptionsPanel.add(transCheck2);
        transOptionsPanel.add(transCheck3);

        transCheck1.setText(ResourceManager.getInstance().getString("Notification.OffNormalLabel"));
        transCheck2.setText(ResourceManager.getInstance().getString("Notification.FaultLabel"));
        transCheck3.setText(ResourceManager.getInstance().getString("common.normal"));

        transCheck1.setSelected(true);
        transCheck2.setSelected(true);
        transCheck3.setSelected(true);

        JLabel transitionsLabel = new JLabel();
        transitionsLabel.setText(ResourceManager.getInstance().getString("Notification.transLabel"));

        transitionsPanel.add(transitionsLabel);
        transitionsPanel.add(transOptionsPanel);

        JPanel confirmedPanel = new JPanel();

        JLabel confirmedDesc = new JLabel();
        confirmedDesc.setText(ResourceManager.getInstance().getString("Notification.MessageTypeLabel"));

        confirmedRadio.setText(ResourceManager.getInstance().getString("Notification.ConfirmedLabel"));
        unconfirmedRadio.setText(ResourceManager.getInstance().getString("Notification.UnConfirmedLabel"));
        confirmedPanel.add(confirmedDesc);
        confirmedPanel.add(confirmedRadio);
        confirmedPanel.add(unconfirmedRadio);
        ButtonGroup confirmedGroup = new ButtonGroup();
        confirmedGroup.add(confirmedRadio);
        confirmedGroup.add(unconfirmedRadio);
        confirmedRadio.setSelected(true);

        optionsPanel.addVertically(transitionsPanel);
        optionsPanel.addVertically(confirmedPanel);

        return optionsPanel;
    }

    private JPanel createErrorPanel() {
        JPanel errorPanel = new JPanel();
        errorText.setForeground(Color.RED);
        errorPanel.add(errorText);
        return errorPanel;
    }

    /**
     * Save sits left of cancel, both right-aligned.
     */
    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);

        return buttonPanel;
    }

	/////////////////////////////////////////////////////////////////////////////
	// Data Management, UI Response
	/////////////////////////////////////////////////////////////////////////////

    private void moveSharedComponents(JPanel toPanel) {
        if (toPanel == oidPanel) {
            return;
        }
        if (lastShownPanel != null) {
            lastShownPanel.remove(netnumLabel);
            lastShownPanel.remove(netnumValue);
            lastShownPanel.remove(udpportLabel);
            lastShownPanel.remove(udpportValue);
            lastShownPanel.updateUI();
        }

        GridBagConstraints cRegular = new GridBagConstraints();
        cRegular.fill = GridBagConstraints.HORIZONTAL;
        cRegular.weighty = 0.0;
        cRegular.weightx = 0.0;
        cRegular.gridwidth = GridBagConstraints.RELATIVE;

        cRegular.insets = new Insets(5, 10, 5, 5);

        // These constraints mirror setupRightGridBagPanel with a smaller top inset, so the shared
        // rows line up under the card's own row.
        toPanel.add(netnumLabel, cRegular);

        cRegular.weightx = 1.0;
        cRegular.gridwidth = GridBagConstraints.REMAINDER;

        cRegular.insets = new Insets(5, 5, 5, 10);

        toPanel.add(netnumValue, cRegular);

        cRegular.weightx = 0.0;
        cRegular.gridwidth = GridBagConstraints.RELATIVE;
        cRegular.insets = new Insets(5, 10, 5, 5);

        toPanel.add(udpportLabel, cRegular);

        cRegular.weightx = 1.0;
        cRegular.gridwidth = GridBagConstraints.REMAINDER;
        cRegular.insets = new Insets(5, 5, 5, 10);

        toPanel.add(udpportValue, cRegular);

        // Hide UDP for MSTP
        udpportLabel.setVisible(toPanel != mstpAddressPanel);
        udpportValue.setVisible(toPanel != mstpAddressPanel);

        // Example: moving to the broadcast card with Global selected sets the network number to
        // 65535 and disables it.
        if (toPanel == broadcastPanel) {
            broadcastTypeChanged();
        } else {
            netnumValue.setEnabled(true);
        }

        if (toPanel == ipAddressPanel) {
            parseIpAddress(null);
        }

        // Recorded only after the widgets are placed, so the next call removes them from this
        // card.
        lastShownPanel = toPanel;
        toPanel.updateUI();

    }

    /**
     * sets UI fields to be editable or read-only based on edit mode
     */
    private void manageEditMode() {
        // A read-only list turns cancel into a done button and hides save. Text fields become
        // non-editable, so their text can still be selected, while the radios, combo, address
        // fields and checkboxes are disabled. Device panels stop before the process, day,
        // transition, message-type and slider widgets, which they never show.
        boolean editMode = DataTypeUtilities.isListOfEditable();
        if (!editMode) {
            ButtonUtils.localizeDoneButton(cancelButton);
        }
        saveButton.setVisible(editMode);
        udpportValue.setEditable(editMode);
        netnumValue.setEditable(editMode);
        oidValue.setEditable(editMode);

        // these components are enabled or disabled rather than made read-only
        mstpValue.setEnabled(editMode);
        broadcastTypeComboBox.setEnabled(editMode);
        ipaddressValue.setEnabled(editMode);
        ipAddressChoice.setEnabled(editMode);
        oidChoice.setEnabled(editMode);
        broadcastChoice.setEnabled(editMode);
        mstpAddressChoice.setEnabled(editMode);

        if (isDeviceObject) {
            return;
        }

        processEdit.setEditable(editMode);
        transCheck1.setEnabled(editMode);
        transCheck2.setEnabled(editMode);
        transCheck3.setEnabled(editMode);

        sundayCheck.setEnabled(editMode);
        mondayCheck.setEnabled(editMode);
        tuesdayCheck.setEnabled(editMode);
        wednesdayCheck.setEnabled(editMode);
        thursdayCheck.setEnabled(editMode);
        fridayCheck.setEnabled(editMode);
        saturdayCheck.setEnabled(editMode);
        sundayCheck.setEnabled(editMode);

        confirmedRadio.setEnabled(editMode);
        unconfirmedRadio.setEnabled(editMode);

        timeSlider.setEnabled(editMode);
    }

    /**
     * Each destination radio routes to leftChoiceChanged and the combo to broadcastTypeChanged.
     * The remaining widgets only trigger revalidation and are wired only for non-device panels.
     * These handlers fire on user clicks; setSelected from the parse methods fires no ActionEvent,
     * which is why parseChoice calls leftChoiceChanged itself.
     */
    private void setupListeners() {
        oidChoice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                leftChoiceChanged();
            }
        });

        ipAddressChoice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                leftChoiceChanged();
            }
        });
        broadcastChoice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                leftChoiceChanged();
            }
        });
        mstpAddressChoice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                leftChoiceChanged();
            }
        });
        broadcastTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                broadcastTypeChanged();
            }
        });

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveButtonPressed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButtonPressed();
            }
        });

        if (isDeviceObject) {
            return;
        }

        confirmedRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        unconfirmedRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        transCheck3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        transCheck2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        transCheck1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        sundayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        mondayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        tuesdayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        wednesdayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        thursdayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        fridayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
        saturdayCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                validateItem();
            }
        });
    }

    /**
     * enableButtons(true) first restores the confirmed type; the broadcast branch then forces
     * unconfirmed and disables confirmed. Example: pick broadcast and unconfirmed becomes
     * selected; pick IP afterward and confirmed is selected again even if the user had chosen
     * unconfirmed. The OID branch shows its card without moving the shared widgets. validateItem
     * runs last because which checks apply depends on the new choice.
     */
    private void leftChoiceChanged() {
        enableButtons(true);
        if (oidChoice.isSelected()) {
            cardLayout.show(cardPanel, ResourceManager.getInstance().getString("Notification.oidLabel"));
        }
        if (ipAddressChoice.isSelected()) {
            cardLayout.show(cardPanel, ResourceManager.getInstance().getString("common.ip.address"));
            moveSharedComponents(ipAddressPanel);
        }
        if (broadcastChoice.isSelected()) {
            cardLayout.show(cardPanel, ResourceManager.getInstance().getString("Notification.broadcastLabel"));
            moveSharedComponents(broadcastPanel);
            enableButtons(false);
        }
        if (mstpAddressChoice.isSelected()) {
            cardLayout.show(cardPanel, ResourceManager.getInstance().getString("Notification.mstpLabel"));
            moveSharedComponents(mstpAddressPanel);
        }
        validateItem();
    }

    /**
     * true selects confirmed and enables it according to the CCTContext edit mode; false disables
     * confirmed and selects unconfirmed. The unconfirmed radio's enabled state is not changed
     * here.
     */
    private void enableButtons(boolean flag) {
        if (flag) {
            confirmedRadio.setSelected(true);
            confirmedRadio.setEnabled(CCTContext.getContext().isEditMode());
        } else {
            confirmedRadio.setEnabled(false);
            unconfirmedRadio.setSelected(true);
        }
    }

    /**
     * Local forces 0 and Global forces 65535, and both lock the field. Remote keeps the current
     * value only inside 1 to 65534 and otherwise loads the default; for example switching from
     * Global keeps 65535 out, since 65535 > 65534. parseInt expects digits, so an empty field
     * makes it throw NumberFormatException to the caller.
     */
    private void broadcastTypeChanged() {
        if (broadcastTypeComboBox.getSelectedItem().toString().equals(BROADCAST_LOCAL)) {
            netnumValue.setText("0");
            netnumValue.setEnabled(false);

        }
        if (broadcastTypeComboBox.getSelectedItem().toString().equals(BROADCAST_REMOTE)) {
            int val = Integer.parseInt(netnumValue.getText());

            if (val < 1 || val > 65534) {
                netnumValue.setText(ResourceManager.getInstance().getString("Notification.defaultNetNum"));
            }
            netnumValue.setEnabled(true);
        }
        if (broadcastTypeComboBox.getSelectedItem().toString().equals(BROADCAST_GLOBAL)) {
            netnumValue.setText("65535");
            netnumValue.setEnabled(false);

        }
    }

    /**
     * cancelled is cleared before the dialog is disposed, so a caller reading getRecipientData
     * after the dialog returns gets a built Struct.
     */
    private void saveButtonPressed() {
        cancelled = false;
        theDialog.setVisible(false);
        theDialog.dispose();
    }

    private void cancelButtonPressed() {
        cancelled = true;
        theDialog.setVisible(false);
        theDialog.dispose();
    }

	/////////////////////////////////////////////////////////////////////////////
	// Public Accessors
	/////////////////////////////////////////////////////////////////////////////

    public boolean cancelled() {
        return cancelled;
    }

    /**
     * Builds each element in ELEMENT order. The first builder that returns null aborts the whole
     * call with null, so no partial Struct is ever returned; a cancelled dialog also yields null.
     */
    public Struct getRecipientData() {

        if (cancelled) {
            return null;

        }

        Collection allElements = new ArrayList(ELEMENT_COUNT);
        StructElement theElement = null;
        @SuppressWarnings("unchecked")
        ArrayList theElements = null;

        // ////////////////////////////////////////////////
        // Valid Days
        theElement = buildValidDays();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // buildTimes returns two elements, from-time then to-time, which fill the ELEMENT_FROMTIME
        // and ELEMENT_TOTIME slots.
        theElements = buildTimes();
        if (theElements == null) {
            return null;
        }
        allElements.addAll(theElements);

        theElement = buildChoice();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // Recipient OID
        theElement = buildOid();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // Network NBR
        theElement = buildNetNum();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // IP Address
        theElement = buildIpAddress();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // UDP Port
        theElement = buildUDPport();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // Process ID
        theElement = buildProcessId();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // Confirmed Notifications
        theElement = buildConfirmed();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // Transitions
        theElement = buildTransitions();
        if (theElement == null) {
            return null;
        }
        allElements.add(theElement);

        // ////////////////////////////////////////////////
        // Now that all is said and done, fill the Struct
        Struct retVal = new Struct();
        retVal.setStructElement(allElements);
        return retVal;

    }

    /**
     * Returns false for a null Struct, a null element collection or a count other than
     * ELEMENT_COUNT. The choice must be parsed before the OID, network number, IP address and UDP
     * port, whose parsers branch on the selected radio. Switching the card also resets the IP
     * address and the confirmed radio, so parseIpAddress and parseConfirmed must run after
     * parseChoice. A later failure returns false but leaves widgets already filled by earlier
     * parsers as they are. The indexes rely on the collection's iteration order from toArray.
     */
    public boolean setRecipientData(Struct theData) {
        // Stored before any checks, so it reflects the last argument even when that argument is
        // rejected.
        originalData = theData;

        if (theData == null) {
            return false;
        }
        @SuppressWarnings("unchecked")
        Collection allElements = theData.getStructElement();
        if (allElements == null) {
            return false;
        }
        if (allElements.size() != ELEMENT_COUNT) {
            return false;
        }

        // ////////////////////////////////////////////////
        // Valid Days
        if (!parseValidDays((StructElement) allElements.toArray()[ELEMENT_VALIDDAYS])) {
            return false;
        }

        if (!parseTimes((StructElement) allElements.toArray()[ELEMENT_FROMTIME],
                (StructElement) allElements.toArray()[ELEMENT_TOTIME])) {
            return false;
        }

        // Recipient Choice
        if (!parseChoice((StructElement) allElements.toArray()[ELEMENT_CHOICE],
                (StructElement) allElements.toArray()[ELEMENT_IP_ADDRESS])) {
            return false;
        }

        // ////////////////////////////////////////////////
        // Recipient OID
        if (!parseOid((StructElement) allElements.toArray()[ELEMENT_OID])) {
            return false;
        }

        // ////////////////////////////////////////////////
        // Network NBR
        if (!parseNetNum((StructElement) allElements.toArray()[ELEMENT_NET_NBR])) {
            return false;
        }
        // ////////////////////////////////////////////////
        // IP Address
        if (!parseIpAddress((StructElement) allElements.toArray()[ELEMENT_IP_ADDRESS])) {
            return false;
        }
        // ////////////////////////////////////////////////
        // UDP Port
        if (!parseUDPport((StructElement) allElements.toArray()[ELEMENT_UDP_PORT])) {
            return false;
        }
        // ////////////////////////////////////////////////
        // Process ID
        if (!parseProcessId((StructElement) allElements.toArray()[ELEMENT_PROCESS_ID])) {
            return false;
        }
        // ////////////////////////////////////////////////
        // Confirmed Notifications
        if (!parseConfirmed((StructElement) allElements.toArray()[ELEMENT_CONFIRMED])) {
            return false;
        }
        // ////////////////////////////////////////////////
        // Transitions
        if (!parseTransitions((StructElement) allElements.toArray()[ELEMENT_TRANSITIONS])) {
            return false;
        }

        return true;
    }

	/////////////////////////////////////////////////////////////////////////////
	// Helpers
	/////////////////////////////////////////////////////////////////////////////

    private boolean parseTransitions(StructElement transitionsValue) {
        try {
            if (transitionsValue == null) {
                return false;
            }
            Bits theTransitions = transitionsValue.getBits();
            if (theTransitions == null) {
                return false;
            }
            Data theData = new Data();
            theData.setBits(theTransitions);
            BitsDataType theTransitionsdt = (BitsDataType) DataTypeFactory.getDataType(theData);
            List<Boolean> transBits = theTransitionsdt.getBitValues();
            if (transBits == null) {
                return false;
            }
            if (transBits.size() < 3) {
                return false;
            }
            transCheck1.setSelected(transBits.get(TO_OFF_NORMAL_INDEX).booleanValue());
            transCheck2.setSelected(transBits.get(TO_FAULT_INDEX).booleanValue());
            transCheck3.setSelected(transBits.get(TO_NORMAL_INDEX).booleanValue());

            return true;
        } catch (Exception e) {
            logger.error("Exception in parseTransitions of RecipientDetails.");
            return false;
        }
    }

    /**
     * Writes one character per checkbox in index order; for example off-normal and normal checked
     * with fault unchecked gives "101".
     */
    private StructElement buildTransitions() {
        try {
            String bitString = "";
            bitString = bitString + getBitChar(transCheck1.isSelected());
            bitString = bitString + getBitChar(transCheck2.isSelected());
            bitString = bitString + getBitChar(transCheck3.isSelected());

            Bits newValue = new Bits();
            newValue.setContents(bitString);

            StructElement newElement = new StructElement();
            newElement.setBits(newValue);

            return newElement;

        } catch (Exception e) {
            logger.error("Exception in buildTransitions of RecipientDetails.");
            return null;
        }
    }


    /**
     * Sets both radios explicitly to the stored flag; a missing element or missing boolean returns
     * false.
     */
    private boolean parseConfirmed(StructElement confirmedValue) {
        try {
            if (confirmedValue == null) {
                return false;
            }
            BooleanPointer theConfirmed = confirmedValue.getBooleanVal();
            if (theConfirmed == null) {
                return false;
            }

            if (theConfirmed.getValue()) {
                confirmedRadio.setSelected(true);
                unconfirmedRadio.setSelected(false);
            } else {
                confirmedRadio.setSelected(false);
                unconfirmedRadio.setSelected(true);
            }

            return true;
        } catch (Exception e) {
            logger.error("Exception in parseConfirmed of RecipientDetails.");
            return false;
        }
    }

    /**
     * True when confirmed is selected, false otherwise, including when broadcast has forced
     * unconfirmed.
     */
    private StructElement buildConfirmed() {
        try {
            StructElement newValue = new StructElement();
            BooleanPointer theBool = new BooleanPointer();
            newValue.setBooleanVal(theBool);

            if (confirmedRadio.isSelected()) {
                newValue.getBooleanVal().setValue(Boolean.TRUE);
            } else {
                newValue.getBooleanVal().setValue(Boolean.FALSE);
            }

            return newValue;
        } catch (Exception e) {
            logger.error("Exception in buildConfirmed of RecipientDetails.");
            return null;
        }

    }

    /**
     * Copies the stored unsigned long into the process-id field; the forcing flag is raised only
     * around this programmatic setText and lowered right after.
     */
    private boolean parseProcessId(StructElement processIdValue) {
        try {
            if (processIdValue == null) {
                return false;
            }
            LongPointer theProcessId = processIdValue.getUnsignedLong();
            if (theProcessId == null) {
                return false;
            }
            ((NumericValidationDocument) udpportValue.getDocument()).setForcingNewValue(true);
            processEdit.setText(theProcessId.getValue().toString());
            ((NumericValidationDocument) udpportValue.getDocument()).setForcingNewValue(false);
            return true;
        } catch (Exception e) {
            logger.error("Exception in parseProcessId of RecipientDetails.");
            return false;
        }
    }

    /**
     * new Long throws on an empty or non-numeric field; the catch turns that into null, which
     * makes getRecipientData return null.
     */
    private StructElement buildProcessId() {
        try {
            Long theIntVal = new Long(processEdit.getText());
            LongPointer theLong = new LongPointer();
            theLong.setValue(theIntVal);

            StructElement newValue = new StructElement();
            newValue.setUnsignedLong(theLong);

            return newValue;
        } catch (Exception e) {
            logger.error("Exception in buildProcessId of RecipientDetails.");
            return null;
        }

    }

    /**
     * For OID and MSTP recipients the stored port is accepted without being read and the field
     * keeps its current text, so parseChoice must already have set the radio.
     */
    protected boolean parseUDPport(StructElement updPortValue) {
        if (oidChoice.isSelected() || mstpAddressChoice.isSelected()) {
            return true;
        }
        try {
            if (updPortValue == null) {
                return false;
            }
            IntegerPointer theUdpPort = updPortValue.getUnsignedShort();
            if (theUdpPort == null) {
                return false;
            }
            ((NumericValidationDocument) udpportValue.getDocument()).setForcingNewValue(true);
            udpportValue.setText(theUdpPort.getValue().toString());
            ((NumericValidationDocument) udpportValue.getDocument()).setForcingNewValue(false);
            return true;
        } catch (Exception e) {
            logger.error("Exception in theUdpPort of RecipientDetails.");
            return false;
        }
    }

    /**
     * OID and MSTP recipients store a fixed port of 1; IP and broadcast store the field's number,
     * and bad text yields null through the catch.
     */
    protected StructElement buildUDPport() {
        try {
            Integer theIntVal = new Integer(1);
            if (ipAddressChoice.isSelected() || broadcastChoice.isSelected()) {
                theIntVal = new Integer(udpportValue.getText());
            }

            IntegerPointer theUshort = new IntegerPointer();
            theUshort.setValue(theIntVal);

            StructElement newValue = new StructElement();
            newValue.setUnsignedShort(theUshort);

            return newValue;
        } catch (Exception e) {
            logger.error("Exception in buildUDPport of RecipientDetails.");
            return null;
        }
    }

    /**
     * Returns true without touching anything for OID recipients. A null element means "reset" and
     * supplies four zero bytes; this is how creation and every switch to the IP card clear the
     * field. A present element without an array returns false.
     */
    protected boolean parseIpAddress(StructElement ipAddrValue) {
        if (oidChoice.isSelected()) {
            return true;
        }
        try {
            ValueList theIpArray = null;
            if (ipAddrValue == null) {
                IntegerPointer[] theBytes = new IntegerPointer[4];
                theBytes[0] = new IntegerPointer(new Integer(0));
                theBytes[1] = new IntegerPointer(new Integer(0));
                theBytes[2] = new IntegerPointer(new Integer(0));
                theBytes[3] = new IntegerPointer(new Integer(0));
                theIpArray = new ValueList();
                theIpArray.setUnsignedByte(theBytes);
            } else {
                theIpArray = ipAddrValue.getArray();
                if (theIpArray == null) {
                    return false;
                }
            }
            // The unique property with category 12 is attached to the Data wrapper before it is
            // turned into an ArrayDataType for the address field.
            Data theDataObject = new Data();
            UniqueProp theUP = new UniqueProp();
            theUP.setCategory(12);
            theDataObject.setUniqueProp(theUP);
            theDataObject.setArray(theIpArray);

            ArrayDataType ipDT = new ArrayDataType(theDataObject, null);

            ipaddressValue.setDataType(ipDT, true, true);


            // The first byte is copied into the MSTP field, so an MSTP recipient stored as
            // [5,0,0,0] shows "5". An empty array throws here and the catch returns false.
            IntegerPointer[] bytes = theIpArray.getUnsignedByte();
            mstpValue.setText(bytes[0].getValue().toString());
            return true;
        } catch (Exception e) {
            logger.error("Exception in parseIpAddress of RecipientDetails.");
            return false;
        }
    }

    /**
     * Starts from the placeholder [1,1,1,1], which is what an OID recipient stores. IP takes the
     * array from the address field's data type, broadcast writes all 255, and MSTP writes the
     * address followed by three zeros, so "12" becomes [12,0,0,0]. A non-numeric MSTP field throws
     * and yields null.
     */
    protected StructElement buildIpAddress() {
        try {
            StructElement newValue = new StructElement();

            ValueList newValues = new ValueList();
            newValues.setUnsignedByte(new IntegerPointer[]{new IntegerPointer(1),
                    new IntegerPointer(1),
                    new IntegerPointer(1),
                    new IntegerPointer(1)});
            if (ipAddressChoice.isSelected()) {
                ArrayDataType theArray = (ArrayDataType) ipaddressValue.getDataType();
                newValues = theArray.getDomainData().getArray();
            }
            // Only one choice is selected at a time, so here newValues is still the placeholder
            // list and its bytes are replaced.
            if (broadcastChoice.isSelected()) {
                newValues.setUnsignedByte(new IntegerPointer[]{new IntegerPointer(255),
                        new IntegerPointer(255),
                        new IntegerPointer(255),
                        new IntegerPointer(255)});
            }

            if (mstpAddressChoice.isSelected()) {
                newValues.setUnsignedByte(new IntegerPointer[]{new IntegerPointer(Integer.parseInt(mstpValue.getText())),
                        new IntegerPointer(0),
                        new IntegerPointer(0),
                        new IntegerPointer(0)});
            }
            newValue.setArray(newValues);

            return newValue;
        } catch (Exception e) {
            logger.error("Exception in buildIpAddress of RecipientDetails.");
            return null;
        }
    }

    /**
     * Skipped for OID recipients. When broadcast is selected, the stored number also picks the
     * combo entry: 0 means Local and 65535 means Global, both with the field locked, and any other
     * value, such as 7, means Remote with the field editable.
     */
    protected boolean parseNetNum(StructElement netNumElement) {
        if (oidChoice.isSelected()) {
            return true;
        }
        try {
            if (netNumElement == null) {
                return false;
            }
            IntegerPointer theNetNum = netNumElement.getUnsignedShort();
            if (theNetNum == null) {
                return false;
            }

            netnumValue.setText(theNetNum.getValue().toString());

            if (broadcastChoice.isSelected()) {
                switch (theNetNum.getValue().intValue()) {
                    case 0:
                        broadcastTypeComboBox.setSelectedItem(BROADCAST_LOCAL);
                        netnumValue.setEnabled(false);
                        break;
                    case 65535:
                        broadcastTypeComboBox.setSelectedItem(BROADCAST_GLOBAL);
                        netnumValue.setEnabled(false);
                        break;
                    default:
                        broadcastTypeComboBox.setSelectedItem(BROADCAST_REMOTE);
                        netnumValue.setEnabled(true);
                        break;

                }
            }

            return true;
        } catch (Exception e) {
            logger.error("Exception in parseNetNum of RecipientDetails.");
            return false;
        }

    }

    /**
     * OID recipients store a fixed 1; every other choice, MSTP included, stores the field's
     * number, such as 0 for a local broadcast or 65535 for a global one.
     */
    protected StructElement buildNetNum() {
        try {
            Integer theIntVal = new Integer(1);
            if (!oidChoice.isSelected()) {
                theIntVal = new Integer(netnumValue.getText());
            }

            IntegerPointer theUshort = new IntegerPointer();
            theUshort.setValue(theIntVal);

            StructElement newValue = new StructElement();
            newValue.setUnsignedShort(theUshort);

            return newValue;
        } catch (Exception e) {
            logger.error("Exception in buildNetNum of RecipientDetails.");
            return null;
        }
    }

    /**
     * Only read when OID is selected; the parameter hides the text field of the same name, so the
     * field is reached through this.
     */
    protected boolean parseOid(StructElement oidValue) {
        if (!oidChoice.isSelected()) {
            return true;
        }
        try {
            if (oidValue == null) {
                return false;
            }
            LongPointer theLong = oidValue.getUnsignedLong();
            if (theLong == null) {
                return false;
            }
            ((NumericValidationDocument) this.oidValue.getDocument()).setForcingNewValue(true);

            this.oidValue.setText(theLong.getValue().toString());

            ((NumericValidationDocument) this.oidValue.getDocument()).setForcingNewValue(false);

            return true;
        } catch (Exception e) {
            logger.error("Exception in parseOid of RecipientDetails.");
            return false;
        }

    }

    /**
     * Non-OID recipients store a fixed 1 in this slot; an OID that is not a valid long yields null
     * through the catch.
     */
    protected StructElement buildOid() {
        try {
            Long theIntVal = new Long(1L);
            if (oidChoice.isSelected()) {
                theIntVal = new Long(oidValue.getText());
            }

            LongPointer theLong = new LongPointer();
            theLong.setValue(theIntVal);

            StructElement newValue = new StructElement();
            newValue.setUnsignedLong(theLong);

            return newValue;
        } catch (Exception e) {
            logger.error("Exception in buildOid of RecipientDetails.");
            return null;
        }
    }

    /**
     * The IP element is passed in so an IP-or-broadcast code can be resolved to one of the two
     * radios. A missing element or enum returns false, and an unknown code returns false before
     * any card change.
     */
    protected boolean parseChoice(StructElement choiceValue, StructElement ipAddrValue) {
        try {
            if (choiceValue == null) {
                return false;
            }

            CCTEnum choice = choiceValue.getEnum();


            if (choice == null) {
                return false;
            }
            // A missing IP element or missing array resolves the shared code to broadcast.
            if (choice.getContent().equals(NOTIFICATION_CHOICE_IP_OR_BROADCAST)) {
                if (ipAddrValue == null || ipAddrValue.getArray() == null) {
                    broadcastChoice.setSelected(true);
                } else {
                    // Four bytes are indexed unchecked; a shorter array throws and the catch turns
                    // it into false. Only the all-255 address written by buildIpAddress selects
                    // broadcast, so a unicast address with a 255 octet stays an IP address.
                    IntegerPointer[] bytes = ipAddrValue.getArray().getUnsignedByte();

                    // only an address of all 255 bytes is treated as a broadcast address
                    if (bytes[0].getValue().intValue() == 255 && bytes[1].getValue().intValue() == 255 && bytes[2].getValue().intValue() == 255 && bytes[3].getValue().intValue() == 255) {
                        broadcastChoice.setSelected(true);

                    } else {
                        ipAddressChoice.setSelected(true);
                    }

                }
            } else if (choice.getContent().equals(NOTIFICATION_CHOICE_OID)) {
                oidChoice.setSelected(true);
            } else if (choice.getContent().equals(NOTIFICATION_CHOICE_MSTP)) {
                mstpAddressChoice.setSelected(true);
            } else {
                return false;
            }
            // Called explicitly because setSelected fires no ActionEvent; this swaps cards, moves
            // the shared widgets and resets the confirmed radio before the remaining parsers run.
            leftChoiceChanged();
            return true;
        } catch (Exception e) {
            logger.error("Exception in parseChoice of RecipientDetails.");
            return false;
        }

    }

    /**
     * IP and broadcast both store the shared code; the address bytes written by buildIpAddress are
     * what separate them on the next parse. With no radio selected the result is null.
     */
    protected StructElement buildChoice() {
        try {
            StructElement newValue = new StructElement();

            CCTEnum theEnum = new CCTEnum();
            newValue.setEnum(theEnum);

            if (ipAddressChoice.isSelected() || broadcastChoice.isSelected()) {
                newValue.getEnum().setContent(NOTIFICATION_CHOICE_IP_OR_BROADCAST);
                return newValue;
            }
            if (oidChoice.isSelected()) {
                newValue.getEnum().setContent(NOTIFICATION_CHOICE_OID);
                return newValue;
            }
            if (mstpAddressChoice.isSelected()) {
                newValue.getEnum().setContent(NOTIFICATION_CHOICE_MSTP);
                return newValue;
            }
            return null;
        } catch (Exception e) {
            logger.error("Exception in buildChoice of RecipientDetails.");
            return null;
        }
    }

    private boolean parseTimes(StructElement fromTimeValue, StructElement toTimeValue) {
        try {
            if (fromTimeValue == null || toTimeValue == null) {
                return false;
            }

            Time fromTime = fromTimeValue.getTime();
            Time toTime = toTimeValue.getTime();

            if (fromTime.getTime().equalsIgnoreCase("*.*.*.*")) {
                fromTime.setTime("0.0.0.0");
            }
            if (toTime.getTime().equalsIgnoreCase("*.*.*.*")) {
                toTime.setTime("23.59.59.99");
            }

            String endTimeString = DateUtil.convertBACnetTimeToDisplayTime(toTime.getTime());
            String startTimeString = DateUtil.convertBACnetTimeToDisplayTime(fromTime.getTime());

            timeSlider.setStartTime(startTimeString);
            timeSlider.setEndTime(endTimeString);

            return true;

        } catch (Exception e) {
            logger.error("Exception in parseTimes of RecipientDetails.");
            return false;
        }

    }

    /**
     * @return an ArrayList, first entry will be the fromTime, and the second the toTime. If error is encountered will return
     *         null.
     */
    @SuppressWarnings("unchecked")
    private ArrayList buildTimes() {
        try {
            StructElement newFromValue = new StructElement();
            StructElement newToValue = new StructElement();

            String endTimeString;
            String startTimeString;

            if (!DateUtil.getTimeFormatDelim().equals(":")) {
                String endTimeStringTemp = DateUtil.convertBACnetTimeToDisplayTime(timeSlider.getEndTime());
                String startTimeStringTemp = DateUtil.convertBACnetTimeToDisplayTime(timeSlider.getStartTime());
                endTimeString = endTimeStringTemp + ".59.99";
                startTimeString = startTimeStringTemp + ".0.0";
            } else {
                endTimeString = DateUtil.convertDisplayTimeToBACnetTime(timeSlider.getEndTime(), true);
                startTimeString = DateUtil.convertDisplayTimeToBACnetTime(timeSlider.getStartTime(), false);
            }

            newFromValue.setTime(startTimeString);
            newToValue.setTime(endTimeString);

            ArrayList retVal = new ArrayList(2);
            retVal.add(newFromValue);
            retVal.add(newToValue);

            return retVal;
        } catch (Exception e) {
            logger.error("Exception in buildTimes of RecipientDetails.");
            return null;
        }

    }

    /**
     * Needs at least seven bits, read Monday at bit 0 through Sunday at bit 6; any extra bits are
     * ignored.
     */
    private boolean parseValidDays(StructElement validDaysValue) {
        try {
            if (validDaysValue == null) {
                return false;
            }
            Bits validDays = validDaysValue.getBits();
            if (validDays == null) {
                return false;
            }

            Data theData = new Data();
            theData.setBits(validDays);
            BitsDataType validDaysdt = (BitsDataType) DataTypeFactory.getDataType(theData);
            List<Boolean> validDaysBits = validDaysdt.getBitValues();
            if (validDaysBits == null) {
                return false;
            }
            if (validDaysBits.size() < 7) {
                return false;
            }
            mondayCheck.setSelected(validDaysBits.get(MONDAY_INDEX).booleanValue());
            tuesdayCheck.setSelected(validDaysBits.get(TUESDAY_INDEX).booleanValue());
            wednesdayCheck.setSelected(validDaysBits.get(WEDNESDAY_INDEX).booleanValue());
            thursdayCheck.setSelected(validDaysBits.get(THURSDAY_INDEX).booleanValue());
            fridayCheck.setSelected(validDaysBits.get(FRIDAY_INDEX).booleanValue());
            saturdayCheck.setSelected(validDaysBits.get(SATURDAY_INDEX).booleanValue());
            sundayCheck.setSelected(validDaysBits.get(SUNDAY_INDEX).booleanValue());

            return true;

        } catch (Exception e) {
            logger.error("Exception in parseValidDays of RecipientDetails.");
            return false;
        }
    }

    /**
     * Writes Monday first and Sunday last; the default Monday-to-Friday selection gives "1111100".
     */
    private StructElement buildValidDays() {
        try {
            String bitString = "";
            bitString = bitString + getBitChar(mondayCheck.isSelected());
            bitString = bitString + getBitChar(tuesdayCheck.isSelected());
            bitString = bitString + getBitChar(wednesdayCheck.isSelected());
            bitString = bitString + getBitChar(thursdayCheck.isSelected());
            bitString = bitString + getBitChar(fridayCheck.isSelected());
            bitString = bitString + getBitChar(saturdayCheck.isSelected());
            bitString = bitString + getBitChar(sundayCheck.isSelected());

            Bits newValue = new Bits();
            newValue.setContents(bitString);

            StructElement newElement = new StructElement();
            newElement.setBits(newValue);

            return newElement;

        } catch (Exception e) {
            logger.error("Exception in buildValidDays of RecipientDetails.");
            return null;
        }

    }

    /**
     * Checks run in a fixed order, and the first failure leaves its message in errorText and
     * disables save, so only one message shows at a time. Device panels skip the day, process-id
     * and transition checks. The network-number, UDP, OID and MSTP checks each pass unless their
     * destination choice is selected.
     */
    @Override
    public boolean validateItem() {
        if (!isDeviceObject) {
            if (!validateDays()) {
                return notifyInvalid();
            }
            if (!validateProcessId()) {
                return notifyInvalid();
            }
            if (!validateTransitions()) {
                return notifyInvalid();
            }
        }
        if (!validateNetNum()) {
            return notifyInvalid();
        }
        if (!validateUdpPort()) {
            return notifyInvalid();
        }
        if (!validateOid()) {
            return notifyInvalid();
        }
        if (!validateMSTP()) {
            return notifyInvalid();
        }
        // Clears any message left by an earlier failure before save is re-enabled.
        errorText.setText("");
        return notifyValid();
    }

    /**
     * Only a remote broadcast is limited, to 1 through 65534; for example 0 and 65535 fail and 100
     * passes. Every other choice or broadcast type returns true.
     */
    public boolean broadcastNetNumValidation(int val) {
        if (broadcastChoice.isSelected() &&
                broadcastTypeComboBox.getSelectedItem().toString().equals(BROADCAST_REMOTE)) {
            if (val < 1) {
                return false;
            }
            if (val > 65534) {
                return false;
            }
        }
        return true;
    }

    /**
     * Re-runs the full validation so the save button and message follow the latest edit; the
     * result is not returned.
     */
    @Override
    public void updateValidation() {
        validateItem();
    }

    /**
     * Delegates to the document's process-id rule; the cast requires processEdit to keep its
     * NumericValidationDocument.
     */
    private boolean validateProcessId() {
        boolean retVal = ((NumericValidationDocument) processEdit.getDocument()).isValidProcessIdValue(processEdit.getText());
        if (!retVal) {
            errorText.setText(ResourceManager.getInstance().getString("Notification.invalidProcessId"));
        }
        return retVal;
    }

    /**
     * Passes for non-OID recipients. A document of another type fails without setting any message.
     */
    private boolean validateOid() {
        if (!oidChoice.isSelected()) {
            return true;
        }
        if (!(oidValue.getDocument() instanceof NumericValidationDocument)) {
            return false;
        }
        boolean retVal = ((NumericValidationDocument) oidValue.getDocument()).isValidOidValue(oidValue.getText());
        if (!retVal) {
            errorText.setText(ResourceManager.getInstance().getString("Notification.invalidOid"));
        }
        return retVal;
    }

    /**
     * Passes unless MSTP is selected; a document of another type fails without setting any
     * message.
     */
    private boolean validateMSTP() {
        if (!mstpAddressChoice.isSelected()) {
            return true;
        }

        if (!(mstpValue.getDocument() instanceof NumericValidationDocument)) {
            return false;
        }
        boolean retVal = ((NumericValidationDocument) mstpValue.getDocument()).isValidMSTPAddressValue(mstpValue.getText());
        if (!retVal) {
            errorText.setText(ResourceManager.getInstance().getString("Notification.invalidMSTP"));
        }
        return retVal;
    }

    /**
     * Only the IP card's network number is checked here; broadcast and MSTP recipients pass this
     * step.
     */
    private boolean validateNetNum() {
        if (!ipAddressChoice.isSelected()) {
            return true;
        }
        if (!(netnumValue.getDocument() instanceof NumericValidationDocument)) {
            return false;
        }
        boolean retVal = ((NumericValidationDocument) netnumValue.getDocument()).isValidNetNumValue(netnumValue.getText());
        if (!retVal) {
            errorText.setText(ResourceManager.getInstance().getString("Notification.invalidNetNum"));
        }
        return retVal;
    }

    /**
     * Only checked for the IP card; broadcast and MSTP recipients pass this step.
     */
    private boolean validateUdpPort() {
        if (!ipAddressChoice.isSelected()) {
            return true;
        }
        if (!(udpportValue.getDocument() instanceof NumericValidationDocument)) {
            return false;
        }
        boolean retVal = ((NumericValidationDocument) udpportValue.getDocument()).isValidUdpPortValue(udpportValue.getText());
        if (!retVal) {
            errorText.setText(ResourceManager.getInstance().getString("Notification.invalidudp"));
        }
        return retVal;
    }

    /**
     * Passes as soon as any one day is checked; with no day checked the message is set and false
     * returned.
     */
    private boolean validateDays() {
        if (sundayCheck.isSelected()) {
            return true;
        }
        if (mondayCheck.isSelected()) {
            return true;
        }
        if (tuesdayCheck.isSelected()) {
            return true;
        }
        if (wednesdayCheck.isSelected()) {
            return true;
        }
        if (thursdayCheck.isSelected()) {
            return true;
        }
        if (fridayCheck.isSelected()) {
            return true;
        }
        if (saturdayCheck.isSelected()) {
            return true;
        }
        errorText.setText(ResourceManager.getInstance().getString("Notification.invalidDays"));
        return false;
    }

    /**
     * Passes as soon as any one transition is checked; with none checked the message is set and
     * false returned.
     */
    private boolean validateTransitions() {
        if (transCheck1.isSelected()) {
            return true;
        }
        if (transCheck2.isSelected()) {
            return true;
        }
        if (transCheck3.isSelected()) {
            return true;
        }
        errorText.setText(ResourceManager.getInstance().getString("Notification.invalidTrans"));
        return false;
    }

    /**
     * Returns false so validateItem can return the result of this call directly.
     */
    private boolean notifyInvalid() {
        saveButton.setEnabled(false);
        return false;
    }

    private boolean notifyValid() {
        saveButton.setEnabled(true);
        return true;
    }

    /**
     * Maps a checkbox state to the character used in the Bits contents strings: '1' for checked,
     * '0' for unchecked.
     */
    private char getBitChar(boolean theValue) {
        return theValue ? '1' : '0';
    }
}
