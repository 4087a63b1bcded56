/*
 * Shows one table of a block's ports in a details dialog and, in config mode, lets the user add
 * and delete ports and drag input rows into a new order. setViewData fills a GBDVModel and
 * setModel installs it with a row sorter. Model column 8 of every row holds the row's ViewObject,
 * whose property 3365 gives the port id used for deletion, labels and ordering. While reordering,
 * a BlockPortOrderComparator on column 8 ranks rows by a list of port ids. RowOrderTransferHandler
 * edits that list on each drop, and applyInputOutputReorder writes the list back to the map table
 * and the block's ports. Deletion runs from RemoveRowListener through removeRow and removePort,
 * which check per-class rules before deleting and renumbering.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.panels.enumfinder.DataTypeEnumField;
import com.rennovio.cct.ui.component.dialogs.port.AddDelPortDialog;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DefaultDTCEComponentMap;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.parameter.DynamicColumnModel;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DropMode;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Panel class to handle the component layout for dialog.
 */
public class BlockDetailsPanel extends JPanel implements RowSorterListener {

    /**
     * Position of the input-element list inside each two-element row struct of the map table
     * property; reorderMapTableProperty permutes only this element.
     */
    private static final int MAP_TABLE_INPUT_ELEMENT_INDEX = 0;

    /**
     * Pixel width pinned as the minimum, preferred and maximum width of the narrow icon columns,
     * so they cannot be resized.
     */
    private static final int ICON_COLUMN_WIDTH = 25;

    /**
     * Both subgroup values are passed to DialogUtils.displayFilteredDetailsDialogView when a
     * referenced element's details are opened from this table.
     */
    private static final int PEER_REFERENCE_SUBGROUP = 116;

    private static final int SETUP_SUBGROUP = 11;

    /**
     * Standard-name ids compared with Block.getStandardName(); only Boolean blocks with one of
     * these three names enforce the minimum input count on deletion.
     */
    private static final int BOOLEAN_AND_STANDARD_NAME_ID = 24;

    private static final int BOOLEAN_OR_STANDARD_NAME_ID = 25;

    private static final int BOOLEAN_XOR_STANDARD_NAME_ID = 26;

    /**
     * Math blocks whose standard name is one of these five enforce the minimum input count on
     * deletion and have their inputs renumbered afterwards.
     */
    private static final int MATH_MULTIPLY_STANDARD_NAME_ID = 40;

    private static final int MATH_ADD_STANDARD_NAME_ID = 41;

    private static final int MATH_AVG_STANDARD_NAME_ID = 57;

    private static final int MATH_MAX_STANDARD_NAME_ID = 58;

    private static final int MATH_MIN_STANDARD_NAME_ID = 59;

    /**
     * Compared with Block.getStandardName() when renumbering, and with
     * SystemNode.getStandardNameEnumMemberId() when refusing deletion of fixed Statistics ports.
     */
    private static final int STATISTICS_STANDARD_NAME_ID = 6882;

    /**
     * Deletion is refused when the count is already at or below this value, so at least this many
     * inputs remain. With 3 inputs a delete is allowed and leaves 2; with 2 inputs it is refused.
     */
    private static final int MIN_NO_OF_PORTS = 2;

    /**
     * Command hierarchy blocks apply the same rule with a floor of one, so their last input can
     * never be removed.
     */
    private static final int CH_MIN_NO_OF_PORTS = 1;

    private static final Logger LOGGER = Logger.getLogger(BlockDetailsPanel.class);

    private JTable detailTable;

    /**
     * Created in init and reused across setViewData calls; dispose releases it and sets it to
     * null.
     */
    private GBDVModel tableModel = null;

    /**
     * Last primary sort key, recorded by sorterChanged and restored by setModel when reordering is
     * not allowed. It starts on column 3, and init replaces it with column 2 outside config mode.
     */
    private RowSorter.SortKey sortKey = new RowSorter.SortKey(3, SortOrder.ASCENDING);

    private String panelTitle = null;

    private BlockDataTypeCellEditor cellEditor;

    private DefaultDTCEComponentMap dtceMap;

    private GenericBlockDetailView gbdView = null;

    /**
     * Model row index of the row last released on, written by RemoveRowListener. removeRow and
     * removePort read column 8 of this row, so it must be set before either is called.
     */
    private int selectedRow = 0;

    private JButton addButton = null;

    /**
     * True only while reorder mode is on. setReorderingState keeps it false whenever
     * reorderingAllowed is false.
     */
    private boolean reorderingState = false;

    /**
     * Must be set before setModel or setReorderingState runs for the port-order sort and the
     * reorder buttons to take effect.
     */
    private boolean reorderingAllowed = false;

    private ReorderButtonPanel reorderButtonPanel = null;

    /**
     * Held in a field so dispose can remove the very instance that init registered.
     */
    private final RemoveRowListener removeRowListener = new RemoveRowListener();

    private final DetailsRowListener detailsPopupListener = new DetailsRowListener();

    /**
     * Installed in init before any model is set. showDelColumn and hideDelColumn toggle column
     * visibility through it.
     */
    private DynamicColumnModel columnModel;
    
    private JTableHeaderMouseAdapter headerMouseAdapter = null;
    
    public BlockDetailsPanel(GenericBlockDetailView view, String label) {
        this.gbdView = view;
        this.panelTitle = label;
        init();
    }

    /**
     * Releases listeners, the sorter, the model and the reorder panel. The sorter listener is
     * removed before the sorter is cleared, so the panel receives no events from a sorter that is
     * being torn down. A second call finds each guarded field null and skips that step.
     */
    public void dispose() {
        if (detailTable != null) {
            detailTable.removeMouseListener(detailsPopupListener);
            detailTable.removeMouseListener(removeRowListener);
            
            detailTable.getTableHeader().removeMouseListener(headerMouseAdapter);
            headerMouseAdapter  = null;
            
            if (detailTable.getRowSorter() != null) {
                detailTable.getRowSorter().removeRowSorterListener(this);
                detailTable.setRowSorter(null);
            }

            detailTable.removeMouseListener(detailsPopupListener);
            detailTable.removeAll();

            detailTable = null;
        }

        sortKey = null;

        // The model is disposed before the field is cleared, because getModel reads the same
        // field.
        if (getModel() != null) {
            getModel().dispose();
            tableModel = null;
        }

        if (dtceMap != null) {
            dtceMap = null;
        }

        cellEditor = null;

        if (reorderButtonPanel != null) {
            reorderButtonPanel.dispose();
            reorderButtonPanel = null;
        }

        removeAll();
    }

    public GBDVModel getModel() {
        return tableModel;
    }

