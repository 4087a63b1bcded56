package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.util.save.SaveStatus;

/**
 * The {@link SystemTreeRefresher} refreshes the system node collection
 * and then fires a minor refresh.
 * 
 */
public class SystemTreeRefresher<T> extends MinorRefresher<T> {

	@Override
	public void refresh(T obj, SaveStatus status) {

		// The collection is refreshed before the minor refresh fires, so listeners see the updated
		// nodes.
		CCTApplication.getFrame().startWaitCursor();
		SystemNodeCollection.getInstance().refresh();
		super.refresh(obj, status);
		CCTApplication.getFrame().stopWaitCursor();
	}
}
