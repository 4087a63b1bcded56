/*
 * Receives each accepted pause (true) or resume (false) from PauseCommandHandler.
 */
package com.rennovio.cct.ui.commissioning;

import java.util.EventListener;

public interface PauseCommandListener extends EventListener {

	public void pauseModeChanged( boolean isPause );
	
}
