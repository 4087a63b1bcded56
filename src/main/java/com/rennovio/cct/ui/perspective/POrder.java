/*
 * Names two orderings, ALPHABETICAL and AS_DEFINED, for display. Each constant resolves its name
 * and description from the ResourceManager singleton under keys of the form Order.<constant>.name
 * and .description, and looks them up again on every call rather than caching them.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum POrder {
    ALPHABETICAL {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Order.ALPHABETICAL.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Order.ALPHABETICAL.description");
        }
    },
    AS_DEFINED {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Order.AS_DEFINED.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Order.AS_DEFINED.description");
        }
    };
    
    public abstract String getNameResource();

    public abstract String getDescriptionResource();

}
