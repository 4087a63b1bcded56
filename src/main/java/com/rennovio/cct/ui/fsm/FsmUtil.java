package com.rennovio.cct.ui.fsm;

import java.util.List;
import java.util.function.Predicate;

/**
 * General utility methods for working with Fsm instances
 * 
 *
 */
public final class FsmUtil {
    
    /** All utility methods are static in this class. */
    private FsmUtil() {
        // Prevent instantiation
    }

    /**
     * Gets the input with the corresponding id from the list of inputs
     * 
     * @param inputs a collection of inputs to iterate through
     * @param id the input id as referenced in the parsed FSM file
     * @return an input from the list with a matching id or null if one wasn't found
     */
    public static FsmInput getInputById(List<FsmInput> inputs, final int id) {
        
        // Linear search that returns the first match or null. The list itself must not be null.
        return inputs.stream().filter(new Predicate<FsmInput>() {

            @Override
            public boolean test(FsmInput t) {
                return t.getInputId() == id;
            }
        }).findFirst().orElse(null);
    }
    
    /**
     * Gets the state with the corresponding value from the list of states
     * 
     * @param states a collection of states to iterate through
     * @param stateValue the state value as used in the parsed FSM file
     * @return a state from the list with a matching value or null if one wasn't found
     */
    public static AbstractState getStateByValue(List<AbstractState> states, final long stateValue) {
        

        // Matches simple and composite states alike and returns the first in list order. A state
        // stored at position 0xFFFF is never reached by join, because that value means no source.
        return states.stream().filter(new Predicate<AbstractState>() {
            @Override
            public boolean test(AbstractState t) {
                return t.getStateValue() == stateValue;
            }
        }).findFirst().orElse(null);        
    }

    /**
     * Gets the state with the corresponding simple state id from the list of states
     * 
     * @param states a collection of states to iterate through
     * @param simpleStateId the simple state id as given in the FSM file 
     * @return a state from the list with a matching simpleStateId or null if one wasn't found
     */
    public static AbstractState getStateBySimpleStateId(List<AbstractState> states, final int simpleStateId) {
        
        return states.stream().filter(new Predicate<AbstractState>() {

            @Override
            public boolean test(AbstractState t) {
                // Only simple states carry this id, so composites are never returned.
                return (t instanceof SimpleState) && ((SimpleState)t).getSimpleStateId() == simpleStateId;
            }
        }).findFirst().orElse(null);
        
    }
}
