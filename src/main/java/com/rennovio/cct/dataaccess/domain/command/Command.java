/*
 * Holds one command's attributes together with its error, parameter list, enum and data, and
 * supplies the XML mapping text that binds those fields for marshalling. The copy constructor
 * gives the copy its own nested error, parameters, enum and data, and clone goes through it.
 * equals and hashCode use the same set of fields, so equal commands hash alike.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Errorable;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;

import java.util.Objects;

/**
 * A Command
 *
 */
public class Command implements Mappable, Errorable {
    /**
     * Boxed types let each attribute be null, which equals, hashCode and the copy constructor all
     * treat as unset.
     */
    private Integer access, classId;
    private Data data;
    private Boolean defaultVal;
    private CCTEnum enumVal;
    private CCTError error;
    private String id;
    private Boolean internal;
    private Integer namePropId;
    private CommandParameterList parameters;
    private Boolean prioritized;
    private Integer priority;
    private String userCmdName = null;
    private String userId;
    
    //Mapping string for Castor
    public final static String CLASS_MAPPING_BASE = 
		new StringBuilder("<class name='").append(Command.class.getName()).append("'>")
			.append("  <map-to xml='command' /> ")
			.append("  <field name='version' type='java.lang.Float'> ")
			.append("  <bind-xml name='version' /> ")
			.append("  </field> ")
			.append("  <field name='enum' type='").append(CCTEnum.class.getName()).append("'> ")
			.append("  <bind-xml name='enum' /> ")
			.append("  </field> ")
			.append("  <field name='parameters'").append(" type='").append(CommandParameterList.class.getName()).append("'> ")
			.append("  <bind-xml name='parameters' /> ")
			.append("  </field> ")
			.append("  <field name='error' type='").append(CCTError.class.getName()).append("'> ")
			.append("  <bind-xml name='error' /> ")
			.append("  </field> ")
			.append("  <field name='id' type='java.lang.String'> ")
			.append("  <bind-xml name='id' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='userId' type='java.lang.String'> ")
			.append("  <bind-xml name='userId' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='userCmdName' type='java.lang.String'> ")
			.append("  <bind-xml name='userCmdName' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='namePropId' type='java.lang.Integer'> ")
			.append("  <bind-xml name='namePropId' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='classId' type='java.lang.Integer'> ")
			.append("  <bind-xml name='classId' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='access' type='java.lang.Integer'> ")
			.append("  <bind-xml name='access' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='internal' type='java.lang.Boolean'> ")
			.append("  <bind-xml name='internal' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='defaultVal' type='java.lang.Boolean'> ")
			.append("  <bind-xml name='default' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='prioritized' type='java.lang.Boolean'> ")
			.append("  <bind-xml name='prioritized' node='attribute' /> ")
			.append("  </field> ")
			.append("  <field name='priority' type='java.lang.Integer'> ")
			.append("  <bind-xml name='priority' node='attribute' /> ")
			.append(" </field>").append(" </class> ")
			.append(CommandParameterList.CLASS_MAPPING_BASE).toString();
	                               
    /**
     * Full mapping text: the base already chains CommandParameterList's class mapping after this
     * class, and Data's descriptor is appended here. In the base, version and the nested objects
     * bind as elements, the scalar fields bind as attributes, and the Java field defaultVal is
     * written under the attribute name default.
     */
    public final static String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE + Data.CLASS_MAPPING_DESC;
    
    /**
     * Not part of equals or hashCode, so commands that differ only in version compare equal.
     */
    private Float version;
    
    public Command() {
    }
    
    /**
     *Creates a copy of the specified command
     */
    public Command(Command aCommand) {
    	// A null source leaves every field unset rather than throwing.
    	if(aCommand != null) {
    		if(aCommand.getAccess() != null) {
    			// Integers are boxed again into new objects of the same value; Booleans and
    			// Strings are assigned directly because they are immutable.
    			setAccess(new Integer(aCommand.getAccess().intValue()));
    		}
    		if(aCommand.getClassId() != null) {
    			setClassId(new Integer(aCommand.getClassId().intValue()));
    		}
    		if(aCommand.getDefaultVal() != null) {
    			setDefaultVal(aCommand.getDefaultVal());
    		}
    		setId(aCommand.getId());
    		if(aCommand.getInternal() != null) {
    			setInternal(aCommand.getInternal());
    		}
    		if(aCommand.getNamePropId() != null) {
    			setNamePropId(new Integer(aCommand.getNamePropId().intValue()));
    		}
    		if(aCommand.getPrioritized() != null) {
    			setPrioritized(aCommand.getPrioritized());
    		}
    		if(aCommand.getPriority() != null) {
    			setPriority(new Integer(aCommand.getPriority().intValue()));
    		}
    		setUserCmdName(aCommand.getUserCmdName());
    		setUserId(aCommand.getUserId());
    		
    		//CCTError
    		if(aCommand.getError() != null) {
    			// Each nested object is passed through clone or a copy constructor rather than
    			// shared by reference with the source.
    			setError((CCTError)aCommand.getError().clone());
    		}

    		//parameters
    		if(aCommand.getParameters() != null) {
    			setParameters(new CommandParameterList(aCommand.getParameters()));
    		}

    		//enum
    		if(aCommand.getEnum() != null) {
    			setEnum((CCTEnum)aCommand.getEnum().clone());
    		}
    		
    		//data
    		if(aCommand.getData() != null) {
    			setData((Data)aCommand.getData().clone());
    		}
    		
    	}
    }

