/*
 * Stand-in for the result sets of the SQL Server JDBC driver: a forward-only cursor over the rows
 * a statement of the in-memory SQL Server stand-in (StandInServer) returned. Served as
 * java.sql.ResultSet through StandInProxy; only the getters the project calls exist.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Only next, close, isClosed, wasNull and the getters below exist, so any other ResultSet call,
 * such as getMetaData, getObject or getLong, fails through StandInProxy, unlike the real driver's
 * result set, which implements them all.
 */
public final class StandInResultSet {

	private final StandInTable table;
	private int position = -1;
	private boolean lastWasNull;
	private boolean closed;

	private StandInResultSet(StandInTable table) {
		this.table = table;
	}

	static ResultSet of(StandInTable table) {
		return StandInProxy.wrap(ResultSet.class, new StandInResultSet(table));
	}

	public boolean next() throws SQLException {
		checkOpen();
		if (position < table.rows.size()) {
			position++;
		}
		return position < table.rows.size();
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean wasNull() {
		return lastWasNull;
	}

	private Object value(int columnIndex) throws SQLException {
		checkOpen();
		if (position < 0 || position >= table.rows.size()) {
			throw new SQLException("The result set has no current row.");
		}
		if (columnIndex < 1 || columnIndex > table.columns.length) {
			throw new SQLException("The index " + columnIndex + " is out of range.");
		}
		Object value = table.rows.get(position)[columnIndex - 1];
		lastWasNull = value == null;
		return value;
	}

	private Object value(String column) throws SQLException {
		return value(table.indexOf(column) + 1);
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw new SQLException("The result set is closed.");
		}
	}

	public String getString(int columnIndex) throws SQLException {
		return StandInValues.asString(value(columnIndex));
	}

	public String getString(String column) throws SQLException {
		return StandInValues.asString(value(column));
	}

	public String getNString(String column) throws SQLException {
		return StandInValues.asString(value(column));
	}

	public int getInt(int columnIndex) throws SQLException {
		return StandInValues.asInt(value(columnIndex));
	}

	public int getInt(String column) throws SQLException {
		return StandInValues.asInt(value(column));
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		return StandInValues.asBoolean(value(columnIndex));
	}

	public boolean getBoolean(String column) throws SQLException {
		return StandInValues.asBoolean(value(column));
	}

	public Timestamp getTimestamp(String column) throws SQLException {
		return StandInValues.asTimestamp(value(column));
	}
}
