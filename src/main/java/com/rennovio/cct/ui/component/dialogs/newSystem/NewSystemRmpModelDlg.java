package com.rennovio.cct.ui.component.dialogs.newSystem;

import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.command.CommandExecutionCancellationException;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.ChangeReleaseModeCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.OnlineLibraryButton;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * class NewSystemRmpModelDlg that allows to choose Release Mode and Device Model.
 */
public class NewSystemRmpModelDlg extends JPanel implements DialogDelegate, HelpTargetSupplier, ActionListener {
    
    /** Use the class logger. */
    private static final Logger LOGGER = Logger.getLogger(NewSystemRmpModelDlg.class);
    
    /** ID for OK button. */
    private static final String OK_ACTION = "ok";
    /** ID for Cancel button. */
    private static final String CANCEL_ACTION = "cancel";
    /** Map key of the "any device" model. */
    private static final String UNKNOWN_KEY = "UNKNOWN";
    
    /**
     * Internal enumeration that tells whether a release mode can currently be used with a
     * given device model.
     */
    private static enum DeviceUsability {
        USABLE,  ///< System and device model should be usable given the license info
        UNLICENSED, ///< System and device model should be usable but are currently unlicensed
        UNAVAILABLE ///< System and device model combination is impossible, don't allow to use.
    }
    
    /** Introduction text shown at the top of the dialog. */
    private JTextArea statusMessage = new JTextArea();
    /** Lists all devices registered. */
    protected JList<ModelDataCollection> deviceListControl = new JList<>();
    /** Lists the release modes available for the selected device. */
    protected JComboBox<ReleaseModePackageInfo> cbReleaseMode = new JComboBox<>();
    /** Label that will be displayed instead of cbReleaseMode if no release mode is available. */
    protected JTextArea noReleaseModeLabel;
    /** CheckBox that stores what the user remarked on this Dialog. */
    protected JCheckBox dontShowThis = new JCheckBox(ResourceManager.getInstance().getString("newsystemdlg.dontShowThis"));
    /** A list of all known device models. */
    private transient List<ModelDataCollection> deviceList;
    /** A data collection that represents an "ANY" device. */
    protected transient ModelDataCollection unknownModel;
    /** Set true to avoid populating the pulldown twice. */
    protected boolean dontPopulateReleaseModes = false;
    
    /** True if the user clicks cancel instead of OK. */
    private boolean dlgCanceled = false;
    /** The dialog description. */
    private String description;
    /** The dialog title. */
    private String dialogTitle;
    /** Describing the dialog. */
    private GenericDialog genericDialog;
    
    /** Cancel Button object. */
    private JButton cancelButton;
    /** OK button object. */
    private JButton okButton;
    
    /** Button that opens the online library. **/
    private OnlineLibraryButton openOnlineLibraryButton;
    
    /** A simple data collection class that groups FieldControllerData objects of one device model. */
    private class ModelDataCollection implements Comparable<ModelDataCollection> {
        /** List of FieldControllerData objects of this model, or null for the "ANY" device. */
        private List<FieldControllerData> list;
        
        
        /** Creates an empty ModelDataCollection. */
        public ModelDataCollection() {
            // A null list marks the "ANY" device; hasModel, getDisplayName and compareTo rely on
            // it.
            list = null;
        }
        
        /**
         * Create a ModelDataCollection from the FieldControllerData.
         * @param data The first FieldControllerData to use. Other FieldControllerData can be
         *        used using append(FieldControllerData).
         */
        public ModelDataCollection(FieldControllerData data) {
            // The size is only an initial capacity; append grows the list as needed.
            list = new ArrayList<FieldControllerData>(cbReleaseMode.getModel().getSize());
            list.add(data);
        }
        
        /**
         * Add more data to this list.
         * @param data The FieldControllerData to use.
         */
        public void append(FieldControllerData data) {
            list.add(data);
        }
        
