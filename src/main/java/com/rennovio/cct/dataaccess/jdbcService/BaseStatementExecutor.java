/*
 * Template for running one JDBC callable statement. execute gets a connection and a statement from
 * the suppliers, lets the subclass run the statement and extract a typed result, then checks the
 * statement's result code. The result is kept in a field for getResult, so an executor holds the
 * outcome of its latest execute call.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.DatabaseException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public abstract class BaseStatementExecutor<T> implements StatementExecutor<T> {
	private static final Logger LOGGER = Logger.getLogger(BaseStatementExecutor.class);
	private final String methodName;
	private final boolean hasErrorMessageColumn;
	private T result;
	
	public BaseStatementExecutor(String methodName, boolean hasErrorMessageColumn) {
		this.methodName = methodName;
		this.hasErrorMessageColumn = hasErrorMessageColumn;
	}

	@Override
	public void execute(ConnectionSupplier connectionSupplier, StatementSupplier statementSupplier)
			throws DatabaseException, ServiceException {
		LOGGER.info("Entering create request for service " + methodName);
        try
        {
        	try (	Connection connection = connectionSupplier.get();
        			CallableStatement statement = statementSupplier.get(connection);) {
        	
        		// The result is stored before the code check, so getResult returns it even when a
        		// DatabaseException follows.
        		result = executeAndGetResult(statement);;
                int resultCode = statement.getInt(StatementConstants.RESULT_CODE_COLUMN);
                // A non-OK code becomes a DatabaseException that carries the ErrorMessage output
                // only when the constructor flag says that column exists; otherwise the message is
                // null.
                if (resultCode != StatementConstants.OK_RESULT_CODE)
                {
            		String errorMessage = 
                    		hasErrorMessageColumn ? statement.getString("ErrorMessage") : null;
                    throw new DatabaseException(errorMessage, resultCode);
                }
        	}
        }
        catch (SQLException ex)
        {
            // SQLExceptions from getting, running or closing the connection and statement are
            // logged and rethrown as ServiceException, and the returning log line is then skipped.
            String message = "Exception during " + methodName;
	        LOGGER.error(message, ex);
            throw new ServiceException(message, ex);
        }
		LOGGER.info("         " + "returning " + methodName);
	}

	/**
	 * Builds e.g. "Non-zero result code from m: 5", plus a space and the error message when that
	 * is non-empty, and logs both parts.
	 */
	private String getExceptionMessage(int resultCode, String errorMessage)
	{
	    String exceptionMessage = "Non-zero result code from " + methodName + ": " + resultCode;
        LOGGER.error(exceptionMessage);
        if (errorMessage != null && !errorMessage.isEmpty())
        {
            LOGGER.error("ErrorMessage from [" + methodName + "]: " + errorMessage);
            exceptionMessage += (" " + errorMessage);
        }
        return exceptionMessage;
	}
	
	@Override
	public T getResult() {
		return result;
	}
	
	protected abstract T executeAndGetResult(CallableStatement statement) throws SQLException;
}
