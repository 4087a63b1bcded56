/*
 * Holds a pair of a set ID and a member ID, fixed at construction because the class has no
 * setters.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

public class SimpleEnum
{
	private int	setId;

	private int	memberId;

	public SimpleEnum(int setId, int memberId)
	{
		this.setId = setId;

		this.memberId = memberId;
	}

	public int getSetId()
	{
		return setId;
	}

	public int getMemberId()
	{
		return memberId;
	}
}
