package com.rennovio.cct.dataaccess.session;

/**
 * Helper class that allows common database operations to be performed related to
 * Sessions and DataFacilities.
 *
 */
public class DatabaseUtil
{
    
    /**
     * Package-private; the class is used only through its static method.
     */
    DatabaseUtil()
    {
        // Prevent instantiation.
    }
    
    /**
     * 
     * Method used to obtain additional information about a database given a
     * session has been established.
     * 
     * @param session
     *            The session that was open in order to obtain this
     *            information.
     * 
     * @return the full location with database name of the database.
     */
    static public String getDatabaseLocation( Session session, String databaseName )
    {
        // Plain concatenation with no separator: location "C:\data\" and name "CCT_DB" give
        // "C:\data\CCT_DB".
        return session.getLocation() + databaseName;
    }
    
}
