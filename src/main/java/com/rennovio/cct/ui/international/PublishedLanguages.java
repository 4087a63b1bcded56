package com.rennovio.cct.ui.international;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.Language;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Caches the published languages keyed by name, loaded once at construction. Lookups fall back to
 * English (id 7, en_US) when nothing matches.
 */
public class PublishedLanguages {

	private static final Logger LOGGER = Logger.getLogger(PublishedLanguages.class);

    private Map<String, Language> languages = new HashMap<String, Language>();

    // English defaults, used when a lookup fails
    private final static int ENGLISH_LOCALE_ID = 7;
    private final static String ENGLISH_LOCALE_CODE = "en_US";
    private final static String ENGLISH_NAME = "English (United States)";

    public PublishedLanguages() {

        // A ServiceException is logged and leaves the map empty, so every later lookup returns the
        // English defaults.
        try {
            // get the language names
            Collection<Language> languageDataSet =
                ServiceFactory.getInstance().getI18nServices().getPublishedLanguages();
            // iterate through languageDataSet and add each key (name) and value (language) to the
            // map
            for (Language row : languageDataSet) {
                // Names are the keys, so a later row with the same name replaces an earlier one.
                languages.put(row.getName(), row);
            }
            languageDataSet = null;
        } catch (ServiceException se) {
        	LOGGER.error("Unable to get published languages", se);
        }
    }

    /**
     * Order follows the HashMap, not the service. The vector is empty when loading failed.
     */
    public Vector<String> getLanguageNames() {
        // create return value
        Vector<String> v = new Vector<String>();

        try {

            // spin through the languages map and add the name of each language to return value
            // vector
            Set<Map.Entry<String, Language>> entries = languages.entrySet();
            Iterator<Map.Entry<String, Language>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Language> entry = it.next();
                Language language = entry.getValue();
                v.add(language.getName());
            }
        } catch (Exception ex) {
        	LOGGER.error("Unable to iterate languages", ex);
        }

        return v;
    }

    /**
     * An unknown or null name gives en_US.
     */
    public String getLocaleCode(String name) {

        String localeCode = ENGLISH_LOCALE_CODE; // default to English

        try {
            // only if the name passed in is found should we use it to find the locale code
            if (languages.containsKey(name)) {
                Language language = languages.get(name);
                localeCode = language.getLocaleCode();
            }

            return localeCode;

        } catch (Exception ex) {

            // if we hit an error for some reason, return English as the default
            return ENGLISH_LOCALE_CODE;
        }
    }

    /**
     * An unknown or null name gives 7.
     */
    public int getLocaleId(String name) {

        int localeId = ENGLISH_LOCALE_ID; // default to English

        try {

            // only if the name passed in is found should we use it to find the locale id
            if (languages.containsKey(name)) {
                Language language = languages.get(name);
                localeId = language.getLocaleId();
            }

            return localeId;

        } catch (Exception ex) {

            // if we hit an error for some reason, return English as the default
            return ENGLISH_LOCALE_ID;
        }
    }

    /**
     * Linear search over every language; when several share a code, the first in map order wins.
     * No match gives 7.
     */
    public int getLocaleIdUsingLocaleCode(String localeCode) {

        int localeId = ENGLISH_LOCALE_ID; // default to English

        try {

            // spin through languages map until you find an entry where localeCode is equal to the
            // language's locale code
            Set<Map.Entry<String, Language>> entries = languages.entrySet();
            Iterator<Map.Entry<String, Language>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Language> entry = it.next();
                Language language = entry.getValue();
                // A null argument matches nothing.
                if (language.getLocaleCode().equals(localeCode)) {
                    localeId = language.getLocaleId();
                    break;
                }
            }

            return localeId;

        } catch (Exception ex) {

            // if we hit an error for some reason, return English as the default
            return localeId;
        }
    }

    /**
     * Reverse of getLocaleCode(String). No match gives English (United States).
     */
    public String getLanguageName(String localeCode) {

        String name = ENGLISH_NAME; // default to English

        try {

            // spin through languages map until you find an entry where localeCode is equal to the
            // language's locale code
            Set<Map.Entry<String, Language>> entries = languages.entrySet();
            Iterator<Map.Entry<String, Language>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Language> entry = it.next();
                Language language = entry.getValue();
                if (language.getLocaleCode().equals(localeCode)) {
                    name = language.getName();
                    break;
                }
            }

            return name;

        } catch (Exception ex) {

            // if we hit an error for some reason, return English as the default
            return ENGLISH_NAME;

        }
    }

    /**
     * Same search keyed by numeric id; no match gives the English name.
     */
    public String getLanguageName(int localeId) {

        String name = ENGLISH_NAME; // default to English

        try {

            // spin through languages map until you find an entry where localeId is equal to the
            // language's locale id
            Set<Map.Entry<String, Language>> entries = languages.entrySet();
            Iterator<Map.Entry<String, Language>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Language> entry = it.next();
                Language language = entry.getValue();
                if (language.getLocaleId() == localeId) {
                    name = language.getName();
                    break;
                }
            }

            return name;

        } catch (Exception ex) {

            // if we hit an error for some reason, return English as the default
            return ENGLISH_NAME;

        }
    }

    /**
     * Maps an id to its locale code; no match gives en_US.
     */
    public String getLocaleCode(int localeId) {

        String localeCode = ENGLISH_LOCALE_CODE; // default to English

        try {

            // spin through languages map until you find an entry where localeId is equal to the
            // language's locale id
            Set<Map.Entry<String, Language>> entries = languages.entrySet();
            Iterator<Map.Entry<String, Language>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Language> entry = it.next();
                Language language = entry.getValue();
                if (language.getLocaleId() == localeId) {
                    localeCode = language.getLocaleCode();
                    break;
                }
            }

            return localeCode;

        } catch (Exception ex) {

            // if we hit an error for some reason, return English as the default
            return ENGLISH_LOCALE_CODE;

        }
    }

}
