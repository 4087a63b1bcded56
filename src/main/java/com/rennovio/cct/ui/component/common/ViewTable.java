package com.rennovio.cct.ui.component.common;

import java.awt.Component;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * JTable whose model must implement ViewTableModel; the disabled-row methods and prepareRenderer
 * cast getModel to it.
 */
public class ViewTable extends JTable {
	private static final Logger logger = Logger.getLogger(ViewTable.class);
	
	/**
	 * @see ViewTableModel#setDisabledRows(Set)
	 */
	public void setDisabledRows(Set newDisabledRows) {
		((ViewTableModel) getModel()).setDisabledRows(newDisabledRows);
	}

	/**
	 * @see ViewTableModel#addDisabledRow(Integer)
	 */
	public void addDisabledRow(Integer row) {
		((ViewTableModel) getModel()).addDisabledRow(row);
	}

	/**
	 * @see ViewTableModel#removeDisabledRow(Integer)
	 */
	public void removeDisabledRow(Integer row) {
		((ViewTableModel) getModel()).removeDisabledRow(row);
	}

	/**
	 * @see ViewTableModel#clearDisabledRows()
	 */
	public void clearDisabledRows() {
		((ViewTableModel) getModel()).clearDisabledRows();
	}

	/**
	 * This uses the {@link ViewTableModel} to set cells of disabled rows to
	 * disabled and takes care of background colors for alternating rows.
	 * 
	 * @return the cell renderer for any cell in the row and column
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		try {
			// Looked up by the view row index that is passed to this method.
			Set disabledRows = ((ViewTableModel) getModel()).getDisabledRows();
			
			Component c = super.prepareRenderer(renderer, row, col);
			if (c instanceof JComponent) {
				((JComponent) c).setEnabled(!disabledRows.contains(new Integer(row)));
			}
			// Selected cells keep the selection colour set by super. Others alternate: row 0 uses
			// the table background and row 1 the alternate colour.
			if (!isCellSelected(row, col)) {
				if (row % 2 != 0) {
					c.setBackground(UIManager.getColor("JCI.alternativeTableRowBackground"));
				} else {
					c.setBackground(getBackground());
				}
			}
			return c;
		} catch (RuntimeException e) {
		    logger.error("Error preparing renderer.", e);
			return new JLabel("UI ERROR");
		}
	}

    /**
     * Sets the model for this table after giving it a chance to register
     * its renderers.
     *
     * @param   aModel        the new data source for this table
     */
    public void setModel(ViewTableModel aModel) {
        /*
         * Give renderers and editors a chance to do initialization.
         */
        aModel.setRenderers(this);

        this.setShowGrid(false);

        if (this.getTableHeader() != null)
        {
            // Prevent the user from dragging columns around
            this.getTableHeader().setReorderingAllowed(false);

        }
        
        // Row selection only, so isCellSelected is true across a whole selected row and such rows
        // skip the alternating colours.
        this.setCellSelectionEnabled(false);
        this.setColumnSelectionAllowed(false);
        this.setRowSelectionAllowed(true);
        // Installed last, after the renderers are registered. Calls to setModel(TableModel)
        // resolve to JTable's method and skip all of this setup.
        super.setModel(aModel);
    }
    
    @Override
    public TableModel createDefaultDataModel() {
        // Makes a table built without a model still hold a ViewTableModel, so the casts hold.
        // JTable installs it through its own setModel, so setRenderers is not called for it.
        return new DefaultViewTableModel();
    }
}
