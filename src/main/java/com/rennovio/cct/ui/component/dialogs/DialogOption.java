/*
 * Describes a dialog button as display text plus a mnemonic string, with shared constants for the
 * common choices, all read from resource keys. Every instance adds itself as a locale listener
 * when built, and localeChanged reloads the constants' text and mnemonics, so each registered
 * instance that receives a locale event repeats the same refresh. Options compare and hash by
 * their current name alone.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * A class that supports multiple dialog option behavior in a dialog without
 * pre-defining the available behaviors. For example, some dialogs require a
 * "Yes" option and others require a "Save" option. So with this class, we
 * define both types and only use the ones we need in our dialogs. An
 * additional benefit is that, even though we do not specifically predefine
 * every possible programmer-defined option in this class, possible
 * programmer-defined options are not limited by the fixed number in this class.
 * 
 * 
 */
public class DialogOption implements LocaleChangeListener {
    /**
     * The constants are created when the class is loaded, so the resource strings must be
     * available by then and each constant registers as a locale listener.
     */
    public static final DialogOption YES = new DialogOption(ResourceManager
            .getInstance().getString("menu.yes"), ResourceManager
            .getInstance().getString("menu.yes.mnemonic"));
    public static final DialogOption NO = new DialogOption(ResourceManager
            .getInstance().getString("menu.no"), ResourceManager
            .getInstance().getString("menu.no.mnemonic"));
    public static final DialogOption CANCEL = new DialogOption(ResourceManager
            .getInstance().getString("menu.cancel"), ResourceManager
            .getInstance().getString("menu.cancel.mnemonic"));
    public static final DialogOption OK = new DialogOption(ResourceManager
            .getInstance().getString("menu.ok"), ResourceManager.getInstance()
            .getString("menu.ok.mnemonic"));
    public static final DialogOption SAVE = new DialogOption(ResourceManager
            .getInstance().getString("menu.save"), ResourceManager
            .getInstance().getString("menu.save.mnemonic"));
    public static final DialogOption DISCARD = new DialogOption(ResourceManager
            .getInstance().getString("menu.discard"), ResourceManager
            .getInstance().getString("menu.discard.mnemonic"));
    public static final DialogOption IGNORE = new DialogOption(ResourceManager
            .getInstance().getString("menu.ignore"), ResourceManager
            .getInstance().getString("menu.ignore.mnemonic"));
    public static final DialogOption MERGE = new DialogOption(ResourceManager
    		.getInstance().getString("menu.merge"), ResourceManager
    		.getInstance().getString("menu.merge.mnemonic"));
    public static final DialogOption REPLACE = new DialogOption(ResourceManager
    		.getInstance().getString("menu.replace"), ResourceManager
    		.getInstance().getString("menu.replace.mnemonic"));
    public static final DialogOption SOURCE = new DialogOption(ResourceManager
    		.getInstance().getString("menu.source"), ResourceManager
    		.getInstance().getString("menu.source.mnemonic"));
    public static final DialogOption DESTINATION = new DialogOption(ResourceManager
    		.getInstance().getString("menu.destination"), ResourceManager
    		.getInstance().getString("menu.destination.mnemonic"));
    public static final DialogOption CONTINUE = new DialogOption(ResourceManager
    		.getInstance().getString("menu.continue"), ResourceManager
    		.getInstance().getString("menu.continue.mnemonic"));
    /**
     * This option and the two below reuse the continue and cancel mnemonics instead of having
     * their own keys.
     */
    public static final DialogOption DISCARD_CHANGES_AND_CLOSE = new DialogOption(
    		ResourceManager.getInstance().getString("menu.discard.changes.and.close"),
    		ResourceManager.getInstance().getString("menu.continue.mnemonic"));
    public static final DialogOption CLOSE_WITHOUT_SAVING = new DialogOption(
    		ResourceManager.getInstance().getString("menu.close.without.saving"),
    		ResourceManager.getInstance().getString("menu.cancel.mnemonic"));
    public static final DialogOption CORRECT_ERRORS = new DialogOption( ResourceManager.getInstance().getString("menu.correct.errors"), ResourceManager.getInstance().getString("menu.cancel.mnemonic"));
    

    /**
     * The text that appears on the button for this option in a dialog.
     */
    private String name;

    /**
     * Kept as a string, but only its first character is used as the key.
     */
    private String mnemonic;

