/*
 * Loads the system tree configurations from the system services on first use and answers lookups
 * by scanning that list. Every getter triggers refresh while the initialized flag is false; reset
 * empties the list and clears the flag, and a locale change calls reset, so the next access
 * reloads. The map and list getters build fresh collections, so callers' changes don't reach the
 * cache.
 */
package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class SystemTreeConfigurationCache implements ISystemTreeConfigurationCache, LocaleChangeListener
{
    private static final Logger LOGGER = Logger.getLogger(SystemTreeConfigurationCache.class);

    private static final SystemTreeConfigurationCache INSTANCE = new SystemTreeConfigurationCache();

    private boolean initialized;

    /**
     * Filled only by refresh; reset must empty it first, since refresh appends.
     */
    private final Collection<SystemTreeConfiguration> systemTreeConfigurations = new ArrayList<SystemTreeConfiguration>();

    private SystemTreeConfigurationCache()
    {
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    public static ISystemTreeConfigurationCache getInstance()
    {
        return INSTANCE;
    }

    private void refresh()
    {
        try
        {
            // If the call throws, nothing is added and initialized stays false, so the next getter
            // retries.
            systemTreeConfigurations.addAll(ServiceFactory.getInstance().getSystemServices().getSystemTreeConfigurations());
        }
        catch (ServiceException e)
        {
            LOGGER.error("Unable to get system tree configurations", e);
            return;
        }

        initialized = true;
    }

    @Override
    public SystemTreeConfiguration getSystemTreeConfiguration(int systemNavTreeId, int configurationId)
    {
        if (!initialized)
        {
            refresh();
        }

        // Linear scan returning the first entry matching both ids, or null if none does.
        for (SystemTreeConfiguration systemTreeConfiguration : systemTreeConfigurations)
        {
            if (systemTreeConfiguration.getSystemNavTreeNodeId() == systemNavTreeId)
            {
                if (systemTreeConfiguration.getConfigurationId() == configurationId)
                {
                    return systemTreeConfiguration;
                }
            }
        }

        return null;
    }

    @Override
    public Collection<SystemTreeConfiguration> getSystemTreeConfigurations()
    {
        if (!initialized)
        {
            refresh();
        }

        return new ArrayList<SystemTreeConfiguration>(systemTreeConfigurations);
    }

    @Override
    public Map<SystemTreeConfiguration, Collection<SystemTreeConfiguration>> getSystemTreeConfigurationMap()
    {
        if (!initialized)
        {
            refresh();
        }

        Map<SystemTreeConfiguration, Collection<SystemTreeConfiguration>> map =
            new HashMap<SystemTreeConfiguration, Collection<SystemTreeConfiguration>>(systemTreeConfigurations.size());

        for (SystemTreeConfiguration systemTreeConfiguration : systemTreeConfigurations)
        {
            // Entries whose system type instances are equal (by their equals and hashCode) share
            // one list, in list order.
            SystemTreeConfiguration systemType = systemTreeConfiguration.getSystemTypeInstance();
            if (!map.containsKey(systemType))
            {
                map.put(systemType, new ArrayList<SystemTreeConfiguration>());
            }

            map.get(systemType).add(systemTreeConfiguration);
        }

        return map;
    }

    @Override
    public int getSystemTreeConfigurationCount(int systemType)
    {
        if (!initialized)
        {
            refresh();
        }

        int count = 0;
        for (SystemTreeConfiguration systemTreeConfiguration : systemTreeConfigurations)
        {
            // Example: entries with (node, configuration) ids (5,0), (5,1), (5,2) and (6,1) give 2
            // for systemType 5, since only configuration ids above zero are counted.
            if (systemTreeConfiguration.getSystemNavTreeNodeId() == systemType)
            {
                if (systemTreeConfiguration.getConfigurationId() > 0)
                {
                    ++count;
                }
            }
        }

        return count;
    }

    @Override
    public void reset()
    {
        if (!systemTreeConfigurations.isEmpty())
        {
            systemTreeConfigurations.clear();
        }

        // The list is reloaded lazily by the next getter, not here.
        this.initialized = false;
    }

    @Override
    public void localeChanged(LocaleChangeEvent e)
    {
        // Drops the cached entries so the next access fetches them again.
        reset();
    }
}
