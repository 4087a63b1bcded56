/*
 * Shows the elements of a container data type as a grid, with a separate column of row labels
 * beside it, and hands cell editing to an external editor. Each call to setDataType rebuilds
 * everything. It drops the old tables, wraps each element or struct member in a ListItemHolder,
 * and fills a TableCategoryModel whose layout depends on the property id or category. It then lays
 * out the row header next to the data table. The renderer and editor both unwrap those holders:
 * the renderer colours cells by validity and modification, and the editor forwards the wrapped
 * data type to the clone stored by setCellEditor, which must exist before any cell is edited.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.jtable.RowHeaderTableModel;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.type.table.CellEditorComponent;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * This component displays an array type
 *
 */
public class DataTypeCollectionTable extends JPanel implements DataTypeComponent, CellEditorComponent, Scrollable {
    private static final Logger LOGGER = Logger.getLogger(DataTypeCollectionTable.class);
    private final BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Null until the first setDataType call and replaced on every later call, so every method that
     * reaches through it needs setDataType to have run first.
     */
    private JTable dataTable = null;
    private TableCategoryModel tableCatModel = null;
    private ContainerDataType containerDataType = null;
    /**
     * Clone of the editor passed to setCellEditor; ContainerEditor forwards every edit and
     * listener registration to it.
     */
    private TableCellEditor globalCellEditor = null;
    /**
     * Disabled one-column table that shows the row labels; it is rebuilt with the data table on
     * each setDataType.
     */
    private JTable rowHeaderTable = null;
    /**
     * A single column titled with a blank, so the row header table has one column and an
     * empty-looking header cell.
     */
    private final String[] rowHeaderColumns = {" "};
    /**
     * The renderer and editor are created once per panel and reused by every data table that
     * setDataType builds.
     */
    private final ContainerRenderer defaultRenderer = new ContainerRenderer();
    private final ContainerEditor defaultEditor = new ContainerEditor();

    /**
     * Constructor.
     */
    public DataTypeCollectionTable() {
        super();
        setLayout(borderLayout1);
    }

    /**
     * Needs dataTable already built and given its model. The tables sit in plain panels rather
     * than a scroll pane, so each table header is added by hand above its table; Swing only places
     * a JTable header automatically inside an enclosing JScrollPane.
     */
    private void setupRowHeaderTableUI(String[] labels) {
        removeAll();
        buildRowHeaderModel(labels);
        JPanel tablePanel = new JPanel(new BorderLayout()); // panel for the main table
        tablePanel.add(dataTable.getTableHeader(), BorderLayout.NORTH);
        tablePanel.add(dataTable, BorderLayout.CENTER);
        tablePanel.setBorder(BorderFactory.createEmptyBorder());
        JPanel rowHeaderPanel = new JPanel(new BorderLayout()); // panel for the row table
        rowHeaderPanel.add(rowHeaderTable.getTableHeader(), BorderLayout.NORTH);
        rowHeaderPanel.add(rowHeaderTable, BorderLayout.CENTER);

        JPanel mainPanel = new JPanel(new BorderLayout()); // panel for all tables
        mainPanel.add(rowHeaderPanel, BorderLayout.WEST);
        mainPanel.add(tablePanel, BorderLayout.CENTER);
        mainPanel.setBorder(UIManager.getBorder("TextField.border"));
        add(mainPanel, BorderLayout.CENTER);
       
        // Sizing runs last, after the model and the renderers are in place, so the measured rows
        // and columns reflect the real cell components.
        TableUtilities.resizeTableRows(dataTable);
        TableUtilities.sizeToFitTableColumn(dataTable);
        // The row header uses the preferred height of the first data row for all its rows, so its
        // labels line up with data rows that are taller than the default.
        rowHeaderTable.setRowHeight(getPreferredRowHeight(dataTable, 0));       
    }
    
    /**
     * Returns the tallest height among the table's default row height and the preferred height of
     * each cell renderer in the given row. For example, a row height of 16 with renderers
     * preferring 20 and 14 gives 20.
     */
    public int getPreferredRowHeight(JTable table, int rowIndex) {
    	int height = table.getRowHeight();
    	for (int c = 0;c < table.getColumnCount();c ++)
    	{
    		TableCellRenderer renderer = table.getCellRenderer(rowIndex, c);
    		Component comp = table.prepareRenderer(renderer, rowIndex, c);
    		
    		int h = comp.getPreferredSize().height;
    		height = Math.max(height, h);
    	}
    	return height;
    }

