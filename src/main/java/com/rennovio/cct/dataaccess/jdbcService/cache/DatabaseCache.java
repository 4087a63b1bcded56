/*
 * Caches database version details from the system services in the shared CCTContext under fixed
 * keys, loading them lazily. Each version getter calls refresh while the initialized flag is
 * false, then reads the value back from the context, so a failed load is retried on the next call.
 * reset clears the flag and reloads at once. As a locale listener, the singleton keeps the stored
 * build date text in step with the default locale by re-formatting the kept Date.
 */
package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.DatabaseVersion;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

public class DatabaseCache implements IDatabaseCache, LocaleChangeListener
{
    private static final Logger LOGGER = Logger.getLogger(DatabaseCache.class);

    /**
     * Single shared instance; its constructor registers it with LocaleManager, so registration
     * happens once, when the class is initialized.
     */
    private static final DatabaseCache INSTANCE = new DatabaseCache();

    /**
     * Fallback stored when the ACS or DMCS version text can't be parsed as an int.
     */
    private static final int DEFAULT_ACS_VERSION = -1;
    private static final int DEFAULT_DMCS_VERSION = -1;

    private static final String BUILD_VERSION_KEY = "application.dbVersion";
    private static final String BUILD_VERSION_DATE_KEY = "application.dbVersionBuildDate";
    private static final String BUILD_VERSION_DESCRIPTION_KEY = "application.dbVersionDescription";
    private static final String SCHEMA_VERSION_KEY = "application.dbSchemaVersion";
    private static final String ACS_VERSION_KEY = "application.dbACSVersion";
    private static final String DMCS_VERSION_KEY = "application.dbDMCSVersion";
    /**
     * Long date and long time style for the default locale; replaced in localeChanged so later
     * refreshes also use the new locale.
     */
    private DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
    /**
     * Kept after each successful refresh so localeChanged can re-format it without another service
     * call; null until then.
     */
    private Date buildDate;

    private boolean initialized;

    private DatabaseCache()
    {
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    public static IDatabaseCache getInstance()
    {
        return INSTANCE;
    }

    private void refresh()
    {
        try
        {
            DatabaseVersion versionInfo = ServiceFactory.getInstance().getSystemServices().getDatabaseVersion();
            String dbVersion = versionInfo.getBuildVersion();
            CCTContext.getContext().setString(BUILD_VERSION_KEY, dbVersion);

            CCTContext.getContext().setString(SCHEMA_VERSION_KEY, versionInfo.getSchemaVersion());

            buildDate = versionInfo.getBuildDate();
            CCTContext.getContext().setString(BUILD_VERSION_DATE_KEY, formatter.format(buildDate));

            CCTContext.getContext().setString(BUILD_VERSION_DESCRIPTION_KEY, versionInfo.getDescription());

            CCTContext.getContext().setInt(ACS_VERSION_KEY, parseDatabaseAcsVersion(versionInfo));

            CCTContext.getContext().setInt(DMCS_VERSION_KEY, parseDatabaseDmcsVersion(versionInfo));

            // Set only after every value is stored; a ServiceException anywhere above leaves it
            // false, so the next getter tries again.
            initialized = true;
        }
        catch (ServiceException e)
        {
            LOGGER.error("Unable to get refresh DatabaseCache", e);
        }
    }

    private int parseDatabaseAcsVersion(DatabaseVersion versionInfo)
    {
        try
        {
            // Any failure, such as null or text like "12a", yields -1 instead of an exception.
            return Integer.parseInt(versionInfo.getAcsVersion());
        }
        catch (Exception ex)
        {
            return DEFAULT_ACS_VERSION;
        }
    }

    private int parseDatabaseDmcsVersion(DatabaseVersion versionInfo)
    {
        try
        {
            return Integer.parseInt(versionInfo.getDmcsVersion());
        }
        catch (Exception ex)
        {
            return DEFAULT_DMCS_VERSION;
        }
    }

    @Override
    public String getBuildVersion()
    {
        if (!initialized)
        {
            refresh();
        }

        // Returns the empty string if nothing was ever stored, e.g. when the first refresh failed.
        return CCTContext.getContext().getString(BUILD_VERSION_KEY, "");
    }

    @Override
    public boolean isInitialized()
    {
        return initialized;
    }

    @Override
    public int getAcsVersion()
    {
        if (!initialized)
        {
            refresh();
        }

        return CCTContext.getContext().getInt(ACS_VERSION_KEY);
    }

    @Override
    public int getDmcsVersion()
    {
        if (!initialized)
        {
            refresh();
        }

        return CCTContext.getContext().getInt(DMCS_VERSION_KEY);
    }

    @Override
    public void reset()
    {
        initialized = false;
        // Unlike the getters, this reloads immediately rather than on next access.
        refresh();
    }

    @Override
    public void localeChanged(LocaleChangeEvent event)
    {
        // update the build date with the new locale
        //
        formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
        // Null before the first successful refresh, when there is no date to re-format.
        if (buildDate != null)
        {
            CCTContext.getContext().setString(BUILD_VERSION_DATE_KEY, formatter.format(buildDate));
        }
    }
}
