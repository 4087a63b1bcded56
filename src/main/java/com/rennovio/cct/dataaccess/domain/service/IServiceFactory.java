/*
 * Declares one accessor per data access service, so callers can obtain services without naming the
 * implementing factory.
 */
package com.rennovio.cct.dataaccess.domain.service;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.SimulationService;
import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.fileService.DictionaryService;
import com.rennovio.cct.dataaccess.fileService.IPerspectiveService;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.dataaccess.jdbcService.IHardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.II18nServices;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.ISystemTreeServices;

/**
 * Creates different services.
 */
public interface IServiceFactory {
	/**
	 * Only the first four accessors and getPreferencesService declare ServiceAccessException;
	 * callers of the other six need no handler for it.
	 */
	public SimulationService getSimulationService() throws ServiceAccessException;
	public SyncService getSyncService() throws ServiceAccessException;
	public DiscoveryService getDiscoverService() throws ServiceAccessException;
	/**
	 * Returns the system-and-diagram service, a different type from getSystemServices below
	 * although the two names differ only by a trailing s.
	 */
	public SystemAndDiagramService getSystemService() throws ServiceAccessException;
	public DictionaryService getDictionaryService();
	public PreferencesService getPreferencesService() throws ServiceAccessException;
	public IHardwareServices getHardwareServices();
	public II18nServices getI18nServices();
	public ISystemServices getSystemServices();
	public ISystemTreeServices getSystemTreeServices();
	public IPerspectiveService getPerspectiveService();
}
