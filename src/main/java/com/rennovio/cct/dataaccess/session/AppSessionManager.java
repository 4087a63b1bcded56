/*
 * Keeps the application's sessions in one map keyed by session key, plus one default session, and
 * drives their open and close calls. Sessions are registered with add and then opened and closed
 * by key. dispose closes every open one and drops the registry for good. Nothing in the class is
 * synchronized.
 */
package com.rennovio.cct.dataaccess.session;

import com.rennovio.cct.ui.exception.ExceptionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class AppSessionManager implements SessionManager
{

    private static final Logger LOGGER         = Logger.getLogger(AppSessionManager.class);
    
    private static final SessionManager INSTANCE = new AppSessionManager();

    /**
     * Set to null by dispose, after which any method that looks up a key throws
     * NullPointerException.
     */
    private Map<String, Session> sessionMap = new HashMap<String, Session>(2);
    private Session              defaultSession = null;

    private AppSessionManager()
    {
        // Prevent instantiation of singleton
    }

    public static SessionManager instance()
    {
        return INSTANCE;
    }
    
    public static Session getSession(String sessionKey) {
        return INSTANCE.get(sessionKey);
    }
    

    @Override
    public String add(Session session)
    {
        // An existing entry is kept, so adding a second session with the same key leaves the first
        // in place while still returning the key.
        if (!contains(session.getKey()))
        {
            sessionMap.put(session.getKey(), session);
        }
        return session.getKey();
    }

    @Override
    public boolean contains(String key)
    {
        return sessionMap.containsKey(key);
    }

    @Override
    public void dispose()
    {
        Iterator<Session> iter = sessionMap.values().iterator();
        while (iter.hasNext())
        {
            Session session = iter.next();
            try
            {
                if (session.isOpen())
                {
                    session.close();
                }
            }
            catch (SessionException e)
            {
                ExceptionManager.instance().handle(e);
            }
            // Removal happens even when close failed, so dispose always empties the map.
            iter.remove();
        }
        sessionMap = null;
    }

    @Override
    public Session get(String key)
    {
        if (contains(key))
        {
            return sessionMap.get(key);
        }
        return null;
    }

    @Override
    public void close(String key) throws SessionException
    {
        if (contains(key))
        {
            Session session = get(key);
            // If close throws, the remove below is skipped and the session stays registered.
            session.close();
            sessionMap.remove(key);
        }
    }

    @Override
    public void setDefaultSession(String key)
    {
        // An unknown key makes get return null, which clears the default.
        defaultSession = get(key);
    }

    public void setDefaultSession(Session theSession)
    {
        // A null argument clears the default; a non-null one must already be registered under its
        // key.
        if (theSession != null && get(theSession.getKey()) == null)
        {
            throw new IllegalArgumentException("Cannot set a session current if it is not already in the AppSessionManager.");
        }
        
        defaultSession = theSession;
    }

    @Override
    public Session getDefaultSession()
    {
        return defaultSession;
    }

    @Override
    public void open(String key) throws SessionException
    {
        // Unknown keys are ignored silently, and a known session that is already open is rejected
        // rather than reopened.
        if (contains(key))
        {
            Session session = get(key);
            if (session.isOpen())
            {
                LOGGER.warn("Attempt to open an already opened Session");
                throw new IllegalStateException("Session " + session.getKey() + " is already opened");
            }
            session.open();
        }
    }
}
