/*
 * Builds the view for one port's state table: a header row holding up/down move buttons next to a
 * TitleBar, with a StateTable filled from the port's raw row data below it. The panel keeps its
 * own tableChanged flag beside the StateTable's flag. Each mutating call sets that flag and shows
 * a green border, and clearTableChanged resets both flags and the border. Rows arrive as ValueList
 * objects, become integer lists for the table, and are rebuilt into a ValueList array by
 * recreateRawDatafromTable. Moves go to the owning StateSelectionDetail, keyed by thePriority.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.statetables.table.StateTable;
import com.rennovio.cct.ui.view.tabs.statetables.table.StateTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * TablePanel is a control consisting of a StateTable and a TitleBar.
 */
public class TablePanel extends JPanel {

    /**
     * The empty border marks an unchanged panel, and the 4-pixel dark green line marks a panel
     * with changes that have not been cleared.
     */
    private static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder();
    private static final Border MODIFIED_BORDER = new LineBorder(Color.GREEN.darker(), 4);
    /**
     * panel2 is the right-aligned strip holding the two move buttons, and panel is the header row
     * that holds panel2 and the title bar.
     */
    private JPanel panel2 = null;
    private JPanel panel = null;
    private StateSelectionDetail stateselectiondetail;

    /**
     * Panel-level change flag, ORed with the StateTable's own flag in isTableChanged, so column,
     * title, priority and enum-set edits count as changes too.
     */
    private boolean tableChanged = false;
    /**
     * Stays null when the port has no class id.
     */
    private Class<? extends DataType> theDataType;
    private final Port thePort;
    /**
     * Index of this table within the owning detail; move, rename, add and delete actions identify
     * the table by this value.
     */
    private int thePriority;
    /**
     * Left null when the constructor receives null, which getTableDatafromRawData treats as zero
     * rows.
     */
    private List<ValueList> theRawTableData;
    private StateTable theTable;
    private TitleBar theTitleBar;

    /**
     * FIRST_COLUMN_ONLY builds an empty table and hides the move buttons, and ALL_COLUMNS builds
     * the full table; ALL_COLUMNS is the default.
     */
    public static final int FIRST_COLUMN_ONLY = 0;
    public static final int ALL_COLUMNS = 1;
    private int thePurpose = ALL_COLUMNS;
    private JButton downbutton = new JButton();
    private JButton upbutton = new JButton();

    /**
     * Construct TablePanel
     * 
     * @param ssd the owning state selection detail
     * @param inputPort the port
     * @param rawTableData the raw table data
     * @param tableIndex the table index
     * @param purpose the purpose
     */
    public TablePanel(final StateSelectionDetail ssd, final Port inputPort, final List<ValueList> rawTableData,
            final int tableIndex, final int purpose) {
        // Fields must be set before init runs, and init dereferences both ssd and inputPort, so
        // neither may be null.
        this.stateselectiondetail = ssd;
        thePort = inputPort;
        thePriority = tableIndex;
        thePurpose = purpose;
        if (rawTableData != null) {
            theRawTableData = rawTableData;
        }
        init();
    }

    /**
     * Does nothing when no table exists; otherwise the change is recorded on the panel as well as
     * in the table.
     */
    public void addTableColumn(final int columnIndex) {
        if (theTable != null) {
            theTable.addTableColumn(columnIndex);
            tableChanged = true;
            setBorder(MODIFIED_BORDER);

        }
    }

    /**
     * Resets both the table's flag and the panel's flag, so isTableChanged returns false
     * afterwards.
     */
    public void clearTableChanged() {
        if (theTable != null) {
            theTable.clearTableChanged();
        }
        tableChanged = false;
        setBorder(DEFAULT_BORDER);
    }

    public void deleteTableColumn(final int columnIndex) {
        if (theTable != null) {
            theTable.deleteTableColumn(columnIndex);
            tableChanged = true;
            setBorder(MODIFIED_BORDER);
        }
    }

    /**
     * @return the theDataType
     */
    public Class<? extends DataType> getDataType() {
        return theDataType;
    }

    /**
     * @return the thePort
     */
    public Port getPort() {
        return thePort;
    }

