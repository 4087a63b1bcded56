/*
 * Exposes a view's selected Item and its session key.
 */
package com.rennovio.cct.ui.context;

import com.rennovio.cct.dataaccess.domain.common.Item;

public interface ViewContext {
	public Item getContextSelectable();

	public Object getSessionKey();
}
