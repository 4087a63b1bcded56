/*
 * Builds DefaultCCTSession objects of two kinds. Facility sessions share one
 * OfflineSessionHandler. A single local session has no handler and is created lazily, then
 * registered, made default and opened in AppSessionManager.
 */
package com.rennovio.cct.dataaccess.session;

import com.rennovio.cct.ui.context.CCTContext;

import org.apache.log4j.Logger;

/**
 * Default SessionFactory implementation that creates sessions to the CCT
 * database.
 * 
 * 
 */
public class DefaultSessionFactory implements SessionFactory {
	private static final Logger LOGGER = Logger
			.getLogger(DefaultSessionFactory.class);

	private DefaultCCTSession defaultLocalSession;
	private OfflineSessionHandler offlineSessionHandler = new OfflineSessionHandler();

	private static final String DATA_DATABASE_NAME = "CCT_DB";

	@Override
	public DefaultCCTSession createSession(Facility facility) {

		DefaultCCTSession session = new DefaultCCTSession();

		// Set session facility to desired connection
		session.setFacility(facility);

		// Set key session name.
		session.setKey(facility.getLocation());

		// Set session locale

		session.setLocale(CCTContext.getContext().getString(
				"application.preferences.locale"));

		// Attached last, so the setFacility and setLocale calls above do not notify the handler;
		// the handler acts only from open onwards.
		session.setSessionHandler(offlineSessionHandler);
		return session;
	}

	@Override
	public DefaultCCTSession createDefaultLocalSession() {

		// Created at most once per factory; later calls return the cached session whatever its
		// open state.
		if (defaultLocalSession == null) {
		    DefaultCCTSession session = new DefaultCCTSession();
			
			// Get facility location
            Facility facility = new Facility();
            facility.setLocation(System.getProperty("jdbc.connection.path"));
            session.setFacility(facility);

			session.setSessionHandler(null);
	        // The facility is changed after setFacility, so the connection type came from the raw
	        // path. The location becomes the path plus "CCT_DB", e.g. "/data/" gives
	        // "/data/CCT_DB".
	        facility.setLocation(DatabaseUtil.getDatabaseLocation(session,DATA_DATABASE_NAME));
	        session.setKey( "Local" );

			defaultLocalSession = session;

			AppSessionManager.instance().add(defaultLocalSession);
			AppSessionManager.instance().setDefaultSession(
					defaultLocalSession.getKey());

			try {
				AppSessionManager.instance().open(session.getKey());
			} catch (SessionException e) {
				// Open failures are only logged; the session is still cached and returned.
				LOGGER.error("Unable to open session", e);
			}

		}

		return defaultLocalSession;
	}

}
