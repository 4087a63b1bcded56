/*
 * Builds the Settings menu for the main menu bar and keeps it current by rebuilding its changing
 * parts each time the menu opens. The constructor registers with AppContext (for release-mode
 * change notices) and LocaleManager (for text changes), builds the fixed items, then applies
 * localized names. A menu listener adds or removes the perspective submenu, release-mode enabling
 * and the simulation-debug item on each open. A second listener fills the perspective submenu from
 * the active system configuration on open and empties it on close. Each item's Action writes a
 * preference or opens a dialog.
 */
package com.rennovio.cct.ui.component.menu.settings;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.command.CommandExecutionCancellationException;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.action.InvolvementUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.DialogResult;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.perspective.PerspectiveManagerDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.AdjustRefreshRateDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.ChangeReleaseModeCommand;
import com.rennovio.cct.ui.component.dialogs.preferences.PreferencesObjectNamingDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.PreferencesSystemSelectionDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.PreferencesLocalizationDialog;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialog;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialogAction;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.apache.log4j.Logger;

/**
 * Settings menu for main menu bar.
 * @brief Provides access to/settings for application-specific user preference-type items.
 */
public class SettingsMenu extends JMenu implements Observer, LocaleChangeListener {

	protected static final Logger LOGGER = Logger.getLogger(SettingsMenu.class);

	/** Preferences */
	private JMenuItem perspectiveManagementMenu;
	private JMenuItem localizationMenu;
	private JMenuItem namingAndSignalMenu;
	private JMenuItem systemSelectionMenu;
	private JMenuItem adjustRefreshRateMenu;
	/**
	 * Built once but placed in this menu only while a system is loaded; see SettingsMenuListener.
	 */
	JMenu perspectiveMenu;
	/**
	 * Stays null unless isFullInstall() is true, so every use checks it for null first.
	 */
	JMenu releaseModeMenu;
	/**
	 * Created lazily when the simulation debug dialog can be offered, and set back to null when it
	 * is removed; null therefore means "not in the menu".
	 */
	JMenuItem simulationDebugMenu;
	JCheckBoxMenuItem hideLastValueMenu;
	JCheckBoxMenuItem useInvolvementDialogMenu;
	JCheckBoxMenuItem hideWarningFlagsMenu;
	
	/**
	 * Preference key whose value is stored and read as the string "true" or "false", not through
	 * the boolean accessors.
	 */
	public static final String HIDE_LV_BLOCKS = "HideLVBlocks"; 
	public static final String HIDE_WARNING_FLAGS = "HideWarningFlags";
	
	/**
	 * Preference key read with a default of true, so the release-mode confirmation is shown until
	 * the user asks to remember the answer.
	 */
	private static final String SHOW_RELEASE_CHANGE_CONFIRM = "ShowReleaseModeChangeConfirmation";

	/**
	 * Orders release modes newest first: by DMCS version descending, then ACS version descending,
	 * then by database version.
	 */
	public static final Comparator<ReleaseModePackageInfo> DMCS_ACS_VERSION_RELEASE_MODE_COMPARATOR;
	
	static {
		DMCS_ACS_VERSION_RELEASE_MODE_COMPARATOR = createdDmcsAcsVersionReleaseModeComparator();
	}

	/**
	 * CONSTRUCTOR
	 */
	public SettingsMenu() {
		super();
		// update() reacts to this registration by refreshing the release-mode radio selection when
		// the "Release Mode" notice arrives.
		AppContext.getDefault().addObserver(this);
		LocaleManager.getInstance().addLocaleChangeListener(this);
		
		// createMenu must run before applyLocale, because applyLocale writes names into the
		// actions of items that createMenu creates.
		createMenu();
		applyLocale();
	}
	
