package com.rennovio.cct.dataaccess.session;

/**
 * Session factory that allows sessions to be created based on the location where the application is running
 * or a session to a specific facility
 *
 */
public interface SessionFactory {
	
	/**
	 * Same value as the key DefaultSessionFactory gives the default local session, so a lookup
	 * with this constant finds it.
	 */
	public static final String LOCAL_VALUE = "Local";

   /**
    * Creates a session to the facility database using the details of the facility.
    * 
    * @param facility The facility details.
    * 
    * @return A new Session based on the facility details.
    */
   public Session createSession( Facility facility );
      
   /**
    * Creates a session utilizing the default local session.
    * 
    * @return a Session instance created with default configurations.
    */
   public Session createDefaultLocalSession();

}
