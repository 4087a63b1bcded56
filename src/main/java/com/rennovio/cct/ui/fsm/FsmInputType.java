package com.rennovio.cct.ui.fsm;

/**
 * Defines the possible types of inputs for the FSM.
 * <p>
 * These types serve two purposes:
 * <ul>
 * <li>Informs the user of the type of data to provide for a given input</li>
 * <li>Informs the parser what type of data will be provided by the FSM</li>
 * </ul>
 * 
 *
 */
public enum FsmInputType {
    /** The input can only be a 1 or a zero */
    BOOLEAN, 
    
    /** The input value must be a specific enum value defined for this input*/
    ENUM,
    
    /** The input value must be a floating value */
    FLOAT; 
}
