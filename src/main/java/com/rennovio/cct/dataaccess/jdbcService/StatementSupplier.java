package com.rennovio.cct.dataaccess.jdbcService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Supplies a <code>CallableStatement</code> used for executing commands against
 * a database.
 * 
 *
 */
public interface StatementSupplier {
	/**
	 * Returns the <code>CallableStatement</code> to be used.
	 * 
	 * @throws SQLException
	 */
	CallableStatement get(Connection connection) throws SQLException;
}
