/*
 * Decides whether a block class may have its ports exposed: any class except the input and output
 * classes.
 */
package com.rennovio.cct.ui.component.dialogs.exposeports;

import com.rennovio.cct.ui.common.utils.BlockUtils;

public final class ExposePortsUtils {

    private ExposePortsUtils() {
    }

    public static boolean canExposePorts(int classId) {
        return !BlockUtils.isInputOrOutputClass(classId);
    }

}
