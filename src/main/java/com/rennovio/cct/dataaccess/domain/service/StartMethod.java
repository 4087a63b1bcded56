package com.rennovio.cct.dataaccess.domain.service;

import com.rennovio.cct.dataaccess.requestManagement.com.DataAccessBridge;
import com.rennovio.cct.dataaccess.requestManagement.com.DataAccessBridgeException;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class is used to manage the process of starting the engine
 * portion of the data access layer.  It does this by calling
 * the Managed Start Method through the DataAccessBridge.  It collects
 * the da.* system properties, the database connection info path and
 * the passed in configurationParams and hands them over to the
 * Managed Start Method.  The method returns a string indicating
 * whether or not there was an error or the code to signal a successful
 * start.
 */

public class StartMethod implements Start
{
    private static final Logger logger = Logger.getLogger( StartMethod.class );

    private static final String FDB_CONNECTION_INFO_KEY = "application.dbconnection.path";
    
    private static final String MANAGED_FDB_CONNECTION_INFO_KEY = "FdbConnectionInfoPath";

    private static final String DATA_ACCESS_PREFIX = "da.";

    @Override
    public String start( Map<String, String> configurationParams ) throws ServiceException, RuntimeException
    {
        //grab the data access properties from the system properties
        ArrayList<String> Params = new ArrayList<String>();
        Properties p = System.getProperties();
        // Keys are matched against "da." case-insensitively but passed on in their original case.
        // Each entry becomes "key*value".
        for ( Map.Entry<Object, Object> e : p.entrySet() )
        {
            String keyString = e.getKey().toString();
            if ( keyString.toLowerCase().startsWith( DATA_ACCESS_PREFIX ) )
                Params.add( keyString + "*" + e.getValue().toString() );
        }

        // The database connection info path is required; without it the engine cannot be started.
        String dbConnectionInfoPath = System.getProperty( StartMethod.FDB_CONNECTION_INFO_KEY );
        // Without a non-empty path, nothing is started and IllegalStateException is thrown.
        // configurationParams is read only when the path is present.
        if ( dbConnectionInfoPath != null && !dbConnectionInfoPath.isEmpty() )
        {
            // The order of entries is: da.* properties, then the connection path, then
            // configurationParams.
            Params.add( MANAGED_FDB_CONNECTION_INFO_KEY + "*" + dbConnectionInfoPath );

            //grab the passed in configuration properties
            for ( Map.Entry<String, String> e : configurationParams.entrySet() )
                Params.add( e.getKey() + "*" + e.getValue() );

            String[] convertedParams = new String[Params.size()];
            convertedParams = Params.toArray( convertedParams );

            String result = null;
            try
            {
                // The exception thrown here is caught by the first catch below and wrapped with
                // its cause.
                if ( !DataAccessBridge.instance().isInitialized() )
                {
                    String errorTxt = "There was a problem initializing DataAccessBridge.";
                    logger.error( errorTxt );
                    throw new DataAccessBridgeException( errorTxt );
                }

                result = DataAccessBridge.instance().start( convertedParams );
            }
            catch ( DataAccessBridgeException dbe )
            {
                // Only the bridge exception keeps its cause. Any other exception becomes a
                // ServiceException carrying only a message.
                throw new ServiceException( dbe );
            }
            catch ( Exception e )
            {
                String errorTxt = "There was a problem calling the Managed Start Method: " + e;
                logger.error( errorTxt );
                throw new ServiceException( errorTxt );
            }

            //if result is null then there was some problem
            if ( result == null )
            {
                String errorTxt = "There was an unknown error calling the Managed Start Method.";
                logger.error( errorTxt );
                throw new ServiceException( errorTxt );
            }

            //if result is 0 then its okay, otherwise indicate error
            if ( result.equals( "0 " ) )
                return result;
            else
            {
                // Success is the exact string "0 " with a trailing space. Any other result,
                // including "0", is logged and thrown as a RuntimeException.
                logger.error( result );
                throw new RuntimeException( result );
            }
        }
        else
        {
            throw new IllegalStateException( "application.dbconnection.path not defined in application configuration" );
        }
    }

}
