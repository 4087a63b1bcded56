/*
 * Swing action that runs a Command when a button, menu item or key binding triggers it. Its name
 * and other properties live in the key/value table inherited from AbstractAction. Typed getters
 * read them, and setProperty overloads write them and return the previous value. On each event it
 * passes the event source to the command and then executes it. A missing command or a
 * CommandExecutionException becomes a logged error and an error dialog.
 */
package com.rennovio.cct.ui.command;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

public class ExecutableAction extends AbstractAction {
	
	private static final Logger LOGGER = Logger.getLogger(ExecutableAction.class);

	private Command command = null;
	
	public ExecutableAction() {
	}
	
	public ExecutableAction(Command command) {
		this.command = command;
	}
	
	public ExecutableAction(String name) {
		setName(name);
	}
	
    public String getName() {
        return (String) getValue(NAME);
    }
    
    /**
     * Yields null both when the key is absent and when its value is not a String, so an
     * Integer-valued key reads as null here.
     */
    public String getStringProperty(String key) {
        Object val = getValue(key);
        if (val instanceof String) {
            return (String) val;
        } 
        return null;
    }
    
    public Integer getIntProperty(String key) {
        Object val = getValue(key);
        if (val instanceof Integer) {
            return (Integer) val;
        } 
        return null;
    }
    
    public Object getProperty(String key) {
    	return getValue(key);
    }
    
    /**
     * This method may return null 
     * @return (never guaranteed). Returns a list of the names (Strings) of the current properties (ex. name, small icon)
     */
    public List getPropertyNames() {
    	// AbstractAction returns null when no value has been put yet, and that null is passed on
    	// instead of an empty list.
    	Object[] theKeys = getKeys();
    	if (theKeys == null) {
    		return null;
    	} else {
    		ArrayList theArray = new ArrayList();
    		for (int x=0; x<theKeys.length; x++) {
    			theArray.add(theKeys[x]);
    		}
    		return theArray;
    	}
    }
    
    /**
     * The previous value goes through the String getter, so a replaced non-String value is
     * reported as null; the Integer overload does the same for non-Integers.
     */
    public String setProperty(String key, String value) {
        String prevValue = getStringProperty(key);
        putValue(key, value);
        return prevValue;
    }
    
    public Integer setProperty(String key, Integer value) {
        Integer prevValue = getIntProperty(key);
        putValue(key, value);
        return prevValue;
    }
    
    public Object setProperty(String key, Object value) {
        Object prevValue = getProperty(key);
        putValue(key, value);
        return prevValue;
    }
	
	public void setCommand(Command newCommand) {
		this.command = newCommand;
	}
	
	public Command getCommand() {
		return this.command;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if (command == null) {
				LOGGER.error("No Command set for this ExecutableAction.  Cannot execute.");
				Dialogs.displayError(getName() + ": " + ResourceManager.getInstance().getString("application.cmd.NoCommandSet"));
			} else {
				// The source is set before execute so the command can see which component fired
				// the event.
				command.setSource(event.getSource());
				command.execute();
			}
		} catch (CommandExecutionException e) {
			LOGGER.error("Execution of command failed", e);
			Dialogs.displayError(getName() + ": " + ResourceManager.getInstance().getString("application.cmd.CommandFailure"));
		}
	}

    public void setName(String name) {
        putValue(NAME, name);
    }
}
