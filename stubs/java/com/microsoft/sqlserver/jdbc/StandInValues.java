/*
 * Stand-in for the value conversions of the SQL Server JDBC driver: turns the values held by the
 * in-memory SQL Server stand-in into the Java types the getters return, as the driver converts
 * column and parameter values (NULL gives null, 0 or false).
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Timestamp;

final class StandInValues {

	private StandInValues() {
	}

	static String asString(Object value) throws SQLException {
		if (value == null) {
			return null;
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof SQLXML) {
			return ((SQLXML) value).getString();
		}
		return value.toString();
	}

	static int asInt(Object value) throws SQLException {
		if (value == null) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1 : 0;
		}
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Conversion failed when converting the value '" + value + "' to data type int.",
					"22018", e);
		}
	}

	static boolean asBoolean(Object value) throws SQLException {
		if (value == null) {
			return false;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		String text = value.toString().trim();
		if (text.equalsIgnoreCase("true")) {
			return true;
		}
		if (text.equalsIgnoreCase("false")) {
			return false;
		}
		return asInt(value) != 0;
	}

	static Timestamp asTimestamp(Object value) throws SQLException {
		if (value == null) {
			return null;
		}
		if (value instanceof Timestamp) {
			return (Timestamp) value;
		}
		try {
			return Timestamp.valueOf(value.toString().trim().replace('T', ' '));
		} catch (IllegalArgumentException e) {
			throw new SQLException("Conversion failed when converting '" + value + "' to datetime.", "22007", e);
		}
	}
}