    public DialogOption(String name, String mnemonic) {
        this.name = name;
        this.mnemonic = mnemonic;

        // Every instance registers, including ones built with custom text outside this class.
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    public char getMnemonic() {
    	// An empty mnemonic string makes charAt throw, and a null one makes this call throw.
    	return mnemonic.charAt(0);
    }

    /**
     * set mnemonic property to hidden attribute
     */
    private void setMnemonic(String mnemonic) {
    	// Private, so only localeChanged changes a mnemonic after construction.
    	this.mnemonic = mnemonic;
    }
    
    public String getName() {
        return this.name;
    }

    public void setName(String newName) {
        // Renaming changes equals and hashCode, so an option stored in a hash set or used as a map
        // key before a locale change may not be found after it.
        this.name = newName;
    }

    @Override
	public boolean equals(Object obj) {
    	if (null == obj || !(obj instanceof DialogOption)) {
    		return false;
    	}
    	if (obj == this) {
    		return true;
    	}
    	// Only the name is compared, so two options with the same text are equal even if their
    	// mnemonics differ.
    	return name.equals(((DialogOption) obj).name);
    }

    @Override
	public int hashCode() {
    	return name.hashCode();
    }
    
    /**
     * Used for display purposes
     */
    @Override
	public String toString() {
        return name;
    }

    @Override
	public void localeChanged(LocaleChangeEvent e) {
    	// Updates the static constants, not this instance's own fields; an option built outside
    	// this class keeps the text it was given.
    	CANCEL.setName(ResourceManager.getInstance().getString("menu.cancel"));
    	NO.setName(ResourceManager.getInstance().getString("menu.no"));
    	OK.setName(ResourceManager.getInstance().getString("menu.ok"));
    	SAVE.setName(ResourceManager.getInstance().getString("menu.save"));
    	YES.setName(ResourceManager.getInstance().getString("menu.yes"));
    	DISCARD.setName(ResourceManager.getInstance().getString("menu.discard"));
    	IGNORE.setName(ResourceManager.getInstance().getString("menu.ignore"));
    	MERGE.setName(ResourceManager.getInstance().getString("menu.merge"));
    	REPLACE.setName(ResourceManager.getInstance().getString("menu.replace"));
    	SOURCE.setName(ResourceManager.getInstance().getString("menu.source"));
    	DESTINATION.setName(ResourceManager.getInstance().getString("menu.destination"));
    	CONTINUE.setName(ResourceManager.getInstance().getString("menu.continue"));
    	DISCARD_CHANGES_AND_CLOSE.setName(ResourceManager.getInstance().getString("menu.discard.changes.and.close"));
    	CLOSE_WITHOUT_SAVING.setName(ResourceManager.getInstance().getString("menu.close.without.saving"));
    	CORRECT_ERRORS.setName(ResourceManager.getInstance().getString("menu.correct.errors"));
    	
    	// Mnemonics are reloaded for twelve constants; the last three constants keep the mnemonic
    	// they took from the resources at class load.
    	CANCEL.setMnemonic(ResourceManager.getInstance().getString("menu.cancel.mnemonic"));
    	NO.setMnemonic(ResourceManager.getInstance().getString("menu.no.mnemonic"));
    	OK.setMnemonic(ResourceManager.getInstance().getString("menu.ok.mnemonic"));
    	SAVE.setMnemonic(ResourceManager.getInstance().getString("menu.save.mnemonic"));
    	YES.setMnemonic(ResourceManager.getInstance().getString("menu.yes.mnemonic"));
    	DISCARD.setMnemonic(ResourceManager.getInstance().getString("menu.discard.mnemonic"));
    	IGNORE.setMnemonic(ResourceManager.getInstance().getString("menu.ignore.mnemonic"));
    	MERGE.setMnemonic(ResourceManager.getInstance().getString("menu.merge.mnemonic"));
    	REPLACE.setMnemonic(ResourceManager.getInstance().getString("menu.replace.mnemonic"));
    	SOURCE.setMnemonic(ResourceManager.getInstance().getString("menu.source.mnemonic"));
    	DESTINATION.setMnemonic(ResourceManager.getInstance().getString("menu.destination.mnemonic"));
    	CONTINUE.setMnemonic(ResourceManager.getInstance().getString("menu.continue.mnemonic"));
    }
}
