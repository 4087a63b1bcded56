/*
 * Carries display text and a tooltip like its parent data type, plus an integer sample type given
 * at construction and read back by the sample cell renderer.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.DefaultDataType;

public class SampleDataType extends DefaultDataType {
    private int sampleType = -1;

    public SampleDataType(String newData, String toolTipText, int type) {
        super(newData, null, toolTipText);
        sampleType = type;
    }

    public int getSampleType() {
        return sampleType;
    }
}
