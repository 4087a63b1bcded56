/*
 * Routes system command and system change events to their listeners through one shared instance.
 * Listeners are registered per listener interface, with the interface class handed to the base
 * class as the key. fireEvent passes an event to the base class together with the matching class,
 * and dispatch then maps the event's type to the single listener method that handles it.
 */
package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.component.event.EventSupportBase;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.TypedEventObject;

import java.util.EventListener;

/**
 * Class to manage and dispatch events related to the system tree.
 */
public class SystemSupport extends EventSupportBase {
    
    /** The default support. */
    private final static SystemSupport DEFAULT = new SystemSupport();
    
    /**
     * Retrieves the singleton support.
     * @return the default support
     */
    public static SystemSupport getDefault() {
        // Every caller gets the same instance, so a listener added here hears events fired by any
        // other code that also goes through getDefault.
        return DEFAULT;
    }
    
    /**
     * Adds a system command event listener.
     * @param l the listener to add
     */
    public void addSystemCommandEventListener(final SystemCommandEventListener l) {
        // The class argument files the listener under the command interface. Firing and removal
        // pass the same class, which is how the base class is given a matching key.
        super.addEventListener(l, SystemCommandEventListener.class);
    }
    
    /**
     * Removes a system command event listener.
     * @param l the listener to Remove
     */
    public void removeSystemCommandEventListener(final SystemCommandEventListener l) {
        // Passing the class used when adding is what lets the base class find this listener under
        // its key.
        super.removeEventListener(l, SystemCommandEventListener.class);
    }
    
    /**
     * Fires a system command event.
     * @param e the event to fire
     * @throws EventVetoException if the event is vetoed
     */
    public void fireEvent(final SystemCommandEvent e) throws EventVetoException {
        // The overload is chosen by the event's static type. The command listener class passed
        // here is the same key used by addSystemCommandEventListener.
        super.fireEvent(e, SystemCommandEventListener.class);
    }
    
    /**
     * Adds a system change event listener.
     * @param l the listener to add
     */
    public void addSystemChangeEventListener(final SystemChangeEventListener l) {
        super.addEventListener(l, SystemChangeEventListener.class);
    }
    
    /**
     * Removes a system change event listener.
     * @param l the listener to remove
     */
    public void removeSystemChangeEventListener(final SystemChangeEventListener l) {
        super.removeEventListener(l, SystemChangeEventListener.class);
    }

    /**
     * Fires a system change event.
     * @param e the event to fire
     * @throws EventVetoException if the event is vetoed
     */
    public void fireEvent(final SystemChangeEvent e) throws EventVetoException {
        // Like the command overload, but keyed by the change listener class, so change listeners
        // and command listeners are registered under separate keys.
        super.fireEvent(e, SystemChangeEventListener.class);
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.event.EventSupportBase#dispatch(com.rennovio.cct.ui.component.event.TypedEventObject, java.util.EventListener)
     */
    @Override
    protected void dispatch(final TypedEventObject eventObj, final EventListener listener)
            throws EventVetoException {
        // The event's runtime class picks the branch, and the listener is then cast to the
        // matching interface. A listener of the other interface reaching this branch would fail
        // with ClassCastException.
        if (eventObj instanceof SystemCommandEvent) {
            final SystemCommandEvent e = (SystemCommandEvent) eventObj;
            final SystemCommandEventListener l = 
                (SystemCommandEventListener) listener;
            
            // Types are tested in order, and only the first match calls a listener method. A
            // command type not listed in this chain reaches no method, and dispatch returns
            // without error.
            if (e.getType() == SystemCommandEvent.SystemCommandEventType.NEW) {
                l.newSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.OPEN) {
                l.openSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.OPEN_RECENT) {
                l.openRecentSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.CLOSE) {
                l.closeSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SAVE) {
                l.saveSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SAVE_WITH_PROMPT) {
                l.saveSystemWithPrompt(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SAVE_AS) {
                l.saveAsSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SAVE_A_COPY) {
                l.saveASystemCopy(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.EXIT) {
                l.exitSystem(e);    
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.COMMISSION) {
                l.commissionSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SIMULATE) {
                l.simulateSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SELECT_EXISTING) {
                l.selectSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.DEFINE_HARDWARE) {
                l.defineHardware(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.DEFINE_PACKAGES) {
                l.definePackages(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.SELECT_SIDELOOP) {
                // SELECT_SIDELOOP calls selectSystem, the same method as SELECT_EXISTING. A
                // listener that must treat the two differently has to check e.getType() itself.
                l.selectSystem(e);
            } else if (e.getType() == SystemCommandEvent.SystemCommandEventType.LOAD) {
                l.loadSystem(e);
            }
        } else if (eventObj instanceof SystemChangeEvent) {
            SystemChangeEvent e = (SystemChangeEvent) eventObj;
            SystemChangeEventListener l = (SystemChangeEventListener) listener;
            // As with commands, each change type calls exactly one method, and a type not listed
            // here is skipped without any call.
            if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_MAPPED) {
                l.systemMapped(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_OPENED) {
                l.systemOpened(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_OPENED_WITHOUT_UPGRADE) {
                l.systemOpenedWithoutUpgrade(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_CLOSED) {
                l.systemClosed(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_REMOVED) {
                l.systemRemoved(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_RENAMED) {
                l.systemRenamed(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_UPGRADEABLE) {
                l.systemUpgradeable(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.UPDATE_CAPACITY) {
                l.updateCapacity(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.UPDATE_TITLE) {
                l.updateTitle(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SYSTEM_CONTROLLER_UPDATED) {
                l.systemControllerUpdated(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.COMMISSIONING_REFRESH_DETAILS) {
                l.refreshForCommissioning(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.FADING_REFRESH_DETAILS) {
                l.refreshForFading(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SIMULATION_BREAK_CONDITION_ACTIVATED) {
                l.breakConditionActivated(e);
            } else if (e.getType() == SystemChangeEvent.SystemChangeEventType.SIMULATION_BREAK_CONDITION_ADDED) {
                l.breakConditionAdded(e);
            }
        }
    }
}
