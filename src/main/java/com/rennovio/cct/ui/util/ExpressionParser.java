/*
 * Checks a pre-split token list for syntax and type errors with a recursive-descent parser, and
 * collects the consumed tokens, the input attributes referenced and the result type.
 * isExpressionValid resets the state, seeds user_type with the caller's variable types and calls
 * parse. parse pulls tokens one at a time through nextToken and descends through one method per
 * precedence level, from AND/OR down to numbers and variables. Each level returns a normalized
 * text of its subexpression, which evaluateOperatorValues or evaluateFunctionAndValues type-checks
 * and registers in user_type with its result type, so an enclosing operator can look up a nested
 * subexpression's type by its text. Errors are raised as ExpressionParseException with a numeric
 * code and token position, which parse turns into errorMessage and a false result.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.component.dialogs.genericblockdetail.expressiondetail.ExpressionBuilderPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.expressiondetail.ExpressionBuilderPanel.InputType;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * All parsing state lives in instance fields that isExpressionValid resets on each call, so one
 * instance handles one validation at a time.
 */
public class ExpressionParser {
	private static final Logger LOGGER = Logger.getLogger(ExpressionParser.class);

	/**
	 * Renders a function call: SQRT and x give "SQRT ( x )".
	 */
	private static final String FUNCTION_FORMAT_STRING = "%1$s ( %2$s )";

	/**
	 * Starting value of tokenPosition: the first nextToken raises it to 0, and
	 * getErrorTokenPosition adds one, so the first token is reported as position 1.
	 */
	private static final int DEFAULT_POSITION = -1;

	/**
	 * End-of-input marker, which must end the token list. nextToken reads the list head without a
	 * bounds check and never removes this marker, so every read after the end keeps returning it.
	 */
	public static final String DEFAULT_CHARACTER = "\0";

	/**
	 * Class of the current token, set by nextToken. Numbers are classed as VARIABLE, so they pass
	 * through evaluateVariableOrNumber.
	 */
	private enum ExpressionTokenType {
		NOTHING, DELIMITER, NUMBER, VARIABLE, FUNCTION, UNKNOWN
	}

	public static final String AND_SYMBOL = "&";
	public static final String OR_SYMBOL = "|";
	public static final String NOT_SYMBOL = "!";
	/**
	 * getOperator matches by exact string equality, so "||" is XOR only when it arrives as one
	 * token, while a single "|" is OR.
	 */
	public static final String XOR_SYMBOL = "||";

	/**
	 * Operators keyed by their symbol text; getOperator returns UNKNOWN when no symbol matches,
	 * and UNKNOWN ends every operator loop.
	 */
	public enum ExpressionOperator {
		UNKNOWN(""), AND(AND_SYMBOL), OR(OR_SYMBOL), EQUAL("="), UNEQUAL("!="), SMALLER("<"), LARGER(">"), LESS_THAN_OR_EQUAL(
				"<="), GREATER_THAN_OR_EQUAL(">="), PLUS("+"), MINUS("-"), MULTIPLY("*"), DIVIDE("/"), XOR(XOR_SYMBOL), POWER(
						"^"), NOT(NOT_SYMBOL);

		private final String symbol;
		/**
		 * Binary form: PLUS with a and b gives "a + b", and that text becomes the key in
		 * user_type.
		 */
		private final String OPERATOR_FORMAT_STRING1 = "%1$s %2$s %3$s";
		/**
		 * Unary form, which begins with a space: NOT with x gives " ! x".
		 */
		private final String OPERATOR_FORMAT_STRING2 = " %1$s %2$s";

		ExpressionOperator(final String s1) {
			symbol = s1;
		}

		private String getSymbol() {
			return symbol;
		}

		private String getFormattedString(final String lhs, final String rhs) {
			return String.format(OPERATOR_FORMAT_STRING1, lhs, getSymbol(), rhs);
		}

		private String getFormattedString(final String rhs) {
			return String.format(OPERATOR_FORMAT_STRING2, getSymbol(), rhs);
		}

	}

	/**
	 * Set only by parse from a caught ExpressionParseException and not cleared between calls.
	 */
	private String errorMessage = "";

	/**
	 * Current token text; nextToken appends it to tokenList before reading the next one.
	 */
	private String token;
	// type of the token that was just read from the expression token list
	private ExpressionTokenType tokenType;

