package com.rennovio.cct.dataaccess.jdbcService;

/**
 * Defines constants used with <code>CallableStatement</code> execution.
 * 
 */
public final class StatementConstants {
	/**
	 * Index 1 is the return-value placeholder in the call string built by JdbcCommand. A result
	 * code of 0 means success.
	 */
	public static final int RESULT_CODE_COLUMN = 1;
	public static final String ERROR_MESSAGE_COLUMN = "ErrorMessage";
	public static final String SESSION_ID_COLUMN = "SessionId";
	public static final int OK_RESULT_CODE = 0;

	/**
	 * The <code>StatementConstants</code> class should not be instantiated.
	 */
	private StatementConstants() {
	}
}
