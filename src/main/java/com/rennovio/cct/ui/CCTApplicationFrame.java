/*
 * Main application window: at startup it works out which database-installed packages no longer
 * exist on disk, and when the window first opens it runs uninstall, install and controller-cache
 * refresh steps in a progress dialog, then checks for a local display device and may open or
 * create a system. initialize() builds the menu bar, button panel, control bar, status panel and
 * watermark, wires mode and system listeners, registers shortcuts, shows the frame maximized and
 * subscribes to AppContext. AppContext notifications reach updateTask on the event dispatch
 * thread, keyed by property name, to rebuild the active perspective, toggle the control bar or
 * refresh the title. Window geometry is stored in and restored from perspective properties, and
 * closing persists state and then exits the JVM.
 */
package com.rennovio.cct.ui;

import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.IPerspectiveService;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.PackageActions;
import com.rennovio.cct.dataaccess.packages.PackageAutoInstaller;
import com.rennovio.cct.dataaccess.packages.PackageFinder;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.SessionException;
import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.DialogResult;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.ApplicationMenuManager;
import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.component.menu.file.CloseAction;
import com.rennovio.cct.ui.component.menu.file.NewAction;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.component.menu.file.PrintAction;
import com.rennovio.cct.ui.component.menu.file.RecentFile10Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile1Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile2Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile3Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile4Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile5Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile6Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile7Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile8Action;
import com.rennovio.cct.ui.component.menu.file.RecentFile9Action;
import com.rennovio.cct.ui.component.menu.file.SaveAction;
import com.rennovio.cct.ui.component.menu.help.TopicsAction;
import com.rennovio.cct.ui.component.menu.transfer.TransferDownloadAction;
import com.rennovio.cct.ui.component.menu.transfer.TransferUploadAction;
import com.rennovio.cct.ui.component.menu.view.MultiScreenAction;
import com.rennovio.cct.ui.component.menu.view.ResetLayoutAction;
import com.rennovio.cct.ui.component.menu.view.RestoreDefaultAction;
import com.rennovio.cct.ui.component.menu.view.RestorePerspectiveLayoutAction;
import com.rennovio.cct.ui.component.menu.view.SavePerspectiveLayoutAction;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.component.perspective.PBuilder;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.controlbarpanel.ControlBarPanel;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mediator.ModeMediator;
import com.rennovio.cct.ui.mediator.SystemMediator;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.perspective.PSaveSetting;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PWindowState;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.statuspanel.CCTStatusPanel;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Listens for locale changes, registered in the constructor, to rebuild the title. Observes
 * AppContext, registered at the end of initialize(), to react to property changes.
 */
