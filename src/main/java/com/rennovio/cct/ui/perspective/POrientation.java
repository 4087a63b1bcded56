/*
 * Gives the two directions an ORIENTATION container lays out its children in, with VERTICAL as the
 * default of its orientation property. Names come from the shared common.horizontal and
 * common.vertical keys and descriptions from Orientation-prefixed keys, each fetched from
 * ResourceManager on every call.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum POrientation {
    HORIZONTAL {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.horizontal");
        }
        
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Orientation.HORIZONTAL.description");
        }
    },
    VERTICAL {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("common.vertical");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Orientation.VERTICAL.description");
        }
    };
    
    public abstract String getNameResource();

    public abstract String getDescriptionResource();

}
