/*
 * Lists the sources a controller attribute can come from. Each constant overrides the two abstract
 * methods to give a display name and a fixed priority. The display name is looked up through
 * ResourceManager on every call, so it follows the current resource bundle rather than being
 * stored in the constant.
 */
package com.rennovio.cct.ui.component.wizard.bulk;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Used to determine where an attribute for a controller originated.
 * <p>
 * Each enum value has a display name and an associated priority.
 */
public enum ControllerDataSource {
    MANUAL {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.manual");
        }

        @Override
        public int getPriority() {
            return 0;
        }
    },
    DOWNLOAD_TEMPLATE {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate");
        }

        @Override
        public int getPriority() {
            return 1;
        }
    },
    APPLICATION {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.application");
        }

        @Override
        public int getPriority() {
            return 3;
        }
    },
    DEVICE_INFORMATION {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("summaryPage.deviceInfo.label");
        }

        @Override
        public int getPriority() {
            return 4;
        }
    },
    ATTRIBUTE_TEMPLATE {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.trunkutilities.attributetemplate");
        }

        @Override
        public int getPriority() {
            return 2;
        }
    };
    
    /**
     * Returns the localized label for the source. The combo box renderer appends this label after
     * an entry's value.
     */
    public abstract String getNameResource();
    /**
     * Priorities run from 0 to 4 with no duplicates, but they do not follow declaration order.
     * ATTRIBUTE_TEMPLATE is declared last yet has priority 2, between DOWNLOAD_TEMPLATE and
     * APPLICATION. Ordering by ordinal() therefore gives a different sequence from ordering by
     * priority.
     */
    public abstract int getPriority();
}
