package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.DatabaseUtil;
import com.rennovio.cct.dataaccess.session.DefaultCCTSession;
import com.rennovio.cct.dataaccess.session.DefaultSessionFactory;
import com.rennovio.cct.dataaccess.session.Facility;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * What start-up has done before a user reaches a menu or dialog, for tests of the later jobs: the
 * stand-in database configured (StandInDatabase), the resources' locale applied, and the facility
 * session opened as CCTApplication.initializeFacility opens it, the device packages found
 * (checkDevicePackages), the database version read and the published languages loaded as the
 * translations preload before the main window loads them.
 */
public final class StandInSession {

	private static DefaultCCTSession session;

	private StandInSession() {
	}

	public static synchronized DefaultCCTSession open() throws Exception {
		if (session == null) {
			StandInDatabase.configure();
			ResourceManager.getInstance().applyLocale();
			DefaultSessionFactory sessionFactory = new DefaultSessionFactory();
			sessionFactory.createDefaultLocalSession();
			Facility facility = new Facility();
			facility.setName("CCT");
			facility.setLocation(System.getProperty("jdbc.connection.path"));
			DefaultCCTSession opened = sessionFactory.createSession(facility);
			facility.setLocation(DatabaseUtil.getDatabaseLocation(opened, "CCT_DB"));
			String key = AppSessionManager.instance().add(opened);
			AppSessionManager.instance().open(key);
			AppSessionManager.instance().setDefaultSession(key);
			PackageManager.loadPackageCache();
			DatabaseCache.getInstance().reset();
			CCTContext.getContext().loadLanguages();
			session = opened;
		}
		return session;
	}
}
