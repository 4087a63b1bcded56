/*
 * Pairs a CommandList with a CCTError and binds them to an XML 'commandView' element, where the
 * list appears under the element name 'object'. The copy constructor copies the list through
 * CommandList's copy constructor but shares the same error object. clone, by contrast, clones both
 * the list and the error. equals and hashCode combine the same two fields, and both treat nulls as
 * absent.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Errorable;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

import org.apache.log4j.Logger;

public class CommandViewData implements Errorable, Mappable {
        
		
	/**
	 * The logger is used only to report a failed clone.
	 */
	private static final Logger logger = Logger.getLogger(CommandViewData.class);
	
    private com.rennovio.cct.dataaccess.domain.command.CommandList commandList;
    private CCTError error;

    public static final String CLASS_MAPPING_DESC = 
    	"<class name='" + com.rennovio.cct.dataaccess.domain.command.CommandViewData.class.getName() + "'>" + 
	    "  <map-to xml='commandView' /> " +
	    " <field name='error' type='" + com.rennovio.cct.dataaccess.domain.common.CCTError.class.getName() + "'>"+
	    "  <bind-xml name='error' /> " + 
	    "  </field>" +
	
	    " <field name='commandList' type='" + com.rennovio.cct.dataaccess.domain.command.CommandList.class.getName() + "'>" +
	    "<bind-xml name='object' /> " +
	    "</field>" +
	
	    "</class>" +
	    com.rennovio.cct.dataaccess.domain.command.CommandList.CLASS_MAPPING_DESC;

    public CommandViewData() {
    }

    /**
     * A null source, or a null field in it, leaves the matching field here null.
     */
    public CommandViewData(CommandViewData cvd) {
        if (cvd!=null){
            if (cvd.getCommandList() !=null){
                setCommandList(new CommandList(cvd.getCommandList()));
            }
            if (cvd.getError() !=null){
                // The error object is shared by reference, while the command list is a fresh copy.
                setError(cvd.getError());
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
    	boolean equals = false;
    	if (obj instanceof CommandViewData) {
    		CommandViewData other = (CommandViewData)obj;
    		// Both fields must match, and a null matches only a null.
    		equals = Objects.equals(this.getError(), other.getError()) &&
                     Objects.equals(this.getCommandList(), other.getCommandList());
    	}
    	return equals;
    }

    /**
     * Returns the XML mapping document for this class.
     * 
     * @return The mapping document
     */
    @Override
    public String getMappingString() {
    	return CLASS_MAPPING_DESC;
    }


    @Override
    public int hashCode() {
        // Each null field is skipped, so an empty view hashes to the class-name hash alone.
        int hashCode = CommandViewData.class.getName().hashCode();
        if (null != getError()) {
            hashCode+=getError().hashCode();
        }
        if (null != getCommandList()) {
            hashCode+=getCommandList().hashCode();
        }
        return hashCode;
    }

    public String toString(){
        StringBuilder buf = new StringBuilder();

        buf.append("[");
        buf.append("error=");
        buf.append(getError());
        buf.append(",");
        buf.append("commandList=");
        buf.append(getCommandList());
        buf.append("]");

        return (buf.toString());
    }
    
    /**
     * super.clone first copies both references, and then each non-null field is replaced by its
     * own clone. If Object.clone throws CloneNotSupportedException, as it does for classes that
     * are not Cloneable, the error is logged and null is returned.
     */
    public Object clone(){
        try {
            CommandViewData ret;
            ret = (CommandViewData) super.clone();
            if (this.error != null){
                ret.error = (com.rennovio.cct.dataaccess.domain.common.CCTError) this.error.clone();
            }
            if (this.commandList != null){
                ret.commandList = (CommandList)this.commandList.clone();
            }
            return ret;
        } catch (CloneNotSupportedException ex) {
            logger.error("Clone", ex);
            return null;
        }
    }

   
    public com.rennovio.cct.dataaccess.domain.command.CommandList getCommandList() {
        return commandList;
    }

   
    public com.rennovio.cct.dataaccess.domain.common.CCTError getError() {
        return error;
    }

   
    public void setCommandList(com.rennovio.cct.dataaccess.domain.command.CommandList commandList) {
        // Stores the given list by reference with no copy, so later changes to it by the caller
        // show through here.
        this.commandList = commandList;
    }

   
    public void setError(com.rennovio.cct.dataaccess.domain.common.CCTError error) {
        this.error = error;
    }
}
