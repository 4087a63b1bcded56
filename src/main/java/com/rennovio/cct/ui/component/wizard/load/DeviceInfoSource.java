package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * This represents the different sources of information of a specific
 * data field. For example, information like computer name of a controller 
 * can either be retrieved from the controller or from the caf or manually
 * by the user.
 *
 */
public enum DeviceInfoSource {

    /**
     * Represents information coming from the controller. This will be displayed
     * after manually entered data in the listing.
     */
    CONTROLLER_INFORMATION {

        // The name is looked up through ResourceManager on every call and is not kept in the
        // constant.
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.controllers.information.current");
        }

        // Sort orders are MANUAL 0, CONTROLLER_INFORMATION 1, DEFAULT_FROM_CAF 2 and
        // FACTORY_DEFAULT 3. This differs from declaration order, so ordinal() cannot stand in for
        // display order.
        public int getSortOrder() {

            return 1;
        }
    },
    /**
     * Represents information coming from the caf file. This will be displayed
     * after the controller information source.
     */
    DEFAULT_FROM_CAF {

        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.defaultvalue.caf");
        }

        public int getSortOrder() {

            return 2;
        }
    },
    /**
     * Represents manually entered data. This will be displayed as the first
     * entry when selecting.
     */
    MANUAL {

        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.manual");
        }

        public int getSortOrder() {

            return 0;
        }
    },
    /**
     * Represents factory default data. This will be displayed as the last
     * entry in the listing.
     */
    FACTORY_DEFAULT {

        public String getNameResource() {
            return ResourceManager.getInstance().getString("deviceinfo.factorydefault");
        }

        public int getSortOrder() {

            return 3;
        }
    };
    /**
     * Each enum must provide a sort order for frontend representation.
     * The enum with the lowest sort order is displayed first in
     * front end representations
     * @return the sort order
     */
    public abstract int getSortOrder();
    /**
     * Returns the textual representation of the corresponding source.
     *
     * @return a textual representation.
     */
    public abstract String getNameResource();
}
