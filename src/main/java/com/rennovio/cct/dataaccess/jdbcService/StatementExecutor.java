package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.DatabaseException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;

/**
 * Defines a method that executes the statement synchronously and returns its
 * result.
 * 
 * @param <T>
 *            The result type.
 *
 */
public interface StatementExecutor<T> {
	/**
	 * Executes the statement with a provided <code>ConnectionSupplier</code>
	 * and <code>CallableStatement</code> and examines the result based on class
	 * implementation.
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
	void execute(ConnectionSupplier connectionSupplier, StatementSupplier statementSupplier)
			throws DatabaseException, ServiceException;

	/**
	 * Returns the result generated from <code>execute</code>.
	 */
	T getResult();
}
