/*
 * A Swing panel that shows one row per item in a sortable JTable backed by
 * IntrinsicAlarmingTableModel, with DataType cells drawn and edited by the application's shared
 * renderers and editors. Each column is appended to the model, and it also gets a visible
 * TableColumn only when its width is positive, so helper columns stay in the model but never reach
 * the view. The tableColumns map links an attribute id to its model index, which toggleProperties
 * uses to hide or restore a column while tableWidths remembers its width. A locale change passes a
 * freshly loaded dictionary to the model, and removeContent tears the table down and unregisters
 * the panel from LocaleManager.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class IntrinsicAlarmingPanel extends JPanel implements LocaleChangeListener
{
	/**
	 * A width of 0 makes addColumn add the column to the model only, so it has no view column.
	 */
	private static final int HIDDEN_COLUMN_WIDTH = 0;

	private JTable table = null;	
	
	private IntrinsicAlarmingTableModel model = null;
	
	// Purpose of this Map: Keeps track of which table column is which property
	// so that we can switch for example hide/show depending on setting of a property
	// in another column.
	// Key = property ID; value = index of column with that property
	private HashMap<Integer, Integer> tableColumns = new HashMap<>();
	/**
	 * Holds the width each visible column was created with, and the width saved when it is hidden,
	 * so that showing it again can restore that width.
	 */
	private Hashtable<TableColumn, Integer> tableWidths = new Hashtable<>();
	
	/** Dictionary used to look up the column names of the attribute ids */
	private EnumDictionary names = DictionaryUtil.getEnumDictionary(509);

	private JScrollPane scrollPane = null;

	/**
	 * Default constructor
	 */
	public IntrinsicAlarmingPanel()
	{
		super();
		setLayout(new BorderLayout());
				
		model = new IntrinsicAlarmingTableModel();
				
		table = new JTable(model)
		{
			// The model row the last tooltip was placed for; -1 before any tooltip has been shown.
			private int lastToolTipRow = -1;
			
			@Override
			public boolean isCellEditable(int row, int column)
			{
				// A disabled table refuses every edit, whatever the model allows.
				return super.isEnabled() && super.isCellEditable(row, column);
			}
		
			public String getToolTipText(MouseEvent e) 
			{
				int rowIndex = rowAtPoint(e.getPoint());
				int colIndex = columnAtPoint(e.getPoint());
				int realRowIndex = convertRowIndexToModel(rowIndex);
				int realColIndex = convertColumnIndexToModel(colIndex);
				
				// Over the user-name column, the tooltip is the parent name read from the hidden
				// column of the same model row.
				if(realColIndex == model.USER_NAME_COL && realRowIndex >= 0 && realRowIndex < getRowCount())
				{
					return (String)getModel().getValueAt(realRowIndex, model.PARENT_NAME_COL);
				}
				// Other cells fall back to the tooltip text set on the table component itself.
				return super.getToolTipText();
			}
			
			public Point getToolTipLocation(MouseEvent e)
			{
				int rowIndex = rowAtPoint(e.getPoint());
				int realRowIndex = convertRowIndexToModel(rowIndex);

				// The mouse point is returned only when the row changes, so the tooltip stays
				// anchored while the mouse moves within one row; null leaves the placement to
				// Swing.
				if (lastToolTipRow != realRowIndex)
				{
					lastToolTipRow = realRowIndex;
					return e.getPoint();
				}
				else
				{
					return null;
				}
			}
		};
		table.setBackground(UIManager.getColor("Panel.background"));
		// The auto-created row sorter is what getRowSorter returns later when the sort keys are
		// set.
		table.setAutoCreateRowSorter(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Must stay false: otherwise each model.addColumn would make the table rebuild its view
		// columns from the model, and the hidden helper columns would become visible.
		table.setAutoCreateColumnsFromModel(false);
		
		// The order matters: these three take model indices 0, 1 and 2, matching the model's
		// ITEM_ID_COL, CLASS_ID_COL and PARENT_NAME_COL, so the next column added lands on index
		// 3, USER_NAME_COL.
		addColumn("ReadPropertyItem ID", HIDDEN_COLUMN_WIDTH);
		addColumn("Class ID", HIDDEN_COLUMN_WIDTH);
		addColumn("Parent Name", HIDDEN_COLUMN_WIDTH);
		
		// From here on, each header text comes from the dictionary, and the model index of each
		// attribute is recorded for getColumnIndex.
		addColumn(2390, 100);
		addColumn(569, 150);
		addColumn(113, 75);
		addColumn(17, 110);
		addColumn(72, 70);
		addColumn(35, 110);
		addColumn(52, 120);
		addColumn(45, 75);
		addColumn(59, 75);
		addColumn(25, 110);
		addColumn(6, 80);
		addColumn(7, 100);
		addColumn(39, 100);
		addColumn(352, 200);
		
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>(1);
		// The sort key uses the model index of the user-name column.
		sortKeys.add(new RowSorter.SortKey(model.USER_NAME_COL, SortOrder.ASCENDING));
		table.getRowSorter().setSortKeys(sortKeys);

		// Every model column after the user-name column reports DataType.class, so these shared
		// renderers and editors handle all attribute cells.
		table.setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
		table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(false);
		table.setRowHeight(100);
	
		table.getTableHeader().setReorderingAllowed(true);

		scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().setBackground(table.getBackground());
		// The viewport uses the table's background so that the empty area below the rows matches
		// it.
		scrollPane.getViewport().add(table, null);
		add(scrollPane,BorderLayout.CENTER);

		// Listen for LocaleChangeEvents
		LocaleManager.getInstance().addLocaleChangeListener(this);
	}
	
	
	/**
	 * If the same attribute id is added twice, the map keeps only the later column's index.
	 */
	public void addColumn(int attributeId, int width)
	{
		String columnName = names.getUnCheckedStringValue(Integer.valueOf(attributeId));
		int index = addColumn(columnName, width);
		tableColumns.put(Integer.valueOf(attributeId), Integer.valueOf(index));
	}


	/**
	 * Returns the new model index, which is always the last model column; for example, the first
	 * column added after the three helpers gets index 3. Only a column with a positive width gets
	 * a view TableColumn, and that width is stored as its restore width.
	 */
	public int addColumn(String columnName, int width)
	{
		model.addColumn(columnName);
		int index = model.getColumnCount() - 1;
		if( width > 0 )
		{
			TableColumn col = new TableColumn(index, width);
			table.addColumn(col);
			tableWidths.put(col, width);
		}
		return index;
	}


	/**
	 * Returns -1 for an attribute that was never added as a column.
	 */
	public int getColumnIndex(Integer attributeId)
	{
		return tableColumns.containsKey(attributeId) ? tableColumns.get(attributeId).intValue() : -1;
	}


	/**
	 * Subclasses call this after appending their own columns, to reapply the ascending sort on
	 * user name.
	 */
	public void sortRows()
	{
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>(1);
		sortKeys.add(new RowSorter.SortKey(model.USER_NAME_COL, SortOrder.ASCENDING));
		table.getRowSorter().setSortKeys(sortKeys);
	}


	public JTable getTable()
	{
		return table;
	}


	/**
	 * Commits an edit in progress, so the value reaches the model's setValueAt before the data is
	 * read.
	 */
	public void stopEditing()
	{
		if (table.getCellEditor() != null)
		{
			table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Once this has run, table and tableWidths are null and the panel cannot be reused.
	 */
	public void removeContent()
	{
		if (scrollPane != null)
		{
			scrollPane.getViewport().removeAll();
			scrollPane = null;
		}
		if (table != null)
		{		
			
			// cleanup existing header text/buttons
			for (int i = 0; i < 5; i++)
			{
				table.getColumnModel().getColumn(i).setHeaderRenderer(null);
			}
			
			// remove all listeners
			for (MouseListener listener : table.getListeners(MouseListener.class))
			{
				table.removeMouseListener(listener);
		    }
		
			for (MouseListener listener : table.getTableHeader().getListeners(MouseListener.class))
			{
				table.getTableHeader().removeMouseListener(listener);
			}
		
			for (TableColumnModelListener listener : table.getListeners(TableColumnModelListener.class))
			{
				table.getColumnModel().removeColumnModelListener(listener);
			}
		
			// discard objects
			table.getTableHeader().setDefaultRenderer(null);
			table.setTableHeader(null);
			// Swapping in an empty model unhooks the table from IntrinsicAlarmingTableModel's
			// listeners.
			table.setModel(new DefaultTableModel());
			table.removeAll();
			table = null;
		}
		if (tableWidths != null)
		{
			tableWidths.clear();
			tableWidths = null;
		}
		removeAll();
		
		// remove listener
		LocaleManager.getInstance().removeLocaleChangeListener(this);
	}

	/**
	 * Values are placed by model column index: the four string columns come first, then one
	 * DataType for each attribute column, in the order the columns were added.
	 */
	public void addRow(Vector<Object> val)
	{
		model.addRow(val);	
	}
	
	public void clearRows()
	{
		// Removes all rows but keeps the columns and the attribute-to-column map.
		model.setRowCount(0);	
	}
		
	
	/**
	 * Each attribute id is mapped to its model column and then to its current view position, which
	 * may have moved because headers can be reordered; ids without a column are skipped. For
	 * example, hiding a column 110 wide saves 110 and sets its preferred, minimum and maximum
	 * widths to 0, and showing it again restores 110 with a minimum of 15.
	 */
	public void toggleProperties(boolean show,  Integer... propIds)
	{
		for (int i = 0; i < propIds.length; i++)
		{
			int colIndex = getColumnIndex(propIds[i]);
			if( colIndex >= 0 )
			{
				int viewIndex = table.convertColumnIndexToView(colIndex);
				TableColumn col = table.getColumnModel().getColumn(viewIndex);
		
				// Only attempt to hide this column if it hasn't already been hidden.
				// Otherwise, the width would be put into tableWidths twice, the second
				// time writing a width of 0.
				if(show || col.getMaxWidth() != 0)
				{
					if( show )
					{
						// The maximum is raised first because TableColumn clamps the preferred
						// width to its maximum, which is still 0 while the column is hidden.
						col.setMaxWidth(Integer.MAX_VALUE);
						if( tableWidths.containsKey(col) )
						{
							col.setPreferredWidth(tableWidths.get(col).intValue());
						}
						else
						{
							// Used only when no width is stored for the column.
							col.setPreferredWidth(100);
						}
					}
					else
					{
						tableWidths.put(col, col.getPreferredWidth());
						col.setPreferredWidth(0);
					}
			
					col.setMinWidth(show ? 15 : 0);
					col.setMaxWidth(show ? Integer.MAX_VALUE : 0);
					col.setResizable(show);
				}
			}
		}
	}
	
	// return true if intrinsic reporting property for item row is set to TRUE
	public boolean isIntrinsicAlarmingDefined(int row) 
	{
		// The argument is a model row index, not a view index.
		return model.isIntrinsicAlarmingDefined(row);
	}
	
	/** 
	 * Locale has changed, updated this panel dynamically.
	 */
	public void localeChanged( final LocaleChangeEvent e )	
	{
		// Reloads the dictionary for the new locale, so later header lookups here and name lookups
		// in the model use the same instance.
		names = DictionaryUtil.getEnumDictionary(509);
		model.setAttributeNames(names);
	}
}
