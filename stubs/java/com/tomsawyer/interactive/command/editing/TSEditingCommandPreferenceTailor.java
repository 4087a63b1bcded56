/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.util.preference.TSPreferenceData;

/**
 * Reads and writes the editing settings in a preference data set.
 */
public class TSEditingCommandPreferenceTailor {

    private static final String APPLY_GEOMETRIC_ADJUSTMENT = "editing.applyGeometricAdjustment";

    private final TSPreferenceData data;

    public TSEditingCommandPreferenceTailor(TSPreferenceData data) {
        this.data = data;
    }

    public boolean isApplyGeometricAdjustment() {
        return data.getBoolean(APPLY_GEOMETRIC_ADJUSTMENT, true);
    }

    public void setApplyGeometricAdjustment(boolean apply) {
        data.setValue(APPLY_GEOMETRIC_ADJUSTMENT, Boolean.valueOf(apply));
    }
}
