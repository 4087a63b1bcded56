package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.dataaccess.identifier.Identifiable;

/**
 * An identifiable object that reports its class version.
 */
public interface Item extends Identifiable
{
    /**
     * The version string of the implementing class; its format is left to implementations.
     */
    String getClassVersion();
}
