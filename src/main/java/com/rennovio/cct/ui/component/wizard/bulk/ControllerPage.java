/*
 * Lists field controllers in an editable wizard table, fills its rows from the wizard's address
 * map, bus discovery or per-device info queries, and drives bulk transfer commands for the
 * selected rows. Finish disables the UI, connects if needed, checks incompatibilities and
 * boot-code needs on a background worker, then resets the run state; processRequest builds one
 * command per allowed row and starts status polling. Polled status rows come back through
 * updateCommandStatus into the table model, the controllerStatus history and the status log file.
 * The finishStarted and finishCompleted flags gate edits, popups, cancel handling and status
 * updates.
 */
package com.rennovio.cct.ui.component.wizard.bulk;

import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.daService.TransferOperationType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.task.Task;
import com.rennovio.cct.ui.common.task.TaskExecutor;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.DiscoveredDevice;
import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.common.utils.Incompatibility;
import com.rennovio.cct.ui.common.utils.IncompatibilityUtils;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.common.utils.NumericSort;
import com.rennovio.cct.ui.common.utils.UpgradeUtils;
import com.rennovio.cct.ui.common.utils.tasks.ConnectAndMonitorTask;
import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.GenerateInstanceNumberDialog;
import com.rennovio.cct.ui.component.table.GenericDataTypeTableCellEditor;
import com.rennovio.cct.ui.component.table.GenericDataTypeTableCellRenderer;
import com.rennovio.cct.ui.component.table.RowNumberRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.SmartLoadHelper;
import com.rennovio.cct.ui.component.wizard.load.SummaryPage;
import com.rennovio.cct.ui.connection.CCTConnection;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.LogFileViewer;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.IntPredicate;
import java.util.function.ObjIntConsumer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Subclasses supply startFinish and can override the hooks that default to empty or null here
 * (title, file names, template instance and name, operationRequired, determineIncompatibilities,
 * createFileBtns). They also fill operations and finalOperationType: without them
 * finalOperationFinished stays false and operation names resolve to empty strings.
 */
public abstract class ControllerPage extends SummaryPage {

    /**
     * processPendingControllers submits a new batch only while the number of rows in progress is
     * at or below this value. For example, with one row downloading a batch is sent, but with two
     * it waits.
     */
    private static final int MINIMUM_WORKING_CONTROLLERS = 1;
    /**
     * Largest batch taken from the pending list per call to processPendingControllers. With
     * pending addresses [5, 7, 9] the batch is [5, 7].
     */
    private static final int CONTROLLERS_TO_PROCESS = 2;
    protected static final Logger LOGGER = Logger.getLogger(ControllerPage.class);
    /**
     * Every loop in this page walks model rows (0 to getRowCount()-1), not view rows, so indexes
     * coming from the sorted JTable must be converted first, as the mouse listener and the status
     * renderer do.
     */
    protected ControllerTableModel theModel;

    /**
     * History of status messages per model row index, joined with newlines by
     * updateControllerStatusTable. It is shown on a double-click in the status column and written
     * to the status file. It is cleared in moveOff and initializeOperations, and is valid only
     * while the model's row order stays the same.
     */
    protected Hashtable<Integer, String> controllerStatus = new Hashtable<Integer, String>();
    /**
     * Saved in moveOn and passed to startPoolingCommandStatus when the first command batch is
     * submitted.
     */
    protected DefaultWizardContext context; // set when page is moved on to
    protected JTable controllerTable;
    protected JPanel upgradePnl;
    private JPanel pnlBtns;
    private JButton viewLogBtn;
    private JButton clearLogBtn;
    protected JButton statusLogBtn;
    public JButton discoveryBtn;

    public JButton stopBtn;
    private JButton controllerInfoBtn;
    protected JButton saveTemplateButton = ButtonUtils.createSaveButton();
    protected JButton browseTemplateButton = ButtonUtils.createBrowseButton();

    /**
     * Operation steps for the current run. Their started and finished flags are reset by
     * initializeOperations, and the entry whose type equals finalOperationType decides when the
     * whole run is over.
     */
    protected ControllerOperation[] operations;
    /**
     * Operation type whose finished flag ends the run. cancelPendingOperations moves it to the
     * active operation, or else to the last one, so that a cancelled run ends after the current
     * step.
     */
    protected int finalOperationType;
    /**
     * Counts every call to setCancelClicked, including repeated clicks that have no further
     * effect. It is reset to zero only by initializeOperations.
     */
    private int cancelClicks = 0;
    public static final int MAX_CANCEL_CLICKS = 10;
    private static final int ROW_HEIGHT = 35;
    /**
     * Guards setCancelClicked so that only the first click per run cancels. It is cleared by
     * enableUI, resetCancelClicked and initializeOperations.
     */
    private boolean isCancelClicked = false;
    /**
     * Makes cancelPendingOperations run once per run; initializeOperations clears it.
     */
    protected boolean pendingOperationsCancelled = false;
    /**
     * True from handleRemainingFinishTransition until enableUI or operationsFinished. While it is
     * set, updateCommandStatus accepts polled rows, Finish is not re-evaluated, and the header
     * popups are suppressed.
     */
    protected boolean finishStarted = false;
    /**
     * Set by operationsFinished. It suppresses the header popups and a second
     * failRemainingRowOperations, and it keeps the select-all header checkbox from toggling.
     */
    protected boolean finishCompleted = false;
    /**
     * File name placed under the application.upload.file.path system property. It is deleted in
     * moveOn, rewritten by updateStatusLog and opened by StatusLogAction.
     */
    private static final String StatusFileName = "TrunkUtilitiesStatus.txt";

    /**
     * Fixed values sent as command parameters 8 to 11 in every request built by
     * createRequestParams; the baud-rate ones are sent as enum contents.
     */
    private static final Integer SIMULATED_FC_NETWORK_ADDRESS = 2201;
    private static final Integer SIMULATED_FC_BAUD_RATE = 0;
    private static final Integer SIMULATED_SA_NETWORK_ADDRESS = 65000;
    private static final Integer SIMULATED_SA_BAUD_RATE = 4;

    /**
     * One popup shared by the name and instance column headers. It is emptied and refilled each
     * time it is shown.
     */
    private final JPopupMenu columnPopupMenu = new JPopupMenu();
    private JMenuItem autoAssignMenu ;
    private JMenuItem autoAssignUsingFormulaMenu = null; 

    /**
     * Constants representing the progress and status codes.
     */
    public static final int DOWNLOAD_PROGRESS_STATUS_CODE = 1;
    public static final int UPLOAD_PROGRESS_STATUS_CODE = 2;
    /**
     * SUCCESS and FAILURE are the two progress values that rowOperationFinished treats as
     * terminal. failRemainingRowOperations turns every selected row that is not SUCCESS into
     * FAILURE.
     */
    public static final int SUCCESS_STATUS_CODE = 7;
    public static final int FAILURE_STATUS_CODE = 8;
    public static final int DISABLED_STATUS_CODE = -1;
    public static final int WAITING_STATUS_CODE = 5;
    /**
     * Set on a row when its command is built and on every selected row while incompatibilities are
     * being determined. allowRowOperation still lets a STARTING or SUCCESS row be sent again, but
     * no other non-null progress.
     */
    public static final int STARTING_STATUS_CODE = -2;
    /**
     * Set by the incompatibility worker for rows that only need or may need an upgrade; the status
     * renderer paints it yellow like the in-progress codes.
     */
    public static final int WARNING_STATUS_CODE = -3;
    /**
     * Written by cancelOperationAction, which also deselects the row. It is not a terminal code
     * for rowOperationFinished.
     */
    public static final int CANCELLED_STATUS_CODE = 9;
    // Pale blue
    private static final Color lightBlue = new Color(173, 216, 230);
    /**
     * moveOff clears this while a device-info worker is running. UpdateTemplateDataSwingWorker
     * checks it before each row, stops early, and sets it back to true.
     */
    protected boolean proceedDeviceInfo = true;
    protected boolean isDeviceInfoInProgress = false;
    /**
     * Controllers waiting for an info query after discovery, keyed by the decimal address string.
     * addDiscoveredDeviceToModel fills it with new rows and with existing rows that have no model
     * yet. handleDiscoveryStopped queries each entry, and StartDiscoverAction empties it.
     */
    private final Map<String, ControllerObject> discoveredControllers = new HashMap<String, ControllerObject>(100);
    /**
     * Replaced at the start of each UpdateTemplateDataSwingWorker run and read in its done method
     * to apply the query results.
     */
    private Vector<ControllerObject> controllerObjects = null;
    
    protected ControllerPage() {
    }

    @Override
    public void initializeUI() {
        createGUI();
    }
    
    /**
     * Sets each selected row's instance to its own MAC address, for example address 12 with
     * instance 5 becomes instance "12", and leaves rows whose instance already matches. If no row
     * is selected, an error is shown and the table is not refreshed.
     */
    private void autoAssignInstances() {
        // Check if the user has been selected to edit a row
        if (controllerTable.isEditing()) {
            controllerTable.getCellEditor().stopCellEditing();
        }
        
        boolean selected = false;
        
        for (int row = 0 ; row < theModel.getRowCount(); row++) {
            if (theModel.getSelected(row)) {
                selected = true;
                Integer instance = theModel.getInstance(row);
                Short address = theModel.getMacAddress(row);
                // A null instance is always replaced. Otherwise the values are compared as ints,
                // so a Short address of 12 equals an instance of 12.
                if (instance == null || instance.intValue() != address.intValue()) {
                    theModel.setInstance(address.toString(), row);
                }
            }
        }
        if (!selected) {
            Dialogs.displayError(ResourceManager.getInstance().getString("controllerpage.assigninstancemessage"));
            return;
        }
        theModel.fireTableDataChanged();
    }
    
    /**
     * Collects address to current instance (empty string when null) for the selected rows with a
     * non-empty address, and hands that Hashtable to the formula dialog. After setVisible returns,
     * each selected row gets whatever the map then holds for its address, so values the dialog
     * writes into the map become the new instances. Two rows with the same address share one map
     * entry.
     */
    private void autoAssignInstancesUsingFormula() {
        // Check if the user has been selected to edit a row
        if (controllerTable.isEditing()) {
            controllerTable.getCellEditor().stopCellEditing();
        }
        Hashtable<String, String> allAddressInstances = new Hashtable<String, String>();
        for (int row = 0 ; row < theModel.getRowCount(); row++) {
            if (theModel.getSelected(row)) {
                String address = theModel.getMacAddressString(row);
                String instance = Objects.toString(theModel.getInstance(row), "");
                if (!address.isEmpty()) {
                    allAddressInstances.put(address, instance);
                }
            }
        }
        // No selected row with an address means there is nothing to offer the dialog, so the same
        // error as autoAssignInstances is shown.
        if (allAddressInstances.isEmpty()) {
            Dialogs.displayError(ResourceManager.getInstance().getString("controllerpage.assigninstancemessage"));
            return;
        }
        
        GenerateInstanceNumberDialog dialog  = new GenerateInstanceNumberDialog(allAddressInstances);
        dialog.prepareForShow();
        dialog.setVisible(true);
        for (int row = 0 ; row < theModel.getRowCount(); row++) {
            if (theModel.getSelected(row)) {
                String address = theModel.getMacAddressString(row);
                if (allAddressInstances.containsKey(address)) {
                    String calculatedInstance = allAddressInstances.get(address);
                    theModel.setInstance(calculatedInstance, row);
                }
            }
        }
        theModel.fireTableDataChanged();
    }
    
    /**
     * Called by the header checkbox listener when it becomes checked. It marks every row, visible
     * or not, and then refreshes the whole table.
     */
    private void selectAllDevices() {
        if (controllerTable.isEditing()) {
            controllerTable.getCellEditor().stopCellEditing();
        }
        for (int row = 0 ; row < theModel.getRowCount(); row++) {
            theModel.setSelected(true, row);
        }
        theModel.fireTableDataChanged();
    } 

    /**
     * Counterpart of selectAllDevices for an unchecked header box; every row is cleared.
     */
    private void deSelectAllDevices() {
        if (controllerTable.isEditing()) {
            controllerTable.getCellEditor().stopCellEditing();
        }
        for (int row = 0 ; row < theModel.getRowCount(); row++) {
            theModel.setSelected(false, row);
        }
        theModel.fireTableDataChanged();
    }

