package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.ui.help.HelpTargetSupplier;

/**
 * HelpCommandEvent is the event object that triggers requests to display or 
 * change the help supplier.
 * 
 */
public class HelpCommandEvent extends TypedEventObject {

    /**
     * Null when built with the two-argument constructor or after setHelpTargetSupplier(null); only
     * the three-argument constructor insists on a value.
     */
    private HelpTargetSupplier helpTargetSupplier;

    /**
     * Constructs a new instance of this class.
     *
     * @param source the source of the event.
     * @param supplier the help topic supplier for the event.
     * @param type the type of the event.
     */
    public HelpCommandEvent(Object source, HelpTargetSupplier supplier, EventType type) {
        // Source and type are set first; a null supplier then fails after the base constructor has
        // run.
        this(source, type);
        if (supplier == null) {
            throw new IllegalArgumentException("HelpTargetSupplier cannot be null!");
        }
        helpTargetSupplier = supplier;
    }

    /**
     * Constructs a new instance of this class.
     *
     * @param source the source of the event.
     * @param type the type of the event.
     */
    public HelpCommandEvent(Object source, EventType type) {
        super(source, type);
    }

    /**
     * enums for HelpCommandEvent object types.
     */
    public static final class HelpCommandEventType extends EventType {

        /**
         * The constructor is private, so SHOW and SET_SUPPLIER are the only instances, and
         * HelpSupport.dispatch compares them by reference.
         */
        public static final HelpCommandEventType SHOW = new HelpCommandEventType("show");
        public static final HelpCommandEventType SET_SUPPLIER = new HelpCommandEventType("set_supplier");

        private HelpCommandEventType(String s) {
            super(s);
        }
    }

    /**
     * Returns the help topic supplier for the event.
     *
     * @return the help topic supplier for the event.
     */
    public HelpTargetSupplier getHelpTargetSupplier() {
        return helpTargetSupplier;
    }

    /**
     * Sets the help topic supplier for the event.
     *
     * @param helpTopiCSupplier the help topic supplier for the event.
     */
    public void setHelpTargetSupplier(HelpTargetSupplier helpTopiCSupplier) {
        // Accepts null, unlike the three-argument constructor.
        this.helpTargetSupplier = helpTopiCSupplier;
    }
}
