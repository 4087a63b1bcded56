package com.rennovio.cct.ui.component.dialogs.upgrade;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.UpgradeUtils;
import com.rennovio.cct.ui.common.utils.UpgradeUtils.UpgradeStatus;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.WindowActionEvent;
import com.rennovio.cct.ui.component.event.WindowActionEventListener;
import com.rennovio.cct.ui.component.event.WindowSupport;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemException;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 *
 * Flag system and its associated systems to reflect that the user is editing
 * them. Method CCTContext.getContext().setIsEditing(boolean) is used for this
 * purpose.
 *
 */
@SuppressWarnings("serial")
public class UpgradeAllDialog extends JPanel implements DialogDelegate, WindowActionEventListener, ActionListener,
        HelpTargetSupplier {
    /**
     * Logger object.
     */
    private final static Logger LOGGER = Logger.getLogger(UpgradeAllDialog.class);

    /**
     * OK button id
     */
    private final static String OK_ACTION = "ok";

    /**
     * Cancel button id
     */
    private final static String CANCEL_ACTION = "cancel";

    /**
     * Browse button id.
     */
    private final static String BROWSE_ACTION = "browse";

    /**
     * Caflist button id.
     */
    private final static String CAFLIST_ACTION = "getcaf";

    /**
     * The default empty border.
     */
    private EmptyBorder emptyBorder = new EmptyBorder(2, 2, 2, 2);

    /**
     * Close and OK (perform upgrade) buttons
     */
    private JButton btnClose = null;
    private JButton btnOk = null;

    /**
     * System description
     */
    private String description = null;

    /**
     * Dialog title
     */
    private String dialogTitle = null;

    /**
     * The dialog that this panel lies in
     */
    private GenericDialog genericDialog = null;

    /**
     * CAF file name table
     */
    private JTable cafTable = null;
    private CAFTableModel cafmodel = new CAFTableModel();

    /**
     * Directory that holds the CAF files
     */
    private JTextField dirField = null;

    /**
     * Select button to browse the CAF files
     */
    private JButton selectButton = null;

    /**
     * Generate list of CAF files button
     */
    private JButton getCafButton = null;

    /**
     * Dims for All text fields
     */
    private Dimension textFieldDim = new Dimension(300, 20);

    /**
     * File selector
     */
    JFileChooser chooser;

    /**
     * Selected File List
     */
    private ArrayList<Integer> selectedRows = new ArrayList<Integer>();

    /**
     * Column indexes must match the addColumn order in buildCAFTablePanel and the row vectors
     * built in LoadCafFileTask.
     */
    private static final int SELECTED_COL = 0;
    private static final int FILENAME_COL = 1;
    private static final int VERSION_COL = 2;
    private static final int STATUS_COL = 3;
    private static final int FILE_COL = 4;

    /**
     * Width for hidden columns
     */
    private static final int HIDDEN_COLUMN_WIDTH = 0;

    /**
     * Check box for recursively searching files
     */
    private JCheckBox searchSubDir = null;

    /**
     * Sort keys for CAF list table.  Sort by selected, then version followed by filename
     */
    private SortKey selectKey = new RowSorter.SortKey(SELECTED_COL, SortOrder.DESCENDING);
    private SortKey versionKey = new RowSorter.SortKey(VERSION_COL, SortOrder.DESCENDING);
    private SortKey nameKey = new RowSorter.SortKey(FILENAME_COL, SortOrder.ASCENDING);

    /**
     * Default constructor.
     *
     * @param owner - the dialog owner frame.
     */
    public UpgradeAllDialog(Frame owner) {

        // Initialize the generic dialog.
        genericDialog = new GenericDialog(owner);
        genericDialog.setDelegate(this);
        genericDialog.setHelpTargetSupplier(this);

        // Add to the window support list.
        WindowSupport.getDefault().addWindowActionEventListener(this);

        // Provide a close listener
        genericDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        genericDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window is ignored while Close is disabled. That is the case while a
                // load or upgrade task runs, because setUIEnableState(false) disables btnClose.
                if (btnClose.isEnabled()) processBtnCancel();
            }
        });
    }

    @Override
    public String getHelpTarget() {
        return("bulkcafupgradeutility");
    }

    /**
     * The implementation of the <code>ActionListener</code> interface method
     * specifically for <code>JButton</code> events. Each button has a specific
     * <code>String</code> identification command and based on that command the
     * appropriate handler method is called.
     *
     * @param evt - the action event generated by this frame.
     */
    public void actionPerformed(ActionEvent evt) {
        try {
            // Process the button command.
            JButton btn = (JButton) evt.getSource();
            if (btn.getActionCommand().equals(OK_ACTION)) {
                processBtnOk();
            } else if (btn.getActionCommand().equals(CANCEL_ACTION)) {
                processBtnCancel();
            } else if (btn.getActionCommand().equals(BROWSE_ACTION)) {
                processBtnBrowse();
            } else if (btn.getActionCommand().equals(CAFLIST_ACTION)) {
                processBtnGetcaf();
            }
        } catch (Exception e) {
            LOGGER.error("Unable to process button click", e);
            // Any exception from a button handler is logged and closes the dialog.
            hideDialog();
        }
    }

    public JButton[] getButtons() {
        return new JButton[] {
                btnOk, btnClose
        };
    }

    public JComponent getContent() {
        return this;
    }

    public String getTitle() {
        return dialogTitle;
    }

    public void hideDialog() {
        // Saves the directory before teardown, so the field must already exist from initialize().
        CCTContext.getContext().setString("CAF_Directory", dirField.getText().trim());

        // Clear the file list
        if (cafTable != null) {
            // Detaches the header mouse listeners, renderer and header so the header checkbox no
            // longer refers to this dialog.
            for (MouseListener l : cafTable.getTableHeader().getListeners(MouseListener.class)) {
                cafTable.getTableHeader().removeMouseListener(l);
            }
            cafTable.getTableHeader().setDefaultRenderer(null);
            cafTable.setTableHeader(null);
            cafTable = null;
        }
        // Remove from the window support list.
        WindowSupport.getDefault().removeWindowActionEventListener(this);

        if (null != genericDialog) {

            // Clears the editing flag set in showDialog.
            CCTContext.getContext().setIsEditing(false);

            // Hide the current dialog.
            genericDialog.setVisible(false);
            genericDialog.dispose();
        }
    }

    public void initialize() {
        dialogTitle = ResourceManager.getInstance().getString("upgradealldialog.title");
        buildButtons();
        initUI();
    }

    public void setContainer(GenericDialog dialog) {
        this.genericDialog = dialog;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.dialogTitle = title;
    }

    /**
     * Shows the delegate dialog.
     */
    public void showDialog() {

        // Marks the system as being edited until hideDialog clears the flag.
        CCTContext.getContext().setIsEditing(true);

        genericDialog.pack();
        genericDialog.setResizable(true);
        genericDialog.setVisible(true);
    }

    public void windowSelected(WindowActionEvent e) {
        genericDialog.toFront();
    }

    /**
     * Creates and sets up the buttons.
     */
    private void buildButtons() {

        // The OK button
        btnOk = new JButton();
        btnOk.setFocusPainted(false);
        btnOk.setText(ResourceManager.getInstance().getString("upgradealldialog.perform"));
        btnOk.setActionCommand(OK_ACTION);
        btnOk.addActionListener(this);
        // OK stays disabled until a list has been loaded and setUIEnableState(true) runs.
        btnOk.setEnabled(false);

        // The Close button
        btnClose = ButtonUtils.createCloseButton();
        btnClose.setActionCommand(CANCEL_ACTION);
        btnClose.addActionListener(this);
    }

    /**
     * Builds the CAF table panel.
     *
     * @return the built CAF table panel.
     */
    private Component buildCAFTablePanel() {

        JPanel mainPnl = new JPanel();
        mainPnl.setLayout(new BorderLayout());

        JLabel listLabel = new JLabel(ResourceManager.getInstance().getString("upgradealldialog.listcaf"));
        listLabel.setBorder(emptyBorder);
        mainPnl.add(listLabel, BorderLayout.NORTH);

        mainPnl.setBorder(emptyBorder);

        // create table
        cafTable = new JTable(cafmodel);
        cafmodel.addColumn(ResourceManager.getInstance().getString("common.selected")); // SELECTED_COL
        cafmodel.addColumn(ResourceManager.getInstance().getString("upgradealldialog.filename")); // FILENAME_COL
        cafmodel.addColumn(ResourceManager.getInstance().getString("common.version")); // VERSION_COL
        cafmodel.addColumn(ResourceManager.getInstance().getString("common.status")); // STATUS_COL
        // The File object is kept in the model so the upgrade can find the file. Its column is
        // shrunk to zero width below.
        cafmodel.addColumn(""); // FILE_COL hidden column that holds the file object
        cafTable.setDefaultRenderer(String.class, new UpgradeRowStringRenderer());
        cafTable.setDefaultRenderer(Version.class, new UpgradeRowStringRenderer());
        cafTable.getColumnModel().getColumn(SELECTED_COL).setCellRenderer(new CheckBoxCellRenderer());
        cafTable.setRowSelectionAllowed(true);
        cafTable.setColumnSelectionAllowed(false);
        cafTable.getTableHeader().setReorderingAllowed(false);
        // The sorter is created after the columns exist, so the sort keys refer to valid columns.
        cafTable.setAutoCreateRowSorter(true); // Enable column sorting
        ArrayList<SortKey> keys = new ArrayList<SortKey>(3);
        keys.add(selectKey);
        keys.add(versionKey);
        keys.add(nameKey);
        // Sorts ticked rows first, then newest version, then file name.
        cafTable.getRowSorter().setSortKeys(keys);

        // Column specific setup
        TableColumn tc = TableUtilities.getColumn(cafTable, SELECTED_COL);
        tc.setHeaderRenderer(new JTableHeaderCheckBox(ResourceManager.getInstance().getString("common.selected"),
                new CheckBoxHeaderListener(), cafTable, SELECTED_COL));
        TableUtilities.setColumnWidth(cafTable, FILE_COL, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        JScrollPane cafScP = new JScrollPane(cafTable);
        cafScP.setPreferredSize(new Dimension(140, 200));

        mainPnl.add(cafScP, BorderLayout.CENTER);
        return mainPnl;
    }

    /**
     * Builds the panel holding the directory field, the browse and get CAF
     * buttons and the recursive search checkbox.
     *
     * @return the built panel.
     */
    private Component buildDirPanel() {

        JPanel mainPnl = new JPanel();
        mainPnl.setLayout(new BorderLayout());
        mainPnl.setPreferredSize(new Dimension(420, 74));

        JPanel dirPnl = new JPanel(new BorderLayout());
        dirPnl.setBorder(emptyBorder);

        JLabel dirLabel = new JLabel(ResourceManager.getInstance().getString("upgradealldialog.directory"));
        dirPnl.add(dirLabel, BorderLayout.WEST);

        mainPnl.add(dirPnl, BorderLayout.NORTH);

        JPanel browsePnl = new JPanel(new BorderLayout());
        browsePnl.setBorder(emptyBorder);

        dirField = new JTextField();
        dirField.setPreferredSize(textFieldDim);
        browsePnl.add(dirField, BorderLayout.CENTER);

        selectButton = ButtonUtils.createBrowseButton();
        selectButton.setActionCommand(BROWSE_ACTION);
        selectButton.addActionListener(this);
        browsePnl.add(selectButton, BorderLayout.EAST);

        mainPnl.add(browsePnl, BorderLayout.CENTER);

        JPanel selectPnl = new JPanel(new BorderLayout());
        selectPnl.setBorder(emptyBorder);

        getCafButton = new JButton();
        getCafButton.setFocusPainted(false);
        getCafButton.setText(ResourceManager.getInstance().getString("upgradealldialog.getcaf"));
        getCafButton.setActionCommand(CAFLIST_ACTION);
        getCafButton.addActionListener(this);
        selectPnl.add(getCafButton, BorderLayout.WEST);

        searchSubDir = new JCheckBox();
        searchSubDir.setText(ResourceManager.getInstance().getString("upgradealldialog.recur"));
        selectPnl.add(searchSubDir, BorderLayout.CENTER);

        mainPnl.add(selectPnl, BorderLayout.SOUTH);

        return mainPnl;
    }

    /**
     * Builds and sets up the UI.
     */
    private void initUI() {

        removeAll();
        setLayout(new BorderLayout());

        // Install the dir components
        add(buildDirPanel(), BorderLayout.NORTH);

        // Install the table.
        add(buildCAFTablePanel(), BorderLayout.CENTER);

        // Display File selection dialog
        chooser = new JFileChooser();
        // Starts in the working directory. A saved CAF directory replaces it below if it still
        // exists.
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle(ResourceManager.getInstance().getString("menu.seldir"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);

        String dir = "";
        try {
            PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
            dir = prefService.getUserPreference("CAF_Directory");
            dirField.setText(dir);
        } catch (Exception ex) {
            // When the preference cannot be read, the field is left empty and the context is
            // updated to match.
            dirField.setText(dir);
            CCTContext.getContext().setString("CAF_Directory", dir);
        }

        // Set the initial open location - if any
        if (dir != null && !dir.isEmpty()) {
            File dirFile = new File(dir);
            if (dirFile.isDirectory()) {
                chooser.setCurrentDirectory(dirFile);
            }
        }

        genericDialog.pack();
    }

    /**
     * Handles the 'Cancel' button action.
     */
    private void processBtnCancel() {
        hideDialog();
    }

    /**
     * Browse for starting directory
     */
    private void processBtnBrowse() {
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            //
            // Provide feedback - delete all old selections
            selectedRows.clear();
            btnOk.setEnabled(false);
            cafmodel.setRowCount(0);
            // A plain file selection is allowed for, and its parent directory is used instead.
            if (chooser.getSelectedFile().isDirectory()) {
                dirField.setText(chooser.getSelectedFile().toString());
            } else {
                dirField.setText(chooser.getSelectedFile().getParentFile().toString());
            }
            // Save it to the context
            CCTContext.getContext().setString("CAF_Directory", dirField.getText().trim());
        }
    }

    /**
     * Produces a list of CAF files that are in this directory or its sub
     * directories based on the recursive seach checkbox.
     */
    private void processBtnGetcaf() {
        // Disables the UI and clears the list before loading. LoadCafFileTask.done() restores
        // both.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setUIEnableState(false);
        selectedRows.clear();
        cafmodel.setRowCount(0); // clear all existing rows

        LoadCafFileTask loadTask = new LoadCafFileTask();
        loadTask.execute();
        // Complete the work in done() method which will execute after doInBackground();
    }

    /**
     * Retrieve the Standard version
     *
     * @param file represents the caf file
     * @return version string
     */
    private String getCafStandardVersion(File file) {
        try {
            // Returns an empty string on read failure. The caller then skips the status check.
            return (CAFUtil.getCAFSTDVersion(file.getCanonicalPath()));
        } catch (IOException e) {
            LOGGER.error("Unable to retrieve CAF standard version", e);
        }
        return ("");
    }

    /**
     * Returns null on read failure, which leaves the row at VERSION_MISMATCH.
     */
    private Integer getCafDMCSVersion(File file) {
        try {
            return (CAFUtil.getCAFDMCSVersion(file.getCanonicalPath()));
        } catch (IOException e) {
            LOGGER.error("Unable to retrieve CAF DMCS version", e);
        }
        return (null);
    }

    /**
     * Returns null on read failure, which leaves the row at VERSION_MISMATCH.
     */
    private Integer getCafACSVersion(File file) {
        try {
            return (CAFUtil.getCAFACSVersion(file.getCanonicalPath()));
        } catch (IOException e) {
            LOGGER.error("Unable to retrieve CAF ACS version", e);
        }
        return (null);
    }

    /**
     * Checks all upgrade requirements and returns the current upgrade status of
     * the CAF file
     *
     * @param systemFile - the caf file
     * @param cafDMCS - DMCS version
     * @param cafACS - ACS version
     * @param stdVersion - CAF Standard version
     * @return the current upgrade status
     */
    private UpgradeStatus getInitialUpgradeStatus(File systemFile, int cafDMCS, int cafACS, String stdVersion) {
        UpgradeStatus upgradeStatus = UpgradeStatus.OPEN;

        // The DMCS and ACS versions must be supported for upgrade
        if (UpgradeUtils.isUpgradeSupported(cafDMCS, cafACS, stdVersion) == false) return (UpgradeStatus.VERSION_MISMATCH);

        // Check the device model used by the system
        String cafDeviceModel;
        try {
            cafDeviceModel = CAFUtil.getCAFDeviceModel(systemFile.getCanonicalPath());
        } catch (IOException e) {
            // A device model that cannot be read does not block the upgrade. The status stays
            // OPEN.
            LOGGER.error("Unable to retrieve Device Model information from CAF file", e);
            // We have most of the upgrade requirements complete -
            // ... and there is no specific failure condition to treat this caf as any more problematic
            return (upgradeStatus);
        }

        // No installed device package for the model means MISSING_PACKAGE. The db version
        // comparison is then skipped.
        if (FieldControllerCache.getInstance().getInstalledDevice(cafDeviceModel) == null) {
            // No installed package for the device model
            upgradeStatus = UpgradeStatus.MISSING_PACKAGE;
            return (upgradeStatus);
        }

        // Both versions are compared on major and minor only. Example: db "3.1" and file "3.1"
        // give NOT_REQUIRED, while file "3.0" stays OPEN.
        Version dbVersion = Version.parse(CCTContext.getContext().getString("application.dbVersion"), 2);
        Version fileStdVersion = Version.parse(stdVersion, 2);

        // If the CAF STD version matches the product Version, then Upgrade is not required
        if (dbVersion.getMajor() == fileStdVersion.getMajor() && dbVersion.getMinor() == fileStdVersion.getMinor()) {
            upgradeStatus = UpgradeStatus.NOT_REQUIRED;
            return (upgradeStatus);
        }

        // We have most of the upgrade requirements complete
        return (upgradeStatus);
    }

    /**
     * Get current file extension
     *
     * @param file
     * @return File extension if it exists else empty string
     */
    public static String getExtension(File file) {
        String ext = "";
        String fileName = file.getName();
        final int dotIndex = fileName.lastIndexOf('.');

        // Requires a dot that is neither the first nor the last character. "a.CAF" gives "caf",
        // while ".caf" and "a." give an empty extension.
        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
            ext = fileName.substring(dotIndex + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Utility method which returns the files of a directory as an array
     *
     * @param directory - the starting directory to walk
     * @param recurse - if true, will recurse to all sub directories
     * @return a File array that contains the entries of that dir,
     * followed by all files recursively - if required
     */
    public static File[] listFilesRecur(File directory, boolean recurse) {
        // List of files / directories
        Collection<File> files = listFiles(directory, recurse);

        // Transfer as array
        File[] arr = new File[files.size()];
        return files.toArray(arr);
    }

    /**
     * Utility method which returns the files of a directory
     *
     * @param directory - the starting directory to walk
     * @param recurse - if true, will recurse to all sub directories
     * @return a collection that contains the entries of that dir,
     * followed by all files recursively - if required
     */
    public static Collection<File> listFiles(File directory, boolean recurse) {
        // List of files / directories
        Vector<File> files = new Vector<>();

        // Get all files from a directory.
        File[] entries = directory.listFiles();
        // listFiles returns null when the path is not a readable directory. An empty collection is
        // returned then, so callers never see null.
        if (entries == null) {
            // Directory could not be read
            return files;
        }

        // Add files to result - recurse for sub directories - if required
        for (File entry : entries) {
            // Each entry is added before the contents of its subdirectory, so results are in
            // pre-order. Directories are included too, so callers must filter with isFile.
            files.add(entry);
            if (recurse && entry.isDirectory()) {
                files.addAll(listFiles(entry, recurse));
            }
        }
        return files;
    }

    /**
     * Select all rows that have CAF files that are eligible for upgrades
     */
    void selectAllForUpgrade() {
        // Cycle through the JTable and select the upgradable rows
        // Close any open editor
        if (cafTable.isEditing()) cafTable.getCellEditor().stopCellEditing();
        for (int row = 0; row < cafmodel.getRowCount(); row++) {
            // Only rows whose status allows an upgrade are ticked. Locked rows keep their current
            // value.
            if (isUpgradeAllowed(cafmodel, row) == true) cafmodel.setValueAt(true, row, SELECTED_COL);
        }
        // Notifies the whole table so the sorter re-sorts, since ticked rows sort first.
        cafmodel.fireTableDataChanged();
    }

    /**
     * De select all rows for any upgrade operations
     */
    void deSelectAllForUpgrade() {
        // Cycle through the JTable and deselect all rows
        // Close any open editor
        if (cafTable.isEditing()) cafTable.getCellEditor().stopCellEditing();
        for (int row = 0; row < cafmodel.getRowCount(); row++) {
            cafmodel.setValueAt(false, row, SELECTED_COL);
        }
        cafmodel.fireTableDataChanged();
    }

    /**
     * Check if current file status allows processing for the file
     *
     * @return true if the status of the row allows an upgrade
     */
    private static boolean isUpgradeAllowed(CAFTableModel model, int row) {
        // The status column holds the localized display text, not the enum, so rows are compared
        // by resource string. Rows marked missing package, version mismatch, not required or
        // success are locked. Every other status, including failure and in progress, can still be
        // ticked.
        String upgradeStatus = (String)model.getValueAt(row, STATUS_COL);
        return !(upgradeStatus.equals(ResourceManager.getInstance().getString(
                UpgradeUtils.UpgradeStatus.MISSING_PACKAGE.getResourceKey()))
                || upgradeStatus.equals(ResourceManager.getInstance().getString(
                        UpgradeUtils.UpgradeStatus.VERSION_MISMATCH.getResourceKey())) || upgradeStatus
                    .equals(ResourceManager.getInstance()
                            .getString(UpgradeUtils.UpgradeStatus.NOT_REQUIRED.getResourceKey())) || upgradeStatus
                    .equals(ResourceManager.getInstance().getString(UpgradeUtils.UpgradeStatus.SUCCESS.getResourceKey())));
    }

    /**
     * Perform the upgrade
     */
    private void processBtnOk() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setUIEnableState(false);
        selectedRows.clear();
        // Cycle through the JTable and select the upgradable rows
        for (int row = 0; row < cafmodel.getRowCount(); row++) {
            // Indexes here are model rows, not view rows, so the current sort order does not
            // matter. UpgradeTask later reads these same indexes from selectedRows to fetch each
            // file and write its status back.
            if ((boolean)cafmodel.getValueAt(row, SELECTED_COL)) // row immune to sort transforms
            selectedRows.add(row);
        }

        // With nothing ticked, the UI is re-enabled here because no task will run to do it.
        if (selectedRows.isEmpty()) {
            Dialogs.displayMessage(ResourceManager.getInstance().getString("upgradealldialog.nofileselected"));
            setUIEnableState(true);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        // Perform upgrade operations
        UpgradeTask uTask = new UpgradeTask();
        uTask.execute();
    }

    private void setUIEnableState(boolean state) {
        dirField.setEnabled(state);
        searchSubDir.setEnabled(state);
        selectButton.setEnabled(state);
        getCafButton.setEnabled(state);
        // OK follows the general enable state, so it is enabled whenever the UI is enabled.
        btnOk.setEnabled(state);
        btnClose.setEnabled(state);
        ComponentUtil.setEnabled(cafTable, state);
        ComponentUtil.setEnabled(cafTable.getTableHeader(), state);
    }

    /**
     * User defined table model - prevents editing of selected items that
     * contain upgrade
     */
    public class CAFTableModel extends DefaultTableModel {

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the selection checkbox is editable, and only on rows whose status allows an
            // upgrade.
            if (col == SELECTED_COL) return (isUpgradeAllowed(this, row));
            return (false);
        }

        @Override
        public synchronized Class<?> getColumnClass(int c) {
            // Boolean gives the checkbox editor. Version picks the renderer registered for
            // Version.class.
            if (c == SELECTED_COL) {
                return Boolean.class;
            } else if (c == VERSION_COL) {
                return Version.class;
            } else {
                return String.class;
            }
        }
    }

    /**
     * Utility method to invoke and perform the upgrade
     *
     * @param systemFile - CAF file to be upgraded
     * @param row - row of CAF file within the table
     */
    public void startUpgrade(File systemFile, int row) {
        // Set the file status to indicate that the system is being processed
        SwingUtilities.invokeLater(() -> cafmodel.setValueAt(ResourceManager.getInstance().getString(UpgradeStatus.IN_PROGRESS.getResourceKey()), row,
                STATUS_COL));

        // Perform upgrade operations
        UpgradeStatus upgradeStatus;
        try {
            // A failure on one file is recorded as FAILURE, so the remaining selected files are
            // still processed.
            upgradeStatus = UpgradeUtils.upgradeFile(systemFile);
        } catch (Exception ex) {
            // Report error and continue on
            LOGGER.error("Exception while upgrading file " + systemFile.getPath(), ex);
            upgradeStatus = UpgradeStatus.FAILURE;
        }

        // Set file status to final result
        final UpgradeStatus finalStatus = upgradeStatus;
        SwingUtilities.invokeLater(() -> {
            cafmodel.setValueAt(ResourceManager.getInstance().getString(finalStatus.getResourceKey()), row, STATUS_COL);

            // After a success the row is unticked. Its SUCCESS status also locks it, so it is not
            // upgraded again.
            if (finalStatus == UpgradeStatus.SUCCESS) {
                // Mark selected status so that we don't keep failing later
                cafmodel.setValueAt(false, row, SELECTED_COL);
                // Update the version number to the current db version
                String dbVersion = CCTContext.getContext().getString("application.dbVersion");
                cafmodel.setValueAt(Version.parse(dbVersion, 2), row, VERSION_COL); // update ui
            }
        });
    }

    /**
     * Renders text cells with a background based on whether the row can be
     * upgraded
     */
    static class UpgradeRowStringRenderer extends DefaultTableCellRenderer {

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
         * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            JComponent c = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);

            // The table is sorted, so the view row must be converted before reading the model.
            // Without it the shading would follow the wrong file.
            int modelRow = table.convertRowIndexToModel(row);  // Restore sorted model
            if (isUpgradeAllowed((CAFTableModel)table.getModel(), modelRow))
                c.setBackground(table.getBackground());
            else
                c.setBackground(UIManager.getColor("Panel.background"));

            return (c);
        }
    }

    private static class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

        public CheckBoxCellRenderer() {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing
         * .JTable, java.lang.Object, boolean, boolean, int, int)
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int col) {
            // Values in this column are always Boolean, because every row is built with a Boolean
            // there.
            setSelected((boolean)value);
            // Converts the view row to a model row for the same reason as the text renderer, so
            // the checkbox shading matches the row's own status.
            int modelRow = table.convertRowIndexToModel(row);  // Restore sorted model
            if (isUpgradeAllowed((CAFTableModel)table.getModel(), modelRow))
                setBackground(table.getBackground());
            else
                setBackground(UIManager.getColor("Panel.background"));
            return (this);
        }
    }

    private class CheckBoxHeaderListener implements ItemListener {
        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            // Only the header checkbox drives select-all and deselect-all.
            if ((source instanceof JCheckBox)) {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    selectAllForUpgrade();
                else
                    deSelectAllForUpgrade();
            }
        }
    }

    /**
     * Upgrade a collection of files on a seperate worker thread which performs
     * the upgrades
     */
    public class UpgradeTask extends SwingWorker<Boolean, Void> {

        UpgradeTask() {
            // Nothing to do
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.SwingWorker#doInBackground()
         */
        @Override
        protected Boolean doInBackground() {
            try {

                // Perform upgrade operations
                for (Integer row : selectedRows) {
                    File file = (File)cafmodel.getValueAt(row, FILE_COL);
                    startUpgrade(file, row);
                }
                // We have completed this upgrade - delete CCTs information
                if (CCTContext.getContext().getSystem() != null) {
                    UpgradeUtils.removeSystemFromDB(CCTContext.getContext().getSystem());
                    CCTContext.getContext().reset();
                }

            } catch (SystemException e) {
                LOGGER.error(ResourceManager.getInstance().getString("upgradealldialog.errorupgrade"), e);
                Dialogs.displayError(null, ResourceManager.getInstance().getString("upgradealldialog.errorupgrade"));
                return (false);

            } catch (Exception ex) {
                LOGGER.error(ResourceManager.getInstance().getString("upgradealldialog.errorupgrade"), ex);
                Dialogs.displayError(null, ResourceManager.getInstance().getString("upgradealldialog.errorupgrade"));
                return (false);
            }
            return (true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.SwingWorker#done()
         */
        @Override
        protected void done() {
            // get() rethrows any failure from doInBackground. The finally block always re-enables
            // the UI and restores the cursor.
            try {
                get();
            } catch (Exception e) {
                // Nothing -- if fail -- the error was already logged
            } finally {
                setUIEnableState(true);
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    /**
     *
     * Update the caf list table in the background.
     *
     */
    public class LoadCafFileTask extends SwingWorker<ArrayList<Vector<Object>>, Void> {

        LoadCafFileTask() {
            // Nothing to do
        }

        @Override
        protected ArrayList<Vector<Object>> doInBackground() {
            ArrayList<Vector<Object>> allFileData = null;
            try {
                String directory = dirField.getText();
                File[] cafFiles = null;
                // An empty directory field loads nothing and shows no error.
                if (directory == null || directory.isEmpty()) return (allFileData);
                File dir = new File(directory);
                if (dir.isDirectory() == false) {
                    Dialogs.displayError(ResourceManager.getInstance().getString("upgradealldialog.invaliddirectory"));
                    return (null);
                }
                cafFiles = listFilesRecur(dir, searchSubDir.isSelected());

                // Refine directory for correct search results
                if (directory.endsWith(String.valueOf(File.separatorChar))) {
                    int len = directory.length();
                    directory = directory.substring(0, (len - 1));
                }
                // Refine Caf file data
                if (cafFiles != null) {
                    // Sized to all listed entries, including directories and files that are not
                    // CAF files.
                    allFileData = new ArrayList<>(cafFiles.length);
                    for (File file : cafFiles) {
                        Vector<Object> fileData;
                        // check if the file is CAF
                        if (file.isFile() && getExtension(file).equalsIgnoreCase("caf")) {
                            fileData = new Vector<>(4);
                            // Gives the path relative to the chosen directory. The +1 skips the
                            // separator, which is why a trailing separator is trimmed above.
                            // Example: directory "C:\cafs\" becomes "C:\cafs", and file
                            // "C:\cafs\sub\a.caf" shows as "sub\a.caf".
                            String name = file.getPath().substring(directory.length() + 1);
                            // This stays the status whenever any of the three versions cannot be
                            // read, or when the status check throws. Such rows start unticked and
                            // locked.
                            UpgradeStatus status = UpgradeStatus.VERSION_MISMATCH; // workable default
                            Integer dmcsVersion = getCafDMCSVersion(file);
                            Integer acsVersion = getCafACSVersion(file);
                            String stdVersion = getCafStandardVersion(file);
                            try {
                                // by default, if parsing anything works -- we treat it as initially upgradable
                                if (dmcsVersion != null && acsVersion != null && stdVersion.isEmpty() == false)
                                    status = getInitialUpgradeStatus(file, dmcsVersion, acsVersion, stdVersion);
                            } catch (Exception e) {
                                LOGGER.error(String.format("Could not parse version information: DMCS:%s ACS:%s StdVer:%s",
                                        dmcsVersion, acsVersion, stdVersion), e);
                            }
                            // Only rows whose initial status is OPEN start out ticked.
                            fileData.addElement(status == UpgradeStatus.OPEN); // SELECTED_COL
                            fileData.addElement(name); // FILENAME_COL
                            fileData.addElement(Version.parse(stdVersion, 2)); // VERSION_COL with only 2 significant digits
                            fileData.addElement(ResourceManager.getInstance().getString(status.getResourceKey())); // STATUS_COL
                            fileData.addElement(file); // FILE_COL hidden component
                            allFileData.add(fileData);
                        }
                    }
                }
            } catch (Exception ex) {
                LOGGER.error("Unable to add CAFs from selected directory", ex);
                Dialogs.displayError(ResourceManager.getInstance().getString("upgradealldialog.invaliddirectory"));
                return (null);
            }
            return (allFileData);
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.SwingWorker#done()
         */
        @Override
        protected void done() {
            // A null result adds no rows. This happens for an empty directory field, an invalid
            // directory or an error. Rows are added here on completion of the task.
            ArrayList<Vector<Object>> filesTableData = null;
            try {
                filesTableData = get();
                if (filesTableData != null) {
                    for (Vector<Object> rowData : filesTableData)
                        cafmodel.addRow(rowData);
                }
            } catch (Exception ex) {
                // Nothing - already logged
            } finally {
                // Always re-enables the UI, which also re-enables OK even if no rows were loaded.
                // processBtnOk reports an empty selection.
                setUIEnableState(true);
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }
}
