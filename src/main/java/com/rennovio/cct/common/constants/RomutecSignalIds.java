package com.rennovio.cct.common.constants;

/**
 * This class provides collection of signal types which are supported
 * only by Romutec devices.
 */
public enum RomutecSignalIds
{
    /**
     * Ids run from 76 to 86 in declaration order, and getValue returns the number given here, so
     * RT_0_10VDC gives 83.
     */
    RT_SILICON_A99B(76),
    RT_PLATINUM_1K_RTD(77),
    RT_NICKEL_1K_RTD_JCI(78),
    RT_NICKEL_1K_RTD_JCI_EXT(79),
    RT_NICKEL_1K_RTD_L_G(80),
    RT_NICKEL_1K_RTD_DIN(81),
    RT_10K_NTC_TYPE_L_THERMISTOR_OBSOLETE(82),
    RT_0_10VDC(83),
    RT_0_20MA(84),
    RT_DRY_CONTACT_MAINTAINED(85),
    RT_24VAC_240VAC_MAINTAINED(86);

    private final int id;

    RomutecSignalIds(int id)
    {
        this.id = id;
    }

    public int getValue()
    {
        return id;
    }
}
