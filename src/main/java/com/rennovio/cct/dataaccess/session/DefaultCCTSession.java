/*
 * Holds one session's facility, locale, id and key, and passes open, close and state changes to an
 * optional SessionHandler; with no handler it only tracks state locally. Changing the locale also
 * resets the application locale, the dictionary cache and the Swing look and feel. A session can
 * be opened once and closed after that, but never reopened.
 */
package com.rennovio.cct.dataaccess.session;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.util.Locale;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.Logger;

public class DefaultCCTSession implements Session {

	private static final Logger LOGGER = Logger
			.getLogger(DefaultCCTSession.class);
	
	private Facility facility;
	private String locale;
	private String sessionId;
	private String key;
	/**
	 * Three states: null means never opened, TRUE open, FALSE closed. The null check in open is
	 * what forbids reopening after close.
	 */
	private Boolean isOpen = null;
	private SessionHandler sessionHandler;

	/**
	 * Starts at 0, which equals Session.JDBC_CONNECTION.
	 */
	private int connectionType = 0;


	public DefaultCCTSession() {
		
	}

	@Override
	public int getConnectionType() {		
		return connectionType;
	}

	@Override
	public String getConnectionString() {
		String connectionString = null;
		if ( connectionType == 0 ) {
			connectionString = Session.JDBC_CONNECTION_STRING;
		}
		return connectionString;
	}

	@Override
	public String getId() {
		return sessionId;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public void setId(String id) {
		if (id != null) {
			// The id may be set once. A null argument is ignored and leaves the current id
			// unchanged.
			if (sessionId != null)
				throw new IllegalStateException(
						"Session Id cannot be changed once set.");

			sessionId = id;
		}
	}


	@Override
	public void setLocale(String locale) {
		if (locale != null) {
			if (!locale.equals(this.locale)) {
				// Stored before the try, so the new value remains even if the fallback to en_US
				// runs below.
				this.locale = locale;
				try {
					// may not have sessionhandler for Local calls
					if ( sessionHandler != null ) { 
						sessionHandler.updateSessionStateChange(this);
					}
					// Expects a form like "fr_CA": characters 0-1 give language "fr" and 3-4 give
					// country "CA". A string shorter than five characters throws and lands in the
					// fallback.
					Locale ll = new Locale(locale.substring(0, 2), locale.substring(3, 5), "");
					CCTContext.getContext().setString("application.preferences.locale",locale);
					DictionaryUtil.clearDictionaryCache();
					LocaleManager.getInstance().setLocale(ll);
					loadLookAndFeel();
				} catch (Exception e) {
					// Any failure above, including an IllegalStateException from the handler,
					// resets the application preference and LocaleManager to en_US.
					CCTContext.getContext().setString("application.preferences.locale",
							"en_US");
					Locale ll = new Locale("en", "US", "");
					try
					{
					    LocaleManager.getInstance().setLocale(ll);
					}
					catch(Exception le)
					{
					    LOGGER.error("Error setting locale to: "+ll, le);
					}
					DictionaryUtil.clearDictionaryCache();
					loadLookAndFeel();
				}
			} 
		}
	
	}

	private static void loadLookAndFeel() {
		try {
			UIManager.setLookAndFeel(new MSEALookAndFeel(
					new MetalLookAndFeel()));
		} catch (Exception e) {
			LOGGER.error("Unable to load look and feel", e);
		}
	}
	
	@Override
	public void open() throws SessionException {
		
		// A closed session still has a non-null flag, so it is rejected here too.
		if ( isOpen != null ) {
			throw new IllegalStateException("Cannot re-open a session.");
		}
		
		if ( sessionHandler != null ) {
			sessionHandler.open(this);
		}
		
		isOpen = Boolean.TRUE;	
	}

	@Override
	public boolean isOpen() {
		
		return (isOpen == null ? false : isOpen.booleanValue());
	}

	@Override
	public void close() throws SessionException {
		
		// Closing an already closed session is allowed and calls the handler again.
		if ( isOpen == null ) {
			throw new IllegalStateException("Session was never opened.");
			
		}
		// the local session has no session handler
		if ( sessionHandler != null ) {
			sessionHandler.close(this);
		}
		isOpen = Boolean.FALSE;
	}
	
	
	@Override
	public String getLocation() {
		// Requires setFacility to have been called with a non-null facility, otherwise this throws
		// NullPointerException.
		return facility.getLocation();
	}

	@Override
	public Facility getFacility() {
		return facility;
	}

	@Override
	public void setFacility(Facility facility) {
		if ( facility != null  ) {
			if ( sessionHandler != null ) {
				// The handler is notified before the new facility is stored.
				sessionHandler.updateSessionStateChange(this);
			}
			setConnectionType(facility.getLocation());
			this.facility = facility;
		}
	}

	@Override
	public String getKey() {	
		return key;
	}
	
	
	public void setKey( String key ) {
		this.key = key;
	}

	public void setSessionHandler( SessionHandler sessionHandler ) {
		this.sessionHandler = sessionHandler;
	}
	
	public void setConnectionType(String facilityLocation) {
		
		// Only a location starting with "jdbc" sets the type; any other value leaves it unchanged.
		if (null != facilityLocation && facilityLocation.startsWith(Session.JDBC_CONNECTION_STRING)) {
			connectionType = Session.JDBC_CONNECTION;
		}
	}
}
