/*
 * Keeps registered DeviceInfoChangeListener instances and pushes a single validity flag to each of
 * them when updateListeners is called.
 */
package com.rennovio.cct.ui.component.wizard.load;

import javax.swing.event.EventListenerList;

public class DeviceInfoChangeHandler {

    private final EventListenerList  subscribedListeners = new EventListenerList();

    public void addDeviceInfoChangeListener(DeviceInfoChangeListener listener) {
        subscribedListeners.add(DeviceInfoChangeListener.class, listener);
    }
    public void removeDeviceInfoChangeListener(DeviceInfoChangeListener listener) {
        subscribedListeners.remove(DeviceInfoChangeListener.class, listener);
    }
    public void updateListeners(boolean isDeviceInfoValid) {
        // getListeners returns a fresh array, so listeners added or removed during the loop take
        // effect only on the next update.
        DeviceInfoChangeListener[] listeners = subscribedListeners
                .getListeners(DeviceInfoChangeListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].deviceInfoValidationChanged(isDeviceInfoValid);
        }
    }
}
