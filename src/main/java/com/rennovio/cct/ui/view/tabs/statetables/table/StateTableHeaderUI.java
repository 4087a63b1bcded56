/*
 * Replaces the table header's mouse handling so that releasing the right button over any column
 * except the state column opens the header pop-up menu, but only while the detail view is in
 * editing mode. Default header mouse behaviour still runs first on every release.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 *Class for Table header for the state Table
 */
public class StateTableHeaderUI extends BasicTableHeaderUI 
{

	StateSelectionDetail stateselectiondetail;
	public StateTableHeaderUI(StateSelectionDetail ssd){
		stateselectiondetail = ssd;
	}
	
	@Override
	protected MouseInputListener createMouseInputListener() 
	{
		// The header must be a StateTableHeader, as it is cast here without a check.
		return new StateTableHeaderUI.MouseInputHandler((StateTableHeader)this.header);
	}
	
	public class MouseInputHandler extends BasicTableHeaderUI.MouseInputHandler 
	{
		public MouseInputHandler(StateTableHeader aheader)
		{
			super();
			header = aheader;
		}
		@Override
		public void mouseReleased(MouseEvent e) 
		{
			super.mouseReleased(e);
			// A null detail lets the menu open; otherwise nothing more happens when the detail is
			// not editing.
			if(stateselectiondetail != null && !stateselectiondetail.isEditing()){
				return;
			}
			
			if (SwingUtilities.isRightMouseButton(e)) 
			{
				// Any open cell edit is committed before the menu appears, so a dialog from the
				// menu sees the latest cell value.
				if(header.getTable().isEditing())
				{
					header.getTable().getCellEditor().stopCellEditing();
				}
				int column = header.getTable().columnAtPoint(e.getPoint());
				// columnAtPoint returns -1 outside all columns, which this check also excludes.
				if(column > 0){	//Cannot change the name of the State Column (index 0)
					new StateTableHeaderPopUpMenu(((StateTable)header.getTable()).getStateDetail(), column,((StateTable)header.getTable()).getPriority()).show(e.getComponent(),e.getX(), e.getY());
				}
			}
		}
	}
}
