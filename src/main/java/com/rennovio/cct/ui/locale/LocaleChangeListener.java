/*
 * Callback that LocaleManager calls with each locale change.
 */
package com.rennovio.cct.ui.locale;

import java.util.EventListener;

public interface LocaleChangeListener extends EventListener {
    
    void localeChanged(LocaleChangeEvent e);

}