    /**
     *Get a deep copy of this
     */
    public Object clone() {
    	// Does not call Object.clone; the copy constructor does the work, so the result carries
    	// exactly what that constructor copies.
    	return new Command(this);
    }
    
    @Override
    public boolean equals(Object obj) {
    	// Each field goes through Objects.equals, so two nulls match and a null against a value
    	// does not; a non-Command argument, including null, returns false.
    	boolean equal = false;
    	
    	if (obj instanceof Command) {
    		Command other = (Command)obj;

    		equal = Objects.equals(getEnum(), other.getEnum()) &&
    			Objects.equals(getError(), other.getError())&&
    			Objects.equals(getUserCmdName(), other.getUserCmdName())&&
    			Objects.equals(getData(), other.getData())&&
    			Objects.equals(getParameters(), other.getParameters())&&
    			Objects.equals(getId(), other.getId())&&
    			Objects.equals(getUserId(), other.getUserId())&&
    			Objects.equals(getAccess(), other.getAccess())&&
    			Objects.equals(getClassId(), other.getClassId())&&
    			Objects.equals(getDefaultVal(), other.getDefaultVal())&&
    			Objects.equals(getInternal(),other.getInternal())  && 
    			Objects.equals(getNamePropId(),other.getNamePropId())  && 
    			Objects.equals(getPrioritized(),other.getPrioritized())  && 
    			Objects.equals(getPriority(),other.getPriority());

    		
    	}
    	
    	return equal;
    }

    /**
     * Returns the full descriptor with Data's mapping appended, not just the base.
     */
    public String getMappingString() {
    	return CLASS_MAPPING_DESC;
    }

    public Float getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Starts from the class name's hash and adds the hash of each non-null field that equals
        // compares, so a null field adds nothing and the sum does not depend on order; int
        // overflow wraps silently.
        int hashCode = Command.class.getName().hashCode();
        
    	if(null != getEnum()) {
    		hashCode += getEnum().hashCode();
    	}
    	if(null != getError()) {
    		hashCode += getError().hashCode();
    	}
    	if(null != getUserCmdName()) {
    		hashCode += getUserCmdName().hashCode();
    	}
    	if(null != getData()) {
    		hashCode += getData().hashCode();
    	}
    	if(null != getParameters()) {
    		hashCode += getParameters().hashCode();
    	}
    	if(null != getId()) {
    		hashCode += getId().hashCode();
    	}
    	if(null != getUserId()) {
    		hashCode += getUserId().hashCode();
    	}
    	if(null != getAccess()) {
    		hashCode += getAccess().hashCode();
    	}
    	if(null != getClassId()) {
    		hashCode += getClassId().hashCode();
    	}
    	if(null != getDefaultVal()) {
    		hashCode += getDefaultVal().hashCode();
    	}
    	if(null != getInternal()) {
    		hashCode += getInternal().hashCode();
    	}
    	if(null != getNamePropId()) {
    		hashCode += getNamePropId().hashCode();
    	}
    	if(null != getPrioritized()) {
    		hashCode += getPrioritized().hashCode();
    	}
    	if(null != getPriority()) {
    		hashCode += getPriority().hashCode();
    	}

        return hashCode;
    }

    public void setVersion(Float version) {
        this.version = version;
    }
    
    public Integer getAccess() {
		return access;
	}

	public Integer getClassId() {
		return classId;
	}

	public Data getData() {
		return data;
	}

	public Boolean getDefaultVal() {
		return defaultVal;
	}

	public CCTEnum getEnum() {
		return enumVal;
	}

	public CCTError getError() {
		return error;
	}

	public String getId() {
		return id;
	}

	public Boolean getInternal() {
		return internal;
	}

	public Integer getNamePropId() {
		return namePropId;
	}

	public CommandParameterList getParameters() {
		return parameters;
	}

	public Boolean getPrioritized() {
		return prioritized;
	}

	public Integer getPriority() {
		return priority;
	}

	public String getUserCmdName() {
		return userCmdName;
	}

	public String getUserId() {
		return userId;
	}

	public void setAccess(Integer access) {
		this.access = access;
	}
	
	/**
	 * Convenience overload that boxes the primitive and stores it through the Integer setter;
	 * setPriority(int) works the same way.
	 */
	public void setAccess(int access) {
		setAccess(new Integer(access));
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The mapping text writes this field under the XML attribute name default.
	 */
	public void setDefaultVal(Boolean defaultVal) {
		this.defaultVal = defaultVal;
	}

	/**
	 * The accessor pair is named after the mapping's field name enum, while the backing field is
	 * enumVal.
	 */
	public void setEnum(CCTEnum newEnum) {
		enumVal = newEnum;
	}

	public void setError(CCTError error) {
		this.error = error;
	}

	public void setId(String newId) {
		id = newId;
	}

	public void setInternal(Boolean internal) {
		this.internal = internal;
	}

	public void setNamePropId(Integer namePropId) {
		this.namePropId = namePropId;
	}

	public void setParameters(CommandParameterList newParameters) {
		parameters = newParameters;
	}

	public void setPrioritized(Boolean prioritized) {
		this.prioritized = prioritized;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setPriority(int priority) {
		setPriority(new Integer(priority));
	}
		
	public void setUserCmdName(String userCmdName) {
		this.userCmdName = userCmdName;
	}

	public void setUserId(String newUserId) {
		userId = newUserId;
	}

	/**
	 * Text form comes from the shared DomainObjectUtilities helper.
	 */
	public String toString() {
		return DomainObjectUtilities.toString(this);
	}
    
}
