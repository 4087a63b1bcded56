/*
 * Contract for cached system tree configurations: lookup by node and configuration id, a full
 * list, a grouping by system type, a count per type, and a reset.
 */
package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;

import java.util.Collection;
import java.util.Map;

public interface ISystemTreeConfigurationCache
{
    public SystemTreeConfiguration getSystemTreeConfiguration(int systemNavtreeId, int configurationId);

    public Collection<SystemTreeConfiguration> getSystemTreeConfigurations();

    public Map<SystemTreeConfiguration, Collection<SystemTreeConfiguration>> getSystemTreeConfigurationMap();

    public int getSystemTreeConfigurationCount(int systemType);

    public void reset();
}
