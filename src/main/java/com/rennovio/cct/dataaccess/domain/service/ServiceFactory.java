/*
 * Implements IServiceFactory as a single shared instance created when the class loads. Five
 * services (hardware, i18n, system, system tree, perspective) are built eagerly in the constructor
 * and held in final fields. The other six are kept in static fields, built on the first request
 * and then returned on every later call. The lazy getters that declare ServiceAccessException turn
 * any failure while constructing their service into that exception.
 */
package com.rennovio.cct.dataaccess.domain.service;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.SimulationService;
import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.fileService.DictionaryService;
import com.rennovio.cct.dataaccess.fileService.IPerspectiveService;
import com.rennovio.cct.dataaccess.fileService.PerspectiveService;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.dataaccess.jdbcService.HardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.I18nServices;
import com.rennovio.cct.dataaccess.jdbcService.IHardwareServices;
import com.rennovio.cct.dataaccess.jdbcService.II18nServices;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.ISystemTreeServices;
import com.rennovio.cct.dataaccess.jdbcService.SystemServices;
import com.rennovio.cct.dataaccess.jdbcService.SystemTreeServices;

/**
 * Singleton factory that create all service Entities and Services.
 */
public class ServiceFactory  implements IServiceFactory {
	/**
	 * These static fields start null and are filled by their getters; if construction fails the
	 * field stays null, so the next call tries again.
	 */
	private static PreferencesService preferenceService = null;
	private static DictionaryService dictionaryService = null;
	private static SyncService syncService = null;
	private static SimulationService simulationService = null;
	private static DiscoveryService discoveryService = null;
	private static SystemAndDiagramService systemAndDiagramService = null;
	/**
	 * Final fields are set once in the constructor and never replaced, so each getter for them
	 * returns the same object.
	 */
	private final IHardwareServices hardwareServices;
	private final II18nServices i18nServices;
	private final ISystemServices systemServices;
	private final ISystemTreeServices systemTreeServices;
	private final IPerspectiveService perspectiveService;

	/**
	 * Created during class initialisation, so the constructor and its five service constructors
	 * run the first time ServiceFactory is used; an exception there fails loading of the class.
	 */
	private static final ServiceFactory INSTANCE = new ServiceFactory();

	/**
	 * Private, so getInstance is the only way to reach the factory.
	 */
	private ServiceFactory() {
		this.hardwareServices = new HardwareServices();
		this.i18nServices = new I18nServices();
		this.systemServices = new SystemServices();
		this.systemTreeServices = new SystemTreeServices();
		this.perspectiveService = new PerspectiveService();

	}

	public static final ServiceFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Used to allow access to simulation operations.
	 * @return Service that has all simulation operations.
	 */
	@Override
	public SimulationService getSimulationService() throws ServiceAccessException {
		try {
			// The first call builds the service, and later calls return the cached one.
			if (simulationService == null) {
				simulationService = new SimulationService();
			}
			return simulationService;
		} catch (Exception exception) {
			// The caught exception is not attached; callers see only this message naming the
			// getter.
			throw new ServiceAccessException("Error while creating ServiceFactory.getInstance()." +
					"getSimulationService()");
		}
	}

	/**
	 * Used to allow access to synchronization operations.
	 * @return Service that has all synchronization operations.
	 */
	@Override
	public SyncService getSyncService() throws ServiceAccessException {
		try {
			if (syncService == null) {
				syncService = new SyncService();
			}
			return syncService;
		} catch (Exception exception) {
			throw new ServiceAccessException("Error while creating ServiceFactory.getInstance()." +
					"getSyncService()");
		}
	}

	/**
	 * Used to allow access to discovery operations.
     *
     * @return Service that has all discovery operations.
	 */
	@Override
	public DiscoveryService getDiscoverService() throws ServiceAccessException {
		try {
			if (discoveryService == null) {
				discoveryService = new DiscoveryService();
			}
			return discoveryService;
		} catch (Exception exception) {
		 	throw new ServiceAccessException("Error while creating " +
		 			"ServiceFactory.getInstance().getDiscoverService()");
		}
	}

	/**
	 *
	 * Used to allow access to system document and Diagram view operations.
	 *
	 */
	@Override
	public SystemAndDiagramService getSystemService() throws ServiceAccessException {
		try {
			if (systemAndDiagramService == null) {
				systemAndDiagramService = new SystemAndDiagramService();
			}
			return systemAndDiagramService;
		} catch (Exception exception) {
		 	throw new ServiceAccessException("Error while creating " +
		 			"ServiceFactory.getInstance().getSystemService()");
		}
	}

	/**
	 * Used to allow access to retrieve data from the dictionary.
	 *
	 */
	@Override
	public DictionaryService getDictionaryService() {
		// Unlike the other lazy getters, this one has no try/catch, so a failure in the
		// DictionaryService constructor reaches the caller unwrapped.
		if (dictionaryService == null) {
			dictionaryService = new DictionaryService();
		}
		return dictionaryService;
	}

	/**
	 * Used to allow access to preference files.
	 *
	 */
	@Override
	public PreferencesService getPreferencesService() throws ServiceAccessException{
		try {
			if (preferenceService == null) {
				preferenceService = new PreferencesService();
			}
			return preferenceService;
		} catch (Exception exception) {
		 	// Any Exception from the PreferencesService constructor becomes a
		 	// ServiceAccessException, and preferenceService stays null for the next attempt.
		 	throw new ServiceAccessException("Error while creating " +
		 			"ServiceFactory.getInstance().getPreferencesService()");
		}
	}

	/**
	 * @return the Hardware Services
	 */
	@Override
	public IHardwareServices getHardwareServices() {
		// Returns the instance built in the constructor; no lazy creation or exception handling is
		// involved.
		return this.hardwareServices;
	}

	/**
	 * @return the I18n Services
	 */
	@Override
	public II18nServices getI18nServices() {
		return this.i18nServices;
	}

	/**
	 * @return the SystemServices
	 */
	@Override
	public ISystemServices getSystemServices() {
		return this.systemServices;
	}

	/**
	 * @return the SystemTreeServices
	 */
	@Override
	public ISystemTreeServices getSystemTreeServices() {
		return this.systemTreeServices;
	}

	/**
	 * @return the perspective service
	 */
	@Override
	public IPerspectiveService getPerspectiveService() {
		return this.perspectiveService;
	}
}
