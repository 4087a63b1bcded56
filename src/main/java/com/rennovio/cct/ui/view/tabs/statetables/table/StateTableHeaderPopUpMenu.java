/*
 * Builds the right-click menu for one state table header column. A rename item is always added,
 * and for a port that is not connected it adds a change-set item plus separator when the column's
 * enum is editable, and a delete item for any column above 0. Each dialog item builds a fresh
 * GenericDialog on the active window and shows it modally, passing the column and table priority
 * to its delegate. Whether the port is connected is read once in the constructor, so the items
 * reflect the state when the menu was created.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.view.tabs.statetables.EnumSetSelectionDialog;
import com.rennovio.cct.ui.view.tabs.statetables.PortNameChangeDialog;
import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * A pop up menu for editing the properties of table header.
 *
 */
public class StateTableHeaderPopUpMenu extends JPopupMenu
{
	private int column;
	private StateSelectionDetail stateselectiondetail;
	private int tablePriority;
	private boolean connectedport;

	public StateTableHeaderPopUpMenu(StateSelectionDetail ssd, int aColumn, int tableIndex)
	{
		//Keep references
		stateselectiondetail = ssd;
		column = aColumn;
		tablePriority = tableIndex;
		// The column must map to a port here, since its port id is read straight from the result
		// of getPortforColumn.
		connectedport = stateselectiondetail.isPortConnected(stateselectiondetail.getPortforColumn(column).getPortId());
		init();
	}
	
	/**
	 * Called on every menu selection, so each action shows a new dialog rather than reusing one.
	 */
	public GenericDialog getNewGenericDialog() 
	{
		return new GenericDialog(Dialogs.getActiveWindow());
	}	
	
	private void init()
	{
		
		// given action will be performed when its menu item is selected.
		add(new AbstractAction(ResourceManager.getInstance().getString("common.changeportlabel")) 
		{
			@Override
			public void actionPerformed(ActionEvent ae) 
			{
				//Open a dialog delegate (generic dialog)
				GenericDialog dialog = getNewGenericDialog();
				
				//Set the dialog delegate (generic dialog)
				final PortNameChangeDialog delegate = new PortNameChangeDialog(stateselectiondetail, stateselectiondetail.getPortforColumn(column), column, tablePriority);
				delegate.setTitle(ResourceManager.getInstance().getString("common.name"));
				dialog.setDelegate(delegate);
				// Focus is placed only once the window has opened, as the delegate's fields are
				// not focusable before the dialog is shown.
				dialog.addWindowListener(new WindowAdapter() 
				{
					@Override
					public void windowOpened(WindowEvent e) 
					{
						delegate.setInitialFocus();
					}
				});		
				
				//Now make it all visible
				dialog.setModal(true);
				// Being modal, this call blocks until the dialog closes.
				dialog.setVisible(true);
			}
		});
		
		if(!(connectedport))
		{
			if(stateselectiondetail.isColumnEnumEditable(column)){
				add(new AbstractAction(ResourceManager.getInstance().getString("common.changesetlabel")) 
				{
					@Override
					public void actionPerformed(ActionEvent ae) 
					{
						//Open a dialog delegate (generic dialog)
						GenericDialog dialog = getNewGenericDialog();
						
						//Set the dialog delegate (generic dialog)
						DialogDelegate delegate = new EnumSetSelectionDialog(stateselectiondetail,column,tablePriority);
						delegate.setTitle(ResourceManager.getInstance().getString("common.enumsetdialog.title"));
						dialog.setDelegate(delegate);
						
						//Now make it all visible
						dialog.setModal(true);
						dialog.setVisible(true);
					}
				});
				// The separator follows the change-set item only, e.g. for unconnected column 2
				// with an editable enum the menu reads rename, change set, separator, delete.
				addSeparator();
			 }
			// Column 0 is the state column, which cannot be deleted.
			if(column > 0){
				add(new AbstractAction(ResourceManager.getInstance().getString("StateSelectionDetail.headermenu.deletecolumn")) 
				{
					@Override
					public void actionPerformed(ActionEvent ae) 
					{
						stateselectiondetail.deleteTableColumn(column);
					}
				});
			}
		}
	}			
}
