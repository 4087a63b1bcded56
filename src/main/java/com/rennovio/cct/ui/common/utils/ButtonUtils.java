/*
 * Builds the standard dialog and menu buttons with captions taken from the ResourceManager string
 * table, and offers a helper that gives a button an icon or, failing that, a text caption. Every
 * createXxxButton method constructs an empty JButton and passes it to its matching
 * localizeXxxButton method, so all creation goes through one setup path. Each localize method
 * reads a caption key and a mnemonic key named "<key>.mnemonic", copies the caption into the
 * tooltip and turns off focus painting. The localize methods are public and only overwrite
 * properties, so they can be run again on an existing button to refresh its strings.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Holds only static factory and setup methods and no state. Nothing is cached, so each create call
 * returns a new button and each string lookup goes back to ResourceManager.
 */
public class ButtonUtils {

	// Dialog and menu button utilities
	// ============================================================
	public static JButton createCancelButton() {
		// Built with no text, so the localize step below is the only place where caption, mnemonic
		// and tooltip are set.
		JButton button = new JButton();
		// Delegating instead of setting properties here keeps a newly created Cancel button the
		// same as one that is localized again later.
		ButtonUtils.localizeCancelButton(button);

		return button;
	}

	/**
	 * Sets the caption, mnemonic, tooltip and focus painting of a Cancel button. Every other
	 * localize method below repeats these four steps with its own key pair.
	 */
	public static void localizeCancelButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.cancel"));
		// Only the first character of the mnemonic string is used, so an entry of "Ab" gives 'A'.
		// The entry must hold at least one character, because charAt(0) on an empty string throws
		// StringIndexOutOfBoundsException.
		button.setMnemonic(ResourceManager.getInstance().getString("menu.cancel.mnemonic").charAt(0));
		// Reads the caption back from the button, so this call has to come after setText. If it
		// came earlier, the tooltip would show the button's previous text, or nothing for a new
		// button.
		button.setToolTipText(button.getText());
		// Stops Swing from drawing the focus rectangle on the button. Keyboard focus and the
		// mnemonic still work.
		button.setFocusPainted(false);
	}

	/**
	 * Like the other create methods, each call yields a separate button, so listeners added to one
	 * button do not affect another.
	 */
	public static JButton createApplyButton() {
		JButton button = new JButton();
		ButtonUtils.localizeApplyButton(button);

		return button;
	}

	public static void localizeApplyButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.apply"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.apply.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createEditButton() {
		JButton button = new JButton();
		ButtonUtils.localizeEditButton(button);

		return button;
	}

	public static void localizeEditButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.edit"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.edit.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createSaveButton() {
		JButton button = new JButton();
		ButtonUtils.localizeSaveButton(button);

		return button;
	}

	public static void localizeSaveButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.save"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.save.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createCloseButton() {
		JButton button = new JButton();
		ButtonUtils.localizeCloseButton(button);

		return button;
	}

	public static void localizeCloseButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.close"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.close.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createOKButton() {
		JButton button = new JButton();
		ButtonUtils.localizeOKButton(button);

		return button;
	}

	public static void localizeOKButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.ok"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.ok.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createPreviousButton() {
		JButton button = new JButton();
		ButtonUtils.localizePreviousButton(button);

		return button;
	}

	public static void localizePreviousButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.previous"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.previous.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createNextButton() {
		JButton button = new JButton();
		ButtonUtils.localizeNextButton(button);

		return button;
	}

	public static void localizeNextButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.next"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.next.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createFinishButton() {
		JButton button = new JButton();
		ButtonUtils.localizeFinishButton(button);

		return button;
	}

	public static void localizeFinishButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.finish"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.finish.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createDoneButton() {
		JButton button = new JButton();
		ButtonUtils.localizeDoneButton(button);

		return button;
	}

	public static void localizeDoneButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.done"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.done.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	/**
	 * Reset All and Reset, below, read separate keys, "menu.resetAll" and "menu.reset", so their
	 * captions and mnemonics can differ.
	 */
	public static JButton createResetAllButton() {
		JButton button = new JButton();
		ButtonUtils.localizeResetAllButton(button);

		return button;
	}

	public static void localizeResetAllButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.resetAll"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.resetAll.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createResetButton() {
		JButton button = new JButton();
		ButtonUtils.localizeResetButton(button);

		return button;
	}

	public static void localizeResetButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.reset"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.reset.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createDiscoverButton() {
		JButton button = new JButton();
		ButtonUtils.localizeDiscoverButton(button);

		return button;
	}

	public static void localizeDiscoverButton(JButton button) {
		// Unlike the other localize methods, this key does not match the method's name: it reads
		// "menu.discovery" and "menu.discovery.mnemonic".
		button.setText(ResourceManager.getInstance().getString("menu.discovery"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.discovery.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createBrowseButton() {
		JButton button = new JButton();
		ButtonUtils.localizeBrowseButton(button);

		return button;
	}

	public static void localizeBrowseButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.browse"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.browse.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createImportButton() {
		JButton button = new JButton();
		ButtonUtils.localizeImportButton(button);

		return button;
	}

	public static void localizeImportButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.import"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.import.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createExportButton() {
		JButton button = new JButton();
		ButtonUtils.localizeExportButton(button);

		return button;
	}

	public static void localizeExportButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.export"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.export.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createRefreshButton() {
		JButton button = new JButton();
		ButtonUtils.localizeRefreshButton(button);

		return button;
	}

	public static void localizeRefreshButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.refresh"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.refresh.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createYesButton() {
		JButton button = new JButton();
		ButtonUtils.localizeYesButton(button);

		return button;
	}

	public static void localizeYesButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.yes"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.yes.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createNoButton() {
		JButton button = new JButton();
		ButtonUtils.localizeNoButton(button);

		return button;
	}

	public static void localizeNoButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.no"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.no.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createSendButton() {
		JButton button = new JButton();
		ButtonUtils.localizeSendButton(button);

		return button;
	}

	public static void localizeSendButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.send"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.send.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createAddButton() {
		JButton button = new JButton();
		ButtonUtils.localizeAddButton(button);

		return button;
	}

	public static void localizeAddButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.add"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.add.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createRemoveButton() {
		JButton button = new JButton();
		ButtonUtils.localizeRemoveButton(button);

		return button;
	}

	public static void localizeRemoveButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.remove"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.remove.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}

	public static JButton createDetailsButton() {
		JButton button = new JButton();
		ButtonUtils.localizeDetailsButton(button);

		return button;
	}

	public static void localizeDetailsButton(JButton button) {
		button.setText(ResourceManager.getInstance().getString("menu.details"));
		button.setMnemonic(ResourceManager.getInstance().getString("menu.details.mnemonic").charAt(0));
		button.setToolTipText(button.getText());
		button.setFocusPainted(false);
	}
	
	/**
	 * Shows the icon that ResourceManager finds under iconFileName, or falls back to buttonText
	 * when no icon comes back. It does not touch the mnemonic, tooltip or focus painting.
	 */
	public static void setIconOrText(JButton button, String iconFileName, String buttonText) {
		Icon buttonIcon = ResourceManager.getInstance().getIcon(iconFileName);
		// A null result from getIcon is the only case that selects the text branch.
		if (null != buttonIcon) {
			// Any text already on the button is kept when the icon is set, so a button made by a
			// create method above shows its localized caption next to the icon.
			button.setIcon(buttonIcon);
		} else {
			// Any icon already on the button stays in place here; only the caption is replaced.
			button.setText(buttonText);
		}
	}
}
