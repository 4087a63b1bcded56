/*
 * Shows and edits the state-selection tables of one state selector block as a split view. The left
 * JTable's rows each hold a first-column-only TablePanel, and the right JTable's rows each hold a
 * full TablePanel for the same input port. Data comes from the block's ports in the cached
 * control-sequence diagram, which are sorted by class id into input ports (one table each) and
 * output ports (one shared column each), and from property 3138, which holds one value list per
 * table. theTableList and theFixedTableList are kept parallel, with each index equal to that
 * table's priority, while column edits keep activeOutputPortList, enumSetList and theHeaderValues
 * in step, with column 0 as the state column. save writes the tables back as property 3138, then
 * rebuilds the block's port list and saves the diagram.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.ControlSequenceDiagramSaveAction;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * <pre>
 * Table Layout:
 * --------------------------------------
 *  FIXED TABLES VIEW
 * |-----------------|
 * |                 |
 * | Table Compare   |
 * |                 |
 * | Table Compare   |
 * |                 |
 * | Table Compare   |
 * |                 |
 * ___________________
 *
 * STATE or VALUES VIEW
 * _____________________________________
 * |      |Conn Out1 |Conn Out1 |Conn Out2 ..
 * |______|__________|__________|___________
 * |INPUTS|  Enum    |   Enum   |   Enum    
 * | CONN |          |          |    
 * | IN1  |          |          |    
 * |______|__________|__________|__________
 * | CONN |          |          |
 * | IN2  |          |          |
 * |______|__________|__________|__________|
 * | CONN |          |   Real   |
 * | IN3  |          |   Value  |
 * |______|__________|__________|__________|
 *</pre>
 * 
 */
public class StateSelectionDetail extends JPanel implements AdjustmentListener
{

    /**
     * Returned by getMaxStateSelectionTablesAllowed, so it is the table limit callers see; nothing
     * in this class checks it.
     */
    private static final int MAX_STATE_TABLE_COLUMNS_ALLOWED = 99;
    /**
     * Returned by getMaxStateSelectionColumnsAllowed; like the table limit, it is only exposed
     * here and not enforced.
     */
    private static final int MAX_STATE_SELECTION_COLUMNS_ALLOWED = 100;

    /**
     * Pairs the don't-care symbol with the don't-care value as one Option, matching DONTCARESYMBOL
     * and DONTCAREVALUE below.
     */
    public static final Option DONT_CARE_OPTION = new Option("*", Integer.valueOf(0xFFFF));
    /**
     * Seed handed to the input-port PortIdIndexer, both when the block is read and when
     * getNextInputPortId has to create an indexer itself; INITIAL_OUTPUT_PORT_ID plays the same
     * part for output ports.
     */
    private static final int INITIAL_INPUT_PORT_ID = 6999;
    private static final int INITIAL_OUTPUT_PORT_ID = 7999;
    /**
     * Context key under which the split pane's divider position is stored on every move and read
     * back when the split pane is first built.
     */
    private static final String DIVIDER_LOCATION_KEY = "stateSelection.divider.location";

    private static final Logger LOGGER = Logger.getLogger(StateSelectionDetail.class);
    public static final String DONTCARESYMBOL = "*";
    public static final int DONTCAREVALUE = 0xFFFF;
    /**
     * A separate public marker value, one below DONTCAREVALUE, so the two never collide.
     */
    public static final int DONTCHANGEVALUE = 0xFFFE;

    /**
     * Output ports in column order: the port shown in table column c sits at index c-1, because
     * column 0 is the state column. It is set to the list built in initializeDataFromBlock and
     * edited in place by column inserts and deletes.
     */
    private List<Port> activeOutputPortList;
    /**
     * Ids of the ports the state selector is connected to, refilled by setConnectedPortsList and
     * queried by isPortConnected.
     */
    private List<Integer> connectedports = new ArrayList<Integer>();

    /**
     * Looked up by table column number in getEnumSetIdFor and isColumnEnumEditable, and kept in
     * step with the headers by column inserts and deletes.
     */
    private EnumSetList enumSetList;
    /**
     * Hands out ids for new input ports; it is seeded with the ids already on the block and is
     * given each port added through addTablePanelAt.
     */
    private PortIdIndexer inputindexer;

    /**
     * Every non-null port read from the block at the last initialization, including ones already
     * flagged deleted. Save compares against it to find removed ports, and commissioning refreshes
     * fetch live values for it.
     */
    private List<Port> originalPortList;

    private PortIdIndexer outputindexer;
    /**
     * Sticky change flag: once set by setDataChanged, deleteTable or isDataChanged, it stays true
     * until saveSucceeded clears it.
     */
    private boolean saveIsRequired = false;

    private TableCellRenderer fixedTableCellRenderer = null;
    private TableCellRenderer panelTableCellRenderer = null;

    /**
     * Index 0 holds the state header and each later entry names one output column, so size()-1 is
     * the number of output columns.
     */
    private HeaderList theHeaderValues;

    /**
     * Set through setEditMode; while true, hovering over a row of the right table starts editing
     * it.
     */
    private boolean isEditing;

    // TABLE OBJECTS MVC
    private List<TablePanel> theTableList = new ArrayList<TablePanel>();

    // The input views
    private List<TablePanel> theFixedTableList = new ArrayList<TablePanel>();

    // Data models
    private AbstractTableModel fixedTableModel = null;
    /**
     * Left half of the split: one row per fixed panel. Its JTable is disabled, so it only
     * displays.
     */
    private JScrollPane fixedTableScroll = null;
    private JTable fixedTable;
    /**
     * Right half of the split: one row per full panel, editable through LocalCellEditor.
     */
    private JTable panelTable;
    private AbstractTableModel panelTableModel = null;
    private JScrollPane panelTableScroll = null;
    private JSplitPane splitPane = null;
    /**
     * Located by the constructor and by refresh. Its item id selects which property 3138 is read,
     * and its object id selects which block is looked up in the diagram.
     */
    private SystemNode stateSelectorNode;

    /**
     * Constructor for empty model
     */
    public StateSelectionDetail()
    {
        // The models are created up front and read theTableList and theFixedTableList live, so
        // they report zero rows until panels are added. No JTable exists yet, because refreshUI
        // builds those.
        setLayout(new BorderLayout());
        createDataModels();
    }

