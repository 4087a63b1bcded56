/*
 * Enumerates allow and disallow states, each tied to a resource key; the In and Out constants
 * share keys, so matching pairs show the same text and differ only by which constant they are.
 */
package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum AllowStatus {
	
	OutAllow("AllowStatus.Allow"),OutDisallow("AllowStatus.Disallow"), OutGroupAllow("AllowStatus.GroupAllow"),OutGroupDisallow("AllowStatus.GroupDisallow"),
	InAllow("AllowStatus.Allow"),InDisallow("AllowStatus.Disallow"),InGroupAllow("AllowStatus.GroupAllow"),InGroupDisallow("AllowStatus.GroupDisallow"), Unknown("UNKNOWN");

    private final String resourceKey;

    private AllowStatus(String key) {
        this.resourceKey = key;
    }

    /**
     * The key is resolved through ResourceManager on every call, so the text follows whatever the
     * manager returns at that moment; toString relies on this to show the localized string.
     */
    public String getResourceString() {
        return ResourceManager.getInstance().getString(resourceKey);
    }

    public String toString() {
        return getResourceString();
    }
}