	private void createMenu() {
		addMenuListener(new SettingsMenuListener());

		perspectiveMenu = new JMenu();
		perspectiveMenu.addMenuListener(new PerspectiveMenuListener());
		perspectiveManagementMenu = new JMenuItem(new ManagePerspectivesAction());
		add(perspectiveManagementMenu);

		// Release modes and the three preference dialogs are offered only on a full install.
		if (isFullInstall()) {
			add(new JSeparator());
			releaseModeMenu = new JMenu();
			add(releaseModeMenu);
			// Sorts a copy so the list held by the cache keeps its own order.
			List<ReleaseModePackageInfo> releaseModes = new ArrayList<>(ReleaseModeCache.getInstance().getReleaseModes());
			releaseModes.sort(DMCS_ACS_VERSION_RELEASE_MODE_COMPARATOR);
			// Counts only switchable modes, so the numbers shown in the item texts have no gaps;
			// for example, modes A, B (not switchable), C become "1. A" and "2. C".
			int menuIndex = 1;
			for (ReleaseModePackageInfo releaseMode : releaseModes) {
				if (!releaseMode.isSwitchable()) {
					continue;
				}
				
				ReleaseModeAction action = new ReleaseModeAction(releaseMode, menuIndex);
				JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);
				// The text begins with the number from ReleaseModeAction, so items 1 to 9 use that
				// digit as mnemonic and item 10 uses its second character, '0' from "10."; items
				// beyond 10 get no mnemonic.
				if (menuIndex <= 10) {
					int mnemonicIndex = menuIndex < 10 ? 0 : 1;
					menuItem.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(menuItem.getText().charAt(mnemonicIndex)));
				}
				releaseModeMenu.add(menuItem);
				
				menuIndex++;
			}

