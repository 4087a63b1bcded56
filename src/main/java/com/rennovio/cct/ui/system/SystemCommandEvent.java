/*
 * Carries a user command on the system, such as new, open, save or simulate, as a source plus one
 * of sixteen fixed SystemCommandEventType constants. Each constant pairs with a method on
 * SystemCommandEventListener, for example SAVE_A_COPY with saveASystemCopy and SELECT_EXISTING
 * with selectSystem.
 */
package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.component.event.EventType;
import com.rennovio.cct.ui.component.event.TypedEventObject;

public class SystemCommandEvent extends TypedEventObject {

    /**
     * Source and type are stored through TypedEventObject; nothing else is kept.
     */
    public SystemCommandEvent(Object source, EventType type) {
        super(source, type);
    }

    /**
     * Application type event objects. Class May not be instantiated outside
     * of this class.
     */
    public static final class SystemCommandEventType extends EventType {
        public static final SystemCommandEventType NEW = new SystemCommandEventType("NEW");
        /**
         * Shares the label "OPEN" with SystemChangeEventType.SYSTEM_OPENED, but the two are
         * separate objects of separate classes.
         */
        public static final SystemCommandEventType OPEN = new SystemCommandEventType("OPEN");
        public static final SystemCommandEventType SAVE = new SystemCommandEventType("SAVE");
        /**
         * Kept apart from SAVE, and pairs with the listener's saveSystemWithPrompt.
         */
        public static final SystemCommandEventType SAVE_WITH_PROMPT = new SystemCommandEventType("SAVE_WITH_PROMPT");
        public static final SystemCommandEventType SAVE_AS = new SystemCommandEventType("SAVE_AS");
        public static final SystemCommandEventType SAVE_A_COPY = new SystemCommandEventType("SAVE_A_COPY");
        public static final SystemCommandEventType CLOSE = new SystemCommandEventType("CLOSE");
        public static final SystemCommandEventType OPEN_RECENT = new SystemCommandEventType("OPEN_RECENT");
        public static final SystemCommandEventType EXIT = new SystemCommandEventType("EXIT");
        public static final SystemCommandEventType SIMULATE = new SystemCommandEventType("SIMULATE");
        public static final SystemCommandEventType COMMISSION = new SystemCommandEventType("COMMISSION");
        public static final SystemCommandEventType SELECT_EXISTING = new SystemCommandEventType("SELECT_EXISTING");
        public static final SystemCommandEventType DEFINE_HARDWARE = new SystemCommandEventType("DEFINE_HARDWARE");
        public static final SystemCommandEventType DEFINE_PACKAGES = new SystemCommandEventType("DEFINE_PACKAGES");
        public static final SystemCommandEventType SELECT_SIDELOOP = new SystemCommandEventType("SELECT_SIDELOOP");
        public static final SystemCommandEventType LOAD = new SystemCommandEventType("LOAD");


        /**
         * The constructor is private, so no command type beyond these sixteen can be created.
         */
        private SystemCommandEventType(String s) {
            super(s);
        }
    }
}
