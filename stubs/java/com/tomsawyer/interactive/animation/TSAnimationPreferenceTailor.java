/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.animation;

import com.tomsawyer.util.preference.TSPreferenceData;

/**
 * Reads and writes the animation settings in a preference data set. Nothing is animated here.
 */
public class TSAnimationPreferenceTailor {

    private final TSPreferenceData data;

    public TSAnimationPreferenceTailor(TSPreferenceData data) {
        this.data = data;
    }

    public void setLayoutFadeAnimation(boolean on) {
        data.setValue("animation.layoutFade", Boolean.valueOf(on));
    }

    public void setLayoutInterpolationAnimation(boolean on) {
        data.setValue("animation.layoutInterpolation", Boolean.valueOf(on));
    }
}
