package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;

import org.apache.log4j.Logger;

/**
 * Produces a generic result object representing the result of a command
 * execution.
 * 
 * @param <T>
 *            The result type.
 *
 */
public class ResultDataExecutor<T> extends BaseStatementExecutor<T> {
    private static final Logger LOGGER = Logger.getLogger(ResultDataExecutor.class);

    private final ExFunction<CallableStatement, T, SQLException> resultDataFunction;

    /**
     * Creates a new instance of ResultDataExecutor with error message column.
     */
    public ResultDataExecutor(final String methodName,
            final ExFunction<CallableStatement, T, SQLException> resultDataFunction) {
        this(methodName, resultDataFunction, true);
    }

    /**
     * Creates a new instance of ResultDataExecutor.
     */
    public ResultDataExecutor(final String methodName,
            final ExFunction<CallableStatement, T, SQLException> resultDataFunction,
            final boolean hasErrorMessageColumn) {
        super(methodName, hasErrorMessageColumn);
        this.resultDataFunction = resultDataFunction;
    }

    @Override
    protected T executeAndGetResult(final CallableStatement statement) throws SQLException {
        // The function runs after execute, so it can read output parameters, and warnings have
        // already been logged.
        statement.execute();
        for (SQLWarning warningToLog = statement.getWarnings(); warningToLog != null; warningToLog = warningToLog
                .getNextWarning()) {
            LOGGER.info(String.format("SQL Warning (%d, %s): %s", warningToLog.getErrorCode(),
                    warningToLog.getSQLState(), warningToLog.getMessage()));
        }

        // Whatever the function returns, including null, becomes the result.
        return resultDataFunction.apply(statement);
    }
}
