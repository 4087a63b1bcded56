/*
 * Shows a sequence table for one item as a wrapped title above a scrollable area that holds a
 * numbered row-header table beside the data table. The constructor builds the empty tables, and
 * setViewData must then be called to wrap a View in a fresh SequenceTableModel, install it, hide
 * columns whose chiller count is zero, number the rows and lay everything out. In edit mode a
 * popup on the row header inserts, deletes or clears the right-clicked row and toggles
 * drag-and-drop row moves, and Tab may append a row. The popup records the clicked row in
 * selectedRow for the menu actions, and setColumnWidths records firstColumnVisible for the Tab
 * action. getChanges turns the model's modified View into one property-write function addressed to
 * the item.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel;
import com.rennovio.cct.ui.component.jtable.RowHeaderTableModel;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

import org.apache.log4j.Logger;

public class SequenceTablePanel extends JPanel implements GOVCustomPanel {

    private static final Logger LOGGER = Logger.getLogger(SequenceTablePanel.class);
    /**
     * Data type cell editor
     */
    private SequenceTableCellEditor dtCellEditor = new SequenceTableCellEditor();
    /**
     * Data type cell renderer
     */
    private SequenceTableCellRenderer dtCellRenderer = new SequenceTableCellRenderer();
    private JTable dataTable = null;
    private SequenceTableModel tableModel = null;
    private JTable rowHeaderTable = null;
    private RowHeaderTableModel rowHeaderModel = null;
    /**
     * A single row-header column with a blank title, so the header strip stays empty above the row
     * numbers.
     */
    private String[] rowHeaderColumns = {" "};
    /**
     * Index of the first column whose chiller count is nonzero, set by setColumnWidths; the Tab
     * action treats reaching row 0 at this column as having wrapped past the last cell.
     */
    private int firstColumnVisible = 0;
    private JPopupMenu popupMenu = new JPopupMenu();
    private MouseListener popupListener = new PopupListener();
    private JScrollPane scrollPane;
    /**
     * Row under the last popup trigger, read by the insert, delete, clear and drag menu actions.
     */
    private int selectedRow = 0;
    /**
     * Supplies the class id for the row limit and the class id, version and identifier written
     * into change functions.
     */
    private final Item item;

    /**
     * Constructor for an object of type SequenceTablePanel
     */
    public SequenceTablePanel(Item item) {
        this.item = item;
        // Builds empty tables and the title only; nothing is shown until setViewData supplies
        // data.
        init();
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#dispose()
    */
    public void dispose() {
        // After this the table getters return null, so the panel cannot be shown again without
        // rebuilding it.
        tableModel = null;
        dataTable = null;
        rowHeaderTable = null;
        rowHeaderModel = null;
        removeAll();
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#getModel()
    */
    public GOVModel getModel() {
        return tableModel;
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#getTable()
    */
    public JTable getTable() {
        return dataTable;
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#setTableModel(com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel)
    */
    public void setTableModel(GOVModel model) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SET NEW EDITOR/RENDERER EDIT MODE = " + CCTContext.getContext().isEditMode());
        }
        // The table always gets the tableModel field, so that field must be set first, as
        // setViewData and updateGUI do. Setting the model rebuilds the columns, so widths are
        // applied after it, and the row numbers after that because they come from dataTable's row
        // count.
        dataTable.setModel(tableModel);
        setColumnWidths(tableModel);
        rebuildRowHeaderModel();
        revalidate();
        repaint();
    }

    private void rebuildRowHeaderModel() {
        // A new model is built on every call, so numbering never carries over from an earlier row
        // count.
        rowHeaderModel = new RowHeaderTableModel(rowHeaderColumns);
        Object[] data = new Object[dataTable.getRowCount()];
        for (int row = 0; row < dataTable.getRowCount(); row++) {
            // Numbers are 1-based labels: a table with 3 rows gets "1", "2" and "3".
            data[0] = Integer.toString(row + 1);
            rowHeaderModel.addRow(data);
        }
        rowHeaderTable.setModel(rowHeaderModel);
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#setViewData(com.rennovio.cct.dataaccess.domain.view.View)
    */
    public void setViewData(View viewData) {
        // Each call starts a fresh model, so earlier edits held in the old model are dropped.
        tableModel = new SequenceTableModel();
        tableModel.setViewData(viewData);

        // Clears the previous layout so repeated calls don't stack duplicate components.
        removeAll();

        setTableModel(tableModel);
        JPanel rowHeaderPanel = new JPanel(new BorderLayout());
        // The tables are not placed directly in a scroll pane's viewport, so their headers are not
        // shown automatically and are added by hand above each table.
        rowHeaderPanel.add(rowHeaderTable.getTableHeader(), BorderLayout.NORTH);
        rowHeaderPanel.add(rowHeaderTable, BorderLayout.CENTER);
        // Fixes the row-number strip at 20 pixels wide; the height comes from the table's current
        // size, which can still be 0 before the first layout.
        rowHeaderPanel.setPreferredSize(new Dimension(20, rowHeaderTable.getHeight()));

        JPanel dataPanel = new JPanel(new BorderLayout());
        dataPanel.add(dataTable.getTableHeader(), BorderLayout.NORTH);
        dataPanel.add(dataTable, BorderLayout.CENTER);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(rowHeaderPanel, BorderLayout.WEST);
        mainPanel.add(dataPanel, BorderLayout.CENTER);

        // The row header and the data table share this one scroll pane, so they scroll vertically
        // together and row numbers stay lined up with their rows.
        JScrollPane mainScrollPane = new JScrollPane(mainPanel);
        // The title scroll pane built in init sits above the tables.
        add(scrollPane, BorderLayout.NORTH);
        add(mainScrollPane, BorderLayout.CENTER);

        // In view mode the menu is emptied and its listener removed, so no row editing is offered.
        // In edit mode the items are rebuilt and the listener is attached once, only to the row
        // header table.
        popupMenu.removeAll();
        if (!CCTContext.getContext().isEditMode()) {
            popupMenu.removeMouseListener(popupListener);
        } else {
            // Removing first keeps repeated setViewData calls from registering the listener more
            // than once.
            rowHeaderTable.removeMouseListener(popupListener);
            JMenuItem menuItem = new JMenuItem(ResourceManager.getInstance().getString("menu.insertRowlabel"));
            menuItem.addActionListener(new InsertAdapter());
            popupMenu.add(menuItem);
            menuItem = new JMenuItem(ResourceManager.getInstance().getString("menu.deleteRowlabel"));
            menuItem.addActionListener(new DeleteAdapter());
            popupMenu.add(menuItem);
            menuItem = new JMenuItem(ResourceManager.getInstance().getString("common.clearRow"));
            menuItem.addActionListener(new ClearAdapter());
            popupMenu.add(menuItem);
            popupMenu.add(new JSeparator());
            // A new check box starts unchecked each time the menu is rebuilt.
            menuItem = new JCheckBoxMenuItem(ResourceManager.getInstance().getString("common.enableDragDrop"));
            menuItem.addActionListener(new EnableDragAdapter());
            popupMenu.add(menuItem);
            rowHeaderTable.addMouseListener(popupListener);
        }
    }

    public void updateGUI() {
        // Reinstalls the current model so column hiding and row numbers are recomputed after the
        // data changes.
        setTableModel(tableModel);
    }


    public DataTypeCellEditor getNewEditor(DataTypeCellEditorComponentMap componentMap) {
        return new DataTypeCellEditor(componentMap);
    }

    public DataTypeCellRenderer getNewRenderer(DataTypeCellRendererComponentMap componentMap) {
        return new DataTypeCellRenderer(componentMap);
    }

    /**
     * Initialize instance variables
     */
    public void init() {
        setLayout(new BorderLayout());
        rowHeaderTable = new JTable();
        dataTable = new JTable();

        // The title text joins a value from this dictionary with a localized caption, separated by
        // " - ".
        EnumDictionary enumDictionary = DictionaryUtil.getEnumDictionary(509);
        JTextArea title = new JTextArea();
        title.setEditable(false);
        title.setText(enumDictionary.getCheckedStringValue(1668) + " - " + ResourceManager.getInstance().getString("SequenceTablePanel.titleText"));
        title.setWrapStyleWord(true);
        title.setLineWrap(true);
        title.setFont(LnFUtil.boldLabelFont_12);
        scrollPane = new JScrollPane(title);
        scrollPane.setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Column reordering is off because setColumnWidths matches view column positions to
        // chiller-type indexes.
        dataTable.getTableHeader().setReorderingAllowed(false);
        dataTable.setDefaultRenderer(Object.class, dtCellRenderer);
        dataTable.setDefaultEditor(Object.class, dtCellEditor);
        // With auto-resize off, columns keep the widths set here, so hidden columns stay at width
        // 0.
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataTable.setBorder(BorderFactory.createEmptyBorder());
        // Only single cells are selectable until the drag option turns row selection on.
        dataTable.setRowSelectionAllowed(false);
        dataTable.setTransferHandler(new DataTableTransferHandler());

        InputMap im = dataTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke("TAB");
        // Keeps the table's built-in Tab action so the replacement can delegate cell movement to
        // it.
        final Action oldTabAction = dataTable.getActionMap().get(im.get(tab));
        Action tabAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Outside edit mode Tab does nothing in the table.
                if (CCTContext.getContext().isEditMode()) {
                    oldTabAction.actionPerformed(e);
                    JTable table = (JTable) e.getSource();
                    int row = table.getSelectedRow();
                    int column = table.getSelectedColumn();
                    // skip hidden (zero width) columns
                    int tries = table.getColumnCount();
                    while (table.getColumnModel().getColumn(column).getWidth() == 0) {
                        if (tries-- <= 0) {
                            return;
                        }
                        oldTabAction.actionPerformed(e);
                        row = table.getSelectedRow();
                        column = table.getSelectedColumn();
                    }
                    // tabbing past the last cell wraps to the first; append a new row instead
                    if ((row == 0) && (column == firstColumnVisible)) {
                        // Example: with chiller counts [0, 2, 1], firstColumnVisible is 1; Tab
                        // from the last cell wraps to row 0, column 0, skips the hidden column to
                        // reach row 0, column 1, and a new row is appended if the class limit
                        // allows.
                        if (table.getRowCount() < SequenceTableConstants.getMaxRowCount(item.getClassId())) {
                            ((SequenceTableModel) table.getModel()).insertRow(table.getRowCount());
                            // Editing continues at the new last row in the first visible column,
                            // since column was not updated after the extra Tab.
                            row = table.getRowCount() - 1;
                            table.getSelectionModel().setSelectionInterval(row, row);
                            oldTabAction.actionPerformed(e);
                            rebuildRowHeaderModel();
                        } else {
                            Dialogs.displayError(ResourceManager.getInstance().getString("SequenceTablePanel.maximumRowsMessage"));
                        }
                    }
                    // Starts editing the reached cell and focuses its editor so typing goes
                    // straight into it.
                    if (table.editCellAt(row, column)) {
                        table.getEditorComponent().requestFocusInWindow();
                    }
                }
            }
        };
        // Binds the new action to the same action key, so the Tab keystroke now runs it.
        dataTable.getActionMap().put(im.get(tab), tabAction);

        // Gives the row-number column the header's color so it reads as a header strip.
        rowHeaderTable.setBackground(rowHeaderTable.getTableHeader().getBackground());
        rowHeaderTable.setBorder(BorderFactory.createEmptyBorder());
        rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#canHide()
    */
    public boolean canHide() {
        return true;
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#getChanges()
    */
    public Function[] getChanges() {
        return createWritePropertyMultipleFunction(getModel().getModifiedData());
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#createWritePropertyMultipleFunction(java.lang.Object)
    */
    public Function[] createWritePropertyMultipleFunction(Object changes) {
        Function[] allFuncs;
        // A null or non-View value yields null; only a non-null non-View value is logged as an
        // error.
        if (!(changes instanceof View)) {
            if (changes != null) {
                LOGGER.error("Invalid Modified Data in SequencePanel.");
            }
            return null;
        }
        View theView = (View) changes;

        // Create function
        WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();

        writeFunction.setClassId(item.getClassId());
        // The class version is passed as a boxed Float.
        writeFunction.setClassVersion(new Float(item.getClassVersion()));
        writeFunction.setReference(item.getIdentifier()); // OID

        // Rebuild properties from view

        ViewProperty[] allProps = getPropsFromView(theView);

        // Set the property array
        writeFunction.setPropertyArray(allProps);

        // Set up the return array
        allFuncs = new Function[1];
        // All changed properties travel in this single function.
        allFuncs[0] = writeFunction;

        return allFuncs;
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#getPropsFromView(com.rennovio.cct.dataaccess.domain.view.View)
    */
    public ViewProperty[] getPropsFromView(View theView) {
        List<ViewProperty> theProps = theView.getPropertyList();
        // Copies the list into an array in list order; an empty list gives an empty array.
        return theProps.toArray(new ViewProperty[theProps.size()]);
    }


    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#isDataValid()
    */
    public boolean isDataValid() {
        if (dataTable.isEditing()) {
            // Commits any edit still in progress so validation sees it; if the editor refuses to
            // stop, the model checks its last committed values.
            dataTable.getCellEditor().stopCellEditing();
        }
        return ((SequenceTableModel) dataTable.getModel()).isDataValid();
    }

    /*
    (non-Javadoc)
    * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#isModified()
    */
    public boolean isModified() {
        if (dataTable.isEditing()) {
            // Commits a pending edit first so a value still in the editor counts as a change.
            dataTable.getCellEditor().stopCellEditing();
        }
        SequenceTableModel model = (SequenceTableModel) dataTable.getModel();
        return model.isModified();
    }

    class ClearAdapter implements ActionListener {

        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Ends editing first so a pending edit isn't written back into the row after it is
            // cleared.
            if (getTable().isEditing()) {
                getTable().getCellEditor().stopCellEditing();
            }
            tableModel.clearRowContents(selectedRow);
        }
    }

    class EnableDragAdapter implements ActionListener {

        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
            // The check box state turns dragging and row selection on or off together.
            dataTable.setDragEnabled(source.getState());
            // Insert-rows drop mode makes the drop location an insertion index between rows, which
            // importString passes to moveRow.
            dataTable.setDropMode(DropMode.INSERT_ROWS);
            dataTable.setRowSelectionAllowed(source.getState());
            // Single selection means only one row is exported per drag.
            dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            if (source.getState()) {
                // Preselects the right-clicked row so it can be dragged at once.
                dataTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            } else {
                dataTable.clearSelection();
            }
        }
    }

    class InsertAdapter implements ActionListener {

        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            if (getTable().isEditing()) {
                getTable().getCellEditor().stopCellEditing();
            }
            // The row limit depends on the item's class id; at the limit an error dialog is shown
            // and nothing is inserted.
            if (tableModel.getRowCount() < SequenceTableConstants.getMaxRowCount(item.getClassId())) {
                tableModel.insertRow(selectedRow);
                rebuildRowHeaderModel();
            } else {
                Dialogs.displayError(ResourceManager.getInstance().getString("SequenceTablePanel.maximumRowsMessage"));
            }
        }
    }

    class DeleteAdapter implements ActionListener {

        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            if (getTable().isEditing()) {
                getTable().getCellEditor().stopCellEditing();
            }
            // At least one row must remain; deleting the last row shows an error instead.
            if (tableModel.getRowCount() > 1) {
                tableModel.deleteRow(selectedRow);
                rebuildRowHeaderModel();
            } else {
                Dialogs.displayError(ResourceManager.getInstance().getString("common.minimumRowsMessage"));
            }
        }
    }

    /**
     * Column i of the table matches chiller type i of the model. Example: counts [0, 2, 0, 1] hide
     * columns 0 and 2 and set firstColumnVisible to 1; visible columns keep their widths, and if
     * no count is nonzero firstColumnVisible keeps its earlier value.
     */
    protected void setColumnWidths(SequenceTableModel model) {
        boolean firstColumnFound = false;
        List<SequenceTableModel.ChillerInfoDataType> chillerTypes = model.getChillerTypes();
        for (int i = 0; i < chillerTypes.size(); i++) {
            if (chillerTypes.get(i).getCount() == 0) {
                // The minimum width must drop to 0 first, since a TableColumn never lets its
                // maximum fall below its minimum.
                dataTable.getColumnModel().getColumn(i).setMinWidth(0);
                dataTable.getColumnModel().getColumn(i).setMaxWidth(0);
                dataTable.getColumnModel().getColumn(i).setWidth(0);
            } else {
                if (!firstColumnFound) {
                    firstColumnVisible = i;
                    firstColumnFound = true;
                }
            }
        }
    }

    class PopupListener extends MouseAdapter {

        /**
         * Both press and release are checked because platforms differ on which event reports the
         * popup trigger.
         */
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // The row is found in dataTable using the row header's click coordinates, which
                // works because both tables are laid out side by side with matching rows.
                selectedRow = getTable().rowAtPoint(e.getPoint());
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Moves data as plain strings; subclasses decide what the string holds and how it is applied.
     */
    abstract class StringTransferHandler extends TransferHandler {

        protected abstract String exportString(JComponent c);

        protected abstract void importString(JComponent c, String str);

        protected abstract void cleanup(JComponent c, boolean remove);

        @Override
        protected Transferable createTransferable(JComponent c) {
            return new StringSelection(exportString(c));
        }

        @Override
        public int getSourceActions(JComponent c) {
            return TransferHandler.COPY_OR_MOVE;
        }

        @Override
        public boolean importData(JComponent c, Transferable t) {
            // Returns false when no string flavor is offered or reading the data fails; failures
            // are logged.
            if (canImport(c, t.getTransferDataFlavors())) {
                try {
                    String str = (String) t.getTransferData(DataFlavor.stringFlavor);
                    importString(c, str);
                    return true;
                } catch (UnsupportedFlavorException ufe) {
                    LOGGER.error(ufe);
                } catch (IOException ioe) {
                    LOGGER.error(ioe);
                }
            }
            return false;
        }

        @Override
        protected void exportDone(JComponent c, Transferable data, int action) {
            // Tells cleanup whether the finished drag was a move rather than a copy.
            cleanup(c, action == TransferHandler.MOVE);
        }

        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            for (int i = 0; i < flavors.length; i++) {
                if (DataFlavor.stringFlavor.equals(flavors[i])) {
                    return true;
                }
            }
            return false;
        }
    }

    class DataTableTransferHandler extends StringTransferHandler {

        @Override
        protected String exportString(JComponent c) {
            JTable table = (JTable) c;
            int[] rows = table.getSelectedRows();
            // Exports the first selected row index as text; with single selection that is the
            // dragged row, for example row 2 becomes "2".
            return Integer.toString(rows[0]);
        }

        @Override
        protected void importString(JComponent c, String str) {
            JTable table = (JTable) c;
            int rowToMove = Integer.parseInt(str);
            // Get the current drop location for this JTable.
            JTable.DropLocation dl = table.getDropLocation();
            int dropRow = dl.getRow();
            ((SequenceTableModel) table.getModel()).moveRow(rowToMove, dropRow);
        }

        @Override
        protected void cleanup(JComponent c, boolean remove) {
            // WE DON'T USE THIS FUNCTION
        }
    }
}
