package com.rennovio.cct.dataaccess.jdbcService;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * IPivotedResultSetFunction pivot the result set and returns them as a custom
 * object.
 * 
 * 
 * @param <T>
 *            Custom object.
 */
@FunctionalInterface
public interface IPivotedResultSetFunction<T> {
	/**
	 * Get the record(s) at the current position. The implementation is
	 * responsible to merge the record(s) into the custom object provided. If the
	 * object is NULL, it has to create an instance of that custom object and
	 * return it.
	 * 
	 * @param rs
	 *            ResultSet
	 * @param obj
	 *            Custom object
	 * @return Custom object.
	 * @throws SQLException
	 *             This function will rethrown the exception from the ResultSet
	 *             object if error occurred.
	 */
	T apply(ResultSet rs, T obj) throws SQLException;
}
