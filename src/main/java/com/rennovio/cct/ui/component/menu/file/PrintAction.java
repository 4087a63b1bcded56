package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.dialogs.print.PrintSystem;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Menu action that prints the current system.
 */
public class PrintAction extends AbstractProcessableAction {
	
	/** The key stroke. */
	private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.
		getInstance().getString("menu.print.accelerator"));
	
	/** The Constant ACTION. */
	public static final String ACTION = "print";
	
	/**
	 * Instantiates a new print action.
	 */
	public PrintAction() {
		
		// The label and mnemonic come from these resource keys.
		super("menu.print", "menu.print.mnemonic");

		putValue(Action.ACCELERATOR_KEY, theKeyStroke);
	}

	/**
	 * @return the accelerator key stroke
	 */
	public KeyStroke getKeyStroke() {
		return theKeyStroke;
	}

	/**
	 * Called when a user selects the print action
	 * 
	 * @param theEvent The event fired by the print action
	 * 
	 */
	@Override
	public void actionPerformed(ActionEvent theEvent) {
		
		// Constructing PrintSystem is the whole action; the instance is not kept.
		new PrintSystem();
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
	 */
	@Override
	public boolean canProcess() {
		
		// Only a loaded system can be printed. The mode and the archive state are not checked.
		return CCTContext.getContext().hasSystem();
	}

}