    @Override
    public void createGUI() {
        autoAssignMenu = new JMenuItem(ResourceManager.getInstance().getString("attributetemplate.autoassign"));
        autoAssignMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                autoAssignInstances();
            }
        });
        autoAssignUsingFormulaMenu = new JMenuItem(ResourceManager.getInstance().getString(
                "attributetemplate.autoassignusingformula"));
        autoAssignUsingFormulaMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                autoAssignInstancesUsingFormula();
            }
        });
        // Model column indexes hidden from the view by createControllerTable after the renderers,
        // editors and sorter have been set up; subclasses can override createControllerTable to
        // handle the list differently.
        List<Integer> removeColumns = new ArrayList<Integer>(8);
        Collections.addAll(removeColumns,
                new Integer[] { 7, 9, 8, 15, 16, 18, 17, 19, 12, 13, 20, 21, 22, 23, 24, 25, 26 });
        
        // add intialization code for the Controller table
        createControllerTable(removeColumns);

        this.setLayout(new BorderLayout());
        
        upgradePnl = new JPanel(new BorderLayout());
        // Runs before the table is added, so subclass file buttons are placed in upgradePnl ahead
        // of the scroll pane.
        createFileBtns(upgradePnl);
        JScrollPane scrollPane = new JScrollPane(controllerTable);
        scrollPane.setPreferredSize(new Dimension(375, 100));
        scrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        upgradePnl.add(scrollPane, BorderLayout.CENTER); // Add the JTable
        
        createLogBtns();
        // The first title always says Connecting; moveOn and handleConnectionState replace it with
        // the real connection state through setTitle.
        upgradePnl.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(upgradePnl.getBackground()), getTitle() + " - "
                        + ResourceManager.getInstance().getString("connection.state.Connecting"), TitledBorder.CENTER,
                TitledBorder.TOP, LnFUtil.boldLabelFont));

        this.add(new JPanel(), BorderLayout.EAST); // Add blank space on right
        this.add(new JPanel(), BorderLayout.WEST); // Add blank space on left
        this.add(upgradePnl, BorderLayout.CENTER);
        this.add(pnlBtns, BorderLayout.SOUTH);
    }
    
    /**
     * Creates the row validator and table model for the current wizard type, wraps them in a
     * JTable with a row sorter, and configures the mouse handlers, per-column renderers and
     * editors, hidden columns, widths, comparators and the select-all header checkbox. Model
     * column 1 is the selection column, 3 the name, 11 the instance and 14 the status.
     */
    protected void createControllerTable(List<Integer> removeColumns) {

        // rowValidator and modelValidator are shared with updateTemplateData and the CAF model
        // checks, so this must run before any device data arrives.
        rowValidator = ControllerRowValidator.createControllerRowValidator(getWizardData().getWizardType(),
                modelValidator);
        theModel = new ControllerTableModel(FieldControllerCache.getInstance(), rowValidator, getWizardData()
                .getWizardType());
        // Overrides changeSelection so that moving into the name or instance column starts editing
        // at once and focuses the editor; the editing-cell check avoids restarting an editor that
        // is already open on that cell.
        controllerTable = new JTable() {
            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {

                super.changeSelection(rowIndex, columnIndex, toggle, extend);
                int modelColumnIndex = convertColumnIndexToModel(columnIndex);
                // Start editing right away in the name and instance columns
                if ((modelColumnIndex == 3 || modelColumnIndex == 11)
                        && (getEditingColumn() != columnIndex || getEditingRow() != rowIndex)
                        && editCellAt(rowIndex, columnIndex)) {
                    getEditorComponent().requestFocusInWindow();
                }
            }
        };

        // With auto-resize off, the minimum widths set below, including 400 for the status column,
        // produce a horizontal scroll bar instead of squeezing columns.
        controllerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        controllerTable.getTableHeader().setReorderingAllowed(false);
        controllerTable.setModel(theModel);
        controllerTable.setRowHeight(ROW_HEIGHT);
        // The sorter reorders only the view, which is why every handler converts view indexes back
        // to model indexes before reading theModel or controllerStatus.
        TableRowSorter<ControllerTableModel> sorter = new TableRowSorter<ControllerTableModel>(theModel);
        controllerTable.setRowSorter(sorter);
        controllerTable.setCellSelectionEnabled(true);
        controllerTable.setBackground(UIManager.getColor("Panel.background"));
        // Cells whose class is DataType, such as name and instance, are drawn and edited by the
        // application-wide DataType renderer and editor.
        controllerTable.setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
        controllerTable.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());
        controllerTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {

                JTable table = (JTable) e.getSource();
                int col = table.columnAtPoint(e.getPoint());
                int row = table.rowAtPoint(e.getPoint());

                col = table.convertColumnIndexToModel(col);
                row = table.convertRowIndexToModel(row);

                // A double-click on the status column opens the full message history for that
                // model row. A row without history does nothing.
                if (e.getClickCount() == 2 && col == 14
                        && controllerStatus.get(row) != null) {
                    String allStatus = controllerStatus.get(row);
                    Dialogs.displayMessage(table, allStatus,
                            theModel.getName(row) + " - " + ResourceManager.getInstance().getString("common.status"));

                }

            }

        });
        
        // The shared header adapter is registered before the popup listener below.
        headerMouseAdapter = new JTableHeaderMouseAdapter(controllerTable);
        
        controllerTable.getTableHeader().addMouseListener(headerMouseAdapter);
        
        controllerTable.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                // Popups appear only before a run starts, and only when the model allows instance
                // edits; that flag gates the name popup as well.
                if (e.isPopupTrigger() && !finishStarted) {
                    int index = controllerTable.getTableHeader().columnAtPoint(e.getPoint());
                    int columnIndexToModify = controllerTable.convertColumnIndexToModel(index);
                    
                    if (theModel.getInstanceEditable()) {
                        if (columnIndexToModify == 11) {
                            showInstanceColumnPopupMenu(e);
                        } else if (columnIndexToModify == 3) {
                            showNameColumnPopupMenu(e);
                        }
                    }
                }
            }
            @Override
            public void mousePressed(MouseEvent e) {
                int index = controllerTable.getTableHeader().columnAtPoint(e.getPoint());
                int columnIndexToModify = controllerTable.convertColumnIndexToModel(index);
                // The select-all checkbox is made clickable only before a run starts or completes,
                // using finishStarted(), which also covers a running incompatibility worker.
                if (columnIndexToModify == 1) {
                    selectedColRenderer.setCheckBoxClickState(!finishStarted() && !finishCompleted());
                }
                // Some platforms report the popup trigger on press rather than on release.
                mouseReleased(e);
            }
            // Offers one item per distinct name data source known to the model; choosing one
            // applies that source to every selected row.
            private void showNameColumnPopupMenu(MouseEvent e) {
                columnPopupMenu.removeAll();

                if (!finishCompleted()) {
                    // Fill the list with data sources
                    Collection<ControllerDataSource> dataSources = theModel.getDistinctNameDataSources();
                    for (ControllerDataSource dataSource : dataSources) {
                        columnPopupMenu.add(createNameDataSourceMenuItem(dataSource));
                    }
                    columnPopupMenu.validate();
                    columnPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }

            // Shows the two auto-assign items and then, after a separator, one item per distinct
            // instance data source when the model has any.
            private void showInstanceColumnPopupMenu(MouseEvent e) {
                columnPopupMenu.removeAll();

                if (!finishCompleted()) {
                    
                    columnPopupMenu.add(autoAssignMenu);
                    columnPopupMenu.add(autoAssignUsingFormulaMenu);
                    Collection<ControllerDataSource> dataSources = theModel.getDistinctInstanceDataSources();
                    if (!dataSources.isEmpty()) {
                        columnPopupMenu.addSeparator();
                        for (ControllerDataSource dataSource : dataSources) {
                            columnPopupMenu.add(createInstanceDataSourceMenuItem(dataSource));
                        }
                    }
                    columnPopupMenu.validate();
                    columnPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }

        });
        // Changes to model column 1 re-evaluate the Get Info button and Finish; see
        // TableSelectListener.
        controllerTable.getModel().addTableModelListener(new TableSelectListener());
        configureNameTableColumn();
        configureInstanceTableColumn();
        TableUtilities.getColumn(controllerTable, 0).setCellRenderer(new RowNumberRenderer());
        // The status column uses TextAreaRenderer, which colors each cell by the row's progress
        // code.
        TableUtilities.getColumn(controllerTable, 14).setCellRenderer(
                new TextAreaRenderer());
        for (Integer index : removeColumns) {
            TableUtilities.removeColumn(controllerTable, index);
        }
        // Standard Swing client property: when focus leaves the table, for example to a wizard
        // button, the open editor is stopped so its value reaches the model.
        controllerTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        TableUtilities.setColumnWidth(controllerTable, 0, null, 25, 25);
        TableUtilities.setColumnMinWidth(controllerTable, 1, 90);
        TableUtilities.setColumnMinWidth(controllerTable, 3, 90);
        TableUtilities.setColumnMinWidth(controllerTable, 4, 90);
        TableUtilities.setColumnMinWidth(controllerTable, 5, 80);
        TableUtilities.setColumnMinWidth(controllerTable, 6, 80);
        TableUtilities.setColumnMinWidth(controllerTable, 10, 40);
        TableUtilities.setColumnMinWidth(controllerTable, 11, 40);
        TableUtilities.setColumnMinWidth(controllerTable, 14, 400);
        // The cast assumes the TableRowSorter installed above. The row-number column cannot be
        // sorted, and columns 10 and 11 get NumericSort comparators instead of the default.
        TableRowSorter<? extends TableModel> rowSorter = (TableRowSorter<?>) controllerTable.getRowSorter();
        rowSorter.setSortable(0, false);
        rowSorter.setComparator(10, new NumericSort());
        rowSorter.setComparator(11, new NumericSort());
        TableUtilities.sizeToFitTableColumn(controllerTable);
        TableColumn selectCol = TableUtilities.getColumn(controllerTable, 1);
        // The header checkbox for the selection column forwards state changes to
        // CheckBoxHeaderListener, which selects or deselects all rows.
        selectedColRenderer = new JTableHeaderCheckBox(ResourceManager.getInstance()
                .getString("common.selected"), new CheckBoxHeaderListener(), controllerTable,
                1);
        selectCol.setHeaderRenderer(selectedColRenderer);
        selectedColRenderer.setCheckBoxClickState(!finishStarted() && !finishCompleted());
               
    }
    
       
    /**
     * Installs a combo-box renderer and a separate combo-box editor on the name column. Both list
     * a row's name candidates through the same delegate, which returns the model's data-source to
     * name entries sorted by NameOptionComparator. Stopping or cancelling an edit re-evaluates
     * Finish, because validateEditedDataForFinish reads these cells.
     */
    private void configureNameTableColumn() {
        IntFunction<Collection<Map.Entry<ControllerDataSource, String>>> nameOptionDelegate =
                new IntFunction<Collection<Map.Entry<ControllerDataSource, String>>>() {
            @Override
            public Collection<Map.Entry<ControllerDataSource, String>> apply(int index) {
                return CollectionUtil.sort(theModel.getNameDataSources(index).entrySet(),
                        new NameOptionComparator());
            }
        };
        ControllerDataSourceComboBox<String> nameRenderingComboBox = createControllerDataComboBox(false);
        GenericDataTypeTableCellRenderer<Map.Entry<ControllerDataSource, String>> nameCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<ControllerDataSource, String>>(nameRenderingComboBox);
        nameCellRenderer.setOptionDelegate(nameOptionDelegate);
        ControllerDataSourceComboBox<String> nameEditingComboBox = createControllerDataComboBox(true);
        GenericDataTypeTableCellEditor<Map.Entry<ControllerDataSource, String>> nameCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<ControllerDataSource, String>>(nameEditingComboBox);
        nameCellEditor.setOptionDelegate(nameOptionDelegate);
        nameCellEditor.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                setFinishTransitionChange();
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                setFinishTransitionChange();
            }
            
        });
        TableUtilities.getColumn(controllerTable, 3).setCellRenderer(nameCellRenderer);
        TableUtilities.getColumn(controllerTable, 3).setCellEditor(nameCellEditor);
    }
    
    /**
     * Same arrangement as configureNameTableColumn, for the instance column, with candidates
     * sorted numerically by InstanceOptionComparator. Edit stop and cancel likewise re-evaluate
     * Finish.
     */
    private void configureInstanceTableColumn() {
        IntFunction<Collection<Map.Entry<ControllerDataSource, Integer>>> instanceOptionDelegate =
                new IntFunction<Collection<Map.Entry<ControllerDataSource, Integer>>>() {
            @Override
            public Collection<Map.Entry<ControllerDataSource, Integer>> apply(int index) {
                return CollectionUtil.sort(theModel.getInstanceDataSources(index).entrySet(),
                        new InstanceOptionComparator());
            }
        };
        ControllerDataSourceComboBox<Integer> instanceRenderingComboBox = createControllerDataComboBox(false);
        GenericDataTypeTableCellRenderer<Map.Entry<ControllerDataSource, Integer>> instanceCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<ControllerDataSource, Integer>>(instanceRenderingComboBox);
        instanceCellRenderer.setOptionDelegate(instanceOptionDelegate);
        ControllerDataSourceComboBox<Integer> instanceEditingComboBox = createControllerDataComboBox(true);
        GenericDataTypeTableCellEditor<Map.Entry<ControllerDataSource, Integer>> instanceCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<ControllerDataSource, Integer>>(instanceEditingComboBox);
        instanceCellEditor.setOptionDelegate(instanceOptionDelegate);
        instanceCellEditor.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                setFinishTransitionChange();
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                setFinishTransitionChange();
            }
            
        });
        TableUtilities.getColumn(controllerTable, 11).setCellRenderer(instanceCellRenderer);
        TableUtilities.getColumn(controllerTable, 11).setCellEditor(instanceCellEditor);
    }
    
    /**
     * Returns false at the first selected row whose name or instance DataType reports itself
     * invalid. Unselected rows are ignored, and an empty table returns true. It reads model
     * columns 3 and 11 and casts them to DataType.
     */
    protected boolean validateEditedDataForFinish() {
        boolean isFinishValid = true;
        for (int row = 0; row < theModel.getRowCount(); row++) {
            DataType name = (DataType) theModel.getValueAt(row, 3);
            DataType instance = (DataType) theModel.getValueAt(row, 11);
            if ((!name.isValid() || !instance.isValid()) && theModel.getSelected(row)) {
                isFinishValid = false;
                break;
            }
        }
        return isFinishValid;
    }

    /**
     * Turns off the lightweight popup so the drop-down list is shown as a heavyweight popup
     * window.
     */
    private static <T> ControllerDataSourceComboBox<T> createControllerDataComboBox(boolean forEditing) {
        ControllerDataSourceComboBox<T> comboBox = new ControllerDataSourceComboBox<T>(forEditing);
        comboBox.setLightWeightPopupEnabled(false);
        return comboBox;
    }

    /**
     * Created in createControllerTable; its clickable state is refreshed there and on each press
     * on the selection column header.
     */
    private JTableHeaderCheckBox selectedColRenderer = null;
    private JTableHeaderMouseAdapter headerMouseAdapter = null;

    /**
     * The item applies its data source to the name of every selected row, after committing any
     * open edit, and then refreshes the whole table.
     */
    private JMenuItem createNameDataSourceMenuItem(ControllerDataSource dataSource) {
        JMenuItem menuItem = new JMenuItem(dataSource.getNameResource());
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Check if the user has been selected to edit a row
                if (controllerTable.isEditing()) {
                    controllerTable.getCellEditor().stopCellEditing();
                }
                for (int row = 0; row < theModel.getRowCount(); row++) {
                    if (theModel.getSelected(row)) {
                        theModel.updateNameFromDataSource(row, dataSource);
                    }
                }
                theModel.fireTableDataChanged();
            }
        });

        return menuItem;
    }

    /**
     * Same as createNameDataSourceMenuItem but updates the instance from the chosen data source.
     */
    private JMenuItem createInstanceDataSourceMenuItem(ControllerDataSource dataSource) {
        JMenuItem menuItem = new JMenuItem(dataSource.getNameResource());
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Check if the user has been selected to edit a row
                if (controllerTable.isEditing()) {
                    controllerTable.getCellEditor().stopCellEditing();
                }
                for (int row = 0; row < theModel.getRowCount(); row++) {
                    if (theModel.getSelected(row)) {
                        theModel.updateInstanceFromDataSource(row, dataSource);
                    }
                }
                theModel.fireTableDataChanged();
            }
        });
        return menuItem;
    }

    /**
     * The connection task started by connect; disconnect passes it to DisconnectTask.
     */
    private ConnectAndMonitorTask worker = null;

    /**
     * Builds the bottom bar: the status, view and clear log buttons on the left, and the Get Info,
     * Discover and Stop buttons on the right. Status, Get Info and Stop start disabled. Each
     * mnemonic resource must be non-empty, because charAt(0) is taken from it.
     */
    private void createLogBtns() {
        pnlBtns = new JPanel();
        pnlBtns.setLayout(new BorderLayout());

        JPanel pnlLogBtns = new JPanel();
        pnlLogBtns.setLayout(new FlowLayout(FlowLayout.LEFT));

        statusLogBtn = new JButton(new StatusLogAction());
        statusLogBtn.setFocusPainted(false);
        statusLogBtn.setText(ResourceManager.getInstance().getString("menu.viewstatus"));
        statusLogBtn.setMnemonic(ResourceManager.getInstance().getString("menu.viewstatus.mnemonic").charAt(0));
        statusLogBtn.setEnabled(false);
        pnlLogBtns.add(statusLogBtn);

        viewLogBtn = new JButton(new ViewLogAction());
        viewLogBtn.setFocusPainted(false);
        viewLogBtn.setText(ResourceManager.getInstance().getString("menu.viewlog"));
        viewLogBtn.setMnemonic(ResourceManager.getInstance().getString("menu.viewlog.mnemonic").charAt(0));
        pnlLogBtns.add(viewLogBtn);

        clearLogBtn = new JButton(new ClearLogAction());
        clearLogBtn.setFocusPainted(false);
        clearLogBtn.setText(ResourceManager.getInstance().getString("menu.clearlog"));
        clearLogBtn.setMnemonic(ResourceManager.getInstance().getString("menu.clearlog.mnemonic").charAt(0));
        pnlLogBtns.add(clearLogBtn);

        JPanel pnlDiscoveryBtns = new JPanel();
        pnlDiscoveryBtns.setLayout(new FlowLayout(FlowLayout.RIGHT));

        controllerInfoBtn = new JButton(new GetControllerInfoAction());
        controllerInfoBtn.setFocusPainted(false);
        controllerInfoBtn.setText(ResourceManager.getInstance().getString("menu.getdeviceinfo"));
        controllerInfoBtn.setMnemonic(ResourceManager.getInstance().getString("menu.getdeviceinfo.mnemonic").charAt(0));
        controllerInfoBtn.setEnabled(false);
        pnlDiscoveryBtns.add(controllerInfoBtn);

        // The action receives this page and passes it to DiscoveryUtils when discovery starts.
        discoveryBtn = new JButton(new StartDiscoverAction(this));
        discoveryBtn.setFocusPainted(false);
        pnlDiscoveryBtns.add(discoveryBtn);

        stopBtn = new JButton(new StopDiscoverAction());
        stopBtn.setFocusPainted(false);
        stopBtn.setEnabled(false);
        pnlDiscoveryBtns.add(stopBtn);

        pnlBtns.add(pnlLogBtns, BorderLayout.WEST);
        pnlBtns.add(pnlDiscoveryBtns, BorderLayout.EAST);
    }

    /**
     * This method creates space for File management buttons. It can be
     * overridden to add corresponding buttons.
     */
    protected void createFileBtns(JPanel panel) {
        // Template Save/Load
    }

    /**
     * True when any selected row is wireless according to the model.
     * handleRemainingFinishTransition passes the result to setCommandStatusCounts.
     */
    private boolean getWirelessDeviceSelected() {

        boolean result = false;

        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (theModel.getSelected(i) && theModel.isWireless(i)) {
                result = true;
                break;
            }

        }

        return result;

    }

    /**
     * Text placed before the connection state in the panel border title.
     */
    protected String getTitle() {
        return "";
    }

    /**
     * Hooks that subclasses override for the application and parameter file of a given address. A
     * null application file gives a null string in parameter 6 and skips the CAF version lookup in
     * createRequestParams.
     */
    protected String getAppFileName(Short macAdd) {
        return null;
    }

    protected String getParameterFileName(Short macAdd) {
        return null;
    }

    /**
     * Template values looked up by ShowDeviceInfoTask for each added row. A null result leaves the
     * row's instance or name unchanged.
     */
    protected Integer getInstanceNumber(Short macAdd) {
        return null;
    }

    /**
     * Finds the row by the decimal address string and returns that row's instance, which becomes
     * command parameter 12 when non-null.
     */
    private Integer getInstance(Short macAdd) {
        int rowindex = theModel.getMacAddressIndex(macAdd.toString());
        return theModel.getInstance(rowindex);
    }

    private Integer getPanId(Short macAdd) {
        int rowindex = theModel.getMacAddressIndex(macAdd.toString());
        return theModel.getPanid(rowindex);
    }
    
    /**
     * PAN id that marks a device without a wireless network. updateTemplateData stores it when the
     * info element is not a LongPointer.
     */
    private final Integer NO_WIRELESS_PANID = Integer.valueOf(65535);

    /**
     * For example, a PAN id of 65535 or null gives false, and 4660 gives true.
     */
    protected boolean isWireless(Short macAdd) {
        Integer devicePanId = getPanId(macAdd);
        return devicePanId != null && !Objects.equals(devicePanId, NO_WIRELESS_PANID);
    }

    protected String getDeviceName(Short macAdd) {
        return null;
    }

    /**
     * Name of the row with this address; used as the device object name in parameter 13.
     */
    protected String getDevice(Short macAdd) {
        int rowIndex = theModel.getMacAddressIndex(macAdd.toString());
        return theModel.getName(rowIndex);
    }

    private String getDeviceModel(Short macAdd) {
        int rowIndex = theModel.getMacAddressIndex(macAdd.toString());
        return theModel.getModel(rowIndex);
    }

    /**
     * Counts as in progress any selected row with an operation and a progress of DOWNLOAD,
     * STARTING, UPLOAD or WAITING. Rows at SUCCESS, FAILURE, WARNING or CANCELLED are not counted.
     */
    private List<Short> getControllersInProgress() {
        return theModel.getControllers(new IntPredicate() {
            @Override
            public boolean test(int row) {
                return theModel.getSelected(row) && theModel.getOperation(row) != null
                        && theModel.getProgress(row) != null
                        && (theModel.getProgress(row).equals(DOWNLOAD_PROGRESS_STATUS_CODE)
                        || theModel.getProgress(row).equals(STARTING_STATUS_CODE)
                        || theModel.getProgress(row).equals(UPLOAD_PROGRESS_STATUS_CODE)
                        || theModel.getProgress(row).equals(WAITING_STATUS_CODE));
            }
        });
    }

    /**
     * Takes pending controllers in the model's order, stopping at count. A shorter list is
     * returned when fewer are pending.
     */
    private List<Short> getControllersToProcess(int count) {
        // Take the first pending controllers, up to count
        List<Short> result = new ArrayList<Short>(count);
        List<Short> pendingControllers = theModel.getPendingControllers();
        for (int i = 0; i < pendingControllers.size() && result.size() < count; i++) {
            result.add(pendingControllers.get(i));
        }
        return result;
    }

    /**
     * Collects the addresses of rows for which operationRequired says this operation type is
     * needed; the default is every selected row.
     */
    protected List<Short> getRequiredDevices(final int oprType) {

        return theModel.getControllers(new IntPredicate() {
            @Override
            public boolean test(int row) {
                return operationRequired(oprType, row);
            }
        });
    }

    /**
     * This method is called to determine if the operation is required for the
     * device. It can be overridden to implement rules for checking if an
     * operation is required. Default is all selected devices require the
     * operation.
     * 
     * @param oprType - type of the operation.
     * @param rowindex - current row index.
     * @return boolean - true if operation is required, false if operation is
     *         NOT required.
     */
    protected boolean operationRequired(int oprType, int rowindex) {
        return theModel.getSelected(rowindex);

    }

    /** Page lifecycle method. */
    @Override
    public void moveOff(StepTransitionEvent event) {
        // Stops polling and discovery, empties the table and the history, and leaves Cancel
        // enabled. A running device-info worker is told to stop at its next row, because clearing
        // proceedDeviceInfo is what it checks.
        super.moveOff(event);
        stopPoolingCommandStatus();
        
        // Stop discovery if it's running
        DiscoveryUtils.INSTANCE.stopDiscoverProcess();
        theModel.clearData();
        controllerStatus.clear();
        fireCancelTransitionChange(true);
        
        // Stop device info retrieval if it's running
        if(isDeviceInfoInProgress) {
            proceedDeviceInfo = false;
        }
        LOGGER.info("ControllerPage.moveOff");
        
    }

    /** Page lifecycle method. */
    @Override
    public void moveOn(StepTransitionEvent event) {  
        // The context is saved only for a DefaultWizardContext. submitRequest later uses it to
        // start polling.
        if (event.getContext() instanceof DefaultWizardContext) {
            context = (DefaultWizardContext) event.getContext();
            //Clear the contents
            theModel.clearData();

            //Remove any status file from previous sessions
            String filePath = System.getProperty("application.upload.file.path") + "\\"
                    + StatusFileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            fireFinishTransitionChange(false);
            firePreviousTransitionChange(false);
            fireCancelTransitionChange(true);
            isDeviceInfoInProgress = false;
            proceedDeviceInfo = true;
            controllerInfoBtn.setEnabled(false);
            // The download wizard builds its rows from the address maps in the wizard data rather
            // than from discovery. Discovery, Stop and template browsing stay disabled, with a
            // wait cursor, until ShowDeviceInfoTask finishes. The maps are wrapped in synchronized
            // views before being handed to the task.
            if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
                Map<String, String> macAddrsmap = getWizardData().getMacAddressesMapFromCommunicationInfoList();
                Map<String, String> bacoidMap = getWizardData().getBacoidMap();
                Map<String, String> modelMap = getWizardData().getModelMap();
                discoveryBtn.setEnabled(false);
                stopBtn.setEnabled(false);
                browseTemplateButton.setEnabled(false);
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                TaskExecutor.executeLater(new ShowDeviceInfoTask(Collections.synchronizedMap(macAddrsmap), Collections
                        .synchronizedMap(bacoidMap), Collections.synchronizedMap(modelMap)));
            } else if (CCTContext.getContext().getConnection().getState() == ConnectionState.CONNECTED) {
                enableButtons();
            }
            // Applies to every wizard type, so the discovery and info buttons stay off whenever
            // the connection is not CONNECTED.
            if (!CCTContext.getContext().getConnection().getState().equals(ConnectionState.CONNECTED)) {
                disableButtons();
            }
            
        }
        // Runs even when the context is not a DefaultWizardContext, so the title always reflects
        // the current connection.
        setTitle(CCTContext.getContext().getConnection());
        LOGGER.info("ControllerPage.moveOn");
    }
    

    private void setTitle(CCTConnection connection) {
       
        upgradePnl.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(upgradePnl.getBackground()), getTitle() + " - "
                        + connection.getState().toString(), TitledBorder.CENTER, TitledBorder.TOP, LnFUtil.boldLabelFont));
    }
    
    /**
     * Stop is disabled here as well, but enableButtons does not turn it back on; discovery sets it
     * as needed.
     */
    private void disableButtons() {
        discoveryBtn.setEnabled(false);
        stopBtn.setEnabled(false);
        controllerInfoBtn.setEnabled(false);
    }
    
    @Override
    protected void enableButtons() {
        
        discoveryBtn.setEnabled(true);
        setControllerInfoBtnState();

    }

    /**
     * Called after rows are added or refreshed. It re-enables Back and re-evaluates the Get Info
     * button and Finish.
     */
    protected void deviceInfoUpdated() {
        // Enable previous button
        firePreviousTransitionChange(true);

        setControllerInfoBtnState();
        setFinishTransitionChange();

    }

    /**
     * This method begins the transfer for the selected controllers.
     * 
     * @param stepTransitionEvent
     * 
     * @return boolean - always false, so that the transition does not occur
     *         automatically.
     */
    @Override
    public boolean finish(StepTransitionEvent stepTransitionEvent) {
        // With nothing selected, an error is shown and no button or flag changes.
        if (theModel.controllerSelectedCount() <= 0) {
            Dialogs.displayError(ResourceManager.getInstance().getString("common.selectacontroller"));
            return false;
        }
        // Disable discovery while the transfer is in progress
        discoveryBtn.setEnabled(false);
        stopBtn.setEnabled(false);
        controllerInfoBtn.setEnabled(false);
        
        // The rest happens asynchronously. checkConnectionAndStart either connects first or starts
        // the incompatibility worker, and the run state is reset only in
        // handleRemainingFinishTransition.
        checkConnectionAndStart(stepTransitionEvent);

        return false; // Returns false so that the transition will not
                      // automatically occur
    }

    /**
     * Final step after every pre-transfer check has passed. initializeOperations resets all run
     * flags, including finishStarted, so finishStarted must be set to true after it; from then on
     * updateCommandStatus accepts polled rows.
     */
    protected void handleRemainingFinishTransition(StepTransitionEvent stepTransitionEvent) {
        initializeOperations();

        setCommandStatusCounts(DOWNLOAD_PROGRESS_STATUS_CODE, getWirelessDeviceSelected());
        clearCommandStatusResults();

        finishStarted = true;
        disableUI();
        LOGGER.info("ControllerPage.finish");
    }

    /**
     * Holds the Finish event while a connection is being made. handleConnectionState uses it on
     * CONNECTED to start the incompatibility check and then clears it.
     */
    private StepTransitionEvent connectedStepTransitionEvent;

    /**
     * Marks every selected row STARTING with a determining-actions status, then runs the subclass
     * incompatibility check on a SwingWorker. Partial results are published to process, which
     * writes per-row status. The final decisions (cancel, incompatibility dialog, boot-code
     * dialog) are queued to the event dispatch thread, and any refusal calls enableUI instead of
     * starting the transfer.
     */
    private void determineIncompatibilitiesWorker(final StepTransitionEvent stepTransitionEvent) {
        updateSelectedControllersStatusAndProgress(ResourceManager.getInstance().getString(
                "summaryPage.DeterminingTransferActions"), STARTING_STATUS_CODE);
        incompatibilityWorker = new SwingWorker<Void, IncompatibilityUtils>() {
            @Override
            // Run on a background thread.
            protected Void doInBackground() {
                Collection<IncompatibilityUtils> incompatibilities;
                CCTConnection connection = CCTContext.getContext().getConnection();
                // On an MSTP over IP connection on the field controller bus the check is skipped,
                // which is the same as finding no incompatibilities.
                if (connection.getType().equals(ConnectionType.MSTP_IP)
                        && connection.getBusType() == MstpDataLinkBusType.FIELD_CONTROLLER_BUS) {
                    incompatibilities = Collections.emptyList();
                } else {
                    incompatibilities = determineIncompatibilities(this, new Consumer<IncompatibilityUtils>() {

                        @Override
                        public void accept(IncompatibilityUtils incompatibility) {
                            publish(incompatibility);
                        }
                    });
                }
                
                // The decision steps show dialogs and change the table, so they are queued to the
                // event dispatch thread instead of running on the worker thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Clear the status of appropriate processes.
                        for (int i = 0; i < theModel.getRowCount(); i++) {
                            // Rows that collected incompatibility messages keep their FAILURE or
                            // WARNING status and progress; the other selected rows go back to a
                            // blank status.
                            if (theModel.getSelected(i) && !hasStatusLogEntries(i)) {
                                theModel.setStatus("", i);
                                theModel.setProgress(null, i);
                            }
                        }

                        // isCancelled reflects the cancel(false) issued by setCancelClicked while
                        // this worker was running.
                        if (isCancelled()) {
                            enableUI(stepTransitionEvent);
                            return;
                        }

                        if (!displayIncompatibilitiesMessage(IncompatibilityUtils.createFromUtils(incompatibilities))) {
                            enableUI(stepTransitionEvent);
                            return;
                        }

                        // Computed before the boot-code dialog, because
                        // displayBootCodeRequiredMessage reads the field and subclasses read it
                        // through shouldDownloadBootFirst.
                        shouldDownloadBootFirst = requiresBootDownload();

                        if (!displayBootCodeRequiredMessage(stepTransitionEvent)) {
                            enableUI(stepTransitionEvent);
                            return;
                        }

                        handleRemainingFinishTransition(stepTransitionEvent);
                    }
                });
                return null;
            }

            @Override
            protected void process(List<IncompatibilityUtils> rawChunks) {
                // Merges the published chunks, then updates each selected row whose address has
                // entries. Errors give FAILURE with an upgrade-required note. Other non-exception
                // incompatibilities give WARNING with an upgrade-recommended note, and exceptions
                // alone give WARNING with an unable-to-determine note. The full message goes to
                // the row's history first.
                IncompatibilityUtils aggregatedChunks = IncompatibilityUtils.createFromUtils(rawChunks);
                Map<Short, Collection<Incompatibility>> addressIncompatibilityMap = aggregatedChunks
                        .getFcbMacIncompatibilityMap();
                for (int i = 0; i < theModel.getRowCount(); i++) {
                    Short macAddress = theModel.getMacAddress(i);
                    if (theModel.getSelected(i) && addressIncompatibilityMap.containsKey(macAddress)) {
                        IncompatibilityUtils specificChunk = new IncompatibilityUtils(
                                addressIncompatibilityMap.get(macAddress));
                        String status = specificChunk.buildMessage();
                        updateControllerStatusTable(status, i);
                        String highLevelStatus;
                        int statusCode;
                        if (specificChunk.hasErrors()) {
                            highLevelStatus = ResourceManager.getInstance().getString(
                                    "summaryPage.DeterminingTransferActions")
                                    + " - "
                                    + ResourceManager.getInstance().getString("summaryPage.loadSummary.upgraderequired");
                            statusCode = FAILURE_STATUS_CODE;
                        } else if (specificChunk.hasNonExceptionIncompatibilities()) {
                            highLevelStatus = ResourceManager.getInstance().getString(
                                    "summaryPage.DeterminingTransferActions")
                                    + " - "
                                    + ResourceManager.getInstance().getString(
                                            "common.trunkutilities.upgradeRecommended");
                            statusCode = WARNING_STATUS_CODE;
                        } else {
                            highLevelStatus = ResourceManager.getInstance().getString(
                                    "summaryPage.DeterminingTransferActions")
                                    + " - "
                                    + ResourceManager.getInstance().getString(
                                            "common.trunkutilities.unableToDetermineCompatibilities.message");
                            statusCode = WARNING_STATUS_CODE;
                        }
                        theModel.setStatus(highLevelStatus, i);
                        theModel.setProgress(statusCode, i);
                    }
                }
            }
        };
        incompatibilityWorker.execute();
    }

    /**
     * Writes the same status text and progress code to every selected row.
     */
    private void updateSelectedControllersStatusAndProgress(String status, Integer progress) {
        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (theModel.getSelected(i)) {
                theModel.setStatus(status, i);
                theModel.setProgress(progress, i);
            }
        }
    }

    /**
     * This method is used to disable the UI and select options such as Finish
     * and Back during an operation
     */
    protected void disableUI() {
        // Selection edits in the model, Finish and Back are turned off; the Cancel state is left
        // as it is.
        theModel.enableSelect(false);
        fireFinishTransitionChange(/* enable= */false);
        firePreviousTransitionChange(/* enable= */false);
        
    }

    /**
     * This method is used to re-enable the UI, cancel, and back select options
     * at the end of an operation.
     */
    protected void enableUI(StepTransitionEvent stepTransitionEvent) {
        // Undoes disableUI and the cancel and finish flags after a run is refused or cancelled. It
        // also restores the default cursor on the wizard's own component, which therefore must be
        // reachable from the event.
        isCancelClicked = false;
        finishStarted = false;
        theModel.enableSelect(true);

        enableButtons();
        setFinishTransitionChange();
        stepTransitionEvent.getController().getUIComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        firePreviousTransitionChange(true);
        fireCancelTransitionChange(true);
    }

    /**
     * This method stops the FINISH from being requested and disables the FINISH
     * option.
     */
    protected void stopFinish() {
        // Finish is disabled without changing any run flag.
        fireFinishTransitionChange(/* enable= */false);
    }

    /**
     * This method enables a click on the FINISH option if all criteria is met
     * to process a FINISH request.
     */
    protected void setFinishTransitionChange() {
        // While a run is active, Finish is left as it is. Otherwise Finish needs both the subclass
        // or default criteria and valid name and instance cells on every selected row.
        if (!finishStarted) {
            boolean isFinishAllowed = allowFinishTransitionChange() && validateEditedDataForFinish();
            fireFinishTransitionChange(isFinishAllowed);
        }
    }
    
    /**
     * Enable or disable get Controller Info based on table selection.
     */
    protected void setControllerInfoBtnState() {
        // enable Get Controller Info button only if device is not discovered
        boolean getInfo = false;
        // For example, while connected, one selected row with an empty model enables the button;
        // if selection editing is off, it stays disabled.
        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (theModel.getSelected(i) && theModel.getModel(i).isEmpty()
                    && CCTContext.getContext().getConnection().getState() == ConnectionState.CONNECTED) {
                getInfo = true;
                break;
            }
        }
        controllerInfoBtn.setEnabled(getInfo && theModel.isSelectEnabled());
    }

    /**
     * This method is used to determine if a requestFinish transition change
     * should be allowed.
     * <p>
     * Default is that the discovery options must be enabled or the connection
     * closed, and one or more devices must be Selected. This method can be
     * overridden to add additional criteria.
     * 
     * @return boolean - true if allowed, false if not allowed.
     */
    protected boolean allowFinishTransitionChange() {

        // The Discover button's enabled state stands in for no discovery or info query running. A
        // disconnected connection also allows Finish, because checkConnectionAndStart will
        // connect.
        boolean allow = discoveryBtn.isEnabled()
                || CCTContext.getContext().getConnection().getState().equals(ConnectionState.DISCONNECTED);

        if (theModel.controllerSelectedCount() <= 0) {
            allow = false;
        }

        // disable finish if not all selected controllers have model information
        for (int i = 0; i < theModel.getRowCount(); i++) {
            // Any selected row with no model read yet blocks Finish, regardless of the checks
            // above.
            if (theModel.getSelected(i) && theModel.getModel(i).isEmpty()) {
                return false;
            }
        }
        return allow;
    }

    /**
     * A selected row passes when its progress is null, SUCCESS or STARTING and the model does not
     * judge it INVALID. An INVALID row is deselected and its progress cleared as a side effect.
     * For example, a row at DOWNLOAD progress returns false without being validated.
     */
    protected boolean allowRowOperation(int rowIndex) {

        boolean result = theModel.getSelected(rowIndex);
        if (result) {
            Integer progress = theModel.getProgress(rowIndex);
            if (progress != null && (progress != SUCCESS_STATUS_CODE && progress != STARTING_STATUS_CODE)) {
                result = false; // Do not allow operation as operation has
                                // already started.

            } else {
                ValidationState validState = theModel.validateRow(rowIndex);
                if (validState == ValidationState.INVALID) {
                    theModel.setSelected(false, rowIndex); 
                    theModel.setProgress(null, rowIndex);
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Submits the operation for every allowed row. On success it marks the operation started and
     * gives the allowed rows a starting status. Those rows were just set to STARTING, which
     * allowRowOperation still accepts, so they receive it.
     */
    protected boolean processRequest(ControllerOperation op) {

        boolean result = false;
        if (processRequest(op.type)) {
            op.started = true;
            updateAllowedControllersStatus(
                    ResourceManager.getInstance().getString("common.trunkutilities.operation.starting"), op);

            result = true;
        }

        return result;
    }

    /**
     * Throttles a run to small batches. For example, when at most one row is in progress, up to
     * two pending rows are submitted and get an operation-starting status, and every row still
     * pending gets the operation name and type. It returns false when too many rows are busy,
     * nothing is pending, or the submission fails.
     */
    protected boolean processPendingControllers(final ControllerOperation op) {
        List<Short> workingControllers = getControllersInProgress();

        if (workingControllers.size() <= MINIMUM_WORKING_CONTROLLERS) {
            List<Short> controllersToProcess = getControllersToProcess(CONTROLLERS_TO_PROCESS);
            if (!controllersToProcess.isEmpty()) {
                boolean processed = processRequest(op.type, controllersToProcess);
                if (processed) {
                    String fullStatus = getFullStatus(ResourceManager.getInstance().getString(op.resourceName),
                            ResourceManager.getInstance().getString("common.trunkutilities.operation.starting"));
                    theModel.updateControllers(fullStatus, controllersToProcess, updateStatusAction);
                    ObjIntConsumer<String> action = new ObjIntConsumer<String>() {

                        @Override
                        public void accept(String message, int index) {
                            updateControllerStatusTable(message, index);
                            theModel.updateStatus(index, message);
                            theModel.setOperation(op.type, index);
                        }

                    };
                    theModel.updateControllers(ResourceManager.getInstance().getString(op.resourceName), theModel
                            .getPendingControllers(), action);
                }
                return processed;
            }
        }
        return false;
    }

    /**
     * Builds one command per allowed row and sends them together. Each allowed row is first set to
     * the operation and STARTING. Any exception disables Finish, is logged, shows an error and
     * returns false.
     */
    private boolean processRequest(int oprType) {
        boolean requestsubmitted = false;
        try {
            Vector<Command> comms = new Vector<Command>(theModel.getRowCount());

            for (int i = 0; i < theModel.getRowCount(); i++) {
                Short macAdd = theModel.getMacAddress(i);
                if (allowRowOperation(i)) {
                    theModel.setOperation(oprType, i);
                    theModel.setProgress(STARTING_STATUS_CODE, i);
                    Collection<CommandParameter> paramColl = createRequestParams(oprType, macAdd);
                    CommandParameterList params = new CommandParameterList();
                    params.setParameter(paramColl);
                    Command command = new Command();
                    command.setParameters(params);
                    command.setId("1"); // This is Required.
                    comms.add(command);
                }
            }

            requestsubmitted = submitRequest(comms);
        } catch (Exception ex) {
            stopFinish();
            LOGGER.warn(ResourceManager.getInstance().getString("common.trunkutilities.requesterror") + ex.getMessage(),
                    ex);
            Dialogs.displayError(ResourceManager.getInstance().getString("common.trunkutilities.requesterror")
                    + ex.getMessage());

        }
        return requestsubmitted;

    }

    /**
     * Same as processRequest(ControllerOperation) but limited to the given addresses, and only
     * those rows receive the starting status.
     */
    protected boolean processRequest(ControllerOperation op, List<Short> macAddrs) {

        boolean result = false;
        if (processRequest(op.type, macAddrs)) {
            op.started = true;
            updateAllowedControllersStatus(
                    ResourceManager.getInstance().getString("common.trunkutilities.operation.starting"), op, macAddrs);
            result = true;
        }
        return result;
    }

    /**
     * Looks each address up by its decimal string and builds commands only for allowed rows, so an
     * address whose row is not allowed is silently left out of the batch.
     */
    protected boolean processRequest(int oprType, List<Short> macAddrs) {

        boolean requestsubmitted = false;
        try {
            Vector<Command> comms = new Vector<Command>(macAddrs.size());

            for (int i = 0; i < macAddrs.size(); i++) {
                Short macAdd = macAddrs.get(i);

                int rowIndex = theModel.getMacAddressIndex(macAdd.toString());
                if (allowRowOperation(rowIndex)) {
                    theModel.setOperation(oprType, rowIndex);
                    theModel.setProgress(STARTING_STATUS_CODE, rowIndex);

                    Collection<CommandParameter> paramColl = createRequestParams(oprType, macAdd);
                    CommandParameterList params = new CommandParameterList();
                    params.setParameter(paramColl);
                    Command command = new Command();
                    command.setParameters(params);
                    command.setId("1"); // This is Required.
                    comms.add(command);

                }
            }

            requestsubmitted = submitRequest(comms);
        } catch (Exception ex) {
            stopFinish();
            LOGGER.warn(ResourceManager.getInstance().getString("common.trunkutilities.requesterror") + ex.getMessage(),
                    ex);
            Dialogs.displayError(ResourceManager.getInstance().getString("common.trunkutilities.requesterror")
                    + ex.getMessage());

        }
        return requestsubmitted;

    }

    /**
     * An empty batch returns false without calling the service. A result code above zero shows a
     * submit error and leaves Cancel enabled. Otherwise polling starts, but only if it is not
     * already running, using the context saved in moveOn.
     */
    private boolean submitRequest(Vector<Command> comms) throws ServiceAccessException {
        boolean requestsubmitted = false;
        StatusResult result = null;

        if (comms.size() == 0) {
            return false;
        }

        SyncService syncService = ServiceFactory.getInstance().getSyncService();
        RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.ONLINE);
        CommandListOf listCommand = new CommandListOf();
        listCommand.setCommands(comms);
        result = syncService.submitNewCommand(reqHeader, listCommand);
        if (result.getCode().intValue() > 0) {
            fireCancelTransitionChange(true);
            String message = ResourceManager.getInstance().getString("common.trunkutilities.submiterror");
            Dialogs.displayError(message);

        } else {
            requestsubmitted = true;
            if (!isSubmitProcessStarted()) {
                startPoolingCommandStatus(context);
            }

        }

        return requestsubmitted;
    }

    /**
     * Gathers the row's name, instance, model, files and PAN id. For every operation except
     * application upload it also takes the ACS and DMCS versions: from the open system when one
     * exists, else from the transfer CAF file, else none.
     */
    private Collection<CommandParameter> createRequestParams(int oprType, Short macAddress) {
        String devName = getDevice(macAddress);
        Integer instanceNumber = getInstance(macAddress);
        String productCode = getDeviceModel(macAddress);
        String parameterFile = getParameterFileName(macAddress);
        String transferFileName = getAppFileName(macAddress);
        Integer panId = getPanId(macAddress);
        Integer acsVersion = null;
        Integer dmcsVersion = null;
        if (oprType != TransferOperationType.APPLICATION_UPLOAD.getValue()) {
            if (CCTContext.getContext().hasSystem()) {
                SystemInfo systemInfo = CCTContext.getContext().getSystem().getSystemInfo();
                acsVersion = systemInfo.getAcsVersion();
                dmcsVersion = systemInfo.getDmcsVersion();
            } else if (transferFileName != null) {
                acsVersion = CAFUtil.getCAFACSVersion(transferFileName);
                dmcsVersion = CAFUtil.getCAFDMCSVersion(transferFileName);
            }
        }
        return createRequestParams(oprType, macAddress, devName, instanceNumber, productCode, parameterFile,
                transferFileName, panId, acsVersion, dmcsVersion);
    }

    /**
     * Builds parameters 1 to 17 in id order. Parameter 12 is added only for a known instance, and
     * 15 and 16 only for known versions. If an exception escapes, Finish is disabled and an empty
     * list is returned.
     */
    private Collection<CommandParameter> createRequestParams(int oprType, Short macAdd, String devName,
            Integer instanceNumber, String productCode, String parameterFile, String uploadFileName, Integer panId,
            Integer acsVersion, Integer dmcsVersion) {
        try {
            List<CommandParameter> paramColl = new ArrayList<CommandParameter>(14);

            // The operation type travels as an enum whose content is its decimal number.
            CCTEnum operTypeenum = new CCTEnum();
            operTypeenum.setContent(String.valueOf(oprType));

            String FECFileName = null;
            if (uploadFileName != null) {
                File uploadFile = new File(uploadFileName);
                // Resolves the file to its canonical absolute path; an I/O failure here falls into
                // the outer catch.
                FECFileName = uploadFile.getCanonicalPath();
            }

            paramColl.add(getParameter(1, productCode)); // model number
            paramColl.add(getParameter(2, macAdd)); // MAC address
            paramColl.add(getParameter(3, operTypeenum)); // operation type
            paramColl.add(getParameter(4, Short.valueOf((short) 255))); // device type
            paramColl.add(getParameter(5, Boolean.TRUE)); // allow write property
            paramColl.add(getParameter(6, FECFileName)); // application file name
            paramColl.add(getParameter(7, parameterFile)); // parameter file name
            // Simulated network addresses and baud rates of the controller
            // and of the secondary processor
            paramColl.add(getParameter(8, SIMULATED_FC_NETWORK_ADDRESS));
            paramColl.add(getEnumParameter(9, SIMULATED_FC_BAUD_RATE));
            paramColl.add(getParameter(10, SIMULATED_SA_NETWORK_ADDRESS));
            paramColl.add(getEnumParameter(11, SIMULATED_SA_BAUD_RATE));

            if (instanceNumber != null) {
                // longValue selects the Long overload, so the instance is sent as an unsigned
                // long.
                paramColl.add(getParameter(12, instanceNumber.longValue())); // device instance
            }
            paramColl.add(getParameter(13, devName)); // device object name
            try {
                // A null PAN id makes the Integer overload throw while unboxing; the catch then
                // leaves parameter 14 out.
                paramColl.add(getParameter(14, panId)); // PAN id
            } catch (Exception e) {
                // Ignore invalid
            }

            if (acsVersion != null) {
                // byteValue keeps only the low 8 bits of each version before it is stored as an
                // unsigned byte.
                paramColl.add(getParameter(15, acsVersion.byteValue()));
            }
            if (dmcsVersion != null) {
                paramColl.add(getParameter(16, dmcsVersion.byteValue()));
            }

            paramColl.add(getParameter(17, Boolean.TRUE));

            return paramColl;
        } catch (Exception ex) {
            stopFinish();
            return Collections.emptyList();
        }
    }

    /**
     * Java picks the getParameter overload from the argument's static type, and that choice
     * decides which Data field carries the value. A null string is stored unchanged.
     */
    private CommandParameter getParameter(int id, String paramvalue) {

        CommandParameter param = new CommandParameter();

        param.setId(id);

        // add data
        Data data = new Data();
        data.setString(paramvalue);

        param.setData(data);

        return param;

    }

    /**
     * Stores the byte's int value in the unsigned-byte slot of Data.
     */
    private CommandParameter getParameter(int id, Byte paramValue) {
        CommandParameter parameter = new CommandParameter();
        parameter.setId(id);
        Data data = new Data();
        IntegerPointer unsignedByte = new IntegerPointer();
        unsignedByte.setValue(paramValue.intValue());
        data.setUnsignedByte(unsignedByte);
        parameter.setData(data);
        return parameter;
    }

    /**
     * Stores the Short's int value in the unsigned-short slot; used for the MAC address and the
     * device type.
     */
    private CommandParameter getParameter(int id, Short paramvalue) {

        CommandParameter param = new CommandParameter();

        param.setId(id);

        // add data
        Data data = new Data();
        IntegerPointer unsignedShort = new IntegerPointer();
        unsignedShort.setValue(Integer.valueOf(paramvalue.intValue()));
        data.setUnsignedShort(unsignedShort);

        param.setData(data);

        return param;

    }

    /**
     * The value is unboxed, so a null argument throws NullPointerException.
     */
    private CommandParameter getParameter(int id, Integer paramvalue) {

        CommandParameter param = new CommandParameter();

        param.setId(id);

        // Create data
        Data data = new Data();
        IntegerPointer unsignedInt = new IntegerPointer();
        unsignedInt.setValue(Integer.valueOf(paramvalue.intValue()));
        data.setUnsignedShort(unsignedInt);

        param.setData(data);

        return param;

    }

    private CommandParameter getParameter(int id, Long paramvalue) {

        CommandParameter param = new CommandParameter();

        param.setId(id);
        // add data
        Data data = new Data();

        LongPointer unsignedLong = new LongPointer();
        unsignedLong.setValue(Long.valueOf(paramvalue.longValue()));
        data.setUnsignedLong(unsignedLong);
        param.setData(data);
        return param;

    }

    /**
     * Backs parameters 5 and 17, which are always sent as TRUE.
     */
    private CommandParameter getParameter(int id, Boolean paramvalue) {

        CommandParameter param = new CommandParameter();

        param.setId(id);

        // add data
        Data data = new Data();
        BooleanPointer booleanPointer = new BooleanPointer();
        booleanPointer.setValue(paramvalue);
        data.setBooleanVal(booleanPointer);
        param.setData(data);

        return param;

    }

    /**
     * The enum is wrapped through the CCTEnum constructor before being placed in Data.
     */
    private CommandParameter getParameter(int id, CCTEnum paramvalue) {

        CommandParameter param = new CommandParameter();

        param.setId(id);

        Data data = new Data();

        CCTEnum penum = new CCTEnum(paramvalue);
        data.setEnum(penum);

        param.setData(data);

        return param;
    }

    /**
     * Sends an Integer as an enum whose content is the decimal string, for example 4 becomes "4".
     */
    private CommandParameter getEnumParameter(int id, Integer content) {

        CommandParameter param = new CommandParameter();

        param.setId(id);

        Data data = new Data();

        CCTEnum penum = new CCTEnum();
        penum.setContent(content.toString());
        data.setEnum(penum);

        param.setData(data);

        return param;
    }

    /**
     * Polled results that arrive while no run is active are dropped.
     */
    @Override
    public void updateCommandStatus(final Object[][] statusValues, DefaultWizardContext wizardContext) {

        if (!finishStarted) {
            return;
        }

        invokeUpdateCommandStatusResult(statusValues);

    }

    /**
     * Runs the update synchronously on the event dispatch thread, so the polling thread waits
     * until the table reflects the batch. It counts consecutive empty batches and consecutive
     * batches without changes, and fails the remaining rows when either count exceeds its limit.
     * Exceptions, including those thrown inside the runnable, go to the ExceptionManager.
     */
    private void invokeUpdateCommandStatusResult(final Object[][] statusValues) {
        final Object[][] values = statusValues;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {

                    // For example, with a limit of 3 the fourth empty batch in a row resets the
                    // counter and fails the remaining rows; any non-empty batch resets it to zero.
                    int emptyStatusCount = getEmptyStatusCount();
                    if (values.length == 0) {
                        emptyStatusCount++;
                        if (emptyStatusCount > getMaxEmptyStatusCount()) {
                            setEmptyStatusCount(0);
                            LOGGER.warn("ControllerPage.updateCommandStatus: "
                                    + "MAX_EMPTY_COMMAND_STATUS_COUNT exceeded");
                            failRemainingRowOperations();
                        } else {
                            setEmptyStatusCount(emptyStatusCount);
                        }
                        return;
                    }

                    setEmptyStatusCount(0);

                    boolean rowsChanged = false;
                    for (int i = 0; i < values.length; i++) {

                        if (updateCommandStatusResult(values[i])) {
                            rowsChanged = true;
                        }
                    }

                    // A batch that changes nothing counts toward the identical-status limit. A
                    // changing batch resets the count, rewrites the status file and checks whether
                    // the final operation has finished.
                    int identicalStatusCount = getIdenticalStatusCount();
                    if (!rowsChanged) {
                        identicalStatusCount++;
                        if (identicalStatusCount > getMaxIdenticalStatusCount()) {
                            setIdenticalStatusCount(0);
                            LOGGER.warn("ControllerPage.updateCommandStatus: "
                                    + "MAX_IDENTICAL_COMMAND_STATUS_COUNT exceeded");
                            failRemainingRowOperations();
                        } else {
                            setIdenticalStatusCount(identicalStatusCount);
                        }
                    } else {
                        setIdenticalStatusCount(0);
                        updateStatusLog();
                        updateOperationStatus();
                    }
                }

                // Ends the run once, guarded by finishCompleted, and marks every selected row that
                // has not succeeded as failed under its current operation.
                private void failRemainingRowOperations() {
                    if (!finishCompleted) {

                        operationsFinished();

                        for (int i = 0; i < theModel.getRowCount(); i++) {
                            if (theModel.getSelected(i)
                                    && (theModel.getProgress(i) == null
                                    || !theModel.getProgress(i).equals(SUCCESS_STATUS_CODE))) {
                                theModel.updateStatus(i, ResourceManager.getInstance().getString(
                                        "common.trunkutilities.processfailed"), FAILURE_STATUS_CODE, theModel
                                        .getOperation(i));
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            ExceptionManager.instance().handle(e);
        }

    }

    /**
     * Reads one polled row: index 0 is the percent progress, 1 the result code as a string, 2 the
     * message, 4 the operation type as a string, and 6 the address. It reports a change when the
     * status text differs ignoring case, the progress code differs, or the operation differs. The
     * update is applied in every case, and an unknown address reports no change.
     */
    private boolean updateCommandStatusResult(Object[] rowData) {

        boolean newUpdateResultsFound = false;

        int progress = ((Integer) rowData[0]).intValue();
        int resultstatus = Integer.parseInt((String) rowData[1]);
        String statusMessage = (String) rowData[2];
        String macAddress = ((Integer) rowData[6]).toString();
        String operation = (String) rowData[4];
        String operationName = getOperationName(Integer.parseInt(operation));
        // For example, the message "Writing" at 45 percent becomes "Writing( Progress 45%) " when
        // the resource text is "Progress"; zero percent adds nothing.
        if (progress > 0) {
            statusMessage = statusMessage + "( "
                    + ResourceManager.getInstance().getString("common.trunkutilities.progress") + " "
                    + Integer.toString(progress) + "%) ";
        }

        String fullStatus = getFullStatus(operationName, statusMessage);

        int rowIndex = theModel.getMacAddressIndex(macAddress);

        if (rowIndex > -1) {
            String currentStatusMessage = theModel.getStatus(rowIndex);
            if (!currentStatusMessage.equalsIgnoreCase(fullStatus)) {
                newUpdateResultsFound = true;
            } else {
                Integer currentResultStatus = theModel.getProgress(rowIndex);
                if (currentResultStatus != null && resultstatus != currentResultStatus.intValue()) {
                    newUpdateResultsFound = true;
                } else {
                    Integer currentOperation = theModel.getOperation(rowIndex);
                    if (currentOperation != null && !operation.equalsIgnoreCase(currentOperation.toString())) {
                        newUpdateResultsFound = true;
                    }
                }
            }
        }

        updateControllerStatus(fullStatus, macAddress, resultstatus, Integer.parseInt(operation));

        return newUpdateResultsFound;
    }

    /**
     * Does nothing here; polled rows are handled through updateCommandStatus and the private
     * overload.
     */
    @Override
    public void updateCommandStatusResult(Object[] rowData, DefaultWizardContext wizardContext) {

    }
    
    /**
     * Used to check if current row has log entries
     * 
     * @param index - index of the row to check
     * @return - true in case there are some log messages for this row
     */
    private boolean hasStatusLogEntries(int index) {
        if (index < 0) {
            return false;
        }
        // A history made only of whitespace counts as having no entries.
        String currentStatus = controllerStatus.get(index);
        return currentStatus != null && !currentStatus.trim().isEmpty();
    }

    /**
     * The first message for a row is stored as is. Later ones are appended on a new line only when
     * they differ, ignoring case, from the row's current status in the model, so callers must call
     * this before updating the model status. For example, status "A" and message "B" give
     * "previous\nB", while message "a" is not added.
     */
    private void updateControllerStatusTable(String message, int index) {

        if (index > -1) {
            if (controllerStatus.get(index) != null) {
                String prev = controllerStatus.get(index);
                if (prev != null) {
                    // compare progress status
                    String prevdata = theModel.getStatus(index);
                    if (!message.equalsIgnoreCase(prevdata)) {
                        controllerStatus.put(index, prev + "\n" + message);
                    }

                }
            } else {
                controllerStatus.put(index, message);
            }

        }

    }

    /**
     * Unknown addresses are ignored. History is updated before the model so that the comparison
     * sees the old status.
     */
    protected void updateControllerStatus(String message, String macAddress, int progress, int oprType) {
        int index = theModel.getMacAddressIndex(macAddress);

        if (index > -1) {

            updateControllerStatusTable(message, index);
            theModel.updateStatus(index, message, progress, Integer.valueOf(oprType));

        }

    }

    /**
     * Prefixes the operation's display name, for example "Download - Starting", and applies it to
     * every row that allowRowOperation accepts.
     */
    protected void updateAllowedControllersStatus(String status, ControllerOperation op) {
        String fullStatus = getFullStatus(ResourceManager.getInstance().getString(op.resourceName), status);
        updateAllowedControllersStatus(fullStatus);
    }

    private final void updateAllowedControllersStatus(String status) {
        updateControllersStatus(status, allowedPredicate);
    }

    private final void updateControllersStatus(String status, IntPredicate p) {
        theModel.updateControllers(status, p, updateStatusAction);
    }

    /**
     * Limits the update to allowed rows in the given address list, and also sets them to STARTING
     * under this operation type.
     */
    protected void updateAllowedControllersStatus(String status, final ControllerOperation op, List<Short> addrs) {

        String fullStatus = getFullStatus(ResourceManager.getInstance().getString(op.resourceName), status);
        IntPredicate containsControllerPredicate = theModel.new ContainsControllerPredicate(addrs);
        ObjIntConsumer<String> action = new ObjIntConsumer<String>() {

            @Override
            public void accept(String message, int index) {
                updateControllerStatusTable(message, index);
                theModel.updateStatus(index, message, STARTING_STATUS_CODE, Integer.valueOf(op.type));
            }

        };

        theModel.updateControllers(fullStatus, allowedPredicate.and(containsControllerPredicate), action);
    }

    /**
     * The ContainsControllerPredicate built with false matches allowed rows whose address is not
     * in the list.
     */
    protected final void updateControllersNotInListStatus(String status, ControllerOperation op, List<Short> addrs) {

        String fullStatus = getFullStatus(ResourceManager.getInstance().getString(op.resourceName), status);
        IntPredicate containsControllerPredicate = theModel.new ContainsControllerPredicate(addrs, false);
        theModel.updateControllers(fullStatus, allowedPredicate.and(containsControllerPredicate), updateStatusAction);
    }

    /**
     * operationsFinished runs only once some code marks the final operation's finished flag; the
     * methods here only reset it to false.
     */
    protected void updateOperationStatus() {

        if (finalOperationFinished()) {
            LOGGER.info("updateOperationStatus: Operations Finished.");
            operationsFinished();
        }

    }

    /**
     * Rewrites the whole status file in UTF-8, with one block of name, address, history and a
     * separator line for each selected row. Failures are logged and never reach the caller.
     */
    private void updateStatusLog() {
        String filePath;
        try {
            String path = System.getProperty("application.upload.file.path");
            filePath = path + "\\" + StatusFileName;
        } catch (Exception ev) {
            LOGGER.error("Unable to get Status Log file path", ev);
            return;
        }

        File file = new File(filePath);

        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            for (int i = 0; i < theModel.getRowCount(); i++) {
                if (theModel.getSelected(i)) {
                    String devName = theModel.getName(i);
                    Short macAdd = theModel.getMacAddress(i);
                    String allStatus = "";
                    if (controllerStatus.get(i) != null) {
                        allStatus = controllerStatus.get(i);
                    }
                    writer.append(ResourceManager.getInstance().getString("common.devicename") + " : " + devName);
                    writer.newLine();
                    writer.append(ResourceManager.getInstance().getString("common.address") + " : " + macAdd);
                    writer.newLine();
                    writer.append(ResourceManager.getInstance().getString("common.status") + " : " + allStatus);
                    writer.newLine();
                    writer.append("=================================================================");
                    writer.newLine();
                }
            }

        } catch (Exception ev) {
            LOGGER.error("Exception during ControllerPage.updateStatusLog()", ev);

        }

    }

    /**
     * Uses the first operation whose type equals finalOperationType; returns false when operations
     * is null or none matches.
     */
    private boolean finalOperationFinished() {
        boolean finished = false;
        if (operations != null) {

            for (int i = 0; i < operations.length; i++) {
                if (operations[i].type == finalOperationType) {
                    finished = operations[i].finished;
                    return finished;
                }
            }

        }
        return finished;
    }

    /**
     * Ends a run: clears finishStarted, sets finishCompleted, stops polling, disables Finish, Back
     * and Cancel, enables Done, and clears the cancel flag.
     */
    protected void operationsFinished() {
        finishStarted = false;
        finishCompleted = true;
        stopPoolingCommandStatus();
        stopFinish();    	
        firePreviousTransitionChange(false);
        fireCancelTransitionChange(false);
        fireDoneTransitionChange(true);
        resetCancelClicked();
        LOGGER.info("ControllerPage.operationsFinished");
    }

    /**
     * Deselects the controllers whose final operation has succeeded.
     * 
     * @return boolean - true if no selected controllers remain, false
     *         otherwise.
     */
    protected boolean checkDeviceLoadStatus() {
        boolean result = true;
        for (int i = 0; i < theModel.getRowCount(); i++) {
            // For example, a row at SUCCESS whose operation is the final one is deselected; a
            // selected row at FAILURE keeps the result false.
            if ((theModel.getProgress(i) != null && theModel.getProgress(i).intValue() == SUCCESS_STATUS_CODE)
                    && theModel.getOperation(i) != null && theModel.getOperation(i).equals(finalOperationType)) {
                theModel.setSelected(false, i);
            } else if (theModel.getSelected(i)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Also true while the incompatibility worker runs, before the finishStarted field is set.
     */
    public boolean finishStarted() {
        return finishStarted || incompatibilityWorker != null && !incompatibilityWorker.isDone();
    }

    public boolean finishCompleted() {
        return finishCompleted;
    }

    /**
     * Counts the selected rows that carry this operation and checks that each is at SUCCESS or
     * FAILURE. With no such rows the counts are both 0, so it returns true. Each call also records
     * valid code on successful rows through rowOperationFinished.
     */
    protected boolean operationIsFinished(int operationType) {
        boolean finished = false;

        int finishCount = 0;
        int opCount = 0;

        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (theModel.getSelected(i)) {

                Integer operation = theModel.getOperation(i);
                if (operation != null && operation.equals(operationType)) {
                    opCount++;
                    if (rowOperationFinished(i, operationType)) {
                        finishCount++;
                    }
                }
            }
        }

        if (finishCount == opCount) {
            LOGGER.info("ControllerPage.operationIsFinished: "
                    + Integer.toString(operationType));
            finished = true;
        }

        return finished;
    }

    /**
     * Same count as operationIsFinished, but unselected rows with this operation are included too.
     */
    protected boolean rowOperationsFinished(int operationType) {
        boolean finished = false;

        int finishCount = 0;
        int opCount = 0;

        for (int i = 0; i < theModel.getRowCount(); i++) {

            Integer operation = theModel.getOperation(i);
            if ((operation != null) && (operation.intValue() == operationType)) {
                opCount++;
                if (rowOperationFinished(i, operationType)) {
                    finishCount++;
                }
            }

        }

        if (finishCount == opCount) {
            LOGGER.info("ControllerPage.rowOperationsFinished: "
                    + Integer.toString(operationType));
            finished = true;
        }

        return finished;
    }

    /**
     * Terminal only at SUCCESS or FAILURE; a SUCCESS row also gets operationSucceeded called on
     * every check.
     */
    private boolean rowOperationFinished(int rowindex, int operationType) {
        Integer progress = theModel.getProgress(rowindex);
        if (progress != null) {
            int prog = progress.intValue();
            if ((prog == SUCCESS_STATUS_CODE) || (prog == FAILURE_STATUS_CODE)) {
                if (prog == SUCCESS_STATUS_CODE) {
                    operationSucceeded(rowindex, operationType);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Operation type 0 marks the row's boot code valid; types 1, 4 and 7 mark its main code valid;
     * other types change nothing.
     */
    protected void operationSucceeded(int rowIndex, int operationType) {

        switch (operationType) {
        case 0:
            theModel.setValidBootCode(rowIndex);
            break;
        case 1:
            theModel.setValidMainCode(rowIndex);
            break;
        case 4:
            theModel.setValidMainCode(rowIndex);
            break;
        case 7:
            theModel.setValidMainCode(rowIndex);
            break;
        default:
            break;
        }

    }
    

    /**
     * Table model whose cells can never be edited; it starts with no rows.
     */
    static class RowHeaderTableModel extends DefaultTableModel {
        public RowHeaderTableModel(String[] columns) {
            super((Object[][]) null, columns);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Class representing a controller operation.
     */
    public static class ControllerOperation {
        public String resourceName; // Resource Name
        public boolean started; // Operation has started.
        public boolean finished; // Operation has finished.
        public int type; // May be one of the TransferOperationType values.

        /**
         * @param resourceName
         *            - key to resource for this Operation.
         */
        public ControllerOperation(String resourceName, int type) {
            this.resourceName = resourceName;
            this.started = false;
            this.finished = false;
            this.type = type;
        }

        /**
         * True between the start of an operation and its completion; cancelPendingOperations uses
         * it to pick the final operation.
         */
        public boolean isActive() {
            return started && !finished;
        }

    }

    /**
     * Only the first click per run acts. While the incompatibility worker runs, it disables Cancel
     * and cancels the worker without interrupting it; the worker's queued step then sees
     * isCancelled and calls enableUI. Otherwise it cancels the pending operations and shows which
     * operation will be the last.
     */
    public void setCancelClicked() {
        cancelClicks++;
        if (!isCancelClicked) {
            isCancelClicked = true;
            if (incompatibilityWorker != null && !incompatibilityWorker.isDone()) {
                fireCancelTransitionChange(false);
                incompatibilityWorker.cancel(false);
            } else {
                cancelPendingOperations();

                String operation = getOperationName(finalOperationType);
                String message = getFullStatus(operation, ResourceManager.getInstance().getString(
                        "common.trunkutilities.cancel.operations"));
                Dialogs.displayMessage(message);

            }
        }
    }

    protected void resetCancelClicked() {
        isCancelClicked = false;
    }

    public boolean isCancelClicked() {
        return isCancelClicked;
    }

    public int cancelClicks() {
        return cancelClicks;
    }

    /**
     * Runs once per run. For example, with operations [boot finished, main active, parameters] the
     * final type becomes main, so the run ends after it; with none active, the last operation
     * stays final.
     */
    public void cancelPendingOperations() {

        if (pendingOperationsCancelled) {
            return;
        }
        pendingOperationsCancelled = true;

        fireCancelTransitionChange(false);

        // The active operation, or else the last one, becomes the final operation
        if (operations != null && operations.length > 0) {
            finalOperationType = operations[operations.length - 1].type;

            for (int i = 0; i < operations.length; i++) {
                if (operations[i].isActive()) {
                    finalOperationType = operations[i].type;
                    break;
                }
            }
        }

    }

    /**
     * Resets the cancel state, the run flags, the history, the started and finished flags of every
     * operation, and the progress of the selected rows.
     */
    private void initializeOperations() {

        isCancelClicked = false;
        cancelClicks = 0;
        pendingOperationsCancelled = false;
        finishStarted = false;
        finishCompleted = false;
        controllerStatus.clear();
        if (operations != null) {
            for (int i = 0; i < operations.length; i++) {
                operations[i].started = false;
                operations[i].finished = false;
            }
        }

        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (theModel.getSelected(i)) {
                theModel.setProgress(null, i);
            }

        }

    }

    /**
     * Returns the resource text for the first operation with this type, the raw resource key if
     * the lookup throws, and "" for an unknown type.
     */
    private String getOperationName(int op) {

        String operation = "";
        if (operations != null) {
            for (int i = 0; i < operations.length; i++) {
                if (op == operations[i].type) {
                    try {
                        operation = ResourceManager.getInstance().getString(operations[i].resourceName);
                        return operation;
                    } catch (Exception ev) {
                        operation = operations[i].resourceName;
                        return operation;
                    }
                }
            }
        }
        return operation;
    }

    private final String getOperationStatusString(String operation) {
        return operation.length() > 0 ? operation + " - " : operation;
    }

    /**
     * For example, ("Download", "Starting") gives "Download - Starting", and ("", "Starting")
     * gives "Starting".
     */
    protected final String getFullStatus(String operation, String status) {
        return getOperationStatusString(operation) + status;
    }

    /**
     * Returns whatever the discovery service gives for the target behind the given router address,
     * or null on an exception. Callers treat a StatusResult as a failure and a CCTList as the info
     * list.
     */
    private Object getControllerList(Mode mode, short targetMacAddr, short routMacAddr) {
        Object controllerInfoObj = null;
        RequestHeader reqHeader = ServiceUtil.createRequestHeader(mode);
        try {

            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();
            controllerInfoObj = discoveryService.getControllerInfo(reqHeader, targetMacAddr, routMacAddr);

        } catch (Exception e) {
            LOGGER.error("ControllerPage getControllerList Error", e);
        }
        return controllerInfoObj;

    }
    
    /**
     * Reads the mode only in ONLINE mode and returns it as a decimal string; otherwise it returns
     * null, which callers store as is.
     */
    protected String getControllerCommunicationMode(Mode mode, short targetMacAddr, short routerMacAddr) {
        String result = null;
        if (mode == Mode.ONLINE) {
            result = Integer.toString(ServiceUtil.readFcCommunicationMode(targetMacAddr, routerMacAddr));
        }
        return result;
    }
       
    /**
     * Queries device info for each address in the wizard's map and adds a row per answer. It skips
     * addresses that already have a row, checking again after the slow query because discovery may
     * have added the row meanwhile. It re-enables discovery and template browsing only when the
     * discovery info worker is not running, leaving that job to its done method.
     */
    private class ShowDeviceInfoTask implements Task {
        private final Map<String, String> macAddrs;
        private final Map<String, String> bacoids;
        private final Map<String, String> models;

        public ShowDeviceInfoTask(Map<String, String> macAddrs, Map<String, String> bacoidMap,
                Map<String, String> modelMap) {
            this.macAddrs = macAddrs;
            bacoids = bacoidMap;
            models = modelMap;
        }

        @Override
        public void finish() {
        }

        @Override
        public void perform() {

            // Get the device info for the controllers.                             
            for (Map.Entry<String, String> entry : macAddrs.entrySet()) {
                String macAddressString = entry.getKey();
                int existingRowIndex = theModel.getMacAddressIndex(macAddressString);
                if (existingRowIndex >= 0) {
                    // Row has already been updated, skip.
                    continue;
                }
                String deviceName = entry.getValue();
                // Get Controller Info
                Object controllerInfoObj = getControllerList(Mode.ONLINE, Short.parseShort(macAddressString),
                        (short) 255);

                String communicationMode = getControllerCommunicationMode(Mode.ONLINE,
                        Short.parseShort(macAddressString), (short) 255);
               
                // Check again because this may have changed while obtaining the controller info.
                existingRowIndex = theModel.getMacAddressIndex(macAddressString);
                if (existingRowIndex >= 0) {
                    // Row has been updated, skip.
                    continue;
                }

                if (controllerInfoObj == null) {
                    continue;
                } else if (controllerInfoObj instanceof StatusResult) {
                    theModel.addDefaultFaultRow(deviceName, models.get(macAddressString), macAddressString,
                            bacoids.get(macAddressString), ResourceManager.getInstance().getString(
                                    "common.trunkutilities.controllerinfo.error"));
                } else if (controllerInfoObj instanceof CCTList) {
                    CCTList controllerInfoList = (CCTList) controllerInfoObj;
                    // A list without elements is treated like no answer and no row is added.
                    if (controllerInfoList.getListElement() == null) {
                        continue;
                    }

                    theModel.addDeviceInfoData(controllerInfoList, macAddressString);
                    Short macAddress = Short.valueOf(macAddressString);
                    int rowIndex  = theModel.getMacAddressIndex(macAddressString);
                    theModel.setCommunicationMode(communicationMode, rowIndex);
                    
                    Integer instance = getInstanceNumber(macAddress);
                    if (instance != null && rowIndex >= 0) {
                        theModel.setInstance(instance.toString(), rowIndex, ControllerDataSource.ATTRIBUTE_TEMPLATE);
                    }
                    String name = getDeviceName(macAddress);
                    if (name != null && rowIndex >= 0) {
                        theModel.setName(name, rowIndex, ControllerDataSource.ATTRIBUTE_TEMPLATE);
                    }
                    if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER
                            && rowIndex >= 0 && CCTContext.getContext().hasSystem()) {
                        setDeviceNameFromOpenSystem(rowIndex);
                    }
                }
            }
            if (!isControllerInfoInProgress) {
                // Enable discovery options
                discoveryBtn.setEnabled(true);
                // Enable the Template Browse button
                browseTemplateButton.setEnabled(true);
                deviceInfoUpdated();
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        }
    }

    /**
     * Updates the title, then reacts by state. CONNECTED resumes a Finish that was waiting for the
     * connection, or else enables the buttons. DISCONNECTED disables the buttons and keeps Cancel,
     * showing a connection error if the page was not connected before. A disconnection during a
     * run ends the run.
     */
    @Override
    public void handleConnectionState(ConnectionStateChangedEvent e) {
        setTitle(e.getConnection());
        if (e.getConnection().getState() == ConnectionState.CONNECTED) {
            wasConnected = true;
            if (connectedStepTransitionEvent != null) {
            	determineIncompatibilitiesWorker(connectedStepTransitionEvent);
            	connectedStepTransitionEvent = null;
            } else {
            	enableButtons();
            }
        } else if (e.getConnection().getState() == ConnectionState.DISCONNECTED) {
            disableButtons();
            fireCancelTransitionChange(true);
            // wasConnected starts false and is reset on each disconnection, so a connection
            // attempt that ends without reaching CONNECTED shows the error.
            if (!wasConnected) {
                Dialogs.displayError(ResourceManager.getInstance().getString("deviceSelectionPage.connection.error"));
            }
            wasConnected = false;

        } else if (e.getConnection().getState() == ConnectionState.CONNECTING) {
            disableButtons();
        }

        if (e.getConnection().getState() == ConnectionState.DISCONNECTED) {
            if (!finishCompleted & finishStarted) {
                operationsFinished();
            }
        }

    }
    
    /**
     * Starts connecting; the resulting CONNECTED or DISCONNECTED event arrives through
     * handleConnectionState.
     */
    private void connect() {
    	worker = new ConnectAndMonitorTask();
    	worker.execute();
    }
    
    protected void disconnect() {
        DisconnectTask disconnect = new DisconnectTask(worker);
        disconnect.execute();
    }
    
    
    private boolean wasConnected;

    /**
     * True while handleDiscoveryStopped's worker queries controllers; ShowDeviceInfoTask then
     * leaves the buttons to that worker's done method.
     */
    private boolean isControllerInfoInProgress = false;
    
    protected abstract void startFinish();
    
    /**
     * Set by the incompatibility worker's final step from requiresBootDownload, just before the
     * boot-code dialog.
     */
    private boolean shouldDownloadBootFirst;
    
    /**
     * When disconnected, the event is parked for handleConnectionState and a connection is
     * started. Otherwise incompatibilities are determined right away. The UI is disabled first in
     * both cases.
     */
    private void checkConnectionAndStart(final StepTransitionEvent stepTransitionEvent) {
        disableUI();
        if (CCTContext.getContext().getConnection().getState() == ConnectionState.DISCONNECTED) {
            connectedStepTransitionEvent = stepTransitionEvent;
            connect();
        } else {
        	determineIncompatibilitiesWorker(stepTransitionEvent);
        }
    }
    
    // Check CAF model with selected model. If mismatch, clean AppfilName field.
    // Applies only to the download multiple wizard.
    protected void validateCafModelsAndDisplayMessage() {
        
        if (getWizardData().getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            return;
        }

        // Collects the addresses of rows whose CAF model does not match the row's model and clears
        // their application file. Every row's file value is written back even when unchanged. For
        // example, mismatches at addresses 4 and 9 give the message text followed by ":  4, 9".
        StringBuilder modelMismatchMsgBuilder = new StringBuilder();
        for (int i = 0; i < theModel.getRowCount(); i++) {
            String actualModel = "";
            String appFileValue = theModel.getAppFileName(i);
            if (!appFileValue.isEmpty()) {
                actualModel = theModel.getModel(i);
                if (!actualModel.isEmpty()) {
                    String cafDeviceModel = CAFUtil.getCAFDeviceModel(appFileValue);
                    if (!modelValidator.compareModelNumbers(actualModel, cafDeviceModel)) {
                        if (modelMismatchMsgBuilder.length() > 0) {
                            modelMismatchMsgBuilder.append(", ");
                        }
                        modelMismatchMsgBuilder.append(theModel.getMacAddressString(i));
                        appFileValue = "";
                    }
                }
            }
            theModel.setAppFileName(appFileValue, i);
        }
        if (modelMismatchMsgBuilder.length() > 0) {
            modelMismatchMsgBuilder.insert(0, ":  ");
            modelMismatchMsgBuilder.insert(0, ResourceManager.getInstance().getString(
                    "common.trunkutilities.downloadtemplate.modelmismatch"));
            Dialogs.displayError(ControllerPage.this, modelMismatchMsgBuilder.toString());
        }
    }
    
    /**
     * Same pattern as the model check. A row with a null or empty communication mode keeps its
     * file, and so does a row whose mode validateCommunicationMode accepts.
     */
    protected void validateCafN2ModesAndDisplayMessage() {
        
        if (getWizardData().getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            return;
        }

        StringBuilder mismatchMsgBuilder = new StringBuilder();
        for (int i = 0; i < theModel.getRowCount(); i++) {
            String appFileValue = theModel.getAppFileName(i);
            if (!appFileValue.isEmpty()) {
                String communicationMode = theModel.getCommunicationMode(i);
                if (communicationMode != null && !communicationMode.isEmpty()
                        && !validateCommunicationMode(communicationMode, appFileValue)) {
                    if (mismatchMsgBuilder.length() > 0) {
                        mismatchMsgBuilder.append(", ");
                    }
                    mismatchMsgBuilder.append(theModel.getMacAddressString(i));
                    appFileValue = "";
                }
            }
            theModel.setAppFileName(appFileValue, i);
        }
        if (mismatchMsgBuilder.length() > 0) {
            mismatchMsgBuilder.insert(0, ":  ");
            mismatchMsgBuilder.insert(
                    0,
                    ResourceManager.getInstance().getString(
                            "common.trunkutilities.downloadtemplate.connectionmodemismatch"));
            Dialogs.displayError(ControllerPage.this, mismatchMsgBuilder.toString());
        }
    }
    
    /**
     * An empty or null mode always gives false. Otherwise the check depends on whether the CAF
     * file contains an N2 object, and the decision is delegated to ControllerRowValidator.
     */
    public static boolean validateCommunicationMode(String deviceCommunicationMode, String appFilePath) {
        boolean result = false;
        if (deviceCommunicationMode != null && !deviceCommunicationMode.isEmpty()) {
            boolean appN2ObjectExists = CAFUtil.isCAFN2Present(appFilePath);
            result = ControllerRowValidator.validateCommunicationMode(deviceCommunicationMode, appN2ObjectExists);
        }
        return result;
    }
	
    /**
     * Starts discovery: empties the pending info queue, locks selection, Finish, Get Info and
     * template browsing, and keeps Cancel enabled.
     */
    private class StartDiscoverAction extends AbstractAction {
    	private final ControllerPage parent;
        public StartDiscoverAction(ControllerPage parent) {
            super(ResourceManager.getInstance().getString("menu.discovery"));
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.discovery.tooltip"));
            putValue(MNEMONIC_KEY, KeyResource.getKeyCodeValue("menu.discovery.mnemonic"));
            this.parent = parent;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            discoveredControllers.clear();
            controllerInfoBtn.setEnabled(false);
            browseTemplateButton.setEnabled(false);
            theModel.enableSelect(false);
            fireFinishTransitionChange(false);
            fireCancelTransitionChange(true);
            DiscoveryUtils.INSTANCE.startDiscoverProcess(parent);
        }

    }
    
    private class StopDiscoverAction extends AbstractAction {
        public StopDiscoverAction() {
            super(ResourceManager.getInstance().getString("menu.stop"));
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.stop.tooltip"));
            putValue(MNEMONIC_KEY, KeyResource.getKeyCodeValue("menu.stop.mnemonic"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only asks DiscoveryUtils to stop; the buttons are restored in
            // handleDiscoveryStopped's done method.
            DiscoveryUtils.INSTANCE.stopDiscoverProcess();
        }

    }
    
    /**
     * Locks Finish and the discovery and template buttons, shows a wait cursor, and starts
     * UpdateTemplateDataSwingWorker to query the selected rows that have no model.
     */
    private class GetControllerInfoAction extends AbstractAction {
		GetControllerInfoAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            fireFinishTransitionChange(false);
            controllerInfoBtn.setEnabled(false);
            discoveryBtn.setEnabled(false);
            stopBtn.setEnabled(false);
            browseTemplateButton.setEnabled(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            UpdateTemplateDataSwingWorker update = new UpdateTemplateDataSwingWorker();
            update.execute();
        }

    }
    
    /**
     * Queries device info and communication mode on a worker thread for each selected row with an
     * empty model, then applies the results on the event dispatch thread in done. The loop stops
     * early when moveOff has cleared proceedDeviceInfo or an earlier answer was a StatusResult
     * with code 517. Results gathered before the stop are still applied.
     */
    public class UpdateTemplateDataSwingWorker extends SwingWorker<@NonNull Boolean, Void> {

        boolean connected = true;

        public UpdateTemplateDataSwingWorker() {
        }

        @Override
        public @NonNull Boolean doInBackground() {

            // done reads this field rather than a local, so the results of this run replace those
            // of any previous one.
            controllerObjects = new Vector<ControllerObject>(theModel.getRowCount());
            isDeviceInfoInProgress = true;

            for (int i = 0; i < theModel.getRowCount(); i++) {
                if (theModel.getSelected(i) && theModel.getModel(i).isEmpty()) {
                    if (!proceedDeviceInfo || !connected) {
                        isDeviceInfoInProgress = false;        
                        proceedDeviceInfo = true;
                        return Boolean.FALSE;
                    }
                    String macAddressString = theModel.getMacAddressString(i);
                    short macAddress = Short.parseShort(macAddressString);
                    ControllerObject ctrl = new ControllerObject();
                    ctrl.setMacAddressString(macAddressString);
                    ctrl.setMacAddressShort(macAddress);
                    ctrl.setControllerObject(getControllerList(Mode.ONLINE, macAddress,
                            (short) 255));
                    
                    ctrl.setCommunicationMode(getControllerCommunicationMode(Mode.ONLINE, macAddress,
                            (short) 255));

                    controllerObjects.add(ctrl);
                    Object controllerInfoObj = ctrl.getControllerObject();
                    // Only code 517 stops the loop; any other non-zero code is handled per row
                    // later in updateTemplateData.
                    if (controllerInfoObj instanceof StatusResult) {
                        if (((StatusResult) controllerInfoObj).getCode().intValue() != 0) {
                            if (((StatusResult) controllerInfoObj).getCode().intValue() == 517) {
                                connected = false;
                            }
                        }
                    }
                }
            }
            return Boolean.TRUE;
        }

        @Override
        public void done() {

            // After applying the answers, it runs both CAF checks, restores the buttons and
            // cursor, re-evaluates Finish, and updates each row's selection from its validation
            // state.
            if (controllerObjects != null) {

                for (ControllerObject controllerObject : controllerObjects) {
                    updateTemplateData(controllerObject);
                }
                deviceInfoUpdated();
            }
            validateCafModelsAndDisplayMessage();
            validateCafN2ModesAndDisplayMessage();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            discoveryBtn.setEnabled(true);
            browseTemplateButton.setEnabled(true);
            setControllerInfoBtnState();
            setFinishTransitionChange();

            for (int row = 0; row < theModel.getRowCount(); row++) {
                theModel.updateSelectedStateFromValidationState(row);
            }

        }

    }
        

    /**
     * Returns true when no editor is open, otherwise whether the editor accepted its value.
     */
    protected boolean stopCellEditing() {
        if (controllerTable != null && controllerTable.getCellEditor() != null) {
            return controllerTable.getCellEditor().stopCellEditing();
        }
        return true;
    }
    

    /**
     * Colors the status cell by the row's progress. FAILURE is red, DISABLED light gray, and the
     * progress, waiting and warning codes yellow. SUCCESS is green when the row's operation is the
     * wizard's last one and pale blue otherwise; STARTING is pale blue; anything else uses the
     * panel color. The view row is converted because the table is sorted.
     */
    public class TextAreaRenderer extends JTextField implements TableCellRenderer {

        public TextAreaRenderer() {
            super();
            this.setAlignmentY(JTextField.CENTER_ALIGNMENT);
            this.setAlignmentX(JTextField.RIGHT_ALIGNMENT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus,
                int row, int column) {

            setText((String) obj);

            Integer statusCode = theModel.getProgress(table.convertRowIndexToModel(row));
            Integer curoperation = theModel.getOperation(table.convertRowIndexToModel(row));
            if (statusCode != null) {
                if (statusCode.intValue() == FAILURE_STATUS_CODE) {
                    setBackground(Color.red);
                } else if (statusCode.intValue() == DISABLED_STATUS_CODE) {
                    setBackground(Color.lightGray);
                } else if (statusCode.intValue() == UPLOAD_PROGRESS_STATUS_CODE
                        || statusCode.intValue() == DOWNLOAD_PROGRESS_STATUS_CODE
                        || statusCode.intValue() == WAITING_STATUS_CODE || statusCode.intValue() == WARNING_STATUS_CODE) {
                    setBackground(Color.yellow);
                } else if (statusCode.intValue() == SUCCESS_STATUS_CODE) {

                    // Green when the operation is the last one of the wizard
                    if ((curoperation.intValue() == 2)
                            || (curoperation.intValue() == 3
                            && getWizardData().getWizardType() == DeviceCommunicationWizardType.UPLOAD_CONTROLLER)
                            || (curoperation.intValue() == 4
                            && getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR)
                            || (curoperation.intValue() == 6
                            && getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO)) {

                        setBackground(Color.green);
                    } else {
                        setBackground(lightBlue);
                    }
                } else if (statusCode.intValue() == STARTING_STATUS_CODE) {
                    setBackground(lightBlue);
                } else {
                    setBackground(UIManager.getColor("Panel.background"));
                }
            } else {
                setBackground(UIManager.getColor("Panel.background"));
            }
            // The tooltip repeats the full status text, which is useful when the message is longer
            // than the column.
            setToolTipText((String) table.getValueAt(row, column));
            return this;
        }
    }

    /**
     * Only changes reported for model column 1, the selection column, trigger a refresh;
     * whole-table refreshes report a different column index and are ignored here.
     */
    class TableSelectListener implements TableModelListener {
        @Override
        public void tableChanged(TableModelEvent e) {
            int column = e.getColumn();

            if (column == 1) {
                setControllerInfoBtnState();
                setFinishTransitionChange();
            }
        }
    }
    
    /**
     * Opens the history log from the da.DocPath and trace subdirectory properties. The path is
     * built on the first click and reused afterwards.
     */
    private static class ViewLogAction extends AbstractAction {

        private String historyLogFilePath;

        ViewLogAction() {
            super();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (historyLogFilePath == null) {
                try {
                    String path = System.getProperty("da.DocPath") + "\\"
                            + System.getProperty("da.SyncAgent.Trace.SubDir");
                    historyLogFilePath = path + "\\HistoryLog.txt";
                } catch (Exception ev) {
                    LOGGER.error("Unable to get History Log file path", ev);
                    return;
                }
            }
            LogFileViewer logViewerFrame = new LogFileViewer(historyLogFilePath);
            logViewerFrame.setVisible(true);
        }
    }

    /**
     * Truncates the history log but keeps its first line as the header. If reading fails, the
     * header is null and the file is left holding only a line break.
     */
    private static class ClearLogAction extends AbstractAction {

        ClearLogAction() {
            super();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String filePath = "";
            try {
                String path = System.getProperty("da.DocPath") + "\\"
                        + System.getProperty("da.SyncAgent.Trace.SubDir");
                filePath = path + "\\HistoryLog.txt";
            } catch (Exception ev) {
                LOGGER.error("Unable to get History Log file path", ev);
                return;
            }
            String header = null;
            try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
                // read only first line, which is header
                header = br.readLine();

            } catch (Exception ex) {
                LOGGER.error("Unable to read History Log", ex);

            }

            try (BufferedWriter bw = new BufferedWriter(new FileWriter(filePath))) {
                // Create empty file except header
                bw.write("");
                bw.write(header == null ? "" : header);
                bw.newLine();
            } catch (Exception ex) {
                LOGGER.error("Unable to write History Log", ex);

            }

        }
    }

    /**
     * Opens the status file written by updateStatusLog. The path is built on the first click and
     * kept.
     */
    private static class StatusLogAction extends AbstractAction {

        private String trunkUtilitiesStatusFilePath;

        StatusLogAction() {
            super();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (trunkUtilitiesStatusFilePath == null) {
                try {
                    String path = System.getProperty("application.upload.file.path");
                    trunkUtilitiesStatusFilePath = path + "\\" + StatusFileName;
                } catch (Exception ev) {
                    LOGGER.error("Unable to get Status Log file path", ev);
                    return;
                }
            }
            LogFileViewer statusViewerFrame = new LogFileViewer(trunkUtilitiesStatusFilePath);
            statusViewerFrame.setVisible(true);

        }
    }
    
    /**
     * Appends to the history first and then updates the model, so the history comparison sees the
     * row's previous status.
     */
    protected final ObjIntConsumer<String> updateStatusAction = new ObjIntConsumer<String>() {

        @Override
        public void accept(String message, int index) {

            updateControllerStatusTable(message, index);
            theModel.updateStatus(index, message);
        }

    };
    
    /**
     * Applying this predicate can deselect INVALID rows and clear their progress, through
     * allowRowOperation.
     */
    protected final IntPredicate allowedPredicate = new IntPredicate() {

        @Override
        public boolean test(int row) {
            return allowRowOperation(row);
        }

    };

    /**
     * Deselects the row, marks it CANCELLED, and writes "operation - canceled" both as its status
     * and into its history.
     */
    protected final ObjIntConsumer<Void> cancelOperationAction = new ObjIntConsumer<Void>() {

        @Override
        public void accept(Void unused, int index) {
            theModel.setSelected(false, index);
            theModel.setProgress(CANCELLED_STATUS_CODE, index);
            Integer currentOperation = theModel.getOperation(index);
            String operationName = ((currentOperation == null) ? "" : getOperationName(currentOperation.intValue()));
            String msg = getFullStatus(operationName, ResourceManager.getInstance().getString(
                    "common.trunkutilities.operation.canceled"));
            theModel.setStatus(msg, index);
            updateControllerStatusTable(msg, index);

        }

    };
    
    /**
     * Adds or updates one discovered device, refreshes the table, re-evaluates Back, Get Info and
     * Finish, and then updates every row's selection from its validation state.
     */
    public void addDiscoveredDevice(DiscoveredDevice device)
    {
    	addDiscoveredDeviceToModel(device);
        theModel.fireTableDataChanged();
        deviceInfoUpdated();
        for (int row = 0; row < theModel.getRowCount(); row++) {
            theModel.updateSelectedStateFromValidationState(row);
        }
    }
    
    private void addDiscoveredDeviceToModel(DiscoveredDevice device)
    {
    	// The ZFR wizard keeps only ZFR device types; every other wizard drops third-party and ZFR
    	// devices.
    	int modelEnumMember = device.getModelEnumMember();
    	if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
    		if (!FieldControllerCache.getInstance().isZFRDeviceType(modelEnumMember)) {
    			return;
    		}
    	} else if (DiscoveryUtils.isThirdPartyOrZfr(modelEnumMember)) {
    		return;
    	}
    	String codeNumberString = Integer.toString(modelEnumMember);
    	
        short discoveredMacAddress = device.getMacAddress();
        String deviceName = device.getDeviceName();
        int statusEnumMember = device.getStatusEnumMember();
        
        boolean exists = false;

        String macAddressString = Short.toString(discoveredMacAddress);
        ControllerObject ctrl = new ControllerObject();
        ctrl.setMacAddressString(macAddressString);
        ctrl.setMacAddressShort(discoveredMacAddress);
        // An existing row only gets its system status updated; it is queued for an info query only
        // when its model is still empty and it is not already queued.
        for (int rowIndex = 0; rowIndex < theModel.getRowCount(); rowIndex++) {
            if (theModel.getMacAddressString(rowIndex).equals(macAddressString)) {
                if (theModel.getModel(rowIndex).isEmpty()) {
                    if (!discoveredControllers.containsKey(macAddressString)) {
                        discoveredControllers.put(macAddressString, ctrl);
                    }
                }
                theModel.setSystemStatus(statusEnumMember, rowIndex);
                exists = true;
                break;

            }
        }
        // A new row is always queued for the info query that handleDiscoveryStopped runs.
        if (!exists) {
            theModel.addDiscoveredDeviceRow(deviceName, macAddressString, codeNumberString);

            int rowIndex = theModel.getMacAddressIndex(macAddressString);
            if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER
                    && CCTContext.getContext().hasSystem() && rowIndex >= 0) {
                setDeviceNameFromOpenSystem(rowIndex);
            }
            if (rowIndex >= 0) {
                theModel.setSystemStatus(statusEnumMember, rowIndex);
            }
            discoveredControllers.put(macAddressString, ctrl);
        }
    }
    
    /**
     * Applies one info answer to the row with the same address. A non-zero StatusResult other than
     * 517 marks the first matching row with a connection error and deselects it. A CCTList fills
     * the row from its elements by position and then validates the row. When no row matches, a new
     * row is added from the list instead.
     */
    private void updateTemplateData(ControllerObject ctrl) {

        Object controllerInfoObj = ctrl.getControllerObject();
        if (controllerInfoObj instanceof StatusResult) {
            if (((StatusResult) controllerInfoObj).getCode().intValue() != 0) {
                if (((StatusResult) controllerInfoObj).getCode().intValue() == 517) {
                    return;
                }
                for (int i = 0; i < theModel.getRowCount(); i++) {
                    if (theModel.getMacAddress(i).shortValue() == ctrl.getMacAddressShort()) {
                        theModel.setStatus(ResourceManager.getInstance().getString(
                                "deviceSelectionPage.connection.error"), i);
                        theModel.setSelected(false, i);
                        return;
                    }
                }

            }
        }
        if (controllerInfoObj instanceof CCTList) {
            CCTList controllerInfoList = (CCTList) controllerInfoObj;
            if (controllerInfoList.getListElement() == null) {
                return;
            }
            boolean present = false;
            for (int rowIndex = 0; rowIndex < theModel.getRowCount(); rowIndex++) {

                if (theModel.getMacAddress(rowIndex).shortValue() == ctrl.getMacAddressShort()) {
                    int modelNumberId = -1;
                    String modelNumber = "";
                    List<ListElement> listElements = controllerInfoList.getListElement();
                    // Element positions are fixed: 0 name, 2 model enum, 3 main code version, 4
                    // boot code version, 5 startup code version, 10 object id for the instance, 15
                    // system status, 16 radio code version, 19 PAN id. Elements without a current
                    // value are skipped.
                    for (int j = 0; j < listElements.size(); j++) {
                        ListElement listElement = listElements.get(j);
                        if (listElement.getCurVal() != null) {
                            switch (j) {
                            case 0:
                                // get DeviceName
                                theModel.setName(listElement.getString().getString(), rowIndex,
                                        ControllerDataSource.DEVICE_INFORMATION);
                                break;
    						case 2:
    							// get Device Model Name
    							if (listElement.getCurVal() instanceof CCTEnum) {
    								// The model enum id is parsed from the enum's decimal content,
    								// and the model text is resolved from the same element.
    								modelNumberId = Integer.parseInt(listElement
    										.getEnum().getContent());
    								modelNumber = theModel
    										.getFieldControllerModel(listElement);
    								theModel.setModel(modelNumber, rowIndex);
    								theModel.setModelEnumId(modelNumberId, rowIndex);

    							}
    							break;
    						case 3:
    							// get Main Code Version
    							theModel.setMainCodeDeviceVersion(listElement
    									.getString().getString(), rowIndex);
    							break;
    						case 4:
    							theModel.setBootCodeDeviceVersion(listElement
    									.getString().getString(), rowIndex);
    							break;
    						case 5:
    							theModel.setStartupCodeVersion(rowIndex, listElement.getString().getString());
    							break;
    						case 10:
    							BACoid bacoid = listElement.getBACoid();
    							if (bacoid != null) {
    								theModel.setInstance(bacoid.getContent(),
    										rowIndex,
    										ControllerDataSource.DEVICE_INFORMATION);
    							}
    							break;
    						case 15:
    							theModel.setSystemStatus(listElement.getEnum(),
    									rowIndex);
    							break;
    						case 16:
                                try {
                                    // get Radio Code Version
                                    theModel.setRadioCodeDeviceVersion(listElement.getString().getString(), rowIndex);
                                } catch (Exception e) {
                                    // Ignore
                                }
    							break;
                            case 19:
                                // Get MID Pan Id
                                if (listElement.getCurVal() instanceof LongPointer) {
                                    theModel.setPanId(((LongPointer) listElement.getCurVal()).getValue().toString(),
                                            rowIndex);
                                } else {
                                    theModel.setPanId(Integer.toString(NO_WIRELESS_PANID), rowIndex);
                                }
                                break;
    						default:
    							break;
    						}
    					}
    				}

                    theModel.setCommunicationMode(ctrl.getCommunicationMode(), rowIndex);
                    theModel.setDeviceDiscovered(rowIndex, true);
                    
                    // Get Radio File Versions
                    theModel.setRadioCodeFileVersion(theModel.getModel(rowIndex), rowIndex);
                    
                    // Validate the model number read from the device
                    boolean isValid = theModel.validateModel(rowIndex);
                    if (isValid) {    
                        theModel.setFileVersions(rowIndex);
                    }
                    
                    if(theModel.getValidationState(rowIndex) != ValidationState.INVALID) 
                    {
                    	// In the upgrade wizard, two class-set versions and the standard version
                    	// are read from the device. When all three are present and UpgradeUtils
                    	// reports the upgrade unsupported, the row is set INVALID with the
                    	// version-mismatch message.
                    	if (getWizardData().getWizardType() == DeviceCommunicationWizardType.UPGRADE_CONTROLLER)
                    	{
                    		short macAddress = theModel.getMacAddress(rowIndex);
                    		Map<Integer, Integer> deviceClassSetVersions = ServiceUtil.readDeviceClassSetVersions(macAddress);
                    		Integer deviceDmcsVersion = deviceClassSetVersions
                    				.get(4129);
                    		Integer deviceAcsVersion = deviceClassSetVersions
                    				.get(4128);
                    		String deviceAppVersion = ServiceUtil.readStandardVersion(macAddress);
                    		if ((deviceDmcsVersion!= null) && (deviceAcsVersion!= null) && (deviceAppVersion!= null)
                    				&& !UpgradeUtils.isUpgradeSupported(deviceDmcsVersion, deviceAcsVersion, deviceAppVersion))
                    		{
                    			theModel.setIsValid(ValidationState.INVALID,
                    					ResourceManager.getInstance().getString("common.upgradecctversionmismatchmessage"),
                    					rowIndex);
                    		}
                    	}
                    }
                    
                    // The download wizard selects rows that the row validator finds VALID and then
                    // lets the validation state adjust the selection.
                    if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
                        if (rowValidator.validate(theModel, rowIndex).getValidationState() == ValidationState.VALID) {
                            theModel.setSelected(true, rowIndex);
                        }
                        theModel.updateSelectedStateFromValidationState(rowIndex);
                    }
                    present = true;
                }
            }
            if (!present) {
                theModel.addDeviceInfoData(controllerInfoList, ctrl.getMacAddressString());

                int rowIndex = theModel.getMacAddressIndex(ctrl.getMacAddressString());
                if (rowIndex >= 0) {
                    theModel.setCommunicationMode(ctrl.getCommunicationMode(), rowIndex);
                    if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER
                            && CCTContext.getContext().hasSystem()) {
                        setDeviceNameFromOpenSystem(rowIndex);
                    }
                }
            }
        }

    }

    /**
     * Uses the label of the open system's node of instance class 8 as the row's name, marked as
     * coming from the application.
     */
    private void setDeviceNameFromOpenSystem(int rowIndex) {
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
        theModel.setName(deviceNode.getLabel(), rowIndex, ControllerDataSource.APPLICATION);
    }
    
    /**
     * Queries device info and communication mode for every queued controller on a worker thread
     * and publishes each one, so rows update on the event dispatch thread as results arrive. done
     * runs both CAF checks and restores discovery, selection and template browsing.
     */
    public void handleDiscoveryStopped() {
        SwingWorker<Void, ControllerObject> controllerInfoWorker = new SwingWorker<Void, ControllerObject>() {

            @Override
            protected Void doInBackground() {
                isControllerInfoInProgress = true;
                for (ControllerObject controller : discoveredControllers.values()) {
                    controller.setControllerObject(getControllerList(Mode.ONLINE, controller.getMacAddressShort(),
                            (short) 255));
                    controller.setCommunicationMode(getControllerCommunicationMode(Mode.ONLINE, controller.getMacAddressShort(),
                            (short) 255));

                    publish(controller);
                }
                return null;
            }

            @Override
            protected void process(List<ControllerObject> chunks) {
                for (ControllerObject chunk : chunks) {
                    updateTemplateData(chunk);
                }
            }

            @Override
            protected void done() {

                validateCafModelsAndDisplayMessage();
                validateCafN2ModesAndDisplayMessage();
                discoveryBtn.setEnabled(true);
                stopBtn.setEnabled(false);
                theModel.enableSelect(true);
                setControllerInfoBtnState();
                browseTemplateButton.setEnabled(true);
                isControllerInfoInProgress = false;

            }
        };
        controllerInfoWorker.execute();
    }
    
    /**
     * Carries one address, its info answer and its communication mode from a worker thread to
     * updateTemplateData on the event dispatch thread.
     */
    static class ControllerObject {
        private short macAddressShort;
        private String macAddressString;
        private String communicationMode;
        private Object controllerObject;

        public ControllerObject() {
        }

        public short getMacAddressShort() {
            return macAddressShort;
        }

        public void setMacAddressShort(short macAddressShort) {
            this.macAddressShort = macAddressShort;
        }

        public String getMacAddressString() {
            return macAddressString;
        }

        public void setMacAddressString(String macAddressString) {
            this.macAddressString = macAddressString;
        }

        public Object getControllerObject() {
            return controllerObject;
        }

        public void setControllerObject(Object controllerObject) {
            this.controllerObject = controllerObject;
        }

        public String getCommunicationMode() {
            return communicationMode;
        }

        public void setCommunicationMode(String communicationMode) {
            this.communicationMode = communicationMode;
        }  
    }
    
    /**
     * The default reports no incompatibilities. The Future passed in is the running worker itself,
     * so an override can check for cancellation, and each value handed to processDelegate is shown
     * on the rows as it arrives.
     */
    protected Collection<IncompatibilityUtils> determineIncompatibilities(Future<?> backgroundWorker,
            Consumer<IncompatibilityUtils> processDelegate) {
        return Collections.emptyList();
    }

    /**
     * Checked by finishStarted() and setCancelClicked; it stays non-null after completion, so
     * isDone separates running from finished.
     */
    private SwingWorker<Void, IncompatibilityUtils> incompatibilityWorker;
    
    /**
     * Errors show an error and refuse. Non-exception incompatibilities, or failures to determine
     * them, ask for confirmation and continue only on YES. With nothing found it returns true.
     * Only the first matching case is shown.
     */
    private boolean displayIncompatibilitiesMessage(IncompatibilityUtils incompatibilities) {
        if (incompatibilities.hasErrors()) {
            String incompatibilityMessage = incompatibilities.buildMessage(
                    "common.trunkutilities.requiredSaBusDevices.message", createFcbNameProvider());
            LOGGER.info(incompatibilityMessage);
            Dialogs.displayError(this, incompatibilityMessage);
            return false;
        } else if (incompatibilities.hasNonExceptionIncompatibilities()) {
            String incompatibilityMessage = incompatibilities.buildMessage(
                    "common.trunkutilities.requiredSaBusDevicesWithoutFirmware.message", createFcbNameProvider());
            DialogOption dialogOption = Dialogs.displayConfirm(this, incompatibilityMessage);
            if (dialogOption != DialogOption.YES) {
                return false;
            }
        } else if (incompatibilities.hasExceptions()) {
            String incompatibilityMessage = incompatibilities.buildExceptionMessage(
                    "transferwizard.transfer.unableToDetermineCompatibilities.message", createFcbNameProvider());
            DialogOption dialogOption = Dialogs.displayConfirm(this, incompatibilityMessage);
            if (dialogOption != DialogOption.YES) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps an address to its row's name for the incompatibility messages.
     */
    private Function<Short, String> createFcbNameProvider() {
        return new Function<Short, String>() {
            @Override
            public String apply(Short macAddress) {
                int rowIndex = theModel.getMacAddressIndex(macAddress.toString());
                return theModel.getName(rowIndex);
            }
        };
    }

    /**
     * True as soon as one selected row's model and startup code version need a boot download,
     * according to SmartLoadHelper.
     */
    protected boolean requiresBootDownload() {
        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (theModel.getSelected(i)
                    && SmartLoadHelper.requiresBootDownload(theModel.getModelEnumId(i),
                            theModel.getStartupCodeVersion(i))) {
                return true;
            }
        }
        return false;
    }

    protected boolean shouldDownloadBootFirst() {
        return shouldDownloadBootFirst;
    }

    /**
     * Asks for confirmation only when a boot download is needed; any answer other than YES stops
     * the run.
     */
    protected boolean displayBootCodeRequiredMessage(StepTransitionEvent stepTransitionEvent) {
        if (shouldDownloadBootFirst) {
            String message = ResourceManager.getInstance().getString("common.trunkutilities.bootcoderequired.message");
            DialogOption option = Dialogs.displayConfirm(this, message, "");
            if (option != DialogOption.YES) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Reacts only to events from a JCheckBox. A checked state selects every row, and any other
     * state change deselects every row.
     */
    private class CheckBoxHeaderListener implements ItemListener {
       
        public CheckBoxHeaderListener() { 
        }
        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            if (source instanceof JCheckBox) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selectAllDevices();
                } else {
                    deSelectAllDevices();
                }
            }
        }
    }
    
    /**
     * Sorts by name ignoring case, then by data-source resource name. For example, "abc" from
     * source B sorts after "ABC" from source A.
     */
    private static class NameOptionComparator implements Comparator<Map.Entry<ControllerDataSource, String>> {

        NameOptionComparator() {
        }

        @Override
        public int compare(Map.Entry<ControllerDataSource, String> o1, Map.Entry<ControllerDataSource, String> o2) {
            String o1Value = o1.getValue();
            String o2Value = o2.getValue();
            int result = String.CASE_INSENSITIVE_ORDER.compare(o1Value, o2Value);
            if (result != 0) {
                return result;
            }
            String o1Source = o1.getKey().getNameResource();
            String o2Source = o2.getKey().getNameResource();
            return String.CASE_INSENSITIVE_ORDER.compare(o1Source, o2Source);
        }
    }

    /**
     * Sorts by instance number, then by data-source resource name, so 9 sorts before 10.
     */
    private static class InstanceOptionComparator implements Comparator<Map.Entry<ControllerDataSource, Integer>> {

        InstanceOptionComparator() {
        }

        @Override
        public int compare(Map.Entry<ControllerDataSource, Integer> o1, Map.Entry<ControllerDataSource, Integer> o2) {
            Integer o1Value = o1.getValue();
            Integer o2Value = o2.getValue();
            int result = o1Value.compareTo(o2Value);
            if (result != 0) {
                return result;
            }
            String o1Source = o1.getKey().getNameResource();
            String o2Source = o2.getKey().getNameResource();
            return String.CASE_INSENSITIVE_ORDER.compare(o1Source, o2Source);
        }
    }

    /**
     * Initialized with the object, before createControllerTable passes it to the row validator.
     */
    private final ModelValidator modelValidator = new ModelValidator(FieldControllerCache.getInstance());
    /**
     * Created in createControllerTable; updateTemplateData uses it to decide whether the download
     * wizard selects a row.
     */
    private ControllerRowValidator rowValidator;

}
