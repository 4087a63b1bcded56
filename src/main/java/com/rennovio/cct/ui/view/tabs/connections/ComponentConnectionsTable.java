package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.common.LinesBorder;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsDlg;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.util.refresh.MinorRefresher;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.util.save.CCTSaveUtilitySaver;
import com.rennovio.cct.ui.util.save.SafeSaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.util.save.Saver;
import com.rennovio.cct.ui.view.tabs.connections.dialogs.portselection.BlockPortTree;
import com.rennovio.cct.ui.view.tabs.connections.laf.ColorCellRenderer;
import com.rennovio.cct.ui.view.tabs.connections.laf.ColumnGroup;
import com.rennovio.cct.ui.view.tabs.connections.laf.GroupableTableHeader;
import com.rennovio.cct.ui.view.tabs.controlview.ControlViewConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * Table to display connections for a CJ Block
 * 
 */
public class ComponentConnectionsTable extends JTable
    implements ActionListener, Disposable
{
    private static final Logger LOGGER = Logger.getLogger(ComponentConnectionsTable.class);
    
    /**
     * connectionMode holds one of these values. makeConnection sets it for the duration of one
     * pick and resets it to NON_CONNECTION at the end.
     */
    public static final int NON_CONNECTION = 0;
    public static final int INPUT_CONNECTION = 1;
    public static final int OUTPUT_CONNECTION = 2;
    // column count for connection table
    public static final int CONNECTION_TABLE_COLUMN_SIZE = 8;
    // column position in connection table
    public static final int SOURCE_BLOCK_NAME = 0;
    public static final int SOURCE_PORT_LABEL = 1;
    public static final int DEST_PORT_LABEL = 4;
    public static final int DEST_BLOCK_NAME = 5;
    // position of connected cell (row, col)
    private java.awt.Point connectionCell = null;
 // diagram reference id
    private String diagramReference;
    
    /**
     * Block this component is associated with
     */
    private Block block = null;

    /**
     * Default cell renderer for the table columns
     */
    private ColorCellRenderer ccRend = new ColorCellRenderer();

    /**
     * Connection mode: no connection, input connection or output connection in progress
     */
    private int connectionMode = NON_CONNECTION;

    /**
     * If the user is trying to make a connection this port belongs to the block clicked on
     */
    private Port connectionPort;

    /**
     * There are eight header names: six visible columns plus two hidden tooltip columns.
     */
    private Vector<String> headers = new Vector<String>(CONNECTION_TABLE_COLUMN_SIZE);

    private List<Connection> inputs = null;

    private List<Connection> outputs = null;

    private java.util.Vector<java.util.Vector<Object>> tableRows = null;

    /**
     * Destination node of the broken connection, kept to undo the break
     */
    private Destination undoDestNode;

    /**
     * Source node of the broken connection, kept to undo the break
     */
    private Source undoSourceNode;

    /**
     * check whether to allow block navigation according to cursor position
     */
    private boolean allowBlockNavigation = false;

    /**
     * Listener for when user right clicks on the table
     */
    private LocalMouseListener mouseListener = new LocalMouseListener();

    /**
     * Listener for when mouse moves over the table
     */
    private LocalMouseMotionListener mouseMotionListener = new LocalMouseMotionListener();
    
    // Tool tip display text indices for form the table cell.
    public static final int INPUT_TOOLTIP_COL_INDEX = 6;
    public static final int OUTPUT_TOOLTIP_COL_INDEX = 7;
    
    // table index of column of input and output labels
    public static final int INPUT_LABEL_COL_INDEX = 2;
    public static final int OUTPUT_LABEL_COL_INDEX = 3;
    
   
    /**
     * Constructor
     */
    public ComponentConnectionsTable(String diagramReference,Block b)
    {
        block = b;
        this.diagramReference=diagramReference;

        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseMotionListener);
        // buildUI needs the block and diagram reference, so the assignments above must come first.
        buildUI();
        // The popup strategies must exist before any right click reaches createPopupMenu.
        ConnectionsPopupMenuFactory.createStrategies();
    }

    /**
     * Handle action events for making, changing or breaking connections
     */
    public void actionPerformed(ActionEvent e)
    {
        // The undo nodes are cleared before every action. A make that follows no break then finds
        // them null, and cancelling it restores no stale connection.
        undoSourceNode = null;
        undoDestNode = null;

        if (e != null)
        {
            String actionCmd = e.getActionCommand();
            if(actionCmd.equals("breakConnection"))
            {
                breakConnection(true);
            }
            else if(actionCmd.equals("changeConnection"))
            {
                changeConnection();
            }
            else if(actionCmd.equals("makeConnection"))
            {
                makeConnection();
            }
            else if(actionCmd.equals("exposePorts"))
            {
                exposePorts();
            }
        }
    }
    
    /**
     * Break the connection that the user cursor was sitting on
     * 
     * @param doRefresh
     *            flag for saving the connection break and refreshing the view
     */
    public void breakConnection(boolean doRefresh)
    {
        if (connectionCell != null)
        {
            // connectionCell stores the row in x and the column in y.
            int row = (int)connectionCell.getX();
            int col = (int)connectionCell.getY();
            Connection connection;

            if (col == INPUT_LABEL_COL_INDEX)
            {
                // Any column other than the input label is treated as the output side.
                connection = inputs.get(row);
            }
            else
            {
                connection = outputs.get(row);
            }

            // The broken ends are kept so that a cancelled changeConnection can rebuild this
            // connection.
            undoSourceNode = connection.getSource();
            undoDestNode = connection.getDestination();

            // Without a refresh, the break is made only in the in-memory diagram and reported as
            // SUCCEEDED without a database save.
            Refresher<Connection> refresher = doRefresh ? new MinorRefresher<Connection>() : null;

            Saver<Connection> saver = new Saver<Connection>()
            {
                public SaveResult save(Connection obj)
                {
                    return new SaveResult(doBreakConnection(connection,doRefresh));
                }
            };
            SaveAction.save(saver, refresher, connection);
        }
    }
    private SaveStatus doBreakConnection(Connection connection, boolean doRefresh)
    {
        DiagramUtils.deleteConnection(getDiagram(), connection);
        
        if(doRefresh)
        {
            CCTSaveUtilitySaver dbSaver = CCTSaveUtilitySaver.createDiagramSaver();
            return dbSaver.save().getSaveStatus();
        }
        else
        {
            return SaveStatus.SUCCEEDED;
        }
    }
    /**
     * Change this connection (break then make new connection)
     */
    public void changeConnection()
    {
        // The break is saved to the database before the new target is picked. If the pick is
        // cancelled, makeConnection rebuilds the old connection from undoSourceNode and
        // undoDestNode and saves that.
        breakConnection(true);
        makeConnection();
    }

    /**
     * Handle return key on connection table cell
     */
    public boolean editCellAt(int row, int col, EventObject e)
    {
        // Cell not editable.
        return false;
    }
    
    public void exposePorts()
    {
        ExposePortsDlg dialog = new ExposePortsDlg(getDiagram(), this.block);

        final ArrayList<Port> newExposedPorts = dialog.showDialog();

        // A null result means nothing is saved.
        if(newExposedPorts != null)
        {
            // Changing port classId's is simple from a data format perspective,
            // but involves complex updates to the UI, so save it off simply and do UI updates
            // in response for it.
            PortUtils.exposePortsForConnection(newExposedPorts, this.block);

            // Save off the ports that were changed
            SaveAction.save(CCTSaveUtilitySaver.createDiagramSaver(), new MinorRefresher(),null);
        }
    }

    /**
     * Gets the inputConns value.
     * 
     * @return Returns the inputConns.
     */
    public List<Connection> getInputs()
    {
        return inputs;
    }

    /**
     * Gets the outputConns value.
     * 
     * @return Returns the outputConns.
     */
    public List<Connection> getOutputs()
    {
        return outputs;
    }

    /**
     * Make a connection to a block and port selected by the user.
     */
    private void makeConnection()
    {
        if (connectionCell != null)
        {
            Connection pm;
            int col = (int)connectionCell.getY();
            int row = (int)connectionCell.getX();

            // Establish the connection type, by which column was clicked
            if (col == INPUT_LABEL_COL_INDEX)
            {
                connectionMode = INPUT_CONNECTION;

                pm = inputs.get(row);
                // The port on this block is taken from the side of the connection that touches it:
                // the destination for inputs and the source for outputs.
                setConnectionPort(DiagramUtils.findPort(this.block, pm.getDestination().getPortId()));
            }
            else
            {
                connectionMode = OUTPUT_CONNECTION;

                pm = outputs.get(row);
                setConnectionPort(DiagramUtils.findPort(this.block, pm.getSource().getPortId()));
            }

            // Gather the blocks appropriate for the connection mode (by UI column type)
            ArrayList<SystemNode> connectableBlocks = new ArrayList<SystemNode>();
            java.util.List<Block> blockList = getDiagram().getBlocks();
            // This loop variable hides the field of the same name. Inside the loop, block is the
            // candidate diagram block, and isBlockConnectable still compares against the field.
            for (Block block : blockList)
            {
                int type = block.getUiColumn();
                // Blocks in UI columns 19, 13, 12 and 9 are offered in both modes. The
                // mode-specific sets below (0, 11, 50 for input, 1, 7, 51 for output) do not
                // overlap them, so a block is added at most once.
                if ((type == 19)
                     || (type == 13)
                     || (type == 12)
                     || (type == 9))
                {
                    // isBlockConnectable reads connectionPort, so setConnectionPort above must run
                    // before this loop.
                    if (isBlockConnectable(block))
                    {
                        connectableBlocks.add(SystemNodeCollection.getInstance().getSystemNodeFromReference(
                            block.getReference()));
                    }
                }

                if (connectionMode == INPUT_CONNECTION)
                {
                    if (((type == 0)
                         || (type == 11) || (type == 50))
                        && isBlockConnectable(block))
                    {
                        connectableBlocks.add(SystemNodeCollection.getInstance().getSystemNodeFromReference(
                            block.getReference()));
                    }
                }
                else if (connectionMode == OUTPUT_CONNECTION)
                {
                    if (((type == 1)
                         || (type == 7) || (type == 51))
                        && isBlockConnectable(block))
                    {
                        connectableBlocks.add(SystemNodeCollection.getInstance().getSystemNodeFromReference(
                            block.getReference()));
                    }
                }
            }

            // If no block qualifies, a message is shown and no dialog opens.
            if (!connectableBlocks.isEmpty())
            {
                SelectionDialog selDialog = new SelectionDialog(connectableBlocks);
                selDialog.setVisible(true);
                // Dialog visible, until some input

                SystemNode pickedNode = selDialog.getSelectedSystemNode();
                Port pickedPort = selDialog.getSelectedPort();

                selDialog.dispose();

                // If either pick is missing (Cancel, closing the window, or OK with nothing
                // selected), the connection broken by changeConnection is rebuilt. After a plain
                // make the undo nodes are null, so nothing is added.
                if (pickedNode != null && pickedPort != null)
                {
                    Block pickedBlock = DiagramUtils.findBlock(getDiagram().getBlocks(), pickedNode.getObjectId());

                    makePortConnection(pickedBlock, pickedPort);
                }
                else
                {
                    // Undo existing moved connections
                    connectSourceAndDestination(undoSourceNode, undoDestNode);
                }
            }
            else
            {
                Dialogs.displayMessage(ResourceManager.getInstance().getString("common.NoBlocksFound"));
                // Undo existing moved connections
                connectSourceAndDestination(undoSourceNode, undoDestNode);
            }

            // The mode is reset only after the dialog and makePortConnection have read it.
            connectionMode = NON_CONNECTION;
        }
    }

    /**
     * Make a connection to the pickedPort on the pickedBlock.
     *
     * @param pickedBlock
     *            Block selected during makeConnection
     * @param pickedPort
     *            Port selected during makeConnection
     */
    public void makePortConnection(Block pickedBlock, Port pickedPort)
    {
        Source sourceNode = null;
        Destination destNode = null;

        if (pickedPort != null)
        {
            // The block the user cursor is on
            Block sourceBlock;
            Block destBlock;

            // The port the user cursor is on
            Port sourcePort;
            Port destPort;

            // In input mode the clicked cell was this block's input, so the picked block is the
            // source and this block the destination. Any other mode is treated as output.
            if (connectionMode == INPUT_CONNECTION)
            // if port clicked on was an input port
            {
                sourceBlock = pickedBlock;
                destBlock = this.block;

                sourcePort = pickedPort;
                destPort = connectionPort;
            }
            else
            // the port clicked on was an output port
            {

                sourceBlock = this.block;
                destBlock = pickedBlock;

                sourcePort = connectionPort;
                destPort = pickedPort;
            }

            sourceNode = new Source();
            sourceNode.setBlockId(sourceBlock.getBlockId());
            sourceNode.setPortId(sourcePort.getPortId());

            destNode = new Destination();
            destNode.setBlockId(destBlock.getBlockId());
            destNode.setPortId(destPort.getPortId());
        }
        else
        {
            // A null port reuses the undo nodes, restoring the connection last broken, or nothing
            // if they are null.
            sourceNode = undoSourceNode;
            destNode = undoDestNode;
        }

        connectSourceAndDestination(sourceNode, destNode);
    }

    private void connectSourceAndDestination(final Source sourceNode, final Destination destinationNode)
    {
        Connection mapping = null;
        // A null source leaves mapping null. doMakeConnection then reports CANCELLED and does not
        // save the diagram.
        if (sourceNode != null)
        {
            mapping = new Connection();
            mapping.setSource(sourceNode);
            mapping.setDestination(destinationNode);
        }

        Saver<Connection> saver = new SafeSaver<Connection>()
        {
            protected SaveResult safeSave(Connection obj) throws Exception
            {
                return doMakeConnection(obj);
            }
        };

        SaveAction<Connection> saveAction = new MakeConnectionSaveAction(saver);
        saveAction.save(mapping);
    }
    private SaveResult doMakeConnection(Connection mapping)
    {
        SaveStatus status;
        if(mapping != null)
        {
            // The diagram refuses connections it judges circular. This gives FAILED with code 1023
            // and the circularError text, which onSaveError shows.
            if (!DiagramUtils.addConnection(getDiagram(), mapping.getSource(), mapping.getDestination()))
            {
                return new SaveResult(SaveStatus.FAILED, 
                    1023, ResourceManager.getInstance().getString("common.circularError"));
            }
            status = SaveStatus.SUCCEEDED;
        }
        else
        {
            status = SaveStatus.CANCELLED;
        }
        // Only a successful add is written to the database.
        if(status == SaveStatus.SUCCEEDED)
        {
            CCTSaveUtilitySaver dbSaver = CCTSaveUtilitySaver.createDiagramSaver();
            return dbSaver.save();
        }
        else
        {
            return new SaveResult(status);
        }
    }
    
    /**
     * Connection Port for this component from user input.
     * 
     * @param port
     *            Connection port
     */
    public void setConnectionPort(Port port)
    {
        connectionPort = port;
    }

    /**
     * Dispose of the table.
     */
    public void dispose()
    {
        // Header renderers are cleared before the header itself is detached.
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
        {
            getColumnModel().getColumn(i).setHeaderRenderer(null);
        }

        ((GroupableTableHeader)getTableHeader()).removeMouseListener(mouseListener);
        ((GroupableTableHeader)getTableHeader()).removeAll();
        removeMouseListener(mouseListener);

        ((GroupableTableHeader)getTableHeader()).setDefaultRenderer(null);
        setTableHeader(null);

        ((DefaultTableModel)getModel()).setRowCount(0);
        removeAll();

        this.block = null;
        this.connectionPort = null;
        this.mouseListener = null;

        // The shared popup factory set up in the constructor is disposed here.
        ConnectionsPopupMenuFactory.dispose();
    }

    /**
     * Create the GroupableTableHeader.
     * 
     * @return JTableHeader
     */
    protected JTableHeader createDefaultTableHeader()
    {
        // The header must be a GroupableTableHeader; createTable and dispose cast to it.
        return new GroupableTableHeader(columnModel);
    }

    /**
     * Build the UI by populating the table rows from the block's connections
     */
    private void buildUI()
    {
        int       iLen      = 0;
        int       oLen      = 0;
        tableRows = new Vector<Vector<Object>>();

        try
        {
            // The third argument picks the connection direction: 0 is used for inputs here and 1
            // for outputs below, matching the port types given to createConnectionPortData.
            inputs = DiagramUtils.getConnections(getDiagram(), block.getBlockId(), 0);
            iLen = inputs.size();
        }
        catch (NullPointerException npe)
        {
            // If the lookup throws, inputs keeps its earlier value and iLen stays 0, so no input
            // cells are filled.
            LOGGER.error(npe);
        }

        try
        {
            outputs = DiagramUtils.getConnections(getDiagram(), block.getBlockId(), 1);
            oLen = outputs.size();
        }
        catch (NullPointerException npe)
        {
            LOGGER.error(npe);
        }

        // There is one row per input/output pair, padded on the shorter side. For example, 3
        // inputs and 1 output give 3 rows, and rows 1 and 2 hold empty strings in columns 3 to 5.
        int length = Math.max(iLen, oLen);

        for (int i = 0; i < length; i++)
        {
            Vector<Object> row = new Vector<Object>(CONNECTION_TABLE_COLUMN_SIZE);

            String inputToolTip = "";
            String outputToolTip ="";
            
            if (i < iLen)
            {
                // Input.
                Connection input = inputs.get(i);
                Source source =  input.getSource();
                SystemNode sourceNode = 
                        (source == null) ? null : SystemNodeCollection.getInstance().findNodeFromBACoid(source.getBlockId());
                // A connection without a source shows an empty block name and port. The
                // destination is still read unconditionally.
                row.add((sourceNode == null) ? "" : sourceNode.getLabel());
                row.add((source == null) ? "" :
                        DiagramUtils.getPortDisplayText(getDiagram(),
                                source.getPortId(),
                                source.getBlockId(),
                                input.getDestination().getBlockId()));
                // Column 2 holds a ConnectionPortData object rather than a string. The renderer
                // and the popup code work from this column.
                row.add(createConnectionPortData(getDiagram(),
                                                  input.getDestination().getPortId(),
                                                  input.getDestination().getBlockId(),
                                                  0));
                
                inputToolTip = getNodeToolTip(sourceNode);
            }
            else
            {
                row.add("");
                row.add("");
                row.add("");
            }

            if (i < oLen)
            {
                // Output.
                Connection output = outputs.get(i);
                Destination destination =  output.getDestination();
                SystemNode destinationNode = 
                        (destination == null) ? null : 
                            SystemNodeCollection.getInstance().findNodeFromBACoid(destination.getBlockId());
                // Column 3 is the output counterpart of column 2 and is built with port type 1.
                row.add(createConnectionPortData(getDiagram(),
                        output.getSource().getPortId(),
                        output.getSource().getBlockId(),
                        1));
                row.add((destination == null) ? "" : 
                        DiagramUtils.getPortDisplayText(getDiagram(),
                                destination.getPortId(),
                                destination.getBlockId(),                           
                                output.getSource().getBlockId()));
                
                row.add((destinationNode == null) ? "" : destinationNode.getLabel());
                outputToolTip = getNodeToolTip(destinationNode);
            }
            else
            {
                row.add("");
                row.add("");
                row.add("");
            }

            // The tooltips go last, as columns 6 and 7, to match INPUT_TOOLTIP_COL_INDEX and
            // OUTPUT_TOOLTIP_COL_INDEX. Padding rows get empty tooltips.
            row.add(inputToolTip);
            row.add(outputToolTip);
            tableRows.addElement(row);
        }

        createTable(tableRows);
    }

    
    /**
     * Creates and populates a connection port data
     * @param diagram diagram.
     * @param portId port Id of the connection
     * @param blockId Id of the attached block.
     * @param portType type of the port (0 for input, 1 for output)
     * @return created port data
     */
    private static ConnectionPortData createConnectionPortData(
            Diagram diagram, int portId,
            long blockId, int portType)
    {
        ConnectionPortData result = new ConnectionPortData(diagram, portId, blockId);
        result.determineSupportingData(portType);
        return result;
    }
    
    /**
     * It return the table cell tool tip using node.
     * @param sourceNode source node
     * @return returns the tool tip text
     */
    private String getNodeToolTip(SystemNode sourceNode)
    {
        // Nodes with no default data property or no enum give an empty tooltip.
        if (sourceNode == null || sourceNode.getDefaultDataProperty() == null
                || sourceNode.getDefaultDataProperty().getEnum() == null)
        {
            return "";
        }
        EnumDictionary enumDictionary = DictionaryUtil.getEnumDictionary(EnumSetConstants.ENUMERATION_SET_NAMES_ENUM_SET);
        String enumSetName = enumDictionary
                .getCheckedStringValue(sourceNode.getDefaultDataProperty().getEnum().getSet().intValue());
        // The set name comes back with a leading comma. For example, a set named "Modes" gives
        // ",Modes".
        return "," + enumSetName;
    }
    
    /**
     * Create a table with the column headers and information for the block
     * 
     * @param connections
     *            Rows to populate the table
     */
    private void createTable(Vector<Vector<Object>> connections)
    {
        readHeaders();

        // The model is built from the row vectors and header names, so the column count comes from
        // the headers.
        DefaultTableModel dtm = new DefaultTableModel(connections, headers)
        {
            public boolean isCellEditable(int row, int col)
            {
                // Cells in the input and output label columns are reported as editable, but
                // editCellAt always returns false, so no editor is ever opened, not even by the
                // Enter key.
                boolean editable = false;

                if ((col == INPUT_LABEL_COL_INDEX) && (ComponentConnectionsTable.this.inputs != null)
                    && (row <= ComponentConnectionsTable.this.inputs.size()))
                {
                    editable = true;
                }
                else if ((col == OUTPUT_LABEL_COL_INDEX) && (ComponentConnectionsTable.this.outputs != null)
                         && (row <= ComponentConnectionsTable.this.outputs.size()))
                {
                    editable = true;
                }

                return editable;
            }
        };

        setModel(dtm);

        // Set properties for the table and its header.
        JTableHeader th = getTableHeader();
        // Column reordering is disabled because all column checks compare the view index from
        // columnAtPoint with fixed constants. A moved column would break them.
        th.setReorderingAllowed(false);
        th.setResizingAllowed(false);
        th.setAlignmentX(CENTER_ALIGNMENT);
        th.setAlignmentY(CENTER_ALIGNMENT);
        setTableHeader(th);
        setAlignmentX(CENTER_ALIGNMENT);
        setAlignmentY(CENTER_ALIGNMENT);

        
     // Remove the non displayable columns.
        removeColumn(getColumnModel().getColumn(OUTPUT_TOOLTIP_COL_INDEX));
        // Column 7 is removed before column 6. Removing 6 first would shift the output tooltip
        // column down to view index 6, and getColumn(7) would then fail. Both tooltip strings stay
        // in the model; only the view drops them.
        removeColumn(getColumnModel().getColumn(INPUT_TOOLTIP_COL_INDEX));
        
        // Only the middle group, named after this block, gets a blue border. The two label columns
        // below draw the matching blue frame.
        ColumnGroup source = new ColumnGroup(null, ResourceManager.getInstance().getString("common.source"));
        ColumnGroup name = new ColumnGroup(new LineBorder(Color.blue, 2), BlockUtils.getBlockText(this.block));
        ColumnGroup dest = new ColumnGroup(null, ResourceManager.getInstance().getString("common.destination"));

        TableColumnModel cm = getColumnModel();
        // The indices refer to view columns, so grouping has to happen after the tooltip columns
        // are removed.
        groupColumn(cm, SOURCE_BLOCK_NAME, source);
        groupColumn(cm, SOURCE_PORT_LABEL, source);
        groupColumn(cm, INPUT_LABEL_COL_INDEX, name);
        groupColumn(cm, OUTPUT_LABEL_COL_INDEX, name);
        groupColumn(cm, DEST_PORT_LABEL, dest);
        groupColumn(cm, DEST_BLOCK_NAME, dest);

        GroupableTableHeader gth = (GroupableTableHeader) getTableHeader();
        gth.addColumnGroup(source);
        gth.addColumnGroup(name);
        gth.addColumnGroup(dest);
        gth.addMouseListener(mouseListener);
    }

    /**
     * Group columns for the header.
     * 
     * @param cm
     *            Column Model
     * @param column
     *            Column to group
     * @param spanner
     *            Group for the column
     */
    private void groupColumn(TableColumnModel cm, int column, ColumnGroup spanner)
    {
        TableColumn tc = cm.getColumn(column);
        tc.setCellRenderer(ccRend);
        
        // The input column draws the left half of the blue frame (thick left edge), and the output
        // column draws the right half (thick right edge). Together they outline the block's own
        // columns.
        if(column == INPUT_LABEL_COL_INDEX)
        {
            tc.setHeaderRenderer(new DefaultTableCellRenderer() 
            {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column)
                {
                    setHorizontalAlignment(SwingConstants.CENTER);
                    setText((value == null) ? "" : value.toString());
                    setBorder(new LinesBorder(Color.blue, new Insets(0, 2, 2, 1)));
    
                    return this;
                }
            });

            ColorCellRenderer blueRend = new ColorCellRenderer();
            blueRend.setColumnBorder(new LinesBorder(Color.BLUE, new Insets(0, 2, 1, 0)));
            tc.setCellRenderer(blueRend);
        }
        else if(column == OUTPUT_LABEL_COL_INDEX)
        {
            tc.setHeaderRenderer(new DefaultTableCellRenderer() 
            {
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column)
                    {
                        setHorizontalAlignment(SwingConstants.CENTER);
                        setText((value == null) ? "" : value.toString());
                        setBorder(new LinesBorder(Color.blue, new Insets(0, 1, 2, 2)));
    
                        return this;
                    }
            });
            ColorCellRenderer blueRend = new ColorCellRenderer();
            blueRend.setColumnBorder(new LinesBorder(Color.BLUE, new Insets(0, 1, 1, 2)));
            tc.setCellRenderer(blueRend);
        }
        else
        {
            // All other columns use their group's header renderer.
            tc.setHeaderRenderer(spanner.getHeaderRenderer());
        }
        
        spanner.add(tc);
    }

    /**
     * Read in table headers from the resources
     */
    private void readHeaders()
    {
        // These eight names must line up with the eight entries in each row. headers is only
        // appended to, never cleared.
        headers.addElement(ResourceManager.getInstance().getString("common.block"));
        headers.addElement(ResourceManager.getInstance().getString("common.port"));
        headers.addElement(ResourceManager.getInstance().getString("common.input"));
        headers.addElement(ResourceManager.getInstance().getString("common.output"));
        headers.addElement(ResourceManager.getInstance().getString("common.port"));
        headers.addElement(ResourceManager.getInstance().getString("common.block"));
        headers.addElement("");
        headers.addElement("");
    }

    /**
     * Check if user clicked on a valid cell, if so set the connecting block and refresh the callouts
     * 
     * @param e
     *            Mouse event
     */
    private void findConnectingBlock(MouseEvent e)
    {
        Point p = new Point(e.getX(), e.getY());

        // Point that the user cursor is sitting on
        int colSelected = this.columnAtPoint(p);
        int rowSelected = this.rowAtPoint(p);

        if ((rowSelected >= 0) && (colSelected >= 0))
        {
            boolean blockToNavigateFound = false;
            // MIN_VALUE marks that no block has been found yet. It is only used when
            // blockToNavigateFound is set.
            long blockIdFound = Long.MIN_VALUE;
            Connection connectionFound = null;

            // Input node navigation
            if ((colSelected == SOURCE_BLOCK_NAME) && (rowSelected <= inputs.size()))
            {
                // The row is bounded by the list size so padding rows cannot reach a connection.
                connectionFound = inputs.get(rowSelected);
                if (connectionFound != null)
                {
                    blockIdFound = connectionFound.getSource().getBlockId();
                    blockToNavigateFound = true;
                }
            }
            // Output node navigation
            else if ((colSelected == DEST_BLOCK_NAME) && (rowSelected <= outputs.size()))
            {
                connectionFound = outputs.get(rowSelected);
                if (connectionFound != null)
                {
                    blockIdFound = connectionFound.getDestination().getBlockId();
                    blockToNavigateFound = true;
                }
            }

            if (blockToNavigateFound)
            {
                // Select appropriate block
                SystemNode nodeFound = SystemNodeCollection.getInstance().findNodeFromBACoid(blockIdFound);
                List<SystemNode> selectedNodes = new ArrayList<SystemNode>();
                selectedNodes.add(nodeFound);
                // The selection source is set before the selection itself, so listeners reacting
                // to the selection can see that this table started it.
                AppContext.getDefault().set("Selection Source", this);
                // When set returns false, the selection listeners are notified directly, so they
                // are told either way.
                if (!AppContext.getDefault().set("Selection", selectedNodes))
                {
                    AppContext.getDefault().notify("Selection");
                }

                // Listeners registered on this class are notified after every navigation.
                AppContext.getDefault().notify(ComponentConnectionsTable.class);
            }
        }
    }

    /**
     * Remember the clicked cell and display the connection menu for it.
     * 
     * @param e
     *            mouse event
     */
    private void processConnectionTableRelease(MouseEvent e)
    {
        Point p = new Point(e.getX(), e.getY());

        // Point that the user cursor is sitting on.
        int rowSelected = this.rowAtPoint(p);
        int colSelected = this.columnAtPoint(p);
        // The Point is used as (row, column), so x holds the row and y the column. Every reader of
        // connectionCell takes the row from getX() and the column from getY().
        connectionCell = new Point(rowSelected, colSelected);

        displayConnectionTableMenu(rowSelected, colSelected, e);
    }

    /** 
     * Display the connection table menu on the screen.
     * 
     * @param rowSelected 
     *            connection table row 
     * @param colSelected 
     *            connection table column 
     * @param e 
     *            mouse event
     */
    private void displayConnectionTableMenu(int rowSelected, int colSelected, MouseEvent e)
    {
        // Columns other than the input and output labels map to null.
        Integer columnType = generateColumnType(colSelected);
        try
        {
            // Menus appear only for input and output label cells that hold a real connection,
            // never for padding rows.
            boolean displayMenu = isCellPopulated(rowSelected, colSelected);
            if (displayMenu)
            {
                boolean empty = !isPortConnected(colSelected, rowSelected);
                JPopupMenu menu = ConnectionsPopupMenuFactory.createPopupMenu(this, columnType, empty);
                if (menu != null)
                {
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
        catch (Exception ex)
        {
            // Failures are logged here so they do not escape the mouse handler.
            LOGGER.error("Unable to display connection table menu", ex);
        }
    }

    /**
     * Check cell is populated.
     * 
     * @param rowSelected 
     *            connection table row 
     * @param colSelected 
     *            connection table column 
     * @return 
     *            true if the cell if populated
     */
    private boolean isCellPopulated(int rowSelected, int colSelected)
    {
        boolean isPopulated = false;
        if (colSelected == INPUT_LABEL_COL_INDEX)
        {
            // Rows at or beyond the list size are padding rows added to fit the other side.
            if (rowSelected < this.getInputs().size())
            {
                isPopulated = true;
            }
        }
        else if (colSelected == OUTPUT_LABEL_COL_INDEX)
        {
            if (rowSelected < this.getOutputs().size())
            {
                isPopulated = true;
            }
        }
        return isPopulated;
    }

    /**
     * Check if the port is connected. 
     * 
     * @param colSelected 
     *            Connection table column 
     * @param rowSelected 
     *            Connection table row 
     * @return true if the port is connected 
     */
    private boolean isPortConnected(int colSelected, int rowSelected)
    {
        boolean connected = false;
        Connection connection;
        if (colSelected == INPUT_LABEL_COL_INDEX)
        {
            // Only call this for populated cells. A connection counts as connected when it has a
            // source (input side) or a destination (output side).
            connection = this.getInputs().get(rowSelected);
            if (connection.getSource() != null)
            {
                connected = true;
            }
        }
        else if (colSelected == OUTPUT_LABEL_COL_INDEX)
        {
            connection = this.getOutputs().get(rowSelected);
            if (connection.getDestination() != null)
            {
                connected = true;
            }
        }
        return connected;
    }

    /** 
     * Generate the column type depending upon the column position.
     * 
     * @param column 
     *           connection table column 
     * @return 
     *          column type 
     */
    private Integer generateColumnType(int column)
    {
        Integer columnType = null;
        if (column == INPUT_LABEL_COL_INDEX)
        {
            columnType = ControlViewConstants.CONNINPUT;
        }
        else if (column == OUTPUT_LABEL_COL_INDEX)
        {
            columnType = ControlViewConstants.CONNOUTPUT;
        }
        return columnType;
    }

    /**
     * Display the expose ports menu if the user right clicks on the components column header
     * 
     * @param e
     *            mouse event
     */
    private void createExposeMenu(MouseEvent e)
    {
        Point p = new Point(e.getX(), e.getY());

        // Point that the user cursor is sitting on
        GroupableTableHeader gth = (GroupableTableHeader)e.getSource();
        // The header listener gets the header as its source, so the header's own columnAtPoint is
        // used.
        int colSelected = gth.columnAtPoint(p);

        // If the input or output table header was clicked
        if ((colSelected == INPUT_LABEL_COL_INDEX)
            || (colSelected == OUTPUT_LABEL_COL_INDEX))
        {
            JPopupMenu menu = null;

            // Expose menu is only offered when the block's ports can be exposed
            if (ExposePortsUtils.canExposePorts(block.getClassId()))
            {
                // The menu is only offered when the block's class id allows exposing ports.
                // Otherwise no menu is shown.
                menu =
                    ConnectionsPopupMenuFactory.createPopupMenu(this, ControlViewConstants.CONNCOMP, false);
            }

            if (menu != null)
            {
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Check block to see if it is connectable from the current block selected.
     * <P>
     * The check done is to verify that an unconnected port exists the allowed enumerator set if an enumerator is
     * involved.
     * 
     * @param destBlock
     *            block parameter
     * @return true/false
     */
    public boolean isBlockConnectable(Block destBlock)
    {
        boolean isConnectable = false;
        boolean allow = true;
        Port selectedPort;

        if (destBlock.getPorts() != null)
        {
            // A block cannot connect to itself. Blocks whose port list is null are also never
            // connectable.
            if (destBlock.getBlockId().equals(block.getBlockId()))
            {
                return false;
            }

            // connectionPort must already be set; its node and class id drive every comparison
            // below.
            selectedPort = connectionPort;

            // gets the node for the selected port
            SystemNode selectedPortNode = SystemNodeCollection.getInstance()
                .findNodeFromItemId(selectedPort.getReference());

            // gets the default data value of the selected node port
            DataType selectedDefaultValue = selectedPortNode.getDefaultValue();
            Integer selectedPortEnumSetId = null;
            // checks the type of the data value
            if (selectedDefaultValue instanceof EnumDataType)
            {
                // if the data type is an enum, get its set id
                selectedPortEnumSetId = ((EnumDataType)selectedDefaultValue).getEnum().getSet();
            }

            // gets all the ports of the destination block
            ArrayList<Port> portList = destBlock.getPorts();
            for (int i = 0; i < portList.size(); i++)
            {
                allow = true;
                Port destPort = portList.get(i);

                // This code used to compare exact classids, which isn't necessary
                // in router ports.  Use a matching function instead to make this function work
                if (destPort.getClassId().intValue() == PortUtils
                    .getMatchingClassId(selectedPort.getClassId().intValue()))
                {
                    // Port classes are matched through getMatchingClassId, not by exact equality.
                    // When the selected port's general class is 1, the candidate port must also be
                    // free of connections.
                    boolean isSourceAnOutput = PortUtils.getGeneralPortClass(selectedPort) == 1;

                    // an output may only connect to a port that is not yet connected
                    if (isSourceAnOutput)
                    {
                        List<Port> connectedList = DiagramUtils.getConnectedPorts(getDiagram(), destBlock);
                        for (int j = 0; j < connectedList.size(); j++)
                        {
                            // checks if the matching port is connected or not
                            Port connectedPort = connectedList.get(j);
                            if ((connectedPort != null)
                                && (connectedPort.getPortId().equals(destPort.getPortId())))
                            {
                                allow = false;
                                break;
                            }
                        }
                    }

                    if (allow)
                    {
                        // check if the selected port is a selected enum set
                        if (selectedPortEnumSetId != null)
                        {
                            SystemNode destinationPortNode = 
                                SystemNodeCollection.getInstance().findNodeFromItemId(destPort.getReference());
                            DataType destinationDefaultValue =  destinationPortNode.getDefaultValue();
                            Integer destinationPortEnumSetId = null;
                            if (destinationDefaultValue instanceof EnumDataType)
                            {
                                destinationPortEnumSetId = 
                                        ((EnumDataType)destinationDefaultValue).getEnum().getSet();
                            }
                            
                            // if the selected port's enum set is equal to the matching port's enum set
                            // we can connect this block
                            if (selectedPortEnumSetId.equals(destinationPortEnumSetId))
                            {
                                // When the selected port carries an enum set, a candidate port
                                // matches only if it has the same set. A non-enum candidate yields
                                // null and never matches. The first matching port ends the search.
                                isConnectable = true;
                                break;
                            }
                        }
                        else
                        {
                            // propagator ports which are not enums will be
                            // handled here
                            isConnectable = true;
                            break;
                        }

                    }
                }
            }
        }

        // This is false unless some port passed the class, free-port and enum-set checks.
        return isConnectable;
    }

    private Diagram getDiagram()
    {
        // The diagram is looked up in the cache on each call rather than held, so the current
        // cached diagram is always used.
        return DiagramCache.getInstance().getDiagram(this.diagramReference);
    }
    // ---------------------------------------Inner Classes
    /**
     * Local class to deal with mouse motion events
     */
    class LocalMouseMotionListener extends MouseMotionAdapter
    {
        /**
         * Handle the cursor to look like a pointer hand when over the source/destination block columns
         * 
         */
        public void mouseMoved(MouseEvent e)
        {
            Point p = new Point(e.getX(), e.getY());

            // Point that the user cursor is sitting on
            int rowSelected = rowAtPoint(p);
            int colSelected = columnAtPoint(p);

            // This flag is cleared on every move and set only over a non-empty source or
            // destination block name cell. A left click navigates only if the last move set it.
            allowBlockNavigation = false;
            if ((colSelected == SOURCE_BLOCK_NAME) || (colSelected == DEST_BLOCK_NAME))
            {
                // The block name cells of padding rows are empty strings, so they do not get the
                // hand cursor.
                if (!getValueAt(rowSelected, colSelected).toString().isEmpty())
                {
                    allowBlockNavigation = true;
                }
            }

            setCursor(Cursor.getPredefinedCursor(allowBlockNavigation ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Local class to deal with mouse events
     */
    class LocalMouseListener extends MouseAdapter
    {
        /**
         * Used to clear out the selected cell(s)
         * 
         * @param e
         */
        public void mousePressed(MouseEvent e)
        {
            // Any press clears the single-cell selection, so clicks never leave a highlighted
            // cell.
            clearSelection();
        }

        /**
         * Listen for right clicks on the table to display the popup menu with connection options
         * 
         * @param e
         *            Mouse event
         */
        public void mouseClicked(MouseEvent e)
        {
            if (e != null)
            {
                // This listener is attached to both the table and its header, so the event source
                // decides which menu is shown.
                if (SwingUtilities.isRightMouseButton(e)) // Handle Right Release
                {
                    if (e.getSource() != null)
                    {
                        // change for Expose Ports support to include GroupableTableHeader
                        if (e.getSource() instanceof GroupableTableHeader)
                        {
                            createExposeMenu(e);
                        }
                        else
                        // next determine if the table or one of its cells was selected
                        if (e.getSource() instanceof ComponentConnectionsTable)
                        {
                            ComponentConnectionsTable table = (ComponentConnectionsTable)e.getSource();
                            // Connection menus are not offered while the table is disabled.
                            if (table.isEnabled())
                            {
                                processConnectionTableRelease(e);
                            }
                        }
                    }
                }
                // handles click for Left Release
                else if (SwingUtilities.isLeftMouseButton(e))
                {
                    // Navigation relies on the flag from the last mouseMoved. It is reset
                    // afterwards so the cursor returns to normal until the next move.
                    if (allowBlockNavigation && e.getSource() != null)
                    {
                        if (e.getSource() instanceof ComponentConnectionsTable)
                        {
                            findConnectingBlock(e);

                            // reset variable so cursor goes back to original state
                            allowBlockNavigation = false;

                        }
                    }
                }
            }
        }
    }

    private class MakeConnectionSaveAction extends SaveAction<Connection>
    {
        private final Refresher<Connection> refresher = new MinorRefresher<Connection>();

        public MakeConnectionSaveAction(Saver<Connection> saver)
        {
            // No refresher is handed to the base action. The refresh is done in save() below
            // instead, after every save whatever its status, including CANCELLED.
            super(saver, null);
        }

        public SaveStatus save(Connection obj)
        {
            SaveStatus status = super.save(obj);
            refresher.refresh(obj, status);
            return status;
        }

        protected void onSaveError(Connection obj, SaveResult result)
        {
            // On failure the diagram's connection-change flag is cleared before the error note, if
            // any, is shown.
            getDiagram().setConnectionChange(false);

            if (result.getStatusResult().getNote() != null)
            {
                Dialogs.displayError(result.getStatusResult().getNote());
            }
        }
    }

    // ----------------------------------Dialog Class
    // *****************************************
    private class SelectionDialog extends ModalDialog
    {
        /**
         * The dialog reads connectionMode and connectionPort from the table when it builds its
         * tree, so both must be set before it is created.
         */
        private BlockPortTree blockTree;

        // display panel.
        private JPanel dialogPanel = new JPanel(new BorderLayout());

        private JButton okButton;

        private JButton cancelButton;

        // For block selection.
        private ArrayList<SystemNode> connectableBlocks;

        private SystemNode selectedNode = null;

        private Port selectedPort = null;

        /**
         * SelectionDialog constructor
         * 
         * @param blocks
         *            list of blocks available for this connection
         */
        public SelectionDialog(ArrayList<SystemNode> blocks)
        {
            super(ResourceManager.getInstance().getString("datatypeonoffbox.selectiondlg.title"));
            this.connectableBlocks = blocks;
            setHelpTargetSupplier(this);
            this.setHandleModeChanged(true);
            // Closing the window only hides it. The caller reads the (null) results and then
            // disposes it.
            this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            refreshTree();
            dialogPanel.add(createButtonPanel(), BorderLayout.SOUTH);

            this.setDialogContent(dialogPanel);
            this.setSize(500, 510);
            UserInterfaceUtility.centerWindowUponWindow(JOptionPane.getRootFrame(), this);
        }

        /**
         * @see com.rennovio.cct.ui.component.dialogs.ModalDialog#getHelpTarget()
         */
        public String getHelpTarget()
        {
            return "makeconnection";
        }

        /**
         * Get the selected node.
         * 
         * @return selected node
         */
        public SystemNode getSelectedSystemNode()
        {
            return selectedNode;
        }

        public Port getSelectedPort()
        {
            return selectedPort;
        }

        /**
         * Get the button panel.
         * 
         * @return JPanel Button panel
         */
        private JPanel createButtonPanel()
        {
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

            okButton = ButtonUtils.createOKButton();
            okButton.setAction(new OKAction());

            cancelButton = ButtonUtils.createCancelButton();
            cancelButton.setAction(new CancelAction());

            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);
            return buttonPanel;
        }

        /**
         * Refresh the tree.
         */
        private void refreshTree()
        {
            if (blockTree != null)
            {
                dialogPanel.remove(blockTree);
            }

            blockTree = new BlockPortTree(connectableBlocks, connectionMode, connectionPort);
            dialogPanel.add(blockTree, BorderLayout.CENTER);
            dialogPanel.validate();
        }

        public void dispose()
        {
            if (blockTree != null)
            {
                blockTree.dispose();
                blockTree = null;
            }

            // The tree is released before the dialog itself.
            super.dispose();
        }
        // -----------------------------------inner classes---------------------------------------------

        private class OKAction extends javax.swing.AbstractAction
        {
            public OKAction()
            {
                putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.ok"));
                // The mnemonic is the first character of the resource string.
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager
                    .getInstance().getString("menu.ok.mnemonic").charAt(0)));
            }

            public void actionPerformed(ActionEvent e)
            {
                selectedNode = blockTree.getSelectedSystemNode();
                selectedPort = blockTree.getSelectedPort();
                // Hiding rather than disposing lets makeConnection read the picks after the modal
                // call returns. A tree with nothing selected returns nulls here, which are treated
                // as a cancel.
                setVisible(false);
            }
        }

        private class CancelAction extends AbstractAction
        {
            public CancelAction()
            {
                putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.cancel"));
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager
                    .getInstance().getString("menu.cancel.mnemonic").charAt(0)));
            }

            public void actionPerformed(ActionEvent e)
            {
                // Nulls tell makeConnection to take the undo path.
                selectedNode = null;
                selectedPort = null;
                setVisible(false);
            }
        }
    }

    /**
     * This repaints from the current model without rebuilding the rows.
     */
    public void fireTableDataChanged() {
       ((DefaultTableModel)this.getModel()).fireTableDataChanged();
    }

}
