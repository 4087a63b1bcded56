package com.rennovio.cct.ui.context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;

/**
 * Provides a singleton instance of an <code>Observable</code> object that can
 * be used by any components of the client that need to share or manage
 * application state. Observers are notified with the key of the entry that
 * was updated.
 */
public abstract class AppContext extends Observable {

	/**
	 * Returns the application default <code>AppContext</code>.
	 * 
	 * @return default <code>AppContext</code>
	 */
	public static AppContext getDefault() {
		return DefaultAppContext.getInstance();
	}

	/**
	 * Returns the value associated with an identifier key.
	 *
	 * @param <T>
	 *            the expected type of the value
	 * @param key
	 *            the identifier associated with the value
	 * @return the value associated with the identifier
	 */
	public abstract <T> T get(final Object key);

	/**
	 * Sets a value and its associated identifier key and notifies <b>all</b>
	 * <code>Observers</code> if the value has changed.
	 *
	 * @param key
	 *            the identifier associated with the value
	 * @param value
	 *            the value to set
	 * @return <code>true</code> if the value was set; <code>false</code>
	 *         otherwise
	 */
	public abstract boolean set(final Object key, final Object value);

	/**
	 * Notifies <b>all</b> observers that an update has occurred based on key.
	 *
	 * @param key
	 *            the identifier associated with the change
	 */
	public abstract void notify(final Object key);

	/** Context keys **/
	public static final String SYSTEM_RESELECTION = "System Reselection";
	/**
	 * Entries are found by String equality, so two keys with the same text would share one entry.
	 */
	public static final String CLASSIC_VIEW = "Classic View";
	public static final String SIMPLE_VIEW = "Simple View";
	public static final String PERSPECTIVES = "Perspectives";
	public static final String SYSTEM_CONFIGURATIONS = "System Configurations";
	public static final String ACTIVE_PERSPECTIVE = "Active Perspective";
	public static final String RELEASE_MODE = "Release Mode";
	public static final String ACTIVE_SYSTEM_CONFIGURATION = "Active System Configuration";
	public static final String SELECTION_SOURCE = "Selection Source";
	public static final String SELECTION = "Selection";
	public static final String PALETTE_RELOAD = "Palette Reload";
	public static final String IS_DRAG_DROP_PROCESSING = "Is Drag Drop Processing";
	public static final String SHOW_ALL = "Show All";
	public static final String SHOW_BACOID = "Show Bacoid";
	public static final String SHOW_DESCRIPTION = "Show Description";
	public static final String EXPANSION_LEVEL = "Expansion Level";
	public static final String IS_EDITING = "isEditing";
	public static final String IS_CONTROL_BAR_MINIMIZED = "isControlBarMinimized";
	public static final String ROOT_COMPONENT = "RootComponent";
	public static final String WATERMARK_REPAINTING = "WatermarkRepainting";

	/**
	 * Eagerly built singleton: getDefault always returns this one instance, so every component
	 * shares a single map and a single observer list.
	 */
	private static class DefaultAppContext extends AppContext {

		/**
		 * default context
		 */
		private static final DefaultAppContext INSTANCE = new DefaultAppContext();

		/**
		 * map of context properties
		 */
		private final Map<Object, Object> objects = new HashMap<Object, Object>();

		/**
		 * Prevent class from being instantiated.
		 */
		private DefaultAppContext() {
			// do nothing
		}

		/**
		 * returns the AppContext singleton
		 * 
		 * @return default AppContext
		 */
		static DefaultAppContext getInstance() {
			return INSTANCE;
		}

		@Override
		public <T> T get(final Object key) {
			// The cast is unchecked, so a wrong expected type fails with ClassCastException at the
			// caller's assignment, not here. An absent key and a key stored as null both return
			// null.
			return (T) objects.get(key);
		}

		@Override
		public boolean set(final Object key, final Object value) {
			// containsKey is needed because Objects.equals(null, null) is true. Without it, a
			// first set of null on a new key would be skipped with no notification. A value equal
			// to the stored one returns false and notifies nobody.
			if (objects.containsKey(key) && Objects.equals(objects.get(key), value)) {
				return false;
			} else {
				objects.put(key, value);
				notify(key);
				return true;
			}
		}

		@Override
		public void notify(final Object key) {
			// Observable.notifyObservers does nothing unless setChanged was called first, and it
			// clears the flag again afterwards. This makes every call reach all observers.
			setChanged();
			notifyObservers(key);
		}
	}

}
