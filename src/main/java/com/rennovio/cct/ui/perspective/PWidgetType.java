/*
 * Lists the kinds of widget a perspective can hold and, for each, the data criteria types it
 * accepts, whether it is read-only, its configurable properties and its localized name and
 * description. Each constant overrides the abstract methods. getDefaultDataCriteriaType,
 * getProperties and supportsMultiple supply shared defaults that a few constants override.
 * PWidget.setWidgetType reads getProperties and getDefaultDataCriteriaType to seed a new widget,
 * and PWidget reads getProperties again to list property names and defaults. Names and
 * descriptions are fetched from ResourceManager on every call, with keys of the form
 * Widget.<constant>.name and Widget.<constant>.description.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;

import java.util.Arrays;
import java.util.Collection;

public enum PWidgetType {
    
    /**
     * Constants accepting only NOT_APPLICABLE take no data selection, and the inherited default
     * criteria type resolves to that single value.
     */
    ADVANCED_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.ADVANCED_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.ADVANCED_PANEL.description");
        }
    },
    BACNET_EXPOSED_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.BACNET_EXPOSED_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.BACNET_EXPOSED_PANEL.description");
        }
    },
    /**
     * The only constant with two criteria types, so it must override getDefaultDataCriteriaType;
     * the inherited method would throw for it.
     */
    BLOCK_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.BACOID,
                    PDataCriteriaType.UI_COLUMN);
        }
        @Override
        public PDataCriteriaType getDefaultDataCriteriaType() {
            // With UI_COLUMN as the default, a new block panel starts with column-based criteria,
            // ready for PerspectiveFactory to fill in column values.
            return PDataCriteriaType.UI_COLUMN;
        }
        @Override
        public Collection<PProperty> getProperties() {
            // A new PProperty is built on every call, so each widget seeded from this list gets
            // its own objects; the order property starts as ALPHABETICAL.
            PProperty orderProperty = new PProperty("order", POrder.ALPHABETICAL,
                    "Property.order.name", "Property.order.description");
            return CollectionUtil.asList(new PProperty[] {orderProperty});
        }
        @Override
        public boolean isReadOnly() {
            return false;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.BLOCK_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.BLOCK_PANEL.description");
        }
    },
    CONNECTIONS_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.CONNECTIONS_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.CONNECTIONS_PANEL.description");
        }
    },
    /**
     * Accepts only BACOID, and overrides supportsMultiple so that even BACOID allows a single
     * value, unlike the inherited rule.
     */
    DETAILS_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.BACOID);
        }
        @Override
        public boolean supportsMultiple(PDataCriteriaType dataCriteriaType) {
            return false;
        }
        @Override
        public boolean isReadOnly() {
            return false;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.DETAILS_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.DETAILS_PANEL.description");
        }
    },
    DISPLAY_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.DISPLAY_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.DISPLAY_PANEL.description");
        }
    },
    LOGIC_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.LOGIC_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.LOGIC_PANEL.description");
        }
    },
    PARAMETERS_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.PARAMETERS_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.PARAMETERS_PANEL.description");
        }
    },
    STATE_TABLES_PANEL {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return true;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.STATE_TABLES_PANEL.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.STATE_TABLES_PANEL.description");
        }
    },
    /**
     * Takes no data criteria, yet unlike the other NOT_APPLICABLE constants it is not read-only.
     */
    SYSTEM_SELECTION_INFORMATION {
        @Override
        public Collection<PDataCriteriaType> getDataCriteriaTypes() {
            return Arrays.asList(PDataCriteriaType.NOT_APPLICABLE);
        }
        @Override
        public boolean isReadOnly() {
            return false;
        }
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.SYSTEM_SELECTION_INFORMATION.name");
        }
        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString(
                    "Widget.SYSTEM_SELECTION_INFORMATION.description");
        }
    };
    
    /**
     * The size of this collection decides whether the inherited getDefaultDataCriteriaType can
     * pick a default without an override.
     */
    public abstract Collection<PDataCriteriaType> getDataCriteriaTypes();
    
    /**
     * Picks the single supported type; for example, DETAILS_PANEL yields BACOID. Any size other
     * than one, including an empty collection, throws even though the message mentions only
     * multiple types, so constants with several types override this.
     */
    public PDataCriteriaType getDefaultDataCriteriaType() {
        Collection<PDataCriteriaType> supportedTypes = getDataCriteriaTypes();
        if (supportedTypes.size() == 1) {
            // toArray works on any Collection, not only lists, so no index access is assumed.
            return supportedTypes.toArray(new PDataCriteriaType[1])[0];
        } else {
            throw new UnsupportedOperationException("The default behavior of "
                    + "this method does not support multiple data criteria "
                    + "types");
        }
    }
    
    /**
     * Default for constants without configurable properties; PWidget turns this into its
     * property-name list.
     */
    public Collection<PProperty> getProperties() {
        return CollectionUtil.emptyList();
    }
    
    /**
     * Whether a widget may select several values of the given criteria type: false for
     * NOT_APPLICABLE and true for any other type unless a constant overrides it. A null argument
     * throws NullPointerException in the enum switch.
     */
    public boolean supportsMultiple(PDataCriteriaType dataCriteriaType) {
        switch (dataCriteriaType) {
        case NOT_APPLICABLE:
            return false;
        default:
            return true;
        }
    }
    
    /**
     * True for seven constants; BLOCK_PANEL, DETAILS_PANEL and SYSTEM_SELECTION_INFORMATION return
     * false.
     */
    public abstract boolean isReadOnly();
    
    /**
     * Returns the already resolved text, not the key; PerspectiveFactory keeps keys separately so
     * names can be resolved again on a locale change.
     */
    public abstract String getNameResource();
    
    public abstract String getDescriptionResource();
    
}
