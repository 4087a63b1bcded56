/*
 * Lets the user pick one or more .pml files in a file chooser and hands them to the perspective
 * service to import. The directory the chooser ends in is stored in the application context under
 * "ImportPerspectiveDirectory" and read back as the starting directory on the next run. Files the
 * service reports as invalid are listed in one error dialog. After the user approves, the event is
 * re-fired through the superclass with the "importedPerspective" command, even if some files
 * failed.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

/**
 * The Class ImportPerspectiveAction.
 */
public class ImportPerspectiveAction extends ContextAction<DefaultMutableTreeNode> {
	/**
	 * LOGGER
	 */
	private static final Logger LOGGER = Logger.getLogger(ImportPerspectiveAction.class);
	
	/** The Constant ACTION_COMMAND_IMPORTED_PERSPECTIVE. */
	public static final String ACTION_COMMAND_IMPORTED_PERSPECTIVE = "importedPerspective";

	/** The parent. */
	private Component parent;

	/**
	 * Instantiates a new import perspective action.
	 *
	 * @param parent the parent
	 */
	public ImportPerspectiveAction(Component parent) {
		// The parent owns both the file chooser and the error dialog shown by actionPerformed.
		this.parent = parent;
		putValue(SMALL_ICON, IconFactory.getImportIcon());
        putValue(SWING_LARGE_ICON_KEY, IconFactory.getImportIcon());
		putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.import"));
		// The mnemonic is the first character of the resource string, so an empty string there
		// makes charAt(0) throw.
		putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
				.getString("menu.import.mnemonic").charAt(0)));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String defaultDirectory = null;
		try {
			// Any failure reading the stored directory leaves it null, and a JFileChooser built
			// with null opens in the user's default directory.
			defaultDirectory = CCTContext.getContext().getString("ImportPerspectiveDirectory");
		} catch (Exception e1) {
			// do nothing
		}		
		JFileChooser fileChooser = new JFileChooser(defaultDirectory);
		fileChooser.setFileHidingEnabled(false);
		fileChooser.setMultiSelectionEnabled(true);
		// With the accept-all filter off, the pml filter is the only one the user can choose.
		fileChooser.setAcceptAllFileFilterUsed(false);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(ResourceManager.getInstance().getString(
				"Perspective.perspectiveFileFilter"),
				"pml");
		fileChooser.setFileFilter(filter);

		int result = fileChooser.showOpenDialog(parent);
		
		// The directory is saved even when the dialog is cancelled, so the next import opens where
		// browsing ended. If the canonical path cannot be resolved, the absolute path is used
		// instead.
		String selectedDirectory;
		try {
			selectedDirectory = fileChooser.getCurrentDirectory().getCanonicalPath();
		} catch (IOException e1) {
			selectedDirectory = fileChooser.getCurrentDirectory().getAbsolutePath();
		}		
		CCTContext.getContext().setString("ImportPerspectiveDirectory", selectedDirectory);

		if (result == JFileChooser.APPROVE_OPTION) {
			File[] files = fileChooser.getSelectedFiles();
			// The service returns the files it could not import, so an empty collection means
			// every selected file was accepted.
			Collection<File> invalidPerspectiveFiles = ServiceFactory.getInstance().getPerspectiveService()
					.importPerspectives(files);
			if (!invalidPerspectiveFiles.isEmpty()) {
				StringBuilder invalidPerspectiveMessageBuilder = new StringBuilder();
				invalidPerspectiveMessageBuilder.append(ResourceManager.getInstance().getString(
						"Perspective.invalidFilesMessage"));
				// A blank line separates the heading from the list. Each path is followed by a
				// line break, and the final trim removes the last one.
				invalidPerspectiveMessageBuilder.append("\r\n\r\n");
				for (File file : invalidPerspectiveFiles) {
					try {
						// The canonical path is preferred; if resolving it fails, the failure is
						// logged and the absolute path is listed instead.
						invalidPerspectiveMessageBuilder.append(file.getCanonicalPath());
					} catch (IOException ex) {
						LOGGER.error("Could not get canonical path of " + file.getAbsolutePath(), ex);
						invalidPerspectiveMessageBuilder.append(file.getAbsolutePath());
					}					
					invalidPerspectiveMessageBuilder.append("\r\n");
				}
				Dialogs.displayError(parent, invalidPerspectiveMessageBuilder.toString().trim());
			}

			// Call super despite any errors
			super.actionPerformed(new ActionEvent(e.getSource(), e.getID(), ACTION_COMMAND_IMPORTED_PERSPECTIVE, e
					.getWhen(), e.getModifiers()));
		}
	}

}
