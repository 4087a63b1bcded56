/*
 * Shows a BACnet peer-reference container as a two-column label/value table inside a panel that
 * forwards its Scrollable behaviour to that table. setDataType must run first: it discards any
 * earlier table, sorts the container's elements into per-row holders, and builds the model with
 * two fixed rows and up to two optional ones. The renderer draws each value through the shared
 * cell-renderer component map. The editor hands the value's DataType to the cell editor given
 * through setCellEditor, which must be set before any cell is edited.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.type.table.CellEditorComponent;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Scrollable;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

public class DataTypePeerReferenceTable extends JPanel implements
		DataTypeComponent, CellEditorComponent, Scrollable {

	private static final Logger LOGGER = Logger
			.getLogger(DataTypePeerReferenceTable.class);
	/**
	 * Created anew by each setDataType call and null until the first one, so methods that use it,
	 * such as the Scrollable ones, need setDataType to have run.
	 */
	private JTable dataTable = null;
	private ContainerModel defaultModel = null;
	private ContainerDataType containerDataType = null;
	/**
	 * Delegate used by ContainerEditor for every value cell; null until setCellEditor receives a
	 * non-null editor.
	 */
	private TableCellEditor cellEditor = null;
	private JLabel containerLabel = new JLabel();
	private TableModelListener tableListener = null;
	private final ContainerRenderer defaultRenderer = new ContainerRenderer();
	private final ContainerEditor defaultEditor = new ContainerEditor();
	/**
	 * Compared with each BACoid element's id to pick the instance-number row, and passed to
	 * removeDeviceOI for the object-identifier row's editor.
	 */
	private static final int DEVICE_ID = 8;
	
	public DataTypePeerReferenceTable() {
		setLayout(new BorderLayout());

	}

	public void refresh() {
		// update all the cells here.
		// not yet needed.
	}

	/**
	 * change the component to display a specific DataType.
	 * 
	 * @param data
	 *            the DataType this will display.
	 */
	public void setDataType(DataType data, boolean editMode, boolean configEditMode) {
		// Clears the old model and removes the old table from this panel, so repeated calls leave
		// a single table shown.
		cleanUpAnyExistingObjects();

		dataTable = new JTable();
		
		
		// setup the table
		dataTable.setRowSelectionAllowed(false);
		dataTable.setShowGrid(false);
		dataTable.setDefaultRenderer(Object.class, defaultRenderer);
		dataTable.setDefaultEditor(Object.class, defaultEditor);
		dataTable.setBackground(UIManager.getColor("Panel.background"));

		if (dataTable.isEditing()) {
			dataTable.getDefaultEditor(Object.class).cancelCellEditing();
		}

		// The cast throws ClassCastException if data is not a ContainerDataType.
		containerDataType = (ContainerDataType) data;
		containerLabel.setText(containerDataType.getContainerLabel());

		DataType[] dataTypes = containerDataType.getDataTypes();
		String[] labels = containerDataType.getElementLabels();
		DataType dataElement = null;
		ListItemHolder attributeListHolder = new ListItemHolder();
		ListItemHolder arrayIndexListHolder = new ListItemHolder();
		ListItemHolder deviceIdListHolder = new ListItemHolder();
		ListItemHolder objectIdListHolder = new ListItemHolder();
		String attributeLabel = null;
		String arrayIndexLabel=null;
		// Sorts each element by type into its holder. If two elements share a type, the later one
		// wins, and a holder with no match keeps a null dataType. Enum and unsigned-short elements
		// take their label from labels at the same index, so labels must reach those indices.
		for (int i = 0; i < dataTypes.length; i++) {
			if (dataTypes[i] instanceof BACoidDataType) {
				dataElement = dataTypes[i];
				Data localData = (Data) dataElement.getDomainObject();
				BACoid bacoidImp = localData.getBACoid();
				// A BACoid whose id equals DEVICE_ID or 1023 goes to the instance-number row; any
				// other id goes to the object-identifier row.
				if (bacoidImp.getId().equals(DEVICE_ID) || bacoidImp.getId().equals(1023)) {
					deviceIdListHolder.dataType = dataElement;
				} else {
					objectIdListHolder.dataType = dataElement;
				}
			} else if (dataTypes[i] instanceof EnumDataType) {
				dataElement = dataTypes[i];
				attributeListHolder.dataType = dataElement;
				attributeLabel = labels[i];
			} else if (dataTypes[i] instanceof UShortDataType){
				dataElement = dataTypes[i];
				arrayIndexListHolder.dataType = dataElement;
				arrayIndexLabel=labels[i];
			}
		}

		// Rows 0 and 1 are always the instance number and the object identifier. The editor and
		// renderer rely on this order: they disable the combo box in row 0 and call removeDeviceOI
		// in row 1.
		defaultModel = new ContainerModel();
		defaultModel.addRow(ResourceManager.getInstance().getString(
				"common.instanceNumber"), deviceIdListHolder);
		defaultModel.addRow(ResourceManager.getInstance().getString(
				"common.objectidentifier"), objectIdListHolder);

		
		boolean showAttribute = false;
		try {
			// Boolean.valueOf yields true only for "true" in any letter case, so a missing
			// property gives false; the catch keeps false if reading the property throws.
			showAttribute = Boolean.valueOf(System.getProperty("details.peertopeer.showAttribute"));
		} catch (Exception ex) {
		}

		// With the flag on and category 21, rows 2 and 3 hold the attribute and the array index.
		// Otherwise property id 54 adds only the attribute row, and if neither holds, only the two
		// fixed rows remain.
		if (showAttribute && (data.getCategory() == 21)) {
			defaultModel.addRow(attributeLabel, attributeListHolder);
			defaultModel.addRow(arrayIndexLabel, arrayIndexListHolder);
		} else if (data.getPropertyId() == 54) {
			defaultModel.addRow(attributeLabel, attributeListHolder);
		}
		
		// Set before the model is installed because getRowCount reports zero rows while the
		// contents are hidden.
		containerDataType.setContentsVisible(true);
		// set the model
		defaultModel.addTableModelListener(tableListener);
		dataTable.setModel(defaultModel);
		add(dataTable, BorderLayout.CENTER);
		// Row heights and column widths are fitted only after the model holds all its rows.
		TableUtilities.resizeTableRows(dataTable);
		TableUtilities.sizeToFitTableColumn(dataTable);
	}

	/**
	 * Remove all components and objects
	 */
	private void cleanUpAnyExistingObjects() {
		if (defaultModel != null) {
			defaultModel.clearRows();
			defaultModel.removeTableModelListener(tableListener);
			defaultModel = null;
			tableListener = null;
		}

		if (dataTable != null) {
			dataTable.removeAll();
			dataTable = null;
		}

		removeAll();
	}

	/**
	 * Sets whether or not this component is enabled. A component that is enabled
	 * may respond to user input, while a component that is not enabled cannot
	 * respond to user input. Some components may alter their visual
	 * representation when they are disabled in order to provide feedback to the
	 * user that they cannot take input.
	 * <p>
	 * Note: Disabling a component does not disable it's children.
	 * 
	 * @param enablement
	 * 
	 */
	public void setEnabled(boolean enablement) {
		super.setEnabled(enablement);
		// Ends any edit in progress on the default editor whenever the enabled state changes;
		// requires setDataType to have run.
		dataTable.getDefaultEditor(Object.class).stopCellEditing();
	}

	/**
	 * Set the cell editor.
	 * 
	 * @param c
	 *            The cell editor.
	 */
	public void setCellEditor(DataTypeCellEditor c) {
		if (c != null) {
			// Keeps c.clone() rather than c itself; a null argument leaves the current editor
			// unchanged.
			cellEditor = (DataTypeCellEditor) c.clone();
		}
	}

	/**
	 * Selects the specified row.
	 * 
	 * 
	 * @param row
	 *            the row index
	 */
	public void setSelectedRow(int row) {
		if (row >= defaultModel.getRowCount() - 1) {
			return;
		}

		dataTable.setRowSelectionInterval(row, row);
	}

	public void setSelectable(boolean selectable) {
		dataTable.setRowSelectionAllowed(selectable);
	}

	public DataType getDataType() {
		return containerDataType;
	}

	public int getSelectedRow() {
		return dataTable.getSelectedRow();
	}

	public void updateTable() {
		// Fires a whole-table change event so every row is repainted; any exception, including one
		// from a null table before setDataType, is logged instead of thrown.
		try{
			((AbstractTableModel) dataTable.getModel()).fireTableChanged(new TableModelEvent(
					dataTable.getModel()));
		}catch(Exception e){
			LOGGER.error("Unable to update table",e);
		}
		
	}

	/**
	 * Pairs one element DataType with the shared renderer component map; dataType stays null when
	 * the container has no element for that row.
	 */
	private static class ListItemHolder {
		public DataType dataType = null;
		public DataTypeCellRendererComponentMap dtcrcMap = CCTApplicationDataManager.INSTANCE.getDataTypeCellRendererComponentMap();
	}

	private class ContainerModel extends AbstractTableModel {

		private static final int COLUMN_COUNT = 2;
		private ArrayList<ArrayList<Object>> table = new ArrayList<ArrayList<Object>>();

		/**
		 * Each row is stored as [label, holder], which is what the renderer and editor expect in
		 * columns 0 and 1.
		 */
		public void addRow(String label, ListItemHolder item) {
			ArrayList<Object> newRow = new ArrayList<Object>(COLUMN_COUNT);
			newRow.add(label);
			newRow.add(item);
			table.add(newRow);
			fireTableChanged(new TableModelEvent(this, table.size()));
		}

		public void clearRows() {
			table.clear();
			fireTableChanged(new TableModelEvent(this));
		}

		public int getRowCount() {
			// Hidden container contents make the table report no rows, while the stored rows
			// remain.
			if (null != containerDataType) {
				if (false == containerDataType.isContentsVisible()) {
					return 0;
				}
			}

			return table.size();
		}

		public int getColumnCount() {
			return COLUMN_COUNT;
		}

		public String getColumnName(int col) {
			return "";
		}

		public Object getValueAt(int row, int column) {
			ArrayList<Object> currentRow = table.get(row);
			return currentRow.get(column);
		}

		/**
		 * Nothing is stored here. The edited value lives in the holder's DataType, and the editor
		 * returns that same holder, so only a change event for the cell is sent.
		 */
		public void setValueAt(Object value, int row, int column) {
			fireTableChanged(new TableModelEvent(this, row, row, column));

		}

		/*
		 * Only the value column is editable, and only while this component is
		 * enabled.
		 */
		public boolean isCellEditable(int row, int col) {

			// isEnabled here is the outer panel's. Column 0 labels are never editable; for
			// property id 54 every value cell is editable, and otherwise the row's DataType and
			// the context's edit and config modes decide.
			if (col != 0 && isEnabled() == true){
				if (containerDataType.getPropertyId() == 54) {
					return true;
				}

				ListItemHolder item = (ListItemHolder) getValueAt(row, col);
				DataType dt = item.dataType;
				return DataTypeUtilities.isEditable(CCTContext.getContext().isEditMode(), CCTContext.getContext().isConfigMode(),dt);
			}
				
			return false;
		}
	}
	/**
	 * Wraps cellEditor: the table sees a ListItemHolder, the delegate sees only its DataType, and
	 * getCellEditorValue returns the holder, so the model keeps its row intact.
	 */
	private class ContainerEditor extends AbstractCellEditor implements TableCellEditor{
		ListItemHolder curItem = null;
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			Component ret = null;
			curItem = (ListItemHolder)value;
			ret = cellEditor.getTableCellEditorComponent(table, ((ListItemHolder) value).dataType, isSelected, row, column);
			
			// In row 0 (instance number) the BACoid field's combo box is disabled; any other row
			// enables it.
			if(ret instanceof DataTypeBACoidField && row == 0)
				((DataTypeBACoidField)ret).enableComboBox(false);
			else if(ret instanceof DataTypeBACoidField)
				((DataTypeBACoidField)ret).enableComboBox(true);
			
			// Row 1 (object identifier) passes DEVICE_ID to removeDeviceOI.
			if(ret instanceof DataTypeBACoidField && row == 1)
				((DataTypeBACoidField)ret).removeDeviceOI(DEVICE_ID);
			
			return ret;
		}

		@Override
		public Object getCellEditorValue() {
			return curItem;
		}
		
		/**
		 * Adds a <code>CellEditorListener</code> to the listener list.
		 * 
		 * @param l
		 *            the new listener to be added
		 */
		public void addCellEditorListener(CellEditorListener l) {
			super.addCellEditorListener(l);
			// Also registered on the delegate, so stop and cancel events raised by the delegate
			// reach the table.
			cellEditor.addCellEditorListener(l);
		}
		
		/**
		 * Removes a <code>CellEditorListener</code> from the listener list.
		 * 
		 * @param l
		 *            the listener to be removed
		 */
		public void removeCellEditorListener(CellEditorListener l) {
			super.removeCellEditorListener(l);
			cellEditor.removeCellEditorListener(l);
		}	
		
		
	}
	
	private class ContainerRenderer extends JLabel implements
			TableCellRenderer {
		/**
		 * Construct the renderer.
		 */
		public ContainerRenderer() {
			super();
			this.setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component ret = null;
			// Column 0 strings are drawn by this label itself; holders are drawn by the component
			// the shared map returns for their DataType.
			if (false == (value instanceof ListItemHolder)) {
				setBackground(table.getBackground());
				setText((String)value);
				ret = this;
			} else {
				ret = ((ListItemHolder) value).dtcrcMap
						.getCellComponent(
								((ListItemHolder) value).dataType,
								table.isEnabled());
				ret.setBackground(table.getBackground());
			}

			// The enabled state follows the outer panel, overriding the table.isEnabled value used
			// when fetching the component; row 0 keeps its combo box disabled, as in the editor.
			ret.setEnabled(DataTypePeerReferenceTable.this.isEnabled());
			if(ret instanceof DataTypeBACoidField && row == 0)
				((DataTypeBACoidField)ret).enableComboBox(false);
			else if(ret instanceof DataTypeBACoidField)
				((DataTypeBACoidField)ret).enableComboBox(true);
			return ret;
		}

	} // End ContainerRenderer

	/**
	 * Each Scrollable method forwards to the inner table, so an enclosing scroll pane sizes and
	 * scrolls by the table's rows; all of them need setDataType to have run.
	 */
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return dataTable.getPreferredScrollableViewportSize();
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return dataTable.getScrollableUnitIncrement(visibleRect, orientation,
				direction);
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return dataTable.getScrollableBlockIncrement(visibleRect, orientation,
				direction);
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return dataTable.getScrollableTracksViewportWidth();
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return dataTable.getScrollableTracksViewportHeight();
	}
	
	
	public JTable getInternalTable(){
		return dataTable;
	}
}
