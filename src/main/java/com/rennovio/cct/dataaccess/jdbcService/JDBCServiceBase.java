/*
 * Holds shared helpers for services that call stored procedures over JDBC: opening connections
 * through JdbcConnectionSupplier with a start log line, running a CallableStatement and checking
 * its integer return value, and closing statements and connections. Each failure path (SQL errors,
 * nonzero result codes, close failures) is logged through the shared log4j logger and rethrown as
 * ServiceException. processStatementExecute closes the statement it runs, so callers still own and
 * must close the connection afterwards.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Base class for classes that perform JDBC services.
 */
public class JDBCServiceBase {
	/**
	 * Index 1 of a "{? = call ...}" statement is the procedure's return value, which is read as
	 * the result code.
	 */
	protected static final int RESULT_CODE_COLUMN = 1;
	/**
	 * Any other return value is treated as failure by processStatementExecute.
	 */
	protected static final int OK_RESULT_CODE = 0;
	protected static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Output parameter read by name, and only when the caller says the procedure has one.
	 */
	protected static final String ERROR_MESSAGE_COLUMN = "ErrorMessage";
	//Stored procedure column constants
	protected static final String SESSION_ID = "SessionId";
	protected static final String ITEM_ID = "ItemId";
	protected static final String SYSTEM_NAME = "SystemName";
	protected static final String LABEL = "Label";
	protected static final String NAME = "Name";
	protected static final String LOCALE_ID = "LocaleId";
	protected static final String LOCALE_CODE = "LocaleCode";
	protected static final String PREFERENCE_ID = "preferenceId";
	//Item Data Values
	protected static final String REFERENCE = "Reference";
	protected static final String IS_CHECKED= "isChecked";
	protected static final String INHERITED= "inherited";
	protected static final String CONTROL_SEQUENCE_ITEM_ID = "ControlSequenceItemId";
	protected static final String SYSTEM_ID = "SystemId";
	/**
	 * handleNonZeroResult compares against this so that an empty error message is not logged.
	 */
	public static final String EMPTY_STRING = "";
	protected static final Logger LOGGER = Logger.getLogger(JDBCServiceBase.class);

	/**
	 * Executes the statement, checks its result code and always closes it.
	 *
	 * @throws ServiceException
	 */
	protected void processStatementExecute(String methodName, CallableStatement statement,
			boolean errorMessageAvailable) throws ServiceException {
		try {
			statement.execute();
			// Read after execute(); for example 0 passes silently, while 3 goes to
			// handleNonZeroResult, which always throws.
			int resultCode = statement.getInt(RESULT_CODE_COLUMN);
			if (resultCode != OK_RESULT_CODE) {
				if (errorMessageAvailable) {
					handleNonZeroResult(methodName, resultCode, statement.getString(ERROR_MESSAGE_COLUMN));
				} else {
					// With null, handleNonZeroResult skips the message log line and the thrown
					// text ends in "null".
					handleNonZeroResult(methodName, resultCode, null);
				}

			}
		} catch (SQLException e) {
			handleSQLException(methodName, e);
		} finally {
			// Closes the statement on success and failure alike; if close throws, its
			// ServiceException replaces any exception already leaving the try block.
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					handleStatementCloseException(methodName, e);
				}
			}
		}

	}

	/**Creates a connection to the database at the default session location.
	 * 
	 * @return	connection
	 * @throws ServiceException
	 */
	protected Connection createConnection(String methodName) throws ServiceException {
		ConnectionSupplier connectionProvider;
		try {
			createServiceStartLog(methodName);
			connectionProvider = new JdbcConnectionSupplier();
			// A new supplier per call; its no-argument constructor reads the default session
			// location.
			return connectionProvider.get();
		} catch (SQLException se) {
			handleSQLException(methodName, se);
			// handleSQLException always throws, so this line only satisfies the compiler's rule
			// that every path must return or throw.
			throw new ServiceException("Unable to create database connection");
		}
	}

	/**Create connection by overriding default server and database location.
	 * 
	 * @throws ServiceException
	 */
	protected Connection createConnection(String methodName, String databaseLocationUrl) throws ServiceException {
		ConnectionSupplier connectionProvider;
		try {
			createServiceStartLog(methodName);
			// The given URL replaces the default session location; credentials still come from the
			// supplier's shared lookup.
			connectionProvider = new JdbcConnectionSupplier(databaseLocationUrl);
			return connectionProvider.get();
		} catch (SQLException se) {
			handleSQLException(methodName, se);
			throw new ServiceException("Unable to create database connection");
		}
	}

	/**Closes the statement and then the connection.
	 *  
	 * @throws ServiceException
	 */
	protected static void closeConnectionAndStatement(Connection con, PreparedStatement stm, String methodName)
			throws ServiceException {
		// The statement is closed before the connection it was created on.
		closeStatement(stm, methodName);
		closeConnection(con, methodName);
	}
	
	protected static void closeStatement(PreparedStatement stm, String methodName) throws ServiceException {
		if (stm != null) {
			try {
				stm.close();
			} catch (SQLException e) {
				handleStatementCloseException(methodName, e);
			}
		}
	}

	protected static void closeConnection(Connection con, String methodName) throws ServiceException {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				handleStatementCloseException(methodName, e);
			}
		}
	}

	protected void handleNonZeroResult(String storedProcedureName, int resultCode, String errorMessage)
			throws ServiceException {
		LOGGER.error("Non-zero result code from [" + storedProcedureName + "]: " + resultCode);
		// The message is logged only when it carries text; the result code is always logged.
		if (errorMessage != null && !errorMessage.equals(EMPTY_STRING)) {
			LOGGER.error("ErrorMessage from [" + storedProcedureName + "]: " + errorMessage);
		}
		// For name "p", code 5 and message "bad" the exception text is "Non-zero result code from
		// p: 5 bad".
		throw new ServiceException(
				"Non-zero result code from " + storedProcedureName + ": " + resultCode + " " + errorMessage);
	}

	protected void handleSQLException(String methodName, SQLException se) throws ServiceException {
		String message = "Exception during " + methodName;
		LOGGER.error(message, se);
		// Keeps the SQLException as the cause so its SQL state and stack trace stay reachable.
		throw new ServiceException(message, se);
	}

	protected static void handleStatementCloseException(String methodName, SQLException se) throws ServiceException {
		String message = "Statement Close exception during " + methodName;
		LOGGER.error(message, se);
		throw new ServiceException(message, se);
	}
	
	private static void createServiceStartLog(String methodName) {
		LOGGER.info("Entering create request for service " + methodName + " at "  + now());
	}

	protected static void createServiceStopLog(String methodName) {
		LOGGER.info("         returning " + methodName + " at "  + now());
	}

	private static String now() {
		Calendar cal = Calendar.getInstance();
		// A fresh formatter per call, because SimpleDateFormat instances must not be shared
		// between threads without locking.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(cal.getTime());
	}

}
