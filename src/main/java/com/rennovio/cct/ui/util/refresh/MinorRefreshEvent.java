/*
 * Typed event that MinorRefresher fires through MinorRefreshSupport to every registered
 * MinorRefreshEventListener. The type distinguishes kinds of minor refresh, and REFRESH is the
 * only one defined here.
 */
package com.rennovio.cct.ui.util.refresh;

import com.rennovio.cct.ui.component.event.EventType;
import com.rennovio.cct.ui.component.event.TypedEventObject;

/**
 * Event to signal a minor refresh need.
 * 
 * 
 */
public class MinorRefreshEvent extends TypedEventObject {

    public static final class MinorRefreshEventType extends EventType {

        public static final MinorRefreshEventType REFRESH = new MinorRefreshEventType("REFRESH");

        /**
         * The private constructor keeps REFRESH the only instance of this type.
         */
        private MinorRefreshEventType(final String name) {
            super(name);
        }
    }


    public MinorRefreshEvent(final Object source, final EventType type) {
        super(source, type);
    }

}
