package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Parses the FSM information out of the embedded FSM within the device. These structures are parsed out of the 
 * device as Struct[] data. The data within those attributes is parsed out and cached internally as objects 
 * so the work is only done once.
 * 
 *
 */
public class FsmParser implements IFsmParser {    
    //-------------Constants---------------//
    private static final Logger LOGGER = Logger.getLogger(FsmParser.class);
    
    
    
    //-------------Members-----------------//
    // The parsed objects belonging to this FSM
    private SystemNode fsmNode;
    /**
     * Each list stays null until parsed or set empty. A non-null list is returned as is on later
     * calls.
     */
    private List<FsmInput> inputs;
    private List<AbstractState> states;
    private List<TransitionExpression> expressions;
    private List<RawStateTransition> transitions;
    
    // The raw data we use to get the attributes read only once
    private Data inputInformationArrayData;
    private Data simpleStateArrayData;
    private Data transitionExpressionArrayData;
    private Data transitionTableData;
    
    // Some other useful data points for use as well.
    private Integer statesTextSet;
    
    // Contain logic which makes sure an expensive read isn't duplicated when performed by mulitple methods
    private boolean needToReadAttributes = true;
    
    //-------------Constructors------------//
    
    /**
     * Sole constructor only usable if provided a non-null Fsm System Node information.
     * 
     * @param fsmNode the System Node corresponding to the FSM
     */
    public FsmParser(final SystemNode fsmNode) {
        this.fsmNode = fsmNode;
    }
    
    //-------------Methods-----------------//
    
