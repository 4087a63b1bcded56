package com.rennovio.cct.ui.fsm;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;

/**
 * Represents a conditional expression for a transition in an FSM with
 * two operands and one operator. 
 * Possible operands are:
 *  -Configured and normalized inputs.
 *  -Time-in-state.
 *  -Constants, either float or enum.
 * 
 * There are static factory methods for creating TransitionExpression instances. But remember you need
 * to provide a valid combination of operands for the static methods to work.
 */
public class TransitionExpression 
{
	// Valid values for operandA are 0-100. A value of 0 means operandA is not used
	// and a value of 255 is for "time-in-state".
	// 1-100 indicate user-defined inputs. A value of 0 at operandA means that operandB 
	// must also be 0. There is no support for "Input A is unused but Input B is used".
	// Valid values for operandB are 0-100 and 253-254. A value of 0 for operandB means that operandB is not used.
	// 1-100 indicate user-defined inputs. A value of 253 for operandB means that a float constant will be used.
	// Value of 254 for operandB means that an enum constant will be used.
	public static final int OPERAND_A_NO_INPUT_REQ = 0;
	public static final int OPERAND_B_NOT_USED = 0;
	public static final int MIN_USER_INPUT = 1;
	public static final int MAX_USER_INPUT = 100;
	public static final int OPERAND_B_ENUM_CONSTANT = 254;
	public static final int OPERAND_B_FLOAT_CONSTANT = 253;
	public static final int OPERAND_A_TIME_IN_STATE = 255;
	private int operandA;
	private int operandB;
	private TransitionExpressionOperator operator;
	
	// Constant values used when Operand B is an integer (enum) or float.
	// Otherwise values are unused.
	private float floatConstant;
	private int enumConstant;

	private TransitionExpression()
	{
		
	}
	
	private TransitionExpression(int operandA, TransitionExpressionOperator operator, int operandB, float floatConstant, int enumConstant)
	{
		this.operandA = operandA;
		this.operator = operator;
		this.operandB = operandB;
		this.floatConstant = floatConstant;
		this.enumConstant = enumConstant;
	}
	
	/**
	 * Use this for the "no input required" options.
	 */
	public static TransitionExpression createNewWithOperandBNotUsed(int operandA, TransitionExpressionOperator operator)
	{
		validateOperands(operandA, OPERAND_B_NOT_USED);
		return new TransitionExpression(operandA, operator, OPERAND_B_NOT_USED, 0, 0);
	}
	
	/**
	 * Use this when Operand B is a user-defined input.
	 */
	public static TransitionExpression createNewWithOperandBUserDefined(int operandA, TransitionExpressionOperator operator, int operandB)
	{
		validateOperands(operandA, operandB);
		// validateOperands also lets 0, 253 and 254 through for operand B, so this narrower check
		// is still needed. For example, operandB 253 passes validation but throws here.
		if((operandB < MIN_USER_INPUT) || (operandB > MAX_USER_INPUT))
		{
			throw new IllegalArgumentException("Use this constructor only if operandB is 1-100");
		}
		else
		{
			return new TransitionExpression(operandA, operator, operandB, 0, 0);
		}
	}
	
	/**
	 * Use this for inputs which are being compared to a float constant.
	 */
	public static TransitionExpression createNewWithOperandBFloatConstant(int operandA, TransitionExpressionOperator operator, float floatConstant)
	{
		validateOperands(operandA, OPERAND_B_FLOAT_CONSTANT);
		return new TransitionExpression(operandA, operator, OPERAND_B_FLOAT_CONSTANT, floatConstant, 0);
	}
	
	/**
	 * Use this for inputs which are being compared to an enum constant.
	 */
	public static TransitionExpression createNewWithOperandBEnumConstant(int operandA, TransitionExpressionOperator operator, int enumConstant)
	{
		validateOperands(operandA, OPERAND_B_ENUM_CONSTANT);
		return new TransitionExpression(operandA, operator, OPERAND_B_ENUM_CONSTANT, 0, enumConstant);
	}
	
