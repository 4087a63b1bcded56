package com.rennovio.cct.dataaccess.session;

/**
 * Interface used to handle an application session lifecycle.
 * 
 */
public interface SessionHandler {

	/**
	 * Property key that allows the session handler to be configured using a
	 * different class.
	 */
	public static final String SESSION_HANDLER_CLASS_PROPERTY_KEY = "sessionhandler.class";

	/**
	 * Opens a database session using the information contained in the session.
	 * 
	 * @param session
	 *            for which a connection is to be created using the information
	 *            that has been set.
	 * 
	 * @throws SessionException
	 */
	public void open(Session session) throws SessionException;

	/**
	 * Closes an opened session.
	 * 
	 * @throws SessionException
	 */
	public void close(Session session) throws SessionException;

	/**
	 * Method used to update a session in the case where state has changed.
	 * 
	 */
	public void updateSessionStateChange(Session session);
}
