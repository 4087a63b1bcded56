/*
 * Contract for detail views shown in AdvancedPanelEditor, which refreshes their data and UI and
 * disposes them when they are replaced.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

public interface DetailsComponent extends Disposable {

	public void refreshData();

    public void refreshUI();

    public void refreshFromView(final View view);

}
