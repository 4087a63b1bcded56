/*
 * Supplies JDBC connections, and BaseStatementExecutor.execute closes each connection it gets.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionSupplier {
	Connection get() throws SQLException;
}
