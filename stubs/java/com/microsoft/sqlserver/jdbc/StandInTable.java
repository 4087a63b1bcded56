/*
 * Stand-in for part of the SQL Server JDBC driver: one table of rows held by the in-memory
 * SQL Server stand-in (StandInServer), or one result set a statement returns. Serializable, so
 * the server can keep the tables the program changed in its state file.
 */
package com.microsoft.sqlserver.jdbc;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class StandInTable implements Serializable {

	private static final long serialVersionUID = 1L;

	final String[] columns;
	final List<Object[]> rows = new ArrayList<>();

	StandInTable(String... columns) {
		this.columns = columns;
	}

	/**
	 * The column's index (0-based), matched without regard to case as SQL Server does.
	 */
	int indexOf(String column) throws SQLException {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equalsIgnoreCase(column)) {
				return i;
			}
		}
		throw new SQLException("The column name " + column + " is not valid.", "S0022");
	}

	StandInTable add(Object... values) {
		rows.add(Arrays.copyOf(values, columns.length));
		return this;
	}

	Object get(Object[] row, String column) throws SQLException {
		return row[indexOf(column)];
	}

	void set(Object[] row, String column, Object value) throws SQLException {
		row[indexOf(column)] = value;
	}

	/**
	 * A copy holding the same columns and copies of the rows, so a result set does not change
	 * when the table does.
	 */
	StandInTable copy() {
		StandInTable copy = new StandInTable(columns);
		for (Object[] row : rows) {
			copy.rows.add(row.clone());
		}
		return copy;
	}
}
