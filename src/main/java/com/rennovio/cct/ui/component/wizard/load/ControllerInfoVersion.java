/*
 * Maps each controller info version to a numeric code, an expected size and a flag saying whether
 * that version is identified explicitly; getEnum turns a code back into its constant.
 */
package com.rennovio.cct.ui.component.wizard.load;

public enum ControllerInfoVersion {

    LEGACY(-2, 21, false),
    LEGACY_IP_CONTROLLER(-1, 25, false),
    FIELD_CONTROLLER_7_0(0, 26, true),
    IP_CONTROLLER(1, 32, true);

    private int value;
    private int expectedSize;
    private boolean identifiedExplicitly;

    private ControllerInfoVersion(final int value, final int expectedSize,
            boolean identifiedExplicitly) {
        this.value = value;
        this.expectedSize = expectedSize;
        this.identifiedExplicitly = identifiedExplicitly;
    }


    public int getValue() {
        return value;
    }
    public int getExpectedSize() {
        return expectedSize;
    }
    public boolean isIdentifiedExplicitly(){
        return identifiedExplicitly;
    }
    /**
     * Scans values() in declaration order and returns the first match, or null for an unknown
     * code: getEnum(-1) gives LEGACY_IP_CONTROLLER, getEnum(5) gives null.
     */
    public static ControllerInfoVersion getEnum(int value){
        ControllerInfoVersion retValue = null;

        for(ControllerInfoVersion version : ControllerInfoVersion.values()){
            if(version.getValue()==value){
               retValue = version;
               break;
            }
        }
        return retValue;
    }
}
