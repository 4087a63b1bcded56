package com.rennovio.cct.dataaccess.session;

/**
 * A session has a unique key, a facility, a locale and an id assigned when it opens. The open
 * state is kept by the implementation.
 */
public interface Session {
	
	/**
	 * The only connection type defined. Zero is also DefaultCCTSession's initial type.
	 */
	public static final int JDBC_CONNECTION = 0x0;
	/**
	 * Prefix matched against the facility location to pick the JDBC type.
	 */
	public static final String JDBC_CONNECTION_STRING = "jdbc";

	/**
	 * 
	 * Method used to obtain the id of the session.
	 * 
	 * @return the id of the session.
	 */
	public String getId();
	
	/**
	 * Compare the result against JDBC_CONNECTION.
	 */
	public int getConnectionType();
	
	/**
	 * DefaultCCTSession returns JDBC_CONNECTION_STRING for the JDBC type and null otherwise.
	 */
	public String getConnectionString();

	/**
	 * 
	 * Method used to set the id of the session.
	 * 
	 * @param id
	 *            The identifier of the session.
	 */
	public void setId(String id);

	/**
	 * 
	 * Method used to obtain the locale that has been set for this session.
	 * 
	 * @return the locale that has been set for this session
	 */
	public String getLocale();

	/**
	 * 
	 * Method used to set the locale that is desired for this session
	 * 
	 * @param locale
	 *            The locale that is desired for this session
	 */
	public void setLocale(String locale);
	
	/**
	 * 
	 * Method used to obtain the location of the session.
	 * 
	 * @return the location of the session.
	 */
	public String getLocation();

	/**
	 * 
	 * Method used to obtain the Key name used to identify the session.
	 * 
	 * @return the key name of the session.
	 */
	public String getKey();


	/**
	 * 
	 * Accessor method used to obtain the details regarding the facility.
	 * 
	 * @return the details regarding the facility.
	 */
	public Facility getFacility();


	/**
	 * 
	 * Accessor method used to set the facility that the Session is associated
	 * with.
	 * 
	 * @param facility
	 *            The facility that the Session is associated with.
	 */
	public void setFacility(Facility facility);

	/**
	 * 
	 * Method used to establish a connection to the session.
	 * 
	 * @throw SessionException thrown if there is an error establishing a
	 *        connection to a session.
	 */
	public void open() throws SessionException;

	/**
	 * 
	 * Method used to determine if an open connection has been established to
	 * this session instance.
	 * 
	 * @return True if this session was opened, false if it has not.
	 */
	public boolean isOpen();

	/**
	 * 
	 * Method used to close a connection to the session.
	 * 
	 * @throw SessionException thrown if there is an error closing a connection
	 *        to a session.
	 */
	public void close() throws SessionException;
	
	/**
	 * May be null. Open, close and state changes then affect only the session itself.
	 */
	public void setSessionHandler(SessionHandler sessionHandler);
}
