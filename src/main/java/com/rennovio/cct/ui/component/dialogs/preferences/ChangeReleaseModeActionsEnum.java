package com.rennovio.cct.ui.component.dialogs.preferences;

/**
 * This enum is used to list the possible actions that will take place when CCT is
 * switching network release modes.
 */
public enum ChangeReleaseModeActionsEnum {
    /**
     * values() and ordinal() follow declaration order, so reordering these constants changes both.
     */
    REPLACE_TRANSLATIONS,
    UNINSTALL_OLD_PACKAGES,
    UPDATE_RELEASE_DATABASE,
    COPY_SIMULATION_DLL,
    RESET_RELEASE_MODE_CACHE,
    SYSTEM_TREE_CACHE,
    RELOAD_PALETTE_SET,
    RESET_FIELD_CONTROLLER_CACHE,
    UPDATE_STATIC_DATABASE_DATA,
    INSTALL_NEW_PACKAGES,
    INITIALIZE_PREFERENCES,
    REFRESH_PERSPECTIVE_MANAGEMENT,
    RESTORE_RELEASE_DATABASE;
}