    /**
     * Constructor for Actual Table model
     */
    public StateSelectionDetail(boolean isPrinting)
    {
        this();
        // Without the state selector node nothing else can be read, so the panel stays empty.
        this.stateSelectorNode = SystemNodeCollection.getInstance().getStateSelectorNode();
        if (stateSelectorNode == null)
        {
            LOGGER.error("No State Selection Object Was Found");
            return;
        }
        // Connected ports are recorded before the block is read, and the block must be read before
        // initData so the input ports exist to pair with the table data.
        setConnectedPortsList(StateSelectionUtils.getInstance().getConnectedPortsForStateSelector());
        List<Port> inputports = initializeDataFromBlock();

        // initialize table data
        // 1. State Selection Object Table 3138
        List<List<ValueList>> tabledata = makeCallforTableData();

        // Table i takes the i-th value list; if fewer lists came back than there are input ports,
        // initData leaves both panel lists empty. No Swing tables are built here; that happens in
        // refreshUI, reached through refresh or addTablePanelAt.
        initData(tabledata, inputports);
    }

    /**
     * addColumn to table
     */
    public void addTableColumn(Port newport, int columnIndex)
    {
        // A column insert keeps four things in step: the enum set and the header at columnIndex,
        // the port id in the output indexer, and the port in activeOutputPortList one position
        // lower, because column 0 is the state column.
        if (newport != null)
        {
            enumSetList.insertEnumSet(newport.getEnumSetId(), columnIndex);
            theHeaderValues.add(StateSelectionUtils.getInstance().getConnectedPortName(newport.getPortId(),newport.getPortLabel()),columnIndex);
            
                outputindexer.addPortIdtoList(newport.getPortId());
                if(activeOutputPortList!=null&&columnIndex>=0)  
                {
                    // Flagged new so that deleteTableColumn flags it for deletion if its column is
                    // removed again.
                    newport.setNewPort(Boolean.TRUE);
                    // Example: columnIndex 3 with five active ports inserts at index 2; a
                    // columnIndex of 6 or more with five ports appends instead.
                    if((columnIndex-1)<activeOutputPortList.size())
                    {
                        activeOutputPortList.add(columnIndex-1, newport);
                    }
                    else
                    {
                        activeOutputPortList.add(newport);
                    }
                }
            
        }

        if (theTableList != null)
        {
            // Every full panel grows a column. The fixed panels show only the first column, so
            // they are just marked changed.
            for (TablePanel tablePanel : theTableList)
            {
                tablePanel.addTableColumn(columnIndex);
            }
            
            for (TablePanel tablePanel : theFixedTableList)
            {
                tablePanel.setPanelChanged();
            }
        }
        // Re-equalizes column widths so the new column lines up across all stacked tables.
        adjustColumnAndRowSize();
    }
    
    /**
     * addTablePanelAt
     */
    public void addTablePanelAt(TablePanel apanel,TablePanel fixedPanel, int position)
    {
        // Recreated here because dispose sets the list to null.
        if (theTableList == null)
        {
            theTableList = new ArrayList<TablePanel>();
        }
        // Position is clamped into 0..size: -2 becomes 0, and 9 on a four-table list becomes 4,
        // which appends.
        if (position < 0)
        {
            position = 0;
        }
        else if (position > theTableList.size())
        {
            position = theTableList.size();
        }
        // apanel and fixedPanel must be the pair for the same port. Both are inserted at the same
        // position so that index i still means the same table in both lists, and the port id is
        // registered with the input indexer.
        if (apanel != null)
        {
            apanel.setPanelChanged();
            fixedPanel.setPanelChanged();
            theTableList.add(position, apanel);
            theFixedTableList.add(position, fixedPanel);
            inputindexer.addPortIdtoList(apanel.getPort().getPortId());
        }

        // Renumbers priorities in both lists so that each panel's priority equals its index after
        // the insert.
        ListIterator<TablePanel> iter = theTableList.listIterator();
        while (iter.hasNext())
        {
            int index = iter.nextIndex();
            TablePanel tablepanel = iter.next();
            if (index != tablepanel.getPriority())
            {
                tablepanel.setPriority(index);
            }
        }
        ListIterator<TablePanel> iter1 = theFixedTableList.listIterator();
        while (iter1.hasNext())
        {
            int index = iter1.nextIndex();
            TablePanel tablepanel = iter1.next();
            if (index != tablepanel.getPriority())
            {
                tablepanel.setPriority(index);
            }
        }
        // Builds the Swing tables on the first call and otherwise just fires data changes; it then
        // resizes columns and rows.
        refreshUI();
    }
    
    
    /**
     * updateTableStateEnumSetAt.
     */
    public void updateTableStateEnumSetAt(Integer newEnumSetId, int tableIndex)
    {
        // Any open edit is ended first so it is not left open across the enum set change.
        if(panelTable.getCellEditor()!=null)
    	{
    		panelTable.getCellEditor().stopCellEditing();
    	}
        
        if (theTableList != null && newEnumSetId != null && tableIndex >= 0 && tableIndex < theTableList.size())
        {
            TablePanel tp = theTableList.get(tableIndex);
            TablePanel fixedTablepanel = theFixedTableList.get(tableIndex);
            // Only enum-typed tables take the new set id; the data-changed event and the resize
            // run for any valid index.
            if (tp.getDataType() == EnumDataType.class)
            {
                fixedTablepanel.setColumnPortEnumSetid(newEnumSetId);
                tp.setColumnPortEnumSetid(newEnumSetId);
            }
            panelTableModel.fireTableDataChanged();
            adjustColumnAndRowSize();
        }
    }

