package com.rennovio.cct.dataaccess.datatype;

import java.util.Date;

/**
 * A data type whose value can be read and written as a java.util.Date.
 */
public interface TimeInterface extends DataType {

	/**
	 * Will return the date object that represents the string time
	 * 
	 * @return the date object that represents the string time
	 */

	public Date getTime();

	/**
	 * Will set the time
	 * 
	 * @param newTime
	 *            the time to set
	 */
	public void setTime(Date newTime);

}