    /**
     * Finds the port's node in the shared SystemNodeCollection by the port reference and returns
     * the enum set of its default value, or null when there is no port or the default is not an
     * EnumDataType.
     */
    public Integer getPortEnumSetid() {
        if (thePort == null) {
            return null;
        }

        SystemNode portNode = SystemNodeCollection.getInstance().findNodeFromItemId(
                thePort.getReference());
        DataType defaultValue = portNode.getDefaultValue();
        return (defaultValue instanceof EnumDataType) ? ((EnumDataType) defaultValue).getEnum().getSet()
                : null;
    }

    /**
     * @return the thePriority
     */
    public int getPriority() {
        return thePriority;
    }

    /**
     * @return the theTable
     */
    public StateTable getStateTable() {
        return theTable;
    }

    /**
     * Returns 0 while no table exists.
     */
    public int getTableColumnCount() {
        int colcount = 0;
        if (theTable != null) {
            colcount = theTable.getColumnCount();
        }
        return colcount;
    }

    /**
     * @return the theTitleBar title
     */
    public String getTitle() {
        // Recomputed from the port each call, so it reflects any label written by setTitle rather
        // than the text shown in the title bar.
        return StateSelectionUtils.getInstance().getConnectedPortName(thePort.getPortId(),
                thePort.getPortLabel());
    }

