package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;

import java.util.Collection;

public class NetworkSettingUtil {

	private NetworkSettingUtil() {
		;// Utility class - Private constructor
	}

	/**
	 * The method to filter the setting by type
	 * 
	 * @param settingData
	 *            the data set of the network setting
	 * @param portType
	 *            the port type
	 * @return the first row with the given port type, or null if there is none
	 */
	public static NetworkSettingRow findInDataByPortType(Collection<NetworkSettingRow> settingData, final String portType) {
		// A null collection is treated like one with no matching row.
		if (settingData != null) {
			for (NetworkSettingRow row : settingData) {
				// The comparison ignores case. If several rows share a port type, the first in
				// iteration order is returned.
				if (row.getPortType().equalsIgnoreCase(portType)) {
					return row;
				}
			}
		}
		return null;
	}
}
