/*
 * Defines five consecutive Integer codes, 1000 through 1004, each built as the previous one plus
 * one, so their order and distinctness all follow from CONNINPUT.
 */
package com.rennovio.cct.ui.view.tabs.controlview;

public class ControlViewConstants {
    public static final Integer CONNINPUT = new Integer(1000);
    public static final Integer CONNOUTPUT = new Integer(CONNINPUT.intValue() + 1);
    public static final Integer CONNCOMP = new Integer(CONNOUTPUT.intValue() + 1);
    public static final Integer CONNHEADER = new Integer(CONNCOMP.intValue() + 1);
    public static final Integer NOSELECTION = new Integer(CONNHEADER.intValue() + 1);
}
