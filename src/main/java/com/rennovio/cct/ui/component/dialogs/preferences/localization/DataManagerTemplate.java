/*
 * Common actions of a localization data manager: export, import, reset, remove and save.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

public interface DataManagerTemplate {
    void exportProperties();
    void importProperties();
    void removeData();
    void resetAllProperties();
    boolean saveChanges(boolean confirm);
}
