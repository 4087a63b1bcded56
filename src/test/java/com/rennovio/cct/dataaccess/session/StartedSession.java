package com.rennovio.cct.dataaccess.session;

import com.rennovio.cct.dataaccess.jdbcService.StandInDatabase;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * The state the start-up leaves behind the licence check, for jobs that need the device packages
 * and the database: the stand-in database configured, the package cache loaded and the
 * facility's session open as the default session, the database's versions read (the steps of CCTApplication.initialize, as
 * CCTApplicationInitializeTest runs them).
 */
public final class StartedSession {

	private static DefaultCCTSession session;

	private StartedSession() {
	}

	public static synchronized DefaultCCTSession open() throws Exception {
		if (session == null) {
			StandInDatabase.configure();
			ResourceManager.getInstance().applyLocale();
			PackageManager.loadPackageCache();
			DefaultSessionFactory factory = new DefaultSessionFactory();
			factory.createDefaultLocalSession();
			Facility facility = new Facility();
			facility.setName("CCT");
			facility.setLocation(System.getProperty("jdbc.connection.path"));
			session = factory.createSession(facility);
			facility.setLocation(DatabaseUtil.getDatabaseLocation(session, "CCT_DB"));
			String key = AppSessionManager.instance().add(session);
			AppSessionManager.instance().open(key);
			AppSessionManager.instance().setDefaultSession(key);
			// checkDatabaseReleaseMode: the database's versions (application.dbVersion) are read.
			DatabaseCache.getInstance().reset();
		}
		return session;
	}
}
