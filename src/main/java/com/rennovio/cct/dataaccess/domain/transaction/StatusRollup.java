package com.rennovio.cct.dataaccess.domain.transaction;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Castor-mapped holder for a single StatusResult, written as a StatusRollup element with a
 * StatusResult child.
 */
public class StatusRollup implements Mappable, Cloneable {
	/**
	 * Mapping descriptors:
	 */
	public static final String CLASS_MAPPING_BASE = (new StringBuilder()).append("<class name='")
																		 .append(StatusRollup.class.getName())
																		 .append('\'')
																		 .append('>')
																		 .append("<map-to xml='StatusRollup'/>")																		
																		 .append("<field name='status' type='")
																		 .append(StatusResult.class.getName())
																		 .append('\'')
																		 .append('>')
																		 .append("<bind-xml ")
																		 .append(" name='StatusResult'/>")
																		 .append("</field>")
																		 .append("</class> ")
																		 .toString();
	/**
	 * The StatusResult description is appended after this class's own, so one string maps both the
	 * rollup and the status type it holds.
	 */
	public static final String CLASS_MAPPING_DESC = (new StringBuilder()).append(CLASS_MAPPING_BASE)
																		 .append(StatusResult.CLASS_MAPPING_DESC)
                                                                         .toString();	
	/**
	 * Instance variables:
	 */
	private StatusResult status;

	/**
	 * Retrieve the Castor mapping string for this object type; this is the
	 * class-mapping XML from the CLASS_MAPPING_DESC string {@link String}
	 * including the mapping of the status result
	 * 
	 * @return - the Castor mapping string for this object
	 */
	public String getMappingString() {
		// Returns the combined description, not CLASS_MAPPING_BASE, so callers also get the nested
		// StatusResult mapping.
		return CLASS_MAPPING_DESC;
	}
	
	/**
	 * Retrieve the status of this transaction.
	 * 
	 * @return - the {@link StatusResult} for this transaction
	 */
	public StatusResult getStatus() {
		return status;
	}
	

	
	/**
	 * Set the status of this transaction.
	 * 
	 * @param status - the status to use
	 */
	public void setStatus(StatusResult status) {
		this.status = status;
	}
	
	
	
}
