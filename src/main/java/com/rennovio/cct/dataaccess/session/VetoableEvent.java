/*
 * Starts as a candidate; revokeCandidacy clears that for good, since nothing sets it back.
 */
package com.rennovio.cct.dataaccess.session;

import java.util.EventObject;

/**
 * Defines an object for session candidate vetos.
 */
public class VetoableEvent extends EventObject {
	
	private boolean candidate = true;

	public VetoableEvent(Object source) {
		super(source);
	}
	
	public boolean isCandidate() {
		return candidate;
	}
	
	public void revokeCandidacy() {
		candidate = false;
	}

}
