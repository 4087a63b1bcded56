package com.rennovio.cct.dataaccess.jdbcService;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;

import org.apache.log4j.Logger;

/**
 * Converts the result of a command execution to an <code>Integer</code>
 * representing the result code.
 * 
 *
 */
public class ResultCodeExecutor extends BaseStatementExecutor<Integer> {
	private static final Logger LOGGER = Logger.getLogger(ResultCodeExecutor.class);

	/**
	 * Creates a new instance of ResultCodeExecutor.
	 */
	public ResultCodeExecutor(final String methodName) {
		this(methodName, true);
	}

	/**
	 * Creates a new instance of ResultCodeExecutor.
	 */
	public ResultCodeExecutor(final String methodName, final boolean hasErrorMessageColumn) {
		super(methodName, hasErrorMessageColumn);
	}

	@Override
	protected Integer executeAndGetResult(final CallableStatement statement) throws SQLException {
		// Warnings are logged, not thrown. The raw code is returned without comparing it to
		// OK_RESULT_CODE here.
		statement.execute();
		for (SQLWarning warningToLog = statement.getWarnings(); warningToLog != null; warningToLog = warningToLog
				.getNextWarning()) {
			LOGGER.info(String.format("SQL Warning (%d, %s): %s", warningToLog.getErrorCode(),
					warningToLog.getSQLState(), warningToLog.getMessage()));
		}

		// Output parameter 1 is the "? =" return placeholder in the command string.
		return statement.getInt(StatementConstants.RESULT_CODE_COLUMN);
	}
}
