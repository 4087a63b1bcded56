package com.rennovio.cct.ui.fsm;


/**
 * The State contained within an FSM. The state can be either a compositeState which contains a set of SimpleStates or
 * a SimpleState which is which the FSM is actually at any given time.
 * 
 *
 */
public abstract class AbstractState {
    /** The parent state. May be null, e.g. for the root composite state in this FSM. */
    protected AbstractState parentState;
    /**
     * The state integer value read from the device. Each bit in the state value
     * corresponds to each of the state variables contained within the state.  
     */
    protected long stateValue; // Unsigned 16 bit integer

    /**
     * Sole constructor.
     * 
     * @param stateValue the state value this state represents
     */
    public AbstractState(long stateValue) {
        // Only the low 16 bits are used by the group masks below; higher bits never reach a prefix
        // or determinant.
        this.stateValue = stateValue;
    }

    /**
     * Gets the parent state this state belongs to. May be null, e.g. for the root composite state in 
     * this FSM. 
     * 
     * @return the parent state
     */
    public AbstractState getParentState() {
        return parentState;
    }

    /**
     * Set the parent state this state belongs to.
     * 
     * @param parentState the parent state
     */
    public void setParentState(AbstractState parentState) {
        this.parentState = parentState;
    }

    /**
     * Returns the state value this state represents
     * 
     * @return the state value
     */
    public long getStateValue() {
        return stateValue;
    }

    /**
     * Gets an enumeration value representing the name of this state. 
     * 
     * @return an the integer value of the enum 
     */
    public abstract int getNameEnum();
    
    /**
     * Gets a string value representing the name of this state.
     * 
     * @return a display name for this state
     */
    public abstract String getDisplayName();
    
    /**
     * Gets the Group 1 bits of the state value
     * 
     * @return the group 1 bits
     */
    protected long getStateValueGroup1() {
        // Groups are contiguous bit ranges: group 1 is bits 0-4, 2 is bits 5-8, 3 is bits 9-11, 4
        // is bits 12-13, 5 is bits 14-15.
        return stateValue & 0x1F; // Mask is 0000 0000 0001 1111
    }

    /**
     * Gets the Group 2 bits of the state value
     * 
     * @return the group 2 bits
     */
    protected long getStateValueGroup2() {
        return stateValue & 0x1E0; // Mask is 0000 0001 1110 0000
    }

    /**
     * Gets the Group 3 bits of the state value
     * 
     * @return the group 3 bits
     */
    protected long getStateValueGroup3() {
        return stateValue & 0xE00; // Mask is 0000 1110 0000 0000
    }

    /**
     * Gets the Group 4 bits of the state value
     * 
     * @return the group 4 bits
     */
    protected long getStateValueGroup4() {
        return stateValue & 0x3000; // Mask is 0011 0000 0000 0000
    }

    /**
     * Gets the Group 5 bits of the state value
     * 
     * @return the group 5 bits
     */
    protected long getStateValueGroup5() {
        return stateValue & 0xC000; // Mask is 1100 0000 0000 0000
    }

    /**
     * Contains logic for determining the correct value to use of the state for checking if a particular state is a 
     * parent state of another state
     * 
     * @return a state value which represents the level of the state
     */
    public long getStateValuePrefix() {
        // The lowest non-zero group is this state's own level. The prefix clears that group and
        // everything below it, which gives the parent's value. Example: 0x1234 -> 0x1220 -> 0x1200
        // -> 0x1000 -> 0x0000.
        long returnValue = 0;

        if (getStateValueGroup1() != 0L) {
            returnValue = stateValue & 0xFFE0; // Mask is 1111 1111 1110 0000
        } else if (getStateValueGroup2() != 0L) {
            returnValue = stateValue & 0xFE00; // Mask is 1111 1110 0000 0000
        } else if (getStateValueGroup3() != 0L) {
            returnValue = stateValue & 0xF000; // Mask is 1111 0000 0000 0000
        } else if (getStateValueGroup4() != 0L) {
            returnValue = stateValue & 0xC000; // Mask is 1100 0000 0000 0000
        }

        // Stays 0 when only group 5 is set or the value is 0, so such states report the top level
        // as their parent value.
        return returnValue;
    }

    /**
     * Contains logic for determining which group of the stateValue is the determinant of the particular 
     * concrete state
     * 
     * @return a state value which represents this particular state and no others
     */
    public long getStateValueDeterminant() {

        // Returns the lowest non-zero group. Example: 0x1234 gives 0x14 and 0x1220 gives 0x20. A
        // value of 0 gives 0.
        if (getStateValueGroup1() != 0L) {
            return getStateValueGroup1();
        }
        if (getStateValueGroup2() != 0L) {
            return getStateValueGroup2();
        }
        if (getStateValueGroup3() != 0L) {
            return getStateValueGroup3();
        }
        if (getStateValueGroup4() != 0L) {
            return getStateValueGroup4();
        }
        return getStateValueGroup5();

    }

    /**
     * Checks to see if this state is the same state being passed in or is a child (recursively) of that state.
     * 
     * @param sourceState the source state of a guard condition
     * @return <b>true</b> if this state is the same state being passed in or is a child (recursively) of that state. <b>false</b> otherwise
     */
    public boolean checkIfValidSourceState(AbstractState sourceState) {
        boolean returnValue = false;

        // A null source, as for transitions without a source state, never matches any state.
        if (sourceState != null) {
            // Get the state value from the compare word and check if it's equal to this state
            long stateValueToCheck = sourceState.getStateValue();
            
            // Matches on value only. Walking up the parent chain makes a composite source match
            // every descendant.
            if (this.stateValue == stateValueToCheck) {
                returnValue = true;
            } else {
                // Otherwise check whether the parent of this state matches the passed in state.
                if (this.getParentState() != null) {
                    returnValue = this.getParentState().checkIfValidSourceState(sourceState);
                } else {
                    // Without a parent this state cannot belong to the passed in source state
                    returnValue = false;
                }
            }
        }
            
        return returnValue;
    }
    
    /**
     * Indents one tab per level, so level 0 has no indent. The value prints in binary without
     * leading zeros, e.g. 0x1220 gives "1001000100000".
     */
    public String getStateTreeString(int level) {
        StringBuilder tree = new StringBuilder();
        
        // indent one tab per level
        for (int i = 0; i < level; i++) {
            tree.append('\t');
        }
        
        // add the state's name
        tree.append(this.getDisplayName());
        
        // print state value in binary
        tree.append(" - ");
        tree.append(Long.toBinaryString(this.getStateValue()));
        
        tree.append('\n');
        
        return tree.toString();
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only stateValue. States that are equal always share a value, so this stays
        // consistent with equals.
        result = prime * result + (int) (stateValue ^ (stateValue >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AbstractState other = (AbstractState) obj;
        // The same value under different parents counts as a different state.
        if (!sameParentChain(parentState, other.parentState))
            return false;
        if (stateValue != other.stateValue)
            return false;
        return true;
    }

    /** Compares two parent chains by class and state value without calling equals on the parents. */
    private static boolean sameParentChain(AbstractState a, AbstractState b) {
        while (a != null && b != null) {
            if (a == b)
                return true;
            if (a.getClass() != b.getClass() || a.stateValue != b.stateValue)
                return false;
            a = a.parentState;
            b = b.parentState;
        }
        return a == b;
    }
    
}
