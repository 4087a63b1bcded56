package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;

import java.util.Collection;

/**
 * Each PComponent (widget or container) has a type specifying what kind of
 * widget or container it is. Also this includes default properties.
 * 
 */
public enum PContainerType {

    /**
     * A container presenting several child components, each with its
     * own frame position, size and state.
     */
    FRAME {
        // Every child of a FRAME gets its own x, y, width and height, all defaulting to 0, and a
        // state defaulting to NORMAL.
        @Override
        public Collection<PProperty> getChildProperties() {
            // New instances are built on each call, so a caller can change these values without
            // affecting other components.
            PProperty xProperty = new PProperty("x", 0);
            PProperty yProperty = new PProperty("y", 0);
            PProperty widthProperty = new PProperty("width", 0);
            PProperty heightProperty = new PProperty("height", 0);
            PProperty stateProperty = new PProperty("state", PFrameState.NORMAL);
            return CollectionUtil.asList(xProperty, yProperty, widthProperty, heightProperty, stateProperty);
        }
        
        @Override
        public Collection<PProperty> getProperties() {
            // The name "frameOrientation" takes PFrameOrientation values and is kept apart from
            // ORIENTATION's "orientation", which takes POrientation values.
            PProperty orientationProperty = new PProperty("frameOrientation", PFrameOrientation.VERTICAL,
                    "common.orientation", "Property.frameOrientation.description");
            return CollectionUtil.asList(orientationProperty);
        }

        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Container.FRAME.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Container.FRAME.description");
        }
    },

    /**
     * A container to show child components in a horizontal or vertical
     * line.
     */
    ORIENTATION {
        @Override
        public Collection<PProperty> getProperties() {
            PProperty orientationProperty = new PProperty("orientation", POrientation.VERTICAL,
                    "common.orientation", "Property.orientation.description");
            // Resizable defaults to true.
            PProperty resizableProperty = new PProperty("resizable", true,
                    "Property.resizable.name", "Property.resizable.description");
            return CollectionUtil.asList(orientationProperty, resizableProperty);
        }

        @Override
        public Collection<PProperty> getChildProperties() {
            // Each child of an ORIENTATION container has a length that defaults to 0.
            PProperty lengthProperty = new PProperty("length", 0);
            return CollectionUtil.asList(lengthProperty);
        }

        @Override
        public String getNameResource() {
            // The display name reuses the shared "common.orientation" key, which is also the
            // orientation property's name key.
            return ResourceManager.getInstance().getString("common.orientation");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Container.ORIENTATION.description");
        }

    },

    /**
     * A container presenting several child components, each in its
     * own tab.
     */
    TAB {
        // TAB keeps the default empty child property list; tabs default to the TOP position.
        @Override
        public Collection<PProperty> getProperties() {
            PProperty positionProperty = new PProperty("position", PPosition.TOP,
                    "Property.position.name", "Property.position.description");
            return CollectionUtil.asList(positionProperty);
        }
        
        @Override
        public String getNameResource() {
            return ResourceManager.getInstance().getString("Container.TAB.name");
        }

        @Override
        public String getDescriptionResource() {
            return ResourceManager.getInstance().getString("Container.TAB.description");
        }
    };
    
    /**
     * What properties are defined by this component type? Default is empty
     */
    public Collection<PProperty> getProperties() {
        // Default for types that define no properties of their own; each call returns a new list.
        return CollectionUtil.<PProperty> emptyList();
    }

    /**
     * What properties are defined by children of this component type? None by default
     */
    public Collection<PProperty> getChildProperties() {
        return CollectionUtil.<PProperty> emptyList();
    }
   
    /**
     * Human-readable name for the component type 
     */
    public abstract String getNameResource();

    /**
     * Description for the component type  
     */
    public abstract String getDescriptionResource();

}
