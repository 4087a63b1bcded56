package com.rennovio.cct.dataaccess.domain.common;

import java.sql.Date;

/**
 * Enforces the object has support for tracking modifications.
 */
public interface Modifiable 
{
    /**
     * The date type is java.sql.Date rather than java.util.Date.
     */
    Date getLastModifiedDate();

    void touch();
}
