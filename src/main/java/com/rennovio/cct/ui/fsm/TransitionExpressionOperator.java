package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

public enum TransitionExpressionOperator
{
	/**
	 * Each constant holds its own item and its inverse's item in set 851, and the pairs are
	 * mutual. For example, LESS_THAN is 0 inverting to 3, and GREATER_THAN_OR_EQUAL is 3 inverting
	 * to 0.
	 */
	LESS_THAN(0, 3),
	GREATER_THAN(1, 2),
	LESS_THAN_OR_EQUAL(2, 1),
	GREATER_THAN_OR_EQUAL(3, 0),
	NOT_EQUALS(4, 5),
	EQUALS(5, 4),
	/**
	 * -1 marks operators with no inverse item; these override getInverseString with a resource
	 * text.
	 */
	IS_TRUE(6, -1)
	{
		@Override
		public String getInverseString() 
		{
			return ResourceManager.getInstance().getString("fsm.transition.operator.isfalse");
		}
	},
	IS_RESPONDING(7, -1)
	{
		@Override
		public String getInverseString() 
		{
			return ResourceManager.getInstance().getString("fsm.transition.operator.isnotresponding");
		}
	},
	ALL_RELIABLE(8, 10),
	IS_RELIABLE(9, -1)
	{
		@Override
		public String getInverseString() 
		{
			return ResourceManager.getInstance().getString("fsm.transition.operator.isnotreliable");
		}
	},
	ANY_UNRELIABLE(10, 8);
	private int enumId;		// These are single enum items from the "Logic Operator" enum set (851).
	private int inverseEnumId;
	
	private TransitionExpressionOperator(int enumId, int inverseEnumId)
	{
		this.enumId = enumId;
		this.inverseEnumId = inverseEnumId;
	}
	
	public String getString()
	{
		return DictionaryUtil.getEnumItem(EnumSetConstants.FSM_OPERATORS_ENUM_SET, enumId);
	}
	
	/**
	 * Usually just this operator's opposite. 
	 * But certain operators like "is true" have inverted labels defined in the resource bundle.
	 */
	public String getInverseString()
	{
		return DictionaryUtil.getEnumItem(EnumSetConstants.FSM_OPERATORS_ENUM_SET, inverseEnumId);
	}
};
