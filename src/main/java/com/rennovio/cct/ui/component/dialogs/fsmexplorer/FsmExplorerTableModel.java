/*
 * Supplies a two-column table of outgoing transitions, one row per tuple of target state and guard
 * condition. The name column shows the state's display name. The guard column text comes from the
 * guard condition, built from the inputs alone or, in online display, also from the transition
 * expressions and their current boolean states. changeShownTransitions and
 * changeTransitionExpressionStates swap data and fire a full data-changed event, while
 * setOnlineDisplay only sets the flag.
 */
package com.rennovio.cct.ui.component.dialogs.fsmexplorer;

import com.rennovio.cct.ui.fsm.AbstractState;
import com.rennovio.cct.ui.fsm.FsmInput;
import com.rennovio.cct.ui.fsm.GuardCondition;
import com.rennovio.cct.ui.fsm.SimpleState;
import com.rennovio.cct.ui.fsm.TransitionExpression;
import com.rennovio.util.Tuple;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FsmExplorerTableModel extends AbstractTableModel {
	/**
	 * Starts empty, so the table has no rows until changeShownTransitions is called. The list
	 * given there is stored as is, not copied.
	 */
	private transient List<Tuple<AbstractState, GuardCondition>> transitions = new ArrayList<Tuple<AbstractState, GuardCondition>>();
	private transient List<FsmInput> inputs;
	private transient List<TransitionExpression> transitionExpressions;
	private transient boolean[] transitionExpressionStates;
	private transient boolean onlineDisplay;

	public static final int NAME_COLUMN = 0;
	public static final int GUARD_CONDITION_COLUMN = 1;
	private static final String[] COLUMN_NAMES = { "State Name", "Guard Condition" };

	public FsmExplorerTableModel(List<FsmInput> inputs, List<TransitionExpression> transitionExpressions, boolean[] transitionExpressionStates) {
		this.inputs = inputs;
		this.transitionExpressions = transitionExpressions;
		this.transitionExpressionStates = transitionExpressionStates;
	}

	@Override
	public int getRowCount() {
		return transitions.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return COLUMN_NAMES[columnIndex];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Tuple<AbstractState, GuardCondition> rowTransition = transitions.get(rowIndex);

		switch (columnIndex) {
		case NAME_COLUMN:
			return rowTransition.getFirst().getDisplayName();
		case GUARD_CONDITION_COLUMN:
			// Online text also depends on transitionExpressionStates, which
			// changeTransitionExpressionStates replaces.
			if (onlineDisplay == true) {
				return rowTransition.getSecond().getGuardConditionStringOnline(inputs, transitionExpressions, transitionExpressionStates);
			} else {
				return rowTransition.getSecond().getGuardConditionString(inputs);
			}
		default:
			return null;
		}
	}

	/**
	 * Returns the row's target state only when it is a SimpleState. For any other kind of state
	 * the caller gets null.
	 */
	public SimpleState getNextStateFromRow(int rowIndex) {
		if (transitions.get(rowIndex).getFirst() instanceof SimpleState) {
			return (SimpleState) transitions.get(rowIndex).getFirst();
		} else {
			return null; // only simple states are supported
		}

	}

	public void changeShownTransitions(List<Tuple<AbstractState, GuardCondition>> newTransitions) {
		this.transitions = newTransitions;
		fireTableDataChanged();
	}

	public void changeTransitionExpressionStates(boolean[] transitionExpressionStates) {
		this.transitionExpressionStates = transitionExpressionStates;
		fireTableDataChanged();
	}

	/**
	 * Fires no event, so rows already on screen keep their old guard text until the table repaints
	 * or the data changes.
	 */
	public void setOnlineDisplay(boolean onlineDisplay) {
		this.onlineDisplay = onlineDisplay;
	}
}
