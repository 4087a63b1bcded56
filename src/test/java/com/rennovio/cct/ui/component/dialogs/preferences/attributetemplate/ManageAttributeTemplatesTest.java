/*
 * Opens the attribute template editor with no system loaded, adds a device by clicking the add
 * column, and closes the editor. It answers Save and names the template through the file chooser.
 * The test then parses the written XML for Device elements and builds a fresh AttributeTable to
 * check that it loads both rows. CCTApplicationDataManager is created on the event thread before
 * the editor, because the editor's table renderers come from it. The editor's table is read on the
 * test thread between these event-thread steps.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.EnumSet;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tools ▸ Trunk utilities ▸ Manage attribute templates: a device added in the template editor is
 * saved, on closing, to the template file the user chooses, and the next editor loads it.
 */
class ManageAttributeTemplatesTest {

	@TempDir
	Path folder;

	@Test
	@Timeout(90)
	void addedDeviceIsSavedToTheTemplateOnClose() throws Exception {
		StartedApplication.session();
		// the shared table renderers, as the main window builds them
		SwingUtilities.invokeAndWait(CCTApplicationDataManager::new);
		// Set before the editor exists, pointing at the JUnit temporary directory that is removed
		// after the test.
		System.setProperty("application.upload.file.path", folder.toString());

		// What the Tools menu's action does (no system open).
		later(() -> {
			AttributeTemplateDialog editor = new AttributeTemplateDialog();
			editor.prepareForShow();
			editor.setVisible(true);
		});
		// No future is passed, since the one from later was not kept.
		AttributeTemplateDialog editor = waitFor(AttributeTemplateDialog.class, d -> true, null);
		JTable table = find(editor, JTable.class, t -> true);
		// A new editor starts with one row; the click below must raise it to two.
		assertEquals(1, table.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			// a click in the add-device column
			Rectangle cell = table.getCellRect(0, AttributeTableModel.ADD_COLUMN, true);
			// The MOUSE_CLICKED event with BUTTON1 goes through dispatchEvent, so the table's own
			// listeners handle it like a user click.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(2, table.getRowCount());

		press(editor, ResourceManager.getInstance().getString("menu.close"));
		// Closing with unsaved rows opens an OptionDialog asking whether to save.
		OptionDialog ask = waitFor(OptionDialog.class, d -> true, null);
		press(ask, ResourceManager.getInstance().getString("menu.save"));
		JDialog choose = waitFor(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null, null);
		File template = folder.resolve("two devices").toFile();
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser chooser = find(choose, JFileChooser.class, c -> true);
			chooser.setSelectedFile(template);
			chooser.approveSelection();
		});
		waitUntilClosed(editor);

		// The chosen name has no extension; the file checked has .xml appended, so the save adds
		// it.
		File written = new File(template.getPath() + ".xml");
		assertEquals(2, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(written)
				.getElementsByTagName("Device").getLength());
		int[] rows = new int[1];
		// A one-element array carries the row count out of the event-thread lambda. The new table
		// with AUTO_ADD_DEVICE shows two rows, as the saved template has.
		SwingUtilities.invokeAndWait(() -> rows[0] = find(new AttributeTable(EnumSet.of(SelectionOption.AUTO_ADD_DEVICE)),
				JTable.class, t -> true).getRowCount());
		assertEquals(2, rows[0]);
	}
}
