package com.rennovio.cct.dataaccess.session;

/**
 * In AppSessionManager, adding a key that already exists keeps the first session. Open and close
 * on an unknown key do nothing. After dispose the manager cannot be used again. Opening an already
 * open session throws IllegalStateException.
 */
public interface SessionManager
{
   /**
    * Adds a session to the session manager.
    * 
    * @param session The session to be added.
    * 
    * @return The key for the requested session.
    */
   public String add( final Session session );
   
   /**
    * Opens the requested session.
    * 
    * @param key the key for the session to be opened.
    * 
    * @throws SessionException Thrown if the session cannot be opened.
    */
   public void open( final String key ) throws SessionException;
         
   /**
    * Method used to determine if a session is in the session manager.
    * 
    * @param key The key of the session that is to be searched for.
    * 
    * @return True, if the session is found, false if it is not.
    */
   public boolean contains( final String key );
   
   /**
    * Removes and closes all sessions that the session manager knows about.
    */
   public void dispose();
   
   /**
    * Method used to obtain a session.
    * 
    * @param key The key of the session that should be obtained.
    * 
    * @return The requested session (null if it is not contained in the session manager).
    */
   public Session get( final String key );
   
   /**
    * Closes a specific session and removes it from the session manager.
    * 
    * @param key The key of the session to close.
    * 
    * @throws SessionException Thrown if the session cannot be closed.
    */
   public void close( final String key ) throws SessionException;
   
   /**
    * Method used to set the default session for the session manager.
    * 
    * @param key The key of the session that is to be set as the default session.
    */
   public void setDefaultSession( final String key );
   
   
   /**
    * Method used to obtain the default session.
    * 
    * @return The default session.  This will be null if no default session has been set.
    */
   public Session getDefaultSession();
}
