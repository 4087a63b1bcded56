/*
 * Carries an expression-parsing failure as a numeric error id plus a column and turns them into
 * localized text. Each constructor resolves the id to a format template through errorMsg and
 * stores the finished message. get() later prefixes the command error response and adds the column
 * when it is known.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Expression parse exception class.
 *  
 */
class ExpressionParseException extends Exception {

	/**
	 * Column of the failure, or -1 when unknown; -1 makes get() leave out the column suffix.
	 */
	private int col_;
	private int id_;
	private String msg_;
	
	// Element/terminal errors
	static final int PART_ERROR			= 1;
	/**
	 * Ids are grouped by range: 1 to 7 for element and syntax problems, 101 to 103 for unknown
	 * names, 105 and 106 for postfix checks, and 500 to pass a ready message through.
	 */
	private static final int SYNTAX_ERROR		= 2;
	static final int PARANTHESIS_ERROR	= 3;
	static final int EMPTY_EXPR			= 4;
	static final int UNEXPECTED_PART	= 5;
	static final int END_EXPR			= 6;
	static final int VALUE_EXPECTED		= 7;
	
	// Unauthorized error
	static final int UNKNOWN_OPERATOR	= 101;
	static final int UNKNOWN_FUNCTION	= 102;
	static final int UNKNOWN_VARIABLE	= 103;
	
	// Postfix errors
	static final int INCOMPATIBLE_INPUT	= 105;
	static final int INCOMPATIBLE_SETS	= 106;
	
	// Fallback
	private static final int UNKNOWN_ERROR		= 500;
			
	/**
	 * Where errorMsg appends %s, msg fills it; for example UNKNOWN_OPERATOR with "^" yields the
	 * operator text followed by " ^". UNKNOWN_ERROR's bare "%s" makes msg the whole message. The
	 * superclass gets no message, so getMessage() returns null and the text is read through get().
	 */
	ExpressionParseException(int col, int id, String msg)
	{		
		col_ = col;
		id_  = id;
		
		// Format message
		msg_ = String.format(errorMsg(id_), msg);		
	}
	
	ExpressionParseException(int col, int id)
	{		
		col_ = col;
		id_  = id;
		
		msg_ = errorMsg(id_);		
	}

	/**
	 * Build the error text, with the column when one is known
	 * @return the error text
	 */
	String get()
	{	
		String res;
		
		// No column available
		if (col_ == -1) {
			res = String.format(ResourceManager.getInstance().getString("command.error.response") + " %s", msg_);
		}
		else {
			// With col_ 12 and a message M, this yields the response text, a space, then "M (col
			// 12)".
			res = String.format(ResourceManager.getInstance().getString("command.error.response") + " %s (col %d)",
				msg_, col_);
		}
		
		return res;
	}
	
	/**
	 * Error message based on id
	 * @param id
	 * @return
	 */
	private String errorMsg(int id)
	{
		String err;
		
		switch (id) {
			// Element/terminal errors				
			case PART_ERROR:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.parterror");
				err += "\"%s\"";
				break;
			case SYNTAX_ERROR:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.syntaxerror");
				break;
			case PARANTHESIS_ERROR:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.paranthesiserror");
				break;
			case EMPTY_EXPR:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.emptyexp");
				break;
			case UNEXPECTED_PART:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.unexpecpart");
				err += "\"%s\"";
				break;
			case END_EXPR:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.endexp");
				break;
			case VALUE_EXPECTED:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.valueexpect");
				break;
				
			// Unauthorized errors
			case UNKNOWN_OPERATOR:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.unknownoperator");
				err += " %s";
				break;
			case UNKNOWN_FUNCTION:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.unknownfunction");
				err += " %s";
				break;
			case UNKNOWN_VARIABLE:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.unknownvariable");
				err += " %s";
				break;

			// Postfix errors
			case INCOMPATIBLE_INPUT:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.incompatibleinput");
				err += ": %s";
				break;
			case INCOMPATIBLE_SETS:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.incompatiblesets");
				err += ": %s";
				break;
				
			// Fallback
			case UNKNOWN_ERROR:
				err = "%s";
				break;
						
			// Any id not listed, such as 0, maps to the generic unknown-error text. No placeholder
			// is appended for it, so a message passed with it normally goes unused.
			default:
				err = ResourceManager.getInstance().getString("expressionbuilderpanel.unknownerror");
		}
		
		return err;
	}
		
}
