/*
 * Wraps a collection of commands with copying, equality and the XML mapping that binds each
 * element as a command entry. Its base mapping embeds Command's base mapping, and Data's
 * descriptor is appended once in the full form.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class CommandDefns implements Mappable, Cloneable {
	
	private Collection<Command> commands;
    //Mapping string for Castor
    public final static String CLASS_MAPPING_BASE = 
        new StringBuilder("<class name='").append(CommandDefns.class.getName()).append("'>")
            .append("  <map-to xml='commandDefns' /> ")
	    	.append(" <field name='commands' type='").append(Command.class.getName()).append("' collection='collection'>")
	    	.append(" <bind-xml name='command' /> ")
	    	.append(" </field>")
	    	.append(" </class>")
	    	.append(Command.CLASS_MAPPING_BASE).toString();
    
    public final static String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE + Data.CLASS_MAPPING_DESC;
    
    public CommandDefns() {
    }
    
    /**
     * Builds an ArrayList sized to the source and fills it with Command copy-constructor copies in
     * source order; a null source or null collection leaves commands null.
     */
    public CommandDefns(CommandDefns cd) {
    	if(cd != null) {
    		if(cd.getCommands() != null) {
    			Collection<Command> oldCom = cd.getCommands();
    			Collection<Command> newCom = new ArrayList<Command>(oldCom.size());
    			for(Command oldCommand : oldCom) {
    				newCom.add(new Command(oldCommand));
    			}
    			setCommands(newCom);
    		}
    	}
    }
    
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof CommandDefns) {
			CommandDefns other = (CommandDefns)obj;
			// Delegates to the collection's own equals, so order counts when both sides are lists.
			return Objects.equals(getCommands(), other.getCommands());
		}
		
		return false;
	}

    public String getMappingString() {
    	return CLASS_MAPPING_DESC;
    }
    
	@Override
	public int hashCode() {
        // Class name hash plus the collection's hash when present, matching the single field that
        // equals compares.
        int hashCode = CommandDefns.class.getName().hashCode();

		if(null != getCommands()) {
			hashCode += getCommands().hashCode();
		}
		
		return hashCode;
	}
	
	@Override
	public String toString() {
		return String.format("[commands=%s]",getCommands());
	}
    
    /**
     *Get a deep copy of this
     */
    public Object clone() {
    	// Same deep copy as the copy constructor but through Command.clone; commands stays null
    	// when the source has none.
    	CommandDefns ret = new CommandDefns();
    	ArrayList<Command> newCommands = new ArrayList<Command>();
    	
		if(getCommands() != null) {
			for(Command item : getCommands()) {
				newCommands.add((Command)item.clone());
			}
			ret.commands = newCommands;
		}
		
    	return ret;
    }
    
	public Collection<Command> getCommands() {
		return commands;
	}
	
	public void setCommands(Collection<Command> commands) {
		this.commands = commands;
	}
}
