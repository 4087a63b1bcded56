/*
 * Runs a stored procedure call as a query and maps each row of the returned ResultSet to one
 * object with the supplied row function. Results keep row order in an ArrayList. This class
 * overrides executeAndGetResult from BaseStatementExecutor, which takes the method name and
 * error-message flag.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Generates an object from each row of a <code>ResultSet</code>.
 * 
 * @param <T>
 *            The type generated from the result row.
 *
 */
public class ResultSetExecutor<T> extends BaseStatementExecutor<Collection<T>> {
    private static final Logger LOGGER = Logger.getLogger(ResultSetExecutor.class);

    private final ExFunction<ResultSet, T, SQLException> resultRowFunction;

    /**
     * Creates a new instance of ResultSetExecutor with error message column.
     */
    public ResultSetExecutor(final String methodName, final ExFunction<ResultSet, T, SQLException> resultRowFunction) {
        // The short constructor assumes the procedure has an error message column.
        this(methodName, resultRowFunction, true);
    }

    /**
     * Creates a new instance of ResultSetExecutor.
     */
    public ResultSetExecutor(final String methodName,
            final ExFunction<ResultSet, T, SQLException> resultRowFunction,
            final boolean hasErrorMessageColumn) {
        super(methodName, hasErrorMessageColumn);
        this.resultRowFunction = resultRowFunction;
    }

    @Override
    protected Collection<T> executeAndGetResult(final CallableStatement statement) throws SQLException {
        final ResultSet resultSet = statement.executeQuery();
        // Warnings are only logged at info level; they do not stop the call.
        for (SQLWarning warningToLog = statement.getWarnings(); warningToLog != null; warningToLog = warningToLog
                .getNextWarning()) {
            LOGGER.info(String.format("SQL Warning (%d, %s): %s", warningToLog.getErrorCode(),
                    warningToLog.getSQLState(), warningToLog.getMessage()));
        }

        // A query that returns no rows yields an empty collection rather than null.
        final Collection<T> results = new ArrayList<T>();
        while (resultSet.next()) {
            // The function sees the cursor on the current row and yields one object per row, so
            // duplicate rows give duplicate entries.
            results.add(resultRowFunction.apply(resultSet));
        }

        return results;
    }
}
