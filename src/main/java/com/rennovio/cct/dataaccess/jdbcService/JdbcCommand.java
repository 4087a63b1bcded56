package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.DatabaseException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Objects;

/**
 * This class should be subclassed to provide a strongly typed representation of
 * a database command. Binding parameters to the
 * <code>CallableStatement</code> is left to the subclass.
 *
 */
public abstract class JdbcCommand<T> {
	private ConnectionSupplier connectionSupplier;
	private StatementExecutor<T> statementExecutor;
	private StatementSupplier statementSupplier;

	/**
	 * Executes the command examining the results based on the
	 * <code>StatementExecutor</code>.
	 * 
	 * @throws DatabaseException
	 *             If a database exception occurs the executor will
	 *             catch it and reformat as a DatabaseException. Code calling
	 *             this method will typically want to catch the
	 *             DatabaseException to determine if the command execution could
	 *             be retried.
	 * @throws ServiceException
	 *             If there is any other type of exception raised by the
	 *             executor the exception will be converted to a
	 *             ServiceException.
	 */
	public void execute() throws DatabaseException, ServiceException {
		// With no executor set, this fails with NullPointerException before any connection is
		// opened.
		Objects.requireNonNull(statementExecutor, "Statement executor cannot be null");
		statementExecutor.execute(getConnectionSupplier(), getStatementSupplier());
	}

	/**
	 * Sets the <code>StatementExecutor</code> to be used with the command.
	 */
	public void setStatementExecutor(StatementExecutor<T> executor) {
		statementExecutor = executor;
	}

	/**
	 * Sets a <code>ConnectionSupplier</code> to be used when creating database
	 * connections from the command.
	 */
	public void setConnectionSupplier(ConnectionSupplier supplier) {
		connectionSupplier = supplier;
	}

	/**
	 * Returns the <code>ConnectionSupplier</code>.
	 */
	private ConnectionSupplier getConnectionSupplier() {
		// The default is created lazily at the first execute, so a supplier set any time before
		// then is used instead. The default connects to the default session location.
		if (connectionSupplier == null) {
			setConnectionSupplier(new JdbcConnectionSupplier());
		}

		return connectionSupplier;
	}

	/**
	 * Sets the <code>StatementSupplier</code> to be used to obtain a prepared
	 * <code>CallableStatement</code> from a <code>Connection</code>.
	 */
	public void setStatementSupplier(StatementSupplier supplier) {
		statementSupplier = supplier;
	}

	/**
	 * Returns the <code>StatementSupplier</code>.
	 */
	private StatementSupplier getStatementSupplier() {
		if (statementSupplier == null) {
			// The default statement supplier prepares this command's call string and binds
			// parameters through buildStatement.
			setStatementSupplier(new JdbcStatementSupplier(this));
		}

		return statementSupplier;
	}

	/**
	 * Returns the command string to be executed.
	 */
	protected final String getCommandString() {
		// With name "X" and a count of 3, this builds "{? = call X(?,?,?)}". The leading ? is
		// parameter 1, the result code, so subclass parameters start at index 2.
		StringBuilder commandBuilder = new StringBuilder();
		commandBuilder.append("{? = call ");
		commandBuilder.append(getCommandName());
		commandBuilder.append("(");

		for (int i = 0; i < getCommandParameterCount(); i++) {
			commandBuilder.append(i == 0 ? "?" : ",?");
		}

		commandBuilder.append(")}");
		return commandBuilder.toString();
	}

	/**
	 * Returns the result of the statement execution.
	 */
	public final T getResult() {
		// Only meaningful after execute. With no executor set, this throws NullPointerException.
		return statementExecutor.getResult();
	}

	/**
	 * Returns the name of the command being executed.
	 */
	protected abstract String getCommandName();

	/**
	 * Returns the parameter count for the command being executed.
	 */
	protected abstract int getCommandParameterCount();

	/**
	 * This should build the needed parameters for the command.
	 * 
	 * @param statement
	 *            The <code>CallableStatement</code> containing the formatted
	 *            command call.
	 * @throws SQLException
	 */
	protected abstract void buildStatement(final CallableStatement statement) throws SQLException;
}
