package com.rennovio.cct.dataaccess.domain.transaction;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Castor maps this to a Function element with Id and Ref attributes and a StatusResult child
 * element.
 */
public class TransactionFunction implements Mappable, Cloneable {
	/**
	 * Mapping descriptors:
	 */
	public static final String CLASS_MAPPING_BASE = (new StringBuilder()).append("<class name='")
																		 .append(TransactionFunction.class.getName())
																		 .append('\'')
																		 .append('>')
																		 .append("<map-to xml='Function'/>")
																		 .append(" <field name='FunctionId' type='java.lang.Integer'> ")
																		 .append(" <bind-xml name='Id' node='attribute' /> ")
		                                                                 .append("</field>")
		                                                                 .append(" <field name='Reference' type='java.lang.String'> ")
		                                                                 .append(" <bind-xml name='Ref' node='attribute' /> ")
		                                                                 .append("</field>")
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
	 * Nothing is appended to the base, so unlike the other transaction classes this string alone
	 * has no mapping for the StatusResult type of the status field.
	 */
	public static final String CLASS_MAPPING_DESC = (new StringBuilder()).append(CLASS_MAPPING_BASE)
                                                                         .toString();
	/**
	 * Instance variables:
	 */
	private StatusResult status;
						  
	/**
	 * The capitalised names match the mapping field names FunctionId and Reference.
	 * getFunctionId/setFunctionId and getReference/setReference pair with them, so renaming the
	 * accessors means changing the mapping string as well.
	 */
	private Integer FunctionId;
	
	private String Reference;

	/**
	 * Retrieve the Castor mapping string for this object type; this is the
	 * class-mapping XML from the CLASS_MAPPING_DESC string {@link String}
	 * 
	 * @return - the Castor mapping string for this object
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	/**
	 * Retrieve the status of this function.
	 * 
	 * @return - the {@link StatusResult} for this function
	 */
	public StatusResult getStatus() {
		return status;
	}
	
	public Integer getFunctionId() {
		return FunctionId;
	}
	
	public String getReference() {
		return Reference;
	}
	
	/**
	 * Set the status of this function.
	 * 
	 * @param status - the status to use
	 */
	public void setStatus(StatusResult status) {
		this.status = status;
	}
	
	/**
	 * Set the FunctionId
	 * @param FuncID - the function id
	 */
	public void setFunctionId(Integer FuncID) {
		this.FunctionId = FuncID;
	}
	
	/**
	 * Set the Reference
	 * @param Reference - the reference value
	 */
	public void setReference(String Reference) {
		this.Reference = Reference;		
	}
	
}
