/*
 * Writes the control sequence diagram through ServiceUtil and turns the returned error into a save
 * result.
 */
package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.save.SafeSaver;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;

/**
 * Saver that writes the control sequence diagram.
 */
public class DiagramSaver extends SafeSaver<Object> {
	/**
	 * Fixed at construction; when true each save reads the diagram afresh, otherwise it writes the
	 * cached instance.
	 */
	private final boolean doRead;
	
	public DiagramSaver(boolean doRead) {
		this.doRead = doRead;
	}
	
	@Override
	protected SaveResult safeSave(Object obj) throws Exception {
		// Either read the diagram anew or take the cached one
		Diagram localDiagram = doRead ? ServiceUtil.readSafeDiagram() : DiagramCache.getInstance().getControlSequenceDiagram();
		CCTError error = ServiceUtil.writeDiagram(localDiagram);
		// Only code zero counts as success; any other code yields a failed result with the error
		// content attached.
		if (error.getCode().intValue() == 0) {
			return new SaveResult(SaveStatus.SUCCEEDED);
		} else {
			return new SaveResult(SaveStatus.FAILED, 1023, error.getContent());
		}
	}
}
