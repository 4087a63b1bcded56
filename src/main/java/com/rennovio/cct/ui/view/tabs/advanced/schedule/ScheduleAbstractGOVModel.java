package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.util.DefaultListenerList;
import com.rennovio.cct.ui.util.ListenerList;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * <p>
 * The ScheduleAbstractGOVModel implements the GOVModelForSchedule interface and
 * provides an abstract implementation.
 *
 * <p>
 * Provides TableModel support.
 *
 */
public abstract class ScheduleAbstractGOVModel
	implements GOVModelForSchedule
{
	/**
	 * Id of the view.
	 */
	private int viewId = -1;
	/**
	 * Data type cell editor component factory.
	 */
	private DataTypeCellEditorComponentMap dtceComponentMap;

	/**
	 * Data type cell renderer component factory.
	 */
	private DataTypeCellRendererComponentMap dtcrComponentMap;

	/**
	 * Reference of the model.
	 */
	private String reference;

	/**
	 * A vector used for table data in advanced mode, listed after the basic rows.
	 */
	private Vector<Vector<Object>> advancedTableData = new Vector<Vector<Object>>();

    /**
     * A vector used for table data in basic mode.
     */
	private Vector<Vector<Object>> basicTableData = new Vector<Vector<Object>>();

	/**
	 * Table model listeners
	 */
	private final ListenerList<TableModelListener> tableListenerList =
		new DefaultListenerList<TableModelListener>();

	/**
	 * Notifies the listeners that the whole table changed.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public void setConfiguring(boolean configuring)
	{
		// The configuring flag is not stored. Every call fires a whole-table change event so
		// listeners redraw all rows.
		this.fireModelChangedEvent(
			new TableModelEvent(this));
	}

	/**
	 * Set the DataTypeCellEditorComponentMap.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public void setDataTypeCellEditorComponentMap(DataTypeCellEditorComponentMap componentMap)
	{
		// Fires a whole-table change so cells pick up the new editors.
		dtceComponentMap = componentMap;
		this.fireModelChangedEvent(new TableModelEvent(this));
	}

	/**
	 * Set the DataTypeCellRendererComponentMap.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public void setDataTypeCellRendererComponentMap(DataTypeCellRendererComponentMap componentMap)
	{
		// Fires a whole-table change so cells pick up the new renderers.
		dtcrComponentMap = componentMap;
		this.fireModelChangedEvent(new TableModelEvent(this));
	}

	/**
	 * Get the DataTypeCellEditorComponentMap.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public DataTypeCellEditorComponentMap getDataTypeCellEditorComponentMap()
	{
		return dtceComponentMap;
	}

	/**
	 * Get the DataTypeCellRederComponentMap.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public DataTypeCellRendererComponentMap getDataTypeCellRendererComponentMap()
	{
		return dtcrComponentMap;
	}

	/**
	 * Set the reference.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * Get the reference.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */

	public String getReference() {
		return reference;
	}

	/**
	 * Set the view on which this model is currently being used.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */
	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	/**
	 * Get the id of the view currently displaying this model.
	 *
	 * <p> {@inheritDoc #GOVModel}
	 */
	public int getViewId() {
		return viewId;
	}

	/**
	 * Set the value at a particular row and column.
	 *
	 * @param aValue the value to be stored in the table cell located at row, col.
	 * @param row the row index of the table cell to set.
	 * @param col the column index of the table cell to set.
	 */

	public void setValueAt(Object aValue, int row, int col) {
		Vector lv = null;

		// Rows are numbered basic rows first, then advanced rows. For example, with 3 basic rows,
		// row 4 is advanced row 1. A row at or past getRowCount makes Vector.get throw.
		if (row >= basicTableData.size()) {
			lv = advancedTableData.get(row - basicTableData.size());
		}
		else {
			lv = basicTableData.get(row);
		}

		// A column beyond the row's length makes setElementAt throw
		// ArrayIndexOutOfBoundsException, and then no event is fired.
		lv.setElementAt(aValue,col);

        // The event covers only the one changed cell.
        fireModelChangedEvent(
    		new TableModelEvent(this, row, row, col));
	}

	/**
	 * Get the value at a particular row and column.
	 *
	 * @param row the row index of the table cell.
	 * @param col the col index of the table cell.
	 *
	 * @return the table cell's value
	 */

	public Object getValueAt(int row, int col) {
		Vector lv = null;

		// Uses the same row mapping as setValueAt: basic rows first, then advanced rows offset by
		// the basic count.
		if (row >= basicTableData.size()) {
			lv = advancedTableData.get(row - basicTableData.size());
		}
		else {
			lv = basicTableData.get(row);
		}

		return lv.get(col);
	}

	/**
	 * Get the basic table data.
	 */
	protected Vector getBasicTableData() {
		// Returns the live vector. Subclasses that change it must fire their own change event.
		return basicTableData;
	}

	/**
	 * Get the table row count.
	 *
	 * <p> {@inheritDoc #TableModel}
	 */

	public int getRowCount() {
		// Row count includes both parts. This matches the row mapping in getValueAt and
		// setValueAt.
		return basicTableData.size() + advancedTableData.size();
	}

	/**
	 * Remove a table model listener.
	 *
	 * <p> {@inheritDoc #TableModel}
	 */

	public void removeTableModelListener(TableModelListener l) {
		tableListenerList.remove(l);
	}

	/**
	 * Add a table model listener.
	 *
	 * <p> {@inheritDoc #TableModel}
	 */

	public void addTableModelListener(TableModelListener l) {
		tableListenerList.add(l);
	}

	/**
	 * Fire a table model event.
	 */
	protected void fireModelChangedEvent(TableModelEvent tme) {
		// Every registered listener receives the same event object.
		for (TableModelListener l : this.tableListenerList.getListeners()) {
			l.tableChanged(tme);
		}
	}
}
