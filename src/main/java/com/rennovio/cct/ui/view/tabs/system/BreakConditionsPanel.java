package com.rennovio.cct.ui.view.tabs.system;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.common.ViewTable;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Panel that allows the user to create and manage break conditions on a system.
 * Each system consists of a set of break conditions. Break conditions can be added and edited through this panel. In addition,
 * an enable check box is provided which allows the user to activate or deactivate one or more rules.
 * 
 */
@SuppressWarnings("serial")
public class BreakConditionsPanel extends JPanel
{
	private static final Logger LOGGER = Logger.getLogger(BreakConditionsPanel.class);
	/** the view table that displays the break conditions of a system */
	private ViewTable table = null;
	private static final int ROW_HEIGHT = 25;
	private static final int SINGLE_ROW = 1;
	private static final Dimension MINIMUM_SIZE = new Dimension(400, 300);
	private static final Dimension DIALOG_SIZE = new Dimension(600, 400);
	private static final int GAP = 5;
	private JPanel buttonPanel = new JPanel(new BorderLayout());
	private JButton addButton = ButtonUtils.createAddButton();
	private CheckBoxHeaderListener headerListener = new CheckBoxHeaderListener();
	private BreakConditionsViewModel breakConditionModel = new BreakConditionsViewModel();
	private ListOfDataType origData;
	/**
	 * Cleared while the header check box is set from code, so CheckBoxHeaderListener ignores that
	 * change instead of rewriting every row. It is also cleared while a header click is being
	 * handled, which blocks re-entry.
	 */
	boolean enableHeaderClickState = true;

	/**
	 * Constructor
	 * 
	 * @param data - data to be displayed in this panel
	 * 
	 */
	public BreakConditionsPanel(ListOfDataType data)
	{
		// The UI must be built first: initializeModel uses the table and headerListener, which
		// exist only after initializeUI.
		initializeUI();
		setData(data);
	}

	/**
	 * Sets data to be displayed in this panel
	 * 
	 * @param data - data to be displayed in this panel
	 * 
	 */
	public void setData(ListOfDataType data)
	{
		// Kept so saveData can empty and refill this same object, which is then written back as a
		// whole.
		origData = data;
		initializeModel(data);
	}

