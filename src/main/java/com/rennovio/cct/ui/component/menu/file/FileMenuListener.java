package com.rennovio.cct.ui.component.menu.file;

import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Fills the File menu with its items when it is selected and
 * clears it again when it is deselected or canceled.
 */
public class FileMenuListener implements MenuListener {

	/**
	 * When true, the full item set is shown; otherwise only Print and Exit.
	 */
	private boolean isFullInstall;
	
	public FileMenuListener(boolean fullInstall) {
		
		isFullInstall = fullInstall;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
	 */
	@Override
	public void menuSelected(MenuEvent e) {
		
		// Events from other sources are ignored.
		if (!(e.getSource() instanceof JMenu))
			return;
						
		JMenu menu = (JMenu)e.getSource();
		
		if( isFullInstall ) {
			
			addFullInstallMenuItems(menu);
		}
		else {
			// Print appears in both layouts. Without a loaded system it is shown disabled rather
			// than left out.
			PrintAction printAction = new PrintAction();
			if (printAction.canProcess())
				menu.add(printAction);
			else {
				printAction.setEnabled(false);
				menu.add(printAction);
			}
		}
		
		// Exit is always the last item, after the recent files sub menu in a full install.
		ExitAction exitAction = new ExitAction();		
		if (exitAction.canProcess())
			menu.add(exitAction);		
		
	}



	/**
	 * Adds the items shown in a full install, including the recent files sub menu.
	 * 
	 * @param menu the menu to fill
	 */
	private void addFullInstallMenuItems(JMenu menu) {
		
		// The menu shows items in this order. Separators are plain components and are added as
		// they are.
		List<Object> menuContents = Arrays.asList(
				
				new NewAction(), 
				new OpenAction(), 
				new CloseAction(), 
				new DisconnectArchiveConnectionAction(),
				new JSeparator(),
				new SaveAction(), 
				new SaveAsAction(), 
				new SaveACopyAction(),
				new JSeparator(), 
				new PrintAction(),
				new JSeparator()
		);
				
		for (Object content : menuContents) {
			
			if (content instanceof AbstractProcessableAction) {
				
				final AbstractProcessableAction action = (AbstractProcessableAction) content;
				
				// Actions that cannot run stay in the menu, greyed out.
				if (!action.canProcess()) {
					action.setEnabled(false);
				}
				
				// the disconnect item is only shown once an archive connection was ever made
				if(action instanceof DisconnectArchiveConnectionAction &&  
					!CCTContext.getContext().getEverArchiveConnected()) {
					// This skip comes after setEnabled, so the hidden disconnect item may already
					// be disabled.
					continue;
				}
				
				menu.add(action);			
				
			} else if (content instanceof JComponent) {
				
				menu.add((JComponent) content);
			}
		}		
		
		// handle recent item sub menus
		RecentFileAction recentFileAction = new RecentFileAction();
		// When recent files cannot be opened, only the disabled parent entry is shown, with no sub
		// menu and no trailing separator.
		if (!recentFileAction.canProcess()) {
			recentFileAction.setEnabled(false);
			menu.add(recentFileAction);
		} else {
			
			JMenu recentItemMenu = new JMenu(recentFileAction);
			List<RecentFileNAction> recents = Arrays.asList(
					
				new RecentFile1Action(),
				new RecentFile2Action(),
				new RecentFile3Action(),
				new RecentFile4Action(),
				new RecentFile5Action(),
				new RecentFile6Action(),
				new RecentFile7Action(),
				new RecentFile8Action(),
				new RecentFile9Action(),
				new RecentFile10Action()
			); 
			// flag to check, if the menu should be disabled
			boolean childAdded = false;
			for (RecentFileNAction recentAction : recents) {
				// Slots with no stored file have no NAME and are skipped, so only filled slots are
				// listed.
				if (recentAction.getValue(Action.NAME)!=null) {
					recentItemMenu.add(new JMenuItem(recentAction));
					childAdded = true;
				}
			}
			// disable the menu, if no children were added
			if (!childAdded) recentItemMenu.setEnabled(false);
			menu.add(recentItemMenu);
			
			menu.add(new JSeparator());
			
		}
		
	}



	/* (non-Javadoc)
	 * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
	 */
	@Override
	public void menuDeselected(MenuEvent e) {

		if (e.getSource() instanceof JMenu) {

			JMenu menu = (JMenu) e.getSource();
			// Items are rebuilt on every selection. Clearing them here keeps the next selection
			// from duplicating them.
			menu.removeAll();
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
	 */
	@Override
	public void menuCanceled(MenuEvent e) {

		// Cancelling clears the menu the same way deselecting does.
		menuDeselected(e);
	}
}
