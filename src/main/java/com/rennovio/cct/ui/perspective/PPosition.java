/*
 * Four sides at which something can be placed; a TAB container's position property uses this type
 * and defaults to TOP. Each constant answers its localized name and description by asking the
 * ResourceManager singleton for a key of the form Position.<constant>.name or
 * Position.<constant>.description. Adding a constant therefore also needs those two resource keys.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum PPosition {
    /**
     * Position to the left of something
     */
    LEFT {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Position.LEFT.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Position.LEFT.description");
        }
    },
    /**
     * Position above something
     */
    TOP {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Position.TOP.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Position.TOP.description");
        }
    },
    /**
     * Position to the right of something
     */
    RIGHT {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Position.RIGHT.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Position.RIGHT.description");
        }
    },
    /**
     * Position below something
     */
    BOTTOM {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Position.BOTTOM.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Position.BOTTOM.description");
        }
    };
    
    /**
     * Every constant must implement both lookups; the enum declares no fields, so the result
     * depends only on what the ResourceManager singleton holds at call time.
     */
    public abstract String getNameResource();

    public abstract String getDescriptionResource();
}
