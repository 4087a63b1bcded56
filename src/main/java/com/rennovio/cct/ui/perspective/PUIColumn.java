/*
 * Enumerates UI columns, pairing each constant with a fixed integer id and with a localized name
 * and description fetched from the ResourceManager singleton under UIColumn.<constant> keys. The
 * ids are set per constant and bear no relation to declaration order, so code that needs a
 * column's id must call getId rather than ordinal(). The ten ids are all distinct, which lets an
 * id be mapped back to exactly one constant by scanning values().
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * UI column with its id
 */
@XmlRootElement(name="column")
public enum PUIColumn {

    /**
     * This constant is declared first, so its ordinal is 0, yet its id is 7; the constants are not
     * sorted by id.
     */
    CONTROL_POINTS {
        @Override
        public int getId() {
            return 7;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.CONTROL_POINTS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.CONTROL_POINTS.description");
        }
    }, MISCELLANEOUS_INPUTS {
        @Override
        public int getId() {
            // Ids 50 and 51 lie outside the range of the others, which all fall between 0 and 19,
            // so the ids do not form a contiguous range.
            return 50;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.MISCELLANEOUS_INPUTS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.MISCELLANEOUS_INPUTS.description");
        }
    }, MISCELLANEOUS_OUTPUTS {
        @Override
        public int getId() {
            return 51;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.MISCELLANEOUS_OUTPUTS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.MISCELLANEOUS_OUTPUTS.description");
        }
    },
    /**
     * Network inputs = (analog or binary) input + value
     */
    NETWORK_INPUTS {
        @Override
        public int getId() {
            // NETWORK_INPUTS has ordinal 3 but id 0, so comparing ordinals with ids would pick the
            // wrong column.
            return 0;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.NETWORK_INPUTS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.NETWORK_INPUTS.description");
        }
    }, NETWORK_OUTPUTS {
        @Override
        public int getId() {
            return 1;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.NETWORK_OUTPUTS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.NETWORK_OUTPUTS.description");
        }
    }, OUTPUT_CONTROLLERS {
        @Override
        public int getId() {
            return 9;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.OUTPUT_CONTROLLERS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.OUTPUT_CONTROLLERS.description");
        }
    }, SENSORS {
        @Override
        public int getId() {
            return 11;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.SENSORS.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.SENSORS.description");
        }
    }, SETPOINT_DETERMINATION {
        @Override
        public int getId() {
            return 12;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.SETPOINT_DETERMINATION.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.SETPOINT_DETERMINATION.description");
        }
    }, STATE_GENERATION {
        @Override
        public int getId() {
            return 13;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.STATE_GENERATION.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.STATE_GENERATION.description");
        }
    }, STATE_SELECTOR {
        @Override
        public int getId() {
            // This is the largest id below 50; the range 0 to 19 has gaps, such as 2 to 6, that no
            // constant uses.
            return 19;
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("UIColumn.STATE_SELECTOR.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("UIColumn.STATE_SELECTOR.description");
        }
    };
    
    /**
     * Every constant overrides this with a literal, and a new constant needs an id not already
     * used by the ten above, or id-based lookups become ambiguous.
     */
    public abstract int getId();

    /**
     * Name and description are resolved on each call, so their text follows the resources loaded
     * in ResourceManager at that time.
     */
    public abstract String getNameResource();

    public abstract String getDescriptionResource();
}
