package com.rennovio.cct.ui.util.save;

/**
 * The SaveStatus contains information on the result of a Save operation. Any
 * failed save operations should report a status of FAILED whereas canceled
 * actions which were intentional should return CANCELED or DISCARDED. A
 * SUCCEEDED means that the save was completed in its entirety without error.
 * 
 * 
 */
public enum SaveStatus {
    /**
     * SaveAction treats SUCCEEDED and IGNORED as success and every other value as an error.
     */
    SUCCEEDED, DISCARDED, CANCELLED, IGNORED, FAILED
}
