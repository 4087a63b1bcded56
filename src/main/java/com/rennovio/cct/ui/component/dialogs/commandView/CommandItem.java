/*
 * Shows one command as a panel holding a single JTable that is backed by a CVItemModel. setModel
 * wires the table: a single-selection listener that marks the model selected, renderers and
 * editors for DataType, LabelTextProperty and JRadioButton cells, and fixed row styling. It then
 * pins the first two columns to the width of their widest rendered cell. The command's radio
 * button is read from the model's cell (0,0), and selection and validation are answered by the
 * model. dispose detaches the listeners and drops the table, model and editor, so the item cannot
 * be used afterwards.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CommandItem extends JPanel implements CommandItemView {
	private JTable table;

	/**
	 * Null until setModel runs and again after dispose, so every method that reads it needs
	 * setModel to have been called first.
	 */
	private CVItemModel tableModel = null;
	private static final int ROW_HEIGHT = 28;
	/**
	 * Created with the item, so all JRadioButton cells of this table share this one editor.
	 */
	private CommandRadioButtonEditor rbEditor = new CommandRadioButtonEditor();

	/**
	 * Kept so that removeListSelectionListener and dispose detach the same listener instance that
	 * setModel registered.
	 */
	private CommandItemListSelectionListener ciLSR = null;
	private ChangeListener cListener = null;
	private ListSelectionModel rLSM = null;

	/**
	 * Leaves the panel empty, and setModel must be called before any other method.
	 */
	public CommandItem() {
	}

	public CommandItem(CVItemModel command) {
		
		setModel(command);
			
	}

	public void removeListSelectionListener() {
		getTable().getSelectionModel().removeListSelectionListener(ciLSR);
	}

	/**
	 * The listener goes onto the table's selection model before the data model is set;
	 * JTable.setModel keeps that selection model, so the listener stays attached.
	 */
	public void setModel(CVItemModel command) {
		this.setLayout(new BorderLayout());
		tableModel = command;

		rLSM = getTable().getSelectionModel();

		rLSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ciLSR = new CommandItemListSelectionListener();
		rLSM.addListSelectionListener(ciLSR);
		
	
		
		getTable().setModel(tableModel);
		getTable().setDefaultRenderer(DataType.class,
				CCTApplicationDataManager.INSTANCE.getCellRenderers());
		// The application-wide editor is cloned, so this table gets its own editor instance; the
		// renderer is shared as it is.
		getTable().setDefaultEditor(DataType.class,
				(DataTypeCellEditor) CCTApplicationDataManager.INSTANCE.getCellEditors().clone());

		getTable().setDefaultRenderer(LabelTextProperty.class, new LabelTextPropertyCellRenderer());
		getTable().setDefaultRenderer(JRadioButton.class, new CommandRadioButtonRenderer());
		getTable().setDefaultEditor(JRadioButton.class, rbEditor);
		
		
		getTable().setRowHeight(28);
		getTable().setShowGrid(false);
		// Rows are not drawn as selected, and the table takes the panel's background so it blends
		// into the panel.
		getTable().setRowSelectionAllowed(false);
		getTable().setBackground(this.getBackground());
		

		// set column widths

		resizeTableColumns();

		// add the table to the panel.

		add(getTable(), BorderLayout.CENTER);
	}

	/**
	 * Cell (0,0) of the model holds the command's JRadioButton; the cast fails if it holds
	 * anything else.
	 */
	public JRadioButton getJRadioButton() {
		return ((JRadioButton)tableModel.getValueAt(0, 0));
	}

	public CVItemModel getModel() {
		return tableModel;
	}

	public boolean isSelected() {
		return tableModel.isSelected();
	}

	/**
	 * Min, preferred, current and max widths are all set to the same value, so the user cannot
	 * resize these columns. For example, a widest cell of 120 pixels gives a fixed width of 130.
	 * The model needs at least two columns.
	 */
	protected void resizeTableColumns() {
		TableColumn prop = getTable().getColumnModel().getColumn(0);
		int propWidth = widestCellInColumn(prop) + 10;
		prop.setMinWidth(propWidth);
		prop.setPreferredWidth(propWidth);
		prop.setWidth(propWidth);
		prop.setMaxWidth(propWidth);

		prop = getTable().getColumnModel().getColumn(1);
		propWidth = widestCellInColumn(prop) + 10;
		prop.setMinWidth(propWidth);
		prop.setPreferredWidth(propWidth);
		prop.setWidth(propWidth);
		prop.setMaxWidth(propWidth);
	}

	/**
	 * Asks each row's renderer for its component and keeps the largest preferred width; an empty
	 * table gives 0.
	 */
	private int widestCellInColumn(TableColumn col) {
		int c = col.getModelIndex();
		int width = 0;
		int maxw = 0;

		for (int r = 0; r < getTable().getRowCount(); r++) {
			TableCellRenderer renderer = getTable().getCellRenderer(r, c);
			Component comp = renderer.getTableCellRendererComponent(table, getTable().getValueAt(r, c), false, false,
					r, c);
			width = comp.getPreferredSize().width;
			maxw = width > maxw ? width : maxw;
		}
		return maxw;
	}

	/**
	 * Returns true when the model reports no invalid fields. Otherwise it shows one dialog with
	 * the invalid-data heading and each field name on its own line, then returns false.
	 */
	public boolean isValidParams() {
		String[] fieldNames = tableModel.getInvalidFieldNames();
		if (fieldNames.length == 0) {
			return true;
		}

		StringBuilder message = new StringBuilder();
		message.append(ResourceManager.getInstance().getString("common.invalid.data"));
		message.append('\n');

		for (int i = 0; i < fieldNames.length; i++) {
			message.append(fieldNames[i]);
			if (i < fieldNames.length + 1) {
				message.append('\n');
			}
		}
		JOptionPane.showMessageDialog(this, message);

		return false;
	}

	/**
	 * Listeners are removed before their references are nulled; after this, tableModel is null, so
	 * isSelected or getModel can no longer be used.
	 */
	public void dispose() {
		if (rLSM != null) {
			rLSM.removeListSelectionListener(ciLSR);
			rLSM = null;
			ciLSR = null;
		}
		if (tableModel != null) {
			tableModel.removeChangeListener(cListener);
			tableModel = null;
		}
		this.clearTable();
		cListener = null;

		if (rbEditor != null) {
			rbEditor.removeAll();
			rbEditor = null;
		}
		this.removeAll();
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * Creates the table lazily; after clearTable, the next call builds a new, empty table.
	 */
	private JTable getTable() {
		if (table == null) table = new JTable();
		return table;
	}

	private void clearTable() {
		if (table != null) {
			table.removeAll();
			table = null;
		}
	}

	/**
	 * Marks the model selected only while a selection change is still adjusting, such as during a
	 * mouse press; it never deselects the model.
	 */
	private class CommandItemListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			if (e.getValueIsAdjusting()) {
				tableModel.setSelected(true);
			}
		}
	}
}
