/*
 * Shows a details panel for the system node picked by this component's data criteria, and clears
 * the panel when there is nothing to show. refreshData resolves the first BACOID criterion to a
 * node in the shared SystemNodeCollection. update reruns that lookup when the collection changes,
 * and enables or disables the panel from the application's editing flag.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPanel;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PDataCriteria;
import com.rennovio.cct.ui.perspective.PDataCriteriaType;
import com.rennovio.cct.ui.util.ComponentUtil;

import java.util.Observable;
import java.util.function.Predicate;

public class DetailsUI extends WidgetUI<GBDVPanel> {
	
	@Override
	protected GBDVPanel buildUIHelper(PBuilder builder) {
		return new GBDVPanel();
	}
	
	@Override
	protected boolean canBeInScrollPane() {
		return false;
	}
	
	@Override
	public void refreshData() {
		PDataCriteria dataCriteria = getPComponent().getDataCriteria();
		// Only the first value of a BACOID criterion is used; any other criteria type, or an empty
		// value list, clears the panel.
		if(dataCriteria.getDataCriteriaType() == PDataCriteriaType.BACOID && !dataCriteria.getValue().isEmpty()) {
			final PBACoid bacoid = (PBACoid)dataCriteria.getValue().get(0);
			SystemNode systemNode = null;
			if(shouldShowClass(bacoid.getClassId())) systemNode = SystemNodeCollection.getInstance().findNode(new Predicate<SystemNode>() {
				@Override
				public boolean test(SystemNode o) {
					// A node matches on either its own class id or its instance class, plus the
					// instance id. So an instance whose class id differs from the criterion can
					// still match through its instance class.
					return (o.getClassId() == bacoid.getClassId() || o.getInstanceClass() == bacoid.getClassId())
							&& o.getInstance() == bacoid.getInstanceId();
				}
			});
			// A filtered class and a lookup with no match end the same way: the panel's current
			// content is disposed.
			if(systemNode == null) getUIComponent().dispose();
			else getUIComponent().showDetails(systemNode, systemNode.getAncestorDiagramNode());
		} else {
			getUIComponent().dispose();
		}
	}
	
	// Details are not shown for these class ids
	private boolean shouldShowClass(int classId) {
		switch(classId) {
			case 6:
			case 15:
			case 17:
			case 20:
			case 25:
				return false;
			default:
				return true;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		getUIComponent().dispose();
	}


	@Override
	public void update(Observable o, Object arg) {
		// The panel is disabled while the "isEditing" flag in the default AppContext is true, and
		// enabled again when it turns false.
		if("isEditing".equals(arg)) {
			Boolean isEditing = (Boolean)AppContext.getDefault().get("isEditing");
			ComponentUtil.setEnabled(getUIComponent(), !isEditing);
		} else if(SystemNodeCollection.class.equals(arg)) {
			refreshData();
		}
	}

}
