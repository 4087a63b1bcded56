/*
 * Carries notice that the open system's state changed, pairing a source object with one of the
 * fixed SystemChangeEventType constants. DefaultSystem builds these with itself as the source and
 * hands them to SystemSupport's fireEvent. When that call throws EventVetoException, DefaultSystem
 * logs it rather than passing it on. SystemChangeEventListener has one method for each constant.
 */
package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.component.event.EventType;
import com.rennovio.cct.ui.component.event.TypedEventObject;

/**
 * This class represents a system change event
 */
public class SystemChangeEvent extends TypedEventObject {

	/**
	 * Default constructor for Typed event
	 */
	public SystemChangeEvent(Object source, EventType type) {
		// Source and type are both stored by TypedEventObject; this class keeps no state of its
		// own.
		super(source, type);
	}

	/** Application type event objects. Class May not be instantiated outside of this class. */
    public static final class SystemChangeEventType extends EventType {
    	public static final SystemChangeEventType COMMISSIONING_REFRESH_DETAILS = 
        		new SystemChangeEventType("COMMISSIONING_REFRESH_DETAILS");
    	public static final SystemChangeEventType FADING_REFRESH_DETAILS = 
        		new SystemChangeEventType("FADING_REFRESH_DETAILS");
    	/**
    	 * DefaultSystem.setMapped fires this on every call, even when the mapped flag did not
    	 * change.
    	 */
    	public static final SystemChangeEventType SYSTEM_MAPPED = new SystemChangeEventType("SYSTEM_MAPPED");
        /**
         * The label handed to EventType differs from the field name here, and also for
         * SYSTEM_CLOSED, SYSTEM_REMOVED, SYSTEM_RENAMED and SYSTEM_CONTROLLER_UPDATED.
         */
        public static final SystemChangeEventType SYSTEM_OPENED = new SystemChangeEventType("OPEN");
        public static final SystemChangeEventType SYSTEM_OPENED_WITHOUT_UPGRADE = new SystemChangeEventType("OPEN_WITHOUT_UPGRADE");
        public static final SystemChangeEventType SYSTEM_CLOSED = new SystemChangeEventType("CLOSE");
        public static final SystemChangeEventType UPDATE_CAPACITY = new SystemChangeEventType("UPDATE_CAPACITY");
        public static final SystemChangeEventType UPDATE_TITLE = new SystemChangeEventType("UPDATE_TITLE");
        public static final SystemChangeEventType SYSTEM_REMOVED = new SystemChangeEventType("REMOVE");
        public static final SystemChangeEventType SYSTEM_RENAMED = new SystemChangeEventType("RENAME_SYSTEM");
        /**
         * DefaultSystem fires this from both setControllerModelName and setInstanceNumber.
         */
        public static final SystemChangeEventType SYSTEM_CONTROLLER_UPDATED = new SystemChangeEventType("UPDATE_CONTROLLER_NAME");
        public static final SystemChangeEventType SYSTEM_UPGRADEABLE = new SystemChangeEventType("SYSTEM_UPGRADEABLE");
        public static final SystemChangeEventType SIMULATION_BREAK_CONDITION_ACTIVATED =
                new SystemChangeEventType("SIMULATION_BREAK_CONDITION_ACTIVATED");
        public static final SystemChangeEventType SIMULATION_BREAK_CONDITION_ADDED =
                new SystemChangeEventType("SIMULATION_BREAK_CONDITION_ADDED");
        
        /**
         * The constructor is private, so the constants above are the only instances of this type.
         */
        private SystemChangeEventType(String s) {
            super(s);
        }
    }
}
