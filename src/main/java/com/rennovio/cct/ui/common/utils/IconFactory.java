/*
 * Each getter returns the icon held in its own static field and asks ResourceManager for the named
 * image only while that field is null. The first call for an icon loads it, and later calls return
 * the same object. Getters use one of two equivalent patterns: passing the field through
 * getIconHelper and storing the result, or an inline null check. Because a missing image leaves
 * the field null, the lookup is retried on the next call instead of caching the failure. Every
 * loaded resource is cast to ImageIcon, so a resource of another Icon type raises
 * ClassCastException.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.ImageIcon;

/**
 * Loads the icons through the custom resource Singleton and caches them
 */
public class IconFactory {

	/**
	 * Icons loaded through getIconHelper; each field starts null and is filled on the first call
	 * to its getter.
	 */
	private static ImageIcon advancedIcon, horizontalSplitIcon,
			verticalSplitIcon, multiTabIcon, multiFrameIcon,
			bacnetExposedTreeIcon, blockPanelIcon, connectionsIcon,
			detailsIcon, displayIcon, logicIcon, parametersIcon,
			stateTablesIcon, systemSelectionIcon, warningIcon;
	/**
	 * Mostly helper-loaded icons; addControlLogicIcon is the exception and uses an inline null
	 * check in its getter.
	 */
	private static ImageIcon addIcon, addPerspectiveIcon, addContainerIcon,
			addWidgetIcon, importIcon, exportIcon, cutIcon, copyIcon,
			pasteIcon, addControlLogicIcon;
	/**
	 * Icons cached by inline null checks in their getters rather than through getIconHelper.
	 */
	private static ImageIcon userModified = null;
	private static ImageIcon defaultModule = null;
	private static ImageIcon fecIcon = null;
	private static ImageIcon iomIcon = null;
	private static ImageIcon netSensorIcon = null;
	private static ImageIcon netSensorWirelessIcon = null;
	private static ImageIcon netVsdIcon = null;
	private static ImageIcon gsabDeviceIcon = null;
	private static ImageIcon bacnetExposedIcon = null;
	private static ImageIcon checkMarkIcon;

	/**
	 * Returns the cached icon when present, otherwise loads iconName; it never writes the field,
	 * so each caller must store the result itself.
	 */
	private static ImageIcon getIconHelper(ImageIcon icon, String iconName) {

		return (icon == null ? (ImageIcon) ResourceManager.getInstance()
				.getIcon(iconName) : icon);
	}

	public static ImageIcon getAdvancedIcon() {

		// Storing the helper's result fills the cache on the first call and leaves it unchanged on
		// later calls.
		advancedIcon = getIconHelper(advancedIcon, "advanced.gif");
		return advancedIcon;
	}

	public static ImageIcon getWarningIcon() {

		warningIcon = getIconHelper(warningIcon, "warning.gif");
		return warningIcon;
	}

	public static ImageIcon getAddIcon() {

		// The name is passed exactly as written, capital letter included.
		addIcon = getIconHelper(addIcon, "Add.gif");
		return addIcon;
	}

	public static ImageIcon getHorizontalSplitIcon() {

		horizontalSplitIcon = getIconHelper(horizontalSplitIcon,
				"horizontalSplit.gif");
		return horizontalSplitIcon;
	}

	public static ImageIcon getVerticalSplitIcon() {

		verticalSplitIcon = getIconHelper(verticalSplitIcon,
				"verticalSplit.gif");
		return verticalSplitIcon;
	}

	public static ImageIcon getMultiTabIcon() {

		multiTabIcon = getIconHelper(multiTabIcon, "multiTab.gif");
		return multiTabIcon;
	}

	public static ImageIcon getMultiFrameIcon() {

		multiFrameIcon = getIconHelper(multiFrameIcon, "multiFrame.gif");
		return multiFrameIcon;
	}

	public static ImageIcon getBacnetExposedTreeIcon() {

		bacnetExposedTreeIcon = getIconHelper(bacnetExposedTreeIcon,
				"bacnetExposedTree.gif");
		return bacnetExposedTreeIcon;
	}

	public static ImageIcon getBlockPanelIcon() {

		blockPanelIcon = getIconHelper(blockPanelIcon, "blockPanel.gif");
		return blockPanelIcon;
	}

	public static ImageIcon getConnectionsIcon() {

		connectionsIcon = getIconHelper(connectionsIcon, "connections.gif");
		return connectionsIcon;
	}

	public static ImageIcon getDetailsIcon() {

		detailsIcon = getIconHelper(detailsIcon, "details.gif");
		return detailsIcon;
	}

	public static ImageIcon getDisplayIcon() {

		displayIcon = getIconHelper(displayIcon, "display.gif");
		return displayIcon;
	}

	public static ImageIcon getLogicIcon() {

		logicIcon = getIconHelper(logicIcon, "logic.gif");
		return logicIcon;
	}

	public static ImageIcon getParametersIcon() {

		parametersIcon = getIconHelper(parametersIcon, "parameters.gif");
		return parametersIcon;
	}

