/*
 * Looks up actions by bean name, takes an action map, lists context actions.
 */
package com.rennovio.cct.ui.command;

import java.util.List;
import java.util.Map;

public interface Commandable {
	
	public ExecutableAction getAction(String beanName);
	
	public void setActionMap(Map actions);
	
	public List getContextActions();
}
