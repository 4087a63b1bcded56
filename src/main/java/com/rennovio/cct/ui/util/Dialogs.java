/*
 * Static helpers that show modal option dialogs and report which button the user pressed. Each
 * public variant chooses a title, an icon and a fixed set of DialogOption buttons. Every variant
 * shown ends in displayOptionDialog(DialogConfiguration). That method validates the configuration,
 * builds an OptionDialogPanel, picks an owner window through findWindowForComponent and shows the
 * dialog. Titles and some messages are resource keys resolved through ResourceManager, and icons
 * come from UIManager look-and-feel defaults. Callers that need the remember-my-decision flag use
 * the overloads returning DialogResult; the others unwrap only the selected option.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.DialogResult;
import com.rennovio.cct.ui.component.dialogs.HtmlMessageProvider;
import com.rennovio.cct.ui.component.dialogs.MessageComponentProvider;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.component.dialogs.OptionDialogPanel;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Dialogs {

	/**
	 * These are resource keys, not display text. Each is resolved through ResourceManager when a
	 * dialog is built, so the shown title follows whatever resources are loaded.
	 */
	private static final String ERROR_DIALOG_TITLE = "dialogs.error.title" ; //$NON-NLS-1$
	private static final String NOTICE_DIALOG_TITLE = "dialogs.notice.title" ; //$NON-NLS-1$

	/**
	 * The save-confirmation family shares this title and message key pair and differs only in
	 * which buttons it offers.
	 */
	private static final String SAVE_CONFIRMATION_MESSAGE = "dialogs.save_confirmation.message.text" ; //$NON-NLS-1$
	private static final String SAVE_CONFIRMATION_TITLE   = "dialogs.save_confirmation.title.text" ; //$NON-NLS-1$
	
	private static final String CONFIRM_TITLE = "dialogs.confirm.title" ;  //$NON-NLS-1$

	/**
	 * Offers YES and NO with the information icon. A null parent lets findWindowForComponent fall
	 * back to the active window or the shared root frame.
	 */
	public static DialogOption displayConfirm(Component parent, String message, String title) {
		DialogOption[] options = new DialogOption[] { DialogOption.YES, DialogOption.NO } ;
		Icon icon = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		return displayOptionDialog( parent, title, null, message, icon, options ) ;
	}
	
	/**
	 * Same flow as displayConfirm, but with CONTINUE and CANCEL buttons and the default
	 * confirmation title.
	 */
	public static DialogOption displayConfirmWithContinue(Component parent, String message) {
		DialogOption[] options = new DialogOption[] { DialogOption.CONTINUE, DialogOption.CANCEL } ;
		Icon icon = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		return displayOptionDialog( parent, getConfirmationTitle(), null, message, icon, options ) ;
	}
	
	public static DialogOption displayConfirm(Component parent, String message) {
		return displayConfirm( parent, message, getConfirmationTitle() ) ;
	}
	
	public static DialogOption displayConfirm(String message) {
		return displayConfirm( (Component) null, message, getConfirmationTitle() ) ;
	}

	/**
	 * Resolves the CONFIRM_TITLE key on every call rather than caching it, so each confirmation
	 * overload gets the current resource value.
	 */
	public static String getConfirmationTitle() {
		return ResourceManager.getInstance().getString( Dialogs.CONFIRM_TITLE ) ;
	}
	
	public static DialogOption displayConfirm(String message, String title) {
		return displayConfirm( (Component) null, message, title ) ;
	}
	
	/**
	 * Only the error variants use the look-and-feel error icon. The returned option is discarded
	 * because OK is the sole button.
	 */
	public static void displayError(Component parent, String errorString, String title) {
		DialogOption[] options = new DialogOption[] { DialogOption.OK } ;
		Icon icon = UIManager.getIcon("OptionPane.errorIcon") ;  //$NON-NLS-1$
		displayOptionDialog( parent, title, null, errorString, icon, options ) ;
	}
	
	public static void displayError(Component parent, String errorString) {
		displayError( parent, errorString,
				ResourceManager.getInstance().getString( ERROR_DIALOG_TITLE ) ) ;
	}
	
	public static void displayError(String errorString) {
		displayError( (Component) null, errorString ) ;
	}

	public static void displayMessage(Component parent, String message) {
		String title = ResourceManager.getInstance().getString( NOTICE_DIALOG_TITLE ) ;
		displayMessage( parent, message, title ) ;
	}
	
	public static void displayMessage(String message) {
		displayMessage( (Component) null, message ) ;
	}

	public static void displayMessage(Component parent, String message, String title) {
		DialogOption[] options = new DialogOption[] { DialogOption.OK } ;
		Icon icon = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		displayOptionDialog( parent, title, null, message, icon, options ) ;
	}
	
	/**
	 * Convenience form with no description, no remember checkbox and no custom message component.
	 * The remember flag in the result is therefore always false, and only the selected option is
	 * returned.
	 */
	public static DialogOption displayOptionDialog( Component parent,
				String title, String description, String message,
				Icon icon, DialogOption[] options ) {
		return Dialogs.displayOptionDialog(parent, title, description, message, icon, options, false, null, null).getSelectedOption();
	}

	/**
	 * Copies each argument into a fresh DialogConfiguration, so all overloads share the single
	 * validation and construction path below.
	 */
	public static DialogResult displayOptionDialog( Component parent,
			String title, String description, String message, Icon icon,
			DialogOption[] options, boolean showRememberCheckBox, String rememberMessage, MessageComponentProvider messageComponentProvider ) {
		DialogConfiguration configuration = new DialogConfiguration();
		configuration.setParent(parent);
		configuration.setTitle(title);
		configuration.setDescription(description);
		configuration.setMessage(message);
		configuration.setIcon(icon);
		configuration.setOptions(options);
		configuration.setShowRememberCheckBox(showRememberCheckBox);
		configuration.setRememberMessage(rememberMessage);
		configuration.setMessageComponentProvider(messageComponentProvider);
		return Dialogs.displayOptionDialog( configuration );
	}
	
	public static DialogResult displayOptionDialog( final DialogConfiguration configuration ) {
		// Title, message and options are required and fail fast with NullPointerException before
		// any Swing component is created. Description, icon, parent and message component provider
		// may be null.
		if ( configuration.getTitle() == null ) throw new NullPointerException( "title cannot be null" ); //$NON-NLS-1$
		if ( configuration.getMessage() == null ) throw new NullPointerException( "message cannot be null" ); //$NON-NLS-1$
		if ( configuration.getOptions() == null ) throw new NullPointerException( "options cannot be null" ); //$NON-NLS-1$
		
		final OptionDialogPanel optionPanel = new OptionDialogPanel();
		optionPanel.setTitle( configuration.getTitle() );
		optionPanel.setDescription( configuration.getDescription() );
		optionPanel.setIcon( configuration.getIcon() );
		optionPanel.setMessage( configuration.getMessage() );
		optionPanel.setOptions( configuration.getOptions() );
		optionPanel.setMessageComponentProvider( configuration.getMessageComponentProvider() );
		
		JCheckBox rememberCheckBox = null;
		// The checkbox is created only on request. It cannot take keyboard focus, so it is reached
		// by mouse or by its mnemonic, which is the first character of a localized resource
		// string.
		if ( configuration.isShowRememberCheckBox() ) {
			rememberCheckBox = new JCheckBox( configuration.getRememberMessage() );
			
			String mnemonic = ResourceManager.getInstance().getString( "menu.rememberMyDecision.mnemonic" ); //$NON-NLS-1$
			rememberCheckBox.setMnemonic( mnemonic.charAt( 0 ) );
			
			rememberCheckBox.setFocusable( false );
			rememberCheckBox.setAlignmentX( Component.LEFT_ALIGNMENT );
			optionPanel.setExtraComponent( rememberCheckBox );
		}
		
		
		// The owner window decides which constructor is used: a Frame owner takes the Frame
		// overload, and any other result is treated as a Dialog.
		Window window = findWindowForComponent( configuration.getParent() );

		// create the dialog
		OptionDialog optionDialog = null;
		if ( window instanceof Frame ) {
			optionDialog = new OptionDialog( (Frame) window );
		}
		else {
			optionDialog = new OptionDialog( (Dialog) window );
		}

		// Modal, so input to the owner window is blocked while the dialog is open.
		optionDialog.setModal( true );
		optionDialog.setOptionDelegate( optionPanel );
		
		// a dynamic help target supplier
		optionDialog.setHelpTargetSupplier( new HelpTargetSupplier() {
        	public String getHelpTarget() {
        		return configuration.getHelpTarget();
        	}
		} );

		UserInterfaceUtility.centerWindowUponWindow( window, optionDialog );

		// An iconified owner frame is restored to normal so the modal dialog is not left tied to a
		// minimized window.
		if ( window instanceof Frame ) {
			Frame frame = (Frame) window;
			if ( frame.getState() == Frame.ICONIFIED ) {
				frame.setState( Frame.NORMAL );
			}
		}

		// The checkbox is read only under the same flag that created it, so the null reference is
		// never dereferenced. Without a checkbox the remember flag is false.
		return new DialogResult( optionDialog.showDialog(), configuration.isShowRememberCheckBox() ? rememberCheckBox.isSelected() : false );
	}
	
	/**
	 * Builds the configuration through DialogConfiguration.buildWarningQuestion, then sets the
	 * parent so owner lookup still uses it. Only the selected option is returned.
	 */
	public static DialogOption displayWarningQuestion( Component parent, String question, String title ) {
		DialogConfiguration configuration = DialogConfiguration.buildWarningQuestion( question, title );
		configuration.setParent( parent );
		return Dialogs.displayOptionDialog(configuration).getSelectedOption();
	}
	
	public static DialogOption displaySaveConfirmation( Component parent ) {
		DialogOption[] options = new DialogOption[] { DialogOption.SAVE, DialogOption.CANCEL } ;
		return displaySaveConfirmation(parent, options);
	}

	/**
	 * with provided options
	 */
	public static DialogOption displaySaveConfirmation(Component parent,
			DialogOption[] options) {
		String title = ResourceManager.getInstance().getString(
				SAVE_CONFIRMATION_TITLE);
		Icon icon = UIManager.getIcon("OptionPane.informationIcon"); //$NON-NLS-1$
		String message = ResourceManager.getInstance().getString(
				SAVE_CONFIRMATION_MESSAGE);
		return displayOptionDialog(parent, title, null, message, icon, options);
	}
	
	/**
	 * Unlike the overloads that delegate to displaySaveConfirmation(Component, DialogOption[]),
	 * this one asks with YES, NO and CANCEL buttons.
	 */
	public static DialogOption displaySaveConfirmationWithCancel( Component parent ) {
		String title   = ResourceManager.getInstance().getString( SAVE_CONFIRMATION_TITLE ) ;
		Icon   icon    = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		
		String message = ResourceManager.getInstance().getString( SAVE_CONFIRMATION_MESSAGE ) ;

		DialogOption[] options = new DialogOption[] { DialogOption.YES, DialogOption.NO, DialogOption.CANCEL } ;
		
		return displayOptionDialog( parent, title, null, message, icon, options ) ;
	}
	
	/**
	 * Display two options Save and Discard.
	 */
	public static DialogOption displaySaveOnCloseConfirmation(Component parent) {
		DialogOption[] options = new DialogOption[] { DialogOption.SAVE,
				DialogOption.DISCARD };
		return displaySaveConfirmation(parent, options);
	}
	
	/**
	 * Display three options Save, Discard, and Cancel.
	 */
	public static DialogOption displaySaveWithDiscardConfirmation(Component parent) {
		DialogOption[] options = new DialogOption[] { DialogOption.SAVE,
			DialogOption.DISCARD , DialogOption.CANCEL};
		return displaySaveConfirmation(parent, options);
	}
	
	/**
	 * Display two options OK and Discard.
	 * 
	 * @param parent
	 * @param message
	 * @return selected option
	 */
	public static DialogOption displayOKWithDiscardConfirmation(
			Component parent, String message) {
		String title = ResourceManager.getInstance().getString( NOTICE_DIALOG_TITLE );
		DialogOption[] options = new DialogOption[] { DialogOption.OK,
				DialogOption.DISCARD };
		Icon icon = UIManager.getIcon("OptionPane.informationIcon"); //$NON-NLS-1$
		return displayOptionDialog(parent, title, null, message, icon, options);
	}

	/**
	 * Walks up the container hierarchy until it meets a Frame or Dialog; for example, a button
	 * whose parent chain reaches a JFrame returns that JFrame. A null parent, whether passed in or
	 * met at the top of the chain, falls back to the active window and then to JOptionPane's
	 * shared root frame.
	 */
	public static Window findWindowForComponent( Component parent )
			throws HeadlessException {
		if ( parent == null ) {
			Window window = KeyboardFocusManager
					.getCurrentKeyboardFocusManager().getActiveWindow();
			return window == null ? JOptionPane.getRootFrame() : window;
		}
		if ( parent instanceof Frame || parent instanceof Dialog ) {
			return (Window) parent;
		}
		return findWindowForComponent( parent.getParent() );
	}

	/**
	 * Returns the value from <code>KeyboardFocusManager</code>'s getActiveWindow()
	 * method, or the shared root frame when no window is active.
	 */
	public static Window getActiveWindow() {
		
		Window window = KeyboardFocusManager.
					getCurrentKeyboardFocusManager().
					getActiveWindow();
		return window == null ? JOptionPane.getRootFrame() : window;
	}
	
	
	public static DialogOption displayConfirmWithCancel(String message) {
		return displayConfirmWithCancel( (Component) null, message );
	}
	
	public static DialogOption displayConfirmWithCancel(Component parent, String message) {
		String title = getConfirmationTitle() ;
		Icon icon = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		DialogOption[] options = new DialogOption[] { DialogOption.YES, DialogOption.NO, DialogOption.CANCEL } ;
		return displayOptionDialog( parent, title, null, message, icon, options ) ;
	}
	
	/**
	 * Looks up the status text for statusErrorCode in the status enum set and appends it to
	 * errorMsg after one space. The result is shown in an unparented error dialog with the default
	 * error title.
	 */
	public static void DisplayStatusError(String errorMsg, int statusErrorCode) {
		
		String errorString = DictionaryUtil.getEnumItemValue(EnumSetConstants.STATUS_ENUM_SET,statusErrorCode) ;
		displayError( (Component) null, errorMsg + " " + errorString); //$NON-NLS-1$
	}
	
	/**
	 * Returns the full DialogResult, so the caller sees both the YES or NO answer and whether the
	 * checkbox labelled with rememberMessage was ticked.
	 */
	public static DialogResult displayRememberingQuestion( Component parent, String message, String rememberMessage ) {
		DialogOption[] options = new DialogOption[] { DialogOption.YES, DialogOption.NO } ;
		Icon icon = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		return displayOptionDialog( parent, getConfirmationTitle(), null, message, icon, options, true, rememberMessage, null ) ;
	}
	
	/**
	 * HtmlMessageProvider supplies the component that renders the message text. The result is
	 * discarded because OK is the only button.
	 */
	public static void displayHTMLMessage( Component parent, String message, String title ) {
		DialogOption[] options = new DialogOption[] { DialogOption.OK } ;
		Icon icon = UIManager.getIcon("OptionPane.informationIcon") ;  //$NON-NLS-1$
		MessageComponentProvider messageComponentProvider = new HtmlMessageProvider();

		Dialogs.displayOptionDialog(parent, title, null, message, icon, options, false, null, messageComponentProvider );
	}
	
}
