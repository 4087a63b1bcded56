package com.rennovio.cct.ui.locale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class LocaleManager {
	
	public static final String LOCALE_KEY = "application.preferences.locale";
	/**
	 * Lower numbers are notified first: MAX_PRIORITY 0 is the highest, MIN_PRIORITY 100 the
	 * lowest, and both ends are accepted.
	 */
	public static final int MIN_PRIORITY = 100;
	public static final int NORM_PRIORITY = 50;
	public static final int MAX_PRIORITY = 0;
	
	private static final LocaleManager INSTANCE = new LocaleManager();
	
	private static final Logger LOGGER = Logger.getLogger(LocaleManager.class);
	
	//
	// instance variables
	//
	private Map<LocaleChangeListener, Integer> mChangeListenerToPriorityMap = 
		new HashMap<LocaleChangeListener, Integer>();
	
	/**
	 * TreeMap keeps priorities in ascending order, which fixes the notification order. Lists
	 * emptied by removal stay in the map.
	 */
	private Map<Integer, List<LocaleChangeListener>> mPriorityToChangeListenerMap = 
		new TreeMap<Integer, List<LocaleChangeListener>>();
	
	/**
     * Get the single instance of the locale manager class.
     * @return LocaleManager
     */
    public static LocaleManager getInstance() {
        return INSTANCE;
    }
	
	/**
	 * Private explicitly to prevent instantiation outside of singleton
	 */
	private LocaleManager() {
		
	}
	
	public void setLocale(Locale locale) throws NullPointerException {
		if(LOGGER.isDebugEnabled()) LOGGER.debug("setLocale(Locale) - start");
		
		if(null == locale) {
			throw new NullPointerException("locale cannot be null");
		}
		
		// Built before the default changes, so the event's old value is the previous default.
		LocaleChangeEvent event = new LocaleChangeEvent(
			this, getLocale(), locale);
		
		// This changes the JVM-wide default that getLocale reports, so listeners already see the
		// new locale.
		Locale.setDefault(locale);

		// Listeners run on this thread; an exception from one stops the rest and reaches the
		// caller.
		fireLocaleChanged(event);
		
		if(LOGGER.isDebugEnabled()) LOGGER.debug("setLocale(Locale) - end");
	}
	
	public Locale getLocale() {
		return Locale.getDefault();
	}
	
	public void addLocaleChangeListener(LocaleChangeListener l) {
		addLocaleChangeListener(l, NORM_PRIORITY);
	}
	
	/**
	 * The priority is checked even for a null listener, which is then ignored.
	 */
	public void addLocaleChangeListener(LocaleChangeListener l, int priority) 
	throws IllegalArgumentException {
		if(LOGGER.isDebugEnabled()) LOGGER.debug("addLocaleChangeListener(LocaleChangeListener, int) - start");
		
		checkPriority(priority);
		
		if(null != l) {
		
			synchronized(this) {
			
				Integer oldPriority = mChangeListenerToPriorityMap.get(l);
				
				if(null != oldPriority) {
					
					// Re-registering at another priority moves the listener to the end of that
					// priority's list, so each listener sits in exactly one list.
					if(priority == oldPriority.intValue()) {
						if(LOGGER.isDebugEnabled()) {
							LOGGER.debug("listener already registered at same priority: " + priority);
							LOGGER.debug("addLocaleChangeListener(LocaleChangeListener, int) - end");
						}
						return;
					}
					
					// remove the existing association
					List<LocaleChangeListener> listenerList = mPriorityToChangeListenerMap.get(oldPriority);
					listenerList.remove(l);
				}
				
				
				Integer newPriority = Integer.valueOf(priority);
				mChangeListenerToPriorityMap.put(l, newPriority);
				
				// get the existing list for the priority
				List<LocaleChangeListener> listenerList = mPriorityToChangeListenerMap.get(newPriority);
				
				if(null == listenerList) {
					
					listenerList = new LinkedList<LocaleChangeListener>();
					
					// put the list into the map
					mPriorityToChangeListenerMap.put(newPriority, listenerList);
				}
				
				// add the new listener to the list
				listenerList.add(l);
			}
		}
		
		if(LOGGER.isDebugEnabled()) LOGGER.debug("addLocaleChangeListener(LocaleChangeListener, int) - end");
	}	
	
	public void removeLocaleChangeListener(LocaleChangeListener l) {
		if(null != l) {
			
			synchronized(this) {
				// get the associated priority
				Object priority = mChangeListenerToPriorityMap.remove(l);
				
				if(null != priority) {
					// get the list associated with the priority list
					List<LocaleChangeListener> listenerList = mPriorityToChangeListenerMap.get(priority);
					
					if(null != listenerList) {
						// remove the listener
						listenerList.remove(l);
					}
				}
			}
		}
	}
	
	protected void fireLocaleChanged(LocaleChangeEvent e) {
		
		// The key set is copied up front, but each list is copied only when its priority is
		// reached, so a listener added during notification at a priority not yet visited is still
		// notified.
		if(mChangeListenerToPriorityMap.size() > 0) {	
			
			// create an array of listeners so that if any listeners are added
			// in the current event loop, they will not be notified
			List<Integer> priorityList = new ArrayList<Integer>(
				mPriorityToChangeListenerMap.keySet());
			
			// get a list iterator from the priority list
			Iterator<Integer> priorityIter = priorityList.iterator();
			while(priorityIter.hasNext()) {
				
				// get the listener list associated with the priority
				List<LocaleChangeListener> listenerList = 
					mPriorityToChangeListenerMap.get(priorityIter.next());
				
				// create an arraylist from the listener list so that a copy is made
				List<LocaleChangeListener> listenerArray = new ArrayList<LocaleChangeListener>(listenerList);
				
				// iterate through the array list and notify the listeners
				Iterator<LocaleChangeListener> listenerIter = listenerArray.iterator();
				while(listenerIter.hasNext()) {
					LocaleChangeListener l = listenerIter.next();
					l.localeChanged(e);
				}
			}
		}
	}
	
	protected void checkPriority(int priority) 
	throws IllegalArgumentException {
		
		// The wording is in priority terms: a number below 0 ranks above MAX_PRIORITY.
		if(priority < MAX_PRIORITY) {
			throw new IllegalArgumentException("priority is greater than MAX_PRIORITY: " + priority);
		}
		
		if(priority > MIN_PRIORITY) {
			throw new IllegalArgumentException("priority is less than MIN_PRIORITY: " + priority);
		}
	}
	
}