	/**
	 * Initializes the overall UI of the panel with the add button on top, a table in the center and a note below.
	 */
	// CHECKSTYLE:OFF
	private void initializeUI()
	{
		this.setLayout(new BorderLayout(GAP,GAP));
		this.setSize(DIALOG_SIZE);
		this.setMinimumSize(MINIMUM_SIZE);
		
		addButton.setText(ResourceManager.getInstance().getString("menu.add"));
		addButton.setMnemonic(ResourceManager.getInstance().getString("menu.add.mnemonic").charAt(0));
		addButton.setFocusPainted(false);
		addButton.setToolTipText(null);
		
		// Put the add button in the button panel
		buttonPanel.add(Box.createRigidArea(new Dimension((int) DIALOG_SIZE.getWidth(), GAP)), BorderLayout.NORTH);
		buttonPanel.add(addButton, BorderLayout.WEST);
		
		setupButtonListeners();
		
		// Note shown below the table
		JTextArea warning = new JTextArea(ResourceManager.getInstance().getString("common.breakConditionNote"));
		warning.setLineWrap(true);
		warning.setWrapStyleWord(true);
		warning.setEditable(false);
		warning.setBackground(UIManager.getColor("JCI.editpanelBackground"));
		warning.setForeground(Color.red);
		// We place the table inside of the this panel
		table = new ViewTable();
		JScrollPane tableScrollPane = new JScrollPane(table);
		tableScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setupTable();
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), 
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.add(buttonPanel, BorderLayout.NORTH);
		this.add(tableScrollPane, BorderLayout.CENTER);
		this.add(warning, BorderLayout.SOUTH);
	}
	// CHECKSTYLE:ON

	/**
	 * Initializes the data model of this panel which is also a table model
	 */
	private void initializeModel(ListOfDataType data)
	{
		breakConditionModel.setData(data);
		setModel(breakConditionModel);
		if (CCTContext.getContext().isConfigMode())
		{
			// In config mode the ACTIVE_BREAK column is dropped from the view, so view and model
			// indices differ. Code below must convert between them instead of using the constants
			// directly.
			TableUtilities.removeColumn(table, BreakConditionsViewModel.ACTIVE_BREAK);
		}
		TableColumn tc = TableUtilities.getColumn(table, BreakConditionsViewModel.ENABLED_BREAK);
		// setData can run again, and setModel reuses the same TableColumn objects. This check
		// keeps the existing renderer, so only one header check box and listener are ever
		// attached.
		if (tc.getHeaderRenderer() == null)
		{
			tc.setHeaderRenderer(new JTableHeaderCheckBox(ResourceManager.getInstance().getString("common.enabled"), headerListener,
					table, BreakConditionsViewModel.ENABLED_BREAK));
		}
		// Must follow the renderer setup, because updateHeaderCheckBoxState casts the column's
		// header renderer to JTableHeaderCheckBox.
		updateHeaderCheckBoxState();
	}

	/**
	 * Initializes the table used to display the break conditions as rows in the dialog
	 */
	public void setModel(BreakConditionsViewModel aModel)
	{
		table.setModel(aModel);
		TableColumn[] theColumns = aModel.getColumns();
		DefaultTableColumnModel theColumnModel = new DefaultTableColumnModel();
		// Set the columns in the table view
		for (int x = 0; x < theColumns.length; x++)
		{
			theColumnModel.addColumn(theColumns[x]);
		}
		theColumnModel.setColumnSelectionAllowed(false);
		table.setColumnModel(theColumnModel);
		TableUtilities.sizeToFitTableColumn(table);
	}

	/**
	 * This method returns the specific table model for this panel
	 * 
	 * @return BreakConditionsViewModel model that is used with the view table
	 */
	public BreakConditionsViewModel getTableModel()
	{
		return ((BreakConditionsViewModel) table.getModel());
	}

	/**
	 * This method handles the table clicked for the specific selected column
	 */
	private void handleTableClicked()
	{
		// This runs on every mouse release. A save happens only when the released cell is in the
		// enabled column, and the whole list is written.
		if (table.getSelectedRowCount() == SINGLE_ROW)
		{
			int selectedColumn = table.convertColumnIndexToModel(table.getSelectedColumn());
			if (selectedColumn == BreakConditionsViewModel.ENABLED_BREAK)
			{
				try
				{
					table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					saveData();
					validate();
				}
				finally
				{
					table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			updateHeaderCheckBoxState();
		}
	}

	/**
	 * Sets up the appearance of this panel.
	 */
	private void setupTable()
	{
		table.setRowHeight(ROW_HEIGHT);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShowGrid(false);
		table.setShowVerticalLines(false);
		table.setShowHorizontalLines(false);
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setBackground(getBackground());
		table.setSelectionBackground(table.getBackground());
		table.setSelectionForeground(table.getForeground());
		table.setFocusable(false);
		table.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				Point p = e.getPoint();
				// The hand cursor marks exactly the columns that processMousePressed acts on: RULE
				// opens details and DELETE removes.
				if (table.columnAtPoint(p) == table.convertColumnIndexToView(BreakConditionsViewModel.RULE)
						|| table.columnAtPoint(p) == table.convertColumnIndexToView(BreakConditionsViewModel.DELETE))
				{
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else
				{
					table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		table.addMouseListener(new MouseInputAdapter()
		{
			// Mouse click handling
			// CHECKSTYLE:OFF
			public void mouseClicked(MouseEvent e)
			{
				final int mouseClickCount = e.getClickCount();

				// Only single clicks open a dialog or delete. A double click arrives as a separate
				// event with a count of 2 and is ignored.
				if (mouseClickCount == 1)
				{
					processMousePressed();
				}

			}
		 	
			// CHECKSTYLE:ON

			public void mouseReleased(MouseEvent anEvent)
			{
				handleTableClicked();
			}
		});
	}

	/**
	 * Cleanup the panel
	 */
	public void dispose()
	{
		// A second call skips the table cleanup because table is already null.
		if (table != null)
		{
			getTableModel().prepareForDelete();
			table.removeAll();
			table = null;
		}
		removeAll();
	}

	private void saveData()
	{
		// Setting these values will cause an isModified to be returned on the save
		origData.setModified(true);
		DataType[] dtArray = origData.getDataTypes();
		// Elements are removed from the end so the remaining indices stay valid. Going forward
		// would skip every other element.
		for (int i = dtArray.length - 1; i >= 0; i--)
		{
			dtArray[i] = null;
			origData.removeElement(i);
		}

		Vector allRows = this.breakConditionModel.getDataVector();
		ValueList valList = new ValueList();

		Struct[] structArr = new Struct[allRows == null ? 0 : allRows.size()];

		if (allRows != null || structArr.length != 0)
		{
			for (int rowIdx = 0; rowIdx < allRows.size(); rowIdx++)
			{
				Vector theRow = (Vector) allRows.get(rowIdx);
				// A null row is only logged, and its slot in structArr stays null.
				if (theRow == null)
				{
					LOGGER.error("BreakConditionsPanel.saveData: null row during write in break condition viewer");
				}
				else
				{
					BreakConditionDataType theRowStruct = BreakConditionUtils.buildObjectStructForRow(theRow);
					structArr[rowIdx] = theRowStruct.getDataAsStruct();
				}
			}
		}
		valList.setStruct(structArr);
		origData.getDomainData().setListof(valList);

		// The same number 575 identifies the property here and in the write below, so change both
		// together.
		ViewProperty breakConditionsProperty = StaticInfoCache.getProperty(String.valueOf(575),
				Integer.valueOf(64019));
		breakConditionsProperty.setData(origData.getDomainData());

		WritePropertyMultipleResponseData writeData = ServiceUtil.writePropertyValue(CCTContext.getContext().getSystem()
				.getControlSequenceItemId(), breakConditionsProperty, Integer.valueOf(575));
		// A failed write is only logged. The table keeps the user's change even though the system
		// may not have it.
		if (writeData == null || writeData.getStatusCode() != 0)
		{
			LOGGER.error("BreakConditionsPanel.saveData: Unable to write data");
		}
	}

	private BreakConditionDetailsPanel createBreakConditionDetailsView(BreakConditionDataType theRowData,
			BreakConditionDetailsPanel.ConditionMode mode)
	{
		// Create a BreakConditionDetailsPanel view with the data and open the
		// dialog
		BreakConditionDetailsPanel breakConditionDetailsDialog = new BreakConditionDetailsPanel();
		breakConditionDetailsDialog.setData(theRowData, mode);
		breakConditionDetailsDialog.setVisible(true);
		return breakConditionDetailsDialog;
	}

	/**
	 * Handle add button choice
	 */
	private void addPressed()
	{
		BreakConditionDetailsPanel breakConditionDetails = createBreakConditionDetailsView(new BreakConditionDataType(null),
				BreakConditionDetailsPanel.ConditionMode.Add);
		if (breakConditionDetails.isCancelled())
		{
			// return on dialog cancellation.
			return;
		}
		BreakConditionDataType data = breakConditionDetails.getData();
		// If no BACoid was chosen, nothing is inserted, but the current rows are still written.
		if (!data.isBACoidUnspecified())
		{
			getTableModel().insertObjectRow(breakConditionDetails.getData());
		}
		saveData();
		this.validate();
	}

	/**
	 * Handle mouse pressed.
	 */
	private void processMousePressed()
	{

		// open the details dialog or remove the row, depending on the clicked column
		int selectedRow = table.getSelectedRow();

		// getSelectedRow is -1 when nothing is selected.
		if (selectedRow < 0)
		{
			return;
		}
		if (table.getSelectedRowCount() == SINGLE_ROW)
		{
			int selectedColumn = table.convertColumnIndexToModel(table.getSelectedColumn());
			if (selectedColumn == BreakConditionsViewModel.RULE)
			{
				detailsPressed();
			}
			else if (selectedColumn == BreakConditionsViewModel.DELETE)
			{
				removePressed();
			}
			// Refreshes the header after a delete or edit, since either can change whether all
			// rows are enabled.
			updateHeaderCheckBoxState();
		}
	}

	/**
	 * Update the header checkbox state based on the rule enabled states.
	 */
	private void updateHeaderCheckBoxState()
	{
		BreakConditionsViewModel theModel = getTableModel();
		boolean state = true;

		// The header is checked only when at least one row exists and every row is enabled. An
		// empty table leaves it unchecked.
		if (theModel.getRowCount() != 0)
		{
			for (int i = 0; i < theModel.getRowCount(); i++)
			{
				// Every row's enabled cell must hold a Boolean, or this cast fails.
				if (!((Boolean) theModel.getValueAt(i, BreakConditionsViewModel.ENABLED_BREAK)).booleanValue())
				{
					// found a false
					state = false;
					break;
				}
			}
		}
		else
		{
			state = false;
		}

		JTableHeaderCheckBox headerRenderer = (JTableHeaderCheckBox) table.getColumnModel().getColumn(
				table.convertColumnIndexToView(BreakConditionsViewModel.ENABLED_BREAK)).getHeaderRenderer();

		enableHeaderClickState = false;
		headerRenderer.setCheckBoxSelectedState(state);
		enableHeaderClickState = true;
	}

	/**
	 * Remove a row from the table.
	 */
	private void removePressed()
	{
		int selectedRow = table.getSelectedRow();
		BreakConditionsViewModel theModel = getTableModel();
		theModel.removeRow(selectedRow);

		// Keeps a row selected at the same position. If the last row was removed, the previous one
		// is selected. For example, removing index 2 of 3 rows selects index 1. Removing the only
		// row selects nothing.
		if (table.getRowCount() > 0)
		{
			if (table.getRowCount() <= selectedRow)
			{
				// last row was selected
				selectedRow--;
			}
			table.setRowSelectionInterval(selectedRow, selectedRow);
		}
		saveData();
		this.validate();
	}

	/**
	 * Pop up the break details panel for the selected row.
	 */
	private void detailsPressed()
	{
		int selectedRow = table.getSelectedRow();

		BreakConditionDetailsPanel breakConditionDetails = createBreakConditionDetailsView(getTableModel().getObjectRow(
				selectedRow), BreakConditionDetailsPanel.ConditionMode.Edit);
		if (breakConditionDetails.isCancelled())
		{
			// return on dialog cancellation.
			return;
		}
		// replaceObjectRow removes and reinserts the row, which drops the selection, so it is
		// restored below.
		getTableModel().replaceObjectRow(selectedRow, breakConditionDetails.getData());

		table.setRowSelectionInterval(selectedRow, selectedRow);
		saveData();
		this.validate();
	}

	/**
	 * Connects up the button listeners.
	 */
	private void setupButtonListeners()
	{
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addPressed();
				updateHeaderCheckBoxState();
			}
		});
	}

	/**
	 * Set the user selected enable state for all rules and save the data
	 * 
	 * @param enableAllState
	 *            - the enable all state
	 */
	private void setRulesEnableState(Boolean enableAllState)
	{
		// no rows -- just return
		if (table.getRowCount() <= 0)
		{
			return;
		}

		// An open editor would otherwise commit its old value later and overwrite the bulk change.
		if (table.isEditing())
		{
			// Ensure the editor saves it's value state.
			table.getCellEditor().stopCellEditing();
		}

		// Set all of the rule checkboxes to the state based on the checkbox state.
		// Convert the column index to the view location, just in case the columns
		// have been moved from their original positions.
		int enabledColumnViewIndex = table.convertColumnIndexToView(BreakConditionsViewModel.ENABLED_BREAK);
		for (int row = 0; row < table.getRowCount(); row++)
		{
			// JTable.setValueAt takes a view column index, hence the conversion above.
			table.setValueAt(enableAllState, row, enabledColumnViewIndex);
		}

		try
		{
			table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			saveData();
			validate();
		}
		finally
		{
			table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	// ****************************************************************
	// ** CheckBoxHeaderListener
	// ****************************************************************
	private class CheckBoxHeaderListener implements ItemListener
	{

		public CheckBoxHeaderListener()
		{
		}

		public void itemStateChanged(ItemEvent e)
		{

			if (enableHeaderClickState)
			{
				enableHeaderClickState = false;

				Object source = e.getSource();
				if (source instanceof JCheckBox)
				{
					// SELECTED means the header was checked, so every rule is enabled. Otherwise
					// every rule is disabled.
					setRulesEnableState(e.getStateChange() == ItemEvent.SELECTED);

				}
				enableHeaderClickState = true;
			}
		}

	}

}
