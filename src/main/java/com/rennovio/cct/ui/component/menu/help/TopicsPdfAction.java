/*
 * Help-menu action that opens a PDF help manual through the Windows shell. It shows a wait cursor
 * and builds the file path from the application.help.path system property, then launches the file
 * with cmd start. A missing base path is reported with an error dialog and a log entry.
 */
package com.rennovio.cct.ui.component.menu.help;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

public class TopicsPdfAction extends AbstractAction
{
	private static final Logger LOGGER = Logger
			.getLogger(TopicsPdfAction.class);

	public TopicsPdfAction()
	{
		putValue(NAME, ResourceManager.getInstance()
				.getString("menu.topics.pdf"));
		putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager
				.getInstance().getString("menu.topics.pdf.mnemonic").charAt(0)));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Paired with stopWaitCursor at the end; both catch blocks fall through, so the cursor is
		// restored after any Exception in the try.
		CCTApplication.getFrame().startWaitCursor();
		
		try
		{
			// This implementation makes assumptions about the System Property, 
			// whether it exists, and how the help file is named.
			Path helpPath = Paths.get(System.getProperty("application.help.path"));
			// Only the base directory is checked here, not the PDF under it.
			if (!helpPath.toFile().exists())
			{
				throw new FileNotFoundException();
			}
			StringBuilder filePath = new StringBuilder();
			filePath.append(helpPath.toString());
			// Backslash separators make this a Windows path; for example, D:\docs becomes
			// D:\docs\webhelp_out\ followed by the file name.
			filePath.append("\\webhelp_out\\");
			filePath.append("oei1558009160598.pdf");
			// start treats its first quoted argument as a window title, so the dummy title keeps
			// the file path from being taken as one.
			String[] commands = { "cmd", "/c", "start", "\"Title\"", 
					filePath.toString() };
			Runtime.getRuntime().exec(commands);
		} catch (FileNotFoundException f)
		{
			Dialogs.displayError(ResourceManager.getInstance().getString(
					"common.error.fileOrPathDoesNotExist"));
			LOGGER.error(String.format(
					"Tried to open Topics PDF using an invalid "
					+ "path: %s", 
					System.getProperty("application.help.path")));
		} catch (Exception e1)
		{
		}

		CCTApplication.getFrame().stopWaitCursor();
	}

	
	public boolean canProcess()
	{
		return true;
	}
}
