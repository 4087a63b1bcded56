/*
 * Prepares a JdbcCommand's "{? = call name(?,...)}" string as a CallableStatement on the given
 * connection, then has the command bind its own parameters before returning it.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Supplies a <code>CallableStatement</code> for a <code>JdbcCommand</code>.
 * 
 */
public class JdbcStatementSupplier implements StatementSupplier {
	private final JdbcCommand<?> command;

	/**
	 * Creates a new instance of JdbcStatementSupplier.
	 */
	public JdbcStatementSupplier(final JdbcCommand<?> command) {
		this.command = command;
	}

	@Override
	public CallableStatement get(final Connection connection) throws SQLException {
		final CallableStatement statement = connection.prepareCall(command.getCommandString());
		command.buildStatement(statement);
		return statement;
	}
}
