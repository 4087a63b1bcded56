/*
 * Ties a session's lifecycle to system services obtained from ServiceFactory. open creates a
 * session on the service side and stores its id, close removes it and clears the id, and state
 * changes push the session's locale. Checked failures become SessionException. State-change
 * failures become an unchecked IllegalStateException, because updateSessionStateChange declares no
 * checked exception.
 */
package com.rennovio.cct.dataaccess.session;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class OfflineSessionHandler implements SessionHandler {

	private static Logger LOGGER = Logger.getLogger(OfflineSessionHandler.class);
	 
	@Override
	public void open(Session session) throws SessionException {
		
		
		try {		
			// The service session is created from the session locale and the local host name, and
			// setId rejects the returned id if the session already has one.
			session.setId( ServiceFactory.getInstance().getSystemServices().createSession(session.getLocale(),InetAddress.getLocalHost().getHostName()));
		} catch (UnknownHostException e) {
			throw new SessionException(e);
		} catch (ServiceException e) {
			String errorMessage = "Unable to obtain session from database \"" + session.getLocation() + "\"";
			LOGGER.error(errorMessage, e);
			// Only the message is passed on; the ServiceException cause is logged but not
			// attached.
			throw new SessionException(errorMessage);				
		}
	}

	@Override
	public void close(Session session) throws SessionException {
		try {
			// removeSession is called with no argument, so the session passed in only supplies the
			// location for the error message.
			ServiceFactory.getInstance().getSystemServices().removeSession();
		} catch ( ServiceException e) {
			String errorMessage = "Unable to close session using location \"" + session.getFacility().getLocation() + "\"";
			LOGGER.error(errorMessage, e);
			throw new SessionException(errorMessage, e);		
		}
		session.setId(null);
	}


	private void update( Session session )  throws SessionException {
		try {
			ServiceFactory.getInstance().getSystemServices().updateSession(session.getLocale());
		} catch ( ServiceException e ) {
			String errorMessage = "Unable to update session using location \"" + session.getFacility().getLocation() + "\"";
			LOGGER.error(errorMessage, e);
			throw new SessionException(errorMessage);					
		}
	}
	
	@Override
	public void updateSessionStateChange(Session session) {
	
		// A null session is ignored.
		if (null != session ) {
			try {
				update(session);
			} catch (SessionException e) {
				String errorMessage = "Unable to persist session information";
				LOGGER.error(errorMessage, e);
				throw new IllegalStateException(errorMessage);
			}
		}
	}

}
