/*
 * PropertyChangeEvent fixed to the "locale" property, whose old and new values are Locale objects
 * read back through typed getters.
 */
package com.rennovio.cct.ui.locale;

import java.beans.PropertyChangeEvent;
import java.util.Locale;

public class LocaleChangeEvent extends PropertyChangeEvent {
    
	public LocaleChangeEvent(Object source, Locale oldLocale, Locale newLocale) {
        super(source, "locale", oldLocale, newLocale);
    }
    
    public Locale getNewLocale() {
        return (Locale)getNewValue();
    }
    
    public Locale getOldLocale() {
        return (Locale)getOldValue();
    }
    
}
