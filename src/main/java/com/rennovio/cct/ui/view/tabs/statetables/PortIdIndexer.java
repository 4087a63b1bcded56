/*
 * Hands out new port IDs that clash with none already known, searching upward from the highest
 * active ID and capping the search at the constructor's starting ID plus 1000. Three lists drive
 * the choice: IDs present at setup, IDs currently active, and IDs used so far, and a candidate
 * must be absent from all three. setInitialPortList must run before addPortIdtoList or
 * getNextPortId, because both read the setup list without a null check.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import java.util.ArrayList;
import java.util.List;

public class PortIdIndexer {

	 
	private List<Integer> usedIds = null;
	
	 
	private List<Integer> activeIds = null;
	
	 
	private Integer initialHighPortId = null;
	
	 
	private int portIdLimit = -1;
	
	 
	private List<Integer> initialPortList = null;
	
	 
	public PortIdIndexer(Integer nextAvailableId)
	{
		usedIds = new ArrayList<Integer>();
		activeIds = new ArrayList<Integer>();
		initialHighPortId = nextAvailableId;
		portIdLimit = initialHighPortId + 1000;	// upper bound for potential Port IDs
	}
	
	 
	public boolean addPortIdtoList(Integer portId){
		boolean wasAdded = false;
		
		if (usedIds == null)
			usedIds = new ArrayList<Integer>();
		if (activeIds == null)
			activeIds = new ArrayList<Integer>();
		
		// IDs from the setup list are refused outright. Any other ID is marked used and active,
		// and true comes back only if it was not already active.
		if (!initialPortList.contains(portId)){
			if (!usedIds.contains(portId))
			{
				usedIds.add(portId);
			}

			if (!activeIds.contains(portId))
			{
				activeIds.add(portId);
				wasAdded = true;
			}
		}
		
		return wasAdded;
	}
	
	 
	public Integer getNextPortId()
	{
		Integer returnPortId = -1;
		
		int startingPortId = -1;
		
		boolean found = false;
		
		// Example: starting ID 100 and active IDs {100, 105} give a first candidate of 106. An
		// invalid candidate moves on to 107 and so on, and reaching the limit 1100 rebuilds the
		// used list and restarts the search at 100. If the highest active ID is already at or past
		// the limit, the loop does not run and that ID plus one is returned unchecked.
		int nextId = getHighActivePortId() + 1;

		startingPortId = nextId;

		while (nextId <= portIdLimit && !found)
		{
			if (!isValidPortId(nextId))
			{
				if (nextId >= portIdLimit){
					// wrap around and allow previously used IDs that are no longer active
					resetUsedwithActive();
					nextId = initialHighPortId;
				}else{
					nextId = nextId + 1;
					if (nextId == startingPortId)
					{
						found = true; // we've tried all potential IDs
						nextId = -1;
					}
				}
			} else{
				// we have a valid ID, break out of the loop
				found = true;
			}
		}
		
		if (nextId != -1)
			returnPortId = nextId;
		
		return returnPortId;
	}
	
	 
	public void setInitialPortList(List<Integer> portList)
	{
		if (portList != null)
			initialPortList = portList;
		else	
			initialPortList = new ArrayList<Integer>();

		if (activeIds == null)
			activeIds = new ArrayList<Integer>(initialPortList);
		else
			activeIds.addAll(initialPortList);
		
		if (usedIds == null)
			usedIds = new ArrayList<Integer>(initialPortList);
		else
			usedIds.addAll(initialPortList);
	}
	
	 
	private int getHighActivePortId()
	{
		// start from the initial high Port ID
		int highActivePortId = initialHighPortId;  
		if (activeIds != null ){
			for (int currVal: activeIds)
			{
				if (currVal > highActivePortId)
					highActivePortId = currVal;
			}
		}
		
		return highActivePortId;
	}
	
	 
	private boolean isValidPortId(int portId)
	{
		boolean validValue = true;

		Integer iPortId = (Integer) portId;

		if (activeIds.contains(iPortId))
			validValue = false;
		else if (initialPortList.contains(iPortId))
			validValue = false;
		else if (usedIds.contains(iPortId))
			validValue = false;

		return validValue;
	}

	 
	private void resetUsedwithActive()
	{
		usedIds = new ArrayList<Integer>();
		if (activeIds != null ){
			usedIds.addAll(activeIds);
		}
	    if (initialPortList != null){
	    	for (Integer currVal: initialPortList){
	    		if (!usedIds.contains(currVal)){
	    			usedIds.add(currVal);
	    		}
	    	}
		}
	}
	
	 
	public void dispose(){
		if (usedIds != null)
		{
			usedIds.clear();
			usedIds = null;
		}
		
		if (activeIds != null)
		{
			activeIds.clear();
			activeIds = null;
		}
		
		if (initialPortList != null)
		{
			initialPortList.clear();
			initialPortList = null;
		}
	}

}
