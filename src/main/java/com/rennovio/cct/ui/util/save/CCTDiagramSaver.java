/*
 * Persistable that CCTSaveUtility uses to write the cached control sequence diagram. getChanges
 * wraps the diagram in a single write-diagram function tied to the system's control sequence item
 * and then drops that entry from the diagram cache. The refresh, error and success callbacks do
 * nothing.
 */
package com.rennovio.cct.ui.util.save;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunctionImpl;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.component.view.Persistable;
import com.rennovio.cct.ui.context.CCTContext;

/**
 * Persistable class used for saving CCT Diagrams
 * 
 */
public class CCTDiagramSaver implements Persistable {
	private static final int CLASS_ID = 1005;

	@Override
	public Function[] getChanges() {
		// The diagram is attached to the function before the cache entry is reset below, so moving
		// the reset earlier would hand the function whatever the cache holds after a reset.
		final WriteDiagramFunctionImpl writeFunction = new WriteDiagramFunctionImpl();
		writeFunction.setDiagram(DiagramCache.getInstance().getControlSequenceDiagram());
		writeFunction.setClassVersion(1.0F);
		writeFunction.setClassId(CLASS_ID);
		DefaultIdentifier frId = new DefaultIdentifier(CCTContext.getContext().getSystem().getControlSequenceItemId());
		writeFunction.setReference(frId);
		
		//we don't need the diagram data anymore so clear it
		DiagramCache.getInstance().reset(CCTContext.getContext().getSystem().getControlSequenceItemId());

		// Exactly one function is returned, so the service writes the diagram as a single request.
		return new Function[] { writeFunction };
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean isDataValid() {
		return false;
	}

	@Override
	public void handleSaveError(StatusResult statusResult) {
	}

	@Override
	public void saveSucceeded() {
	}
}
