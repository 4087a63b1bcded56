/*
 * Three save-setting choices, ASK, AUTO_SAVE and AUTO_IGNORE, which carry no behaviour of their
 * own beyond display text. Each constant returns its localized name and description from the
 * ResourceManager singleton under SaveSetting.<constant> keys.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum PSaveSetting {
    ASK {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("SaveSetting.ASK.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("SaveSetting.ASK.description");
        }
    },
    AUTO_SAVE {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("SaveSetting.AUTO_SAVE.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("SaveSetting.AUTO_SAVE.description");
        }
    },
    AUTO_IGNORE {
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("SaveSetting.AUTO_IGNORE.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("SaveSetting.AUTO_IGNORE.description");
        }
    };
    
    /**
     * Lookups are made on each call, so the text follows whatever resources the ResourceManager
     * singleton holds at that moment.
     */
    public abstract String getNameResource();

    public abstract String getDescriptionResource();
}