	public static ImageIcon getStateTablesIcon() {

		stateTablesIcon = getIconHelper(stateTablesIcon, "stateTables.gif");
		return stateTablesIcon;
	}

	public static ImageIcon getSystemSelectionIcon() {

		systemSelectionIcon = getIconHelper(systemSelectionIcon,
				"systemSelection.gif");
		return systemSelectionIcon;
	}

	public static ImageIcon getAddPerspectiveIcon() {

		// The resource name differs from the getter name: this getter loads perspectiveNew.gif.
		addPerspectiveIcon = getIconHelper(addPerspectiveIcon,
				"perspectiveNew.gif");
		return addPerspectiveIcon;
	}

	public static ImageIcon getAddContainerIcon() {

		// Loads containerNew.gif for the add-container action.
		addContainerIcon = getIconHelper(addContainerIcon, "containerNew.gif");
		return addContainerIcon;
	}

	public static ImageIcon getAddWidgetIcon() {

		// Loads widgetNew.gif for the add-widget action.
		addWidgetIcon = getIconHelper(addWidgetIcon, "widgetNew.gif");
		return addWidgetIcon;
	}

	public static ImageIcon getImportIcon() {

		importIcon = getIconHelper(importIcon, "import.gif");
		return importIcon;
	}

	public static ImageIcon getExportIcon() {

		exportIcon = getIconHelper(exportIcon, "export.gif");
		return exportIcon;
	}

	public static ImageIcon getCutIcon() {

		cutIcon = getIconHelper(cutIcon, "cut.gif");
		return cutIcon;
	}

	public static ImageIcon getCopyIcon() {

		copyIcon = getIconHelper(copyIcon, "copy.gif");
		return copyIcon;
	}

	public static ImageIcon getPasteIcon() {

		pasteIcon = getIconHelper(pasteIcon, "paste.gif");
		return pasteIcon;
	}

	public static ImageIcon getBacnetExposedIcon() {
		// Inline form of the same lazy load: once the field is non-null, the resource manager is
		// no longer consulted.
		if (bacnetExposedIcon == null) {
			bacnetExposedIcon = (ImageIcon) ResourceManager.getInstance()
					.getIcon("bacnet_exposed.gif");
		}
		return bacnetExposedIcon;
	}

	public static ImageIcon getUserModifiedModuleIcon() {
		if (userModified == null) {
			// Loads standardModified.gif; the field keeps the name userModified rather than an
			// Icon suffix.
			userModified = (ImageIcon) ResourceManager.getInstance().getIcon(
					"standardModified.gif");
		}
		return userModified;
	}

	public static ImageIcon getDefaultModuleIcon() {
		// Loads default.gif into the defaultModule field.
		if (defaultModule == null) {
			defaultModule = (ImageIcon) ResourceManager.getInstance().getIcon(
					"default.gif");
		}
		return defaultModule;
	}

	public static ImageIcon getFECIcon() {
		if (fecIcon == null) {
			fecIcon = (ImageIcon) ResourceManager.getInstance()
					.getIcon("fec.gif");
		}
		return fecIcon;
	}

	public static ImageIcon getIOMIcon() {
		if (iomIcon == null) {
			iomIcon = (ImageIcon) ResourceManager.getInstance()
					.getIcon("iom.gif");
		}
		return iomIcon;
	}

	public static ImageIcon getNetSensorIcon() {
		if (netSensorIcon == null) {
			netSensorIcon = (ImageIcon) ResourceManager.getInstance()
					.getIcon("netsensor.gif");
		}
		return netSensorIcon;
	}

	public static ImageIcon getNetSensorWirelessIcon() {
		if (netSensorWirelessIcon == null) {
			// Loads the wireless variant, netsensor_wireless.gif, which is cached apart from the
			// plain net sensor icon.
			netSensorWirelessIcon = (ImageIcon) ResourceManager.getInstance()
					.getIcon("netsensor_wireless.gif");
		}
		return netSensorWirelessIcon;
	}

	public static ImageIcon getNetVsdIcon() {
		if (netVsdIcon == null) {
			netVsdIcon = (ImageIcon) ResourceManager.getInstance().getIcon(
					"netvsd.gif");
		}
		return netVsdIcon;
	}

	public static ImageIcon getGsabDeviceIcon() {
		if (gsabDeviceIcon == null) {
			gsabDeviceIcon = (ImageIcon) ResourceManager.getInstance().getIcon(
					"gsabdevice.gif");
		}
		return gsabDeviceIcon;
	}

	public static ImageIcon getAddControlLogicIcon() {
		// The only icon loaded here from a PNG file rather than a GIF.
		if (addControlLogicIcon == null) {
			addControlLogicIcon = (ImageIcon) ResourceManager.getInstance()
					.getIcon("addControlLogic.png");
		}
		return addControlLogicIcon;
	}

	public static ImageIcon getCheckMarkIcon() {
		// Loads checkmark_black.gif; like the other inline getters, a null result leaves the field
		// null so the next call tries again.
		if (checkMarkIcon == null) {
			checkMarkIcon = (ImageIcon) ResourceManager.getInstance().getIcon(
					"checkmark_black.gif");
		}
		return checkMarkIcon;
	}

}