	/**
	 * Operand A accepts 0-100 and 255; operand B accepts 0-100, 253 and 254. For example, A = 254
	 * or B = 255 throws. The two checks are independent, so A = 0 with a user-defined B is
	 * accepted.
	 */
	private static void validateOperands(int operandAToValidate, int operandBToValidate)
	{
		if((operandAToValidate != OPERAND_A_NO_INPUT_REQ && !operandIsInUserDefinedRange(operandAToValidate))
				&& operandAToValidate != OPERAND_A_TIME_IN_STATE)
		{
			throw new IllegalArgumentException("Operand A must be 0-100 or " + OPERAND_A_TIME_IN_STATE);
		}
		if(operandBToValidate != OPERAND_B_NOT_USED 
				&& !operandIsInUserDefinedRange(operandBToValidate) && operandBToValidate != OPERAND_B_FLOAT_CONSTANT
				&& operandBToValidate != OPERAND_B_ENUM_CONSTANT)
		{
			throw new IllegalArgumentException("Operand B must be 0-100 or " + OPERAND_B_FLOAT_CONSTANT + " or " + OPERAND_B_ENUM_CONSTANT);
		}
	}
	
	private static boolean operandIsInUserDefinedRange(int operandToValidate)
	{
		return (operandToValidate >= TransitionExpression.MIN_USER_INPUT && operandToValidate <= TransitionExpression.MAX_USER_INPUT);
	}
	
	/**
	 * Representation of a state of Operand B. This exists so that higher level code
	 * doesn't need to have to interpret these raw values such as "253" and "254".
	 */
	public enum OperandBState
	{
		NOT_USED,
		USER_DEFINED_INPUT,
		FLOAT_CONSTANT,
		ENUM_CONSTANT
	}
	
	public OperandBState getOperandBState()
	{
		// The factories keep operandB at 0, 1-100, 253 or 254, so NOT_USED below always means 0.
		if(operandB == OPERAND_B_FLOAT_CONSTANT)
		{
			return OperandBState.FLOAT_CONSTANT;
		}
		else if(operandB == OPERAND_B_ENUM_CONSTANT)
		{
			return OperandBState.ENUM_CONSTANT;
		}
		else if(operandB >= MIN_USER_INPUT && operandB <= MAX_USER_INPUT)
		{
			return OperandBState.USER_DEFINED_INPUT;
		}
		else
		{
			return OperandBState.NOT_USED;
		}
	}
	
	/**
	 * Representation of a state of Operand A. This exists so that higher level code
	 * doesn't need to have to interpret these raw values such as "0" and "255".
	 */
	public enum OperandAState
	{
		NO_INPUT_REQUIRED,
		USER_DEFINED_INPUT,
		TIME_IN_STATE
	}
	
	public OperandAState getOperandAState()
	{
		// As with operand B, validation leaves 0 as the only value that reaches NO_INPUT_REQUIRED.
		if(operandA == OPERAND_A_TIME_IN_STATE)
		{
			return OperandAState.TIME_IN_STATE;
		}
		else if(operandA >= MIN_USER_INPUT && operandA <= MAX_USER_INPUT)
		{
			return OperandAState.USER_DEFINED_INPUT;
		}
		else
		{
			return OperandAState.NO_INPUT_REQUIRED;
		}
	}
	
	/**
	 * Generates the String to show on the UI to describe this expression.
	 */
	public String getExpressionString(List<FsmInput> inputs, boolean inverted)
	{
		// Operand A labels end in a space and the operator label is appended directly. Operand B
		// gets a leading space only when non-empty. This yields "A op B", or "A op" with no
		// trailing space when B is empty.
		String operandALabel = getOperandALabel(inputs);
		
		String operatorLabel = getOperatorLabel(inverted);
		
		String operandBLabel = getOperandBLabel(inputs);
		
		// Finally build the whole expression.
		if(!operandBLabel.isEmpty()) // Prepend a space
		{
			operandBLabel = " " + operandBLabel;
		}
		return operandALabel + operatorLabel + operandBLabel;
	}

