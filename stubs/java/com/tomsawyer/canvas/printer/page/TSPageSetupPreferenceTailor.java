/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.canvas.printer.page;

import com.tomsawyer.util.preference.TSPreferenceData;

/**
 * Reads and writes the page setup (caption and its place) in a preference data set.
 */
public class TSPageSetupPreferenceTailor {

    private final TSPreferenceData data;

    public TSPageSetupPreferenceTailor(TSPreferenceData data) {
        this.data = data;
    }

    public void setCaption(String caption) {
        data.setValue("page.caption", caption);
    }

    public void setCaptionPositionToTopLeft() {
        data.setValue("page.captionPosition", "topLeft");
    }
}
