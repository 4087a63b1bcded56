/*
 * Holds three non-contiguous controller template codes, so they cannot be treated as a range.
 */
package com.rennovio.framework.common.constants;

public class ControllerTemplateType
{
    public static final int CONTROLLER_TEMPLATE_JCI_DEVICE = 197;
    public static final int CONTROLLER_TEMPLATE_BACNET_DEVICE = 508;
    public static final int CONTROLLER_TEMPLATE_IP_JCI_DEVICE = 863;
}