        /**
         * Check if a controller data object is existing with the given device package.
         * @param rmp the release mode package to check.
         * @return One of the following values:
         *         <ul>
         *         <li>DeviceUsability.USABLE - If this device is usable (model exists and device
         *             is licensed). If this collection has no model or no release mode is given,
         *             it will return this value too.</li>
         *         <li>DeviceUsability.UNLICENSED - If the device model exists but is currently
         *             unlicensed.</li>
         *         <li>DeviceUsability.UNAVAILABLE - If the device model doesn't exists for the
         *             release mode.</li>
         *         </ul>
         */
        public DeviceUsability getFieldDeviceUsable(ReleaseModePackageInfo rmp) {
            // The first entry whose ACS version equals the package's and whose DMCS version is in
            // its device family decides the result, so the order in which entries were appended
            // matters. With no model (the "ANY" device) or a null package the answer is USABLE.
            if (hasModel() && (rmp != null)) {
                for (FieldControllerData data: list) {
                    int deviceAcs = data.getAcsVersion();
                    int deviceDmcs = data.getDmcsVersion();

                    if ((rmp.getAcsVersion() == deviceAcs) && rmp.isInDeviceFamily(deviceDmcs)) {
                        if (!data.isFcbEnabled()) {
                            return DeviceUsability.UNAVAILABLE;
                        }
                        if (!data.isLicensed()) {
                            return DeviceUsability.UNLICENSED;
                        }
                        return DeviceUsability.USABLE;
                    }
                }
                // Entries exist but none matches this package, so the pair can't be used at all.
                return DeviceUsability.UNAVAILABLE;
            }
            return DeviceUsability.USABLE;
        }
        
        /**
         * Returns true if this object must return a valid model for this item.
         * @return true if this object contains valid controller definitions. 
         */
        public boolean hasModel() {
            return list != null;
        }
        
        /**
         * Return the device name to be displayed to the user. This value won't change for
         * different release mode packages.
         * @return the name to the user.
         */
        public String getDisplayName() {
            if (!hasModel()) {
                return ResourceManager.getInstance().getString("newsystemdlg.anyDevice");
            }
            return list.get(0).getDisplayName();
        }
        
        @Override
        public String toString() {
            return getDisplayName();
        }

        /**
         * The order is the "ANY" model first, then models usable with the release mode selected in
         * cbReleaseMode, then display name. The middle key reads the combo box, so the order
         * changes with that selection and the list must be re-sorted after each change.
         */
        @Override
        public int compareTo(ModelDataCollection o) {
            int favorUnknown = compareNulls(list, o.list);
            if (favorUnknown != 0) {
                return favorUnknown;
            }
                
            int favorUsable = compareUsability(
                    getFieldDeviceUsable((ReleaseModePackageInfo) cbReleaseMode.getSelectedItem()),
                    o.getFieldDeviceUsable((ReleaseModePackageInfo) cbReleaseMode.getSelectedItem()));
            if (favorUsable != 0) {
                return favorUsable;
            }
            
            return toString().compareTo(o.toString());
        }  
    }
    
