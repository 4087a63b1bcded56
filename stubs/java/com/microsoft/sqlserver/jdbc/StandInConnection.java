/*
 * Stand-in for the connections of the SQL Server JDBC driver: a session on one database of the
 * in-memory SQL Server stand-in (StandInServer). Served as java.sql.Connection through
 * StandInProxy; only the members the project calls exist.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLXML;

public final class StandInConnection {

	private final StandInServer server;
	private final String user;
	private final String database;
	private Connection self;
	private boolean closed;

	private StandInConnection(StandInServer server, String user, String database) {
		this.server = server;
		this.user = user;
		this.database = database;
	}

	static Connection open(StandInServer server, String user, String database) {
		StandInConnection connection = new StandInConnection(server, user, database);
		connection.self = StandInProxy.wrap(Connection.class, connection);
		return connection.self;
	}

	String getDatabase() {
		return database;
	}

	String getUser() {
		return user;
	}

	StandInServer getServer() {
		return server;
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		checkOpen();
		return StandInStatement.prepare(self, this, sql);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		checkOpen();
		return StandInStatement.prepare(self, this, sql);
	}

	public SQLXML createSQLXML() throws SQLException {
		checkOpen();
		return StandInSQLXML.create();
	}

	/**
	 * In this stub, closing only sets the flag that makes later prepare and createSQLXML calls
	 * fail, while the SQL Server driver's close also ends its session with the server.
	 */
	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	void checkOpen() throws SQLException {
		if (closed) {
			throw new SQLException("The connection is closed.", "08S01");
		}
	}

	@Override
	public String toString() {
		return "SQL Server stand-in connection to " + database;
	}
}
