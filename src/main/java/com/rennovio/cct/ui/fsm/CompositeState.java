package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a CompositeState within an FSM. They cannot be the current state of the FSM but they serve 
 * ways to group together simple states for the purpose of guard conditions transition execution. 
 * 
 *
 */
public class CompositeState extends AbstractState {
    /** A collection of state objects which belong to this super state object */
    private List<AbstractState> childStates = new ArrayList<AbstractState>();

    /**
     * Sole constructor.
     * 
     * @param compositeStateValue the state value of this parent state object
     */
    public CompositeState(final long compositeStateValue) {
        // Use the prefix of the initial pseudostate as the value, so its siblings' prefixes equal
        // this value.
        super(compositeStateValue);
    }
    
    @Override
    public int getNameEnum() {
        // Every composite reports this same fixed value, so it cannot tell composites apart.
        return 0xFFFF;
    }
    
    @Override
    public String getDisplayName() {
        ResourceManager resourceManager = ResourceManager.getInstance();
        return resourceManager.getString("fsm.compositestate");
    }
    
    /**
     * Adds a child state to this super state object
     *  
     * @param childState the child state to add
     */
    public void addChildState(final AbstractState childState) {
        // Does not set the child's parent; callers must call setParentState as well, as
        // relateStatesToParents does.
        childStates.add(childState);
    }

    /**
     * Returns an unmodifiable list of the child states belonging to this super state object. 
     * 
     * @return a collection of child states
     */
    public List<AbstractState> getChildStates() {
        // A read-only view of the live list; later additions and clears show through it.
        return Collections.unmodifiableList(childStates);
    }

    /**
     * Removes all child states from this super state object
     */
    public void clearChildStates() {
        childStates.clear();
    }
    
    @Override
    public String getStateTreeString(int level) {
        StringBuilder tree = new StringBuilder();
        
        // add header
        tree.append(super.getStateTreeString(level));
        
        // then children
        for (AbstractState child : this.childStates) {
            // Recurses through nested composites, one extra indent per level.
            tree.append(child.getStateTreeString(level + 1));
        }
        
        return tree.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // The hash covers the children, so it changes when children are added or cleared. Avoid
        // mutating a composite while it is held in a hash-based collection.
        result = prime * result + childStates.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // super.equals already checked that the classes match, so this cast cannot fail.
        CompositeState other = (CompositeState) obj;
        if (!childStates.equals(other.childStates))
            return false;
        return true;
    }

    
}
