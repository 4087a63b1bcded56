/*
 * Classifies expression tokens in two ways: a lookup in a fixed table of operator and bracket
 * strings, and one private scanner that accepts digits with at most one chosen separator. The
 * public number checks differ only in the separator they pass to that scanner and in whether the
 * separator must appear.
 */
package com.rennovio.cct.ui.util;

import java.text.DecimalFormatSymbols;

/**
 * Static helpers that classify the tokens of an expression: operators and brackets, digits and
 * the decimal separator of the current locale.
 */
public class ParseUtil {

	/** The operator and bracket tokens of an expression, as ExpressionParser's operators name them. */
	private static final String[] DELIMITERS = { "&", "|", "!", "||", "=", "!=", "<", ">", "<=", ">=", "+",
			"-", "*", "/", "^", "(", ")" };

	private ParseUtil() {
	}

	/**
	 * @return the decimal separator of the default locale.
	 */
	public static char getDecimalSeparator() {
		return DecimalFormatSymbols.getInstance().getDecimalSeparator();
	}

	/**
	 * @return true if the token is an operator or a bracket.
	 */
	public static boolean isDelimiter(String token) {
		// This is a linear search with equals, so a null token returns false and "!=" matches only
		// as a whole token.
		for (String delimiter : DELIMITERS) {
			if (delimiter.equals(token)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if the text is made of digits only (at least one).
	 */
	public static boolean isNumber(String text) {
		// The zero character stands for no separator, so "1.5" is not a number here.
		return isNumber(text, (char) 0);
	}

	/**
	 * @return true if the text is digits with one '.' between or around them, e.g. "1.5".
	 */
	public static boolean isNumberWithDot(String text) {
		// The scanner alone also accepts "15", so the indexOf test requires the dot. ".5" and "5."
		// pass, while "." fails for lack of a digit.
		return isNumber(text, '.') && text.indexOf('.') >= 0;
	}

	/**
	 * @return true if the text is a number written with the locale's decimal separator, with or
	 *         without a fractional part, e.g. "12" or "1,5".
	 */
	public static boolean isNumberWithDecimalSeparator(String text) {
		// The dot has no special role here: with a comma separator "1,5" passes and "1.5" fails.
		return isNumber(text, getDecimalSeparator());
	}

	/**
	 * @return true if the token is a run of digits or the decimal separator alone; these are the
	 *         tokens that are joined into one number.
	 */
	public static boolean isNumberOrDecimalSeparator(String token) {
		return isNumber(token) || isOnlyDecimalSeparator(token);
	}

	/**
	 * @return true if the token is the locale's decimal separator alone.
	 */
	public static boolean isOnlyDecimalSeparator(String token) {
		return token != null && token.length() == 1 && token.charAt(0) == getDecimalSeparator();
	}

	/**
	 * @return true if the last character of the text is a digit.
	 */
	public static boolean endsWithDigit(String text) {
		// Character.isDigit also accepts non-ASCII digits, unlike the scanner below.
		return text != null && !text.isEmpty() && Character.isDigit(text.charAt(text.length() - 1));
	}

	/**
	 * Digits with at most one separator, and at least one digit.
	 */
	private static boolean isNumber(String text, char separator) {
		if (text == null || text.isEmpty()) {
			return false;
		}
		boolean digitSeen = false;
		boolean separatorSeen = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				digitSeen = true;
			} else if (separator != 0 && c == separator && !separatorSeen) {
				separatorSeen = true;
			} else {
				return false;
			}
		}
		return digitSeen;
	}
}
