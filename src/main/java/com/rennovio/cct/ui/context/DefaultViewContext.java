/*
 * ViewContext that pairs an Item with a session key; the Item is fixed at construction, while the
 * key can be replaced.
 */
package com.rennovio.cct.ui.context;

import com.rennovio.cct.dataaccess.domain.common.Item;

public class DefaultViewContext implements ViewContext {

	private Item contextSelectable;

	private Object sessionKey;



	public DefaultViewContext(final Item contextSelectable, final Object sessionKey) {
		this.contextSelectable = contextSelectable;
		this.sessionKey = sessionKey;
	}

	@Override
	public Item getContextSelectable() {
		return contextSelectable;
	}

	@Override
	public Object getSessionKey() {
		return sessionKey;
	}

	/**
	 * Replaces the key without any check; null is accepted.
	 */
	public void setSessionKey(final Object sessionKey) {
		this.sessionKey = sessionKey;
	}
}
