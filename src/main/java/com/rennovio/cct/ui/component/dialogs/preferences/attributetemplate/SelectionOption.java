package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

/**
 * Options for handling a device selection: add the device attributes,
 * automatically add the device, or only show a note about the selection.
 *
 */
public enum SelectionOption {

    /**
     * Callers pick one of these three ways to handle a device selection.
     */
    ADD_ATTRIBUTE,
    AUTO_ADD_DEVICE,
    SHOW_SELECTION_NOTE
}
