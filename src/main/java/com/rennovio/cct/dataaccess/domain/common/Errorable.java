package com.rennovio.cct.dataaccess.domain.common;

/**
 * Enforces the object has support for getting the CCTError.
 */
public interface Errorable extends CanClone
{
    /**
     * Combines access to the error with the cloning contract from CanClone.
     */
    public CCTError getError();
}
