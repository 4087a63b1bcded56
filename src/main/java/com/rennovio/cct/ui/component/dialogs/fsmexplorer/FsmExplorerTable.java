/*
 * Displays FSM explorer rows in a JTable whose first column is drawn as links when the application
 * context is in configuration mode or commissioning has been unlocked. getCellRenderer picks the
 * link renderer in that case, and resizeColumns goes through it so widths fit what is actually
 * drawn. A mouse-motion listener shows a hand cursor over non-empty first-column cells, but it
 * checks only the configuration mode, not the unlock flag.
 */
package com.rennovio.cct.ui.component.dialogs.fsmexplorer;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class FsmExplorerTable extends JTable {
	private static final int COLUMN_MIN_WIDTH = 15;

	private FsmExplorerLinkRenderer linkRenderer;
	/**
	 * Read on every getCellRenderer call, so a change shows from the next repaint onward.
	 */
	private boolean commissioningUnlocked = false;

	public FsmExplorerTable(TableModel model) {
		super(model);
		linkRenderer = new FsmExplorerLinkRenderer();
		addMouseMotionListener(new LocalMouseMotionListener());
	}

	/**
	 * Inform that the commissioning is being unlocked
	 * @param commissioningUnlocked true if commissioning is unlocked
	 */
	public void setCommissioningUnlocked(boolean commissioningUnlocked) {
		this.commissioningUnlocked = commissioningUnlocked;
	}
	
	public TableCellRenderer getCellRenderer(int row, int column) {
		if ((column == 0) && (CCTContext.getContext().getMode() == Mode.CONFIGURATION || commissioningUnlocked)) {
			return linkRenderer;
		}
		return super.getCellRenderer(row, column);
	}

	public void resizeColumns() {
		// Auto-resize is switched off so the preferred widths set below are kept instead of being
		// stretched to fill the viewport.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		for (int i = 0; i < getColumnCount(); i++) {
			// Minimum width for the column
			int width = COLUMN_MIN_WIDTH;

			// Get the cell renderer
			for (int j = 0; j < getRowCount(); j++) {
				TableCellRenderer renderer = getCellRenderer(j, i);
				Component comp = prepareRenderer(renderer, j, i);
				// Each cell adds a 15 pixel margin, so a cell preferring 80 pixels gives 95. A
				// table with no rows leaves every column at 15.
				width = Math.max(comp.getPreferredSize().width + COLUMN_MIN_WIDTH, width);
			}

			columnModel.getColumn(i).setPreferredWidth(width);
		}
	}

	class LocalMouseMotionListener extends MouseMotionAdapter {
		@Override
		public void mouseMoved(MouseEvent e) {
			Point p = new Point(e.getX(), e.getY());
			int rowSelected = rowAtPoint(p);
			int colSelected = columnAtPoint(p);

			boolean showHand = false;

			boolean editMode = CCTContext.getContext().getMode() == Mode.CONFIGURATION;
			if (editMode && rowSelected != -1 && colSelected == 0 && !getValueAt(rowSelected, colSelected).toString().isEmpty()) {
				showHand = true;
			}

			setCursor(Cursor.getPredefinedCursor(showHand ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		}
	}
}
