/*
 * Keeps one detail item and two separate groups of listeners. Observable observers hear of each
 * new item synchronously inside setItem, while ActionListeners in an EventListenerList receive
 * whatever events the owning panel passes to fireActionPerformed.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.event.EventListenerList;

/**
 * Default IDetails implementation that detail panels delegate to. It holds the shown item and
 * the action listeners. Setting an item notifies the observers with the argument "item", and
 * while they run isItemChanging() is true, so that the field updates they cause are not taken
 * for user edits.
 */
public class DefaultDetails<T> extends Observable implements IDetails<T> {

	/**
	 * Notification argument sent to the observers when the item is set.
	 */
	public static final String ITEM_PROPERTY = "item";

	/**
	 * Holds listeners as class and listener pairs in one flat array.
	 */
	private final EventListenerList listenerList = new EventListenerList();

	private T item;

	private boolean itemChanging = false;

	@Override
	public void setItem(T item) {
		this.item = item;
		itemChanging = true;
		try {
			// Observable notifies only after setChanged, so without this call the observers would
			// not run.
			setChanged();
			notifyObservers(ITEM_PROPERTY);
		} finally {
			// Reset in finally so an observer that throws cannot leave the flag stuck at true.
			itemChanging = false;
		}
	}

	@Override
	public T getItem() {
		return item;
	}

	@Override
	public void addActionListener(ActionListener listener) {
		listenerList.add(ActionListener.class, listener);
	}

	@Override
	public void removeActionListener(ActionListener listener) {
		listenerList.remove(ActionListener.class, listener);
	}

	/**
	 * Passes the event to every registered action listener, most recently added first.
	 */
	@Override
	public void fireActionPerformed(ActionEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// Steps back two at a time from the last pair: index i holds the class and i + 1 the
		// listener.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(event);
			}
		}
	}

	@Override
	public boolean isItemChanging() {
		return itemChanging;
	}
}