	/**
	 * Zero-based count of tokens read, used for error positions; each merged number piece also
	 * adds to it.
	 */
	private int tokenPosition;

	/**
	 * Every token consumed, trimmed, with &, |, ! and || renamed AND, OR, NOT and XOR.
	 */
	private ArrayList<String> tokenList = new ArrayList<String>();

	/**
	 * Queried for the input set id of ENUM_TYPE operands in equality checks.
	 */
	private ExpressionBuilderPanel ebp = null;

	/**
	 * Type of the last operand or result registered; when the outermost step is an operator, this
	 * is the whole expression's type.
	 */
	private ExpressionBuilderPanel.InputType expressionType = ExpressionBuilderPanel.InputType.UNKNOWN;

	/**
	 * Attribute names of caller-supplied variables in reading order, with "-999" for variables
	 * that have no attribute entry.
	 */
	private ArrayList<String> inputList = new ArrayList<String>();

	/**
	 * Kept apart from user_type, which also gains derived entries, so that only real inputs reach
	 * inputList.
	 */
	private HashMap<String, InputType> original_user_type = new HashMap<String, InputType>();

	private HashMap<String, String> original_user_attr = new HashMap<String, String>();

	/**
	 * Queue consumed from the front by nextToken; during a parse it is the caller's own list.
	 */
	private ArrayList<String> expTokens = new ArrayList<String>();

	/**
	 * Constructor of the expression verifier
	 */
	public ExpressionParser(final ExpressionBuilderPanel panel) {
		// Initial state only; isExpressionValid resets the parse fields before each run.
		tokenType = ExpressionTokenType.NOTHING;
		token = "";
		ebp = panel;
	}

	/**
	 * 
	 * @param AttrType
	 *            - variables entered in the panel with their type
	 * @param InputAttr
	 *            - input attribute variables with their clilname.to find attribute value later.
	 * @param mexpTokens
	 *            - expression tokens
	 * @return return true if the expression is valid
	 */