    /**
     * Reads the FSM data once. Collections whose data could not be read are set to empty lists.
     */
    private void readFSMAttributes() {
        
        try {
            // Cleared before the read, so a failed or partial read is never retried for this
            // parser.
            needToReadAttributes = false; // Even if the read fails it is not attempted again.
            // The ids requested here must match the keys read back below; a missing key yields
            // null data.
            Map<Integer, Data> fsmAttributes = ServiceUtil.readPropertyValues(
                    Mode.OFFLINE, new GUIDIdentifier(fsmNode.getItemId()), 
                    3304, 
                    3186, 
                    3189,
                    3188);
            
            inputInformationArrayData = fsmAttributes.get(3304);
            simpleStateArrayData = fsmAttributes.get(3186);
            transitionExpressionArrayData = fsmAttributes.get(3189);
            transitionTableData = fsmAttributes.get(3188);
        } catch (Exception e) {
            LOGGER.error("A problem occurred when reading FSM attributes", e);
            
            inputInformationArrayData = null;
            simpleStateArrayData = null;
            transitionExpressionArrayData = null;
            transitionTableData = null;
        }
        
        // Ensures that the properties which are represented below as collections just
        // return an empty list rather than null.
        if (null == inputInformationArrayData)
            inputs = CollectionUtil.<FsmInput>emptyList();
        if (null == simpleStateArrayData)
            states = CollectionUtil.<AbstractState>emptyList();
        
        if (null == transitionExpressionArrayData)
            expressions = CollectionUtil.<TransitionExpression>emptyList();
        if (null == transitionTableData)
            transitions = CollectionUtil.<RawStateTransition>emptyList();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<FsmInput> getInputs() {
        // Checked both before and after the read, because the read may already have set an empty
        // list.
        if (inputs != null)
            return inputs;
               
        if (needToReadAttributes)
            readFSMAttributes();
        
        if (inputs != null)
            return inputs;
        
        try {
            // We have the data and the input objects are null so lets try to populate them.
            Struct[] inputStructArray = inputInformationArrayData.getArray().getStruct();
    
            // Parse the inputs from the data and create a FsmInput for each entry
            inputs = new ArrayList<FsmInput>(inputStructArray.length);
            
            // An exception on any entry discards every input parsed so far and leaves an empty
            // list.
            for (int i = 0; i < inputStructArray.length; i++) {
                Struct inputStruct = inputStructArray[i];
                StructElement[] structElements = inputStruct.getStructElement().toArray(new StructElement[inputStruct.getStructElement().size()]);
                
                int inputAttrId = structElements[0].getEnum().getInteger(); // Get the attribute id used by the node
                // May be null when no child of the FSM node carries this attribute id.
                SystemNode inputNode = fsmNode.findChildByAttributeId(inputAttrId); // convert the attribute id to a node by searching the FSM's children.
                
                int inputTypeInt = structElements[1].getUnsignedByte().getValue(); // Get the input signal type from the FSM
                // Device value 1 maps to BOOLEAN, 2 to ENUM and 3 to FLOAT. A value of 0 or above
                // 3 throws, which empties the whole input list.
                FsmInputType inputType = FsmInputType.values()[inputTypeInt-1]; // Find the matching enum value; the device value is 1-based
                
                // The id is the position in the device array plus 1, not a value read from the
                // device.
                inputs.add(new FsmInput(i+1, inputType, inputNode));
            }
        } catch (Exception e) {
            LOGGER.error("A problem occurred when parsing FSM inputs", e);
            inputs = CollectionUtil.<FsmInput>emptyList();
        }
        
        return inputs;
    }
    
    /**
     * Gets the enumeration set of the System Tree node pointed to by the "States Text PSET enumeration" attribute of 
     * the FSM node.
     * <p>
     * Used to retreive the display names of System Node States. 
     * 
     * @return the enumeration set value of the attribute used for string state values
     */
    @Override
    public int getStatesTextSet() {
        // The result is cached after the first call, including the fallback 0, so a failure is
        // never retried.
        if (statesTextSet != null)
            return statesTextSet;
        
        try {
            SystemNode childNode = fsmNode.findChildByAttributeId(85);
            if(null != childNode){
            statesTextSet = childNode.getDefaultDataProperty().getData().getEnum().getSet();
            }
            if (null == statesTextSet) {
                statesTextSet = 0; // Fall back to set 0 when no enumeration set was found
            }
        } catch (Exception e) {
            LOGGER.error("A problem occurred when getting the States Text set", e);
            statesTextSet = 0;
        }
        
        return statesTextSet;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<AbstractState> getStates() {
        if (states != null)
            return states;
            
        if (needToReadAttributes)
            readFSMAttributes();
        
        if (states != null)
            return states;
        
        // An exception on any entry discards all states parsed so far and leaves an empty list.
        try {
            Struct[] stateStructArray = simpleStateArrayData.getArray().getStruct();

            // Parse the simple states from the data and create a SimpleState for each entry
            states = new ArrayList<AbstractState>(stateStructArray.length);
            for (int i = 0; i < stateStructArray.length; i++) {
                Struct stateStruct = stateStructArray[i];
                StructElement[] structElements = stateStruct.getStructElement().toArray(
                        new StructElement[stateStruct.getStructElement().size()]);

                // Ids become 1-based; getStateBySimpleStateId matches transition next-state ids
                // against this value.
                int simpleStateId = structElements[0].getEnum().getInteger().intValue() + 1; // Add 1 because the value read starts at 0
                int stateEnum = structElements[1].getEnum().getInteger();
                // Read as an unsigned short, so the value is always 0 to 0xFFFF.
                long stateValue = structElements[2].getUnsignedShort().getValue().longValue();

                // getStatesTextSet is cached, so calling it per state reads the node only once.
                SimpleState state = new SimpleState(simpleStateId, stateEnum, getStatesTextSet(), stateValue);

                states.add(state);

                // An initial pseudostate implies a composite state whose value is the state's prefix.
                if (state.isInitialPseudoState()) {
                    // The composite takes the prefix of its initial pseudostate. Example: a
                    // pseudostate at 0x1201 yields a composite at 0x1200. It is added right after
                    // that state, so searches in list order find the simple state first.
                    long compositeStateValue = state.getStateValuePrefix();
                    CompositeState compositeState = new CompositeState(compositeStateValue);
                    states.add(compositeState);
                }
            }
        } catch (Exception e) {
            LOGGER.error("A problem occurred when parsing FSM states", e);
            states = CollectionUtil.<AbstractState>emptyList();
        }
        return states;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<TransitionExpression> getTransitionExpressions() {
        if (expressions != null)
            return expressions;

        if (needToReadAttributes)
            readFSMAttributes();

        if (expressions != null)
            return expressions;

        try {
            // Parse the expressions from the data and create a TransitionExpression for each entry
            Struct[] expressionStructArray = transitionExpressionArrayData.getArray().getStruct();
            expressions = new ArrayList<TransitionExpression>(expressionStructArray.length);

            for (int i = 0; i < expressionStructArray.length; i++) {
                Struct expressionStruct = expressionStructArray[i];
                StructElement[] structElements = expressionStruct.getStructElement().toArray(
                        new StructElement[expressionStruct.getStructElement().size()]);

                int operandA = structElements[0].getUnsignedByte().getValue();
                int operatorEnumInt = structElements[1].getEnum().getInteger();
                // The device value is used directly as a 0-based ordinal, unlike input types.
                // Reordering the operator enum changes this mapping.
                TransitionExpressionOperator operator = TransitionExpressionOperator.values()[operatorEnumInt];
                int operandB = structElements[2].getUnsignedByte().getValue();
                // Read only when operand B says it holds an enum or float constant.
                StructElement operandBConstant = structElements[3]; 
                
                // Build the transition expression based upon data read from the embedded FSM
                TransitionExpression newExpression = buildExpression(operandA, operator, operandB, operandBConstant);
                
                // Unknown operand B codes are skipped, so the list can be shorter than the device
                // array.
                if (newExpression != null) {
                    expressions.add(newExpression);
                }
                
            }
        } catch (Exception e) {
            LOGGER.error("A problem occurred when parsing FSM transition expressions", e);
            expressions = CollectionUtil.<TransitionExpression>emptyList();
        }

        return expressions;
    }
    
    /**
     * Gets a TransitionExpression object based upon the data read read from the structures present in the embedded FSM. The kind of 
     * expression built depends on the operand B value.  
     * 
     * @param operandA
     * @param operator
     * @param operandB
     * @param operandBConstant
     * @return an instance of TransitionExpression, or null for an unknown operand B code
     */
    private TransitionExpression buildExpression(final int operandA, TransitionExpressionOperator operator, final int operandB, final StructElement operandBConstant) {
        
        // Any operand B other than 0, 1-100, 253 or 254 yields null.
        if (operandB == 254) {
            // Treat operand B as an enum value
            return  TransitionExpression.createNewWithOperandBEnumConstant(
                    operandA, operator, operandBConstant.getEnum().getInteger());
        } else if (operandB == 253) {
            // Treat operand B as a single precision float value
            return TransitionExpression.createNewWithOperandBFloatConstant(
                    operandA, operator, operandBConstant.getFloatVal().getValue());
        } else if (operandB == 0) {
            // Operand B serves no purpose in this expression
            return TransitionExpression.createNewWithOperandBNotUsed(operandA, operator);
        } else if (operandB >= 1 && operandB <= 100){
            // Operand B refers to a user defined value
            return TransitionExpression.createNewWithOperandBUserDefined(operandA, operator, operandB);
        } else {
            // Unknown operand B code
            return null;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<RawStateTransition> getStateTransitions() {
        if (transitions != null)
            return transitions;
        
        if (needToReadAttributes)
            readFSMAttributes();
        
        if (transitions != null)
            return transitions;
                
        try {
            // An exception on any entry discards every transition parsed so far and leaves an
            // empty list.
            Struct[] transitionStructArray = transitionTableData.getArray().getStruct();
            transitions = new ArrayList<RawStateTransition>(transitionStructArray.length);

            for (int i = 0; i < transitionStructArray.length; i++) {
                Struct transitionStruct = transitionStructArray[i];
                StructElement[] structElements = transitionStruct.getStructElement().toArray(
                        new StructElement[transitionStruct.getStructElement().size()]);

                // Element 0 is not read; the fields used start at index 1.
                long stateCompare = structElements[1].getUnsignedShort().getValue().longValue();
                long transitionMask = structElements[2].getUnsignedLong().getValue();
                long transitionCompare = structElements[3].getUnsignedLong().getValue();
                // Kept as read; it is matched against the 1-based ids built in getStates.
                int nextStateId = structElements[4].getUnsignedByte().getValue();
                transitions.add(new RawStateTransition(stateCompare, transitionMask, transitionCompare, nextStateId));
            }

        } catch (Exception e) {
            LOGGER.error("A problem occurred when parsing FSM state transitions", e);
            transitions = CollectionUtil.<RawStateTransition>emptyList();
        }

        return transitions;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getFsmLabel() {
        return fsmNode.getLabel();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpTarget() {
    	Integer standardNameEnumMember = fsmNode.getStandardNameEnumMemberId();
    	// Returns null when the node has no standard name member.
    	if(standardNameEnumMember != null){
    		return standardNameEnumMember.toString();
    	} else {
    		return null;
    	}
    }
}
