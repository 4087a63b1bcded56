/*
 * Builds the Tools menu's contents each time the menu opens and empties it when it closes, so
 * every canProcess check reflects the application state at that moment. The constructor flag picks
 * one of two layouts. The short layout leaves out actions that cannot process. The full layout
 * adds Wireless and Trunk submenus and separators, and keeps unusable actions visible but
 * disabled. addMenuItems does the per-item work for the submenus and the trailing groups.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ToolsMenuListener implements MenuListener {
	/**
	 * Fixed at construction; menuSelected reads it to choose between the short and full layouts.
	 */
	private boolean isFullInstall;

	public ToolsMenuListener(boolean isFullInstall) {
		this.isFullInstall = isFullInstall;
	}

	@Override
	public void menuDeselected(MenuEvent e) {
		// Clearing on close pairs with menuSelected rebuilding on open, so items are not
		// duplicated the next time the menu opens.
		if (e.getSource() instanceof JMenu) {
			JMenu menu = (JMenu) e.getSource();
			menu.removeAll();
		}
	}

	@Override
	public void menuCanceled(MenuEvent e) {
		// Cancel is treated like closing, so the menu is cleared either way.
		menuDeselected(e);
	}

	@Override
	public void menuSelected(MenuEvent e) {
		if (!(e.getSource() instanceof JMenu))
			return;

		JMenu menu = (JMenu) e.getSource();

		// Short layout: actions that cannot process are dropped rather than shown disabled.
		if (!isFullInstall) {
			List<AbstractProcessableAction> actions = Arrays.asList(new BoxFlowTestAction(),
					new ControllerInfoAction());
			for (AbstractProcessableAction action : actions) {
				if (action.canProcess()) { // only add if can actually process
					menu.add(action);
				}
			}
		} else {

			BoxFlowTestAction boxfFlowTestAction = new BoxFlowTestAction();
			// Full layout keeps Box Flow Test visible even when it is unavailable.
			if (!boxfFlowTestAction.canProcess()) { // if we cant process keep the item in the menu but grey it out
				boxfFlowTestAction.setEnabled(false);
			}
			menu.add(boxfFlowTestAction);

			WirelessAction wirelessAction = new WirelessAction();
			// The Wireless and Trunk submenus are added only when their header action can process;
			// both header actions return true.
			if (wirelessAction.canProcess()) {
				JMenu wirelessItem = new JMenu(wirelessAction);
				menu.add(wirelessItem);
				addMenuItems(wirelessItem, new ConfigureZFRChannelAction(),
						new UpgradeZFRAction(TransferActionType.UPGRADE_MULTIPLE_ZFR),
						new UpgradeZFRAction(TransferActionType.UPGRADE_SINGLE_ZFR));
			}

			TrunkUtilitiesAction trunkAction = new TrunkUtilitiesAction();
			if (trunkAction.canProcess()) {
				JMenu trunkItem = new JMenu(trunkAction);
				menu.add(trunkItem);
				addMenuItems(trunkItem, new DownloadControllerAction(), new DownloadMultipleAction(),
						new DownloadMultipleRadioAction(), new JSeparator(),

						new ReadWriteAttributeAction(), new ManageAttributeTemplateAction(),

						new JSeparator(),

						new UploadControllerAction(), new UpgradeControllerAction());
			}

			addMenuItems(menu, new JSeparator(),

					new ControllerInfoAction(), new JobInfoAction(),

					new JSeparator(),

					new UpgradeSystemAction(), new UpgradeAllAction(),

					new JSeparator(),

					new CPOParameterCalculatorAction());
		}
	}

	/**
	 * Adds actions and other components in argument order. An action that can process is wrapped
	 * in a new JMenuItem. An action that cannot is disabled and added directly. Objects that are
	 * neither actions nor JComponents are ignored.
	 */
	private static void addMenuItems(JMenu menu, Object... menuItems) {

		for (Object menuItem : menuItems) {
			if (menuItem instanceof AbstractProcessableAction) {

				AbstractProcessableAction action = (AbstractProcessableAction) menuItem;

				if (action.canProcess()) { // only add if can actually process
					menu.add(new JMenuItem(action));
				} else { // if we can't, keep the item in the menu but grey it out
					action.setEnabled(false);
					menu.add(action);
				}
			} else if (menuItem instanceof JComponent) {
				menu.add((JComponent) menuItem);
			}
		}

	}
}
