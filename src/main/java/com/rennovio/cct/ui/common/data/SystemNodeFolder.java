/*
 * Lists the folder kinds of the system node tree, each with a resource key that getLabel turns
 * into display text through ResourceManager, or null for NOT_A_FOLDER. The Notifications,
 * Schedules, Calendars and Trends folders override getClassIdToCreate with the class id that
 * refresh places in them.
 */
package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum SystemNodeFolder {
    NOT_A_FOLDER(null),
    DEVICE_INFORMATION("summaryPage.deviceInfo.label"),
    HARDWARE("common.hardware"),
    INPUTS("common.inputs"),
    OUTPUTS("common.outputs"),
    NETWORK_INPUTS("UIColumn.NETWORK_INPUTS.name"),
    NETWORK_OUTPUTS("UIColumn.NETWORK_OUTPUTS.name"),
    LOGIC("common.logic"),
    SETPOINT_DETERMINATION("common.setpoint"),
    STATE_GENERATION("UIColumn.STATE_GENERATION.name"),
    OUTPUT_CONTROLLERS("common.outputctl"),

    ADVANCED("menu.advanced"),
    INTRINSIC_ALARMING("common.intrinsicAlarming"),
    NOTIFICATIONS("common.notifications") {
        @Override
        public int getClassIdToCreate() {
            return 313;
        }
    },
    SCHEDULES("common.schedules") {
        @Override
        public int getClassIdToCreate() {
            return 263;
        }
    },
    CALENDARS("common.calendars") {
        @Override
        public int getClassIdToCreate() {
            return 161;
        }
    },
    TRENDS("common.trends") {
        @Override
        public int getClassIdToCreate() {
            return 155;
        }
    };

    private String resourceKey;
    
    private SystemNodeFolder(String resourceKey) {
        this.resourceKey = resourceKey;
    }
    
    public String getLabel() {
        if(resourceKey == null) {
            return null;
        }
        else {
            return ResourceManager.getInstance().getResourceString(resourceKey);
        }
    }
    
    /**
     * Fallback value for every folder that does not override this method.
     */
    public int getClassIdToCreate() {
        return 1023;
    }
}
