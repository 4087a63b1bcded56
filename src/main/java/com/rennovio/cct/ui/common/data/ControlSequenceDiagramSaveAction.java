package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.refresh.SystemEventRefresher;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;

import org.apache.log4j.Logger;

/**
 * Class to save the control sequence diagram.
 */
public class ControlSequenceDiagramSaveAction extends SaveAction<Object> {
	private static final Logger LOGGER = Logger.getLogger(ControlSequenceDiagramSaveAction.class);

	/**
	 * Creates an action that saves the control sequence diagram.
	 * 
	 * @param doRead true if the diagram should be read anew before saving.
	 * 				 Otherwise, false if the save should reference the cached diagram.
	 */
	public ControlSequenceDiagramSaveAction(boolean doRead) {
		// DiagramSaver chooses between a fresh read and the cached diagram; FullRefresher runs
		// after the save.
		super(new DiagramSaver(doRead), new FullRefresher<>());
	}
	
	public SaveStatus save() {
		return save(null);
	}
	
	@Override
	public SaveStatus save(Object obj) {
		// The capacity refresh below runs whether the save succeeded or failed.
		SaveStatus status = super.save(obj);
		SystemEventRefresher<Object> updateCapacityRefresher = new SystemEventRefresher<>(SystemChangeEvent.SystemChangeEventType.UPDATE_CAPACITY);
		updateCapacityRefresher.refresh(null, null);
		return status;
	}

	@Override
	protected void onSaveError(Object obj, SaveResult result) {
		LOGGER.error(result.getStatusResult().getNote());
	}
}
