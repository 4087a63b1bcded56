/*
 * A state machine state named by a dictionary entry (statesTextSet, nameEnum) plus an id, built on
 * the state value kept by AbstractState. The display name and toString give a localized label for
 * the initial pseudo state and the dictionary item otherwise. Equality and hashing extend the
 * superclass versions with the three ints.
 */
package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Represents a state in the FSM. 
 */
public class SimpleState extends AbstractState
{
	private int simpleStateId;
	private int nameEnum;
	private int statesTextSet;
	
	/**
	 * Constructor for SimpleState.
	 * 
	 * @param simpleStateId
	 * @param nameEnum
	 * @param statesTextSet
	 * @param stateValue
	 */
	public SimpleState(int simpleStateId, int nameEnum, int statesTextSet, long stateValue)
	{
		super(stateValue);
		this.simpleStateId = simpleStateId;
		this.nameEnum = nameEnum;
		this.statesTextSet = statesTextSet;
	}

	public int getSimpleStateId()
	{
		return simpleStateId;
	}
	
	@Override
	public int getNameEnum()
	{
		return nameEnum;
	}

	public int getStatesTextSet() 
	{
		return statesTextSet;
	}
	
	public boolean isInitialPseudoState()
	{
		// The first non-zero state value group decides: it marks the initial pseudo state
		// only if it holds that group's "don't care" pattern.
		if(getStateValueGroup1() == 31)
		{
			return true;
		}
		else if(getStateValueGroup1() != 0)
		{
			return false;
		}
		else if(getStateValueGroup2() == 480)
		{
			// Example: group 1 is 0 and group 2 is 480, which gives true. If group 2 were 5 the
			// result would be false, whatever the later groups hold.
			return true;
		}
		else if(getStateValueGroup2() != 0)
		{
			return false;
		}
		else if(getStateValueGroup3() == 3584)
		{
			return true;
		}
		else if(getStateValueGroup3() != 0)
		{
			return false;
		}
		else if(getStateValueGroup4() == 12288)
		{
			return true;
		}
		else if(getStateValueGroup4() != 0)
		{
			return false;
		}
		else if(getStateValueGroup5() == 49152)
		{
			return true;
		}
		else
		{
			// All five groups at zero also end here, so such a state is not the pseudo state.
			return false;
		}
	}

	@Override
	public String toString() 
	{
		return getDisplayName();
	}

	@Override
	public String getDisplayName() 
	{
		// Checked first, so the pseudo state never uses the dictionary lookup.
		if(isInitialPseudoState())
		{
			return ResourceManager.getInstance().getString("fsm.simplestate.initialpseudostate");
		}
		else
		{
			return DictionaryUtil.getEnumItem(statesTextSet, nameEnum);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from super.hashCode so that it stays consistent with equals, which also defers to
		// the superclass.
		int result = super.hashCode();
		result = prime * result + nameEnum;
		result = prime * result + simpleStateId;
		result = prime * result + statesTextSet;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		SimpleState other = (SimpleState) obj;
		if (nameEnum != other.nameEnum)
			return false;
		if (simpleStateId != other.simpleStateId)
			return false;
		if (statesTextSet != other.statesTextSet)
			return false;
		return true;
	}
}
