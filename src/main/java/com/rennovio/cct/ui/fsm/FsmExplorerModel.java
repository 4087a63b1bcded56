package com.rennovio.cct.ui.fsm;

import com.rennovio.util.Tuple;

import java.util.ArrayList;
import java.util.List;

/**
 * A model for representing a Finite State Machine. This class provides various methods for traversing the parsed states and transitions 
 * of the FSM. 
 * 
 *
 */
public class FsmExplorerModel {
    
    /**
     * A source-state compare equal to this value means the transition has no source state.
     */
    private static final int NO_SOURCE_STATE_COMPARE = 0xFFFF;
    
    //-------------Members-----------------//
    private IFsmParser parser;
    private CompositeState rootState;
    private List<StateTransition> transitions = new ArrayList<StateTransition>();
    
    /**
     * Sole constructor. 
     * <p>
     * This constructor also builds the internal representation of the FSM from the 
     * information retrieved from the parser. This model should then be ready for use to query the FSM details and its transitions
     * 
     * @param parser a parser which has the logic for getting information out of a device representing an FSM
     */
    public FsmExplorerModel(final IFsmParser parser) {
        // The three steps rely on getStates returning the same state objects on each call, as
        // FsmParser's cache does. Otherwise parents, root and transitions would refer to different
        // objects.
        this.parser = parser;
        // Runs once only; calling it again would add every child a second time.
        this.relateStatesToParents();
        this.findRootState();
        this.join();
    }

    /**
     * Builds the composite state hierachy by determining the parent child relationships between the composite
     * states and the other states read from the device.
     */
    private void relateStatesToParents() {
        List<AbstractState> states = parser.getStates();
        
        // Composites are collected first so every state can be tested against each one.
        List<CompositeState> compositeStates = new ArrayList<CompositeState>();
        
        for (AbstractState state : states) {
            if (state instanceof CompositeState) {
                compositeStates.add((CompositeState)state);
            }
        }
        
        for (CompositeState compositeState : compositeStates) {
            for (AbstractState state : states) {
                // The equality check keeps a composite from adopting itself. For example, a
                // composite with value 0 also has prefix 0. If two composites share a value, a
                // child's parent becomes the later one.
                if (state.getStateValuePrefix() == compositeState.getStateValue() && !state.equals(compositeState)) {
                    state.setParentState(compositeState);
                    compositeState.addChildState(state);
                }
            }
        }
        
    }
    
    /**
     * Finds the root composite state of this FSM, which is the composite state with the lowest state value.
     */
    private void findRootState() {
       
        List<AbstractState> states = parser.getStates();
        // Stays null when the parser returned no composite states. On equal values the first
        // composite found is kept.
        rootState = null;

        for (AbstractState state : states) { 
            if (state instanceof CompositeState) {
                CompositeState compositeState = (CompositeState)state;            
                if (rootState == null || compositeState.getStateValue() < rootState.getStateValue()) {
                    rootState = compositeState;
                }
            }
        }

      }
    
    /**
     * Assumes the first parsed transition leads to the initial pseudostate. With no transitions
     * get(0) throws. A composite target would fail the cast.
     */
    public SimpleState getFsmInitialPseudostate(){      
        
        return (SimpleState) transitions.get(0).getNextState(); 
    }
    
    /**
     * Logic for performing a join against the transitions, states, and expressions read from the embedded FSM. The results of the join are used to 
     * model the "Transition Table" present within the FSM notation.
     */
    private void join() {
        List<AbstractState> states = parser.getStates();
        List<TransitionExpression> expressions = parser.getTransitionExpressions();
        
        for (RawStateTransition transition : parser.getStateTransitions()) {
            AbstractState sourceState = null;
            // Transitions with no source keep a null source and are never returned by
            // getPossibleNextStates.
            if (transition.getStateCompare() != (long)NO_SOURCE_STATE_COMPARE) {
                sourceState = FsmUtil.getStateByValue(states, transition.getStateCompare());
            }
            // May be null when no simple state has this id.
            AbstractState nextState = FsmUtil.getStateBySimpleStateId(states, transition.getNextStateId());
            
            StateTransition newTransition = new StateTransition(sourceState, nextState);
            transitions.add(newTransition);
            
            //Determine which expressions used, which are inverted, and find the actual expression
            long transitionMask = transition.getTransitionMask();
            long transitionCompare = transition.getTransitionCompare();
            int shiftCounter = 0;
            // Bit i of the mask selects expression i (0-based in the parsed list), and the same
            // bit of the compare word gives its polarity. Example: mask 0b101 with compare 0b001
            // adds expression 0 as is and expression 2 inverted. A set bit beyond the list size
            // makes get throw.
            while (transitionMask > 0) {
                if ((transitionMask & 1L) == 1L) {
                    TransitionExpression expressionUsed = expressions.get(shiftCounter);
                    boolean expressionInverted = (transitionCompare & 1L) == 0L;
                    
                    newTransition.getGuardCondition().addExpression(expressionUsed, expressionInverted); 
                }
                
                transitionMask >>= 1L;
                transitionCompare >>= 1L;
                shiftCounter++;
            }  
            
        }
    }
    
    /**
     * Gets a list of tuples in which the first element is the next state that is possible from the given state, and the second element is the 
     * guard condition required in order to transition to that state.  
     *  
     * @param state the current state 
     * @return a collection of next states paired with their guard conditions
     */
    public List<Tuple<AbstractState, GuardCondition>> getPossibleNextStates(final SimpleState state) {
        List<Tuple<AbstractState, GuardCondition>> nextStates = new ArrayList<Tuple<AbstractState, GuardCondition>>();
      
        for (StateTransition transition : transitions) {
            // Includes transitions whose source is this state or any composite above it.
            if (state.checkIfValidSourceState(transition.getSourceState())) {
                nextStates.add(new Tuple<AbstractState, GuardCondition>(transition.getNextState(), transition.getGuardCondition()));
            }
        }
        
        return nextStates;
    }

    /**
     * Gets the list of inputs this state machine expects to be set externally and employs in determining the possible states.
     * 
     * @return a collection of FSM inputs
     */
    public List<FsmInput> getInputs() {
        return parser.getInputs();
    }
    
    /**
     * Gets the list of transition expressions as read from the device
     * 
     * @return a collection of transition expressions
     */
    public List<TransitionExpression> getTransitionExpressions(){
        return parser.getTransitionExpressions();
    }

    /**
     * Gets the root composite state in this finite state machine hierarchy
     * 
     * @return the root state
     */
    public CompositeState getRootState() {
        return rootState;
    }

    /**
     * Gets the label of the FSM
     * 
     * @return the FSM label
     */
    public String getFSMName() {
        return parser.getFsmLabel();
    } 

    /**
     * Gets a String used to map FSM parts of the UI to online help topics.
     * 
     * @return identifier for map
     */
    public String getHelpTarget() {
        return parser.getHelpTarget();
    }
}
