/*
 * Table header that always carries a StateTableHeaderUI built with the owning
 * StateSelectionDetail, installed again on every look and feel change.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Header of a state table. It always uses StateTableHeaderUI, whose mouse handler offers the
 * column menu of the owning StateSelectionDetail on a right click.
 */
public class StateTableHeader extends JTableHeader 
{
	/**
	 * This is still null while the JTableHeader constructor runs its own updateUI, so the UI built
	 * at that point gets no detail.
	 */
	private StateSelectionDetail stateselectiondetail;

	public StateTableHeader(TableColumnModel cm, StateSelectionDetail ssd)
	{
		super(cm);
		stateselectiondetail = ssd;
		// The JTableHeader constructor installed the look and feel UI before the detail was set,
		// so the state table UI is installed again here.
		updateUI();
	}

	/**
	 * A look and feel change keeps the state table UI.
	 */
	@Override
	public void updateUI() 
	{
		super.updateUI();
		setUI(new StateTableHeaderUI(stateselectiondetail));
	}
}
