package com.rennovio.cct.ui.resource;

import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.util.IllegalFormatException;
import java.util.Locale;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * This class provides all resources for localization as well as icon
 * resources that are stored under control of the active Locale. The current
 * locale is queried from the {@link LocaleManager}. This class follows the
 * singleton design pattern and is the only instance that will provide
 * user interface resources.
 *
 */
public final class ResourceManager implements LocaleChangeListener {

   private static final Logger LOGGER = Logger.getLogger(ResourceManager.class);

	/** The instance. */
	private static final ResourceManager INSTANCE = new ResourceManager();

	/**  The StringProvider handles String resources. */
	private StringLoader stringProvider;

	/**  The IconProvider handles icon resources. */
	private IconLoader iconProvider;

	/**
	 * Stays false until the first applyLocale, and all getters throw until then. Nothing shown
	 * resets it.
	 */
	private boolean localeApplied;

	/**
	 * Gets the Single ResourceManager object.
	 *
	 * @return the single instance of this class
	 */
	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Instantiates a new resource manager. At this point the local changes are not retrieved, a call to
	 * applyLocalle(), performs this operation.
	 */
	private ResourceManager() {
		/** register for locale change events */
		LocaleManager.getInstance().addLocaleChangeListener(this, 0);
	}

	/**
	 * Applies Locale.getDefault(), not a locale taken from the event.
	 */
	@Override
	public void localeChanged(LocaleChangeEvent e) {
		applyLocale();
	}

	/**
	 * Creates the resource providers if needed and applies the current default locale to them.
	 */
	public void applyLocale() {

		// Providers are created only when missing, so ones injected through the setters are kept.
		// Setting a provider to null makes this create a default one again.
		if (null == iconProvider) {
			iconProvider = new IconLoader();
		}

		if (null == stringProvider) {
			stringProvider = new StringLoader();
		}

		// IconLoader ignores the locale. StringLoader clears and reloads only when the locale
		// actually differs.
		iconProvider.applyLocale(Locale.getDefault());
		stringProvider.applyLocale(Locale.getDefault());

		localeApplied = true;
	}

	/**
	 * Gets the icon mapped by the key. The key is an image file name, optionally with a
	 * .gif, .jpg or .png extension (.gif is assumed when none is given).
	 *
	 * @param key the image file name
	 * @return resource the resource associated with the key, or the default icon if not found
	 */
	public Icon getIcon(final String key) {
		if( !localeApplied ) {
			throw new IllegalStateException("applyLocale must be called before retreiving any resources");
		}
		checkArguments(key);
		return iconProvider.getIcon(key);
	}

	/**
	 * Retrieves a String resource corresponding to the key passed. The key should be of the format
	 * "Key.resource"; "NewPerspective.appName"; "NewPerspective.acceleratorKey".
	 *
	 * @param key the key
	 * @return the string
	 */
	public String getString(final String key) {
		if( !localeApplied ) {
			throw new IllegalStateException("applyLocale must be called before retreiving any resources");
		}
		checkArguments(key);
		// Never returns null; a missing key yields the "missingResource" text or the fixed
		// placeholder.
		return stringProvider.getSafeString(key);
	}

	/**
	 * Retrieves a String resource corresponding to the key passed. The key should be
	 * of the format "Key.resource"; "NewPerspective.appName"; "NewPerspective.acceleratorKey".
	 *
	 * @param key the key
	 * @return Unprocessed resource string, null if missing
	 */
	public String getResourceString(final String key) {
		if (!localeApplied) {
			throw new IllegalStateException("applyLocale must be called before retreiving any resources");
		}
		checkArguments(key);
		// Unlike getString, a missing key gives null here.
		return stringProvider.getString(key);
	}

	/**
	 * Responsible for checking the arguments passed to each public, non-private resource method in this class.
	 *
	 * @param key the reference to a resource (from the current locale data)
	 */
	private static void checkArguments(final String key) {
		// Keys made only of whitespace are rejected as well.
		if (null == key || key.trim().isEmpty()) {
			final IllegalArgumentException e = new IllegalArgumentException("The key may not be an empty string or a null reference");
			LOGGER.error(e);
			throw e;
		}
	}

	/**
	 * Sets the provider used for String resources.
	 *
	 * @param provider the string provider
	 */
	public void setStringProvider(StringLoader provider) {
		stringProvider = provider;
	}

	/**
	 * Sets the provider used for icon resources.
	 *
	 * @param provider the icon provider
	 */
	public void setIconProvider(IconLoader provider) {
		iconProvider = provider;
	}

	public String formatString(String key, Object...args) {
		String unformatted = getString(key);
		try {
			// A missing key yields placeholder text without format specifiers, which comes back
			// unchanged. A bad pattern or argument mismatch is logged and a fixed error text is
			// returned instead of throwing.
			return String.format(unformatted, args);
		} catch (IllegalFormatException ex) {
			LOGGER.error("Invalid resource for current locale: " + key, ex);
			return "*** Resource error ***";
		}
	}
}
