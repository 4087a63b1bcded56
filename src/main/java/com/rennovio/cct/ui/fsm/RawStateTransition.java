package com.rennovio.cct.ui.fsm;

/**
 * This class represents the raw data that describes a state and how a state transitions to the next.
 */
public class RawStateTransition 
{
	/**
	 * All three masks are longs, so each can carry up to 64 bit positions.
	 */
	private long stateCompare;  // The bit mask corresponding to the "state". 
	private long transitionMask; // This bit mask should have the expected "valid" combination of system inputs. It is used to ensure we have valid system inputs, not a partially computed state.
	private long transitionCompare; // This should be equal to the bit mask corresponding to the corresponding combination of expression states to possibly transition to the next state.
	private int nextStateId; // The ID of the next state that this state can transition to if the transition condition for this state is met.
	
	/**
	 * Holds information from the resources about how state transitions work.
	 * @param stateCompare A bit mask that indicates whether you are in this state or not.
	 * @param transitionMask Used to determine if all of the system inputs have data. If they don't, the state cannot be computed.
	 * @param transitionCompare The bit mask corresponding to the possible state(s) to transition to.
	 * @param nextStateId The ID of the next state that will be transitioned to if this state's transition conditions are met.
	 */
	public RawStateTransition(long stateCompare, long transitionMask, long transitionCompare, int nextStateId)
	{
		// Values are stored exactly as given. Nothing here checks the masks against each other or
		// that nextStateId names an existing state.
		this.stateCompare = stateCompare;
		this.transitionMask = transitionMask;
		this.transitionCompare = transitionCompare;
		this.nextStateId = nextStateId;
	}

	public long getStateCompare() {
		return stateCompare;
	}

	public long getTransitionMask() {
		return transitionMask;
	}

	public long getTransitionCompare() {
		return transitionCompare;
	}

	public int getNextStateId() {
		return nextStateId;
	}
}
