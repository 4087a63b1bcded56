/*
 * Drives Read and Write Attributes in two cases. The first writes a one-attribute template to a
 * temporary file, points the context at it, and runs the wizard. It reads AHU-1's description,
 * writes a new one, and reads it back after clearing the cell. It then reads only the template's
 * own VAV-9 row and checks the error. The second opens a system file with an activity, clicks the
 * table's last header to add a column, and counts the attributes listed when Fan Control is
 * chosen.
 */
package com.rennovio.cct.ui.component.wizard.bulk.readwriteattributewizard;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.showsText;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeSelectionDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeTableModel;
import com.rennovio.cct.ui.component.menu.tools.ReadWriteAttributeAction;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Trunk Utilities > Read and Write Attributes: with a template whose column is the
 * controllers' description, the controllers discovered on the trunk are read, a new description is
 * written to one and a second read gives it back; the template's row of a controller that is not
 * on the trunk reads as a controller that does not answer.
 */
class ReadWriteAttributesTest {

	/**
	 * The template holds a single attribute, so its values fill the first attribute column.
	 */
	private static final int DESCRIPTION = AttributeTableModel.FIRST_ATTRIBUTE_COLUMN;

	@Test
	@Timeout(120)
	void aWrittenValueIsReadBack() throws Exception {
		StartedApplication.start();
		// One selected, writable string attribute with an empty value, and one device row, VAV-9
		// at address 9, whose value is empty.
		Path template = Files.createTempFile("template", ".xml");
		Files.write(template, ("<Template><Attributes><Attribute ClassId=\"8\" InstanceId=\"1\" InstanceClassId=\"8\""
				+ " HeaderLine1=\"Device\" HeaderLine2=\"\" Selected=\"true\"><property id=\"28\" w=\"true\" type=\"string\">"
				+ "<data><string></string></data></property></Attribute></Attributes><Devices><Device Name=\"VAV-9\" Address=\"9\""
				+ " Instance=\"1009\"><Values><Value/></Values></Device></Devices></Template>")
				.getBytes(StandardCharsets.UTF_8));
		// The template path is set in the context before the wizard opens.
		CCTContext.getContext().setString("AttributeTemplateFile", template.toString());
		NetworkWizard attributes = NetworkWizard.open(() -> new ReadWriteAttributeAction().actionPerformed(null));
		attributes.press("menu.next");
		JTable table = waitForTable(attributes);
		// Discovery is pressed only once the context reports a connection.
		await(() -> CCTContext.getContext().isConnected());
		attributes.press("common.discovery");
		// the template's row and the wired controllers, each chosen; AHU-1 alone is kept
		await(() -> table.getRowCount() == 4);
		int ahu = row(table, "AHU-1");
		// Exactly one row, AHU-1, is left chosen, so reads and writes touch only that controller.
		onEdt(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				table.getModel().setValueAt(row == ahu, row, AttributeTableModel.SELECTED_COLUMN);
			}
		});

		read(attributes);
		assertEquals("Air handler of the first floor", table.getModel().getValueAt(ahu, DESCRIPTION).toString());
		// The cell holds a StringDataType, so the new text is set on that object in place.
		onEdt(() -> ((StringDataType) table.getModel().getValueAt(ahu, DESCRIPTION)).setData("Air handler, renovated"));
		attributes.press("menu.writeattributes");
		answer("attributetemplate.writeattributessuccess");
		// Clearing the cell means the second read must fill it from the controller; otherwise the
		// assertion would pass on the edited text alone.
		onEdt(() -> ((StringDataType) table.getModel().getValueAt(ahu, DESCRIPTION)).setData(""));
		read(attributes);
		assertEquals("Air handler, renovated", table.getModel().getValueAt(ahu, DESCRIPTION).toString());

		int absent = row(table, "VAV-9");
		// Now only VAV-9, which is not on the trunk, is chosen.
		onEdt(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				table.getModel().setValueAt(row == absent, row, AttributeTableModel.SELECTED_COLUMN);
			}
		});
		attributes.press("menu.readattributes");
		// Answers the program's error message with OK and gives back its text.
		String failed = TestWindows.answer(DialogOption.OK, null);
		// the engine's error of a device that does not answer (a timeout, code 8)
		assertTrue(failed.startsWith(ResourceManager.getInstance().getString("attributetemplate.readattributeserror"))
				&& failed.contains("Code=8") && failed.contains("9: Device"), failed);
	}

	/**
	 * With a system open, a click on the template's "new attribute" column picks one of the
	 * system's objects and lists its attributes: the activity, which has a configuration view but
	 * no focus view of its own, lists those the standard object's focus view shows.
	 */
	@Test
	@Timeout(120)
	void theAttributesOfAnActivityAreListedForANewColumn() throws Exception {
		// Uses the start for system files, then opens a written file holding an activity, so the
		// picker shows that system's objects.
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(StartedApplication.writeActivityCaf("attributes.caf"));
		NetworkWizard attributes = NetworkWizard.open(() -> new ReadWriteAttributeAction().actionPerformed(null));
		attributes.press("menu.next");
		JTable table = waitForTable(attributes);
		// The click runs through later because it opens a modal dialog, which would otherwise
		// block. The pending click is handed to waitFor along with the dialog's class.
		CompletableFuture<Void> adding = TestWindows.later(() -> {
			// The last column's header is the one for a new attribute. The click lands 2 pixels
			// inside its top-left corner.
			Rectangle header = table.getTableHeader().getHeaderRect(table.getColumnCount() - 1);
			table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, header.x + 2, header.y + 2, 1, false, MouseEvent.BUTTON1));
		});
		AttributeSelectionDialog select = waitFor(AttributeSelectionDialog.class, d -> true, adding);
		// A one-element array carries the count out of the lambda run on the event thread.
		int[] listed = new int[1];
		onEdt(() -> {
			// "Show all": the activity is not exposed to BACnet
			find(select, JCheckBox.class).doClick();
			SystemNodeTree tree = find(select, SystemNodeTree.class);
			// Selects the tree row whose last path element reads Fan Control. If several rows
			// match, the last one stays selected.
			for (int row = 0; row < tree.getRowCount(); row++) {
				if ("Fan Control".equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
					tree.setSelectionRow(row);
				}
			}
			// The list is read in the same event-thread task as the selection.
			listed[0] = find(select, JList.class).getModel().getSize();
		});
		// The label of the cancel button is taken from ButtonUtils, so it matches the dialog's own
		// button.
		press(select, ButtonUtils.createCancelButton().getText());
		waitUntilClosed(select);
		attributes.press("menu.cancel");
		waitUntilClosed(attributes.wizard);
		// The count is asserted only after both windows are closed, so a failure does not leave
		// them open for later tests.
		assertTrue(listed[0] > 0, "attributes listed: " + listed[0]);
	}

	/**
	 * Each read must end in the success message, which is answered before the test goes on.
	 */
	private static void read(NetworkWizard attributes) throws Exception {
		attributes.press("menu.readattributes");
		answer("attributetemplate.readattributessuccess");
	}

	/** Answers the message the program shows, which must be the one of the key. */
	private static void answer(String key) throws Exception {
		String message = ResourceManager.getInstance().getString(key);
		OptionDialog dialog = waitFor(OptionDialog.class, d -> showsText(d, message), null);
		press(dialog, ResourceManager.getInstance().getString("menu.ok"));
		waitUntilClosed(dialog);
	}

	private static JTable waitForTable(NetworkWizard attributes) throws Exception {
		// await gives no value back, so the table is searched once more after the condition holds.
		await(() -> find(attributes.wizard, JTable.class, t -> t.getModel() instanceof AttributeTableModel) != null);
		return find(attributes.wizard, JTable.class, t -> t.getModel() instanceof AttributeTableModel);
	}

	/**
	 * Finds the row by the text of the name column. It fails the test with AssertionError if no
	 * row has that name.
	 */
	private static int row(JTable table, String name) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (name.equals(String.valueOf(table.getModel().getValueAt(row, AttributeTableModel.NAME_COLUMN)))) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}
}