    /**
	 * convertValueListArraytoTableData
	 */
    private List<List<ValueList>> convertValueListArraytoTableData(ValueList[] tables)
    {
        // Unwraps tables[i].getListof() into one row list per table. A null table, or a table with
        // null rows, is skipped, so later tables move up one index in the result.
        List<List<ValueList>> dataList = new ArrayList<List<ValueList>>();
        if (tables != null)
        {
            for (ValueList table : tables)
            {
                List<ValueList> rowlist = new ArrayList<ValueList>();
                if (table != null)
                {
                    ValueList[] rows = table.getListof();
                    if (rows != null)
                    {
                        for (ValueList element : rows)
                        {
                            rowlist.add(element);
                        }
                        dataList.add(rowlist);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * deleteTable
     */
    public void deleteTable(int tableIndex)
    {
        // Ends the open edit before rows are removed from under the editor.
        if(panelTable.getCellEditor()!=null)
		{
			((LocalCellEditor)panelTable.getCellEditor()).stopCellEditing();
		}
        // The last remaining table is never deleted, because the list must hold more than one;
        // out-of-range indexes do nothing.
        if (theTableList != null && theTableList.size() > 1 && tableIndex >= 0 && tableIndex < theTableList.size())
        {
            TablePanel tp = theTableList.get(tableIndex);
            if ((tp != null)&&(tp.getPort()!=null))
            {
                Port currPort = tp.getPort();
                // A port flagged new is flagged deleted. Removing any other port sets
                // saveIsRequired so that isDataChanged reports a change.
                if (currPort.isNewPort())
                {
                    currPort.setDeletePort(Boolean.TRUE);
                }
                else
                {
                    this.saveIsRequired = true;
                }            
            }

            theTableList.remove(tableIndex);
            theFixedTableList.remove(tableIndex);
            // Priorities are renumbered from 0 so they match the shifted indexes in both lists.
            ListIterator<TablePanel> iter = theTableList.listIterator();
            while (iter.hasNext())
            {
                int index = iter.nextIndex();
                iter.next().setPriority(index);
            }
            ListIterator<TablePanel> iter1 = theFixedTableList.listIterator();
            while (iter1.hasNext())
            {
                int index = iter1.nextIndex();
                iter1.next().setPriority(index);
            }

            // Row heights are applied by row number, so they are reapplied to the shifted rows
            // before both tables are told the row is gone.
            setRowHeights();
            fixedTableModel.fireTableRowsDeleted(tableIndex,tableIndex);
            panelTableModel.fireTableRowsDeleted(tableIndex,tableIndex);
            adjustColumnAndRowSize();
        }
    }

    /**
     * deleteTableColumn
     */
    public void deleteTableColumn(int column)
    {   	
    	// column counts the state column as 0, so the enum set and header are removed at column
    	// while the port is removed at column-1. For example, column 2 removes header 2 and port
    	// index 1.
    	int columnIndex=column-1;
    	if (enumSetList!= null)
        {
            enumSetList.removeEnumSetAt(column);
        }

        if (theHeaderValues != null)
        {
            theHeaderValues.deleteTableColumnHeader(column);          
        }
        
        if(activeOutputPortList!=null&&columnIndex>=0&&columnIndex<activeOutputPortList.size())
        {
            Port currPort=activeOutputPortList.get(columnIndex);
            // A new port is flagged deleted before it leaves the active list. A stored port is
            // simply dropped from the list, and getUpdatedPortListforSave later flags it deleted
            // because it is missing.
            if(currPort!=null&&currPort.isNewPort())
            {
                currPort.setDeletePort(Boolean.TRUE);
            }
            activeOutputPortList.remove(columnIndex);
        }
        
        
        if (theTableList != null)
        {
            // Full panels lose the column; fixed panels only show the first column, so they are
            // just marked changed.
            for (TablePanel tp : theTableList)
            {
                tp.deleteTableColumn(column);
            }
            for (TablePanel tp : theFixedTableList)
            {
                tp.setPanelChanged();
            }
            adjustColumnAndRowSize();
        }
    }

    /**
	 * dispose
	 */
    public void dispose()
    {
    	// Tears down in order: child components, the open edit, listeners and Swing objects, then
    	// the panels and bookkeeping lists. Afterwards most fields are null, including both models
    	// and both panel lists.
    	removeAll();
        // Data models
        if (panelTable != null)
        {
            // The open edit is stopped before listeners and editors are removed, so the editing
            // panel is released through LocalCellEditor.
            if (panelTable.getCellEditor() != null)
            {
                ((LocalCellEditor)panelTable.getCellEditor()).stopCellEditing();
            }
            MouseMotionListener[] listeners = panelTable.getMouseMotionListeners();
            for (int i = 0; i < listeners.length; i++)
            {
                panelTable.removeMouseMotionListener(listeners[i]);
            }
            // This detail was registered as adjustment listener on both vertical bars; removing it
            // drops the reference from the scroll bars back to this panel.
            panelTableScroll.getVerticalScrollBar().removeAdjustmentListener(this);
            panelTable.setDefaultEditor(TablePanel.class, null);
            panelTable.setDefaultRenderer(TablePanel.class, null);
            panelTable.removeAll();
            panelTableScroll.getViewport().removeAll();
            panelTableScroll = null;
            panelTable = null;
        }
        if ((fixedTable != null))
        {
            fixedTable.removeAll();
            fixedTable.setDefaultRenderer(TablePanel.class, null);

            fixedTableScroll.getVerticalScrollBar().removeAdjustmentListener(this);
            fixedTableScroll.getViewport().removeAll();
            fixedTableScroll = null;
            fixedTable = null;
        }

        if (splitPane != null)
        {
            splitPane.removeAll();
            // Drops the divider listener, which writes to the context.
            PropertyChangeListener listeners[] = splitPane.getPropertyChangeListeners();
            for (int i = 0; i < listeners.length; i++)
            {
                splitPane.removePropertyChangeListener(listeners[i]);
            }

            splitPane = null;
        }

        // Each TablePanel is disposed before the list is cleared; the panels were built with a
        // reference back to this detail.
        if (theTableList != null)
        {
            for (int i = 0; i < theTableList.size(); i++)
            {
                TablePanel d = theTableList.get(i);
                d.dispose();
            }
            theTableList.clear();
            theTableList = null;
            panelTableModel = null;
        }

        if (theFixedTableList != null)
        {
            for (int i = 0; i < theFixedTableList.size(); i++)
            {
                TablePanel d = theFixedTableList.get(i);
                
                d.dispose();
            }
            theFixedTableList.clear();
            theFixedTableList = null;
            fixedTableModel = null;
        }
        if (connectedports != null)
        {
            connectedports.clear();
            connectedports = null;
        }
        if (activeOutputPortList != null)
        {
            activeOutputPortList.clear();
            activeOutputPortList = null;
        }
        if (originalPortList != null)
        {
            originalPortList.clear();
            originalPortList = null;
        }

        if (enumSetList != null)
        {
        	enumSetList.dispose();
            enumSetList = null;
        }

        if (theHeaderValues != null)
        {
            theHeaderValues.dispose();
            theHeaderValues = null;
        }
        if (outputindexer != null)
        {
            outputindexer.dispose();
            outputindexer = null;
        }
        if (inputindexer != null)
        {
            inputindexer.dispose();
            inputindexer = null;
        }
        

        fixedTableCellRenderer = null;
        panelTableCellRenderer = null;
        
    }

    /**
     * getEnumSetIdFor
     */
    public Integer getEnumSetIdFor(int column, int tableIndex)
    {
        // Starts at -1, which is returned when column is 0 or less and tableIndex is out of range.
        // A column above 0 reads the output column's set from enumSetList; otherwise the input
        // port's set of the table at tableIndex is used. Example: (0, 2) returns the third table's
        // port set id, and (0, 7) with three tables returns -1.
        Integer setid = Integer.valueOf(-1);
        if (column > 0)
        {
            setid = getEnumSetList().getSetIdFor(column);
        }
        else if ((tableIndex >= 0) && (tableIndex < theTableList.size()))
        {
            TablePanel tp = theTableList.get(tableIndex);
            setid = tp.getPortEnumSetid();
        }
        return setid;
    }

    /**
     * getEnumSetList
     */
    public EnumSetList getEnumSetList()
    {
        return enumSetList;
    }

    /**
     * @return the theHeaderValues
     */
    public HeaderList getHeaderList()
    {
        return theHeaderValues;
    }

    public int getMaxStateSelectionColumnsAllowed()
    {
        return MAX_STATE_SELECTION_COLUMNS_ALLOWED;
    }

    public int getMaxStateSelectionTablesAllowed()
    {
        return MAX_STATE_TABLE_COLUMNS_ALLOWED;
    }

    /**
     * getNextInputPortId
     */
    public Integer getNextInputPortId()
    {
        // Created lazily with the input seed when no indexer exists yet, for example before any
        // block has been read.
        if (inputindexer == null)
        {
            inputindexer = new PortIdIndexer(INITIAL_INPUT_PORT_ID);
        }
        return inputindexer.getNextPortId();
    }

    /**
     * getNextOutputPortId
     */
    public Integer getNextOutputPortId()
    {
        // Same lazy creation for outputs, seeded with INITIAL_OUTPUT_PORT_ID.
        if (this.outputindexer == null)
        {
            this.outputindexer = new PortIdIndexer(INITIAL_OUTPUT_PORT_ID);
        }
        return this.outputindexer.getNextPortId();
    }

    /**
     * adjustColumnsAndRowSize
     */
    private void adjustColumnAndRowSize()
    {

        // Sets all table columns to the same width. (not just the ones that need adjustment)
        int[] listWidths = null;
        // All tables share one width per column so that columns line up vertically across the
        // stacked tables. The array is sized by the first table's column count.
        if (getTableCount() > 0)
        {
            listWidths = new int[theTableList.get(0).getTableColumnCount()];
            // Every column starts at a floor of 150. Column 0 is then set to 0 when there are
            // other columns, and the loop below never widens it.
            Arrays.fill(listWidths, 150);
            if (listWidths.length > 1)
            {
                listWidths[0] = 0;
            }
            // Column i takes the largest preferred width any table has for it, but never less than
            // 150. Example: preferred widths of 120 and 180 give 180, while 100 and 120 give 150.
            for (int i = 1; i < listWidths.length; i++)
            {
                int colXWidth = listWidths[i];
                for (TablePanel tp : theTableList)
                {
                    TableColumnModel tcm = tp.getStateTable().getColumnModel();
                    int currentWidth = tcm.getColumn(i).getPreferredWidth();
                    if (colXWidth < currentWidth)
                    {
                        colXWidth = currentWidth;
                    }
                }
                listWidths[i] = colXWidth;
            }
            // The same width array goes to every table.
            for (TablePanel tp : theTableList)
            {
                tp.setColumnPreferredWidths(listWidths);
            }
        }
        setRowHeights();
        invalidate();
        repaint();
    }

    /**
     * Sets each row height to the preferred height of its table panel.
     */
    private void setRowHeights()
    {
        // Panels differ in height with their row counts, so each JTable row is set to its panel's
        // preferred height, row i for panel i, in both tables.
        if (panelTable != null)
        {
            int row = 0;
            int height = 0;
            for (TablePanel tp : theFixedTableList)
            {
                height = tp.getPreferredSize().height;
                fixedTable.setRowHeight(row, height);
                row++;
            }
            row = 0;
            height = 0;
            for (TablePanel tp : theTableList)
            {
                height = tp.getPreferredSize().height;
                panelTable.setRowHeight(row, height);
                row++;
            }
        }
        TableUtilities.sizeToFitTableColumn(panelTable,0);
        
    }

    /**
     * Returns the port for a particular column
     */
    public Port getPortforColumn(int columnIndex)
    {
    	// Column 0 is the state column, so column c maps to port c-1. Column 0, or an index past
    	// the end, returns null.
    	int index=columnIndex-1;
    	Port aport=null;
    	if(activeOutputPortList!=null&&index>=0&&index<activeOutputPortList.size())
    	{
    		aport=activeOutputPortList.get(index);
        }
    	return aport;
    }

    public int getStateSelectionColumns()
    {
        // One less than the header count, for the state header at index 0.
        return theHeaderValues.size() - 1;
    }

    public int getTableCount()
    {
        int count = 0;
        if (theTableList != null)
        {
            count = theTableList.size();
        }
        return count;
    }

    /**
	 * getTableList
	 */
    public List<TablePanel> getTableList()
    {
        return this.theTableList;
    }
    
    /**
     * init
     */
    private void initData(List<List<ValueList>> data, List<Port> inputPorts)
    {      
    	
    	// Existing panels are disposed before the lists are reused, so a refresh replaces the
    	// panels rather than adding to them.
    	if (theTableList == null)
        {
            theTableList = new ArrayList<TablePanel>();
        }
        else
        {
        	for (int i = 0; i < theTableList.size(); i++)
            {
                TablePanel d = theTableList.get(i);
                d.dispose();
            }
            theTableList.clear();
        }
    	
    	if (theFixedTableList == null)
        {
            theFixedTableList = new ArrayList<TablePanel>();
        }
    	else
    	{
    		for (int i = 0; i < theFixedTableList.size(); i++)
            {
                TablePanel d = theFixedTableList.get(i);                
                d.dispose();
            }
            theFixedTableList.clear();	
    	}
       

        // When there is no data, or fewer value lists than input ports, both lists stay empty.
        // Example: three input ports with two lists build no tables, while three ports with four
        // lists ignore the fourth.
        if ((data == null) || (data.size() < inputPorts.size()))
        {
            return;
        }
        ListIterator<Port> tableIter = inputPorts.listIterator();
        while (tableIter.hasNext())
        {
            // nextIndex is read before next(), so priority and data index both equal the port's
            // position. Each port gets two panels over the same row data: one with all columns for
            // the right table and one with the first column only for the left.
            int priority = tableIter.nextIndex();
            List<ValueList> datalist = data.get(tableIter.nextIndex());
            Port port = tableIter.next();
            TablePanel tablepanel = new TablePanel(this, port, datalist, priority,TablePanel.ALL_COLUMNS);
            TablePanel fixedTablePanel = new TablePanel(this, port, datalist, priority,TablePanel.FIRST_COLUMN_ONLY);
            theTableList.add(tablepanel);
            theFixedTableList.add(fixedTablePanel);
        }
    }

    /**
	 * initializeDataFromBlock
	 */
    private List<Port> initializeDataFromBlock()
    {
    	// Fresh indexers and enum sets are created on every read, so ids and sets left from a
    	// previous block are dropped.
    	inputindexer = new PortIdIndexer(INITIAL_INPUT_PORT_ID);
        outputindexer = new PortIdIndexer(INITIAL_OUTPUT_PORT_ID);
        
        Diagram controlSequenceDiagram = DiagramCache.getInstance().getControlSequenceDiagram();
        Block theBlock = DiagramUtils.findBlock(controlSequenceDiagram, stateSelectorNode.getObjectId());
        // A missing block is logged. The method then returns an empty input list, leaving
        // activeOutputPortList and the headers as they were and the new indexers unseeded.
        if (theBlock == null)
        {
            StateSelectionDetail.LOGGER.error("State Selector block is null");
        }
        List<Port> inputPorts = new ArrayList<Port>();
        List<Port> outputPorts = new ArrayList<Port>();
        if (originalPortList == null)
        {
            originalPortList = new ArrayList<Port>();
        }
        else
        {
            originalPortList.clear();
        }

        enumSetList = new EnumSetList(this);

        if (theBlock != null)
        {
            List<Port> ports = theBlock.getPorts();
            if (ports != null)
            {
                // Every non-null port is remembered in originalPortList, even deleted ones. Of the
                // rest, class ids 530 and 528 become input ports (one table each), 529 and 531
                // become output ports (one column each, with an enum set), and any other class id
                // is logged and left out.
                for (Port port : ports)
                {
                    if (port != null)
                    {
                        originalPortList.add(port);
                        if(!port.isDeletePort())
                        {
                        	// valid input ports
                        	if (isValidInputPortClassId(port.getClassId()))
                        	{
                        		inputPorts.add(port);
                        	}
                        	// possible outputPorts
                        	else if (isValidOutputPortClassId(port.getClassId()))
                        	{
                        		outputPorts.add(port);
                        		enumSetList.addEnumSet(port);
                        	}
                        	else
                        	{
                        		LOGGER.error(ResourceManager.getInstance().getString("StateSelectionDetail.error.illegalport") + " " + port.getClassId());
                        	}                        	
                        }
                    }
                   
                }
                
                // activeOutputPortList, enumSetList and the headers are all built from outputPorts
                // in the same loop order, so the columns follow the block's port order.
                activeOutputPortList = outputPorts;               
                // INITIALIZE THE HEADERS
                createTableHeaders(outputPorts);

                // Both indexers are seeded with the ids already in use on the block.
                outputindexer.setInitialPortList(getPortIdList(outputPorts));
                inputindexer.setInitialPortList(getPortIdList(inputPorts));
            }
            else
            {
                LOGGER.error("Unable to get Port List for: " + theBlock.getIdentifier().getIdentifier());
            }
        }
        
        
        return inputPorts;
    }

    /**
	 * @param column
	 * @return whether the column has an enum set
	 */
    public boolean isColumnEnumEditable(int column)
    {
        boolean editable = false;// empty
        // Column 0 is never editable. Any other column is editable when enumSetList has a set id
        // for it.
        if (column == 0)
        {
            editable = false;// state column
        }
        else
        {
            if (getEnumSetList().getSetIdFor(column) != null)
            {
                editable = true;
            }
        }
        return editable;
    }

    /**
     * isDataChanged
     */
    private boolean isDataChanged()
    {
        // Returns true if saveIsRequired was already set or if any full panel reports its table
        // changed. The loop stops at the first changed panel, and the result is stored in
        // saveIsRequired, so it stays set until saveSucceeded.
        if (theTableList != null)
        {
        	ListIterator<TablePanel> tableIter = theTableList.listIterator();
            while (tableIter.hasNext() && (saveIsRequired == false))
            {
                saveIsRequired = saveIsRequired || tableIter.next().isTableChanged();
            }
        }
        return saveIsRequired;
    }

    /**
	 * isPortConnected
	 */
    public boolean isPortConnected(Integer portid)
    {
        // A null id, or a list that dispose has nulled, counts as not connected.
        if((connectedports != null)&&(portid!=null))
        {
            return connectedports.contains(portid);
        }
        return false;
    }
    
    
    
    
    /**
     * moveTable
     */
    public void moveTable(int tableIndex,boolean moveup)
    {
    	// Ends the open edit before panels change rows.
    	if(panelTable.getCellEditor()!=null)
		{
			((LocalCellEditor)panelTable.getCellEditor()).stopCellEditing();
		}
        if (theTableList != null)
        {
            if ((tableIndex>=0)&&(tableIndex<theTableList.size()))
            {
                // Moving the first table up or the last table down swaps nothing, but both tables
                // are still refreshed and resized.
                if (moveup&&tableIndex > 0)
                {
                	// Both lists are swapped the same way so they stay parallel.
                	swapTables(theTableList, tableIndex-1, tableIndex);
                	swapTables(theFixedTableList, tableIndex-1, tableIndex);
                }
                else if(!moveup&&tableIndex<(theTableList.size()-1))
                {
                	swapTables(theTableList, tableIndex, tableIndex+1);
                	swapTables(theFixedTableList, tableIndex, tableIndex+1);
                }
                panelTableModel.fireTableDataChanged();
                fixedTableModel.fireTableDataChanged();

                adjustColumnAndRowSize();
            }
        }
    }

    /**
     * Add Tables and set up UI
     */
    private void refreshUI()
    {
        // Does nothing once dispose has nulled the list.
        if (theTableList != null)
        {
            if (panelTable == null)
            {
                // Cell values are the TablePanel components themselves, so the renderer hands the
                // value back as its component.
                panelTableCellRenderer = new TableCellRenderer()
                {

                    public Component getTableCellRendererComponent(JTable table, Object value,
                            boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        setPreferredSize(((TablePanel)value).getPreferredSize());
                        return (Component)value;
                    }
                };

                // The hover listener and the TablePanel editor let the embedded panels take input.
                // Auto-resize is off, so the single column keeps its own width and the horizontal
                // scroll bar can scroll it.
                panelTable = new JTable(panelTableModel);
                panelTable.addMouseMotionListener(new PanelMouseAdapter());
                panelTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                panelTable.setDefaultRenderer(TablePanel.class, panelTableCellRenderer);
                panelTable.setDefaultEditor(TablePanel.class, new LocalCellEditor());
                // On first build the scroll pane is still null; it is created below with this
                // table as its view.
                if (panelTableScroll != null)
                {
                    panelTableScroll.setViewportView(panelTable);
                }
            }
            else
            {
                panelTableModel.fireTableDataChanged();
            }

            if (fixedTable == null)
            {
                fixedTableCellRenderer = new TableCellRenderer()
                {

                    public Component getTableCellRendererComponent(JTable table, Object value,
                            boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        return (Component)value;
                    }
                };

                fixedTable = new JTable(fixedTableModel);
                // Disabled so that the left side only displays; edits go through the right table.
                fixedTable.setEnabled(false);
                fixedTable.setDefaultRenderer(TablePanel.class, fixedTableCellRenderer);
                if (fixedTableScroll != null)
                {
                    fixedTableScroll.setViewportView(fixedTable);
                }
            }
            else
            {
                fixedTableModel.fireTableDataChanged();
            }

            if (panelTableScroll == null)
            {
                // Both scroll panes report vertical moves to adjustmentValueChanged, which keeps
                // them in step.
                panelTableScroll = new JScrollPane(panelTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                panelTableScroll.setWheelScrollingEnabled(true);
                panelTableScroll.getVerticalScrollBar().addAdjustmentListener(this);
            }
            if (fixedTableScroll == null)
            {
                fixedTableScroll = new JScrollPane(fixedTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                fixedTableScroll.setWheelScrollingEnabled(true);
                fixedTableScroll.getVerticalScrollBar().addAdjustmentListener(this);
            }
            if (splitPane == null)
            {
                // Fixed panels go on the left and full panels on the right; a resize weight of 0.2
                // gives the left side a fifth of any extra width.
                splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                splitPane.setRightComponent(panelTableScroll);
                splitPane.setLeftComponent(fixedTableScroll);
                splitPane.setResizeWeight(0.2);
                splitPane.addPropertyChangeListener(new PropertyChangeListener()
                {

                    public void propertyChange(PropertyChangeEvent e)
                    {
                        // Each divider move is stored so the next build of the split pane restores
                        // it.
                        if (e.getPropertyName().equals("dividerLocation"))
                        {
                            Integer loc = (Integer)e.getNewValue();
                            CCTContext.getContext().setInt(DIVIDER_LOCATION_KEY, loc.intValue());
                        }
                    }
                });

                // The split pane is added to this panel only once, when it is first built.
                this.add(splitPane, BorderLayout.CENTER);
                try
                {
                    int loc = CCTContext.getContext().getInt(DIVIDER_LOCATION_KEY);
                    splitPane.setDividerLocation(loc);
                }
                catch (Exception e)
                {
                    // No stored location could be read; store the current one.
                    CCTContext.getContext().setInt(DIVIDER_LOCATION_KEY, splitPane.getDividerLocation());
                }
            }
            adjustColumnAndRowSize();

        }
    }

    /**
     * Refresh all table data from database
     */
    public void refresh()
    {
    	// Pending edits are ended before the panels they belong to are replaced.
    	stopEditing();
    	
    	stateSelectorNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(540);
    	// Rereads in the same order as the constructor (connected ports, block ports, table data,
    	// panels) and then builds or refreshes the Swing tables.
    	setConnectedPortsList(StateSelectionUtils.getInstance().getConnectedPortsForStateSelector());
    	List<Port>inputports=initializeDataFromBlock();
    	List<List<ValueList>> tabledata = makeCallforTableData();
    	initData(tabledata,inputports);
    	refreshUI();
    	
        // In commissioning or simulation mode, the live port values are laid over the tables after
        // the rebuild.
        if (CCTContext.getContext().isInMode(Mode.COMMISSIONING,Mode.SIMULATION))
        {
        	refreshForCommissioning();
        }
    }

    /**
     * Refreshes every cell's displayed value only
     */
    public void refreshForCommissioning()
    {
    	// Values are fetched once for all original ports, deleted ones included, and the same map
    	// is handed to the state table of every panel on both sides.
    	if ((originalPortList!=null)&&(theFixedTableList!=null)&&(theTableList!=null))
        {
         	Map<Port, DataType> commissioningData = StateSelectionUtils.getInstance().getCurrentValues(originalPortList);
         	
         	for (TablePanel table : theFixedTableList)
            {
        		table.getStateTable().setCurrentValues(commissioningData);
        	}
            for (TablePanel table : theTableList)
            {
        		table.getStateTable().setCurrentValues(commissioningData);
        	}
            invalidate();
            repaint();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(java.awt.event.AdjustmentEvent)
     */
    public void adjustmentValueChanged(AdjustmentEvent evt)
    {
        // Mirrors a vertical move from one scroll bar onto the other. The value comparison stops
        // the echo: setting the second bar fires its own event, which finds both values equal and
        // does nothing. Horizontal moves are not mirrored.
        Adjustable source = evt.getAdjustable();

        // Get the new value and its orientation.
        int orient = source.getOrientation();
        if (orient == Adjustable.VERTICAL)
        {
            if (source == fixedTableScroll.getVerticalScrollBar()
                    && panelTableScroll.getVerticalScrollBar().getValue() != evt.getValue())
            {
                panelTableScroll.getVerticalScrollBar().setValue(evt.getValue());
            }
            else if (source == panelTableScroll.getVerticalScrollBar()
                    && fixedTableScroll.getVerticalScrollBar().getValue() != evt.getValue())
            {
                fixedTableScroll.getVerticalScrollBar().setValue(evt.getValue());
            }
        }
    }

    /**
     * After a successful save, set tableChanged=false on all tables
     */
    private void saveSucceeded()
    {
        // Clears both the sticky flag and every full panel's changed state, so isDataChanged
        // reports false until the next edit.
        this.saveIsRequired = false;
        if (theTableList != null)
        {
            for (TablePanel tp : theTableList)
            {
                tp.clearTableChanged();
            }
        }
    }

    private void setColumnHeaderValueAt(String header, int columnIndex)
    {
        // Only real output columns, 1 to size-1, are renamed, and the state header at 0 is left
        // alone. The header UIs are refreshed even when nothing was renamed.
        if (getHeaderList() != null && header != null && columnIndex > 0 && columnIndex < getHeaderList().size())
        {
            getHeaderList().set(columnIndex, header);
        }
        updateTableHeaderUIs(columnIndex);
    }

    private void setConnectedPortsList(List<Port> connectedPorts)
    {
    	// A null list resets the field to a fresh empty list instead of clearing the old one.
    	if (connectedPorts != null)
        {
            connectedports.clear();
            for (Port port : connectedPorts)
            {
                if(port!=null)
                {
                    connectedports.add(port.getPortId());
                }
            }
        }
        else
        {
            connectedports = new ArrayList<Integer>();
        }
    }

    /**
     * setDisplayName
     */
    public void setDisplayName(String name, int columnIndex, int tablePriority)
    {
        // A positive column renames an output column in every table. Column 0 or less renames the
        // table whose priority is tablePriority, which equals its list index.
        if (columnIndex > 0)
        {
            setColumnHeaderValueAt(name, columnIndex);
        }
        else
        {
            StateSelectionDetail.this.setTableTitleAt(name, tablePriority);
        }
    }

    /**
     * setTableTitleAt
     */
    private void setTableTitleAt(String title, int tableIndex)
    {
        // Both panels of the pair take the title, so the left and right sides show the same name.
        if ((theTableList != null) && (tableIndex >= 0) && (tableIndex < theTableList.size()))
        {
            TablePanel tp = theTableList.get(tableIndex);
            tp.setTitle(title);
            TablePanel fixedtp = theFixedTableList.get(tableIndex);
            fixedtp.setTitle(title);
            invalidate();
            repaint();
        }
    }

    private void stopEditing()
    {
        // Nested edits inside each full panel are stopped first, then the right table's own cell
        // editor.
        if (theTableList != null)
        {
            for (TablePanel tablepanel : theTableList)
            {
                if (tablepanel.isTableEditing())
                {
                    tablepanel.stopTableEditing();
                }
            }
        }
        if (panelTable != null && panelTable.getCellEditor() != null)
        {
            panelTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * updateColumnEnumSetIdForAllTables
     */
    public void updateColumnEnumSetIdForAllTables(Integer enumid, int index)
    {
    	// index is a 0-based position in activeOutputPortList, without the state-column offset
    	// used by getPortforColumn. The port is marked modified, and every panel on both sides
    	// re-justifies its cells to the new set.
    	if(activeOutputPortList!=null&&index>=0&&index<activeOutputPortList.size())
    	{
    		Port port=activeOutputPortList.get(index); 
	        port.setEnumSetId(enumid);
	        port.setModifiedPort(Boolean.TRUE);
	        for (TablePanel tp : theTableList)
	        {
	            tp.justifyTableWithEnumSet();
	        }
	        for (TablePanel tp : theFixedTableList)
	        {
	            tp.justifyTableWithEnumSet();
	        }
	        adjustColumnAndRowSize();
    	}
    }

    private boolean arePortIdsEqual(Port portA, Port portB)
    {
        boolean equal = false;
        if (portA != null && portB != null)
        {
            // Null ports never compare equal, and ids are compared by int value rather than by
            // Integer identity.
            equal = portA.getPortId().intValue() == portB.getPortId().intValue();
        }
        return equal;
    }

    private List<Port> createInputsPortsList()
    {
        // Input ports in current table order; getUpdatedPortListforSave puts them first in the
        // saved port list.
        List<Port> portlist = new ArrayList<Port>();
        if(theTableList!=null)
        {
            for (TablePanel tablePanel : theTableList) 
            {
                portlist.add(tablePanel.getPort());
            }
        }
        return portlist;
    }

    private void createTableHeaders(List<Port> theOutputPorts)
    {
    	// Rebuilt from scratch: the state header first, then one connected-port name per output
    	// port, in port order.
    	theHeaderValues = new HeaderList();

        String stateheader = ResourceManager.getInstance().getString("common.state");
        theHeaderValues.add(stateheader);

        if (theOutputPorts != null)
        {
            for (Port port : theOutputPorts)
            {
                String tableheader = "";
                tableheader = StateSelectionUtils.getInstance().getConnectedPortName(port.getPortId(),port.getPortLabel());
                theHeaderValues.add(tableheader);
            }
        }
    }

    private List<Integer> getPortIdList(List<Port> ports)
    {
        // A null list gives null; ports or ids that are null are skipped.
        List<Integer> portids = null;
        if (ports != null)
        {
            portids = new ArrayList<Integer>();
            for (Port port : ports)
            {
                if(port!= null&&port.getPortId()!=null)
                {
                    portids.add(port.getPortId());
                }
            }
        }
        return portids;
    }

    /**
     * getPropertyArrayforSave
     */
    private ViewProperty[] getPropertyArrayforSave()
    {
        // Wraps the data the same way makeCallforTableData unwraps it: a Data array, then one
        // ValueList per table whose listof holds that table's rows. It is saved under property id
        // 3138, the id the tables are read from.
        ViewProperty[] props = new ViewProperty[1];
        ValueList[] vlistarray = getValueListsfromTablesforSave();
        ValueList valuelist = new ValueList();
        valuelist.setListof(vlistarray);
        Data data = new Data();
        data.setArray(valuelist);
        ViewProperty property = new ViewProperty();
        property.setId(3138);
        property.setData(data);

        props[0] = property;

        return props;
    }

    private List<Port> getUpdatedPortListforSave()
    {
        // Input ports in table order, then the active outputs, then any original port whose id is
        // in neither, flagged deleted. Example: input 1 and outputs 2 and 3, with column 2
        // deleted, give [1, 3, 2 flagged deleted].
        List<Port> ports = createInputsPortsList();
        ports.addAll(activeOutputPortList); 
        
        // Add deleted ports
        for (Port port : originalPortList) 
        {
            if(!isPortInList(ports,port))
            {
                port.setDeletePort(Boolean.TRUE);
                ports.add(port);
            }
        }
        return ports;
    }

    /**
     * getValueListsfromTablesforSave
     */
    private ValueList[] getValueListsfromTablesforSave()
    {
        // One ValueList per table, placed at its list index, which is also its priority.
        ValueList[] vlist = new ValueList[theTableList.size()];
        ListIterator<TablePanel> iter = theTableList.listIterator();
        while (iter.hasNext())
        {
            int index = iter.nextIndex();
            ValueList valuelist = new ValueList();
            ValueList[] tabledata = iter.next().recreateRawDatafromTable();
            valuelist.setListof(tabledata);
            vlist[index] = valuelist;
        }
        return vlist;
    }

    /**
     * Creates the single-column models for the panel and fixed tables.
     */
    private void createDataModels()
    {
        // Both models have a single column of type TablePanel, which selects the TablePanel
        // renderer and editor registered in refreshUI, and each row's value is the panel itself.
        this.panelTableModel = new AbstractTableModel()
        {

            String[] columns = new String[]{
                ""
            };

            public int getColumnCount()
            {
                return 1;
            }

            public int getRowCount()
            {
                // Reads the live list, so the model has no rows once dispose nulls it.
                if (theTableList != null)
                {
                    return theTableList.size();
                }
                else
                {
                    return 0;
                }
            }

            public Class<?> getColumnClass(int columnIndex)
            {
                return TablePanel.class;
            }

            @Override
            public String getColumnName(int col)
            {
                return columns[col];
            }

            public Object getValueAt(int row, int col)
            {
                return theTableList.get(row);
            }

            @Override
            public boolean isCellEditable(int row, int col)
            {
                // Every cell is editable, so JTable can install LocalCellEditor when a row is
                // hovered in edit mode.
                return true;
            }
        };

        this.fixedTableModel = new AbstractTableModel()
        {

            String[] columns = new String[]{
                ""
            };

            public int getColumnCount()
            {
                return 1;
            }

            public Class<?> getColumnClass(int columnIndex)
            {
                return TablePanel.class;
            }

            public int getRowCount()
            {
                if (theFixedTableList != null)
                {
                    return theFixedTableList.size();
                }
                else
                {
                    return 0;
                }
            }

            @Override
            public String getColumnName(int col)
            {
                return columns[col];
            }

            public Object getValueAt(int row, int col)
            {
                return theFixedTableList.get(row);
            }

            @Override
            public boolean isCellEditable(int row, int col)
            {
                // Editable in the model, but the fixed JTable itself is disabled.
                return true;
            }
        };
    }

    private boolean isPortInList(List<Port> ports, Port aport)
    {
        // Linear search by port id through arePortIdsEqual; a null list gives false.
        if (ports != null)
        {
            for (Port port : ports)
            {
                if(arePortIdsEqual(port,aport))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isValidInputPortClassId(Integer classid)
    {
        // Only class ids 530 and 528 count as input ports, and null is rejected.
        if (classid != null
                && ((classid.intValue() == 530) || (classid.intValue() == 528)))
        {
            return true;
        }
        return false;
    }

    private boolean isValidOutputPortClassId(Integer classid)
    {
        // Only class ids 529 and 531 count as output ports, and null is rejected.
        if (classid != null
                && ((classid.intValue() == 529) || classid.intValue() == 531))
        {
            return true;
        }
        return false;
    }

    /**
     * Create the table data structure
     */
    private List<List<ValueList>> makeCallforTableData()
    {
        /* State Selection object - Table */
        List<List<ValueList>> dataList = new ArrayList<List<ValueList>>();
        // Read in configuration mode for the node's item id. A missing property or array gives an
        // empty list, which makes initData build no tables whenever there is at least one input
        // port.
        Data data = ServiceUtil.readPropertyValue(Mode.CONFIGURATION, stateSelectorNode.getItemId(),
                Integer.toString(3138));
        if (data != null)
        {
            ValueList array = data.getArray();
            if (array != null)
            {
                ValueList[] tables = array.getListof();
                dataList = convertValueListArraytoTableData(tables);
            }
        }

        return dataList;
    }

    /**
     * swapTables
     */
    private void swapTables(List<TablePanel> localTableList, int newIndex, int originalIndex)
    {
        // Ignores equal or out-of-range indexes. Example with [A, B]: swapTables(list, 0, 1) gives
        // A priority 1, puts B at 0 with priority 0, then puts A at 1.
        if (localTableList != null && (newIndex != originalIndex) && newIndex >= 0 && originalIndex >= 0
                && newIndex < localTableList.size() && originalIndex < localTableList.size())
        {
            TablePanel savedTable = localTableList.get(newIndex);
            savedTable.setPriority(originalIndex);
            localTableList.set(newIndex, localTableList.get(originalIndex));
            localTableList.get(newIndex).setPriority(newIndex);
            localTableList.set(originalIndex, savedTable);
        }
    }

    /**
     * updateTableHeader
     */
    private void updateTableHeaderUIs(int columnIndex)
    {
        // Each full panel refreshes its header for the column before widths are re-equalized.
        if (theTableList != null)
        {
            for (TablePanel tp : theTableList)
            {
                tp.updateTableHeaderUIs(columnIndex);
            }
            adjustColumnAndRowSize();
        }
    }

    public void setEditMode(boolean b)
    {
        isEditing = b;
    }

    public boolean isEditing()
    {
        return isEditing;
    }

    /**
     * setDataChanged
     */
    public void setDataChanged()
    {
        saveIsRequired = true;
    }

    /**
     * save
     */
    public boolean save()
    {
        // Open edits are stopped so their values are in the tables before the change check and the
        // save.
        stopEditing();
        // With nothing changed there is nothing to write, and the call reports success.
        if (isDataChanged())
        {            
            CCTApplication.getFrame().startWaitCursor();
            Block tempStateSelectorblock = StateSelectionUtils.getInstance().getStateSelectorBlock();
            try
            {
                // The table property goes out first. If it throws, the error is logged, the wait
                // cursor stopped and false returned, leaving the ports unsaved and the change
                // flags set.
                ServiceUtil.saveProperties(getPropertyArrayforSave(),tempStateSelectorblock.getIdentifier(), Integer.valueOf(tempStateSelectorblock.getClassId()));
            }
            catch (ServiceException e) 
            {
                LOGGER.error("Exception while saving state table properties", e);
                CCTApplication.getFrame().stopWaitCursor();                
                return false;
            }
            // Next the block is given a copy of the rebuilt port list, with its port and block
            // change flags set, and it is checked against the cached diagram before the diagram
            // save.
            List<Port> portlist = getUpdatedPortListforSave();
            tempStateSelectorblock.setPortChange(Boolean.TRUE);
            tempStateSelectorblock.setBlockChange(Boolean.TRUE);
            tempStateSelectorblock.setPorts(new ArrayList<Port>(portlist));

            DiagramUtils.inspectPortList(DiagramCache.getInstance().getControlSequenceDiagram(), tempStateSelectorblock);

            ControlSequenceDiagramSaveAction action = new ControlSequenceDiagramSaveAction(false);
            SaveStatus saveStatus = action.save();
            // Only a SUCCEEDED status clears the change flags; any other status returns false and
            // keeps them, so the next save tries again.
            if (saveStatus == SaveStatus.SUCCEEDED)
            {
                saveSucceeded();
                return true;
            }
            return false;
        }
        
        return true;
    }

    /*************************************************************
     * Inner Class LocalCellEditor
     * 
     */
    static class LocalCellEditor extends AbstractCellEditor implements TableCellEditor
    {

        /** editorComponent */
        protected TablePanel editorComponent = null;

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue()
        {
            // The value handed back is the edited panel itself.
            return editorComponent;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.AbstractCellEditor#stopCellEditing()
         */
        @Override
        public boolean stopCellEditing()
        {
            // Stops the panel's inner table edit, then fires editing-stopped so the JTable removes
            // the editor. It always returns true, so the JTable never keeps an edit open; with no
            // panel being edited it does nothing.
            if (editorComponent != null)
            {
                editorComponent.stopTableEditing();
                fireEditingStopped();
                editorComponent = null;
            }
            return true;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column)
        {
            // The editor component is the TablePanel in the cell, remembered so that
            // stopCellEditing can end its inner edit; any other value gives no editor.
            if (value instanceof TablePanel)
            {
                editorComponent = (TablePanel)value;
                return (TablePanel)value;
            }
            return null;
        }
    }

    /**
     * Hover-to-edit for the right table; it reads panelTable from the enclosing detail.
     */
    class PanelMouseAdapter extends MouseAdapter
    {

        @Override
        public void mouseMoved(MouseEvent e)
        {
            // rowAtPoint gives -1 outside the rows. In edit mode, hovering a row starts editing
            // its only column, so the embedded TablePanel becomes a live component that takes
            // mouse input.
            int row = panelTable.rowAtPoint(e.getPoint());
            if ((row >= 0) && StateSelectionDetail.this.isEditing())
            {
                panelTable.editCellAt(row, 0);
            }
        }
    }
    
}
