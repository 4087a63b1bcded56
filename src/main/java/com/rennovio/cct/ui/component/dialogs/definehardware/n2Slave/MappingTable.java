/*
 * Shows N2 slave point mappings in a titled panel around a sortable JTable backed by
 * MappingTableModel, whose 15 columns are 8 visible ones plus 7 internal ones hidden at zero
 * width. Cell renderers and editors colour and unlock cells based on the global edit mode, each
 * row's BACnet exposed flag and the address range. A check box in the exposed column's header
 * calls the select-all or deselect-all methods, which write through the model and then repaint
 * every row. The table starts disabled, setEnabled decides whether the header check box reacts,
 * and removeContent strips listeners and nulls the table, so call it after the other table-using
 * methods are done.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.NumericSort;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class MappingTable extends JPanel {
    private JTable mappingTable = null;
    /**
     * Must equal the number of column constants in MappingTableModel (0 to 14), because each
     * header string becomes one model column in index order.
     */
    private static final int TOTAL_COLUMN_COUNT = 15;
    /**
     * Used as minimum, preferred and maximum width, so internal columns take no space and cannot
     * be resized open.
     */
    private static final Integer HIDDEN_COLUMN_WIDTH = new Integer(0);
    /**
     * Closing the attribute combo popup with this key or the right arrow leaves the cell editor
     * running; other keys commit the edit.
     */
    static final KeyStroke LEFT_KEY_STROKE =
        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
    static final KeyStroke RIGHT_KEY_STROKE =
        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);

    /**
     * Default sort applied in the constructor: short name column, ascending.
     */
    private RowSorter.SortKey sortKey = new RowSorter.SortKey(
        MappingTableModel.SHORT_NAME_COL, SortOrder.ASCENDING);
    private String[] tableHeaders = new String[TOTAL_COLUMN_COUNT];
    private String tableTitle = null;
    private String i18nFolder = null;
    /**
     * Header tooltip for model column 0, built from the select-all and deselect-all resource
     * strings joined by a slash.
     */
    String bacnetExposedTooltip = null;

    // present value and substitute present value property names
    private String[] attributeComboBoxValues = {
        DictionaryUtil.getPropertyName(85),
        DictionaryUtil.getPropertyName(3113)
        };

    /**
     * Its click state is switched off at construction and then set by setEnabled.
     */
    private JTableHeaderCheckBox bacnetExposedHeaderRenderer = null;
    private JTableHeaderMouseAdapter headerMouseAdapter = null;

    public MappingTable(String title, String folder) {
        tableTitle = title;
        i18nFolder = folder;
        bacnetExposedTooltip =
            ResourceManager.getInstance().getString("common.selectAll") +
            " / " +
            ResourceManager.getInstance().getString("common.deselectAll");
        setLayout(new BorderLayout());

        // Created before the headers are built because the columns are added to it from the header
        // array below.
        MappingTableModel model = new MappingTableModel();

        // build array of column headers for the table
        tableHeaders[0] = ResourceManager.getInstance().getString("Widget.BACNET_EXPOSED_PANEL.name");
        tableHeaders[1] = ResourceManager.getInstance().getString("common.pointAddress");
        tableHeaders[2] = ResourceManager.getInstance().getString("common.attribute");
        tableHeaders[3] = ResourceManager.getInstance().getString("common.pointType");
        tableHeaders[4] = ResourceManager.getInstance().getString("common.shortName");
        tableHeaders[5] = ResourceManager.getInstance().getString("common.longName");
        tableHeaders[6] = ResourceManager.getInstance().getString("common.defaultvalue");
        tableHeaders[7] = ResourceManager.getInstance().getString("common.units");
        // Internal columns 8 to 14 get empty headers; they are hidden later by setColumnWidths.
        tableHeaders[8] = "";
        tableHeaders[9] = "";
        tableHeaders[10] = "";
        tableHeaders[11] = "";
        tableHeaders[12] = "";
        tableHeaders[13] = "";
        tableHeaders[14] = "";


        // Adds columns in array order, so column N of the model is the column whose constant in
        // MappingTableModel equals N.
        for(String colHeader: tableHeaders) {
            model.addColumn(colHeader);
        }

        // Subclassed only to supply per-cell and per-header tooltips.
        mappingTable = new JTable(model) {
        	public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);
                int colIndex = columnAtPoint(p);
                // View indices are mapped to model indices because the row sorter reorders rows,
                // so a view row is not the same as a model row.
                int realColumnIndex = convertColumnIndexToModel(colIndex);
                int realRowIndex = convertRowIndexToModel(rowIndex);

                // Name cells show the hidden full name as their tooltip, and only when the hovered
                // cell has a value.
                if ((realColumnIndex == MappingTableModel.SHORT_NAME_COL) || (realColumnIndex == MappingTableModel.LONG_NAME_COL)) {
                    //Tooltip for short name and long names.
                    if (getModel().getValueAt(realRowIndex, realColumnIndex) != null) {
                	  tip = (String)(getModel().getValueAt(realRowIndex, MappingTableModel.FULL_NAME_COL));
                    }
                } else if (realColumnIndex == MappingTableModel.ADDRESS_COL) {
                    //Tooltip for address.
                    tip = String.valueOf(MappingTableModel.MIN_ADDRESS) + " - " + String.valueOf(MappingTableModel.MAX_ADDRESS);
                }

                return tip;
            }
        	
            protected JTableHeader createDefaultTableHeader() {
                 return new JTableHeader(columnModel) {
                     public String getToolTipText(MouseEvent e) {
                         Point p = e.getPoint();
                         // The header column under the mouse is mapped to its model index, so the
                         // tooltip follows the column rather than its screen position.
                         int index = columnModel.getColumnIndexAtX(p.x);
                         int realIndex = columnModel.getColumn(index).getModelIndex();
                         // Only the exposed column header, whose renderer is a check box, gets a
                         // tooltip.
                         if (realIndex == 0) {
                             return bacnetExposedTooltip;
                         }
                         return null;
                     }
                 };
            }
        };

        mappingTable.getTableHeader().setBackground(UIManager.getColor("TableHeader.background"));
        headerMouseAdapter = new JTableHeaderMouseAdapter(mappingTable);
        mappingTable.getTableHeader().addMouseListener(headerMouseAdapter);
        // Row and column selection are both turned off, so cells are only edited, never
        // highlighted as a selection.
        mappingTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        mappingTable.setRowSelectionAllowed(false);
        mappingTable.setColumnSelectionAllowed(false);
        mappingTable.setRowHeight(25);

       // Applies to every column the model types as String: point type, names, value and units.
       // The model never makes those editable, so they always render grey.
       mappingTable.setDefaultRenderer(String.class,
            new StringCellRenderer());

        // Example: address 300 in an exposed row turns red; address 300 in an unexposed row gets
        // the table background. An in-range address gets the panel colour outside edit mode, the
        // table colour in edit mode when unexposed, and keeps the parent renderer's colour when
        // exposed.
        TableUtilities.getColumn(mappingTable, MappingTableModel.ADDRESS_COL).setCellRenderer(
            new DataTypeCellRenderer(CCTApplicationDataManager.INSTANCE.getDataTypeCellRendererComponentMap()) {
            	
            	@Override
    			public Component getTableCellRendererComponent(JTable table,
    					Object value, boolean isSelected, boolean hasFocus, int row,
    					int column) {
    				
    				JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    				// The cell value must be a DefaultIntegerDataType; getData supplies the int
    				// that is compared with MIN_ADDRESS and MAX_ADDRESS.
    				Integer data = new Integer(((DefaultIntegerDataType)value).getData());
    				
    				//check address range
    				if ((data.intValue() >= MappingTableModel.MIN_ADDRESS) && (data.intValue() <= MappingTableModel.MAX_ADDRESS)) {
    					//desaturate background if address not selected for bacnet exposure
    					if  (!CCTContext.getContext().isEditMode())
    						c.setBackground(UIManager.getColor("Panel.background"));
    					else
	    					if (!(Boolean)table.getValueAt(row, MappingTableModel.BACNET_EXPOSED_COL))
	    						c.setBackground(table.getBackground());
    				} else {
    					//color addresses in red when out of range and the address cell is checked
    					if ((Boolean)table.getValueAt(row, MappingTableModel.BACNET_EXPOSED_COL))
    						c.setBackground(Color.red);
    					else
    						c.setBackground(table.getBackground());
    				}
    				
            		return c;
    			}
            	
           });

        // Bound by class, so it serves the address column, the only column the model types as
        // DefaultIntegerDataType.
        mappingTable.setDefaultEditor(DefaultIntegerDataType.class, 
            new DataTypeCellEditor(CCTApplicationDataManager.INSTANCE.getDataTypeCellEditorComponentMap()));
        mappingTable.getColumnModel().getColumn(
            MappingTableModel.BACNET_EXPOSED_COL).setCellRenderer(new CheckBoxCellRenderer());

        // One combo box serves as the editor for every attribute cell. While a cell is being
        // edited the table is its parent, which the popup listener relies on.
        final JComboBox<String> comboBox = new JComboBox<String>(attributeComboBoxValues);

       //adding the PopupMenuListner for a Combox Box for handing Focus for a Table
        
        comboBox.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// When the popup closes during an edit, a mouse action or any key except left or
				// right arrow commits the selection through the cell editor.
				if( comboBox == e.getSource() && comboBox.getParent() instanceof JTable )
				{
					 JTable table = (JTable)comboBox.getParent(); 
				        if (table.isEditing()) {
				            AWTEvent currentEvent = EventQueue.getCurrentEvent();
				            if (currentEvent instanceof KeyEvent) {
				            	
				                KeyEvent keyEvent = (KeyEvent) currentEvent;
				                KeyStroke keyEventStroke = KeyStroke.getKeyStrokeForEvent(keyEvent); 
				                if (   !keyEventStroke.equals(LEFT_KEY_STROKE)  
				                    && !keyEventStroke.equals(RIGHT_KEY_STROKE)) {
				                	
				                     table.getCellEditor().stopCellEditing();
				                }
				            } else if (currentEvent instanceof MouseEvent ) {
				            	
				                 table.getCellEditor().stopCellEditing();
				            }
				        }
				}
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
        });
        
        // The editor copies the combo selection into the cell object; the renderer below uses a
        // separate combo, so painting never disturbs an edit in progress.
        mappingTable.getColumnModel().getColumn(MappingTableModel.ATTRIBUTE_COL).setCellEditor(
               new MappingTableAttributeCellEditor(comboBox));

        mappingTable.getColumnModel().getColumn(MappingTableModel.ATTRIBUTE_COL).setCellRenderer(
            new MappingTableAttributeCellRenderer(attributeComboBoxValues));

        // set the report table properties
        mappingTable.getTableHeader().setReorderingAllowed(false);

        // let the table create its row sorter
        mappingTable.setAutoCreateRowSorter(true);

        // get the table's row sorter and add a custom comparator for the
        // numeric sort
        ((TableRowSorter<?>) mappingTable.getRowSorter()).setComparator(MappingTableModel.ADDRESS_COL, new NumericSort());

        // set the mapping table's default sort key
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(1);
        keys.add(sortKey);
        // Sorting by short name happens as soon as rows are added.
        mappingTable.getRowSorter().setSortKeys(keys);

        // set a custom check box header renderer for the BACNet Exposed column
        TableColumn tc = TableUtilities.getColumn(mappingTable, MappingTableModel.BACNET_EXPOSED_COL);
        // The header check box sends item events to CheckBoxHeaderListener, which applies them to
        // the rows only in edit mode.
        bacnetExposedHeaderRenderer = new JTableHeaderCheckBox(ResourceManager.getInstance().getString("Widget.BACNET_EXPOSED_PANEL.name"),
                new CheckBoxHeaderListener(), mappingTable, MappingTableModel.BACNET_EXPOSED_COL);
        tc.setHeaderRenderer(bacnetExposedHeaderRenderer);

        //the check box in the header can only be clicked in edit mode on an enabled table, and the table starts disabled
        bacnetExposedHeaderRenderer.setCheckBoxClickState(false);

        // hide the columns used only internally
        setColumnWidths();

        // An empty border with the title in the bold label font, so only the title shows.
        setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), tableTitle,
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, LnFUtil.boldLabelFont));

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(mappingTable, null);

        //by default we will disable mappingtab
        mappingTable.setEnabled(false);
        add(scrollPane, BorderLayout.CENTER);

    }

    //set every row in the mapping table as bacnet exposed
    void selectAllForBacnetExposed()
    {
        // Any open editor is committed first so it cannot write its old value back over the bulk
        // change.
        if (mappingTable.isEditing())
            mappingTable.getCellEditor().stopCellEditing();

        MappingTableModel mappingModel =
            (MappingTableModel) mappingTable.getModel();

        for (int row = 0; row < mappingModel.getRowCount(); row++)
        {
            // In edit mode each setValueAt also fires a single-row update; the data-changed event
            // below then refreshes every row at once.
            mappingModel.setValueAt(Boolean.TRUE, row,
               MappingTableModel.BACNET_EXPOSED_COL);
        }

        mappingModel.fireTableDataChanged();
    }

    //set any row in the mapping table that is not currently referenced
    //in the control program, or is bacnet exposed editable, as bacnet not exposed
    void deSelectAllForBacnetExposed()
    {
        if (mappingTable.isEditing())
            mappingTable.getCellEditor().stopCellEditing();

        MappingTableModel mappingModel =
            (MappingTableModel) mappingTable.getModel();

        for (int row = 0; row < mappingModel.getRowCount(); row++)
        {
            // The hidden BACoid class and instance columns identify the SystemNode behind each
            // row.
            Integer classId =
               (Integer)mappingModel.getValueAt(row,
                   MappingTableModel.BACOID_CLASS_ID_COL);
            Integer instanceId =
               (Integer)mappingModel.getValueAt(row,
                   MappingTableModel.BACOID_INSTANCE_ID_COL);

            SystemNode node = SystemNodeCollection.getInstance().
               findNodeFromBACoid(classId.intValue(), instanceId.intValue());
           // Clears a row if its node is not referenced, or if the node is exposed-editable.
           // Example: a referenced, non-editable node stays exposed; a referenced but editable
           // node is cleared.
           if (!node.isReferenced() || node.isBACnetExposedEditable())
               mappingModel.setValueAt(Boolean.FALSE,row,
                   MappingTableModel.BACNET_EXPOSED_COL);
        }

        mappingModel.fireTableDataChanged();
    }

    public String getTitle() {
        return tableTitle;
    }

    public JTable getTable() {
        return mappingTable;
    }

    /**
     * Commits an edit only when one is open; with no cell being edited the editor is null and
     * nothing happens.
     */
    public void stopEditing() {
        if (mappingTable.getCellEditor() != null) {
            mappingTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Only the table and the header check box change state. The check box becomes clickable only
     * when the table is enabled and the application is in edit mode.
     */
    @Override
    public void setEnabled(boolean flag) {
        mappingTable.setEnabled(flag);
        bacnetExposedHeaderRenderer.setCheckBoxClickState(flag && CCTContext.getContext().isEditMode());
    }

    /**
     * Detaches mouse listeners from the table and its header, drops the header and nulls the
     * table. Methods that use the table cannot be called afterwards.
     */
    public void removeContent() {
        if(mappingTable != null) {
            for(MouseListener listener: mappingTable.getListeners(MouseListener.class)) {
                mappingTable.removeMouseListener(listener);
            }

            for(MouseListener listener: mappingTable.getTableHeader().getListeners(MouseListener.class)) {
                mappingTable.getTableHeader().removeMouseListener(listener);
            }
            headerMouseAdapter = null;

            for(TableColumnModelListener listener: mappingTable.getListeners(TableColumnModelListener.class)) {
                mappingTable.getColumnModel().removeColumnModelListener(listener);
            }

            if(mappingTable.getTableHeader() != null) {
                // The header renderer is cleared before the header is removed from the table.
                mappingTable.getTableHeader().setDefaultRenderer(null);
                mappingTable.setTableHeader(null);
            }
            mappingTable = null;
        }
    }

    /**
     * Add the content to one row of the table.
     * @param val The vector containing the content.
     */
    public void addRow(Vector<Object> val) {
        ((MappingTableModel) mappingTable.getModel()).addRow(val);
    }

    public String getI18nFolder() {
        return i18nFolder;
    }

    /**
     * Hides all seven internal columns, 8 to 14: the full name, the two BACoid ids, the point type
     * id, override, adjust and states.
     */
    private void setColumnWidths() {
        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.FULL_NAME_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.BACOID_CLASS_ID_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.BACOID_INSTANCE_ID_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.POINT_TYPE_ID_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.OVERRIDE_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.ADJUST_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);

        TableUtilities.setColumnWidth(mappingTable, MappingTableModel.STATES_COL,
            HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH, HIDDEN_COLUMN_WIDTH);
    }

    /**
     * Greys out any cell in a String column that the model reports as not editable.
     */
    static class StringCellRenderer extends DefaultTableCellRenderer {

    	@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

    		JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    		if (!table.isCellEditable(row, column))
    		{
    			c.setForeground(Color.DARK_GRAY);
    			c.setBackground(Color.lightGray);
    		}

    		return c;
		}
    }

    /**
     * One check box instance paints every exposed cell, so enabled state and background are reset
     * on each call. Locked cells are disabled on light grey; editable cells use the table colour
     * in edit mode and the panel colour otherwise.
     */
    private static class CheckBoxCellRenderer extends JCheckBox
        implements TableCellRenderer {

        public CheckBoxCellRenderer() {
            setHorizontalAlignment(JLabel.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int col) {

            // if the value of this cell is true, check the box,
            // otherwise uncheck it.
            setSelected(((Boolean)value).booleanValue());

            setEnabled(true);

            if (!table.isCellEditable(row, col))
            {
                setEnabled(false);
                setBackground(Color.lightGray);
            }
            else if (CCTContext.getContext().isEditMode())
            	setBackground(table.getBackground());
           else
           	setBackground(UIManager.getColor("Panel.background"));
            return this;
        }
    }

    //Editor for the Mapping Table Attribute Cell.
    private static class MappingTableAttributeCellEditor extends AbstractCellEditor
        implements TableCellEditor {

        /**
         * Holds the model's own cell object, which stopCellEditing changes in place;
         * getCellEditorValue returns that object so the table writes it back to the model.
         */
        private MappingTableAttributeCellObject theCellObject = null;
        private JComboBox<String> cellComponent = null;

        public MappingTableAttributeCellEditor(JComboBox<String> attributes) {
            this.cellComponent = attributes;
        }

        /*
          * Returns the cell object being edited.
          */
        @Override
        public Object getCellEditorValue() {
            return theCellObject;
        }

        /*
          * This method is called when editing is completed.
          */
        @Override
        public boolean stopCellEditing() {
            // Copies the combo selection into the cell object; setValue there flags the cell as
            // modified when the selection differs from the initial value.
            String value = cellComponent.getSelectedItem().toString();

            theCellObject.setValue(value);
            fireEditingStopped();
            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable atable,
            Object value, boolean isSelected, int row, int column) {
            // The cell value must be a MappingTableAttributeCellObject. The shared combo is preset
            // to its current value before it is returned.
            theCellObject = (MappingTableAttributeCellObject) value;
            cellComponent.setSelectedItem(theCellObject.getValue().toString());
            return cellComponent;
        }
    }

    //Renderer for the Mapping Table Attribute Cell.
    private static class MappingTableAttributeCellRenderer implements TableCellRenderer {
        /**
         * One combo paints every attribute cell; its background and selection are reset on each
         * call.
         */
        protected JComboBox<String> component = null;

        /**
         * Attribute will be rendered using a combobox.
         */
        public MappingTableAttributeCellRenderer(String[] attrValues) {
           component = new JComboBox<String>(attrValues);
            component.setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
            MappingTableAttributeCellObject cellValue = (MappingTableAttributeCellObject) value;
            
            // set the background of the text field based on whether or not we are in edit mode, if the attribute
            // cell value has been modified and if the row is set as bacnet exposed
            if (CCTContext.getContext().isEditMode())
            {
                // Green marks an attribute changed since load in an exposed row, and only in edit
                // mode.
                if (cellValue.isModified() && (Boolean)table.getValueAt(row, MappingTableModel.BACNET_EXPOSED_COL))
                    component.setBackground(Color.green);
                else
                	component.setBackground(table.getBackground());
            }
            else
               component.setBackground(UIManager.getColor("Panel.background"));
            
           component.setSelectedItem(cellValue.getValue());
           return component;
        }
    }

    /**
     * Turns header check box toggles into select-all or deselect-all calls on the rows.
     */
    private class CheckBoxHeaderListener implements ItemListener {

        public CheckBoxHeaderListener() {
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();

            if (!(source instanceof JCheckBox)) {
                return;
            }

            // Outside edit mode, toggling the header check box leaves the rows unchanged.
            if (CCTContext.getContext().isEditMode())
            {
                boolean checked = e.getStateChange() == ItemEvent.SELECTED;

                if (checked)
                    selectAllForBacnetExposed();
                else
                    deSelectAllForBacnetExposed();
            }
        }
    }
}
