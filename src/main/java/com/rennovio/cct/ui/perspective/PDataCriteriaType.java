package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Saved by constant name in PDataCriteria's XML attribute, so renaming a constant breaks saved
 * files. Names and descriptions are looked up on every call under "DataCriteria.<CONSTANT>.name"
 * and "DataCriteria.<CONSTANT>.description".
 */
public enum PDataCriteriaType {
    /**
     * True if the BACnet object id matches the value
     */
    BACOID {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("DataCriteria.BACOID.name");
        }
        
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("DataCriteria.BACOID.description");
        }
    },
    /**
     * The data has no concept of criteria based on system type property
     * values
     */
    NOT_APPLICABLE {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("DataCriteria.NOT_APPLICABLE.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("DataCriteria.NOT_APPLICABLE.description");
        }
    },
    /**
     * True if the UI column list contains the criteria value
     */
    UI_COLUMN {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("DataCriteria.UI_COLUMN.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("DataCriteria.UI_COLUMN.description");
        }
    };
 
    public abstract String getNameResource();
    
    public abstract String getDescriptionResource();
}