@SuppressWarnings("serial")
public class CCTApplicationFrame extends JFrame implements
		LocaleChangeListener, Observer {

	/**
	 * AppContext key for the current root AbstractUI. rebuildPerspective sets it, and updateTask
	 * and resetLayout read it.
	 */
	public static final String ROOT_UI = "RootUI";

	/**
	 * AppContext notification value that makes updateTask offer to save the layout of the active
	 * perspective.
	 */
	public static final String SAVE_LAYOUT = "SaveLayout";

	/**
	 * Fixed 50 x 50 pixel preferred size of the button that restores the minimized control bar.
	 */
	private static final Dimension MAX_BUTTON_DIMENSION = new Dimension(50, 50);

	// Main Panels
	private CCTButtonPanel buttonPanel;

	/**
	 * Removed from and re-added to bottomPanel whenever the isControlBarMinimized flag changes, so
	 * it is not permanently in the layout.
	 */
	private ControlBarPanel controlBarPanel;

	/**
	 * Restore button overlaid on the bottom-right of the centre area. It is visible only while the
	 * control bar is minimized, and clicking it clears that flag.
	 */
	JButton maxButton;

	private CCTStatusPanel statusPanel;

	/**
	 * CENTER panel that puts the watermark and maxButton in overlapping grid cells, so the button
	 * floats over the watermark's lower-right corner.
	 */
	private JPanel layeredContent;

	/**
	 * SOUTH panel: row 0 holds the control bar and row 1 holds the status panel.
	 */
	private JPanel bottomPanel;

	// data members
	private String defaultTitle = null;

	/**
	 * Non-null only between systemOpened and systemClosed/systemRemoved. getNewTitle uses it as a
	 * flag for including the system's file path; the path itself comes from the system, not from
	 * this name.
	 */
	String defaultFileName = null;

	private ApplicationMenuManager menuManager = null;

	/**
	 * Parsed once from a system property. Its patch component decides whether two or three version
	 * components appear in the title.
	 */
	private final Version cctVersion;

	/**
	 * Field initializers run before the constructor body, so this is ready when the constructor
	 * builds the PackageFinder.
	 */
	private final ISystemServices systemServices = ServiceFactory
			.getInstance().getSystemServices();

	private final PackageManager packageManager = new PackageManager(
			ServiceFactory.getInstance());

	/**
	 * Turns the validated packages into the ordered install actions run in windowOpened.
	 */
	final PackageAutoInstaller packageAutoInstaller = new PackageAutoInstaller();

	/**
	 * Shared cursor instances shown on the glass pane by startWaitCursor and stopWaitCursor.
	 */
	public static final Cursor WAIT_CURSOR = Cursor
			.getPredefinedCursor(Cursor.WAIT_CURSOR);

	public static final Cursor DEFAULT_CURSOR = Cursor
			.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * When true, isPerspectiveLayoutDirty reports false, so no save question is asked. It is set
	 * when the user declines a save and cleared each time a perspective is built.
	 */
	private boolean ignoreDirtyLayout;

	/**
	 * Container that holds the active perspective's root component. rebuildPerspective swaps that
	 * component in and out.
	 */
	private CCTWatermark watermark;

	// constructor
	public CCTApplicationFrame() throws HeadlessException {
		// An unparsable or missing property value fails here, before any window setup.
		cctVersion = Version
				.parse(System.getProperty("application.cctVersion"));
		// Runs before package handling, so invalid perspective files are reported first.
		initializePerspectiveService();
		// Package state for uninstalling is read here, during construction and before any install
		// runs. The resulting collection is captured by the windowOpened handler below.
		final PackageFinder packageFinder = new PackageFinder(systemServices);
		// collect packages which should be removed
		final Collection<PackageInfo> currentPackages = packageFinder
				.getCurrentPackages();
		final Collection<PackageInfo> fileSystemPackages = packageManager
				.getAllPackages();
		final Collection<PackageInfo> packagesToUninstall = decideWhatToUninstall(
				currentPackages, fileSystemPackages);
		// Registers for locale changes so applyLocale rebuilds the title with the new resource
		// strings.
		LocaleManager.getInstance().addLocaleChangeListener(this);
		loadFrameIcon();

		// Closing and first-open logic. initialize() sets DO_NOTHING_ON_CLOSE, so windowClosing is
		// the only path by which the window close button ends the application.
		WindowAdapter windowAdapter = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Listeners of the EXIT command can veto it. A veto returns without disposing,
					// so the application keeps running.
					SystemSupport.getDefault().fireEvent(
							new SystemCommandEvent(this,
									SystemCommandEvent.SystemCommandEventType.EXIT));
				} catch (EventVetoException ee) {
					return;
				}
				// The overridden dispose below persists state and calls System.exit, so it does
				// not return.
				dispose();
			}

			@Override
			public void windowOpened(WindowEvent e) {
				// Steps for the progress dialog: actions holds package uninstall and install, and
				// finalActions holds the controller refresh and cache reset.
				List<VoidAction> actions = new ArrayList<VoidAction>();
				List<VoidAction> finalActions = new ArrayList<VoidAction>();

				// The uninstall step is queued only when decideWhatToUninstall found candidates.
				if (!packagesToUninstall.isEmpty()) {
					actions.add(packageManager
							.createUninstallPackagesAction(packagesToUninstall,
									PackageInstallState.NOT_INSTALLED));
				}
				// The install step is queued after any uninstall step. It re-reads the current
				// packages instead of reusing currentPackages, so it works from the database state
				// left by the earlier step.
				actions.add(new VoidAction() {
					@Override
					public void perform() {
						final Collection<PackageInfo> updatedCurrentPackages = packageFinder
								.getCurrentPackages();
						final Collection<PackageInfo> packagesToInstall = packageManager
								.getNewAvailablePackages(updatedCurrentPackages);
						// we must decide what to uninstall and what to install
						// before
						// starting any installation action
						if (!packagesToInstall.isEmpty()) {
							Collection<PackageInfo> validatedPackages = new ArrayList<PackageInfo>(
									packagesToInstall.size());
							// Each new package is validated, and only those then flagged as
							// database-installable are installed. packagesToReplace is still
							// computed from the full packagesToInstall list.
							for (PackageInfo packageInfo : packagesToInstall) {
								PackageManager
										.maybeValidatePackage(packageInfo);
								if (packageInfo.isDatabaseInstallable()) {
									validatedPackages.add(packageInfo);
								}
							}
							final Collection<PackageInfo> packagesToReplace = PackageManager
									.getPackagesToReplace(
											updatedCurrentPackages,
											packagesToInstall);
							// The generated actions run synchronously inside this step, in list
							// order.
							final PackageActions packageActions = packageAutoInstaller
									.generateActionListToInstallPackages(
											validatedPackages, packagesToReplace);
							for (VoidAction action : packageActions
									.getActionList()) {
								action.perform();
							}
						}
					}
				});

				finalActions.add(new VoidAction() {
					@Override
					public void perform() {
						// need to make sure all the controllers are loaded so
						// they
						// are searchable from the field controller cache
						try {
							// A ServiceException is only logged, so startup continues and the
							// cache reset below still runs.
							ServiceFactory.getInstance().getSystemServices()
									.updateDefaultControllers();
						} catch (ServiceException e) {
							LOGGER.error(
									"Error during updating default controllers",
									e);
						}
					}
				});
				finalActions.add(new VoidAction() {
					@Override
					public void perform() {
						// reset the field controller cache so it is reloaded
						// with the installed devices
						FieldControllerCache.getInstance().resetAll();
					}
				});
				// The frame registered with CCTApplication owns the progress dialog, and its title
				// comes from the resource bundle.
				ProgressDialog
						.showDialog(
								CCTApplication.getFrame(),
								ResourceManager.getInstance().getString(
										"Package.progressDialogTitle"), true,
								actions, finalActions);

				// Requires an installed LocalDisplay device (see localDisplayExists). Without one,
				// an error is shown and System.exit(0) is called directly, so the dispose()
				// persistence is skipped.
				if (!localDisplayExists()) {
					LOGGER.error("windowOpened: No Local Display package.  The application cannot continue.");
					Dialogs.displayError(ResourceManager
							.getInstance()
							.getString("application.error.nolocaldisplay"));
					System.exit(0);
				}

				// check to see if other packages exist
				int controllerCount = PackageManager.getCache()
						.getValidPackageCount();
				// A valid package count of 2 or less, for example 2, shows an informational
				// message; a count of 3 does not. Startup continues in both cases.
				if (controllerCount <= 2) {
					Dialogs.displayMessage(ResourceManager.getInstance()
							.getString("application.error.nootherpackages"));
				}

				// Static licensing check that may show its own dialog.
				LicensingCache.displayExpiringDialog();

				// Only when the settings carry a file name. If the context asks for an automatic
				// new system, a NEW command is fired; otherwise opening is deferred through
				// openFile.
				if (CCTApplication.settings.hasFileName()) {
					if (CCTContext.getContext()
							.getAutomaticNewSystemState() == AutomaticNewSystemState.NEED_TO_CREATE_SYSTEM) {
						try {
							// Inside the anonymous adapter, this is the adapter itself, which
							// becomes the event source. A veto is passed to ExceptionManager
							// rather than stopping startup.
							SystemSupport.getDefault().fireEvent(
									new SystemCommandEvent(this,
											SystemCommandEvent.SystemCommandEventType.NEW));
						} catch (EventVetoException ee) {
							ExceptionManager.instance().handle(ee);
						}
					} else {
						openFile();
					}
				}
			}
		};

		addWindowListener(windowAdapter);
		initialize();
	}

	/**
	 * Linear scan that stops at the first device whose type is "LocalDisplay" and whose code
	 * number is 13 or 48. For example, LocalDisplay with 48 gives true, and LocalDisplay with 12
	 * gives false. It reads FieldControllerCache, so it reflects the reset done in finalActions.
	 */
	protected boolean localDisplayExists() {
		boolean localDisplayExists = false;
		// search for device 013 or 048
		for (FieldControllerData fcd : FieldControllerCache.getInstance()
				.getInstalledDevices()) {
			if (fcd.getDeviceType().equals("LocalDisplay")
					&& (fcd.getCodeNumberId() == 13 || fcd.getCodeNumberId() == 48)) {
				localDisplayExists = true;
				break;
			}
		}
		return localDisplayExists;
	}

	/**
	 * Constructs a collection of PackageInfo objects from database which should
	 * be uninstalled. A package is marked to be deleted only if it is not
	 * found/available in the file system
	 */
	private Collection<PackageInfo> decideWhatToUninstall(
			Collection<PackageInfo> currentPackages,
			Collection<PackageInfo> fileSystemPackages) {
		// Keeps the order of currentPackages. An empty result means no uninstall step is queued in
		// windowOpened. Each candidate is checked against every file-system package.
		final Collection<PackageInfo> packagesToUninstall = new ArrayList<PackageInfo>();
		for (PackageInfo pi : currentPackages) {
			if (packageShouldBeUninstalled(pi, fileSystemPackages)) {
				packagesToUninstall.add(pi);
			}
		}
		return packagesToUninstall;
	}

	/**
	 * Decides whether a package installed in the database should be deleted
	 * from the database. If the package is found in the file system it should
	 * not be deleted. If it is not available, removable and installed, it
	 * should be deleted from the database.
	 */
	private boolean packageShouldBeUninstalled(PackageInfo pi,
			Collection<PackageInfo> fileSystemPackages) {
		// Only removable packages in state INSTALLED are candidates. Matching is by hash alone, so
		// a disk package with another name but the same hash keeps the package. With an empty
		// fileSystemPackages, every removable installed package is returned as true.
		if (pi.isRemoveable()
				&& pi.getInstallState() == PackageInstallState.INSTALLED) {
			for (final PackageInfo fileSystemPi : fileSystemPackages) {
				if (pi.getHash().equals(fileSystemPi.getHash())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private void initializePerspectiveService() {
		// initialize() returns the perspective files it could not load. An empty collection shows
		// no dialog.
		Collection<File> invalidPerspectiveFiles = ServiceFactory
				.getInstance().getPerspectiveService().initialize();

		if (!invalidPerspectiveFiles.isEmpty()) {
			// The message has a header, a blank line, and then one path per line with CRLF
			// separators. trim() removes the final CRLF.
			StringBuilder invalidPerspectiveMessageBuilder = new StringBuilder();
			invalidPerspectiveMessageBuilder
					.append(ResourceManager.getInstance().getString(
							"Perspective.invalidFilesMessage"));
			invalidPerspectiveMessageBuilder.append("\r\n\r\n");
			for (File file : invalidPerspectiveFiles) {
				try {
					// Prefers the canonical path. If resolving it throws IOException, the absolute
					// path is used and the failure is logged.
					invalidPerspectiveMessageBuilder.append(file
							.getCanonicalPath());
				} catch (IOException e) {
					LOGGER.error(
							"Could not get canonical path of "
									+ file.getAbsolutePath(), e);
					invalidPerspectiveMessageBuilder.append(file
							.getAbsolutePath());
				}
				invalidPerspectiveMessageBuilder.append("\r\n");
			}
			Dialogs.displayError(CCTApplication.getFrame(),
					invalidPerspectiveMessageBuilder.toString().trim());
		}
	}

	public void startWaitCursor() {
		// Makes the glass pane of the top-level ancestor visible with the wait cursor, so the
		// cursor shows over the whole window. Pair it with stopWaitCursor, which hides the glass
		// pane again.
		RootPaneContainer root = (RootPaneContainer) getRootPane()
				.getTopLevelAncestor();
		root.getGlassPane().setCursor(WAIT_CURSOR);
		root.getGlassPane().setVisible(true);
	}

	public void stopWaitCursor() {
		RootPaneContainer root = (RootPaneContainer) getRootPane()
				.getTopLevelAncestor();
		root.getGlassPane().setCursor(DEFAULT_CURSOR);
		root.getGlassPane().setVisible(false);
	}

	/**
	 * Overrides JFrame.dispose without calling super. It persists state and then ends the JVM.
	 */
	public void dispose() {
		// persist context, perspectives, configurations and recent files
		try {
			// All four saves share one try block, so an exception in one skips the rest. For
			// example, a failure in persistPerspectives leaves system configurations and recent
			// files unsaved.
			CCTContext.getContext().persist();
			persistPerspectives();
			persistSystemConfigurations();
			RecentFilesMenuManager.instance.persist();
		} catch (Exception ee) {
			LOGGER.error("Preference failed to save", ee);
		}

		try {
			// The session close is attempted even if persisting failed above.
			AppSessionManager.instance().getDefaultSession().close();
		} catch (SessionException ex) {
			LOGGER.error("Exception during closing of DefaultSession", ex);
		}

		System.exit(0);
	}

	/**
	 * Saves all perspectives which are not read-only
	 */
	private void persistPerspectives() {
		// Expects AppContext to hold a list under "Perspectives". A missing list would fail the
		// loop, which dispose() catches and logs.
		@SuppressWarnings("unchecked")
		List<Perspective> perspectives = (List<Perspective>) AppContext
				.getDefault().get("Perspectives");

		for (Perspective perspective : perspectives) {
			// Read-only perspectives are skipped, so changes to them are not written.
			if (perspective.isReadOnly()) {
				continue;
			}
			final IPerspectiveService service = ServiceFactory.getInstance()
					.getPerspectiveService();
			service.save(perspective);
		}
	}

	/**
	 * Saves all System Configurations
	 */
	@SuppressWarnings("unchecked")
	private void persistSystemConfigurations() {

		// Unlike perspectives, every configuration under "System Configurations" is saved, with no
		// read-only filter.
		List<PSystemConfiguration> systemConfigurations = (List<PSystemConfiguration>) AppContext
				.getDefault().get("System Configurations");

		for (PSystemConfiguration systemConfiguration : systemConfigurations) {
			final IPerspectiveService service = ServiceFactory.getInstance()
					.getPerspectiveService();
			service.save(systemConfiguration);
		}
	}

	public void initialize() {
		// Set the default close operation
		// The closing of the window is handled internally.
		// Doing this allows the program to be closed in a controlled
		// environment.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The menu bar is created first, and the panels follow before any listener that refers to
		// them is registered.
		menuManager = new ApplicationMenuManager();
		setJMenuBar(menuManager.getMenuBar());
		// create the button panel
		buttonPanel = new CCTButtonPanel();
		buttonPanel.initialize();
		// create the control bar panel
		controlBarPanel = new ControlBarPanel();
		controlBarPanel.initialize();
		// create watermark
		watermark = new CCTWatermark();

		// Styled with the control bar's colour so it reads as part of the bar when the bar is
		// minimized.
		maxButton = new JButton();
		maxButton.setOpaque(true);
		maxButton.setBackground(ControlBarPanel.BAR_COLOR);
		maxButton.setPreferredSize(MAX_BUTTON_DIMENSION);
		maxButton.setFocusPainted(false);
		maxButton.setIcon(ResourceManager.getInstance().getIcon(
				"less-than-image.png"));
		maxButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Only clears the flag in AppContext. The observer path in updateTask then re-adds
				// the control bar and hides this button.
				AppContext.getDefault().set(
						"isControlBarMinimized", Boolean.FALSE);
			}
		});

		// create the status panel
		statusPanel = new CCTStatusPanel();
		statusPanel.initialize();

		// build the state bridge
		new CCTApplicationDataManager();

		ModeMediator modeMediator = ModeMediator.getInstance();
		ModeSupport.getDefault().addModeCommandEventListener(modeMediator);
		// Sets the button tooltip for commissioning and simulation modes. Any other mode hides the
		// button and clears its tooltip, but visibility is not switched back on here for the two
		// named modes.
		ModeSupport.getDefault().addModeChangeEventListener(
				new ModeChangeEventListener() {
					@Override
					public void modeChanged(ModeChangeEvent e) {
						String toolTip = "";
						if (e.getNewMode() == Mode.COMMISSIONING) {
							toolTip = ResourceManager
									.getInstance()
									.getString(
											"CCTControlBar.maximizebutton.commissioning.tooltip");
						} else if (e.getNewMode() == Mode.SIMULATION) {
							toolTip = ResourceManager
									.getInstance()
									.getString(
											"CCTControlBar.maximizebutton.simulation.tooltip");
						} else {
							maxButton.setVisible(false);
						}
						maxButton.setToolTipText(toolTip);
					}
				});
		// SystemMediator handles system commands with this frame, and ChangeListener keeps the
		// title in step with open and close events.
		SystemSupport.getDefault().addSystemCommandEventListener(
				new SystemMediator(this));
		SystemSupport.getDefault().addSystemChangeEventListener(
				new ChangeListener());

		try {
			// Starts in mode UNKNOWN. A failure is only logged, so the window still builds.
			modeMediator.changeMode(Mode.UNKNOWN,
					ModeCommandEvent.ModeCommandEventType.CHANGE);
		} catch (Exception e) {
			LOGGER.error("Exception during changing mode to unknown", e);
		}

		// set the title and register the shortcut keys
		applyLocale();
		registerKeys();
		// set the layout
		bottomPanel = new JPanel();
		// Two-column grid where the second column takes the extra weight. The control bar and
		// status panel each span both columns (gridwidth 2).
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		bottomPanel.setLayout(gridBagLayout);
		// add control bar panel
		addControlBar();
		// add status bar

		addStatusPanel();
		// set button panel
		getContentPane().add(buttonPanel, BorderLayout.NORTH);
		// set minimize button for control bar
		addLayeredBackgroundContent();
		// add bottom panel to layout
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		// set the root pane so all dialogs have access to the frame
		JOptionPane.setRootFrame(this);
		// set the min size of the frame

		this.setMinimumSize(new Dimension(800, 400));
		this.setVisible(true);

		// Maximizes the window. Should be called after the window is visible.
		this.setExtendedState(MAXIMIZED_BOTH);

		// Registered last: updateTask uses bottomPanel, layeredContent, maxButton and watermark,
		// and all of them exist by this point.
		AppContext.getDefault().addObserver(this);
	}

	private void addLayeredBackgroundContent() {
		// Column 0 and row 0 take all the extra space, so cell (1,1) is only as large as the
		// button placed there.
		GridBagLayout layout = new GridBagLayout();
		layout.columnWidths = new int[] { 0, 0 };
		layout.rowHeights = new int[] { 0, 0 };
		layout.columnWeights = new double[] { 1.0, 0 };
		layout.rowWeights = new double[] { 1.0, 0 };
		layeredContent = new JPanel(layout);

		// The watermark spans all four cells and fills them, so it covers the whole centre area
		// beneath the button.
		GridBagConstraints gbc_watermark = new GridBagConstraints();
		gbc_watermark.fill = GridBagConstraints.BOTH;
		gbc_watermark.gridx = 0;
		gbc_watermark.gridy = 0;
		gbc_watermark.gridheight = 2;
		gbc_watermark.gridwidth = 2;
		gbc_watermark.weighty = 1;
		gbc_watermark.weightx = 1;

		GridBagConstraints gbc_maxButton = new GridBagConstraints();
		// Bottom-right cell anchored SOUTHEAST, so the button sits in the corner of the watermark.
		gbc_maxButton.anchor = GridBagConstraints.SOUTHEAST;
		gbc_maxButton.gridx = 1;
		gbc_maxButton.gridy = 1;

		// Swing paints components added earlier on top, so adding maxButton before the watermark
		// keeps the button visible over it.
		layeredContent.add(maxButton, gbc_maxButton);
		layeredContent.add(watermark, gbc_watermark);

		getContentPane().add(layeredContent, BorderLayout.CENTER);
	}

	private void addControlBar() {
		// Row 0 above the status panel. This is also called from updateTask to put the control bar
		// back after it was removed.
		GridBagConstraints gbc_controlBar = new GridBagConstraints();
		gbc_controlBar.insets = new Insets(0, 0, 0, 0);
		gbc_controlBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_controlBar.gridwidth = 2;
		gbc_controlBar.anchor = GridBagConstraints.WEST;
		gbc_controlBar.gridx = 0;
		gbc_controlBar.gridy = 0;
		bottomPanel.add(controlBarPanel, gbc_controlBar);
	}

	private void addStatusPanel() {
		// Row 1 below the control bar, filling the width across both columns.
		GridBagConstraints gbc_statusBar = new GridBagConstraints();
		gbc_statusBar.anchor = GridBagConstraints.WEST;
		gbc_statusBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_statusBar.insets = new Insets(0, 0, 0, 0);
		gbc_statusBar.gridwidth = 2;
		gbc_statusBar.gridx = 0;
		gbc_statusBar.gridy = 1;
		bottomPanel.add(statusPanel, gbc_statusBar);
	}

	/**
	 * Overrides Component.setEnabled without calling super. Only the button panel and the menu bar
	 * change; the frame and the centre content stay enabled. updateTask calls it with the negation
	 * of isEditing.
	 */
	@Override
	public void setEnabled(boolean flag) {
		// enable panel
		ComponentUtil.setEnabled(buttonPanel, flag);
		// update icons
		if (flag) {
			// On re-enabling, the button matching the current mode is selected again.
			CCTButtonPanel.selectButtonForMode(CCTContext.getContext()
					.getMode());
		}

		// Refreshes the look of the changed component trees so the enabled state is repainted.
		SwingUtilities.updateComponentTreeUI(buttonPanel);
		// enable menu
		ComponentUtil.setEnabled(menuManager.getMenuBar(), flag);
		// update menu
		SwingUtilities.updateComponentTreeUI(menuManager.getMenuBar());
	}

	private void loadFrameIcon() {
		ImageIcon imgIcon = getApplicationIcon();

		// Set the icon for the application
		this.setIconImage(imgIcon.getImage());
	}

	public static ImageIcon getApplicationIcon() {
		// Loads the icon from the classpath. The same image is used for the frame icon.
		URL imgUrl = CCTApplicationFrame.class
				.getResource("/com/rennovio/resources/img/cct.gif");
		return new ImageIcon(imgUrl);
	}

	public void registerRecentMenuKeys() {
		// Binds ten recent-file actions under keys "recent1" to "recent10". Each keystroke comes
		// from its action, and the string key links the input map to the action map.
		RecentFile1Action recent1Action = new RecentFile1Action();
		RecentFile2Action recent2Action = new RecentFile2Action();
		RecentFile3Action recent3Action = new RecentFile3Action();
		RecentFile4Action recent4Action = new RecentFile4Action();
		RecentFile5Action recent5Action = new RecentFile5Action();
		RecentFile6Action recent6Action = new RecentFile6Action();
		RecentFile7Action recent7Action = new RecentFile7Action();
		RecentFile8Action recent8Action = new RecentFile8Action();
		RecentFile9Action recent9Action = new RecentFile9Action();
		RecentFile10Action recent10Action = new RecentFile10Action();

		getRootPane().getActionMap().put("recent1", recent1Action);
		getRootPane().getActionMap().put("recent2", recent2Action);
		getRootPane().getActionMap().put("recent3", recent3Action);
		getRootPane().getActionMap().put("recent4", recent4Action);
		getRootPane().getActionMap().put("recent5", recent5Action);
		getRootPane().getActionMap().put("recent6", recent6Action);
		getRootPane().getActionMap().put("recent7", recent7Action);
		getRootPane().getActionMap().put("recent8", recent8Action);
		getRootPane().getActionMap().put("recent9", recent9Action);
		getRootPane().getActionMap().put("recent10", recent10Action);

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work while focus is anywhere inside
		// the frame.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent1Action.getKeyStroke(), "recent1");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent2Action.getKeyStroke(), "recent2");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent3Action.getKeyStroke(), "recent3");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent4Action.getKeyStroke(), "recent4");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent5Action.getKeyStroke(), "recent5");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent6Action.getKeyStroke(), "recent6");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent7Action.getKeyStroke(), "recent7");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent8Action.getKeyStroke(), "recent8");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent9Action.getKeyStroke(), "recent9");
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(recent10Action.getKeyStroke(), "recent10");
	}

	public void registerKeys() {
		// Shortcuts are bound on the root pane, with one action-map entry and one input-map entry
		// per command.
		TopicsAction helpAction = new TopicsAction();
		NewAction newAction = new NewAction();
		OpenAction openAction = new OpenAction();
		CloseAction closeAction = new CloseAction();
		SaveAction saveAction = new SaveAction();
		PrintAction printAction = new PrintAction();
		MultiScreenAction multiAction = new MultiScreenAction();
		ResetLayoutAction resetAction = new ResetLayoutAction();
		RestoreDefaultAction restoreAction = new RestoreDefaultAction();
		SavePerspectiveLayoutAction savePerspectiveLayoutAction = new SavePerspectiveLayoutAction();
		RestorePerspectiveLayoutAction restorePerspectiveLayoutAction = new RestorePerspectiveLayoutAction();
		TransferDownloadAction downloadAction = new TransferDownloadAction();
		TransferUploadAction uploadAction = new TransferUploadAction();

		ActionMap rootPaneActionMap = getRootPane().getActionMap();
		rootPaneActionMap.put("help", helpAction);
		rootPaneActionMap.put("new", newAction);
		rootPaneActionMap.put("open", openAction);
		rootPaneActionMap.put("close", closeAction);
		rootPaneActionMap.put("save", saveAction);
		rootPaneActionMap.put("print", printAction);
		rootPaneActionMap.put("resetLayout", resetAction);
		rootPaneActionMap.put("restoreDefault", restoreAction);
		rootPaneActionMap.put("multiScreen", multiAction);
		rootPaneActionMap.put("savePerspectiveLayout",
				savePerspectiveLayoutAction);
		rootPaneActionMap.put("restorePerspectiveLayout",
				restorePerspectiveLayoutAction);
		rootPaneActionMap.put("download", downloadAction);
		rootPaneActionMap.put("upload", uploadAction);
		InputMap rootPaneInputMap = getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Help is bound to F1 with no modifiers. The other commands take their keystroke from the
		// action, and the two perspective layout actions use getAcceleratorKeyStroke.
		rootPaneInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
		rootPaneInputMap.put(newAction.getKeyStroke(), "new");
		rootPaneInputMap.put(openAction.getKeyStroke(), "open");
		rootPaneInputMap.put(closeAction.getKeyStroke(), "close");
		rootPaneInputMap.put(saveAction.getKeyStroke(), "save");
		rootPaneInputMap.put(printAction.getKeyStroke(), "print");
		rootPaneInputMap.put(resetAction.getKeyStroke(), "resetLayout");
		rootPaneInputMap.put(restoreAction.getKeyStroke(), "restoreDefault");
		rootPaneInputMap.put(multiAction.getKeyStroke(), "multiScreen");
		rootPaneInputMap.put(savePerspectiveLayoutAction
				.getAcceleratorKeyStroke(), "savePerspectiveLayout");
		rootPaneInputMap.put(restorePerspectiveLayoutAction
				.getAcceleratorKeyStroke(), "restorePerspectiveLayout");
		rootPaneInputMap.put(downloadAction.getKeyStroke(), "download");
		rootPaneInputMap.put(uploadAction.getKeyStroke(), "upload");

		registerRecentMenuKeys();
	}

	/**
	 * Title suffix. It is empty when no file is open and the automatic-new-system state is NORMAL.
	 * Otherwise it adds the file part when defaultFileName is set and an archive part when one
	 * applies.
	 */
	protected String getNewTitle() {
		if (defaultFileName == null
				&& CCTContext.getContext().getAutomaticNewSystemState() == AutomaticNewSystemState.NORMAL) {
			return "";
		}

		StringBuilder buf = new StringBuilder();
		if (defaultFileName != null) {
			buf.append(ResourceManager.getInstance().getString(
					"common.hyphen"));
			buf.append(' ');
			// Uses the canonical path of the system's file, or its plain path if resolving throws
			// IOException.
			DefaultSystem system = CCTContext.getContext().getSystem();
			try {
				buf.append(system.getFile().getCanonicalPath());
			} catch (IOException e) {
				buf.append(system.getFile().getPath());
			}
		}
		// Connected example: archive name A and reference R give " - <connected label>: A - R". A
		// null name or reference is left out, but its separators remain.
		if (CCTContext.getContext().isArchiveConnected()) {
			buf.append(" - ");
			buf.append(ResourceManager.getInstance().getString(
					"application.archiveConnected.connected"));
			buf.append(": ");
			String dbName = CCTContext.getContext()
					.getArchiveConnectionInfo().getArchiveName();
			if (dbName != null) {
				buf.append(dbName);
			}
			buf.append(" - ");
			String cafReference = CCTContext.getContext()
					.getArchiveConnectionInfo().getArchiveCafReference();
			if (cafReference != null) {
				buf.append(cafReference);
			}
		} else if (CCTContext.getContext().getEverArchiveConnected()) {
			// the not connected message is displayed only if the archive was
			// connected before
			buf.append(" - ");
			buf.append(ResourceManager.getInstance().getString(
					"application.archiveConnected.notConnected"));
		}
		return buf.toString();
	}

	protected String getDefaultTitle() {
		return defaultTitle;
	}

	/**
	 * For example, a version with patch 0 prints two components and one with patch 2 prints three.
	 * The release-mode label and the current release mode name follow after " - ".
	 */
	protected void setDefaultTitle() {
		StringBuilder buf = new StringBuilder();
		buf.append(CCTContext.getContext().getApplicationName());
		buf.append(' ');
		if (cctVersion.getPatch() > 0) {
			buf.append(cctVersion.toString(3));
		} else {
			buf.append(cctVersion.toString(2));
		}
		buf.append(" - ");
		buf.append(ResourceManager.getInstance().getString(
				"common.releaseMode"));
		buf.append(' ');
		buf.append(ReleaseModeCache.getInstance().getCurrentReleaseModeName());

		defaultTitle = buf.toString();
	}

	/**
	 * The default title, a space, then the suffix. An empty suffix leaves a trailing space.
	 */
	public String getCurrentTitle() {
		StringBuilder buf = new StringBuilder();
		buf.append(defaultTitle);
		buf.append(' ');
		buf.append(getNewTitle());
		return buf.toString();
	}

	public void localeChanged(LocaleChangeEvent e) {
		applyLocale();
	}

	/**
	 * The default title is rebuilt, not cached, because both the resource strings and the release
	 * mode name can change. The "Release Mode" update also comes through here.
	 */
	private void applyLocale() {
		setDefaultTitle();
		setTitle(getCurrentTitle());
	}

	void openFile() {
		try {
			// A non-repeating zero-delay Swing timer runs the open on the event dispatch thread
			// after the current event finishes, for example after windowOpened returns.
			final Timer invokeTimer = new Timer(0, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CCTApplicationFrame.this.startWaitCursor();
					try {
						OpenAction openAction = new OpenAction();
						// The open runs only if the action reports it can process, for example
						// when a file is set.
						if (openAction.canProcess()) {
							openAction.actionPerformed(e);
						}
					} catch (NullPointerException ex) {
						// A NullPointerException during opening clears the stored file name and
						// the archive flag and shows the open-failure error. Other exceptions
						// clear only the archive flag.
						CCTApplication.settings.setFileName(null);
						CCTContext.getContext().setArchiveConnected(false);
						Dialogs.displayError(ResourceManager.getInstance()
								.getString("opensystem.fail"));
						LOGGER.error(ex);
					} catch (Exception ex) {
						CCTContext.getContext().setArchiveConnected(false);

						ExceptionManager.instance().handle(ex);
						CCTApplicationFrame.LOGGER.error(ex
								.getLocalizedMessage());
					} finally {
						// The finally block restores the cursor whether the open succeeds or
						// fails.
						CCTApplicationFrame.this.stopWaitCursor();
					} // try
				} // event method
			});
			invokeTimer.setRepeats(false);
			invokeTimer.start();
		} catch (Exception ex) {
			// This catch covers only creating and starting the timer. Failures during the open
			// itself are handled inside the listener.
			ExceptionManager.instance().handle(ex);
			LOGGER.warn("Exception during opening of file", ex);
		} // try
	}

	/**
	 * Keeps the title in step with system events, using CCTApplicationFrame.this to reach the
	 * outer frame.
	 */
	class ChangeListener extends SystemChangeEventAdapter {
		public void updateTitle(SystemChangeEvent e) {
			CCTApplicationFrame.this.setTitle(CCTApplicationFrame.this
					.getCurrentTitle());
		}

		public void systemClosed(SystemChangeEvent e) {
			// Clears the file flag and shows only the default title, with no file or archive
			// suffix.
			CCTApplicationFrame.this.defaultFileName = null;
			CCTApplicationFrame.this.setTitle(CCTApplicationFrame.this
					.getDefaultTitle());
		}

		public void systemOpened(SystemChangeEvent e) {
			// Stores the file name before computing the title, so getNewTitle includes the path.
			CCTApplicationFrame.this.defaultFileName = CCTContext.getContext()
					.getSystem().getFile().getName();
			CCTApplicationFrame.this.setTitle(CCTApplicationFrame.this
					.getCurrentTitle());
		}

		public void systemRemoved(SystemChangeEvent e) {
			CCTApplicationFrame.this.defaultFileName = null;
			CCTApplicationFrame.this.setTitle(CCTApplicationFrame.this
					.getDefaultTitle());
		}
	}

	/**
	 * Runs on the event dispatch thread. It dispatches on the notified property name, and values
	 * not handled here are ignored.
	 */
	void updateTask(final Object value) {
		if ("Active Perspective".equals(value)) {
			rebuildPerspective();
		} else if ("Release Mode".equals(value)) {
			applyLocale();
		} else if (value.equals("ResetLayout")) {
			resetLayout();
		} else if ("isEditing".equals(value)) {
			// While editing, the button panel and menu are disabled, and they are enabled again
			// when editing ends.
			Boolean isEditing = (Boolean) AppContext.getDefault().get(
					"isEditing");
			setEnabled(!isEditing);
		} else if (SAVE_LAYOUT.equals(value)) {
			Perspective perspective = (Perspective) AppContext.getDefault()
					.get("Active Perspective");
			AbstractUI<?, ?> rootUI = (AbstractUI) AppContext.getDefault().get(
					ROOT_UI);
			maybeSavePerspectiveLayout(perspective, rootUI);
		} else if ("isControlBarMinimized".equals(value)) {

			Boolean isMinimized = (Boolean) AppContext.getDefault().get(
					"isControlBarMinimized");
			// Minimized removes the control bar and shows maxButton, and restored re-adds it at
			// row 0. revalidate and repaint are needed because the component tree changed after
			// layout.
			if (isMinimized) {
				bottomPanel.remove(controlBarPanel);
				maxButton.setVisible(true);
			} else {
				addControlBar();
				maxButton.setVisible(false);
			}
			this.revalidate();
			this.repaint();
		} else if ("WatermarkRepainting".equals(value)) {

			Boolean isMinimized = (Boolean) AppContext.getDefault().get(
					"isControlBarMinimized");
			// A null flag counts as not minimized. Only the button's area is repainted so it stays
			// visible over the watermark.
			if (isMinimized != null && isMinimized) {
				layeredContent.repaint(maxButton.getBounds());
			}

		}
	}

	public void update(Observable observable, final Object value) {
		// On the event dispatch thread every value goes straight to updateTask. From other
		// threads, only the listed names are queued with invokeLater; others are dropped.
		if (SwingUtilities.isEventDispatchThread()) {
			updateTask(value);
		} else if ("Active Perspective".equals(value)
				|| "Release Mode".equals(value) || value.equals("ResetLayout")
				|| "isEditing".equals(value) || SAVE_LAYOUT.equals(value)
				|| "isControlBarMinimized".equals(value)
				|| "WatermarkRepainting".equals(value)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateTask(value);
				}
			});
		}
	}

	/**
	 * Replaces the root UI for the active perspective. The old layout may be saved and is disposed
	 * first, then the new UI is built into the watermark.
	 */
	private void rebuildPerspective() {
		CCTApplication.getFrame().startWaitCursor();
		Perspective perspective = (Perspective) AppContext.getDefault().get(
				"Active Perspective");
		// cleanup
		CommissioningDataCache.getInstance().clearAllRequests();
		AbstractUI<?, ?> oldRootUI = (AbstractUI) AppContext.getDefault().get(
				ROOT_UI);
		// The outgoing UI's component is treated as its Perspective, so the save question concerns
		// the layout being left.
		if (oldRootUI != null) {
			// save the layout of the old perspective if needed
			maybeSavePerspectiveLayout((Perspective) oldRootUI.getPComponent(),
					oldRootUI);
			oldRootUI.dispose();
		}
		// remove components from watermark
		JComponent oldRootComponent = (JComponent) AppContext.getDefault().get(
				"RootComponent");
		if (oldRootComponent != null) {
			watermark.remove(oldRootComponent);
		}
		// update
		JComponent newRootComponent = null;
		AbstractUI<?, ?> newRootUI = null;
		if (perspective != null) {
			// Reset after the old layout's save decision, so declining a save for the old
			// perspective does not suppress the question for the new one.
			ignoreDirtyLayout = false;
			// Restores the window geometry before building, so the new UI is laid out in the final
			// frame size.
			restoreWindowStateFromPerspective(perspective);
			PBuilder builder = new PBuilder();
			newRootUI = builder.buildComponent(perspective);
			AppContext.getDefault().set(ROOT_UI, newRootUI);

			newRootComponent = newRootUI.buildUI(builder);
			AppContext.getDefault().set("RootComponent", newRootComponent);
			// add components to watermark
			watermark.add(newRootComponent, BorderLayout.CENTER);

			// The first validate gives the new component a real size; before layout getSize()
			// would be zero. The resize and second validate apply only when the UI asks for it.
			validate();

			if (newRootUI.shouldResize()) {
				newRootUI.resize(newRootComponent.getSize());
				validate();
			}

			newRootUI.refreshData();

		} else {
			// With no active perspective, both context keys are cleared so later reads find null.
			AppContext.getDefault().set("RootComponent", null);
			AppContext.getDefault().set(ROOT_UI, null);
		}
		CCTApplication.getFrame().stopWaitCursor();
	}

	private void maybeSavePerspectiveLayout(Perspective perspective,
			AbstractUI<?, ?> rootUI) {
		// A null perspective or one the save action cannot handle returns early, without touching
		// the ignore flag.
		if (perspective == null) {
			return;
		}
		if (!SavePerspectiveLayoutAction.canPerform(perspective)) {
			return;
		}

		PSaveSetting saveSetting = (PSaveSetting) perspective
				.getPropertyValue("saveSetting");
		// AUTO_SAVE saves without asking. Any setting other than AUTO_SAVE or ASK falls through to
		// the ignore branch.
		boolean savePerspectiveLayout = (saveSetting == PSaveSetting.AUTO_SAVE);

		// ASK prompts only when the layout is dirty. A clean layout leaves the value false and so
		// sets the ignore flag.
		if (saveSetting == PSaveSetting.ASK) {
			// check if layout is changed
			if (isPerspectiveLayoutDirty(perspective, rootUI)) {
				DialogResult dialogResult = Dialogs
						.displayRememberingQuestion(
								this,
								ResourceManager
										.getInstance()
										.getString(
												"Perspective.saveLayout.message"),
								ResourceManager.getInstance().getString(
														"menu.rememberMyDecision"));
				savePerspectiveLayout = dialogResult.getSelectedOption() == DialogOption.YES;
				// With remember selected, the answer becomes the new setting. For example, Yes
				// stores AUTO_SAVE, so later switches save without asking.
				if (dialogResult.isRememberSelected()) {
					perspective.setPropertyValue("saveSetting",
							savePerspectiveLayout ? PSaveSetting.AUTO_SAVE
									: PSaveSetting.AUTO_IGNORE);
				}
			}
		}

		// save layout
		if (savePerspectiveLayout) {
			SavePerspectiveLayoutAction savePerspectiveLayoutAction = new SavePerspectiveLayoutAction(
					perspective);
			// Runs the save action directly with a null event for this perspective.
			savePerspectiveLayoutAction.actionPerformed(null);
		} else {
			setIgnoreDirtyLayoutFlag(rootUI, true);
		}
	}

	/**
	 * Keeps the frame's flag and the root UI's flag in step.
	 */
	public void setIgnoreDirtyLayoutFlag(AbstractUI<?, ?> rootUI, boolean b) {
		ignoreDirtyLayout = b;
		rootUI.setIgnoreDirtyLayoutFlag(b);
	}

	/**
	 * True if the maximized/normal state or any of x, y, width or height is missing or differs
	 * from the stored property. For example, a stored width of 1280 against a frame width of 1279
	 * gives true. When all five match, the root UI decides.
	 */
	private boolean isPerspectiveLayoutDirty(Perspective perspective,
			AbstractUI<?, ?> rootUI) {
		if (ignoreDirtyLayout) {
			return false;
		}

		PWindowState windowState = (getExtendedState() == MAXIMIZED_BOTH) ? PWindowState.MAXIMIZED
				: PWindowState.NORMAL;
		if (perspective.hasPropertyValue("windowState")
				&& perspective.getPropertyValue("windowState").equals(
						windowState)) {

			if (perspective.hasPropertyValue("windowX")
					&& perspective.getPropertyValue("windowX").equals(getX())) {
				if (perspective.hasPropertyValue("windowY")
						&& perspective.getPropertyValue("windowY").equals(getY())) {
					if (perspective.hasPropertyValue("windowWidth")
							&& perspective.getPropertyValue("windowWidth")
									.equals(getWidth())) {
						if (perspective.hasPropertyValue("windowHeight")
								&& perspective.getPropertyValue("windowHeight")
										.equals(getHeight())) {
							return rootUI.isLayoutDirty();
						} else {
							return true;
						}
					} else {
						return true;
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		}
		return true;
	}

	public void restoreWindowStateFromPerspective(Perspective perspective) {
		// Expects all five properties to be present. The four geometry values are unboxed from
		// Integer into the Rectangle.
		PWindowState windowState = (PWindowState) perspective
				.getPropertyValue("windowState");
		Integer windowX = (Integer) perspective.getPropertyValue("windowX");
		Integer windowY = (Integer) perspective.getPropertyValue("windowY");
		Integer windowWidth = (Integer) perspective
				.getPropertyValue("windowWidth");
		Integer windowHeight = (Integer) perspective
				.getPropertyValue("windowHeight");
		setFrameState(windowState, new Rectangle(windowX, windowY, windowWidth,
				windowHeight));
		validate();
	}

	private void setFrameState(PWindowState windowState, Rectangle windowBounds) {
		// Width and height are clamped to the combined bounds of all screens, and the stored
		// location is kept. For example, with virtual bounds of 1920x1080, a saved 2560x1440 at
		// (100,50) becomes 1920x1080 at (100,50).
		Rectangle virtualBounds = UserInterfaceUtility.getVirtualBounds();

		// set frame size to a given window bounds or maximum size available
		int minWidth = Math.min(virtualBounds.width, windowBounds.width);
		int minHeight = Math.min(virtualBounds.height, windowBounds.height);
		Rectangle forcedBounds = new Rectangle(windowBounds.getLocation(),
				new Dimension(minWidth, minHeight));

		// NORMAL: leaves maximized state first, then places the frame by the screen containing the
		// target's centre. If no screen contains it, the frame moves to the default screen's
		// origin with the clamped size.
		if (windowState == PWindowState.NORMAL) {
			if (getExtendedState() != JFrame.NORMAL) { // state should be NORMAL
				setExtendedState(JFrame.NORMAL);
			}
			Point targetCenterPoint = new Point(
					(int) forcedBounds.getCenterX(),
					(int) forcedBounds.getCenterY());
			GraphicsDevice targetScreen = UserInterfaceUtility
					.getContainingScreen(targetCenterPoint);
			if (targetScreen == null) { // target screen to display state cannot
										// be found
				GraphicsDevice defaultScreenDevice = GraphicsEnvironment
						.getLocalGraphicsEnvironment()
						.getDefaultScreenDevice();
				Rectangle defaultScreenBounds = UserInterfaceUtility
						.getScreenBounds(defaultScreenDevice);
				setLocation(defaultScreenBounds.getLocation());
			} else {
				setLocation(forcedBounds.getLocation());
			}
			setSize(forcedBounds.getSize());
		} else if (windowState == PWindowState.MAXIMIZED) {
			// get center points to find screens
			Point currentCenterPoint = new Point(
					(int) getBounds().getCenterX(), (int) getBounds()
							.getCenterY());
			Point targetCenterPoint = new Point(
					(int) forcedBounds.getCenterX(),
					(int) forcedBounds.getCenterY());

			// get screens of the current frame state and the target frame state
			GraphicsDevice currentScreen = UserInterfaceUtility
					.getContainingScreen(currentCenterPoint);
			GraphicsDevice targetScreen = UserInterfaceUtility
					.getContainingScreen(targetCenterPoint);

			// Same screen for the current and target centres: bounds are set and the frame is
			// maximized only if it is not already maximized.
			if (currentScreen != null && currentScreen.equals(targetScreen)) {
				// display current and target screens match
				if (getExtendedState() != JFrame.MAXIMIZED_BOTH) {
					// setBounds is called before maximizing the frame.
					// If the frame is already maximized, nothing is changed.
					setBounds(forcedBounds);
					setExtendedState(JFrame.MAXIMIZED_BOTH); // maximize the
																// frame
				}
			} else { // display current and target screens do not match
				// Different target screen: the frame is un-maximized, moved to the target bounds
				// and maximized again, so it maximizes on that screen.
				if (targetScreen != null) { // target screen found display by
											// point
					if (getExtendedState() == JFrame.MAXIMIZED_BOTH) {
						setExtendedState(JFrame.NORMAL); // if frame is
															// currently
															// maximized reset
															// to normal to
															// allow move frame
					}
					setBounds(forcedBounds); // move and resize the frame
					setExtendedState(JFrame.MAXIMIZED_BOTH); // maximize the
																// frame
				} else { // target screen to display state cannot be found
					// No target screen: the frame moves to the default screen's origin with the
					// clamped size and is left un-maximized. A window state other than NORMAL or
					// MAXIMIZED changes nothing.
					GraphicsDevice defaultScreenDevice = GraphicsEnvironment
							.getLocalGraphicsEnvironment()
							.getDefaultScreenDevice();
					Rectangle defaultScreenBounds = UserInterfaceUtility
							.getScreenBounds(defaultScreenDevice);
					if (getExtendedState() == JFrame.MAXIMIZED_BOTH) {
						setExtendedState(JFrame.NORMAL); // if frame is
															// currently
															// maximized reset
															// to normal to
															// allow move frame
					}
					setLocation(defaultScreenBounds.getLocation());
					setSize(forcedBounds.getSize());
				}
			}
		}
	}

	/**
	 * Writes the same five properties that restoreWindowStateFromPerspective and
	 * isPerspectiveLayoutDirty read. The bounds are stored as reported, including when maximized.
	 */
	public void saveWindowStateToPerspective(Perspective perspective) {
		PWindowState windowState = (getExtendedState() == MAXIMIZED_BOTH) ? PWindowState.MAXIMIZED
				: PWindowState.NORMAL;
		Rectangle windowBounds = getBounds();

		perspective.setPropertyValue("windowState", windowState);
		perspective.setPropertyValue("windowX", windowBounds.x);
		perspective.setPropertyValue("windowY", windowBounds.y);
		perspective.setPropertyValue("windowWidth", windowBounds.width);
		perspective.setPropertyValue("windowHeight", windowBounds.height);
	}

	/**
	 * Re-applies the root UI's sizing to the current component size without rebuilding. The
	 * validate before the resize makes the size current, and the one after lays out the result.
	 */
	private void resetLayout() {
		AbstractUI<?, ?> rootUI = (AbstractUI) AppContext.getDefault().get(
				ROOT_UI);
		JComponent rootComponent = (JComponent) AppContext.getDefault().get(
				"RootComponent");
		validate();
		// resize
		if (rootUI != null && rootComponent != null) {
			rootUI.resize(rootComponent.getSize());
			validate();
		}
		getContentPane().repaint();
	}

	static final Logger LOGGER = Logger.getLogger(CCTApplicationFrame.class);

}