    /**
     * Builds one header row per label, in the order given; labels must not be null, and an empty
     * array gives a header with no rows.
     */
    private void buildRowHeaderModel(String[] labels) {
        rowHeaderTable = new JTable();
        // Disabled so the labels can't be selected or edited, and given the header's background so
        // they read as headings.
        rowHeaderTable.setEnabled(false);
        rowHeaderTable.setBackground(rowHeaderTable.getTableHeader().getBackground());
        rowHeaderTable.setBorder(BorderFactory.createEmptyBorder());
        rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        RowHeaderTableModel rowHeaderModel = new RowHeaderTableModel(rowHeaderColumns);
        Object[] data = new Object[rowHeaderColumns.length];
        for (String label : labels) {
            data[0] = label;
            rowHeaderModel.addRow(data);
        }
        rowHeaderTable.setModel(rowHeaderModel);
    }

    /**
     * Replaces the action that the focused-ancestor input map binds to Tab. In edit mode the old
     * action first moves the selection, and then the newly selected cell starts editing and its
     * editor takes focus. Outside edit mode, Tab does nothing in this table.
     */
    private void setupTabFunctionality() {
        InputMap im = dataTable.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke("TAB");
        final Action oldTabAction = dataTable.getActionMap().get(im.get(tab));
        Action tabAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (CCTContext.getContext().isEditMode()) {
                    oldTabAction.actionPerformed(e);
                    final JTable table = (JTable) e.getSource();
                    final int row = table.getSelectedRow();
                    final int column = table.getSelectedColumn();
                    // start editing the newly selected cell
                    if (table.editCellAt(row, column)) {
                        table.getEditorComponent().requestFocusInWindow();
                    }
                }
            }
        };
        dataTable.getActionMap().put(im.get(tab), tabAction);
    }

    /**
     * Counts the rows the model reports, so this is false when the container hides its contents,
     * even if rows were loaded.
     */
    public boolean hasData() {
        return (dataTable.getRowCount() > 0);
    }

    /**
     * This sets up all the properties of dataTable from the dataType to be displayed.
     *
     * @param data - the array data type
     * @param editMode
     * {@inheritDoc}
     */
    @Override
    public void setDataType(final DataType data, final boolean editMode, final boolean configMode) {
        cleanUpAnyExistingObjects();

        dataTable = new JTable() {
            @Override
            public boolean isCellEditable(int row, int col) {
                // A cell is editable only when the editMode argument and the model's context-based
                // check both allow it.
                return editMode && super.isCellEditable(row, col);
            }
        };
        dataTable.setRowSelectionAllowed(false);
        dataTable.getTableHeader().setReorderingAllowed(false);
        dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dataTable.setDefaultRenderer(Object.class, defaultRenderer);
        dataTable.setDefaultEditor(Object.class, defaultEditor);
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableCatModel = new TableCategoryModel();
        if (dataTable.isEditing()) {
            dataTable.getDefaultEditor(Object.class).cancelCellEditing();
        }
        // The white editable background versus the panel-coloured background is decided once for
        // the whole table, from the same editability test the model uses.
        if (DataTypeUtilities.isEditable(editMode, CCTContext.getContext().isConfigMode(), data)) {
            dataTable.setBackground(LnFUtil.JCI_WHITE);
        } else {
            //set the background the same as the rest of the frame in disabled mode
            dataTable.setBackground(UIManager.getColor("Panel.background"));
        }

        containerDataType = (ContainerDataType) data;
        DataType[] dataTypes = containerDataType.getDataTypes();
        String[] colLabels = null;
        String[] rowLabels = null;
        // Headers come from the element labels and rows are numbered from 1 (three structs give
        // labels 1, 2, 3). Each struct must have members named by the first two headers, and the
        // second member must itself be a struct.
        if (data.getPropertyId() == 4960) {
            colLabels = containerDataType.getElementLabels();
            rowLabels = new String[dataTypes.length];
            tableCatModel.setHeaders(colLabels);
            for (int row = 0; row < dataTypes.length; row++) {
                StructDataType struct = (StructDataType) dataTypes[row];
                ListItemHolder[] holders = new ListItemHolder[colLabels.length];
                holders[0] = new ListItemHolder();
                holders[0].dataType = struct.getDataType(colLabels[0]);
                //The second column shows the struct's components joined into one value.
                holders[1] = new ListItemHolder();
                holders[1].dataType = getVersion((StructDataType) struct.getDataType(colLabels[1]));
                tableCatModel.addRow(holders);
                rowLabels[row] = Integer.toString(row + 1);
            }
        } else if (data.getPropertyId() == 1137 || data.getPropertyId() == 32534) {
            // If it's an IP address property, use the IP address column by itself
            colLabels = new String[1];
            colLabels[0] = ResourceManager.getInstance().getString("common.ip.address");
            rowLabels = new String[dataTypes.length];
            tableCatModel.setHeaders(colLabels);
            for (int row = 0; row < dataTypes.length; row++) {
                ArrayDataType array = (ArrayDataType) dataTypes[row];
                ListItemHolder[] holders = new ListItemHolder[colLabels.length];
                //Set the column to be the IP address.
                holders[0] = new ListItemHolder();
                holders[0].dataType = array;
                tableCatModel.addRow(holders);
                rowLabels[row] = Integer.toString(row + 1);
            }
        } else if (containerDataType.getCategory() == 15) {
            colLabels = containerDataType.getElementLabels();
            rowLabels = new String[dataTypes.length];
            tableCatModel.setHeaders(colLabels);
            for (int row = 0; row < dataTypes.length; row++) {
                StructDataType struct = (StructDataType) dataTypes[row];
                ListItemHolder[] holders = new ListItemHolder[colLabels.length];
                //Fill every column with the corresponding data type.
                for (int col = 0; col < holders.length; col++) {
                    holders[col] = new ListItemHolder();
                    holders[col].dataType = struct.getDataType(colLabels[col]);
                }
                tableCatModel.addRow(holders);
                rowLabels[row] = Integer.toString(row + 1);
            }
        } else {
            // Any other container becomes a single value column: the element labels become the row
            // labels, and each row wraps one element.
            rowLabels = containerDataType.getElementLabels();
            colLabels = new String[]{ResourceManager.getInstance().getString("common.value")};
            tableCatModel.setHeaders(colLabels);
            for (DataType dataType : dataTypes) {
                ListItemHolder[] holders = new ListItemHolder[colLabels.length];
                for (int col = 0; col < holders.length; col++) {
                    holders[col] = new ListItemHolder();
                    holders[col].dataType = dataType;
                }
                tableCatModel.addRow(holders);
            }
        }
        dataTable.setModel(tableCatModel);
        setupTabFunctionality();
        setupRowHeaderTableUI(rowLabels);
    }

    /**
     * Clears the old model's rows and headers and drops both tables, so nothing from an earlier
     * data type stays on screen or in the model.
     */
    private void cleanUpAnyExistingObjects() {
        if (rowHeaderTable != null) {
            rowHeaderTable.removeAll();
            rowHeaderTable = null;
        }
        if (tableCatModel != null) {
            tableCatModel.clearModel();
        }
        if (dataTable != null) {
            dataTable.removeAll();
            dataTable = null;
        }
        removeAll();
    }

    /*
     * This takes the components of the struct and strings them together with '.'s in order to display properly.
     * This assumes that each of the components are Unsigned Shorts.
     *
     * @param dataType Struct data whose components must be strung together. They must be unsigned shorts.
     * @return The concatenation of the struct's data to be returned as the display value.
     */
    private DefaultDataType getVersion(final StructDataType dataType) {
        StringBuilder sb = new StringBuilder();
        Struct elements = (Struct) dataType.getDomainData().getCurVal();
        ArrayList<StructElement> list = (ArrayList<StructElement>) elements.getStructElement();
        for (int i = 0; i < list.size(); i++) {
            StructElement value = list.get(i);
            sb.append(value.getUnsignedShort().getValue().toString());
            if (i < list.size() - 1) {
                sb.append(".");
            }
        }
        return new DefaultDataType(sb.toString());
    }

    /**
     * <code>refresh</code> {@inheritDoc}.
     */
    @Override
    public void refresh() {
    }

    /**
     * <code>setEnabled</code> {@inheritDoc}.
     */
    @Override
    public void setEnabled(final boolean enablement) {
        // Ends any edit in progress when enablement changes. dataTable must already exist, so this
        // needs a prior setDataType call.
        super.setEnabled(enablement);
        dataTable.getDefaultEditor(Object.class).stopCellEditing();
    }

    @Override
    public void setCellEditor(DataTypeCellEditor newCellEditor) {
        // A null editor is ignored and leaves the previous clone in place.
        if (newCellEditor != null) {
            globalCellEditor = (DataTypeCellEditor) newCellEditor.clone();
        }
    }

    /**
     * This method selects the specified row in the dataTable.
     *
     * @param index - the row number to be selected
     */
    public void setSelectedRow(final int index) {
        // Indexes at or beyond the row count are ignored. Since the row count is 0 while the
        // container hides its contents, every index is ignored then.
        if (index >= tableCatModel.getRowCount()) {
            return;
        }
        dataTable.setRowSelectionInterval(index, index);
    }

    /**
     * This method specifies if the dataTable is selectable. <br><br>
     * To be used in permissions logic for array row base permissions
     *
     * @param selectable
     */
    public void setSelectable(final boolean selectable) {
        dataTable.setRowSelectionAllowed(selectable);
    }

    /**
     * This method returns the container data type.
     *
     * @return this container data type
     */
    @Override
    public DataType getDataType() {
        return containerDataType;
    }

    /**
     * This method returns the selected row of this tables model.
     *
     * @return selected row
     */
    public int getSelectedRow() {
        return dataTable.getSelectedRow();
    }

    /**
     * Fires a whole-table change so every cell is rendered again; any exception, such as one
     * thrown before a table exists, is logged and not rethrown.
     */
    public void updateTable() {
        try {
            ((AbstractTableModel) dataTable.getModel()).fireTableChanged(new TableModelEvent(dataTable.getModel()));
        } catch (Exception e) {
            LOGGER.error("Unable to update table", e);
        }
    }

    /* (non-Comment)
     * @see javax.swing.Scrollable#getPreferredScrollableViewportSize()
     */
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        // These Scrollable methods delegate to the data table, so a scroll pane around this panel
        // scrolls by the table's own row and block sizes.
        return dataTable.getPreferredScrollableViewportSize();
    }

    /* (non-Comment)
     * @see javax.swing.Scrollable#getScrollableUnitIncrement(java.awt.Rectangle, int, int)
     */
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect,
            int orientation, int direction) {
        return dataTable.getScrollableUnitIncrement(visibleRect, orientation,
                direction);
    }

    /* (non-Comment)
     * @see javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle, int, int)
     */
    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect,
            int orientation, int direction) {
        return dataTable.getScrollableBlockIncrement(visibleRect, orientation,
                direction);
    }

    /* (non-Comment)
     * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
     */
    @Override
    public boolean getScrollableTracksViewportWidth() {
        return dataTable.getScrollableTracksViewportWidth();
    }

    /* (non-Comment)
     * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
     */
    @Override
    public boolean getScrollableTracksViewportHeight() {
        return dataTable.getScrollableTracksViewportHeight();
    }

    /**
     * This class wraps any datatype objects held in the individual cells of the table. It's job is to give the cell renderer any meta data needed to display
     * the individual cells.
     */
    private static class ListItemHolder {

        /**
         * The element shown in this cell; the renderer and the editor both unwrap it.
         */
        public DataType dataType = null;
        /**
         * Renderer component lookup, taken from the application data manager when each holder is
         * created.
         */
        public DataTypeCellRendererComponentMap dtcrcMap = CCTApplicationDataManager.INSTANCE.getDataTypeCellRendererComponentMap();
    }

    /**
     * This is the model that will be used underneath the JTable that is used to display the array dataTypes.
     */
    private class TableCategoryModel extends AbstractTableModel {

        private String[] headers = null;
        /**
         * One array per row, holding one holder per column.
         */
        private final ArrayList<ListItemHolder[]> table = new ArrayList<>();

        /**
         * Adds a new row to the JTable model.
         *
         * @param holder
         */
        public void addRow(final ListItemHolder[] holder) {
            // A null row is ignored.
            if (holder == null) {
                return;
            }
            table.add(holder);
            fireTableChanged(new TableModelEvent(this, table.size()));
        }

        /**
         * Clears the model's rows and headers.
         */
        public void clearModel() {
            table.clear();
            headers = null;
        }

        public void setHeaders(final String[] headers) {
            this.headers = headers;
        }

        @Override
        public int getRowCount() {
            // Reports no rows while the container says its contents are hidden; the rows stay in
            // the list and reappear when that changes.
            if (null != containerDataType
                    && !containerDataType.isContentsVisible()) {
                return 0;
            }
            return table.size();
        }

        @Override
        public String getColumnName(final int columnIndex) {
            // Before setHeaders is called there are no column names and no columns.
            if (headers == null) {
                return "";
            }
            return headers[columnIndex];
        }

        @Override
        public int getColumnCount() {
            if (headers == null) {
                return 0;
            }
            return headers.length;
        }

        @Override
        public Object getValueAt(final int row, final int column) {
            // Returns the ListItemHolder itself, which is the value the renderer and editor
            // expect; an empty model returns null.
            if (table.size() > 0) {
                return table.get(row)[column];
            } else {
                return null;
            }
        }

        @Override
        public void setValueAt(Object value, final int row, final int column) {
            // The value is not stored in the row list; only a single-cell update event is fired so
            // that cell is drawn again.
            fireTableChanged(new TableModelEvent(this, row, row, column));
        }

        @Override
        public boolean isCellEditable(final int row, final int col) {
            // The answer is the same for every cell and depends only on the context's edit and
            // config modes and the current container.
            return DataTypeUtilities.isEditable(CCTContext.getContext().isEditMode(),
                    CCTContext.getContext().isConfigMode(),
                    containerDataType);
        }
    }

    /**
     * Needs globalCellEditor to be set by setCellEditor before use. It remembers the holder being
     * edited and returns that same holder as the editor value.
     */
    private class ContainerEditor extends AbstractCellEditor implements TableCellEditor {

        ListItemHolder curItem = null;

        public ContainerEditor() {
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, Object value, final boolean isSelected, final int row, final int column) {
            // Forward the wrapped data type to the globalCellEditor so it can deal with it directly
            curItem = (ListItemHolder) value;
            return globalCellEditor.getTableCellEditorComponent(table, ((ListItemHolder) value).dataType, isSelected, row, column);
        }

        @Override
        public Object getCellEditorValue() {
            return curItem;
        }

        /**
         * Listeners are registered on both this editor and the delegate, so stop and cancel events
         * fired by the delegate reach the table as well.
         */
        @Override
        public void addCellEditorListener(final CellEditorListener listener) {
            super.addCellEditorListener(listener);
            globalCellEditor.addCellEditorListener(listener);
        }

        @Override
        public void removeCellEditorListener(final CellEditorListener listener) {
            super.removeCellEditorListener(listener);
            globalCellEditor.removeCellEditorListener(listener);
        }
    }

    /**
     * Custom label renderer
     */
    private class ContainerRenderer extends JLabel implements TableCellRenderer {

        /**
         * Constructor. Initializes the label to be opaque.
         */
        public ContainerRenderer() {
            setOpaque(true);
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            DataType dataType = null;
            JComponent aRenderer = null;
            //Values that are not wrapped data types are rendered as plain text by this label
            if (!(value instanceof ListItemHolder)) {
                if (isSelected) {
                    setBackground(table.getSelectionBackground());
                } else {
                    setBackground(table.getBackground());
                }
                setText((String) value);
                aRenderer = this;
            } else {
                dataType = ((ListItemHolder) value).dataType;
                // The map supplies the component for the wrapped data type and is told whether the
                // table is enabled.
                aRenderer = ((ListItemHolder) value).dtcrcMap.getCellComponent(dataType, table.isEnabled());
                // Invalid takes priority over modified: an invalid cell is red even if it was also
                // changed, a modified cell is green, and any other cell is white when editable or
                // takes the table background otherwise.
                if (dataType != null && !dataType.isValid()) {
                    aRenderer.setForeground(table.getForeground());
                    aRenderer.setBackground(Color.red);
                } else if (dataType != null && dataType.isModified()) {
                    aRenderer.setForeground(table.getForeground());
                    aRenderer.setBackground(Color.green);
                } else {
                    aRenderer.setForeground(table.getForeground());
                    if (table.isCellEditable(row, column)) {
                        aRenderer.setBackground(LnFUtil.JCI_WHITE);
                    } else {
                        aRenderer.setBackground(table.getBackground());
                    }
                }
            }
            // The enabled look follows this panel's enabled state rather than the table's.
            aRenderer.setEnabled(DataTypeCollectionTable.this.isEnabled());

            return aRenderer;
        }
    }

    /**
     * @return the internalTable
     */
    public JTable getInternalTable() {
        // Null until setDataType has run.
        return dataTable;
    }
}
