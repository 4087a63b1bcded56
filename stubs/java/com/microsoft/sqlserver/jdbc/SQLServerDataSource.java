/*
 * Stand-in for com.microsoft.sqlserver.jdbc.SQLServerDataSource of the SQL Server JDBC driver,
 * which stays off the class path. Its connections go to StandInServer, an in-memory stand-in for
 * the SQL Server instance and its stored procedures; no network connection is made.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * Data source with the members the project calls: URL, user, password and getConnection.
 * The URL has the driver's form {@code jdbc:sqlserver://host[:port][;property=value]...};
 * the database comes from its databaseName property (master when absent).
 */
public class SQLServerDataSource {

	private static final String URL_PREFIX = "jdbc:sqlserver://";

	private String url;
	private String user;
	private String password;

	public void setURL(String url) {
		this.url = url;
	}

	public String getURL() {
		return url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Opens a connection to the database the URL names, after the server has checked the host,
	 * the login and the database.
	 */
	public Connection getConnection() throws SQLException {
		if (url == null || !url.toLowerCase(Locale.ROOT).startsWith(URL_PREFIX)) {
			throw new SQLException("The connection URL '" + url + "' does not start with " + URL_PREFIX, "08001");
		}
		String[] parts = url.substring(URL_PREFIX.length()).split(";");
		String host = parts[0];
		String databaseName = null;
		for (int i = 1; i < parts.length; i++) {
			int equals = parts[i].indexOf('=');
			if (equals > 0 && parts[i].substring(0, equals).trim().equalsIgnoreCase("databaseName")) {
				databaseName = parts[i].substring(equals + 1).trim();
			}
		}
		// Without databaseName this always connects to master. The real driver then names no
		// database, and SQL Server opens the login's default database.
		if (databaseName == null || databaseName.isEmpty()) {
			databaseName = StandInServer.MASTER;
		}
		return StandInServer.getInstance().connect(host, user, password, databaseName);
	}
}