    /**
     * Order matters: the title bar must exist before its background is copied to the header
     * panels, and initStateTable must run before theTable's header is added.
     */
    public void init() {
        tableChanged = false;
        setLayout(new BorderLayout());
        // Determine the data type from the class id
        if (thePort.getClassId() != null) {
            int classid = thePort.getClassId().intValue();
            // For example, class id 530 gives BooleanDataType and any other non-null id gives
            // EnumDataType.
            if (classid == 530) {
                theDataType = BooleanDataType.class;
            } else {
                theDataType = EnumDataType.class;
            }
        }

        initTitleBar();
        panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Copied once here; invalidate keeps this colour in step when the connection state changes
        // later.
        panel2.setBackground(theTitleBar.getBackground());
        upbutton.setIcon(
                ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("up.icon")));
        upbutton.setMaximumSize(new Dimension(15, 15));
        upbutton.setFocusPainted(false);
        upbutton.setPreferredSize(new Dimension(15, 15));
        upbutton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // true asks the detail to move this table up and false moves it down, both by the
                // current priority.
                stateselectiondetail.moveTable(thePriority, true);
            }

        });

        downbutton.setIcon(
                ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("down.icon")));
        downbutton.setFocusPainted(false);
        downbutton.setMaximumSize(new Dimension(15, 15));
        downbutton.setPreferredSize(new Dimension(15, 15));
        downbutton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                stateselectiondetail.moveTable(thePriority, false);
            }

        });

        panel2.add(upbutton);
        panel2.add(downbutton);
        // Column 0 holds the button strip and takes no extra width; column 1 holds the title bar,
        // which takes all remaining width and fills its cell.
        gbc.weightx = 0.0D;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        panel.add(panel2, gbc);
        gbc.weightx = 1.0D;
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        panel.setBackground(theTitleBar.getBackground());
        panel.add(theTitleBar, gbc);
        // The buttons are only disabled, and their listeners stay attached, when the detail is not
        // editing.
        if (stateselectiondetail.isEditing() == false) {
            upbutton.setEnabled(false);
            downbutton.setEnabled(false);
        }
        // For a first-column-only panel the buttons are hidden and the header height is fixed at
        // 26 pixels, with the width taken from the title bar.
        if (thePurpose == FIRST_COLUMN_ONLY) {
            panel2.setVisible(false);
            panel.setPreferredSize(new Dimension(theTitleBar.getPreferredSize().width, 26));
        }
        add(panel, BorderLayout.NORTH);

        initStateTable();
        JPanel mainPanel = new JPanel(new BorderLayout());
        // The table is not inside a JScrollPane, so its header is added by hand; without this line
        // no column headers would show.
        mainPanel.add(theTable.getTableHeader(), BorderLayout.NORTH);
        mainPanel.add(theTable, BorderLayout.CENTER);
        add(mainPanel, BorderLayout.CENTER);

    }

    /**
     * Each invalidation re-reads the port's connection state and recolours the title bar and the
     * button strip to match; the null checks cover calls made before init has built them.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (theTitleBar != null && thePort != null) {
            theTitleBar.setConnectedBackground(stateselectiondetail.isPortConnected(thePort.getPortId()));
            if (panel2 != null)
                panel2.setBackground(theTitleBar.getBackground());
        }
    }

    /**
     * Whether the table panel has changed.
     * 
     * @return boolean
     */
    public boolean isTableChanged() {
        // True if either the table or the panel has recorded a change.
        boolean changed = false;
        if (theTable != null) {
            changed = theTable.isTableChanged();
        }
        return changed || tableChanged;
    }

    /**
     * False while no table exists.
     */
    public boolean isTableEditing() {
        boolean editing = false;
        if (theTable != null) {
            editing = theTable.isEditing();
        }
        return editing;
    }

    /**
     * Check and adjust valid value if related to EnumSet.
     */
    public void justifyTableWithEnumSet() {
        // Marks the panel changed whether or not the table adjusted any value.
        if (theTable != null) {
            theTable.justifyTableWithEnumSet();
            setPanelChanged();
        }
    }

    /**
     * Reads the model's stored data values, not the rendered text, and needs a non-null table
     * whose model is a StateTableModel. For example, a table of 2 rows by 3 columns yields 2
     * ValueLists, each holding 3 IntegerPointers.
     */
    public ValueList[] recreateRawDatafromTable() {
        ValueList[] tabledata = new ValueList[theTable.getRowCount()];

        for (int row = 0; row < theTable.getRowCount(); row++) {
            ValueList rowlist = new ValueList();
            IntegerPointer[] rowdata = new IntegerPointer[theTable.getColumnCount()];

            for (int column = 0; column < theTable.getColumnCount(); column++) {
                IntegerPointer cell = new IntegerPointer();
                cell.setValue(((StateTableModel) theTable.getModel()).getDataValueAt(row, column));
                rowdata[column] = cell;
            }

            rowlist.setUnsignedShort(rowdata);
            tabledata[row] = rowlist;
        }

        return tabledata;
    }

    /**
     * Only applies to ALL_COLUMNS panels. With more than one column, column 0 is hidden by setting
     * its minimum and maximum width to 0. Each column is then sized to its data and widened to at
     * least listWidths[i]: a fitted 40 with a default of 60 becomes 60, and a fitted 80 stays 80.
     * TableColumn clamps widths to its minimum and maximum, so the hidden column stays at 0.
     * listWidths needs an entry for every column.
     */
    public void setColumnPreferredWidths(final int[] listWidths) {
        if (theTable != null) {
            if (thePurpose == ALL_COLUMNS) {
                if (theTable.getColumnCount() > 1) {
                    theTable.getColumnModel().getColumn(0).setMinWidth(0);
                    theTable.getColumnModel().getColumn(0).setMaxWidth(0);
                }
                int suggestedWidth = 0;
                int newWidth = 0;
                // First adjust all columns to fit the data.
                TableUtilities.sizeToFitTableColumn(theTable);
                for (int i = 0; i < theTable.getColumnCount(); i++) {

                    // Get the table column width.
                    suggestedWidth = theTable.getColumnModel().getColumn(i).getWidth();

                    // Test to determine if the suggestedWidth is less than the defaultWidth
                    newWidth = suggestedWidth;
                    if (suggestedWidth < listWidths[i]) {
                        // Use the defaultWidth instead of the suggestedWidth
                        newWidth = listWidths[i];
                    }
                    theTable.getColumnModel().getColumn(i).setWidth(newWidth);
                    theTable.getColumnModel().getColumn(i).setPreferredWidth(newWidth);
                }
            }
        }
    }

    /**
     * Notify that the table panel has changed.
     */
    public void setPanelChanged() {
        tableChanged = true;
        setBorder(MODIFIED_BORDER);
    }

    /**
     * Writes the new set id to the port and flags the port modified, then tells the table about
     * the set and adjusts its cells to fit it.
     */
    public void setColumnPortEnumSetid(final Integer newStateEnumSetid) {
        // only for EnumDataType
        if (getDataType() == EnumDataType.class) {
            tableChanged = true;
            thePort.setEnumSetId(newStateEnumSetid);
            thePort.setModifiedPort(Boolean.TRUE);
            theTable.changeTableEnumSetId(newStateEnumSetid);
            theTable.justifyTableWithEnumSet();
            setBorder(MODIFIED_BORDER);
        }
    }

    /**
     * Set TablePanel's priority/index.
     * 
     * @param newPriority the new priority
     */
    public void setPriority(final int newPriority) {
        // Assigning the current priority again is a no-op, so it neither marks the panel changed
        // nor touches the port.
        if (newPriority != thePriority) {
            tableChanged = true;
            setBorder(MODIFIED_BORDER);
            thePriority = newPriority;
            thePort.setModifiedPort(Boolean.TRUE);
        }

    }

    /**
     * Set TablePanel's title label
     * 
     * @param newTitle the new title
     */
    public void setTitle(final String newTitle) {
        // The label is stored on the port, and initTitleBar then reuses the existing TitleBar to
        // display it.
        tableChanged = true;
        setBorder(MODIFIED_BORDER);
        thePort.setPortLabel(newTitle);
        thePort.setModifiedPort(Boolean.TRUE);
        initTitleBar();

    }

    /**
     * Stops any cell editing in progress.
     */
    public void stopTableEditing() {
        // stopCellEditing commits the value being edited into the model instead of discarding it.
        if (theTable != null) {
            if (theTable.getCellEditor() != null) {
                theTable.getCellEditor().stopCellEditing();
            }
        }
    }

    /**
     * Takes the header text at the same index from the detail's header list, so columnIndex must
     * be valid for both the list and the column model.
     */
    public void updateTableHeaderUIs(final int columnIndex) {
        theTable.getColumnModel().getColumn(columnIndex)
                .setHeaderValue(stateselectiondetail.getHeaderList().get(columnIndex));
    }

    /**
     * Return the table data.
     */
    public List<List<Integer>> getTableDatafromRawData() {
        // A null raw list gives an empty result. Otherwise each ValueList's unsignedShort array
        // becomes one row of Integers; for example, a row of three pointers holding 1, 0 and 2
        // becomes [1, 0, 2].
        List<List<Integer>> data = null;
        // create two dimensional integer data from raw data
        int size = (theRawTableData == null) ? 0 : theRawTableData.size();
        data = new ArrayList<List<Integer>>(size);
        if (theRawTableData != null) {
            for (ValueList rowlist : theRawTableData) {
                IntegerPointer rowdata[] = rowlist.getUnsignedShort();
                List<Integer> row = new ArrayList<Integer>(rowdata.length);
                for (IntegerPointer element : rowdata) {
                    Integer value = element.getValue();
                    row.add(value);
                }
                data.add(row);
            }
        }
        return data;
    }

    /**
     * Is used to populate table from raw data
     * 
     */
    private void initStateTable() {
        // The converted data is only used for ALL_COLUMNS; a first-column-only table is built from
        // an empty list with its flag set to true.
        List<List<Integer>> tabledata = getTableDatafromRawData();
        if (thePurpose == FIRST_COLUMN_ONLY) {
            theTable = new StateTable(stateselectiondetail, thePort, new ArrayList<List<Integer>>(),
                    thePriority, true);
        } else {
            theTable = new StateTable(stateselectiondetail, thePort, tabledata, thePriority, false);
        }
        theTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A newly built table starts with the unchanged border.
        setBorder(DEFAULT_BORDER);

    }

    /**
     * Is used to set title
     * 
     */
    private void initTitleBar() {
        // set the port label if exists else
        // use the network port name
        String tablePanelHeaderLabel = "";
        // The label comes from StateSelectionUtils, based on the port id and the port's own label.
        tablePanelHeaderLabel = StateSelectionUtils.getInstance().getConnectedPortName(thePort.getPortId(),
                thePort.getPortLabel());

        // Reuses the existing bar so that calls from setTitle relabel it instead of creating a
        // second one.
        if (theTitleBar == null) {
            theTitleBar = new TitleBar(stateselectiondetail, this);
        }
        theTitleBar.setTitle(tablePanelHeaderLabel);
        theTitleBar.setToolTipText(tablePanelHeaderLabel);

        theTitleBar.setConnectedBackground(stateselectiondetail.isPortConnected(thePort.getPortId()));
    }

    /**
     * Detaches the move listeners, disposes the title bar, drops references and empties every
     * container; afterwards the panel is not usable again.
     */
    public void dispose() {
        ActionListener[] listeners = downbutton.getActionListeners();
        for (int i = 0; i < listeners.length; i++) {
            downbutton.removeActionListener(listeners[i]);
        }

        listeners = upbutton.getActionListeners();
        for (int i = 0; i < listeners.length; i++) {
            upbutton.removeActionListener(listeners[i]);
        }

        setBorder(null);

        theTable = null;

        if (theTitleBar != null) {
            theTitleBar.dispose();
        }
        theTitleBar = null;
        stateselectiondetail = null;

        removeAll();
        panel.removeAll();
        panel2.removeAll();
    }

}
