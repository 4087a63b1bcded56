/*
 * Switches the application from its current release mode to a chosen one as a cancellable command.
 * execute first closes open work, then runs an ordered list of step actions through a progress
 * dialog. If the dialog does not report completion, it builds a rollback list from the steps the
 * actions report as completed and runs it against the old release mode. Each factory method wraps
 * one operation in an action tagged with an enum value, and rollback keys on that tag. The
 * database steps share getDatabaseBackupFilePath, which reuses or extracts the backup held in the
 * release mode's package zip.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.packages.PackageActions;
import com.rennovio.cct.dataaccess.packages.PackageAutoInstaller;
import com.rennovio.cct.dataaccess.packages.PackageFinder;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;
import com.rennovio.cct.dataaccess.packages.PackageInstaller;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.command.CommandExecutionCancellationException;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ChangeReleaseModeAction;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.PreferencesLocalizationDialog;
import com.rennovio.cct.ui.component.menu.file.CloseAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public class ChangeReleaseModeCommand extends CommandBase
{
	// --- Attributes ------------------------------------------------------------------------------------------- //

	static final Logger LOGGER = Logger.getLogger(ChangeReleaseModeCommand.class);
	
	private final static int READ_BUFFER_SIZE = 8*1024;

	/**
	 * Target of the forward steps; the rollback steps use _oldReleaseMode instead.
	 */
	private final ReleaseModePackageInfo _newReleaseMode;

	private final ReleaseModePackageInfo _oldReleaseMode;

	// --- Constructor ------------------------------------------------------------------------------------------- //

	/**
	 * Creates a ChangeReleaseModeCommand for changing from the current Release Mode to a new newReleaseMode
	 */
	public ChangeReleaseModeCommand(final ReleaseModePackageInfo newReleaseMode)
	{

		_newReleaseMode = newReleaseMode;

		// Captured when the command is built, not when it runs, so rollback restores whatever mode
		// the cache reported at construction.
		_oldReleaseMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();
	}

	// --- Methods ----------------------------------------------------------------------------------------------- //

	@Override
	public void execute() throws CommandExecutionException
	{

		LOGGER.info("ChangeReleaseModeCommand " + _newReleaseMode.getName() + " started");

		// close any open systems/packages
		final CloseAction closeSystem = new CloseAction();

		// A veto stops the command here, before any step has changed anything, so this path shows
		// an error and throws without any rollback.
		closeSystem.actionPerformed(null);
		if (closeSystem.isVetoed())
		{
			Dialogs.displayError(ResourceManager.getInstance().getString("application.error.releaseModeSwitchBlocked"));
			throw new CommandExecutionException("Release mode could not be changed because a file is open and closing it was vetoed.");
		}

		// Create the actions to install a new Release Mode based on selection.
		final List<VoidAction> actionList = createChangeReleaseModeActions();

		// The wait cursor covers both the main dialog and any rollback dialog; it is stopped only
		// after both have finished.
		CCTApplication.getFrame().startWaitCursor();
		// Any false result is treated as a failed or cancelled switch and leads to rollback; the
		// same action instances are reused afterwards to learn which steps finished.
		final boolean completed = ProgressDialog.showDialog(CCTApplication.getFrame(), null,
				ResourceManager.getInstance().getString("common.changereleasemode"), true, true, actionList,
				Collections.emptyList());

		if (!completed)
		{
		    LOGGER.info("ChangeReleaseModeCommand rolling back to " + _oldReleaseMode.getName());
		    
			// Build list of actions for the rollback
			final List<VoidAction> rollbackActions = createChangeReleaseModeRollbackActions(actionList);
			ProgressDialog.showDialog(CCTApplication.getFrame(),
					ResourceManager.getInstance().getString("common.changereleasemode.rollback"), true, rollbackActions,
					Collections.emptyList());
		}

		// Listeners are notified on both the success and the rollback paths, because the state has
		// changed in either case.
		AppContext.getDefault().notify("Release Mode");
		CCTApplication.getFrame().stopWaitCursor();

		// The cancellation exception is raised only after the cursor is restored and listeners are
		// notified, so callers see a consistent UI.
		if (!completed)
		{
			// signal cancellation
			throw new CommandExecutionCancellationException();
		}
		LOGGER.info("ChangeReleaseModeCommand finished");
	}

	private List<VoidAction> createChangeReleaseModeActions()
	{
		// The capacity is only a hint; twelve actions are added and the list grows as needed.
		final List<VoidAction> actionList = new ArrayList<VoidAction>(9);

		final ISystemServices services = ServiceFactory.getInstance().getSystemServices();
		final PackageManager manager = new PackageManager(ServiceFactory.getInstance());

		// The progress dialog runs the steps in list order. Old packages are removed before the
		// release database is switched, and new packages are installed only after the caches,
		// palette and static data have been reset for the new mode. Preferences and perspectives
		// come last.
		actionList.add(createReplaceTranslationsAction(_newReleaseMode));
		actionList.add(createUninstallOldPackagesAction(services));
		actionList.add(createUpdateReleaseDatabaseVersionAction(_newReleaseMode));
		actionList.add(createCopySimulationDllAction(_newReleaseMode));
		actionList.add(createResetReleaseModeCacheAction());
		actionList.add(createSystemTreeCacheAction());
		actionList.add(createReloadPaletteAction());
		actionList.add(createResetFieldControllerCacheAction());
		actionList.add(createUpdateStaticDatabaseDataAction());
		actionList.add(createInstallNewPackagesAction(manager, services));
		actionList.add(createInitializePreferencesAction());
		actionList.add(reinitializePerspectiveManagementAction());

		return actionList;
	}

	/**
	 * Static and parameterised by mode, so the same factory serves the forward switch with the new
	 * mode and rollback with the old mode.
	 */
	public static VoidAction createReplaceTranslationsAction(final ReleaseModePackageInfo releaseMode)
	{
		return new ReplaceTranslationsAction(releaseMode,
				ChangeReleaseModeActionsEnum.REPLACE_TRANSLATIONS);
	}

	/**
	 * Maps each completed forward step to the step that undoes or refreshes it, in a fixed order.
	 * For example, if translations, the old-package uninstall and the database update completed,
	 * rollback becomes: translations for the old mode, the old database version plus a system tree
	 * reset, a field controller reset, and then a package install. A completed simulation DLL copy
	 * or perspective refresh adds no rollback step.
	 */
	private List<VoidAction> createChangeReleaseModeRollbackActions(final List<VoidAction> originalActions)
	{
		// extract each of the actions completed from the original list of actions
		final List<ChangeReleaseModeActionsEnum> actionsCompleted = new ArrayList<ChangeReleaseModeActionsEnum>(9);
		for (final VoidAction actionObject : originalActions)
		{
			// Only ChangeReleaseModeAction instances can report a step; a null result adds
			// nothing.
			if (actionObject instanceof ChangeReleaseModeAction)
			{
				final ChangeReleaseModeActionsEnum action = ((ChangeReleaseModeAction) actionObject).getActionCompleted();
				if (action != null)
					actionsCompleted.add(action);
			}
		}
		final List<VoidAction> rollbackActions = new ArrayList<VoidAction>(9);

		final ISystemServices services = ServiceFactory.getInstance().getSystemServices();
		final PackageManager manager = new PackageManager(ServiceFactory.getInstance());

		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.REPLACE_TRANSLATIONS))
			rollbackActions.add(createReplaceTranslationsAction(_oldReleaseMode));

		// Installed packages are undone with the same uninstall step used going forward, which
		// removes every removable installed package.
		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.INSTALL_NEW_PACKAGES))
			rollbackActions.add(createUninstallOldPackagesAction(services));

		// Restoring the database version also changes what the system tree cache holds, so that
		// cache is reset with it.
		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.UPDATE_RELEASE_DATABASE))
		{
			rollbackActions.add(createUpdateReleaseDatabaseVersionAction(_oldReleaseMode));
			rollbackActions.add(createSystemTreeCacheAction());
		}

		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.RESET_RELEASE_MODE_CACHE))
			rollbackActions.add(createResetReleaseModeCacheAction());

		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.RELOAD_PALETTE_SET))
			rollbackActions.add(createReloadPaletteAction());

		// The field controller cache is reset once if either package step ran, even when both did.
		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.UNINSTALL_OLD_PACKAGES) ||
				actionsCompleted.contains(ChangeReleaseModeActionsEnum.INSTALL_NEW_PACKAGES))
			rollbackActions.add(createResetFieldControllerCacheAction());

		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.UPDATE_STATIC_DATABASE_DATA))
			rollbackActions.add(createUpdateStaticDatabaseDataAction());

		// Reinstalls whatever the manager now reports as newly available; this runs after the old
		// database version has been restored earlier in the list.
		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.UNINSTALL_OLD_PACKAGES))
			rollbackActions.add(createInstallNewPackagesAction(manager, services));

		if (actionsCompleted.contains(ChangeReleaseModeActionsEnum.INITIALIZE_PREFERENCES))
			rollbackActions.add(createInitializePreferencesAction());

		return rollbackActions;
	}

	public VoidAction createUninstallOldPackagesAction(final ISystemServices services)
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.UNINSTALL_OLD_PACKAGES)
		{

			@Override
			public void changeAction()
			{
				unInstallPackagesForOldReleaseMode(services);

			}

			// Collects every removable package that is currently installed and hands the whole
			// list to one installer, the one from the last matching package. When nothing matches,
			// the installer stays null and no uninstall is attempted.
			private void unInstallPackagesForOldReleaseMode(final ISystemServices systemServices)
			{
				final PackageFinder packageFinder = new PackageFinder(systemServices);
				final Collection<PackageInfo> currentPackages = packageFinder.getCurrentPackages();
				final List<PackageInfo> packagesToUninstall = new ArrayList<PackageInfo>(currentPackages.size());
				PackageInstaller installer = null;

				for (final PackageInfo p : currentPackages)
				{
					if (p.isRemoveable() && p.getInstallState() == PackageInstallState.INSTALLED)
					{
						packagesToUninstall.add(p);
						installer = p.getPackageInstaller();
					}
				}

				if (installer != null)
				{
					installer.uninstallPackages(packagesToUninstall, ServiceFactory.getInstance(),
							PackageInstallState.NOT_INSTALLED);
				}

			}
		};
	}

	/**
	 * Builds the step that moves the release database to the given mode's database, version, ACS
	 * and DMCS values. It uses the backup file from getDatabaseBackupFilePath.
	 */
	public static VoidAction createUpdateReleaseDatabaseVersionAction(final ReleaseModePackageInfo mode)
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.UPDATE_RELEASE_DATABASE)
		{

			@Override
			public void changeAction()
			{
				// Failures are logged and rethrown, so this step fails if the version update
				// fails. The installable-state cache is cleared in every case.
				try
				{
					final String databaseName = mode.getDatabaseName();
					// Resolving the backup path may extract the file from the package zip, so it
					// can throw before any service call is made.
					final String databasePath = getDatabaseBackupFilePath(mode);

					try
					{
						ServiceFactory
								.getInstance()
								.getSystemServices()
								.updateReleaseDatabaseVersion(
										databaseName,
										databasePath,
										mode.getDatabaseVersion().toString(),
										String.valueOf(mode.getAcsVersion()),
										String.valueOf(mode.getDmcsVersion()));
					}
					catch (final ServiceException ex)
					{
						LOGGER.error("Unable to Update Release Database Version to " + mode.getName(), ex);
						throw ex;
					}
				}
				catch (final Exception ex)
				{
					LOGGER.error("Unable to Update Release Database Version to " + mode.getName(), ex);
					throw new IllegalStateException("Unable to Update Release Database Version to " + mode.getName(), ex);
				}
				finally
				{
					// The cached installable states depend on the database version, so they are
					// cleared whether the update succeeded or failed.
					PackageManager.getCache().clearDatabaseInstallableStates();
				}
			}
		};
	}

    /**
     * Unlike the version update, this restore step only logs failures and never rethrows them, so
     * the step itself does not fail on these errors. The data directory comes from a system
     * property.
     */
    public static VoidAction createRestoreReleaseDatabaseAction(final ReleaseModePackageInfo mode)
    {
        return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.RESTORE_RELEASE_DATABASE)
            {

                @Override
                public void changeAction()
                {
                    try
                    {
                        final String dataDirectoryPath = System.getProperty("application.preferences.fdcpath");
                        final String databaseName = mode.getDatabaseName();
                        final String databasePath = getDatabaseBackupFilePath(mode);

                        try
                        {
                            ServiceFactory
                                    .getInstance()
                                    .getSystemServices()
                                    .restoreDatabase(databaseName, dataDirectoryPath, databasePath);
                        }
                        catch (final ServiceException ex)
                        {
                            LOGGER.error("Unable to restore Release Database for " + mode.getName(), ex);
                        }
                    }
                    catch (final Exception ex)
                    {
                        LOGGER.error("Unable to restore Release Database Version for " + mode.getName(), ex);
                    }

                    // Cleared after every attempt, successful or not, for the same reason as in
                    // the version update.
                    PackageManager.getCache().clearDatabaseInstallableStates();
                }
            };
    }

    /**
     * Persists every perspective that is not read-only and every system configuration through the
     * perspective service, then asks the service to refresh. Both lists are read from the
     * application context under fixed keys and cast without checks.
     */
    private VoidAction reinitializePerspectiveManagementAction()
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.REFRESH_PERSPECTIVE_MANAGEMENT)
		{

			@Override
			public void changeAction()
			{
				final List<Perspective> perspectives = (List<Perspective>) AppContext.getDefault().get("Perspectives");
				for (final Perspective perspective : perspectives)
				{
					if (!perspective.isReadOnly())
					{
					    ServiceFactory.getInstance().getPerspectiveService().save(perspective);
					}
				}
				final List<PSystemConfiguration> systemConfigurations = (List<PSystemConfiguration>) AppContext.getDefault()
						.get("System Configurations");

				for (final PSystemConfiguration systemConfiguration : systemConfigurations)
				{
				    ServiceFactory.getInstance().getPerspectiveService().save(systemConfiguration);
				}

				ServiceFactory.getInstance().getPerspectiveService().refresh();
			}
		};
	}
    
    /**
     * Retrieve the database backup file and return its path.  A new file is extracted if there is not
     * a matching one already available.
     * @return path to database with the same version as the ReleaseMode passed in.
     */
	static String getDatabaseBackupFilePath(final ReleaseModePackageInfo mode) throws Exception
	{
	    // Opens the release mode's package zip and requires its backup entry. If a file with the
	    // mode's name already exists in the template directory and its modification time equals
	    // the entry's time, that file is reused. Otherwise a stale file is deleted, or a unique
	    // name is chosen if the delete fails, and the entry is extracted. Example: the entry's
	    // time is T; the first call extracts the file and stamps it T, and a later call sees T on
	    // disk and returns the path without extracting.
	    String databasePath = null;
        String databaseFileName = mode.getDatabaseFileName();
        final String templateDirectory = System.getProperty("application.preferences.fddtemplatepath");
        final String zipFilePath = mode.getLocation();

        try (final ZipFile zipFile = new ZipFile(zipFilePath))
        {
            final ZipEntry databaseEntry = zipFile.getEntry("FDB_Control.bak");
            if (databaseEntry == null) 
            {
                final String message = "Could not find database entry in " + zipFilePath;
                LOGGER.error(message);
                // This ZipException is also caught by the ZipException handler below and logged
                // again under its message.
                throw new ZipException(message);
            }
            
            final File databaseFile = new File(templateDirectory, databaseFileName);
            if (databaseFile.exists())
            {
                if (databaseEntry.getTime() == databaseFile.lastModified())
                {
                    try
                    {
                        // The canonical path is preferred; if it cannot be resolved, the absolute
                        // path is used instead of failing.
                        databasePath = databaseFile.getCanonicalPath();
                    }
                    catch (IOException ex)
                    {
                        LOGGER.error("Could not get canonical path for '" + databaseFile.getAbsolutePath() + "'", ex);
                        databasePath = databaseFile.getAbsolutePath();
                    }
                }
                else 
                {
                    // The existing backup does not match the package entry.
                    if (!databaseFile.delete())
                    {
                        // We cannot delete the old backup file, use a unique file name
                        try 
                        {
                            // With a null suffix, Java creates an empty file with a ".tmp" suffix;
                            // extraction then overwrites it. Because it is marked for deletion on
                            // JVM exit, a later run will not find it and will extract again.
                            final File tempFile = File.createTempFile("FDB_Control", null, new File(templateDirectory));
                            databaseFileName = tempFile.getName();
                            tempFile.deleteOnExit();
                        }
                        catch (IOException ex)
                        {
                            LOGGER.error("Could not create temporary database backup file for " + zipFile.getName(), ex);
                            throw ex;
                        }
                    }
                }
            }
            
            // Null here means no matching file could be reused: the file was absent, or it was
            // stale and has been deleted or renamed.
            if (databasePath == null)
            {
                databasePath = extractDatabaseBackupFile(zipFile, databaseEntry, templateDirectory, databaseFileName);
                if (databasePath == null)
                {
                    LOGGER.error("Could not extract database backup file from " + zipFilePath);
                }
            }
        }
        catch (ZipException ex) 
        {
            // Rethrown unchanged so callers, such as the database version step, fail on a bad
            // package.
            LOGGER.error("Could not open a zip file '" + zipFilePath+"'", ex);
            throw ex;
        }
        catch (Exception ex) 
        {
            LOGGER.error("Could not find a backup file path for release mode " + mode.getName(), ex);
            throw ex;
        }
        return databasePath;
	}

    /**
     * Copies the zip entry into the target file and returns the file's canonical path. Any IO
     * failure is logged and rethrown, so a normal return always carries a path.
     */
    private static String extractDatabaseBackupFile(final ZipFile zipFile,
                                                    final ZipEntry entry,
                                                    final String templateDirectory,
                                                    final String databaseFileName) throws IOException
    {
        String databasePath = null;
        final File extractedFile = new File(templateDirectory, databaseFileName);
        try (final InputStream inputStream = zipFile.getInputStream(entry);
             final OutputStream outputStream = new FileOutputStream(extractedFile))
        {
            IOUtils.copy(inputStream, outputStream);
            databasePath = extractedFile.getCanonicalPath();
        }
        catch (IOException ex)
        {
            LOGGER.error("Could not write contents of release mode package database'" + zipFile.getName()+"'", ex);
            throw ex;
        }
        // If we get here, we extracted the database file.  Let's record the date.
        extractedFile.setLastModified(entry.getTime());
        return databasePath;
    }

	/**
	 * Creates the action copying the release mode's simulation dll into the simulation dll directory.
	 */
	public static VoidAction createCopySimulationDllAction(final ReleaseModePackageInfo releaseMode)
	{
		// The directory is created when the action is built, before the progress dialog starts,
		// not when the step runs.
		final File directory = new File(ReleaseModeCache.SIMULATION_DLL_PATH);

		if (!directory.exists())
		{
			directory.mkdirs();
		}

		final String defaultDestinationPath = ReleaseModeCache.SIMULATION_DLL_PATH + File.separator
				+ releaseMode.getDefaultSimulationDllFileName();

		return new CopyFileFromReleaseModePackageAction(releaseMode, defaultDestinationPath,
				ChangeReleaseModeActionsEnum.COPY_SIMULATION_DLL);
	}

	public VoidAction createResetReleaseModeCacheAction()
	{
		// Despite the step's tag, this step resets DatabaseCache.
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.RESET_RELEASE_MODE_CACHE)
		{

			@Override
			public void changeAction()
			{
				DatabaseCache.getInstance().reset();
			}
		};

	}

	public VoidAction createSystemTreeCacheAction()
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.SYSTEM_TREE_CACHE)
		{
			@Override
			public void changeAction()
			{
				SystemTreeConfigurationCache.getInstance().reset();
			}
		};
	}

	public VoidAction createReloadPaletteAction()
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.RELOAD_PALETTE_SET)
		{
			@Override
			public void changeAction()
			{
				PaletteUtils.reloadPaletteSet();
			}
		};
	}

	public VoidAction createResetFieldControllerCacheAction()
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.RESET_FIELD_CONTROLLER_CACHE)
		{
			@Override
			public void changeAction()
			{
				FieldControllerCache.getInstance().resetAll();
			}
		};
	}

	public VoidAction createUpdateStaticDatabaseDataAction()
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.UPDATE_STATIC_DATABASE_DATA)
		{
			@Override
			public void changeAction()
			{
				// Runs with an offline request header; a service failure is only logged, so the
				// step still counts as run.
				final RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);
				try
				{
					ServiceFactory.getInstance().getSystemService().updateStaticDatabaseData(header);
				}
				catch (final ServiceException ex)
				{
					LOGGER.error("Unable to refresh DA Static Data Cache", ex);
				}
			}
		};
	}

	/**
	 * Asks the manager which packages are newly available given those installed now, and installs
	 * them with the auto-installer's actions. All main actions run first, then all final actions,
	 * directly on the calling thread. An empty result skips both.
	 */
	public VoidAction createInstallNewPackagesAction(final PackageManager manager, final ISystemServices services)
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.INSTALL_NEW_PACKAGES)
		{

			@Override
			public void changeAction()
			{
				reInstallPackagesForNewReleaseMode();
			}

			private void reInstallPackagesForNewReleaseMode()
			{
				final PackageAutoInstaller packageAutoInstaller = new PackageAutoInstaller();
				final PackageFinder packageFinder = new PackageFinder(services);
				final Collection<PackageInfo> currentPackages = packageFinder.getCurrentPackages();
				final Collection<PackageInfo> packagesToInstall = manager.getNewAvailablePackages(currentPackages);

				if (!packagesToInstall.isEmpty())
				{
					final PackageActions packageActions = packageAutoInstaller.generateActionListToInstallPackages(packagesToInstall,
							Collections.emptyList());

					for (final VoidAction entry : packageActions.getActionList())
					{
						entry.perform();
					}
					for (final VoidAction entry : packageActions.getFinalActionList())
					{
						entry.perform();
					}

				}
			}
		};
	}

	public VoidAction createInitializePreferencesAction()
	{
		return new ChangeReleaseModeAction(ChangeReleaseModeActionsEnum.INITIALIZE_PREFERENCES)
		{
			@Override
			public void changeAction()
			{
				// The dialog object is discarded, so whatever this step does happens inside the
				// constructor called with true.
				new PreferencesLocalizationDialog(true);
			}

		};
	}
}
