package com.rennovio.cct.ui.util;

import java.util.EventListener;
import java.util.List;

/**
 * Interface for a list of listeners.
 *
 * @param <E> The EventListener class to use
 *
 */
public interface ListenerList<E extends EventListener> {
	/**
	 * Returns a List of the listeners in the ListenerList.
	 *
	 * @return A List
	 */
	public List<E> getListeners();

	/**
	 * Returns the size of the ListenerList.
	 *
	 * @return The size
	 */
	public int size();

	/**
	 * Adds a listener to the ListenerList.
	 *
	 * @param e The listener to add
	 */
	public void add(E e);

	/**
	 * Removes a listener from the ListenerList.
	 *
	 * @param e The listener to remove
	 */
	public void remove(E e);

	/**
	 * Empties out the ListenerList.
	 */
	public void clear();
}
