/*
 * Supplies parsed state-machine data: inputs, states, transition expressions, raw transitions,
 * text set, label and help target.
 */
package com.rennovio.cct.ui.fsm;

import java.util.List;

public interface IFsmParser 
{	
	List<FsmInput> getInputs();

	int getStatesTextSet();

	List<AbstractState> getStates();
	
	List<TransitionExpression> getTransitionExpressions();
	
	List<RawStateTransition> getStateTransitions();
	
	String getFsmLabel();
	
	String getHelpTarget();
}
