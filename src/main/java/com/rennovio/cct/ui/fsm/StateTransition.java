/*
 * Links a source state to a next state and owns that transition's guard condition.
 */
package com.rennovio.cct.ui.fsm;

public class StateTransition 
{
	private AbstractState sourceState;
	private AbstractState nextState;
	private GuardCondition guardCondition;
	
	public StateTransition(AbstractState sourceState, AbstractState nextState)
	{
		this.sourceState = sourceState;
		this.nextState = nextState;
		// The guard starts empty, so it renders as automatic until callers add expressions through
		// getGuardCondition.
		this.guardCondition = new GuardCondition();
	}
	
	public AbstractState getSourceState()
	{
		return sourceState;
	}
	
	public AbstractState getNextState()
	{
		return nextState;
	}
	
	public GuardCondition getGuardCondition()
	{
		return guardCondition;
	}
}
