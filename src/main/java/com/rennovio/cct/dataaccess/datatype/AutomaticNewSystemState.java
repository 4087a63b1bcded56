package com.rennovio.cct.dataaccess.datatype;

/**
 * States used by the automatic new system creation process.
 */
public enum AutomaticNewSystemState
{
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering constants changes both.
     */
    NORMAL,
    NEED_TO_CREATE_SYSTEM,
    PROCESS_IS_COMPLETE
}
