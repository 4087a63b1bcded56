/*
 * Provides one bridge to a native library for the whole process. The singleton is built when the
 * class is initialized, and its constructor loads the library named by system properties. Each
 * public method forwards to a matching native method only if that load succeeded. A failed load is
 * passed to ExceptionManager instead of being thrown, so the instance still exists with
 * initialized false, and every later call logs and throws DataAccessBridgeException. Results come
 * back as strings, maps or a list of maps built by the native side.
 */
package com.rennovio.cct.dataaccess.requestManagement.com;

import com.rennovio.cct.ui.exception.ExceptionManager;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class DataAccessBridge implements IDAB
{
	private static final Logger LOGGER = Logger.getLogger(DataAccessBridge.class);

	private static final String NATIVE_LIBRARY_KEY  = "da.NativeLibraryName";
	/**
	 * Created during class initialization, so the library load is attempted the first time the
	 * class is used, and initialize runs only from this one construction.
	 */
	private static final DataAccessBridge INSTANCE  = new DataAccessBridge();

	private final String FAILED_TO_INITIALIZE       = "Failed to Initialize DataAccessBridge.";

	/**
	 * Becomes true only after System.load returns without error, and no method resets it
	 * afterwards.
	 */
	private boolean  initialized;
	private String dataAccessNativeLibraryName;
	private String dataAccessNativeLibraryPath;

	private DataAccessBridge()
	{
	    try
        {
            initialize();
        }
        catch (DataAccessBridgeException exception)
        {
            // Handing the failure off here keeps class initialization from failing. Callers learn
            // of it through isInitialized, or through the exception each public method throws.
            ExceptionManager.instance().handle(exception);
        }
	}

	public static IDAB instance()
	{
		return INSTANCE;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	private native String RequestWrapper(String xmlRequest);

	/**
	 * The only synchronized entry point, so concurrent requests reach the native side one at a
	 * time; the other forwarding methods take no lock.
	 */
	public synchronized String processRequest(String xmlRequest) throws Exception
	{
		LOGGER.debug("DataAccessBridge.ProcessRequest:  xmlRequest: "+xmlRequest);

		if (isInitialized())
		{
		    return RequestWrapper(xmlRequest);
		}
		else
		{
			LOGGER.error(FAILED_TO_INITIALIZE);
			throw new DataAccessBridgeException(FAILED_TO_INITIALIZE);
		}
	}

    private native String EchoWrapper(String initial);
    public String echo(String initial) throws Exception
    {
        if (isInitialized())
        {
            return EchoWrapper(initial);
        }
        else
        {
            LOGGER.error(FAILED_TO_INITIALIZE);
            throw new DataAccessBridgeException(FAILED_TO_INITIALIZE);
        }
    }

    private native String StartWrapper(String[] configParams);
    public String start(String[] configParams) throws Exception
    {
        if (isInitialized())
        {
            return StartWrapper(configParams);
        }
        else
        {
            LOGGER.error(FAILED_TO_INITIALIZE);
            throw new DataAccessBridgeException(FAILED_TO_INITIALIZE);
        }
    }

	private native HashMap<String, String> GetDBConnectionInfoWrapper(String dbInfoPath);
	public HashMap<String, String> getDBConnectionInfo(String dbInfoPath)  throws Exception
	{
		if (isInitialized())
		{
			return GetDBConnectionInfoWrapper(dbInfoPath);
		}
		else
		{
			LOGGER.error(FAILED_TO_INITIALIZE);
			throw new DataAccessBridgeException(FAILED_TO_INITIALIZE);
		}
	}

	private native List<HashMap<String, String>> GetFeatureLicensesWrapper(String[] features);
	public List<HashMap<String, String>> getFeatureLicenses(List<String> features)  throws Exception
	{
		if (isInitialized())
		{
			// The native method takes an array, so the list is copied in order into a String array
			// of the same size; a null list throws NullPointerException here.
			return GetFeatureLicensesWrapper(features.toArray(new String[features.size()]));
		}
		else
		{
			LOGGER.error(FAILED_TO_INITIALIZE);
			throw new DataAccessBridgeException(FAILED_TO_INITIALIZE);
		}
	}

	private native HashMap<String, String> GetProductUpdateWrapper(String productName, String productVersion);
	public HashMap<String, String> getProductUpdate(String productName, String productVersion)  throws Exception
	{
		if (isInitialized())
		{
			return GetProductUpdateWrapper(productName,productVersion);
		}
		else
		{
			LOGGER.error(FAILED_TO_INITIALIZE);
			throw new DataAccessBridgeException(FAILED_TO_INITIALIZE);
		}
	}

	/**
	 * Reads da.NativeLibraryName and da.AssemblyPath, joins them with a backslash and loads the
	 * result as an absolute path. A missing or empty name fails before any load is attempted.
	 */
	private void initialize() throws DataAccessBridgeException
	{
		initialized = false;

		// attempt to read key from current properties
		dataAccessNativeLibraryName = System.getProperty(NATIVE_LIBRARY_KEY);

		// validate
		if ((dataAccessNativeLibraryName != null) && (dataAccessNativeLibraryName.equals("") == false))
		{
			// get native library path
			dataAccessNativeLibraryPath = System.getProperty("da.AssemblyPath");

			// validate
			if (dataAccessNativeLibraryPath == null)
			{
			    // With no path property the file becomes a backslash followed by the name, e.g.
			    // name "bridge.dll" gives "\bridge.dll".
			    dataAccessNativeLibraryPath = "";
			}

			// attempt to initialize
			try
			{
			    LOGGER.info("Loading: "+dataAccessNativeLibraryName);
				String daNativeLibrary = dataAccessNativeLibraryPath + "\\" + dataAccessNativeLibraryName;
				System.load(daNativeLibrary);
				LOGGER.info("Loaded successfully: "+dataAccessNativeLibraryName);
				initialized = true;
			}
			catch (UnsatisfiedLinkError e)
			{
			    // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
			    // Both paths wrap the cause so the load failure stays visible to the caller.
			    LOGGER.error("Native code library failed to load.\n" + e);
			    throw new DataAccessBridgeException("Failed to Initialize DataAccessBridge!", e);
			}
	        catch (Exception ex)
	        {
	            LOGGER.error("Native code library failed to load.\n" + ex);
	            throw new DataAccessBridgeException("Failed to Initialize DataAccessBridge!", ex);
	        }
		}
		else
		{
			LOGGER.error("Invalid Native code library.");
			throw new DataAccessBridgeException("Invalid Native code library.");
		}
	}
}