	private String getOperandALabel(List<FsmInput> inputs)
	{
		String operandALabel;
		switch(getOperandAState())
		{
			case NO_INPUT_REQUIRED:
			{
				operandALabel = ResourceManager.getInstance().getString("fsm.transition.noinputrequired") + " ";
				break;
			}
			case USER_DEFINED_INPUT:
			{
				operandALabel = FsmUtil.getInputById(inputs, operandA).getLabel() + " ";
				break;
			}
			case TIME_IN_STATE:
			{
				operandALabel = ResourceManager.getInstance().getString("fsm.transition.timeinstate") + " ";
				break;
			}
			default:
			{
				operandALabel = "??? ";
				break;
			}
		}
		return operandALabel;
	}
	
	/**
	 * Inversion swaps only the operator, so LESS_THAN is shown with GREATER_THAN_OR_EQUAL's label
	 * while the operands read the same.
	 */
	private String getOperatorLabel(boolean inverted)
	{
		String operatorLabel;
		if(inverted)
		{
			operatorLabel = operator.getInverseString();
		}
		else
		{
			operatorLabel = operator.getString();
		}
		return operatorLabel;
	}
	
	private String getOperandBLabel(List<FsmInput> inputs)
	{
		String operandBLabel;
		switch(getOperandAState())
		{
			case NO_INPUT_REQUIRED:
			{
				operandBLabel = getOperandBLabelWhenOperandANotUsed();
				break;
			}
			case USER_DEFINED_INPUT:
			{
				operandBLabel = getOperandBLabelBasedOnInputAType(inputs);
				break;
			}
			case TIME_IN_STATE:
			{
				// Time-in-state has no input type, so operand B is always shown as a plain value
				// or an input label.
				operandBLabel = getOperandBNumericLabel(inputs);
				break;
			}
			default:
			{
				operandBLabel = "??? (Operand A state invalid)";
				break;
			}
		}
		return operandBLabel;
	}
	
	/**
	 * Operand A unused but B set is still accepted by validation. It is shown with a dedicated
	 * resource text rather than B's value.
	 */
	private String getOperandBLabelWhenOperandANotUsed()
	{
		String operandBLabel;
		if(getOperandBState() == OperandBState.NOT_USED)
		{
			operandBLabel = "";
		}
		else
		{
			operandBLabel = ResourceManager.getInstance().getString("fsm.transition.operandBUsedButAIsnt");
		}
		return operandBLabel;
	}
	
	private String getOperandBNumericLabel(List<FsmInput> inputs)
	{
		String operandBLabel;
		switch(getOperandBState())
		{
			case NOT_USED:
			{
				operandBLabel = "";
				break;
			}
			case USER_DEFINED_INPUT:
			{
				operandBLabel = FsmUtil.getInputById(inputs, operandB).getLabel();
				break;
			}
			case FLOAT_CONSTANT:
			{
				operandBLabel = Float.toString(floatConstant);
				break;
			}
			case ENUM_CONSTANT:
			{
				operandBLabel = Integer.toString(enumConstant);
				break;
			}
			default:
			{
				operandBLabel = "??? (Operand B state invalid)";
				break;
			}
		}
		return operandBLabel;
	}
	
	private String getOperandBLabelBasedOnInputAType(List<FsmInput> inputs)
	{
		String operandBLabel;
		// The inputs list must contain the input with operandA's id; its type picks how operand B
		// is labelled. Boolean inputs share the numeric form.
		FsmInputType operandAType = FsmUtil.getInputById(inputs, operandA).getInputType();
		switch(operandAType)
		{
			case BOOLEAN:
			case FLOAT:
			{
				operandBLabel = getOperandBNumericLabel(inputs);
				break;
			}
			case ENUM:
			{
				operandBLabel = getOperandBLabelForEnumInputA(inputs);
				break;
			}
			default:
			{
				operandBLabel = "??? (Input A Type invalid)";
				break;
			}
		}
		return operandBLabel;
	}
	
