package com.rennovio.cct.dataaccess.jdbcService;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Collection;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Generates an object from each row of a <code>ResultSet</code> used when building a pivoted collection of data.
 *
 * NOTE: Rows sharing the same value in the key column are collapsed into a single object instance.
 * 
 * @param <T> The type generated from the result row.
 *
 */
public class PivotedResultSetExecutor<T> extends BaseStatementExecutor<Collection<T>>
{
    private static final Logger LOGGER = Logger.getLogger(PivotedResultSetExecutor.class);

    private final IPivotedResultSetFunction<T> resultRowFunction;

    private String keyColumn;

    public PivotedResultSetExecutor(final String methodName, final IPivotedResultSetFunction<T> resultRowFunction, final String columnName)
    {
        this(methodName, resultRowFunction, true, columnName);
    }

    public PivotedResultSetExecutor(final String methodName, final IPivotedResultSetFunction<T> resultRowFunction, final boolean hasErrorMessageColumn, final String columnName)
    {
        super(methodName, hasErrorMessageColumn);
        this.resultRowFunction = resultRowFunction;
        this.keyColumn = columnName;
    }

    @Override
    protected Collection<T> executeAndGetResult(final CallableStatement statement) throws SQLException
    {
        // Warnings are only logged at info level and never stop processing.
        final ResultSet resultSet = statement.executeQuery();
        for (SQLWarning warningToLog = statement.getWarnings(); warningToLog != null; warningToLog = warningToLog.getNextWarning()) {
            LOGGER.info(String.format("SQL Warning (%d, %s): %s", warningToLog.getErrorCode(), warningToLog.getSQLState(), warningToLog.getMessage()));
        }

        // create a map to collapse the pivoted data into one object
        HashMap<String, T> results = new HashMap<String, T>();

        while (resultSet.next()) {

        	// For keys A, A, B, apply runs three times: with null for the first A, then with that
        	// A object, then with null for B. The result is two objects. A null key is a valid
        	// HashMap key, so null-key rows also collapse together.
        	T existingObject = results.get(resultSet.getString(keyColumn));
        	
        	// apply() will either create new object or update existing object, then place it back in map
        	results.put(resultSet.getString(keyColumn), resultRowFunction.apply(resultSet, existingObject));
        }
        
        // This is a view of the map's values, in no particular order. An empty result set gives an
        // empty collection.
        return results.values();
    }
}
