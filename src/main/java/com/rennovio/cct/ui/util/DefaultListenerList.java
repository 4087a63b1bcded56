package com.rennovio.cct.ui.util;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

/**
 * Listener list that hands out copies of its listeners, so callers can
 * iterate over them while the list is changed.
 */

public class DefaultListenerList<E extends EventListener> implements
		ListenerList<E> {
	private List<E> listeners = new ArrayList<E>();

	@Override
	public synchronized List<E> getListeners() {
		// The copy is taken under the lock, so callers can iterate it while listeners are added or
		// removed.
		List<E> result = new ArrayList<E>(listeners.size());
		for (Iterator<E> itr = listeners.iterator(); itr.hasNext();)
			result.add(itr.next());
		return result;
	}

	@Override
	public int size() {
		return listeners.size();
	}

	@Override
	public synchronized void add(E l) {
		// Null is ignored and duplicates are rejected, so each listener appears at most once.
		if (l != null && !listeners.contains(l))
			listeners.add(l);
	}

	@Override
	public synchronized void remove(E l) {
		if (l != null)
			listeners.remove(l);
	}

	@Override
	public synchronized void clear() {
		listeners.clear();
	}
}
