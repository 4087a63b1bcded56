/*
 * Shows two sortable tables: unmapped system points on the left and controller points with their
 * mapped objects on the right. The user changes assignments by pressing the ">" and "<" buttons or
 * by dragging a mapped row onto another controller row. Each change goes to the hardware service,
 * either as a small XML document or as a drop call. After it, the refresh mode is raised, the
 * system is marked as needing a save, current column widths are persisted and the affected tables
 * are rebuilt from the service. Sort keys, column widths and the split divider position are
 * remembered across rebuilds, with widths and divider stored in CCTContext.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.common.VerticalFlowLayout;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Allows you to map points
 */
public class PointAssignmentPanel extends JPanel implements RowSorterListener, IDefineHardwarePanel {

    private static final Logger LOGGER = Logger.getLogger(PointAssignmentPanel.class);

    /**
     * The XML constants are joined by the map and unmap actions into a ROOT element holding one
     * empty NODE element per selected row.
     */
    public static final String XMLHEADER = "<ROOT>";

    public static final String XMLFOOTER = "</ROOT>";

    public static final String XMLNODEHEADER = "<NODE GUID=\"";

    public static final String XMLNODEFOOTER = "\"></NODE>";

    public static final String XMLMULTINODEHEADER = "<NODE ControllerGUID=\"";

    public static final String XMLHARDWAREOBJECTID = "\" HardwareObjectGUID=\"";

    /**
     * Model column indexes for the unmapped table. The model gets only five headers, so index 5
     * (the item id) stays in the data array but gets no visible column; it is read back through
     * the model.
     */
    private static final int NAME_COLUMN = 0;

    private static final int DESCRIPTION_COLUMN = 1;

    private static final int SIGNAL_NAME_COLUMN = 2;

    private static final int DATA_TYPE_COLUMN = 3;

    private static final int POINT_TYPE_COLUMN = 4;

    private static final int HARDWARE_OBJECT_ITEM_ID_COLUMN = 5;

    /**
     * Model column indexes for the controller table. Only four headers exist, so the port id (4)
     * and item id (5) are hidden and read straight from the model. Index 5 equals
     * HARDWARE_OBJECT_ITEM_ID_COLUMN, which some code here uses on this table.
     */
    private static final int MAPPED_CONTROLLER_COLUMN = 0;

    private static final int MAPPED_OBJECT_NAME_COLUMN = 1;

    private static final int MAPPED_DESCRIPTION_COLUMN = 2;

    private static final int MAPPED_SIGNALS_COLUMN = 3;

    private static final int MAPPED_CONTROLLER_PORT_ID_COLUMN = 4;

    private static final int MAPPED_HARDWARE_OBJECT_ITEM_ID_COLUMN = 5;

    /**
     * Both sort keys start as the first column ascending. They are updated by sorterChanged and
     * reapplied each time a table's model is rebuilt, so the user's sort survives a refresh.
     */
    private RowSorter.SortKey controllerTableSortingKey = new RowSorter.SortKey(0, SortOrder.ASCENDING);

    private RowSorter.SortKey hardwareTableSortingKey = new RowSorter.SortKey(0, SortOrder.ASCENDING);

    private JTable controllerTable;

    private JTable hardwareTable;

    private JScrollPane hardwareScrollPane;

    private JScrollPane controllerScrollPane;

    /**
     * These two labels are never added to the layout; only their text is used to build the titled
     * borders of the two panels.
     */
    private final JLabel mappedPointsLabel = new JLabel();

    private final JLabel unMappedPointsLabel = new JLabel();

    private final JLabel dragLabel = new JLabel();

    private final JPanel mappedPanel = new JPanel(new BorderLayout());

    private final JPanel unMappedPanel = new JPanel(new BorderLayout());

    private JSplitPane splitPane = null;

    /**
     * Preference key shared by the divider listener, which writes it on every move, and
     * restoreHardwareViewSettings, which reads it back.
     */
    private static final String DIVIDER_LOCATION = "HardwareWizard.PointAssignmentPanel.dividerlocation";

    private JButton mapPointButton;

    private JButton unMapPointButton;

    /**
     * Holds the highest refresh mode reached since the last clearRefreshMode; updateRefreshMode
     * only ever raises it.
     */
    private RefreshMode refreshMode = RefreshMode.NONE;