    /**
     * Constructor.
     *
     * @param owner Frame owner.
     */
    public NewSystemRmpModelDlg(Frame owner) {
        super();
        // If GenericDialog can't be created, the error is only logged and genericDialog stays
        // null.
        try {
            genericDialog = new GenericDialog(owner);
            genericDialog.setDelegate(this);
            genericDialog.setHelpTargetSupplier(this);
            genericDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
        			// Called to make sure dialog closes on X click.
        			processBtnCancel();
        		}
        		// Making OK the default button lets Enter accept the dialog.
        		public void windowOpened(WindowEvent e) {
        			// Set focus to ok button when opened.
        			addButtonFocus();
        		}
            });
        } catch (HeadlessException ex) {
            LOGGER.error("Unable to construct NewSystemRmpModelDlg", ex);
        }
    }

    /**
    * Method to show the diaog.
    */
    public void showDialog() {
    	genericDialog.pack();
        genericDialog.setResizable(true);
        genericDialog.setVisible(true);
    }
    
	
	
	/**
     * Set the ok button specified as the default.
     */
    private void addButtonFocus() {
        genericDialog.getRootPane().setDefaultButton(okButton);
    }

    
    /**{@inheritDoc}*/
	@Override
	public String getHelpTarget() {
		return "addsystem" ;
	}

	/**{@inheritDoc}*/
	@Override
	public void setContainer(GenericDialog dialog) {
		// Replaces the dialog created in the constructor; showDialog, hideDialog and dispose act
		// on this one.
		genericDialog = dialog;
	}
	
    /**{@inheritDoc} */
	@Override
    public JButton[] getButtons() {
        // OK comes first, then Cancel.
        return new JButton[] { okButton, cancelButton };
    }

    /**{@inheritDoc} */
	@Override
    public JComponent getContent() {
        return this;
    }

    /**{@inheritDoc} */
	@Override
    public String getDescription() {
        return description;
    }

    /**{@inheritDoc} */
	@Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**{@inheritDoc} */
	@Override
    public String getTitle() {
        return dialogTitle;
    }

    /**{@inheritDoc} */
	@Override
    public void setTitle(String title) {
        dialogTitle = title;
    }

    /**{@inheritDoc} */
	@Override
    public void initialize() {
        // create a layout and set it
        GridBagLayout layout = new GridBagLayout();
        // Only row 3, the device list, takes extra height when the dialog is resized; the single
        // column takes all extra width.
        layout.rowWeights = new double [] {0, 0, 0, 1, 0, 0, 0, 0};
        layout.columnWeights = new double [] {1};
        setLayout(layout);
        
        dialogTitle = ResourceManager.getInstance().getString("newsystemdlg.title");
        
        // Buttons must exist before setupContent, which adds openOnlineLibraryButton to the layout
        // and lets populateReleaseModes enable or disable okButton.
        setupButtons();
        // setup the contents
        setupContent();
    }
    
    /** Design the Dialog. */
    private void setupContent() {
        GridBagConstraints constraints = new GridBagConstraints();
        // Add some space in all directions to the buttons from the border
        constraints.insets = new Insets(0, 4, 4, 4);
        
        /* Build the title. */
        // The title
        JLabel innerTitleLabel = new JLabel(ResourceManager.getInstance().getString("newsystemdlg.selectReleaseMode"));
        innerTitleLabel.setFont(new Font(getFont().getName(), Font.BOLD, 18));
        
        /* Build device model list. */
        deviceListControl.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // With HORIZONTAL_WRAP, a visible row count of -1 makes the list wrap cells to fill the
        // available width.
        deviceListControl.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        deviceListControl.setVisibleRowCount(-1);
        deviceListControl.setModel(new DefaultListModel<>());
        deviceListControl.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JComponent c = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Make it stand out a little more so it is easier to pick the correct one.
                c.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 8));
                ModelDataCollection data = (ModelDataCollection) value;
                // Models not usable with the selected release mode are drawn gray but can still be
                // selected.
                DeviceUsability usability = data.getFieldDeviceUsable((ReleaseModePackageInfo) cbReleaseMode.getSelectedItem());
                if (usability == DeviceUsability.USABLE) {
                    setForeground(Color.BLACK);
                } else {
                    setForeground(Color.GRAY);
                }
                return c;
            }
        });
        deviceListControl.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                populateReleaseModes();
            }
        });
        JScrollPane listScroller = new JScrollPane(deviceListControl);
        listScroller.setPreferredSize(new Dimension(500, 300));
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Field Device Description Label
        JLabel deviceLabel = new JLabel(ResourceManager.getInstance().getString("report.field.device"));
        deviceLabel.setFont(new Font(getFont().getFontName(), Font.BOLD, getFont().getSize()));
        deviceLabel.setLabelFor(listScroller);
       
        /* Build the Mode list */        
        cbReleaseMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Re-sorting restores the list selection, which fires the selection listener; the
                // flag keeps that from rebuilding the combo box the user is changing.
                dontPopulateReleaseModes = true;
                updateFieldDevices();
                dontPopulateReleaseModes = false;
            }
        });
        cbReleaseMode.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                ModelDataCollection data = deviceListControl.getSelectedValue();
                // Release modes are grayed when the selected model can't use them; with nothing
                // selected, all are black.
                if ((data == null) || (data.getFieldDeviceUsable((ReleaseModePackageInfo) value) == DeviceUsability.USABLE)) {
                    setForeground(Color.BLACK);
                } else {
                    setForeground(Color.GRAY);
                }
                return c;
            }
        });
        
        // Programming mode combo box label.
        JLabel releaseModeLabel = new JLabel();
        releaseModeLabel.setText(ResourceManager.getInstance().getString("common.releaseMode"));
        releaseModeLabel.setFont(new Font(getFont().getFontName(), Font.BOLD, getFont().getSize()));
        releaseModeLabel.setLabelFor(cbReleaseMode);
        
        noReleaseModeLabel = new JTextArea();
        noReleaseModeLabel.setOpaque(false);
        noReleaseModeLabel.setBorder(null);
        noReleaseModeLabel.setEditable(false);
        noReleaseModeLabel.setWrapStyleWord(true);
        noReleaseModeLabel.setLineWrap(true);
        noReleaseModeLabel.setText(ResourceManager.getInstance().getString("newsystemdlg.noReleaseModeAvailable"));
        
        statusMessage.setOpaque(false);
        statusMessage.setBorder(null);
        statusMessage.setEditable(false);
        statusMessage.setWrapStyleWord(true);
        statusMessage.setLineWrap(true);
        statusMessage.setText(ResourceManager.getInstance().getString("newsystemdlg.introduction"));
        
        // The checkbox state is persisted in the context as 1 or 0 under "dont_choose_rmp_first"
        // and read back here.
        int checkedAlready = CCTContext.getContext().getInt("dont_choose_rmp_first", 0);
        dontShowThis.setSelected(checkedAlready != 0);
        dontShowThis.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (dontShowThis.isSelected()) {
                    CCTContext.getContext().setInt("dont_choose_rmp_first", 1);
                } else {
                    CCTContext.getContext().setInt("dont_choose_rmp_first", 0);
                }
            }
        });
        
        // Label for the online library button.
        JLabel onlineLibraryButtonLabel = new JLabel();
        onlineLibraryButtonLabel.setLabelFor(openOnlineLibraryButton);
        
        /* Build the dlg. */
        constraints.gridy = 0;
        add(innerTitleLabel, constraints);
        constraints.gridy = 1;
        add(statusMessage, constraints);
        constraints.gridy = 2;
        add(deviceLabel, constraints);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridy = 3;
        add(listScroller, constraints);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 4;
        add(releaseModeLabel, constraints);
        constraints.gridy = 5;
        add(cbReleaseMode, constraints);
        // The combo box and noReleaseModeLabel share row 5; populateReleaseModes keeps exactly one
        // of them visible.
        constraints.gridy = 5;
        add(noReleaseModeLabel, constraints);
        constraints.gridy = 6;
        add(dontShowThis, constraints);
        constraints.gridy = 7;
        constraints.fill = GridBagConstraints.VERTICAL;
        add(openOnlineLibraryButton, constraints);
        
        /* Populate */
        populateFieldDevices();
        populateReleaseModes();
    }
    
    /** Setup buttons. */
    private void setupButtons() {
        // OK
        okButton = ButtonUtils.createOKButton();
        okButton.setActionCommand(OK_ACTION);
        okButton.addActionListener(this);
        
        // Cancel
        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.setActionCommand(CANCEL_ACTION);
        cancelButton.addActionListener(this);
        
        openOnlineLibraryButton = new OnlineLibraryButton(ResourceManager.getInstance().getString("menu.openOnlineLibrary"));
    }

    /** Populate the Release Modes for the currently selected Device. */
    protected void populateReleaseModes() {
        if (dontPopulateReleaseModes) {
            return;
        }
        if (deviceListControl.getSelectedValue() == null) {
            return;
        }
        // removeAllItems, addItem and setSelectedItem fire combo action events, whose listener
        // re-sorts the device list and restores its selection. The flag keeps the selection
        // listener from calling back into this method while the combo box is being rebuilt.
        dontPopulateReleaseModes = true;
        cbReleaseMode.removeAllItems();
        Collection<ReleaseModePackageInfo> releaseModes = ReleaseModeCache.getInstance().getSwitchableReleaseModes();
        ReleaseModePackageInfo defaultMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();
        // The default starts as the current release mode, and deviceFamily is fixed from it. Each
        // later match is compared against the updated default, so the result is the lowest ACS
        // version in that family among the listed modes. Example: with current ACS 5 and listed
        // family members at ACS 4 and then 3, the default ends at 3.
        int deviceFamily = defaultMode.getDmcsVersion();
        for (ReleaseModePackageInfo releaseMode: releaseModes) {
            if (deviceListControl.getSelectedValue().getFieldDeviceUsable(releaseMode) == DeviceUsability.UNAVAILABLE) {
                continue;
            }
            cbReleaseMode.addItem(releaseMode);
            // If this one is in the same device family and has a lower ACS version than the current default, we replace the default
            if (releaseMode.isInDeviceFamily(deviceFamily)
                    && (releaseMode.getAcsVersion() < defaultMode.getAcsVersion())) {
                defaultMode = releaseMode;
            }
        }
        // With no release mode for the selected device, the combo box is swapped for
        // noReleaseModeLabel and OK is disabled, so OK can't be pressed with nothing selected.
        // okButton is null after dispose.
        if (cbReleaseMode.getItemCount() == 0) {
            cbReleaseMode.setVisible(false);
            noReleaseModeLabel.setVisible(true);
            if (okButton != null) {
                okButton.setEnabled(false);
            }
        } else {
            cbReleaseMode.setVisible(true);
            noReleaseModeLabel.setVisible(false);
            // If the current mode was filtered out and nothing replaced it, this item is not in
            // the non-editable combo box. Swing then leaves the selection on the first item added.
            cbReleaseMode.setSelectedItem(defaultMode);
            if (okButton != null) {
                okButton.setEnabled(true);
            }
        }
        dontPopulateReleaseModes = false;
    }

    /**
     * Populate the target devices. This device should only be called *once* as soon as the list
     * of devices is available.
     */
    private void populateFieldDevices() {
        Collection<FieldControllerData> allDevices = FieldControllerCache.getInstance().getAllDevices();
        Map<String, ModelDataCollection> models = new HashMap<String, ModelDataCollection>(allDevices.size());
        
        // Put the "UNKNOWN" model in there.
        unknownModel = new ModelDataCollection();
        models.put(UNKNOWN_KEY, unknownModel);
        
        // Now put all the rest of the records into distinct collections.
        for (FieldControllerData fcd: allDevices) {
            // Devices without FCB enabled or whose name starts with "Artificial" are never listed.
            if (!fcd.isFcbEnabled() || fcd.getDisplayName().startsWith("Artificial")) {
                // Do not add invisible or artificial devices
                continue;
            }
            // Unlicensed devices are dropped here, so every entry in a collection is licensed.
            if (fcd.isLicensed()) {
                // Devices sharing a display name are grouped into one model collection.
                ModelDataCollection existing = models.get(fcd.getDisplayName());
                if (existing != null) {
                    existing.append(fcd);
                } else {
                    models.put(fcd.getDisplayName(), new ModelDataCollection(fcd));
                }
            }
        }
        
        // The map's hash order doesn't matter; updateFieldDevices sorts the list.
        deviceList = new ArrayList<ModelDataCollection>(models.values());
        updateFieldDevices();
    }
    
    /** Updates field device information. This re-sorts the known device models and refreshes the display. */
    protected void updateFieldDevices() {
        // Does nothing until populateFieldDevices has built deviceList, for example for combo
        // events fired earlier.
        if (deviceList == null) {
            return;
        }
        // The selection is kept by object across the clear and refill; with none, the "ANY" model
        // is selected. setSelectedValue also scrolls it into view and fires the selection
        // listener.
        ModelDataCollection selected = deviceListControl.getSelectedValue();
        Collections.sort(deviceList);
        DefaultListModel<ModelDataCollection> listModel = (DefaultListModel<ModelDataCollection>) deviceListControl.getModel();
        listModel.clear();
        for (ModelDataCollection model: deviceList) {
            listModel.addElement(model);
        }
        if (selected == null) {
            selected = unknownModel;
        }
        deviceListControl.setSelectedValue(selected, true);
    }
    
    /**
     * Dispose this dialog.
     */
    public void dispose() {
        // After dispose, the buttons and combo box are null, so the instance can't be shown again.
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
        if (cbReleaseMode != null) {
            cbReleaseMode.removeAllItems();
            cbReleaseMode = null;
        }
        genericDialog.dispose();
    }

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(OK_ACTION)) {
            processBtnOk();
        } else if (e.getActionCommand().equals(CANCEL_ACTION)) {
            processBtnCancel();
        }
    }
    
    /** Invoked when "Cancel" is pressed. */
    private void processBtnCancel() {
        // dlgCanceled is set only here and never reset.
        dlgCanceled = true;
        hideDialog();
    }
    
    /** Method for hiding the dialog. */
    private void hideDialog() {
    	genericDialog.setVisible(false);
    }
    
    /** Invoked when "Ok" is pressed. */
    private void processBtnOk() {
        ReleaseModePackageInfo newRmp = (ReleaseModePackageInfo) cbReleaseMode.getSelectedItem();
        try {
            // The change command runs only when the selected package is not the same object as the
            // current one. The flag keeps populateReleaseModes from running while the command
            // executes, and the finally block clears it.
            if (ReleaseModeCache.getInstance().getCurrentReleaseMode() != newRmp) {
                genericDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                dontPopulateReleaseModes = true;
                ChangeReleaseModeCommand releaseModeCommand = new ChangeReleaseModeCommand(newRmp);
                releaseModeCommand.execute();
            }
            
            // A new model may have been selected, store this in the context.
            String displayName = deviceListControl.getSelectedValue().getDisplayName();
            if ((displayName != null)
                    && !displayName.equals(ResourceManager.getInstance().getString("newsystemdlg.anyDevice"))) {
                CCTContext.getContext().setSelectedDevice(FieldControllerCache.getInstance().getDevice(
                        displayName, newRmp));
            } else {
                // "Any device" names no model, so no device is preselected.
                CCTContext.getContext().setSelectedDevice(null);
            }
            hideDialog();
        } catch (CommandExecutionCancellationException ex) {
            LOGGER.warn("Release mode change was cancelled", ex);
        } catch (CommandExecutionException ex) {
            LOGGER.error("Release mode change did not complete", ex);
            Dialogs.displayError(JOptionPane.getRootFrame(),
                    ResourceManager.getInstance().getString("common.error.releaseModeChangeFailed"),
                    ResourceManager.getInstance().getString("newsystemdlg.error.title"));
        } finally {
            // Runs on every path, including when no command ran, so the cursor and the flag are
            // always reset.
            genericDialog.setCursor(Cursor.getDefaultCursor());
            dontPopulateReleaseModes = false;
        }
    }
    
    /**
     * Check if the user canceled the dialog.
     * @return true if the user canceled the dialog, false if the user accepted the dialog.
     */
    public boolean wasDlgCanceled() {
        return dlgCanceled;
    }

    /**
     * Orders null objects before non-null ones.
     *
     * @param o1
     *            Object
     * @param o2
     *            Object
     * @return -1 if only o1 is null, 1 if only o2 is null, 0 otherwise
     */
    protected static int compareNulls(Object o1, Object o2) {
        // Example: compareNulls(null, list) is -1, so the "ANY" model with its null list sorts
        // first.
        if ((o1 == null) && (o2 != null)) {
            return -1;
        }
        if ((o1 != null) && (o2 == null)) {
            return 1;
        }
        return 0;
    }
    
    /**
     * Orders usable devices before all others.
     *
     * @param o1
     *            first usability
     * @param o2
     *            second usability
     * @return -1 if only o1 is usable, 1 if only o2 is usable, 0 otherwise
     */
    protected static int compareUsability(DeviceUsability o1, DeviceUsability o2) {
        // UNLICENSED and UNAVAILABLE compare equal, so between them the display name decides.
        if ((o1 == DeviceUsability.USABLE) && (o2 != DeviceUsability.USABLE)) {
            return -1;
        }
        if ((o1 != DeviceUsability.USABLE) && (o2 == DeviceUsability.USABLE)) {
            return 1;
        }
        return 0;
    }

}
