/*
 * Stand-in for the SQLXML values of the SQL Server JDBC driver: holds the XML text a caller sets
 * until it is freed. Served as java.sql.SQLXML through StandInProxy.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.SQLException;
import java.sql.SQLXML;

public final class StandInSQLXML {

	private String text;
	private boolean freed;

	static SQLXML create() {
		return StandInProxy.wrap(SQLXML.class, new StandInSQLXML());
	}

	public void setString(String value) throws SQLException {
		checkUsable();
		text = value;
	}

	public String getString() throws SQLException {
		checkUsable();
		return text;
	}

	public void free() {
		freed = true;
		text = null;
	}

	private void checkUsable() throws SQLException {
		if (freed) {
			throw new SQLException("This SQLXML object has been freed.");
		}
	}
}
