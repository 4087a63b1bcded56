/*
 * Pairs each controller action status with a resource key for its default tooltip text and an icon
 * resource name, and resolves both through ResourceManager.
 */
package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.Icon;

/**
 * Status of action 
 * 
 */
public enum ControllerActionStatus {
    COMMAND_COMPLETE("controllerinfo.action.command.complete", "checkmark_black.gif"),
    COMMAND_IN_PROGRESS("controllerinfo.action.command.inprogress", "Update_16x16.gif"), 
    WARNING("controllerinfo.action.command.warning", "warning.gif"),
    ERROR("controllerinfo.action.command.error", "alert_small.png");

    private String toolTipKey;
    private String iconKey;

    /**
     * The key is looked up on every call; the enum stores only the key strings, never the resolved
     * text or icon.
     */
    public String getDefaultToolTipText() {
        return ResourceManager.getInstance().getString(toolTipKey);
    }
    
    public Icon getIcon() {
        return ResourceManager.getInstance().getIcon(iconKey);
    }
    
    private ControllerActionStatus(String toolTipKey, String iconKey) {
        this.toolTipKey = toolTipKey;
        this.iconKey = iconKey;
    }
}