	public boolean isExpressionValid(final HashMap<String, ExpressionBuilderPanel.InputType> AttrType,
			HashMap<String, String> InputAttr, final ArrayList<String> mexpTokens) {
		boolean result = true;
		// Any other failure, such as an IndexOutOfBoundsException from a list without the end
		// marker, is caught below and reported as false without setting errorMessage.
		try {
			tokenList.clear();
			inputList.clear();
			token = "";
			tokenType = ExpressionTokenType.NOTHING;
			tokenPosition = DEFAULT_POSITION;
			user_type.clear();
			original_user_type.clear();
			original_user_attr.clear();
			expTokens = new ArrayList<String>();

			// An empty list, or one that starts with the end marker, counts as valid without being
			// parsed, so getTokenList then returns null.
			if (mexpTokens.isEmpty()) {
				return true;
			}

			if (((mexpTokens.get(0)).equals(DEFAULT_CHARACTER))) {
				return true;
			}

			// user_type starts equal to original_user_type but grows during parsing with numbers
			// and subexpression texts.
			user_type.putAll(AttrType);
			original_user_type.putAll(AttrType);
			original_user_attr.putAll(InputAttr);
			// The caller's list is used directly, so parsing removes consumed tokens from it.
			expTokens = mexpTokens;
			result = parse();

		} catch (final Exception ex) {
			LOGGER.error(ex);
			result = false;
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, when nothing was consumed.
	 */
	public ArrayList<String> getTokenList() {
		if (tokenList.size() > 0) {
			return tokenList;
		}
		return null;
	}

	/**
	 * @return array of attribute that will be used as input in the program.
	 */
	public ArrayList<String> getInputList() {
		return inputList;
	}

	/**
	 * 
	 * @return type of the expression.
	 */

	public ExpressionBuilderPanel.InputType getExpressionType() {
		return expressionType;
	}

	public String getExpressionErrorMessage() {
		return errorMessage;
	}

	// Check to see if the given token is a function token
	public static boolean isFunctionToken(final String token) {
		// Case-insensitive, so "sqrt" is a function token; evaluateFunctionAndValues accepts the
		// same eleven names.
		return (token.equalsIgnoreCase("COS") || token.equalsIgnoreCase("SIN") || token.equalsIgnoreCase("TAN")
				|| token.equalsIgnoreCase("ACOS") || token.equalsIgnoreCase("ASIN") || token.equalsIgnoreCase("ATAN")
				|| token.equalsIgnoreCase("SQRT") || token.equalsIgnoreCase("ABS") || token.equalsIgnoreCase("LOG")
				|| token.equalsIgnoreCase("LOG10") || token.equalsIgnoreCase("EXP"));
	}

	/**
	 * Accepts only if parsing the lowest-precedence level leaves the current token at the end
	 * marker.
	 */
	private boolean parse() {

		try {
			nextToken();
			// The input is already at the end marker: error code 4.
			if (tokenType == ExpressionTokenType.DELIMITER && token.equalsIgnoreCase(DEFAULT_CHARACTER)) {
				throw new ExpressionParseException(getErrorTokenPosition(), 4);
			}

			parseAndOrConditionals();

			// Leftover input: a remaining delimiter gives code 101, and any other token gives code
			// 5.
			if (tokenType == ExpressionTokenType.DELIMITER && token.equalsIgnoreCase(DEFAULT_CHARACTER)) {

				return true;
			} else if (tokenType == ExpressionTokenType.DELIMITER) {
				throw new ExpressionParseException(getErrorTokenPosition(), 101, token);
			} else {
				throw new ExpressionParseException(getErrorTokenPosition(), 5, token);
			}
		} catch (final ExpressionParseException err) {
			errorMessage = err.get();
			return false;
		}
	}

	/**
	 * Records the current token, then classifies the head of expTokens, removing it unless it is
	 * the end marker.
	 */
	private void nextToken() throws ExpressionParseException {
		final String curToken = token.trim();

		// token is "" on the first call after a reset, so nothing is recorded.
		if (!curToken.isEmpty()) {

			if (curToken.equalsIgnoreCase(AND_SYMBOL)) {
				tokenList.add("AND");
			} else if (curToken.equalsIgnoreCase(OR_SYMBOL)) {
				tokenList.add("OR");
			} else if (curToken.equalsIgnoreCase(NOT_SYMBOL)) {
				tokenList.add("NOT");
			} else if (curToken.equalsIgnoreCase(XOR_SYMBOL)) {
				tokenList.add("XOR");
			} else {
				tokenList.add(curToken);
			}

		}

		tokenType = ExpressionTokenType.NOTHING;
		// The end marker is checked before any removal, so it always stays in the list.
		token = expTokens.get(0);
		tokenPosition++;

		if (token.equals(DEFAULT_CHARACTER)) {
			// end of line reached
			tokenType = ExpressionTokenType.DELIMITER;
			return;

		}

		if (ParseUtil.isDelimiter(token)) {
			tokenType = ExpressionTokenType.DELIMITER;
			expTokens.remove(0);

			return;
		}

		if (isFunctionToken(token)) {
			tokenType = ExpressionTokenType.FUNCTION;
			expTokens.remove(0);

			return;
		}

		if (ParseUtil.isNumberOrDecimalSeparator(token)) {
			tokenType = ExpressionTokenType.VARIABLE;

			StringBuilder numToken = new StringBuilder();

			// Joins consecutive pieces that ParseUtil accepts into one token, stopping at the
			// first piece it rejects; each piece advances tokenPosition.
			while (ParseUtil.isNumberOrDecimalSeparator(expTokens.get(0))) {
				numToken = numToken.append(expTokens.get(0));
				tokenPosition++;
				expTokens.remove(0);
			}

			token = numToken.toString();

			return;
		}

		// Names here include the caller's variables; anything unmatched falls through to the error
		// below.
		if (user_type.containsKey(token)) {
			tokenType = ExpressionTokenType.VARIABLE;
			expTokens.remove(0);
			return;
		}

		// Joins the unknown token with the remaining tokens up to the end marker for the error
		// text, then throws code 1.
		tokenType = ExpressionTokenType.UNKNOWN;

		while (!(expTokens.get(0)).equalsIgnoreCase(DEFAULT_CHARACTER)) {
			expTokens.remove(0);
			token = token + expTokens.get(0);

		}
		throw new ExpressionParseException(getErrorTokenPosition(), 1, token);

	}

	// AND/OR conditional parse must always happen first since this is at a
	// higher depth in the grammar tree
	// than arithmetic conditionals
	private String parseAndOrConditionals() throws ExpressionParseException {

		// First get the arithmetic conditional expression
		String ans = parseArithmeticConditionals();
		// Each level follows one pattern: parse the next-higher level, then, while the current
		// token is one of this level's operators, advance and fold the next operand into ans.
		// Example: a & b | c gives "a & b", then "a & b | c".
		ExpressionOperator op_id = getOperator(token);

		// Check if the operation is valid
		while (op_id == ExpressionOperator.AND || op_id == ExpressionOperator.OR) {
			nextToken();

			ans = evaluateOperatorValues(op_id, ans, parseArithmeticConditionals());

			op_id = getOperator(token);
		}

		return ans;
	}

	private String parseArithmeticConditionals() throws ExpressionParseException {
		// First get only the PLUS and MINUS expression
		String ans = parsePlusMinus();
		// Chained left to right, so a < b < c with FLOAT_TYPE variables fails with code 105: the
		// left operand "a < b" is registered as BOOL_TYPE.
		ExpressionOperator op_id = getOperator(token);

		while (op_id == ExpressionOperator.EQUAL || op_id == ExpressionOperator.UNEQUAL
				|| op_id == ExpressionOperator.SMALLER || op_id == ExpressionOperator.LARGER
				|| op_id == ExpressionOperator.LESS_THAN_OR_EQUAL
				|| op_id == ExpressionOperator.GREATER_THAN_OR_EQUAL) {
			nextToken();

			ans = evaluateOperatorValues(op_id, ans, parsePlusMinus());

			op_id = getOperator(token);
		}

		return ans;
	}

	private String parsePlusMinus() throws ExpressionParseException {
		// First get only the MULTIPLY,DIVIDE and XOR expression
		String ans = parseMulDivXor();
		ExpressionOperator op_id = getOperator(token);

		while (op_id == ExpressionOperator.PLUS || op_id == ExpressionOperator.MINUS) {
			nextToken();

			ans = evaluateOperatorValues(op_id, ans, parseMulDivXor());

			op_id = getOperator(token);
		}

		return ans;
	}

	private String parseMulDivXor() throws ExpressionParseException {
		// First get only the POWER expression
		String ans = parsePower();
		// XOR shares this level with MULTIPLY and DIVIDE, so it binds tighter than + and the
		// comparisons, unlike AND and OR.
		ExpressionOperator op_id = getOperator(token);

		while (op_id == ExpressionOperator.MULTIPLY || op_id == ExpressionOperator.DIVIDE
				|| op_id == ExpressionOperator.XOR) {
			nextToken();

			ans = evaluateOperatorValues(op_id, ans, parsePower());

			op_id = getOperator(token);
		}

		return ans;
	}

	private String parsePower() throws ExpressionParseException {
		// First get only the NOT expression
		String ans = parseNot();
		// Folded left to right like the other levels, so a ^ b ^ c is checked as (a ^ b) ^ c.
		ExpressionOperator op_id = getOperator(token);

		while (op_id == ExpressionOperator.POWER) {
			nextToken();

			ans = evaluateOperatorValues(op_id, ans, parseNot());

			op_id = getOperator(token);
		}

		return ans;
	}

	private String parseNot() throws ExpressionParseException {

		String ans;
		// Only one NOT is consumed here, and its operand comes from parseUnaryMinus, so a second !
		// directly after it is not parsed as another NOT.
		final ExpressionOperator op_id = getOperator(token);
		// Check if the token is a NOT operator
		if (op_id == ExpressionOperator.NOT) {
			nextToken();

			// The "0.0" is ignored; NOT uses the one-operand format and checks only the right
			// side.
			ans = evaluateOperatorValues(op_id, "0.0", parseUnaryMinus());
		} else {
			ans = parseUnaryMinus();
		}

		return ans;
	}

	private String parseUnaryMinus() throws ExpressionParseException {
		String ans;
		// The minus is prefixed to the operand's text, and that text is not registered, so an
		// enclosing operator sees "-x" as UNKNOWN and skips its type check.
		final ExpressionOperator op_id = getOperator(token);

		// Check if the token is a MINUS operator
		if (op_id == ExpressionOperator.MINUS) {
			nextToken();
			ans = parseFunction();
			ans = "-" + ans;

		} else {
			ans = parseFunction();
		}

		return ans;
	}

	private String parseFunction() throws ExpressionParseException {
		String ans;
		// The argument comes from parseParanthesis, so a bare number or variable is accepted as
		// well as a bracketed expression.
		if (tokenType == ExpressionTokenType.FUNCTION) {
			final String fn_name = token;
			nextToken();

			ans = evaluateFunctionAndValues(fn_name, parseParanthesis());

		} else {
			ans = parseParanthesis();
		}

		return ans;
	}

	/**
	 * Returns the inner text without brackets and relies on user_type for grouping: ( a + b ) * c
	 * yields "a + b * c", and the MULTIPLY check finds "a + b" as FLOAT_TYPE.
	 */
	private String parseParanthesis() throws ExpressionParseException {
		// Check if the expression begins with a '('
		if (tokenType == ExpressionTokenType.DELIMITER && token.equals("(")) {

			nextToken();
			final String ans = parseAndOrConditionals();

			// Check if the expression ends with a ')'
			if (tokenType == ExpressionTokenType.DELIMITER && token.equals(")")) {

				nextToken();
				return ans;
			} else {
				// No closing bracket: code 3.
				throw new ExpressionParseException(getErrorTokenPosition(), 3);
			}

		} else {
			return parseNumber();
		}
	}

	// Check and evaluate if Number or Variable.
	private String parseNumber() throws ExpressionParseException {
		String ans = "";

		switch (tokenType) {
		case NUMBER:
			ans = token;
			nextToken();
			break;

		case VARIABLE:
			ans = evaluateVariableOrNumber(token.trim());
			nextToken();
			break;

		default:
			// Any other token where an operand is expected: code 6 if empty, otherwise 7.
			if (token.isEmpty()) {
				throw new ExpressionParseException(getErrorTokenPosition(), 6);
			} else {
				throw new ExpressionParseException(getErrorTokenPosition(), 7);
			}
		}

		return ans;
	}

	// Obtain the particular operator id from the given token
	private ExpressionOperator getOperator(final String op) {
		// Exact matching after trim, so names and numbers always give UNKNOWN.
		final String op_name = op.trim();

		if (op_name.equals(ExpressionOperator.AND.getSymbol())) {
			return ExpressionOperator.AND;
		} else if (op_name.equals(ExpressionOperator.OR.getSymbol())) {
			return ExpressionOperator.OR;
		} else if (op_name.equals(ExpressionOperator.EQUAL.getSymbol())) {
			return ExpressionOperator.EQUAL;
		} else if (op_name.equals(ExpressionOperator.UNEQUAL.getSymbol())) {
			return ExpressionOperator.UNEQUAL;
		} else if (op_name.equals(ExpressionOperator.SMALLER.getSymbol())) {
			return ExpressionOperator.SMALLER;
		} else if (op_name.equals(ExpressionOperator.LARGER.getSymbol())) {
			return ExpressionOperator.LARGER;
		} else if (op_name.equals(ExpressionOperator.LESS_THAN_OR_EQUAL.getSymbol())) {
			return ExpressionOperator.LESS_THAN_OR_EQUAL;
		} else if (op_name.equals(ExpressionOperator.GREATER_THAN_OR_EQUAL.getSymbol())) {
			return ExpressionOperator.GREATER_THAN_OR_EQUAL;
		} else if (op_name.equals(ExpressionOperator.PLUS.getSymbol())) {
			return ExpressionOperator.PLUS;
		} else if (op_name.equals(ExpressionOperator.MINUS.getSymbol())) {
			return ExpressionOperator.MINUS;
		} else if (op_name.equals(ExpressionOperator.MULTIPLY.getSymbol())) {
			return ExpressionOperator.MULTIPLY;
		} else if (op_name.equals(ExpressionOperator.DIVIDE.getSymbol())) {
			return ExpressionOperator.DIVIDE;
		} else if (op_name.equals(ExpressionOperator.XOR.getSymbol())) {
			return ExpressionOperator.XOR;
		} else if (op_name.equals(ExpressionOperator.POWER.getSymbol())) {
			return ExpressionOperator.POWER;
		} else if (op_name.equals(ExpressionOperator.NOT.getSymbol())) {
			return ExpressionOperator.NOT;
		} else {
			return ExpressionOperator.UNKNOWN;
		}

	}

	/**
	 * Operand types are looked up in user_type by trimmed text. An operand not found there is
	 * UNKNOWN, and except for NOT that skips the check.
	 */
	String evaluateOperatorValues(final ExpressionOperator op_id, final String l, final String r)
			throws ExpressionParseException {
		InputType ltype = InputType.UNKNOWN;
		InputType rtype = InputType.UNKNOWN;
		final String lhs = l.trim();
		final String rhs = r.trim();

		// Check if lhs value has been assigned a type
		if (user_type.containsKey(lhs)) {
			ltype = user_type.get(lhs);
		}
		// Check if rhs value has been assigned a type
		if (user_type.containsKey(rhs)) {
			rtype = user_type.get(rhs);
		}

		// Now check if the operator is valid for the given type
		switch (op_id) {
		case AND:
		case OR:
		case XOR:

			// Only logical types are acceptable for AND, OR, and XOR
			// operators
			if (!(ltype == InputType.UNKNOWN || rtype == InputType.UNKNOWN)) {
				if (!(ltype == InputType.BOOL_TYPE && rtype == InputType.BOOL_TYPE)) {
					throw new ExpressionParseException(getErrorTokenPosition(), 105,
							lhs + "," + rhs);
				}
			}

			break;

		case EQUAL:

		case UNEQUAL:

			// Doesn't make sense to compare type mismatches

			if (!(ltype == InputType.UNKNOWN || rtype == InputType.UNKNOWN)) {
				if (!(ltype == rtype)) {
					throw new ExpressionParseException(getErrorTokenPosition(), 105,
							lhs + "," + rhs);
				}

				if (ltype == InputType.ENUM_TYPE && rtype == InputType.ENUM_TYPE) {

					final int lSetId = ebp.getInputSetId(lhs);
					final int rSetId = ebp.getInputSetId(rhs);

					// A set id of -1 is handled as no set. Two ids must match, a single id
					// requires the other operand to be a member of that set (else code 106), and
					// no id on either side gives code 105.
					if (lSetId != -1 && rSetId != -1) {
						if (lSetId != rSetId) {
							throw new ExpressionParseException(getErrorTokenPosition(),
									106, lhs + "," + rhs);
						}
					} else if (lSetId != -1 && rSetId == -1) {
						if (!ExpressionBuilderPanel.isSetMember(null, rhs, lSetId)) {
							throw new ExpressionParseException(getErrorTokenPosition(),
									106, lhs + "," + rhs);
						}
					} else if (lSetId == -1 && rSetId != -1) {
						if (!ExpressionBuilderPanel.isSetMember(null, lhs, rSetId)) {
							throw new ExpressionParseException(getErrorTokenPosition(),
									106, lhs + "," + rhs);
						}
					} else if (lSetId == -1 && rSetId == -1) {
						throw new ExpressionParseException(getErrorTokenPosition(), 105,
								lhs + "," + rhs);
					}
				}
			}

			break;

		// Stricter than the other cases: an UNKNOWN right operand also fails.
		case NOT:
			// NOT operation can occur only on BOOL_TYPE
			// rhs can either be a variable or expression. For expairision, it
			// should be BOOL_TYPE))

			if (rtype != InputType.BOOL_TYPE)

			{
				throw new ExpressionParseException(getErrorTokenPosition(), 105, rhs);
			}

			break;

		case SMALLER:
		case LARGER:
		case LESS_THAN_OR_EQUAL:
		case GREATER_THAN_OR_EQUAL:

		case PLUS:
		case MINUS:
		case MULTIPLY:
		case DIVIDE:
		case POWER:

			// Both lhs and rhs can only be FLOAT_TYPE

			if (!(ltype == InputType.UNKNOWN || rtype == InputType.UNKNOWN)) {
				if (!(ltype == InputType.FLOAT_TYPE && rtype == InputType.FLOAT_TYPE)) {
					throw new ExpressionParseException(getErrorTokenPosition(), 105,
							lhs + "," + rhs);
				}
			}

			break;

		default:
			break;
		}

		// Logical operators and comparisons yield BOOL_TYPE, arithmetic yields FLOAT_TYPE; the
		// registered text is what an enclosing operator looks up.
		switch (op_id) {
		case AND:
		case OR:
		case XOR:
		case EQUAL:
		case UNEQUAL:
		case SMALLER:
		case LARGER:
		case LESS_THAN_OR_EQUAL:
		case GREATER_THAN_OR_EQUAL: {
			final String entry = op_id.getFormattedString(lhs, rhs);
			addUserType(entry, InputType.BOOL_TYPE);
			return entry;
		}

		case NOT: {
			final String entry = op_id.getFormattedString(rhs);
			addUserType(entry, InputType.BOOL_TYPE);
			return entry;
		}

		case PLUS:
		case MINUS:
		case MULTIPLY:
		case DIVIDE:
		case POWER: {
			final String entry = op_id.getFormattedString(lhs, rhs);
			addUserType(entry, InputType.FLOAT_TYPE);
			return entry;
		}

		// Reached only for UNKNOWN, which no parse loop passes in.
		default:
			throw new ExpressionParseException(getErrorTokenPosition(), 101);
		}

	}

	/**
	 * Registers "NAME ( value )" with the name upper-cased as FLOAT_TYPE. The argument must be
	 * FLOAT_TYPE or UNKNOWN, else code 105; an unlisted name gives code 102.
	 */
	private String evaluateFunctionAndValues(final String fn_name, final String v) throws ExpressionParseException {
		InputType vtype = InputType.UNKNOWN;
		final String value = v.trim();

		// Check if value has been assigned a type
		if (user_type.containsKey(value)) {
			vtype = user_type.get(value);
		}

		final String fnUpper = fn_name.trim().toUpperCase();
		if ((fnUpper.equals("ABS") || fnUpper.equals("EXP") || fnUpper.equals("SQRT") || fnUpper.equals("LOG")
				|| fnUpper.equals("LOG10") || fnUpper.equals("SIN") || fnUpper.equals("COS") || fnUpper.equals("TAN")
				|| fnUpper.equals("ASIN") || fnUpper.equals("ACOS") || fnUpper.equals("ATAN"))

				&& (vtype == InputType.UNKNOWN || vtype == InputType.FLOAT_TYPE)) {
			final String entry = getFunctionFormattedString(fnUpper, value);
			addUserType(entry, InputType.FLOAT_TYPE);
			return entry;
		} else if (fnUpper.equals("ABS") || fnUpper.equals("EXP") || fnUpper.equals("SQRT") || fnUpper.equals("LOG")
				|| fnUpper.equals("LOG10") || fnUpper.equals("SIN") || fnUpper.equals("COS") || fnUpper.equals("TAN")
				|| fnUpper.equals("ASIN") || fnUpper.equals("ACOS") || fnUpper.equals("ATAN")) {
			throw new ExpressionParseException(getErrorTokenPosition(), 105, value);
		} else {
			throw new ExpressionParseException(getErrorTokenPosition(), 102, fn_name);
		}
	}

	private String getFunctionFormattedString(final String functionName, final String value) {
		return String.format(FUNCTION_FORMAT_STRING, functionName, value);
	}

	/**
	 * A known name is returned unchanged after setting expressionType, a numeric text is
	 * registered as FLOAT_TYPE, and anything else gives code 103.
	 */
	String evaluateVariableOrNumber(final String var_name) throws ExpressionParseException {

		if (user_type.containsKey(var_name)) {
			expressionType = user_type.get(var_name);

			// Only names supplied by the caller add to inputList; derived user_type entries never
			// do.
			if (original_user_type.containsKey(var_name)) {
				if (original_user_attr.containsKey(var_name)) {
					inputList.add(original_user_attr.get(var_name));
				} else if (var_name.equalsIgnoreCase(ExpressionBuilderPanel.getTrueToken())) {
					if (!var_name.equals(ExpressionBuilderPanel.getTrueToken())) {
						inputList.add("-999");
					}
				} else if (var_name.equalsIgnoreCase(ExpressionBuilderPanel.getFalseToken())) {
					if (!var_name.equals(ExpressionBuilderPanel.getFalseToken())) {
						inputList.add("-999");
					}
				} else {
					inputList.add("-999");
				}
			}
			return var_name;
		}

		final boolean isNum = ParseUtil.isNumberWithDecimalSeparator(var_name);
		if (isNum) {
			addUserType(var_name, InputType.FLOAT_TYPE);
			return var_name;
		}

		throw new ExpressionParseException(getErrorTokenPosition(), 103, var_name);

	}

	/**
	 * Each registration also sets expressionType, so the last one in a parse decides the reported
	 * type.
	 */
	private void addUserType(final String key, final InputType type) {
		user_type.put(key, type);
		expressionType = type;
	}

	/**
	 * Maps names, numbers and subexpression texts to types; cleared at the start of each
	 * isExpressionValid.
	 */
	private HashMap<String, InputType> user_type = new HashMap<String, InputType>();

	/**
	 * Converts the zero-based tokenPosition to a one-based position.
	 */
	int getErrorTokenPosition() {
		return tokenPosition + 1;
	}

}