			add(new JSeparator());
			localizationMenu = new JMenuItem(new LocalizationAction());
			namingAndSignalMenu = new JMenuItem(new NamingAndSignalAction());
			systemSelectionMenu = new JMenuItem(new SystemSelectionAction());
			add(localizationMenu);
			add(namingAndSignalMenu);
			add(systemSelectionMenu);
		}

		adjustRefreshRateMenu = new JMenuItem(new AdjustRefreshRateAction());
		add(adjustRefreshRateMenu);

		hideLastValueMenu = new JCheckBoxMenuItem(); 
		hideLastValueMenu.setAction(new HideLastValueAction());
		
		// A missing setting makes the lookup or the equalsIgnoreCase call fail, and that falls
		// into the RuntimeException handler below.
		try {
			// the setting might not exist on first run
			String currentHideLastValueSetting = CCTContext.getContext().getString(HIDE_LV_BLOCKS);
			hideLastValueMenu.setSelected(currentHideLastValueSetting.equalsIgnoreCase(Boolean.TRUE.toString()));
		} catch (RuntimeException e) {
			// store the default so the setting exists from now on
			CCTContext.getContext().setString(HIDE_LV_BLOCKS, Boolean.FALSE.toString());
			hideLastValueMenu.setSelected(false);
		}
		
		hideWarningFlagsMenu = new JCheckBoxMenuItem();
		hideWarningFlagsMenu.setAction(new HideWarningFlagsAction());
		hideWarningFlagsMenu.setSelected(BlockUtils.shouldHideWarningFlags());
		
		useInvolvementDialogMenu = createUseInvolvementDialogMenu();
		
		add(new JSeparator());
		add(hideLastValueMenu);
		add(hideWarningFlagsMenu);
		add(useInvolvementDialogMenu);
	}

	/**
	 * True only when the system property "isFullInstall" is unset or empty; any non-empty value,
	 * including "true", gives false.
	 */
	private boolean isFullInstall() {
		String fullInstallProperty = System.getProperty("isFullInstall", "");
		return fullInstallProperty.isEmpty();
	}
	
	/**
	 * Initial tick comes from the same InvolvementUtils setting that UseInvolvementDialogAction
	 * writes.
	 */
	private JCheckBoxMenuItem createUseInvolvementDialogMenu() {
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem();
		menuItem.setAction(new UseInvolvementDialogAction());
		menuItem.setSelected(InvolvementUtils.getUseInvolvementDialogSetting());
		return menuItem;
	}

	/**
	 * Runs on every open of the Settings menu, so availability reflects the current system and
	 * mode rather than the state at construction.
	 */
	class SettingsMenuListener implements MenuListener {
		@Override
		public void menuSelected(MenuEvent e) {
			if (!(e.getSource() instanceof JMenu)) {
				return;
			}

			JMenu menu = (JMenu) e.getSource();
			
			if (CCTContext.getContext().hasSystem()) {
			    // The perspective submenu is placed first only while a system is loaded, and taken
			    // out otherwise.
			    SettingsMenu.this.insert(perspectiveMenu, 0);
			} else {
			    SettingsMenu.this.remove(perspectiveMenu);
			}

			if (releaseModeMenu != null) {
				for (java.awt.Component menuItem : releaseModeMenu.getMenuComponents()) {
					// Release mode can only be switched while no system is loaded, so every
					// release-mode item is disabled while one is.
					menuItem.setEnabled(!CCTContext.getContext().hasSystem());
				}
			}
			
			updateReleaseModeRadioButtonSelection();
			
			boolean configMode = CCTContext.getContext().isConfigMode();
			boolean sysIsNotReadOnly = !ViewUtils.isSystemReadOnly();
			boolean simMode = CCTContext.getContext().isSimulationMode();
			// In configuration mode debugging needs a writable system; in any other mode it needs
			// simulation mode.
			boolean debuggable = configMode ? sysIsNotReadOnly : simMode;
			boolean simDlgNotVisible = !SimulationDebugDialog.isSimulationDialogVisible();

			// The item is added once when conditions hold and is removed when they stop holding or
			// the dialog is already open; the null check stops repeated opens from adding
			// duplicates.
			if (debuggable && simDlgNotVisible) {
				if (simulationDebugMenu == null) {
					simulationDebugMenu = new JMenuItem();
					simulationDebugMenu.setAction(new SimulationDebugDialogAction());
					setMenuItemNameAndMnemonic(simulationDebugMenu, "menu.simulationdebug.showDialog", "menu.simulationdebug.showDialog.mnemonic");
					menu.add(simulationDebugMenu);
				}
			} else if (simulationDebugMenu != null) {
				remove(simulationDebugMenu);
				simulationDebugMenu = null;
			}
		}

		@Override
		public void menuDeselected(MenuEvent e) {
			// not used
		}

		@Override
		public void menuCanceled(MenuEvent e) {
			// not used
		}
	}

	private static Comparator<ReleaseModePackageInfo> createdDmcsAcsVersionReleaseModeComparator() {
		return new Comparator<ReleaseModePackageInfo>() {
			@Override
			public int compare(ReleaseModePackageInfo o1, ReleaseModePackageInfo o2) {
				// Each comparison is negated to give descending order; for example, DMCS version 5
				// sorts before 4, and the ACS and database versions are only consulted on a tie.
				int dmcsVersionResult = Integer.compare(o1.getDmcsVersion(), o2.getDmcsVersion());
				if (dmcsVersionResult != 0) {
					return -dmcsVersionResult;
				}
				
				int ascVersionResult = Integer.compare(o1.getAcsVersion(), o2.getAcsVersion());
				if (ascVersionResult != 0) {
					return -ascVersionResult;
				}
	
				// The database-version comparison is passed 2 and negated like the others, so it
				// only breaks ties on both DMCS and ACS versions.
				return -o1.getDatabaseVersion().compareTo(o2.getDatabaseVersion(), 2);
			}
		};
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// Only the "Release Mode" notice is handled; every other AppContext change is ignored.
		if ("Release Mode".equals(arg)) {
			updateReleaseModeRadioButtonSelection();
		}
	}
	
	/**
	 * Selects the item whose release mode equals the cache's current mode and clears all the
	 * others; it does nothing outside a full install.
	 */
	void updateReleaseModeRadioButtonSelection() {
		if (releaseModeMenu == null) {
			return;
		}
		ReleaseModePackageInfo currentReleaseMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();
		for (java.awt.Component menuItem : releaseModeMenu.getMenuComponents()) {
			if (menuItem instanceof JRadioButtonMenuItem) {
				JRadioButtonMenuItem radioMenuItem = (JRadioButtonMenuItem) menuItem;
				
				// The cast holds because createMenu gives every radio item in this submenu a
				// ReleaseModeAction.
				ReleaseModePackageInfo btnReleaseMode = ((ReleaseModeAction)radioMenuItem.getAction()).getReleaseMode();
				boolean shouldSelect = btnReleaseMode.equals(currentReleaseMode);
				radioMenuItem.setSelected(shouldSelect);
				
			}
		}
	}	
	
	@Override
	public void localeChanged(LocaleChangeEvent e) {
		applyLocale();
	}	

	/**
	 * Items get their text through their Action's NAME and MNEMONIC_KEY, while JMenus are set
	 * directly because they carry no action here.
	 */
	private void applyLocale() {
		setMenuNameAndMnemonic(this, "menu.settings", "menu.settings.mnemonic");
		
		/** Only exists in full install */
		if (releaseModeMenu != null) {
			setMenuNameAndMnemonic(releaseModeMenu, "menu.releasemode", "menu.releasemode.mnemonic");
		}
		
		/** Only exists during some conditions */
		if (simulationDebugMenu != null) {
			setMenuItemNameAndMnemonic(simulationDebugMenu, "menu.simulationdebug.showDialog", "menu.simulationdebug.showDialog.mnemonic");
		}
		
		// These three items are created only when isFullInstall() is true, so the same check
		// guards against null items here.
		if (isFullInstall()){
			setMenuItemNameAndMnemonic(localizationMenu, "menu.preferences.localization", "menu.preferences.localization.mnemonic");
			setMenuItemNameAndMnemonic(namingAndSignalMenu, "menu.preferences.naming", "menu.preferences.naming.mnemonic");
			setMenuItemNameAndMnemonic(systemSelectionMenu, "menu.preferences.systemselection", "menu.preferences.systemselection.mnemonic");
		}
		setMenuItemNameAndMnemonic(adjustRefreshRateMenu, "menu.preferences.adjustrefreshrate", "menu.preferences.adjustrefreshrate.mnemonic");
		setMenuItemNameAndMnemonic(hideLastValueMenu, "menu.hide.lv.blocks", "menu.hide.lv.blocks.mnemonic");
		setMenuItemNameAndMnemonic(hideWarningFlagsMenu, "menu.hide.warning.flags", "menu.hide.warning.flags.mnemonic");
		setMenuItemNameAndMnemonic(useInvolvementDialogMenu, "menu.useInvolvementDialog", "menu.useInvolvementDialog.mnemonic");
		
		// The perspective submenu is localized even while it is detached, so its text is correct
		// when it is inserted later.
		setMenuNameAndMnemonic(perspectiveMenu, "menu.perspective", "menu.perspective.mnemonic");
		setMenuItemNameAndMnemonic(perspectiveManagementMenu, "Perspective.dialog.title", "menu.perspective.management.mnemonic");
		perspectiveManagementMenu.getAction().putValue(Action.SHORT_DESCRIPTION, ResourceManager.getInstance().getString("Perspective.dialog.description")); 
	}

	/**
	 * Assumes the item has an Action; changing the Action's values makes Swing update the item's
	 * text and mnemonic.
	 */
	static void setMenuItemNameAndMnemonic(JMenuItem menuItem, String nameResource, String mnemonicResource) {
		String name = ResourceManager.getInstance().getString(nameResource);
		Integer mnemonic = KeyResource.getKeyCode(mnemonicResource);
		menuItem.getAction().putValue(Action.NAME, name);
		menuItem.getAction().putValue(Action.MNEMONIC_KEY, mnemonic);
	}

	static void setMenuNameAndMnemonic(JMenu menu, String nameResource, String mnemonicResource) {
		String name = ResourceManager.getInstance().getString(nameResource);
		Integer mnemonic = KeyResource.getKeyCode(mnemonicResource);
		menu.setText(name);
		menu.setMnemonic(mnemonic);
	}

	/**
	 * Fills the perspective submenu each time it opens and empties it when it closes or is
	 * cancelled, so it always shows the active configuration's perspectives.
	 */
	class PerspectiveMenuListener implements MenuListener {
		@Override
		public void menuSelected(MenuEvent e) {
			if (!(e.getSource() instanceof JMenu)) {
				return;
			}

			JMenu menu = (JMenu) e.getSource();
			// With no active configuration the submenu is left empty.
			PSystemConfiguration systemConfiguration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");
			if (systemConfiguration == null) {
				return;
			}
			
			// Copies before sorting so the configuration's own list is not reordered; sorting by
			// full name case-insensitively groups entries from the same folder.
			List<Perspective> perspectives = new ArrayList<>(systemConfiguration.getAssociatedPerspectives());
			Collections.sort(perspectives, new Comparator<Perspective>() {
				@Override
				public int compare(Perspective o1, Perspective o2) {
					String o1Name = PerspectiveUtil.getFullName(o1);
					String o2Name = PerspectiveUtil.getFullName(o2);
					return o1Name.compareToIgnoreCase(o2Name);
				}
			});

			Perspective activePerspective = (Perspective) AppContext.getDefault().get("Active Perspective");
			Map<String, JMenu> folders = new HashMap<>();
			
			for (Perspective perspective : perspectives) {
				String name = perspective.getName();
				// Perspectives with no name get no menu entry.
				if (name == null || name.isEmpty()) {
					continue;
				}
				
				String[] parts = PerspectiveUtil.getNameParts(name);
				// Every part but the last names a folder; the item goes into the deepest folder,
				// or straight into the submenu when there is only one part.
				String lastFolder = buildParentMenus(parts, menu, folders);

				JRadioButtonMenuItem activePerspectiveMenuItem = new JRadioButtonMenuItem(new ChangePerspectiveAction(perspective));
				if (perspective.equals(activePerspective)) {
					activePerspectiveMenuItem.setSelected(true);
				}
				
				if (parts.length > 1) {
					folders.get(lastFolder).add(activePerspectiveMenuItem);
				} else {
					menu.add(activePerspectiveMenuItem);
				}
			}

			// The separator is added only when perspectives exist; the clearing on close stops
			// separators from piling up.
			if (!perspectives.isEmpty()) {
				menu.addSeparator();
			}
		}
		
		/**
		 * Creates any missing folder submenus and returns the key of the deepest one; for parts
		 * ["Ops","Daily","Main"] it makes "Ops" under the root (key "/Ops"), "Daily" under it (key
		 * "/Ops/Daily") and returns "/Ops/Daily". With a single part it returns "".
		 */
		private String buildParentMenus(String[] nameParts, JMenu rootMenu, Map<String, JMenu> folders) {
			StringBuilder folderKeyBuilder = new StringBuilder();
			for (int i = 0; i < nameParts.length - 1; ++i) {
				String folderName = nameParts[i];
				String parentFolderKey = folderKeyBuilder.toString();
				folderKeyBuilder.append('/');
				folderKeyBuilder.append(folderName);

				JMenu menuToAddTo = rootMenu;
				if (i > 0) {
					// The parent's key was built and registered on the previous pass, so the
					// lookup finds the folder made or reused then.
					menuToAddTo = folders.get(parentFolderKey);
				}
				
				String folderKey = folderKeyBuilder.toString();
				if (!folders.containsKey(folderKey)) {
					JMenu folderMenu = new JMenu(folderName);
					folders.put(folderKey, folderMenu);
					menuToAddTo.add(folderMenu);
				}
			}
			
			return folderKeyBuilder.toString();
		}

		@Override
		public void menuDeselected(MenuEvent e) {
			if (e.getSource() instanceof JMenu) {
				JMenu menu = (JMenu) e.getSource();
				// Emptying on close lets the next open rebuild from scratch without duplicate
				// entries.
				menu.removeAll();
			}
		}

		@Override
		public void menuCanceled(MenuEvent e) {
			if (e.getSource() instanceof JMenu) {
				JMenu menu = (JMenu) e.getSource();
				menu.removeAll();
			}
		}
	}

	/**
	 * Shows the perspective manager inside a modal GenericDialog with a localized title (plus
	 * ellipsis) and description.
	 */
	static class ManagePerspectivesAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			GenericDialog dialog = new GenericDialog(CCTApplication.getFrame());
			PerspectiveManagerDialog delegate = new PerspectiveManagerDialog();
			delegate.setTitle(ResourceManager.getInstance().getString("Perspective.dialog.title") + ResourceManager.getInstance().getString("common.elipsis"));
			delegate.setDescription(ResourceManager.getInstance().getString("Perspective.dialog.description"));
			dialog.setDelegate(delegate);
			dialog.setModal(true);
			dialog.setVisible(true);
		}
	}

	private class ChangePerspectiveAction extends AbstractAction {
		private final transient Perspective perspective;

		public ChangePerspectiveAction(Perspective perspective) {
			super();
			this.perspective = perspective;
			putValue(NAME, PerspectiveUtil.getSimpleName(perspective));
			putValue(SHORT_DESCRIPTION, PerspectiveUtil.getDescriptionToolTip(perspective));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Setting this key in AppContext is the whole perspective switch; whatever observes
			// "Active Perspective" performs the change.
			AppContext.getDefault().set("Active Perspective", perspective);
		}
	}

	static class LocalizationAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The wait cursor covers only the dialog's construction and preparation and is
			// restored before the dialog is shown.
			CCTApplication.getFrame().startWaitCursor();
			PreferencesLocalizationDialog dialog = new PreferencesLocalizationDialog();
			dialog.prepareForShow();
			CCTApplication.getFrame().stopWaitCursor();
			dialog.setVisible(true);
		}
	}

	/**
	 * Backs one release-mode radio item; the item text carries the menu number, and the tooltip
	 * holds the plain name.
	 */
	private static class ReleaseModeAction extends AbstractAction {
		private final transient ReleaseModePackageInfo releaseMode;

		public ReleaseModeAction(ReleaseModePackageInfo releaseMode, int menuIndex) {
			super();
			this.releaseMode = releaseMode;
			putValue(NAME, String.format("%d. %s", menuIndex, releaseMode.getName()));
			putValue(SHORT_DESCRIPTION, releaseMode.getName());
		}
		
		public ReleaseModePackageInfo getReleaseMode() {
			return releaseMode;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ReleaseModePackageInfo currentReleaseMode = ReleaseModeCache.getInstance().getCurrentReleaseMode();
			// Choosing the mode that is already current does nothing.
			if (releaseMode.equals(currentReleaseMode)) {
				return;
			}
			
			boolean confirmReleaseChange = CCTContext.getContext().getBoolean(SHOW_RELEASE_CHANGE_CONFIRM, true);
			
			// When no confirmation is wanted the result is preset to YES, so the change goes ahead
			// without asking.
			DialogResult result = new DialogResult(DialogOption.YES, confirmReleaseChange);
			if (confirmReleaseChange) {
				result = Dialogs.displayRememberingQuestion(CCTApplication.getFrame(), 
						                    ResourceManager.getInstance().getString("CCTButtonPanel.releasemodechangeconfirmation.message"), 
						                    ResourceManager.getInstance().getString("common.donotshowdialogmessage"));

				// Ticking the "remember" option turns the confirmation off for later changes.
				CCTContext.getContext().setBoolean(SHOW_RELEASE_CHANGE_CONFIRM, !result.isRememberSelected());
			}

			// Any answer other than YES leaves the release mode unchanged.
			if (result.getSelectedOption() == DialogOption.YES) {
				ChangeReleaseModeCommand releaseModeCommand = new ChangeReleaseModeCommand(releaseMode);
				try {
					releaseModeCommand.execute();
				} catch (CommandExecutionCancellationException ex) {
					// A cancelled change is only logged, while a failed one below also shows an
					// error dialog.
					LOGGER.info("Release mode change cancelled", ex);
				} catch (CommandExecutionException ex) {
					LOGGER.error("Release mode change failed", ex);
					Dialogs.displayError(JOptionPane.getRootFrame(), 
							             ResourceManager.getInstance().getString("common.error.releaseModeChangeFailed"), 
							             ResourceManager.getInstance().getString("common.error"));
				}
			}

		}
	}

	static class NamingAndSignalAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			CCTApplication.getFrame().startWaitCursor();
			PreferencesObjectNamingDialog dialog = new PreferencesObjectNamingDialog();
			dialog.prepareForShow();
			CCTApplication.getFrame().stopWaitCursor();
			dialog.setVisible(true);
		}
	}

	static class SystemSelectionAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			CCTApplication.getFrame().startWaitCursor();
			PreferencesSystemSelectionDialog dialog = new PreferencesSystemSelectionDialog();
			dialog.prepareForShow();
			CCTApplication.getFrame().stopWaitCursor();
			dialog.setVisible(true);
		}
	}

	/**
	 * Saves the tick as a string, the form createMenu reads back, then refreshes the root UI if a
	 * mode is active and the root UI exists.
	 */
	class HideLastValueAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// store the hide lv setting base on checkbox status
			CCTContext.getContext().setString(HIDE_LV_BLOCKS, String.valueOf(hideLastValueMenu.isSelected()));
			
			if (CCTContext.getContext().getMode() != Mode.UNKNOWN){
				@SuppressWarnings("rawtypes")
				AbstractUI rootUI = ((AbstractUI)AppContext.getDefault().get("RootUI"));
				if (rootUI != null) {
					rootUI.refreshData();
				}
			}
		}
	}

	class HideWarningFlagsAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Unlike the hide-last-value setting, this one is stored as a boolean.
			CCTContext.getContext().setBoolean(HIDE_WARNING_FLAGS, hideWarningFlagsMenu.isSelected());
			
			if (CCTContext.getContext().getMode() != Mode.UNKNOWN){
				@SuppressWarnings("rawtypes")
				AbstractUI rootUI = ((AbstractUI)AppContext.getDefault().get("RootUI"));
				if (rootUI != null) {
					rootUI.refreshData();
				}
			}
		}
	}
	
	static class AdjustRefreshRateAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog is created and then disposed as soon as its constructor returns.
			AdjustRefreshRateDialog dialog = new AdjustRefreshRateDialog();
			dialog.dispose();
		}
	}

	class UseInvolvementDialogAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Stores the tick through InvolvementUtils, the same setting
			// createUseInvolvementDialogMenu reads at start-up.
			InvolvementUtils.setUseInvolvementDialogSetting(useInvolvementDialogMenu.isSelected());
		}
	}	
}
