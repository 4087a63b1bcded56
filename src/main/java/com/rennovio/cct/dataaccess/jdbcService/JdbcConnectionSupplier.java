/*
 * Opens SQL Server connections through SQLServerDataSource for either the default session location
 * or a URL given by the caller. The username and password are looked up through DataAccessBridge
 * from the path in the system property application.dbconnection.path, then kept in static fields
 * shared by all instances. Once a lookup succeeds, later get() and getUserName calls on any
 * instance reuse those values instead of asking the bridge again.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.requestManagement.com.DataAccessBridge;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.microsoft.sqlserver.jdbc.SQLServerDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 *
 * An implementation of <code>ConnectionSupplier</code> using the Microsoft SQL
 * Server JDBC driver with credentials that are obtained once and shared statically.
 */
public class JdbcConnectionSupplier implements ConnectionSupplier {
	private static final Logger LOGGER = Logger.getLogger(JdbcConnectionSupplier.class);
	private final String databaseLocationUrl;

	/**
	 * Set only after both values arrive non-null, so a failed lookup is attempted again on the
	 * next call.
	 */
	private static boolean obtainedCredentials = false;
	private static String databaseUsername = null;
	private static String databasePassword = null;

    public JdbcConnectionSupplier() {
        this.databaseLocationUrl = AppSessionManager.instance().getDefaultSession().getLocation();
    }

    public JdbcConnectionSupplier(final String databaseLocationUrl) {
        this.databaseLocationUrl = databaseLocationUrl;
    }

    private void obtainDatabaseCredentials() throws Exception {
        if (obtainedCredentials) {
            return;
        }

        final String dbConnectionInfoPath = System.getProperty("application.dbconnection.path");
        // An unset or empty property stops the lookup before the bridge is called.
        if (dbConnectionInfoPath == null || dbConnectionInfoPath.isEmpty()) {
            throw new IllegalStateException("application.dbconnection.path not defined in application configuration");
        }

        final HashMap<String, String> dbConnectionInfo = DataAccessBridge.instance()
                .getDBConnectionInfo(dbConnectionInfoPath);
        databaseUsername = dbConnectionInfo.get("application.preferences.username");
        databasePassword = dbConnectionInfo.get("application.preferences.password");

        // Both values are required; one missing one rejects the whole lookup.
        if (databaseUsername == null || databasePassword == null) {
            throw new IllegalStateException(
                    "Did not receive valid username/password information from dbConnectionInfo");
        }

        obtainedCredentials = true;
    }

    @Override
    public Connection get() throws SQLException {
        Connection connection = null;
        try {
            obtainDatabaseCredentials();

            final SQLServerDataSource ds = new SQLServerDataSource();
            ds.setURL(databaseLocationUrl);
            ds.setUser(databaseUsername);
            ds.setPassword(databasePassword);
            connection = ds.getConnection();
        } catch (final SQLException e) {
            LOGGER.error("SQL Connection could not be established", e);
            throw e;
        } catch (final Exception e) {
            LOGGER.error("Could not obtain SQL connection login information", e);
        }

        return connection;
    }

    public String getUserName() throws Exception {
        obtainDatabaseCredentials();
        return databaseUsername;
    }
}
