/*
 * Keeps one Properties set per locale string and looks keys up for the JVM default locale.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class PackageTranslations {
    private Map<String, Properties> localeProperties = new HashMap<String, Properties>();

    PackageTranslations() {
    }

    /**
     * Returns null when the default locale has no properties or lacks the key; the locale is
     * matched by Locale.toString, such as en_US.
     */
    public String getTranslatedString(String key) {
        if (localeProperties.get(Locale.getDefault().toString()) != null
                && localeProperties.get(Locale.getDefault().toString()).get(key) != null) {
            return localeProperties.get(Locale.getDefault().toString()).get(key).toString();
        } else {
            return null;
        }
    }

    public void loadLocaleProperties(String locale, Properties properties) {
        // A null set is ignored and keeps any earlier one; a repeated locale replaces it.
        if (properties != null) {
            localeProperties.put(locale, properties);
        }
    }
}