    /**
     * Default constructor
     */
    public PointAssignmentPanel() {
        // Only builds the layout. Both tables have no model or columns until prepareForShow fills
        // them.
        initializeUI();
    }

    /**
     * Initialize the component
     */
    private void initializeUI() {

        this.setLayout(new BorderLayout());

        // create middle button panel
        mapPointButton = new JButton(">");
        mapPointButton.setFocusPainted(false);
        // Maps every selected unmapped point in one service call, then reloads both tables. The
        // wait cursor is reset in finally, so it is cleared even if a call throws.
        mapPointButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    PointAssignmentPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // Selected rows come back as view indexes; they must be converted, or a sorted
                    // table would send the ids of the wrong points.
                    int[] rows = hardwareTable.getSelectedRows();

                    // the points were sorted so we need to convert the view to the model based on the sort order
                    for (int j = 0; j < rows.length; j++)
                    {
                        rows[j] = hardwareTable.convertRowIndexToModel(rows[j]);
                    }

                    // For two selected items with ids a and b the string becomes <ROOT><NODE
                    // GUID="a"></NODE><NODE GUID="b"></NODE></ROOT>. With nothing selected it is
                    // just <ROOT></ROOT>, and that is still sent.
                    StringBuilder xmlString = new StringBuilder(XMLHEADER);

                    for (int i = 0; i < rows.length; i++) {
                        String hardwareObjectPortId = (String) hardwareTable.getModel().getValueAt(rows[i], HARDWARE_OBJECT_ITEM_ID_COLUMN);
                        xmlString.append(XMLNODEHEADER).append(hardwareObjectPortId).append(XMLNODEFOOTER);
                    }
                    xmlString.append(XMLFOOTER);
                    try {
                        // If the service throws, the refresh mode is not raised and the system is
                        // not flagged for save. The tables are still reloaded below.
                        ServiceFactory.getInstance().getHardwareServices().mapSystemPoints(xmlString.toString());

                        // set refresh mode
                        updateRefreshMode(RefreshMode.NORMAL);
                    } catch (ServiceException se) {
                        Dialogs.displayError(se.getLocalizedMessage());
                    }
                    // Widths are saved before the reload because setModel recreates the columns;
                    // the restore methods then read these saved widths back onto the new columns.
                    persistViewSettings();
                    refreshControllerTable();
                    refreshHardwareTable();

                } finally {
                    PointAssignmentPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        unMapPointButton = new JButton("<");
        unMapPointButton.setFocusPainted(false);
        // Unmaps the selected controller rows. Unlike the map action, it does nothing, not even a
        // refresh, when no row is selected.
        unMapPointButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    PointAssignmentPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    int[] rows = controllerTable.getSelectedRows();

                    // the points were sorted so we need to convert the view to the model based on the sort order
                    for (int j = 0; j < rows.length; j++)
                    {
                        rows[j] = controllerTable.convertRowIndexToModel(rows[j]);
                    }

                    if (rows.length > 0) {

                        String hardwareObjectItemId = null;
                        String controllerPortId = null;
                        String objectName = null;

                        StringBuilder xmlString = new StringBuilder(XMLHEADER);

                        for (int j = 0; j < rows.length; j++) {

                            hardwareObjectItemId = (String) controllerTable.getModel().getValueAt(rows[j], HARDWARE_OBJECT_ITEM_ID_COLUMN);
                            controllerPortId = (String) controllerTable.getModel().getValueAt(rows[j], MAPPED_CONTROLLER_PORT_ID_COLUMN);
                            objectName = (String) controllerTable.getModel().getValueAt(rows[j], MAPPED_OBJECT_NAME_COLUMN);

                            // Rows with a null or empty object name have nothing mapped, so they
                            // add no node. If all selected rows are like this, <ROOT></ROOT> is
                            // still sent.
                            if (objectName != null && !objectName.equals("")) {

                                // Each node pairs the port and the item, e.g. port p and item a
                                // give <NODE ControllerGUID="p" HardwareObjectGUID="a"></NODE>.
                                xmlString.append(XMLMULTINODEHEADER)
                                    .append(controllerPortId)
                                    .append(XMLHARDWAREOBJECTID)
                                    .append(hardwareObjectItemId).append(XMLNODEFOOTER);
                            }
                        }
                        xmlString.append(XMLFOOTER);
                        try {
                            ServiceFactory.getInstance().getHardwareServices().unMapSystemPoints(xmlString.toString());

                            // set refresh mode
                            updateRefreshMode(RefreshMode.NORMAL);
                        } catch (ServiceException se) {
                            Dialogs.displayError(se.getLocalizedMessage());
                        }

                        persistViewSettings();
                        refreshControllerTable();
                        refreshHardwareTable();
                    }
                } finally {
                    PointAssignmentPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        // create controller table
        controllerTable = new JTable();
        controllerTable.setRowSelectionAllowed(true);
        // Auto-resize is off so the preferred widths restored from preferences are kept as set
        // rather than stretched to fit the viewport.
        controllerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        controllerTable.setPreferredScrollableViewportSize(new Dimension(275, 200));
        // Dragging is enabled only on the controller table, and its handler both exports and
        // imports, so drag and drop moves points between rows of this one table.
        controllerTable.setDragEnabled(true);
        controllerTable.setTransferHandler(new ControllerTransferHandler());

        // create hardware table
        hardwareTable = new JTable();
        hardwareTable.setRowSelectionAllowed(true);
        hardwareTable.setPreferredScrollableViewportSize(new Dimension(275, 200));

        VerticalFlowLayout middleButtonPanelLayout = new VerticalFlowLayout();
        middleButtonPanelLayout.setAlignment(FlowLayout.CENTER);
        JPanel middleButtonPanel = new JPanel(middleButtonPanelLayout);
        middleButtonPanel.add(mapPointButton);
        middleButtonPanel.add(unMapPointButton);

        // create scrollpanes
        controllerScrollPane = new JScrollPane(controllerTable);
        controllerScrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        mappedPanel.setPreferredSize(new Dimension(275, 200));
        mappedPanel.add(controllerScrollPane, BorderLayout.CENTER);
        mappedPanel.add(dragLabel, BorderLayout.SOUTH);

        hardwareScrollPane = new JScrollPane(hardwareTable);
        hardwareScrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        unMappedPanel.add(hardwareScrollPane);
        unMappedPanel.setPreferredSize(new Dimension(275, 200));

        JPanel unMappedWithButtonsPanel = new JPanel(new BorderLayout());
        unMappedWithButtonsPanel.add(unMappedPanel, BorderLayout.CENTER);
        unMappedWithButtonsPanel.add(middleButtonPanel, BorderLayout.EAST);

        // lay out the main panel
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, unMappedWithButtonsPanel, mappedPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                // Each divider move is saved immediately, so the position is kept even when
                // persistViewSettings is never called.
                if (e.getSource() == splitPane && e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
                    int loc = (Integer) e.getNewValue();
                    CCTContext.getContext().setInt(DIVIDER_LOCATION, loc);
                }
            }
        });

        mappedPointsLabel.setText(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.label1"));
        unMappedPointsLabel.setText(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.label2"));
        dragLabel.setText(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.moveDown"));

        TitledBorder title;
        // The label texts become the titles of borderless titled borders on the two panels.
        title = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), mappedPointsLabel.getText());
        title.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        mappedPanel.setBorder(title);

        title = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), unMappedPointsLabel.getText());
        title.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        unMappedPanel.setBorder(title);

        this.add(splitPane, BorderLayout.CENTER);

        // In a read-only system every way to change assignments is turned off: both buttons and
        // controller-table dragging.
        if (ViewUtils.isSystemReadOnly()) {
            controllerTable.setDragEnabled(false);
            unMapPointButton.setEnabled(false);
            mapPointButton.setEnabled(false);
        }
    }

    /**
     * Raises the stored mode only when the new one ranks higher in the enum's declaration order,
     * so a lower mode never overwrites a higher one. The save-required flag is set on every call.
     */
    private void updateRefreshMode(RefreshMode mode)
    {
        if(mode.compareTo(refreshMode) > 0)
        {
            refreshMode = mode;
        }
        CCTContext.getContext().getSystem().setSaveRequired(true);
    }

    /**
     * Lets the dialog read the highest mode raised by changes made in this panel.
     */
    @Override
    public RefreshMode getRefreshMode()
    {
        return refreshMode;
    }

    /**
     * Resets to NONE so later changes are tracked from a clean state.
     */
    @Override
    public void clearRefreshMode()
    {
        refreshMode = RefreshMode.NONE;
    }

    @Override
    public void clickApplyButton() {
    }

    /**
     * @see com.rennovio.cct.ui.component.dialogs.definehardware.IDefineHardwarePanel#clickCancelButton()
     */
    @Override
    public void clickCancelButton()
    {
    }

    @Override
    public void prepareForHide() {
    }

    /**
     * @see com.rennovio.cct.ui.component.dialogs.definehardware.IDefineHardwarePanel#prepareForShow()
     */
    @Override
    public void prepareForShow()
    {
        // update the instruction text for dragging and dropping
        dragLabel.setText(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.moveDown"));

        // repopulate data
        refreshControllerTable();
        refreshHardwareTable();
    }

    /**
     * refreshHardwareTable
     */
    @SuppressWarnings("serial")
    private void refreshHardwareTable() {
        // Reloads the unmapped points from the service into a fresh model, then reapplies sort,
        // widths and divider, and updates the mapped status. A ServiceException leaves the old
        // model in place and shows an error.
        try {
            Collection<SystemPointsRow> list = ServiceFactory.getInstance().getHardwareServices().getUnmappedSystemPoints();
            // Six slots per row, although the model shows only five; the item id in slot 5 is kept
            // for the map action.
            Object[][] data = new Object[list.size()][6];
            int i = 0;
            if (list.size() > 0) {
                for (SystemPointsRow row : list) {
                    data[i][DATA_TYPE_COLUMN] = row.getDataType();
                    data[i][POINT_TYPE_COLUMN]  = row.getPointType();
                    data[i][NAME_COLUMN] = row.getName();
                    data[i][DESCRIPTION_COLUMN] = row.getDescription();
                    data[i][HARDWARE_OBJECT_ITEM_ID_COLUMN] = row.getHardwareObjectItemId();
                    data[i][SIGNAL_NAME_COLUMN] = row.getSignalName();
                    i++;
                }
            }

            // Auto row sorter must be on before setModel so a new sorter is built for the new
            // model. The listener and sort key are then attached to that new sorter.
            hardwareTable.setAutoCreateRowSorter(true);
            hardwareTable.setModel(new HardwareTableModel(data));
            hardwareTable.getRowSorter().addRowSorterListener(this);
            // Setting the key fires sorterChanged, which stores the same key back into
            // hardwareTableSortingKey.
            setSortKey(hardwareTable, hardwareTableSortingKey);
            restoreHardwareViewSettings();

            // Runs after the new model is set, so the status reflects the freshly loaded unmapped
            // count.
            setMappedStatus();

            mapPointButton.setToolTipText(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.mapTooltip"));
            unMapPointButton.setToolTipText(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.unmapTooltip"));
        } catch (ServiceException se) {
            Dialogs.displayError(se.getLocalizedMessage());
        }
    }

    /**
     * @see javax.swing.event.RowSorterListener#sorterChanged(javax.swing.event.RowSorterEvent)
     */
    @Override
    public void sorterChanged(RowSorterEvent e) {
        // Any sorter other than the hardware table's current sorter is treated as the controller
        // table's.
        if(e.getSource() == hardwareTable.getRowSorter())
        {
            List<? extends RowSorter.SortKey> keys = e.getSource().getSortKeys();
            // only the primary sort key is remembered
            if(keys.size()>0)
            {
                hardwareTableSortingKey = keys.get(0);
            }

        }
        else
        {
            // An empty key list, e.g. after the sort is cleared, leaves the last remembered key
            // unchanged.
            List<? extends RowSorter.SortKey> keys = e.getSource().getSortKeys();
            // only the primary sort key is remembered
            if(keys.size()>0)
            {
                controllerTableSortingKey = keys.get(0);
            }
        }
    }

    /**
     * Sorts the table by the given key
     * @param table - the table to sort
     * @param key - the sort key to apply
     */
    private void setSortKey(JTable table, RowSorter.SortKey key) {
        // Replaces all sort keys with this single key, so any secondary keys are dropped.
        ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        keys.add(key);
        table.getRowSorter().setSortKeys(keys);
    }

    /**
     * refreshControllerTable
     */
    @SuppressWarnings("serial")
    private void refreshControllerTable() {
        // Same rebuild sequence as refreshHardwareTable, but without updating the mapped status or
        // tooltips.
        try {
            Collection<ControllerPointsRow> list = ServiceFactory.getInstance().getHardwareServices().getControllerPoints();
            Object[][] data = new Object[list.size()][6];
            int i = 0;
            for (ControllerPointsRow row : list) {
                data[i][MAPPED_CONTROLLER_COLUMN] = row.getLabel();
                data[i][MAPPED_OBJECT_NAME_COLUMN] = row.getObjectName();
                data[i][MAPPED_DESCRIPTION_COLUMN] = row.getDescription();
                data[i][MAPPED_SIGNALS_COLUMN] = row.getSignals();
                data[i][MAPPED_CONTROLLER_PORT_ID_COLUMN] = row.getControllerPortId();
                data[i][MAPPED_HARDWARE_OBJECT_ITEM_ID_COLUMN] = row.getHardwareObjectItemId();

                i++;
            }

            controllerTable.setAutoCreateRowSorter(true);
            controllerTable.setModel(new ControllerTableModel(data));
            controllerTable.getRowSorter().addRowSorterListener(this);
            ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
            keys.add(controllerTableSortingKey);
            controllerTable.getRowSorter().setSortKeys(keys);
            restoreControllerViewSettings();
        } catch (ServiceException se) {
            Dialogs.displayError(se.getLocalizedMessage());
        }
    }

    /**
     * Re-selects the row that matches the recently updated record id
     * @param table - the table to select
     * @param firstIndex - the first column to check
     * @param firstValue - the first value to check
     * @param secondIndex - the second column to check
     * @param secondValue - the second value to check
     */
    private boolean reselectRow(JTable table, int firstIndex, String firstValue, int secondIndex, String secondValue) {
        // Walks the view rows in display order and compares the model values at the two columns.
        // It selects the first match in view coordinates and returns whether one was found.
        boolean isFound = false;
        try {
            for (int i = 0; i < table.getRowCount(); i++) {
                int row = table.convertRowIndexToModel(i);
                String firstObject = (String) table.getModel().getValueAt(row, firstIndex);
                String secondObject = (String) table.getModel().getValueAt(row, secondIndex);
                // A null cell makes equals throw; the exception is caught below, logged, and the
                // method returns false.
                if (firstObject.equals(firstValue) && secondObject.equals(secondValue)) {
                    table.getSelectionModel().setSelectionInterval(table.convertRowIndexToView(row), table.convertRowIndexToView(row));
                    isFound = true;
                    break;
                }
            }
        } catch (Exception e) {
            // All exceptions end here and are only logged, so a failed reselect never interrupts
            // the drop that called it.
            e.fillInStackTrace();
            LOGGER.error(e.getMessage(), e);
        }
        return isFound;
    }

    /**
     * Sets the mapped status on the project
     */
    private void setMappedStatus() {
        // Uses the view row count of the reloaded unmapped table. Any remaining unmapped point
        // turns the map button red and marks the system unmapped; zero rows restores the normal
        // colour and marks it mapped.
        if (hardwareTable.getRowCount() > 0) {
            mapPointButton.setForeground(Color.red);
            CCTContext.getContext().getSystem().setMapped(false);
        } else {
            mapPointButton.setForeground(UIManager.getColor("Button.foreground"));
            CCTContext.getContext().getSystem().setMapped(true);
        }
    }

    /**
     * restoreViewSettings
     */
    public void restoreHardwareViewSettings() {
        // The first width that cannot be restored throws to the outer catch. That silently skips
        // the remaining widths and the divider restore.
        try {
            restoreTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column1.size", hardwareTable, NAME_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column2.size", hardwareTable, DESCRIPTION_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column3.size", hardwareTable, SIGNAL_NAME_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column4.size", hardwareTable, DATA_TYPE_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column5.size", hardwareTable, POINT_TYPE_COLUMN);

            try
            {
                // If no stored location can be read, the divider falls back to 30% of the split
                // pane's width.
                splitPane.setDividerLocation(CCTContext.getContext().getInt(DIVIDER_LOCATION));
            }
            catch (Exception e)
            {
                splitPane.setDividerLocation(0.3);
            }
        } catch (Exception e) {
        }
    }

    /**
     * restoreViewSettings
     */
    public void restoreControllerViewSettings() {
        try {
            restoreTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column1.size", controllerTable, MAPPED_CONTROLLER_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column2.size", controllerTable, MAPPED_OBJECT_NAME_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column3.size", controllerTable, MAPPED_DESCRIPTION_COLUMN);
            restoreTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column4.size", controllerTable, MAPPED_SIGNALS_COLUMN);
        } catch (Exception e) {
        }
    }

    private void restoreTableColumnWidth(String preferenceKey, JTable table, int columnIndex)
    {
        // The stored string is parsed as an int; a value that cannot be parsed throws
        // NumberFormatException to the caller's catch.
        String columnSize = CCTContext.getContext().getString(preferenceKey);
        table.getColumnModel().getColumn(columnIndex).setPreferredWidth(Integer.valueOf(columnSize).intValue());
    }

    /**
     * persistViewSettings
     */
    @Override
    public void persistViewSettings() {
        // the column models are empty until the tables have been populated
        if(hardwareTable.getColumnModel().getColumnCount() > 0)
        {
            persistTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column1.size", hardwareTable, NAME_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column2.size", hardwareTable, DESCRIPTION_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column3.size", hardwareTable, SIGNAL_NAME_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column4.size", hardwareTable, DATA_TYPE_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.HardwareTable.Column5.size", hardwareTable, POINT_TYPE_COLUMN);
        }

        if(controllerTable.getColumnModel().getColumnCount() > 0)
        {
            persistTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column1.size", controllerTable, MAPPED_CONTROLLER_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column2.size", controllerTable, MAPPED_OBJECT_NAME_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column3.size", controllerTable, MAPPED_DESCRIPTION_COLUMN);
            persistTableColumnWidth("HardwareDefinitionWizard.ControllerTable.Column4.size", controllerTable, MAPPED_SIGNALS_COLUMN);
        }
    }

    private void persistTableColumnWidth(String preferenceKey, JTable table, int columnIndex)
    {
        // Widths are stored as strings, which restoreTableColumnWidth parses back with
        // Integer.valueOf.
        CCTContext.getContext().setString(preferenceKey, String.valueOf(table.getColumnModel().getColumn(columnIndex).getPreferredWidth()));
    }

    /**
     * dropHardwareObject
     * @param hardwareObjectItemId
     */
    private void dropHardwareObject(String hardwareObjectItemId, String newControllerPortId, String originalControllerPortId) {
        // Moves one mapped item from its original port to a new port. Only the controller table is
        // reloaded, since the unmapped list does not change. The moved row is then selected again,
        // found by its new port and item id.
        try {
            ServiceFactory.getInstance().getHardwareServices().dropSystemPoints(hardwareObjectItemId, newControllerPortId, originalControllerPortId);

            // set refresh mode
            updateRefreshMode(RefreshMode.NORMAL);

            persistViewSettings();
            refreshControllerTable();
            // Runs after the reload because the rebuilt model has new row positions and a cleared
            // selection.
            reselectRow(controllerTable, MAPPED_CONTROLLER_PORT_ID_COLUMN, newControllerPortId, MAPPED_HARDWARE_OBJECT_ITEM_ID_COLUMN, hardwareObjectItemId);
        } catch (ServiceException se) {
            // The failure is both logged and shown to the user; nothing is refreshed in this case.
            LOGGER.info("Unable to drop system points", se);
            Dialogs.displayError(se.getLocalizedMessage());
        }
    }

    /**
     * This class provides data for the table that represents hardware points
     */
    static class HardwareTableModel extends AbstractTableModel {
        /**
         * Five headers for a six-slot data array; getColumnCount returns 5, so the item id column
         * is never displayed.
         */
        private final String[] columnNames = { ResourceManager.getInstance().getString("common.name"), ResourceManager.getInstance().getString("common.description"),
                ResourceManager.getInstance().getString("common.signal"), ResourceManager.getInstance().getString("common.datatype"),
                ResourceManager.getInstance().getString("common.type") };
        private Object[][] data = null;

        /**
         * The array is held as given, not copied; refreshHardwareTable builds a new array on each
         * reload.
         */
        public HardwareTableModel(Object[][] newData) {
            data = newData;
            fireTableDataChanged();
        }

        /**
         * getColumnCount
         * @return int
         */
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * getRowCount
         * @return int
         */
        @Override
        public int getRowCount() {
            return data.length;
        }

        /**
         * getColumnName
         * @param col
         * @return String
         */
        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * getValueAt
         * @param row
         * @param col
         * @return Object
         */
        @Override
        public Object getValueAt(int row, int col) {
            // An out-of-range index returns an empty string instead of throwing. getColumnClass
            // depends on this when the table is empty.
            try {
                return data[row][col];
            } catch (ArrayIndexOutOfBoundsException e) {
                return "";
            }
        }

        /**
         * getColumnClass
         * @param c
         * @return Class
         */
        @Override
        public Class<?> getColumnClass(int c) {
            // The class is taken from the first row's value. With zero rows getValueAt(0, c)
            // returns "", so every column reports String; a null cell in row 0 gives Object.
            Object value = getValueAt(0, c);
            return value == null ? Object.class : value.getClass();
        }
    }

    /**
     * This class provides data for the table that represents controller points
     */
    static class ControllerTableModel extends AbstractTableModel {
        /**
         * Four visible headers; port id and item id in slots 4 and 5 stay hidden but readable
         * through getValueAt.
         */
        private final String[] columnNames = { ResourceManager.getInstance().getString("common.controllerLabel"), ResourceManager.getInstance().getString("common.name"),
                ResourceManager.getInstance().getString("common.description"), ResourceManager.getInstance().getString("common.signals") };
        private Object[][] data = null;

        public ControllerTableModel(Object[][] newData) {
            data = newData;
            fireTableDataChanged();
        }

        /**
         * getColumnCount
         * @return int
         */
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * getRowCount
         * @return int
         */
        @Override
        public int getRowCount() {
            return data.length;
        }

        /**
         * getColumnName
         * @param col
         * @return String
         */
        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * getValueAt
         * @param row
         * @param col
         * @return Object
         */
        @Override
        public Object getValueAt(int row, int col) {
            // No bounds guard here, unlike the hardware model. getColumnClass does not call this,
            // so an empty table is fine.
            return data[row][col];
        }

        /**
         * getColumnClass
         * @param c
         * @return Class
         */
        @Override
        public Class<?> getColumnClass(int c) {
            // Every column is reported as String, whatever the cell values are, so sorting
            // compares them as text.
            return String.class;
        }
    }

    /**
     * Nested class for transfering objects in and out.
     *
     */
    public abstract class StringTransferHandler extends TransferHandler {
        /**
         * Subclasses must override this method to specify what the
         * String data will be that is transferred.
         * @param c The component holding an object
         */
        protected abstract String exportString(JComponent c);

        /**
         * Subclasses must override this method to specify how the
         * String data will be handled once it is transferred.
         * @param c The component receiving the object
         * @param str The String data being received
         */
        protected abstract void importString(JComponent c, String str);

        /**
         * Sets the String data for tranferring
         * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
         * @param c The component containing the object
         * @return StringSelection The data that will be transferred
         */
        @Override
        protected Transferable createTransferable(JComponent c) {
            // The whole selection travels as one string built by exportString.
            return new StringSelection(exportString(c));
        }

        /**
         * Only determines transferring via COPY or MOVE
         * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
         * @param c Object we are transferring
         * @return int Either TransferHandler.COPY or TransferHandler.MOVE
         */
        @Override
        public int getSourceActions(JComponent c) {
            // Both copy and move are offered. exportDone does nothing, so the source rows change
            // only through the reload after the drop.
            return TransferHandler.COPY_OR_MOVE;
        }

        /**
         * Imports data being transferred by checking the valid flavor type
         * before calling @see importString
         * @see javax.swing.TransferHandler#importData(javax.swing.JComponent, java.awt.datatransfer.Transferable)
         * @param c The component receiving the object
         * @param t The object being imported
         * @return boolean Whether the transfer was successful
         */
        @Override
        public boolean importData(JComponent c, Transferable t) {
            // Returns true whenever importString runs, even if it only shows an error dialog;
            // false only when no string flavor is offered or reading it fails.
            if (canImport(c, t.getTransferDataFlavors())) {
                try {
                    String str = (String) t.getTransferData(DataFlavor.stringFlavor);
                    importString(c, str);
                    return true;
                } catch (UnsupportedFlavorException ufe) {
                    LOGGER.error("String is an unsupported data transfer flavor", ufe);
                } catch (IOException ioe) {
                    LOGGER.error("Unable to get string transfer data", ioe);
                }
            }
            return false;
        }

        /**
         * This method is called after data has been exported.
         * @see javax.swing.TransferHandler#exportDone(javax.swing.JComponent, java.awt.datatransfer.Transferable, int)
         * @param c The source component
         * @param data The object used for the data transfer
         * @param action The action performed on the transferred object - Either TransferHandler.COPY or TransferHandler.MOVE
         */
        @Override
        protected void exportDone(JComponent c, Transferable data, int action) {
            // There's nothing that needs to be done after this happens
        }

        /**
         * Does this object flavor accept objects being dropped on it?
         * @see javax.swing.TransferHandler#canImport(javax.swing.JComponent, java.awt.datatransfer.DataFlavor[])
         * @param c The component being visited
         * @param flavors The flavor type(s) that can be accepted at this destination
         * @return boolean Whether the flavor can accept the object which is being dropped or copied on top of it
         */
        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            // Accepts the drop if any one of the offered flavors is the plain string flavor.
            for (int i = 0; i < flavors.length; i++) {
                if (DataFlavor.stringFlavor.equals(flavors[i])) {
                    return true; // Only accept String objects being dropped
                }
            }
            return false;
        }
    }

    /**
     * Handles dragging and dropping mapped points within the controller table
     */
    public class ControllerTransferHandler extends StringTransferHandler {

        /**
         * Encodes each selected mapped row as "itemId,portId", one per line. For two mapped rows
         * this gives "a,p1\nb,p2". Rows without an object name are skipped.
         */
        @Override
        protected String exportString(JComponent c) {

            JTable table = (JTable) c;
            int[] rows = table.getSelectedRows();

            // the points were sorted so we need to convert the view to the model based on the sort order
            for (int j = 0; j < rows.length; j++)
            {
                rows[j] = table.convertRowIndexToModel(rows[j]);
            }

            StringBuilder buff = new StringBuilder();

            for (int i = 0; i < rows.length; i++) {
                String objectName = (String) table.getModel().getValueAt(rows[i], MAPPED_OBJECT_NAME_COLUMN);

                if (objectName != null && !(objectName.equals(""))) {

                    //append hardware item object
                    buff.append(table.getModel().getValueAt(rows[i], HARDWARE_OBJECT_ITEM_ID_COLUMN));
                    buff.append(",");//separates the hardware item id from the original controller port id
                    //append orginal controller port id
                    buff.append(table.getModel().getValueAt(rows[i], MAPPED_CONTROLLER_PORT_ID_COLUMN));

                    //if not last row then append a new line
                    if (i != rows.length - 1) {
                        buff.append("\n");
                    }
                }
            }
            return buff.toString();
        }

        /**
         * Reads the current selection of the receiving table as the drop target and expects
         * exactly one "itemId,portId" line from exportString.
         */
        @Override
        protected void importString(JComponent c, String str) {

            String[] values = str.split("\n");

            JTable table = (JTable) c;
            int[] rows = table.getSelectedRows();

            // the points were sorted so we need to convert the view to the model based on the sort order
            for (int j = 0; j < rows.length; j++)
            {
                rows[j] = table.convertRowIndexToModel(rows[j]);
            }

            for (int i = 0; i < rows.length; i++) {
                // More than one dragged line is refused, with one error dialog shown per selected
                // target row.
                if (values.length > 1) {
                    Dialogs.displayError(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.moveMultiple"));
                } else {
                    String newObjectName = (String) table.getModel().getValueAt(rows[i], MAPPED_OBJECT_NAME_COLUMN);
                    // A drop proceeds only when the target row's object name is null; any other
                    // value shows the move-assigned error.
                    if (newObjectName != null) {
                        Dialogs.displayError(ResourceManager.getInstance().getString("definehardwaredialog.pointassignment.moveAssigned"));
                    } else {
                        // The line is split on the comma: part 0 is the item id and part 1 the
                        // original port. A line without a comma is ignored silently.
                        String[] lines = values[i].split(",");
                        if (lines.length > 1) {
                            String hardwareObjectItemId = lines[0];
                            String orginalControllerPortId = lines[1];
                            String newControllerPortId = (String) table.getModel().getValueAt(rows[i], MAPPED_CONTROLLER_PORT_ID_COLUMN);
                            try {
                                // The new port comes from the hidden port column of the target
                                // row; dropHardwareObject then handles the service call and the
                                // reload.
                                dropHardwareObject(hardwareObjectItemId, newControllerPortId, orginalControllerPortId);
                            } catch (Exception e) {
                                LOGGER.error("Unable to drop hardware object", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This panel never blocks the dialog from hiding it.
     */
    @Override
    public OperationRequest getAllowHide()
    {
        return OperationRequest.ALLOW_HIDE;
    }

    /**
     * There is no edit state here, so the dialog is always told the panel is not editing.
     */
    @Override
    public boolean isInEditMode()
    {
        return false;
    }
}
