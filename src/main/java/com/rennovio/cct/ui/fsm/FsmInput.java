package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.ui.common.data.SystemNode;

/**
 * The FSM Inputs are the variables that can be read from another node and set as the values of the state 
 * variables in the FSM.
 * <p>
 * These inputs are used in the transition expressions to determine if the state variables should be set. 
 * 
 *
 */
public class FsmInput {
    //-------------Members-----------------//
    // 1-indexed
    private int fsmInputId;
    /**
     * Never null; the constructor rejects null. The system node may be null.
     */
    private FsmInputType inputType;
    private SystemNode systemNode;
    
    //-------------Constructors------------//

    /**
     * Sole constructor; the input type must not be null.
     * 
     * @param fsmInputId the index of this input. This is 1-indexed because the device is 1-indexed.
     * @param inputType the type of input
     * @param systemNode metadata for the node selected for use as an input 
     */
    public FsmInput(final int fsmInputId, FsmInputType inputType, SystemNode systemNode) {
        
        // Ids start at 1; the parser assigns position + 1.
        if (fsmInputId <= 0) {
            throw new IllegalArgumentException("FSM Inputs are 1-indexed");
        }
        
        if (inputType == null) {
            throw new IllegalArgumentException("Input type cannot be null");
        }
        
        this.fsmInputId = fsmInputId;
        this.inputType = inputType;
        this.systemNode = systemNode;
    }

    //-------------Methods-----------------//
    
    /**
     * Returns the input type as read from the device
     * 
     * @return the input type 
     */
    public FsmInputType getInputType() {
        return inputType;
    }

    /**
     * Gets the system node that will be used in the formation of the inputs.
     * 
     * @return the system node
     */
    public SystemNode getSystemNode() {
        return systemNode;
    }

    /**
     * Gets the label from the System node which represents this input.
     * 
     * @return the System Node label
     */
    public String getLabel() {
        // Requires a non-null system node; otherwise this throws NullPointerException.
        return systemNode.getLabel();
    }

    /**
     * Gets the input's id number which is used in the state transition table's transition mask and transition compare values as well as in the
     * transition expressions. Inputs are 1-Indexed which just means their mask values start at bit 0.
     * 
     * @return the id of this input
     */
    public int getInputId() {
        // Always 1 or greater.
        return fsmInputId;
    }
    
}
