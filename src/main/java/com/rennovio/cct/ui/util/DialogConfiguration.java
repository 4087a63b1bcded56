/*
 * Gathers every setting of one option dialog as mutable properties, and offers a factory for the
 * common warning question answered with Yes and No. A caller creates an instance, fills it through
 * the setters and hands it on. Nothing here checks, copies or defaults a value, so unset objects
 * stay null and the remember check box stays off.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.MessageComponentProvider;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The settings of one option dialog, as {@link Dialogs#displayOptionDialog(DialogConfiguration)}
 * shows it. Title, message and options are required there; every other value may stay null.
 */
public class DialogConfiguration {

	private Component parent;
	private String title;
	private String description;
	private String message;
	private Icon icon;
	private DialogOption[] options;
	/**
	 * Defaults to false, so the remember check box is only requested when a caller sets it.
	 */
	private boolean showRememberCheckBox;
	private String rememberMessage;
	private MessageComponentProvider messageComponentProvider;
	private String helpTarget;

	/**
	 * Builds the configuration of a warning question answered with Yes or No.
	 *
	 * @param question the question shown as the message
	 * @param title the title of the dialog
	 * @return a new configuration with the warning icon and the Yes and No options
	 */
	public static DialogConfiguration buildWarningQuestion( String question, String title ) {
		DialogConfiguration configuration = new DialogConfiguration();
		configuration.setTitle( title );
		configuration.setMessage( question );
		// UIManager.getIcon returns null when the current look and feel defines no icon under this
		// key, so the configuration may then carry no icon.
		configuration.setIcon( UIManager.getIcon( "OptionPane.warningIcon" ) ); //$NON-NLS-1$
		// A new array is built on every call, so changing the options of one configuration never
		// affects another one built here.
		configuration.setOptions( new DialogOption[] { DialogOption.YES, DialogOption.NO } );
		return configuration;
	}

	public Component getParent() {
		return parent;
	}

	public void setParent( Component parent ) {
		this.parent = parent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription( String description ) {
		this.description = description;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage( String message ) {
		this.message = message;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon( Icon icon ) {
		this.icon = icon;
	}

	public DialogOption[] getOptions() {
		// The stored array itself is returned, not a copy, so changes made to it show in this
		// configuration.
		return options;
	}

	public void setOptions( DialogOption[] options ) {
		// The array is kept as given, so a caller that changes it later also changes this
		// configuration's options.
		this.options = options;
	}

	public boolean isShowRememberCheckBox() {
		return showRememberCheckBox;
	}

	public void setShowRememberCheckBox( boolean showRememberCheckBox ) {
		this.showRememberCheckBox = showRememberCheckBox;
	}

	public String getRememberMessage() {
		return rememberMessage;
	}

	public void setRememberMessage( String rememberMessage ) {
		this.rememberMessage = rememberMessage;
	}

	public MessageComponentProvider getMessageComponentProvider() {
		return messageComponentProvider;
	}

	public void setMessageComponentProvider( MessageComponentProvider messageComponentProvider ) {
		this.messageComponentProvider = messageComponentProvider;
	}

	public String getHelpTarget() {
		return helpTarget;
	}

	public void setHelpTarget( String helpTarget ) {
		this.helpTarget = helpTarget;
	}
}
