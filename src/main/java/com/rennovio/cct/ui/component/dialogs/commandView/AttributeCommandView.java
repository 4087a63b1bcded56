/*
 * Shows an attribute command row: a table bound to the item model, a button that opens the model's
 * command dialog, and a details panel below them. The constructor binds the model and table first,
 * then builds the action and panels, then refreshes. refresh runs when the model calls its
 * observer; it redraws the details and enables the button only while the model is selected.
 * Picking a table row marks the model selected through a selection listener, and dispose releases
 * the details panel, listeners, panels and table.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class AttributeCommandView
    extends JPanel
    implements CommandItemView, ModelObserver {
	private AttributeCommandDetailsPanel attributesPanel;
	private Action openDialogAction;

	private JTable table;
    private CVItemModel tableModel = null;
    private static final int ROW_HEIGHT = 28;
	private CommandRadioButtonEditor rbEditor = new CommandRadioButtonEditor();
	private AttributeCmdListSelectionListener acLSR = null;
	private ListSelectionModel rLSM = null;
	private ChangeListener cListener = null;
	private JPanel itemPanel = null;

	/**
	 * Constructor
	 */
	public AttributeCommandView(CVItemModel model) {
		// setModel runs first because it creates and configures the table that the layout and
		// margin below use.
		setModel(model);
		openDialogAction = new AbstractAction(ResourceManager.getInstance().getString("common.elipsis")) {
            @Override
            public void actionPerformed(ActionEvent event) {
            	AttributeCommandModel attributeCommandModel = (AttributeCommandModel)getModel();
            	// Opens the dialog only when a combo attribute is selected, since
            	// fireOpenDialogTrigger needs one.
            	if ((attributeCommandModel != null)   && (attributeCommandModel.getSelectedAttribute() != null)){
            		attributeCommandModel.fireOpenDialogTrigger();
            	}
            }
		};
		openDialogAction.setEnabled(getModel().isSelected());
		JButton openSubDialogButton = new JButton();
		openSubDialogButton.setFocusPainted( false );
		openSubDialogButton.setAction( openDialogAction );

		// attach everything
		itemPanel = new JPanel(new BorderLayout());
		// Adding the table here moves it out of this panel, where setModel placed it, because a
		// Swing component has only one parent.
		itemPanel.add(getTable(), BorderLayout.CENTER);
		itemPanel.add(openSubDialogButton,BorderLayout.EAST);

		attributesPanel = new AttributeCommandDetailsPanel((AttributeCommandModel)getModel());
		// Insets the details panel on both sides by the width computed for column 0, so it lines
		// up past the first column.
		int margin = TableUtilities.widestCellInColumn(getTable(), 0,true);
		attributesPanel.setBorder(BorderFactory.createEmptyBorder(0,margin,0,margin));
		itemPanel.add(attributesPanel, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(itemPanel, BorderLayout.CENTER);

		refresh();

	}


    /**
     * Refresh view
     */
    public void refresh() {
        attributesPanel.refresh();
		// The open button is enabled only while the model is selected.
		openDialogAction.setEnabled(getModel().isSelected());

	}

    public void removeListSelectionListener() {
        getTable().getSelectionModel().removeListSelectionListener(acLSR);
    }

    /**
     * Sets component requiring parameters
     * @param command
     */
	public void setModel(CVItemModel command) {
		tableModel = command;
		tableModel = command;

		// Prevent more than one row selections in the dialog box
		rLSM = getTable().getSelectionModel();
		// Allows a single selection; the listener marks the model selected once a selection
		// settles.
		rLSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		acLSR = new AttributeCmdListSelectionListener();
		rLSM.addListSelectionListener(acLSR);

		getTable().setModel(tableModel);
		// Renderers and editors are picked by column class, so the model's getColumnClass decides
		// how each cell is drawn and edited.
		getTable().setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
		getTable().setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());
		getTable().setDefaultRenderer(LabelTextProperty.class, new LabelTextPropertyCellRenderer());

		// Use CommandRadioButtonRenderer, CommandRadioButtonEditor for this table
		getTable().setDefaultRenderer(JRadioButton.class, new CommandRadioButtonRenderer());
		getTable().setDefaultEditor(JRadioButton.class, rbEditor);

		getTable().setRowHeight(ROW_HEIGHT);
		getTable().setShowGrid(false);
		getTable().setRowSelectionAllowed(false);
		getTable().setBackground(getBackground());

        // Runs after the model is set on the table, because the widths come from rendering its
        // cells.
        resizeTableColumns();
        add(getTable(), BorderLayout.CENTER);
	}

	public void dispose() {
		if(attributesPanel != null) {
			attributesPanel.dispose();
			attributesPanel = null;
		}
		
		if(rLSM != null) {
			rLSM.removeListSelectionListener(acLSR);
			rLSM = null;
		}
		
		if(itemPanel != null) {
			itemPanel.removeAll();
			itemPanel = null;
		}
		
		if(tableModel != null) {
			tableModel.removeChangeListener(cListener);
			tableModel = null;
			cListener = null;
		}
		
		openDialogAction = null;
		acLSR = null;
		clearTable();
		removeAll();
	}

    /**
     * Returns Details panel
     * @return Model
     */
	public AttributeCommandDetailsPanel getAttributeDetailsPanel() {
		return attributesPanel;
	}

	/**
	 * Returns button object
	 * @return JRadioButton object
	 */
	@Override
	public JRadioButton getJRadioButton() {
        // Expects cell (0,0) of the model to hold the row's radio button.
        return (JRadioButton)tableModel.getValueAt(0, 0);
	}

	@Override
	public CVItemModel getModel() {
		return tableModel;
	}

	@Override
	public boolean isSelected() {
		return tableModel.isSelected();
	}

    /**
     * Returns component
     * @return Component object
     */
    @Override
	public Component getComponent() {
        return this;
    }

    /**
     * Gets JTable
     * @return gets table
     */
    protected JTable getTable() {
    	if(table == null) {
    		table = createTable();
    	}
    	return table;
    }

	protected void clearTable() {
		if (table != null) {
			table.removeAll();
			table = null;
		}
	}

    /**
     * Also stores the new table in the field, so a direct call replaces the current table.
     */
    protected JTable createTable() {
    	table = new JTable();

        return table;
    }

    /**
     * Resize Columns
     */
    protected void resizeTableColumns() {
        TableColumn prop = getTable().getColumnModel().getColumn(0);
        // Each of the first two columns gets a fixed width: its widest rendered cell plus 10
        // pixels, with min equal to max so it cannot be resized; a widest cell of 120 gives 130.
        // The model must have at least two columns.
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
     * Get width of column
     * @param col - column to evaluate
     * @return widest cell in column
     */
    private int widestCellInColumn(TableColumn col) {
    	// Renders every row of the column and keeps the largest preferred width; with no rows the
    	// result is 0.
    	int c = col.getModelIndex();
        int width = 0;
        int maxw = 0;
        for (int r = 0; r < getTable().getRowCount(); r++)
        {
            TableCellRenderer renderer = getTable().getCellRenderer(r, c);
            Component comp = renderer.getTableCellRendererComponent(table, getTable().getValueAt(r, c),
                                                                    false, false, r, c);
            width = comp.getPreferredSize().width;
            maxw = (width > maxw) ? width : maxw;
        }
        return maxw;
    }

	@Override
	public boolean isValidParams() {
		if (getModel() instanceof AttributeCommandModel) {
			final AttributeCommandModel acm = (AttributeCommandModel)getModel();

			// Parameters count as valid only for an AttributeCommandModel that holds a command
			// chosen in the dialog.
			return acm.getAttributeCommand() != null;
		}
		return false;
	}

    /**
     * Listen to selections on the table and mark the model as selected
     */
	private class AttributeCmdListSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Only the final non-adjusting event marks the model selected; intermediate
			// adjusting events are ignored.
			if (!e.getValueIsAdjusting()) {
				tableModel.setSelected(true);
			}
		}
	}
}
