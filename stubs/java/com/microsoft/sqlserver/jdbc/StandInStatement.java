/*
 * Stand-in for the prepared and callable statements of the SQL Server JDBC driver: binds
 * parameters by name or index, runs the statement on the in-memory SQL Server stand-in
 * (StandInServer) and hands back its return code, OUT values and result sets. Served as
 * java.sql.CallableStatement (and so PreparedStatement) through StandInProxy.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class StandInStatement {

	private final Connection connectionProxy;
	private final StandInConnection connection;
	private final StandInServer.Parsed parsed;
	private final Map<String, Object> namedParameters = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<Integer, Object> indexedParameters = new HashMap<>();
	private final Set<String> outParameters = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	private boolean returnCodeRegistered;
	private StandInServer.Outcome outcome;
	private int resultIndex;
	private ResultSet currentResultSet;
	private boolean closed;

	private StandInStatement(Connection connectionProxy, StandInConnection connection, StandInServer.Parsed parsed) {
		this.connectionProxy = connectionProxy;
		this.connection = connection;
		this.parsed = parsed;
	}

	static CallableStatement prepare(Connection connectionProxy, StandInConnection connection, String sql)
			throws SQLException {
		StandInServer.Parsed parsed = connection.getServer().parse(sql);
		return StandInProxy.wrap(CallableStatement.class, new StandInStatement(connectionProxy, connection, parsed));
	}

	private static String name(String parameterName) {
		return parameterName.startsWith("@") ? parameterName.substring(1) : parameterName;
	}

	private void bind(String parameterName, Object value) throws SQLException {
		checkOpen();
		namedParameters.put(name(parameterName), value);
	}

	private void bind(int index, Object value) throws SQLException {
		checkOpen();
		if (index < 1 || index > parsed.markers) {
			throw new SQLException("The index " + index + " is out of range.");
		}
		indexedParameters.put(index, value);
	}

	/**
	 * Only index 1 is accepted, and only when the parsed statement has a return value, and the SQL
	 * type is ignored; the driver accepts any parameter marker index as an OUT parameter and uses
	 * the type to convert the returned value.
	 */
	public void registerOutParameter(int index, int sqlType) throws SQLException {
		checkOpen();
		if (index != 1 || !parsed.hasReturnValue) {
			throw new SQLException("The index " + index + " is not an output parameter of " + parsed.text);
		}
		returnCodeRegistered = true;
	}

	/**
	 * The SQL type is ignored here, while the driver uses it to type the OUT value it returns.
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		checkOpen();
		outParameters.add(name(parameterName));
	}

	public void setNString(String parameterName, String value) throws SQLException {
		bind(parameterName, value);
	}

	public void setString(String parameterName, String value) throws SQLException {
		bind(parameterName, value);
	}

	public void setInt(String parameterName, int value) throws SQLException {
		bind(parameterName, value);
	}

	public void setBoolean(String parameterName, boolean value) throws SQLException {
		bind(parameterName, value);
	}

	/**
	 * The SQL type is dropped, so NULL is bound with no type; the driver sends the NULL as that
	 * type.
	 */
	public void setNull(String parameterName, int sqlType) throws SQLException {
		bind(parameterName, null);
	}

	public void setSQLXML(String parameterName, SQLXML value) throws SQLException {
		// The text is read now, as the driver sends it; the caller may free the object after
		// the call.
		bind(parameterName, value == null ? null : value.getString());
	}

	public void setNString(int index, String value) throws SQLException {
		bind(index, value);
	}

	public void setString(int index, String value) throws SQLException {
		bind(index, value);
	}

	public void setInt(int index, int value) throws SQLException {
		bind(index, value);
	}

	public boolean execute() throws SQLException {
		checkOpen();
		outcome = connection.getServer().execute(connection,
				new StandInServer.Call(parsed, namedParameters, indexedParameters, outParameters));
		resultIndex = 0;
		currentResultSet = outcome.results.isEmpty() ? null : StandInResultSet.of(outcome.results.get(0));
		return currentResultSet != null;
	}

	public ResultSet executeQuery() throws SQLException {
		if (!execute()) {
			throw new SQLException("The statement did not return a result set: " + parsed.text);
		}
		return currentResultSet;
	}

	public ResultSet getResultSet() throws SQLException {
		checkOpen();
		return currentResultSet;
	}

	public boolean getMoreResults() throws SQLException {
		checkExecuted();
		if (currentResultSet != null) {
			currentResultSet.close();
		}
		resultIndex++;
		currentResultSet = resultIndex < outcome.results.size() ? StandInResultSet.of(outcome.results.get(resultIndex))
				: null;
		return currentResultSet != null;
	}

	/**
	 * Always null here, because server messages are not kept; the driver returns messages such as
	 * PRINT output as SQLWarning objects.
	 */
	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		return null;
	}

	/**
	 * Only the return code can be read by index in this stub, matching the single index that
	 * registerOutParameter(int, int) accepts.
	 */
	public int getInt(int index) throws SQLException {
		return StandInValues.asInt(returnValue(index));
	}

	public int getInt(String parameterName) throws SQLException {
		return StandInValues.asInt(outValue(parameterName));
	}

	public String getString(String parameterName) throws SQLException {
		return StandInValues.asString(outValue(parameterName));
	}

	public String getNString(String parameterName) throws SQLException {
		return StandInValues.asString(outValue(parameterName));
	}

	private Object returnValue(int index) throws SQLException {
		checkExecuted();
		if (index != 1 || !returnCodeRegistered) {
			throw new SQLException("The index " + index + " is not a registered output parameter.");
		}
		return outcome.returnCode;
	}

	private Object outValue(String parameterName) throws SQLException {
		checkExecuted();
		String name = name(parameterName);
		if (!outParameters.contains(name)) {
			throw new SQLException("The output parameter " + name + " was not registered.");
		}
		return outcome.outValues.get(name);
	}

	public Connection getConnection() throws SQLException {
		checkOpen();
		return connectionProxy;
	}

	public void close() throws SQLException {
		if (currentResultSet != null) {
			currentResultSet.close();
		}
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw new SQLException("The statement is closed.");
		}
		connection.checkOpen();
	}

	private void checkExecuted() throws SQLException {
		checkOpen();
		if (outcome == null) {
			throw new SQLException("The statement has not been executed: " + parsed.text);
		}
	}

	@Override
	public String toString() {
		return parsed.text;
	}
}
