/*
 * Callback that receives whether the device information is currently valid.
 */
package com.rennovio.cct.ui.component.wizard.load;

import java.util.EventListener;

public interface DeviceInfoChangeListener extends EventListener {

    public void deviceInfoValidationChanged(boolean isValidated);
}
