/*
 * Builds and runs the dialog for creating a new system, as a Swing panel that acts as the content
 * delegate of a GenericDialog. The constructor creates the dialog and registers this panel with
 * it. initialize() must build the buttons before the content, because filling the system types
 * enables or disables okButton. Choosing a system type refills the configuration box from
 * SystemTreeConfigurationCache. OK asks the system service to create the system, wraps the result
 * and stores it in CCTContext. Cancel, closing the window, or the change-release-mode link only
 * set a flag and hide the dialog, and callers read those flags afterwards through wasDlgCanceled
 * and shouldChangeRmp.
 */
package com.rennovio.cct.ui.component.dialogs.newSystem;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.common.ProvidedKeySelectionManager;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.HyperlinkButton;
import com.rennovio.cct.ui.lnf.OnlineLibraryButton;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemFactory;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LocaleUtil;
import com.rennovio.cct.ui.util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.apache.log4j.Logger;

/**
 * This dialog will show up when creating a new system.
 * 
 * User is required to enter system name and click on OK button.
 * 
 * User can select on System Type and System Configuration.
 */
public class NewSystemDlg extends JPanel implements DialogDelegate, HelpTargetSupplier, ActionListener {

    private static final Logger LOGGER = Logger.getLogger(NewSystemDlg.class);
    /**
     * Action commands are set on the buttons in setupButtons and matched by string in
     * actionPerformed to choose the handler.
     */
    private static final String OK_ACTION = "ok";
    private static final String CANCEL_ACTION = "cancel";
    private static final String CHANGE_RMP_ACTION = "changeRmp";

    /**
     * Gets a NewSystemDocument in setupContent, so a single space typed at offset 0 is dropped
     * while typing.
     */
    private JTextField sysNameField = new JTextField();
    private JComboBox<SystemTreeConfiguration> cbSysType = new JComboBox<SystemTreeConfiguration>();
    private JComboBox<SystemTreeConfiguration> cbSysConfig = new JComboBox<SystemTreeConfiguration>();
    /**
     * Items are added in a fixed order, Imperial then Metric, and createSystem receives the
     * selected index rather than the label, so that order is part of the data sent.
     */
    private JComboBox<String> cbSysUnit = new JComboBox<String>();
    /**
     * Set to true by Cancel, by closing the window, or by a failed createSystem, and never reset
     * to false in this class.
     */
    private boolean dlgCanceled = false;
    /**
     * Set only by the change-release-mode link, so the caller can tell that request apart from a
     * cancel.
     */
    private boolean dlgChangeRmp = false;
    private String description;
    private String dialogTitle;
    /**
     * Created in the constructor, but setContainer may replace it, and every later show, hide and
     * dispose goes through whichever dialog is current.
     */
    private GenericDialog genericDialog;
    private JButton cancelButton;
    private JButton okButton;
    private JButton changeRmpButton;
    private OnlineLibraryButton openOnlineLibraryButton;

