package com.rennovio.cct.dataaccess.domain.common;

/**
 * Enforces the object has support for cloning.
 */
public interface CanClone extends Cloneable
{
    /**
     * Creates and returns a copy of this object.
     * 
     * @return a copy of this object
     * 
     * @exception CloneNotSupportedException
     *                If the object's class does not support the mandatory Cloneable interface. Subclasses that override the clone()
     *                method can also throw this exception to indicate that an instance cannot be cloned.
     */
    Object clone() throws CloneNotSupportedException;
}