	/**
	 * Generates the human-friendly label for Operand B when Operand A is an enum.
	 */
	private String getOperandBLabelForEnumInputA(List<FsmInput> inputs)
	{
		String operandBLabel;
		if(shouldGenerateOperandBEnumLabel())
		{
			int enumValueToRepresent = getEnumValueForOperandBLabel();
			operandBLabel = getOperandBEnumLabel(inputs, enumValueToRepresent);
		}
		else
		{
			// Operand B is not a constant that maps to an enum item.
			operandBLabel = getOperandBNumericLabel(inputs);
		}
		return operandBLabel;
	}
	
	private boolean shouldGenerateOperandBEnumLabel()
	{
		boolean bIsEnum = getOperandBState() == OperandBState.ENUM_CONSTANT;
		boolean bIsFloat = getOperandBState() == OperandBState.FLOAT_CONSTANT;
		// A float within TOLERANCE of a whole number names an enum item: 2.0 shows item 2, while
		// 2.5 is shown as "2.5". floatConstant is 0 for enum constants, but this flag is only used
		// together with bIsFloat.
		boolean bFloatIsInt = Math.abs(floatConstant - Math.round(floatConstant)) < TOLERANCE;
		// Only generate the enum label if Operand B is an enum constant, or 
		// if Operand B is a float constant that is equivalent to an enum.
		return (bIsEnum || (bIsFloat && bFloatIsInt));
	}
	
	private int getEnumValueForOperandBLabel()
	{
		if(getOperandBState() == OperandBState.ENUM_CONSTANT)
		{
			return enumConstant;
		}
		else if(getOperandBState() == OperandBState.FLOAT_CONSTANT)
		{
			// Math.round on a float returns an int, clamping out-of-range values to the int
			// limits.
			return Math.round(floatConstant);
		}
		else
		{
			// Not reached from getOperandBLabelForEnumInputA, which calls this only for enum or
			// float constants.
			return -1;
		}
	}
	
	private String getOperandBEnumLabel(List<FsmInput> inputs, int theEnumConstant)
	{
		String operandBLabel = "???";

		// Find out what type of enum this is. From the selected User Input for Operand A.
		Data defaultData = FsmUtil.getInputById(inputs, operandA).getSystemNode().getDefaultDataProperty().getData();
		if(defaultData != null)
		{
			int statesTextSet = defaultData.getEnum().getSet();
			operandBLabel = DictionaryUtil.getEnumItem(statesTextSet, theEnumConstant);
		}
		return operandBLabel;
	}
	
	/**
	 * Accepts difference of less than this to indicate value equality.
	 */
	private static final double TOLERANCE = 0.00001;

	/**
	 * Only valid if Operand B is "float constant".
	 * @return The constant on the right hand side of the expression.
	 */
	public float getFloatConstant() 
	{
		// Throws instead of returning the 0 the field holds when operand B is not a float
		// constant.
		if(getOperandBState() != OperandBState.FLOAT_CONSTANT)
		{
			throw new IllegalStateException("Operand B is not a float constant");
		}
		return floatConstant;
	}

	/**
	 * Only valid if Operand B is "enum constant".
	 * @return The constant on the right hand side of the expression.
	 */
	public int getEnumConstant() 
	{
		if(getOperandBState() != OperandBState.ENUM_CONSTANT)
		{
			throw new IllegalStateException("Operand B is not an enum constant");
		}
		return enumConstant;
	}

	/**
	 * floatToIntBits here and Float.compare in equals agree: NaN equals itself and 0.0 differs
	 * from -0.0, which keeps equal objects' hashes equal. The operator's enum hash is
	 * identity-based, so hash values differ between runs.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + enumConstant;
		result = prime * result + Float.floatToIntBits(floatConstant);
		result = prime * result + operandA;
		result = prime * result + operandB;
		result = prime * result + operator.hashCode();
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
		TransitionExpression other = (TransitionExpression) obj;
		if (enumConstant != other.enumConstant)
			return false;
		if (Float.compare(floatConstant, other.floatConstant) != 0)
			return false;
		if (operandA != other.operandA)
			return false;
		if (operandB != other.operandB)
			return false;
		if (operator != other.operator)
			return false;
		return true;
	}
}