    /**
     * If GenericDialog construction throws HeadlessException, the error is only logged and
     * genericDialog stays null.
     */
    public NewSystemDlg(Frame owner) {

        try {
            genericDialog = new GenericDialog(owner);
            genericDialog.setDelegate(this);
            genericDialog.setHelpTargetSupplier(this);
            genericDialog.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing the window from its frame is handled exactly like pressing Cancel.
                    processBtnCancel();
                }

                @Override
                public void windowOpened(WindowEvent e) {
                    addButtonFocus();
                }
            });
        } catch (HeadlessException ex) {

            LOGGER.error("Unable to construct NewSystemDlg", ex);
        }
    }

    /**
     * Runs when the window opens: the name field gets focus and OK becomes the root pane default
     * button, so pressing Enter runs processBtnOk. It needs setupButtons to have run so okButton
     * is set.
     */
    private void addButtonFocus() {
        sysNameField.requestFocusInWindow();
        genericDialog.getRootPane().setDefaultButton(okButton);
    }

    @Override
    public JButton[] getButtons() {
        // Only OK and Cancel are returned here; the change-release-mode link is placed inside the
        // content panel instead.
        return new JButton[]{okButton, cancelButton};
    }

    @Override
    public JComponent getContent() {
        return this;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getHelpTarget() {
        return "addsystem";
    }

    private SystemTreeConfiguration getSelectedSystemConfig() {
        return (SystemTreeConfiguration) cbSysConfig.getSelectedItem();
    }

    /**
     * Sends the index as text, so Metric gives "1" and Imperial gives "0"; with no selection the
     * index is -1 and "-1" is sent.
     */
    private String getSelectedSystemOfUnits() {
        return Integer.toString(cbSysUnit.getSelectedIndex());
    }

    private SystemTreeConfiguration getSelectedSystemType() {
        return (SystemTreeConfiguration) cbSysType.getSelectedItem();
    }

    /**
     * Reads the default device class from the current release mode package, or returns null when
     * there is no current release mode; createSystem receives that null unchanged.
     */
    private Integer getDefaultDeviceClass() {
        final ReleaseModePackageInfo rmpInfo = ReleaseModeCache.getInstance().getCurrentReleaseMode();
        if (rmpInfo != null) {
            return rmpInfo.getDefaultDeviceClass();
        }
        return null;
    }

    private String getSystemName() {
        return sysNameField.getText();
    }

    @Override
    public String getTitle() {
        return dialogTitle;
    }

    private void hideDialog() {
        genericDialog.setVisible(false);
    }

    /**
     * setupButtons must come before setupContent, since the content adds changeRmpButton and
     * openOnlineLibraryButton and populateSystemTypeComboBox sets okButton's enabled state.
     */
    @Override
    public void initialize() {
        setLayout(new BorderLayout());
        dialogTitle = ResourceManager.getInstance().getString("newsystemdlg.title");
        setupButtons();
        setupContent();
    }

    @Override
    public void setContainer(GenericDialog dialog) {
        genericDialog = dialog;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setTitle(String title) {
        this.dialogTitle = title;
    }

    /**
     * Packs to the preferred size of the 6-row settings grid and button panel before showing.
     */
    public void showDialog() {
        genericDialog.pack();
        genericDialog.setResizable(true);
        genericDialog.setVisible(true);
    }

    /**
     * Meant to be read after the dialog hides; false means OK succeeded or the release mode change
     * was requested.
     */
    public boolean wasDlgCanceled() {
        return dlgCanceled;
    }

    public boolean shouldChangeRmp() {
        return dlgChangeRmp;
    }

    private void processBtnCancel() {
        dlgCanceled = true;
        hideDialog();
    }

    private void processBtnChangeRmp() {
        dlgChangeRmp = true;
        hideDialog();
    }

    /**
     * A name that is empty after trimming shows an error and leaves the dialog open. Otherwise the
     * trimmed name is written back, so "  Pump A  " becomes "Pump A" and that is the name sent to
     * the service. systemType is assumed non-null, which holds because OK is disabled when no
     * system types exist.
     */
    private void processBtnOk() {
        String trimmedName = sysNameField.getText().trim();

        if (!trimmedName.isEmpty()) {
            // just in case all white space removed
            sysNameField.setText(trimmedName);
            // Shows the wait cursor on the dialog while the service call runs.
            genericDialog.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
            // The units label is stored before the service call, so even a failed create makes the
            // next dialog preselect the same units in populateSystemUnits.
            CCTContext.getContext().setString("newsystemdlg.system.of.units", (String) cbSysUnit.getSelectedItem());
            try {
                int localeId = LocaleUtil.getContextLocaleId(); // Current locale id
                SystemTreeConfiguration systemType = getSelectedSystemType();
                // An empty string is sent as the configuration name when the configuration box has
                // no selection, for example when it was disabled for a type with only the -1
                // configuration.
                SystemInfo newSystem = ServiceFactory.getInstance().getSystemServices()
                        .createSystem(getSystemName(), getDefaultDeviceClass(),
                                systemType.getSystemNavTreeItemId(),
                                getSelectedSystemConfig() == null ? "" : getSelectedSystemConfig().getConfigurationName(),
                                getSelectedSystemOfUnits(), localeId);

                // Builds the UI system from the identifier that the service returned, so both
                // objects refer to the same stored system.
                DefaultSystem system = createNewSystem(getSystemName(), newSystem.getSystemIdentifier());

                // Name, class id and locale are copied onto the returned SystemInfo before it is
                // attached, so the UI system carries the values this dialog chose.
                newSystem.setSystemName(this.getSystemName());
                newSystem.setSystemClassId(systemType.getSystemNavTreeNodeId());
                newSystem.setLocaleId(localeId);
                system.setSystemInfo(newSystem);

                // Publishes the file version of the new system in the shared context under this
                // key, next to the system itself.
                CCTContext.getContext().setString("CAF_File_Version",
                        newSystem.getFileVersion());

                CCTContext.getContext().setSystem(system);
            } catch (ServiceException e) {
                // On failure the error is shown and the dialog closes as canceled, so the caller
                // does not go on with a system that was not made.
                LOGGER.error("Error opening data set", e);
                Dialogs.displayError(javax.swing.JOptionPane.getRootFrame(), e.getMessage(),
                        ResourceManager.getInstance().getString("newsystemdlg.error.title"));
                dlgCanceled = true;
            }
            // The dialog hides after both success and failure; dlgCanceled is what tells the
            // caller which one happened.
            hideDialog();
        } else {
            Dialogs.displayError(javax.swing.JOptionPane.getRootFrame(),
                    ResourceManager.getInstance().getString("common.error.nosystemname.msg"),
                    ResourceManager.getInstance().getString("newsystemdlg.error.title"));
        }
    }

    /**
     * Wraps the service identifier in a DefaultItem and lets SystemFactory build the system; it is
     * protected, so a subclass can supply a different system.
     */
    protected DefaultSystem createNewSystem(String newSystemName, String systemId) {
        Item item = new DefaultItem(new DefaultIdentifier(systemId));
        return SystemFactory.createNewSystem(item, newSystemName);
    }

    /**
     * Populates the System Configuration ComboBox with the available tree
     * elements. Called when the System Type ComboBox changes.
     *
     * @param systemType current selected system type
     */
    private void populateSystemConfigBox(SystemTreeConfiguration systemType) {
        // Clears first, so switching types never leaves configurations from the previous type in
        // the box.
        cbSysConfig.removeAllItems();

        Map<SystemTreeConfiguration, Collection<SystemTreeConfiguration>> configurations = SystemTreeConfigurationCache.getInstance().getSystemTreeConfigurationMap();
        if (configurations.containsKey(systemType)) {
            Vector<SystemTreeConfiguration> systemConfigurations = new Vector<SystemTreeConfiguration>(configurations.get(systemType));
            // A type whose only configuration has id -1 leaves the box empty and disabled, so
            // getSelectedSystemConfig returns null and OK sends "".
            if (systemConfigurations.size() == 1 && systemConfigurations.get(0).getConfigurationId() == -1) {
                cbSysConfig.setEnabled(false);
            } else {
                // Sorted by configuration id ascending, so ids 3, 1, 2 show as 1, 2, 3; the new
                // DefaultComboBoxModel selects the first entry.
                Collections.sort(systemConfigurations, new SystemConfigurationComparator());
                cbSysConfig.setEnabled(!systemConfigurations.isEmpty());
                cbSysConfig.setModel(new DefaultComboBoxModel<SystemTreeConfiguration>(systemConfigurations));
            }
        } else {
            // A type missing from the map, including null when there are no types, leaves the box
            // cleared and disabled.
            cbSysConfig.setEnabled(false);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Commands that match none of the three constants are ignored.
        if (e.getActionCommand().equals(OK_ACTION)) {
            processBtnOk();
        } else if (e.getActionCommand().equals(CANCEL_ACTION)) {
            processBtnCancel();
        } else if (e.getActionCommand().equals(CHANGE_RMP_ACTION)) {
            processBtnChangeRmp();
        }
    }

    private void setupButtons() {
        //Create buttons
        okButton = ButtonUtils.createOKButton();
        okButton.setActionCommand(OK_ACTION);
        okButton.addActionListener(this);

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.setActionCommand(CANCEL_ACTION);
        cancelButton.addActionListener(this);

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.setActionCommand(CANCEL_ACTION);
        cancelButton.addActionListener(this);

        // A hyperlink-style button whose mnemonic is the first character of its resource string;
        // it is shown next to the release mode name, not in the button row.
        changeRmpButton = new HyperlinkButton(ResourceManager.getInstance().getString("menu.changeReleaseMode"));
        changeRmpButton.setMnemonic(ResourceManager.getInstance().getString("menu.changeReleaseMode.mnemonic").charAt(0));
        changeRmpButton.setToolTipText(changeRmpButton.getText());
        changeRmpButton.setActionCommand(CHANGE_RMP_ACTION);
        changeRmpButton.addActionListener(this);

        openOnlineLibraryButton = new OnlineLibraryButton(ResourceManager.getInstance().getString("menu.openOnlineLibrary"));

        //Render buttons
        JPanel buttonPanel = new JPanel();
        // Only OK and Cancel are placed in the bottom row, centred.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        add(buttonPanel, BorderLayout.SOUTH);
    }

    private void setupContent() {
        //Create Panel for content
        JPanel settingPanel = new JPanel();
        SpringLayout layout = new SpringLayout();
        settingPanel.setLayout(layout);

        //Create current release mode text fields and labels
        JLabel curRmpLabel = new JLabel();
        curRmpLabel.setText(ResourceManager.getInstance().getString("common.currentReleaseMode"));
        settingPanel.add(curRmpLabel);
        JPanel rmpPanel = new JPanel();
        SpringLayout rmpPanelLayout = new SpringLayout();
        rmpPanel.setLayout(rmpPanelLayout);
        JLabel curRmp = new JLabel();
        curRmp.setText(ReleaseModeCache.getInstance().getCurrentReleaseModeName());
        rmpPanel.add(curRmp);
        rmpPanel.add(changeRmpButton);

        // Puts the current release mode name and the change link side by side as one row of two
        // cells; the whole panel is then the second cell of the first settings row.
        SpringUtilities.makeCompactGrid(rmpPanel,
                1, 2,
                0, 0,
                10, 10,
                20);
        settingPanel.add(rmpPanel);

        //Create system name text field and label
        JLabel sysNameLabel = new JLabel();
        sysNameLabel.setText(ResourceManager.getInstance().getString("common.systemname"));
        settingPanel.add(sysNameLabel);
        sysNameLabel.setLabelFor(sysNameField);

        sysNameField.setDocument(new NewSystemDocument());
        settingPanel.add(sysNameField);

        //Create system type combo box and label
        JLabel sysTypeLabel = new JLabel();
        sysTypeLabel.setText(ResourceManager.getInstance().getString("common.systemtype"));
        sysTypeLabel.setLabelFor(cbSysType);
        settingPanel.add(sysTypeLabel);
        cbSysType.setEditable(false);
        // Typing a key jumps to a type by its navigation tree name, matching what the renderer
        // shows rather than toString.
        cbSysType.setKeySelectionManager(new ProvidedKeySelectionManager<SystemTreeConfiguration>(new SystemTypeStringProvider()));
        // Every action on the type box, such as a new selection, refills the configuration box for
        // the type now selected.
        cbSysType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                populateSystemConfigBox(getSelectedSystemType());
            }
        });

        // Shows the navigation tree name for each type entry; values of any other kind keep the
        // default text.
        cbSysType.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {

                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (value instanceof SystemTreeConfiguration) {
                    setText(((SystemTreeConfiguration) value).getSystemNavTreeName());
                }

                return c;
            }
        });

        settingPanel.add(cbSysType);

        //Create system config combo box and label
        JLabel sysConfigLabel = new JLabel();
        sysConfigLabel.setText(ResourceManager.getInstance().getString("common.systemconfiguration"));
        sysConfigLabel.setLabelFor(cbSysConfig);
        settingPanel.add(sysConfigLabel);
        cbSysConfig.setEditable(false);
        cbSysConfig.setKeySelectionManager(new ProvidedKeySelectionManager<SystemTreeConfiguration>(new SystemConfigurationStringProvider()));
        // Shows the configuration name for each entry, the same text that key selection matches
        // against.
        cbSysConfig.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus) {

                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (value instanceof SystemTreeConfiguration) {
                    setText(((SystemTreeConfiguration) value).getConfigurationName());
                }
                return c;
            }
        });
        settingPanel.add(cbSysConfig);

        // System OfUnits
        JLabel sysUnitLabel = new JLabel();
        sysUnitLabel.setText(ResourceManager.getInstance().getString("newsystemdlg.sysunitlabel.text"));
        settingPanel.add(sysUnitLabel);
        sysUnitLabel.setLabelFor(cbSysUnit);
        settingPanel.add(cbSysUnit);

        // An empty label fills the left cell, so the online library button sits in the right
        // column and the grid stays two columns wide.
        JLabel onlineLibraryButtonLabel = new JLabel();
        onlineLibraryButtonLabel.setLabelFor(openOnlineLibraryButton);
        settingPanel.add(onlineLibraryButtonLabel);
        settingPanel.add(openOnlineLibraryButton);

        // Six rows of two columns must match the twelve components added above; adding a row means
        // adding a label and a component and raising the row count.
        SpringUtilities.makeCompactGrid(settingPanel,
                6, 2,
                10, 10,
                10, 10,
                20);

        add(settingPanel, BorderLayout.CENTER);
        //populate combo boxes
        populateSystemTypeComboBox();
        populateSystemUnits();
    }

    /**
     * If reading the stored units throws, the Imperial label is used. A stored label that matches
     * neither item leaves the non-editable box on its first added entry, which is Imperial.
     */
    private void populateSystemUnits() {
        String sysUnit = null;
        cbSysUnit.addItem(ResourceManager.getInstance().getString("newsystemdlg.imperiallabel.text"));
        cbSysUnit.addItem(ResourceManager.getInstance().getString("newsystemdlg.metriclabel.text"));
        // try to get the last system units and populate cbSysUnit with it
        try {
            sysUnit = CCTContext.getContext().getString("newsystemdlg.system.of.units");
        } catch (Exception ex) {
            // if unable to get the last system units, set cbSysUnit to be Imperial
            sysUnit = ResourceManager.getInstance().getString("newsystemdlg.imperiallabel.text");
        }
        cbSysUnit.setSelectedItem(sysUnit);
    }

    /**
     * Types are the map's keys, sorted by navigation tree sequence id ascending. With no types,
     * both the box and OK are disabled, so processBtnOk can't run without a type.
     */
    private void populateSystemTypeComboBox() {
        Map<SystemTreeConfiguration, Collection<SystemTreeConfiguration>> configurations = SystemTreeConfigurationCache.getInstance().getSystemTreeConfigurationMap();
        Vector<SystemTreeConfiguration> systemTypes = new Vector<SystemTreeConfiguration>(configurations.keySet());
        Collections.sort(systemTypes, new SystemTypeComparator());
        // With no system types the box stays empty and disabled, and OK is disabled too.
        cbSysType.setEnabled(!systemTypes.isEmpty());
        okButton.setEnabled(!systemTypes.isEmpty());
        cbSysType.setModel(new DefaultComboBoxModel<SystemTreeConfiguration>(systemTypes));
        // Fills the configuration box for the first type at once, so the box is ready before the
        // user makes any selection.
        populateSystemConfigBox(getSelectedSystemType()); // Initial population
    }

    /**
     * Clears the root pane and this panel, detaches this listener from the buttons, nulls the
     * buttons and the two SystemTreeConfiguration boxes, and then disposes the dialog; the
     * instance is not meant to be shown again after this.
     */
    public void dispose() {
        genericDialog.getRootPane().removeAll();
        removeAll();
        if (okButton != null) {
            okButton.removeActionListener(this);
            okButton = null;
        }
        if (cancelButton != null) {
            cancelButton.removeActionListener(this);
            cancelButton = null;
        }
        if (changeRmpButton != null) {
            changeRmpButton.removeActionListener(this);
            changeRmpButton = null;
        }
        if (cbSysType != null) {
            cbSysType.removeAllItems();
            cbSysType = null;
        }
        if (cbSysConfig != null) {
            cbSysConfig.removeAllItems();
            cbSysConfig = null;
        }
        genericDialog.dispose();
    }

    /**
     * Supplies the text that ProvidedKeySelectionManager matches against for type entries, the
     * same navigation tree name the renderer shows.
     */
    private static class SystemTypeStringProvider implements Function<SystemTreeConfiguration, String> {

        @Override
        public String apply(SystemTreeConfiguration o) {
            return o.getSystemNavTreeName();
        }
    }

    /**
     * Supplies the configuration name for key selection in the configuration box, matching its
     * renderer.
     */
    private static class SystemConfigurationStringProvider implements Function<SystemTreeConfiguration, String> {

        @Override
        public String apply(SystemTreeConfiguration o) {
            return o.getConfigurationName();
        }
    }

    /**
     * Orders system types by navigation tree sequence id ascending; Integer.compare avoids the
     * overflow that subtracting two ints can cause.
     */
    private static class SystemTypeComparator implements Comparator<SystemTreeConfiguration> {

        @Override
        public int compare(SystemTreeConfiguration o1, SystemTreeConfiguration o2) {
            return Integer.compare(o1.getSystemNavTreeSequenceId(), o2.getSystemNavTreeSequenceId());
        }
    }

    /**
     * Orders configurations by configuration id ascending, using the same overflow-free
     * comparison.
     */
    private static class SystemConfigurationComparator implements Comparator<SystemTreeConfiguration> {

        @Override
        public int compare(SystemTreeConfiguration o1, SystemTreeConfiguration o2) {
            return Integer.compare(o1.getConfigurationId(), o2.getConfigurationId());
        }
    }

}
