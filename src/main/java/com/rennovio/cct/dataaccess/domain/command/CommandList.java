/*
 * Top-level object element carrying a class id, class version, item category and reference plus
 * one CommandDefns. Its mapping chains CommandDefns' full descriptor, so getMappingString returns
 * one string covering the whole tree down to Data. The copy constructor rebuilds CommandDefns
 * through its copy constructor, while clone copies fields with Object.clone and then swaps in a
 * clone of commandDefns.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

/**
 * A CMDLIST object
 *
 * Members:
 *  ref attribute
 *  classid attribute
 *  classVersion attribute
 *  itemCategory attribute
 *  commandDefns Object
 */
public class CommandList implements Cloneable, Mappable{
	//CommandList attributes/properties
    private int classid;
    private double classVersion;
    private CommandDefns commandDefns;
    /**
     * Defaults to 5; the copy constructor unboxes the source's value, so it must not be null when
     * copying.
     */
    private Integer itemCategory = new Integer(5);
    private String ref;
    
 
    //Mapping string for Castor
    public final static String CLASS_MAPPING_DESC = 
    	new StringBuilder("<class name='").append(CommandList.class.getName()).append("'>")
    		.append("  <map-to xml='object' /> ")
    		.append("<field name='commandDefns' type='").append(CommandDefns.class.getName()).append("'> ")
    		.append("<bind-xml name='commandDefns' /> ")
    		.append("</field> ")
    		.append("<field name='ref' type='java.lang.String'> ")
    		.append("<bind-xml name='ref' node='attribute' /> ")
    		.append("</field> ")
    		.append("<field name='classid' type='integer'> ")
    		.append("<bind-xml name='classid' node='attribute' /> ")
    		.append("</field> ")
    		.append("<field name='classVersion' type='double'> ")
    		.append("<bind-xml name='classVersion' node='attribute' /> ")
    		.append("</field> ")
    		.append("<field name='itemCategory' type='java.lang.Integer'> ")
    		.append("<bind-xml name='itemCategory' node='attribute' /> ")
    		.append("  </field>")
    		.append(" </class>")
    		.append(CommandDefns.CLASS_MAPPING_DESC).toString();
    	
    public CommandList() {
    }

    /**
     * A null source yields an empty instance that keeps the default item category.
     */
    public CommandList(CommandList cl) {
    	if(cl != null) {
    		setClassid(cl.getClassid());
    		setClassVersion(cl.getClassVersion());
    		if(cl.getCommandDefns() != null) {
    			setCommandDefns(new CommandDefns(cl.getCommandDefns()));
    		}
    		setItemCategory(new Integer(cl.getItemCategory().intValue()));
    		setRef(cl.getRef());
    	}
    }
    
	/**
	 * All five fields must match: classVersion and classid by ==, the others with Objects.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if(obj instanceof CommandList) {
			CommandList other = (CommandList)obj;
			equals = Objects.equals(getCommandDefns(), other.getCommandDefns())&&
				Objects.equals(getRef(), other.getRef())&&
				Objects.equals(getItemCategory(), other.getItemCategory())&&
				getClassVersion() == other.getClassVersion()&&
				getClassid() == other.getClassid();
		}
		
		return equals;
	}

	@Override
	public int hashCode() {
		// Hashes only ref, itemCategory and classid; each is also compared in equals, so equal
		// lists still share a hash.
		return Objects.hash(getRef(), getItemCategory(), Integer.valueOf(getClassid()));
	}

    public String getMappingString() {
    	return CLASS_MAPPING_DESC;
    }

    
    @Override
	public String toString() {
		// Writes the fields in fixed order inside brackets, with commandDefns rendered through its
		// own toString.
		StringBuilder buf = new StringBuilder();

		buf.append("[ref="); buf.append(getRef());
		buf.append(",classid="); buf.append(getClassid());
		buf.append(",classVersion="); buf.append(getClassVersion());
		buf.append(",itemCategory"); buf.append(getItemCategory());
		buf.append(",commandDefns="); buf.append(getCommandDefns());
		buf.append("]");
		return buf.toString();
	}

	/**
     *Get a copy of this
     */
    public Object clone(){
    	// Object.clone gives a field-by-field copy that shares commandDefns until it is replaced
    	// by its clone; the catch exists because the checked exception must be handled even though
    	// Cloneable is implemented.
    	try {
    		CommandList ret = (CommandList)super.clone();
    		if(commandDefns != null) {
    			ret.commandDefns = (CommandDefns)commandDefns.clone();
    		}
    		return ret;
    	}catch(CloneNotSupportedException ex) {
    		return null;
    	}
    }
    
	public int getClassid() {
		return classid;
	}

	public double getClassVersion() {
		return classVersion;
	}

	public CommandDefns getCommandDefns() {
		return commandDefns;
	}

	public Integer getItemCategory() {
		return itemCategory;
	}
	
	public String getRef() {
		return ref;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public void setClassVersion(double classVersion) {
		this.classVersion = classVersion;
	}
	
	public void setCommandDefns(CommandDefns commandDefns) {
		this.commandDefns = commandDefns;
	}
	
	public void setItemCategory(Integer itemCategory) {
		this.itemCategory = itemCategory;
	}
	
	public void setRef(String ref) {
		this.ref = ref;
	}
}