    /**
     * Requires init to have created the table. Because auto row sorting is on, setting the model
     * creates a new sorter each time, so this panel has to register again as its listener. When
     * reordering is allowed the port-order sorter replaces the auto-created one; otherwise the
     * saved key is reapplied.
     */
    public void setModel(GBDVModel model) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SET NEW EDITOR/RENDERER EDIT MODE = " + CCTContext.getContext().isEditMode());
        }

        detailTable.setAutoCreateRowSorter(true);

        detailTable.setModel(model);
        detailTable.getRowSorter().addRowSorterListener(this);

        // make port id model column 0 width
        TableColumnModel colModel = detailTable.getColumnModel();
        if (colModel.getColumnCount() > 8) {
            // Column 8 carries the ViewObject behind each row. It stays in the model for lookups
            // but gets no visible width.
            colModel.getColumn(8).setPreferredWidth(0);
            colModel.getColumn(8).setMinWidth(0);
            colModel.getColumn(8).setMaxWidth(0);
        }

        if (reorderingAllowed) {
            setPortOrderSortFromBlock();
        }
        else {
            // restore the last used sort key
            ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(1);
            keys.add(sortKey);
            // Setting the keys fires sorterChanged, which records the same key back into sortKey.
            detailTable.getRowSorter().setSortKeys(keys);
        }
    }

    /**
     * Captures the order the user currently sees, as port ids read view row by view row, and makes
     * it the comparator's order. A later sort on column 8 then reproduces it. For example, if
     * sorting by name shows ports 7002, 7000, 7001, the comparator list becomes that sequence with
     * ranks 0, 1, 2.
     */
    private void updatePortOrderSortFromTable() {
        List<Integer> portIds = new ArrayList<Integer>(detailTable.getRowCount());

        for (int i = 0; i < detailTable.getRowCount(); i++) {
            ViewObject object = (ViewObject) detailTable.getValueAt(i, detailTable.convertColumnIndexToModel(8));
            for (ViewProperty propObj : object.getProperty()) {
                if (propObj.getId() == 3365) {
                    String attrID = propObj.getData().getEnum().getContent();
                    portIds.add(Integer.valueOf(attrID));
                    // Only the first matching property of a row is used; a row without property
                    // 3365 adds no id.
                    break;
                }
            }
        }

        // Indicate that the ports have been reordered so that the user will be
        // prompted to apply/cancel reordering
        TransferHandler handler = detailTable.getTransferHandler();
        if (handler instanceof RowOrderTransferHandler) {
            ((RowOrderTransferHandler) handler).setPortsReordered(true);
        }

        // The comparator is absent when the sorter was created automatically rather than by
        // setPortOrderSortFromBlock. In that case the flag is still set but no order is stored.
        BlockPortOrderComparator comparator = getBlockPortOrderComparator();
        if (comparator != null) {
            comparator.updatePortIds(portIds);
        }
    }

    /**
     * Returns the column-8 comparator only when it is a BlockPortOrderComparator, and null when
     * there is no sorter or the column uses another comparator. The cast holds for both the
     * auto-created sorter and the one built in setPortOrderSortFromBlock.
     */
    private BlockPortOrderComparator getBlockPortOrderComparator() {
        BlockPortOrderComparator ret = null;

        // current rows sorted by port id
        TableRowSorter<? extends TableModel> rowSorter = (TableRowSorter<?>)detailTable.getRowSorter();
        if (rowSorter != null) {

            Comparator<?> comparator = rowSorter.getComparator(8);
            if (comparator instanceof BlockPortOrderComparator) {
                ret = (BlockPortOrderComparator)comparator;
            }
        }

        return ret;
    }

    /**
     * Rebuilds the row order from the block as stored. It collects the block's input-port ids in
     * their list order, installs a fresh sorter whose column-8 comparator ranks rows by that list,
     * and sorts ascending. Any order the user dragged or sorted is dropped. Nothing happens when
     * the model has no column 8.
     */
    private void setPortOrderSortFromBlock() {
        if (tableModel.getColumnCount() > 8) {
            Block block = DiagramUtils.findBlock(gbdView.getParentDiagram().getBlocks(), gbdView.getSystemNode().getItemId());

            List<Port> ports = block.getPorts();

            List<Integer> portIds = new ArrayList<Integer>(ports.size());
            for (int i = 0; i < ports.size(); i++) {

                Port port = ports.get(i);

                // if input port (not output port)
                if (PortUtils.getGeneralPortClass(port) == 0) {
                    portIds.add(ports.get(i).getPortId());
                }
            }

            //sort the rows based on our comparator
            BlockPortOrderComparator comp = new BlockPortOrderComparator(portIds);

            // The new sorter replaces the one set up by setModel, so the listener is added to it
            // again on the next line.
            TableRowSorter<GBDVModel> rowSorter = new TableRowSorter<>(tableModel);

            detailTable.setRowSorter(rowSorter);
            detailTable.getRowSorter().addRowSorterListener(this);

            // The comparator is installed before the sort keys, so the first sort already uses the
            // port order.
            rowSorter.setComparator(8, comp);
            RowSorter.SortKey key = new RowSorter.SortKey(8, SortOrder.ASCENDING);
            ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(1);
            keys.add(key);
            // Setting the keys fires sorterChanged with column 8, which sorterChanged leaves
            // unhandled, so no order is recaptured here.
            rowSorter.setSortKeys(keys);
            rowSorter.sort();
        }
    }

    /**
     * Comparator used to sort table based on physical input order.
     */
    private static class BlockPortOrderComparator implements Comparator<ViewObject> {

        /**
         * Port ids in display order. A row's rank is the index of its port id in this list, and
         * movePort edits this same list in place.
         */
        private List<Integer> portIds;

        /**
         * Reverse lookup from port id to rank. It is rebuilt after every change to portIds, so
         * compare needs only two map lookups.
         */
        private HashMap<Integer, Integer> portIdIndexMap = null;

        public BlockPortOrderComparator(List<Integer> portIds) {
            this.portIds = portIds;
            portIdIndexMap = createPortIdIndexMap(portIds);
        }

        /**
         * Replaces both the list and its index map, so later moves act on the new list.
         */
        public void updatePortIds(List<Integer> portIdList) {
            portIds = portIdList;
            portIdIndexMap = createPortIdIndexMap(portIdList);
        }

        /**
         * toIndex is an insertion point from 0 to size, as a row-insert drop reports it. Removing
         * first shifts later entries down, hence the minus one when moving down. [A,B,C,D] moving
         * 0 to 3 gives [B,C,A,D]; moving 3 to 1 gives [A,D,B,C]; moving 1 to 2 leaves the order
         * unchanged. Out-of-range or equal indices leave everything untouched.
         */
        public void movePort(int fromIndex, int toIndex) {
            if (fromIndex >= 0 && fromIndex < portIds.size() && 
                toIndex >= 0 && toIndex <= portIds.size() && 
                (fromIndex != toIndex)) {
                Integer fromPortId = portIds.remove(fromIndex);
                if (fromIndex > toIndex) {
                    portIds.add(toIndex, fromPortId);
                }
                else {
                    portIds.add(toIndex - 1, fromPortId);
                }
                portIdIndexMap = createPortIdIndexMap(portIds);
            }
        }

         /**
          * Ranks rows by the list position of their port id. A row whose id is missing or not in
          * the list gets rank 0, tying with the first listed port. With ranks {7000→0, 7001→1},
          * comparing 7001 with 7000 compares 1 with 0 and returns a positive value.
          */
         public int compare(ViewObject o1, ViewObject o2) {
            Integer id1 = portIdIndexMap.get(BlockDetailsPanel.BlockPortOrderComparator.getPortId(o1));
            Integer id2 = portIdIndexMap.get(BlockDetailsPanel.BlockPortOrderComparator.getPortId(o2));

            if (id1 == null) {
                id1 = Integer.valueOf(0);
            }
            if (id2 == null) {
                id2 = Integer.valueOf(0);
            }

            return Integer.compare(id1, id2);
        }

        /**
         * Returns the integer content of property 3365, or null for a null object or one without
         * that property. Integer.valueOf throws NumberFormatException on non-numeric content.
         */
        private static Integer getPortId(ViewObject viewObject) {
             if (viewObject != null) {
                for (ViewProperty propObj : viewObject.getProperty()) {
                    if (propObj.getId() == 3365) {
                        String attrID = propObj.getData().getEnum().getContent();
                        return Integer.valueOf(attrID);
                    }
                }
            }
            return null;
        }

        /**
         * Maps each id to its index. If an id appears twice, the later index wins, because put
         * overwrites.
         */
        private static HashMap<Integer, Integer> createPortIdIndexMap(List<Integer> portIds) {
            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>(portIds.size());
            for (int i = 0; i < portIds.size(); i++) {
                map.put(portIds.get(i), i);
            }

            return map;
        }
    }

    /**
     * An empty key list, meaning unsorted, leaves sortKey as it was. During reordering, a header
     * click on any column but 8 sorts the rows and then stores that view order as the new port
     * order. This makes a column sort a quick way to reorder ports.
     */
    public void sorterChanged(RowSorterEvent e) {
        List<? extends RowSorter.SortKey> keys = e.getSource().getSortKeys();
        if (keys.size() > 0) {
            sortKey = keys.get(0);
            if (reorderingState && sortKey.getColumn() != 8) {
                //Disable handling the sorter change event while processing the current change.
                detailTable.getRowSorter().removeRowSorterListener(this);

                updatePortOrderSortFromTable();

                //Re-enable handling the sorter change event.
                detailTable.getRowSorter().addRowSorterListener(this);

            }
        }
    }

    /**
     * Works only in config mode. Reordering is turned off through setReorderingState, which does
     * not call applyInputOutputReorder. The reorder buttons reappear only when reordering is
     * allowed, and column 0, where RemoveRowListener handles delete clicks, is made visible again.
     */
    public void showDelColumn() {
        // Display the Delete Column only if the mode is CONFIG.
        if (CCTContext.getContext().isConfigMode()) {

            setReorderingState(false);

            addButton.setVisible(true);

            if (reorderButtonPanel != null) {
                reorderButtonPanel.setVisible(reorderingAllowed);
            }

            // refresh the table with all columns
            columnModel.setAllColumnsVisible();

            TableColumn column = columnModel.getColumnByModelIndex(0);

            columnModel.setColumnVisible(column, true);
            // View columns 0 and 1 are both pinned to the icon width.
            detailTable.getColumnModel().getColumn(0).setMaxWidth(ICON_COLUMN_WIDTH);
            detailTable.getColumnModel().getColumn(0).setPreferredWidth(ICON_COLUMN_WIDTH);
            detailTable.getColumnModel().getColumn(0).setMinWidth(ICON_COLUMN_WIDTH);

            detailTable.getColumnModel().getColumn(1).setMaxWidth(ICON_COLUMN_WIDTH);
            detailTable.getColumnModel().getColumn(1).setPreferredWidth(ICON_COLUMN_WIDTH);
            detailTable.getColumnModel().getColumn(1).setMinWidth(ICON_COLUMN_WIDTH);
        }
    }

    /**
     * In config mode this also leaves reordering and hides the add and reorder controls. The width
     * pinning at the end runs in every mode; outside config mode it is the only step and applies
     * to whichever column is first in the view.
     */
    public void hideDelColumn() {
        // Hide the Delete Column only if the mode is CONFIG.
        if (CCTContext.getContext().isConfigMode()) {

            setReorderingState(false);

            addButton.setVisible(false);

            if (reorderButtonPanel != null) {
                reorderButtonPanel.setVisible(false);
            }

            // refresh the table with all columns
            columnModel.setAllColumnsVisible();

            TableColumn column = columnModel.getColumnByModelIndex(0);

            columnModel.setColumnVisible(column, false);
        }

        detailTable.getColumnModel().getColumn(0).setMaxWidth(ICON_COLUMN_WIDTH);
        detailTable.getColumnModel().getColumn(0).setPreferredWidth(ICON_COLUMN_WIDTH);
        detailTable.getColumnModel().getColumn(0).setMinWidth(ICON_COLUMN_WIDTH);
    }

    private void setReorderingIcons(boolean reordering) {
        // The model switches the icons it supplies for the reorder column to match the reordering
        // state.
        tableModel.setReorderingColumnIcons(reordering);
    }

    /**
     * The view is loaded together with the node's class id. setModel then reinstalls the same
     * model instance, which creates a new sorter and reapplies the sort after each load.
     */
    public void setViewData(View viewData) {
        tableModel.setViewData(viewData, gbdView.getSystemNode().getClassId());
        setModel(tableModel);
    }

    /**
     * Builds the table, its column model, listeners, Tab handling, title bar and editors. The
     * table and DynamicColumnModel exist before any listener or model is attached, and setModel
     * depends on them.
     */
    private void init() {
        tableModel = new GBDVModel();

        detailTable = new JTable();
        
        detailTable.setRowHeight(25);
        detailTable.getTableHeader().setReorderingAllowed(false);
        
        headerMouseAdapter = new JTableHeaderMouseAdapter(detailTable);
        detailTable.getTableHeader().addMouseListener(headerMouseAdapter);
        
        detailTable.setRowSelectionAllowed(false);
        detailTable.setBackground(UIManager.getColor("Panel.background"));

        columnModel = new DynamicColumnModel();
        detailTable.setColumnModel(columnModel);
        detailTable.addMouseListener(removeRowListener);
       
        // Tab is rebound on the table's ancestor-focused input map. In edit mode it keeps its
        // usual move and then starts editing the new cell. Outside edit mode Tab does nothing.
        InputMap im = detailTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final KeyStroke tab = KeyStroke.getKeyStroke("TAB");

        // The original Tab action is captured before its map entry is replaced, so the new action
        // can delegate to it.
        final Action oldTabAction = detailTable.getActionMap().get(im.get(tab));
        Action tabAction = new AbstractAction() {
           public void actionPerformed(ActionEvent e) {
                if (CCTContext.getContext().isEditMode()) {
                    oldTabAction.actionPerformed(e);
                    JTable table = (JTable)e.getSource();
                    int row = table.getSelectedRow();
                    int column = table.getSelectedColumn();
                    // editCellAt returns false for cells that cannot be edited, and then no focus
                    // is requested.
                    if (table.editCellAt(row, column)){
                        table.getEditorComponent().requestFocusInWindow();
                    }
                }
             }
        };

        detailTable.getActionMap().put(im.get(tab), tabAction);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().setBackground(detailTable.getBackground());
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().add(detailTable);

        JLabel label = new JLabel();

        label.setFont(LnFUtil.boldLabelFont_12);
        label.setText(" " + panelTitle);

        addButton = new JButton();
        addButton.setFocusPainted(false);
        addButton.setBorder(null);
        addButton.setIcon(ResourceManager.getInstance().getIcon("Add.gif"));

        // The port type comes from comparing the panel title with the localized input and output
        // strings. A title matching neither falls back to inputs. The count of new ports is read
        // before the dialog is disposed.
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // 22 = input ports, 23 = output ports
                int type = PaletteUtils.ACTIVITY_INPUTS;

                if (panelTitle.equals(ResourceManager.getInstance().getString("common.inputs"))) {
                    type = PaletteUtils.ACTIVITY_INPUTS;
                }
                else if (panelTitle.equals(ResourceManager.getInstance().getString("common.outputs"))) {
                    type = PaletteUtils.ACTIVITY_OUTPUTS;
                }

                AddDelPortDialog dialog = new AddDelPortDialog(BlockDetailsPanel.this, gbdView.getElementDiagram(), gbdView.getSystemNode(), type);
                boolean result = dialog.showDialog();
                int portsCount = dialog.getNewlyAddedPortCount();
                dialog.dispose();

                // Only a confirmed dialog saves. Adding inputs to a command hierarchy block also
                // extends its map table with the new port count first.
                if (result) {
                    if ((type == 22)
                           && (gbdView.getSystemNode().getClassId() == ObjectType.COMMAND_HIERARCHY_CLASS)) {

                        gbdView.updateCHMapTable(portsCount);
                    }
                    gbdView.saveAndRefresh();
                }
            }
        });

        // The reorder panel is created in every mode, so other methods can always reference it; it
        // is placed in the title bar only in config mode.
        reorderButtonPanel = createReorderButtonPanel();
        
        JPanel titlePanel = new JPanel();
        
        titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        titlePanel.add(label);
        // Display the Add Button only if the mode is CONFIG.
        if (CCTContext.getContext().isConfigMode()) {
            titlePanel.add(addButton);
            titlePanel.add(reorderButtonPanel);
        }

        setLayout(new BorderLayout());
        setBackground(detailTable.getTableHeader().getBackground());
        add(titlePanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        //In the following statement, we are setting the editor/renderers one time for the application life cycle.
        //Please note, any DataTypes should not be reset here, as we have an Instance of DataType is shared for different Property objects
        dtceMap = CCTApplicationDataManager.INSTANCE.getDataTypeCellEditorComponentMap();
        // Wraps the shared component map in a per-panel editor that adds the
        // units-to-default-value handling below.
        cellEditor = new BlockDataTypeCellEditor(dtceMap);
        detailTable.setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
        detailTable.setDefaultEditor(DataType.class, cellEditor);
        // Both mouse listeners react to mouseReleased: RemoveRowListener on column 0 and this one
        // on the name column.
        detailTable.addMouseListener(detailsPopupListener);

        // This replaces the column-3 default that config mode keeps.
        if (!CCTContext.getContext().isConfigMode()) {
            // outside config mode sort by column 2
            sortKey = new RowSorter.SortKey(2, SortOrder.ASCENDING);
        }
    }

    /**
     * Reorder enters the mode. Apply and cancel both leave the mode first, which clears selection
     * and the transfer handler. The column-8 comparator still holds the dragged order, and apply
     * reads it from the view rows.
     */
    private ReorderButtonPanel createReorderButtonPanel() {
        ReorderButtonPanel panel = new ReorderButtonPanel();
        panel.addReorderActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                setReorderingState(true);
            }
        });
        panel.addApplyActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                setReorderingState(false);
                applyInputOutputReorder();
            }
        });
        panel.addCancelActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                setReorderingState(false);
                cancelInputOutputReorder();
            }
        });

        return panel;
    }

    /**
     * Applies only when a Units cell is edited with an enum editor and that row's default value is
     * also an enum. After the unit is chosen, the default value's enum set is moved to the chosen
     * unit: on popup close for a DataTypeComboBox, or on a value change for a DataTypeEnumField.
     */
    private class BlockDataTypeCellEditor extends DataTypeCellEditor implements PopupMenuListener, ChangeListener {

        /**
         * View row and column of the Units cell being edited. They are captured in
         * getTableCellEditorComponent and read later by updateDefaultValue.
         */
        private int unitsRow;

        private int unitsColumn;

        /**
         * Last editor component handed out, kept so the popup listener can be removed from it.
         */
        private Component ret = null;

        public BlockDataTypeCellEditor(DataTypeCellEditorComponentMap newEComponentMap) {
            super(newEComponentMap);
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

        /**
         * The listener is removed after one use because getTableCellEditorComponent adds it again
         * on the next edit.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            updateDefaultValue();
             ((DataTypeComboBox)ret).removePopupMenuListener(this);
        }

        /**
         * Parses the chosen unit's enum content as an integer and compares it with the default
         * value's enum set. When they differ, the set is replaced, the data rechecked and marked
         * modified, and the value written back into the table. For example, content "12" against
         * set 9 changes the set to 12. The unit change is always broadcast through AppContext.
         */
        private void updateDefaultValue() {
            // The edit can end after dispose has cleared the table, in which case nothing is
            // updated.
            if (detailTable != null) {
                EnumDataType unitsDataType = (EnumDataType)detailTable.getValueAt(unitsRow, unitsColumn);
                Data unitsData = unitsDataType.getDomainData();
                // The stored row is a view index, and the model lookup needs it converted to a
                // model row.
                EnumDataType defaultValueData = (EnumDataType)tableModel.getDefaultValue(detailTable.convertRowIndexToModel(unitsRow));

                Integer proposedDefaultValueEnumSetId = new Integer(unitsData.getEnum().getContent());
                Integer currentDefaultValueEnumSetId = defaultValueData.getDomainData().getEnum().getSet();

               if (!proposedDefaultValueEnumSetId.equals(currentDefaultValueEnumSetId)) {
                    defaultValueData.getDomainData().getEnum().setSet(proposedDefaultValueEnumSetId);
                    defaultValueData.checkAndUpdateData();
                    defaultValueData.setModified(true);
                    defaultValueData.resetRedirectedStateTextAttribute();
                    int defaultValueColumnIndex = GBDVModel.getDefaultValueColumnIndex();
                    // JTable.setValueAt takes view indices, so the model column of the default
                    // value is converted to the view column.
                    detailTable.setValueAt(defaultValueData, unitsRow, detailTable.convertColumnIndexToView(defaultValueColumnIndex));
                }
                AppContext.getDefault().notify(unitsDataType);
            }
        }
        
        public void popupMenuCanceled(PopupMenuEvent e) {
        }

        /**
         * This is the enum-field path. The listener is detached from the DataType after its first
         * change.
         */
        public void stateChanged(ChangeEvent e) {
            updateDefaultValue();
            ((DataType)e.getSource()).removeValueChangeListener(this);
        }

        public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {
            ret = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // The Units column is found by matching its header text against the localized string,
            // not by index.
            if (table.getColumnName(column).equals(ResourceManager.getInstance().getString("common.units")) &&
                    ((ret instanceof DataTypeComboBox) || (ret instanceof DataTypeEnumField)) &&
                    value instanceof EnumDataType) {
                unitsColumn = column;
                unitsRow = row;
                if (tableModel.getDefaultValue(table.convertRowIndexToModel(row)) instanceof EnumDataType) {
                    if (ret instanceof DataTypeComboBox) {
                        ((DataTypeComboBox)ret).addPopupMenuListener(this);
                    } else if (ret instanceof DataTypeEnumField) {
                        ((DataType)value).addValueChangeListener(this);
                    }
                }
            }
            return ret;
        }
    }

    public JTable getTable() {
        return detailTable;
    }

    /**
     * Refuses two kinds of input with a message: the fixed port checked first, and any port the
     * mux mode setup refers to, as reported by the detail view.
     */
    private boolean isDeleteMuxPortAllowed(Block block, Port selPort) {
        // The mode input port cannot be deleted
        if (961 == selPort.getPortId()) {
            Dialogs.displayError(ResourceManager.getInstance().getString("MuxPanel.modeinputdeletion"));

            return false;
        }

        if (gbdView.isMuxModeSetupDefinedPort(block, selPort)) {
            Dialogs.displayError(ResourceManager.getInstance().getString("MuxPanel.inputdeletion"));

            return false;
        }

        return true;
    }

    /**
     * Applies the per-class deletion rules and returns false after showing a message. Classes
     * without a rule, and expression blocks without a token list, return true.
     */
    private boolean isDeletePortAllowed(Block block, Port selPort) {
        ValueList tokenList;

        if (ObjectType.EXPRESSION_CLASS == block.getClassId()) {
            tokenList = gbdView.getExpressionTokenListValue();
            if ((null != tokenList) && !tokenList.isNil()) {
                DomainString[] tokens;

                tokens = tokenList.getString();

                boolean inputPresent = false;
                // A token "$..." names an input port: "$7003" refers to port 7003. A port still
                // used by the expression cannot be deleted.
                for (int ii = 0; ii < tokens.length; ii++) {
                    if (tokens[ii].getString().startsWith("$")) {
                        String attrToken = tokens[ii].getString().substring(1);

                        if (selPort.getPortId() == Integer.parseInt(attrToken)) {
                            inputPresent = true;

                            break;
                        }
                    }
                }

                if (inputPresent) {
                    Dialogs.displayError(ResourceManager.getInstance().getString("expressionbuilderpanel.inputdelete"));

                    return false;
                } else {
                    return true;
                }
            }
        } else if (ObjectType.MATH_2_CLASS == block.getClassId()) {
            // Math blocks with other standard names have no input floor here.
            if ((block.getStandardName() == MATH_ADD_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_MULTIPLY_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_AVG_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_MAX_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_MIN_STANDARD_NAME_ID)) {
                int inputCount = getInputsCount(block);
                if (inputCount <= MIN_NO_OF_PORTS) {
                    Dialogs.displayError(ResourceManager.getInstance().getString("common.mininput"));

                    return false;
                }
            }
        } else if (ObjectType.BOOLEAN_2_CLASS == block.getClassId()) {
            if ((block.getStandardName() == BOOLEAN_AND_STANDARD_NAME_ID)
                    || (block.getStandardName() == BOOLEAN_OR_STANDARD_NAME_ID)
                    || (block.getStandardName() == BOOLEAN_XOR_STANDARD_NAME_ID)) {
                int inputCount = getInputsCount(block);
                if (inputCount <= MIN_NO_OF_PORTS) {
                    Dialogs.displayError(ResourceManager.getInstance().getString("common.mininput"));

                    return false;
                }
            }
        } else if (ObjectType.STAT_CLASS == block.getClassId()) {
            // Statistics blocks keep the floor whatever their standard name.
            int inputCount = getInputsCount(block);
            if (inputCount <= MIN_NO_OF_PORTS) {
                Dialogs.displayError(ResourceManager.getInstance().getString("common.mininput"));

                return false;
            }
        } else if (ObjectType.MUX_2_CLASS == block.getClassId()) {
            // The mux-specific refusals are checked before the count, and the count uses a
            // mux-specific message.
            if (!isDeleteMuxPortAllowed(block, selPort)) {
                return false;
            }

            int inputCount = getInputsCount(block);
            if (inputCount <= MIN_NO_OF_PORTS) {
                Dialogs.displayError(ResourceManager.getInstance().getString("MuxPanel.mininputs"));

                return false;
            }
        } else if (ObjectType.COMMAND_HIERARCHY_CLASS == block.getClassId()) {

            int inputCount = getInputsCount(block);

            if (inputCount <= CH_MIN_NO_OF_PORTS) {
                Dialogs.displayError(ResourceManager.getInstance().getString("CommandHierarchyPanel.unabletodeleteinput"));
                return false;
            }

            // Unlike the other branches, this one changes state by updating the map table for the
            // port. removePort deletes the port right after this check passes.
            gbdView.updateCHMapTable(selPort);
        }

        return true;
    }

    /**
     * Deletes the port behind the selected row from the block in the parent diagram, then
     * renumbers the remaining inputs. It returns false when a rule refuses the delete, when the
     * block or port is not found, or when deletion throws, which is logged. A parse failure in the
     * Statistics check is outside the try and reaches removeRow's handler.
     */
    private boolean removePort(SystemNode systemNode) {
        ViewObject object = (ViewObject)tableModel.getValueAt(selectedRow, 8);
        String ref = object.getRef();

        if ((systemNode.getClassId() == ObjectType.STAT_CLASS)
                && (systemNode.getStandardNameEnumMemberId() == STATISTICS_STANDARD_NAME_ID)) {

            // If Port id is 3568 / 3569 / 3570, delete action is not allowed
            for (ViewProperty propObj : object.getProperty()) {
                if (propObj.getId() == 3365) {
                    String attrID = propObj.getData().getEnum().getContent();
                    if ((3568 == Integer.parseInt(attrID))
                            || (3569 == Integer.parseInt(attrID))
                            || (3570 == Integer.parseInt(attrID))) {
                        Dialogs.displayError(ResourceManager.getInstance().getString("common.staticticsdeletemessage"));

                        return false;
                    }
                }
            }
        }

        Block block = DiagramUtils.findBlock(gbdView.getParentDiagram().getBlocks(), systemNode.getItemId());
        if (block != null) {
            Port port = DiagramUtils.findPort(block, ref);

            if (port != null) {
                try {
                    if (!isDeletePortAllowed(block, port)) {
                        return false;
                    }

                    DiagramUtils.deletePort(gbdView.getParentDiagram(), block, port);
                    // Renumbering follows deletion so the gap left by the deleted id is closed.
                    reAssignPortIds(block, port);

                    return true;
                }
                catch (Exception e) {
                    LOGGER.error("Excepting during removePort", e);
                }
            }
        }

        return false;
    }

    /**
     * For Math and Statistics class blocks with one of the listed standard names, renumbers the
     * inputs in the 7000..7999 range consecutively from 7000 in port-list order. With inputs 7000,
     * 7001 and 7002, deleting 7001 turns 7002 into 7001, and that port keeps its label. Other
     * blocks keep their ids.
     */
    private void reAssignPortIds(Block block, Port port) {
        int highestInputPortId = 7000;

        if ((ObjectType.MATH_2_CLASS == block.getClassId()) || (block.getClassId() == ObjectType.STAT_CLASS)) {
            if ((block.getStandardName() == MATH_ADD_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_MULTIPLY_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_AVG_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_MAX_STANDARD_NAME_ID)
                    || (block.getStandardName() == MATH_MIN_STANDARD_NAME_ID)
                    || (block.getStandardName() == STATISTICS_STANDARD_NAME_ID)) {
                List<Port> portList = block.getPorts();

                if (portList != null) {
                    Port currentPort;

                    for (int k = 0; k < portList.size(); k++) {
                        currentPort = portList.get(k);
                        int currentPortId = currentPort.getPortId();
                        // configurable input ports use ids 7000..7999
                        if ((currentPortId >= 7000) && (currentPortId <= 7999)) {
                            // The deleted port is skipped if it is still in the list, so it does
                            // not take an id.
                            if (port.getPortId() != currentPortId) {

                                // The label is read before the id changes, because
                                // getCurrentPortLabel finds the row by the port's current id.
                                String label = getCurrentPortLabel(currentPort);
                                currentPort.setPortId(highestInputPortId);
                                currentPort.setPortLabel(label);
                                currentPort.setModifiedPort(Boolean.TRUE);

                                highestInputPortId++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the user-entered name from model column 2 of the row whose port id matches. It falls
     * back to the port's own name when no row matches. The cast expects column 2 to hold a
     * StringDataType.
     */
    private String getCurrentPortLabel(Port port) {
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            ViewObject object = (ViewObject)tableModel.getValueAt(i, 8);
            for (ViewProperty propObj : object.getProperty()) {
                if (propObj.getId() == 3365) {
                    String attrID = propObj.getData().getEnum().getContent();
                    if (port.getPortId() == Integer.parseInt(attrID)) {
                        StringDataType userNameDataType = (StringDataType)tableModel.getValueAt(i, 2);
                        return userNameDataType.getData();
                    }
                }
            }
        }

        return PortUtils.getPortName(port);
    }

    /**
     * Counts only ports in the configurable 7000..7999 range; a null port list counts as zero.
     */
    private int getInputsCount(Block block) {
        int count = 0;

        List<Port> portList = block.getPorts();
        if (portList != null) {
            Port currentPort;

            for (int k = 0; k < portList.size(); k++) {
                currentPort = portList.get(k);
                int currentPortId = currentPort.getPortId();
                if ((currentPortId >= 7000) && (currentPortId <= 7999)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns true when the caller should save and refresh. Non-activity nodes go through
     * removePort. For an activity, the referenced block is deleted from the element diagram, and
     * then the matching port on the parent block, if present. Any exception is logged and its
     * message shown, giving false.
     */
    public boolean removeRow() {

        // if port add/delete is not supported, return
        if (!PortUtils.isAddRemovePortSupported(gbdView.getSystemNode())) {

            return false;
        }

        try {
            if (gbdView.getSystemNode().getClassId() != ObjectType.ACTIVITY_CLASS) {

                return removePort(gbdView.getSystemNode());
            }
            else {
                ViewObject object = (ViewObject)tableModel.getValueAt(selectedRow, 8);
                DiagramUtils.deleteBlock(gbdView.getElementDiagram(), object.getRef());
                Block block = DiagramUtils.findBlock(gbdView.getParentDiagram().getBlocks(), gbdView.getSystemNode().getItemId());

                if (block.getPorts() != null) {
                    Port port = DiagramUtils.findPort(block, object.getRef());

                    if (port != null) {

                        DiagramUtils.deletePort(gbdView.getParentDiagram(), block, port);
                    }
                }

                return true;
            }
        }
        catch (Exception e) {
            LOGGER.error("Exception during removeRow", e);
            Dialogs.displayError(e.getMessage());
        }

        return false;
    }

    /**
     * Acts on mouse release in config mode while not reordering. selectedRow is updated for every
     * such release, but only a release over model column 0 starts a delete. The column is taken
     * from the header at the event's x position.
     */
    class RemoveRowListener extends MouseAdapter {
        @Override
        public void mouseReleased(MouseEvent e) {
            if ((!isReorderingActive()) && CCTContext.getContext().isConfigMode()) {
                int columnIndexToModify = detailTable.convertColumnIndexToModel(detailTable.getTableHeader().columnAtPoint(e.getPoint()));
                selectedRow = detailTable.convertRowIndexToModel(detailTable.rowAtPoint(e.getPoint()));

                if (columnIndexToModify == 0) {

                    ViewObject object = (ViewObject)tableModel.getValueAt(selectedRow, 8);
                    SystemNode portSystemNode = SystemNodeCollection.getInstance().findNodeFromItemId(object.getRef());
                    // Deletion is checked against the node collection before the user is asked. A
                    // refusal names the row by its column-2 value.
                    if (!SystemNodeCollection.getInstance().canDelete(portSystemNode)) {
                        DataType userNameDataType = (DataType)tableModel.getValueAt(selectedRow, 2);
                        Dialogs.displayError(ResourceManager.getInstance().getString("application.deleteFailedPrefix") + userNameDataType.getData());
                        return;
                    }

                    DialogOption option = Dialogs.displayConfirm(ResourceManager.getInstance().getString("common.delete.confirmMessage"));
                    // Only an explicit YES proceeds; a null or any other option does nothing.
                    if (option != null && option.equals(DialogOption.YES)) {

                        if (removeRow()) {

                            gbdView.saveAndRefresh();
                        }
                    }
                }
            }
        }
     }

    /**
     * One popup menu and item are reused. The item's action is replaced on each right-click with
     * one bound to the clicked row.
     */
    class DetailsRowListener extends MouseAdapter {
        private final JPopupMenu contextMenu = new JPopupMenu();

        private final JMenuItem viewDetailsMenuItem = new JMenuItem();

        public DetailsRowListener() {
            contextMenu.add(viewDetailsMenuItem);
        }

        /**
         * Display the block details of the reference object.
         * @param e the mouse event
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            // Table might have been nullified
            if (detailTable == null) {
                return;
            }

            // Clicks outside every column or row give -1 and are ignored.
            int colIndex = detailTable.getTableHeader().columnAtPoint(e.getPoint());

             if (colIndex < 0) {
                return;
            }

            int columnIndexToModify = detailTable.convertColumnIndexToModel(colIndex);

            int rowIndex = detailTable.rowAtPoint(e.getPoint());
            if (rowIndex < 0) {
                return;
            }

            final int selectedRowIndex = detailTable.convertRowIndexToModel(rowIndex);

            // Get ViewObject of the current selected Row.
            final ViewObject blockObject = (ViewObject)tableModel.getValueAt(selectedRowIndex, 8);
            // Only rows whose object is an output float block offer details.
            if ((blockObject == null) || ((blockObject.getClassId() != ObjectType.OUTPUT_FLOAT_BLOCK_CLASS))) {
                return;
            }

            // Details dialog will not be opened when the edit mode is enabled.
            boolean isNotExposedMode = !CCTContext.getContext().isEditMode();

            // The name column is model column 2 in config mode and model column 1 otherwise.
            boolean eventOnReferenceName = ((CCTContext.getContext().isConfigMode() && columnIndexToModify == 2)
                    || (!CCTContext.getContext().isConfigMode() && columnIndexToModify == 1));

            if (isNotExposedMode && eventOnReferenceName) {
                // Contextual menu will be provided on a funtion block name only on isExposed object.
                BooleanDataType bacNetExposed = (BooleanDataType)tableModel.getBACnetExposedValue(selectedRowIndex);
                if (bacNetExposed.getDomainData().getBooleanVal().getValue()) {
                    // Determines if the trigger event was double click.
                    if (e.getClickCount() >= 2) {
                        viewElementDetails(blockObject);
                    }

                    // If this is the right click of mouse, launch contextual menu.
                    else if (e.isPopupTrigger()) {
                        viewDetailsMenuItem.setAction(new AbstractAction(ResourceManager.getInstance().getString("menu.viewDetails")) {
                            public void actionPerformed(ActionEvent actionEvent) {
                                viewElementDetails(blockObject);
                            }
                        });

                        contextMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }
        }

        /**
         * Opens the referenced node's details filtered to the two subgroups. Only when the dialog
         * saved is the view refreshed, with a wait cursor on the enclosing window meanwhile.
         */
        private void viewElementDetails(final ViewObject blockObject) {
            SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(blockObject.getRef());
            boolean didSave = DialogUtils.displayFilteredDetailsDialogView(node, gbdView.getParentDiagramReference(), PEER_REFERENCE_SUBGROUP, SETUP_SUBGROUP);

            if (didSave) {
                Window window = SwingUtilities.getWindowAncestor(BlockDetailsPanel.this);
                window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                gbdView.refresh();

                window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Takes effect at the next setModel or setReorderingState call.
     */
    void setReorderingAllowed(boolean state) {
        reorderingAllowed = state;
    }

    /**
     * Returns true only while reorder mode is on and the current handler recorded a change.
     * beginReordering installs a new handler, so each session starts unflagged.
     */
    boolean isReorderingPending() {
        // Has the port order changed?
        if (reorderingState) {

            TransferHandler handler = detailTable.getTransferHandler();
            if (handler instanceof RowOrderTransferHandler) {
                return ((RowOrderTransferHandler) handler).getPortsReordered();
            }
        }
        return false;
    }

    boolean isReorderingActive() {
        return reorderingState;
    }

    /**
     * When reordering is not allowed the state is forced to false without calling begin or end.
     * The view, icons, button panel and add button are updated on every call, even when the state
     * does not change. The add button stays hidden while reordering.
     */
    void setReorderingState(boolean state) {
        if (reorderingAllowed) {
            if (reorderingState != state) {
                reorderingState = state;

                if (reorderingState) {
                    beginReordering();
                }
                else {
                    endReordering();
                }
            }
        }
        else {
            reorderingState = false;
        }    
        
        gbdView.setBlockReorderingState(reorderingState);
        
        setReorderingIcons(reorderingState);
        
        if (reorderButtonPanel != null) {
            reorderButtonPanel.setReorderMode(reorderingState);
        }
        
        addButton.setVisible(!reorderingState);
    }

    /**
     * Starts from the block's stored order, discarding any column sort. Single selection makes a
     * drag carry one row, and INSERT_ROWS drops report an insertion point, which is what movePort
     * expects.
     */
    private void beginReordering() {
         setPortOrderSortFromBlock();

        detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        detailTable.setRowSelectionAllowed(true);
        detailTable.setDragEnabled(true);
        detailTable.setDropMode(DropMode.INSERT_ROWS);
        detailTable.setTransferHandler(new RowOrderTransferHandler());
    }

    /**
     * The port-order sorter stays installed, so the table keeps showing the last order until the
     * next setModel or sort.
     */
    private void endReordering() {
        detailTable.clearSelection();
        detailTable.setRowSelectionAllowed(false);
        detailTable.setTransferHandler(null);
        detailTable.setDragEnabled(false);
    }

    /**
     * Moves one row by carrying its view index as a string, then reorders through the table's
     * column-8 comparator.
     */
    static class RowOrderTransferHandler extends TransferHandler {

        private static final Logger LOGGER = Logger.getLogger(RowOrderTransferHandler.class);

        /**
         * Set by a successful drop or by updatePortOrderSortFromTable; read through
         * isReorderingPending.
         */
        private boolean portsReordered = false;

        public boolean getPortsReordered() {
            return portsReordered;
        }

        public void setPortsReordered(boolean reordered) {
            portsReordered = reordered;
        }

        // Create a Transferable to use as the source for a data transfer.
        @Override
        protected Transferable createTransferable(JComponent c) {
            // The cell pressed to start the drag is the selected one. Only model column 0 exports;
            // other columns return null, so no transfer starts. A drag from view row 3 carries the
            // string "3".
            JTable table = (JTable) c;

            // Drag and drop is only allowed from the reorder column.
            int column = table.getSelectedColumn();
            int columnIndexToModify = table.convertColumnIndexToModel(column);
            if (columnIndexToModify == 0) {
                int row = table.getSelectedRow();

                // This AppContext flag marks a drag in progress. exportDone clears it, and it is
                // also cleared here when no transfer is created.
                AppContext.getDefault().set("Is Drag Drop Processing", Boolean.TRUE);

                return new StringSelection(new Integer(row).toString());
            }

            AppContext.getDefault().set("Is Drag Drop Processing", Boolean.FALSE);

            return null;
        }

        // Both copy and move are supported as source actions.
        @Override
        public int getSourceActions(JComponent c) {
            return TransferHandler.COPY_OR_MOVE;
        }

        // Perform the actual data import.
        @Override
        public boolean importData(JComponent c, Transferable t) {
            // Both indices are view positions. While column 8 is the sort key and every row's id
            // is in the comparator list, a view position equals the list index movePort edits.
            // Dropping a row onto its own position returns false with nothing changed.
            if (canImport(c, t.getTransferDataFlavors())) {
                try {
                    String str = (String) t.getTransferData(DataFlavor.stringFlavor);

                    JTable table = (JTable) c;

                    // Temporary storage of the selected row.
                    int rowToMove = Integer.parseInt(str);

                    int dropRow = table.getDropLocation().getRow();
                    if (rowToMove == dropRow) {
                        return false;
                    }

                    //sort the rows based on the input comparator.
                    TableRowSorter<? extends TableModel> rowSorter = (TableRowSorter<?>) table.getRowSorter();

                    if (rowSorter != null) {
                        Comparator<?> comparator = rowSorter.getComparator(8);
                        if (comparator instanceof BlockPortOrderComparator) {

                            ((BlockPortOrderComparator)comparator).movePort(rowToMove, dropRow);

                            // The keys are set again so the sorter re-sorts with the comparator's
                            // updated rank map.
                            RowSorter.SortKey key = new RowSorter.SortKey(8, SortOrder.ASCENDING);
                            ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(1);
                            keys.add(key);
                            rowSorter.setSortKeys(keys);
                            rowSorter.sort();

                            // Indicate that the ports have been reordered so that the user will be
                            // prompted to apply/cancel reordering
                            portsReordered = true;
                        }
                    }

                    // Returns true whenever the string was read, even if no port-order comparator
                    // was found.
                    return true;
                }
                catch (UnsupportedFlavorException ufe) {
                    // Transfer errors are logged and the import reports false.
                    LOGGER.error(ufe);
                }
                catch (IOException ioe) {
                    LOGGER.error(ioe);
                }
            }

            return false;
        }

        /**
         * Clears the drag flag in every case; the cursor is reset only after a move or a cancelled
         * drag.
         */
        @Override
        protected void exportDone(JComponent c, Transferable t, int act) {
            AppContext.getDefault().set("Is Drag Drop Processing", Boolean.FALSE);

            if ((act == TransferHandler.MOVE) || (act == NONE)) {
                ((JTable) c).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }

        // Check import to be used in the drop location.
        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            // Accepts any transfer that offers a string flavor.
            for (int i = 0; i < flavors.length; i++) {
                if (DataFlavor.stringFlavor.equals(flavors[i])) {
                    return true;
                }
            }

            return false;
        }
    }

    void applyInputOutputReorder() {
        // Collect the port ids in the current row order, reorder the map table
        // and the block ports accordingly, and write the diagram.
        Block block = DiagramUtils.findBlock(gbdView.getParentDiagram().getBlocks(), gbdView.getSystemNode().getItemId());

        List<Integer> portIdOrderList = new ArrayList<Integer>(detailTable.getRowCount());

        for (int i = 0; i < detailTable.getRowCount(); i++) {
            ViewObject object = (ViewObject)detailTable.getValueAt(i, detailTable.convertColumnIndexToModel(8));
            for (ViewProperty propObj : object.getProperty()) {
                if (propObj.getId() == 3365) {
                    String attrID = propObj.getData().getEnum().getContent();
                    portIdOrderList.add(Integer.valueOf(attrID));
                    break;
                }
            }
        }

        if (!portIdOrderList.isEmpty()) {
            applyMapTableReorder(portIdOrderList);
            
            // reorder block ports to match new IO reordering and save diagram
            ArrayList<Port> newPortList = new ArrayList<Port>(portIdOrderList.size());
            // Ports are listed in table order, and ports absent from the table, such as those not
            // shown here, are appended in their previous order. With block ports [A,B,X] and table
            // order [B,A], the new list is [B,A,X].
            Port port;
            for (Integer id : portIdOrderList) {
                port = DiagramUtils.findPort(block, id.intValue());
                newPortList.add(port);
            }
            for (Port p : block.getPorts()) {
                if (!portIdOrderList.contains(p.getPortId())) {
                    newPortList.add(p);
                }
            }           
            PortUtils.exposePortsForConnectionAndWriteDiagram(gbdView.getParentDiagramReference(), gbdView.getSystemNode().getItemId(), newPortList);
            // The system is marked as needing a save once the diagram has been written.
            CCTContext.getContext().getSystem().setSaveRequired(true);            
        }
    }

    /**
     * Must run before the block's ports are rewritten, because it reads their current order. Each
     * block port found in the new order gets a key counting only found ports, mapped to its new
     * position. Block ports [A,X,B] with new order [B,A] give {0→1, 1→0}; X takes no key.
     */
    private void applyMapTableReorder(List<Integer> portIdOrderList) {
        
        Block block = DiagramUtils.findBlock(gbdView.getParentDiagram().getBlocks(), gbdView.getSystemNode().getItemId());
        HashMap<Integer, Integer> blockOrderReorderMap = new HashMap<Integer, Integer>(block.getPorts().size());

        int portIndex = 0;
        for (int i = 0; i < block.getPorts().size(); i++) {
            Port port = block.getPorts().get(i);

            // find position of port id in reordered port list
            for (int j = 0; j < portIdOrderList.size(); j++) {
                if (portIdOrderList.get(j).equals(port.getPortId())) {
                    blockOrderReorderMap.put(portIndex++, j);
                    break;
                }
            }
        }

        // reorder map table
        ViewProperty reorderedMap = reorderMapTableProperty(blockOrderReorderMap);

        if (reorderedMap != null) {
            applyMapTableReorder(reorderedMap);
        }        
    }

    /**
     * Writes the property to the view context's selected item, using its identifier and class id.
     */
    private void applyMapTableReorder(ViewProperty mapTableProperty) {

        Item item = gbdView.getViewContext().getContextSelectable();
        ServiceUtil.writePropertyValue(item.getIdentifier().getIdentifier(), mapTableProperty, item.getClassId());
    }

    /**
     * Permutes the input-element list of every two-element row in a clone of the map table
     * property, moving entry i to position map.get(i). With {0→1, 1→0}, inputs [s0,s1] become
     * [s1,s0]. Every index of each list must have a key in the map. Rows with a different element
     * count are logged and left as they are.
     */
    private ViewProperty reorderMapTableProperty(Map<Integer, Integer> blockOrderReorderMap) {
        
        // copy property, so it is set
        ViewProperty prop = (ViewProperty)gbdView.getMapTableProperty().clone();

        if (prop != null) {
            Data data = prop.getData();
            ValueList valueList = data.getArray();
            Struct[] rowStructs = valueList.getStruct();
            if (rowStructs != null) {

                for (int rowIndex = 0; rowIndex < rowStructs.length; rowIndex++) {
                    // The element collection is copied into an ArrayList so the input element can
                    // be read by index.
                    ArrayList<StructElement> rowElements = new ArrayList<StructElement>(rowStructs[rowIndex].getStructElement());
                    if (rowElements.size() == 2) {

                        // reorder the input map table array
                        StructElement inputElementsStruct = rowElements.get(MAP_TABLE_INPUT_ELEMENT_INDEX);
                        if (inputElementsStruct != null) {

                            ValueList inputElements = inputElementsStruct.getListof();
                            Struct[] structsCurrent = inputElements.getStruct();
                            Struct[] structsReordered = new Struct[structsCurrent.length];

                            for (int i = 0; i < structsCurrent.length; i++) {
                                structsReordered[blockOrderReorderMap.get(i)] = structsCurrent[i];
                            }

                            // The permuted array replaces the list's structs inside the clone.
                            inputElements.setStruct(structsReordered);
                        }
                    }
                    else {
                        LOGGER.error("malformed Command Hierarchy Map Table");
                    }
                }
            }
        }

        return prop;
    }

    void cancelInputOutputReorder() {
        // reset reordering order by port id without applying changes
        if (reorderingAllowed) {
            // Rebuilding the sorter from the block discards the comparator's edited list. The
            // apply path is never reached, so nothing is written.
            setPortOrderSortFromBlock();
        }
    }
}
