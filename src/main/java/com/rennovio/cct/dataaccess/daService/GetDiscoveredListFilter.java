/*
 * Bus filter for offline discovery; each constant holds the short code that discoverOfflineDevices
 * sends.
 */
package com.rennovio.cct.dataaccess.daService;

public enum GetDiscoveredListFilter
{
	SA_BUS_ONLY((short) 0), FC_BUS_ONLY((short) 1);
	
	private short value;
	
	private GetDiscoveredListFilter(short value)
	{
		this.value = value;
	}
	
	public short getValue()
	{
		return value;
	}
}
