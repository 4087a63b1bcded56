/*
 * Declares the operations that DataAccessBridge forwards to its native library; that class throws
 * on each of them when the library failed to load.
 */
package com.rennovio.cct.dataaccess.requestManagement.com;

import java.util.HashMap;
import java.util.List;

public interface IDAB
{
	public boolean isInitialized();
	public String processRequest(String xmlRequest) throws Exception;
	public String echo(String initial) throws Exception;
	public String start(String[] configParams) throws Exception;
	public HashMap<String, String> getDBConnectionInfo(String dbInfoPath)  throws Exception;
	public List<HashMap<String, String>> getFeatureLicenses(List<String> features)  throws Exception;
	public HashMap<String, String> getProductUpdate(String productName, String productVersion)  throws Exception;
}
