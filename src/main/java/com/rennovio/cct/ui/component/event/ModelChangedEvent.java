package com.rennovio.cct.ui.component.event;

import java.util.EventObject;

/**
 * 
 * An event representing a model change.
 * 
 */
public class ModelChangedEvent extends EventObject {

        /**
         * Constructs a new instance of this class.
         *
         * @param source - the source of the event.
         */
        public ModelChangedEvent(Object source) {
            // A plain EventObject with no type, so it cannot go through
            // EventSupportBase.fireEvent.
            super(source);
        }
}
