/*
 * Contract for lazily cached database build, ACS and DMCS version values that can be reset.
 */
package com.rennovio.cct.dataaccess.jdbcService.cache;

public interface IDatabaseCache
{
    public void reset();

    public boolean isInitialized();

    public String getBuildVersion();

    public int getAcsVersion();

    public int getDmcsVersion();
}
